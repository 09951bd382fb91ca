/*
 * Shows the component proxies of one AuthoringCard as child Swing components of this editor and
 * keeps them in step with the card and the application selection. A selection change picks the
 * card through setDocument, which tears down the old child views in preDestroyDoc and builds new
 * ones in initializeDoc through addElement. addElement wires each child for dragging, the popup
 * menu and activation. Drops onto the editor go through updateAccept and viewToModel to choose an
 * insertion index, which paintComponent draws as a bar; drop hands the data to the card and posts
 * the resulting edit. Drags started from a child are built in DGListener, which stores the dragged
 * objects in the holder; DSListener reads them back after a successful move to cut the originals.
 */
package com.ti.eps.cat.app.componentEditor;

import com.ti.eps.awt.screenUtilities.OnScreenPopupMenu;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.applicationState.edits.CutEdit;
import com.ti.eps.cat.app.applicationState.selection.CompoundSelection;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.applicationState.selection.SelectionChangeEvent;
import com.ti.eps.cat.app.applicationState.selection.SelectionListener;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthorableChangeEvent;
import com.ti.eps.cat.app.authorable.AuthorableChangeListener;
import com.ti.eps.cat.app.authorable.AuthoringComponentIF;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.cat.app.authorableEditor.AuthorableEditor;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.authoringDocument.DocumentSelection;
import com.ti.eps.content.dataModel.ComponentTransferable;
import com.ti.eps.content.dataModel.CompoundTransferable;
import com.ti.eps.util.platformUtilities.PlatformUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;
import javax.swing.undo.UndoableEdit;

import resources.ResourceManager;

public class ComponentEditor extends AuthorableEditor
   implements DropTargetListener
{	
	protected transient EventListenerList listenerList = new EventListenerList();
	
	/**
	 * Registered only on the current card by setDocument; it adds and removes child views when the
	 * card reports child changes, so the view follows edits made elsewhere.
	 */
	protected ComponentAuthorableChangeListener m_authorableChangeListener = new ComponentAuthorableChangeListener();
	
	/**
	 * The card being edited; null means nothing is shown, and setDocument then gives the editor
	 * the non-editable background.
	 */
	private AuthoringCard m_AuthoringCard = null;
	
	/**
	 * One gesture recognizer per child view, added in addElement; removeElement detaches and drops
	 * the matching one, and preDestroyDoc clears whatever is left.
	 */
	private ArrayList m_DragSources = new ArrayList(0);
	/**
	 * Used both for this editor's DropTarget and for every child's gesture recognizer, so both
	 * sides allow copy and move.
	 */
	protected int DRAG_ACTION = DnDConstants.ACTION_COPY_OR_MOVE; //copy_or_move
	
	/**
	 * A single DSListener, created in addListeners, is shared by every drag started from any
	 * child.
	 */
	private DragSourceListener dsListener;

	//the vertical insertion point indicator
	//a value of -1 means don't display
	private int m_dragInsertionIndex = -1;

	private Logger m_logger;

	/**
	 * m_AuthoringCard starts null, so the setDocument(null) inside setModel returns at once; only
	 * the empty selection takes effect at construction.
	 */
	public ComponentEditor(ApplicationState holder) {
		super(holder);

		m_logger = Logger.getLogger( getClass().getName() );

		setModel();
		
		// These listener instances are replaced by setDocument whenever a card is set, so the
		// children of each card get fresh ones.
		m_authorablePopupMenuListener = new EditorPopupMenuListener();
		m_authorableActivateListener = new ComponentActivateComponentListener();
		addListeners();
	}
	protected void addListeners()
	{
		dsListener = new DSListener();
		// The editor itself is the drop target and its own listener, so the DropTargetListener
		// methods below handle every drag over it.
		new DropTarget(this, DRAG_ACTION, this);
		addKeyListener(new KeyUpDownKeyListener());

		// A click that reaches the editor rather than a child clears the focused child and selects
		// the card as a whole.
		addMouseListener( new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (m_AuthoringCard!=null)
				{
					setFocusedAuthorable(null);
					m_holder.setSelection(new DocumentSelection(m_AuthoringCard));
					fireValueChanged(this, m_AuthoringCard);
				}
			}
		});

		// Gaining focus re-applies the selection highlight; losing focus to a component outside
		// the editor first passes the focused child to updateAuthorable, while focus moving to one
		// of the editor's own descendants is ignored.
		addFocusListener(new java.awt.event.FocusAdapter() {
				public void focusGained(java.awt.event.FocusEvent event) {
					selectAuthorables(m_SelectedAuthorables);
				}
				public void focusLost(java.awt.event.FocusEvent event) {
					if (isAncestorOf(event.getOppositeComponent()))
						return;
					updateAuthorable(m_focusedAuthorable,0);
					selectAuthorables(m_SelectedAuthorables);
				}
			});

		// Maps each selection to a card and its selected proxies. In a compound selection each
		// proxy switches the document to its own parent card, and any other entry clears the
		// document and selection, but the loop goes on. So [proxyA, X, proxyB] ends on proxyB's
		// card with A and B selected.
		m_holder.addSelectionListener(
			new SelectionListener() {
				public void selectionChanged(SelectionChangeEvent e) {
					if (e.getSelection()==null)
						selectAuthorables(new ArrayList());
					else if (e.getSelection().getSelectedObject() instanceof CompoundSelection)
                    {
						ArrayList     components = new ArrayList();
                        CompoundSelection cs = (CompoundSelection) e.getSelection().getSelectedObject();
						for (int j=0; j<cs.getSelectionCount(); j++)
                        {
                            Selection s = cs.getSelectionAt(j);
                            Object    o = s.getSelectedObject();
    						if (o instanceof ComponentProxy)
							{
    							ComponentProxy cp = (ComponentProxy) o;
    							setDocument((AuthoringCard)cp.getAuthoringParent());
    							components.add(cp);
    						}
    						else
    						{
    							setDocument(null);
    							selectAuthorables(new ArrayList());
    						}
						}
						selectAuthorables(components);
					}
					else if (e.getSelection().getSelectedObject() instanceof ComponentProxy)
					{
						ArrayList     components = new ArrayList(1);
						ComponentProxy cp = (ComponentProxy) e.getSelection().getSelectedObject();
						setDocument((AuthoringCard)cp.getAuthoringParent());
						components.add(cp);
						selectAuthorables(components);
					}
					else if (e.getSelection().getSelectedObject() instanceof AuthoringCard)
					{
						setDocument((AuthoringCard) e.getSelection().getSelectedObject());
						selectAuthorables(new ArrayList());
					}
					else
					{
						setDocument(null);
						selectAuthorables(new ArrayList());
					}
				}
			});
	}
	/**
	 * Always focusable so the arrow-key listener can receive key events.
	 */
	public boolean isFocusable() {
		return true;
	}
	public void setModel() {
		setDocument(null);
		selectAuthorables(new ArrayList());
	}
	
	/**
	 * Walks the children from last to first because each removal shifts the indices of the later
	 * ones. Every child is cast to AuthoringComponentIF, and the card is left untouched because
	 * updateModel is false.
	 */
	protected void preDestroyDoc()
	{
		int numChildren = getComponentCount();
		for (int i=numChildren-1; i>=0; i--)
		{
			AuthoringComponentIF comp = (AuthoringComponentIF) this.getComponent(i);

			removeElement(comp,false);
		}
		
		m_DragSources.clear();
	}

	/**
	 * Returning on the same card keeps repeated selection events from rebuilding the views. The
	 * old views are removed before the change listener moves to the new card. New listener
	 * instances are created before initializeDoc because addElement attaches them to each child.
	 */
	public void setDocument(AuthoringCard doc)
	{
		if (doc==m_AuthoringCard)
			return;
			
		preDestroyDoc();
		
		if (m_AuthoringCard!=null)
		{
			m_AuthoringCard.removeAuthorableChangeListener(m_authorableChangeListener);
		}

		m_AuthoringCard = doc;
		
		if (m_AuthoringCard!=null)
		{
			m_AuthoringCard.addAuthorableChangeListener(m_authorableChangeListener);
			m_authorablePopupMenuListener = new EditorPopupMenuListener();
			m_authorableActivateListener = new ComponentActivateComponentListener();
			m_containerModificationListener = new ContainerModificationListener();
	
			initializeDoc();
			setBackground(getBackgroundEditableColor());
		}
		else
		{
			setBackground(getBackgroundNonEditableColor());	
		}
		setFocusedAuthorable(null);

	}
	public AuthoringCard getDocument() {
		return m_AuthoringCard;
	}

	/**
	 * Copies the card's children into a HashSet, so the result is empty without a document and
	 * keeps no order.
	 */
	protected Set getChildren()
	{
		Set l = new HashSet();

		if (getDocument()!=null)
		{
			Iterator i = getDocument().getChildren();
			while (i.hasNext())
				l.add(i.next());
		}

		return l;
	}
	/**
	 * Appends each proxy (index -1) with updateModel false, because the proxies already belong to
	 * the card; an entry that is not a ComponentProxy fails the cast and is skipped.
	 */
	protected void initializeDoc()
	{
		if (m_AuthoringCard!=null)
		{
			Iterator compIterator = m_AuthoringCard.getComponentProxies();
			while(compIterator.hasNext())
			{
				Object o = compIterator.next();
				try {
					ComponentProxy comp = (ComponentProxy) o;
					addElement( comp, -1, false );
					updateAuthorable(comp,0);
				} catch (ClassCastException cce) {
					// entries that are not component proxies are skipped
				}
			}
		}
		repaint();
		invalidate();
		revalidate();
	}

	/**
	 * index -1 appends and any other value inserts at that position. The isAncestorOf test makes a
	 * second add of the same proxy do nothing. With updateModel true the proxy is also inserted
	 * into the card at the same index, and the new child always becomes the focused one.
	 */
	protected void addElement(ComponentProxy obj, int index, boolean updateModel)
	{
		JComponent ac = (JComponent) obj;
		
		if(!isAncestorOf(ac))
		{
			if (index == -1)
				add(ac);
			else
				add(ac, index);

			//Use the default DragSource for this new component
			DragSource dragSource = DragSource.getDefaultDragSource();

			//Now create a new DragGestureRecognizer so that drags
			//can be started from this component.
			DragGestureRecognizer recognizer = dragSource.createDefaultDragGestureRecognizer(
									ac,  DRAG_ACTION,
									new DGListener()
									);

			//Keep track of the gesture recognizer
			m_DragSources.add(recognizer);

			getInputMap().allKeys();
			// Shift+F10 opens the popup menu
			ac.getInputMap( WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put(
						KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK, false), "PopupTrigger");
			ac.getActionMap().put("PopupTrigger",m_popupAction);

			// These are the listener instances current at the time of the add; removeElement
			// detaches the same fields, so it relies on them not having been replaced since.
			ac.addMouseListener(m_authorablePopupMenuListener);
			ac.addMouseListener(m_authorableActivateListener);
			ac.addContainerListener(m_containerModificationListener);			
			addListners((Component)obj.getComponent());
			// The child takes the editor's current background.
			ac.setBackground(getBackground());
			if (updateModel)
				m_AuthoringCard.addAuthorable(obj,index);


			setFocusedAuthorable(obj);
			
			repaint();
			invalidate();
			revalidate();
		}
	}

	/**
	 * Does nothing unless the component is a descendant of this editor. Recognizers are matched by
	 * component and removed through the iterator so the list can change while it is walked; with
	 * updateModel true the card also drops the child.
	 */
	protected void removeElement(AuthoringComponentIF obj, boolean updateModel)
	{
		JComponent comp = (JComponent) obj;

		if(isAncestorOf(comp))
		{
			remove(comp);
			comp.removeMouseListener(m_authorablePopupMenuListener);
			comp.removeMouseListener(m_authorableActivateListener);
			removeListners(comp);
			for (Iterator i = m_DragSources.iterator(); i.hasNext();)
			{
				DragGestureRecognizer r = (DragGestureRecognizer) i.next();
				if (r.getComponent()==comp)
				{
					r.setComponent(null);
					i.remove();
				}
			}
			
			if (updateModel)
				m_AuthoringCard.removeAuthorable(obj);
			
			repaint();
			invalidate();
			revalidate();
		}
	}
	/**
	 * Draws the drop insertion bar. An index equal to the child count puts it below the last child
	 * (its y plus height plus the vertical gap), or at the top inset with no children; any other
	 * index puts it at the top of that child. It is then lifted by three quarters of the gap and
	 * drawn half a gap tall. For example, with a gap of 8 and a child at y=40, the bar spans y=34
	 * to 38, inset 5 pixels from each side.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g); //paint panel bkgd
		
		//paint insertion index if appropriate
		if(m_dragInsertionIndex >= 0)
		{

			Graphics2D g2 = (Graphics2D)g;

			Point p;
			if(m_dragInsertionIndex == getComponentCount())
			{
				if(getComponentCount() == 0)
					p = new Point(0, getVgap() + getInsets().top);
				else
				{
					Point p1 = getComponent(m_dragInsertionIndex - 1).getLocation();
					Dimension p2 = getComponent(m_dragInsertionIndex - 1).getSize();
					p = new Point((int)p1.getX(),  (int)(p1.getY() + p2.getHeight()) + getVgap());
				}
			}
			else
			{
				p = getComponent(m_dragInsertionIndex).getLocation();
			}

			p.translate(0, - 3 * getVgap() / 4);

			g2.setPaint(Color.black);
			g2.fill(new RoundRectangle2D.Double(5,p.getY(),getSize().getWidth()-10,getVgap() / 2,5,5));

		}

	}

	/**
	 * Counts the proxies the point lies past: to the right of a proxy's left edge and at or below
	 * its top, or below its bottom. With proxies at y=0 and y=40, each 30 high at x=0, the point
	 * (10,35) passes only the first and gives index 1. The result ranges from 0 to the proxy
	 * count, and the card must not be null.
	 */
	private int viewToModel(Point pt)
	{
		Iterator compIterator = m_AuthoringCard.getComponentProxies();
		int currentIndex = 0;

		while(compIterator.hasNext())
		{
			Component comp = (Component)compIterator.next();

			int compHeight = comp.getHeight();
			Point compPt = comp.getLocation();

			if((pt.x > compPt.x && pt.y >= compPt.y) || pt.y > compPt.y + compHeight)
				currentIndex++;
		}

		return currentIndex;
	}
	
	/*
	 * DropTargetListener interface methods
	 */

	public void dragEnter( DropTargetDragEvent e )
	{
		// Entering, moving and changing the action all go through updateAccept, so the acceptance
		// and the insertion bar follow the pointer.
		updateAccept(e);
	}

	public void dragExit( DropTargetEvent e )
	{
		// With no card, updateAccept never sets the bar, so there is nothing to hide.
		if( m_AuthoringCard != null )
		{
			m_dragInsertionIndex = -1;
			repaint();
		}
	}

	public void dragOver( DropTargetDragEvent e )
	{
		updateAccept(e);
	}

	public void dropActionChanged( DropTargetDragEvent e )
	{
		updateAccept(e);
	}

	/**
	 * The bar is cleared first so it disappears whatever the outcome. With no card the drop is
	 * neither accepted nor rejected, only reported.
	 */
	public void drop( DropTargetDropEvent e )
	{
		m_dragInsertionIndex = -1;
		if( m_AuthoringCard == null)
		{
			m_logger.log( Level.WARNING, ResourceManager.getString( "App.status.dragInvalidDropError" ) );
			UserInformationDisplay.getUserInformationDisplay().displayWarning(ResourceManager.getString( "App.status.dragInvalidDropError"));
			return;
		}


		try
		{
			requestFocus();
			
			Transferable t = e.getTransferable();
			Authorable parent = m_AuthoringCard;
			int childIndexOfParent = viewToModel(e.getLocation());

			// The drop is accepted before tryDrop so that dropComplete can later report either
			// result; a null edit means the card refused the data.
			e.acceptDrop(e.getDropAction());
			UndoableEdit edit = parent.tryDrop(t, childIndexOfParent );

			if (edit==null)
			{
				e.dropComplete(false);
				m_logger.log( Level.WARNING, getString( "App.status.dragInvalidDropError" ) );
				UserInformationDisplay.getUserInformationDisplay().displayWarning(getString( "App.status.dragInvalidDropError"));
			}
			else
			{
				// A successful drop becomes an undoable edit posted to the holder.
				m_holder.postEdit(edit, 1);
				e.dropComplete(true);
			}
		} catch (Exception ex) {
			e.dropComplete(false);
			m_logger.log( Level.WARNING, ResourceManager.getString( "App.status.dragError" ), ex );
			UserInformationDisplay.getUserInformationDisplay().displayWarning(ResourceManager.getString( "App.status.dragError"));
		}
	}
	/**
	 * With no card the drag is neither accepted nor rejected and the bar stays unchanged;
	 * otherwise the bar index tracks the pointer only while the flavors can be dropped.
	 */
	private void updateAccept(DropTargetDragEvent dtde)
	{
		Authorable parent = m_AuthoringCard;
		int childIndexOfParent = (parent==null) ? -1 : viewToModel(dtde.getLocation());
	

		if (parent!=null)
		{
			if (canDropTarget(parent,dtde.getCurrentDataFlavorsAsList()))
			{
				dtde.acceptDrag(dtde.getDropAction());
				m_dragInsertionIndex = childIndexOfParent;
				repaint();
			}
			else
			{
				dtde.rejectDrag();
				m_dragInsertionIndex = -1;
				repaint();
			}
		}
		
	}

	/**
	 * Expects at least one flavor. A first flavor whose presentable name matches the compound
	 * transferable's first flavor is accepted without asking the card. Otherwise the card must
	 * accept at least one of the offered flavors.
	 */
	private boolean canDropTarget(Authorable parent, List flavors)
	{
		if (parent!=null)
		{
			if (((DataFlavor)flavors.get(0)).getHumanPresentableName().equals(CompoundTransferable.FLAVORS[0].getHumanPresentableName()))
			{
				return true;
			}
			for (int i=0;i<flavors.size();i++)
			{
				if (parent.canDrop((DataFlavor)flavors.get(i)))
				{
					return true;
				}
			}
			return false;
		}
		return false;
	}

	
	class DGListener implements DragGestureListener
	{
		public void dragGestureRecognized(DragGestureEvent e)
		{
			// Right-button gestures are ignored, so a popup click does not start a drag.
			if((e.getTriggerEvent().getModifiers() & InputEvent.BUTTON3_MASK) != 0 )
				return;
				
				Object dragComp=e.getComponent();
				Image dragImage = null;
				if (dragComp instanceof com.ti.eps.cat.app.authorable.Authorable)
				{
					dragImage = ((Authorable) dragComp).getDragImage();
				}
				 
				// See whether a multiple-selection is active, and if so
				// do the drags on all components.
				Object transferable = null;

				// When the dragged child is part of a compound selection, every selected object is
				// dragged together. Otherwise only the dragged child goes, and it must be a
				// ComponentProxy.
				Selection currentSelection = m_holder.getSelection();
				
				/**
				 * We create a CompoundTransferable with the data models of
				 * all the selected components in it
				 */
				if (currentSelection.containsSelectedObject(dragComp) &&
			    (currentSelection instanceof CompoundSelection))
				{
				    try 
					{
						{
							CompoundSelection cs = (CompoundSelection) currentSelection;					
							List selectionList = new ArrayList();
							for (int i=0; i < cs.getSelectionCount(); i++)
							{
								Selection so = cs.getSelectionAt(i);
								Authorable a = (Authorable)so.getSelectedObject();
								
								selectionList.add(a.getDataModel());
							}
							// The transferable carries the data models of all selected objects in
							// selection order.
							transferable = new CompoundTransferable(selectionList);
						}
						
					    // dragComp becomes the list of selected objects; DSListener reads it back
					    // from the holder to decide what to cut after a move.
					    dragComp = new java.util.ArrayList();
					    CompoundSelection cs = (CompoundSelection) currentSelection;
					    for( int i=0; i<cs.getSelectionCount(); i++ ) {
						Selection s1 = cs.getSelectionAt(i);
						((ArrayList)dragComp).add(i,s1.getSelectedObject());
					    }
					}
				    catch (Exception ex) 
				    {
						m_logger.log( Level.WARNING, ResourceManager.getString( "App.status.dragError" ), ex );
						UserInformationDisplay.getUserInformationDisplay().displayWarning(ResourceManager.getString( "App.status.dragError"));
						return;
				    }
				}
				/* For the case when the comp is a single component,
				so that we have something in the transferable which can be set on a DragSourceContext
				*/
				if (transferable == null)
				{
						transferable = new ComponentTransferable(((ComponentProxy)dragComp).getTypedDataModel());
				}
					
				try
				{
					// Stored before the drag starts, because dragDropEnd runs after this method
					// has returned and has no other way to reach the dragged objects.
					m_holder.setDraggedComponent(dragComp);
					
					// Only a plain copy action gets the copy cursor; anything else starts with the
					// move cursor, with the drag image at offset 0,0.
					e.startDrag( (e.getDragAction() == DnDConstants.ACTION_COPY ?
							DragSource.DefaultCopyDrop :
							DragSource.DefaultMoveDrop  // use move cursor
							), dragImage, new Point(0,0), (Transferable) transferable, dsListener);
				    
					UserInformationDisplay.getUserInformationDisplay().displayStatus(
							ResourceManager.getString( "App.status.dragBegin"));
				}
				catch (InvalidDnDOperationException idoe){}
				
		}
	}
	 // DragSourceListener implementation

    class DSListener implements DragSourceListener {

		// This method is invoked to signify that the Drag and Drop
		// operation is complete. The getDropSuccess() method of the
		// DragSourceDropEvent can be used to determine the termination state.
		// The getDropAction() method returns the operation that the drop site
		// selected to apply to the Drop operation. Once this method is complete, the
		// current DragSourceContext and its associated resources become invalid.
		public void dragDropEnd(DragSourceDropEvent e) {
			// A failed drop is reported, and nothing is cut.
			if (!e.getDropSuccess())
			{
				m_logger.log( Level.WARNING, ResourceManager.getString( "App.status.dragError" ) );
				UserInformationDisplay.getUserInformationDisplay().displayWarning(ResourceManager.getString( "App.status.dragError"));
				return;
			}

    		/*
			 *  If the drop action is move, then we have to remove
			 *  the source components
			 */
			if (e.getDropAction()==DnDConstants.ACTION_MOVE)
			{
				// Rebuilds a selection from what DGListener stored: a single authorable becomes a
				// DocumentSelection, and a list becomes a CompoundSelection of one
				// DocumentSelection per object.
				Selection oldSelection=null;
				Object o = m_holder.getDraggedComponent();
				
				if (o instanceof Authorable)
				{
					oldSelection = new DocumentSelection((Authorable)o);
				}
				else if (o instanceof ArrayList)
				{					
				    oldSelection = new CompoundSelection();
					ArrayList al = (ArrayList)o;
			
					for (int i=0; i<al.size(); i++)
					{
					    Selection s1 = new DocumentSelection((Authorable)al.get(i));
				  		((CompoundSelection)oldSelection).addSelection(s1);
					}
				}
				
				Authorable newSelectedObject = null;
		
				// The parent is taken from the first dragged object. The TreeSet orders the
				// children's indices, so for indices {3,1} the lowest is 1 and the sibling at
				// index 0 is picked; a lowest index of 0 picks the parent itself.
				AuthoringContainer parent = ((Authorable)oldSelection.getSelectionAt(0).getSelectedObject()).getAuthoringParent();
		
				// determine appropriate new selection
				SortedSet tm = new TreeSet();
				for (int i=0; i<oldSelection.getSelectionCount(); i++ ) {
		    			tm.add(new Integer(parent.getIndexOfChild(oldSelection.getSelectedObject(i))));
				}
		
				int childIndex = ((Integer) tm.first()).intValue();
				newSelectedObject = (childIndex -1 < 0)?parent:(Authorable)parent.getChild(childIndex -1);
    				
    			// cut the dragged components from their original place
    			oldSelection.cut();
        			
    			UndoableEdit edit = new CutEdit(oldSelection);
    			getController().refreshBySelection();
    			getController().postEdit(edit,2);
				
				if (newSelectedObject==parent && parent.getChildCount() > 0)
				{
		    						newSelectedObject = (Authorable) parent.getChild(0);
				}							
			}
			// Clears the stored dragged objects after a successful drop of any action.
			getController().setDraggedComponent(null);
    }

    protected ApplicationState getController() { return m_holder; }

		// This method is invoked to signify that the user has dragged the cursor
		// into the operable part of the drop site for the DropTarget registered
		// with this DragSourceListener.
		public void dragEnter(DragSourceDragEvent e) {
			// Entering and moving over a drop site both refresh the cursor from the current drop
			// action.
			updateCursor(e);
		}

		// This method is invoked to signify that the user has dragged the cursor
		// over the operable part of the drop site for the DropTarget registered
		// with this DragSourceListener.
		public void dragOver(DragSourceDragEvent e) {
			updateCursor(e);
		}

		// This method is invoked when the cursor trajectory exits the operable part of the drop site
		// for a drop target registered with this listener.
		public void dragExit(DragSourceEvent e) {
			// Leaving a drop site shows the no-drop cursor.
			e.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
		}

		// This method is invoked when the user changes the dropAction.
		public void dropActionChanged(DragSourceDragEvent e) {

		}
	
		/**
		 * When both bits are set, move wins over copy; an action with neither bit gets the no-drop
		 * cursor.
		 */
		private void updateCursor(DragSourceDragEvent e) {
	    	DragSourceContext context = e.getDragSourceContext();
	    	int myaction = e.getDropAction();
	    	if ((myaction & DnDConstants.ACTION_MOVE) != 0)
	        	context.setCursor(DragSource.DefaultMoveDrop);
	    	else if ((myaction & DnDConstants.ACTION_COPY) != 0)
	        	context.setCursor(DragSource.DefaultCopyDrop);
	    	else
            	context.setCursor(DragSource.DefaultMoveNoDrop);
		}
	}

	/**
	 * The event source may be one authorable or a list of them; any other source is ignored. A
	 * child from another card ends with a return, not a skip, so later entries of the same list
	 * are not processed. Views are added at the card's own index, so their order matches the
	 * model. updateModel is false because the card has already changed.
	 */
	protected class ComponentAuthorableChangeListener implements AuthorableChangeListener {
		public void authorableValueChanged(AuthorableChangeEvent e) {
			List authorables;

			if (e.getSource() instanceof Authorable)
			{
				authorables =  new ArrayList();
				authorables.add(e.getSource());
			}
			else if (e.getSource() instanceof java.util.List)
			{
				authorables = (java.util.List)e.getSource();
			}
			else
			{
				return;
			}
			
			Iterator i = authorables.iterator();
	
			while (i.hasNext())			
			{
				Authorable a = (Authorable)i.next();
				
				// 6: child added
				if ( e.getType()==6 )
				{
					AuthoringContainer ac = a.getAuthoringParent();
							
					if (ac!=m_AuthoringCard)
					{
						return;
					}

					addElement((ComponentProxy)a, ac.getIndexOfChild(a),false);
				}
				// 7: child removed
				else if ( e.getType()==7 )
				{
					removeElement(((AuthoringComponentIF)a),false);
				}
			}
		}
	}
	
	/**
	 * Up/Left moves focus to the previous child and stops at 0; Down/Right moves to the next child
	 * and stops at the last. With three children and focus on index 2, Down stays on 2. Space
	 * works only with the platform toggle modifier and keeps the index but toggles the selection.
	 * Other keys are ignored. The extend and add flags come from the modifiers held.
	 */
	protected class KeyUpDownKeyListener extends KeyAdapter {
		public void keyPressed(KeyEvent k) {
		    
		    // if, for some reason, the m_AuthoringCard is null, then we just return
		    if (m_AuthoringCard==null)
		    {
		    		return;
		    }
		    
		    // if, for some reason, the focused authorable is NULL, then the
		    // keyboard won't work so we simply need to return.
		    if( m_focusedAuthorable == null )
		    		return;
		    
		    boolean toggleSelection = false;

		    ComponentProxy currentComp = (ComponentProxy) m_focusedAuthorable;
		    int index=m_AuthoringCard.getIndexOfChild(currentComp);
		    
		    if (k.getKeyCode()==KeyEvent.VK_UP || k.getKeyCode()==KeyEvent.VK_LEFT)
		    {
			index=(index > 0?--index:0);
		    }
		    else if (k.getKeyCode()==KeyEvent.VK_DOWN || k.getKeyCode()==KeyEvent.VK_RIGHT)
		    {
		    	  index=(index < m_AuthoringCard.getChildCount()-1?++index:m_AuthoringCard.getChildCount()-1);
		    }
		    else
		    if (k.getKeyCode()==KeyEvent.VK_SPACE )
		    {
		    	if (!PlatformUtilities.isToggleKeyMask(k.isAltDown(), k.isControlDown(), k.isMetaDown(),k.isShiftDown()))
		    	{
				return;
			}
			
			toggleSelection = true;
		    }
		    else
		    {
			return;
		    }
		    
		    ComponentProxy cp = (ComponentProxy) m_AuthoringCard.getChild(index);

		    setFocusedAuthorable(cp);
		    
		    m_holder.setSelection(
					new DocumentSelection(cp),
					PlatformUtilities.isExtendKeyMask(k.isAltDown(), k.isControlDown(),k.isMetaDown(),k.isShiftDown()),
					PlatformUtilities.isAddKeyMask(k.isAltDown(), k.isControlDown(),k.isMetaDown(),k.isShiftDown()),toggleSelection,false);
		    
		}
	}

	/**
	 * Climbs the parent chain until it reaches a ComponentProxy. A component with no proxy
	 * ancestor reaches a null parent and throws, so callers must pass a component inside a proxy.
	 */
	protected ComponentProxy getComponentProxy( Component c )
	{
		if ( c instanceof com.ti.eps.cat.app.authoringDocument.ComponentProxy )
		{
			return (ComponentProxy) c;
		}
		else
		{
			return getComponentProxy( c.getParent() );
		}
	}
	
	/**
	 * Builds a new menu on every trigger: view, the four edit actions, the insert submenu, then
	 * expand and collapse. The insert submenu holds one submenu per category with only its enabled
	 * actions. It is added only if at least one action is enabled. Tooltips and mnemonics are
	 * cleared on each item.
	 */
	protected void popupTriggered(PopupEvent e)
	  {
		if(e.getComponent() == null)
		  return;

		OnScreenPopupMenu p = new OnScreenPopupMenu("Item");


		JMenuItem mi = p.add(m_holder.getAction("editView"));
		mi.setToolTipText(null);
		mi.setMnemonic(0);
		p.addSeparator();
		

		
		mi = p.add(m_holder.getAction("editCut"));
		mi.setToolTipText(null);
		mi.setMnemonic(0);
		mi = p.add(m_holder.getAction("editCopy"));
		mi.setToolTipText(null);
		mi.setMnemonic(0);
		mi = p.add(m_holder.getAction("editPaste"));
		mi.setToolTipText(null);
		mi.setMnemonic(0);
		mi = p.add(m_holder.getAction("editDelete"));
		mi.setToolTipText(null);
		mi.setMnemonic(0);
		
		p.addSeparator();
		
		boolean isAbleToInsertComponents = false;
		JMenu insertComponentsMenu = new JMenu(getString("InsertMenu.insert.text")+" "+ResourceManager.getString("InsertMenu.components.text"));
		insertComponentsMenu.setIcon(ResourceManager.getImageIcon("Spacer16"));
		
	    Map icActions = ((CompoundDummyAction) m_holder.getAction("insertComponents")).getChildActions();
	
		for (Iterator i=icActions.keySet().iterator();i.hasNext();)
		{
			Object categoryName = i.next();
			JMenu insertCategoryMenu = (JMenu)insertComponentsMenu.add(new JMenu(categoryName.toString()));
			List v = (List)icActions.get(categoryName);
			
			for (Iterator c=v.iterator();c.hasNext();)
			{
				Action a = (Action)c.next();
				if (a.isEnabled())
				{
					isAbleToInsertComponents=true;
					JMenuItem cmi = insertCategoryMenu.add(a);
					cmi.setToolTipText(null);
					cmi.setMnemonic(0);
				}
			}
		}
		
		if (isAbleToInsertComponents)
		{
			insertComponentsMenu = (JMenu)p.add(insertComponentsMenu);
			p.addSeparator();
		}

		mi = p.add(m_holder.getAction("viewExpandedSelected"));
		mi.setToolTipText(null);
		mi.setMnemonic(0);
		mi = p.add(m_holder.getAction("viewCollapsedSelected"));
		mi.setToolTipText(null);
		mi.setMnemonic(0);
		
		p.show(e.getComponent(), e.getX(), e.getY());
		
	  }
  
	  /**
	   * Focuses the editor, then selects the proxy containing the popup's component, passing the
	   * mouse event to the holder; any exception, such as from a component outside a proxy, is
	   * swallowed.
	   */
	  public void setSelection( AuthorableEditor.PopupEvent e) {
		requestFocus();
	       try
	       {
		  	ComponentProxy c = getComponentProxy(e.getComponent());
	    	setFocusedAuthorable(c);
			m_holder.setSelection(new DocumentSelection(c), e.getAsMouseEvent());
	       }
	       catch (Exception ex ){}
	  }

	protected class ComponentActivateComponentListener extends ActivateComponentListener
	{
		protected ComponentActivateComponentListener()
		{
			super();
		}
		
	  /**
	   * Any click count above one runs the editView action with the clicked proxy as the event
	   * source, or beeps when that action is disabled.
	   */
	  public void mouseClicked(MouseEvent e)
	  {
		if (e.getClickCount()>1)
		{
		    if (m_holder.getAction("editView").isEnabled())
		    {
			ActionEvent ae = new ActionEvent(getComponentProxy(e.getComponent()), ActionEvent.ACTION_PERFORMED, "");
			debug( "ACTIVATE COMPONENT "+ae);
			
			m_holder.getAction("editView").actionPerformed(ae);
		    }
		    else
		    {
			Toolkit.getDefaultToolkit().beep();
		    }	
		}
	  }
	}
}
