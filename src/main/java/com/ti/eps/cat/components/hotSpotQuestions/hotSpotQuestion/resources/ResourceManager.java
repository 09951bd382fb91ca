/*
 * Static facade for the hot-spot question's resources: one shared manager, built when the class
 * loads, answers every call. It holds two bundles: a text bundle and the ImagesBundle icon bundle.
 * Each static method passes its arguments straight to that manager and returns its result, so
 * callers need no instance and no setup.
 */
package com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion.resources;

import com.ti.eps.awt.resourceManager.DefaultResourceManager;
import com.ti.eps.util.actions.MnemonicInfo;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class ResourceManager
{
    /**
     * Base name of the text bundle, looked up for the default locale.
     */
    private static final String BUNDLE_PATH =
        "com.ti.eps.cat.components.hotSpotQuestions."+
        "hotSpotQuestion.resources.hotSpotQuestion"; // $NON-NLS-1$ //$NON-NLS-1$
    /**
     * Fully qualified name of the ImagesBundle class in this package, which
     * ResourceBundle.getBundle loads as a class-based bundle whose lookups turn icon paths into
     * ImageIcons on first use.
     */
    private static final String IMAGE_BUNDLE_PATH =
        "com.ti.eps.cat.components.hotSpotQuestions."+
        "hotSpotQuestion.resources.ImagesBundle"; // $NON-NLS-1$ //$NON-NLS-1$

    /**
     * Built once during class initialization, so the default locale is read only then and later
     * locale changes are ignored. If either bundle cannot be found, getBundle throws
     * MissingResourceException and this class fails to initialize.
     */
    static com.ti.eps.awt.resourceManager.ResourceManager m_rm =
        new DefaultResourceManager(
        ResourceBundle.getBundle( BUNDLE_PATH,
        Locale.getDefault() ),
        ResourceBundle.getBundle( IMAGE_BUNDLE_PATH,
        Locale.getDefault() ) );

    public static String getString( String key )
    {
        return m_rm.getString( key );
    }

    public static String getString( String key, Object[] arguments )
    {
        return m_rm.getString( key, arguments );
    }

    public static KeyStroke getAccel( String key )
    {
        return m_rm.getAccel( key );
    }

    public static ImageIcon getImageIcon( String key )
    {
        return m_rm.getImageIcon( key );
    }

    public static ImageIcon getImageIcon( String key, String tooltip )
    {
        return m_rm.getImageIcon( key, tooltip );
    }

    public static MnemonicInfo getMnemonicInfo( String key )
    {
        return m_rm.getMnemonicInfo( key );
    }

    public static JMenu createMenu( String baseKey )
    {
        return m_rm.createMenu( baseKey );
    }

    public static JMenuItem createMenuItem( JMenu menu, Action srcAction )
    {
        return m_rm.createMenuItem( menu, srcAction );
    }

    public static JMenuItem createMenuItem( String baseKey )
    {
        return m_rm.createMenuItem( baseKey );
    }

    public static JLabel createLabel( String baseKey )
    {
        return m_rm.createLabel( baseKey );
    }

    public static JCheckBox createCheckBox( String baseKey )
    {
        return m_rm.createCheckBox( baseKey );
    }

    public static JRadioButton createRadioButton( String baseKey )
    {
        return m_rm.createRadioButton( baseKey );
    }

    public static JButton createButton( String baseKey )
    {
        return m_rm.createButton( baseKey );
    }

}
