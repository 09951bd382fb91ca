package com.ti.eps.actioncomponent;

import com.ti.util.TIAppResources;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * 
 * <p><b>Overview</b>
 * 
 * <p>
 * This class provides a menu component within the ActionComponent System. It is
 * capable of configuring itself from the properties or resource bundle associated
 * with the action assigned to it. It can find Display properties such as name, 
 * mnemonic from the resource bundle. This is possible as the action is created 
 * with a resource manager for the ActionComponent system. 
 * 
 * <p>Icons (ie bullet) can be hidden or shown.
 */
public class ACMenuItem extends JMenuItem {

	public ACMenuItem(ACAction a, boolean show_icon) {
		super(a);
		f_showicon = show_icon;
		// Resources are scoped by the prefix "MenuItem".
		resources = new TIAppResources(a.getAppResources(),"MenuItem");
		// Runs after super(a) applied the action, so the blank icon only fills in when the action
		// supplied no icon.
		configureFromResources(a);
	}

	protected void configurePropertiesFromAction(Action a) {
		super.configurePropertiesFromAction(a);
	}

	protected void configureFromResources(ACAction a) {
		//
		// Hide/Show Icon (ie bullet)
		//
		TIAppResources r = getAppResources();
		// ForceIcon defaults to true when absent. With show_icon set, a 16x16 space is reserved
		// where the icon would be.
		boolean force_icon = r.getBoolean("ForceIcon", true);
		if (f_showicon && force_icon && (getIcon() == null)) {
			setIcon(BLANK_ICON);
		}

		//
		// MnemonicKey
		//
		String mnemonicStr = a.getActionResourceString("MenuItem.MnemonicKey",null);
		if(mnemonicStr != null && mnemonicStr.length() > 0) {
			int mnemonicInt = mnemonicStr.charAt(0);
			setMnemonic(mnemonicInt);
		}
	}

	public TIAppResources getAppResources() {
		return resources;
	}
	
	/**
	 * Dummy icon.
	 */
	public static final Icon BLANK_ICON = new Icon() {
	    public void paintIcon(Component c, Graphics g, int x, int y) {
	    }
	    public int getIconWidth() {
	        return 16;
	    }
	    public int getIconHeight() {
	        return 16;
	    }
	};

	private boolean				f_showicon;
	private TIAppResources		resources;
}
