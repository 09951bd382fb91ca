package com.ti.eps.cat.app.applicationState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.documentTree.AuthoringToolStartTest;
import com.ti.eps.cat.app.documentTree.DocumentTree;
import com.ti.eps.common.AppLauncher;
import com.ti.eps.common.ExtendedNavApp;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.util.profiles.UserProperty;
import com.ti.nav.quickpoll.QuickPoll;

/* The classroom jobs of the authoring tool, started as AppServer starts it, with the classroom client marked installed. */
public class ClassroomJobsTest {
	static File s_dir;
	static ApplicationState s_holder;

	@BeforeClass
	public static void start() throws Exception {
		s_dir = Files.createTempDirectory("classroom").toFile();
		AuthoringToolStartTest.setDirs(s_dir);
		System.setProperty("quickpoll.dir", new File(s_dir, "polls").getPath());
		System.setProperty("nav.transfer.dir", new File(s_dir, "transfers").getPath());
		new File(s_dir, "nav\\navigator.exe").createNewFile();
		File reg = new File(s_dir, "registry.reg");
		Files.write(reg.toPath(), ("[HKEY_LOCAL_MACHINE\\Software\\Texas Instruments\\TI Navigator]\n@=\""
				+ new File(s_dir, "nav").getPath() + "\"\n").getBytes(StandardCharsets.UTF_8));
		System.setProperty("registry.file", reg.getPath());
		QuickPoll.main(new String[0]);
		s_holder = launch();
	}

	/* Starts the tool as AppServer does; gives its window's state once the window shows. */
	static ApplicationState launch() throws Exception {
		ExtendedNavApp app = AppLauncher.launch(null, "com.ti.eps.cat.app.ApplicationMain",
				new Class[] { String[].class }, new Object[] { new String[0] });
		for (int i = 0; i < 100 && !app.getApplicationFrame().getFrame().isShowing(); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		return find(app.getApplicationFrame().getFrame().getContentPane()).getController();
	}

	static DocumentTree find(Container c) {
		for (Component child : c.getComponents()) {
			DocumentTree t = child instanceof DocumentTree ? (DocumentTree) child
					: child instanceof Container ? find((Container) child) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	/* Waits for a showing dialog whose title is the given one. */
	static JDialog dialog(String title) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
					return (JDialog) w;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	static <T> T child(Container c, Class<T> k, String text) {
		for (Component child : c.getComponents()) {
			if (k.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return k.cast(child);
			T t = child instanceof Container ? child((Container) child, k, text) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	static void click(final AbstractButton b) {
		SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
	}

	@AfterClass
	public static void stop() {
		for (java.awt.Window w : java.awt.Window.getWindows())
			w.dispose();
	}

	static void perform(final String id) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			s_holder.getAction(id).actionPerformed(new ActionEvent(s_holder.getDocTree(), ActionEvent.ACTION_PERFORMED, id));
		}});
	}

	/* Inserts a multiple-choice question through its Insert action and selects it in the tree. */
	static ComponentDataModel insertMultipleChoice() throws Exception {
		Map categories = ((CompoundDummyAction) s_holder.getAction("insertComponents")).getChildActions();
		for (Object actions : categories.values())
			for (final Object a : (Vector) actions)
				if ("Multiple Choice".equals(((Action) a).getValue(Action.NAME)))
					SwingUtilities.invokeAndWait(new Runnable() { public void run() {
						((Action) a).actionPerformed(new ActionEvent(s_holder.getDocTree(), ActionEvent.ACTION_PERFORMED, ""));
					}});
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			s_holder.getDocTree().expandRow(1);
			s_holder.getDocTree().setSelectionRow(2);
		}});
		return (ComponentDataModel) ((ComponentProxy) s_holder.getSelection().getSelectedObject()).getDataModel();
	}

	@Test
	public void anItemSentAsQuickPollReachesThePollService() throws Exception {
		ComponentDataModel item = insertMultipleChoice();
		item.setQuestionText("What is 2+2?");
		assertTrue(s_holder.getAction("fileSendItemToQuickPoll").isEnabled());
		perform("fileSendItemToQuickPoll");
		List<String> lines = Files.readAllLines(new File(s_dir, "polls/poll-1.txt").toPath());
		assertEquals("MultipleChoiceQuestion", lines.get(0));
		assertEquals("What is 2+2?", lines.get(2));
	}

	@Test
	public void sendToClassReachesTheTransferAndEndsItsWait() throws Exception {
		s_holder.getProfileManager().setProperty(UserProperty.PromptForParameters, false);
		perform("fileSendToClassroom");
		File[] sent = null;
		for (int i = 0; i < 100 && (sent = new File(s_dir, "transfers").listFiles()) == null; i++)
			Thread.sleep(100);
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		assertEquals(1, sent.length);
		assertTrue(new File(sent[0], "transaction.xml").isFile());
		assertFalse(s_holder.isWaiting());
		s_holder.beginWait();
		assertTrue(s_holder.isWaiting());
		s_holder.endWait();
	}

	@Test
	public void theDocumentAddedToTheRepositoryIsFoundBySearchAndInserted() throws Exception {
		insertMultipleChoice().setQuestionText("Which planet is red?");
		perform("addToItemRepository");
		JDialog added = dialog("Item Repository");
		assertTrue(child(added, JOptionPane.class, null).getMessage().toString().startsWith("Items added: "));
		click(child(added, JButton.class, "OK"));
		perform("searchItemRepository");
		click(child(dialog("Search Item Repository"), JButton.class, "Search"));
		JDialog results = dialog("Item Repository Search Results");
		final JTable table = child(results, JTable.class, null);
		int row = -1;
		for (int i = 0; i < table.getRowCount(); i++)
			for (int j = 0; j < table.getColumnCount(); j++)
				if ("Which planet is red?".equals(table.getValueAt(i, j)))
					row = i;
		assertTrue(row >= 0);
		final int found = row;
		final AuthoringCard card = (AuthoringCard) ((AuthoringStack) s_holder.getDocument().getChild(0)).getChild(0);
		int before = card.getChildCount();
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { table.setRowSelectionInterval(found, found); } });
		click(child(results, JButton.class, "Add Item"));
		for (int i = 0; i < 50 && card.getChildCount() == before; i++)
			Thread.sleep(100);
		assertEquals(before + 1, card.getChildCount());
		click(child(results, JButton.class, "Close"));
	}

	@Test
	public void sendToDeviceShowsThatNoDeviceIsConnected() throws Exception {
		s_holder.getProfileManager().setProperty(UserProperty.PromptForParameters, false);
		perform("fileSendToDevice");
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				JOptionPane pane = w.isShowing() && w instanceof JDialog ? child((JDialog) w, JOptionPane.class, null) : null;
				if (pane != null && String.valueOf(pane.getMessage()).contains("No device was detected")) {
					((JDialog) w).dispose();
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no device error shown");
	}
}
