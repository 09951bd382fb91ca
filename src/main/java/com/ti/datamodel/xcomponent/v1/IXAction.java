package com.ti.datamodel.xcomponent.v1;

/**
 * An action is described entirely by string properties, with no child elements. In the
 * tieps_xcomponent_v1 adapter, a property is written as an attribute of the same name only when it
 * is not null. An empty attribute is read back as unset, so setting a property to an empty string
 * does not survive a write and read: it comes back null.
 */
public interface IXAction extends IMarshallableObject
{
	/**
	    Gets the value of the largeIconPath property.
	    @return string
	*/
	public String getLargeIconPath();

	/**
	    Sets the value of the largeIconPath property.
	    @param largeIconPath string
	*/
	public void setLargeIconPath(String largeIconPath);

	/**
	    Gets the value of the actionClass property.
	    @return string
	*/
	public String getActionClass();

	/**
	    Sets the value of the actionClass property.
	    @param actionClass string
	*/
	public void setActionClass(String actionClass);

	/**
	    Gets the value of the text property.
	    @return string
	*/
	public String getText();

	/**
	    Sets the value of the text property.
	    @param text string
	*/
	public void setText(String text);

	/**
	    Gets the value of the smallIconPath property.
	    @return string
	*/
	public String getSmallIconPath();

	/**
	    Sets the value of the smallIconPath property.
	    @param smallIconPath string
	*/
	public void setSmallIconPath(String smallIconPath);

	/**
	    Gets the value of the mnemonic property.
	    @return string
	*/
	public String getMnemonic();

	/**
	    Sets the value of the mnemonic property.
	    @param mnemonic string
	*/
	public void setMnemonic(String mnemonic);

	/**
	    Gets the value of the accelerator property.
	    @return string
	*/
	public String getAccelerator();

	/**
	    Sets the value of the accelerator property.
	    @param accelerator string
	*/
	public void setAccelerator(String accelerator);

	/**
	    Gets the value of the toolTipText property.
	    @return string
	*/
	public String getToolTipText();

	/**
	    Sets the value of the toolTipText property.
	    @param toolTipText string
	*/
	public void setToolTipText(String toolTipText);

	/**
	    Gets the value of the mediumIconPath property.
	    @return string
	*/
	public String getMediumIconPath();

	/**
	    Sets the value of the mediumIconPath property.
	    @param mediumIconPath string
	*/
	public void setMediumIconPath(String mediumIconPath);

	/**
	    Gets the value of the id property.
	    @return string
	*/
	public String getId();

	/**
	    Sets the value of the id property.
	    @param id string
	*/
	public void setId(String id);

}
