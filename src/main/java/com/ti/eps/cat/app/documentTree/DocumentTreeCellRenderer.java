/*
 * Renders each DocumentTree node as a label whose text, icon, selection colours and drop-indicator
 * flags are refreshed from the tree on every getTreeCellRendererComponent call. The single
 * renderer instance stores the current node, controller and drop flags in fields, so the icon
 * getters, getTreeIcon and paint all work from the values set by the most recent render call. In
 * thumbnail mode, nodes other than stacks, cards and documents get a thumbnail icon and no text.
 */
package com.ti.eps.cat.app.documentTree;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentThumbnail;
import com.ti.eps.content.dataModel.ComponentDataModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

public class DocumentTreeCellRenderer extends DefaultTreeCellRenderer {
  
  
  /**
   * Set on each render call from the tree; paint reads them to draw a two-pixel drop line at the
   * top or bottom of the cell.
   */
  public boolean m_isDropTarget = false;
  public boolean m_dropTargetInTopHalf = false;
  /**
   * When true the drop line starts at x 0; otherwise it starts after the icon.
   */
  private boolean m_drawsFocusBorderAroundIcon;
  
  Authorable        m_authorable = null;
  ApplicationState m_controller = null;
  private Color m_nonFocusedBackgroundSelectionColor;


 
  public DocumentTreeCellRenderer()
  {
    Object value = UIManager.get("Tree.drawsFocusBorderAroundIcon");
    // A missing UIManager entry counts as false.
    m_drawsFocusBorderAroundIcon = (value != null && ((Boolean)value).booleanValue());

    Color c;

    // The non-focused selection colour falls back from Table.shadow to controlShadow, then to dark
    // gray.
    if (UIManager.getColor("Table.shadow") != null) {
	c = UIManager.getColor("Table.shadow");
    } else if (UIManager.getColor("controlShadow") != null) {
	c = UIManager.getColor("controlShadow");
    } else {
	c = Color.darkGray;
    }

    setNonFocusedBackgroundSelectionColor(c);
    
  }

  public Component getTreeCellRendererComponent(JTree tree,
					        Object value,
					        boolean sel,
					        boolean expanded,
					        boolean leaf, int row,
					        boolean hasFocus) {
    
  		super.getTreeCellRendererComponent(tree, value, sel,
				    		expanded, leaf, row,
				    		hasFocus);

  		
		// The tree must be a DocumentTree and the value an Authorable, or these casts throw
		// ClassCastException. The fields are filled before the icons are set because getLeafIcon,
		// getOpenIcon and getClosedIcon read m_authorable and m_controller.
		DocumentTree dTree = (DocumentTree)tree;
		m_controller       = dTree.getController();
		m_authorable       = (Authorable)value;
		m_isDropTarget     = dTree.isDropTarget(value);
		m_dropTargetInTopHalf = dTree.isDropTargetInTopHalf(value);
		// The tree's own focus answer for this node replaces the hasFocus argument and decides the
		// selection background.
		this.hasFocus      = dTree.hasFocus(m_authorable);
		
	    if (isThumbnailNode(m_authorable)) {
	    	setText(null);
	    } else {
	    	setText(m_authorable.getIDName());
	    }

	    if(sel) {
	    	setForeground(getTextSelectionColor());
	    } else {
	    	setForeground(getTextNonSelectionColor());
	    }

	    setEnabled(tree.isEnabled());
    	
	    setComponentOrientation(tree.getComponentOrientation());
    	
	    // Must be set before the icon calls, because a thumbnail icon is built from the selected
	    // flag.
	    selected = sel;

	    // Each branch uses the same icon for the enabled and disabled states.
	    if (leaf) {
	    	setIcon(getLeafIcon());
		    setDisabledIcon(getLeafIcon());
	    } else if (expanded) {
	    	setIcon(getOpenIcon());
		    setDisabledIcon(getOpenIcon());
	    } else {
	    	setIcon(getClosedIcon());
		    setDisabledIcon(getClosedIcon());
	    }
	    
	    return this;
  }
  
  public Dimension getPreferredSize() {
    Dimension     retDimension = null;
    getInsets();

    retDimension = super.getPreferredSize();
    // Adds three pixels of row height, so a preferred height of 16 becomes 19.
    retDimension.height += 3;
    
    return retDimension;
  }
  
  /**
   * Reads m_controller, so it depends on a prior render call having set it.
   */
  private boolean isThumbnailNode(Authorable authorable) {
      if (!m_controller.isThumbnailMode())
      	return false;

      return !(authorable instanceof AuthoringStack 
    		|| authorable instanceof AuthoringCard									
      		|| authorable instanceof AuthoringDocument);
  }
  
  
  private Icon getTreeIcon() {
	if (m_authorable != null) {
		if (isThumbnailNode(m_authorable)) {
			return createThumbnailIcon();
		} else {
			return m_authorable.getIcon();
		}
	}	
  	return null;
  }

  public Icon getOpenIcon() {
	  Icon icon = getTreeIcon();
	  if (icon == null)
	  	return super.getOpenIcon();
	  else
	  	return icon;
  }
  

  public Icon getClosedIcon() {
	  Icon icon = getTreeIcon();
	  if (icon == null)
	  	return super.getClosedIcon();
	  else
	  	return icon;
  }

  public Icon getLeafIcon() {
	  Icon icon = getTreeIcon();
	  if (icon == null)
	  	return super.getLeafIcon();
	  else
	  	return icon;
  }
  
   /**
    * For a 16-pixel icon with a gap of 4 this gives 16 + 3 = 19; a node with no text, such as a
    * thumbnail, gives 0.
    */
   private int getLabelStart() {
        Icon currentI = getIcon();
        if(currentI != null && getText() != null) {
            return currentI.getIconWidth() + Math.max(0, getIconTextGap() - 1);
        }
        return 0;
    }

  public Color getBackgroundSelectionColor() {
      if (hasFocus) {
	  	return super.getBackgroundSelectionColor();
      } else {
	  	return getNonFocusedBackgroundSelectionColor();
      }
  }

  public Color getNonFocusedBackgroundSelectionColor() {
    return m_nonFocusedBackgroundSelectionColor;
  }

  public void setNonFocusedBackgroundSelectionColor(Color c) {
    m_nonFocusedBackgroundSelectionColor = c;
  }
  
  private static int THUMBNAIL_WIDTH = 192;
  private static int THUMBNAIL_HEIGHT = 128;

  private Icon createThumbnailIcon() {
  	return ComponentThumbnail.createThumbnailIcon((ComponentDataModel)m_authorable.getDataModel(), selected);
  }
  
  /**
   * Paints the cell and, for a drop target, the drop indicator lines
   * without needing a separate tree painter.
   */
  public void paint(Graphics g) {
    super.paint(g);
	// Now lets add the drop indicator
	int imageOffset = -1;
	// In right-to-left orientation the offset is taken from the right end instead, and the line is
	// always drawn on the bottom two rows.
	if (m_isDropTarget) {
	    if(m_drawsFocusBorderAroundIcon) {
		imageOffset = 0;
	    }
	    else if(imageOffset == -1) {
		imageOffset = getLabelStart();
	    }
	    
	    Color tdColor = Color.black;
	    if(tdColor != null) {
		g.setColor(tdColor);
		if(getComponentOrientation().isLeftToRight()) {
			
			// The top half draws rows 0 and 1; otherwise the last two rows are drawn.
			if (m_dropTargetInTopHalf) {
				g.drawLine(imageOffset, 0, getWidth() - 1, 0);
				g.drawLine(imageOffset, 1, getWidth() - 1, 1);
			}
			else {
				g.drawLine(imageOffset, getHeight() - 2, 
					   getWidth() - 1, getHeight() - 2);
		    g.drawLine(imageOffset, getHeight() - 1, 
									 getWidth() - 1, getHeight() - 1);
			}
		}
		else {
	    g.drawLine(0, getHeight() - 1, 
				   getWidth() - 1 - imageOffset, getHeight() - 1);
			g.drawLine(0, getHeight() - 2, 
				   getWidth() - 1 - imageOffset, getHeight() - 2);
		}
	    }
	}
 }
}
