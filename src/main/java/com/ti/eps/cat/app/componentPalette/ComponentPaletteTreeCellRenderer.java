/*
 * Renders palette rows in two ways. Leaves, which are component proxies, are shown as the
 * inherited label with the component's icon and name, its description as tooltip, and a border
 * that shows hover. Category rows are shown as the inherited button with the row text on the left
 * and an expand or collapse image on the right. Hover state is read from the owning
 * ComponentPaletteTree on each call, so the tree must repaint when the hover target changes.
 */
package com.ti.eps.cat.app.componentPalette;

import com.ti.eps.awt.outlookTree.OutlookTreeCellRenderer;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingConstants;

/**
 * ComponentPaletteTreeCellRenderer describes how to render a palette item
 * on the screen.
 */

class ComponentPaletteTreeCellRenderer extends OutlookTreeCellRenderer {

	/**
	 * Both icons are loaded once in the constructor and are null if the image resource is not
	 * found.
	 */
	ImageIcon m_expandedIcon = null;
	ImageIcon m_collapsedIcon = null;
	
    protected boolean m_isMouseOver = false;    
        

    public ComponentPaletteTreeCellRenderer() 
    {
		// Expanded rows show the image described as "Collapse", and collapsed rows the one
		// described as "Expand".
		m_expandedIcon = createImageIcon("/resources/images/buttons/componentTree/CollapseToolbar16.gif",
                "Collapse");

		m_collapsedIcon = createImageIcon("/resources/images/buttons/componentTree/ExpandToolbar16.gif",
				"Expand");
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
    protected ImageIcon createImageIcon(String filename, String description) {
		// The leading slash makes the lookup start at the classpath root rather than this class's
		// package.
		URL res = this.getClass().getResource(filename);
		if (res == null) {
		    return null;
		}

		return new ImageIcon(res, description);
    }  
    
	public Component getTreeCellRendererComponent(JTree tree, Object value, 
	        boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

	    String stringValue = tree.convertValueToText(value, sel,
	                                                 expanded, leaf, row, hasFocus);
	    

	    if( leaf ) {
	        label.setFont( tree.getFont() );
			// Relies on the model treating only ComponentProxy nodes as leaves.
			ComponentProxy cp = (ComponentProxy)value;
			label.setIcon( cp.getIcon() ); // in this tree model, leaf objects are components.
			label.setText( cp.getName() );
            label.setToolTipText(stringValue);
            // This call replaces the tooltip set just above, so leaves show the description, not
            // the row text.
            label.setToolTipText(cp.getDescription());
            
			// determine if we are rendering the MouseOverTarget
			ComponentPaletteTree oTree = (ComponentPaletteTree)tree;
			// The hover border is chosen per row from the tree's current mouse-over node.
			m_isMouseOver = oTree.isMouseOver(value);
			
			if (m_isMouseOver)
				label.setBorder(m_overBorder);
			else
				label.setBorder(m_notOverBorder);
			
            return label;
        } else {
            button.setFont( tree.getFont() );
            button.setText( stringValue );
            button.setToolTipText(stringValue);
            button.setVerticalAlignment( SwingConstants.CENTER);
            button.setHorizontalAlignment( SwingConstants.LEFT );
            button.setVerticalTextPosition( SwingConstants.CENTER);
            button.setHorizontalTextPosition( SwingConstants.LEFT );            
            // The same button is reused for every category row, so the previous row's icon label
            // is removed first; otherwise the icons would pile up.
            button.removeAll();
            if(expanded){
            	button.add(new JLabel(m_expandedIcon), BorderLayout.EAST);
            }else{
            	button.add(new JLabel(m_collapsedIcon), BorderLayout.EAST);     
            }
            return button;
                
	    }
	}

}
