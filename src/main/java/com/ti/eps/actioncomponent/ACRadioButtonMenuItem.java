/*
 * Radio-button menu item built from an ACAction: the superclass constructor applies the action's
 * properties, then configureFromResources may add a blank icon and sets a mnemonic from the
 * action's resources.
 */
package com.ti.eps.actioncomponent;

import com.ti.util.TIAppResources;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;

public class ACRadioButtonMenuItem extends JRadioButtonMenuItem {

	public ACRadioButtonMenuItem(ACAction a, boolean show_icon) {
		super(a);
		f_showicon = show_icon;
		resources = new TIAppResources(a.getAppResources(),"MenuItem.");
		configureFromResources(a);
	}

	protected void configurePropertiesFromAction(Action a) {
		super.configurePropertiesFromAction(a);
	}

	protected void configureFromResources(ACAction a) {
		TIAppResources r = getAppResources();
		// ForceIcon defaults to true; the blank icon is set only when show_icon is true, ForceIcon
		// holds and the action gave no icon.
		boolean force_icon = r.getBoolean("ForceIcon", true);
		if(f_showicon){
			if(force_icon) {
				if ( getIcon() == null ) {
					setIcon(BLANK_ICON);
				}
			}
		}

		// MnemonicKey
		String mnemonicStr = a.getActionResourceString("MenuItem.MnemonicKey",null);
		if(mnemonicStr != null && mnemonicStr.length() > 0) {
			// Only the first character is used, so "Save" yields mnemonic 'S'.
			int mnemonicInt = mnemonicStr.charAt(0);
			setMnemonic(mnemonicInt);
		}
	}

	public TIAppResources getAppResources() {
		return resources;
	}
	
	/**
	 * Paints nothing but reports 16 by 16 pixels.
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
