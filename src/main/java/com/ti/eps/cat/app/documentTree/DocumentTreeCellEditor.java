package com.ti.eps.cat.app.documentTree;

import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.awt.userFeedback.UserInformationDisplayInterface;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;

import resources.ResourceManager;

/**
 *  DocumentTreeCellEditor derives from DefaultTreeCellEditor and overrides the
 * method createTreeCellEditor().  This method creates a new
 * DocumentTreeTreeCellEditor which is an implementation of a DefaultCellEditor
 * 
 * Additionally, the method prepareForEditing is overridden in order to provide the
 * behavior desired in title editing: the title is "select all" when editing starts.
 */
public class DocumentTreeCellEditor extends DefaultTreeCellEditor {

	/**
	 * One Validator serves every editor created here; it reads the outer editor's tree, so it
	 * always checks against the tree's current selection.
	 */
	private Validator m_validator = new Validator();
	

	public DocumentTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer) {
		super(tree, renderer);
	}

	public DocumentTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer,
			TreeCellEditor editor) {
		super(tree, renderer, editor);
	}

	/**
	 * 
	 * Method will instantiate a DocumentTreeTreeCellEditor which derives from
	 * DefaultCellEditor.
	 * 
	 * The created cell editor takes focus when editing is started.
	 * 
	 * @see javax.swing.tree.DefaultTreeCellEditor#createTreeCellEditor()
	 */
	protected TreeCellEditor createTreeCellEditor() {

		Border aBorder = UIManager.getBorder("Tree.editorBorder");

		/*
		 * The following line creates an anonymous subclass instance of
		 * DocumentTreeTreeCellEditor
		 */
		DefaultCellEditor editor = new DocumentTreeTreeCellEditor(
				new DefaultTextField(aBorder)) {
			// After the default selection handling, keyboard focus moves into the text field, so
			// typing goes to the editor at once; the result of super is returned unchanged.
			public boolean shouldSelectCell(EventObject event) {
				boolean retValue = super.shouldSelectCell(event);
				getComponent().requestFocus();
				return retValue;
			}
		};

		// One click starts editing; this overrides the value 2 that the DocumentTreeTreeCellEditor
		// constructor sets.
		editor.setClickCountToStart(1);
		return editor;
	}

	/**
	 * 
	 * Validator is a class which facilitates the performing of a variety of
	 * validation operations.
	 *
	 */
	public class Validator {
		
		/**
		 * Method will validate the content input by the user.
		 * 
		 * @param editor - editor from which values will be obtained.
		 * 
		 * @return - boolean - true if content valid, false if not
		 */
		public boolean validate(DocumentTreeTreeCellEditor editor) {
			// The node checked is the tree's last selected node, not the value passed to the
			// editor, so the edited node must be the selected one.
			JTree tree = DocumentTreeCellEditor.this.tree;
			Object o = tree.getLastSelectedPathComponent();

			// Only AuthoringStack titles must be non-empty; any other node accepts every text,
			// including an empty one.
			if( o instanceof AuthoringStack ) {
				if( ((String)editor.getCellEditorValue()).length() < 1 ) {
					return false;
				}
			}
			return true;
		}
	}
	
	/**
	 * 
	 * DocumentTreeTreeCellEditor is the cell editor for the DocumentTree object
	 *
	 */
	public class DocumentTreeTreeCellEditor extends DefaultCellEditor {
		
		private UserInformationDisplayInterface m_infoDisplay = UserInformationDisplay
				.getUserInformationDisplay();

		
		public DocumentTreeTreeCellEditor(JTextField textField) {
			super(textField);
			// Losing focus commits through stopCellEditing, so clicking away keeps the typed text
			// and goes through the same validation as Enter.
			textField.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent fe) {
					ActionEvent ae = new ActionEvent(textField,
							ActionEvent.ACTION_PERFORMED, textField.getText());
					
					stopCellEditing();
				}
			});
			editorComponent = textField;
			clickCountToStart = 2;

			// The delegate is replaced so that setValue keeps the starting text, which invalid
			// input restores.
			this.delegate = new DefaultCellEditor.EditorDelegate() {
				String m_origValue = "";

				public void setValue(Object value) {
					// A null value shows as empty text and also becomes the value that is
					// restored.
					String origValue = (value != null) ? value.toString() : "";
					m_origValue = origValue;
					textField.setText(m_origValue);
					textField.selectAll();
				}

				public boolean stopCellEditing() {
					// Invalid input restores the original value, shows a warning and restarts editing
					if( !m_validator.validate(DocumentTreeTreeCellEditor.this) ) {
						textField.setText(m_origValue);
						// The warning and the restart are queued, so they run after the current
						// stop has returned false; the restart is queued again so it runs after
						// the warning call.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								m_infoDisplay.displaySevere(ResourceManager
										.getString("App.errors.minTitleWarning"));

								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										JTree tree = DocumentTreeCellEditor.this.tree;
										tree.startEditingAtPath(tree
												.getSelectionPath());
									}});
							}});
						// Returning false keeps the editor open.
						return false;
					}
					return super.stopCellEditing();
				}

				public void cancelCellEditing() {
					super.cancelCellEditing();
				}

				public Object getCellEditorValue() {
					return textField.getText();
				}

			};

			// Enter fires the delegate's actionPerformed, which calls stopCellEditing, so Enter is
			// validated too.
			textField.addActionListener(delegate);

		}
	}

	/**
	 * Selects the whole text of the editing component when editing starts.
	 */
	protected void prepareForEditing() {
		super.prepareForEditing();

		if(editingComponent == null) {
			return;
		}

		if( editingComponent instanceof JTextField ) {
			JTextField textField = ((JTextField) editingComponent);
			// The caret goes to 0, the whole text is selected, then the caret moves to the end
			// while the selection start stays at 0.
			textField.setCaretPosition(0);
			textField.selectAll();
			textField.moveCaretPosition(textField.getSelectionEnd());
		}
	}

	/**
	 * Renders the value with focus before the default offset is determined.
	 */
	protected void determineOffset(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row) {
		// The value is rendered first, with focus, so icon getters that depend on the last
		// rendered node answer for this node when super measures the offset.
		renderer.getTreeCellRendererComponent(tree,
				value, isSelected, expanded, leaf, row, true);
		super.determineOffset(tree, value, isSelected, expanded, leaf, row);
	}
	
	
}
