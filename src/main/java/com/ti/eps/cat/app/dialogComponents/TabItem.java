package com.ti.eps.cat.app.dialogComponents;

import com.ti.eps.util.actions.MnemonicInfo;

import java.util.List;
import java.util.Map;

/**
 * An interface that can be implemented for panels used as tab items
 * inside of dialogs.
 */
public interface TabItem
{
	/** 
	 * Returns the title of this tab item.
	 * @return the <code>String</code> representing the title of this tab item
	 */
	public String getName();
   
	/**
	 * Returns the <code>MnemonicInfo</code> for the tab item.
	 *
	 * @return the <code>MnemonicInfo</code> for this tab item.
	 */
	public MnemonicInfo getMnemonicInfo();

	/**
	 * Gets the text components to be used to automatically populate the
	 * text components inside this panel.
	 *
	 * @return all of the text components of this panel.
	 */
	public List getAllTextComponents();

	/**
	 * Returns all of the text components that are "spellable" in the
	 * panel.
	 */
	public List getAllSpellableComponents();

	/**
	 * Returns all of the text components that may have caret, cut, and paste
	 * popup menus.
	 */
	public List getAllCCPComponents();

	/**
	 * Set the GUI settings based on the profile.
	 */
	public void loadProperties();

	/**
	 * Save the GUI settings to the profile.
	 */
	public void saveProperties();

    /**
     * Supplies values for the tab's fields. An implementation may ignore it.
     */
    public void setData(Map data);
    
    /**
     * Returns the tab's current field values. PropertiesPanel keys them by UserProperty.
     */
    public Map getData();
    
    /**
     * Receives the dialog's undo manager. PropertiesPanel casts it to UndoManager, so any other
     * type fails there.
     */
    public void doUndoRedoInit(Object undoManager);

	/**
	 * Returns whether this tab item has any errors.
	 *
	 * @return <code>true</code> if there are errors, <code>false</code>
	 * otherwise
	 */
	public boolean hasErrors();

	/**
	 * Validates the data in this tab item.
	 *
	 * @return <code>true</code> if no errors have been encountered,
	 * <code>false</code> otherwise
	 */
	public boolean doValidation();

}
