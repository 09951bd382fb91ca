/*
 * Base state shared by Node_D, Node_R and Node_S: an int offset and a long last-access value.
 */
package com.zalrelio.core.data;

public class Node {

		public int nodeOffset;
		public long lastAccess;
	
	}
