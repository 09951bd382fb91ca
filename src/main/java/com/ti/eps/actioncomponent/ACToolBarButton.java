package com.ti.eps.actioncomponent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * This class provides a button component within the ActionComponent System. It is
 * capable of configuring itself from the properties or resource bundle associated
 * with the action assigned to it. It can find Display properties such as name, 
 * mnemonic from the resource bundle. This is possible as the action is created 
 * with a resource manager for the ActionComponent system. 
 */
public class ACToolBarButton extends ACButton {
	
	public ACToolBarButton(ACAction a) {
		super(a);
	}

	public ACToolBarButton(ACAction a, boolean useSmallIcon) {
		this(a);
		// Assigned after super(a) returns, so the configuration done during construction saw
		// useSmallIcon as false.
		this.useSmallIcon = useSmallIcon;
		configurePropertiesFromAction(this, a);
	}
	
	/**
	 * Replaces ACButton's version, so medium icons are never applied. It configures this button
	 * rather than b; without useSmallIcon the icon is whatever Swing's standard setup chose.
	 */
	public void configurePropertiesFromAction(AbstractButton b, Action a) {
		
		// For Toolbar buttons we use the small icon(s)
		if (useSmallIcon && (a!=null)) {
			Icon i = (Icon)a.getValue(ACAction.SMALL_ICON);
			if(i!=null) {
				setIcon(i);
			}
		}
		
		// Don't steal the focus from the main screen when users click on buttons.
		setFocusable(false);

		// Text is always null. The assumption is that it is an icon-only button.
		// Also the button gets resized based on an internal value for Mnemonic so get rid of it.
		setText(null);
	}

	boolean useSmallIcon = false;
}
