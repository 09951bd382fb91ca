package com.ti.eps.device.Spot;

import com.ti.eps.awt.imageFilters.BoundedSizeFilter;
import com.ti.eps.awt.imageFilters.CropFilter;
import com.ti.eps.awt.imageFilters.PowerScaleFilter;
import com.ti.eps.device.DeviceSettings;
import com.ti.eps.device.ScreenSettings;

import java.awt.font.TextAttribute;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class SpotDevice extends DeviceSettings {

    /**
     * Built during class initialization, before the fields below are declared; the constructor
     * still sees their values because they are compile-time constants.
     */
    protected static final DeviceSettings m_instance = new SpotDevice();
    /**
     * Screen width for the Spot device (in pixels)
     */
    final static int SCREEN_WIDTH = 480;
    /**
     * Screen height for the Spot device (in pixels)
     */
    final static int SCREEN_HEIGHT = 320;
    /**
     * Image width for the Spot device (in pixels)
     */
    final static int IMAGE_WIDTH = 480;
    /**
     * Image height for the Spot device (in pixels).
     */
    final static int IMAGE_HEIGHT = 320;
    /**
     * Path to device properties
     */
    final static String BUNDLE_PATH = "com.ti.eps.device.Spot.resources.device";

    /**
     * Gets a string from the device resource bundle
     *
     * @param resourceName Name of the resource string
     * @return <code>String</code> resource from the bundle
     */
    public static String getString(String resourceName) {
        // Loads the bundle for the default locale on each call; an absent key throws
        // MissingResourceException.
        return ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()).getString(resourceName);
    }

    /**
     * Gets a string from the device resource bundle
     *
     * @param resourceName Name of the resource string
     * @param arguments Runtime values for the resource string
     * @return <code>String</code> resource from the bundle
     */
    public static String getString(String resourceName, Object[] arguments) {
        // Fills placeholders such as {0} from arguments, in order.
        return MessageFormat.format(getString(resourceName), arguments);
    }

    /**
     * Gets the default instance for this device
     *
     * @return <code>DeviceSettings</code> for the Spot device
     */
    public static DeviceSettings getSharedInstance() {
        return m_instance;
    }

    /**
     * Protected Constructor
     */
    protected SpotDevice() {
        // Calculator specific settings
        setScreenSettings(new ScreenSettings(SCREEN_WIDTH, SCREEN_HEIGHT,
                getBackgroundColor(), getForegroundColor()));
        // Images are bounded to the full 480 x 320 screen.
        setResizeFilter(new BoundedSizeFilter(IMAGE_WIDTH, IMAGE_HEIGHT));
        setColorFilter(null);
        setCropResizeFilter(new PowerScaleFilter(SCREEN_WIDTH, SCREEN_HEIGHT));
        // Crops the whole 480 x 320 screen from the origin.
        setCropFilter(new CropFilter(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT));
        // Image paths resolve against the runtime class's package. A missing file makes
        // getResource return null and ImageIcon throw, which skips the remaining resources and the
        // font.
        try {
            // Calculator specific resources
            addResource("Correct", new ImageIcon(getClass().getResource("resources/images/Correct.gif")));
            addResource("NotCorrect", new ImageIcon(getClass().getResource("resources/images/NotCorrect.gif")));
            addResource("HotSpot", new ImageIcon(getClass().getResource("resources/images/HotSpot.gif")));
            addResource("MultiRespCorrect", new ImageIcon(getClass().getResource("resources/images/MultiResponseCorrect.gif")));
            addResource("MultiRespNotCorrect", new ImageIcon(getClass().getResource("resources/images/MultiResponseNotCorrect.gif")));
            Map fontAttributes = new HashMap();
            fontAttributes.put(TextAttribute.SIZE, new Float(18.0));
            setFont(createFont("resources/fonts/TI-Spot.TTF", fontAttributes));
        } catch (Exception e) {
            // The exception is only printed; the shared instance is still created, possibly
            // without some resources or the font.
            e.printStackTrace();
        }
    }

    /**
     * Gets the display name for this device
     */
    public String getDisplayName() {
        return getString("device.displayName");
    }

    /**
     * Gets the device type for this device
     */
    public String getDeviceType() {
        // This is the DeviceFactory lookup key and stays fixed, while the display name is
        // localized.
        return "Spot";
    }
}
