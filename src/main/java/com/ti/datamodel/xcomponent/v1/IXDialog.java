package com.ti.datamodel.xcomponent.v1;

import java.util.List;

/**
 * A dialog holds three independent lists: strings, labels and actions. Its only scalar property is
 * the id. The lists are raw, so the compiler does not check what is added, and callers must cast
 * elements on read. Because each getter returns the live list, clearing it through the matching
 * empty method also empties any reference a caller already holds.
 */
public interface IXDialog extends IMarshallableObject
{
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
		Returns the contents of the 'XString' element.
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

		@see #emptyXString

		@return list
	*/
	public List getXString();

	/**
		Removes all items in the 'XString' element.
	*/
	public void emptyXString();

	/**
		Returns the contents of the 'XLabel' element.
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

		@see #emptyXLabel

		@return list
	*/
	public List getXLabel();

	/**
		Removes all items in the 'XLabel' element.
	*/
	public void emptyXLabel();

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

}
