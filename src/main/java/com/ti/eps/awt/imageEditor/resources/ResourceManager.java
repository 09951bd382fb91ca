package com.ti.eps.awt.imageEditor.resources;

import com.ti.eps.awt.resourceManager.DefaultResourceManager;
import com.ti.eps.util.actions.MnemonicInfo;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Static front for one shared resource manager, with the members that the image editor calls. It
 * serves text from the imageEditor bundle and images from ImagesBundle.
 */
public class ResourceManager {

    private static final String BUNDLE_PATH = "com.ti.eps.awt.imageEditor.resources.imageEditor";
    private static final String IMAGE_BUNDLE_PATH = "com.ti.eps.awt.imageEditor.resources.ImagesBundle";
    /**
     * Both bundles are loaded once, when the class is first used, for the default locale at that
     * moment. Changing the default locale later does not reload them. If either bundle cannot be
     * found, getBundle throws MissingResourceException and this class fails to initialise.
     */
    static com.ti.eps.awt.resourceManager.ResourceManager m_rm = new DefaultResourceManager(ResourceBundle.getBundle(
            BUNDLE_PATH, Locale.getDefault()), ResourceBundle.getBundle(IMAGE_BUNDLE_PATH,
            Locale.getDefault()));

    public static String getString(String key)
    {
        return m_rm.getString(key);
    }

    public static String getString(String key, Object arguments[])
    {
        return m_rm.getString(key, arguments);
    }

    public static ImageIcon getImageIcon(String key)
    {
        return m_rm.getImageIcon(key);
    }

    public static MnemonicInfo getMnemonicInfo(String key)
    {
        return m_rm.getMnemonicInfo(key);
    }
}
