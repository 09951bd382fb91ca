package com.ti.eps.cat.app.authorable;

/**
 * This is the interface for all Authoring Components.
 */

public interface AuthoringComponentIF extends Authorable {

    /**
     * Returns the type name set for this object
     * 
     * @return The type name set for this object
     */
    public String getTypeName();

    /**
     * Sets the type name for this object
     * 
     * @param itemType
     *            The type name for this object
     */
    public void setItemType(String itemType);

    /**
     * Returns the item type name for this object
     * 
     * @return The item type name for this object
     */
    public String getItemType();

    /**
     * Returns the value of the requested indicator or badge
     * 
     * @param indicatorName
     *            The indicator to get the state of (e.g. is activated, has been dragged)
     * @return Whether the indicator is active (set) or not
     */
    boolean getIndicatorValue(int indicatorName);

}
