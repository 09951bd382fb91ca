package com.ti.eps.actioncomponent;

import com.ti.util.TIAppResources;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * This class provides a button component within the ActionComponent System. It is
 * capable of configuring itself from the properties or resource bundle associated
 * with the action assigned to it. It can find Display properties such as name, 
 * mnemonic from the resource bundle. This is possible as the action is created 
 * with a resource manager for the ActionComponent system. 
 */
public class ACButton extends JButton {

	/**
	 * Button resources are scoped by the prefix "Button.<actionId>" over the action's resources.
	 */
	public ACButton(ACAction action) {
		super(action);
		resources = new TIAppResources(action.getAppResources(),"Button."+action.getActionId());
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractButton#configurePropertiesFromAction(javax.swing.Action)
	 */
	protected final void configurePropertiesFromAction(Action a) {
		super.configurePropertiesFromAction(a);
		configurePropertiesFromAction(this,a);
	}
	
    /**
     * Applies the action's ACAction.MEDIUM_ICON/ACAction.MEDIUM_ICON_DOWN
     * icons to the button and removes its text.
     */
	public void configurePropertiesFromAction(AbstractButton b, Action a) {
		// A null action leaves the button untouched. Icons are replaced only when present, but the
		// text is always cleared.
		if (a!=null) {
			// Configure the AbstractButton (Normal icon)
			Icon i = (Icon)a.getValue(ACAction.MEDIUM_ICON);
			if(i!=null) {
				b.setIcon(i);
			}

			// Configure the AbstractButton (Down status icon)
			i = (Icon)a.getValue(ACAction.MEDIUM_ICON_DOWN);
			if(i!=null) {
				b.setPressedIcon(i);
			}

			// Default null
			String text = null;
			
			// Make sure the button has no text. The assumption is that it is an icon-only button.
			// Also the button gets resized based on an internal value for Mnemonic so get rid of it.
			b.setText(text);
		}
	}

	public TIAppResources getAppResources() {
		return resources;
	}

	protected TIAppResources resources;
}
