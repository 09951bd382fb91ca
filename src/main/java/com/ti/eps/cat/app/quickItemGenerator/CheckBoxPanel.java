/*
 * A labeled row of check boxes for correct responses. All selection queries and changes are
 * delegated to a MultiCheckBoxPanel of cnt boxes.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import resources.ResourceManager;

public class CheckBoxPanel extends JPanel {

	private JLabel label = ResourceManager.createLabel("Meta.correctResponses");

	private MultiCheckBoxPanel panel;
	
	public CheckBoxPanel(int cnt) {
		panel = new MultiCheckBoxPanel(cnt);

		label.setLabelFor(panel);
		// Layout errors are printed rather than thrown, so the panel is still constructed.
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	void jbInit() throws Exception {
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
	    this.setLayout(new GridBagLayout());
	    this.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 6, 0, 0), 0, 0));
	    // Only the box row has nonzero weights and fill BOTH, so it takes all extra space while
	    // the label keeps its preferred size.
	    this.add(panel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 13, 0, 0), 0, 0));
	}
    public void clear() {
    	panel.clearSelection();
    }
	public void setSelected(int idx) {
		// Unlike setSelected(List), this call does not clear existing checks first.
		panel.setSelected(idx);
	}
	
	public List getSelectedLetters() {
		return panel.getSelectedLeters();
	}

	public List getSelected() {
		return panel.getSelectedList();
	}
	
	public void setSelected(List letters) {
    	// Clearing first makes the checked set exactly the given letters.
    	panel.clearSelection();
		panel.setSelected(letters);
	}

	public List getButtonList() {
		return panel.getVisibleButtons();
	}
	
	public boolean isSelected(int idx) {
		return panel.isSelected(idx);
	}
}
