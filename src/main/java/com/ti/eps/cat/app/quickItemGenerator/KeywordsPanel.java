/*
 * A tab page holding a KeywordsTableEditor inside nested BorderLayout panels. It exposes the
 * editor's spellable and CCP components to its host, and getData reads every table row's text into
 * a Vector stored under "keywords". Undo support is wired when the host passes an UndoManager to
 * doUndoRedoInit, which registers it as the editor's edit listener.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.ti.eps.cat.app.dialogComponents.EtchedTabPanel;
import com.ti.eps.cat.app.dialogComponents.TabItem;
import com.ti.eps.cat.util.awt.answerList.AnswerTableEditor;
import com.ti.eps.cat.util.awt.answerList.AnswerTableModel;
import com.ti.eps.cat.util.awt.answerList.KeywordsTableEditor;
import com.ti.eps.cat.util.awt.answerList.TextAnswer;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.undo.UndoManager;

import resources.ResourceManager;

public class KeywordsPanel extends EtchedTabPanel implements TabItem {

	/**
	 * Read from resources once, when the class loads, and returned as the tab name.
	 */
	private static final String m_name = ResourceManager.getString("Meta.keywordsTab.text");

	private JPanel mainPanel = new JPanel();

	private JPanel mainBorderPanel = new JPanel();

	private JPanel leftPanel = new JPanel();

	private HashMap textMap = new HashMap();

	private JDialog m_main;

	private boolean m_profileFlag;

	private AnswerTableEditor m_keywordEditor = new KeywordsTableEditor();

	private UndoManager m_undo;


	public KeywordsPanel(JDialog parent, boolean profile) {
		// The two-argument form passes false for ptype.
		this(parent, profile, false);
	}
	
	public KeywordsPanel(JDialog parent, boolean profile, boolean ptype) {
		m_main = parent;
		m_profileFlag = profile;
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
		leftPanel.setLayout(new BorderLayout());
		// Empty border of 10 top, 6 left, 0 bottom and 8 right pixels around the editor.
		leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 6, 0, 8));
		this.getContainer().add(mainBorderPanel, BorderLayout.CENTER);
		mainBorderPanel.add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(leftPanel, BorderLayout.CENTER);
		leftPanel.add(m_keywordEditor, BorderLayout.CENTER);
				
		// setup undo/redo
		m_keywordEditor.addUndoableEditListener(m_undo);

	}

	public static void main(String[] a) {
		// The ProfileManager instance is created from two system properties before the panel is
		// built.
		com.ti.eps.util.profiles.ProfileManager.createInstance(System.getProperty("appPropertiesDir"), System.getProperty("appProfilesDir"));
		KeywordsPanel panel = new KeywordsPanel(null, true);
		try {
			UIManager.setLookAndFeel(new WindowsLookAndFeel());
			SwingUtilities.updateComponentTreeUI(panel);
		} catch (Exception ex) {
		}
		JFrame f = new JFrame();
		f.getContentPane().add(panel);
		f.setSize(400, 400);
		f.show();
	}

	public String getName() {
		return m_name;
	}

	public MnemonicInfo getMnemonicInfo() {
		return ResourceManager.getMnemonicInfo("Meta.keywordsTab.mnemonic");
	}

	public List getAllTextComponents() {
		return new ArrayList(); 
	}

	public List getAllSpellableComponents() {
		return m_keywordEditor.getSpellableItems();
	}

	public List getAllCCPComponents() {
		// Holds the editor's text component when it has one, otherwise the list is empty.
		ArrayList l = new ArrayList();
		Component comp = m_keywordEditor.getTextComponent();
		if (comp != null) {
			l.add(comp);
		}
		return l;
	}

	public void loadProperties() {
	}

	public void saveProperties() {
	}

	/**
	 * Each row is cast to TextAnswer and its text added in row order; three rows give a Vector of
	 * three strings under "keywords".
	 */
	public Map getData() {
		HashMap map = new HashMap();
		{
			AnswerTableModel tblModel = m_keywordEditor.getAnswerTableModel();
			int numKeywords = tblModel.getRowCount();
			Vector keywords = new Vector(numKeywords);
			for (int i = 0;i < numKeywords;i++) {
				keywords.add(((TextAnswer)tblModel.getAnswerAt(i)).getText());
			}
			map.put("keywords", keywords);
		}
		return map;
	}

	public void setData(Map data) {
	}
    
    public void doUndoRedoInit(Object uMgr) {
        // The argument is cast to UndoManager, so any other type raises ClassCastException.
        m_undo = (UndoManager)uMgr;
        m_keywordEditor.addUndoableEditListener(m_undo);          
    }
	
	
	public boolean hasErrors() {
		return false;
	}
	public boolean doValidation() {
		return true;
	}

	public int getSelectedIndex() {
		return m_keywordEditor.getSelectedIndex();
	}
	
	public void setSelectedIndex(int idx) {
		m_keywordEditor.setSelectedIndex(idx);
	}
}
