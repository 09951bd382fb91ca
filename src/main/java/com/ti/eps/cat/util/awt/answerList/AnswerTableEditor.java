/*
 * Builds a panel for editing a list of text answers: a label on top, the answer table in a
 * vertically scrolling pane, a "New" button and, when sortable, up/down arrow buttons. Subclasses
 * supply the table model through createTableModel, which the constructor calls before anything
 * else that uses it. Button clicks are forwarded to the AnswerTable's handleNewAction and
 * handleMoveAction. A selection listener turns the buttons on and off from the selected row, the
 * row count and the table's maximum. For spell checking, each row is exposed as an item, followed
 * by one finishing item.
 */
package com.ti.eps.cat.util.awt.answerList;

import com.ti.eps.awt.undoRedo.ExtendedUndoEvent;
import com.ti.eps.awt.undoRedo.NotUndoable;
import com.ti.eps.cat.app.spellCheck.NonSpellable;
import com.ti.eps.cat.app.spellCheck.SpellableComponent;
import com.ti.eps.cat.util.awt.answerList.resources.ResourceManager;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

/**
 * Table widget for editing column of string responses.
 */
public abstract class AnswerTableEditor extends JPanel
	implements SpellableComponent {
	protected AnswerTableModel m_ansTableModel;
	protected AnswerTable      m_ansTable;
	protected JButton          m_newBut;
	protected JButton          m_upBut;
	protected JButton          m_downBut;
	protected JPanel           m_bottomExpansionPanel;
	protected JPanel           m_topExpansionPanel;
	protected JLabel           m_listLabel;
	protected JLabel           m_textLabel;
	protected boolean          m_sortable;
	protected ExtendedUndoEvent m_xUndo;
	/**
	 * Transient, so it is not serialized with the panel; it holds only the listeners registered
	 * through addUndoableEditListener.
	 */
	protected transient EventListenerList m_listenerList =
		new EventListenerList();
	protected boolean			m_isDoingUndoRedo = false;
	protected boolean			m_isDoingNewAction = false;
	protected boolean			m_isDoingRemoveAction = false;
	protected boolean			m_isDoingMoveAction = false;
	protected boolean			m_isDoingSelectAction = false;
	protected boolean			m_isDoingCellAction = false;
	protected AnswerTableEditor	m_this = null;
	protected int				m_curSelectedRowIndex = 0;
	protected String		m_curAnsText = "";
	/**
	 * Last limit passed to setMaxCharacters, kept even when no response column editor could take
	 * it.
	 */
	protected int				m_curTextLimit = 0;
	/**
	 * Called from the superclass constructor, so it runs before the subclass's field initializers
	 * and must not depend on subclass instance fields.
	 */
	protected abstract AnswerTableModel createTableModel();
	/**
	 * Constructor for AnswerTableEditor
	 */
	public AnswerTableEditor() {
		// Defaults to sortable, with the arrows placed at the bottom, through the chain of
		// constructors that ends at the main one.
		this(true);
	}
	/**
	 * Constructor for AnswerTableEditor
	 */
	public AnswerTableEditor(boolean sortable) {
		// Label texts and mnemonics come from ResourceManager keys; the arrows default to the
		// bottom bar.
		this(sortable, ResourceManager.getString("AnswerList.AnswerTableEditor.entryLabel.text"), ResourceManager.getMnemonicInfo("AnswerList.AnswerTableEditor.entryLabel.mnemonic"), ResourceManager.getString("AnswerList.AnswerTableEditor.listLabel.text"), ResourceManager.getMnemonicInfo("AnswerList.AnswerTableEditor.listLabel.mnemonic"));
	}
	/**
	 * Constructor for AnswerTableEditor
	 */
	public AnswerTableEditor(boolean sortable, boolean moveArrowsBottom) {
		this(sortable, ResourceManager.getString("AnswerList.AnswerTableEditor.entryLabel.text"), ResourceManager.getMnemonicInfo("AnswerList.AnswerTableEditor.entryLabel.mnemonic"), ResourceManager.getString("AnswerList.AnswerTableEditor.listLabel.text"), ResourceManager.getMnemonicInfo("AnswerList.AnswerTableEditor.listLabel.mnemonic"), moveArrowsBottom);
	}
	/**
	 * Constructor for AnswerTableEditor
	 */
	public AnswerTableEditor(boolean sortable, String entryLabel, MnemonicInfo entryMnemonicInfo, String listLabel, MnemonicInfo listMnemonicInfo) {
		this(sortable, entryLabel, entryMnemonicInfo, listLabel, listMnemonicInfo, true);
	}
	/**
	 * Constructor for AnswerTableEditor
	 */
	public AnswerTableEditor(boolean sortable, String entryLabel, MnemonicInfo entryMnemonicInfo, String listLabel, MnemonicInfo listMnemonicInfo, boolean moveArrowsBottom) {
		// Order matters here: the model must exist before the AnswerTable is built on it, and
		// resetAnsTabEditor at the end fills that model.
		m_xUndo = new ExtendedUndoEvent(this);
		m_sortable = sortable;
		m_this = this;
		// A null background makes Swing use the parent's background, so the panel blends into its
		// container.
		setBackground(null);
		m_ansTableModel = createTableModel();

		// Create table of answers
		m_ansTable = new AnswerTable(m_ansTableModel);

		// Custom focus highlight border
		UIManager.getDefaults().put("Table.focusCellHighlightBorder",
					    new BorderUIResource.LineBorderUIResource(Color.gray));

		// Create scroller for answer table
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// The vertical bar is always shown, so the layout width does not jump when rows are added.
		JScrollPane ansTabScrollPane = new JScrollPane(m_ansTable,
							       JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
							       JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Non-focusable scroll bars keep Tab traversal moving between the table and the buttons.
		ansTabScrollPane.getHorizontalScrollBar().setFocusable(false);
		ansTabScrollPane.getVerticalScrollBar().setFocusable(false);

		setBorder(new EmptyBorder(0,4,0,4));

		// Top panel (contains "List:" label)
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
		topPanel.setBackground(null);

		m_listLabel = new JLabel(listLabel);

		// The displayed mnemonic is applied only when the resource defines one; otherwise the
		// label has no keyboard shortcut.
		if (listMnemonicInfo.isSetMnemonic()) {
			m_listLabel.setDisplayedMnemonic(listMnemonicInfo.getMnemonic().intValue());
			if (listMnemonicInfo.isSetDisplayedMnemonicIndex()) // must be explicitly set
				m_listLabel.setDisplayedMnemonicIndex(listMnemonicInfo.getSetDisplayedMnemonicIndex());
		}
		m_listLabel.setBorder(new EmptyBorder(0,3,4,0));
		// Makes the label's mnemonic move focus to the answer table.
		m_listLabel.setLabelFor(m_ansTable);
		topPanel.add(m_listLabel);
		// Glue pushes the label to the left, so arrows added to this panel end up at its right
		// edge.
		topPanel.add(Box.createHorizontalGlue());

		add(topPanel);
		add(ansTabScrollPane);

		// First button bar (contains move up/down, and "New" buttons)
		JPanel firstButPanel = new JPanel();
		firstButPanel.setLayout(new BoxLayout(firstButPanel, BoxLayout.X_AXIS));
		firstButPanel.setBackground(null);

		// Create "New" button and listener
		m_newBut = ResourceManager.createButton("AnswerList.AnswerTableEditor.newEntryButton");
		m_newBut.addActionListener(new NewListener());
		JPanel newButPanel = new JPanel();
		newButPanel.setBackground(null);
		newButPanel.add(m_newBut);
		// Arrow buttons exist only when sortable; otherwise m_upBut and m_downBut stay null, which
		// is why the selection listener checks m_sortable before touching them.
		if (m_sortable) {
			// Create the up/down arrow panel
			JPanel upDownPanel = new JPanel();
			upDownPanel.setBackground(null);
			m_upBut = new BasicArrowButton(javax.swing.SwingConstants.NORTH);
			m_upBut.addActionListener(new UpListener(m_ansTable));
			m_downBut = new BasicArrowButton(javax.swing.SwingConstants.SOUTH);
			m_downBut.addActionListener(new DownListener(m_ansTable));
			upDownPanel.add(m_upBut);
			upDownPanel.add(m_downBut);
			// Both arrows start disabled until a selection event enables them.
			m_downBut.setEnabled(false);
			m_upBut.setEnabled(false);
			// With moveArrowsBottom the arrows sit at the left of the button bar; without it they
			// sit beside the list label.
			if (moveArrowsBottom)
				firstButPanel.add(upDownPanel);
			else
				topPanel.add(upDownPanel);
		}

		add(firstButPanel);

		m_bottomExpansionPanel = new JPanel();
		m_bottomExpansionPanel.setLayout(new BoxLayout(m_bottomExpansionPanel, BoxLayout.X_AXIS));
		m_bottomExpansionPanel.setBackground(null);
		// With moveArrowsBottom the expansion panel gets its own row below the button bar;
		// otherwise it takes the arrows' place inside the button bar.
		if (moveArrowsBottom)
			add(m_bottomExpansionPanel);
		else
			firstButPanel.add(m_bottomExpansionPanel);

		// Glue pushes the New button to the right end of the bar.
		firstButPanel.add(Box.createHorizontalGlue());
		firstButPanel.add(newButPanel);

		// Attach listener
		ListSelectionModel listSM = m_ansTable.getSelectionModel();
		// The up and down buttons passed here are null when the editor is not sortable.
		listSM.addListSelectionListener(new AnsTableListSelectionListener(m_ansTable, m_upBut, m_downBut, m_newBut));

		resetAnsTabEditor();
	}

	/**
	 * Fires PROP_SELECTEDINDEX with the previous row. Because the int form of firePropertyChange
	 * skips equal values, selecting row 2 while row 2 is already selected sends no event.
	 */
	public void setSelectedIndex(int sel) {
		int oldVal = m_ansTable.getSelectedRow();
		m_ansTable.setSelectedRow(sel);
		firePropertyChange(PROP_SELECTEDINDEX, oldVal, sel);
	}
	public int getSelectedIndex() {
		return m_ansTable.getSelectedRow();
	}
	public AnswerTableModel getAnswerTableModel() {
		return m_ansTableModel;
	}
	/**
	 * Replaces any earlier component, so the expansion panel holds at most one added component at
	 * a time.
	 */
	public void addToBottomPanel(Component comp) {
		m_bottomExpansionPanel.removeAll();
		m_bottomExpansionPanel.add(comp);
	}
	/**
	 * After focusing the panel, starts text editing in row 0, unless the model has no rows.
	 */
	public void grabFocus() {
		super.grabFocus();
		if (m_ansTableModel.getRowCount() > 0) {
			m_ansTable.startTextEditingRow(0);
		}
	}
	public void setMaximumElements(int maxEl) {
		m_ansTable.setMaximumElements(maxEl);
	}
	public void stopEditing() {
		m_ansTable.stopEditing();
	}

	/**
	 * Leaves the model with exactly one blank TextAnswer row, so the editor starts with a row
	 * ready for typing.
	 */
	public void resetAnsTabEditor() 
	{
		m_ansTableModel.clear();
		// Start with empty row
		m_ansTableModel.addAnswer(new TextAnswer("", false));
	}

	/**
	 * Returns one SpellableTableItem per row, then a FinishTableSpellingItem. For example, 3 rows
	 * give items for rows 0, 1 and 2, then the finishing item, 4 in all.
	 */
	public List getSpellableItems() {
		ArrayList list = new ArrayList();
		Frame frame = getFrame();

		for (int i = 0; i < m_ansTable.getModel().getRowCount(); i++) {
			list.add(new SpellableTableItem(frame, m_ansTable, i));
		}
		list.add(new FinishTableSpellingItem(m_ansTable));

		return list;
	}

	/**
	 * Walks up the parent chain until it reaches a Frame, which the spelling items are given.
	 */
	private Frame getFrame() {
		Component c = this;
		while (!(c instanceof Frame)) {
			c = c.getParent();
		}

		return (Frame)c;
	}

	/**
	 * Text field tagged with the NotUndoable and NonSpellable interfaces; it adds no members of
	 * its own.
	 */
	class NotUndoableJTextField extends JTextField implements NotUndoable, NonSpellable {
	}

	/**
	 * Text pane tagged with the NotUndoable and NonSpellable interfaces; it adds no members of its
	 * own.
	 */
	class NotUndoableJTextPane extends JTextPane implements NotUndoable, NonSpellable {
	}

	/**
	 * Add a listener for undoable events
	 *
	 *@param uel  The listener to add
	 */
	public void addUndoableEditListener (UndoableEditListener uel) {
		// Listeners are stored under the UndoableEditListener class key, so removal must use the
		// same key.
		m_listenerList.add(UndoableEditListener.class, uel);
	}

	/**
	 * Remove listener for undoable events
	 *
	 *@param uel  The listener to remove
	 */
	public void removeUndoableEditListener (UndoableEditListener uel) {
		m_listenerList.remove(UndoableEditListener.class, uel);
	}

	/**
	 * Forwards New button clicks to the table, which handles adding the row.
	 */
	class NewListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			m_ansTable.handleNewAction(e);
		}
	}

	/**
	 * Turns a button into a row offset passed to handleMoveAction: -1 for up, +1 for down.
	 */
	class MoveListener implements ActionListener {
		public int UP_DIR = -1;
		public int DOWN_DIR = 1;
		AnswerTable mvTable;
		int mvDir;
		public MoveListener(AnswerTable tab, boolean upDir) {
			mvTable = tab;
			mvDir = upDir ? UP_DIR : DOWN_DIR;
		}
		public void actionPerformed(ActionEvent e) {
			mvTable.handleMoveAction(mvDir);
		}
	}

	class UpListener extends MoveListener {
		public UpListener(AnswerTable tab) {
			super(tab, true);
		}
	}

	class DownListener extends MoveListener {
		public DownListener(AnswerTable tab) {
			super(tab, false);
		}
	}

	/**
	 * Keeps the New and arrow buttons in step with the selection; the New button may be null when
	 * built with the three-argument constructor.
	 */
	class AnsTableListSelectionListener implements ListSelectionListener {
		JButton lslUpButton;
		JButton lslDownButton;
		JButton lslNewButton;
		AnswerTable lslAnsTable;
		ListSelectionModel lsm;
		public AnsTableListSelectionListener(AnswerTable ansTable, JButton upBut, JButton downBut) {
			this(ansTable, upBut, downBut, null);
		}
		public AnsTableListSelectionListener(AnswerTable ansTable, JButton upBut, JButton downBut, JButton newBut) {
			lslUpButton = upBut;
			lslDownButton = downBut;
			lslNewButton = newBut;
			lslAnsTable = ansTable;
		}
		/**
		 * Runs on each selection change. The checks are independent, and the last matching one
		 * decides the arrow states.
		 */
		public void valueChanged(ListSelectionEvent e) {
			lsm = (ListSelectionModel)e.getSource();
			int sel = lslAnsTable.getSelectedRow();
			// After a removal the selected index can point past the last row, so both arrows are
			// disabled.
			if (m_sortable && sel >= lslAnsTable.getRowCount()) {
				// Row no longer exists
				lslUpButton.setEnabled(false);
				lslDownButton.setEnabled(false);
			}
			// New is enabled only while the row count is below the maximum; with a maximum of 5,
			// the fifth row disables it.
			if (lslNewButton != null && m_ansTable.hasMaximumElements()) {
				if (lslAnsTable.getModel().getRowCount() >= lslAnsTable.getMaximumElements()) {
					lslNewButton.setEnabled(false);

				} else {
					lslNewButton.setEnabled(true);
				}
			}
			if (lsm.isSelectionEmpty()) {
				if (m_sortable) {	    	// disable if "sortable" buttons exist
					lslUpButton.setEnabled(false);
					lslDownButton.setEnabled(false);
				}
			} else {
				if (m_sortable) { 
					// Up is disabled on the first row and Down on the last. With 4 rows and row 3
					// selected, Up is enabled and Down is disabled.
					lslUpButton.setEnabled(sel != 0);
					lslDownButton.setEnabled(sel != lslAnsTable.getModel().getRowCount() - 1);
				}
			}
		}
	}
	/**
	 * Returns null here; the editor has no separate text component.
	 */
	public Component getTextComponent() {
		return null;
	}
	public AnswerTable getAnswerTable() {
		return m_ansTable;
	}
	/**
	 * Returns a new, empty JTextArea on each call rather than a component shown in this panel.
	 */
	public JTextComponent getAnswerText() {
		return new JTextArea();
	}
	/**
	 * Stores the limit, then passes it on if the response column's editor is a TextCellEditor.
	 * getColumnIndex throws IllegalArgumentException when no column has the response identifier;
	 * in that case only the stored value changes.
	 */
	public void setMaxCharacters(int maxChar) {
		m_curTextLimit = maxChar;
		try {
			int colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.responseColumnID);
			TableColumn respColumn = m_ansTable.getColumnModel().getColumn(colIndex);
			TableCellEditor cellEd = respColumn.getCellEditor();
			if (cellEd instanceof TextCellEditor)
				((TextCellEditor)cellEd).setMaxCharacters(maxChar);
		} catch (java.lang.IllegalArgumentException e) {
		}
	}
	
	/**
	 * Property name used by setSelectedIndex events.
	 */
	public static final String PROP_SELECTEDINDEX = "selectedIndex";
}
