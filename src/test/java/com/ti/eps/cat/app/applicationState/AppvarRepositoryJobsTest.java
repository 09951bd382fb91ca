package com.ti.eps.cat.app.applicationState;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.documentTree.AuthoringToolStartTest;
import com.ti.eps.common.AppLauncher;
import com.ti.eps.common.ExtendedNavApp;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.utilities.GUIDGenerator;
import com.ti.eps.itemRepository.db.ItemRepositoryDb;

/* App-var sizes, Save As .8xv, the item repository's backup and restore and the debug menu of the
 * authoring tool started as AppServer starts it, with -Ddebug=true. */
public class AppvarRepositoryJobsTest {
	static File s_dir;
	static ExtendedNavApp s_app;
	static ApplicationState s_holder;

	@BeforeClass
	public static void start() throws Exception {
		s_dir = Files.createTempDirectory("appvars").toFile();
		AuthoringToolStartTest.setDirs(s_dir);
		System.setProperty("debug", "true");
		launch();
	}

	static void launch() throws Exception {
		final ExtendedNavApp[] app = new ExtendedNavApp[1];
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			app[0] = AppLauncher.launch(null, "com.ti.eps.cat.app.ApplicationMain",
					new Class[] { String[].class }, new Object[] { new String[0] });
		}});
		s_app = app[0];
		for (int i = 0; i < 100 && !s_app.getApplicationFrame().getFrame().isShowing(); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		s_holder = ClassroomJobsTest.find(s_app.getApplicationFrame().getFrame().getContentPane()).getController();
		((AuthoringStack) s_holder.getDocument().getChild(0)).setName("Quiz");
	}

	@AfterClass
	public static void stop() {
		ClassroomJobsTest.stop();
	}

	static void act(final Action a) {
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			a.actionPerformed(new ActionEvent(s_holder.getDocTree(), ActionEvent.ACTION_PERFORMED, ""));
		}});
	}

	static void ok(String title, String button) throws Exception {
		ClassroomJobsTest.click(ClassroomJobsTest.child(ClassroomJobsTest.dialog(title), JButton.class, button));
	}

	static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component child : c.getComponents())
			sb.append(child instanceof JLabel ? ((JLabel) child).getText() + "|"
					: child instanceof Container ? text((Container) child) : "");
		return sb.toString();
	}

	@Test
	public void appVarSizesShowTheSizeOfEachFamily() throws Exception {
		ClassroomJobsTest.s_holder = s_holder;
		ClassroomJobsTest.insertMultipleChoice().setQuestionText("How many sides has a cube?");
		Map sizes = ((CompoundDummyAction) s_holder.getAction("appVarSizes")).getChildActions();
		String[] shown = new String[3];
		for (int i = 0; i < 3; i++) {
			act((Action) sizes.get("" + i));
			JDialog dialog = ClassroomJobsTest.dialog("AppVar Size");
			shown[i] = text(dialog).replaceAll("\\d+ bytes", "N bytes");
			ClassroomJobsTest.click(ClassroomJobsTest.child(dialog, JButton.class, "Close"));
			for (int j = 0; j < 50 && dialog.isShowing(); j++)
				Thread.sleep(100);
		}
		assertArrayEquals(new String[] { "83 Plus Family|N bytes|84 Plus Family|-----|",
				"83 Plus Family|-----|84 Plus Family|N bytes|", "83 Plus Family|N bytes|84 Plus Family|N bytes|" }, shown);
	}

	@Test
	public void saveAsTheCalculatorFamilyWritesTheAppvarAndKeepsTheDocumentUnsaved() throws Exception {
		act(s_holder.getAction("fileSaveAs"));
		JDialog dialog = null;
		for (int i = 0; i < 150 && dialog == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
					dialog = (JDialog) w;
		final JFileChooser fc = (JFileChooser) dialog.getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			for (FileFilter f : fc.getChoosableFileFilters())
				if ("TI-83 Plus Family".equals(f.getDescription()))
					fc.setFileFilter(f);
			fc.setSelectedFile(new File(s_dir, "quiz"));
			fc.approveSelection();
		}});
		File appvar = new File(s_dir, "quiz.8xv");
		for (int i = 0; i < 100 && !(appvar.isFile() && !s_holder.isWaiting()); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		byte[] head = new byte[8];
		try (RandomAccessFile f = new RandomAccessFile(appvar, "r")) { f.readFully(head); }
		assertEquals("**TI83F*", new String(head, "ISO-8859-1"));
		assertNull(s_holder.getFile());
		assertEquals(s_dir.getPath(), s_holder.getProfileManager().getProperty(com.ti.eps.util.profiles.UserProperty.SessionAssessmentDir));
	}

	@Test
	public void theDebugMenuDumpsTheTreeAndListsTheRepository() throws Exception {
		ClassroomJobsTest.s_holder = s_holder;
		ClassroomJobsTest.insertMultipleChoice().setTitle("Gas question");
		GUIDGenerator.guidify((DocumentDataModel) s_holder.getDocument().getDataModel()); // as in a document read from a file
		JMenuBar bar = s_app.getApplicationFrame().getFrame().getJMenuBar();
		JMenu debug = bar.getMenu(bar.getMenuCount() - 1);
		assertEquals("debug", debug.getText());
		PrintStream out = System.out;
		ByteArrayOutputStream dump = new ByteArrayOutputStream();
		System.setOut(new PrintStream(dump, true));
		try {
			act(debug.getItem(0).getAction());
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		} finally {
			System.setOut(out);
		}
		assertEquals("Untitled 1", dump.toString().trim()); // the document model prints as its title
		act(debug.getItem(1).getAction());
		JTextArea contents = null;
		for (int i = 0; i < 100 && (contents == null || !contents.getText().contains("Gas question")); i++) {
			Thread.sleep(100);
			if (i % 10 == 0)
				act(debug.getItem(2).getAction());
			for (Window w : Window.getWindows())
				if (w instanceof JFrame && "item repository contents".equals(((JFrame) w).getTitle()))
					contents = ClassroomJobsTest.child((JFrame) w, JTextArea.class, null);
		}
		assertTrue(contents.getText().contains("Gas question"));
	}

	@Test
	public void theLastCloseBacksUpTheRepositoryThatADamagedOneIsRestoredFrom() throws Exception {
		ClassroomJobsTest.s_holder = s_holder;
		ClassroomJobsTest.insertMultipleChoice().setQuestionText("Which river is the longest?");
		act(s_holder.getAction("addToItemRepository"));
		ok("Item Repository", "OK");
		assertEquals(1, AppLauncher.getNumberOfInstances());
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { s_app.close(); } });
		File home = new File(s_dir, "Texas Instruments");
		assertTrue(new File(home, "itemRepositoryBackup/itemRepository/service.properties").isFile());

		try {
			ItemRepositoryDb.getItemRepository().close();
		} catch (Exception e) { // a transaction left open: the database is shut down all the same
		}
		for (File f : new File(home, "itemRepository/itemRepository/seg0").listFiles())
			Files.write(f.toPath(), new byte[] { 1, 2, 3 });
		launch();
		ok("Item Repository", "Yes");
		JDialog done = ClassroomJobsTest.dialog("Message");
		assertEquals("The item repository was restored from the backup.",
				ClassroomJobsTest.child(done, JOptionPane.class, null).getMessage());
		ClassroomJobsTest.click(ClassroomJobsTest.child(done, JButton.class, "OK"));
		List<ComponentDataModel> items = ItemRepositoryDb.getItemRepository().getAllItems();
		assertEquals("Which river is the longest?", items.get(0).getQuestionText());
	}
}
