package com.zalrelio.core.util;

/**
	 * Interface for comparison-ordering elements in a <code>OrderedVector</code>.
	 *
	 */
	public interface Orderable {
		
		/**
		 * Compares 'this' with 'obj' and should return -1 if less than, 0 if 
		 * equal to, or 1 if greater than 'obj'.
		 */
		public int compare( Orderable obj );
		
	}
