package com.ti.eps.cat.app.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import resources.ResourceManager;

/**
 * Static helpers for the common panels, borders, padding and separators, so screens share one
 * look.
 */
public final class GuiFactory
{
   //==============================
   // Public Constants
   //==============================

   public static final Font   JLABEL_FONT = new Font("Arial", Font.PLAIN, 18);
   public static final Font   BORDER_FONT    = JLABEL_FONT;
   public static final Color  BORDER_FONTCOLOR = Color.BLACK;
   public static final Color  BORDER_COLOR = new Color(100, 100, 100);
   public static final Color  SEP_COLOR = new Color(200, 200, 200);

   public static final Dimension HORIZ_PADDING_DIM = new Dimension(16, 0);
   public static final Dimension VERT_PADDING_DIM  = new Dimension(0, 8);

   //==============================
   // Public Methods
   //==============================

   ////////////////////////////////////////////////////////////////////////
   //
   // Simple Operations
   //
   ////////////////////////////////////////////////////////////////////////

   private GuiFactory()
   {
      // EMPTY
   }

   /**
	    Creates and returns a new {@link JPanel JPanel},
	    with a <code>null</code> background.
      @return a new {@link JPanel JPanel}
	 */
   public static final JPanel createPanel()
      {
	 JPanel panel = new JPanel();
	 // A null background makes the panel show its container's background.
	 panel.setBackground(null);
	 return panel;
      }
	    
   /**
	    Creates and returns a new {@link JPanel JPanel},
	    with a <code>null</code> background and the
	    assigned layout manager.
      @return a new {@link JPanel JPanel}
	 */
   public static final JPanel createPanel(LayoutManager layout)
      {
	 JPanel panel = createPanel();
	 panel.setLayout(layout);
	 return panel;
      }
	    
   /**
    * The title and line form the outer border. The empty border adds an 8, 18, 12, 18 px margin
    * (top, left, bottom, right) inside it.
    */
   public static final Border createBorder(String strTitle)
      {
	    
	 // Create the Border
	 LineBorder     border      = new LineBorder(BORDER_COLOR);
	 TitledBorder   titleBorder = new TitledBorder(border, strTitle, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BORDER_FONT, BORDER_FONTCOLOR);
	 Border         marginBorder = BorderFactory.createEmptyBorder(8, 18, 12, 18);
	 Border         compoundBorder = BorderFactory.createCompoundBorder(titleBorder, marginBorder);
	    
	 // Return it
	 return compoundBorder;
      }

   /**
	    Creates and returns a {@link JPanel JPanel},
	    with a titled border using the given title.
	 @return the new {@link JPanel JPanel}
	 */
   public static final JPanel createBorderPanel(String strTitle)
      {
	 JPanel panel = createPanel();
	 panel.setBorder(createBorder(strTitle));
	 return panel;
      }

   ////////////////////////////////////////////////////////////////////////
   //
   // Padding Operations
   //
   ////////////////////////////////////////////////////////////////////////

   public static final Component createHorizPadding()
      {
	 // Returns a new component on each call, because one component can have only one parent.
	 return Box.createRigidArea(HORIZ_PADDING_DIM);
      }

   public static final Component createVertPadding()
      {
	 return Box.createRigidArea(VERT_PADDING_DIM);
      }

   ////////////////////////////////////////////////////////////////////////
   //
   // Separators
   //
   ////////////////////////////////////////////////////////////////////////

   /**
	    Creates and returns a new {@link JSeparator JSeparator}, whose
        foreground color is {@link #SEP_COLOR SEP_COLOR}.
	 @return a new {@link JSeparator JSeparator}
	 */
   public static final JSeparator createSeparator()
      {
	 JSeparator sep = new JSeparator();
	 sep.setForeground(SEP_COLOR);
	 return sep;
      }

   /**
         Creates a separator component with all the appropriate padding.
	 <ol>
	 <li> Horizontal padding: {@link #HORIZ_PADDING_DIM HORIZ_PADDING_DIM}
	 <li> Vertical padding: {@link #VERT_PADDING_DIM VERT_PADDING_DIM}
	 </ol>
	 */
   public static final Component createPaddedSeparator()
      {
	 // The separator gets 16 px on its left and right first, then 8 px above and below.
	 return createVertPaddedBox(createHorizPaddedBox(createSeparator()));
      }
      
      /**
	    Creates a <code>Box</code> component with vertical padding components
	    surrounding it (i.e., <i>above</i> and <i>below</i>)
	 @return a new <code>Box</code> containing <code>comp</code>,
	 with padding sandwhiched around it.
	 */
      public static final Box createVertPaddedBox(Component comp)
	 {
	    Box vbox = Box.createVerticalBox();
	    vbox.add(createVertPadding());
	    vbox.add(comp);
	    vbox.add(createVertPadding());
	    return vbox;
	 }
	 
      /**
	    Creates a <code>Box</code> component with horizontal padding components
	    surrounding it (i.e., <i>left</i> and <i>right</i>)
	 @return a new <code>Box</code> containing <code>comp</code>,
	 with padding sandwhiched around it.
	 */
      public static final Box createHorizPaddedBox(Component comp)
	 {
	    Box hbox = Box.createHorizontalBox();
	    hbox.add(createHorizPadding());
	    hbox.add(comp);
	    hbox.add(createHorizPadding());
	    return hbox;
	 }
	    
    /**
	   Creates a <i>field/label</i> {@link JPanel JPanel}, with the specified
       resourceName label above the specified component.  The label and
       component is added to the <code>BorderLayout.NORTH</code> and
       <code>BorderLayout.CENTER</code> positions, respectively.
	<p>
	The label is obtained through {@link ResourceManager#createLabel(String)}.
	@param labelName the resource name of the label
	@param component the component for which to create a label
	*/
    public static final JPanel createFieldLabelPanel(String labelName,
                                                     final JComponent component,
                                                     int bottomMargin)
    {
             
	// Create the panel
	JPanel panel = new JPanel(new BorderLayout());
	panel.setBackground((Color) null);
            
	// Create the label
	JLabel label = ResourceManager.createLabel(labelName);
        // Adds 3 px above the label and 4 px below it.
        label.setBorder(BorderFactory.createEmptyBorder(3,0,4,0));
	// Links the label to the component for accessibility and mnemonic focus.
	label.setLabelFor(component);
	    
	// Add components
	panel.add(label,     BorderLayout.NORTH);
	panel.add(component, BorderLayout.CENTER);
	panel.add(Box.createRigidArea(new Dimension(0, bottomMargin)), BorderLayout.SOUTH);
        // BoxLayout lines children up by alignmentX, so siblings must also be left aligned to
        // share one edge.
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        // The maximum height is fixed from the preferred size now, while the width is unlimited. A
        // vertical Box can then widen the panel without stretching it taller.
        Dimension dim = panel.getPreferredSize();
        dim.width = Integer.MAX_VALUE; //Let the panel stretch horizontally
        panel.setMaximumSize(dim);
             
	// Keeps the label greyed out whenever the component is disabled. Swing reports "enabled" with
	// a Boolean value.
	component.addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent evt) {
		if("enabled".equals(evt.getPropertyName())) {
		    label.setEnabled((Boolean) evt.getNewValue());
		}
	    }
	});
             
	// Sets the starting state, because the listener only sees later changes.
	label.setEnabled(component.isEnabled());
             
	// Return the field/label panel
	return panel;
    }

    /**
	   Creates a <i>field/label</i> {@link JPanel JPanel}, with the specified
       resourceName label to the left of the specified component.  The label and
       component is added to the <code>BorderLayout.WEST</code> and
       <code>BorderLayout.CENTER</code> positions, respectively.
	<p>
	The label is obtained through {@link ResourceManager#createLabel(String)}.
	@param labelName the resource name of the label
	@param component the component for which to create a label
	*/
    public static final JPanel createHorizFieldLabelPanel(String labelName,
                                                     final JComponent component,
                                                     int bottomMargin)
    {
             
	// Create the panel
	JPanel panel = new JPanel(new BorderLayout());
	panel.setBackground((Color) null);
            
	// Create the label
	JLabel label = ResourceManager.createLabel(labelName);
        label.setBorder(BorderFactory.createEmptyBorder(3,0,4,0));
	label.setLabelFor(component);
	    
	// Add components
	panel.add(label,     BorderLayout.WEST);
	// Same as createFieldLabelPanel except the label is to the left. The south spacer still
	// controls the bottom gap.
	panel.add(component, BorderLayout.CENTER);
	panel.add(Box.createRigidArea(new Dimension(0, bottomMargin)), BorderLayout.SOUTH);
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        Dimension dim = panel.getPreferredSize();
        dim.width = Integer.MAX_VALUE; //Let the panel stretch horizontally
        panel.setMaximumSize(dim);
             
	component.addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent evt) {
		if("enabled".equals(evt.getPropertyName())) {
		    label.setEnabled((Boolean) evt.getNewValue());
		}
	    }
	});
             
	label.setEnabled(component.isEnabled());
             
	// Return the field/label panel
	return panel;
    }
    
    /**
     * Glue expands to take up extra space in a Box.
     */
    public static final Component createVerticalGlue() {
        return Box.createVerticalGlue();
    }
    
    public static final Component createHorizontalGlue() {
        return Box.createHorizontalGlue();
    }

}
