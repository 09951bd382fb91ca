/*
 * Iterates over query result rows as maps, each tied to its repository, and must be closed.
 */
package com.ti.eps.itemRepository;

import java.util.Iterator;
import java.util.Map;

public interface ItemRepositoryQueryResults extends Iterator<Map> {
	public void close();
	public ItemRepository getItemRepository();
}
