/*
 * A question-button panel that pairs an "Allow Multiple Responses" check box with the combo of a
 * NumberOfQuestionsPanel. The question count is stored as the combo's selected index, so index 0
 * means one question. Selection, reset and the current-index query all operate on that combo.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class CustomChoicesNOQPanel extends JPanel implements QuestionButtonPanel {

	private JPanel m_topPanel = new JPanel();
	private JPanel m_mainPanel = new JPanel();
	private JCheckBox m_cbAllow = new JCheckBox("Allow Multiple Responses");
	/**
	 * Built in jbInit, so it exists only if layout setup got that far.
	 */
	private NumberOfQuestionsPanel m_noqPanel ;
	private int m_index;
	
	public CustomChoicesNOQPanel() {
		this(1);
	}
	
	public CustomChoicesNOQPanel(int cnt) {
		m_index = cnt;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		this.setLayout(new BorderLayout());
		m_topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		this.add(m_topPanel, BorderLayout.NORTH);
		m_topPanel.add(m_cbAllow, null);
		this.add(m_mainPanel, BorderLayout.CENTER);
		m_cbAllow.setMargin(new Insets(0, 0, 0, 0));
		m_noqPanel  = new NumberOfQuestionsPanel();
		m_mainPanel.add(m_noqPanel);

	}

	public boolean getAllowCheckboxState() {
		return m_cbAllow.isSelected();
	}

	public int getNumberOfQuestions() {
		// The index is zero-based: index 2 gives 3 questions, and no selection (-1) gives 0.
		return m_noqPanel.getComboBox().getSelectedIndex()+1;
	}
	
	public JComboBox getComboBox() {
		return m_noqPanel.getComboBox();
	}
    
    public void reset() {
    	// Resets to index 0, which is one question.
    	setSelected(0);
    }

	public void allowCBSelected(boolean allow) {
		m_cbAllow.setSelected(allow);
	}

	public JCheckBox getAllowMultResponsesCB() {
		return m_cbAllow;
	}

	public void clearSelection() {
	}
	
	public int getInvisibleBtnIdx() {
		return 0;
	}
    
    public int getCurSelectedIndex() {
    	return m_noqPanel.getComboBox().getSelectedIndex();
    }
    
    public void setSelected(int idx) {
    	m_noqPanel.getComboBox().setSelectedIndex(idx);
    }

}
