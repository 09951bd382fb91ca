package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.jgoodies.binding.PresentationModel;
import com.ti.eps.awt.undoRedo.NotUndoable;
import com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.resources.ResourceManager;
import com.ti.eps.cat.util.awt.answerList.AnswerTableEditor;
import com.ti.eps.cat.util.awt.answerList.AnswerTableModel;
import com.ti.eps.cat.util.awt.answerList.BooleanAnswerTableEditor;
import com.ti.eps.cat.util.awt.answerList.TextAnswer;
import com.ti.eps.cat.util.binding.AnswerListConverters;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.util.binding.BindingHelper;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/**
 * This is the panel that displays fill in the blank
 * answers that are associated with a FIB drop-down
 * choice list.
 *
 */
public class FIBDropDownEditPanel extends AbstractFIBEditPanel {

	/**
	 * At most 30 rows can be entered in the choice list.
	 */
	private static int MAX_DROPDOWN_ANSWERS = 30;

	/**
	 * Each choice's text is limited to 100 characters.
	 */
	public static int MAX_DROPDOWN_CHARACTERS = 100;

	/**
	 * Answer list editor.
	 */
	private AnswerTableEditor m_ansListEd;

	private NotUndoableJCheckBox m_defaultPullDownCheck;

	private NotUndoableJButton m_defaultBut;

	private FillInBlankAnswerWrapper m_defaultFIBAnswerWrapper;

	private FillInBlankAnswerPanel m_myAnsPanel;

	public FIBDropDownEditPanel() {

		super();

		JPanel inPanel = new JPanel(new BorderLayout());
		inPanel.setBackground(null);
		// Building this editor also creates m_defaultBut and m_defaultPullDownCheck, so it must
		// run before updatePanel uses them.
		m_ansListEd = new FIBDropDownAnswerTableEditor();
		m_ansListEd.setMaxCharacters(MAX_DROPDOWN_CHARACTERS);
		m_ansListEd.setMaximumElements(MAX_DROPDOWN_ANSWERS);
		inPanel.add(m_ansListEd, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		add(inPanel, BorderLayout.CENTER);

		m_myAnsPanel = null;
	}

	/**
	 * Return the answer list editor in the table edit panel.
	 *
	 * @return The answer list editor.
	 */
	public AnswerTableEditor getAnsTableEditor() {

		return m_ansListEd;
	}

	/**
	 * Walks up the parent chain to the enclosing FillInBlankAnswerPanel. It returns null when
	 * there is none, and the result is cached only once one is found.
	 */
	private FillInBlankAnswerPanel getAnsPanel() {

		if (m_myAnsPanel == null) {

			Container parent = getParent();
			while (parent != null && !(parent instanceof FillInBlankAnswerPanel)) {

				parent = parent.getParent();
			}
			if (parent instanceof FillInBlankAnswerPanel) {

				m_myAnsPanel = (FillInBlankAnswerPanel) parent;
			}
		}
		return m_myAnsPanel;
	}

	public void setDefaultList(FillInBlankAnswerWrapper fibWrap) {

		m_defaultFIBAnswerWrapper = fibWrap;
	}

	/**
	 * This method sets the current answer with the
	 * answer list in the answer table editor.
	 */
	@Override
	public void updateCurrentAnswer() {

		if (m_curFibWrap != null && m_curFibWrap.getFIBAnswer() instanceof FIBDropDownAnswer) {
			// stop editing choice list
			m_ansListEd.stopEditing();
			AnswerTableModel tabModel = m_ansListEd.getAnswerTableModel();
			Vector tmpChoiceList = new Vector();
			ChoiceAnswer tmpChoiceAns;
			TextAnswer tmpTextAns;
			boolean foundCorrect = false;

			for (int i = 0; i < tabModel.getRowCount(); i++) {
				tmpTextAns = (TextAnswer) tabModel.getAnswerAt(i);
				// Rows with empty text are dropped from the stored choices.
				if (tmpTextAns.getText().length() != 0) {

					tmpChoiceAns = new ChoiceAnswer(new String(tmpTextAns.getText()),
							tmpTextAns.isCorrectAnswer());
					tmpChoiceList.add(tmpChoiceAns);
					if (tmpTextAns.isCorrectAnswer()) {
						foundCorrect = true;
					}
				}
			}
			// if there's no choices add an empty one
			if (tmpChoiceList.size() == 0) {
				// An answer always keeps at least one choice. The get(0) below depends on this.
				tmpChoiceList.add(new ChoiceAnswer("", true));
			}
			// if there's no correct answer set the first one to true
			if (!foundCorrect) {
				((ChoiceAnswer) tmpChoiceList.get(0)).setCorrect(true);
			}
			FIBDropDownAnswer curDropAns = (FIBDropDownAnswer) m_curFibWrap.getFIBAnswer();
			curDropAns.setChoices(tmpChoiceList);

			// The table's selected row is stored with the wrapper so that it can be restored by
			// updatePanel.
			m_curFibWrap.setCurSelItem(m_ansListEd.getSelectedIndex());
		}
	}

	// Called to set current answer
	@Override
	public void updatePanel(FillInBlankAnswerWrapper fibWrapper) {

		if (fibWrapper == null) {

			m_curFibWrap = null;
			AnswerTableModel tabModel = m_ansListEd.getAnswerTableModel();
			// The model is unbound before clearing, so the clear acts only on the table.
			tabModel.bind(null);
			((BooleanAnswerTableEditor) m_ansListEd).resetBooleanStates();
			tabModel.clear();
			return;
		}

		m_curFibWrap = fibWrapper;
		m_defaultPullDownCheck.setSelected(false);
		// The copy-default button is enabled only while some default list exists.
		m_defaultBut.setEnabled(m_defaultFIBAnswerWrapper != null);
		if (m_curFibWrap.isFIBDropDownAnswer()) {

			// The current answer is itself the default list, so copying the default onto it is
			// disabled.
			if (m_curFibWrap == m_defaultFIBAnswerWrapper) {

				m_defaultPullDownCheck.setSelected(true);
				m_defaultBut.setEnabled(false);
			} else if (m_curFibWrap.getDefaultList()) {

				setDefaultList(m_curFibWrap);
				m_defaultPullDownCheck.setSelected(true);
				m_defaultBut.setEnabled(false);
			}
		} else {

			// Converts a non-drop-down answer so the cast below holds.
			m_curFibWrap.makeFIBDropDown();
		}
		FIBDropDownAnswer curDropAns = (FIBDropDownAnswer) m_curFibWrap.getFIBAnswer();

		PresentationModel model = new PresentationModel(curDropAns);

		m_ansListEd.getAnswerTableModel()
				.bind(new AnswerListConverters.ChoiceAnswerToTextAnswerConverter(model.getModel("choices")));

		// restore the current selected index
		if (m_curFibWrap.getCurSelItem() >= m_ansListEd.getAnswerTableModel().getRowCount()) {
			// Something is wrong, make it right
			m_curFibWrap.setCurSelItem(0);
		}

		BindingHelper.connect(m_curFibWrap, "curSelItem", m_ansListEd, "selectedIndex");
	}

	/**
	 * This method is used when we have to grab focus for restoring
	 * the cursor in correct spot in component after undo/redo.
	 */
	@Override
	public void setFocus() {

		m_ansListEd.grabFocus();
	}

	private class DefaultListCheckListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			// We need to do the action in a compound editing doe we fire change manually tp undo mgr
			UndoableEdit edit = null;
			try {
				// Table changes are ignored while this runs. The finally block posts one combined
				// undoable edit instead.
				m_ansListEd.getAnswerTable().fireIgnoreStateChanged(true);

				final FillInBlankAnswerWrapper fWrap = m_defaultPullDownCheck.isSelected() ? m_curFibWrap
						: null;

				// Now setup our undo mechanism for this update for undo/redo
				edit = new AbstractUndoableEdit() {

					FillInBlankAnswerWrapper newDefList = fWrap;

					// Captured when the edit is built, before doSetDefaultList at the end of this
					// block replaces it.
					FillInBlankAnswerWrapper oldDefList = m_defaultFIBAnswerWrapper;

					@Override
					public void undo() {

						super.undo();
						doSetDefaultList(oldDefList);
						m_defaultPullDownCheck.setSelected(oldDefList != null && oldDefList == m_curFibWrap);
					}

					@Override
					public void redo() {

						super.redo();
						doSetDefaultList(newDefList);
						m_defaultPullDownCheck.setSelected(newDefList != null && newDefList == m_curFibWrap);
					}
				};

				doSetDefaultList(fWrap);

			} finally {
				m_ansListEd.getAnswerTable().fireIgnoreStateChanged(false);
				if (edit != null) {
					m_ansListEd.getAnswerTable().fireUndoableEditUpdate(
							new UndoableEditEvent(m_ansListEd, edit));
				}
			}
		}
	}

	private void doSetDefaultList(FillInBlankAnswerWrapper fibWrap) {

		if (fibWrap == null) {

			// Clearing requires an existing default list.
			m_defaultFIBAnswerWrapper.setDefaultList(false);
			m_defaultFIBAnswerWrapper = null;
			m_defaultBut.setEnabled(false);
		} else {

			if (m_defaultFIBAnswerWrapper != null) {

				m_defaultFIBAnswerWrapper.setDefaultList(false);
			}
			m_defaultFIBAnswerWrapper = fibWrap;
			m_defaultFIBAnswerWrapper.setDefaultList(true);
			// The current answer is now the default, so copying the default onto it is disabled.
			m_defaultBut.setEnabled(false);
		}
	}

	private class DefaultListButtonListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			if (m_defaultFIBAnswerWrapper == null) {
				return;
			}

			UndoableEdit edit = null;
			try {

				// We need to do the action in a compound editing doe we fire change manually tp undo mgr
				m_ansListEd.getAnswerTable().fireIgnoreStateChanged(true);

				// Copy the choices of the default list
				final Vector defChoices = copyChoices(((FIBDropDownAnswer) m_defaultFIBAnswerWrapper
						.getFIBAnswer()).getChoices());

				// Now setup our undo mechanism for this update for undo/redo
				edit = new AbstractUndoableEdit() {

					// The table is read before doSetChoices overwrites it, so undo can restore the
					// previous rows.
					Vector oldChoices = getChoicesFromTable();

					Vector newChoices = defChoices;

					@Override
					public void undo() {

						super.undo();
						doSetChoices(oldChoices);
					}

					@Override
					public void redo() {

						super.redo();
						doSetChoices(newChoices);
					}
				};
				// Seet the default choices
				doSetChoices(defChoices);

				// Ensures the answer is a drop-down before updateCurrentAnswer writes the new
				// table rows into it.
				m_curFibWrap.makeFIBDropDown();

				updateCurrentAnswer();

			} finally {
				m_ansListEd.getAnswerTable().fireIgnoreStateChanged(false);
				if (edit != null) {
					m_ansListEd.getAnswerTable().fireUndoableEditUpdate(
							new UndoableEditEvent(m_ansListEd, edit));
				}
			}
		}
	}

	private Vector copyChoices(Vector choices) {

		Vector copyVect = new Vector();

		for (int i = 0; i < choices.size(); i++) {

			ChoiceAnswer copyAns = (ChoiceAnswer) choices.get(i);
			copyVect.add(new ChoiceAnswer(copyAns.getText(), copyAns.getCorrect()));
		}
		return copyVect;
	}

	private Vector getChoicesFromTable() {

		Vector copyVect = new Vector();
		TextAnswer textAns;

		AnswerTableModel tabModel = m_ansListEd.getAnswerTableModel();

		for (int i = 0; i < tabModel.getRowCount(); i++) {

			textAns = (TextAnswer) tabModel.getAnswerAt(i);
			copyVect.add(new ChoiceAnswer(textAns.getText(), textAns.isCorrectAnswer()));
		}
		return copyVect;
	}

	private void doSetChoices(Vector choices) {

		// An empty list leaves the table unchanged.
		if (choices.size() < 1) {

			return;
		}
		AnswerTableModel tabModel = m_ansListEd.getAnswerTableModel();
		ChoiceAnswer curChoice;
		tabModel.clear();
		for (int i = 0; i < choices.size(); i++) {

			curChoice = (ChoiceAnswer) choices.get(i);
			// The ChoiceAnswer ID is carried into each row.
			tabModel.addAnswer(new TextAnswer(curChoice.getText(), curChoice.getCorrect(), curChoice
					.getID()));
		}
		// After replacing the rows, the first row is selected.
		m_ansListEd.setSelectedIndex(0);
	}

	/**
	 * Encapsulate the table editor for FIB drop-down answers
	 * providing an additional panel for setting one answer
	 * for the default drop-down list.
	 *
	 */
	@SuppressWarnings("serial")
	class FIBDropDownAnswerTableEditor extends BooleanAnswerTableEditor {

		public FIBDropDownAnswerTableEditor() {

			super(true);

			//
			// Create panel for use by base class
			JPanel defaultStuffPanel = new JPanel(new BorderLayout());
			defaultStuffPanel.setBackground(null);

			// Build default button
			m_defaultBut = new NotUndoableJButton(ResourceManager
					.getString("FillInTheBlankDropDownTableEditor.defaultListButton.text"));
			m_defaultBut.addActionListener(new DefaultListButtonListener());
			Insets textMargin = m_defaultBut.getMargin();
			// Narrows the button's left and right margins by one pixel each.
			textMargin.right--;
			textMargin.left--;
			m_defaultBut.setMargin(textMargin);
			JPanel defButPanel = new JPanel();
			defButPanel.setBackground(null);
			defButPanel.add(m_defaultBut);
			defaultStuffPanel.add(defButPanel, BorderLayout.EAST);

			// Add check box for default drop down
			m_defaultPullDownCheck = new NotUndoableJCheckBox(ResourceManager
					.getString("FillInTheBlankDropDownTableEditor.setDefaultListCheckBox.text"));
			m_defaultPullDownCheck.setToolTipText(ResourceManager
					.getString("FillInTheBlankDropDownTableEditor.setDefaultListCheckBox.tooltip"));
			m_defaultPullDownCheck.setSelected(false);
			m_defaultPullDownCheck.addActionListener(new DefaultListCheckListener());
			m_defaultPullDownCheck.setHorizontalTextPosition(SwingConstants.RIGHT);
			// Add this default chooser area
			defaultStuffPanel.add(m_defaultPullDownCheck, BorderLayout.WEST);

			this.addToBottomPanel(defaultStuffPanel);
		}
	}

	/**
	 * NotUndoable JButton
	 *
	 */
	@SuppressWarnings("serial")
	class NotUndoableJButton extends JButton implements NotUndoable {

		NotUndoableJButton(String text) {

			super(text);
		}
	}

	/**
	 * NotUndoable JCheckBox
	 *
	 */
	@SuppressWarnings("serial")
	class NotUndoableJCheckBox extends JCheckBox implements NotUndoable {

		NotUndoableJCheckBox(String text) {

			super(text);

			setBackground(null);
		}
	}
}
