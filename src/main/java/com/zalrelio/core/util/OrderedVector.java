package com.zalrelio.core.util;

import java.util.Enumeration;
import java.util.Vector;

/**
	 * Custom 'Vector' like collection that maintains it's elements in an ordered state 
	 * according to the elements inserted.  This class is essentially equivalent to a 
	 * sorted linked-list, but implements a subset of the methods in java.util.Vector
	 * and uses composition rather than inheritance.
	 *
	 */
	public class OrderedVector {
		Vector ordered = new Vector();
		Vector temp;
		
		/**
		 * Adds an element into the correct position according to it's 
		 * 'Orderable' implementation.  
		 */
		public final void addElement( Orderable obj ) {
			boolean inserted = false;
			
			// Each insert copies every element into a new vector, so an insert costs O(n). ordered
			// is replaced only after the copy is complete.
			temp = new Vector( ordered.size() + 1 );
			Enumeration e = ordered.elements();
			
			while ( e.hasMoreElements() ) {
				Orderable curr = ( Orderable ) e.nextElement();
				if ( !inserted ) {
					switch ( curr.compare( obj ) ) {
						case -1: temp.addElement( curr );
							break;
						// An equal element goes after the existing one, so equal elements keep
						// their insertion order.
						case 0:  temp.addElement( curr );
							     temp.addElement( obj );
								 inserted = true;
							break;
						case 1:  temp.addElement( obj );
								 temp.addElement( curr ); 
								 inserted = true;
							break;
					}
				} else {
					temp.addElement( curr );
				}
			}
			
			// Empty vector, or obj greater than every element, so it goes at the end.
			if ( !inserted ) {
				temp.addElement( obj );
			}
			
			ordered = temp;
			
		}
		
		public final Enumeration elements() {
			return ordered.elements();
		}
		
		public final int size() {
			return ordered.size();
		}
	
		public final void removeAllElements() {
			ordered.removeAllElements();
		}
	
		public final Object elementAt( int i ) {
			return ordered.elementAt( i );
		}
	
		public final void removeElement( Object o ) {
			ordered.removeElement( o );
		}
		
	}
