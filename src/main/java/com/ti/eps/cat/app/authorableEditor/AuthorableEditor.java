/*
 * A vertical Swing panel that displays authorable items, tracks which ones are selected and which
 * one has focus, and gives each the colors for its state. Colors come from the current
 * look-and-feel through UIManager, with fixed fallbacks. Selection changes go through
 * selectAuthorables, which repaints every child, scrolls to the first selected item and notifies
 * the selection listeners. Mouse presses and Shift+F10 are turned into PopupEvents, which the
 * abstract setSelection and popupTriggered consume. addListners and ContainerModificationListener
 * keep the mouse and container listeners attached to each nested component as components are added
 * and removed.
 */
package com.ti.eps.cat.app.authorableEditor;

import com.ti.eps.awt.layout.BoxGapLayout;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.authorable.AuthorableItem;
import com.ti.eps.util.platformUtilities.PlatformUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Base class for panels that display authorable items and manage their selection.
 */

public abstract class AuthorableEditor extends JPanel implements Autoscroll {
	
	/**
	 * Base name of the resource bundle that getString reads; the bundle is looked up again on
	 * every call, for the default locale.
	 */
	static final String BUNDLE_PATH = "resources.authoringTool";

  /**
   * Codes passed to updateAuthorable; any other value only resets the item's border and leaves its
   * colors as they were.
   */
  protected static final int BORDER_NORMAL = 0;
  protected static final int BORDER_SELECTED = 1;

protected ApplicationState m_holder;
/**
 * Holds the list object given to selectAuthorables, not a copy, so the caller and the editor share
 * one list.
 */
protected ArrayList m_SelectedAuthorables = new ArrayList();

/**
 * Repainted by setFocusedAuthorable when it changes; null means no item has focus.
 */
protected AuthorableItem m_focusedAuthorable = null;

/**
 * Nothing in this class assigns these listeners, so addListners and removeListners use whatever a
 * subclass has stored in them.
 */
protected AuthorablePopupMenuListener m_authorablePopupMenuListener;
protected ActivateComponentListener m_authorableActivateListener;
protected ContainerModificationListener m_containerModificationListener;

/**
 * Set by a field initializer, which runs before the constructor body, so the action already exists
 * when setupVisual puts it in the action map.
 */
protected PopupAction m_popupAction = new PopupAction();

protected Color m_backEditableColor;
protected Color m_backNonEditableColor;
protected Color m_borderSelectionColor;
protected Color m_borderSelectionFocusColor;
protected Color m_selectionColor;
protected Color m_nonSelectionColor;

protected Color m_activeTitleColor;
protected Color m_activeNonFoucedTitleColor;
protected Color m_inactiveTitleColor;
protected Color m_inactiveNonFoucedTitleColor;
protected Color m_activeTitleTextColor;
protected Color m_inactiveTitleTextColor;

private static final int AS_MARGIN = 10;


/**
 * setupVisual runs before m_holder is assigned, so any override of setupVisual, installDefaults,
 * getHgap or getVgap runs with m_holder still null and with subclass fields not yet initialized.
 */
public AuthorableEditor(ApplicationState as)
{
	setupVisual();
	m_holder = as;
}


/**
 * Throws MissingResourceException if the bundle or the key is absent.
 */
public static String getString(String key) {

  return ResourceBundle.getBundle(BUNDLE_PATH,Locale.getDefault()).getString(key);

}

/**
 * installDefaults must run before setBackground, because the non-editable background color is null
 * until it has been installed.
 */
protected void setupVisual()
{
	installDefaults();
	setBackground(getBackgroundNonEditableColor());
	// Stacks the children top to bottom, with the gaps returned by getHgap and getVgap; subclasses
	// can override those methods to change the spacing.
	setLayout(new BoxGapLayout(this, BoxLayout.Y_AXIS, getHgap(),getVgap()));

	// definig Key Bindings
  // Key Board Actions
	int condition = WHEN_ANCESTOR_OF_FOCUSED_COMPONENT;
	getInputMap().allKeys();

  // With WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, Shift+F10 fires while focus is on this editor or on
  // any component inside it.
  InputMap im =  getInputMap(condition);

  //			PopUp Menu
  im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F10,
                                InputEvent.SHIFT_MASK, false)
                                ,"popupTriggered");

  // The key "popupTriggered" must match the string used in the input map, or the keystroke
  // triggers nothing.
  ActionMap am = getActionMap();
	am.put("popupTriggered", m_popupAction);

}//end of setup visual

/**
* Returns the vertical gap between components.
*/
protected int getVgap(){
	// Vertical gap of 4 pixels; getHgap below gives the horizontal gap of 8.
	return 4;
}
protected int getHgap(){
	return 8;
}


/**
 * Installs the default format settings for this component.
 */
protected void installDefaults()
{
  // Each color below is the first non-null value from a short list of UIManager keys, with a
  // hard-coded fallback when the look-and-feel defines none of them.
  Color c = null;


  //Background Colors

  if(UIManager.getColor("TextField.background") != null)
		c = UIManager.getColor("TextField.background");
	else
  if(UIManager.getColor("window") != null)
		c = UIManager.getColor("window");
	else
		c = Color.white;
  setBackgroundEditableColor(c);

  if(UIManager.getColor("TextField.inactiveBackground") != null)
		c = UIManager.getColor("TextField.inactiveBackground");
	else
  if(UIManager.getColor("Label.background") != null)
		c = UIManager.getColor("Label.background");
	else
		c = Color.lightGray;
  setBackgroundNonEditableColor(c);

  //Border Color

  c = Color.black;
  setBorderSelectionColor(c);

  if(UIManager.getColor("TextField.border") != null)
		c = UIManager.getColor("TextField.border");
	else
  if(UIManager.getColor("Tree.selectionBorderColor") != null)
		c = UIManager.getColor("Tree.selectionBorderColor");
	else
		c = Color.yellow;
  setBorderSelectionFocusColor(c);

  //Obj Selection Colors

  if(UIManager.getColor("TextField.selectionBackground") != null)
		c = UIManager.getColor("TextField.selectionBackground");
	else
  if(UIManager.getColor("Tree.selectionBackground") != null)
		c = UIManager.getColor("Tree.selectionBackground");
	else
  if(UIManager.getColor("textHighlightText") != null)
		c = UIManager.getColor("textHighlightText");
	else
	  c = Color.green.darker();
  setSelectionColor(c);

  if(UIManager.getColor("Label.background") != null)
		c = UIManager.getColor("Label.background");
	else
  if(UIManager.getColor("control") != null)
		c = UIManager.getColor("control");
  else
	  c = Color.lightGray;
  setNonSelectionColor(c);




  //Container colors
  if(UIManager.getColor("InternalFrame.activeTitleBackground") != null)
		c = UIManager.getColor("InternalFrame.activeTitleBackground");
	else
  if(UIManager.getColor("activeCaption") != null)
		c = UIManager.getColor("activeCaption");
	else
		c = Color.blue;
  setActiveTitleColor(c);

  // Derives the active title color used when the editor lacks focus: the hue stays the same,
  // saturation is halved and brightness is scaled by 0.9. For example, the fallback blue (0,0,255)
  // has hue 2/3, saturation 1 and brightness 1; that becomes saturation 0.5 and brightness 0.9,
  // which gives (115,115,230).
  float[] hsb1 = Color.RGBtoHSB(c.getRed(),c.getGreen(),c.getBlue(),null);
  int br1 = Color.HSBtoRGB(hsb1[0] ,Math.max(hsb1[1]*.5f,0),Math.max(hsb1[2]*.9f,0));


  setActiveNonFocusedTitleColor(new Color(br1));

  if(UIManager.getColor("InternalFrame.inactiveTitleBackground") != null)
		c = UIManager.getColor("InternalFrame.inactiveTitleBackground");
	else
  if(UIManager.getColor("inactiveCaption") != null)
		c = UIManager.getColor("inactiveCaption");
	else
		c = Color.darkGray;
  setInactiveTitleColor(c);

  // The same halving and 0.9 scaling as above, applied to the inactive title color selected just
  // before.
  float[] hsb2 = Color.RGBtoHSB(c.getRed(),c.getGreen(),c.getBlue(),null);
  int br2 = Color.HSBtoRGB(hsb2[0] ,Math.max(hsb2[1]*.5f,0),Math.max(hsb2[2]*.9f,0));


  setInactiveNonFocusedTitleColor(new Color(br2));

  if(UIManager.getColor("InternalFrame.activeTitleBackground") != null)
		c = UIManager.getColor("InternalFrame.activeTitleBackground").brighter();
	else
  if(UIManager.getColor("activeCaption") != null)
		c = UIManager.getColor("activeCaption").brighter();
	else
		c = Color.blue;
  // Replaces the inactive title color stored above with a brightened active title color. The
  // inactive non-focused color keeps the value derived from the earlier choice.
  setInactiveTitleColor(c);

  if(UIManager.getColor("InternalFrame.activeTitleForeground") != null)
    c = UIManager.getColor("InternalFrame.activeTitleForeground");
  else
  if(UIManager.getColor("activeCaptionText") != null)
    c = UIManager.getColor("activeCaptionText");
  else
    c = Color.blue;
  setActiveTitleTextColor(c);

  if(UIManager.getColor("InternalFrame.inactiveTitleForeground") != null)
    c = UIManager.getColor("InternalFrame.inactiveTitleForeground");
  else
  if(UIManager.getColor("inactiveCaptionText") != null)
    c = UIManager.getColor("inactiveCaptionText");
  else
    c = Color.gray;
  setInactiveTitleTextColor(c);

}

  /**
   * Sets the border selection color.
   */
public void setBorderSelectionColor( Color c ) {
    // Each setter stores a new Color built from the argument's RGBA components; a null argument
    // throws NullPointerException.
    m_borderSelectionColor = new Color(c.getRed(),c.getGreen(),c.getBlue(),c.getAlpha());
}
  /**
   * Gets the border selection color.
   */
public Color getBorderSelectionColor() {
  return m_borderSelectionColor;
}

  public void setBorderSelectionFocusColor( Color c )
  {
    m_borderSelectionFocusColor = new Color(c.getRed(),c.getGreen(),c.getBlue(),c.getAlpha());

  }
  /**
   * Gets the focused border selection color.
   */
	public Color getBorderSelectionFocusColor() {
		return m_borderSelectionFocusColor;
	}


  /**
   * Sets the editable background color.
   */
public void setBackgroundEditableColor( Color c ) {
    m_backEditableColor = new Color(c.getRed(),c.getGreen(),c.getBlue(),c.getAlpha());
}
  /**
   * Gets the editable background color.
   */
public Color getBackgroundEditableColor() {
  return m_backEditableColor;
}


public void setBackgroundNonEditableColor( Color c )
{
    m_backNonEditableColor = new Color(c.getRed(),c.getGreen(),c.getBlue(),c.getAlpha());
}
  /**
   * Gets the non-editable background color.
   */
	public Color getBackgroundNonEditableColor() {
		return m_backNonEditableColor;
	}


  /**
   * Sets the selection color.
   */
public void setSelectionColor( Color c ) {
    m_selectionColor = new Color(c.getRed(),c.getGreen(),c.getBlue(),c.getAlpha());
}
  /**
   * Gets the selection color.
   */
public Color getSelectionColor() {
  return m_selectionColor;
}

  public void setNonSelectionColor( Color c )
  {
    m_nonSelectionColor = new Color(c.getRed(),c.getGreen(),c.getBlue(),c.getAlpha());

  }
  /**
   * Gets the non-selection color.
   */
	public Color getNonSelectionColor() {
		return m_nonSelectionColor;
	}


/**
 * Chooses the full active title color when the editor has focus, and otherwise the desaturated one
 * from installDefaults.
 */
public Color getActiveTitleColor(boolean hasFocus) {
	return hasFocus? getActiveTitleColor() : getActiveNonFocusedTitleColor();
}

public void setActiveTitleColor(Color c) {
    m_activeTitleColor = new Color(c.getRed(),c.getGreen(),c.getBlue(),c.getAlpha());
}
	public Color getActiveTitleColor() {
		return m_activeTitleColor;
	}

public void setActiveNonFocusedTitleColor(Color c) {
    m_activeNonFoucedTitleColor = new Color(c.getRed(),c.getGreen(),c.getBlue(),c.getAlpha());
}
	public Color getActiveNonFocusedTitleColor() {
		return m_activeNonFoucedTitleColor;
	}


/**
 * Same choice as getActiveTitleColor(boolean), made between the two inactive title colors.
 */
public Color getInactiveTitleColor(boolean hasFocus) {
	return hasFocus? getInactiveTitleColor() :getInactiveNonFocusedTitleColor() ;
}

public void setInactiveTitleColor(Color c) {
    m_inactiveTitleColor = new Color(c.getRed(),c.getGreen(),c.getBlue(),c.getAlpha());
}
	public Color getInactiveTitleColor() {
		return m_inactiveTitleColor;
	}

public void setInactiveNonFocusedTitleColor(Color c) {
    m_inactiveNonFoucedTitleColor = new Color(c.getRed(),c.getGreen(),c.getBlue(),c.getAlpha());
}
	public Color getInactiveNonFocusedTitleColor() {
		return m_inactiveNonFoucedTitleColor;
	}


  public void setActiveTitleTextColor(Color c) {
    m_activeTitleTextColor = new Color(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
  }

  public Color getActiveTitleTextColor() {
    return m_activeTitleTextColor;
  }

  public void setInactiveTitleTextColor(Color c) {
    m_inactiveTitleTextColor = new Color(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
  }


	public Color getInactiveTitleTextColor() {
		  return m_inactiveTitleTextColor;
	  }


/**
 * Saves the previous item first so that both the old and the new item are repainted. Each is
 * colored by whether it is selected, not by focus; a null on either side is skipped.
 */
public void setFocusedAuthorable(AuthorableItem cp)
{
  AuthorableItem c = m_focusedAuthorable;

  m_focusedAuthorable = cp;
  updateAuthorable(c);
  updateAuthorable(m_focusedAuthorable);


}

/**
 * Each element is cast to AuthorableItem; any other type throws ClassCastException.
 */
public void updateAuthorables(List comp, int borderType)
{

  for(int i = 0; i<comp.size(); i++)
  {
    updateAuthorable((AuthorableItem)(comp.get(i)),borderType);
  }

}

/**
 * Membership is tested with contains, which uses equals, so an item counts as selected if an equal
 * object is in the selected list.
 */
protected void updateAuthorable(AuthorableItem auth)
{
  updateAuthorable(auth, m_SelectedAuthorables.contains(auth)?
                   BORDER_SELECTED : BORDER_NORMAL);
}

/**
 * The raised bevel border is reset for every type. hasFocus() is the editor's own focus, not the
 * item's, so all title bars dim together when the editor loses focus.
 */
protected void updateAuthorable(AuthorableItem auth, int borderType)
{
  if(auth == null)
  {
    return;
  }

  auth.setBorder(BorderFactory.createRaisedBevelBorder());


  if(borderType == BORDER_NORMAL)
  {
    auth.setBackground(getNonSelectionColor());
    auth.setTitleBackground(getInactiveTitleColor(hasFocus()));
    auth.setTitleForeground(getInactiveTitleTextColor());
  }
  else if(borderType == BORDER_SELECTED)
  {

    auth.setBackground(getSelectionColor());

    auth.setTitleBackground(getActiveTitleColor(hasFocus()));
    auth.setTitleForeground(getActiveTitleTextColor());
  }



}


/**
 * Listeners are kept in JComponent's inherited listenerList, keyed by the listener class.
 */
public void addAuthorableEditorSelectionListener(AuthorableEditorSelectionListener l)
{
	listenerList.add(AuthorableEditorSelectionListener.class, l);
}

public void removeAuthorableEditorSelectionListener(AuthorableEditorSelectionListener l)
{
	listenerList.remove(AuthorableEditorSelectionListener.class, l);
}

/**
 * listenerList stores flat pairs of class and listener, so the loop steps back two entries at a
 * time and calls the newest listener first. One event object is built lazily and shared by every
 * listener; selectAuthorables passes the whole selected list as its component argument.
 */
protected void fireValueChanged(Object source, Object component)
{
	// Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    AuthorableSelectionEvent e = null;
    for (int i = listeners.length-2; i>=0; i-=2) {
    if (listeners[i]==AuthorableEditorSelectionListener.class) {
      // Lazily create the event:
        if (e == null)
            e = new AuthorableSelectionEvent(source, component);
        ((AuthorableEditorSelectionListener)listeners[i+1]).valueChanged(e);
    }

    }
}

  /**
   * Detects a change by comparing identity, position by position. [A,B] followed by a new list
   * [A,B] counts as unchanged, while [A,B] followed by [B,A], or by lists of different sizes,
   * counts as changed.
   */
  protected void selectAuthorables(ArrayList comps) {
    Set children;

    boolean componentsChanged = false;

    if(m_SelectedAuthorables.size() == comps.size())
    {
      for(int i = 0;  i < m_SelectedAuthorables.size(); i++)
      {
        if(m_SelectedAuthorables.get(i) != comps.get(i))
        {
          componentsChanged = true;
          break;
        }
      }
    }
    else
      componentsChanged = true;


    m_SelectedAuthorables = comps;
    // getChildren must return a set that supports remove. If it is a live internal set, the
    // removals below modify that set.
    children = getChildren();

    if(m_SelectedAuthorables.size()>0)  {
      updateAuthorables(m_SelectedAuthorables, BORDER_SELECTED);
      for(Iterator i = m_SelectedAuthorables.iterator(); i.hasNext(); ) {
        children.remove(i.next());
      }
    }

    // Whatever remains in the set (every child that is not selected) is repainted as normal.
    updateAuthorables(new ArrayList(children), BORDER_NORMAL);


    if(componentsChanged && m_SelectedAuthorables.size()>0)
    {
      // Runs later on the event thread and reads the selected list as it is then. If the list has
      // been emptied or holds null by that time, the caught exceptions make this a no-op.
      // getLocation is relative to the item's parent, so the target rectangle matches this
      // editor's coordinates only for direct children.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          try
          {
            AuthorableItem cp = (AuthorableItem)m_SelectedAuthorables.get(0);
            scrollRectToVisible(new Rectangle(cp.getLocation(),cp.getSize()));
          }
          catch(NullPointerException npe)
          {

          }
          catch(IndexOutOfBoundsException ioe)
          {

          }
        }
      });
    }

    // Fires even when nothing changed, handing listeners the stored list itself.
    fireValueChanged(this,m_SelectedAuthorables);
  }

  protected abstract void addListeners();
  protected abstract Set getChildren();


/**
 * Add the need listeners to the changed components
 */

protected void addListners(Component comp)
{
  if(comp instanceof JComponent)
  {
    JComponent c = (JComponent)comp;


//Add Container Listener
    c.removeContainerListener(m_containerModificationListener);
    c.addContainerListener(m_containerModificationListener);


    for(int i= 0;i<c.getComponentCount(); i++)
    {
      addListners(c.getComponent(i));
    }


//Add the mouseLisener
    c.removeMouseListener(m_authorablePopupMenuListener);
    c.addMouseListener(m_authorablePopupMenuListener);


    c.removeMouseListener(m_authorableActivateListener);
    c.addMouseListener(m_authorableActivateListener);


  }
}

/**
 * Remove the container and mouse listeners from the component and its children
 */
public void removeListners(Component comp)
{
  if(comp instanceof JComponent)
  {
    JComponent c = (JComponent)comp;


    c.removeContainerListener(m_containerModificationListener);

    for(int i= 0;i<c.getComponentCount(); i++)
    {
      removeListners(c.getComponent(i));
    }


//Remove the mouse listeners
    c.removeMouseListener(m_authorablePopupMenuListener);
    c.removeMouseListener(m_authorableActivateListener);
  }
}



/**
* AuthorablePopupMenuListener
*/
protected abstract class AuthorablePopupMenuListener extends MouseAdapter
{
}

/**
 * ActivateComponentListener
 */

protected abstract class ActivateComponentListener extends MouseAdapter
{

}

/**
 * Keeps wiring in step with the tree: added children get the listeners and removed children lose
 * them, including their own descendants.
 */
public class ContainerModificationListener implements ContainerListener
{
  public void componentAdded(ContainerEvent e)
  {
    addListners(e.getChild());
  }

  public void componentRemoved(ContainerEvent e)
  {
	  removeListners(e.getChild());
  }


}


protected void debug(String s)
{
}

  /**
   * The right inset equals the full width, so the inner area has zero width and a drag anywhere
   * over the editor falls in the autoscroll border.
   */
  public Insets getAutoscrollInsets()
  {
            return new Insets(0,0,0,getWidth());
  }

  public void autoscroll(Point p)
  {
    // Reveals a 50 by 50 box that starts 10 pixels above and left of the pointer. For p=(100,200)
    // the box is (90,190,50,50), so up to 40 pixels past the pointer come into view.
    Rectangle r = new Rectangle(p.x-10,p.y-10,50,50);
    scrollRectToVisible(r);
  }


/**
* popupTriggered
*/
abstract protected void popupTriggered(PopupEvent pe);

abstract protected void setSelection(PopupEvent pe);


/**
 * Keyboard route to the popup, bound to Shift+F10 in setupVisual.
 */
class PopupAction extends AbstractAction{
  public void actionPerformed(ActionEvent ae)
  {
    PopupEvent pe = new PopupEvent(ae);
    popupTriggered(pe);
  }
}


/**
* EditorPopupMenuListener
*/
public class EditorPopupMenuListener extends AuthorablePopupMenuListener
{
    /**
     * setSelection runs on both press and release, and the trigger check runs on both too, so the
     * menu opens on whichever of the two events PlatformUtilities reports as the popup trigger.
     */
    public void mousePressed(MouseEvent e)
    {
      PopupEvent pe = new PopupEvent( e);
      setSelection(pe);
      if(PlatformUtilities.isPopupTrigger(e))
      {
        popupTriggered(pe);

      }
    }

    public void mouseReleased(MouseEvent e)
    {
      PopupEvent pe = new PopupEvent( e);
      setSelection(pe);

      if(PlatformUtilities.isPopupTrigger(e))
      {
        popupTriggered(pe);
      }
    }
}

/**
 * Gives popupTriggered and setSelection one shape for both the mouse route and the keyboard route:
 * a target component, a point relative to it and the modifier keys.
 */
protected class PopupEvent
{
  Component m_activatedComponet;
  int m_xOffset, m_yOffset;
  MouseEvent m_mouseEvent = null;

  PopupEvent( MouseEvent e)
  {
    m_mouseEvent = e;

    // The event is first converted to editor coordinates so that getComponentAt finds the direct
    // child under the pointer, or the editor itself when no child contains the point. The second
    // conversion makes the offsets relative to that child.
    MouseEvent meAE = SwingUtilities.convertMouseEvent(e.getComponent(), e, AuthorableEditor.this);

    m_activatedComponet = AuthorableEditor.this.getComponentAt(meAE.getPoint());
    MouseEvent meC = SwingUtilities.convertMouseEvent(e.getComponent(), e, m_activatedComponet);

    m_xOffset = meC.getX();
    m_yOffset = meC.getY();

  }

  /**
   * The keyboard path uses the first selected object, which must be a JComponent, or this editor
   * when nothing is selected. It places the popup at a fixed offset of (10, 10).
   */
  PopupEvent(ActionEvent e)
  {
    // m_holder must be non-null here; a selected object that is not a JComponent throws
    // ClassCastException.
    Selection s = m_holder.getSelection();

    Object selected = (s == null || s.getSelectionCount() == 0) ? null : s.getSelectionAt(0).getSelectedObject();
    m_activatedComponet = (selected == null) ? (Component)AuthorableEditor.this : (JComponent)selected;
    m_xOffset = 10;
    m_yOffset = 10;

    // A synthetic event with id 0, no modifiers, click count 1 and its popup-trigger flag set, so
    // the modifier queries below all report false on this route.
    m_mouseEvent = new MouseEvent(m_activatedComponet,0,0L,0,m_xOffset,m_yOffset,1,true);

  }

  public MouseEvent getAsMouseEvent()
  {
    return m_mouseEvent;
  }


  public Component getComponent()
  {
    return m_activatedComponet;
  }

  /**
   * Modifier flags come from the stored mouse event: the real press or release on the mouse route,
   * or the synthetic event on the keyboard route.
   */
  public boolean isAltDown()
  {
    return m_mouseEvent.isAltDown();
  }

  public boolean isControlDown()
  {
    return m_mouseEvent.isControlDown();
  }

  public boolean isMetaDown()
  {
    return m_mouseEvent.isMetaDown();
  }


  public boolean isShiftDown()
  {
    return m_mouseEvent.isShiftDown();
  }


  public boolean isPopupTrigger()
  {
    return PlatformUtilities.isPopupTrigger(m_mouseEvent);
  }

  /**
   * The offset is relative to getComponent(), not to the editor.
   */
  public int getX()
  {
    return m_xOffset;
  }

  public int getY()
  {
    return m_yOffset;
  }

}

}
