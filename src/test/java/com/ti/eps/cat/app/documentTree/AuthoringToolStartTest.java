package com.ti.eps.cat.app.documentTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.common.AppLauncher;
import com.ti.eps.common.ExtendedNavApp;

/* The authoring tool as AppServer starts it: through AppLauncher, by ApplicationMain's (String[]) constructor. */
public class AuthoringToolStartTest {
	static JFrame s_frame;
	static DocumentTree s_tree;

	@BeforeClass
	public static void start() throws Exception {
		File dir = Files.createTempDirectory("authoring").toFile();
		setDirs(dir);
		// The program makes the one profile manager itself: one that another test made goes first.
		java.lang.reflect.Field instance = com.ti.eps.util.profiles.DefaultProfileManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ExtendedNavApp app = AppLauncher.launch(null, "com.ti.eps.cat.app.ApplicationMain",
				new Class[] { String[].class }, new Object[] { new String[0] });
		s_frame = app.getApplicationFrame().getFrame();
		for (int i = 0; i < 100 && !s_frame.isShowing(); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		s_tree = find(s_frame.getContentPane());
	}

	/* The tool's folders under dir, as the README's command sets them. */
	public static void setDirs(File dir) {
		System.setProperty("appPropertiesDir", dir.getPath());
		System.setProperty("appProfilesDir", new File(dir, "profiles").getPath());
		System.setProperty("appLogsDir", new File(dir, "logs").getPath());
		System.setProperty("user.appData", dir.getPath());
		System.setProperty("appExtensionsDir", "target/components");
	}

	@AfterClass
	public static void stop() {
		for (java.awt.Window w : java.awt.Window.getWindows())
			w.dispose();
	}

	static DocumentTree find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof DocumentTree)
				return (DocumentTree) child;
			if (child instanceof Container && find((Container) child) != null)
				return find((Container) child);
		}
		return null;
	}

	@Test
	public void opensAWindowOnANewDocumentOfOneSectionThatTheTreeShows() {
		assertTrue(s_frame.isShowing());
		ApplicationState holder = s_tree.getController();
		assertSame(s_tree, holder.getDocTree());
		AuthoringStack stack = (AuthoringStack) holder.getDocument().getChild(0);
		assertEquals(1, stack.getChildCount());
		assertSame(stack, s_tree.getModel().getRoot());
		assertEquals(2, s_tree.getRowCount());
		assertTrue(s_tree.getPathForRow(1).getLastPathComponent() instanceof AuthoringCard);
		assertEquals(s_tree.getPathForRow(1), s_tree.getSelectionPath());
		// received objects' classes come from the tool's own class path, not from a peer's codebase
		assertEquals("true", System.getProperty("java.rmi.server.useCodebaseOnly"));
	}
}
