package com.ti.eps.awt.toolbarCustomizer;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class ToolbarCustomizerModelTest {

	@Test
	public void keepsTheChosenButtonsInOrderThroughTheCustomizer() {
		ToolbarCustomizerModel model = new ToolbarCustomizerModel();
		for (String id : new String[] { "open", "save", "print" }) {
			model.addElement(new ToolbarItemSettings(id, id, id, id, null, null, null));
		}
		model.setSeparatorButton(new ToolbarItemSettings("sep", "-", "", "", null, null, null));
		model.setTextOptions(3);
		model.setIconOptions(1);
		for (String id : new String[] { "print", "sep", "open", "sep", "unknown", "print" }) {
			model.setToolbarButtonSelected(id);
		}
		ToolbarCustomizer customizer = new ToolbarCustomizer(model);

		assertEquals("[print, sep, open, sep]", ids(customizer.getModel().selectedIterator()));
		assertEquals(3, customizer.getTextOption());
		assertEquals(1, customizer.getIconOption());
		assertEquals("[sep, save]", ids(model.getAvailable().iterator()));
	}

	private static String ids(Iterator it) {
		List<String> ids = new ArrayList<String>();
		while (it.hasNext()) {
			ids.add(((ToolbarItemSettings) it.next()).getID());
		}
		return ids.toString();
	}
}
