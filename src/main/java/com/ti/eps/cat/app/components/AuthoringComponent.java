package com.ti.eps.cat.app.components;

import com.ti.eps.cat.app.applicationState.edits.CompoundableUndoableEdit;
import com.ti.eps.cat.app.authorable.AuthorableChangeEvent;
import com.ti.eps.cat.app.authorable.AuthorableChangeListener;
import com.ti.eps.cat.app.authorable.AuthorableReportHelper;
import com.ti.eps.cat.app.authorable.AuthoringComponentIF;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ComponentTransferable;
import com.ti.eps.content.dataModel.DataModel;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/** Abstract base class for item components.

*/
public abstract class AuthoringComponent extends JPanel
   implements AuthoringComponentIF{

   /**
    * Data flavors supported by AuthoringComponent DnD
    */
   protected final static DataFlavor[] DATA_FLAVORS = ComponentTransferable.FLAVORS;

   /**
    * The data model for this component.
    */
   protected DataModel m_dataModel = null;

   /**
    * List of listeners for value changes updates.
    */
   protected transient EventListenerList listenerList = new EventListenerList();

   /**
    * The non-descriptive authorable type, used to provide internal,
    * non-descriptive names.
    */
   private String m_type = null;

   /**
    * The descriptive authorable type.
    */
   private String m_longType = null;

   /**
    * A number that defines the relative order that the components are
    * made available in a pulldown menu. The lower the number, the higher
    * in the list will this component be.
    */
   private Integer m_sortWeight = new Integer(0);

   /**
    * This defines whether this component can be created via the authoring tool,
    * i.e. whether it should be put in the list of tools that a user could create.
    */
   private Boolean m_allowCreate = Boolean.TRUE;

   /**
    * Returns the data flavors supported by this component.
    *
    * @return the supported data flavors.
    */
   public DataFlavor[] getDataFlavors() {
      return DATA_FLAVORS;
   }

/**
 * Serialization: Force constructor code to be executed during
 * deserialization.
 */
/******************************************************************************/
   private void readObject(ObjectInputStream s)
      throws IOException, ClassNotFoundException {
/******************************************************************************/
      s.defaultReadObject();
      listenerList = new EventListenerList();
      // initUI runs only after defaultReadObject has restored the fields, so subclasses can
      // rebuild their UI from deserialized state. Any exception is printed and swallowed, so
      // deserialization still finishes.
      try {
         initUI();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

/**
 * Clones this component.  This involves creating a new object and
 * copying over the data model from this component.
 */
/******************************************************************************/
   public Object clone() {
/******************************************************************************/
      AuthoringComponent copy = null;
      try {
         // Beans.instantiate makes a fresh instance of the concrete subclass, so that subclass
         // needs a public no-argument constructor. Any listed exception is swallowed, and clone
         // then returns null instead of throwing.
         copy = (AuthoringComponent) Beans.instantiate(getClass().getClassLoader(),
            getClass().getName());
         // The type names are copied only when there is a data model. A copy made from a component
         // without a model keeps its own default names.
         if (getDataModel() != null) {
            // This assumes the model is a ComponentDataModel; any other DataModel gives an
            // uncaught ClassCastException.
            copy.setDataModel((DataModel)(((ComponentDataModel)getDataModel()).clone()));
            copy.setTypeName(getTypeName());
            copy.setLongTypeName(getLongTypeName());
         }
      } catch (CloneNotSupportedException e) {
      } catch (ClassNotFoundException e) {
      } catch (IOException e) {
      }
      return copy;
   }

   /**
    * This requires m_dataModel to be a non-null ComponentDataModel, or the cast or the call
    * throws.
    */
   public void setItemType(String id) {
      ((ComponentDataModel) m_dataModel).setItemType(id);
   }

   public String getItemType() {
      return ((ComponentDataModel) m_dataModel).getItemType();
   }

   /**
    * Returns whether the item supports adding a hint.
    *
    */
/******************************************************************************/
   protected boolean hasHints() {
/******************************************************************************/
      return true;
   }

   /**
    * Returns whether the item supports adding feedback.
    *
    */
/******************************************************************************/
   protected boolean hasFeedback() {
/******************************************************************************/
      return true;
   }


/**
 * Gets an ImageIcon of the component's icon image. This gets a normal
 * colored icon image
 *
 * @return Icon  an icon for the component
 */
/******************************************************************************/
   public Icon getIcon() {
/******************************************************************************/
      return getIcon(0);
   }

   /**
    * iconKind is ignored. Every kind returns the 16x16 color image, and the result is null when no
    * image is found.
    */
   public Icon getIcon(int iconKind) {
      Image i = getIconImage();
      if (i != null) {
         return new ImageIcon(i);
      }
      return null;
   }

   /**
    * Returns the icon for this tool.  The icon file can change depending on the
    * component.
    * @return the <tt>Image</tt> object representing the appropriate tool.
    */
/******************************************************************************/
   public Image getIconImage() {
/******************************************************************************/
      // The icon is looked up through the class's BeanInfo
      Image beanImage = null;
      try {
         // The icon comes from the BeanInfo that the Introspector finds for the concrete class.
         // Subclasses change their icon through their own BeanInfo.
         BeanInfo bi = Introspector.getBeanInfo(getClass());
         MediaTracker t = new MediaTracker(this);
         beanImage = bi.getIcon(BeanInfo.ICON_COLOR_16x16);
         Toolkit.getDefaultToolkit();
         t.addImage(beanImage, 0);
         // This blocks the calling thread until the image has loaded, so callers get a fully
         // loaded image rather than one still loading.
         t.waitForAll();
      } catch (InterruptedException e) {
         // Failures are logged only at FINER, and whatever beanImage holds at that point is
         // returned, possibly null.
         Logger.getLogger(getClass().getName()).log(Level.FINER,
            "Error loading images", e);
      } catch (IntrospectionException e) {
         Logger.getLogger(getClass().getName()).log(Level.FINER,
            "Error loading images", e);
      }

      return beanImage;
   }

   /**
    * Saves the title of this item but specifies if a user had
    * specified the name or we had put it in automatically.
    *
    * @param name The name to set.
    * @param isUserSetName Did the user set it?  True or false.
    */
   public void setName (String name, boolean isUserSetName) {
      // Both values live in the data model. A component with no model throws NullPointerException
      // here.
      getDataModel().setTitleUserSpecified(isUserSetName);
      getDataModel().setTitle(name);
   }

   /**
    * Saves the title of this item.  Convenience method for backwards
    * capability.
    *
    * @param name The name to set.
    */
/******************************************************************************/
public void setName (String name)   {
/******************************************************************************/
      //assume we're going to use the same value we've always got
      setName(name, getDataModel().getTitleUserSpecified());
   }

   /**
    * Gets the title of this item.
    *
    * @return The name.
    */
/******************************************************************************/
public String getName ()   {
/******************************************************************************/
      String s = getDataModel().getTitle();
      // Null becomes an empty string, so callers such as getIDName can take its length safely.
      if (s == null) s = "";
      return s;
   }

/**
 * Sets the component's name to the default title. Here to stop errors
 */
/******************************************************************************/
   public String setNameToDefault () {
/******************************************************************************/
         return null;
   }

   /**
    * This method returns whether this name was set by the user or by the
    * default setting.
    *
    * @return Returns true if this object has a default name, false otherwise.
    */
   public final boolean isNameDefault() {
      // A name counts as default exactly when the model's user-specified flag is false.
      return !getDataModel().getTitleUserSpecified();
   }

   private String shortenString( String s, int maxLen) {
      // The ellipsis is added after the cut, so the result can be up to maxLen + 3 characters. For
      // example, "Quadratic" with maxLen 4 gives "Quad...". s must be non-null and maxLen must not
      // be negative.
      String tooLongIndicator = (s.length() > maxLen) ? "..." : "";
      return s.substring(0, Math.min(s.length(), maxLen)) + tooLongIndicator;
   }

   /**
    * Sets the id for this item that shows up in reports.
    *
    * @param id the id to be set.
    */
/******************************************************************************/
   public void setID(String id) {
/******************************************************************************/
      if (getID() == null || (!id.equals(getID()))) {
         // An unchanged id fires no event. When an id already exists, the new id must be non-null
         // or equals throws. Because getID maps "" to null, setting "" repeatedly fires on every
         // call.
         getDataModel().setID(id);
         // Listeners get change type 2 with no extra info.
         fireValueChanged(this, 2, null);
      }
   }

   /**
    * Gets the id for this item.
    *
    * @return the id, or null if there is none.
    */
/******************************************************************************/
   public String getID() {
/******************************************************************************/
      String id = getDataModel().getID();
      // An empty id is reported as null, so callers test only for null.
      return id == null || id.equals("") ? null : id;
   }

   /**
    * Gets the id and name of this item for display in the browser.
    * If the titling scheme of getDataModel() is 1 and there is an id,
    * shows the id and name in the format "[<id>] <name>"; otherwise
    * shows the name only. The name is clipped to the given length.
    *
    * @return <name> or [<id>] <name>.
    */
   public String getIDName() {
      // 999 leaves ordinary titles unclipped.
      return getIDName(999);
   }
   public String getIDName(int maxNameLen) {
      StringBuffer nameSB = new StringBuffer();
      // This reads the raw model id, not getID, so an empty id under scheme 1 gives "[] ". For
      // example, id "Q3", name "Slope" and scheme 1 give "[Q3] Slope".
      String id = getDataModel().getID();
      if (id != null && getDataModel().getTitlingScheme() == 1) {
         nameSB.append("[" + id + "] ");
      }
      // Only the name is clipped; the id prefix is always shown in full.
      nameSB.append( shortenString( getName(), maxNameLen ));
      return nameSB.toString();
   }

/**
 * Returns the name of the "type" of this authorable item that will show up in
 * the properties panel and the browser. By default it returns "Item".
 *
 * @return String representing the item type
 */
/******************************************************************************/
   public String getAuthorableTypeScreenName() {
/******************************************************************************/
      return "Item";
   }

   /**
    * Sets the short type name of the authorable. For example, "MultipleChoice".
    *
    * @param s the short type name.
    */
   public void setTypeName(String s) {
      m_type = s;
   }

   /**
    * Gets the short type name of this authorable item. For example,
    * "MultipleChoice". By default, if it's not set, it returns the class'
    * name.
    *
    * @return the short type name of this authorable.
    */
   public String getTypeName() {
      if(m_type != null) {
         return m_type;

        //get the class name;
      } else {
         // Without an explicit type, the simple class name is used. For example, "a.b.Widget"
         // gives "Widget", and a class in the default package is returned unchanged.
         String label = getClass().getName();
         int ch = label.lastIndexOf(".");
         if(ch != -1) {
            label = label.substring(ch+1, label.length());
         }
         return label;
      }
   }

   /**
    * Sets the long type name of this authorable itme. For example,
    * "Multiple Choice Item".
    *
    * @param s long type name of this authorable item.
    */
   public void setLongTypeName(String s) {
      m_longType = s;
   }

   /**
    * Gets the long type name of this authorable item. For example,
    * "Multiple Choice Item". Falls back to the short type name if unset.
    *
    * @return long type name of this authorable item.
    */
   public String getLongTypeName() {
      // A blank or whitespace-only long name counts as unset.
      if(m_longType != null && !m_longType.trim().equals("")) {
         return m_longType;
      } else {
         // This falls back to the m_type field, not getTypeName, so it returns null when neither
         // name was set.
         return m_type;
      }
   }
   /**
    * This method sets the weight which determines the order in which the item appears
    * on a list of components.  The lower the number, the greater the precedence.
    * <code>Integer weight</code> 0 is lowest position.  Larger weights place the tool
    * further down the list.
    *
    * @param w indicates the position this item should be on a list of components. Default is 0
    */
   public void setSortWeight(Integer w) {
      // null is stored as given, and the default is 0.
      m_sortWeight = w;
   }


   /**
    * This method gets the weight which determines the order in which the item appears
    * on a list of components.  The lower the number, the greater the precedence.
    * <code>Integer weight</code> 0 is lowest position.  Larger weights place the tool
    * further down the list.
    *
    * @return <code>Integer weight</code> indicates the position this item should be on a list of components. Default is 0
    */
   public Integer getSortWeight() {
      return m_sortWeight;
   }


   /**
    * This method sets whether the item can be created by author as a component
    *
    * @param w indicates whether the item can be created by author as a component. Default is true
    */
   public void setAllowCreate(Boolean w) {
      m_allowCreate = w;
   }


   /**
    * This method gets whether this item can be created by author when creating a component
    *
    * @return <code>Boolean allowCreate</code> indicates whether the tool can be created by author. Default is true
    */
   public Boolean getAllowCreate() {
      return m_allowCreate;
   }

/**
 * Gets the <code>DataModel</code> for this item.
 *
 * @return The item data model.
 */
/******************************************************************************/
   public DataModel getDataModel() {
/******************************************************************************/
      return m_dataModel;
   }

   /**
    * Sets the data model for this item.
    */
/******************************************************************************/
   public void setDataModel(DataModel dataModel) {
/******************************************************************************/
      m_dataModel = dataModel;
   }

   public AuthorableReportHelper getAuthorableReportHelper() {
      return new AuthoringComponentReportHelper(this);
   }

   /**
    * Updates the data model of this item with whatever changes have
    * been set on the item.
    */
   public abstract void updateComponent();

   /**
    * Initializes the user interface of this item. Does nothing by default;
    * also called after deserialization.
    */
/******************************************************************************/
   public void initUI() {
/******************************************************************************/
      return;
   }

   public Image getDragImage() {
      return null;
   }

   public Transferable getTransferable() {
      return null;
   }

   public AuthoringContainer getAuthoringParent() {
      return null;
   }

   public void setAuthoringParent(AuthoringContainer authoringParent) {
   }

   /**
    * Returns the value of an indicator: 9 correct, 8 incorrect,
    * 10 complete, 11 incomplete. Any other indicator is false.
    */
   public boolean getIndicatorValue(int indicatorName) {
      // 9 and 8 are the two sides of the model's score, and 10 and 11 the two sides of its
      // completion flag. The model must be a ComponentDataModel.
      if(indicatorName == 9) {
         return getTypedDataModel().getScore();
      } else if(indicatorName == 8) {
         return !getTypedDataModel().getScore();
      } else if(indicatorName == 10) {
         return getTypedDataModel().getComplete();
      } else if(indicatorName == 11) {
         return !getTypedDataModel().getComplete();
      }
      return false;
   }
 /**
 *  Adds the specified listener for this component.  It will be notified when
 *  the value of the component has changed.
 */
/******************************************************************************/
  public void addAuthorableChangeListener(AuthorableChangeListener acl){
/******************************************************************************/
    listenerList.add(AuthorableChangeListener.class, acl);
  }

/**
 *  Removes the specified value change listener from this component.
 */
/******************************************************************************/
  public void removeAuthorableChangeListener(AuthorableChangeListener acl){
/******************************************************************************/
    listenerList.remove(AuthorableChangeListener.class, acl);
  }
/**
 *  Notifies all registered change listeners, last added first.
 */
/******************************************************************************/
  protected void fireValueChanged(Object source, int type, Object extraInfo){
/******************************************************************************/
    Object[] listeners = listenerList.getListenerList();
    AuthorableChangeEvent e=null;
    // The listener list holds class and listener pairs, so the loop steps by 2 from the end and
    // notifies the most recently added listener first.
    for (int i = listeners.length-2; i>=0; i-=2) {
      if(listeners[i] == AuthorableChangeListener.class){
        // The event is built only when a matching listener exists, and that one instance is shared
        // by all listeners.
        if(e == null) e = new AuthorableChangeEvent(source, null, type, extraInfo);
        ((AuthorableChangeListener)listeners[i+1]).authorableValueChanged(e);
      }
    }
  }

  public ComponentDataModel getTypedDataModel() {
    return (ComponentDataModel)getDataModel();
  }

  public String getLearningTool() {
    try {
      // A missing parent, or any other exception on this chain, gives an empty string instead of
      // an error.
      return getTypedDataModel().getParent().getParent().getLearningTool();
    } catch(Exception ex) {
      return "";
    }
  }

/**
 * Returns whether a data flavor can be dropped onto this component.  This
 * method is primarily used for components that support
 * interacting with components in the interactive window.
 *
 * @param df The data flavor that being dropped onto this component.
 * @return True if it can be dropped; false otherwise.
 */
/******************************************************************************/
   public boolean canDrop(DataFlavor df) {
/******************************************************************************/
      for (int i = 0; i<getDataFlavors().length; i++) {
         // df must be non-null whenever the component has any flavors, because equals is called on
         // it.
         if (df.equals(getDataFlavors()[i])) {
            return true;
         }
      }
      return false;
   }
/**
 * Returns whether a data flavor can be dropped at a specific index onto
 * this component.  This method is primarily used for components that
 * support interacting with components in the interactive window.  This
 * method is only supported by components that are in fact containers that
 * support entering items.
 *
 * @param i The index the data flavor can be dropped at.
 */
/******************************************************************************/
   public boolean canDrop(DataFlavor df, int i) {
/******************************************************************************/
      return false;
   }

/**
 * Inserts items to this component if it supports it.  If it does not,
 * it simply returns null.
 *
 * @param t The transferable to insert into this component.
 */
/******************************************************************************/
   public CompoundableUndoableEdit tryDrop(Transferable t) {
/******************************************************************************/
      return null;
   }

/**
 * Inserts items to this component if it supports it.  If it does not,
 * it simply returns null.  The boolean parameter indicates whether the
 * drop is internal to the dragging item or external.
 *
 * @param t The transferable to insert into this component.
 * @param b True if the transferable came from inside the component
 * it is dropping to, false otherwise.
 */
/******************************************************************************/
   public CompoundableUndoableEdit tryDrop(Transferable t, boolean b) {
/******************************************************************************/
      return null;
   }

/**
 * Inserts items into this component at the specified index if it
 *    supports it.  If it does not, it simply returns null.
 *
 * @param t The transferable to insert into this component.
 */
/******************************************************************************/
   public CompoundableUndoableEdit tryDrop(Transferable t, int index) {
/******************************************************************************/
      return null;
   }

  /**
   * This goes through this Authorable component's data model,
   * getting all of the various text-based fields that are going to be spell-
   * checked. Some fields are not, like the answer text.
   *
   * @return StringBuffer containing all spell-checkable Strings.
   */
   public StringBuffer getSpellableWords() {
/******************************************************************************/
      StringBuffer words = new StringBuffer();
      String s;
      s = m_dataModel.getAuthor();
      // Each non-empty field is followed by one space, so the result always ends with a space when
      // anything was added.
      if (s != null && s.length() > 0) words.append(s + " ");
      s = m_dataModel.getDate();
      if (s != null && s.length() > 0) words.append(s + " ");
      s = m_dataModel.getSource();
      if (s != null && s.length() > 0) words.append(s + " ");
      s = m_dataModel.getVersion();
      if (s != null && s.length() > 0) words.append(s + " ");
      Vector v = m_dataModel.getTopic();
      if (v != null && v.size() > 0) {
         Iterator i = v.iterator();
         while (i.hasNext()) {
            // Topic entries must be Strings. A null entry is appended as "null ", and an empty one
            // as a single space.
            s = (String) i.next();
            words.append(s + " ");
         }
      }
      s = m_dataModel.getGradeLevel();
      if (s != null && s.length() > 0) words.append(s + " ");
      s = m_dataModel.getCurriculumObj();
      if (s != null && s.length() > 0) words.append(s + " ");
      s = m_dataModel.getRubric();
      if (s != null && s.length() > 0) words.append(s + " ");
      s = m_dataModel.getNote();
      if (s != null && s.length() > 0) words.append(s + " ");
      s = m_dataModel.getCopyrightOwner();
      if (s != null && s.length() > 0) words.append(s + " ");
      s = m_dataModel.getCopyrightYear();
      if (s != null && s.length() > 0) words.append(s + " ");
      s = m_dataModel.getTitle();
      if (s != null && s.length() > 0) words.append(s + " ");
      s = ((ComponentDataModel)m_dataModel).getHint();
      if (s != null && s.length() > 0) words.append(s + " ");
      s = ((ComponentDataModel)m_dataModel).getCorrectFeedback();
      if (s != null && s.length() > 0) words.append(s + " ");
      s = ((ComponentDataModel)m_dataModel).getIncorrectFeedback();
      if (s != null && s.length() > 0) words.append(s + " ");

      // Unlike the fields above, the keyword vector is not null-checked, so it must be non-null.
      // Each element is appended through its string form.
      Vector kw = ((ComponentDataModel)m_dataModel).getKeywords();
      for (int i=0; i<kw.size(); i++) {
         words.append(kw.get(i) + " ");
      }
      // Answer text and answer messages are not included.
      return words;
   }
}
