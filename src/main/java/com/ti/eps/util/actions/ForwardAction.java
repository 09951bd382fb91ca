package com.ti.eps.util.actions;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The purpose of this class is to forward the actionPerformed
 * to a destination action.  The ForwardAction must be added
 * to a menu item or a button(JButton, JToggleButton, or JMenuItem) 
 * and a destination action is set in order for this action 
 * to perform / function properly.
 */
public class ForwardAction extends ApplicationAbstractAction
{
    Action m_destinationAction = null;

    /**
     * This PropertyChangeListener handler pipes the PCEs of the destination Action.
     */
    PropertyChangeListener m_pcl = new PropertyChangeListener()
    {
        // Mirrors every property change of the destination onto this action, including enabled,
        // name and icons.
        public void propertyChange(PropertyChangeEvent evt)
        {
            putValue(evt.getPropertyName(), evt.getNewValue());
        }
    };

    public ForwardAction( String name, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic )
    {
        super( name, smallIcon, mediumIcon, longDescription, accelerator, mnemonic );
    }

    public void setDestinationAction( Action action )
    {
        // Detaches from the old destination so that its later changes no longer reach this action.
        if ( m_destinationAction != null )
        {
            m_destinationAction.removePropertyChangeListener( m_pcl );
        }
        
        m_destinationAction = action;
        
        // take over the destination's enabled state; without a destination the action is disabled
        if ( m_destinationAction != null )
        {
            setEnabled( m_destinationAction.isEnabled() );
            m_destinationAction.addPropertyChangeListener( m_pcl );
        }
        else
        {
            // With no destination actionPerformed has nothing to call, so the action is disabled.
            setEnabled( false );
        }
    }

    public void actionPerformed( ActionEvent e )
    {
        // Expects a destination to be set.
        m_destinationAction.actionPerformed( e );
    }
}
