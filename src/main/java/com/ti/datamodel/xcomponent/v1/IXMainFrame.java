package com.ti.datamodel.xcomponent.v1;

import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * The top-level element. It holds the same string, label and action lists as a dialog, plus a list
 * of dialogs and a single menu. It is the only type with its own marshal and validateAndMarshal
 * helpers, and the only class the adapter Factory registers with BinderFactory. Use it as the
 * entry point when writing a whole document.
 */
public interface IXMainFrame extends IMarshallableObject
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
		Gets the value of the title property.
		@return string
	*/
	public String getTitle();

	/**
		Sets the value of the title property.
		@param title string
	*/
	public void setTitle(String title);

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

	/**
		Gets the 'XMenu' element.
		@return menu
	*/
	public IXMenu getXMenu();

	/**
	 * Unlike every other child of the frame, the menu is a single object rather than a list, so a
	 * frame has exactly one top-level menu. Any nesting is held in that menu's own getXMenu list.
	 * Setting it replaces the previous menu.
	 */
	public void setXMenu(IXMenu xMenu);

	/**
		Returns the contents of the 'XDialog' element.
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

		@see #emptyXDialog

		@return list
	*/
	public List getXDialog();

	/**
		Removes all items in the 'XDialog' element.
	*/
	public void emptyXDialog();

	/**
	 * Convenience method to marshal this XMainFrame directly to an OutputStream.
	 * 
	 * @param os The stream to write to
	 * @throws IOException If writing fails.
	 */
	public void marshal(OutputStream os) throws IOException;
	
	/**
	 * Convenience method to marshal this XMainFrame directly to an XMLWriter.
	 * @param writer The XMLWriter to use.
	 * @throws IOException
	 */
	public void marshal(XMLWriter writer) throws IOException;
	
	/**
	 * Convenience method to validate and marshal this XMainFrame directly to an OutputStream.
	 * 
	 * @param os The stream to write to
	 * @throws IOException If writing fails.
	 * @throws StructureValidationException If validation fails. 
	 */
	public void validateAndMarshal(OutputStream os) throws IOException, StructureValidationException;
}
