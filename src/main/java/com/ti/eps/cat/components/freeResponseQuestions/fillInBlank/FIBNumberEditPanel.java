/*
 * Builds and runs a Swing editor for a numeric fill-in-the-blank answer, which is either one
 * number with a tolerance or a range given by min, max and a display value, plus a field length
 * and a maximum character count. updatePanel binds the text fields, radios and combos to a
 * FIBNumberAnswer through a JGoodies PresentationModel, and updateCurrentAnswer reads the texts
 * back, parsing leniently and clamping the results. Until updatePanel sets a wrapper,
 * updateCurrentAnswer returns at once. Switching between the two modes is recorded as one undoable
 * edit that snapshots all five text fields. That edit is fired through the inner panel to
 * listeners held in the shared m_listenerList.
 */
package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ConverterFactory;
import com.jgoodies.binding.value.ValueModel;
import com.ti.eps.awt.DoubleNumberValidator;
import com.ti.eps.awt.layout.TableLayout;
import com.ti.eps.awt.undoRedo.ExtendedUndoEvent;
import com.ti.eps.awt.undoRedo.ExtendedUndoListener;
import com.ti.eps.awt.undoRedo.NotUndoable;
import com.ti.eps.awt.undoRedo.UndoableComponent;
import com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.resources.ResourceManager;
import com.ti.eps.content.dataModel.FIBNumberAnswer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

public class FIBNumberEditPanel extends AbstractFIBEditPanel
{
	/**
	 * NumberFormatDocument turns this character into 'E' before inserting text, so the exponent
	 * form reaches the validator and Double.parseDouble.
	 */
	private static final char EXP_CHAR = '\uF000';
	/**
	 * NumberFormatDocument turns this character into an ASCII '-', so negative entries parse.
	 */
	private static final char MINUS_CHAR = '\u00AF';

	private JComboBox m_maxCharComboBox;
	private JComboBox m_fieldLengthComboBox;
	private DefaultComboBoxModel m_maxCharModel;
	private DefaultComboBoxModel m_fieldLengthModel;

	/**
	 * Mode switches made with these radios are recorded as a single edit by
	 * RadioButtonActionListener, which also snapshots the field texts.
	 */
	private MyJRadioButton m_numRadio = new MyJRadioButton();

	private MyJRadioButton m_rangeRadio = new MyJRadioButton();

	private JTextField m_numberField;
	private JTextField m_toleranceField;
	private JTextField m_minValueField;
	private JTextField m_maxValueField;
	private JTextField m_displayValueField;

	/**
	 * Shared with UndoableRadioPanel, which adds, removes and fires listeners through it. Being
	 * transient, it is skipped by serialization.
	 */
	protected transient EventListenerList m_listenerList = new EventListenerList();
    /**
     * Positions match the indexes given to RadioButtonActionListener: 0 selects the number mode
     * and 1 the range mode.
     */
    private JRadioButton m_btnArray[] = { m_numRadio, m_rangeRadio };
    /**
     * Index of the mode now shown. actionPerformed compares against it to ignore clicks on the
     * button already selected.
     */
    private int m_curBtnIndex = 0;
    private UndoableRadioPanel m_valuePanel;
	
	public FIBNumberEditPanel()
	{
		// initialize stuff.
		m_curFibWrap = null;

		JPanel inPanel = new JPanel();
		inPanel.setBackground(null);
		inPanel.setLayout(new BoxLayout(inPanel,BoxLayout.Y_AXIS));

		m_numRadio.setBackground(null);
		m_rangeRadio.setBackground(null);
		// The index passed in must match this button's position in m_btnArray, because undo and
		// redo select the button by that index.
		m_rangeRadio.addActionListener(new RadioButtonActionListener(1));
		m_numRadio.addActionListener(new RadioButtonActionListener(0));

		m_numberField = new JTextField(20);
		// Each field starts with its own filtering document, and bind later replaces it with a new
		// one of the same kind.
		m_numberField.setDocument(new NumberFormatDocument(m_numberField));
		
		m_toleranceField = new JTextField(20);
		m_toleranceField.setDocument(new NumberFormatDocument(m_toleranceField));
		
		m_minValueField = new JTextField(20);
		m_minValueField.setDocument(new NumberFormatDocument(m_minValueField));
			
		m_maxValueField = new JTextField(20);
		m_maxValueField.setDocument(new NumberFormatDocument(m_maxValueField));
			
		m_displayValueField = new JTextField(20);
		m_displayValueField.setDocument(new NumberFormatDocument(m_displayValueField));

		JPanel radioAndComboPanel = new JPanel(new BorderLayout());
		radioAndComboPanel.setBackground(null);

		//Panel for the "Value" label and its radiobutton subgroup.
		JLabel lab = ResourceManager.createLabel("FillInTheBlankQuestion.fibNumberEditPanel.valueLabel");
		radioAndComboPanel.add(lab, BorderLayout.NORTH);

		JPanel radioAreaPanel = new JPanel();
		radioAreaPanel.setBackground(null);
		radioAreaPanel.setLayout(new BoxLayout(radioAreaPanel,BoxLayout.Y_AXIS));
		radioAreaPanel.setBorder(new EmptyBorder(2, 4, 10, 0));

		// Components fill the table in the order they are added, so the order of the add calls
		// below sets the layout.
		m_valuePanel = new UndoableRadioPanel(new TableLayout(8, 5, 5, 4));
		//Panel for the first radiobutton. "Number"
		//------------------------------------
		m_valuePanel.add(m_numRadio);
		JLabel numberLabel = ResourceManager.createLabel("FillInTheBlankQuestion.fibNumberEditPanel.numberLabel");
		m_valuePanel.add(numberLabel);
		m_valuePanel.add(m_numberField);
		numberLabel.setLabelFor(m_numberField);
		
		// Blank labels and filler panels take up cells, so each label and field lands in its
		// intended column.
		m_valuePanel.add(new JLabel());
		
		JLabel toleranceLabel = ResourceManager.createLabel("FillInTheBlankQuestion.fibNumberEditPanel.toleranceLabel");
		m_valuePanel.add(toleranceLabel);
		m_valuePanel.add(m_toleranceField);
		toleranceLabel.setLabelFor(m_toleranceField);
		
		//Filler cells to complete the table row.
		JPanel fill = new JPanel();
		fill.setBackground(null);
		m_valuePanel.add(new JLabel());
		m_valuePanel.add(new JLabel());
		m_valuePanel.add(fill);
		
		m_valuePanel.add(m_rangeRadio);
		JLabel rangeLabel = ResourceManager.createLabel("FillInTheBlankQuestion.fibNumberEditPanel.rangeLabel");
		m_valuePanel.add(rangeLabel);
		m_valuePanel.add(new JLabel());
		m_valuePanel.add(new JLabel());
		
		JLabel minLabel = ResourceManager.createLabel("FillInTheBlankQuestion.fibNumberEditPanel.minLabel");
		m_valuePanel.add(minLabel);
		m_valuePanel.add(m_minValueField);
		minLabel.setLabelFor(m_minValueField);
		
		m_valuePanel.add(new JLabel());
		
		JLabel maxLabel = ResourceManager.createLabel("FillInTheBlankQuestion.fibNumberEditPanel.maxLabel");
		m_valuePanel.add(maxLabel);
		m_valuePanel.add(m_maxValueField);
		maxLabel.setLabelFor(m_maxValueField);
		
		m_valuePanel.add(new JLabel());
		
		JLabel displayValueLabel = ResourceManager.createLabel("FillInTheBlankQuestion.fibNumberEditPanel.displayValueLabel");
		m_valuePanel.add(displayValueLabel);
		m_valuePanel.add(m_displayValueField);
		displayValueLabel.setLabelFor(m_displayValueField);
		
		//Filler cells to complete the table row.
		JPanel fill2 = new JPanel();
		fill2.setBackground(null);
		m_valuePanel.add(new JLabel());
		m_valuePanel.add(new JLabel());
		m_valuePanel.add(fill2);
		//------------------------------------------------
		
		radioAreaPanel.add(m_valuePanel);
		radioAndComboPanel.setBorder(new EmptyBorder(0, 7, 5, 7));
		radioAndComboPanel.add(radioAreaPanel, BorderLayout.CENTER);

		//Grid area for combo boxes.
		JPanel comboBoxPanel = new JPanel();
		comboBoxPanel.setBackground(null);
		comboBoxPanel.setLayout(new GridLayout(2, 3, 0, 4));

		JLabel fieldLengthLabel = ResourceManager.createLabel("FillInTheBlankQuestion.fibNumberEditPanel.fieldLengthLabel");
		comboBoxPanel.add(fieldLengthLabel);
		m_fieldLengthModel = new DefaultComboBoxModel();
		// Choices run from 1 to 30, so a value's combo index is the value minus one.
		for (int i = 1; i <= 30; i++) {
			m_fieldLengthModel.addElement(new Integer(i));
		}
		m_fieldLengthComboBox = new JComboBox(m_fieldLengthModel);
		fieldLengthLabel.setLabelFor(m_fieldLengthComboBox);
		comboBoxPanel.add(m_fieldLengthComboBox);
		comboBoxPanel.add(ResourceManager.createLabel("FillInTheBlankQuestion.fibNumberEditPanel.fieldLengthCharactersLabel.text"));

		JLabel maxCharsLabel = ResourceManager.createLabel("FillInTheBlankQuestion.fibNumberEditPanel.maximumCharactersLabel");
		comboBoxPanel.add(maxCharsLabel);
		m_maxCharModel = new DefaultComboBoxModel();
		// Choices run from 1 to 100, and updatePanel relies on the index being the value minus
		// one.
		for (int i = 1; i <= 100; i++)
		{
			m_maxCharModel.addElement(new Integer(i));
		}
		m_maxCharComboBox = new JComboBox(m_maxCharModel);
		maxCharsLabel.setLabelFor(m_maxCharComboBox);
		comboBoxPanel.add(m_maxCharComboBox);
		comboBoxPanel.add(ResourceManager.createLabel("FillInTheBlankQuestion.fibNumberEditPanel.maximumCharactersCharactersLabel.text"));

		radioAndComboPanel.add(comboBoxPanel, BorderLayout.SOUTH);
		inPanel.add(radioAndComboPanel);

		setLayout(new BorderLayout());
		add(inPanel, BorderLayout.NORTH);
	}

	/**
	 * Updates the current FIB number answer from the panel's fields.
	 * Entries that don't parse are retried with a trailing zero, then
	 * fall back to 0.
	 */
	public void updateCurrentAnswer()
	{
		if (m_curFibWrap == null)
		{
			return;
		}

		// Tracks the longest text that parsed, starting at 1, and is later used to raise maxChars.
		// For example, min "-12.5" and max "3" give 5, so a maxChars of 3 becomes 5.
		int numLen = 1;
		FIBNumberAnswer curNumAns = (FIBNumberAnswer)m_curFibWrap.getFIBAnswer();

		if (m_rangeRadio.isSelected()) // range is true
		{
			curNumAns.setIsRange(true);
			// Try to convert; on failure retry with a trailing zero, then use 0.
			try
			{
                
                curNumAns.setRangeMin(Double.parseDouble(m_minValueField.getText()));
                numLen = (m_minValueField.getText().length() > numLen) ? m_minValueField.getText().length() : numLen;
			}
			catch (NumberFormatException ex)
			{
				try
				{
					// Appending "0" rescues partial input: "2E" becomes "2E0" (2.0), "-" becomes
					// "-0", and an empty field becomes "0" (0.0, counting length 0). The length
					// counted is still the text without the added zero.
					curNumAns.setRangeMin(Double.parseDouble(m_minValueField.getText() + "0"));
					numLen = (m_minValueField.getText().length() > numLen) ? m_minValueField.getText().length() : numLen;
				}
				catch (NumberFormatException nfe)
				{
					// The fallback does not touch numLen.
					curNumAns.setRangeMin(0.0);
				}
			}

			try
			{
				curNumAns.setRangeMax(Double.parseDouble(m_maxValueField.getText()));
				numLen = (m_maxValueField.getText().length() > numLen) ? m_maxValueField.getText().length() : numLen;
			}
			catch (NumberFormatException ex)
			{
				try
				{
					curNumAns.setRangeMax(Double.parseDouble(m_maxValueField.getText() + "0"));
					numLen = (m_maxValueField.getText().length() > numLen) ? m_maxValueField.getText().length() : numLen;
				}
				catch (NumberFormatException nfe)
				{
					curNumAns.setRangeMax(0);
				}
			}
						
			//Make Sure the minimum is less than or equal to the maximum value
			if(curNumAns.getRangeMin() > curNumAns.getRangeMax())
			{
				//If our min is greater than our max, change our max to equal our min
				curNumAns.setRangeMax(curNumAns.getRangeMin());
			}
			
			//Get the display value
			double numVal;
			
			try
			{
				numVal = Double.parseDouble(m_displayValueField.getText());
				numLen = (m_displayValueField.getText().length() > numLen) ? m_displayValueField.getText().length() : numLen;
			}
			catch (NumberFormatException ex)
			{
				try
				{
					numVal = Double.parseDouble(m_displayValueField.getText() + "0");
					numLen = (m_displayValueField.getText().length() > numLen) ? m_displayValueField.getText().length() : numLen;
				}
				catch (NumberFormatException nfe)
				{
					numVal =  0;
				}
			}
			
			//If the display value doesn't fall within the min and max fix it.
			if(numVal > curNumAns.getRangeMax())
			{
				curNumAns.setNumber(curNumAns.getRangeMax());
			}
			else if(numVal < curNumAns.getRangeMin())
			{
				curNumAns.setNumber(curNumAns.getRangeMin());
			}
			else
			{
				curNumAns.setNumber(numVal);
			}
		}
		else  //range false
		{
			// In this mode the range fields are not read, so the stored min and max keep their
			// earlier values.
			curNumAns.setIsRange(false);
           
			try
			{
				curNumAns.setNumber(Double.parseDouble(m_numberField.getText()));
				numLen = (m_numberField.getText().length() > numLen) ? m_numberField.getText().length() : numLen;
			}
			catch (NumberFormatException ex)
			{
				try
				{
					curNumAns.setNumber(Double.parseDouble(m_numberField.getText() + "0"));
					numLen = (m_numberField.getText().length() > numLen) ? m_numberField.getText().length() : numLen;
				}
				catch (NumberFormatException nfe)
				{
					curNumAns.setNumber(0.0);
				}
			}

			try
			{
				// The tolerance text length does not count toward numLen, so it never raises
				// maxChars.
				curNumAns.setTolerance(Double.parseDouble(m_toleranceField.getText()));
			}
			catch (NumberFormatException ex)
			{
				try	{
					curNumAns.setTolerance(Double.parseDouble(m_toleranceField.getText() + "0"));
				}
				catch (NumberFormatException nfe) {
					curNumAns.setTolerance(0);
				}
			}
		}
		
		// Any exception in this block only prints a message, and the answer keeps whatever was set
		// before the failing step.
		try
		{
			//Set the max Chars
			curNumAns.setMaxChars((Integer)m_maxCharComboBox.getSelectedItem());
			
			// maxChars must be at least as long as the longest value text entered.
			if(curNumAns.getMaxChars() < numLen)
			{
				curNumAns.setMaxChars(numLen);
			}
		       
			//Set the Field Length
			curNumAns.setFieldLength((Integer)m_fieldLengthComboBox.getSelectedItem());    

			// Field length is capped at maxChars: a field length of 30 with maxChars 10 stores 10.
			if(curNumAns.getFieldLength() > curNumAns.getMaxChars())
			{
				curNumAns.setFieldLength(curNumAns.getMaxChars());
			}
		}
		catch(Exception e)
		{
		    System.err.println("FIB Number Exception");
		}
		
	}

	// Bind the panel to the given answer wrapper, converting it to a
	// number answer if needed.
	public void updatePanel(FillInBlankAnswerWrapper fibWrapper)
	{
		// A null wrapper blanks the text fields and detaches the panel, while radios and combos
		// keep their last state.
		if (fibWrapper == null)
		{
			// set everything to null.
			m_curFibWrap = null;
			m_minValueField.setText("");
			m_maxValueField.setText("");
			m_displayValueField.setText("");
			m_numberField.setText("");
			m_toleranceField.setText("");
		}
		else
		{
			m_curFibWrap = fibWrapper;
			boolean didConversion = false;

			// The wrapper is converted to a number answer before it is cast, and the conversion is
			// remembered for the maxChars check below.
			if (fibWrapper.isFIBNumberAnswer() == false)
			{
				m_curFibWrap.makeFIBNumber();
				didConversion = true;
			}

			FIBNumberAnswer curNumAns = (FIBNumberAnswer)m_curFibWrap.getFIBAnswer();

			// alright, let's set up the pres model of this current answer.
			PresentationModel model = new PresentationModel(curNumAns);
			ValueModel rangeProp = model.getModel("isRange");			
			// Both radios share one isRange model: the range radio shows selected when it is TRUE,
			// and the number radio when it is FALSE.
			Bindings.bind(m_rangeRadio, rangeProp, Boolean.TRUE);
			Bindings.bind(m_numRadio, rangeProp, Boolean.FALSE);
			// Field enabling and m_curBtnIndex must follow the loaded answer, or the next radio
			// click would be compared against a stale mode.
			updateStates(curNumAns.getIsRange());
			m_curBtnIndex = curNumAns.getIsRange() ? 1 : 0;
			bind(m_minValueField,model.getModel("rangeMin"));
			bind(m_maxValueField,model.getModel("rangeMax"));
			// The display field and the number field are bound to the same "number" property, so a
			// value typed in one mode carries over to the other.
			bind(m_displayValueField,model.getModel("number"));
			bind(m_numberField,model.getModel("number"));
			bind(m_toleranceField,model.getModel("tolerance"));
			// Zero is not among the choices 1..30, so it is set to the first element, 1, before
			// binding, giving the combo a matching selection.
			if (curNumAns.getFieldLength() == 0) curNumAns.setFieldLength((Integer)m_fieldLengthModel.getElementAt(0));
			Bindings.bind(m_fieldLengthComboBox, new SelectionInList(m_fieldLengthModel, model.getModel("fieldLength")));
			if (curNumAns.getMaxChars() == 0) curNumAns.setMaxChars((Integer)m_maxCharModel.getElementAt(0));
			Bindings.bind(m_maxCharComboBox, new SelectionInList(m_maxCharModel, model.getModel("maxChars")));


            //Make sure the max characters covers the number of characters
            //of a converted answer.
            if (didConversion)
            {
                // A converted answer can carry a number longer than the selected maxChars. For
                // example, "123.456" (7 chars) with index 2 (value 3) moves the selection to index
                // 6 (value 7).
                int len = m_numberField.getText().length();

                if (len > m_maxCharComboBox.getSelectedIndex() + 1)
                {
                    m_maxCharComboBox.setSelectedIndex(len-1);
                }
            }

        }
	}

	/**
	 * Helper method to create a binding for a specific textfield.
	 *
	 * @param fld the JTextField to bind.
	 * @param prop the ValueModel to bind to.
	 */
	protected static void bind(JTextField fld, ValueModel prop)
	{
		// Grouping is off, so 1234.5 shows as "1234.5" rather than "1,234.5" and stays readable by
		// Double.parseDouble in updateCurrentAnswer.
		NumberFormat fmt = new DecimalFormat();
		fmt.setGroupingUsed(false);
		// A new filtering document replaces the field's old one before binding. The false argument
		// commits on each edit instead of only when focus is lost.
		fld.setDocument(new NumberFormatDocument(fld));
		Bindings.bind(fld, ConverterFactory.createStringConverter(prop, fmt), false);
	}

	/**
	 * Set the focus to the first window component.
	 */
    public void setFocus()
	{
		m_numberField.grabFocus();
    }

	/**
	 * Only insertString is overridden, so both special characters are mapped before the validator
	 * sees typed or pasted text.
	 */
	static class NumberFormatDocument extends DoubleNumberValidator {

		public NumberFormatDocument(JTextComponent textComponent) {
			super(textComponent);
		}

		@Override
		public void insertString(int offs, String str, AttributeSet attrs) throws BadLocationException {
			str = str.replace(EXP_CHAR, 'E');
			str = str.replace(MINUS_CHAR, '-');
			super.insertString(offs, str, attrs);
		}
	}

    // class which listen to the clicking of the radio buttons
    class RadioButtonActionListener implements ActionListener
    {
        /**
         * Button index this listener handles, matching m_btnArray.
         */
        int m_index;
        /**
         * Snapshots of all five field texts before and after a switch. The edit copies them into
         * its own fields because the next click overwrites these.
         */
        String oNumber;
        String oTolerance;
        String oMinValue;
        String oMaxValue;
        String oDisplayValue;
        String nNumber;
        String nTolerance;
        String nMinValue;
        String nMaxValue;
        String nDisplayValue;

        public RadioButtonActionListener(int index)
        {
            m_index = index;
        }

        public void actionPerformed(ActionEvent e)
        {
            // A click on the button already selected makes no edit and changes no text.
            if (m_curBtnIndex == m_index) return; // we're already on this index!

            UndoableEdit edit = null;
            try
            {
                // The ignore state is on while texts are copied, so listeners can skip the field
                // edits this switch causes. The finally block always turns it off, even if the
                // copying fails.
                m_valuePanel.fireIgnoreStateChanged(true);
                oNumber = m_numberField.getText();
                oTolerance = m_toleranceField.getText();
                oMinValue = m_minValueField.getText();
                oMaxValue = m_maxValueField.getText();
                oDisplayValue = m_displayValueField.getText();

                // Switching to number mode carries a non-empty display value into the number
                // field.
                if (m_index == 0)
                {
                    if (!m_displayValueField.getText().equals(""))
                    {
                        m_numberField.setText(m_displayValueField.getText());
                    }
                }
                else
                {
                    // Switching to range mode copies a non-empty number into min, max and display.
                    // For example, "4" gives a range of 4..4 showing 4.
                    String val = m_numberField.getText();
                    if (!val.equals(""))
                    {
                        m_minValueField.setText(val);
                        m_maxValueField.setText(val);
                        m_displayValueField.setText(val);
                    }
                }

                nNumber = m_numberField.getText();
                nTolerance = m_toleranceField.getText();
                nMinValue = m_minValueField.getText();
                nMaxValue = m_maxValueField.getText();
                nDisplayValue = m_displayValueField.getText();

                edit = new AbstractUndoableEdit()
                {
                    int nIndex = m_index;
                    // The old index is the other button, which holds because there are exactly two
                    // modes.
                    int oIndex = (m_index == 0) ? 1 : 0;
                    String oNum = oNumber;
                    String oTol = oTolerance;
                    String oMin = oMinValue;
                    String oMax = oMaxValue;
                    String oDisp = oDisplayValue;
                    String nNum = nNumber;
                    String nTol = nTolerance;
                    String nMin = nMinValue;
                    String nMax = nMaxValue;
                    String nDisp = nDisplayValue;
                    public void undo()
                    {
                        super.undo();
                        updateRadioButton(oIndex,oNum,oTol,oMin,oMax,oDisp);
                    }

                    public void redo()
                    {
                        super.redo();
                        updateRadioButton(nIndex,nNum,nTol,nMin,nMax,nDisp);
                    }
                };

                // The click has already selected the radio, so only the field enabling and
                // m_curBtnIndex are updated here.
                updateRadioButton(m_index);
            }
            finally
            {
                m_valuePanel.fireIgnoreStateChanged(false);
                if (edit != null)
                {
                    // The edit is fired only after the ignore state is turned off, so listeners
                    // record the switch as one edit.
                    m_valuePanel.fireUndoableEditUpdate(new UndoableEditEvent(FIBNumberEditPanel.this,edit));
                }
            }
        }
    }

    /**
     * Used by undo and redo: it reselects the button for idx, restores all five texts from a
     * snapshot, and then updates enabling and the current index.
     */
    private void updateRadioButton(int idx, String num, String tol, String min, String max, String disp)
    {
        m_btnArray[idx].setSelected(true);
        m_numberField.setText(num);
        m_toleranceField.setText(tol);
        m_minValueField.setText(min);
        m_maxValueField.setText(max);
        m_displayValueField.setText(disp);

        updateRadioButton(idx);
  	}

	private void updateRadioButton(int idx)
	{
        // Any index other than 0 counts as range mode.
        updateStates(idx != 0);

        m_curBtnIndex = idx;
   	}

	/**
	 * When true, the range fields are enabled and editable and the number and tolerance fields are
	 * not. False does the reverse.
	 */
	private void updateStates(boolean enabled)
	{
        m_minValueField.setEnabled(enabled);
        m_maxValueField.setEnabled(enabled);
        m_displayValueField.setEnabled(enabled);

        m_minValueField.setEditable(enabled);
        m_maxValueField.setEditable(enabled);
        m_displayValueField.setEditable(enabled);

        m_numberField.setEnabled(!enabled);
        m_toleranceField.setEnabled(!enabled);

		m_numberField.setEditable(!enabled);
		m_toleranceField.setEditable(!enabled);
	}

    private class MyJRadioButton extends JRadioButton implements NotUndoable
    {
    }

    private class UndoableRadioPanel extends JPanel implements UndoableComponent
    {
        public UndoableRadioPanel()
        {
            super();
            this.setBackground(null);
        }

        public UndoableRadioPanel(LayoutManager layout)
        {
            super(layout);
            this.setBackground(null);
        }

        /**
         * Listeners go into the outer panel's m_listenerList, which both fire methods read.
         */
        public void addUndoableEditListener(UndoableEditListener uel)
        {
            m_listenerList.add(UndoableEditListener.class,uel);
        }
        public void removeUndoableEditListener(UndoableEditListener uel)
        {
            m_listenerList.remove(UndoableEditListener.class,uel);
        }

        public void fireUndoableEditUpdate(UndoableEditEvent e)
        {
            Object[] listeners = m_listenerList.getListenerList();
            // EventListenerList stores class and listener pairs, so the loop steps by two from the
            // end and calls the most recently added listener first.
            for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
                if (listeners[i] == UndoableEditListener.class) {
                    ((UndoableEditListener)listeners[i+1]).undoableEditHappened(e);
                }
            }
        }

        public void fireIgnoreStateChanged(boolean ignoreState)
        {
            ExtendedUndoEvent exUndo = new ExtendedUndoEvent(FIBNumberEditPanel.this,ignoreState);
            Object[] listeners = m_listenerList.getListenerList();
            for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
                // The listener's type is checked rather than its registration class, so an
                // ExtendedUndoListener added as an UndoableEditListener gets ignore-state notices
                // too.
                if (listeners[i+1] instanceof ExtendedUndoListener) {
                    ((ExtendedUndoListener)listeners[i+1]).ignoreStateChanged(exUndo);
                }
            }
        }
    }
}
