/*
 * Console logging helpers: error output appears only while the shared static debug flag is set,
 * while info always prints.
 */
package com.zalrelio.core.util;

public class Messages {

		public static boolean debug = false;
		
		public final static void error( String message ) {
			if ( debug ) {
				System.out.println( message );
			}
		}
		
		public final static void setDebug( boolean debugState ) {
			debug = debugState;
		}
		
		/**
		 * Prints the exception's message and then its stack trace, both suppressed unless debug is
		 * on.
		 */
		public final static void error( Exception e ) {
			if ( debug ) {
				error( e.getMessage() );
				e.printStackTrace();
			}
		}
		
		public final static void info( String information ) {
			System.out.println( information );
		}
	
	}
