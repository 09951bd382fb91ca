/*
 * Shows a dialog that asks for a document title and offers a "don't show again" checkbox; the
 * caller reads the public fields mTitle and mDontShow after the dialog closes. The constructor
 * builds the form in jbInit and then packs it. The listeners write into those fields: OK copies a
 * non-empty title and disposes, Cancel only disposes, and the checkbox listener mirrors each
 * toggle. For the "guest" profile the checkbox is disabled.
 */
package com.ti.eps.cat.app.applicationState;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import resources.ResourceManager;

public class AutoTitleDialog extends JDialog {
    
    public static String defTitle = "Untitled";
    /**
     * Starts empty and only OK with non-empty text replaces it, so Cancel or an empty field leaves
     * "" (or an earlier value) for the caller.
     */
    public String mTitle = "";
    /**
     * Follows the checkbox as it toggles, so Cancel does not undo a change made before cancelling.
     */
    public boolean mDontShow = false;
    private JButton mOKButton;
    private JButton mCancelButton;
    private JPanel mButtonPanel; //component that holds OK and cancel buttons    
    private JCheckBox mCBDontShow;
    private JTextField mTextTitle;
    
    public AutoTitleDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        // If jbInit throws, the trace is printed, pack is skipped and the dialog is still
        // returned.
        try {
            jbInit();
            pack();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public AutoTitleDialog(JFrame parent) {
        // The empty title is replaced by the resource title that jbInit sets.
        this(parent, "", true);
    }
    
    private void jbInit() throws Exception {
        // One fill column between 3dlu margins. Rows 1 and 2 hold the messages, row 4 the text
        // field, row 6 the checkbox and row 8 the buttons, with 5dlu gap rows at 3, 5 and 7; the
        // cc.xy row numbers below must match.
        FormLayout layout = new FormLayout("3dlu,fill:pref,3dlu",
                                            "pref, "
                                            + "pref,"
                                            + "5dlu, "
                                            + "pref,"
                                            + "5dlu, "
                                            + "pref,"
                                            + "5dlu, "
                                            + "pref");
        // Button bar: OK right-aligned in column 1, a 2dlu gap, then Cancel left-aligned in column
        // 3.
        FormLayout blayout = new FormLayout("right:pref,"+"2dlu," + "left:pref", "pref");
        JPanel panel = new JPanel(layout);
        panel.setBorder(Borders.DIALOG_BORDER);
        CellConstraints cc = new CellConstraints();
        
        
        mOKButton = ResourceManager.createButton("AutoTitleDialog.ok_button");
        mCancelButton = ResourceManager.createButton("AutoTitleDialog.cancel_button");
        mCBDontShow = ResourceManager.createCheckBox("AutoTitleDialog.dontShowCheckBox");
        // jbInit runs from the constructor, so mDontShow is still false here and the box always
        // starts unchecked.
        mCBDontShow.setSelected(mDontShow);
        getRootPane().setDefaultButton(mOKButton);
        
        String profileName = ProfileManager.getInstance().getProfileName();
        
        // For guest the box cannot be toggled, so mDontShow stays false.
        if (profileName.equals("guest")) {
            mCBDontShow.setEnabled(false);
            mCBDontShow.setToolTipText(ResourceManager.getString("Dialog.dontShowAgain.Off.tooltip"));
        }
        
        mTextTitle = new JTextField(20);
        mOKButton.addActionListener(new OKActionListener());
        mCancelButton.addActionListener(new CancelActionListener());
        mCBDontShow.addItemListener(new DontShowItemListener());
        
        JLabel msg1 = ResourceManager.createLabel("AutoTitleDialog.Label.msg1");
        JLabel msg2 = ResourceManager.createLabel("AutoTitleDialog.Label.msg2");
        panel.add(msg1, cc.xy(2,1));
        panel.add(msg2, cc.xy(2,2));
        panel.add(mTextTitle, cc.xy(2,4));
        panel.add(mCBDontShow, cc.xy(2,6));
        
        mButtonPanel = new JPanel(blayout);
        mButtonPanel.add(mOKButton,cc.xy(1,1));
        mButtonPanel.add(mCancelButton, cc.xy(3,1));
        
        // The button bar is centred horizontally in row 8.
        panel.add(mButtonPanel, cc.xy(2,8, CellConstraints.CENTER, CellConstraints.DEFAULT));
        
        // Overrides whatever title was passed to the constructor.
        setTitle(ResourceManager.getString("AutoTitleDialog.title"));
        this.getContentPane().add(panel);
    }
    
    private class OKActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // An empty field keeps the current mTitle instead of storing "".
            if(mTextTitle.getText().length() > 0) {
                mTitle = mTextTitle.getText();
            }
            System.out.println(mTitle);
            // dispose ends a modal show, so the caller's code after show runs next.
            dispose();
        }
    }
    
    private class CancelActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }
    
    private class DontShowItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                mDontShow = true;
            } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                mDontShow = false;
            }
        }
    }
}
