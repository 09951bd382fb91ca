/*
 * Abstract Swing action whose constructors fill the action's value map from their arguments;
 * subclasses supply actionPerformed.
 */
package com.ti.eps.util.actions;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The purpose of this class is to provide a wrapper
 * to the AbstractAction so the users do not need to
 * use the putValue method.  They can use the constructor
 * to pass the actions values.
 */
public abstract class ApplicationAbstractAction extends AbstractAction
{
    /**
     * MEDIUM_ICON, LARGE_ICON and MNEMONIC_INDEX are extra value keys beyond Action's standard
     * ones; readers must look them up by these strings.
     */
    public static final String MEDIUM_ICON = "MediumIcon"; //$NON-NLS-1$
    
    public static final String LARGE_ICON = "LargeIcon"; //$NON-NLS-1$

    public static final String MNEMONIC_INDEX = "MnemonicIndex"; //$NON-NLS-1$

    public ApplicationAbstractAction( String name,  
                                      Icon smallIcon,
                                      Icon mediumIcon,
                                      String longDescription,
                                      KeyStroke accelerator, 
                                      MnemonicInfo mnemonic )
    {
        super( name, smallIcon );
        putValue( MEDIUM_ICON, mediumIcon );
        // LARGE_ICON receives mediumIcon as well, so both keys hold the same icon.
        putValue( LARGE_ICON, mediumIcon );
        // The tooltip defaults to the name; the tooltip constructor replaces it afterwards.
        putValue( SHORT_DESCRIPTION, name );
        putValue( LONG_DESCRIPTION, longDescription );
        putValue( ACCELERATOR_KEY, accelerator );
        // mnemonic must be non-null. MNEMONIC_KEY and MNEMONIC_INDEX are put only when the info
        // has them set, so otherwise those keys stay unset.
        if ( mnemonic.isSetMnemonic() )
        {
            putValue( MNEMONIC_KEY, mnemonic.getMnemonic() );
        }
        if ( mnemonic.isSetDisplayedMnemonicIndex() )
        {
            putValue( MNEMONIC_INDEX, mnemonic.getSetDisplayedMnemonicIndex() );
        }

    }

    public ApplicationAbstractAction( String name,  
                                      String tooltip,  
                                      Icon smallIcon,
                                      Icon mediumIcon,
                                      String longDescription,
                                      KeyStroke accelerator, 
                                      MnemonicInfo mnemonic )
    {
        // All values are set first, so the putValue that follows replaces the name-based
        // SHORT_DESCRIPTION with the tooltip.
        this(name,smallIcon,mediumIcon,longDescription,accelerator,mnemonic);
        putValue( SHORT_DESCRIPTION, tooltip );
    }

}
