package com.ti.eps.cat.app.dialogComponents;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import resources.ResourceManager;

public class CopyrightPanel extends EtchedTabPanel 
	implements TabItem {
	private static final String m_name = ResourceManager.getString("Meta.copyrightTab.text");
	// our main panel
	private JPanel mainPanel = new JPanel();
	private JPanel mainBorderPanel = new JPanel();
	private JPanel leftPanel = new JPanel();
	private HashMap textMap = new HashMap();
	private JDialog m_main;
	// labels for the "other" section
	private JLabel labCopyrightOwner = ResourceManager.createLabel("Meta.copyrightOwner");
	private JLabel labCopyrightYear = ResourceManager.createLabel("Meta.copyrightYear");
	// copyright/public domain buttons
	private JRadioButton rBtnCopyright = ResourceManager.createRadioButton("Meta.copyright");
	private JRadioButton rBtnPublicDomain = ResourceManager.createRadioButton("Meta.publicDomain");
	// text fields for the other section
	private JTextField copyrightOwner = new JTextField();
	private JTextField copyrightYear = new JTextField();
	private JPanel jPanel1 = new JPanel();
	private ButtonGroup btnGroup = new ButtonGroup();
	private UndoManager m_undo;
	private UndoableEditSupport m_undoSupport = new UndoableEditSupport();
	private String m_curOwner = "";
	private String m_curYear = "";	
	private boolean m_isDoingUndoRedo = false;
	private boolean m_isDoingAction = false;
	private int m_curBtnIndex = 0; // private but must be set on creation
	private JRadioButton[] m_btnArray = { rBtnCopyright, rBtnPublicDomain };
	private String m_savedOwner = "";
	private String m_savedYear = "";

	public CopyrightPanel(JDialog parent) {
		this(parent, false);
	}
	public CopyrightPanel(JDialog parent, boolean ptype) {
		m_main = parent;
		m_usingAltProfile = ptype;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    void jbInit() throws Exception {
		mainPanel.setLayout(new BorderLayout());
		mainBorderPanel.setLayout(new BorderLayout());
		leftPanel.setLayout(new GridBagLayout());
		labCopyrightOwner.setText(ResourceManager.getString("Meta.copyrightOwner.text"));
		labCopyrightYear.setText(ResourceManager.getString("Meta.copyrightYear.text")); 
		// copyright/public domain radio buttons and action listeners
		rBtnCopyright.addActionListener(new RadioButtonActionListener(0));
		rBtnPublicDomain.addActionListener(new RadioButtonActionListener(1));
		jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		this.getContainer().add(mainBorderPanel, BorderLayout.CENTER);
		this.mainBorderPanel.add(mainPanel, BorderLayout.CENTER);
		this.mainPanel.add(leftPanel, BorderLayout.NORTH);
		
		this.leftPanel.add(copyrightOwner, 
			new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE
			,new Insets(0, 20, 0, 0), 200, 0));
		this.leftPanel.add(labCopyrightOwner, 
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE
			,new Insets(10, 20, 0, 289), 0, 0));
		this.leftPanel.add(labCopyrightYear, 
			new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE
			,new Insets(15, 20, 0, 300), 0, 0));
		this.leftPanel.add(copyrightYear, 
			new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE
			,new Insets(0, 20, 0, 0), 50, 0));
		this.leftPanel.add(jPanel1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 8, 0, 47), 142, -4));
		jPanel1.add(rBtnCopyright, null);
		jPanel1.add(rBtnPublicDomain, null);
		// track edits of the text fields for undo/redo
		copyrightOwner.getDocument().addDocumentListener(
				new TextDocumentListener(copyrightOwner));
		// The year field gets a new, empty document, so m_curYear's initial "" matches it. Its
		// undo tracking lives in JTextFieldLimit rather than in a listener.
		copyrightYear.setDocument(new JTextFieldLimit(4, copyrightYear));
		// add mnemonics
		labCopyrightOwner.setLabelFor(copyrightOwner);
		labCopyrightYear.setLabelFor(copyrightYear);
		// add the buttons to a button group so can only select one at a time
		btnGroup.add(rBtnCopyright);
		btnGroup.add(rBtnPublicDomain);
		// undo support
		m_undoSupport.addUndoableEditListener(new UndoAdapter());
		// set default state
		rBtnPublicDomain.setSelected(true);
		// Clearing fields that are already empty makes no document change, so no edit reaches
		// m_undo, which is still unset at this point.
		updateRadioButton(1);
	}	
	public static void main(String[] args) {
		com.ti.eps.util.profiles.ProfileManager.createInstance(System.getProperty("appPropertiesDir"), System.getProperty("appProfilesDir"));
		CopyrightPanel p = new CopyrightPanel(null);
        try {
	        UIManager.setLookAndFeel(new WindowsLookAndFeel());
	        SwingUtilities.updateComponentTreeUI(p);
        } catch (Exception e) {
        }
        JFrame f = new JFrame();
        f.getContentPane().add(p);
        f.setSize(400,400);
        f.show();
	}
	@Override
	public String getName() {
		return m_name;
	}
	public MnemonicInfo getMnemonicInfo() {
		return ResourceManager.getMnemonicInfo("Meta.copyrightTab.mnemonic");
	}	
	/**
	 * Returns the JTextComponents of this tab; this tab reports none.
	 * 
	 * @return an empty list.
	 */
	public List getAllTextComponents() {
		ArrayList l = new ArrayList();

		return l;
	}	
	/**
	 * Returns a list of the JTextComponents found on this tab that may be
	 * spell checked.
	 * 
	 * @return a list of the JTextComponents found on this tab that may be
	 * spell checked.
	 */
	public List getAllSpellableComponents() {
		ArrayList l = new ArrayList();
		// these are the only two components that
		// might be spell checked
		l.add(copyrightOwner);
		l.add(copyrightYear);
		return l;
	}
	/**
	 * Returns a list of all the JTextComponents found on this tab that can be
	 * set to the clipboard.
	 *  
	 * @return a list of all the JTextComponents found on this tab that can
	 * be set to the clipboard.
	 */
	public List getAllCCPComponents() {
		ArrayList l = new ArrayList();
		// only CCP copyrightOwner and copyrightYear
		l.add(copyrightOwner);
		l.add(copyrightYear);
		return l;
	}
	public void loadProperties() {		
		String val = getProperty(UserProperty.Copyright);
		if (val != null) {
			if (val.equals("true"))
				rBtnCopyright.doClick();
			else
				rBtnPublicDomain.doClick();
		} else {
			rBtnPublicDomain.doClick();
		}
		val = getProperty(UserProperty.CopyrightOwner);		
		if (val != null) {
			copyrightOwner.setText(val);
			m_savedOwner = val;
		} else {
			copyrightOwner.setText("");
			m_savedOwner = "";
		}
		val = getProperty(UserProperty.CopyrightYear);
		if (val != null) {
			copyrightYear.setText(val);
			m_savedYear = val;
		} else {
			copyrightYear.setText("");
			m_savedYear = "";
		}
	}
	public void saveProperties() {
		setProperty(UserProperty.CopyrightOwner, copyrightOwner.getText());
		setProperty(UserProperty.CopyrightYear, copyrightYear.getText());
		// This stores "true" or "false", which is the form loadProperties checks for.
		setProperty(UserProperty.Copyright, Boolean.valueOf(rBtnCopyright.isSelected()).toString());
	}
	public Map getData() {
		HashMap map = new HashMap();
		map.put(UserProperty.CopyrightOwner, copyrightOwner.getText());
		map.put(UserProperty.CopyrightYear, copyrightYear.getText());
		return map;
	}
	public void setData(Map data) {

	}
	public void doUndoRedoInit(Object uMgr) {
		// Any object that is not an UndoManager throws ClassCastException here.
		m_undo = (UndoManager)uMgr;
	}
	public boolean hasErrors() {
		return false;
	}
	public boolean doValidation() {
		return true;
	}
	class UndoAdapter implements UndoableEditListener {
		public void undoableEditHappened(UndoableEditEvent evt) {
			UndoableEdit edit = evt.getEdit();
			// m_undo must be set through doUndoRedoInit before the first recorded edit, and m_main
			// must be an AbstractDialog.
			m_undo.addEdit(edit);
			((AbstractDialog)m_main).refreshUndoRedo(m_undo);			
		}	
	}
	private void updateRadioButton(int index, String owner, String year) {
		// setSelected fires no action event, so undo/redo does not re-enter
		// RadioButtonActionListener. m_curBtnIndex must still be set so the next real click is
		// seen as a change.
		m_btnArray[index].setSelected(true);
		copyrightOwner.setText(owner);
		copyrightYear.setText(year);
		updateTextComponents(index == 0);
		m_curBtnIndex = index;
	}
	private void updateRadioButton(int index) {
		boolean state = true;
		if (index == 1) {
			state = false;
			copyrightOwner.setText("");
			copyrightYear.setText("");
		} else { 
			copyrightOwner.setText(m_savedOwner);
			copyrightYear.setText(m_savedYear);
		}
		updateTextComponents(state);
		m_curBtnIndex = index;
	}
	/**
	 * Both editable and enabled are toggled, so the fields can neither be typed into nor focused
	 * when public domain is chosen.
	 */
	private void updateTextComponents(boolean state) {
		// main panel
		labCopyrightOwner.setEnabled(state);
		copyrightOwner.setEditable(state);
		copyrightOwner.setEnabled(state);
		labCopyrightYear.setEnabled(state);
		copyrightYear.setEditable(state);
		copyrightYear.setEnabled(state);
	}
	class RadioButtonActionListener implements ActionListener {
		int m_index;
		String oOwner;
		String oYear; // Original Owner/Year
		String nOwner;
		String nYear;	
		public RadioButtonActionListener(int index) {
			m_index = index;
		}
		public void actionPerformed(ActionEvent e) {
			// check with m_isDoingAction is so we don't get recursive calls back into here
			// as a result of calling the action handler within this listener
			if (!m_isDoingAction) {
				m_isDoingAction = true;
				doActionPerformed(e);
				m_isDoingAction = false;
			}
		}
		public void doActionPerformed(ActionEvent e) {
			// no change? get outta here!
			if (m_curBtnIndex == m_index) return;			
			// check for copyright button vs. public domain button
			if (m_index == 1) { // public domain			
				nOwner = ""; // save text fields (for undo redo)
				nYear = "";
				oOwner = copyrightOwner.getText();
				oYear = copyrightYear.getText();
				m_savedOwner = copyrightOwner.getText();
				m_savedYear = copyrightYear.getText();			
			} else { // copyright button selected
				// restore text fields
				nOwner = m_savedOwner;
				nYear = m_savedYear;
				oOwner = "";
				oYear = "";
			}
			// undo/redo
			UndoableEdit edit = new AbstractUndoableEdit() {
				int nIndex = m_index;
				// With only two buttons, the previous selection is always the other index.
				int oIndex = (m_index == 0) ? 1 : 0;				
				String oO = new String(oOwner);
				String oY = new String(oYear);
				String nO = new String(nOwner);
				String nY = new String(nYear);				
				@Override
				public void undo() {
					super.undo();
					m_isDoingUndoRedo = true;
					updateRadioButton(oIndex, oO, oY);
					m_isDoingUndoRedo = false;
				}
				@Override
				public void redo() {
					super.redo();
					m_isDoingUndoRedo = true;
					updateRadioButton(nIndex, nO, nY);
					m_isDoingUndoRedo = false;
				}
			};
			// update our ui stuff
			updateRadioButton(m_index);
			if (!m_isDoingUndoRedo) {
				m_undoSupport.postEdit(edit);
			}
		}
	}
	/**
	 * For entering a Number Only into JTextComponent
	 */
	public class JTextFieldLimit extends PlainDocument {
		private int limit;
		private String acceptedChars = "0123456789"; // number only
		private JTextField m_jTextField = null;
		JTextFieldLimit(int limit, JTextField t) {
			this.limit = limit;
			this.m_jTextField = t;
		}
		@Override
		public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
			if (str == null) return;
			// reject anything that isn't a digit
			for (int i = 0; i < str.length(); i++) {
				if (acceptedChars.indexOf(String.valueOf(str.charAt(i))) == -1) {
					return;
				}
			}			
			// The whole insertion is dropped, not truncated, once the result would pass the limit.
			// With limit 4 and "202" present, pasting "45" inserts nothing.
			if ((getLength() + str.length()) > limit) {
				return;
			}
			// super.insertString calls insertUpdate below while m_curYear still holds the old
			// text, so the edit records old to new. m_curYear is refreshed only afterwards.
			super.insertString(offset, str, attr);
			m_curYear = m_jTextField.getText();
		}
		@Override
		public void insertUpdate(DefaultDocumentEvent chng, AttributeSet attr) {
			super.insertUpdate(chng, attr);
			doUndoRedo(m_curYear, m_jTextField.getText());
		}		
		@Override
		public void removeUpdate(DefaultDocumentEvent chng) {
			super.removeUpdate(chng);
			// removeUpdate runs before the characters leave the document, so getText() would still
			// return the old text; the new text is rebuilt from m_curYear instead. For example,
			// m_curYear "2024" with offset 1 and length 2 gives "2" + "4" = "24". This relies on
			// m_curYear always mirroring the document.
			int endIdx = chng.getOffset() + chng.getLength();
			// rebuild the text as it will be once the removed range is gone
			String newStr = m_curYear.substring(0, chng.getOffset()) 
				+ m_curYear.substring(endIdx, m_curYear.length());
			doUndoRedo(m_curYear, newStr);
			m_curYear = newStr;
		}		
		public void doUndoRedo(final String oStr, final String nStr) {
			// undo/redo
			UndoableEdit edit = new AbstractUndoableEdit() {
				String prev = new String(oStr);
				String cur = new String(nStr);
				@Override
				public void undo() {
					super.undo();
					m_isDoingUndoRedo = true;
					m_jTextField.setText(prev);
					m_isDoingUndoRedo = false;
				}
				@Override
				public void redo() {
					super.redo();
					m_isDoingUndoRedo = true;
					m_jTextField.setText(cur);
					m_isDoingUndoRedo = false;
				}
			};
			// only record edits not caused by undo/redo or a button action
			if ((!m_isDoingUndoRedo) && (!m_isDoingAction)) {
				m_undoSupport.postEdit(edit);
			}
		}
	}
	class TextDocumentListener implements DocumentListener {
		JTextComponent m_jTextField = null;	
		public TextDocumentListener(JTextComponent t) {
			this.m_jTextField = t;
		}
		/**
		 * DocumentListener events arrive after the change, so getText() already returns the new
		 * text here.
		 */
		public void insertUpdate(DocumentEvent e) {
			doUndoRedo(m_curOwner, m_jTextField.getText());
			m_curOwner = m_jTextField.getText();
		}
		public void removeUpdate(DocumentEvent e) {
			doUndoRedo(m_curOwner, m_jTextField.getText());
			m_curOwner = m_jTextField.getText();
		}
		public void changedUpdate(DocumentEvent e) {}
		public void doUndoRedo(final String oStr, final String nStr) {
			// undo/redo
			UndoableEdit edit = new AbstractUndoableEdit() {
				String prev = new String(oStr);
				String cur = new String(nStr);
				@Override
				public void undo() {
					super.undo();
					m_isDoingUndoRedo = true;
					m_jTextField.setText(prev);
					m_isDoingUndoRedo = false;
				}
				@Override
				public void redo() {
					super.redo();
					m_isDoingUndoRedo = true;
					m_jTextField.setText(cur);
					m_isDoingUndoRedo = false;
				}
			};
			// only record edits not caused by undo/redo or a button action
			if ((!m_isDoingUndoRedo) && (!m_isDoingAction)) {
				m_undoSupport.postEdit(edit);
			}
		}
	}
}
