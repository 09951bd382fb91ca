/*
 * Gives static access to the authoring tool's localized strings, accelerators, icons, mnemonics
 * and Swing widgets, mostly by delegating to one shared resource manager built over three bundles
 * loaded once when the class initializes. String lookups try the build-info bundle first and fall
 * back to the main bundle. The formatMessage methods fetch a string through that chain, escape its
 * apostrophes and pass it to MessageFormat.
 */
package resources;

import com.ti.eps.awt.resourceManager.DefaultResourceManager;

import java.text.MessageFormat;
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

public class ResourceManager {
	private static final String BUNDLE_PATH = "resources.authoringTool";
	private static final String ALT_BUNDLE_PATH = "resources.buildInfo";
	private static final String IMAGE_BUNDLE_PATH = "resources.AuthoringToolImagesBundle";
	
	/**
	 * The bundles load in static initializers, so a missing bundle makes getBundle throw and the
	 * whole class fails to initialize.
	 */
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle(BUNDLE_PATH,
			Locale.getDefault());
	
	private static final ResourceBundle ALT_BUNDLE = ResourceBundle.getBundle(ALT_BUNDLE_PATH,
			Locale.getDefault());
	
	private static final ResourceBundle IMAGE_BUNDLE = ResourceBundle.getBundle(IMAGE_BUNDLE_PATH,
			Locale.getDefault());

	static com.ti.eps.awt.resourceManager.ResourceManager m_rm = new DefaultResourceManager(
			BUNDLE, IMAGE_BUNDLE) {
		// Override getString so the build info will take precedence.
		public String getString(String key) {
			// Any throwable, such as a missing key, falls through to the main bundle, so a key
			// present in both bundles resolves to the build-info value.
			try {
				return ALT_BUNDLE.getString(key);
			} catch (Throwable e) {
				return super.getString(key);
			}
		}
	};

	/**
	 * Returns only the main bundle, so callers reading it directly skip the build-info override.
	 */
	public static ResourceBundle getDefaultBundle() {
		return BUNDLE;
	}

	public static String getString(String key) {
		return m_rm.getString(key);
	}

	public static String getString(String key, Object[] arguments) {
		return m_rm.getString(key, arguments);
	}

	public static KeyStroke getAccel(String key) {
		return m_rm.getAccel(key);
	}

	public static ImageIcon getImageIcon(String key) {
		return m_rm.getImageIcon(key);
	}

	public static ImageIcon getImageIcon(String key, String tooltip) {
		return m_rm.getImageIcon(key, tooltip);
	}

	public static com.ti.eps.util.actions.MnemonicInfo getMnemonicInfo(
			String key) {
		return m_rm.getMnemonicInfo(key);
	}

	public static JMenu createMenu(String baseKey) {
		return m_rm.createMenu(baseKey);
	}

	public static JMenuItem createMenuItem(JMenu menu, Action srcAction) {
		return m_rm.createMenuItem(menu, srcAction);
	}

	public static JMenuItem createMenuItem(String baseKey) {
		return m_rm.createMenuItem(baseKey);
	}

	public static JLabel createLabel(String baseKey) {
		return m_rm.createLabel(baseKey);
	}

	public static JCheckBox createCheckBox(String baseKey) {
		return m_rm.createCheckBox(baseKey);
	}

	public static JRadioButton createRadioButton(String baseKey) {
		return m_rm.createRadioButton(baseKey);
	}

	public static JButton createButton(String baseKey) {
		return m_rm.createButton(baseKey);
	}
	
	/**
	 * Looks up the string resource with the given key.
	 */
	public static String lookupMessage(String key) {
		return getString(key);
	}

	/**
	 * Looks up the resource string with the given key, then formats it with the
	 * given argument.
	 */
	public static String formatMessage(String key, Object arg) {

		String value = lookupMessage(key);

		// double up the apostrophes
		value = value.replaceAll("'", "''");

		// The single argument fills only {0}.
		return MessageFormat.format(value, arg);

	}

	/**
	 * Looks up the resource string with the given key, then formats it with the
	 * given argument array.
	 */
	public static String formatMessage(String key, Object[] args) {

		String value = lookupMessage(key);

		// double up the apostrophes
		value = value.replaceAll("'", "''");

		// Element i fills {i}; a placeholder with no matching element stays in the output as
		// literal text.
		return MessageFormat.format(value, args);

	}
}
