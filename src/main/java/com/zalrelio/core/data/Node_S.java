/*
 * S-tree node adding seven int child slots and a data offset to Node's fields.
 */
package com.zalrelio.core.data;

/**
		 * Node in s-tree.
		 */
	public class Node_S extends Node {
		public int child[] = new int[ 7 ];
		public int dataOffset;
	
	}
