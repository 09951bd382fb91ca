package com.ti.eps.common;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Starts application instances in their own class loader and tracks every live instance, the
 * shared wait depth and the most recently activated frame. All state is static, so one launcher
 * serves the whole process.
 */
public class AppLauncher {
  private static final Logger m_logger = Logger.getLogger("NavAppLoader");
  private static String m_defaultClassPath = null;

  private static String m_defaultMainClass = null;

  protected static final String DEFAULT_CLASSPATH = "";

  protected static final String DEFAULT_CLASS = "com.ti.eps.cat.app.ApplicationMain";

  /**
   * Live instances in launch order. An instance is added only after a successful launch and stays
   * until closeSingleInstance removes it.
   */
  protected static final List m_instances = new ArrayList();

  /**
   * Count of beginWait calls not yet matched by endWait. Newly launched instances are brought up
   * to this depth.
   */
  protected static int m_waiting = 0;

  protected static Window s_activeWindow = null;

  /* Traces windows activation to know which was the latestly active window */
  protected static WindowListener s_windowListener = new WindowAdapter() {
    public void windowActivated(WindowEvent we) {
      // Whichever tracked frame was activated last becomes the anchor for positioning the next
      // launched window.
      s_activeWindow = we.getWindow();
    }
  };

  /* Launch a new instance of the default class with the default class path */
  public static ExtendedNavApp launch(Class paramList[], Object params[]) {
    // Before any launch with explicit arguments, both defaults are still null; the launch below
    // then uses DEFAULT_CLASSPATH and DEFAULT_CLASS.
    return launch(m_defaultClassPath, m_defaultMainClass, paramList, params);
  }

  /* Launch a new instance of mainClass, loaded from the given class path */
  public static ExtendedNavApp launch(String classPath, String mainClass, Class paramList[], Object params[]) {
    /* Store the creation parameters for the default values */
    if (m_defaultClassPath == null)
      m_defaultClassPath = classPath;
    // Only the first launch fixes the defaults; later calls with other values leave them
    // unchanged.
    if (m_defaultClassPath == null)
      m_defaultClassPath = DEFAULT_CLASSPATH;
    if (m_defaultMainClass == null)
      m_defaultMainClass = mainClass;
    if (m_defaultMainClass == null)
      m_defaultMainClass = DEFAULT_CLASS;
    if (classPath == null)
      classPath = m_defaultClassPath;
    if (mainClass == null)
      mainClass = m_defaultMainClass;

    ExtendedNavApp returnNavApp = null;
    List list = new ArrayList();
    // Entries are split on ';' only, and empty tokens are skipped, so "a.jar;;b.jar" yields two
    // entries.
    StringTokenizer st = new StringTokenizer(classPath, ";");

    /* Split the class path into its entries. */
    while (st.hasMoreTokens()) {
      list.add(st.nextToken());
    }

    /* Construct classLoader based on all elements of the list. */
    URL[] urlList = new URL[list.size()];
    for (int i = 0; i < list.size(); i++) {
      try {
        // Each entry is canonicalised against the working directory before becoming a file URL. An
        // entry that fails is logged and its slot stays null.
        urlList[i] = new URL("file:/" + fixPath((String) list.get(i)));
      } catch (MalformedURLException ex) {
        m_logger.log(Level.SEVERE, "Can't load jar "+(String) list.get(i));
      }
    }
    // The launcher's own loader is the parent, so ExtendedNavApp resolves to the same interface on
    // both sides and the cast below can succeed.
    ClassLoader cl = new URLClassLoader(urlList, AppLauncher.class.getClassLoader());

    /* Load the main class */
    try {
      Class myclass = cl.loadClass(mainClass);
      /* Create the required NavApp object */
      Constructor c = myclass.getConstructor(paramList);
      Object o = c.newInstance(params);
      returnNavApp = (ExtendedNavApp) o;
      /* Position the new application with a slight offset on top of the active window */
      tryPositionWindow(returnNavApp, s_activeWindow);
    } catch (ClassCastException ex) {
      // Every failure is logged and reported the same way. The method then returns null and
      // registers nothing.
      m_logger.log(Level.SEVERE, "Class is not a NavApp "+mainClass, ex);
      showInfo(ex.toString(), "Exception");
    } catch (ClassNotFoundException ex) {
      m_logger.log(Level.SEVERE, "Can't load main class "+mainClass, ex);
      showInfo(ex.toString(), "Exception");
    } catch (SecurityException ex) {
      m_logger.log(Level.SEVERE, "Can't load main class - security exception "+mainClass, ex);
      showInfo(ex.toString(), "Exception");
    } catch (NoSuchMethodException ex) {
      m_logger.log(Level.SEVERE, "Can't load main constructor "+mainClass, ex);
      showInfo(ex.toString(), "Exception");
    } catch (InvocationTargetException ex) {
      m_logger.log(Level.SEVERE, "Can't load main constructor "+mainClass, ex);
      showInfo(ex.toString(), "Exception");
    } catch (IllegalArgumentException ex) {
      m_logger.log(Level.SEVERE, "Can't load main constructor "+mainClass, ex);
      showInfo(ex.toString(), "Exception");
    } catch (IllegalAccessException ex) {
      m_logger.log(Level.SEVERE, "Can't load main constructor "+mainClass, ex);
      showInfo(ex.toString(), "Exception");
    } catch (InstantiationException ex) {
      m_logger.log(Level.SEVERE, "Can't load main constructor "+mainClass, ex);
      showInfo(ex.toString(), "Exception");
    }

    /* Nothing could be created; the failure was logged above */
    if (returnNavApp == null) {
      return null;
    }

    /* Add the navapp to the list of known instances */
    m_instances.add(returnNavApp);

    /* Populate the new navapp with current waiting state */
    if (m_waiting > 0) {
      // Replays the outstanding waits so the new instance matches the others. With two pending
      // waits it gets two beginWait calls and needs two endWait calls to clear.
      for (int i = 0; i < m_waiting; i++) {
        returnNavApp.beginWait();
      }
    }

    /* Store the last active window */
    returnNavApp.getApplicationFrame().getFrame().addWindowListener(s_windowListener);
    // The new frame counts as active at once, so the next launch in a batch cascades from it
    // rather than from the older window.
    s_activeWindow = returnNavApp.getApplicationFrame().getFrame();

    return returnNavApp;
  }

  /**
   * Returns the canonical path, or the input unchanged if canonicalising throws.
   */
  protected static String fixPath(String srcPath) {
    String dstPath = srcPath;
    try {
      dstPath = new File(srcPath).getCanonicalPath();
    } catch (Exception ignored) {}
    return dstPath;
  }

  /* Position an NavApp's window on top of another Window. If it would not fit on the screen, it is moved to the top left corner. */
  protected static void tryPositionWindow(ExtendedNavApp newApp, Window launcherApp) {
    if (launcherApp != null) {
      Window f = launcherApp;
      // Offsetting by the top inset cascades the window diagonally. A launcher at (100,50) with a
      // top inset of 30 gives (130,80), same size.
      int offset = f.getInsets().top;
      Rectangle launcherBounds = f.getBounds();
      Dimension s = Toolkit.getDefaultToolkit().getScreenSize();

      Rectangle candidateLocation = new Rectangle(launcherBounds.x + offset, launcherBounds.y + offset, launcherBounds.width, launcherBounds.height);
      // Only the right and bottom edges are checked. If either would leave the screen, the window
      // moves to (0,0) and keeps its size.
      if ((candidateLocation.x + candidateLocation.width > s.width) || (candidateLocation.y + candidateLocation.height > s.height)) {
        candidateLocation.setBounds(0, 0, candidateLocation.width, candidateLocation.height);
      }
      newApp.getApplicationFrame().setBounds(candidateLocation.x, candidateLocation.y, candidateLocation.width, candidateLocation.height);
    }
  }

  /* Get number of instances */
  public static int getNumberOfInstances() {
    return m_instances.size();
  }

  /* Try and close a single instance. If this is the last instance, call exit. */
  public static boolean tryCloseSingleInstance(ExtendedNavApp ena) {
    if (canCloseSingleInstance(ena)) {
      closeSingleInstance(ena);
      // The process exits only when the closed instance was the last one.
      if (m_instances.size() == 0) {
        System.exit(0);
      }
      return true;
    }
    return false;
  }

  /* Try and close all instances. If yes, call exit. */
  public static void tryCloseAllInstances() {
    // Every instance must agree through preClose before any is closed.
    if (canCloseAllInstances()) {
      closeAllInstances();
      System.exit(0);
    }
  }

  /* Begin waiting on all instances. */
  public static void beginWait() {
    // Incremented before notifying, so instances launched later replay the same depth.
    m_waiting++;
    for (Iterator i = m_instances.iterator(); i.hasNext();) {
      com.ti.eps.common.ExtendedNavApp na = (com.ti.eps.common.ExtendedNavApp) i.next();
      na.beginWait();
    }
  }

  /* End waiting on all instances. */
  public static void endWait(boolean regainFocus) {
    m_waiting--;
    for (Iterator i = m_instances.iterator(); i.hasNext();) {
      com.ti.eps.common.ExtendedNavApp na = (com.ti.eps.common.ExtendedNavApp) i.next();
      na.endWait(regainFocus);
    }
  }

  /* Returns whether the single instance can be closed. Gives the NavApp a chance to intervene. */
  protected static boolean canCloseSingleInstance(ExtendedNavApp ena) {
    // preClose returning false vetoes the close, and nothing else happens.
    return ena.preClose();
  }

  /* Returns whether all instances can be closed. Gives all NavApps a chance to intervene. */
  protected static boolean canCloseAllInstances() {
    for (Iterator i = m_instances.iterator(); i.hasNext();) {
      ExtendedNavApp ena = (ExtendedNavApp) i.next();
      // Stops at the first veto, so later instances are not asked.
      if (!ena.preClose())
        return false;
    }
    return true;
  }

  /* Close single instance */
  protected static void closeSingleInstance(ExtendedNavApp ena) {
    /* Call NavApp close method */
    ena.close();

    /* Remove form instances list */
    m_instances.remove(ena);

    /* Remove the windowListener */
    ena.getApplicationFrame().getFrame().removeWindowListener(s_windowListener);
  }

  /* Close all instances of the class */
  protected static void closeAllInstances() {
    // Iterates a copy because closeSingleInstance removes entries from m_instances, which would
    // break a live iterator.
    List l = new ArrayList();
    for (Iterator i = m_instances.iterator(); i.hasNext();) {
      l.add(i.next());
    }
    for (Iterator i = l.iterator(); i.hasNext();) {
      ExtendedNavApp ena = (ExtendedNavApp) i.next();
      closeSingleInstance(ena);
    }
  }

  private static void showInfo(String msg, String title) {
  }
}
