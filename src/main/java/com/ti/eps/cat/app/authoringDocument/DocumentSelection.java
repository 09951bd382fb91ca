/*
 * Tracks one selected item in an authoring tree, which is either an Authorable or an ArrayList of
 * them, along with its parent container and its index. It runs cut, delete, paste and their undo
 * and redo against that parent. setSelectedObject derives the parent, index and availability flag
 * from the first selected item, and refresh re-derives them after the tree changes. Paste works in
 * two phases: getTransferData or paste(Object, int) fills the m_paste fields with a cloned child,
 * a target and an index, then paste() inserts it through insertPasteChild, which may move the
 * target between a stack and its cards.
 */
package com.ti.eps.cat.app.authoringDocument;

import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.content.dataModel.CompoundTransferable;
import com.ti.eps.content.dataModel.DataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class DocumentSelection implements Selection {
  /**
   * Container of the first selected item, derived by setSelectedObject; null when that item has no
   * parent.
   */
  protected AuthoringContainer m_selectedParent = null;
  protected Object m_selected = null;
  /**
   * Position of the first selected item within m_selectedParent, or -1 when unknown; undoCut
   * reinserts at this index.
   */
  protected int m_index = -1;
  /**
   * True while the selection is attached. Cut clears it and undoCut sets it, so the flag also
   * stops a second removal or a second reinsertion.
   */
  protected boolean m_selectionAvailable = false;

  /**
   * Cached result of getTransferable, cleared whenever the selected object changes.
   */
  protected Transferable m_transferable = null;

  /**
   * Pending paste target, child and index, set by getTransferData, paste(Object, int) or clone and
   * consumed by paste().
   */
  protected AuthoringContainer m_pasteParent = null;
  protected Object m_pasteChild = null;
  protected int m_pasteIndex = -1;

  /**
   * For a list, the first element must be Authorable, because setSelectedObject casts it.
   */
  public DocumentSelection( Object selected )
    {
      if( !(selected instanceof Authorable) && !(selected instanceof ArrayList))
        throw new IllegalArgumentException( "Selected object must be Authorable for ArrayList" );

     setSelectedObject( selected );
  }

  /**
   * Example: if item X reports parent P but P.getIndexOfChild(X) is -1, the selection becomes P
   * and refresh repeats on P. It climbs until it reaches an attached ancestor or one with no
   * parent.
   */
  public void refresh()
  {
    // if the selection object is null, then no selection
    if( m_selected == null )
    {
      m_selectionAvailable = false;
    }
    else
    {
      // For a list only the first element decides, and an empty list makes get(0) throw
      // IndexOutOfBoundsException.
      Authorable first = (Authorable) ( m_selected instanceof ArrayList ? ((ArrayList) m_selected).get( 0 ) : m_selected );

      // if the selected object has no parent, then no selection
      if( first.getAuthoringParent() == null )
      {
        // With no parent the selection is dropped entirely, including the cached transferable.
        m_selected = null;
        m_transferable = null;
        m_selectionAvailable = false;
      }
      // if the selected parent is not the direct parent
      // then get the parent and refresh the selection
      // with the parent's index.
      else if( first.getAuthoringParent().getIndexOfChild( first ) < 0 )
      {
        m_selected = first.getAuthoringParent();
        refresh();
      }
      // else, selection remains the same.
      else {
        // Still attached, so the parent and index are recomputed, since siblings may have shifted
        // the index.
        setSelectedObject(m_selected);
      }
    }
  }

  public boolean isSelectionAvailable()
    {
      return m_selectionAvailable;
    }

  /**
   *        Determine the number of selected objects.
   */
  public int getSelectionCount()
    {
      // A list selection also counts as one selection object.
      return 1;
    }

  /**
   *        Get the selection object based on the given index.
   */
  public Selection getSelectionAt( int i )
    {
      // Only positive indexes are rejected, so any i of 0 or less returns this.
      if( i > 0 )
        throw new IllegalArgumentException( "A single selection object must have its selection index = 0" );

      return this;
    }

  /**
    * This method takes object but if this object is a container then,
    * there is a chance that it may have many children. But instead of returning
    * this instance when there are children, this must return the first/
    * last item in the parent in case of previous selection.
    */
  private static Object getChildIfParent( Object parent, boolean first )
  {
    // Example: a container with 3 children yields child 0 when first is true and child 2
    // otherwise. An empty container or a non-container comes back unchanged.
    if( parent instanceof AuthoringContainer )
    {
        AuthoringContainer newparent = (AuthoringContainer) parent;
        int count = newparent.getChildCount();

        if( count <= 0 )
          return parent;

        int idx = first ? 0 : count - 1;

        return newparent.getChild( idx );
    }

    return parent;
  }

  /**
   * Walks document order. Moving forward enters a container child first; at the last child it asks
   * the grandparent for the item after the parent, with recurseChildren false so the parent is not
   * entered again. Moving back, the first child yields the parent itself. Returns null when the
   * parent is null or does not list the child.
   */
  private static Selection getAdjacentSelection (AuthoringContainer parent, Object child, boolean next, boolean recurseChildren)
    {

      if( parent == null )
        return null;

      int index = parent.getIndexOfChild (child);

      if( index < 0 )
        return null;

      // descend into the first child of a container when moving forward.
      if( next && recurseChildren )
      {
          // Passing next, which is true here, picks the container's first child.
          Object grandchild = getChildIfParent( child, next );

          if( child != grandchild )
            return new DocumentSelection( grandchild );
      }

      // get the next selection of the parent.
      if( next && index >= (parent.getChildCount() - 1) )
        return getAdjacentSelection( parent.getAuthoringParent(), parent, next, false );

      if(!next && index <= 0 )
         return new DocumentSelection( parent );

      // if next, get it.
      int inc = next ? 1 : -1;
      Object adj = parent.getChild( index + inc );

      // Only one level is descended: a previous container sibling gives its last child, not that
      // child's last descendant.
      if( !next )
        adj = getChildIfParent( adj, next );

      return new DocumentSelection( adj );
    }

  /**
   *        Get next selection based on the current selection.
   */
  public Selection getNextSelection()
    {
      return getAdjacentSelection (m_selectedParent, m_selected, true, true);
    }

  /**
   *        Get previous selection based on the current selection.
   */
  public Selection getPrevSelection()
    {
      // Stepping back stops at the top level, so items directly under an AuthoringDocument have no
      // previous selection.
      if( m_selectedParent != null )
        if( m_selectedParent instanceof AuthoringDocument )
          return null;

      return getAdjacentSelection (m_selectedParent, m_selected, false, true);
    }

  /**
    * Clone this object.
    */
  public Object clone()
    {
      // The constructor re-derives the parent, index and availability from the current tree.
      // m_index is then overwritten with this object's stored index and the paste fields are
      // copied, but the cached transferable is not.
      DocumentSelection dts = new DocumentSelection( m_selected );
      dts.m_pasteParent = m_pasteParent;
      dts.m_pasteChild = m_pasteChild;
      dts.m_pasteIndex = m_pasteIndex;
      dts.m_index = m_index;

      return dts;
    }

  /**
   * Cut the current selection.
   */
  public void cut() {

    // Refreshing first makes the removal use the current parent. An object already detached is not
    // removed, nor is the parent that refresh moved to: the selection goes back to the object, still
    // marked available, so undo puts nothing back.
    Object selected = m_selected;
    refresh();
    if (m_selected != null && m_selected != selected) {
      m_selected = selected;
      return;
    }

    // Only an attached selection is removed, so a repeated cut removes nothing; the cleared flag
    // then marks the selection as cut for undoCut.
    if (m_selectionAvailable) {
    m_selectedParent.removeAuthorable( m_selected );
}
    m_selectionAvailable = false;
  }

  public void undoCut() {
    if (!m_selectionAvailable) {
      // Reinserts at the index recorded when the selection was set, using m_selectedParent as it
      // stands, so that parent must still be non-null.
      m_selectedParent.addAuthorable( (Authorable) m_selected, m_index );
    }
    m_selectionAvailable = true;
  }

  /**
   * Redo a previous cut.
   */
  public void redoCut() {
    // Redo runs the full cut, including its refresh against the current tree.
    cut();
  }


  /**
   * Delete the current selection.
   */
  public void delete() {
    // Delete shares cut's removal; nothing is kept for a later paste here.
    cut();
  }

  /**
   * Undo the previous deletion.
   */
  public void undoDelete() {
    undoCut();
  }

  /**
   * Redo a previous deletion.
   */
  public void redoDelete() {
    cut();
  }

  /**
   * Moves a paste so that cards go into stacks and components go into cards. A component or
   * component list pasted onto a stack is added to the stack's last card; a card pasted onto a
   * card goes into the stack right after that card. A list is classified by its first element, and
   * any other combination returns false without inserting.
   */
  protected boolean insertPasteChild( Object child, AuthoringContainer parent, int index )
  {
    if( parent instanceof AuthoringStack ) {
     // if parent is stack, get the last card.
      AuthoringStack stack = (AuthoringStack) parent;
      // Components need a stack with at least one card.
      AuthoringCard lastCard = stack.getChildCount() > 0 ? stack.getAuthoringCard( stack.getChildCount() - 1 ) : null;
      // Example: if the last card has 4 children, the component is inserted at index 4, the end of
      // that card.
      int lastCardChildCount = lastCard != null ? lastCard.getChildCount() : 0;

      if( child instanceof AuthoringCard ) {
        return doInsertPasteChild( child, parent, index );
      }
      else if( child instanceof ComponentProxy )
        return doInsertPasteChild( child, lastCard, lastCardChildCount );
      else if( child instanceof ArrayList ) {
        Object ch1 = ( (ArrayList) child ).get( 0 );

        if( ch1 instanceof AuthoringCard )
          return doInsertPasteChild( child, parent, index );
        else if( ch1 instanceof ComponentProxy )
          return doInsertPasteChild( child, lastCard, lastCardChildCount );
      }
    }
    else if( parent instanceof AuthoringCard ) {
      AuthoringCard card = (AuthoringCard) parent;
      // A card's parent is cast to AuthoringStack, so a card under any other container makes this
      // cast fail.
      AuthoringStack stack = (AuthoringStack) card.getAuthoringParent();
      // Example: pasting a card onto the card at stack index 1 inserts it at index 2.
      int nextCard = stack.getIndexOfChild( card ) + 1;

      if( child instanceof ComponentProxy )
        return doInsertPasteChild( child, parent, index );
      else if( child instanceof AuthoringCard )
        return doInsertPasteChild( child, stack, nextCard );
      else if( child instanceof ArrayList ) {
        Object ch1 = ( (ArrayList) child ).get( 0 );

        if( ch1 instanceof ComponentProxy )
          return doInsertPasteChild( child, parent, index );
        else if( ch1 instanceof AuthoringCard )
          return doInsertPasteChild( child, stack, nextCard );
      }
    }

    return false;
  }

  /**
   * After inserting, records the effective target in the paste fields and moves the selection's
   * parent and index there, so undo and later pastes use the moved location. The caller sets
   * m_selected.
   */
  protected boolean doInsertPasteChild( Object child, AuthoringContainer parent, int index )
  {
    if(child instanceof Authorable) {
        try {
          parent.addAuthorable( (Authorable) child, index );
        }
        catch( RuntimeException e ) {
          throw e;
        }
    }
    else if(child instanceof ArrayList)
        parent.addAuthorable( (ArrayList) child, index );
    else
        throw new IllegalArgumentException( "Child must be Authorable or ArrayList" );

    // Reached only when addAuthorable did not throw, so a failed insert leaves the previous paste
    // fields in place.
    m_pasteParent = parent;
    m_pasteChild = child;
    m_pasteIndex = index;

    m_selectedParent = parent;
    m_index = index;
    m_selectionAvailable = true;

    return true;
  }

  public boolean paste()
  {
    // m_pasteChild and m_pasteParent must already be set, or this line throws
    // NullPointerException.
    System.out.println( "Paste " + m_pasteChild.toString() + " into " + m_pasteParent.getName() + " at " + m_pasteIndex );

    if( !insertPasteChild( m_pasteChild, m_pasteParent, m_pasteIndex ) )
      return false;
    // The selection becomes the inserted clone, or the list of clones, which undoPaste later
    // removes.
    m_selected = m_pasteChild;

    return true;
  }

  public void undoPaste()
  {
    // A single item is removed from whatever parent it now has; a list is removed element by
    // element, each from its own parent.
    if( m_selected instanceof Authorable ) {
          ((Authorable) m_selected).getAuthoringParent().removeAuthorable( m_selected );
    }
    else if( m_pasteChild instanceof ArrayList ) {
      ArrayList al = (ArrayList) m_pasteChild;

      for( int i = 0; i < al.size(); i++ ) {
        ((Authorable) al.get( i )).getAuthoringParent().removeAuthorable( (Authorable) al.get( i ) );
      }
    }

    m_selectionAvailable = false;
  }

  public void redoPaste()
    {
      // paste() does not clone again, so the same objects that undoPaste removed are inserted
      // again.
      paste();
      m_selectionAvailable = true;
    }

  public boolean isAbleToPaste( Transferable t )
    {
      // Only probes the flavors without setting paste state; a non-null result means some flavor
      // produced insertable data.
      return ( getTransferData( t, false ) != null );
    }

  protected void setPasteChild( Object o )
    {
      // Stores clones, so the tree receives copies rather than the transferred objects.
      if( o instanceof Authorable )
        m_pasteChild = (Authorable) ((Authorable) o).clone();
      else if( o instanceof List )
      {
        List oal = (List) o;

        m_pasteChild = new ArrayList();
        for( int j = 0; j < oal.size(); j ++ )
        {
          Authorable item = (Authorable) oal.get( j );
          ((List) m_pasteChild).add( (Authorable) item.clone() );
        }
      }
    }

  /**
   * Tries each flavor the target accepts, then CompoundTransferable.FLAVORS, and returns the first
   * one that converts to authorables. A container selection receives data at its end and must pass
   * isAbleToInsert. If that finds nothing, the data goes into m_selectedParent just after the
   * selection, with no insert check. When createData is true, the result is also stored as the
   * pending paste.
   */
  protected Object getTransferData( Transferable t, boolean createData )
    {
      System.out.println( "getTransferData" );

      Object o = null;

      if( m_selected instanceof AuthoringContainer )
      {
          DataFlavor[] dataFlavors = ((AuthoringContainer)m_selected).getChildDataFlavors();
          // Example: if the container offers 2 flavors and FLAVORS has 3, the combined array holds
          // 5, with the compound ones at indexes 2 to 4.
          DataFlavor[] dataFlavors1 = new DataFlavor[ dataFlavors.length + CompoundTransferable.FLAVORS.length ];

          int i = 0;
          for( i = 0; i < dataFlavors.length; i++ )
            dataFlavors1[ i ] = dataFlavors[ i ];

          for( i = 0; i < CompoundTransferable.FLAVORS.length; i++ )
            dataFlavors1[ dataFlavors.length + i ] = CompoundTransferable.FLAVORS[ i ];

          for( i = 0; i < Array.getLength( dataFlavors1 ); i++ )
          {
            // Any exception, including the rejections thrown below, is swallowed by the catch, and
            // the loop tries the next flavor.
            try
            {
              if( !t.isDataFlavorSupported( dataFlavors1[ i ] ) )
                continue;

              o = t.getTransferData( dataFlavors1[ i ] );

              if( o == null )
                continue;

              if( o instanceof DataModel )
              {
              o = AuthoringDocumentFactory.createAuthorable( (com.ti.eps.content.dataModel.DataModel) o );
                System.out.println( "o " + o );
                if( !((AuthoringContainer) m_selected).isAbleToInsert( (Authorable) o, 0 ) )
                    throw new IllegalArgumentException( "Unsupported type" );
              }
              else if( !createData && (o instanceof List) && (((List) o).size() > 0))
              {
                o = AuthoringDocumentFactory.createAuthorable( (com.ti.eps.content.dataModel.DataModel) ((List) o).get( 0 ) );
                System.out.println( "o " + o );
                if( !((AuthoringContainer) m_selected).isAbleToInsert( (Authorable) o, 0 ) )
                  throw new IllegalArgumentException( "Unsupported type" );
              }
              else if( o instanceof List )
              {
                // When creating, the list is converted as a whole, and an empty result is
                // rejected.
                o = AuthoringDocumentFactory.createAuthorable( (List) o );
                System.out.println( "o " + o );
                List l = (List) o;
                if( l.size() == 0 || !((AuthoringContainer) m_selected).isAbleToInsert( (Authorable) l.get( 0 ), 0 ) )
                  throw new IllegalArgumentException( "Unsupported type" );
              }
              else
                throw new IllegalArgumentException( "Unknown type" );

              if( createData )
              {
                m_pasteParent = (AuthoringContainer) m_selected;
                // Appends at the end: with 3 children the paste index is 3.
                m_pasteIndex = ((AuthoringContainer) m_selected).getChildCount();
                setPasteChild( o );
                System.out.println( "Create " + m_pasteChild.toString() + " into " + m_pasteParent.getName() +
                      " at " + m_pasteIndex );
              }
              return o;
            }
            catch( Exception e )
            {
            }
          }
      }

      // Fallback target: the selection's own parent.
      if( m_selectedParent == null )
        return null;

      {
          DataFlavor[] dataFlavors = m_selectedParent.getChildDataFlavors();
          DataFlavor[] dataFlavors1 = new DataFlavor[ dataFlavors.length + CompoundTransferable.FLAVORS.length ];

          int i = 0;

          for( i = 0; i < dataFlavors.length; i++ )
          {
            dataFlavors1[ i ] = dataFlavors[ i ];
          }

          for( i = 0; i < CompoundTransferable.FLAVORS.length; i++ )
          {
            dataFlavors1[ dataFlavors.length + i ] = CompoundTransferable.FLAVORS[ i ];
          }

          if( dataFlavors1 == null )
            return null;

          for( i = 0; i < Array.getLength( dataFlavors1 ); i++ )
          {
            try
            {
              if( !t.isDataFlavorSupported( dataFlavors1[ i ] ) )
                continue;

              o = t.getTransferData( dataFlavors1[ i ] );

              System.out.println( "o " + o );

              if( o == null )
                continue;

              if( o instanceof com.ti.eps.content.dataModel.DataModel )
              {
                  o = com.ti.eps.cat.app.authoringDocument.AuthoringDocumentFactory.createAuthorable((com.ti.eps.content.dataModel.DataModel)o);
                  System.out.println( "o " + o );
              }
              else if( !createData && (o instanceof List) && (((List) o).size() > 0))
              {
                o = com.ti.eps.cat.app.authoringDocument.AuthoringDocumentFactory.createAuthorable( (com.ti.eps.content.dataModel.DataModel) ((List) o).get( 0 ) );
                System.out.println( "o " + o );
              }
              else if( o instanceof List )
              {
                o = com.ti.eps.cat.app.authoringDocument.AuthoringDocumentFactory.createAuthorable( (List) o );
                System.out.println( "o " + o );
              }
              else
                throw new IllegalArgumentException( "Unknown type" );

              if( createData )
              {
                m_pasteParent = m_selectedParent;
                // Example: a selection at index 2 gives paste index 3, immediately after it.
                m_pasteIndex = (m_index + 1);
                setPasteChild( o );
                System.out.println( "Create " + m_pasteChild.toString() + " into " + m_pasteParent.getName() +
                      " at " + m_pasteIndex );
              }

              return o;
            }
            catch( Exception e )
            {
            }
          }

          return null;
        }

    }


  public boolean paste( Object child )
    {
      // m_selected must be a container; the child is appended after its existing children.
      m_pasteIndex = ((AuthoringContainer) m_selected).getChildCount();
      return paste( child, m_pasteIndex );
    }

  /**
   * Paste the child into the target object selected.
   */
  public boolean paste( Object o, int index )
  {
    boolean pasted = false;
    try
    {
      m_pasteParent = (AuthoringContainer) m_selected;

      // An index of -1 means append at the end.
      if( index == -1 )
        m_pasteIndex = m_pasteParent.getChildCount();
      else
        m_pasteIndex = index;
      setPasteChild( o );

      // May be moved by insertPasteChild; any exception is printed and false is returned.
      pasted = paste();

      m_selectionAvailable = true;
    }
    catch( Throwable t )
    {
      t.printStackTrace();
    }

    return pasted;
    }
  public boolean paste( Transferable t )
  {
    boolean pasted = false;
    try
    {
      // With createData true, this records the pending paste target and a cloned child before
      // paste() inserts them.
      Object o = getTransferData( t, true );

      if( o != null )  {
        pasted = paste();
      }

      m_selectionAvailable = true;
    }
    catch( Throwable t2 ){
    }
    return pasted;
  }

  /**
   *        Determine if this selection contains the selected object.
   */
  public boolean containsSelectedObject( Object o )
    {
      // Identity comparison, so an equal but distinct object does not match.
      return o == m_selected;
    }

  /**
   *        Get the selected object.
   */
  public Object getSelectedObject()
    {
      return m_selected;
    }

  /**
   *        Get the selected object from the index.
   */
  public Object getSelectedObject( int i )
    {
      // The index is ignored.
      return getSelectedObject();
    }

  /**
   * Return the selection object which wraps a physical object (and the index)
   * from this selection object.
   */
  public Selection getLastPhysicalSelection()
    {
    return this;
    }

  /**
   *        Set the selected object.
   */
  public void setSelectedObject( Object selected )
    {
      m_selected = selected;
      m_transferable = null;
      Authorable firstSel = null;

      // For a list, only the first element fixes the parent and index.
      if( m_selected instanceof Authorable )
         firstSel = (Authorable)m_selected;
      else if( m_selected instanceof ArrayList )
          firstSel = (Authorable)((ArrayList)m_selected).get(0);

      m_selectedParent = firstSel.getAuthoringParent();

      if(m_selectedParent != null)
          m_index = m_selectedParent.getIndexOfChild( firstSel);

      // Example: a child at index 0 is available; a parent that no longer lists it gives index -1,
      // so the selection is unavailable.
      m_selectionAvailable = ( m_selectedParent != null && m_index >= 0 );
    }


  public Transferable getTransferable() {
    // Computed once and cached until the selection changes. A non-Authorable selection yields
    // null.
    if (m_transferable != null) return m_transferable;
    else if (m_selected instanceof Authorable) {
      m_transferable = ((Authorable)m_selected).getTransferable();
    }
    return m_transferable;
  }

}
