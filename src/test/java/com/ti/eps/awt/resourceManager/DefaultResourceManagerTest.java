package com.ti.eps.awt.resourceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.util.ListResourceBundle;
import java.util.PropertyResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.Test;

public class DefaultResourceManagerTest {

	static final ImageIcon SAVE16 = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

	@Test
	public void buildsAMenuItemFromItsBaseKey() throws Exception {
		PropertyResourceBundle strings = new PropertyResourceBundle(new StringReader(
				"FileMenu.save.text=Save As\n"
				+ "FileMenu.save.mnemonic=A\n"
				+ "FileMenu.save.mnemonic.index=5\n"
				+ "FileMenu.save.accelerator=shift ctrl S\n"
				+ "FileMenu.save.accessible_description=Save under another name\n"
				+ "FileMenu.save.smallIcon=Save16\n"
				+ "FileMenu.close.text=Close\n"));
		ListResourceBundle images = new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] { { "Save16", SAVE16 } };
			}
		};
		DefaultResourceManager rm = new DefaultResourceManager(strings, images);

		JMenuItem item = rm.createMenuItem("FileMenu.save");
		assertEquals("Save As", item.getText());
		assertEquals(KeyEvent.VK_A, item.getMnemonic());
		assertEquals(5, item.getDisplayedMnemonicIndex());
		assertEquals(KeyStroke.getKeyStroke("shift ctrl S"), item.getAccelerator());
		assertSame(SAVE16.getImage(), ((ImageIcon) item.getIcon()).getImage());
		assertEquals("Save under another name", item.getAccessibleContext().getAccessibleDescription());

		// the optional keys may be left out
		JMenuItem close = rm.createMenuItem("FileMenu.close");
		assertEquals("Close", close.getText());
		assertEquals(0, close.getMnemonic());
		assertNull(close.getAccelerator());
		assertNull(close.getIcon());
		assertFalse(rm.getMnemonicInfo("FileMenu.close.mnemonic").isSetMnemonic());
	}
}
