/*
 * Creates an Emulator over the main window frame and asks it for the AppVar size of the current
 * document, for the device type fixed at construction.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.emulate.Emulator;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AppVarSizeAction extends BaseApplicationAction {

    public static final int TI_83_PLUS = 0;
    public static final int TI_84_PLUS = 1;
    public static final int ALL_DEVICES = 2;


    /**
     * Holds one of the three constants; the TI_83_PLUS default is always replaced by the
     * constructor's type argument.
     */
    int m_type = TI_83_PLUS;

	public AppVarSizeAction(ApplicationState as,
			String label, Icon smallIcon,
			Icon mediumIcon, String longDescription,  KeyStroke accelerator, MnemonicInfo mnemonic, int type) {
        super(as,label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
        m_type = type;
	}
	
	protected void doActionPerformed(ActionEvent evt) {
        // Clear the menu selection path
        super.doActionPerformed(evt);

        // Compute the AppVar size for the selected device type
        Emulator emulator = new Emulator(getController().getMainWindowFrame());
        // A type other than 0, 1 or 2 matches no case, so nothing is computed, though the Emulator
        // has already been created.
        switch(m_type){
            case TI_83_PLUS:
                emulator.get83PAppVarSize(getController().getDocument());
                break;
            case TI_84_PLUS:
                emulator.get84PAppVarSize(getController().getDocument());
                break;
            case ALL_DEVICES:
                emulator.getAllAppVarSizes(getController().getDocument());
                break;
        }
	}

}
