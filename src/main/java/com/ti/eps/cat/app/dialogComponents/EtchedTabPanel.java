/*
 * Gives tab panels a 10 pixel empty margin around an inner panel with an etched border; subclasses
 * add their controls to getContainer(), not to the panel itself.
 */
package com.ti.eps.cat.app.dialogComponents;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public abstract class EtchedTabPanel extends TabPanel
{

    JPanel etchedPanel;

    public EtchedTabPanel()
    {

        super();
        etchedPanel = new JPanel();

        setLayout( new BorderLayout() );

        etchedPanel.setLayout( new BorderLayout() );

        Border outerBorder = BorderFactory.createEmptyBorder( 10, 10, 10, 10 );
        setBorder( outerBorder );
        etchedPanel.setBorder( BorderFactory.createEtchedBorder() );

        add( etchedPanel, BorderLayout.CENTER );

    }

    public JPanel getContainer()
    {
        return etchedPanel;
    }

}
