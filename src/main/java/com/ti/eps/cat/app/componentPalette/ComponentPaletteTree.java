/*
 * A palette tree of component prototypes: the user either drags a copy into a document or
 * single-clicks a row to insert a copy. The constructor wires a copy-only drag gesture recognizer,
 * a hover tracker and a click listener. The hover tracker updates the status bar and the
 * m_mouseOverTarget field, which the renderer reads through isMouseOver. Both drag and click clone
 * the node, may reset its name and, for template models, its data. The drag path wraps the clone's
 * typed data model in a ComponentTransferable, while the click path sends the clone as the source
 * of an ActionEvent to the "editViewInsert" action. For template models, each row's expansion is
 * restored from profile properties keyed by node text and written back on every expand or
 * collapse.
 */
package com.ti.eps.cat.app.componentPalette;

import com.ti.eps.awt.outlookTree.OutlookTree;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthorableItem;
import com.ti.eps.cat.app.authorable.AuthoringComponentIF;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.content.dataModel.ComponentTransferable;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import resources.ResourceManager;

public class ComponentPaletteTree extends OutlookTree {

    /**
     * Supplies named actions; only "editViewInsert" is looked up here, to test whether insertion
     * is enabled and to perform it.
     */
    private ApplicationState m_holder;

    private DragSource dragSource;

    private DragGestureListener dgListener;

    private DragSourceListener dsListener;

    /**
     * The only action given to the gesture recognizer, so drags from the palette start as copies.
     */
    private int dragAction = DnDConstants.ACTION_COPY;

    /**
     * The Authorable node under the pointer, or null; isMouseOver compares against it by identity.
     * It is cleared when the pointer leaves the tree or the rows, and when a drag starts.
     */
    protected Object m_mouseOverTarget = null;

    /**
     * When false, each dragged or clicked clone gets its default name instead of the palette
     * item's name.
     */
    protected boolean m_keepName;

    private Logger m_logger = Logger.getLogger(getClass().getName());

    //**************************************************
    //
    //  Constructors
    //
    //**************************************************

    public ComponentPaletteTree(ComponentPaletteTreeModel csm, ApplicationState holder, boolean keepName)
    {
        super(csm);
        m_holder = holder;
        m_keepName = keepName;
        setFocusable(false);

        dragSource = DragSource.getDefaultDragSource();
        dgListener = new DGListener();
        dsListener = new DSListener();
        dragSource.createDefaultDragGestureRecognizer(this,
                dragAction, dgListener);

        addMouseListener(new ActivateAndInsertComponentListener());

        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                Object over;
                Point p = e.getPoint();
				TreePath destPath = getPathForLocation(p.x, p.y);
				if (destPath != null)
				{
					over = destPath.getLastPathComponent();
					// Only Authorable nodes count as hover targets; any other row clears the
					// hover.
					if (!(over instanceof Authorable))
						over = null;
					// The status text and repaint change only when the target changes, so moving
					// within one row causes no repaint.
					if (over != m_mouseOverTarget)
					{
						m_mouseOverTarget = over;
						if (over == null)
							UserInformationDisplay.getUserInformationDisplay().displayStatus("");
						else
							UserInformationDisplay.getUserInformationDisplay().displayStatus(
								ResourceManager.getString("App.status.overComponentPaletteItem"));
						repaint();
					}
				}
				else if (m_mouseOverTarget != null)
				{
			        // The pointer is below or between rows, so the hover is cleared once.
			        m_mouseOverTarget = null;
			        UserInformationDisplay.getUserInformationDisplay().displayStatus("");
			        repaint();
				}
            }
        });
        
        addMouseListener(new MouseAdapter() {
        	 public void mouseExited(MouseEvent e) {
        		 if (m_mouseOverTarget != null)
        		 {
     		        UserInformationDisplay.getUserInformationDisplay().displayStatus("");
        			m_mouseOverTarget = null;
        			repaint();
        		 }
        	 }
        });
        
        //If this is the Template tree (has been customized for Templates) then expand as appropriate.  Profile entries will be created
        //if necessary
        if(csm instanceof TemplateTreeModel)
        {
        	// Expansion is restored before the listener is added, so the expandPath and
        	// collapsePath calls made while restoring do not write back to the profile.
        	setExpansion();
        	this.addTreeExpansionListener(new TreeExpansionListener()
        	{

				public void treeCollapsed(TreeExpansionEvent event) 
				{
					try
					{
						// In the template model, categories are the Strings from getCategory; any
						// failure, including a non-String node, is swallowed so expansion still
						// proceeds.
						String name = (String)event.getPath().getLastPathComponent();
						// For example, collapsing a category named "Text" stores
						// "AuthoringTool.Palette.Main.Text.Expanded" = "false".
						ProfileManager.getInstance().setProperty("AuthoringTool.Palette.Main." + name + ".Expanded", "false");
					}
					catch(Exception e)
					{
						//shouldn't happen
					}
				}

				public void treeExpanded(TreeExpansionEvent event) 
				{
					try
					{
						String name = (String)event.getPath().getLastPathComponent();
						ProfileManager.getInstance().setProperty("AuthoringTool.Palette.Main." + name + ".Expanded", "true");
					}
					catch(Exception e)
					{
						//shouldn't happen
					}					
				}

				public void treeWillCollapse(TreeExpansionEvent event) 
				{									
				}

				public void treeWillExpand(TreeExpansionEvent event)
						throws ExpandVetoException 
				{					
				}        		
        	});
        }
        else
        {
        	// Models other than the template model always open with every row expanded.
        	setExpansion(true);
        }
    }
    
    //To be used by the TemplateTreeModel subclasses
    public void setExpansion()
    {
    	TreePath tp;
    	Object node;
    	// getRowCount is re-read on each pass, so rows revealed by expanding row i are visited
    	// later in the same loop. Collapsing a row removes its child rows from the count.
    	for(int i = 0; i < this.getRowCount(); i++)
    	{
    		tp = this.getPathForRow(i);
    		node = tp.getLastPathComponent();

    		//Get the property
    		if(ProfileManager.getInstance().getBooleanProperty("AuthoringTool.Palette.Main." + node + ".Expanded", true))	// default to expanded
    		{
    			this.expandPath(tp);
    		}
    		else
    		{
    			this.collapsePath(tp);
    		}
    	}
    }
    
    //To be used by the regular model
    public void setExpansion(boolean isExpanded)
    {
    	TreePath tp;
    	Object node;
    	for(int i = 0; i < this.getRowCount(); i++)
    	{
    		tp = this.getPathForRow(i);
    		node = tp.getLastPathComponent();

    		if(isExpanded)
    		{
    			this.expandPath(tp);
    		}
    		else
    		{
    			this.collapsePath(tp);
    		}
    	}
    }    

    public boolean isMouseOver(Object o)
    {
        // An identity test, so only the exact node object stored on hover is drawn as hovered.
        return o == m_mouseOverTarget;
    }

    protected void setupTree()
    {
        super.setupTree();

        ComponentPaletteTreeCellRenderer renderer = new ComponentPaletteTreeCellRenderer();
        // Remove Icons
        renderer.setLeafIcon(null);
        renderer.setOpenIcon(null);
        renderer.setClosedIcon(null);
        setCellRenderer(renderer);
    }

    //**************************************************
    //
    //  Inner classes
    //
    //**************************************************

    class DGListener implements DragGestureListener {

        public void dragGestureRecognized(DragGestureEvent e) {

            // Any hover highlight is cleared before dragging so no row stays highlighted during
            // the drag.
            m_mouseOverTarget = null;
            UserInformationDisplay.getUserInformationDisplay().displayStatus("");
            repaint();
            
            TreePath destPath = getPathForLocation((int)e.getDragOrigin().getX(),(int)e.getDragOrigin().getY());
            // A gesture over empty space beeps and starts no drag; nodes that are not
            // AuthoringComponentIF, such as categories, are ignored silently.
            if (destPath == null){
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            Object dragNode = destPath.getLastPathComponent();
            if(!(dragNode instanceof AuthoringComponentIF))
                return;
			
			// The drag carries a clone, so resetting its name or data leaves the palette's
			// prototype unchanged.
			ComponentProxy cp = (ComponentProxy)((ComponentProxy)dragNode).clone();
			
            if (!m_keepName)
            	cp.setNameToDefault();
            
            if(getModel() instanceof TemplateTreeModel)
            {
            	// Reset the data model to its defaults for drag/drop purposes
            	cp.setDataToDefault(null); 
            }

            // Only Authorable proxies supply a drag image; otherwise the drag runs with no image.
            Image dragImage = null;
            if(cp instanceof Authorable)
            {
            	dragImage = cp.getDragImage();
            }
            
            ComponentTransferable transferable = new ComponentTransferable(cp.getTypedDataModel());
            try {
                // The drag starts with the no-drop cursor and zero image offset; dsListener then
                // switches the cursor as drop targets report their actions.
                e.startDrag(DragSource.DefaultCopyNoDrop,
                            dragImage,
                            new Point(0,0),
                            transferable,
                            dsListener);
                UserInformationDisplay.getUserInformationDisplay().displayStatus(ResourceManager.getString("App.status.dragBegin"));
     
            } catch(InvalidDnDOperationException idoe) {
                // If the platform refuses the drag, it is logged and shown as a warning, and no
                // drag takes place.
                m_logger.log(Level.WARNING,
                             ResourceManager.getString("App.status.dragError"),
                             idoe);
                UserInformationDisplay.getUserInformationDisplay().displayWarning(ResourceManager.getString("App.status.dragError"));
                 //can be ignored, see documentation of startDrag.
            }

        }

    }

    class DSListener implements DragSourceListener {

        /**
         * Nothing is done after the drop because the palette only hands out copies.
         */
        public void dragDropEnd(DragSourceDropEvent e) {
            if(!e.getDropSuccess())
            	return;

        }
        
        public void dragEnter(DragSourceDragEvent e) {
            updateCursor(e);
        }
        
        public void dragOver(DragSourceDragEvent e) {
            updateCursor(e);
        }
        
        public void dragExit(DragSourceEvent e) {
            e.getDragSourceContext().setCursor(DragSource.DefaultCopyNoDrop);
        }
        
        public void dropActionChanged(DragSourceDragEvent ev) {}
        
        /**
         * Move is tested before copy, so ACTION_COPY_OR_MOVE (3) shows the move cursor,
         * ACTION_COPY (1) the copy cursor, and 0 the no-drop cursor.
         */
        private void updateCursor(DragSourceDragEvent ev) {
            DragSourceContext context = ev.getDragSourceContext();
            int myaction = ev.getDropAction();
            if ( (myaction & DnDConstants.ACTION_MOVE) != 0) {
              context.setCursor(DragSource.DefaultMoveDrop);
            }
            else if( (myaction & DnDConstants.ACTION_COPY) != 0) {
              context.setCursor(DragSource.DefaultCopyDrop);
            }
            else {
              context.setCursor(DragSource.DefaultCopyNoDrop);
            }
        }
    }

    protected class ActivateAndInsertComponentListener extends MouseAdapter
    {
		/**
		 * Path under the last mouse press; a release inserts only if it lands on this same path.
		 */
		TreePath m_path = null;

        public void mousePressed( MouseEvent e )
        {
		    m_path = getPathForLocation( e.getX(), e.getY() );
        }

        public void mouseReleased( MouseEvent e )
        {
            // Only single-click releases insert; the release of a double-click has a count of 2
            // and is ignored.
            if( e.getClickCount() != 1 )
                return;

            // Do this outside of the event...
            
            final int x = e.getX();
            final int y = e.getY();
			// Runs after the current event finishes; the coordinates are copied into finals
			// because the event itself is not kept.
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					TreePath destPath = getPathForLocation(x, y);
                    // The press and release paths are compared with ==, so insertion needs
                    // getPathForLocation to return the same TreePath object both times.
                    if ((destPath != null) && (destPath == m_path)) {  //make sure that we both aren't between rows and the same row
                        // Insertion is tried only while the insert action is enabled; otherwise
                        // the click just beeps.
                        if (m_holder.getAction("editViewInsert").isEnabled())
                        {
                            Object dragNode = destPath.getLastPathComponent();
                            if(!(dragNode instanceof AuthoringComponentIF))
                                return;
                        
                            // The insert gets a clone so the palette prototype stays untouched.
                            AuthoringComponentIF cp = (AuthoringComponentIF)((AuthoringComponentIF)dragNode).clone();
                            
        		            if(getModel() instanceof TemplateTreeModel)
        		            {
                                ((AuthorableItem)cp).setDataToDefault(null);
        		            }
                        	if (!m_keepName)
                               	cp.setNameToDefault();
                                
                            // The clone travels as the event source, with an empty action command.
                            ActionEvent ae = new ActionEvent(cp, ActionEvent.ACTION_PERFORMED, "");
                            m_holder.getAction("editViewInsert").actionPerformed(ae);
                            repaint();
                        }
                       else
                           Toolkit.getDefaultToolkit().beep();
				    }
                }
            });
        }
    }


}
