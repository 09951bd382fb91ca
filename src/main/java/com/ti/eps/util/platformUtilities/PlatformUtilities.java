/*
 * Loads a platform-specific Platform implementation once, when the class is initialized, and
 * routes every static call through it. The implementation class is looked up first with this
 * class's own loader. If that fails, it is looked up in MacUtilities.jar or WinUtilities.jar,
 * found next to PlatformUtilities.jar on the class path. Any failure while locating or creating it
 * ends class initialization with a MissingResourceException. After that, calls have no required
 * order.
 */
package com.ti.eps.util.platformUtilities;

import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.filechooser.FileSystemView;

/** <P>PlatformUtilities provides an OS abstraction framework for use by
    application code in a way that allows platform-specific code to be
    loaded at runtime upon the determination of the program's operating
    environment.</P>
*/

public class PlatformUtilities
{
  /**
   * These are the only two values getPlatform returns, and the static initializer uses them to
   * choose the jar.
   */
  public static final int MAC = 1;
  public static final int WINDOWS = 2;
  public static final String PLATFORM_UTIL_CLASS_NAME = "com.ti.eps.util.platformSpecificUtilities.PlatformSpecificUtilities";
  public static final String SRC_JAR_NAME = "PlatformUtilities.jar";
  public static final String MAC_UTILITIES_JAR_NAME = "MacUtilities.jar";
  public static final String WINDOWS_UTILITIES_JAR_NAME = "WinUtilities.jar";

  /**
   * Set only by the static initializer, and every delegating method uses it. It is non-null
   * whenever initialization completes, because every failure path throws.
   */
  static Platform m_if = null;
  
  static {
    Class clazz = null;
    try {
      // This first attempt succeeds when the platform jar is already on this loader's path, so the
      // class path is not scanned.
      clazz = PlatformUtilities.class.getClassLoader().loadClass(PLATFORM_UTIL_CLASS_NAME);
    } catch (java.lang.ClassNotFoundException e) {
      // do nothing, we're only here because we couldn't find the class the easy way
    }
    if (clazz == null) {
      try {
        // determine the location of the platform specific jar
        // ASSUMPTION: the platform specific jar is in the same directory as PlatformUtilities.jar
        URL url = null;
        // Each class path entry is checked in order, and the first one ending in
        // PlatformUtilities.jar gives the directory to load from.
        String path = System.getProperty("java.class.path");
        StringTokenizer tokens = new StringTokenizer(path, System.getProperty("path.separator"));
        while (tokens.hasMoreElements()) {
          String platformSpecificJar = getPlatform() == MAC ? MAC_UTILITIES_JAR_NAME : WINDOWS_UTILITIES_JAR_NAME;
          String dir = (String) tokens.nextElement();
          // Separators are normalized so the endsWith check also matches native paths. For
          // example, "C:\lib\PlatformUtilities.jar" becomes "C:/lib/PlatformUtilities.jar" and
          // leads to "C:\lib\WinUtilities.jar".
          String urlDir = dir.replace(File.separatorChar, '/');
          if (urlDir.endsWith("/" + SRC_JAR_NAME)) {
            // getAbsoluteFile gives a relative entry such as "PlatformUtilities.jar" a real parent
            // directory, so getParentFile does not return null.
            url = new File(new File(dir).getAbsoluteFile().getParentFile(), platformSpecificJar).toURI().toURL();
            break;
          }
        }
        // load the platform specific jar from url and instantiate the appropriate platform specific utilities class
        URL[] urls = { url };
        // A separate loader holds only the sibling jar, and the implementation class is loaded
        // from it.
        URLClassLoader ucl = URLClassLoader.newInstance(urls);
        clazz = ucl.loadClass(PLATFORM_UTIL_CLASS_NAME);
      } catch (Exception e) {
        // This exception escapes the static initializer, so the class fails to initialize and any
        // later use of PlatformUtilities fails too.
        throw new MissingResourceException(
            "Error while loading Platform Specific Utilities",
            PLATFORM_UTIL_CLASS_NAME,
            "");
      }
    }
    try {
      // Reflection needs an accessible no-argument constructor, and the cast fails unless the
      // loaded class implements Platform.
      m_if = (Platform) clazz.newInstance();
    } catch (Exception e) {
        throw new MissingResourceException(
            "Error while loading Platform Specific Utilities",
            PLATFORM_UTIL_CLASS_NAME,
            "");      
    }
  }

  private PlatformUtilities() { }

  public static int getPlatform() {
    // Mac is detected only by the presence of the mrj.version system property, and any other
    // system counts as WINDOWS.
    return (System.getProperty("mrj.version") != null) ? MAC : WINDOWS;
  }

  public static boolean isExtendKeyMask(boolean isAltDown,
                                        boolean isControlDown,
                                        boolean isMetaDown,
                                        boolean isShiftDown)
  {
    return m_if.isExtendKeyMask(isAltDown, isControlDown, isMetaDown, isShiftDown);
  }

  public static void registerMenu(Map map, JMenuBar jmb)
  {
    m_if.registerMenu(map, jmb);
  }

  public static boolean isAddKeyMask(boolean isAltDown,
                                     boolean isControlDown,
                                     boolean isMetaDown,
                                     boolean isShiftDown)
  {
    return m_if.isAddKeyMask(isAltDown, isControlDown, isMetaDown, isShiftDown);
  }

  public static boolean isToggleKeyMask(boolean isAltDown,
                                        boolean isControlDown,
                                        boolean isMetaDown,
                                        boolean isShiftDown)
  {
    return m_if.isToggleKeyMask(isAltDown, isControlDown, isMetaDown, isShiftDown);
  }

  public static String getInvalidFilenameCharacters()
  {
    return m_if.getInvalidFilenameCharacters();
  }

  public static boolean isPopupTrigger(MouseEvent e)
  {
    return m_if.isPopupTrigger(e);
  }

  public static void showVerticalScrollbar(Object component)
  {
    m_if.showVerticalScrollbar(component);
  }

  public static void showHorizontalScrollbar(Object component)
  {
    m_if.showHorizontalScrollbar(component);
  }

  public static boolean isShowMnemonics()
  {
    return m_if.isShowMnemonics();
  }

  public static boolean isShowIconsInMenus()
  {
    return m_if.isShowIconsInMenus();
  }

  public static boolean setsApplicationFrameIcon()
  {
    return m_if.setsApplicationFrameIcon();
  }

	public static JButton createToolbarButton(Action action)
	{
		return createToolbarButton(action, false);
	}

  public static JButton createToolbarButton(String text, Icon icon)
  {
    return createToolbarButton(text, icon, false);
  }

	public static JButton createToolbarButton(Action action, boolean clientControlsText)
	{
		// The Action's NAME and SMALL_ICON values become the text and icon passed to the platform
		// factory.
		final JButton jb = createToolbarButton(
            (String) action.getValue(Action.NAME),
            (Icon) action.getValue(Action.SMALL_ICON),
            clientControlsText);

		// Binding the action after creation makes clicks invoke it and lets the button follow the
		// action's property changes.
		jb.setAction(action);
    return jb;
	}

  /**
   * All toolbar button overloads end here, so the platform implementation controls how each button
   * is built.
   */
  public static JButton createToolbarButton(String text, Icon icon, boolean clientControlsText)
  {
    return m_if.makeToolbarButton(text, icon, clientControlsText);
  }

  public static FileSystemView getFileSystemView()
  {
    return m_if.getFileSystemView();
  }

}
