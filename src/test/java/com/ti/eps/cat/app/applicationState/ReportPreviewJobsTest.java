package com.ti.eps.cat.app.applicationState;

import static com.ti.eps.cat.app.applicationState.ClassroomJobsTest.child;
import static com.ti.eps.cat.app.applicationState.ClassroomJobsTest.click;
import static com.ti.eps.cat.app.applicationState.ClassroomJobsTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.documentTree.AuthoringToolStartTest;
import com.ti.eps.cat.app.reporting.PrintPreviewDialog;
import com.ti.eps.cat.app.reporting.ReportPreviewException;
import com.ti.eps.emu84.testAgency.EmulatorComponent;
import com.ti.eps.report.ReportBatch;

/* The report and calculator-preview jobs of the authoring tool, started as AppServer starts it, on a document of one question. */
public class ReportPreviewJobsTest {
	static ApplicationState s_holder;

	@BeforeClass
	public static void start() throws Exception {
		File dir = Files.createTempDirectory("reports").toFile();
		AuthoringToolStartTest.setDirs(dir);
		s_holder = ClassroomJobsTest.launch();
		Map categories = ((CompoundDummyAction) s_holder.getAction("insertComponents")).getChildActions();
		for (Object actions : categories.values())
			for (Object a : (Vector) actions)
				if ("Multiple Choice".equals(((Action) a).getValue(Action.NAME)))
					act((Action) a);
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

	/* The first showing window that holds a component of that type (a button of that text). */
	static <T> T shown(Class<T> type, String text) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				T t = w.isShowing() && w instanceof JDialog ? child((JDialog) w, type, text) : null;
				if (t != null)
					return t;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("nothing shows " + type.getSimpleName() + " " + text);
	}

	static void close(JDialog d, String button) throws Exception {
		click(child(d, JButton.class, button));
		for (int i = 0; i < 100 && d.isShowing(); i++)
			Thread.sleep(100);
	}

	@Test
	public void theAssignmentIsPreviewedFromTheReportDialog() throws Exception {
		act(s_holder.getAction("toolsReport"));
		JDialog reports = dialog("Reports");
		click(child(reports, JRadioButton.class, "Assignment (hard copy)"));
		click(child(reports, JButton.class, "Preview"));
		JComboBox pages = shown(JComboBox.class, null);
		PrintPreviewDialog preview = (PrintPreviewDialog) SwingUtilities.getWindowAncestor(pages);
		assertTrue(String.valueOf(pages.getItemAt(0)).endsWith("Assignment (hard copy)"));
		close(preview, "Close");
		close(reports, "Cancel");
	}

	@Test
	public void pagesAreDrawnOnTheEventThreadAndAPageFailingWithoutAMessageStopsThePreview() throws Exception {
		act(s_holder.getAction("toolsReport"));
		final JDialog reports = dialog("Reports");
		final List<Boolean> drawnOnEventThread = new ArrayList<Boolean>();
		final ReportBatch batch = new ReportBatch() {
			public int getNumberOfPages() {
				return 2;
			}

			public PageFormat getPageFormat(int page) {
				return new PageFormat();
			}

			public String getPageTitle(int page) {
				return "page";
			}

			public Printable getPrintable(int page) {
				if (page == 1)
					throw new IllegalStateException();
				return (g, format, index) -> {
					drawnOnEventThread.add(SwingUtilities.isEventDispatchThread());
					return Printable.PAGE_EXISTS;
				};
			}
		};
		final Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				new PrintPreviewDialog(reports, batch, 1);
			} catch (ReportPreviewException e) {
				thrown[0] = e;
			}
		});
		close(reports, "Cancel");
		assertEquals(Arrays.asList(true), drawnOnEventThread);
		assertTrue(thrown[0] instanceof ReportPreviewException);
	}

	@Test
	public void theAnswerKeyIsPrintedToThePdfPrinter() throws Exception {
		Assume.assumeNotNull(PrintServiceLookup.lookupDefaultPrintService());
		File out = new File(System.getProperty("user.home"), "PDF"); // where Debian's PDF printer writes a user's files
		List<String> before = Arrays.asList(out.list() == null ? new String[0] : out.list());
		act(s_holder.getAction("toolsReport"));
		JDialog reports = dialog("Reports");
		click(child(reports, JButton.class, "Print..."));
		click(shown(JButton.class, "Print")); // the print dialog
		for (int i = 0; i < 300; i++) {
			for (String name : out.list() == null ? new String[0] : out.list())
				if (!before.contains(name) && new String(Files.readAllBytes(new File(out, name).toPath()), "ISO-8859-1").trim().endsWith("%%EOF")) {
					close(reports, "Cancel");
					return;
				}
			Thread.sleep(100);
		}
		throw new AssertionError("no PDF printed in " + out);
	}

	@Test
	public void theDocumentIsPreviewedOnTheCalculator() throws Exception {
		act(s_holder.getAction("toolsEmulateAll"));
		EmulatorComponent calculator = shown(EmulatorComponent.class, null);
		for (int i = 0; i < 100; i++) {
			for (String variable : calculator.getEmuPane().getEmulator().getDirectory())
				if (variable.contains(";AppVariable;"))
					return;
			Thread.sleep(100);
		}
		throw new AssertionError("no appvar sent: " + Arrays.toString(calculator.getEmuPane().getEmulator().getDirectory()));
	}
}
