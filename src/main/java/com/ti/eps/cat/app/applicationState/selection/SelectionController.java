/*
 * Holds the application's current selection and notifies registered listeners when it changes. A
 * mouse event is turned into four flags, which the five-argument setSelection uses to keep,
 * replace, extend over a range of siblings, or add to and toggle within the current selection.
 * Each path ends in the one-argument setSelection, which refreshes the candidate, drops it if it
 * is empty, and fires a change event only when the selected object differs. getSelection hands out
 * clones, so a changed selection takes effect only when it is passed back through setSelection.
 * insertIntoSelectionOrParent pastes into the last physical selection, falls back to its parent,
 * and posts an undoable edit when the paste succeeds.
 */
package com.ti.eps.cat.app.applicationState.selection;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.edits.PasteEdit;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.util.platformUtilities.PlatformUtilities;

import java.awt.event.MouseEvent;
import java.util.logging.Level;

import javax.swing.event.EventListenerList;
import javax.swing.undo.UndoableEdit;

import resources.ResourceManager;

/************************************************************
 * Class for declaring and firing selections changes to GUI components
 *************************************************************/
public class SelectionController
{

	/**
	 * Null when nothing is selected; only setSelection(Selection) assigns it, after
	 * verifySelection.
	 */
	private Selection m_selection = null;
    private ApplicationState m_controller;

    protected transient EventListenerList m_listenerList = new EventListenerList();

	/************************************************************
	 * Constructor.
	 * @param - ApplicationState - a reference to the application
	 * 									state
	 *************************************************************/
	public SelectionController(ApplicationState as)
	{
		m_controller = as;
	}

	/************************************************************
	 * Method to convert mouse event into selection information.
	 * Calls setSelection with the converted information.
	 * @param - Selection - single Selection
	 * @param - MouseEvent - MouseEvent
	 *************************************************************/
	public void setSelection(Selection sel, MouseEvent e)
	{
		// PlatformUtilities decides which modifier combination counts as extend or add.
		boolean extendSelection = PlatformUtilities.isExtendKeyMask(e.isAltDown(), e.isControlDown(), e.isMetaDown(), e.isShiftDown());
		boolean addSelection =    PlatformUtilities.isAddKeyMask(e.isAltDown(), e.isControlDown(), e.isMetaDown(), e.isShiftDown());
		// Toggling happens only on release, while a press or popup trigger over an item that is
		// already selected keeps the current selection.
		boolean toggleSelection = e.getID() == MouseEvent.MOUSE_RELEASED;
		boolean maintainSelection = e.getID() == MouseEvent.MOUSE_PRESSED || PlatformUtilities.isPopupTrigger(e);
		setSelection(sel, extendSelection, addSelection, toggleSelection, maintainSelection);
	}

	/************************************************************
	 * Method to set compound selection. There are four types of
	 * modifiers affecting selection.
	 * @param - Selection - single Selection
	 * @param - boolean - extendMode
	 * @param - boolean - addMode
	 * @param - boolean - toggleMode
	 * @param - boolean - maintainSelection
	 *************************************************************/
	public void setSelection(Selection sel, boolean extendSelection, boolean addSelection, boolean toggleSelection, boolean maintainSelection)
	{
		// A maintain request on an item that is already selected keeps the selection unchanged,
		// except for an add-and-toggle without extend, which falls through so the item can be
		// toggled.
		if (maintainSelection && isMemberOf(sel, getSelection()) && !(addSelection && !extendSelection && toggleSelection))
		{
			return;
		}

		// With no flag set, sel simply replaces the selection.
		if (!addSelection && !extendSelection && !maintainSelection && !toggleSelection)
		{
			setSelection(sel);
			return;
		}
		else
		{
			CompoundSelection newSelection = new CompoundSelection();
			// Each getSelection call returns a fresh clone, so the repeated calls below read the
			// same state but do not share objects.
			if(getSelection() == null)
			{
				setSelection(sel);
				return;
			}

			// The first contained selection acts as the anchor, both for the parent check and for
			// range extension.
			Selection curSel = getSelection().getSelectionAt(0);
			if (curSel == null)
			{
				setSelection(sel);
				return;
			}
			Authorable fsChild = (Authorable) curSel.getSelectedObject();
			AuthoringContainer fsParent = fsChild.getAuthoringParent();
			Authorable curChild = (Authorable) sel.getSelectedObject();
			AuthoringContainer curParent = curChild.getAuthoringParent();

			// A multi-selection holds only children of one authoring parent; a click under a
			// different parent starts a new single selection.
			if (fsParent != curParent)
			{
				setSelection(sel);
				return;
			}

			if (extendSelection)
			{
				// Every sibling between the anchor and sel is selected, inclusive, and sel is
				// cloned for each one. Example: an anchor at index 2 and a click at 5 give
				// children 2,3,4,5; an anchor at 5 and a click at 2 give 5,4,3,2, so the anchor
				// stays first in both cases.
				int fsIndex = fsParent.getIndexOfChild(fsChild);
				int curIndex = curParent.getIndexOfChild(curChild);
				if (fsIndex < curIndex)
				{
					for (int i = fsIndex; i <= curIndex; i++)
					{
						Selection niSelection = (Selection) sel.clone();
						niSelection.setSelectedObject(curParent.getChild(i));
						newSelection.addSelection(niSelection);
					}
				}
				else
				{
					for (int i = fsIndex; i >= curIndex; i--)
					{
						Selection niSelection = (Selection) sel.clone();
						niSelection.setSelectedObject(curParent.getChild(i));
						newSelection.addSelection(niSelection);
					}
				}

			}
			else if (addSelection)
			{
				// Seeds the new selection with the current entries, flattened if the current
				// selection is compound.
				newSelection.addSelection(getSelection());
				if (toggleSelection)
				{
				    // Removes an entry holding the same object as sel, or appends sel if there is
				    // none.
				    newSelection.toggleSelection(sel);
				}
			}
			else
			{
				// Toggle or maintain alone, without add or extend, falls back to a single
				// selection.
				setSelection(sel);
				return;
			}

			// A CompoundSelection returns itself as its selected object, so this new instance
			// never matches the stored one and a change event fires.
			setSelection(newSelection);
		}
	}

	/************************************************************
	 * Method to test if child Selection is a member of the
	 * parent Selection.
	 * @param - Selection - child Selection
	 * @param - Selection - parent Selection
	 *************************************************************/
	protected boolean isMemberOf(Selection child, Selection parent)
	{
		// A null on either side counts as not a member.
		if (child == null || parent == null) return false;

		// Membership is tested on the child's selected object; a compound parent checks it against
		// each of its entries.
		return parent.containsSelectedObject(child.getSelectedObject());
	}

	/************************************************************
	 * Method to see if object can be inserted onto tree at selection
	 * level or at its parent level.
	 * @param - Object
	 *************************************************************/
    public boolean insertIntoSelectionOrParent(Object a)
    {
        boolean hasPasted = false;
        Selection s = null;
        // A null object skips both attempts and ends in the invalid-paste warning.
        if(a != null)
        {
	        try
	        {
	            // The first attempt pastes into the last physical selection itself; a
	            // ClassCastException or IllegalArgumentException counts as a refusal and quietly
	            // leads to the parent attempt.
	            s = this.getSelection().getLastPhysicalSelection();
	            hasPasted = s.paste(a);
	        }
	        catch (ClassCastException ex){}
	        catch(IllegalArgumentException iae){}
	        catch(Exception ex)
	        {
	        	m_controller.getLogger().log(Level.WARNING, ResourceManager.getString("App.errors.unknownError"), ex);
        	    m_controller.getUserInformationDisplay().displayWarning(ResourceManager.getString("App.errors.unknownError"));
	        }

	        // allow paste next level up
	        if(!hasPasted)
	        {
	            try
	            {
	                // The retarget below acts on a fresh clone, so the stored selection still
	                // points at its original object.
	                s = this.getSelection().getLastPhysicalSelection();
	                // For a CompoundSelection, index -1 maps to its last physical selection.
	                Authorable sa = (Authorable)s.getSelectedObject(-1);
	                // The paste index is one past sa's position in this container, so sa at index
	                // 3 gives index 4 and the object lands directly after sa.
	                final AuthoringContainer ac = sa.getAuthoringParent();
	                // inserting into the parent, 1 after the sa
	                final int pasteIndex = ac.getIndexOfChild(sa)+1;
	                // change the selection
	                s.setSelectedObject(ac);
	                // By this point s is retargeted to the parent container, so the paste goes
	                // into the parent at the computed index.
	                hasPasted = s.paste(a, pasteIndex);
	            }
	            catch (ClassCastException ex)
				{
	            	m_controller.getLogger().log(Level.WARNING, ResourceManager.getString("App.errors.unknownError"), ex);
            	    m_controller.getUserInformationDisplay().displayWarning(ResourceManager.getString("App.errors.unknownError"));
				}
	            catch (Exception ex)
				{
	            	m_controller.getLogger().log(Level.WARNING, ResourceManager.getString("App.errors.unknownError"), ex);
            	    m_controller.getUserInformationDisplay().displayWarning(ResourceManager.getString("App.errors.unknownError"));
				}
	        }
        }

		if (hasPasted)
		{
			// The edit wraps s, the selection that performed the paste, which may already be
			// retargeted to the parent.
			UndoableEdit edit = new PasteEdit(s);
			m_controller.postEdit(edit);
		}
		else
		{
		    // Every failed path, including a null object, ends here with the invalid-paste message
		    // both logged and shown as severe.
		    m_controller.getLogger().log(Level.WARNING, ResourceManager.getString("App.errors.invalidPasteError"));
		    m_controller.getUserInformationDisplay().displaySevere(ResourceManager.getString("App.errors.invalidPasteError"));
		}
		return hasPasted;

    }

    /************************************************************
	 * verifies the selection is actually valid
	 *************************************************************/
    protected Selection verifySelection(Selection sel)
    {
    	if (sel == null) return null;

    	// The refresh comes first, so a selection whose objects have gone is turned into null
    	// instead of being stored.
    	sel.refresh();
    	if (!sel.isSelectionAvailable()) return null;

    	return sel;
    }

	/************************************************************
	 * returns a copy of the selection
	 *************************************************************/
	public Selection getSelection()
	{
	    // Callers get a clone, so changes they make do not touch the stored selection.
	    return m_selection == null ? null : (Selection) m_selection.clone();
	}

	/************************************************************
	 * sets the selection
	 *************************************************************/
	public void setSelection(Selection sel)
	{
	    sel = verifySelection(sel);

		// A null or empty selection always replaces the stored one and fires; otherwise an event
		// fires only when the selected object differs by identity, so reselecting the same object
		// stays silent.
		if (sel == null || m_selection == null || sel.getSelectedObject() != m_selection.getSelectedObject())
		{
			m_selection = sel;
			// Listeners receive the stored instance, not a clone.
			this.fireSelectionChanged(this, m_selection);
		}
	}

	public void addSelectionListener(SelectionListener l)
	{
	    m_listenerList.add(SelectionListener.class, l);
	}

    public void removeSelectionListener(SelectionListener l)
    {
        m_listenerList.remove(SelectionListener.class, l);
    }

	protected void fireSelectionChanged(Object source, Selection selection)
	{
		Object[] listeners = m_listenerList.getListenerList();
		SelectionChangeEvent e = null;
		// EventListenerList keeps class and listener pairs in a flat array, so stepping back two
		// at a time visits the most recently added listener first; the event is built only once a
		// SelectionListener is found.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i]==SelectionListener.class)
			{
				if (e == null)
				{
				    e = new SelectionChangeEvent(source, selection);
				}

				((SelectionListener)listeners[i + 1]).selectionChanged(e);
			}
		}
	}
}
