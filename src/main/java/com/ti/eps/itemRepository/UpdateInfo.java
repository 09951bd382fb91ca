package com.ti.eps.itemRepository;

import java.io.Serializable;

/**
 * Counts what an insert into the item repository changed: rows added, rows updated, and data
 * models of the caller's document that were changed (an item given a new GUID). Serializable, since
 * ItemRepositoryServer hands it to other processes.
 */
public class UpdateInfo implements Serializable {

	private int itemsAdded;
	private int itemsUpdated;
	private int dataModelsUpdated;

	public UpdateInfo() {
	}

	public UpdateInfo(int itemsAdded, int itemsUpdated) {
		this.itemsAdded = itemsAdded;
		this.itemsUpdated = itemsUpdated;
	}

	public int getItemsAdded() {
		return itemsAdded;
	}

	public void setItemsAdded(int itemsAdded) {
		this.itemsAdded = itemsAdded;
	}

	public int getItemsUpdated() {
		return itemsUpdated;
	}

	public void setItemsUpdated(int itemsUpdated) {
		this.itemsUpdated = itemsUpdated;
	}

	public int getDataModelsUpdated() {
		return dataModelsUpdated;
	}

	public void setDataModelsUpdated(int dataModelsUpdated) {
		this.dataModelsUpdated = dataModelsUpdated;
	}

	/** True when rows were added or updated. */
	public boolean isDBModified() {
		return itemsAdded + itemsUpdated > 0;
	}
}
