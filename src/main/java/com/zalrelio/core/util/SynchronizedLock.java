package com.zalrelio.core.util;

public class SynchronizedLock {
	
		boolean locked = false;
		
		/** 
		 * Freezes calling thread until release is called on given
		 * object by another thread.
		 */
		public final synchronized void hold() {
			locked = true;
			
			try {
				// Waits for the next release on this object.
				wait();
			} catch ( InterruptedException ie ) {
				throw new RuntimeException( "Error in SynchronizedLock class." );
			}
			
			locked = false;
		}
		
		public final synchronized void release() {
			// Wakes only one waiting thread. A release with no thread waiting has no effect.
			notify();
		}
		
	}
