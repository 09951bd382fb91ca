/*
 * Renders the question-type column of the QIG table. A selected row shows the one shared combo
 * box, set to the cell's value, inside a new panel with the table's selected background. Other
 * rows show the value as centered text on the table background.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class QIGTypeCellRenderer extends DefaultTableCellRenderer{

    /**
     * A single combo box is reused for every selected cell, so each call must reselect its item
     * before returning it.
     */
    JComboBox m_typeCombo;

    public QIGTypeCellRenderer(){
        super();
        //create the combo box with the valid
        //question type options as its choices
        m_typeCombo = new JComboBox(QIGTableModel.typeOptions);
    }



    public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
    {
        Component renderer = null;
        // Only selected rows get the combo; the value is cast to String, so non-String values
        // would throw here.
        if(isSelected){
            // show the type combo box for the selected row
            String strVal = (String)value;
            m_typeCombo.setSelectedItem(strVal);
            JPanel cellPanel = new JPanel();
            cellPanel.add(m_typeCombo);
            cellPanel.setBackground(QIGTable.selBackgroundColor);
            renderer = cellPanel;
        }
        else{
             // Unselected rows use the default label, recolored so the table colors take
             // precedence over the renderer's selection colors.
             renderer = super.getTableCellRendererComponent(
                 table, value, isSelected, hasFocus, row, column);
            ((JLabel)renderer).setHorizontalAlignment(
                        JLabel.CENTER
                    );
            renderer.setBackground(QIGTable.backgroundColor);
            renderer.setForeground(UIManager.getColor("Label.foreground"));
        }

        return renderer;
    }

}
