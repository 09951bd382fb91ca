/*
 * Builds a Swing panel for editing a fill-in-the-blank text answer: a sortable answer list with a
 * case-sensitivity checkbox below it, plus combo boxes for field length (1 to 30) and maximum
 * characters (1 to 100). updatePanel binds the list, its selected row, both combo boxes and the
 * checkbox to the wrapper's FIBTextAnswer through a PresentationModel. updateCurrentAnswer then
 * writes the non-empty rows and the clamped sizes back. The inherited m_curFibWrap links the two
 * calls, and a null wrapper turns updateCurrentAnswer into a no-op.
 */
package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.list.SelectionInList;
import com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.resources.ResourceManager;
import com.ti.eps.cat.util.awt.answerList.AnswerTableEditor;
import com.ti.eps.cat.util.awt.answerList.AnswerTableModel;
import com.ti.eps.cat.util.awt.answerList.SortableAnswerTableEditor;
import com.ti.eps.cat.util.awt.answerList.TextAnswer;
import com.ti.eps.cat.util.binding.AnswerListConverters;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.binding.BindingHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class FIBTextEditPanel extends AbstractFIBEditPanel {

	//Fields
	public static int MAX_TEXT_ANSWERS = 30;
	/**
	 * Sets the last entry of the field-length combo box, and updateCurrentAnswer caps the chosen
	 * length at this value.
	 */
	public static int MAX_FIELD_LENGTH = 30;
	/**
	 * Used three ways: the last entry of the max-characters combo box, the per-answer character
	 * limit of the list editor, and the cap on the longest answer length in updateCurrentAnswer.
	 */
	public static int MAX_TEXT_CHARACTERS = 100;
	private AnswerTableEditor m_ansListEd;
	private JCheckBox m_caseSensitivity;
	private JComboBox m_fieldLengthComboBox;
	private JComboBox m_maxCharComboBox;
	private DefaultComboBoxModel m_fieldLengthModel;
	private DefaultComboBoxModel m_maxCharModel;

	/**
	 * Constructor
	 */
	public FIBTextEditPanel() {
		// Starts with no wrapper, so updateCurrentAnswer returns at once until updatePanel
		// supplies one.
		m_curFibWrap = null;
		
		JPanel inPanel = new JPanel(new BorderLayout());
		// A null background lets the parent's background show through; the nested panels below do
		// the same.
		inPanel.setBackground(null);
		
		m_caseSensitivity = ResourceManager.createCheckBox("FillInTheBlankQuestion.fibTextEditPanel.caseSensitiveCheckbox");
		m_caseSensitivity.setHorizontalTextPosition(SwingConstants.RIGHT);
		m_caseSensitivity.setBackground(null);
		
		m_ansListEd = new FIBTextAnswerTableEditor();
		m_ansListEd.addToBottomPanel(m_caseSensitivity);
		m_ansListEd.setMaximumElements(MAX_TEXT_ANSWERS);
		m_ansListEd.setMaxCharacters(MAX_TEXT_CHARACTERS);
		m_ansListEd.getAnswerTableModel().clear();
		
		inPanel.add(m_ansListEd, BorderLayout.CENTER);

		JPanel comboBoxPanel = new JPanel();
		comboBoxPanel.setBackground(null);
		comboBoxPanel.setBorder(new EmptyBorder(10, 7, 0, 7));
		// Two rows of three cells, one row per setting: a label, its combo box and a trailing
		// units label, filled in the order they are added.
		comboBoxPanel.setLayout(new GridLayout(2,3,0,4));
		
		JLabel fieldLengthLabel = ResourceManager.createLabel("FillInTheBlankQuestion.fibTextEditPanel.fieldLengthLabel");
		comboBoxPanel.add(fieldLengthLabel);

		m_fieldLengthModel = new DefaultComboBoxModel();
		// Index 0 holds 1, which updatePanel uses as the fallback when the stored field length is
		// 0.
		for (int i = 1; i <= MAX_FIELD_LENGTH; i++)
			m_fieldLengthModel.addElement(new Integer(i));
		m_fieldLengthComboBox = new JComboBox(m_fieldLengthModel);
		fieldLengthLabel.setLabelFor(m_fieldLengthComboBox);
		comboBoxPanel.add(m_fieldLengthComboBox);

		JLabel fieldLengthCharactersLabel = ResourceManager.createLabel("FillInTheBlankQuestion.fibTextEditPanel.fieldLengthCharactersLabel.text");

		comboBoxPanel.add(fieldLengthCharactersLabel);
		
		
		JLabel maxCharacterLabel = ResourceManager.createLabel("FillInTheBlankQuestion.fibTextEditPanel.maximumCharactersLabel");
		comboBoxPanel.add(maxCharacterLabel);

		m_maxCharModel = new DefaultComboBoxModel();
		for (int i = 1; i <= MAX_TEXT_CHARACTERS; i++)
			m_maxCharModel.addElement(new Integer(i));
		m_maxCharComboBox = new JComboBox(m_maxCharModel);
		maxCharacterLabel.setLabelFor(m_maxCharComboBox);
		comboBoxPanel.add(m_maxCharComboBox);

		JLabel maximumCharactersCharactersLabel= ResourceManager.createLabel("FillInTheBlankQuestion.fibTextEditPanel.maximumCharactersCharactersLabel.text");
		
		comboBoxPanel.add(maximumCharactersCharactersLabel);
		
		inPanel.add(comboBoxPanel, BorderLayout.SOUTH);
		
		setLayout(new BorderLayout());
		add(inPanel, BorderLayout.CENTER);
	}

	/** Returns the table imbedded in the panel */
	public AnswerTableEditor getAnsTableEditor() { return m_ansListEd; }

	/** Updates the current FILL-IN-THE-BLANK-TEXT-ANSWER to reflect changes made in this panel. */
	public void updateCurrentAnswer() {

		// Do nothing if no edit choice
		if (m_curFibWrap == null)
			return;

		// Commits any cell still being edited, so the text typed into it is included in the rows
		// read below.
		m_ansListEd.stopEditing();

		
		AnswerTableModel tabModel = m_ansListEd.getAnswerTableModel();

		Vector tmpTextAnsList = new Vector();
		int longestAnsSize = 0;
		String tmpStr;
		for (int i = 0; i < tabModel.getRowCount(); i++) {
			//only put it in if it's not empty
			if ((tmpStr = tabModel.getText(i)).length() != 0) {
				if (tmpStr.length() > longestAnsSize)
					longestAnsSize = tmpStr.length();
				tmpTextAnsList.add(new String(tmpStr));
			}
		}

		// Example: a longest answer of 140 characters becomes 100 here, and that value then serves
		// as the lower bound for maxChars.
		if (longestAnsSize > MAX_TEXT_CHARACTERS)
			longestAnsSize = MAX_TEXT_CHARACTERS;
		FIBTextAnswer curTextAns = (FIBTextAnswer) m_curFibWrap.getFIBAnswer();
		curTextAns.setTextAnswers(tmpTextAnsList);

		int fieldLength = ((Integer) m_fieldLengthComboBox.getSelectedItem()).intValue();
		if (fieldLength > MAX_FIELD_LENGTH)
			fieldLength = MAX_FIELD_LENGTH;
		curTextAns.setFieldLength(fieldLength);

		//makes sure that the maxChars is not too small
		int maxChar = ((Integer) m_maxCharComboBox.getSelectedItem()).intValue();
		// The stored maxChars is never below the longest answer. For example, a chosen value of 5
		// with a 12-character answer stores 12. If the field length is then 20, the check below
		// lowers it to 12.
		if (maxChar > longestAnsSize)
			curTextAns.setMaxChars(maxChar);
		else
			curTextAns.setMaxChars(longestAnsSize);

		//In case the field length is set to high
		if (curTextAns.getFieldLength() > curTextAns.getMaxChars())
			curTextAns.setFieldLength(curTextAns.getMaxChars());
		// Saves the selected row in the wrapper, so updatePanel can restore it the next time this
		// answer is shown.
		m_curFibWrap.setCurSelItem(m_ansListEd.getSelectedIndex());
		curTextAns.setCaseSensitive(m_caseSensitivity.isSelected());
		
	}

	/** Updates this panel to display the selected FILL-IN-THE-BLANK-TEXT ANSWER  */
	public void updatePanel(FillInBlankAnswerWrapper fibWrapper) {

		// Do nothing if no edit choice
		if (fibWrapper == null) {
			// Drops the wrapper and unbinds the table before clearing it, so that clearing the
			// rows does not write an empty list into the previous answer.
			m_curFibWrap = null; 
			AnswerTableModel tabModel = m_ansListEd.getAnswerTableModel();
			tabModel.bind(null);
			tabModel.clear();
			return;
		}

		m_curFibWrap = fibWrapper;
		m_curFibWrap.makeFIBText();
		FIBTextAnswer curTextAns = (FIBTextAnswer) m_curFibWrap.getFIBAnswer();
		PresentationModel model = new PresentationModel(curTextAns);
		// The converter connects the answer's "textAnswers" property, a list of strings, to the
		// table's rows of TextAnswer objects.
		m_ansListEd.getAnswerTableModel().bind(new AnswerListConverters.StringToTextAnswerConverter(model.getModel("textAnswers")));
		//keep the selected index within the table rows before connecting it to the table
		if (m_curFibWrap.getCurSelItem() >= m_ansListEd.getAnswerTableModel().getRowCount())
			m_curFibWrap.setCurSelItem(0);
		// The reset just above keeps the index valid before it drives the table. For example, a
		// saved index of 4 with only 3 rows becomes 0.
		BindingHelper.connect(m_curFibWrap, "curSelItem", m_ansListEd, "selectedIndex");
		
		// Both combo lists start at 1, so a stored 0 would match no entry. It is replaced with the
		// first entry before binding.
		if (curTextAns.getFieldLength() == 0) {
			//FieldLength can't be set to 0
			curTextAns.setFieldLength(((Integer) m_fieldLengthModel.getElementAt(0)).intValue());
		}
		// From here on, the combo box selection and the answer's fieldLength property follow each
		// other.
		Bindings.bind(m_fieldLengthComboBox, new SelectionInList(m_fieldLengthModel, model.getModel("fieldLength")));

		if (curTextAns.getMaxChars() == 0) {
			//maxchars can't be set to 0
			curTextAns.setMaxChars(((Integer) m_maxCharModel.getElementAt(0)).intValue());
		}
		Bindings.bind(m_maxCharComboBox, new SelectionInList(m_maxCharModel, model.getModel("maxChars")));
		Bindings.bind(m_caseSensitivity, model.getModel("caseSensitive"));
	}

	/** Sets focus to this panel */
	public void setFocus() { m_ansListEd.grabFocus(); }


	/**
	 * Gets the length of the longest String in the column(amoungs all rows)
	 * 
	 * @return The integer representing the length of the longest string.
	 */
	public int getAnswerTextLength() {

		// Unlike updateCurrentAnswer, this counts empty rows and applies no cap; an empty table
		// returns 0.
		int length = 0;

		AnswerTableModel ansTabMod = m_ansListEd.getAnswerTableModel();
		int curAnsLen;
		for (int i = 0; i < ansTabMod.getRowCount(); i++) {
			// The cast expects every row of the table model to hold a TextAnswer.
			curAnsLen = ((TextAnswer) ansTabMod.getAnswerAt(i)).getText().length();
			if (curAnsLen > length)
				length = curAnsLen;
		}

		return length;
	}

	/** 
	 * Custom implemenation of SortableAnswerTableEditor to set the size and list label mnemonic of the answer list. 
	 */
	class FIBTextAnswerTableEditor extends SortableAnswerTableEditor {

		public FIBTextAnswerTableEditor() {

			super(true, false);
			// Gives the answer list a 300 by 200 pixel preferred viewport.
			m_ansTable.setPreferredScrollableViewportSize(new Dimension(300, 200));
			MnemonicInfo listMnemonicInfo = ResourceManager.getMnemonicInfo("FillInTheBlankQuestion.fibTextEditPanel.listLabel.mnemonic");
			// The list label gets a mnemonic only when the resource defines one, and a displayed
			// index only when that is also set.
			if (listMnemonicInfo.isSetMnemonic()) {
				m_listLabel. setDisplayedMnemonic(listMnemonicInfo.getMnemonic().intValue());
				if (listMnemonicInfo.isSetDisplayedMnemonicIndex()) {
					m_listLabel.setDisplayedMnemonicIndex(listMnemonicInfo.getSetDisplayedMnemonicIndex());
				}
			}
		}
	}
	
}
