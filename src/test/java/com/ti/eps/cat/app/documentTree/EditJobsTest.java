package com.ti.eps.cat.app.documentTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.Action;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.ToolsJobsTest;
import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.authoringDocument.CustomizerDialog;
import com.ti.eps.cat.app.authoringDocument.DocumentSelection;
import com.ti.eps.cat.util.awt.answerList.AnswerTable;
import com.ti.eps.cat.util.awt.answerList.BooleanTableModel;
import com.ti.eps.cat.util.awt.answerList.TextEditorComponent;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;

/* The editing jobs of the authoring tool (clipboard, drag and drop, selection, views, customizers),
   each through the action that its menu item invokes, in the tool as AppServer starts it. */
public class EditJobsTest {
	static ApplicationState s_holder;

	@BeforeClass
	public static void start() throws Exception {
		DocumentJobsTest.start();
		s_holder = DocumentJobsTest.s_holder;
	}

	@AfterClass
	public static void stop() {
		AuthoringToolStartTest.stop();
	}

	/* A new window whose document has the given number of sections, named S1, S2, ... */
	static ApplicationState window(int sections) throws Exception {
		List<Window> before = Arrays.asList(Window.getWindows());
		DocumentJobsTest.act(s_holder, "fileNew");
		final ApplicationState holder = DocumentJobsTest.newWindow(before);
		for (int i = 1; i < sections; i++) {
			DocumentJobsTest.act(holder, "insertSection");
			DocumentJobsTest.waitFor(DocumentJobsTest.sections(holder, i + 1));
		}
		for (int i = 0; i < sections; i++)
			((Authorable) DocumentJobsTest.stack(holder).getChild(i)).setName("S" + (i + 1), true);
		return holder;
	}

	/* The keyboard focus on the given component, as a click would put it there: the edit actions work on the focus owner. */
	static void focus(final Component c) throws Exception {
		// The focus events of an action's wait (glass pane, then back) or of a new window may still be on
		// their way: asked again until the component and its window hold the focus in three checks in a row.
		for (int i = 0, stable = 0; stable < 3; i++, Thread.sleep(100)) {
			assertTrue(i < 150);
			if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() == c
					&& SwingUtilities.getWindowAncestor(c).isFocused()) {
				stable++;
				continue;
			}
			stable = 0;
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {
				c.requestFocus();
			}});
		}
	}

	static void select(final ApplicationState holder, final Object node) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			holder.setSelection(new DocumentSelection(node));
		}});
	}

	/* Runs the action as its menu item does; the wait cursor that it shows meanwhile takes the focus, which then goes back. */
	static void run(final ApplicationState holder, String id) throws Exception {
		Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		DocumentJobsTest.act(holder, id);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		if (focused != null)
			focus(focused);
	}

	/* A point on the title of the tree's row on the screen, the given part of the way down (of 4). */
	static Point row(final DocumentTree tree, final int row, final int quarter) throws Exception {
		final Point[] p = new Point[1];
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			Rectangle r = tree.getRowBounds(row);
			Point o = tree.getLocationOnScreen();
			p[0] = new Point(o.x + r.x + r.width * 3 / 4, o.y + r.y + r.height * quarter / 4);
		}});
		return p[0];
	}

	/* Inserts a question of the first type of the Insert menu. */
	static void insertQuestion(final ApplicationState holder) throws Exception {
		insertQuestion(holder, 0);
	}

	/* Inserts a question of the first type of the given category of the Insert menu (1: Multiple Choice). */
	static void insertQuestion(final ApplicationState holder, int category) throws Exception {
		final Action insert = (Action) ((List) new ArrayList(((CompoundDummyAction) holder.getAction("insertComponents")).getChildActions().values()).get(category)).get(0);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			insert.actionPerformed(new ActionEvent(holder.getDocTree(), ActionEvent.ACTION_PERFORMED, ""));
		}});
	}

	/* Clicks the menu item of the action as a user does: the open menu holds the focus meanwhile, and it goes back. */
	static void menu(final ApplicationState holder, final String id) throws Exception {
		final Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		final JMenuItem[] item = new JMenuItem[1];
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			JMenuBar bar = SwingUtilities.getRootPane(holder.getDocTree()).getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++)
				for (Component c : bar.getMenu(i).getMenuComponents())
					if (c instanceof JMenuItem && ((JMenuItem) c).getAction() == holder.getAction(id)) {
						item[0] = (JMenuItem) c;
						bar.getMenu(i).doClick(0);
					}
		}});
		DocumentJobsTest.waitFor(new Callable<Boolean>() { public Boolean call() { return item[0].isShowing(); } });
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			item[0].doClick(0);
		}});
		// The wait cursor takes the focus for a moment; it must come back and stay.
		for (int i = 0, stable = 0; stable < 3 && i < 150; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
			stable = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() == focused ? stable + 1 : 0;
		}
		assertSame(focused, KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner());
	}

	static String names(ApplicationState holder) {
		AuthoringStack stack = DocumentJobsTest.stack(holder);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < stack.getChildCount(); i++)
			b.append(i == 0 ? "" : ",").append(((Authorable) stack.getChild(i)).getName());
		return b.toString();
	}

	/* The text field that shows the given text. */
	static JTextField field(Container c, String text) {
		for (Component child : c.getComponents()) {
			JTextField f = child instanceof JTextField && ((JTextField) child).getText().equals(text) ? (JTextField) child
					: child instanceof Container ? field((Container) child, text) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	@Test
	public void oneAndSeveralSectionsCutCopiedAndPastedThroughTheClipboardIntoTheSameAndASecondWindow() throws Exception {
		ApplicationState a = window(2);
		focus(a.getDocTree());
		select(a, DocumentJobsTest.stack(a).getChild(0));
		menu(a, "editCopy");
		menu(a, "editPaste");
		assertEquals("S1,S1,S2", names(a));
		assertTrue(DocumentJobsTest.stack(a).getChild(0) != DocumentJobsTest.stack(a).getChild(1));

		select(a, DocumentJobsTest.stack(a).getChild(2));
		menu(a, "editCut");
		assertEquals("S1,S1", names(a));
		run(a, "editSelectAll");
		menu(a, "editCopy");

		ApplicationState b = window(1);
		focus(b.getDocTree());
		menu(b, "editPaste");
		assertEquals("S1,S1,S1", names(b));
		run(b, "editUndo");
		assertEquals("S1", names(b));

		focus(a.getDocTree());
		select(a, DocumentJobsTest.stack(a).getChild(1));
		menu(a, "editCut");
		focus(b.getDocTree());
		menu(b, "editPaste");
		assertEquals("S1,S1", names(b));

		select(a, DocumentJobsTest.stack(a).getChild(0));
		insertQuestion(a);
		ComponentProxy question = (ComponentProxy) ((AuthoringCard) DocumentJobsTest.stack(a).getChild(0)).getChild(0);
		question.setName("Q1", true);
		select(a, question);
		focus(a.getDocTree());
		menu(a, "editCopy");
		focus(b.getDocTree());
		AuthoringCard section = (AuthoringCard) DocumentJobsTest.stack(b).getChild(1);
		select(b, section);
		menu(b, "editPaste");
		assertEquals(1, section.getChildCount());
		assertEquals("Q1", ((ComponentProxy) section.getChild(0)).getName());
		assertEquals(question.getDescription(), ((ComponentProxy) section.getChild(0)).getDescription());
	}

	@Test
	public void aSectionDraggedBelowTheLastMovesThere() throws Exception {
		final ApplicationState a = window(3);
		final DocumentTree tree = a.getDocTree();
		focus(tree);
		final Point[] p = { row(tree, 1, 2), row(tree, 3, 3) };
		Robot robot = new Robot();
		robot.setAutoDelay(50);
		robot.mouseMove(p[0].x, p[0].y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		for (int i = 1; i <= 10; i++)
			robot.mouseMove(p[0].x + (p[1].x - p[0].x) * i / 10, p[0].y + (p[1].y - p[0].y) * i / 10);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		DocumentJobsTest.waitFor(new Callable<Boolean>() { public Boolean call() { return names(a).equals("S2,S3,S1"); } });
		run(a, "editUndo");
		assertEquals("S1,S2,S3", names(a));
	}

	@Test
	public void selectAllNextAndPrevious() throws Exception {
		ApplicationState a = window(3);
		AuthoringStack stack = DocumentJobsTest.stack(a);
		focus(a.getDocTree());
		select(a, stack.getChild(0));
		run(a, "selectNext");
		assertEquals(stack.getChild(1), a.getSelection().getSelectedObject());
		run(a, "selectPrev");
		assertEquals(stack.getChild(0), a.getSelection().getSelectedObject());
		run(a, "editSelectAll");
		assertEquals(3, a.getSelection().getSelectionCount());
		assertEquals(3, a.getDocTree().getSelectionCount());
	}

	@Test
	public void expandedAndCollapsedAllAndSelectedAndShownAsThumbnails() throws Exception {
		ApplicationState a = window(2);
		final DocumentTree tree = a.getDocTree();
		select(a, DocumentJobsTest.stack(a).getChild(0));
		insertQuestion(a);
		run(a, "viewCollapsedAll");
		assertEquals(3, tree.getRowCount());
		run(a, "viewExpandedAll");
		assertEquals(4, tree.getRowCount());
		AuthoringCard section = (AuthoringCard) DocumentJobsTest.stack(a).getChild(0);
		select(a, section);
		run(a, "viewCollapsedSelected");
		assertFalse(section.isExpanded());
		assertFalse(((ComponentProxy) section.getChild(0)).isExpanded());
		run(a, "viewExpandedSelected");
		assertTrue(((ComponentProxy) section.getChild(0)).isExpanded());
		// a copy of the expanded section shows one expand panel, the one that it built
		AuthoringCard copy = (AuthoringCard) section.clone();
		assertTrue(copy.isExpanded());
		assertEquals(1, Arrays.stream(copy.getComponents()).filter(c -> c instanceof javax.swing.JPanel
				&& ((javax.swing.JPanel) c).getBorder() instanceof javax.swing.border.TitledBorder).count());
		int outline = tree.getRowBounds(2).height;
		run(a, "viewThumbnail");
		assertTrue(tree.getRowBounds(2).height > outline);
		run(a, "viewOutline");
		assertEquals(outline, tree.getRowBounds(2).height);
	}

	@Test
	public void aSectionAndTheDocumentEditedInThePaneWithFieldUndoAndAnItemInTheDialogWithUndo() throws Exception {
		final ApplicationState a = window(1);
		AuthoringCard section = (AuthoringCard) DocumentJobsTest.stack(a).getChild(0);
		select(a, DocumentJobsTest.stack(a));
		// A click on a row that was not selected selects it and leaves its name to the pane.
		Point p = row(a.getDocTree(), 1, 2);
		Robot robot = new Robot();
		robot.mouseMove(p.x, p.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Thread.sleep(1500);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		assertSame(section, a.getSelection().getSelectedObject());
		assertFalse(a.getDocTree().isEditing());
		final JTextField name = field(a.getCustomizerPane(), "S1");
		focus(name);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { name.setCaretPosition(2); name.replaceSelection(" one"); } });
		assertEquals("S1 one", name.getText());
		run(a, "editUndo");
		assertEquals("S1", name.getText());
		run(a, "editRedo");
		assertEquals("S1 one", name.getText());
		select(a, DocumentJobsTest.stack(a));
		assertEquals("S1 one", names(a));

		final JTextField title = field(a.getCustomizerPane(), DocumentJobsTest.stack(a).getName());
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { title.setText("Quiz"); } });
		select(a, section);
		assertEquals("Quiz", DocumentJobsTest.stack(a).getName());

		insertQuestion(a);
		ComponentProxy question = (ComponentProxy) section.getChild(0);
		final String before = question.getName();
		select(a, question);
		DocumentJobsTest.act(a, "editView");
		final CustomizerDialog dialog = DocumentJobsTest.find(CustomizerDialog.class);
		assertNotNull(dialog);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			field(dialog.getContentPane(), before).setText("Capital");
			dialog.getOkButton().doClick();
		}});
		assertEquals("Capital", question.getName());
		focus(a.getDocTree());
		run(a, "editUndo");
		assertEquals(before, question.getName());
		// The section's data model, which is saved and copied, holds the item as it now is.
		assertSame(question.getDataModel(), ((CardDataModel) section.getDataModel()).getChild(0));
	}

	@Test
	public void aTitleTypedForASectionInThePaneStaysAndAnUntitledSectionTakesItsText() throws Exception {
		List<Window> before = Arrays.asList(Window.getWindows());
		DocumentJobsTest.act(s_holder, "fileNew");
		ApplicationState a = DocumentJobsTest.newWindow(before);
		DocumentJobsTest.act(a, "insertSection");
		DocumentJobsTest.waitFor(DocumentJobsTest.sections(a, 2));
		AuthoringStack stack = DocumentJobsTest.stack(a);
		select(a, stack.getChild(0));
		insertQuestion(a); // an item shown in the pane before the sections
		select(a, ((AuthoringCard) stack.getChild(0)).getChild(0));
		String[][] typed = { { "Geography", "Answer all questions." }, { null, "History questions" } };
		for (int i = 0; i < 2; i++) {
			select(a, stack.getChild(i));
			final JTextField title = field(a.getCustomizerPane(), ((Authorable) stack.getChild(i)).getName());
			final JTextArea text = ToolsJobsTest.all(a.getCustomizerPane(), JTextArea.class).get(0);
			final String[] t = typed[i];
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {
				if (t[0] != null)
					title.setText(t[0]);
				text.setText(t[1]);
			}});
			select(a, stack.getChild(1 - i));
		}
		assertEquals("Geography,History questions", names(a));
	}

	@Test
	public void theTreeShowsTheItemsLeftAfterTheFirstOfThreeIsCut() throws Exception {
		ApplicationState a = window(1);
		AuthoringCard section = (AuthoringCard) DocumentJobsTest.stack(a).getChild(0);
		for (int i = 0; i < 3; i++) {
			select(a, section);
			insertQuestion(a, 1); // numbered items, renumbered by the cut
		}
		focus(a.getDocTree());
		select(a, section.getChild(0));
		menu(a, "editCut");
		assertEquals(2, section.getChildCount());
		for (int i = 0; i < 2; i++)
			assertSame(section.getChild(i), a.getDocTree().getPathForRow(2 + i).getLastPathComponent());
		// a cut of an item already taken out takes out nothing, its section least of all
		final Object item = section.getChild(0);
		final DocumentSelection gone = new DocumentSelection(item);
		SwingUtilities.invokeAndWait(() -> {
			section.removeAuthorable(item);
			gone.cut();
			gone.undoCut();
		});
		assertEquals(1, DocumentJobsTest.stack(a).getChildCount());
		assertEquals(1, section.getChildCount());
	}

	@Test
	public void aMultipleChoiceItemKeepsFourAnswersThroughAddTwoOfThemCorrectTheLastStillInItsEditor() throws Exception {
		final ApplicationState a = window(1);
		AuthoringCard section = (AuthoringCard) DocumentJobsTest.stack(a).getChild(0);
		select(a, section);
		insertQuestion(a, 1);
		ComponentProxy item = (ComponentProxy) section.getChild(0);
		assertEquals("MultipleChoiceQuestion", item.getItemType());
		select(a, item);
		final AnswerTable table = ToolsJobsTest.all(a.getCustomizerPane(), AnswerTable.class).get(0);
		final Container pane = a.getCustomizerPane();
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			ToolsJobsTest.button(pane, "Allow multiple responses").doClick();
			String[] answers = { "Paris", "Rome", "Berlin", "Lyon" };
			for (int i = 0; i < answers.length; i++) {
				ToolsJobsTest.button(pane, "Add").doClick();
				((TextEditorComponent) table.getEditorComponent()).getTextArea().setText(answers[i]);
				if (i < answers.length - 1) table.stopEditing(); // the last one is left in its editor
			}
			((BooleanTableModel) table.getModel()).setAnswerCorrect(0, true);
			((BooleanTableModel) table.getModel()).setAnswerCorrect(3, true);
		}});
		select(a, section);
		assertEquals(4, table.getRowCount());
		List answers = ((ComponentDataModel) item.getDataModel()).getAnswers();
		assertEquals(4, answers.size());
		assertEquals("Lyon", ((ChoiceAnswer) answers.get(3)).getText());
		assertTrue(((ChoiceAnswer) answers.get(0)).getCorrect() && ((ChoiceAnswer) answers.get(3)).getCorrect());
		assertFalse(((ChoiceAnswer) answers.get(1)).getCorrect());
	}
}
