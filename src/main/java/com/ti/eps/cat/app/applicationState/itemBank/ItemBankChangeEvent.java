/*
 * Event carrying its source and the AuthoringDocument affected by an item bank change; getItemBank
 * returns the document exactly as it was given.
 */
package com.ti.eps.cat.app.applicationState.itemBank;

import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;

import java.util.EventObject;

public class ItemBankChangeEvent extends EventObject
{
	AuthoringDocument m_ItemBank = null;

	public ItemBankChangeEvent(Object source, AuthoringDocument ItemBank)
	{
		super(source);
		m_ItemBank = ItemBank;
	}

	public AuthoringDocument getItemBank() { return m_ItemBank; }
}
