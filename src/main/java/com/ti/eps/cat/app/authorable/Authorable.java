package com.ti.eps.cat.app.authorable;

import com.ti.eps.cat.app.applicationState.edits.CompoundableUndoableEdit;
import com.ti.eps.cat.app.spellCheck.SpellableText;
import com.ti.eps.content.dataModel.DataModel;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;

import javax.swing.Icon;

/**
 * This interface defines standard methods for elements that are authorable. When you create an
 * object that is authorable, you need to have it implement this interface.
 * 
 */
public interface Authorable extends Serializable, Cloneable, SpellableText {

    /**
     * Indicator codes 8 to 11 sit just above the AuthorableChangeEvent type codes 0 to 7.
     */
    public static final int SCORING_NO_INDICATOR = 8;
    public static final int SCORING_YES_INDICATOR = 9;
    public static final int RESPONSE_COMPLETE_INDICATOR = 10;
    public static final int RESPONSE_NOT_COMPLETE_INDICATOR = 11;

    public static final int SMALL_ICON = 1;
    public static final int MEDIUM_ICON = 2;

    /**
     * Method clone. Creates a copy of an Authorable
     * 
     * @return Object
     */
    public Object clone();

    /**
     * @return the screen name for this type of item.
     */
    public String getAuthorableTypeScreenName();

    // ***methods that support the IDName model
    /**
     * Method setID. Sets a unique ID on an object.
     * 
     * @param id
     *            A unique ID for the object.
     */
    public void setID(String id);

    /**
     * Method getID. Gets the unique ID of an Authorable.
     * 
     * @return the object's unique ID
     */
    public String getID();

    /**
     * Method getIDName. Returns a String that is ID + ":" + name.
     * 
     * @return the IDName as described above.
     */
    public String getIDName();

    /**
     * Method getIDName. Returns either ID + ":" + name or ID, depending on which is specified
     * through the parameter.
     * 
     * @param whichWay
     *            Indicates which way to get the IDName.
     * @return The IDName
     */
    public String getIDName(int whichWay);

    /**
     * Method getName. Gets the name of an object. (Unlike ID, the name can be non-unique!)
     * 
     * @return the name
     */
    public String getName();

    /**
     * Method setName. Sets the name of an object.
     * 
     * @param name
     *            the name of the object
     */
    public void setName(String name);

    /**
     * Method setName. Sets the name of an object and also whether the object is using the default
     * name.
     * 
     * @param name
     *            the name of the object
     * @param isDefault
     *            indicates if the name is the default and not a user given name
     */
    public void setName(String name, boolean isDefault);

    /**
     * Reverts the name of the object to the default name.
     */
    public String setNameToDefault();

    /**
     * Returns whether the name is the default name rather than a user given one.
     */
    public boolean isNameDefault();

    // ***methods to get and set the parent
    /**
     * Method getAuthoringParent.
     * 
     * @return the object that is the parent that contains this object
     */
    public AuthoringContainer getAuthoringParent();

    /**
     * Method setAuthoringParent. Sets up the links to the parent object.
     * 
     * @param parent
     *            the parent that this object is being put into
     */
    public void setAuthoringParent(AuthoringContainer parent);

    /**
     * Returns the model support object attached through setDataModel.
     */
    public DataModel getDataModel();

    /**
     * Method setDataModel. Sets the model support object on an object that implements Authorable.
     * 
     * @param modelSupportObj
     *            The Data Model support object that should be attached to this item
     */
    public void setDataModel(DataModel modelSupportObj);

    /**
     * Method getLongTypeName.
     * 
     * @return a name that identifies this Authorable.
     */
    public String getLongTypeName();

    /**
     * Method getDragImage.
     * 
     * @return a drag image that represents this Authorable.
     */
    public Image getDragImage();

    public Transferable getTransferable();

    /**
     * Method getIcon. Gets a small icon that graphically identifies the object.
     * 
     * @return Icon A small icon that represents this object
     */
    public Icon getIcon();

    /**
     * Method getIcon. Get an icon of a specified size. The sizes are specified in the Member
     * Variables.
     */
    public Icon getIcon(int sizeID);

    /**
     * This method returns the reporting helper object for this object. A reporting helper object
     * has methods that returns a report data representation of the Authorable.
     */
    public AuthorableReportHelper getAuthorableReportHelper();

    /**
     * Registered listeners receive AuthorableChangeEvent objects whose type is one of that class's
     * codes.
     */
    public void addAuthorableChangeListener(AuthorableChangeListener listener);

    public void removeAuthorableChangeListener(AuthorableChangeListener listener);

    public DataFlavor[] getDataFlavors();

    public boolean canDrop(DataFlavor dataFlavor);

    public boolean canDrop(DataFlavor dataFlavor, int bSecureDrop);

    public CompoundableUndoableEdit tryDrop(Transferable transferable);

    public CompoundableUndoableEdit tryDrop(Transferable transferable, boolean colsDropOK);

    public CompoundableUndoableEdit tryDrop(Transferable transferable, int dropResp);

}
