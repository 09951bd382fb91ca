package com.ti.eps.cat.app.documentTree;

import static com.ti.eps.cat.app.documentTree.DocumentJobsTest.act;
import static com.ti.eps.cat.app.documentTree.DocumentJobsTest.newWindow;
import static com.ti.eps.cat.app.documentTree.DocumentJobsTest.sections;
import static com.ti.eps.cat.app.documentTree.DocumentJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ti.eps.cat.app.ApplicationMain;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesList;
import com.ti.eps.cat.app.applicationState.toolbars.ToolbarSettings;
import com.ti.eps.common.AppLauncher;
import com.ti.eps.common.AppServer;
import com.ti.eps.util.profiles.ProfileManager;

/* The window jobs of the authoring tool: close, exit, the other ways to open a file, settings kept across
   restarts, status-bar help, Help and About. Started as AppServer starts it, driven through the actions as the
   menus invoke them. */
public class WindowJobsTest {
	static final String MAIN = "com.ti.eps.cat.app.ApplicationMain";
	static File s_dir;
	static File s_file;
	static ApplicationState s_holder;

	/* The holder of a new window that AppLauncher starts on the given arguments, as AppServer does. */
	static ApplicationState launch(final String... args) throws Exception {
		List<Window> before = Arrays.asList(Window.getWindows());
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			AppLauncher.launch(null, MAIN, new Class[] { String[].class }, new Object[] { args });
		}});
		return newWindow(before);
	}

	@BeforeClass
	public static void start() throws Exception {
		s_dir = Files.createTempDirectory("windows").toFile();
		AuthoringToolStartTest.setDirs(s_dir);
		s_holder = launch();
		s_file = new File(s_dir, "quiz.edc");
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			try {
				s_holder.saveFile(s_file, false);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}});
	}

	@AfterClass
	public static void stop() {
		AuthoringToolStartTest.stop();
	}

	static ApplicationState modifiedWindow(String name) throws Exception {
		List<Window> before = Arrays.asList(Window.getWindows());
		act(s_holder, "fileNew");
		ApplicationState holder = newWindow(before);
		DocumentJobsTest.stack(holder).setName(name);
		act(holder, "insertSection");
		waitFor(sections(holder, 2));
		return holder;
	}

	/* Answers the save prompt that is showing and gives back its message. */
	static String answer(final int option) throws Exception {
		JDialog dialog = DocumentJobsTest.find(JDialog.class);
		final JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { pane.setValue(option); } });
		waitFor(() -> !dialog.isShowing());
		return pane.getMessage().toString();
	}

	@Test
	public void closingAModifiedDocumentAsksToSaveAndCancelKeepsTheWindow() throws Exception {
		final ApplicationState holder = modifiedWindow("Closed");
		final JFrame frame = holder.getMainWindowFrame();
		int instances = AppLauncher.getNumberOfInstances();
		SwingUtilities.invokeLater(new Runnable() { public void run() { // the frame's close box
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		}});
		assertTrue(answer(JOptionPane.CANCEL_OPTION).contains("Closed"));
		assertTrue(frame.isShowing());
		act(holder, "fileClose");
		answer(JOptionPane.NO_OPTION);
		waitFor(() -> !frame.isDisplayable());
		assertEquals(instances - 1, AppLauncher.getNumberOfInstances());
	}

	@Test
	public void exitAsksForEveryModifiedWindowAndStopsOnCancel() throws Exception {
		ApplicationState a = modifiedWindow("First");
		ApplicationState b = modifiedWindow("Second");
		int instances = AppLauncher.getNumberOfInstances();
		act(b, "fileExit");
		assertTrue(answer(JOptionPane.NO_OPTION).contains("First"));
		assertTrue(answer(JOptionPane.CANCEL_OPTION).contains("Second"));
		assertEquals(instances, AppLauncher.getNumberOfInstances());
		assertTrue(a.getMainWindowFrame().isShowing() && b.getMainWindowFrame().isShowing());
	}

	/* One start of the tool in a process of its own (see restartKeepsTheToolbarAndTheRecentFiles): the first
	   opens the file that it is given and customises the toolbar, the second prints what it finds; each ends
	   through File > Exit. */
	public static void main(String[] args) throws Exception {
		try {
			AuthoringToolStartTest.setDirs(new File(args[0]));
			final ApplicationState holder = launch(Arrays.copyOfRange(args, 1, args.length));
			if (args.length > 1) {
				// as the Toolbar tab of the preferences writes it into the profile
				ProfileManager.getInstance().setProperty("Toolbars.Settings", "[1][2][fileNew][toolsSpellCheck]");
				waitFor(() -> holder.getToolbarSettings().getToolbars().size() == 2);
			} else {
				ToolbarSettings tb = holder.getToolbarSettings();
				System.out.println("toolbar " + tb.getTextOptions() + " " + tb.getIconOptions() + " " + tb.getToolbars().size());
				System.out.println("recent " + ((RecentFilesList.RecentFile) holder.getOpenFileList().get(0)).getFile());
			}
			act(holder, "fileExit");
			Thread.sleep(60000);
		} finally {
			System.exit(3); // File > Exit did not end the process
		}
	}

	static List<String> runTool(File dir, String... args) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath()));
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), WindowJobsTest.class.getName(), dir.getPath()));
		Collections.addAll(command, args);
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		List<String> lines = new ArrayList<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		for (String line; (line = in.readLine()) != null;)
			if (line.startsWith("toolbar ") || line.startsWith("recent "))
				lines.add(line);
		assertEquals(0, p.waitFor());
		return lines;
	}

	@Test
	public void restartKeepsTheToolbarAndTheRecentFiles() throws Exception {
		File dir = Files.createTempDirectory("restart").toFile();
		runTool(dir, s_file.getPath());
		assertEquals(Arrays.asList("toolbar 1 2 2", "recent " + s_file), runTool(dir));
	}

	static boolean portFree() {
		try (ServerSocket s = new ServerSocket(41000, 50, InetAddress.getLoopbackAddress())) {
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	@Test
	public void aFileNameSentToPort41000OpensAWindowOnIt() throws Exception {
		for (int i = 0; i < 300 && !portFree(); i++) // another test run may hold it for a while
			Thread.sleep(100);
		Assume.assumeTrue("port 41000 is taken by a program that is not this test's", portFree());
		AppServer server = new AppServer();
		List<Window> before = Arrays.asList(Window.getWindows());
		Socket socket = null;
		for (int i = 0; i < 50 && socket == null; i++, Thread.sleep(100))
			try {
				socket = new Socket(InetAddress.getLoopbackAddress(), 41000);
			} catch (java.io.IOException e) {
			}
		new PrintWriter(socket.getOutputStream(), true).println(s_file.getPath());
		socket.close();
		assertEquals(s_file, newWindow(before).getFile());
		server.close();
	}

	@Test
	public void aFileNameInHexAsArgumentOrDroppedOnTheWindowOpensIt() throws Exception {
		StringBuilder hex = new StringBuilder();
		for (char c : s_file.getPath().toCharArray())
			hex.append(String.format("%04x", (int) c));
		System.setProperty("encodedFilename", "true");
		int instances = AppLauncher.getNumberOfInstances();
		List<Window> before = Arrays.asList(Window.getWindows());
		SwingUtilities.invokeAndWait(() -> ApplicationMain.main(new String[] { hex.toString() }));
		assertEquals(s_file, newWindow(before).getFile());
		assertEquals(instances + 1, AppLauncher.getNumberOfInstances()); // so that Exit asks about it too
		System.clearProperty("encodedFilename");

		before = Arrays.asList(Window.getWindows());
		act(s_holder, "fileNew");
		final ApplicationState holder = newWindow(before);
		final Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { DataFlavor.javaFileListFlavor }; }
			public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.javaFileListFlavor.equals(f); }
			public Object getTransferData(DataFlavor f) { return Arrays.asList(s_file); }
		};
		final Container app = (Container) ((BorderLayout) holder.getMainWindowFrame().getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			app.getDropTarget().drop(new DropTargetDropEvent(app.getDropTarget().getDropTargetContext(), new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
				public Transferable getTransferable() { return files; }
				public boolean isDataFlavorSupported(DataFlavor f) { return files.isDataFlavorSupported(f); }
				public void acceptDrop(int action) {}
				public void dropComplete(boolean success) {}
			});
		}});
		assertEquals(s_file, holder.getFile());
	}

	static Component find(Container c, Predicate<Component> p) {
		for (Component child : c.getComponents()) {
			Component found = p.test(child) ? child : child instanceof Container ? find((Container) child, p) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	static void click(final Component c, final int id) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			c.dispatchEvent(new MouseEvent(c, id, 0, 0, 1, 1, 1, false));
		}});
	}

	@Test
	public void hoverShowsTheStatusHelpAndHelpAndAboutRunTheirPrograms() throws Exception {
		JFrame frame = s_holder.getMainWindowFrame();
		final AbstractButton button = (AbstractButton) find(frame.getContentPane(),
				c -> c instanceof AbstractButton && ((AbstractButton) c).getAction() == s_holder.getAction("fileNew"));
		click(button, MouseEvent.MOUSE_ENTERED);
		final JLabel status = (JLabel) ((Container) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH)).getComponent(0);
		waitFor(() -> status.getText().trim().equals(button.getAccessibleContext().getAccessibleDescription()));

		final File log = new File(System.getenv().getOrDefault("TMPDIR", "/tmp"), "stub-commands.log"); // where the stand-ins write
		final long length = log.length();
		final Callable<String> written = () -> new String(Files.readAllBytes(log.toPath())).substring((int) length);
		act(s_holder, "helpAppHelp");
		waitFor(() -> log.exists() && written.call().contains("hh.exe: asked to open " + new File("LearningCheckHelp.chm").getCanonicalPath()));

		act(s_holder, "helpAbout");
		final JDialog about = DocumentJobsTest.find(JDialog.class);
		click(find(about, c -> c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains("</A>")), MouseEvent.MOUSE_RELEASED);
		waitFor(() -> written.call().contains("explorer.exe: asked to open http"));
		final AbstractButton ok = (AbstractButton) find(about, c -> c instanceof AbstractButton);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { ok.doClick(); } });
		waitFor(() -> !about.isShowing());
	}
}
