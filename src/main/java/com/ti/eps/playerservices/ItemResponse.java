package com.ti.eps.playerservices;

import java.util.Vector;

/**
 * The answers that a student gave to one item, as read from a use file: the item's section and
 * number, and its {@link ResponseTag}s. A fill-in-blank item also carries the blank that its
 * following responses belong to.
 */
class ItemResponse {
	int sectionNum;
	int itemNum;
	int respID;
	boolean fib = false;
	Vector responseTags = new Vector();
}
