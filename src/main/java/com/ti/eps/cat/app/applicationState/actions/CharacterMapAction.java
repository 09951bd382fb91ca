/*
 * Clears the menu selection path and opens the character map, passing the controller, an icon
 * image and the profile manager. Any failure is logged and shown to the user.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.characterMap.CharacterMap;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import resources.ResourceManager;

public class CharacterMapAction extends BaseApplicationAction {

    public CharacterMapAction(ApplicationState as,
			String label, Icon smallIcon,
			Icon mediumIcon, String longDescription,  KeyStroke accelerator, MnemonicInfo mnemonic) {
        super(as,label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
	}

	protected void doActionPerformed(ActionEvent evt) {
        // Clear the menu selection path
        super.doActionPerformed(evt);

        // Show the character map
        try{
            // Failures here, whether loading the icon or showing the map, are caught as Throwable.
            // They are logged at SEVERE and shown as severe, both using the font-load error text.
            Image charMapIcon = ResourceManager.getImageIcon("CharacterMapIcon").getImage();
            CharacterMap.showCharacterMap(getController(),charMapIcon, getController().getProfileManager());
        } catch (Throwable ex){
            // Log error
            getController().getLogger().log(Level.SEVERE,
                     ResourceManager.getString("App.errors.fontLoadError"), ex);
               getController().getUserInformationDisplay().displaySevere(
                     ResourceManager.getString("App.errors.fontLoadError"));
        }
	}
}
