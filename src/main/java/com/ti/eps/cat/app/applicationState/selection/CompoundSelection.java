package com.ti.eps.cat.app.applicationState.selection;

import com.ti.eps.cat.app.applicationState.edits.CutEdit;
import com.ti.eps.cat.app.authorable.Authorable;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * A selection made of several single selections. addSelection flattens compound members into this
 * list, so members added that way are never themselves CompoundSelections.
 */
public class CompoundSelection implements Selection
{

	ArrayList m_selections = new ArrayList();

	public CompoundSelection()
	{

	}

	public CompoundSelection(ArrayList selections)
	{
		// The given list is kept as is, not copied and not flattened, so later changes the caller
		// makes to it show up here.
		m_selections = selections;
	}

	/************************************************************
	 * refreshes every contained selection and drops those that
	 * are no longer available
	 *************************************************************/
	public void refresh()
	{
		// Every member is refreshed first, so the removal pass below judges availability on
		// current state.
		Iterator i = m_selections.iterator();
		while (i.hasNext())
		{
			Selection s = (Selection) i.next();
			s.refresh();
		}

		// Now drop any selections that are no longer available
		for (int j = getSelectionCount() - 1; j >= 0; j--)
		{
			Selection s = (Selection) m_selections.get(j);
			if (!s.isSelectionAvailable())
			{
				// Removing by index works here because the loop runs backwards, so members not yet
				// visited keep their positions.
				m_selections.remove(j);
			}
		}
	}

	/************************************************************
	 * adds a Selection to the CompoundSelection
	 *
	 * @param Selection - s
	 *************************************************************/
	public void addSelection(Selection s)
	{
		if (s == null)
		{
			return;
		}

		// Members of a compound are appended one by one in their order. Duplicates are not
		// checked, so adding the same object twice gives two entries.
		if (s instanceof CompoundSelection)
		{
			CompoundSelection cs = (CompoundSelection) s;
			// flatten the compound selection into this one
			for (int i = 0; i < cs.getSelectionCount(); i++)
			{
				m_selections.add(cs.getSelectionAt(i));
			}
		}
		else
		{
			m_selections.add(s);
		}
	}

    /************************************************************
     * toggles a selection from the CompoundSelection
     *
     * @param Selection - s
     *************************************************************/
    public void toggleSelection(Selection s)
    {
        // Membership is decided by the selected object, so a CompoundSelection argument is never
        // seen as selected and is always added, flattened.
        if (isSelected(s))
        {
            removeSelection(s);
        }
        else
        {
            addSelection(s);
        }
    }

	/************************************************************
	 * determines if the underlying object is selected.
	 *
	 * @param Object object - the object in question
	 *************************************************************/
	public boolean containsSelectedObject(Object o)
	{
		boolean contains = false;
		Iterator i = m_selections.iterator();
		while (i.hasNext())
		{
			Selection s = (Selection) i.next();
			// Every member is asked even after a match; the result is true if any member holds o,
			// and false for an empty compound.
			contains |= s.containsSelectedObject(o);
		}
		return contains;
	}

	/************************************************************
	 * determines if the selection is selected.
	 *
	 * @param Selection s - the selection in question
	 *************************************************************/
	public boolean isSelected(Selection s)
	{
		if(s == null) return false;
		// A compound never matches, since members are compared by the object they select.
		if (s instanceof CompoundSelection) return false;
		for (int i = 0; i < getSelectionCount(); i++)
		{
			// Compared with ==, so two distinct but equal objects count as different selections.
			if (s.getSelectedObject() == ((Selection) m_selections.get(i)).getSelectedObject())
			{
				return true;
			}
		}
		return false;
	}

	/************************************************************
	 * removes a Selection from the CompoundSelection
	 *
	 * @param Selection - s
	 *************************************************************/
	public void removeSelection(Selection s)
	{
		for (int i = getSelectionCount() - 1; i >= 0; i--)
		{
			if (s.getSelectedObject() == ((Selection) m_selections.get(i)).getSelectedObject())
			{
				m_selections.remove(i);
			}
		}
	}

	/************************************************************
	 * return the selection at the specified index; a negative
	 * index returns the last physical selection
	 *
	 * @param int i - the index
	 *************************************************************/
	public Selection getSelectionAt(int i)
	{
	    // Any negative index, not just -1, gives the member that comes last by position in its
	    // parent, not by list order.
	    if (i < 0) return getLastPhysicalSelection();

	    return (Selection) m_selections.get(i);
	}

	/************************************************************
	 * returns the selection count
	 *************************************************************/
	public int getSelectionCount()
	{
		return m_selections.size();
	}

	public Selection getNextSelection()
	{
		return null; // not implemented
	}

	public Selection getPrevSelection()
	{
		return null; // not implemented
	}

	public Object clone()
	{
	    CompoundSelection cs = null;
	    try
	    {
	    	cs = (CompoundSelection) super.clone();
	    	// super.clone shares the list, so a fresh list is made and each member is cloned;
	    	// changes to the copy do not reach this selection's members.
	    	cs.m_selections = new ArrayList();

	    	for (Iterator i = m_selections.iterator(); i.hasNext(); )
	    	{
	    		Selection s = (Selection) i.next();
	    		cs.addSelection((Selection) s.clone());
	    	}
	    }
	    catch (CloneNotSupportedException e)
	    {
	    	e.printStackTrace();
	    }
	    return cs;
	}

	/************************************************************
	 * returns true if the selection contains underlying objects in
	 * its tree, false otherwise
	 *************************************************************/
	public boolean isSelectionAvailable()
	{
		// True when at least one member remains; refresh drops members that are no longer
		// available.
		return m_selections.size() > 0;
	}

	/************************************************************
	 * cuts every selection in the compound selection, undoing
	 * the cuts already made if one fails
	 *************************************************************/
	public void cut()
	{
	    // This manager only records the cuts of this one call so they can be rolled back; it is
	    // not posted anywhere.
	    UndoManager undoManager = new UndoManager();
	    try
	    {
	    	for (Iterator i = m_selections.iterator(); i.hasNext(); )
	    	{
	    		Selection s = (Selection) i.next();
	    		s.cut();

	    		// The edit is added only after cut returns, so the member whose cut threw is not
	    		// part of the rollback.
	    		UndoableEdit edit = new CutEdit(s);
	    		undoManager.addEdit(edit);
	    	}
	    }
	    catch(RuntimeException re)
	    {
	        // Undoes the recorded cuts newest first, then rethrows so the caller still sees the
	        // failure.
	        while(undoManager.canUndo())
	        {
	            undoManager.undo();
	        }
	        throw re;
	    }
	}

	/************************************************************
	 * undoes a cut underlying object(s) in the selection
	 *************************************************************/
	public void undoCut()
	{
		// must undo in reverse order
		for (int i = m_selections.size() - 1; i >= 0; i--)
		{
			// Members are restored last first, the reverse of the order cut walks them.
			Selection s = (Selection) m_selections.get(i);
			s.undoCut();
		}
	}

	/************************************************************
	 * redoes a cut of underlying object(s) in the selection
	 *************************************************************/
	public void redoCut()
	{
		// Redo repeats the cut over all current members.
		this.cut();
	}

	/************************************************************
	 * returns the selection whose object has the highest index
	 * within its authoring parent
	 *************************************************************/
	public Selection getLastPhysicalSelection()
	{
		Selection ms = null;
		Authorable ma = null;

		for (Iterator i = m_selections.iterator(); i.hasNext(); )
		{
			Selection s = (Selection) i.next();
			Authorable a = (Authorable) s.getSelectedObject();
			// Each member's index is taken within its own parent, so members under different
			// parents are compared by index alone. Every selected object must be an Authorable
			// with a parent. Ties keep the earlier member, since the test is strict; an empty list
			// returns null.
			if (ms == null || a.getAuthoringParent().getIndexOfChild(a) > ma.getAuthoringParent().getIndexOfChild(ma))
			{
				ms = s;
				ma = a;
			}
		}

		return ms;
	}

	/************************************************************
	 * returns true if the selection can paste the supplied transferable
	 *************************************************************/
    public boolean isAbleToPaste(Transferable t)
    {
    	// All paste operations act on the member that comes last by position and expect at least
    	// one member.
    	Selection s = getLastPhysicalSelection();
    	return s.isAbleToPaste(t);
    }

	/************************************************************
	 * paste the supplied object into the last physical selection
	 *************************************************************/
	public boolean paste(Object o)
	{
		Selection s = getLastPhysicalSelection();
		return s.paste(o);
	}

	/************************************************************
	 * paste the supplied object into the last physical selection
	 * at the index specified
	 *************************************************************/
	public boolean paste(Object o, int index)
	{
		Selection s = getLastPhysicalSelection();
		return s.paste(o, index);
	}

	/************************************************************
	 * paste the supplied transferable into the last physical selection
	 *************************************************************/
	public boolean paste(Transferable t)
	{
		Selection s = getLastPhysicalSelection();
		return s.paste(t);
	}

	public boolean paste()
	{
		Selection s = getLastPhysicalSelection();
		return s.paste();
	}

	/************************************************************
	 * undoes a paste underlying object(s) in the selection
	 *************************************************************/
	public void undoPaste()
	{
		Selection s = getLastPhysicalSelection();
		s.undoPaste();
	}

	/************************************************************
	 * redoes a paste for the selection
	 *************************************************************/
	public void redoPaste()
	{
		Selection s = getLastPhysicalSelection();
		s.redoPaste();
	}

	public void delete()
	{
		// Delete and undo delete reuse cut and undo cut.
		cut();
	}

	public void undoDelete()
	{
		undoCut();
	}

	public Object getSelectedObject()
	{
	    // The compound stands for its own selected object; SelectionController compares this
	    // identity to decide whether the selection changed.
	    return this;
	}


    public void setSelectedObject(Object o)
    {
    	throw new UnsupportedOperationException("Method setSelectedObject() not yet implemented.");
    }

    public Transferable getTransferable()
    {
    	throw new UnsupportedOperationException("Method getTransferable() not yet implemented.");
    }

    public Object getSelectedObject(int i)
	{
	    // A negative index goes through getSelectionAt and reads the last physical member's
	    // object.
	    return getSelectionAt(i).getSelectedObject();
	}

}
