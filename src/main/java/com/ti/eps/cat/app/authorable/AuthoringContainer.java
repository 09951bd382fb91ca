/*
 * Keeps an ordered list of child authorables that mirrors a ContainerDataModel, and can rebuild
 * that list from the model's children through AuthoringDocumentFactory. Every insertion checks the
 * child against getChildTypes, places it, calls the subclass's linkDataModel to resync the model,
 * and sets the child's parent. Adds then fire change code 6, and removals fire code 7 with the
 * child's old index. Drops try the subclass's child flavors first, then the compound flavors, and
 * wrap a successful paste through a DocumentSelection in a PasteEdit.
 */
package com.ti.eps.cat.app.authorable;

import com.ti.eps.cat.app.applicationState.edits.CompoundableUndoableEdit;
import com.ti.eps.cat.app.applicationState.edits.PasteEdit;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.authoringDocument.AuthoringDocumentFactory;
import com.ti.eps.cat.app.authoringDocument.DocumentSelection;
import com.ti.eps.content.dataModel.CompoundTransferable;
import com.ti.eps.content.dataModel.ContainerDataModel;
import com.ti.eps.content.dataModel.DataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.BeanInfo;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
* This class describes AuthoringContainer behavior.
*/
public  abstract class AuthoringContainer extends AuthorableItem implements
  Authorable {

  protected AuthoringContainer m_parent;
  protected ContainerDataModel m_dataModel;
  /**
   * The list is replaced rather than cleared by removeAllChildren, so an iterator taken earlier
   * from getChildren keeps walking the old list.
   */
  protected ArrayList m_children = new ArrayList(0);
  protected Icon m_smallIcon = null;
  protected Icon m_mediumIcon =  null;
  public abstract Class[] getChildTypes();
  public abstract DataFlavor[] getChildDataFlavors();

  /**
   * Passes true, so children are built from the model before the name is applied.
   */
  public AuthoringContainer(ContainerDataModel dm, String name) {
    this(dm, true);
    this.setName(name, false);
  }

  public AuthoringContainer(ContainerDataModel dm, boolean createChildrenFromModel) {
    setDataModel(dm, createChildrenFromModel);
  }

  /**
   * Rebuilds children from a cloned model, so the copy shares no child authorables with the
   * original, and clears its parent so it starts detached. Any exception is printed; if
   * super.clone failed the result is null.
   */
  public Object clone() {
    AuthoringContainer a = null;
    try {
      a = (AuthoringContainer) super.clone();
      a.setDataModel( (ContainerDataModel) ( (ContainerDataModel) getDataModel()).clone(), true);
      a.setAuthoringParent(null);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return a;
  }

  public DataModel getDataModel() {
    return m_dataModel;
  }

  public void setDataModel(ContainerDataModel dataModel,
                           boolean createChildrenFromModel) {
    m_dataModel = dataModel;
    updateAuthorable();
    super.setDataModel(dataModel);
    if (createChildrenFromModel) {
      // Old children are dropped without linkDataModel or any removal event.
      removeAllChildren();
      // All children are created first and only then added, each through addAuthorable, so each
      // one fires its own add event.
      List l = new ArrayList();
      Iterator i = dataModel.getChildIterator();
      while (i.hasNext()) {
        DataModel childDM = (DataModel) i.next();
        l.add(AuthoringDocumentFactory.createAuthorable(childDM));
      }
      // add all the authorable children to the container
      Iterator i1 = l.iterator();
      while (i1.hasNext()) {
        Authorable a = (Authorable) i1.next();
        addAuthorable(a);
      }
    }
  }

  public void removeAllChildren() {
    m_children = new ArrayList(0);
  }

  public Iterator getChildren() {
    return m_children.iterator();
  }

  public Object getChild(int index) {
    return m_children.get(index);
  }

  public int getChildCount() {
    return m_children.size();
  }

  public int getIndexOfChild(Object child) {
    return m_children.indexOf(child);
  }

  /**
   * The index is ignored; the item passes if it is an instance of any listed child type, and an
   * empty type array rejects everything.
   */
  public boolean isAbleToInsert(Authorable auth, int index) {
    Class[] validAuthorables = this.getChildTypes();
    for (int i=0; i < validAuthorables.length; i++) {
      Class c = validAuthorables[i];
      if (c.isInstance(auth)) {
        return true;
      }
    }
    return false;
  }

  public void addAuthorable(Authorable a) {
    addAuthorable(a, getChildCount());
  }

  public void addAuthorable(Authorable auth, int index) {
    addAuthorableNoEvent(auth, index);
    fireValueChanged(auth, this, 6, null);
  }

  /**
   * Items go in consecutively from index, so index 2 with three items puts them at 2, 3 and 4,
   * followed by one event carrying the whole list. If an item fails the type check partway, the
   * earlier ones stay inserted and no event fires.
   */
  public void addAuthorable(ArrayList a, int index) {
    for (int i=0; i < a.size(); i++) {
      addAuthorableNoEvent((Authorable)a.get(i), index + i);
    }
    fireValueChanged(a, this, 6, null);
  }

  /**
   * The type check throws before the list changes. The name is read before insertion and set again
   * after the parent is assigned, so setName runs with the new parent in place.
   */
  protected void addAuthorableNoEvent(Authorable auth, int index) {
    if (!isAbleToInsert(auth, index)) {
      throw new IllegalArgumentException("Invalid Child Type");
    }
    String authTitle = auth.getName();
    m_children.add(index, auth);
    linkDataModel();
    auth.setAuthoringParent(this);
    auth.setName(authTitle);
  }

  public void removeAuthorable(int index) {
    // An out-of-range index throws from ArrayList.get.
    removeAuthorable(m_children.get(index));
  }

  public void removeAuthorable(Object o) {
    // The index is taken before removal so the event carries the old position. For an absent
    // object it is -1, and linkDataModel and the event still run.
    Integer parentIndex = new Integer(m_children.indexOf(o));
    m_children.remove(o);
    linkDataModel();
    fireValueChanged(o, this, 7, parentIndex);
  }

  public abstract void linkDataModel();

  /**
   * Searches depth-first through nested containers, matching by identity (==), not equals.
   */
  public boolean contains(Object child) {
    Iterator i = this.getChildren();
    while (i.hasNext()) {
      Authorable a = (Authorable) i.next();
      if (a == child) {
        return true;
      }
      else {
        if (a instanceof AuthoringContainer) {
          AuthoringContainer ac = (AuthoringContainer) a;
          if (ac.contains(child)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public AuthoringContainer getAuthoringParent() {
    return m_parent;
  }

  /**
   * Re-applies the current names of this container and its direct children, not grandchildren, so
   * naming logic runs again under the new parent.
   */
  public void setAuthoringParent(AuthoringContainer a) {
    m_parent = a;
    setName(getName());
    for (int i=0; i < getChildCount(); i++) {
      Authorable c = (Authorable)getChild(i);
      c.setName(c.getName());
    }
    super.setAuthoringParent(a);
  }

  public boolean canDrop(DataFlavor df) {
    for (int i=0; i < getChildDataFlavors().length; i++) {
      if (df.equals(getChildDataFlavors()[i])) {
        return true;
      }
    }
    return super.canDrop(df);
  }

  /**
   * The index plays no part; this behaves like the one-argument form.
   */
  public boolean canDrop(DataFlavor df, int index) {
    for (int i=0; i < getChildDataFlavors().length; i++) {
      if (df.equals(getChildDataFlavors()[i])) {
        return true;
      }
    }
    return super.canDrop(df);
  }

  /**
   * Returns the first non-null edit, or null when no flavor yields a paste.
   */
  public CompoundableUndoableEdit tryDrop(Transferable t, int index) {
    CompoundableUndoableEdit ue;
    // first try the AuthoringContainers childDataFlavors
    for (int i = 0; i< getChildDataFlavors().length; i++) {
      ue = tryDrop(t, getChildDataFlavors()[i], index);
      if (ue != null) {
        return ue;
      }
    }
    // then try the compoundable flavor
    for (int i = 0; i < CompoundTransferable.FLAVORS.length; i++) {
      ue = tryDrop(t, CompoundTransferable.FLAVORS[i], index);
      if (ue != null) {
        return ue;
      }
    }
    return null;
  }
  
  /**
   * Any exception, including the "Paste Failed" one, is swallowed and null is returned, which
   * sends the caller on to the next flavor.
   */
  protected CompoundableUndoableEdit tryDrop(Transferable t, DataFlavor df, int index) {
    CompoundableUndoableEdit ue = null;
    if(t.isDataFlavorSupported(df)) {
      try {
        Object droppedObject = t.getTransferData(df);
        droppedObject = AuthoringDocumentFactory.createAuthorables(droppedObject);
        Selection s = new DocumentSelection(this);
        if(s.paste(droppedObject, index)) {
          ue = new PasteEdit(s);
        }
        else {
          throw new RuntimeException("Paste Failed");
        }
      }
      catch(Exception udfe) {}
    }
    return ue;
  }

  public String toString() {
    return this.getName();
  }

  /**
   * The resource path resolves against the runtime subclass, not this class; a missing resource
   * gives null.
   */
  public ImageIcon createImageIcon(String filename, String description) {
    URL i = this.getClass().getResource(filename);
    if (i == null) {
      return null;
    }
    return new ImageIcon(i, description);
  }

  public Icon getIcon(){
    return getIcon(BeanInfo.ICON_COLOR_16x16);
  }

  /**
   * Joins the model's metadata text, each piece followed by a space and empty or null fields
   * skipped; author "A" and note "B" alone give "A B ". Every topic entry is appended.
   */
  public StringBuffer getSpellableWords() {
    StringBuffer words = new StringBuffer();
    String s = m_dataModel.getAuthor();
    if (s != null && s.length() > 0){
      words.append(s + " ");
    }
    s = m_dataModel.getDate();
    if(s != null && s.length() > 0){
        words.append(s + " ");
    }
    s = m_dataModel.getSource();
    if(s != null && s.length() > 0){
        words.append(s + " ");
     }
    s = m_dataModel.getVersion();
    if(s != null && s.length() > 0){
        words.append(s + " ");
     }
    Vector v = m_dataModel.getTopic();
    if(v != null && v.size() > 0){
      Iterator i = v.iterator();
      while(i.hasNext()){
          s = (String)i.next();
          words.append(s + " ");
      }
    }
    s = m_dataModel.getGradeLevel();
    if(s != null && s.length() > 0){
        words.append(s + " ");
     }
    s = m_dataModel.getCurriculumObj();
    if(s != null && s.length() > 0){
        words.append(s + " ");
     }
    s = m_dataModel.getRubric();
    if(s != null && s.length() > 0){
        words.append(s + " ");
     }
    s = m_dataModel.getNote();
    if(s != null && s.length() > 0){
        words.append(s + " ");
     }
    s = m_dataModel.getCopyrightOwner();
    if(s != null && s.length() > 0){
        words.append(s + " ");
     }
    s = m_dataModel.getCopyrightYear();
    if(s != null && s.length() > 0){
        words.append(s + " ");
     }


    return words;
  }


}
