package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import resources.ResourceManager;

/**
 * Delete-column editor that shows a red-X label. Pressing it ends editing and asks the table to
 * delete the row.
 */
public class QIGDeleteButtonEditor extends DefaultCellEditor {
    protected JButton m_button;
    protected JLabel m_butLab;
    private String m_label;
    private boolean m_isPushed;
    private QIGTable m_thisTable = null;
    private int m_thisRow;

    public QIGDeleteButtonEditor( ) {
        // NOTE THAT WE HAVE TO GIVE THE SUPER CONSTRUCTOR SOMETHING - it doesn't matter what.
        super( new JCheckBox( ) );
		ImageIcon imIc = ResourceManager.getImageIcon( "RedX12" );
		m_butLab = new JLabel( imIc );
		m_butLab.setHorizontalAlignment( JLabel.CENTER );
	    m_butLab.setOpaque( true );
	    // Reacts on mouse press, so a single press both starts and completes the delete.
	    m_butLab.addMouseListener( new java.awt.event.MouseAdapter( ) {
	        public void mousePressed( MouseEvent e ) {
	            // Editing is stopped first, then the delete runs with m_thisRow set by the latest
	            // getTableCellEditorComponent call.
	            fireEditingStopped( );
	            doDeleteButtonPressed( );
	        }
	    } );
	
    }

    /*
     * Return the delete label as the editor component.
     */
    public Component getTableCellEditorComponent( JTable table, Object value,
                                                  boolean isSelected, int row,
                                                  int column ) {
        // Check to see if table is a QIGTable
        if( table instanceof QIGTable ) {
            // For any other table type, the previous m_thisTable is kept, and while it is null a
            // press deletes nothing.
            m_thisTable = (QIGTable) table;
        }
        m_thisRow = row;
        m_isPushed = true;
        return m_butLab;
    }

    /*
     * getCellEditorValue is used to retrieve the edited value so that the model can be updated.
     */
    public Object getCellEditorValue( ) {
        // A fixed value: editing this cell never changes its contents.
        return new String( "Del" );
    }

    public void doDeleteButtonPressed( ) {
        // Ask the table to delete this row
        if( m_thisTable != null ) {
            m_thisTable.handleDeleteAction( m_thisRow );
        }
    }

    public boolean stopCellEditing( ) {
        return super.stopCellEditing( );
    }

    public void fireEditingStopped( ) {
        super.fireEditingStopped( );
    }
}
