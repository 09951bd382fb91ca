package com.ti.eps.cat.app.authorable;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.edits.CompoundableUndoableEdit;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.beans.Customizer;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

import resources.ResourceManager;

/**
 * This is an abstract class that encapsulates related behavior across all of the Authorable objects in the CAT tool. It
 * implements the <code>Authorable</code> interface. To add a new Authorable object to the CAT tool, it is recommended to
 * extend this class with a new object. Most, if not all, of the new object elements are covered in this class. The
 * subclassing object should define a new dataModel and a new toolsPanel for display when it is selected. For secondary
 * drag and drop support, cut, paste, and duplicate, look to the myriad of other Authorable objects and the 'other'
 * objects in the Application Controller class.
 */

public abstract class AuthorableItem extends JComponent implements Authorable {

    /** Logger for this class */
    private static Logger m_logger = Logger.getLogger(AuthorableItem.class.getName());

    /**
     * Upper bound on the length trimName keeps, counted after leading and trailing spaces are
     * removed.
     */
    private static final int MAX_NAME_TITLE_LEN = 20; // used for truncating extra long titles.

    /** Resources */
    // ----------------------------------------------------------------------------
    private static final String EXPAND_STRING = ResourceManager.getString("ViewMenu.expansion.expansion.text");
    private static final String COLLAPSE_STRING = ResourceManager.getString("ViewMenu.expansion.collapse.text");
    private static final String COMPLETE_STRING = ResourceManager.getString( "AuthorableItem.completeString" );
    private static final String NOT_COMPLETE_STRING = ResourceManager.getString( "AuthorableItem.incompleteString" );

    /** Fields */
    // ----------------------------------------------------------------------------
    // Listeners
    protected transient EventListenerList listenerList = new EventListenerList();

    protected transient JPanel m_topPanel = null;
    protected transient JPanel m_topEastPanel = null;
    protected transient JPanel m_topWestPanel = null;
    protected transient JPanel m_indicatorPanel = null;
    protected transient JLabel m_nameLabel = null;

    protected transient Color m_titleBackgroundColor = Color.gray;
    protected transient Color m_titleForegroundColor = Color.gray;
    transient JToggleButton m_completeButton = null;
    transient JToggleButton m_expansionButton = null;

    protected boolean m_isExpanded;

    /**
     * Clones this item
     * 
     * @return A clone of this item, or <code>null</code> if cloning failed
     */
    public Object clone() {
	try {
	    // The copy is shallow, so panels, buttons and listenerList are shared with the original.
	    // Any exception, including CloneNotSupportedException when the class is not Cloneable,
	    // yields null instead of being thrown.
	    return super.clone(); // this is sufficient for basic object cloning (field-wise clone)
	} catch (Exception e) {
	    return null;
	}
    }

    /**
     * Set the background (title bar) color to <code>color</code>
     */
    public void setTitleBackground(Color color) {
	m_titleBackgroundColor = color;
	// The panels exist only after initUI, so calling this earlier throws NullPointerException.
	m_topPanel.setBackground(m_titleBackgroundColor);
	m_topEastPanel.setBackground(m_titleBackgroundColor);
	m_topWestPanel.setBackground(m_titleBackgroundColor);
	m_indicatorPanel.setBackground(m_titleBackgroundColor);
    }

    /**
     * Set the foreground (non-icon) color in the title bar to <code>color</code>
     */
    public void setTitleForeground(Color color) {
	m_titleForegroundColor = color;
	m_nameLabel.setForeground(m_titleForegroundColor);
    }

    // keep icons outside of the instance to prevent multiple loading of the same
    static Image s_responseCompleteImage = null;
    static Image s_responseNotCompleteImage = null;
    static Image s_expandImage = null;
    static Image s_collapseImage = null;
    /**
     * Each image is loaded once and cached in static fields shared by every instance. The absolute
     * resource path is resolved through the class of the given instance.
     */
    static protected void loadImages( AuthorableItem ai ) { // 'ai' used for s_class for resource getting
	if (s_responseCompleteImage == null) {
	    s_responseCompleteImage = Toolkit.getDefaultToolkit().getImage(
		    ai.getClass().getResource("/resources/images/buttons/component/Complete16.gif"));
	}
	
	if (s_responseNotCompleteImage == null) {
	    s_responseNotCompleteImage = Toolkit.getDefaultToolkit().getImage(
		    ai.getClass().getResource("/resources/images/buttons/component/Incomplete16.gif"));

	}
	if (s_expandImage == null) {
	    s_expandImage = Toolkit.getDefaultToolkit().getImage(
		    ai.getClass().getResource("/resources/images/buttons/general/ExpandSel16.gif"));
	}
	if (s_collapseImage == null) {
	    s_collapseImage = Toolkit.getDefaultToolkit().getImage(
		    ai.getClass().getResource("/resources/images/buttons/general/CollapseSel16.gif"));
	}
    }

    protected void getImages() {
	loadImages( this ); // 'this' used for ClassLoader for resource getting
	BorderFactory.createEtchedBorder();
    }

    /** Initializes the UI for this authorable item */
    protected void initUI() {

	getImages();
	setLayout(new BorderLayout());
	setBorder(null);

	// Authoring state indicator
	// ------------------------------------------------------------------------
	m_completeButton = new JToggleButton();
	m_completeButton.setMargin(new Insets(0, 0, 0, 0));
	// The cached images must already be loaded, which is why initUI calls getImages first.
	m_completeButton.setIcon(new ImageIcon(s_responseNotCompleteImage, NOT_COMPLETE_STRING));
	m_completeButton.setToolTipText(NOT_COMPLETE_STRING);
	m_completeButton.setSelectedIcon(new ImageIcon(s_responseCompleteImage, COMPLETE_STRING));
	m_expansionButton = new JToggleButton();
	m_expansionButton.setMargin(new Insets(0, 0, 0, 0));
	m_expansionButton.setIcon(new ImageIcon(s_expandImage, EXPAND_STRING));
	// This tooltip is replaced by the setExpanded calls further down, because m_expansionButton is
	// no longer null by then.
	m_expansionButton.setToolTipText(COLLAPSE_STRING);
	m_expansionButton.setSelectedIcon(new ImageIcon(s_collapseImage, COLLAPSE_STRING));

	// Create the top panel, titlebar, and layouts
	// --------------------------------------------------------------------------
	m_topPanel = new JPanel();
	m_topWestPanel = new JPanel();
	m_topEastPanel = new JPanel();

	m_indicatorPanel = new JPanel();
	m_indicatorPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 1));

	m_nameLabel = new JLabel();

	String propertyValue = ProfileManager.getInstance().getSysProperty( 
		UserProperty.UseTILookExtended_1 );

	// The label takes the text field font unless the property reads "no" in any case. A missing
	// property also gets the text field font.
	if (!(propertyValue != null && propertyValue.toLowerCase().equals("no"))) {
	    Font font = new JTextField().getFont();
	    m_nameLabel.setFont(font);
	}

	// Setting the group response icon up.
	// --------------------------------------------------------------------------
	setComplete(getIsComplete());
	// doSetExpanded is run with true and then false before the stored state is put back.
	// Subclasses see both states once, and the button and tooltip end up matching m_isExpanded.
	boolean currentExp = isExpanded();
	setExpanded(true);
	setExpanded(false);
	setExpanded(currentExp);

	// A user toggle writes completion to the data model. The isSelected check inside setComplete
	// keeps the button from firing again.
	m_completeButton.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		// button was selected
		if (e.getStateChange() == ItemEvent.SELECTED) {
		    setComplete(true);
		}
		// button was deselected
		else {
		    setComplete(false);
		}

	    }
	});

	m_expansionButton.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		// button was selected
		if (e.getStateChange() == ItemEvent.SELECTED) {
		    setExpanded(true);
		}
		// button was deselected
		else {
		    setExpanded(false);
		}
	    }
	});

	// Add all of the appropriate components
	// --------------------------------------------------------------------------
	m_topPanel.setLayout(new BorderLayout());
	// The icon label must stay component 0 of m_topWestPanel, because updateTitleBar finds it by
	// that index.
	m_topWestPanel.add(new JLabel(getIcon()));
	updateNameLabel();
	m_topWestPanel.add(m_nameLabel);
	updateIndicators();
	m_topEastPanel.add(m_completeButton);
	m_topEastPanel.add(m_expansionButton);

	m_topPanel.add(m_topWestPanel, BorderLayout.WEST);
	m_topPanel.add(m_topEastPanel, BorderLayout.EAST);
	add(m_topPanel, BorderLayout.NORTH);

	// Set the background and foreground colors.
	// --------------------------------------------------------------------------
	setTitleForeground(m_titleForegroundColor); // resets the foreground color to what was
	// specified
	setTitleBackground(m_titleBackgroundColor); // resets the background color to what was
	// specified
    }

    public String getIDName() {
	// 999 leaves almost any name untruncated.
	return getIDName(999);
    }

    public String getIDName(int maxNameLen) {
	StringBuffer nameSB = new StringBuffer();
	String id = getID();

	// The "[id] " prefix appears only under titling scheme 1 and is not counted in maxNameLen.
	// With maxNameLen 16, the name "A very long card title" becomes "A very long card...".
	if (id != null && getDataModel().getTitlingScheme() == 1)
	    nameSB.append("[" + id + "] ");

	nameSB.append(shortenString(getName(), maxNameLen));
	return nameSB.toString();
    }

    protected void updateNameLabel() {
	// 16 limits only the name part, so the label can be longer by the ID prefix and the ellipsis.
	m_nameLabel.setText(getIDName(16));
    }

    // event listeners
    // ------------------------------------------------------------------------
    /**
     * Adds an <code>AuthorableChangeListener</code> to the <code>AuthorableItem</code>. The listener will receive an
     * <code>AuthorableChangeEvent</code> when the data in the <code>AuthorableItem</code> data model is modified.
     * 
     * @param acl
     *            the <code>AuthorableChangeListener</code> to add
     */
    public void addAuthorableChangeListener(AuthorableChangeListener acl) {
	// EventListenerList accepts duplicates, so removing first keeps a listener from being
	// registered, and notified, twice.
	removeAuthorableChangeListener(acl);
	listenerList.add(AuthorableChangeListener.class, acl);
    }

    /**
     * Removes an <code>AuthorableChangeListener</code> from the <code>AuthorableItem</code>. If the specified listener
     * is not currently a listener, this method has no effect.
     * 
     * @param acl
     *            the <code>AuthorableChangeListener</code> to remove
     */
    public void removeAuthorableChangeListener(AuthorableChangeListener acl) {
	listenerList.remove(AuthorableChangeListener.class, acl);
    }

    /**
     * Notifies all registered <code>AuthorableChangeListener</code>s of a change.
     */
    protected void fireValueChanged(Object source, Object dest, int type, Object extraInfo) {
	Object[] listeners = listenerList.getListenerList();
	AuthorableChangeEvent e = null;
	// The array holds pairs of class and listener. Walking from the end notifies the most recently
	// added listener first. The event is built only when at least one matching listener exists.
	for (int i = listeners.length - 2; i >= 0; i -= 2) {
	    if (listeners[i] == AuthorableChangeListener.class) {
		if (e == null) {
		    e = new AuthorableChangeEvent(source, dest, type, extraInfo);
		}
		((AuthorableChangeListener) listeners[i + 1]).authorableValueChanged(e);
	    }
	}
    }

    // misc. methods
    // ------------------------------------------------------------------------
    public void updateAuthorable() {
	updateTitleBar();
	repaint();
	invalidate();
	revalidate();

	// Type codes used in this class: 0 for a general update (also setDataToDefault), 1 for a new
	// parent, 2 for a name or ID change, 3 for a new data model.
	fireValueChanged(this, null, 0, null);
    }

    protected void updateIndicators() {
	setComplete(getIsComplete());
    }

    protected void updateTitleBar() {
	// A null label means initUI has not run, so there is no title bar to update yet.
	if (m_nameLabel != null) {
	    JLabel jl = (JLabel) m_topWestPanel.getComponent(0);
	    jl.setIcon(getIcon());
	    updateNameLabel();
	    updateIndicators();
	    repaint();
	    invalidate();
	    revalidate();
	}
    }

    public boolean getIsComplete() {
	// Data models other than component and card models always count as complete.
	if (getDataModel() instanceof ComponentDataModel) {
	    return ((ComponentDataModel) getDataModel()).getComplete();
	} else if (getDataModel() instanceof CardDataModel) {
	    return ((CardDataModel) getDataModel()).getComplete();
	} else {
	    return true;
	}
    }

    /** Set the authorable as complete/incomplete */
    public void setComplete(boolean complete) {
	// The model is written before the button is synced. Other model types ignore the flag, so the
	// tooltip below then shows the complete text even when false was passed.
	if (getDataModel() instanceof ComponentDataModel) {
	    ((ComponentDataModel) getDataModel()).setComplete(complete);
	} else if (getDataModel() instanceof CardDataModel) {
	    ((CardDataModel) getDataModel()).setComplete(complete);
	}
	if (m_completeButton != null) {
	    // Selecting only on a real change keeps setSelected from firing an ItemEvent that calls
	    // back into this method.
	    if (m_completeButton.isSelected() != complete) {
		m_completeButton.setSelected(complete);
	    }
	    if (getIsComplete()) {
		m_completeButton.setToolTipText(COMPLETE_STRING);
	    } else {
		m_completeButton.setToolTipText(NOT_COMPLETE_STRING);
	    }
	}

    }

    // Every class which extends AuthorableItem needs to override this method in order for expansion and collapse
    // buttons to work.

    public void doSetExpanded(boolean isExpanded) {

    }

    /** Set the authorable as expanded/collapsed */
    public void setExpanded(boolean isExpanded) {

	// doSetExpanded runs before m_isExpanded changes, so inside it isExpanded() still returns the
	// old state.
	doSetExpanded(isExpanded);
	repaint();
	invalidate();
	revalidate();
	m_isExpanded = isExpanded;

	if (m_expansionButton != null) {
	    // Same guard as in setComplete, to avoid re-entering through the item listener.
	    if (m_expansionButton.isSelected() != isExpanded) {
		m_expansionButton.setSelected(isExpanded);
	    }
	    if (isExpanded()) {
		m_expansionButton.setToolTipText(COLLAPSE_STRING);
	    } else {
		m_expansionButton.setToolTipText(EXPAND_STRING);
	    }
	}

    }

    public boolean isExpanded() {
	return m_isExpanded;
    }

    /**
     * Returns the screen name for this type of Authorable item
     * 
     * @return A short name for the type of this item
     */
    public String getTypeName() {
	return getAuthorableTypeScreenName();
    }

    /**
     * Returns the value of the requested indicator of badge (i.e. is complete, has children, is not activated)
     * 
     * @param indicatorName
     *            The name of the indicator to check for
     * @return Whether that indicator is in effect
     */
    public boolean getIndicatorValue(int indicatorName) {
	// TODO: ADD INDICATOR NAMES AND IMPLEMENTATION
	return false;
    }

    /**
     * This is intended to be a private helper method that will truncate long strings to be reasonable titles/names for
     * Authorables. Three dots will be added on to the end of the string to indicate that is is cut off.
     * 
     * @param s
     *            The input string
     * @param maxlen
     *            The maximum length of the string
     * @return A truncated string
     */
    private String shortenString(String s, int maxlen) {
	// s must not be null, and maxlen must not be negative. The ellipsis is added beyond maxlen, so
	// the result can be maxlen + 3 long.
	String tooLongIndicator = (s.length() > maxlen) ? "..." : "";
	return (s.substring(0, Math.min(s.length(), maxlen)) + tooLongIndicator);
    }

    /**
     * DO NOT OVERRIDE THIS METHOD. This method is final to set the default "isNameDefault" (currently the lack of a
     * user specified name) all of the subclassers of AuthorableItem must override the getTitleUserSpecuified and
     * setTitleUserSpecified methods in their respective dataModels.
     */
    public final boolean isNameDefault() {
	return !getDataModel().getTitleUserSpecified();
    }

    public void setID(String id) {
	// When no ID exists, the value is always written. Otherwise only a different ID updates the
	// model and fires a type 2 change.
	if (getID() == null || !id.equals(getID())) {
	    getDataModel().setID(id);
	    updateTitleBar();
	    fireValueChanged(this, null, 2, null);
	}
    }

    public String getID() {
	String id = getDataModel().getID();
	// An empty ID is turned into null, so callers only have to check for null.
	return ((id == null || id.equals("")) ? null : id);
    }

    /**
     * Sets the name of the authorable object at `name'.
     * 
     * @param name
     *            The new name for the authorable.
     */
    public void setName(String name) {
	// Keeps the model's current user-specified flag.
	setName(name, getDataModel().getTitleUserSpecified());
    }

    /**
     * Sets the name of the authorable object at `name'.
     * 
     * @param name
     *            The new name for the authorable.
     * @param isUserSpecified
     *            Is the name user-specified or is it a default name.
     */
    public void setName(String name, boolean isUserSpecified) {
	getDataModel().setTitleUserSpecified(isUserSpecified);
	getDataModel().setTitle(name);
	updateTitleBar();
	fireValueChanged(this, null, 2, null);
    }

    /**
     * Gets the name of the authorable object.
     * 
     * @return The name of the authorable.
     */
    public String getName() {
	String s = getDataModel().getTitle();
	// Never returns null, which shortenString relies on.
	return ((s == null) ? "" : s);
    }

    // ----------------------------------------------------------------------
    // ABSTRACT METHODS - never implemented in AuthorableItem.
    // ----------------------------------------------------------------------
    /**
     * Returns the name of the type of this authorable
     * 
     * @return The authorable type's name
     */
    public String getAuthorableTypeScreenName() {
	// Subclasses must override these methods. The base versions throw at run time, and initUI
	// already reaches getDataModel and getIcon.
	throw new UnsupportedOperationException("Method getAuthorableTypeScreenName() needs to be overridden.");
    }

    /**
     * Returns the long name of the type of this authorable
     * 
     * @return The autorable type's long name
     */
    public String getLongTypeName() {
	throw new UnsupportedOperationException("Method getLongTypeName() needs to be overridden.");
    }

    public Transferable getTransferable() {
	throw new UnsupportedOperationException("Method getTransferable() needs to be overridden.");
    }

    public String setNameToDefault() {
	throw new UnsupportedOperationException("Method setNameToDefault() needs to be overridden.");
    }

    /**
     * By default AuthorableItem will do nothing when setting the data. However most Authorable objects will want to set
     * values in this method.
     */
    public void setDataToDefault(ApplicationState controller) {
	fireValueChanged(this, null, 0, null);
    }

    public AuthoringContainer getAuthoringParent() {
	throw new UnsupportedOperationException("Method getAuthoringParent() needs to be overridden.");
    }

    /**
     * @param authoringContainer
     *            the new authoring parent
     */
    public void setAuthoringParent(AuthoringContainer authoringContainer) {
	fireValueChanged(this, authoringContainer, 1, null);
    }

    public DataModel getDataModel() {
	throw new UnsupportedOperationException("Method getDataModel() needs to be overridden.");
    }

    /**
     * @param dataModel
     *            the new data model
     */
    public void setDataModel(DataModel dataModel) {
	fireValueChanged(this, null, 3, null);
    }

    public Icon getIcon() {
	throw new UnsupportedOperationException("Method getIcon() needs to be overridden.");
    }

    public Icon getIcon(int size) {
	throw new UnsupportedOperationException("Method getIcon() needs to be overridden.");
    }

    public boolean canDrop(DataFlavor df) {
	// df must not be null.
	for (int i = 0; i < getDataFlavors().length; i++) {
	    if (df.equals(getDataFlavors()[i])) {
		return true;
	    }
	}
	return false;
    }

    /**
     * @param df
     * @param i
     */
    public boolean canDrop(DataFlavor df, int i) {
	return false;
    }

    public CompoundableUndoableEdit tryDrop(Transferable t) {
	return tryDrop(t, false);
    }

    public CompoundableUndoableEdit tryDrop(Transferable t, boolean aboveSelf) {

	// Unless the drop is above this item, the item itself is tried first with index -1. The base
	// tryDrop(Transferable, int) returns null, so the base class always falls through to the
	// parent.
	if (!aboveSelf) {
	    CompoundableUndoableEdit ue = tryDrop(t, -1);
	    if (ue != null) {
		return ue;
	    }
	}

	// otherwise drop into the parent, just above or just below this item
	int indexFromSelf = (aboveSelf ? 0 : 1);

	// For an item at index 2 in its parent, dropping above inserts at 2 and dropping below inserts
	// at 3. A parent must exist.
	CompoundableUndoableEdit ue = getAuthoringParent().tryDrop(t,
		getAuthoringParent().getIndexOfChild(this) + indexFromSelf);
	return ue;
    }

    public CompoundableUndoableEdit tryDrop(Transferable t, int index) {
	return null;
    }

    /**
     * @return an image of this item's icon and name, used while dragging
     */
    public Image getDragImage() {
	JLabel jl = new JLabel(getName(), getIcon(), SwingConstants.LEFT);
	jl.setVisible(true);

	// isShowing reports true so the label is laid out and painted without the frame ever being
	// displayed.
	JFrame jf = new JFrame() {
	    public boolean isShowing() {
		return true;
	    }
	};
	jf.getContentPane().add(jl);
	// pack gives the label its preferred size. A zero width or height would make the BufferedImage
	// constructor throw.
	jf.pack();
	BufferedImage bi = new BufferedImage(jl.getWidth(), jl.getHeight(), BufferedImage.TYPE_4BYTE_ABGR_PRE);
	jl.paint(bi.getGraphics());
	jf.dispose();
	return bi;

    }

    public AuthorableReportHelper getAuthorableReportHelper() {
	return null;
    }

    public StringBuffer getSpellableWords() {
	StringBuffer words = new StringBuffer();
	return words;
    }

    /**
     * Trims and truncates user entered strings that are used as card, component or variable names
     */
    public String trimName(String name) {
	// name must not be null. Trimmed text is cut to 20 characters and trimmed again, so "  My card
	// title is long  " becomes "My card title is lon". Blank input returns null.
	String text = name.trim();
	if (text != null && text.length() > 0) {
	    int maxlen = (((text.length()) < MAX_NAME_TITLE_LEN) ? text.length() : MAX_NAME_TITLE_LEN);
	    return text.substring(0, maxlen).trim();
	} else {
	    return null;
	}
    }

    /**
     * @return <code>Customizer</code> object to configure the properties on the <code>Constraint</code>
     * 
     *         TODO: the name is not appropriate at the moment as it is configuring the graphical properties of the
     *         component, but not the underlying component.
     * 
     */
    public Customizer getCustomizer() {
	return null;
    }

}
