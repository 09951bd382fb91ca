package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import resources.ResourceManager;

/**
 * Responsible for returning the component that will be used to renderer the
 * contents of an Allow Multiple cell. 
 */
public class QIGAllowMultCellRenderer implements TableCellRenderer 
{
  /**
   * Builds new components on every call. Returns null for null or non-Boolean values.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, 
        boolean isSelected, boolean hasFocus, int row, int column) 
  {
    if (value == null)
      return null;

    if (!(value instanceof Boolean))
      return null;

    boolean allowMult = ((Boolean)value).booleanValue();    

    // The model must be a QIGTableModel. Only rows of type "CC" show a checkbox while selected.
    String type = ((QIGTableModel)table.getModel()).getType(row);
    
    Component retComp = null;
    
    if (isSelected) {
      if (type.equals("CC")) {
        // Editing the checkbox, so return that component
        if (isSelected == true) {
          JCheckBox checkBox = new JCheckBox();
          checkBox.setHorizontalAlignment(SwingConstants.CENTER);
          checkBox.setSelected(allowMult);
          // Setting the background color prevents the cell from shifting
          // when the cell is selected and de-selected.
          checkBox.setBackground(QIGTable.selBackgroundColor);
          retComp = checkBox;
        }
      } else {
        // Not editing the checkbox, so create a panel to highlight the row with
        JPanel dispPanel = new JPanel();    
        // The label has no text or icon, so the panel only shows the selection colour.
        JLabel displayLab = new JLabel();
        displayLab.setHorizontalAlignment(SwingConstants.CENTER);
        dispPanel.setBackground(QIGTable.selBackgroundColor);
        dispPanel.add(displayLab);
        retComp = dispPanel;
      }
    } else {
      // A cell that is simply rendered
      JLabel displayLab = new JLabel();
      displayLab.setHorizontalAlignment(SwingConstants.CENTER);
        
      // Unselected cells show the check icon only for true. False shows an empty panel.
      if (allowMult) {
        ImageIcon imIc = ResourceManager.getImageIcon("GreenCheck12");
        displayLab.setIcon(imIc);         
        displayLab.setVerticalAlignment(SwingConstants.CENTER);
      }

      JPanel dispPanel = new JPanel();
      dispPanel.setBackground(QIGTable.backgroundColor);
      dispPanel.add(displayLab);
      retComp = dispPanel;
    }    
    return retComp;
  }
}
