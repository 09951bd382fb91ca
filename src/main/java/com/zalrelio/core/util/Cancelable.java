/*
 * Single-method contract for objects whose ongoing work can be stopped by calling cancel().
 */
package com.zalrelio.core.util;

public interface Cancelable {
	
	public void cancel();
	
	}
