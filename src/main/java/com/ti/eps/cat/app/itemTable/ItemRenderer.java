/*
 * Draws Item cells for a property table. Column 0 shows the name behind an expand or collapse
 * handle, indented by depth. Column 1 shows the value, with a color swatch for Color values and
 * grid-colored text for read-only items. One renderer component is reused for every cell, so each
 * call resets colors, border, tooltip and icon before returning itself. Every cell value must be
 * an Item.
 */
package com.ti.eps.cat.app.itemTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class ItemRenderer extends DefaultTableCellRenderer 
{

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, 
                                                 boolean isSelected, boolean hasFocus, 
                                                 int row, int column) 
  {

    if (isSelected) 
    {
      super.setForeground(table.getSelectionForeground());
      super.setBackground(table.getSelectionBackground());
    } 
    else 
    {
      super.setForeground(table.getForeground());
      super.setBackground(table.getBackground());
    }

    if (hasFocus) 
    {
      setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
      // Editable focused cells use the look and feel's focus colors instead of the selection
      // colors set above.
      if (table.isCellEditable(row, column)) 
      {
        super.setForeground(UIManager.getColor("Table.focusCellForeground"));
        super.setBackground(UIManager.getColor("Table.focusCellBackground"));
      }
    } 
    else 
    {
      setBorder(noFocusBorder);
    }

    // An empty value clears the tooltip so that none appears.
    if (!"".equals(((Item)value).getValue()))
    {
      setToolTipText(((Item)value).getValue());
    }
    else
    {
      setToolTipText(null);
    }

    if (column == 0) // name column
    {
      if (((Item)value).childProperties != null) 
      {
        if(((Item)value).isExpanded()) 
        {
          setIcon(new ExpandedHandler(table));
        }
        else 
        {
          setIcon(new CollapsedHandler(table));
        }
      }
      else 
      {
        setIcon(new BlankIcon());
      }

      // The gap grows by 10 pixels per level, so an item at indent 2 gets 24 pixels and its name
      // sits to the right of its parent's.
      setIconTextGap(4+10*((Item)value).indentLevel);
      setValue(((Item)value).name);
    }
    else if (column == 1) //value column 
    {
      Item item = (Item) value;

      if (item.value instanceof Color) 
      {
        setIcon(new ColorIcon((Color) item.value, table));
        setIconTextGap(1);
      }
      else
      {
        // Cleared for non-color values, because the shared component would otherwise keep the
        // swatch from an earlier cell.
        setIcon(null);
      }

	  if (item.isReadOnly()) 
	  {
       	// Read-only values take the grid color, overriding the foreground chosen for selection or
       	// focus.
       	setForeground(table.getGridColor());
      }
      
      setValue(item.getValue());
    }

    // The cell is opaque only when its background differs from the table's, such as a selected
    // row, so ordinary cells let the table paint through.
    Color back = getBackground();
    boolean colorMatch = (back != null ) && ( back.equals(table.getBackground()) ) && table.isOpaque();
    setOpaque(!colorMatch);
    return this;
  }

    
  private class ExpandedHandler implements Icon 
  {
    private int width = 12;
    private int height = 12;
    int offset = 0;
    JTable table;
    
    public ExpandedHandler(JTable table) 
    {
      this.table = table;
    }
        
    public void paintIcon(Component c, Graphics g, int x, int y) 
    {
      // Centers the 12-pixel icon in the row: a row height of 20 gives an offset of 4, and rows
      // shorter than 12 clamp to 0.
      offset = (table.getRowHeight() - height)/2;
      if (offset < 0) {
        offset = 0;
      }
      g.setColor(handlerColor);
      // An 8-pixel box with a horizontal bar marks an expanded item.
      g.drawRect(x+2, y+offset, 8, 8);
      g.setColor(handlerColor);
      g.drawLine(x+4, y+offset+4, x+8, y+offset+4);
    }
        
    public int getIconWidth() 
    {
      return width;
    }
        
    public int getIconHeight() 
    {
      return height;
    }
  }

    
  private class CollapsedHandler implements Icon 
  {
    private int width = 12;
    private int height = 12;
    int offset = 0;
    JTable table;
    public CollapsedHandler(JTable table) 
    {
      this.table = table;
    }
        
    public void paintIcon(Component c, Graphics g, int x, int y) 
    {
      offset = (table.getRowHeight() - height)/2;
      if (offset < 0) 
      {
        offset = 0;
      }

      g.setColor(handlerColor);
      g.drawRect(x+2, y+offset, 8, 8);
      g.setColor(handlerColor);
      g.drawLine(x+4, y+offset+4, x+8, y+offset+4);
      // The added vertical bar turns the minus sign into a plus for a collapsed item.
      g.drawLine(x+6, y+offset+2, x+6, y+offset+6);
    }
        
    public int getIconWidth() 
    {
      return width;
    }
        
    public int getIconHeight() 
    {
      return height;
    }

  }


  /**
   * Leaves 12 blank pixels so that leaf names line up with names that have a handle at the same
   * depth.
   */
  private class BlankIcon implements Icon
  {
    public void paintIcon(Component c, Graphics g, int x, int y) 
    {
            
    }
        
    public int getIconWidth() 
    {
      return 12;
    }
        
    public int getIconHeight() 
    {
      return 12;
    }
  }

 
    
  private class ColorIcon implements Icon 
  {
    private int width = 24;
    private int height = 12;
    int offset = 0;
    JTable table;
    Color color;

    public ColorIcon(Color color, JTable table) 
    {
      this.table = table;
      this.color = color;
    }
        
    public void paintIcon(Component c, Graphics g, int x, int y) 
    {
      offset = (table.getRowHeight() - height)/2;
      if (offset < 0) 
      {
        offset = 0;
      }

      g.setColor(color);
      // A 16 by 8 filled swatch outlined in the handle color, inside an icon 24 pixels wide.
      g.fillRect(x+2, y+offset, 16, 8);
      g.setColor(handlerColor);
      g.drawRect(x+2, y+offset, 16, 8);
    }
        
    public int getIconWidth() 
    {
      return width;
    }
        
    public int getIconHeight() 
    {
      return height;
    }
  }

  /**
   * Read once when the renderer is created, so a later look and feel change does not update the
   * handle colors.
   */
  Color handlerColor = UIManager.getLookAndFeel().getDefaults().getColor("Button.foreground");
}
