/*
 * Provides the shared shell for tabbed editing dialogs: a menu bar with File, Edit, Tools and Help
 * menus, and a main panel whose bottom strip holds a status field and OK and Cancel buttons. Each
 * edit action registers itself by name in m_actions from its constructor, so getAction only finds
 * actions after createMenuBar has run during construction. Subclasses supply m_undoManagerArray
 * with one UndoManager per tab and keep m_curSelectedTabIdx in step with the shown tab. They also
 * attach m_docListener and m_caretListener to their text components, which then enable or disable
 * the edit actions and record which component those actions work on. The window close button, the
 * Close menu item and both buttons route into the abstract okHandler or cancelHandler.
 */
package com.ti.eps.cat.app.dialogComponents;

import com.ti.eps.awt.screenUtilities.OnScreenPopupMenu;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import resources.ResourceManager;

/**
 * A base class for Dialog manager types of interaction.
 */

public abstract class AbstractDialog extends JDialog {

	protected static final int SPELLING_SINGLE_TAB = 1;

	protected static final int SPELLING_ALL_TABS = 2;

	protected static final int MAX_UNDO_LIMIT = 10000;

	/**
	 * Not added to any panel here. updateUndoRedo uses its selected index to pick an undo manager,
	 * so tab i must pair with m_undoManagerArray[i].
	 */
	protected JTabbedPane tabPane = new JTabbedPane();

	/**
	 * One undo manager per tab, indexed like tabPane. promptBeforeQuit, the undo and redo actions
	 * and the document listener all dereference it, so it must be assigned before any of them
	 * runs.
	 */
	protected UndoManager[] m_undoManagerArray;

	/**
	 * Index used by the undo and redo actions and the document listener to pick a manager. Nothing
	 * in this class changes it, so it stays 0 unless a subclass updates it when the tab changes.
	 */
	protected int m_curSelectedTabIdx = 0;

	protected Object[] m_focusComponent;

	protected JPanel mainPanel = new JPanel();

	private JPanel bottomPanel = new JPanel(new BorderLayout());

	private JPanel statusPane = new JPanel(new BorderLayout());

	private JTextField status = new JTextField("");

	private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	protected JMenu filemenu;

	/**
	 * Replaced in jbInit by a resource-built button, and the listener and panel placement apply to
	 * that replacement.
	 */
	protected JButton btnOk = new JButton();

	protected JButton btnCancel = new JButton();

	/**
	 * May be null, as with the no-argument constructor; createMenuBar then leaves out the tools
	 * palette and help items.
	 */
	protected ApplicationState m_apState;

	/**
	 * Filled by each action's constructor under a fixed key such as editCut or editUndo.
	 * getAction, the caret and document listeners and the popup menu all look actions up here.
	 */
	protected HashMap m_actions = new HashMap(); // action name -> Action

	/**
	 * Set to this dialog in init and used as the parent of the save-changes confirmation.
	 */
	private JDialog m_frame;

	protected ArrayList eventListeners = new ArrayList();

	/**
	 * One shared adapter for the buttons and menu items. It forwards the hovered component's
	 * accessible description to setStatus.
	 */
	private MenuMouseAdapter m_menuMouseAdapter = new MenuMouseAdapter();

	/**
	 * Not attached here. A subclass adds it to each tab's document so that Select All, Undo and
	 * Redo follow the edits.
	 */
	protected MyDocumentListener m_docListener = new MyDocumentListener();

	/**
	 * Added by subclasses to their text components. Each caret event makes the reporting component
	 * the target of the edit actions.
	 */
	protected MyCaretListener m_caretListener = new MyCaretListener();

	/**
	 * Last text component that reported a caret event. Cut, copy, paste, delete and select-all act
	 * on it and do nothing while it is null.
	 */
	protected Object m_curSelection = null;

	/**
	 * Created in createMenuBar and kept so that refreshUndoRedo and the listeners can update its
	 * enabled state.
	 */
	protected UndoAction undoAction;

	protected RedoAction redoAction;

	/**
	 * @return the type name of this dialog
	 */
	public abstract String getTypeName();

	/**
	 * Invoked by the spell-check action for the current tab.
	 */
	abstract public void doSpellCheckTab();

	/**
	 * Invoked by the spell-check action for all tabs.
	 */
	abstract public void doSpellCheckAllTabs();

	/**
	 * OK button pressed
	 */
	abstract public void okHandler();

	/**
	 * Close button pressed
	 */
	abstract public void cancelHandler();

	/**
	 * Construct a basic JDialog with menus and buttons and content panel.
	 * 
	 * @param owner
	 * @param title
	 * @param modal
	 */
	public AbstractDialog(JFrame owner, String title, boolean modal,
			ApplicationState applicationState) {
		// init runs inside the superclass constructor, before any subclass field initializers or
		// constructor body, so nothing built there can rely on subclass state.
		super(owner, title, modal);
		init(applicationState);
	}

	/**
	 * Construct a basic JDialog with menus and buttons and content panel.
	 * 
	 * @param owner
	 * @param title
	 * @param modal
	 */
	public AbstractDialog(Dialog owner, String title, boolean modal,
							ApplicationState applicationState) {
		// Same as the JFrame-owner variant, but the dialog is owned by another dialog.
		super(owner, title, modal);
		init(applicationState);
	}

	/**
	 * This is the common initialization.
	 * 
	 * @param applicationState
	 */
	void init(ApplicationState applicationState) {
		// Stored before jbInit because createMenuBar checks it to decide on the tools palette and
		// help items.
		m_apState = applicationState;
		m_frame = this;
		// An exception from jbInit is printed and swallowed, which also skips pack. The dialog is
		// then left partly built instead of the constructor failing.
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Default constructor with no owner, title or application state.
	 */
	public AbstractDialog() {
		// The cast to Dialog selects the Dialog-owner constructor. With a null application state,
		// the menus omit the items provided by that state.
		this((Dialog) null, "", false, null);
	}

	/**
	 * Initialize the dialog.
	 * 
	 * @throws Exception
	 */
	void jbInit() throws Exception {
		// Menus are built first so that every action is in m_actions before any other setup.
		createMenuBar();
		// Read-only, borderless and unfocusable, so the field acts as a status label that cannot
		// take focus.
		status.setEditable(false);
		status.setBackground(UIManager.getColor(mainPanel.getBackground()));
		status.setBorder(BorderFactory.createEmptyBorder());
		status.setFocusable(false);
		mainPanel.setLayout(new BorderLayout());
		this.getContentPane().add(mainPanel);

		// Buttons are created from resource keys that supply their labels; their listeners only
		// delegate to the abstract handlers.
		btnOk = ResourceManager.createButton("CustomizerDialog.ok_button");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doOk();
			}
		});
		// Hovering either button sends its accessible description to setStatus.
		this.registerForStatusDisplay(btnOk);

		btnCancel = ResourceManager
				.createButton("CustomizerDialog.cancel_button");
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doCancel();
			}
		});
		btnCancel.getAccessibleContext().setAccessibleDescription(
				ResourceManager
						.getString("CustomizerDialog.cancel_button.accessible_description"));
		this.registerForStatusDisplay(btnCancel);

		buttonPanel.add(btnOk, null);
		buttonPanel.add(btnCancel, null);

		// Spacer after the buttons in the right-aligned flow; its 16 by 16 size is only a minimum.
		JPanel spacerPanel = new JPanel();
		spacerPanel.setMinimumSize(new Dimension(16, 16));
		buttonPanel.add(spacerPanel, null);

		statusPane.add(status, BorderLayout.CENTER);

		// Bottom strip: buttons on the east, with the status field filling the rest.
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);
		bottomPanel.add(buttonPanel, BorderLayout.EAST);
		bottomPanel.add(statusPane, BorderLayout.CENTER);

		// The window close button does nothing by itself. The listener routes it through
		// promptBeforeQuit so that undoable edits lead to the save question.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				promptBeforeQuit();
			}
		});

	}

	/**
	 * Empty here. The mouse adapter calls it with the hovered component's accessible description,
	 * so an override decides where that text appears.
	 */
	public void setStatus(String message) {
	}

	public Action getAction(String actionName) {
		// Returns null for any name that no action constructor registered.
		return (Action) m_actions.get(actionName);
	}

	/**
	 * Requires a selected tab, because an index of -1 is out of range for the array. This method
	 * uses the tab pane's index, while the actions use m_curSelectedTabIdx.
	 */
	public void updateUndoRedo() {
		// The current m_undoManagerArray is the one associated with the
		// currently selected tab.
		refreshUndoRedo(m_undoManagerArray[tabPane.getSelectedIndex()]);
	}

	/**
	 * Lets callers refresh both Edit menu states from any manager, for example after switching
	 * tabs.
	 */
	public void refreshUndoRedo(UndoManager um) {
		undoAction.updateUndoState(um);
		redoAction.updateRedoState(um);
	}

	public void registerForStatusDisplay(JComponent c) {
		c.addMouseListener(m_menuMouseAdapter);
	}

	// ------ OK ------
	private void doOk() {
		// Reached from the OK button and from a Yes answer in promptBeforeQuit.
		okHandler();
	}

	// ------ Cancel ------
	private void doCancel() {
		// Reached from the Cancel button, a No answer, or a close with no undoable edits.
		cancelHandler();
	}

	private void createMenuBar() {
		KeyStroke accl = null;

		JMenuBar menubar = new JMenuBar();
		// The File menu holds only Close, which goes through the same save prompt as the window
		// close button.
		filemenu = ResourceManager.createMenu("FileMenu.file");
		menubar.add(filemenu);

		JMenuItem menuItem = ResourceManager
				.createMenuItem("CustomizerDialog.closeItem");
		menuItem.addMouseListener(m_menuMouseAdapter);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				promptBeforeQuit();
			}
		});
		filemenu.add(menuItem);

		JMenu editMenu = ResourceManager.createMenu("EditMenu.edit");

		menubar.add(editMenu);

		// Undo and redo are kept in fields because the listeners and refreshUndoRedo update them
		// later. The other actions are reached only through m_actions.
		undoAction = new UndoAction();
		createMenuItem(editMenu, undoAction);

		redoAction = new RedoAction();
		createMenuItem(editMenu, redoAction);

		editMenu.addSeparator();

		createMenuItem(editMenu, new CutAction());
		createMenuItem(editMenu, new CopyAction());
		createMenuItem(editMenu, new PasteAction());
		createMenuItem(editMenu, new DeleteAction());

		editMenu.addSeparator();

		createMenuItem(editMenu, new SelectAllAction());

		JMenu toolsMenu = ResourceManager.createMenu("ToolsMenu.tools");
		menubar.add(toolsMenu);

		JMenu submenu = ResourceManager.createMenu("ToolsMenu.spell_check");
		createMenuItem(submenu, new SpellTabAction());
		createMenuItem(submenu, new SpellAllAction());
		toolsMenu.add(submenu);

		// The tools palette action is taken from the application state, so it is shared with that
		// state and not built here.
		if (m_apState != null) {
			createMenuItem(toolsMenu, m_apState.getAction("toolsPalette"));
		}

		JMenu helpMenu = ResourceManager.createMenu("HelpMenu.help");

		menubar.add(helpMenu);
		if (m_apState != null) { // m_apState is null when built with the default constructor
			// The help action likewise comes from the application state, so help is absent when
			// that state is null.
			createMenuItem(helpMenu, m_apState.getAction("helpAppHelp"));
		}

		// The menu bar replaces any previous one on this dialog.
		this.setJMenuBar(menubar);
		// keep focus off the menubar
		menubar.setRequestFocusEnabled(false);
	}

	/**
	 * Creates a pop-up menu for the given text component.
	 * 
	 * @param tc
	 */
	protected void createPopupMenu(JTextComponent tc) {
		// Both press and release are checked because platforms differ in which mouse event counts
		// as the popup trigger.
		tc.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger())
					popupTriggered(e);
			}

			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger())
					popupTriggered(e);
			}

			// A disabled component gets no popup. A new popup is built on each trigger from the
			// shared actions, so its items show the enabled states the caret listener last set.
			public void popupTriggered(MouseEvent e) {
				// If the text component is disabled, return.
				if (!((JTextComponent) e.getComponent())
						.isEnabled())
					return;

				// Get a popup menu for the text component.
				OnScreenPopupMenu p = new OnScreenPopupMenu(
						ResourceManager.getString("InsertMenu.components.text"));

				// Each add creates a fresh menu item for a registered action, so its tooltip has
				// to be cleared again every time.
				JMenuItem mi = p.add(getAction("editCut"));
				mi.setToolTipText(null);
				mi = p.add(getAction("editCopy"));
				mi.setToolTipText(null);
				mi = p.add(getAction("editPaste"));
				mi.setToolTipText(null);
				mi = p.add(getAction("editDelete"));
				mi.setToolTipText(null);
				p.addSeparator();
				mi = p.add(getAction("editSelectAll"));
				mi.setToolTipText(null);

				// Focus moves to the clicked component after the popup is shown.
				p.show(e.getComponent(), e.getX(), e.getY());
				((JTextComponent) e.getComponent())
						.grabFocus();
			}
		});

	}

	/**
	 * Create a menu item for an action.
	 * 
	 * @param menu
	 * @param action
	 */
	protected void createMenuItem(JMenu menu, Action action) {
		// MnemonicIndex is a custom action key that the action constructors set from MnemonicInfo.
		// When present, it picks which character of the label is shown as the mnemonic.
		JMenuItem mi = menu.add(action);
		Integer mnemonicIndex = (Integer) action
				.getValue("MnemonicIndex");
		if (mnemonicIndex != null) {
			mi.setDisplayedMnemonicIndex(mnemonicIndex.intValue());
		}
		// The long description becomes the item's accessible description, which the mouse adapter
		// then passes to setStatus on hover.
		mi.getAccessibleContext().setAccessibleDescription(
				(String) action.getValue(Action.LONG_DESCRIPTION));
		mi.addMouseListener(m_menuMouseAdapter);
	}

	// Insert a menu item for an action at the given index
	protected void insertMenuItem(int idx, JMenu menu, Action action) {
		// Unlike createMenuItem, this does not apply the MnemonicIndex value.
		JMenuItem mi = menu.insert(action, idx);
		mi.getAccessibleContext().setAccessibleDescription(
				(String) action.getValue(Action.LONG_DESCRIPTION));
		mi.addMouseListener(m_menuMouseAdapter);
	}

	/**
	 * A tab counts as changed if its undo manager can still undo, and the loop stops at the first
	 * such tab. For example, with two tabs where only tab 1 has edits, dirty becomes true on the
	 * second pass.
	 */
	private void promptBeforeQuit() {
		boolean dirty = false;
		for (int i = 0; i < m_undoManagerArray.length; i++) {
			if (m_undoManagerArray[i].canUndo()) {
				dirty = true;
				break;
			}
		}
		if (dirty) {
			// Yes runs the OK path and No runs the cancel path. Cancel, or dismissing the
			// question, leaves the dialog open.
			int choice = JOptionPane
					.showConfirmDialog(
							m_frame,
							ResourceManager
									.getString("SaveTemplateChangesDialog.message"),
							UserInformationDisplay
									.getUserInformationDisplay()
									.getDefaultTitle(),
							JOptionPane.YES_NO_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE);
			if (choice == JOptionPane.YES_OPTION)
				doOk();
			else if (choice == JOptionPane.NO_OPTION)
				doCancel();
		} else {
			// With no undoable edits, the dialog closes through the cancel path without asking.
			doCancel();
		}
	}

	protected void closeDialog() {
		// Only disposes the window; nothing in this class calls it.
		dispose();
	}

	//
	// Private classes
	//

	// ------ First the Action classes: Undo, Redo, Cut, Copy, Paste, Delete
	// ------

	class CutAction extends AbstractAction {
		/**
		 * Each edit action follows the same pattern: label, small and medium icons, long
		 * description, an optional mnemonic and displayed index from MnemonicInfo, an accelerator,
		 * and then self-registration in m_actions. It starts disabled until a listener enables it.
		 */
		public CutAction() {
			super(ResourceManager
					.getString("EditMenu.cut.text"));
			this.putValue(Action.SMALL_ICON,
					ResourceManager
							.getImageIcon("Cut16",ResourceManager
											.getString("EditMenu.cut.accessible_description")));
			this.putValue("MediumIcon",
					ResourceManager
							.getImageIcon("Cut24",ResourceManager
											.getString("EditMenu.cut.accessible_description")));
			this.putValue(
					Action.LONG_DESCRIPTION,
					ResourceManager
							.getString("EditMenu.cut.accessible_description"));
			MnemonicInfo mi = ResourceManager
					.getMnemonicInfo("EditMenu.cut.mnemonic");
			if (mi.isSetMnemonic()) {
				this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
			}
			if (mi.isSetDisplayedMnemonicIndex()) {
				this.putValue("MnemonicIndex", mi
						.getSetDisplayedMnemonicIndex());
			}
			this.putValue(Action.ACCELERATOR_KEY,
					ResourceManager
							.getAccel("EditMenu.cut.accelerator"));
			// The caret listener and the popup menu look this action up by the key editCut, so the
			// key must stay in step with those lookups.
			m_actions.put("editCut", this);
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			// Cuts the selection of the last caret-active text component to the clipboard.
			if (m_curSelection != null) {
				((JTextComponent) m_curSelection).cut();
			}
		}
	}

	class CopyAction extends AbstractAction {
		public CopyAction() {
			super(ResourceManager
					.getString("EditMenu.copy.text"));
			this.putValue(Action.SMALL_ICON,
					ResourceManager
							.getImageIcon(
									"Copy16",
									ResourceManager
											.getString("EditMenu.copy.accessible_description")));
			this.putValue("MediumIcon",
					ResourceManager
							.getImageIcon(
									"Copy24",
									ResourceManager
											.getString("EditMenu.copy.accessible_description")));
			this.putValue(
					Action.LONG_DESCRIPTION,
					ResourceManager
							.getString("EditMenu.copy.accessible_description"));
			MnemonicInfo mi = ResourceManager
					.getMnemonicInfo("EditMenu.copy.mnemonic");
			if (mi.isSetMnemonic()) {
				this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
			}
			if (mi.isSetDisplayedMnemonicIndex()) {
				this.putValue("MnemonicIndex", mi
						.getSetDisplayedMnemonicIndex());
			}
			this.putValue(Action.ACCELERATOR_KEY,
					ResourceManager
							.getAccel("EditMenu.copy.accelerator"));
			m_actions.put("editCopy", this);
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			// Copies the selection of the last caret-active component to the clipboard.
			if (m_curSelection != null) {
				((JTextComponent) m_curSelection).copy();
			}
		}
	}

	class PasteAction extends AbstractAction {
		public PasteAction() {
			super(ResourceManager
					.getString("EditMenu.paste.text"));
			this.putValue(Action.SMALL_ICON,
					ResourceManager
							.getImageIcon(
									"Paste16",
									ResourceManager
											.getString("EditMenu.paste.accessible_description")));
			this.putValue("MediumIcon",
					ResourceManager
							.getImageIcon(
									"Paste24",
									ResourceManager
											.getString("EditMenu.paste.accessible_description")));
			this.putValue(
					Action.LONG_DESCRIPTION,
					ResourceManager
							.getString("EditMenu.paste.accessible_description"));
			MnemonicInfo mi = ResourceManager
					.getMnemonicInfo("EditMenu.paste.mnemonic");
			if (mi.isSetMnemonic()) {
				this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
			}
			if (mi.isSetDisplayedMnemonicIndex()) {
				this.putValue("MnemonicIndex", mi
						.getSetDisplayedMnemonicIndex());
			}
			this.putValue(Action.ACCELERATOR_KEY,
					ResourceManager
							.getAccel("EditMenu.paste.accelerator"));
			m_actions.put("editPaste", this);
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			// Pastes clipboard text at the caret of the last caret-active component, replacing any
			// selection.
			if (m_curSelection != null) {
				((JTextComponent) m_curSelection).paste();
			}
		}
	}

	class DeleteAction extends AbstractAction {
		public DeleteAction() {
			super(ResourceManager
					.getString("EditMenu.delete.text"));
			this.putValue(Action.SMALL_ICON,
					ResourceManager
							.getImageIcon(
									"Delete16",
									ResourceManager
											.getString("EditMenu.delete.accessible_description")));
			this.putValue("MediumIcon",
					ResourceManager
							.getImageIcon(
									"Delete24",
									ResourceManager
											.getString("EditMenu.delete.accessible_description")));
			this.putValue(
					Action.LONG_DESCRIPTION,
					ResourceManager
							.getString("EditMenu.delete.accessible_description"));
			MnemonicInfo mi = ResourceManager
					.getMnemonicInfo("EditMenu.delete.mnemonic");
			if (mi.isSetMnemonic()) {
				this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
			}
			if (mi.isSetDisplayedMnemonicIndex()) {
				this.putValue("MnemonicIndex", mi
						.getSetDisplayedMnemonicIndex());
			}
			this.putValue(Action.ACCELERATOR_KEY,
					ResourceManager
							.getAccel("EditMenu.delete.accelerator"));
			m_actions.put("editDelete", this);
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			// Replacing the selection with an empty string removes it without touching the
			// clipboard.
			if (m_curSelection != null) {
				((JTextComponent) m_curSelection).replaceSelection("");
			}
		}
	}

	class SelectAllAction extends AbstractAction {
		public SelectAllAction() {
			super(ResourceManager
					.getString("EditMenu.selectAll.text"));
			this.putValue(
					Action.SMALL_ICON,
					ResourceManager
							.getImageIcon(
									"Spacer16",
									ResourceManager
											.getString("EditMenu.selectAll.accessible_description")));
			this.putValue("MediumIcon",
					ResourceManager
							.getImageIcon(
									"Spacer24",
									ResourceManager
											.getString("EditMenu.selectAll.accessible_description")));
			this.putValue(
					Action.LONG_DESCRIPTION,
					ResourceManager
							.getString("EditMenu.selectAll.accessible_description"));
			MnemonicInfo mi = ResourceManager
					.getMnemonicInfo("EditMenu.selectAll.mnemonic");
			if (mi.isSetMnemonic()) {
				this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
			}
			if (mi.isSetDisplayedMnemonicIndex()) {
				this.putValue("MnemonicIndex", mi
						.getSetDisplayedMnemonicIndex());
			}
			this.putValue(Action.ACCELERATOR_KEY,
					ResourceManager
							.getAccel("EditMenu.selectAll.accelerator"));
			m_actions.put("editSelectAll", this);
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			// Selects the whole text, then puts focus back on the component after the menu was
			// used.
			if (m_curSelection != null) {
				JTextComponent tc = (JTextComponent) m_curSelection;
				tc.selectAll();
				tc.requestFocus();
			}
		}
	}

	class UndoAction extends AbstractAction {
		public UndoAction() {
			super(ResourceManager
					.getString("EditMenu.undo.text"));
			this.putValue(Action.SMALL_ICON,
					ResourceManager
							.getImageIcon(
									"Undo16",
									ResourceManager
											.getString("EditMenu.undo.accessible_description")));
			this.putValue("MediumIcon",
					ResourceManager
							.getImageIcon(
									"Undo24",
									ResourceManager
											.getString("EditMenu.undo.accessible_description")));
			this.putValue(
					Action.LONG_DESCRIPTION,
					ResourceManager
							.getString("EditMenu.undo.accessible_description"));
			MnemonicInfo mi = ResourceManager
					.getMnemonicInfo("EditMenu.undo.mnemonic");
			if (mi.isSetMnemonic()) {
				this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
			}
			if (mi.isSetDisplayedMnemonicIndex()) {
				this.putValue("MnemonicIndex", mi
						.getSetDisplayedMnemonicIndex());
			}
			this.putValue(Action.ACCELERATOR_KEY,
					ResourceManager
							.getAccel("EditMenu.undo.accelerator"));
			m_actions.put("editUndo", this);
			setEnabled(false);
		}

		/**
		 * Acts on the manager at m_curSelectedTabIdx. After an undo, redo becomes possible, so
		 * both actions are refreshed. A CannotUndoException is ignored and leaves both states
		 * unchanged.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				UndoManager uMgr = m_undoManagerArray[m_curSelectedTabIdx];
				uMgr.undo();
				updateUndoState(uMgr);
				redoAction.updateRedoState(uMgr);
			} catch (CannotUndoException ex) {
			}
		}

		/**
		 * Both branches set the same name, so only the enabled state depends on canUndo.
		 */
		protected void updateUndoState(UndoManager um) {
			if (um.canUndo()) {
				setEnabled(true);
				putValue(Action.NAME, ResourceManager.getString("EditMenu.undo.text"));
			} else {
				setEnabled(false);
				putValue(Action.NAME, ResourceManager.getString("EditMenu.undo.text"));
			}
		}
	}

	class RedoAction extends AbstractAction {
		public RedoAction() {
			super(ResourceManager
					.getString("EditMenu.redo.text"));
			this.putValue(Action.SMALL_ICON,
					ResourceManager
							.getImageIcon(
									"Redo16",
									ResourceManager
											.getString("EditMenu.redo.accessible_description")));
			this.putValue("MediumIcon",
					ResourceManager
							.getImageIcon(
									"Redo24",
									ResourceManager
											.getString("EditMenu.redo.accessible_description")));
			this.putValue(
					Action.LONG_DESCRIPTION,
					ResourceManager
							.getString("EditMenu.redo.accessible_description"));
			MnemonicInfo mi = ResourceManager
					.getMnemonicInfo("EditMenu.redo.mnemonic");
			if (mi.isSetMnemonic()) {
				this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
			}
			if (mi.isSetDisplayedMnemonicIndex()) {
				this.putValue("MnemonicIndex", mi
						.getSetDisplayedMnemonicIndex());
			}
			this.putValue(Action.ACCELERATOR_KEY,
					ResourceManager
							.getAccel("EditMenu.redo.accelerator"));
			m_actions.put("editRedo", this);
			setEnabled(false);
		}

		/**
		 * Mirrors the undo action: it redoes on the current tab's manager and refreshes both
		 * states, ignoring CannotRedoException.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				UndoManager uMgr = m_undoManagerArray[m_curSelectedTabIdx];
				uMgr.redo();
				updateRedoState(uMgr);
				undoAction.updateUndoState(uMgr);
			} catch (CannotRedoException ex) {
			}
		}

		/**
		 * As with undo, only the enabled state changes; the name is reset to the same text either
		 * way.
		 */
		protected void updateRedoState(UndoManager um) {
			if (um.canRedo()) {
				setEnabled(true);
				putValue(Action.NAME, ResourceManager.getString("EditMenu.redo.text"));
			} else {
				setEnabled(false);
				putValue(Action.NAME, ResourceManager.getString("EditMenu.redo.text"));
			}
		}
	}

	/**
	 * Unlike the edit actions, both spell-check actions start enabled and simply delegate to the
	 * abstract methods. They share the spell_check icon description but keep their own long
	 * descriptions.
	 */
	class SpellTabAction extends AbstractAction {
		public SpellTabAction() {
			super(ResourceManager
					.getString("CustomizerDialog.spellItem.text"));
			this.putValue(
					Action.LONG_DESCRIPTION,
					ResourceManager
							.getString("CustomizerDialog.spellItem.accessible_description"));
			this.putValue(Action.SMALL_ICON,
					ResourceManager
							.getImageIcon(
									"SpellCheck16",
									ResourceManager
											.getString("ToolsMenu.spell_check.accessible_description")));
			this.putValue("MediumIcon",
					ResourceManager
							.getImageIcon(
									"SpellCheck24",
									ResourceManager
											.getString("ToolsMenu.spell_check.accessible_description")));
			MnemonicInfo mi = ResourceManager
					.getMnemonicInfo("CustomizerDialog.spellItem.mnemonic");
			if (mi.isSetMnemonic()) {
				this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
			}
			if (mi.isSetDisplayedMnemonicIndex()) {
				this.putValue("MnemonicIndex", mi
						.getSetDisplayedMnemonicIndex());
			}
			this.putValue(Action.ACCELERATOR_KEY,
					ResourceManager
							.getAccel("CustomizerDialog.spellItem.accelerator"));
			m_actions.put("spellTab", this);
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			doSpellCheckTab();
		}
	}

	class SpellAllAction extends AbstractAction {
		public SpellAllAction() {
			super(ResourceManager
					.getString("CustomizerDialog.spellAll.text"));
			this.putValue(
					Action.LONG_DESCRIPTION,
					ResourceManager
							.getString("CustomizerDialog.spellAll.accessible_description"));
			this.putValue(Action.SMALL_ICON,
					ResourceManager
							.getImageIcon(
									"SpellCheck16",
									ResourceManager
											.getString("ToolsMenu.spell_check.accessible_description")));
			this.putValue("MediumIcon",
					ResourceManager
							.getImageIcon(
									"SpellCheck24",
									ResourceManager
											.getString("ToolsMenu.spell_check.accessible_description")));
			MnemonicInfo mi = ResourceManager
					.getMnemonicInfo("CustomizerDialog.spellAll.mnemonic");
			if (mi.isSetMnemonic()) {
				this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
			}
			if (mi.isSetDisplayedMnemonicIndex()) {
				this.putValue("MnemonicIndex", mi
						.getSetDisplayedMnemonicIndex());
			}
			this.putValue(Action.ACCELERATOR_KEY,
					ResourceManager
							.getAccel("CustomizerDialog.spellAll.accelerator"));
			m_actions.put("spellAllTabs", this);
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			doSpellCheckAllTabs();
		}
	}

	// ------ For updating the menus, the updates are based on the changes
	// performed with the document
	// ------

	class MyDocumentListener implements DocumentListener {
		/**
		 * Insertions and removals both refresh the menus. changedUpdate covers attribute changes
		 * and is ignored.
		 */
		public void insertUpdate(DocumentEvent e) {
			updateMenus(e);
		}

		public void removeUpdate(DocumentEvent e) {
			updateMenus(e);
		}

		public void changedUpdate(DocumentEvent e) {
		}

		/**
		 * Select All follows whether the changed document is empty; deleting its last character
		 * makes the length 0 and disables it. Undo and redo are read from the manager at
		 * m_curSelectedTabIdx, whichever document changed.
		 */
		public void updateMenus(DocumentEvent e) {
			Action action = getAction("editSelectAll");
			if (e.getDocument().getLength() == 0) {
				action.setEnabled(false);
			} else {
				action.setEnabled(true);
			}
			UndoManager uMgr = m_undoManagerArray[m_curSelectedTabIdx];
			undoAction.updateUndoState(uMgr);
			redoAction.updateRedoState(uMgr);
		}
	}

	// ------ For updating the menus, the updates are based on the changes
	// performed with the caret
	// ------

	class MyCaretListener implements CaretListener {
		public void caretUpdate(CaretEvent e) {
			Object obj = e.getSource();

			// Enable and disable actions based on whether text is selected
			m_curSelection = obj;

			Action cutAction = getAction("editCut");
			Action copyAction = getAction("editCopy");
			Action deleteAction = getAction("editDelete");
			Action selectAllAction = getAction("editSelectAll");
			// Paste is enabled here and then overwritten by the clipboard check below, so its
			// final state depends only on the clipboard.
			getAction("editPaste").setEnabled(true);

			// [Select All] Check if there is any text that can be selected.
			if (((JTextComponent) obj).getText().length() > 0) {
				selectAllAction.setEnabled(true);
			} else {
				selectAllAction.setEnabled(false);
			}

			// dot and mark are the two ends of the selection. For example, dot 7 and mark 3 mean
			// four selected characters and enable cut, copy and delete, while equal values mean
			// only a caret.
			int dot = e.getDot();
			int mark = e.getMark();
			if (dot == mark) { // No selection
				cutAction.setEnabled(false);
				copyAction.setEnabled(false);
				deleteAction.setEnabled(false);
			} else {
				cutAction.setEnabled(true);
				copyAction.setEnabled(true);
				deleteAction.setEnabled(true);
			}

			// [Paste] Check for text in the clipboard
			Clipboard clip = Toolkit
					.getDefaultToolkit().getSystemClipboard();
			// getContents can throw, for instance when the clipboard is unavailable. The exception
			// is swallowed and t stays null, which disables paste.
			Transferable t = null;
			try {
				t = clip.getContents(null);
			} catch (Exception ex) {
			}

			// Only content that can be read as a string enables paste.
			getAction("editPaste").setEnabled(
					t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor));
		}
	}

	// ------ Mouse Listeners ------

	class MenuMouseAdapter extends MouseAdapter {
		public MenuMouseAdapter() {
		}

		/**
		 * Every component registered with this adapter must be a JComponent. Its accessible
		 * description, which may be null, goes to setStatus.
		 */
		public void mouseEntered(MouseEvent e) {
			setStatus(((JComponent) e.getSource()).getAccessibleContext()
					.getAccessibleDescription());
		}

		/**
		 * The status text is not cleared when the mouse leaves.
		 */
		public void mouseExited(MouseEvent e) {
		}
	}

}
