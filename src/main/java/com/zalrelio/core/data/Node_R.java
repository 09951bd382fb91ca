package com.zalrelio.core.data;

/**
	 * Node in r-tree.
	 */
	public class Node_R extends Node {
		/**
		 * Always 26 int slots, all zero until assigned.
		 */
		public int child[] = new int[ 26 ];
	
	}
