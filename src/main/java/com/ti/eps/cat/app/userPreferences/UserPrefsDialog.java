/*
 * Runs a modal-capable dialog that creates a new user profile or edits an existing one through
 * seven tab panels, each holding its own undo manager, text listeners and popup menus. The
 * constructor first selects the working profile in the shared ProfileManager, then builds the
 * tabs, loads their values and sizes the window from saved bounds. OK validates every tab, writes
 * the tab values back and saves the profile, while OK and Cancel both store the window bounds and
 * notify PrefsDialogListeners before closing. Spell checking walks the tabs' spellable fields one
 * tab at a time, chained through the checker's completion callback.
 */
package com.ti.eps.cat.app.userPreferences;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.ti.eps.awt.screenUtilities.ScreenUtilities;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.dialogComponents.AbstractDialog;
import com.ti.eps.cat.app.dialogComponents.CopyrightPanel;
import com.ti.eps.cat.app.dialogComponents.DeviceOptionsPanel;
import com.ti.eps.cat.app.dialogComponents.HintFeedbackPanel;
import com.ti.eps.cat.app.dialogComponents.PropertiesPanel;
import com.ti.eps.cat.app.dialogComponents.TabDialog;
import com.ti.eps.cat.app.dialogComponents.TabItem;
import com.ti.eps.cat.app.spellCheck.SpellChecker;
import com.ti.eps.cat.app.spellCheck.SpellCheckerEvent;
import com.ti.eps.cat.app.spellCheck.SpellCheckerListener;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

import resources.ResourceManager;

public class UserPrefsDialog extends AbstractDialog implements TabDialog {

	/**
	 * Must match the number of panels put into tabs; it also sizes the undo-manager and focus
	 * arrays.
	 */
	private static final int NBR_OF_TABS = 7;

	private static final int WIN_MIN_WIDTH = 685;

	private static final int WIN_MIN_HEIGHT = 550;

	private GeneralPanel gPanel;

	private PropertiesPanel pPanel;

	private HintFeedbackPanel hfPanel;

	private DeviceOptionsPanel doPanel;

	private CopyrightPanel crPanel;

	private SpellingPanel spPanel;

	private ToolbarPanel tbPanel;

	private TabItem[] tabs = new TabItem[NBR_OF_TABS];

	private int savedSelectedTabIdx;

	/**
	 * Index of the tab the spell checker is on; the all-tabs run advances it one tab per
	 * completion callback.
	 */
	private int tabToSpellCheck;

	private SpellChecker spellChecker = null;

	private Properties userProps;

	private boolean m_newProfile = true;

	private ApplicationState m_as;

	private String filesep = File.separator;

	private String m_defaultTitle = "User Profile";

	private String m_profileName;

	private String m_loadedProfile;

	private boolean m_editingMainProfile = false;

	private boolean m_profileWasImported = false;

	private boolean m_saveAsPerformed = false;

	private ProfileManager m_pmgr = ProfileManager.getInstance();

	private JDialog m_this;

	private Logger m_logger = Logger.getLogger(this.getClass().getName());

	/**
	 * Set by selectTab so that the next tab change skips validating the tab being left.
	 */
	private boolean m_partOfReset = false;

	/**
	 * @param owner
	 * @param title
	 * @param modal
	 *            <code>true</code> if a modal dialog.
	 * @param as
	 *            <code>ApplicationState</code>instance
	 * @param pname
	 *            The profile name, empty for a new profile
	 * @param profileToLoad
	 *            The profile to load the initial values from
	 */
	public UserPrefsDialog(Dialog owner, String title, boolean modal, ApplicationState as, String pname,
			String profileToLoad) {
		super(owner, title, modal, as);
		m_this = this;
		m_profileName = pname;
		m_as = as;
		m_undoManagerArray = new UndoManager[NBR_OF_TABS];
		m_focusComponent = new Object[NBR_OF_TABS];
		m_loadedProfile = profileToLoad;

		// An empty name means a new profile, which enables Import, disables Save As and lets the
		// user type a name.
		if (m_profileName.equals(""))
			m_newProfile = true;
		else
			m_newProfile = false;

		// doInit runs before the panels are built and loaded, so the ProfileManager already holds
		// the selected profile.
		updateTitle();
		doInit();
		insertMenuItem(0, filemenu, new ImportAction());
		insertMenuItem(1, filemenu, new SaveAsAction());
		filemenu.insertSeparator(2);
		gPanel = new GeneralPanel(this, true);
		pPanel = new PropertiesPanel(this, true, true);
		hfPanel = new HintFeedbackPanel(this, true, true);
		doPanel = new DeviceOptionsPanel(this, true, true);
		crPanel = new CopyrightPanel(this, true);
		spPanel = new SpellingPanel(this, true);
		tbPanel = new ToolbarPanel(this, true, m_as);

		tabs[0] = gPanel;
		tabs[1] = pPanel;
		tabs[2] = hfPanel;
		tabs[3] = doPanel;
		tabs[4] = crPanel;
		tabs[5] = spPanel;
		tabs[6] = tbPanel;

		for (int i = 0; i < NBR_OF_TABS; i++) {
			// Each tab gets its own undo history; after every recorded edit the anonymous subclass
			// refreshes the Undo/Redo state.
			UndoManager uMgr = new UndoManager() {

				public void undoableEditHappened(UndoableEditEvent e) {
					super.undoableEditHappened(e);
					updateUndoRedo();
				}
			};
			uMgr.setLimit(10000);
			m_undoManagerArray[i] = uMgr;

			// add all Panel UndoableEditListeners
			List clist = tabs[i].getAllTextComponents();
			for (int j = 0; j < clist.size(); j++) {
				JTextComponent c = (JTextComponent) clist.get(j);
				c.getDocument().addUndoableEditListener(m_undoManagerArray[i]);
			}
			tabs[i].doUndoRedoInit(m_undoManagerArray[i]);

			clist = tabs[i].getAllCCPComponents();
			for (int j = 0; j < clist.size(); j++) {
				JTextComponent c = (JTextComponent) clist.get(j);
				c.getDocument().addDocumentListener(m_docListener);
				c.addCaretListener(m_caretListener);
				createPopupMenu(c);
			}
			// set focus to the first element of each tab
			if (clist.size() > 0)
				m_focusComponent[i] = clist.get(0);
		}

		//Add ChangeListener to the TabbedPane.
		tabPane.addChangeListener(new TabChangeListener());
		tabPane.setRequestFocusEnabled(false);

		mainPanel.add(tabPane, BorderLayout.CENTER);
		// add the tabs to the tabbedPane
		for (int i = 0; i < NBR_OF_TABS; i++) {
			tabPane.add((Component) tabs[i], tabs[i].getName());
		}
		
		// Loads values for an existing profile, or for a new one that starts from a template; a
		// new profile with no template keeps the panels' defaults.
		if (m_newProfile == false || (m_newProfile && m_loadedProfile != null)) {
			loadPropertyData();
		}
		gPanel.setProfileNameEnabled(m_newProfile,m_profileName);

		if (m_newProfile) {
			((JTextComponent) m_focusComponent[0]).grabFocus();
		}

		// Bounds saved under "UserPrefsDialog.sizeLoc": used as-is if on screen, else its size is
		// centred if it fits, else the 685x550 minimum is centred.
		Rectangle rec = m_pmgr.getRectangleProperty(getTypeName() + ".sizeLoc");
		if (rec == null) {
			setSize(WIN_MIN_WIDTH, WIN_MIN_HEIGHT);
			ScreenUtilities.centerWindow(this);
		} else {
			//Check if it's off screen 
			if (!ScreenUtilities.isWindowOffScreen(rec)) {
				setBounds(rec);
			} else {
				//Set it's size properly
				if (!ScreenUtilities.isWindowSizeTooBig(rec)) {
					setSize(rec.width, rec.height);
					ScreenUtilities.centerWindow(this);
				} else {
					setSize(WIN_MIN_WIDTH, WIN_MIN_HEIGHT);
					ScreenUtilities.centerWindow(this);
				}
			}
		}
		((JTextComponent) m_focusComponent[0]).grabFocus();
		// reset undoManagers
		for (int j = 0; j < NBR_OF_TABS; j++) {
			// Loading put text into the documents; dropping those edits keeps the user from
			// undoing back to empty fields.
			m_undoManagerArray[j].discardAllEdits();
		}
		refreshUndoRedo(m_undoManagerArray[m_curSelectedTabIdx]);
	}

	public static void main(String[] args) {
		// Stand-alone launch with no ApplicationState and profile "testuser"; failure to set the
		// Windows look and feel is ignored.
		UserPrefsDialog diag = new UserPrefsDialog(null, "", true, null, "testuser", null);
		try {
			javax.swing.UIManager.setLookAndFeel(new WindowsLookAndFeel());
			SwingUtilities.updateComponentTreeUI(diag);
		} catch (Exception exc) {
		}

		diag.show();
	}

	public String getTypeName() {
		return "UserPrefsDialog";
	}

	public void okHandler() {
		// A failing tab has already been selected by validateAllTabs, so the dialog stays open on
		// it.
		if (!validateAllTabs()) {
			// if the validation fails then reset the app status message
			m_as.setStatus("");
			return;
		}
		// A false result means the new profile name was rejected; the dialog stays open with the
		// name field selected.
		if (!updateChanges()) {
			return;
		}
		PrefsDialogEvent event = new PrefsDialogEvent(this);
		// Action 0 marks OK, action 1 in cancelHandler marks Cancel; listeners also get the final
		// profile name and whether Save As ran.
		event.setAction(0);
		event.setProfileName(gPanel.getProfileName());
		event.setSaveAsFlag(m_saveAsPerformed);
		m_pmgr.setProperty(getTypeName() + ".sizeLoc", getBounds());
		firePrefsDialogEvent(event);
		closeDialog();
	}

	public void cancelHandler() {
		// Cancel saves no tab values, but still records the window bounds and notifies listeners.
		PrefsDialogEvent event = new PrefsDialogEvent(this);
		event.setAction(1);
		event.setProfileName(gPanel.getProfileName());
		event.setSaveAsFlag(m_saveAsPerformed);
		m_pmgr.setProperty(getTypeName() + ".sizeLoc", getBounds());
		firePrefsDialogEvent(event);
		closeDialog();
	}

	public void doSpellCheckTab() {
		tabToSpellCheck = tabPane.getSelectedIndex();
		try {
			spellChecker = new SpellChecker();
		} catch (FileNotFoundException e) {
			return;
		}
		spellChecker.addSpellCheckerListener(new SpellCheckerListener() {
			public void spellingComplete(SpellCheckerEvent e) {
				JOptionPane.showMessageDialog(m_this, ResourceManager.getString("SpellCheck.complete.message"),
						ResourceManager.getString("AuthoringTool.name"), JOptionPane.INFORMATION_MESSAGE);
			}

		});
		// Type 1 checks only the tab selected at the time of the call.
		checkTab(1);
	}

	public void doSpellCheckAllTabs() {
		tabToSpellCheck = 0;
		try {
			spellChecker = new SpellChecker();
		} catch (FileNotFoundException e) {
			return;
		}

		spellChecker.addSpellCheckerListener(new SpellCheckerListener() {
			public void spellingComplete(SpellCheckerEvent e) {
				// An operation of 1 ends the run, restoring the tab that was selected before it
				// began instead of moving on.
				if (e.getOperation() == 1) {
					tabPane.setSelectedIndex(savedSelectedTabIdx);
					return;
				}
				tabToSpellCheck++;
				checkTab(2);
			}

		});
		// Remembered so the user's tab is reselected when the run ends.
		savedSelectedTabIdx = tabPane.getSelectedIndex();
		checkTab(2);
	}

	/**
	 * @param type
	 *            1 to check the current tab only, 2 to check all tabs
	 */
	public void checkTab(int type) {
		// With seven tabs, once the last tab finishes, tabToSpellCheck becomes 7 and the else
		// branch ends the run.
		if (tabToSpellCheck < tabPane.getTabCount()) {
			tabPane.setSelectedIndex(tabToSpellCheck);
			// get a list of the spellable components for this tab
			List fields = tabs[tabToSpellCheck].getAllSpellableComponents();
			if (fields.isEmpty()) {
				// Recursing here skips tabs with no spellable fields without waiting for a checker
				// callback.
				if (type == 2) { // if there are no spellable fields then just
									// move on to the next tab
					tabToSpellCheck++;
					checkTab(2);
				} else { // if there are no spellable fields and are checking just
							// one tab
					JOptionPane.showMessageDialog(m_this, ResourceManager.getString("SpellCheck.complete.message"),
							ResourceManager.getString("AuthoringTool.name"), JOptionPane.INFORMATION_MESSAGE);
				}
				return;
			}
			// Checking continues asynchronously; the listener added by the caller decides what
			// happens after this tab.
			spellChecker.checkComponents(fields, this);
		} else {
			tabPane.setSelectedIndex(savedSelectedTabIdx);
			JOptionPane.showMessageDialog(m_this, ResourceManager.getString("SpellCheck.complete.message"),
					ResourceManager.getString("AuthoringTool.name"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public void selectTab(String tabName) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].getName().equals(tabName)) {
				if (m_curSelectedTabIdx != i) {
					// setSelectedIndex fires stateChanged immediately, and the flag makes that
					// call adopt the new tab without validating the old one.
					m_partOfReset = true;
					tabPane.setSelectedIndex(i);
				}
			}
		}
	}

	public String getSelectedTabName() {
		return tabs[m_curSelectedTabIdx].getName();
	}

	public boolean validateAllTabs() {
		// Stops at the first failing tab, selects it and reports false; later tabs are not
		// validated.
		for (int i = 0; i < tabs.length; i++) {
			boolean b = tabs[i].doValidation();
			if (!b) {
				selectTab(tabs[i].getName());
				return b;
			}
		}
		return true;
	}

	public boolean updateChanges() {
		// Every tab writes its fields into the profile before any save, so the saves below see the
		// edited values.
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].saveProperties();
		}
		boolean ret = true;
		if (m_newProfile) {
			ret = m_pmgr.saveNewProfile(gPanel.getProfileName());
			if (!ret) {
				gPanel.selectProfileName();
			} else {
				// The new profile gets the dictionary of the profile it was based on or imported
				// from.
				m_pmgr.copyDictionary(gPanel.getProfileName(),m_loadedProfile);
			}
		} else {
			// An imported or renamed profile is written under m_profileName; otherwise the
			// selected profile is saved in place.
			if (m_profileWasImported || m_saveAsPerformed) {
				m_pmgr.saveAltProfileAs(m_profileName);
			} else {
				m_pmgr.saveAltProfile();
			}
			if (m_editingMainProfile) {
				// Reloads the in-use profile so the application picks up the edits.
				m_pmgr.reloadProfile();
			}
		}
		// Only the new-profile path can return false.
		return ret;
	}

	public void scoringChanged(boolean val) {
		return;
	}

	public void doLayout() {
		// Enforces the minimum size per dimension, e.g. 600x700 becomes 685x700.
		int width = (getWidth() < WIN_MIN_WIDTH) ? WIN_MIN_WIDTH : getWidth();
		int height = (getHeight() < WIN_MIN_HEIGHT) ? WIN_MIN_HEIGHT : getHeight();
		setSize(width, height);
		super.doLayout();
	}

	private void updateTitle() {
		// E.g. a new profile with an empty title becomes "User Profile - New Profile"; otherwise
		// the suffix is added to the given title.
		String titlePart = (m_newProfile) ? "New Profile" : m_profileName;
		String title = getTitle();
		if (title.equals(""))
			setTitle(m_defaultTitle + " - " + titlePart);
		else
			setTitle(title + " - " + titlePart);
	}

	private void doInit() {

		// Editing the profile the ProfileManager currently uses marks it as the main profile,
		// which triggers a reload on save.
		if (!m_newProfile && m_pmgr.getProfileName().equals(m_profileName)) {
			m_editingMainProfile = true;
			m_pmgr.selectAltProfile(m_profileName);
		} else {
			m_editingMainProfile = false;
			// A new profile reads from its template when one is given; an existing one reads from
			// itself.
			m_pmgr.selectAltProfile((m_loadedProfile != null) ? m_loadedProfile : m_profileName);
		}
	}

	private void loadPropertyData() {
		for (int i = 0; i < NBR_OF_TABS; i++) {
			tabs[i].loadProperties();
		}
		hfPanel.loadProperties();
	}

	/**
	 * Menu action, enabled only for new profiles, that fills the tabs from a profile chosen from
	 * the stored list.
	 */
	class ImportAction extends AbstractAction {

		public ImportAction() {
			super("Import");
			putValue(LONG_DESCRIPTION, "Import an existing profile");
			MnemonicInfo mi = ResourceManager.getMnemonicInfo("FileMenu.import.mnemonic");
			if (mi.isSetMnemonic()) {
				putValue(MNEMONIC_KEY, new Integer(mi.getMnemonic()));
			}
			if (mi.isSetDisplayedMnemonicIndex()) {
				putValue("MnemonicIndex", new Integer(mi.getSetDisplayedMnemonicIndex()));
			}
			putValue(ACCELERATOR_KEY, ResourceManager.getAccel("FileMenu.import.accelerator"));
			m_actions.put("fileImport", this);
			setEnabled(m_newProfile);
		}

		public void actionPerformed(ActionEvent e) {
			Object[] profiles = m_pmgr.getAllProfileNames().toArray();
			String name = (String) JOptionPane.showInputDialog(m_this,
					ResourceManager.getString("Profile.prompt.importProfile.msg"),
					ResourceManager.getString("AuthoringTool.name"), JOptionPane.QUESTION_MESSAGE, null, profiles, null);
			if (name != null && !name.equals("")) {
				m_pmgr.selectAltProfile(name);
				loadPropertyData();
				// The chosen profile becomes the template whose dictionary updateChanges copies to
				// the new profile.
				m_profileWasImported = true;
				m_loadedProfile = name;
			}
		}
	}

	/**
	 * Menu action, enabled only for existing profiles, that saves the current tab values under a
	 * new, unused name.
	 */
	class SaveAsAction extends AbstractAction {

		public SaveAsAction() {
			super("Save As");
			putValue(LONG_DESCRIPTION, "Save this profile as another profile");
			MnemonicInfo mi = ResourceManager.getMnemonicInfo("FileMenu.save_as.mnemonic");
			if (mi.isSetMnemonic()) {
				putValue(MNEMONIC_KEY, new Integer(mi.getMnemonic()));
			}
			if (mi.isSetDisplayedMnemonicIndex()) {
				putValue("MnemonicIndex", new Integer(mi.getSetDisplayedMnemonicIndex()));
			}
			putValue(ACCELERATOR_KEY, ResourceManager.getAccel("FileMenu.save_as.accelerator"));
			m_actions.put("fileSaveAs", this);
			setEnabled(!m_newProfile);
		}

		public void actionPerformed(ActionEvent e) {
			// Prompts again after an empty name, an existing name or a failed save; it ends only
			// on Cancel or a successful save.
			while (true) {
				String name = JOptionPane.showInputDialog(m_this, "Enter Profile Name", "Save Profile As",
						JOptionPane.QUESTION_MESSAGE);
				// cancel was pressed
				if (name == null) {
					break;
				}
				if (!name.equals("")) {
					if (m_pmgr.profileExists(name)) {
						Object[] args = { name };
						String msg = MessageFormat.format(ResourceManager.getString("Profile.warning.saveAsExists.msg"),
								args);
						JOptionPane.showMessageDialog(m_this, msg, ResourceManager.getString("AuthoringTool.name"),
								JOptionPane.ERROR_MESSAGE);
						continue;
					}
					for (int i = 0; i < tabs.length; i++) {
						tabs[i].saveProperties();
					}
					if (m_pmgr.saveAltProfileAs(name, m_this, false)) {
						// copy the dict from the old name to the new name
						m_pmgr.copyDictionary(name,m_profileName);						
						gPanel.setProfileName(name);
						// Clearing the title lets updateTitle rebuild it from the default text and
						// the new name instead of appending a second suffix.
						setTitle("");
						m_profileName = name;
						updateTitle();
						// Makes OK write to the new name through saveAltProfileAs.
						m_saveAsPerformed = true;
						break;
					}
					continue;
				} else {
					JOptionPane.showMessageDialog(m_this, ResourceManager.getString("Profile.warning.saveAsEmpty.msg"),
							ResourceManager.getString("AuthoringTool.name"), JOptionPane.ERROR_MESSAGE);
					continue;
				}
			}
		}
	}

	public void addPrefsDialogListener(PrefsDialogListener listener) {
		eventListeners.add(listener);
	}

	public void removePrefsDialogListener(PrefsDialogListener listener) {
		eventListeners.remove(listener);
	}

	public void firePrefsDialogEvent(PrefsDialogEvent event) {
		Iterator iter = eventListeners.iterator();
		while (iter.hasNext()) {
			PrefsDialogListener listener = (PrefsDialogListener) iter.next();
			// Every registered listener is told of the close with the same event object.
			listener.onDialogClose(event);
		}
	}

	//Handle clicks to the TabbedPane.
	class TabChangeListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			// Selection came from selectTab, so the new tab is adopted without validating the
			// previous one.
			if (m_partOfReset) { // if this tab was selected as a result of a tab error
				m_partOfReset = false;
				m_curSelectedTabIdx = tabPane.getSelectedIndex();
				refreshUndoRedo(m_undoManagerArray[m_curSelectedTabIdx]);
				return;
			}
			int newIdx = tabPane.getSelectedIndex();
			// Also catches the event fired by the revert below, where the selection returns to the
			// current index.
			if (newIdx == m_curSelectedTabIdx)
				return;
			//			otherwise, let the current tab do its validation before
			// leaving
			boolean valid = tabs[m_curSelectedTabIdx].doValidation();
			if (!valid) {
				// Failing validation returns the user to the tab being left, which fires
				// stateChanged once more.
				tabPane.setSelectedIndex(m_curSelectedTabIdx);
				m_as.setStatus("");
				return;
			}
			// Paste and Select All are turned off on each switch; the tab's components enable them
			// again through their own listeners.
			getAction("editPaste").setEnabled(false);
			getAction("editSelectAll").setEnabled(false);
			m_curSelectedTabIdx = tabPane.getSelectedIndex();
			refreshUndoRedo(m_undoManagerArray[m_curSelectedTabIdx]);
		}
	}

}
