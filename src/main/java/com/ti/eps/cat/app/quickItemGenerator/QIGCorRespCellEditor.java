/*
 * Edits a table cell that holds a correct-response value. A string response gets a wrapped
 * three-row text area, and a boolean response gets a panel of toggle buttons chosen by the row's
 * question type. getTableCellEditorComponent records the table and row, clears both editor fields
 * and builds one editor; getCellEditorValue later builds a new QIGCorRespData from whichever
 * editor field is non-null. Text insertions and button clicks are passed to the table at once
 * through handleCorRespTextEdit or handleCorRespBooleanEdit, using the row saved in m_row. The
 * inner document and listener classes share the outer instance's fields.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;

public class QIGCorRespCellEditor extends DefaultCellEditor {
    QIGTable      m_qigTab;
    JTextArea     m_textArea;
    boolean       m_handlingTextEdit = false;
    /**
     * While true, the document's insertUpdate skips notifying the table, so loading the cell's
     * starting text is not reported as a user edit.
     */
    boolean       m_creatingEditor   = false;
    /**
     * Text as it was before the latest reported insertion; it is passed to the table as the old
     * value.
     */
    String        m_curText;
    int           m_row;
    MultiButtonPanel m_booleanEditor;

    public QIGCorRespCellEditor() {
        super(new JCheckBox());
    }

    /*
     * Prepare the CellEditor based on the cell's value type (string response or
     * boolean response vector) and return the EditorComponent.
     */
    public Component getTableCellEditorComponent(
    		JTable table, 
    		Object value,
    		boolean isSelected, 
    		int row, 
    		int column ) 
    {

        // Get a QIGCorRespData - has boolean vector or string response
        if (value == null)
        	return null;
        else if( !(value instanceof QIGCorRespData) ) 
        	return null;
        
        QIGCorRespData corRespData = (QIGCorRespData)value;
        // Cast the table to a QIGTable
        m_qigTab = (QIGTable)table;
        m_row = row;
        // Both editor fields are cleared before one is rebuilt, so getCellEditorValue cannot pick
        // up an editor left over from a previously edited cell.
        m_textArea = null;
        m_booleanEditor = null;
            
        if( corRespData.isStringResp() ) {
            return getTextCellEditor( corRespData.getStringResp() );
            
         } else {
        	 m_booleanEditor = getBooleanCellEditor( corRespData.getRespVector() );
             return (Component) m_booleanEditor;
         }	
        
    }  
    
	private Component getTextCellEditor( String corRespStr ) 
	{

	    m_textArea = new JTextArea( );
		m_textArea.setDocument( new CorRespTextEditorDocument( ) );

        JScrollPane scrollPane = new CorRespScrollPane( m_textArea );
        // The pane never shows scrollbars, and making them unfocusable keeps them out of focus
        // traversal, so the text area stays the focus target.
        scrollPane.getHorizontalScrollBar().setFocusable( false );
        scrollPane.getVerticalScrollBar().setFocusable( false );
		m_textArea.setBackground( QIGTable.selBackgroundColor );
		m_textArea.setForeground( QIGTable.selForegroundColor );
		m_textArea.setCaretColor( QIGTable.selForegroundColor );
		m_textArea.setRows( 3 );

	    m_textArea.setLineWrap( true );
	    m_textArea.setWrapStyleWord( true );
	    // setText fires insertUpdate on the new document, and the flag makes that call return
	    // without telling the table.
	    m_creatingEditor = true;
	    m_textArea.setText( corRespStr );
	    m_creatingEditor = false;
        
	    // Seeded with the starting text, so the first reported edit carries the cell's original
	    // value as the old text.
	    m_curText = corRespStr;
        
        // Return the scrollPanel
	    return scrollPane;           	    	
	}
	
	class CorRespTextEditorDocument extends DefaultStyledDocument 
	{
		private boolean m_handlingTextEdit = false;
		
		/**
		 * Only insertions are forwarded to the table; removals take DefaultStyledDocument's own
		 * path.
		 */
		public void insertUpdate( DefaultDocumentEvent chng, AttributeSet attr ) 
		{
		    super.insertUpdate( chng, attr );
	    	/*
	         * Check to see if we are in the middle of handling a text-edit
	         * event or creating the editor and just return if we are (i.e., this is a recursive call)
	         */  
		    if( m_handlingTextEdit || m_creatingEditor ) {
		        return;
		    } else {
		        // The guard makes any insertion into the document while the table handles this one
		        // return early instead of recursing.
		        m_handlingTextEdit = true;
		        m_qigTab.handleCorRespTextEdit( m_row, m_curText, m_textArea.getText( ) );
		        // Taken after the callback, so the next insertion reports whatever text the area
		        // holds now as its old text.
		        m_curText = m_textArea.getText( );
		        m_handlingTextEdit = false;
		    }	
		}
	}
	
	/**
	 * Scrollbars are set to never appear; getTextArea returns the wrapped area.
	 */
	public class CorRespScrollPane extends JScrollPane 
	{
		private JTextArea m_textArea;
		
	    CorRespScrollPane( JTextArea textArea ) {
	        super( textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
	               ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
	        m_textArea = textArea;
	    }

	    public JTextArea getTextArea( ) {
	        return m_textArea;
	    }
	}	
    
	private MultiButtonPanel getBooleanCellEditor( Vector corRespVect ) {

		MultiButtonPanel retComp = null;
	    QIGTableModel tabMod = (QIGTableModel)(m_qigTab.getModel());
	    
	    String type = tabMod.getType( m_row );
	    // For "SC" the first true entry is selected; for example [false, true] stops the loop at
	    // index 1. If no entry is true, no button is selected.
	    if( type.equals( "SC" ) ) {
	        // Single Choice
	        CorRespEditorTrueFalseButtonPanel rbPanel = new CorRespEditorTrueFalseButtonPanel( );
	        int corRespNum = -1;
	        for( int i=0; i<corRespVect.size( ) && corRespNum == -1; i++ ) {
	            if( ((Boolean)corRespVect.get( i )).booleanValue( ) ) {
	                corRespNum = i;
	            }    
	        }
	        if( corRespNum != -1 ) rbPanel.setSelected( corRespNum );
	        retComp = (MultiButtonPanel) rbPanel;
	        
	    } else if( type.equals( "CC" ) ) {
	        // The panel is sized by the model's response count for this row, not by the vector's
	        // length.
	        int numResp = tabMod.getNumResp( m_row );
	        // MCQ
	        boolean allowMult = tabMod.getAllowMult( m_row );
	        // With multiple answers allowed, each vector entry sets the checkbox at the same
	        // index; otherwise only the first true index is selected, so [false, true, true]
	        // selects 1.
	        if( allowMult ) {
	            // Allow multiple correct
	            MultiCheckBoxPanel cbPanel = new CorRespEditorMulitCheckBoxPanel( numResp );
	            for( int i=0; i<corRespVect.size( ); i++ ) {
	                cbPanel.setSelected( i, ((Boolean)corRespVect.get( i )).booleanValue( ) );
	            }
	            retComp = cbPanel;
	        } else {    
	            // Allow only one correct
	            CorRespEditorMultiRadioButtonPanel rbPanel = new CorRespEditorMultiRadioButtonPanel( numResp );
	            int corRespNum = -1;
	            for( int i=0; i<corRespVect.size( ) && corRespNum == -1; i++ ) {
	                if( ((Boolean)corRespVect.get( i )).booleanValue( ) ) {
	                    corRespNum = i;
	                }    
	            }
	            if( corRespNum != -1 ) rbPanel.setSelected( corRespNum );
	            retComp = rbPanel;
	        }
	    } 
	    
	    if( retComp instanceof Component ) {
		    ((Component)retComp).setBackground( QIGTable.selBackgroundColor );
		    ((Component)retComp).setForeground( QIGTable.selForegroundColor );    	
	    }

	    ((JPanel)retComp).setBorder( new EmptyBorder( 1, 1, 1, 1 ) );
	         	
	    return retComp;
	    
	}

    /*
     * getCellEditorValue is used to retrieve the edited value so that the model can be updated.
     */
	   public Object getCellEditorValue( ) {
	        /*
	         * based on the get method used above, create an object
	         * of that type so the setValueAt will work right
	         */
	        if( m_textArea != null ) {
		        return new QIGCorRespData( m_textArea.getText( ) );
		    } else if( m_booleanEditor != null ) {
		        Vector corDataVect = new Vector( );
		        // The result has one Boolean per visible button, in button order, so its length
		        // follows the panel rather than the vector the cell held before.
		        List buttonList = m_booleanEditor.getVisibleButtons();
		        for( int i=0; i<buttonList.size( ); i++ ) {
		        	corDataVect.add( new Boolean( ((JToggleButton) buttonList.get( i )).isSelected( ) ) );
		 	    }    
		        return new QIGCorRespData( corDataVect );
		    } else {
		        return null;
		    }
	    };

		/**
		 * Each panel subclass adds a CorRespButtonListener carrying the button's index to each
		 * visible button, so every click is reported to the table as it happens.
		 */
		private class CorRespEditorMulitCheckBoxPanel extends MultiCheckBoxPanel 
		{
		    public CorRespEditorMulitCheckBoxPanel( int count ) 
		    {
		        super( count );
		        for( int i=0; i<count; i++ ) {
		            JToggleButton curButton = (JToggleButton) m_visibleBtnList.get( i );
		            curButton.addActionListener( new CorRespButtonListener( i ) );
		        }
		    }
		}    
		
		private class CorRespEditorTrueFalseButtonPanel extends TrueFalseButtonPanel 
		{
		    public CorRespEditorTrueFalseButtonPanel( ) 
		    {
		        for( int i=0; i<m_visibleBtnList.size( ); i++ ) {
		            JToggleButton curButton = (JToggleButton) m_visibleBtnList.get( i );
		            curButton.addActionListener( new CorRespButtonListener( i ) );
		        }    
		    }
		}    
		
		private class CorRespEditorMultiRadioButtonPanel extends MultiRadioButtonPanel 
		{
		    public CorRespEditorMultiRadioButtonPanel( int count ) 
		    {
		        super( count );
		         for( int i=0; i<count; i++ ) {
		            JToggleButton curButton = (JToggleButton) m_visibleBtnList.get( i );
		            curButton.addActionListener( new CorRespButtonListener( i ) );
		        }
		    }
		}    

		class CorRespButtonListener implements ActionListener 
		{
		    int m_id;
		    public CorRespButtonListener( int id ) 
		    {
		        m_id = id;
		    }
		    public void actionPerformed( ActionEvent e ) 
		    {
		        // m_row is read when the click happens, so the index goes to the row from the
		        // latest getTableCellEditorComponent call.
		        m_qigTab.handleCorRespBooleanEdit( m_row, m_id );
		    }
		}

}
