package com.ti.eps.cat.app.documentTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ti.eps.cat.app.userPreferences.GeneralPanel;
import com.ti.eps.cat.app.userPreferences.ProfileSelectionDialog;
import com.ti.eps.cat.app.userPreferences.SpellingPanel;
import com.ti.eps.cat.app.userPreferences.ToolbarPanel;
import com.ti.eps.cat.app.userPreferences.UserPrefsDialog;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

/* Preferences and profiles: the profile dialog of the toolbar's Profiles action, its preferences dialog and menu. */
public class ProfileJobsTest {
	static ProfileManager s_pm;

	@BeforeClass
	public static void start() throws Exception {
		DocumentJobsTest.start();
		s_pm = DocumentJobsTest.s_holder.getProfileManager();
	}

	@AfterClass
	public static void stop() {
		AuthoringToolStartTest.stop();
	}

	static <T extends Component> T child(Container c, Class<T> k, Predicate<T> p) {
		for (Component child : c.getComponents()) {
			if (k.isInstance(child) && p.test(k.cast(child)))
				return k.cast(child);
			T t = child instanceof Container ? child((Container) child, k, p) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	static AbstractButton button(Container c, String text) {
		return child(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	static void click(AbstractButton b) throws Exception {
		later(b::doClick);
		SwingUtilities.invokeAndWait(() -> {});
	}

	/* Answers the option pane that shows next: types or picks the value, if any, then presses the button; gives its message. */
	static Object answer(String value, String press) throws Exception {
		JOptionPane pane = null;
		for (int i = 0; i < 150 && pane == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && child((JDialog) w, JOptionPane.class, x -> true) != null)
					pane = child((JDialog) w, JOptionPane.class, x -> true);
		final JOptionPane input = pane;
		SwingUtilities.invokeAndWait(() -> { // typed on the event thread, as the user types
			JTextField field = child(input, JTextField.class, x -> true);
			if (field != null)
				field.setText(value);
			else if (value != null)
				child(input, JComboBox.class, x -> true).setSelectedItem(value);
		});
		click(button(pane, press));
		return pane.getMessage();
	}

	static ProfileSelectionDialog open() throws Exception {
		DocumentJobsTest.act(DocumentJobsTest.s_holder, "toolsProfileSelection");
		return DocumentJobsTest.find(ProfileSelectionDialog.class);
	}

	static File profile(String name, String file) {
		return new File(System.getProperty("appProfilesDir"), name + "/" + file);
	}

	@Test
	public void aNewProfileKeepsItsGeneralSpellingAndToolbarValuesAndIsSelected() throws Exception {
		final ProfileSelectionDialog dialog = open();
		click(button(dialog, "New..."));
		final UserPrefsDialog prefs = DocumentJobsTest.find(UserPrefsDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			GeneralPanel general = child(prefs, GeneralPanel.class, x -> true);
			general.setProfileName("Ann Lee");
			button(general, "Examination").doClick();
			button(child(prefs, SpellingPanel.class, x -> true), "Ignore words with numbers").doClick();
			child(child(prefs, ToolbarPanel.class, x -> true), JComboBox.class, c -> c.getItemCount() == 5).setSelectedIndex(1);
		});
		click(button(prefs, "OK"));
		assertTrue(profile("Ann Lee", "SNDSPELL.JDX").isFile());
		assertEquals("Ann Lee", dialog.getSelectedName());
		dialog.setDontShow(true);
		click(button(dialog, "OK"));
		assertEquals("Ann Lee", s_pm.getProfileName());
		assertEquals("1", s_pm.getProperty(UserProperty.AssessmentType));
		assertEquals("true", s_pm.getProperty(UserProperty.SpellIgnoreWordsWithNumbers));
		assertTrue(s_pm.getProperty("Toolbars.Settings").startsWith("[1][0]["));
		assertFalse(s_pm.getBooleanProperty(UserProperty.ShowProfileDialog, true));
	}

	@Test
	public void aNewProfileUnderAnExistingNameIsRefusedAndItsDialogStaysOpen() throws Exception {
		final ProfileSelectionDialog dialog = open();
		click(button(dialog, "New..."));
		final UserPrefsDialog prefs = DocumentJobsTest.find(UserPrefsDialog.class);
		SwingUtilities.invokeAndWait(() -> child(prefs, GeneralPanel.class, x -> true).setProfileName("guest"));
		click(button(prefs, "OK"));
		assertEquals("The profile guest already exists.", answer(null, "OK"));
		assertTrue(prefs.isShowing());
		click(button(prefs, "Cancel"));
		click(button(dialog, "Cancel"));
	}

	@Test
	public void saveAsAndImportCopyAProfileAndDeleteRemovesOne() throws Exception {
		s_pm.saveProfileAs("Bea");
		s_pm.selectProfile("Bea");
		s_pm.setProperty(UserProperty.AssessmentType, "1");
		s_pm.saveProfile();
		final ProfileSelectionDialog dialog = open();
		click(button(dialog, "Edit..."));
		final UserPrefsDialog edit = DocumentJobsTest.find(UserPrefsDialog.class);
		later(() -> edit.getAction("fileSaveAs").actionPerformed(null));
		answer("Cy", "OK");
		click(button(edit, "OK"));
		assertTrue(profile("Cy", "SNDSPELL.JDX").isFile());

		click(button(dialog, "New..."));
		final UserPrefsDialog created = DocumentJobsTest.find(UserPrefsDialog.class);
		later(() -> created.getAction("fileImport").actionPerformed(null));
		answer("Cy", "OK");
		SwingUtilities.invokeAndWait(() -> child(created, GeneralPanel.class, x -> true).setProfileName("Dee"));
		click(button(created, "OK"));
		for (String name : new String[] { "Cy", "Dee" }) {
			assertTrue(profile(name, "SNDSPELL.JDX").isFile());
			assertEquals("1", s_pm.getTmpProperty(name, UserProperty.AssessmentType));
		}

		dialog.selectItem("Dee");
		click(button(dialog, "Delete"));
		answer(null, "Yes");
		assertFalse(profile("Dee", "user.properties").exists());
		assertTrue(s_pm.getAllProfileNames().contains("Cy"));
		assertFalse(s_pm.getAllProfileNames().contains("Dee"));

		// once the active profile is deleted, Escape no more than Cancel leaves without choosing one
		dialog.selectItem("Bea");
		click(button(dialog, "Delete"));
		answer(null, "Yes");
		assertFalse(button(dialog, "Cancel").isEnabled());
		SwingUtilities.invokeAndWait(() -> dialog.getRootPane().getActionMap().get("cancel").actionPerformed(null));
		assertTrue(dialog.isShowing());
		dialog.selectItem("Cy");
		click(button(dialog, "OK"));
		assertEquals("Cy", s_pm.getProfileName());
	}
}
