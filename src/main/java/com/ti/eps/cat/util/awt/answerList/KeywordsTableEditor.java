package com.ti.eps.cat.util.awt.answerList;

import com.ti.eps.cat.util.awt.answerList.resources.ResourceManager;
import com.ti.eps.util.clipboard.ClipboardEvent;
import com.ti.eps.util.clipboard.ClipboardListener;
import com.ti.eps.util.clipboard.ClipboardReader;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.table.TableColumn;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Keyword list editor that adds Copy List and Paste List buttons; a list travels through the
 * clipboard as one string with a keyword on each line.
 */
public class KeywordsTableEditor extends UnsortableAnswerTableEditor
{
    JButton m_copyListBut;
    JButton m_pasteListBut;
    ClipboardListener m_clipboardListener;

    /**
     *	Constructor
     */
    public KeywordsTableEditor( )
    {
	super (ResourceManager.getString("AnswerList.KeywordsTableEditor.entryLabel.text"),
	       ResourceManager.getMnemonicInfo("AnswerList.KeywordsTableEditor.entryLabel.mnemonic"),
	       ResourceManager.getString("AnswerList.KeywordsTableEditor.listLabel.text"),
	       ResourceManager.getMnemonicInfo("AnswerList.KeywordsTableEditor.listLabel.mnemonic"));

	// set the renderer for the response column
	int colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.responseColumnID);
	TableColumn respColumn = m_ansTable.getColumnModel().getColumn(colIndex);
	// header shows the same text as the entry label
	respColumn.setHeaderRenderer(new HeaderLabelRenderer(ResourceManager.getString("AnswerList.KeywordsTableEditor.entryLabel.text")));
	// create the buttons
	m_copyListBut = ResourceManager.createButton("AnswerList.KeywordsTableEditor.copyListButton");
	m_copyListBut.addActionListener(new CopyListListener());
	m_pasteListBut = ResourceManager.createButton("AnswerList.KeywordsTableEditor.pasteListButton");
	m_pasteListBut.addActionListener(new PasteListListener());
	// for the Keywords editor, add a panel with the copy and paste list buttons beside the new button
	if ((m_newBut.getParent().getParent()) instanceof JPanel)
	{
	    // The buttons go into the panel two levels above the new button; if that is not a JPanel
	    // they are created but never shown.
	    JPanel newButPanel =  (JPanel) (m_newBut.getParent().getParent());
	    JPanel listButPanel = new JPanel(new BorderLayout());
	    // A null background makes these panels take the background of their parent.
	    listButPanel.setBackground(null);
	    JPanel listButSubpanel = new JPanel();
	    listButSubpanel.setBackground(null);
	    listButSubpanel.add(m_copyListBut);
	    listButSubpanel.add(m_pasteListBut);
	    listButPanel.add(listButSubpanel, BorderLayout.EAST);
	    newButPanel.add(listButPanel, BorderLayout.CENTER);
	}
	// use the keyword text edit handler
	m_ansTable.setTextEditHandler(new KeywordTextEditHandler(m_ansTable));

	// initially the copy list button should be disabled.
	m_copyListBut.setEnabled(false);
	
	// listen for removed answers
	m_ansTableModel.addTableModelListener(new KeywordTableModelListener());

	// set paste list button according to current clipboard content
	Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
	// The clipboard listener only reports later changes, so the initial button state is set from
	// the current contents.
	Transferable content = cb.getContents(this);
	updatePasteListButton(content);

	// listen for clipboard modifications
	ClipboardReader reader = ClipboardReader.getInstance();
	m_clipboardListener = new ClipboardListener()
	    {
		public void clipboardModified(ClipboardEvent e)
		{
		    // the button should be enabled if we can deal with this type
		    Transferable t = e.getData().getContents();
		    updatePasteListButton(t);
		}
	    };
	reader.addClipboardListener(m_clipboardListener);

    }

    /**
     * Paste List is enabled only while the clipboard offers one of the two keyword flavors.
     */
    private void updatePasteListButton(Transferable t)
    {
	if (t.isDataFlavorSupported(KeywordsTransferable.LOCAL_KEYWORD_FLAVOR) ||
	    t.isDataFlavorSupported(KeywordsTransferable.SERIAL_KEYWORD_FLAVOR))
	{
	    m_pasteListBut.setEnabled(true);
	}
	else
	{
	    m_pasteListBut.setEnabled(false);
	}
    }

    private void updateCopyListButton()
    {
	updateCopyListButton(-1);
    }

    /**
     * The row ignoreRow counts as empty whatever the model holds, since it is being emptied; -1
     * matches no row. The scan stops at the first row with text.
     */
    private void updateCopyListButton(int ignoreRow)
    {
	boolean empty = true;
	for (int i=0; i<m_ansTableModel.getRowCount() && empty; i++)
	{
	    if (i != ignoreRow)
	    {
		if (!(m_ansTableModel.getText(i).equals("") ))
		{
		    empty = false;
		}
	    }
	}
	m_copyListBut.setEnabled(!empty);
    }

    /**
     * Rows are joined with newlines and no trailing newline, e.g. "a","b" gives "a\nb"; no rows
     * give "".
     */
    private String getKeywordString()
    {
	// get a string with each answer text on a new line
	String kwStr = new String("");
	for (int i = 0; i< m_ansTableModel.getRowCount(); i++)
	{
	    kwStr = kwStr + m_ansTableModel.getText(i);
	    if (i != m_ansTableModel.getRowCount()-1) kwStr = kwStr + "\n";
	}
	return kwStr;
    }

    private void copyListToClipboard()
    {
	// copy the list as a list transferable object
	// get the clipboard
	Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
	// get the transferable
	
	KeywordsTransferable kwTran = new KeywordsTransferable(getKeywordString());
	// A null owner means no notice when another application replaces the contents.
	cb.setContents(kwTran, null);
    }

    // listener for copying an answer list to the clipboard
    class CopyListListener implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{
	    copyListToClipboard();
	}
    }

    /**
     * StringTokenizer skips empty tokens, so blank lines are dropped: "a\n\nb" adds two keywords,
     * and "" or "\n" changes nothing. Pasted keywords replace an empty list and are appended to a
     * non-empty one.
     */
    private void pasteStringAsList(String pasteString)
    {
	// parse the string for individual newline separated keywords
	StringTokenizer strToke = new StringTokenizer(pasteString, "\n");

	if (!(strToke.hasMoreTokens()))
	{
	    // there is nothing to paste!
	    return;
	}
	// clear the answer list if it holds no answers...
	if (m_ansTableModel.isEmpty())
	{
	    m_ansTableModel.clear();
	}
	// add each keyword separately...
	while(strToke.hasMoreTokens())
	{
	    String str = strToke.nextToken();
	    m_ansTableModel.addAnswer(new TextAnswer(str));
	}
	// enable the copy list button
	m_copyListBut.setEnabled(true);
    }

    private void doPasteAction()
    {
	// attach to the clipboard
	Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
	Transferable content = cb.getContents(this);
	
	String kWords;

	try
	{
	    // default to local keyword flavor
	    if (content.isDataFlavorSupported(KeywordsTransferable.LOCAL_KEYWORD_FLAVOR))
	    {
		// The local flavor is tried first; a KeywordsTransferable returns the same string for both
		// flavors.
		kWords = (String) content.getTransferData(KeywordsTransferable.LOCAL_KEYWORD_FLAVOR);
	    }
	    else
		// ok, serial flavor?
		if (content.isDataFlavorSupported(KeywordsTransferable.SERIAL_KEYWORD_FLAVOR))
		{
		    kWords = (String) content.getTransferData(KeywordsTransferable.SERIAL_KEYWORD_FLAVOR);
		}
	    else
	    {
		// unsupported clipboard content
		return;
	    }
	}
	catch (Exception ex)
	{
	    // data flavor was formally supported, but not actually supported
	    System.err.println(ex);
	    // On failure the table is left unchanged and no edit is posted.
	    return;
	}

	// we got something, create and post the undoable edit on the table
	String newKeywords = kWords;

	UndoableEdit edit = null;
	// Taken before the paste so that undo can add the earlier keywords back.
	String oldKeywords = getKeywordString();
	try
	{
	    // turn off state change events, we include them in the edit
	    m_ansTable.fireIgnoreStateChanged(true);
	    // The paste in the finally block runs even if building the edit fails; the edit is posted
	    // only if it was built.
	    edit = new AbstractUndoableEdit()
		{
		    String editOldKW = oldKeywords;
		    String editNewKE = newKeywords;

		    public void undo()
		    {
			// super.undo() throws if the edit cannot be undone, so it runs before the table is
			// touched.
			super.undo();
			pasteStringAsList(editOldKW);
		    }
		    public void redo()
		    {
			super.redo();
			pasteStringAsList(editNewKE);
		    }
		};
	}
	finally
	{
	    // actually do the paste
	    pasteStringAsList(newKeywords);
	    // turn state change events back on
	    m_ansTable.fireIgnoreStateChanged(false);
	    // post the undo event
	    if (edit != null)
	    {
		m_ansTable.fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
	    }
	}
    }

    class PasteListListener implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{
	    doPasteAction();
	}
    }

    // listens to table model changes...
    class KeywordTableModelListener implements TableModelListener
    {
	public void tableChanged(TableModelEvent e)
	{
	    // Only deletions are handled here; edits and pastes set the button themselves.
	    if (e.getType() == TableModelEvent.DELETE)
	    {
		// may need to update copy list button
		updateCopyListButton();
	    }
	}
    }
    // handles text changes, deletions, additions, etc.
    class KeywordTextEditHandler extends StandardTextEditHandler
    {
	public KeywordTextEditHandler(AnswerTable aTab)
	{
	    super(aTab);
	}

	/**
	 * Text in any row is enough to enable copying; emptying a row requires checking the other
	 * rows.
	 */
	public void handleTextEdit(int row, String oldText, String newText)
	{
	    super.handleTextEdit(row, oldText, newText);
	    // if the newText is empty, text options require special care
	    if (!(newText.equals("") ))
	    {
		// text has been entered
		m_copyListBut.setEnabled(true);
	    }
	    else
	    {
		// text is empty, need to decide if any other row has text...
		updateCopyListButton(row);
	    }
	}

	/**
	 * The row loses all its text, so it is left out of the check.
	 */
	public void handleDeleteAllText(int row)
	{
	    updateCopyListButton(row);
	}
    }
}
