/*
 * Shows a modal Swing dialog in which the user confirms the assessment type. The constructor
 * stores the stack type, echo and delete values it is given, then builds the layout. Only the
 * assessment-type combo box is filled and enabled; the delete and echo labels and combos are
 * disabled and empty. OK stores the chosen combo index as the stack type, while Cancel closes the
 * dialog and leaves the stored value as it was. Callers read the getters after the dialog closes.
 */
package com.ti.eps.playerservices;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class RuntimeDialog extends JDialog {
    JLabel jLabel1 = new JLabel();
    JComboBox jCBAsmtType = new JComboBox();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JComboBox jCBDelete = new JComboBox();
    JComboBox jCBEcho = new JComboBox();
    JButton jButtonOK = new JButton();
    JButton jButtonCancel = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    protected int rStackType;
    protected boolean rStackEcho;
    protected int rAutoDelete;

    /**
     * The fields are set before jbInit because jbInit selects the combo entry from rStackType; any
     * exception from building the layout is printed and leaves the dialog partly built.
     */
    public RuntimeDialog(Frame frame, String title, boolean modal, int mStackType, boolean mStackEcho, int mAutoDelete) {
    	super(frame, title, modal);
    	try {
        	rStackType = mStackType;
        	rStackEcho = mStackEcho;
        	rAutoDelete = mAutoDelete;
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes no owner, an empty title and modal false, but jbInit then sets the title and makes
     * the dialog modal anyway.
     */
    public RuntimeDialog(int mStackType, boolean mStackEcho, int mAutoDelete) {
        this(null, "", false, mStackType, mStackEcho, mAutoDelete);
    }
    
    void jbInit() throws Exception {
    	
        jLabel1.setText("Confirm Assessment type:");
        getContentPane().setLayout(gridBagLayout1);
        // Being modal, a call to setVisible(true) blocks until OK or Cancel disposes the dialog,
        // so the getters can be read right after it returns.
        this.setModal(true);
        this.setTitle("Run time parameter");
        
        jLabel3.setEnabled(false);
        jLabel3.setText("Confirm Delete Option:");        
        jLabel4.setEnabled(false);
        jLabel4.setText("Confirm Echo choice:");
        
        jButtonOK.setText("OK");
        
        jCBAsmtType.addItem("Self-Assessment");
        jCBAsmtType.addItem("Examination");
        // Index 0 is "Self-Assessment" and index 1 is "Examination", matching STACKTYPE_SELFASSES
        // and STACKTYPE_EXAM; an index of 2 or more, or below -1, throws IllegalArgumentException,
        // which the constructor catches.
        jCBAsmtType.setSelectedIndex(rStackType);
        
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		jButtonOK_actionPerformed(e);
            }
        });
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		jButtonCancel_actionPerformed(e);
            }
        });
        
        jCBDelete.setEnabled(false);
        jCBEcho.setEnabled(false);
        
        // Column 0 holds the labels and column 1 the combo boxes on rows 0 to 2; row 3 holds OK
        // anchored east in column 0 and Cancel anchored west in column 1.
        this.getContentPane().
            add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 17 , 0, 54), 6, 9));
        this.getContentPane().
            add(jCBAsmtType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(19, 0, 0, 50), 45, 5));
        this.getContentPane().
            add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 17, 0, 2), 65, 9));
        this.getContentPane().
            add(jLabel4, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 17, 0, 1), 65, 9));
        this.getContentPane().
                add(jCBDelete, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(21, 0, 0, 50), 45, 5));
        this.getContentPane().
                add(jCBEcho, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(19, 0, 0, 50), 45, 5));
        this.getContentPane().
            add(jButtonCancel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(59, 0, 18, 106), 93, 5));
        this.getContentPane().
            add(jButtonOK, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(60, 74, 19, 11), 19, 4));

    }

	 
    /**
     * Only the stack type changes; the echo and delete values stay as they were passed to the
     * constructor.
     */
    void jButtonOK_actionPerformed(ActionEvent e) {
    	rStackType = jCBAsmtType.getSelectedIndex();
        this.dispose();
    }
	
	void jButtonCancel_actionPerformed(ActionEvent e) {
	    this.dispose();
	}
	
	protected int getChosenStackType(){
		return rStackType;
	}

	/**
	 * Returns the constructor value unchanged, since no control writes it.
	 */
	protected boolean getEchoState(){
		return rStackEcho;
	}
	
	protected int getDeleteOption(){
		return rAutoDelete;
	}

}
