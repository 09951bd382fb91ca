/*
 * Offers either single or multiple correct answers through a CardLayout with a radio card and a
 * check-box card. allowCBSelected sets the "allow multiple" check box, switches to the matching
 * card and carries the current selection across. getSelectedLetters reads from whichever mode that
 * check box currently indicates.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import resources.ResourceManager;

public class CustomChoicesPanel extends JPanel implements QuestionButtonPanel {

	private JPanel m_topPanel = new JPanel();
	private JPanel m_mainPanel = new JPanel(new CardLayout());
	private JCheckBox m_cbAllow = ResourceManager.createCheckBox("Meta.allowMultResp");
	private RadioButtonPanel m_radioPanel;
	private CheckBoxPanel m_cbPanel;

	private boolean m_radioMode = true;

	public CustomChoicesPanel() {
		this(3);
	}
	
	public CustomChoicesPanel(int cnt) {
		       this.setLayout(new BorderLayout());
		       m_topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		       this.add(m_topPanel, BorderLayout.NORTH);
		       m_topPanel.add(m_cbAllow, null);
		       this.add(m_mainPanel, BorderLayout.CENTER);
		      m_radioPanel = new RadioButtonPanel(cnt,true);   
		      m_cbPanel = new CheckBoxPanel(cnt);
 
		       m_cbAllow.setMargin(new Insets(0, 0, 0, 0));

		       // The radio card is added first, so CardLayout shows it initially.
		       m_mainPanel.add(m_radioPanel, "radio");
		       m_mainPanel.add(m_cbPanel, "checkbox");
	}

	public boolean getAllowCheckboxState() {
		return m_cbAllow.isSelected();
	}

	public List getSelectedLetters() {
		// In multiple mode all checked letters are returned; otherwise the one radio letter is
		// wrapped in a single-element list.
		if (getAllowCheckboxState()) {
			return m_cbPanel.getSelectedLetters();
		} else {
			ArrayList letters = new ArrayList();
			letters.add(m_radioPanel.getSelectedLetter());
			return letters;
		}
	}

	public List getVisibleRadioButtons() {
		return m_radioPanel.getVisibleButtons();
	}

	public List getCheckBoxes() {
		return m_cbPanel.getButtonList();
	}
    
    public List getSelectedCheckBoxes() {
    	return m_cbPanel.getSelected();
    }
    
    public void setSelectedCheckBoxes(List l) {
    	m_cbPanel.setSelected(l);
    }

    public void allowCBSelected(boolean allow) {
    	m_cbAllow.setSelected(allow);
        
        // Only this method switches cards; ticking m_cbAllow by hand changes the state that
        // getSelectedLetters reads but not the visible card.
        CardLayout layout = (CardLayout)m_mainPanel.getLayout();
        if (allow) {
        	// The radio choice carries over as the only check: radio index 2 leaves exactly box 2
        	// checked, and with no radio choice (-1) the checks stay as they were.
        	int sel = m_radioPanel.getCurSelectedIndex();
        	if (sel != -1) {
        		m_cbPanel.clear();
		        m_cbPanel.setSelected(sel);
        	}
        	 layout.show(m_mainPanel, "checkbox");
        } else {
        	// Going back to radio uses the first index that getSelected returns: [1, 3] selects
        	// radio 1, and an empty list leaves the radio choice unchanged.
        	Iterator iter = m_cbPanel.getSelected().iterator();
        	Integer val = null;
        	if (iter.hasNext()) {
        		val = (Integer)iter.next();
        	}
        	if (val != null) {
		        m_radioPanel.setSelected(val.intValue());
        	}
		     layout.show(m_mainPanel, "radio");
        }
           
    }
	
	public JCheckBox getAllowMultResponsesCB() {
		return m_cbAllow;      
	}

	public void clearSelection() {
		// Clearing, reading and setting the single index all act on the radio panel only,
		// whichever card is showing.
		m_radioPanel.clearSelection();
	}
	
	public int getInvisibleBtnIdx() {
		return m_radioPanel.getInvisibleBtnIdx();
	}
    
    public int getCurSelectedIndex() {
    	return m_radioPanel.getCurSelectedIndex();
    }
    
    public void setSelected(int idx) {
    	m_radioPanel.setSelected(idx);
    }


}
