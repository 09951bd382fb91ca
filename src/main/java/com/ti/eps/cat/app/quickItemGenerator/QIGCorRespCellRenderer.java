package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the correct-response cell as text, or as the same panel types as QIGCorRespCellEditor
 * but without click listeners.
 */
public class QIGCorRespCellRenderer extends DefaultTableCellRenderer {

    /*
     * Method that returns a reference to this table-cell-renderers component.
     * 
     * Depending on the value given to the renderer and prepare the DefaultTableCellRenderer
     * to handle it
     */

	@Override
	public Component getTableCellRendererComponent(
			JTable table, 
			Object value,
			boolean isSelected, 
			boolean hasFocus, 
			int row, 
			int column ) 
	{
		if (value == null) {
			return null;
		} else if( !(value instanceof QIGCorRespData) ) {
			return null;
		}	
		
        QIGCorRespData corResp = (QIGCorRespData)value;
		
		if( corResp.isStringResp( ) ) 
		{
            String corRespStr = corResp.getStringResp( );
            // The default renderer draws the text, and only the background is replaced with
            // QIGTable colors.
            Component renderer = super.getTableCellRendererComponent( table, corRespStr, isSelected, hasFocus, row, column );
    		if( isSelected ) {
	    		renderer.setBackground( QIGTable.selBackgroundColor );
	    	} else {
	    		renderer.setBackground( QIGTable.backgroundColor );
    		}		
    	    return renderer;
					
		} else {
			/*
			 * Create the display-component (panel of toggle-buttons) based on the type of question
			 * and set the correct responses selected.
			 */										        
			Component retComp = null;
			Vector corRespVect = corResp.getRespVector( );

	        QIGTableModel tabMod = (QIGTableModel) table.getModel( );
	        
	        // The same type dispatch as the editor: "SC" gives a true/false panel, and "CC" gives
	        // check boxes or radio buttons.
	        String type = tabMod.getType( row );
	        if( type.equals( "SC" ) ) {
	            // Single Choice
	            TrueFalseButtonPanel rbPanel = new TrueFalseButtonPanel( );
	            int corRespNum = -1;
	            for( int i=0; i<corRespVect.size( ) && corRespNum == -1; i++ ) {
	                if( ((Boolean)corRespVect.get( i )).booleanValue( ) ) {
	                    corRespNum = i;
	                }    
	            }
	            if( corRespNum != -1 ) rbPanel.setSelected( corRespNum );
	            retComp = rbPanel;
	            
	        } else if( type.equals( "CC" ) ) {
	            int numResp = tabMod.getNumResp( row );
	            // MCQ
	            boolean allowMult = tabMod.getAllowMult( row );
	            if( allowMult ) {
	                // Allow multiple correct
	                MultiCheckBoxPanel cbPanel = new MultiCheckBoxPanel( numResp );
	                // Here the loop runs to numResp from the model, so the vector must hold at
	                // least numResp entries. The editor loops over the vector size instead.
	                for( int i=0; i<numResp; i++ ) {
	                    cbPanel.setSelected( i, ((Boolean)corRespVect.get( i )).booleanValue( ) );
	                }
	                retComp = cbPanel;
	            } else {    
	                // Allow only one correct
	                MultiRadioButtonPanel rbPanel = new MultiRadioButtonPanel( numResp );
	                int corRespNum = -1;
	                // Stops at the first true entry within the first numResp entries.
	                for( int i=0; i<numResp && corRespNum == -1; i++ ) {
	                    if( ((Boolean)corRespVect.get( i )).booleanValue( ) ) {
	                        corRespNum = i;
	                    }    
	                }
	                if( corRespNum != -1 ) rbPanel.setSelected( corRespNum );
	                retComp = rbPanel;
	            }
	        } 
			// Foreground is set as well so the button labels follow the selection colors.
			if( isSelected ) {
				retComp.setBackground( QIGTable.selBackgroundColor );
				retComp.setForeground( QIGTable.selForegroundColor );
			} else {
				retComp.setBackground( QIGTable.backgroundColor );
				retComp.setForeground( QIGTable.foregroundColor );
	    	}

			// Set the border to an empty space border of 1 all the way around.
			// This will make sure our button-panels are not packed up right next to each other
		    ((JPanel)retComp).setBorder( new EmptyBorder( 1, 1, 1, 1 ) );
					
	    	return retComp;
		}            
	}
 
}
