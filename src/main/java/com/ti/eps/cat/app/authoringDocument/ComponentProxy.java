/*
 * Wraps an AuthoringComponent so it can act as an authorable item in the document. Name, type
 * names, item type, sort weight, allow-create and the data model are stored on the wrapped
 * component; the setters pass the value through and then fire a value-changed event with a numeric
 * code. setName and setDataModel also refresh the title bar. The constructor runs init, which
 * installs the component, names it after its type if it has no name, and runs initUI. initUI runs
 * bean introspection on the component's class before the superclass UI setup, and that fills the
 * transient caches used by get, set, getCustomizer and the icon methods.
 */
package com.ti.eps.cat.app.authoringDocument;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authorable.AuthorableItem;
import com.ti.eps.cat.app.authorable.AuthorableReportHelper;
import com.ti.eps.cat.app.authorable.AuthoringComponentIF;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.cat.app.components.AuthoringComponent;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ComponentTransferable;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.util.StringUtils;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ComponentProxy  extends AuthorableItem  implements Serializable, AuthoringComponentIF
{
  /**
   * Shares ComponentTransferable's flavors, so the flavors advertised here match the transferable
   * that getTransferable builds.
   */
  protected static final DataFlavor[] DATA_FLAVORS = ComponentTransferable.FLAVORS;

  private static Logger m_logger = Logger.getLogger(ComponentProxy.class.getName());

  /**
   * The wrapped component. This proxy keeps no copy of name, type names, item type, sort weight or
   * data model; every accessor for them reads or writes this object.
   */
  private AuthoringComponent authoringComponent;


  /**
   * Transient, so it is not serialized. clone sets it to null on the copy.
   */
  protected transient AuthoringContainer m_authParent;
  

  /**
   * Kept so clone can instantiate a fresh component of the same class and loader, and so
   * initIntrospection and invoke can reflect on it.
   */
  private Class componentClass;
  /**
   * The introspection caches are transient. initIntrospection rebuilds them and returns early once
   * m_bi is set.
   */
  private transient BeanInfo         m_bi;
  private transient BeanDescriptor   m_bd;
  private transient PropertyDescriptor[] pds;
  /**
   * Maps each property name to its descriptor for get and set. It stays null until
   * initIntrospection reaches that step.
   */
  private transient Hashtable        pdsByName;

  private transient String         m_category = "Default";
  /**
   * Slots follow getImages: 0 color 16x16, 1 color 32x32, 2 mono 16x16, 3 mono 32x32. Each slot is
   * filled lazily and only while it is null.
   */
  private transient ImageIcon[]    m_imageIcon = new ImageIcon[4];

  /*static operations*/  
  public static final String AUTHORABLE_NAME = "Item";
  public static int s_index = 1;
  
/*Constuctors*/
/**
 * Constructor for the ComponentProxy object 
 *
 * @param  theComponent  the component wrapped by this proxy 
 */
  public ComponentProxy(AuthoringComponent theComponent) {
      init(theComponent);
  }
  
/**
 * Installs the component, gives it its type name if it has no name yet, and initializes the UI.
 *
 * @param  theComponent  the component wrapped by this proxy  
 */
  void init(AuthoringComponent theComponent) {
    // Must run first, because getName and getTypeName below read from authoringComponent.
    setComponent(theComponent);
    // A component that arrives with an empty name takes its type name, marked as not set by the
    // user.
    if ("".equals(getName())) setName(authoringComponent.getTypeName(), false);
    // Introspection runs inside initUI before the superclass setup, so m_bi exists when icons are
    // requested.
    initUI();
  }
  
/**
 * Access the data flavors associated with this ComponentProxy.
 * @return the data flavors supported by this item
 */
  public DataFlavor[] getDataFlavors() {
    return DATA_FLAVORS;
  }

  
  /**
   * Returns the default name to use for a newly created item.
   * 
   * @return String default name to use for the new item 
   */
    public static String 
  getNextDefaultName() {
    return AUTHORABLE_NAME;
  }
  
  public static  String getNextDefaultNameID(){
      return "";
  }

  public static void setNextDefaultNameID(int id){
      s_index = id;
  }
  
  

  public String 
  setNameToDefault() {
    // Stores AUTHORABLE_NAME as a name not set by the user, and returns it to the caller.
    String defaultName = getNextDefaultName();
    setName(defaultName, false);
    return defaultName;
  }
  
  public void    
  setNameToTitleIfDefault()  {
    // Idea: if the component has a default name, change it to whatever is in the title... but trim it first...
    if (AUTHORABLE_NAME.equals(getName())) {
        // Replaces the name only while it still equals AUTHORABLE_NAME exactly. The trimmed
        // question text becomes a user-set name; a null result leaves the name unchanged.
        String fixed = trimName(getTypedDataModel().getQuestionText());
        if (fixed != null)
            setName(fixed, true);
    }
  }
     
  /**
   * Fills the data model in two passes: first the default topic and keywords of the document's
   * first stack, then the user-profile properties. The superclass defaults run last, after the
   * model is populated.
   */
  public void setDataToDefault(ApplicationState controller) {
    ComponentDataModel cdm = (ComponentDataModel)getDataModel();
    ProfileManager pmgr = ProfileManager.getInstance();
      
    // With a null controller the stack defaults are skipped, but the profile defaults below still
    // apply. Otherwise the document must have a stack at index 0.
    if (controller != null) {
        AuthoringStack stack = controller.getDocument().getStack(0);
        StackDataModel stackDataModel;
            stackDataModel = (StackDataModel)stack.getDataModel();
            
        String defaultTopics = stackDataModel.getDefaultTopic();
        if (defaultTopics != null)
            cdm.setTopic(StringUtils.splitWords(defaultTopics));
        String defaultKeywords = stackDataModel.getDefaultKeywords();
        if (defaultKeywords != null)
            cdm.setKeywords(StringUtils.splitWords(defaultKeywords));
    }
    // we don't get this data from the ComponentDataModel
    setExpanded(pmgr.getBooleanProperty(UserProperty.ItemExpanded, false));
    
    // we DO get this data from the ComponentDataModel...
    cdm.setAuthor(pmgr.getProperty(UserProperty.AuthorName));
    cdm.setComplete(pmgr.getBooleanProperty(UserProperty.StatusOfCompleteness, true));
    cdm.setCopyrightOwner(pmgr.getProperty(UserProperty.CopyrightOwner));
    cdm.setCopyrightYear(pmgr.getProperty(UserProperty.CopyrightYear));
    cdm.setCorrectFeedback(pmgr.getProperty(UserProperty.CorrectAnswFeedback));
    cdm.setCurriculumObj(pmgr.getProperty(UserProperty.CurriculumObjectives));
    cdm.setDate(pmgr.getProperty(UserProperty.Date));
    cdm.setGradeLevel(pmgr.getProperty(UserProperty.GradeLevel));
    cdm.setHint(pmgr.getProperty(UserProperty.Hint));
    // A missing or non-numeric ImagePos property makes parseInt throw. The exception is swallowed
    // and the model keeps its current image position.
    try {
      cdm.setImagePosition(Integer.parseInt(pmgr.getProperty(UserProperty.ImagePos)));
    } catch (Exception e) {}
    cdm.setIncorrectFeedback(pmgr.getProperty(UserProperty.IncorrectAnswFeedback));
    cdm.setLearningTool(pmgr.getProperty(UserProperty.IntendedLearningTool));
    cdm.setNote(pmgr.getProperty(UserProperty.Note));
    cdm.setRubric(pmgr.getProperty(UserProperty.Rubric));
    cdm.setShowFeedback(pmgr.getBooleanProperty(UserProperty.ShowFeedback, true));
    cdm.setSource(pmgr.getProperty(UserProperty.Source));
    // The profile Topic is used only as a fallback. If the stack's default topic already produced
    // a non-empty list, the profile value is ignored.
    if (cdm.getTopic() == null || 
        cdm.getTopic().size()  == 0)
      cdm.setTopic(StringUtils.splitWords(pmgr.getProperty(UserProperty.Topic)));
    cdm.setVersion(pmgr.getProperty(UserProperty.Version));
    
    super.setDataToDefault(controller);
  }
  
  
  public String  getAuthorableTypeScreenName() { return AUTHORABLE_NAME; }
  
 /**
  * Returns Transferable object for this object
  * @param   None
  * @return  Transferable
  */
  public Transferable getTransferable() {
    return new ComponentTransferable(getTypedDataModel());
  }

  /**
   * Builds a new component through Beans.instantiate with this component's class and class loader,
   * copies the category and type metadata, and deep-clones the data model. A failure in the
   * data-model clone is ignored, leaving the copy with the new component's own model. Any other
   * failure prints the stack trace and returns null.
   */
  public Object clone() {
    try {
      ComponentProxy copy = new ComponentProxy((AuthoringComponent)Beans.instantiate(componentClass.getClassLoader(), componentClass.getName()));
      // The copy starts detached from any container.
      copy.setAuthoringParent(null);
      copy.setCategory(getCategory());
      copy.setItemType(getItemType());
      copy.setTypeName(getTypeName());
      copy.setLongTypeName(getLongTypeName());
      try {
          if (getDataModel() != null)
          copy.setDataModel((DataModel)((ComponentDataModel) getDataModel()).clone());
      } catch (Exception e) {
          }
      copy.setExpanded(isExpanded());
      // Rebuilds the UI after the cloned model is installed. The constructor already ran init
      // once, with the fresh component's model.
      copy.initUI();
      return copy;
    } catch (Exception e) {
          e.printStackTrace();
    }
    return null;
  }
  
  public ComponentDataModel
  getTypedDataModel() {
    return (ComponentDataModel) getDataModel();
  }
  
  public DataModel
  getDataModel() {
    return getComponent().getDataModel();
  }
  
  public void
  setDataModel(DataModel dataModel) {
    // Rejecting other model types keeps the ComponentDataModel casts in getTypedDataModel and
    // setDataToDefault valid.
    if (!(dataModel instanceof ComponentDataModel))
      throw new IllegalArgumentException("Data Model must be of type ComponentDataModel");
    getComponent().setDataModel(dataModel);
    updateTitleBar();
    updateAuthorable();
  }
  
  public AuthoringContainer getAuthoringParent() {
    return m_authParent;
  }
  
  public void setAuthoringParent(AuthoringContainer i_parent) {
    m_authParent = i_parent;
    // Re-applies the current name under the new parent, with the user-set flag taken from the data
    // model. This fires event code 2 before the superclass records the parent.
    setName( this.getName());
    super.setAuthoringParent(i_parent);
  }
  
 /**
  * Sets the background color of this object.
  * @param  the new color for the background.
  * @return  void
  * @ see #getBackground
  */
  public void setBackground(Color newColor) {
    ((JComponent)getComponent()).setBackground(newColor);
    super.setBackground(newColor);
  }
  
  /**
   * Loads the superclass images, then fills each empty slot from the BeanInfo icons. Any
   * exception, for example when no BeanInfo or no icon exists, leaves that slot null without
   * stopping the others.
   */
  protected void getImages() {
    super.getImages();
    try { if (m_imageIcon[0] == null) m_imageIcon[0] = new ImageIcon(m_bi.getIcon(m_bi.ICON_COLOR_16x16));} catch(Exception e) {      } 
    try { if (m_imageIcon[1] == null) m_imageIcon[1] = new ImageIcon(m_bi.getIcon(m_bi.ICON_COLOR_32x32));} catch(Exception e) {      } 
    try { if (m_imageIcon[2] == null) m_imageIcon[2] = new ImageIcon(m_bi.getIcon(m_bi.ICON_MONO_16x16));}  catch(Exception e) {      } 
    try { if (m_imageIcon[3] == null) m_imageIcon[3] = new ImageIcon(m_bi.getIcon(m_bi.ICON_MONO_32x32));}  catch(Exception e) {      } 
  }
  
  protected void initIntrospection() {
    try {
      // Introspection runs once per instance. After deserialization m_bi is null again, so the
      // next call rebuilds the caches.
      if (m_bi != null) return;
      m_bi = Introspector.getBeanInfo(componentClass);
      m_bd = m_bi.getBeanDescriptor();
      pds  = m_bi.getPropertyDescriptors();
      pdsByName = new Hashtable();
   
      // Bean property names are unique within one BeanInfo, so each name maps to exactly one
      // descriptor.
      for (int i = 0; i < pds.length; i++) {
        String name = pds[i].getName();
        pdsByName.put(name,pds[i]);
      }
    } catch(Exception e) {e.printStackTrace(); }
  }
  
  public AuthoringComponentIF getComponent() {
    return authoringComponent;
  }
  
  protected void initUI() {
    initIntrospection();
    super.initUI();
  }
  
  public void updateAuthorable() {
    authoringComponent.updateComponent();
    super.updateAuthorable();
  }
  
  public void doSetExpanded(boolean expand) {
    if (expand) {
          // The ancestor checks keep expanding from adding the component twice and collapsing from
          // removing it when it is absent.
          if (!isAncestorOf((JComponent) getComponent()))
              add((JComponent) getComponent(), "Center");
    } else {
          if (isAncestorOf((JComponent) getComponent()))
              remove((JComponent) getComponent());
    }
  }
  
 /**
  * Sets the itsComponent attribute of the ComponentProxy object
  *
  * @param  newComponent  The new itsComponent value
  */
  public void setComponent(AuthoringComponent newComponent) {
      // Removes the old component from this panel before it is replaced.
      if (authoringComponent != null) remove(authoringComponent);
      authoringComponent  = newComponent;
      componentClass     = newComponent.getClass();
      // Re-applying the current expansion state adds the new component to the Center when the item
      // is expanded.
      setExpanded(isExpanded()); // re-set expansion here...!!!
      // Code 3 marks a component change. The other setters use 2 for name, 4 for category, 5 for
      // type fields and 0 for sort weight and allow-create.
      fireValueChanged(this, null, 3, null);
  }

  public void setCategory(String category) {
    m_category = category;
    fireValueChanged(this, null, 4, null);
  }
  
  public String getCategory() {
    return m_category;
  }
  
  
  public String toString() {
    return getName();
  }
  
  /**
   * This method can get called to clear all the items if this is a container.
   *
   */
  public void removeAll() {  
	// Clears both this panel and the wrapped component's own children.
	super.removeAll();
    ((AuthoringComponent)getComponent()).removeAll();
  }
  
/**
 * Sets the name attribute of an item. Executes any code necesary to propigate name changes.
 *
 * @param  name The  new name to be set
 * @param userSet a flag to let us know this name was set by the user
 */
  public void
  setName(String name, boolean userSet) {
    // The name lives only on the component; getName reads it back from there.
    authoringComponent.setName(name, userSet);
    updateTitleBar();
    fireValueChanged(this, null, 2, null);
  }
  
  public void
  setName(String name) {
    // The one-argument form takes the user-set flag from the data model, so the data model must be
    // non-null.
    setName(name, getDataModel().getTitleUserSpecified());
  }
  
  public String getName() {
    return authoringComponent.getName();
  }  
  
  public String getTypeName() {
    return authoringComponent.getTypeName();
  }  
 
  public void
  setItemType(String id) {
    authoringComponent.setItemType(id);
    fireValueChanged(this, null, 5, null);
  }

  /**
   * Parses comma-separated key=value pairs. For example, "Name=Essay, SortWeight=5" calls
   * setTypeName("Essay") and setSortWeight(5). Unknown keys are ignored, and a pair without '='
   * makes the second nextToken throw NoSuchElementException.
   */
  public void
  setParameters(String parameters) {
    StringTokenizer st = new StringTokenizer(parameters, ",");
    while (st.hasMoreTokens()) {
      String parm = st.nextToken().trim();
      StringTokenizer st2 = new StringTokenizer(parm, "=");
      while (st2.hasMoreTokens()) {
        String name = st2.nextToken().trim();
        String value = st2.nextToken().trim();
        if (name.equals("Name")) { setTypeName(value); }
        else if (name.equals("LongName")) { setLongTypeName(value); }
        else if (name.equals("SortWeight")) { setSortWeight(new Integer(value)); }
        else if (name.equals("AllowCreate")) { setAllowCreate(new Boolean(value)); }
      }
    }
  }

  public void
  setTypeName(String typeName) {
    authoringComponent.setTypeName(typeName);
    fireValueChanged(this, null, 5, null);
  }
  
  public void
  setLongTypeName(String longTypeName) {
    authoringComponent.setLongTypeName(longTypeName);
    fireValueChanged(this, null, 5, null);
  }
  
  public String  getLongTypeName()  {
      return authoringComponent.getLongTypeName();
  }

  
  public void
  setSortWeight(Integer sortWeight) {
    authoringComponent.setSortWeight(sortWeight);
    fireValueChanged(this, null, 0, null);
  }
  
  public Integer getSortWeight() {
    return authoringComponent.getSortWeight();
  }

  public void
  setAllowCreate(Boolean allowCreate) {
    authoringComponent.setAllowCreate(allowCreate);
    fireValueChanged(this, null, 0, null);
  }
  
  public Boolean getAllowCreate() {
    return authoringComponent.getAllowCreate();
  }

/**
 * Returns the type of the itsComponent.
 *
 * @return    The itemType value
 */
  public String getItemType() {
    return authoringComponent.getItemType();
  }

  public boolean getIndicatorValue(int indicatorName) {
    return authoringComponent.getIndicatorValue(indicatorName);
  }
 
/**
 * Returns the class name of the wrapped component.
 *
 * @return the component's class name
 */
  public String getDescription() {
    // Returns the fully qualified class name of the wrapped component, not a display text.
    return componentClass.getName();
  }

/**
 * Creates the bean customizer declared for the wrapped component.
 *  
 * @return    the customizer, or null if it could not be created 
 */
  public Customizer getCustomizer() {
    Class customizerClass = null;
    Customizer customizer = null;
    try {
      customizerClass = m_bd.getCustomizerClass();
      // Throwable is caught, so a bean without a customizer class (null from getCustomizerClass)
      // or a failed instantiation is logged, and null is returned.
      customizer = (Customizer) customizerClass.newInstance();
    }
    catch (Throwable e) {
      m_logger.log(Level.SEVERE,"Error creating customizer", e);
    }
    return customizer;
  }
  
  public Icon getIcon() { return getIcon(BeanInfo.ICON_COLOR_16x16); } 
  public Icon getIcon(int i) {
    try{
        // Loads icons lazily on each request. A color 32x32 request returns slot 1; any other
        // value, mono sizes included, returns the color 16x16 icon.
        getImages();
        switch (i) {
        case BeanInfo.ICON_COLOR_16x16:   return m_imageIcon[0];
        case BeanInfo.ICON_COLOR_32x32:   return m_imageIcon[1];
        }
        return m_imageIcon[0];
    }catch(Exception e){}
    return null;
    }
    
    public AuthorableReportHelper getAuthorableReportHelper() {
        return authoringComponent.getAuthorableReportHelper(); 
    }

  public PropertyDescriptor[] getPropertyDescriptors() { return pds; } 

  /**
   * Resolves the name through the introspection cache and calls the getter on the wrapped
   * component. initIntrospection must have filled pdsByName first.
   */
  public Object get(String name) throws Exception { 
    PropertyDescriptor pd = (PropertyDescriptor)pdsByName.get(name);
    if (pd == null) throw new NoSuchFieldException("Unknown property: " + name);
    Method getter = pd.getReadMethod();
    if (getter == null) throw new NoSuchMethodException("No read method for: " + name);
    return getter.invoke(authoringComponent);
  }
 
  public Object set(String name, Object value) throws Exception  { 
    PropertyDescriptor pd = (PropertyDescriptor)pdsByName.get(name);
    if (pd == null) throw new NoSuchFieldException("Unknown property: " + name);
    Method setter = pd.getWriteMethod();
    if (setter == null) throw new NoSuchMethodException("No write method for: " + name);
    // Returns whatever the setter returns, which is null for a void setter. Exceptions thrown by
    // the setter arrive wrapped in InvocationTargetException.
    return setter.invoke(authoringComponent, value);
  }
 
  public Object invoke(String name, Class[] types, Object[] parameters) throws Exception  { 
    // Finds only public methods whose parameter types match exactly, including inherited ones,
    // through Class.getMethod.
    return componentClass.getMethod(name, types).invoke(authoringComponent, parameters);
  }

    public StringBuffer getSpellableWords() {
        return getComponent().getSpellableWords(); 
    }
}
