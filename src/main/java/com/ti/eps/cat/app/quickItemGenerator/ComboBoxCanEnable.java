/*
 * A contract for components whose enabled state can be set and read.
 */
package com.ti.eps.cat.app.quickItemGenerator;

public interface ComboBoxCanEnable {

	public void setEnabled(boolean enable);

	public boolean isEnabled();
	

}
