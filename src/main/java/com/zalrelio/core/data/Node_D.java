package com.zalrelio.core.data;

/**
	 * Node in d-tree.
	 */
	public class Node_D extends Node {
		public int nextNodeOffset;
		public String dataElement;
	
	}
