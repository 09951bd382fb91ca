/*
 * Labelled panel of answer buttons for marking correct responses. The constructor picks the inner
 * panel: a MultiRadioButtonPanel with cnt buttons, or a TrueFalseButtonPanel. The
 * QuestionButtonPanel methods and the other queries all pass straight through to that inner panel.
 * The label sits in grid column 0 at its natural size, and the inner panel fills column 1 and
 * takes all extra space.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import resources.ResourceManager;

public class RadioButtonPanel extends JPanel implements QuestionButtonPanel {
    // PROPERTIES
    	JLabel label = ResourceManager.createLabel("Meta.correctResponses");
        MultiRadioButtonPanel panel;

    // CONSTRUCTORS
        public RadioButtonPanel(int cnt, boolean mcFlag) {
            // When mcFlag is false cnt is not used, and the true/false panel is built instead.
            if (mcFlag){
                this.panel = new MultiRadioButtonPanel(cnt);
            }
            else{
                // This can be stored in the MultiRadioButtonPanel field, so TrueFalseButtonPanel
                // must be one of its subclasses.
                this.panel = new TrueFalseButtonPanel();
            }
            panel.setLayout(new FlowLayout(FlowLayout.LEFT));

            setLayout(new GridBagLayout());

            add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 6, 0, 0), 0, 0));
            add(panel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 13, 0, 0), 0, 0));

            // Ties the label to the panel, so the label's mnemonic and accessibility information
            // refer to the buttons.
            label.setLabelFor(panel);
        }

        public static void main(String[] args) {
            JFrame f = new JFrame();

            JPanel panel = new JPanel(new BorderLayout());
            // With mcFlag false the count of 5 is ignored, so the demo shows the true/false
            // buttons.
            RadioButtonPanel rbp = new RadioButtonPanel(5, false);
            panel.add(rbp, BorderLayout.CENTER);
            f.getContentPane().add(panel);
            f.pack();
            try {
                UIManager.setLookAndFeel(new WindowsLookAndFeel());
                SwingUtilities.updateComponentTreeUI(f);
            } catch (Exception e) {}
            f.show();
        }
        public List getVisibleButtons() {
            return panel.getVisibleButtons();
        }
        public void clearSelection() {
            panel.clearSelection();
        }
        public int getInvisibleBtnIdx() {
            return panel.getInvisibleBtnIdx();
        }
        public void setSelected(int idx){
            panel.setSelected(idx);
        }
        public String getSelectedLetter() {
            return panel.getSelectedLetter();
        }
        public int getCurSelectedIndex() {
            return panel.getCurSelectedIndex();
        }
        public boolean isSelected(int idx) {
            return panel.isSelected(idx);
        }

}
