package com.ti.eps.cat.app.documentTree;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ti.eps.awt.userFeedback.ErrorInformation;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.authoringDocument.CustomizerDialog;
import com.ti.eps.cat.app.componentPalette.ComponentPalette;
import com.ti.eps.cat.app.componentPalette.ComponentPaletteTree;

/* Item banks: a saved document opened into the palette, one of its items clicked into the document, the bank closed. */
public class ItemBankJobsTest {
	@BeforeClass
	public static void start() throws Exception {
		DocumentJobsTest.start();
	}

	@AfterClass
	public static void stop() {
		AuthoringToolStartTest.stop();
	}

	@Test
	public void anItemOfAnOpenedBankIsInsertedByAClickAndTheBankCloses() throws Exception {
		final ApplicationState holder = DocumentJobsTest.s_holder;
		final AuthoringCard section = (AuthoringCard) DocumentJobsTest.stack(holder).getChild(0);
		DocumentJobsTest.stack(holder).setName("Algebra");
		Map categories = ((CompoundDummyAction) holder.getAction("insertComponents")).getChildActions();
		final Action multipleChoice = (Action) ((List) categories.get("Questions")).get(0);
		SwingUtilities.invokeAndWait(() -> multipleChoice.actionPerformed(new ActionEvent(holder.getDocTree(), ActionEvent.ACTION_PERFORMED, "")));
		((ComponentProxy) section.getChild(0)).setName("Pythagoras");
		DocumentJobsTest.act(holder, "fileSaveAs");
		DocumentJobsTest.choose(new File(DocumentJobsTest.s_dir, "bank"));
		DocumentJobsTest.waitFor(() -> holder.getFile() != null);

		final ComponentPalette palette = ProfileJobsTest.child(holder.getDocTree().getRootPane(), ComponentPalette.class, x -> true);
		DocumentJobsTest.act(holder, "fileOpenItemBank");
		DocumentJobsTest.choose(new File(DocumentJobsTest.s_dir, "bank.edc"));
		DocumentJobsTest.waitFor(() -> palette.getTabCount() == 2);
		assertEquals("Algebra", palette.getTitleAt(1));

		final ComponentPaletteTree bank = (ComponentPaletteTree) ((JScrollPane) palette.getSelectedComponent()).getViewport().getView();
		SwingUtilities.invokeAndWait(() -> { // a click on the item's row, as the user clicks it
			Rectangle r = bank.getRowBounds(bank.getRowCount() - 1);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				bank.dispatchEvent(new MouseEvent(bank, id, 0, 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
		});
		ProfileJobsTest.click(ProfileJobsTest.button(DocumentJobsTest.find(CustomizerDialog.class), "OK"));
		DocumentJobsTest.waitFor(() -> section.getChildCount() == 2);
		assertEquals("Pythagoras", ((ComponentProxy) section.getChild(1)).getName());

		DocumentJobsTest.act(holder, "fileCloseItemBank");
		DocumentJobsTest.waitFor(() -> palette.getTabCount() == 1);

		// a bank that cannot be read, here a broken archive, is reported
		final List<String> shown = new Vector<String>();
		UserInformationDisplay.getUserInformationDisplay().addStatusAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				shown.add(((ErrorInformation) e.getSource()).getMessage());
			}
		});
		File broken = new File(DocumentJobsTest.s_dir, "broken.edc");
		Files.write(broken.toPath(), "PK\3\4broken".getBytes());
		DocumentJobsTest.act(holder, "fileOpenItemBank");
		DocumentJobsTest.choose(broken);
		DocumentJobsTest.waitFor(() -> shown.contains("The item bank could not be opened."));
	}
}
