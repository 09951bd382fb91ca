package com.ti.eps.cat.app.documentTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.authoringDocument.DocumentSelection;
import com.ti.eps.awt.userFeedback.ErrorInformation;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.common.AppLauncher;

/* The document jobs of the authoring tool, each through the action that its menu item invokes. */
public class DocumentJobsTest {
	static ApplicationState s_holder;
	static File s_dir;

	@BeforeClass
	public static void start() throws Exception {
		s_dir = Files.createTempDirectory("documents").toFile();
		AuthoringToolStartTest.setDirs(s_dir);
		List<Window> before = Arrays.asList(Window.getWindows());
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { // as a later window starts: on the event thread
			AppLauncher.launch(null, "com.ti.eps.cat.app.ApplicationMain", new Class[] { String[].class }, new Object[] { new String[0] });
		}});
		s_holder = newWindow(before);
	}

	@AfterClass
	public static void stop() {
		AuthoringToolStartTest.stop();
	}

	static void act(final ApplicationState holder, final String id) {
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			holder.getAction(id).actionPerformed(new ActionEvent(holder.getDocTree(), ActionEvent.ACTION_PERFORMED, ""));
		}});
	}

	static void waitFor(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 150 && !c.call(); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		assertTrue(c.call());
	}

	static <T> T find(Class<T> type) throws Exception {
		for (int i = 0; i < 150; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && type.isInstance(w))
					return type.cast(w);
			Thread.sleep(100);
		}
		return null;
	}

	/* Approves the file chooser that the running action shows, on the given file. */
	static void choose(final File file) throws Exception {
		JDialog dialog = null;
		for (int i = 0; i < 150 && dialog == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
					dialog = (JDialog) w;
		final JFileChooser fc = (JFileChooser) dialog.getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			fc.setSelectedFile(file);
			if (fc.isMultiSelectionEnabled())
				fc.setSelectedFiles(new File[] { file });
			fc.approveSelection();
		}});
		for (Thread t : Thread.getAllStackTraces().keySet()) // its file loader reads the look and feel's defaults
			if (t.getName().startsWith("Basic L&F File Loading"))
				t.join(5000);
	}

	/* The holder of the window that opened after the given windows. */
	static ApplicationState newWindow(final List<Window> before) throws Exception {
		final DocumentTree[] tree = new DocumentTree[1];
		waitFor(new Callable<Boolean>() { public Boolean call() {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JFrame && !before.contains(w))
					tree[0] = AuthoringToolStartTest.find(((JFrame) w).getContentPane());
			return tree[0] != null && tree[0].getController().getDocument() != null;
		}});
		return tree[0].getController();
	}

	static AuthoringStack stack(ApplicationState holder) {
		return (AuthoringStack) holder.getDocument().getChild(0);
	}

	static Callable<Boolean> sections(final ApplicationState holder, final int n) {
		return new Callable<Boolean>() { public Boolean call() { return stack(holder).getChildCount() == n; } };
	}

	@Test
	public void newOpensASecondWindowOnceTheFirstHoldsADocument() throws Exception {
		int instances = AppLauncher.getNumberOfInstances();
		List<Window> before = Arrays.asList(Window.getWindows());
		act(s_holder, "fileNew");
		ApplicationState second = newWindow(before);
		assertEquals(instances + 1, AppLauncher.getNumberOfInstances());
		assertEquals(1, stack(second).getChildCount());
	}

	@Test
	public void savedAsEdcAndOpenedFromInsideAZipAndThenFromTheRecentList() throws Exception {
		List<Window> before = Arrays.asList(Window.getWindows());
		act(s_holder, "fileNew");
		final ApplicationState holder = newWindow(before);
		stack(holder).setName("Quiz");
		act(holder, "insertSection");
		waitFor(sections(holder, 2));
		act(holder, "fileSaveAs");
		choose(new File(s_dir, "quiz"));
		final File saved = new File(s_dir, "quiz.edc");
		waitFor(new Callable<Boolean>() { public Boolean call() { return saved.equals(holder.getFile()); } });
		act(holder, "insertSection");
		waitFor(sections(holder, 3));
		final long length = saved.length();
		act(holder, "fileSave");
		waitFor(new Callable<Boolean>() { public Boolean call() { return saved.length() != length; } });

		File zip = new File(s_dir, "bank.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("quiz.edc"));
		out.write(Files.readAllBytes(saved.toPath()));
		out.close();
		before = Arrays.asList(Window.getWindows());
		act(s_holder, "fileNew");
		final ApplicationState opened = newWindow(before);
		act(opened, "fileOpen");
		choose(new File(zip, "quiz.edc"));
		waitFor(sections(opened, 3));
		assertEquals("Quiz", stack(opened).getName());
		assertEquals(new File(zip, "quiz.edc"), opened.getFile());

		before = Arrays.asList(Window.getWindows());
		act(opened, "fileOpenRecent_1");
		ApplicationState recent = newWindow(before);
		waitFor(sections(recent, 3));
		assertEquals(new File(zip, "quiz.edc"), recent.getFile());
	}

	@Test
	public void aCorruptFileThatFailsToOpenIsReported() throws Exception {
		File corrupt = new File(s_dir, "corrupt.edc");
		Files.write(corrupt.toPath(), "not a document".getBytes("UTF-8"));
		final List<String> alerts = new Vector<String>();
		Action alert = new AbstractAction() { public void actionPerformed(ActionEvent e) {
			alerts.add(((ErrorInformation) e.getSource()).getMessage());
		}};
		UserInformationDisplay.getUserInformationDisplay().addAlertAction(alert);
		List<Window> before = Arrays.asList(Window.getWindows());
		act(s_holder, "fileNew");
		ApplicationState holder = newWindow(before);
		act(holder, "fileOpen");
		choose(corrupt);
		waitFor(new Callable<Boolean>() { public Boolean call() { return alerts.contains("The file could not be opened."); } });
		UserInformationDisplay.getUserInformationDisplay().removeAlertAction(alert);
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JDialog)
				w.dispose();
	}

	@Test
	public void deleteRemovesASectionButNeverTheLast() throws Exception {
		List<Window> before = Arrays.asList(Window.getWindows());
		act(s_holder, "fileNew");
		final ApplicationState holder = newWindow(before);
		act(holder, "insertSection");
		waitFor(sections(holder, 2));
		act(holder, "editDelete");
		waitFor(sections(holder, 1));
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			holder.setSelection(new DocumentSelection(stack(holder).getChild(0)));
		}});
		act(holder, "editDelete");
		JDialog refusal = find(JDialog.class);
		assertNotNull(refusal);
		refusal.dispose();
		assertEquals(1, stack(holder).getChildCount());
	}

	@Test
	public void anInsertedSectionUndoneAndRedone() throws Exception {
		List<Window> before = Arrays.asList(Window.getWindows());
		act(s_holder, "fileNew");
		final ApplicationState holder = newWindow(before);
		act(holder, "insertSection");
		waitFor(sections(holder, 2));
		act(holder, "editUndo");
		waitFor(sections(holder, 1));
		act(holder, "editRedo");
		waitFor(sections(holder, 2));
	}

	@Test
	public void eachQuestionTypeOfTheInsertMenuGoesIntoTheSelectedSection() throws Exception {
		List<Window> before = Arrays.asList(Window.getWindows());
		act(s_holder, "fileNew");
		final ApplicationState holder = newWindow(before);
		final AuthoringCard section = (AuthoringCard) stack(holder).getChild(0);
		int types = 0;
		for (Object category : ((CompoundDummyAction) holder.getAction("insertComponents")).getChildActions().values())
			for (final Object insert : (List) category) {
				SwingUtilities.invokeAndWait(new Runnable() { public void run() {
					((Action) insert).actionPerformed(new ActionEvent(holder.getDocTree(), ActionEvent.ACTION_PERFORMED, ""));
				}});
				assertEquals(++types, section.getChildCount());
				assertTrue(section.getChild(types - 1) instanceof ComponentProxy);
			}
		assertEquals(8, types);
	}
}
