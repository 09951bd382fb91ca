package com.ti.eps.cat.app.applicationState.selection;

import java.awt.datatransfer.Transferable;

/**
 * A handle on one or more selected authoring objects, with cut, paste, delete and their undo and
 * redo. Implementations must support clone: SelectionController hands out copies and builds range
 * members by cloning the clicked selection.
 */
public interface Selection extends Cloneable
{

	/************************************************************
	 * returns a copy of the selection
	 *************************************************************/
	Object clone();

	/************************************************************
	 * returns true if the selection contains underlying objects in
	 * its tree, false otherwise
	 *************************************************************/
	boolean isSelectionAvailable();

	/************************************************************
	 * cut the selection from the underlying object
	 *************************************************************/
	void cut();

	/************************************************************
	 * undoes a cut of underlying object(s)
	 *************************************************************/
	void undoCut();

	/************************************************************
	 * redoes a cut of underlying object(s)
	 *************************************************************/
	void redoCut();

    /************************************************************
    * returns true if the selection can paste the supplied transferable
    *************************************************************/
	boolean isAbleToPaste(Transferable t);

	/************************************************************
	 * paste the supplied object to the underlying object
	 *************************************************************/
	boolean paste(Object o);

	/************************************************************
	 * paste the supplied object to the underlying object at the index
	 * specified
	 *************************************************************/
	boolean paste(Object o, int index);

	/************************************************************
	 * paste the supplied transferable to the underlying object
	 *************************************************************/
	boolean paste(Transferable t);

	/************************************************************
	 * undoes a paste of underlying object(s)
	 *************************************************************/
	void undoPaste();

	/************************************************************
    * paste to the underlying object
    *************************************************************/
    boolean paste();

	/************************************************************
	 * redoes a paste of underlying object(s)
	 *************************************************************/
	void redoPaste();

	/************************************************************
	 * delete the underlying object
	 *************************************************************/
	void delete();

	/************************************************************
	 * undo the deletion of underlying object
	 *************************************************************/
	void undoDelete();

	/************************************************************
	 * determines if the underlying object is selected.
	 *
	 * @param Object object - the object in question
	 *************************************************************/
	boolean containsSelectedObject(Object o);

	/************************************************************
	 * get the underlying object selected
	 *************************************************************/
	Object getSelectedObject();

	/************************************************************
	 * get the underlying object selected at the index
	 *************************************************************/
	Object getSelectedObject(int index);

	/************************************************************
	 * get the selection that comes last in physical ordering
	 *************************************************************/
	Selection getLastPhysicalSelection();

	/************************************************************
	 * set the underlying object selected
	 *************************************************************/
	void setSelectedObject(Object o);

	/**
	 * CompoundSelection returns null here and in getPrevSelection.
	 */
	Selection getNextSelection();

	Selection getPrevSelection();

	/************************************************************
	 * return a transferable of this object
	 *************************************************************/
	Transferable getTransferable();

	/**
	 * Used with getSelectionAt to walk members; SelectionController reads index 0 as the anchor
	 * for ranges and additions.
	 */
	int getSelectionCount();

	/**
	 * CompoundSelection treats a negative index as a request for the last physical member.
	 */
	Selection getSelectionAt(int i);

	/************************************************************
	 * refreshes the selection so it reflects the current state
	 * of the underlying object
	 *************************************************************/
	void refresh();

}
