package com.ti.datamodel.xcomponent.v1;

import java.util.List;

/**
 * A menu nests: getXMenu here returns a list of child menus, whereas on IXMainFrame it returns a
 * single menu. Actions and submenus are kept in two separate lists, so these methods do not
 * capture how actions and submenus are interleaved relative to each other.
 */
public interface IXMenu extends IMarshallableObject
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
		Gets the value of the id property.
		@return string
	*/
	public String getId();

	/**
		Sets the value of the id property.
		@param id string
	*/
	public void setId(String id);

	/**
		Returns the contents of the 'XAction' element.
		<p>
		To be more specific, this method returns a reference to the live list.
		Therefore, any modification made to the returned list will be
		reflected to the internal representation.
		<p>
		Note that you may perform 'read' operations on this list before
		unmarshalling. However, write operations or get<I>XXX</I> operation
		will block until unmarshalling completes.
		<p>
		This method never returns null.

		@see #emptyXAction

		@return list
	*/
	public List getXAction();

	/**
		Removes all items in the 'XAction' element.
	*/
	public void emptyXAction();

	/**
		Returns the contents of the 'XMenu' element.
		<p>
		To be more specific, this method returns a reference to the live list.
		Therefore, any modification made to the returned list will be
		reflected to the internal representation.
		<p>
		Note that you may perform 'read' operations on this list before
		unmarshalling. However, write operations or get<I>XXX</I> operation
		will block until unmarshalling completes.
		<p>
		This method never returns null.

		@see #emptyXMenu

		@return list
	*/
	public List getXMenu();

	/**
		Removes all items in the 'XMenu' element.
	*/
	public void emptyXMenu();

}
