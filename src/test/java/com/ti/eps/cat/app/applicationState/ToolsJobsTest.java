package com.ti.eps.cat.app.applicationState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ti.eps.awt.undoRedo.ExtendedUndoEvent;
import com.ti.eps.awt.undoRedo.ExtendedUndoListener;
import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.authoringDocument.CustomizerDialog;
import com.ti.eps.cat.app.authoringDocument.DocumentSelection;
import com.ti.eps.cat.app.documentTree.AuthoringToolStartTest;
import com.ti.eps.cat.app.quickItemGenerator.QIGDialog;
import com.ti.eps.cat.app.quickItemGenerator.QIGTable;
import com.ti.eps.cat.app.quickItemGenerator.QuestionPanel;
import com.ti.eps.cat.app.spellCheck.SpellChecker;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.zalrelio.app.jspell.gui.ATJSpellCorrectionDialog;

/* The Tools menu jobs of the authoring tool (spelling, character map, Quick Item Generator), started as AppServer starts it. */
public class ToolsJobsTest {
	static ApplicationState s_holder;

	@BeforeClass
	public static void start() throws Exception {
		File dir = Files.createTempDirectory("tools").toFile();
		AuthoringToolStartTest.setDirs(dir);
		s_holder = ClassroomJobsTest.launch();
	}

	@AfterClass
	public static void stop() {
		for (Window w : Window.getWindows())
			w.dispose();
	}

	static void later(final Runnable r) throws Exception {
		SwingUtilities.invokeLater(r);
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}

	static void perform(final String id) throws Exception {
		later(new Runnable() { public void run() {
			s_holder.getAction(id).actionPerformed(new ActionEvent(s_holder.getDocTree(), ActionEvent.ACTION_PERFORMED, id));
		}});
	}

	static void click(final AbstractButton b) throws Exception {
		later(new Runnable() { public void run() { b.doClick(); } });
	}

	static AuthoringCard section() {
		return (AuthoringCard) ((AuthoringStack) s_holder.getDocument().getChild(0)).getChild(0);
	}

	static void select(final Object o) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { s_holder.setSelection(new DocumentSelection(o)); } });
	}

	/* Inserts a question of the given menu name through its Insert action and selects it. */
	static ComponentProxy insert(String name) throws Exception {
		select(section());
		int before = section().getChildCount();
		Map categories = ((CompoundDummyAction) s_holder.getAction("insertComponents")).getChildActions();
		for (Object actions : categories.values())
			for (final Object a : (Vector) actions)
				if (name.equals(((Action) a).getValue(Action.NAME)))
					SwingUtilities.invokeAndWait(new Runnable() { public void run() {
						((Action) a).actionPerformed(new ActionEvent(s_holder.getDocTree(), ActionEvent.ACTION_PERFORMED, ""));
					}});
		assertEquals(before + 1, section().getChildCount());
		ComponentProxy added = (ComponentProxy) section().getChild(before);
		select(added);
		return added;
	}

	/* The showing components of a type inside a container, in order. */
	public static <T> List<T> all(Container c, Class<T> k) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (k.isInstance(child) && child.isShowing())
				found.add(k.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, k));
		}
		return found;
	}

	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	static <T extends Window> T window(Class<T> k) throws Exception {
		return window(k, null);
	}

	static <T extends Window> T window(Class<T> k, String title) throws Exception {
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (k.isInstance(w) && w.isShowing() && (title == null || title.equals(((java.awt.Frame) w).getTitle())))
					return k.cast(w);
		throw new AssertionError("no " + k.getSimpleName());
	}

	/* Answers each misspelled word that the correction dialog shows with the button that the words list names next to it
	   (Ignore for others), the question that follows the selection with Yes, and returns the closing message. */
	static String correct(List<String> wordsAndButtons, List<String> suggestions) throws Exception {
		for (int i = 0; i < 200; i++, Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				if (!w.isShowing())
					continue;
				if (w instanceof ATJSpellCorrectionDialog) {
					String word = all((Container) w, JTextField.class).get(0).getText();
					JList list = all((Container) w, JList.class).get(0);
					for (int j = 0; j < 10 && list.getModel().getSize() == 0; j++)
						Thread.sleep(100);
					suggestions.add(word + ":" + (list.getModel().getSize() == 0 ? "" : list.getModel().getElementAt(0)));
					int at = wordsAndButtons.indexOf(word);
					click(button((Container) w, at < 0 ? "Ignore" : wordsAndButtons.get(at + 1)));
					for (int j = 0; j < 20 && w.isShowing() && word.equals(all((Container) w, JTextField.class).get(0).getText()); j++)
						Thread.sleep(100); // until the next word is shown
				} else if (w instanceof JDialog && !all((Container) w, JOptionPane.class).isEmpty()) {
					JOptionPane pane = all((Container) w, JOptionPane.class).get(0);
					if (pane.getOptionType() == JOptionPane.YES_NO_OPTION) {
						click(button(pane, "Yes"));
					} else {
						click(button(pane, "OK"));
						return String.valueOf(pane.getMessage());
					}
				}
			}
		}
		throw new AssertionError("spelling check did not end");
	}

	@Test
	public void spellCheckOfTheSelectionThenTheDocumentReplacesIgnoresAndLearns() throws Exception {
		ComponentDataModel item = (ComponentDataModel) insert("Multiple Choice").getDataModel();
		item.setQuestionText("Zorp is a tset");
		((CardDataModel) section().getDataModel()).setText("Speling words");
		List<String> seen = new ArrayList<String>();
		perform("toolsSpellCheck");
		String end = correct(Arrays.asList("tset", "Replace", "Zorp", "Ignore", "Speling", "Learn"), seen);
		assertTrue(seen.toString(), seen.containsAll(Arrays.asList("tset:test", "Speling:Spelling")));
		assertTrue(seen.lastIndexOf("tset:test") < seen.indexOf("Speling:Spelling")); // the selection (title, question), then the rest
		assertEquals("The spelling check is complete.", end);
		assertSame(section(), s_holder.getDocTree().getSelectionPath().getLastPathComponent()); // where the check ended
		assertEquals("Zorp is a test", item.getQuestionText());
		assertFalse(new SpellChecker().misspelledWords("Speling", null)); // learnt into the profile's dictionary
		assertTrue(new SpellChecker().misspelledWords("Zorp", null));
	}

	static JMenuItem menuItem(Container menu, String text) {
		for (Component c : menu instanceof javax.swing.JMenu ? ((javax.swing.JMenu) menu).getMenuComponents() : menu.getComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
				return (JMenuItem) c;
			JMenuItem m = c instanceof Container ? menuItem((Container) c, text) : null;
			if (m != null)
				return m;
		}
		return null;
	}

	@Test
	public void spellCheckOfAllTabsInTheCustomizerDialog() throws Exception {
		ComponentDataModel item = (ComponentDataModel) insert("Short Answer").getDataModel();
		item.setQuestionText("Whcih planet is red");
		perform("editView");
		CustomizerDialog dialog = window(CustomizerDialog.class);
		click(menuItem(dialog.getJMenuBar(), "All Tabs"));
		List<String> seen = new ArrayList<String>();
		assertEquals("The spelling check is complete.", correct(Arrays.asList("Whcih", "Replace"), seen));
		assertEquals(Arrays.asList("Whcih:Which"), seen);
		click(button(dialog, "OK"));
		assertEquals("Which planet is red", item.getQuestionText());
	}

	@Test
	public void replaceAllOfTheCorrectionDialogReplacesEveryOccurrence() throws Exception {
		ComponentDataModel item = (ComponentDataModel) insert("Short Answer").getDataModel();
		item.setQuestionText("Whcih planet is red? Whcih is blue?");
		perform("editView");
		CustomizerDialog dialog = window(CustomizerDialog.class);
		click(menuItem(dialog.getJMenuBar(), "All Tabs"));
		assertEquals("The spelling check is complete.", correct(Arrays.asList("Whcih", "Replace All"), new ArrayList<String>()));
		click(button(dialog, "OK"));
		assertEquals("Which planet is red? Which is blue?", item.getQuestionText());
	}

	@Test
	public void characterMapInsertsIntoTheTextBeingEdited() throws Exception {
		((ComponentDataModel) insert("Multiple Choice").getDataModel()).setQuestionText("Area of a circle: ");
		JTextComponent text = null;
		for (JTextComponent t : all(s_holder.getCustomizerPane(), JTextComponent.class))
			if (t.getText().equals("Area of a circle: "))
				text = t;
		final JTextComponent edited = text;
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			edited.requestFocusInWindow();
			edited.setCaretPosition(edited.getText().length());
		}});
		for (int i = 0; i < 50 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() != edited; i++)
			Thread.sleep(100);
		perform("toolsPalette");
		JFrame palette = window(JFrame.class, "Character Map");
		for (final JComponent c : all(palette, JComponent.class))
			if (c.getClass().getSimpleName().equals("GlyphGrid")) // the first character, as a click on it
				SwingUtilities.invokeAndWait(new Runnable() { public void run() {
					c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 3, 3, 1, false));
				}});
		List<String> labels = new ArrayList<String>();
		for (JLabel l : all(palette, JLabel.class))
			labels.add(l.getText());
		assertTrue(labels.toString(), labels.contains("\u00a1   U+00A1   INVERTED EXCLAMATION MARK"));
		setText(all(palette, JTextField.class).get(0), "\u03c0r\u00b2");
		click(button(palette, "Insert"));
		assertEquals("Area of a circle: \u03c0r\u00b2", edited.getText());
		click(button(palette, "Close"));
	}

	/* Types into a field as the user does: on the event thread (its listeners lay out the dialog). */
	static void setText(final JTextComponent field, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { field.setText(text); } });
	}

	/* Fills the Question tab of the Quick Item Generator for one row and adds it; the first correct response is chosen. */
	static void addRow(QuestionPanel panel, String title, final String type) throws Exception {
		chooseType(panel, type);
		setText(all(panel, JTextField.class).get(0), title);
		for (JRadioButton b : all(panel, JRadioButton.class))
			if (SwingUtilities.getAncestorOfClass(JTable.class, b) == null) {
				click(b);
				break;
			}
	}

	static void chooseType(QuestionPanel panel, String type) throws Exception {
		for (final JComboBox combo : all(panel, JComboBox.class))
			for (int i = 0; i < combo.getItemCount(); i++)
				if (type.equals(String.valueOf(combo.getItemAt(i)))) {
					final int index = i;
					SwingUtilities.invokeAndWait(new Runnable() { public void run() { combo.setSelectedIndex(index); } });
				}
	}

	@Test
	public void quickItemGeneratorForgetsTheTrueFalseAnswerWhenTheTypeChangesAndComesBack() throws Exception {
		select(section());
		int before = section().getChildCount();
		perform("toolsQuickItemGen");
		QIGDialog qig = window(QIGDialog.class);
		QuestionPanel panel = all(qig, QuestionPanel.class).get(0);
		addRow(panel, "Plants make food", "Standard Choices");
		chooseType(panel, "Open Response");
		chooseType(panel, "Standard Choices");
		// the table tells its undo listeners when it starts ignoring edits
		final List<Boolean> ignoring = new ArrayList<Boolean>();
		QIGTable table = all(qig, QIGTable.class).get(0);
		table.addUndoableEditListener(new ExtendedUndoListener() {
			public void undoableEditHappened(UndoableEditEvent e) {
			}

			public void ignoreStateChanged(ExtendedUndoEvent e) {
				ignoring.add(e.isIgnore());
			}
		});
		table.fireIgnoreStateChanged(true);
		assertEquals(Arrays.asList(true), ignoring);
		click(button(panel, "Add"));
		click(button(qig, "OK"));
		assertEquals(before + 1, section().getChildCount());
		Vector tf = ((ComponentDataModel) ((ComponentProxy) section().getChild(before)).getDataModel()).getAnswers();
		assertFalse(((ChoiceAnswer) tf.get(0)).getCorrect());
		assertFalse(((ChoiceAnswer) tf.get(1)).getCorrect());
	}

	@Test
	public void quickItemGeneratorInsertsChoiceTrueFalseAndShortAnswerItems() throws Exception {
		select(section());
		int before = section().getChildCount();
		perform("toolsQuickItemGen");
		QIGDialog qig = window(QIGDialog.class);
		QuestionPanel panel = all(qig, QuestionPanel.class).get(0);
		addRow(panel, "Plants make food", "Standard Choices");
		click(button(panel, "Add"));
		addRow(panel, "Pick the planet", "Custom Choices");
		click(button(panel, "Add"));
		addRow(panel, "Name the red planet", "Open Response");
		setText(all(panel, JTextArea.class).get(0), "Marz");
		final QIGDialog dialog = qig;
		later(new Runnable() { public void run() { dialog.getAction("spellTab").actionPerformed(null); } });
		List<String> seen = new ArrayList<String>();
		assertEquals("The spelling check is complete.", correct(Arrays.asList("Marz", "Replace"), seen));
		click(button(panel, "Add"));
		click(button(qig, "OK"));
		assertEquals(before + 3, section().getChildCount());
		String[] types = { "StandardResponseQuestion", "MultipleChoiceQuestion", "ShortAnswerQuestion" };
		for (int i = 0; i < 3; i++)
			assertEquals(types[i], ((ComponentDataModel) ((ComponentProxy) section().getChild(before + i)).getDataModel()).getItemType());
		Vector tf = ((ComponentDataModel) ((ComponentProxy) section().getChild(before)).getDataModel()).getAnswers();
		assertEquals("True", ((ChoiceAnswer) tf.get(0)).getText());
		assertTrue(((ChoiceAnswer) tf.get(0)).getCorrect());
		assertFalse(((ChoiceAnswer) tf.get(1)).getCorrect());
		Vector choices = ((ComponentDataModel) ((ComponentProxy) section().getChild(before + 1)).getDataModel()).getAnswers();
		assertEquals(3, choices.size());
		assertEquals("A", ((ChoiceAnswer) choices.get(0)).getText());
		assertTrue(((ChoiceAnswer) choices.get(0)).getCorrect());
		Vector answer = ((ComponentDataModel) ((ComponentProxy) section().getChild(before + 2)).getDataModel()).getAnswers();
		assertEquals(Arrays.asList("Marz:" + ((Answer) answer.get(0)).getText()), seen);
	}
}
