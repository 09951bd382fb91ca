/*
 * Receives an ItemBankChangeEvent when an item bank document is added or removed.
 */
package com.ti.eps.cat.app.applicationState.itemBank;

import java.util.EventListener;

public interface ItemBankListener extends EventListener
{
	public void itemBankAdded(ItemBankChangeEvent evt);

	public void itemBankRemoved(ItemBankChangeEvent evt);
}
