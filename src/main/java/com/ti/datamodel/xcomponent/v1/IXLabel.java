package com.ti.datamodel.xcomponent.v1;

/**
 * A label is an id and its text, both plain strings with no children.
 */
public interface IXLabel extends IMarshallableObject
{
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
