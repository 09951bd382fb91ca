/*
 * Builds and runs the authoring tool's main window panel, either as a standalone frame started
 * from main or embedded in a NavAppFrame supplied by a host. Every constructor leads into init,
 * which resolves directory system properties, obtains the shared ProfileManager, sets up logging,
 * components and the ApplicationState holder, builds menus and toolbars from the holder's named
 * actions, adjusts UI fonts, and adds the AuthoringToolApplication view. The document is then
 * opened from m_inputSource and the frame shown, either at the end of init or, when the profile
 * dialog is displayed, once that dialog closes. Background threads build a file chooser and fetch
 * the item repository, and m_initComplete holds document setup back until init has finished.
 */
package com.ti.eps.cat.app;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.OperationCanceledException;
import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesChangeEvent;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesList;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesListener;
import com.ti.eps.cat.app.applicationState.toolbars.ToolbarChangeEvent;
import com.ti.eps.cat.app.applicationState.toolbars.ToolbarListener;
import com.ti.eps.cat.app.applicationState.toolbars.ToolbarSettings;
import com.ti.eps.cat.app.applicationState.toolbars.ToolbarUtils;
import com.ti.eps.cat.app.authoringDocument.ComponentFactory;
import com.ti.eps.cat.app.userPreferences.PSDialogEvent;
import com.ti.eps.cat.app.userPreferences.ProfileSelectionDialog;
import com.ti.eps.common.AppLauncher;
import com.ti.eps.common.ExtendedNavApp;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.device.DeviceFactory;
import com.ti.eps.itemRepository.ItemRepository;
import com.ti.eps.itemRepository.db.ItemRepositoryDb;
import com.ti.eps.playerservices.SocketBridge;
import com.ti.eps.util.platformUtilities.MenuActionKey;
import com.ti.eps.util.platformUtilities.PlatformUtilities;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Serves as the panel that setupFrame puts in the centre of the frame's content pane; as a
 * RecentFilesListener it rebuilds the File menu's numbered recent-file entries whenever the
 * holder's open-file list changes.
 */
public class ApplicationMain extends javax.swing.JPanel implements ExtendedNavApp, RecentFilesListener {

    public static String LOGS_DIR_NAME = "logs";
    /**
     * Central application state created in setupComponents; it supplies every menu and toolbar
     * action by key, opens documents and owns the recent-file list, so it must exist before any
     * menu or toolbar is built.
     */
    protected ApplicationState m_holder;
    private ResourceBundle m_bundle = null;
    /**
     * One shared listener, attached to menus, menu items and toolbars, that puts a component's
     * description into the status bar on hover.
     */
    static StatusMouseAdapter m_statusMouseAdapter = new StatusMouseAdapter();
    /**
     * Profile property key under which the frame bounds are saved on every move or resize and read
     * back by setFrameSizeAndLocation.
     */
    public static final String boundsPropName = "AuthoringTool.sizeLoc";
    /**
     * Classpath resource path of the TrueType font loaded by doFontChange.
     */
    private static final String TIUNI_FONT_PLAIN = "/resources/fonts/TIUNI.TTF";

    private static String currentLookAndFeel;

    /**
     * Default frame size, used when no bounds are saved or the saved bounds are too big for the
     * screen.
     */
    private static final int PREFERRED_WIDTH = 800;
    private static final int PREFERRED_HEIGHT = 600;
    private java.util.ResourceBundle m_resourceBundle = null;
    private AuthoringToolApplication m_application = null;
    private javax.swing.JPanel m_mainPanel = null;
    protected com.ti.eps.awt.extendedToolBarPanel.ExtendedToolBarPanel m_toolbarPanel = null;

    private javax.swing.JToolBar moreToolbar = null;

    private javax.swing.JMenuBar m_menuBar = null;
    private javax.swing.JMenu lafMenu = null;
    private javax.swing.JMenu m_fileMenu;
    private javax.swing.ButtonGroup lafMenuGroup = new javax.swing.ButtonGroup();
    private com.ti.nav.sdk.view.NavAppFrame m_navAppFrame;
    private javax.swing.JWindow splashScreen = null;
    java.awt.Container contentPane = null;
    /**
     * Volatile because setupDocumentAndShowWindow polls it, possibly on another thread, while init
     * is still running.
     */
    protected volatile boolean m_initComplete = false;
    /**
     * When false, showApplication still sizes and places the frame but does not make it visible.
     */
    protected boolean m_showApplication = false;
    /**
     * Static, so every instance in the process works through the same ProfileManager.
     */
    private static ProfileManager m_pmgr;
    /**
     * Set by setupProfileOptions from the profile system properties and read by fixFonts and
     * changeFonts; both are static and so shared by all instances.
     */
    private static boolean useSpecialFont = false;
    private static boolean useSpecialFontExt1 = false;
    private static java.util.logging.Logger m_logger = java.util.logging.Logger.getLogger(ApplicationMain.class.getName());
    /**
     * Holds what setupDocument opens: a path String, a File or a DocumentDataModel; null or any
     * other type yields a new empty document.
     */
    private Object m_inputSource = null;

    /**
     * Standalone entry point, reached through main: args[0], if present, names the file to open.
     */
    public ApplicationMain(String[] args) {
        External.acceptExternal();

        // Makes classes loaded through the thread's context loader resolve against this
        // application's loader.
        Thread.currentThread().setContextClassLoader(ApplicationMain.class.getClassLoader());

        try {

            SocketBridge sb = new SocketBridge();
            // Only Error is caught here, so a missing or failing socket bridge logs a warning and
            // start-up continues.
            sb.Initialize();

        } catch (Error e) {

            m_logger.log(java.util.logging.Level.WARNING, "Cannot attach to player services socket bridge", e);

        }

        String filename = null;
        // A missing, null or empty first argument leaves filename null, so setupDocument later
        // creates a new document.
        if (args.length >= 1 && args[0] != null && !(args[0].equals(""))) {
            filename = args[0];

            String encode = System.getProperty("encodedFilename");
            // Only the exact value "true" enables decoding; a malformed hex string throws inside
            // decodeHexFilenameString and the argument is kept as given.
            if ((encode != null) && (encode.equals("true"))) {
                try {
                    filename = decodeHexFilenameString(filename);
                } // silently fail decoding the filename
                catch (Exception e) {
                }
            }
        }

        try {

            updateLookAndFeel();
            com.ti.nav.sdk.view.NavAppFrame appFrame = new com.ti.nav.sdk.view.NavAppJFrame();

            // Standalone start shows the splash screen if this is the first instance, skips the
            // profile dialog and shows the frame.
            init(appFrame, true, false, true, filename);
            // Brings the new frame in front of other windows once init has returned.
            getApplicationFrame().toFront();

        } catch (Throwable t) {
            // Any failure during start-up shows the stack trace and then ends the JVM with status
            // 1.
            com.ti.eps.awt.ErrorUtilities.showStackTraceDialog(null, "Application Error", t);
            t.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Should only be called in embedded mode.
     */
    public ApplicationMain(com.ti.nav.sdk.view.NavAppFrame appFrame, String filename) {
        init(appFrame, true, false, true, filename);
    }

    /**
     * Should only be called in embedded mode.
     */
    public ApplicationMain(com.ti.nav.sdk.view.NavAppFrame appFrame) {
        init(appFrame, true, false, true, null);
    }

    /**
     * Should only be called in embedded mode.
     */
    public ApplicationMain(com.ti.nav.sdk.view.NavAppFrame appFrame, boolean showInitialization, boolean showProfileDialog, boolean showApplication, Object inputSource) {
        // The three flags pass straight to init: splash screen, profile dialog, and whether the
        // frame is made visible.
        init(appFrame, showInitialization, showProfileDialog, showApplication, inputSource);
    }

    /**
     * Should only be called in embedded mode.
     */
    public ApplicationMain(com.ti.nav.sdk.view.NavAppFrame appFrame, boolean showApplication, DocumentDataModel ddm) {
        // Opens an in-memory data model with no splash screen and no profile dialog.
        init(appFrame, false, false, showApplication, ddm);
    }

    /**
     * Runs the whole start-up in a fixed order: directory properties before the ProfileManager and
     * logging that read them, component definitions and the holder before menus and toolbars,
     * profile options before fixFonts, and initializeApplication before preloadApplication, which
     * adds the view to the panel it creates.
     */
    protected void init(com.ti.nav.sdk.view.NavAppFrame appFrame, boolean showInitialization, boolean showProfileDialog, boolean showApplication, Object inputSource) {
        // Applied again here so embedded constructors, which skip the standalone one, also get the
        // system look and feel before any component is built.
        updateLookAndFeel();

        m_navAppFrame = appFrame;
        getApplicationFrame().setAppTitle(resources.ResourceManager.getString("AuthoringTool.name"));

        // set the cursor to waiting so the user knows something is happening
        getApplicationFrame().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

        //setup to handle the ALT keystroke to repaint
        getApplicationFrame().getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ALT, java.awt.event.InputEvent.ALT_MASK, false), "repaint");
        // Keeps keyboard focus traversal cycling inside the content pane.
        getApplicationFrame().getContentPane().setFocusCycleRoot(true);

        //Fix dir properties
        fixDirProperties();

        try {
            // Reads the properties and profiles directories that fixDirProperties has just made
            // canonical.
            m_pmgr = (ProfileManager) ProfileManager.createInstance(System.getProperty("appPropertiesDir"), System.getProperty("appProfilesDir"));
        } catch (IllegalStateException e) { // a later window of the same process shares the first one's manager
            m_pmgr = ProfileManager.getInstance();
        }
        // Stored now but only read later by setupDocument, after init has finished.
        setInput(inputSource);
        // Cleared first so that a document setup started from the profile dialog waits for the
        // rest of init.
        setInitComplete(false);
        setShowApplication(showApplication);
        setupLogging();

        // only show the splash screen for the first standalone instance
        if (showInitialization && isStandalone() && AppLauncher.getNumberOfInstances() == 0) {
            showInitializationScreen();
        }
        // Started after m_pmgr is set, because the preload thread reads the session and assessment
        // directories from it.
        preloadClasses();
        setupComponents();

        setLayout(new java.awt.BorderLayout());
        setupProfileOptions();
        boolean profileDialogWasDisplayed = false;
        // The ShowProfileDialog profile property defaults to true, so the dialog appears when
        // requested unless the user turned it off.
        if (showProfileDialog && m_pmgr.getBooleanProperty(UserProperty.ShowProfileDialog, true)) {
            profileDialogWasDisplayed = true;
            showProfileDialog();
        }

        // fix fonts for tool
        fixFonts();

        installImageIO();
        initializeApplication();
        preloadApplication();
        // From here on setupDocumentAndShowWindow stops waiting, whichever thread calls it.
        setInitComplete(true);

        // indicate that we need to hide the splash screen (get it out of the way)
        if (!profileDialogWasDisplayed) {
            hideSplash();
            setupDocumentAndShowWindow();
        }
        getApplicationFrame().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));

        // debug - print any items in the System properties
        printProperties(System.getProperties());
    }

    protected void setInput(Object o) {
        m_inputSource = o;
    }

    /**
     * Will open the appropriate file for embedded usage ...
     *
     */
    void loadDocument(DocumentDataModel ddm) {
        setInput(ddm);
        try {

            setupDocument(true);

        } catch (OperationCanceledException ex) {
            // document loading was canceled
        } catch (Exception ex) {
        }
    }

    /**
     * Records the visibility flag and then sizes, places and possibly shows the frame.
     */
    void showApplication(boolean showApplication) {
        setShowApplication(showApplication);
        showApplication();
    }

    /**
     * Relies on fixDirProperties having set appLogsDir; if the directory still does not exist
     * after mkdirs, a severe message is shown, but logConfig runs either way.
     */
    protected void setupLogging() {
        // setup the logging directory as defined by the property system on the "appLogsDir"
        String dir = System.getProperty("appLogsDir");
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();

            if (!f.exists()) {
                Object[] msgParms = {f.getAbsolutePath()};
                String msg = java.text.MessageFormat.format(resources.ResourceManager.getString("App.errors.cantCreateLogDir"), msgParms);
                com.ti.eps.awt.userFeedback.UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
            }
        }
        logConfig();
    }

    /* Resolves the directory properties to canonical paths, using defaults for unset ones.
     *
     */
    protected void fixDirProperties() {
        String iDir = System.getProperty("appInstallDir");
        if (iDir == null) {
            iDir = ".";
        }
        String pDir = System.getProperty("appProfilesDir");
        if (pDir == null) {
            pDir = "./profiles";
        }
        String propDir = System.getProperty("appPropertiesDir");
        if (propDir == null) {
            propDir = ".";
        }
        String lDir = (java.lang.System.getProperty("appLogsDir"));
        if (lDir == null) {
            lDir = "./logs";
        }
        String xDir = System.getProperty("appExtensionsDir");
        if (xDir == null) {
            xDir = "./components";
        }
        String eDir = System.getProperty("emulatorDir");
        if (eDir == null) {
            eDir = "./Emulator Files";
        }

        java.io.File fi = new java.io.File(iDir);
        java.io.File fp = new java.io.File(pDir);
        java.io.File fprop = new java.io.File(propDir);
        java.io.File fl = new java.io.File(lDir);
        java.io.File fx = new java.io.File(xDir);
        java.io.File fe = new java.io.File(eDir);

        // All six properties are written in one try, so an IOException from one getCanonicalPath
        // leaves that property and the ones after it unconverted.
        try {
            java.lang.System.setProperty("appInstallDir", fi.getCanonicalPath());
            java.lang.System.setProperty("appProfilesDir", fp.getCanonicalPath());
            java.lang.System.setProperty("appPropertiesDir", fprop.getCanonicalPath());
            java.lang.System.setProperty("appLogsDir", fl.getCanonicalPath());
            java.lang.System.setProperty("appExtensionsDir", fx.getCanonicalPath());
            java.lang.System.setProperty("emulatorDir", fe.getCanonicalPath());

        } catch (java.io.IOException e) {
            String msg = resources.ResourceManager.getString("App.errors.cantConvertCanonical");
            m_logger.log(java.util.logging.Level.SEVERE, msg);
        }

        String property = "appInstallDir";
        // Logs the raw value at CONFIG and the canonical property at FINER, so the two can be
        // compared in the log.
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + iDir);
        m_logger.log(java.util.logging.Level.FINER, "CanonicalPath of " + property
                + " = " + System.getProperty(property));

        property = "appProfilesDir";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + pDir);
        m_logger.log(java.util.logging.Level.FINER, "CanonicalPath of " + property
                + " = " + System.getProperty(property));

        property = "appPropertiesDir";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + propDir);
        m_logger.log(java.util.logging.Level.FINER, "CanonicalPath of " + property
                + " = " + System.getProperty(property));

        property = "appLogsDir";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + lDir);
        m_logger.log(java.util.logging.Level.FINER, "CanonicalPath of " + property
                + " = " + System.getProperty(property));


        property = "appExtensionsDir";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + xDir);
        m_logger.log(java.util.logging.Level.FINER, "CanonicalPath of " + property
                + " = " + System.getProperty(property));

        property = "emulatorDir";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + eDir);
        m_logger.log(java.util.logging.Level.FINER, "CanonicalPath of " + property
                + " = " + System.getProperty(property));
    }

    /**
     * The window is built on the calling thread, but showing it is queued to the Swing event
     * thread.
     */
    protected void showInitializationScreen() {
        createSplashScreen();
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showSplashScreen();
            }
        });
    }

    /**
     * Runs on a new thread so init does not wait for it: it forces two popup classes to load and
     * builds a file chooser for the session assessment directory, falling back to the assessment
     * directory, then discards the chooser.
     */
    protected void preloadClasses() {
        Thread t = new Thread() {
            public void run() {
                try {

                    Class.forName("com.ti.eps.awt.screenUtilities.OnScreenPopupMenu");
                    Class.forName("com.ti.eps.awt.screenUtilities.OnScreenPopupWindow");

                } catch (Exception e) {

                    // A missing class is only printed; the chooser is still built.
                    e.printStackTrace();

                }
                String dir = m_pmgr.getProperty(UserProperty.SessionAssessmentDir, m_pmgr.getProperty(UserProperty.AssessmentDir));
                new com.ti.eps.cat.app.authoringFileChooser.AuthoringFileChooser(dir);
            }
        };
        t.start();
    }

    /**
     * Reads component definitions from appExtensionsDir and device definitions from the devices
     * folder under appInstallDir, then creates the holder and subscribes to its recent-file list.
     */
    protected void setupComponents() {

        java.util.Properties p = System.getProperties();
        ComponentFactory.readComponentDefinitions(System.getProperty("appExtensionsDir"));
        DeviceFactory.readDeviceDefinitions(System.getProperty("appInstallDir") + p.getProperty("file.separator") + "devices");

        m_holder = new ApplicationState(this);
        m_holder.getOpenFileList().addRecentFilesListener(this);

        // preload the item repository ...
        Thread t = new Thread() {
            public void run() {
                try {
                    ItemRepositoryDb.getItemRepository();
                } catch (ItemRepository.ItemRepositoryException exp) {
                    exp.printStackTrace();
                }
            }
        };
        t.start();
    }

    /**
     * Each flag is true unless its property equals "no" in any letter case: an absent property or
     * "yes" gives true, "No" gives false.
     */
    protected void setupProfileOptions() {

        String s = m_pmgr.getSysProperty(UserProperty.UseTILook);
        useSpecialFont = (s == null || (s != null && !s.toLowerCase().equals("no")));


        s = m_pmgr.getSysProperty(UserProperty.UseTILookExtended_1);
        useSpecialFontExt1 = (s == null || (s != null && !s.toLowerCase().equals("no")));

    }

    /**
     * Runs on the Swing event thread; if the profile file cannot be read, it falls back to hiding
     * the splash and showing the window directly.
     */
    protected void showProfileDialog() {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ProfileSelectionDialog diag = null;
                try {

                    diag = new ProfileSelectionDialog(getMainWindowFrame(), "", true, ApplicationMain.this.m_holder);

                } catch (java.io.FileNotFoundException ex) {
                    // Without the dialog, load the document and show the window directly
                    m_logger.log(java.util.logging.Level.WARNING, "Cannot read the profile file", ex);
                    hideSplash();
                    setupDocumentAndShowWindow();
                    return;
                }
                com.ti.eps.awt.screenUtilities.ScreenUtilities.centerWindow(diag);

                // Hides the splash, shows the frame disabled behind the dialog, and leaves
                // re-enabling it to finishShowWindow.
                preShowWindow();
                diag.addPSDialogListener(new com.ti.eps.cat.app.userPreferences.PSDialogListener() {
                    public void onDialogClose(PSDialogEvent e) {
                        // Closing the dialog opens the document and re-enables and shows the main
                        // window.
                        setupDocumentAndShowWindow();
                    }
                });
                // Preselects the last used profile, or "guest" when that profile no longer exists
                // or none was recorded.
                String lastProfile = m_pmgr.getSysProperty(UserProperty.ProfileName);
                if (m_pmgr.profileExists(lastProfile)) {
                    diag.selectItem(lastProfile);
                } else {
                    diag.selectItem("guest");
                }
                diag.show();
            }
        });
    }

    /**
     * Waits in 100 ms steps until init has finished; an interrupt ends the wait early. The frame
     * is then set up and shown even if the document fails to open.
     */
    protected void setupDocumentAndShowWindow() {

        try {
            while (!isInitComplete()) {
                Thread.sleep(100);
            }
        } catch (InterruptedException ie) {
        }

        try {

            // true makes a failed open fall back to an empty new document.
            setupDocument(true);

        } catch (OperationCanceledException ex) {
            // document loading was canceled ..
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setupFrame();
        finishShowWindow();
    }

    /**
     * Opens m_inputSource by type: a String is a file path, a File is opened directly, a
     * DocumentDataModel is loaded, and anything else, null included, gives a new document.
     */
    protected void setupDocument(boolean createNewIfFailure) throws Exception {
        try {
            if (m_inputSource != null && m_inputSource instanceof String) {
                m_holder.open(new File((String) m_inputSource));
            } else if (m_inputSource != null && m_inputSource instanceof File) {
                m_holder.open((File) m_inputSource);
            } else if (m_inputSource != null && m_inputSource instanceof DocumentDataModel) {
                m_holder.open((DocumentDataModel) m_inputSource);
            } else {
                m_holder.newDocument();
            }
        } catch (Exception ex) {
            if (createNewIfFailure) {
                try {
                    m_holder.newDocument();
                } catch (Exception ex1) {
                }
            }
            throw ex;
        }
        // bring up the item repository ...
        m_holder.openItemRepository();

    }

    protected void setInitComplete(boolean initComplete) {
        this.m_initComplete = initComplete;
    }

    protected boolean isInitComplete() {
        return this.m_initComplete;
    }

    protected void setShowApplication(boolean showApplication) {
        this.m_showApplication = showApplication;
    }

    protected boolean isShowApplication() {
        return this.m_showApplication;
    }

    /**
     * Logs the platform, Java runtime and tool build details at CONFIG level; the tool values come
     * from the resource strings.
     */
    protected void logConfig() {
        String property = "os.name";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + System.getProperty(property));
        property = "os.version";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + System.getProperty(property));
        property = "os.arch";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + System.getProperty(property));
        property = "java.version";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + System.getProperty(property));
        property = "java.vendor";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + System.getProperty(property));
        property = "tool.name";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + resources.ResourceManager.getString("AuthoringTool.name"));
        property = "tool.version";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + resources.ResourceManager.getString("AuthoringTool.revision"));
        property = "tool.build.version";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + resources.ResourceManager.getString("AuthoringTool.build.version"));
        property = "tool.build.date";
        m_logger.log(java.util.logging.Level.CONFIG, property + " = " + resources.ResourceManager.getString("AuthoringTool.build.date"));

    }

    /**
     * Undoes the disabling done by preShowWindow, then sizes and shows the frame.
     */
    protected void finishShowWindow() {
        getMainWindowFrame().setEnabled(true);
        showApplication();
    }

    protected void preShowWindow() {
        hideSplash();
        getMainWindowFrame().setEnabled(false);
        showApplication();
    }

    /**
     * Created lazily so toolbar rebuilds and layout code share one panel.
     */
    private com.ti.eps.awt.extendedToolBarPanel.ExtendedToolBarPanel getToolbarPanel() {
        if (m_toolbarPanel == null) {
            m_toolbarPanel = new com.ti.eps.awt.extendedToolBarPanel.ExtendedToolBarPanel();
        }
        return m_toolbarPanel;
    }

    /**
     * Wires the frame: closing runs the holder's fileClose action, restoring it forces a repaint
     * and relayout, moving or resizing saves the bounds, and the menu bar, toolbar panel and main
     * panel are added to this panel.
     */
    protected void initializeApplication() {

        // The frame never closes by itself; frameClosing below passes the request to the fileClose
        // action, which decides what happens.
        getApplicationFrame().setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        getApplicationFrame().addNavAppFrameListener(new com.ti.nav.sdk.view.NavAppFrameAdapter() {
            public void frameClosing(com.ti.nav.sdk.view.NavAppFrameEvent evt) {
                java.awt.event.ActionEvent ae = new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED,
                        "Exit Instance");
                m_holder.getAction("fileClose").actionPerformed(ae);
            }

            public void frameDeiconified(com.ti.nav.sdk.view.NavAppFrameEvent evt) {
                getApplicationFrame().invalidate();
                getApplicationFrame().repaint();
                getApplicationFrame().getContentPane().invalidate();
                getApplicationFrame().getContentPane().repaint();
                // Setting the size to its current value makes the frame lay itself out again after
                // being restored from an icon.
                getApplicationFrame().setSize(getApplicationFrame().getSize());
            }

        });


        // remember the frame bounds whenever the frame is moved or resized
        getApplicationFrame().addComponentListener(new java.awt.event.ComponentListener() {
            public void componentMoved(java.awt.event.ComponentEvent e) {
                // Saved on every move and resize, so the last bounds are restored on the next
                // start.
                m_pmgr.setProperty(boundsPropName, getApplicationFrame().getBounds());
            }

            public void componentResized(java.awt.event.ComponentEvent e) {
                m_pmgr.setProperty(boundsPropName, getApplicationFrame().getBounds());
            }

            public void componentHidden(java.awt.event.ComponentEvent e) {
            }

            public void componentShown(java.awt.event.ComponentEvent e) {
            }
        }
        );

        if (PlatformUtilities.setsApplicationFrameIcon()) {
            getApplicationFrame().setIconImage(resources.ResourceManager.getImageIcon("DesktopIcon").getImage());
        }

        // Files dropped over the frame's glass pane are opened as documents.
        addFileDropTarget(getApplicationFrame().getGlassPane());

        javax.swing.JPanel top = new javax.swing.JPanel();
        top.setLayout(new java.awt.BorderLayout());
        add(top, java.awt.BorderLayout.NORTH);



        // Built once here and rebuilt by ToolbarChangedListener whenever the holder's toolbar
        // settings change.
        createToolBars(m_holder.getToolbarSettings());
        m_holder.addToolbarListener(new ToolbarChangedListener());

        m_menuBar = createMenus();
        // register the 'About' and 'Exit' actions with the platform menu
        java.util.HashMap hm = new java.util.HashMap();
        hm.put(MenuActionKey.About, m_holder.getAction("helpAbout"));
        hm.put(MenuActionKey.Exit, m_holder.getAction("fileExit"));
        // Lets the platform utilities place About and Exit where the platform expects them, using
        // the holder's helpAbout and fileExit actions.
        PlatformUtilities.registerMenu(hm, m_menuBar);

        getApplicationFrame().setJMenuBar(m_menuBar);

        top.add(getToolbarPanel(), java.awt.BorderLayout.SOUTH);

        m_mainPanel = new javax.swing.JPanel();
        m_mainPanel.setLayout(new java.awt.BorderLayout());
        m_mainPanel.setBorder(new javax.swing.border.EtchedBorder());
        add(m_mainPanel, java.awt.BorderLayout.CENTER);

        // set up toolbar items if any require pre-listening
        m_holder.setSelection(null);
    }

    /**
     * Installs a DropTarget built for component c and accepting copy or move; drags without a Java
     * file list are rejected while they hover.
     */
    protected void addFileDropTarget(final java.awt.Component c) {
        super.setDropTarget(new java.awt.dnd.DropTarget(c, java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE, new java.awt.dnd.DropTargetListener() {
            public void dragEnter(java.awt.dnd.DropTargetDragEvent dtde) {
            }

            public void dragOver(java.awt.dnd.DropTargetDragEvent dtde) {
                if (!dtde.isDataFlavorSupported(java.awt.datatransfer.DataFlavor.javaFileListFlavor)) {
                    dtde.rejectDrag();
                }
            }

            public void dropActionChanged(java.awt.dnd.DropTargetDragEvent dtde) {
            }

            public void dragExit(java.awt.dnd.DropTargetEvent dte) {
            }

            public void drop(java.awt.dnd.DropTargetDropEvent dtde) {
                java.awt.datatransfer.Transferable trans = dtde.getTransferable();
                boolean accepted = false;
                if (dtde.isDataFlavorSupported(java.awt.datatransfer.DataFlavor.javaFileListFlavor)) {
                    try {

                        // The holder is asked first whether the current document may be replaced;
                        // if it says no, the drop is rejected before anything is read.
                        if (m_holder.saveBeforeOperation()) {

                            dtde.acceptDrop(java.awt.dnd.DnDConstants.ACTION_COPY);
                            accepted = true;
                            java.util.List files = (java.util.List) trans.getTransferData(java.awt.datatransfer.DataFlavor.javaFileListFlavor);

                            java.util.Iterator iter = files.iterator();
                            // Only the first dropped file is opened; any others are ignored.
                            if (iter.hasNext()) {
                                java.io.File f = (java.io.File) iter.next();
                                setInput(f);
                                // false means a failed open does not replace the current document
                                // with a new one; the exception reaches the handlers below.
                                setupDocument(false);
                            }

                            dtde.dropComplete(true);

                        } else {
                            dtde.rejectDrop();
                        }
                    } catch (java.io.IOException | java.awt.datatransfer.UnsupportedFlavorException e) {
                        System.out.println(e);
                        // Once acceptDrop has been called the drop must be completed as failed
                        // rather than rejected; before that it is rejected.
                        if (accepted) dtde.dropComplete(false); else dtde.rejectDrop();
                    } catch (Exception ex) {
                        if (accepted) dtde.dropComplete(false); else dtde.rejectDrop();
                    }
                }
            }
        }));
    }

    /**
     * Toolbar that cannot be dragged off, highlights buttons on rollover and has no margin.
     */
    public static class AppToolbar extends JToolBar {

        public AppToolbar(String title) {
            super(title);
            setFloatable(false);
            setRollover(true);
            putClientProperty("JToolBar.isRollover", Boolean.TRUE);
            setMargin(new java.awt.Insets(0, 0, 0, 0));
        }
    }

    /**
     *Listens for changes in user toolbar expand/collapse settings
     */
    class ToolbarChangedListener implements ToolbarListener {

        /**
         * Any change to the settings rebuilds every toolbar from scratch.
         */
        public void toolbarChanged(ToolbarChangeEvent e) {
            createToolBars(m_holder.getToolbarSettings());
        }
    }

    /**
     *Creates toolbars based on user preferences
     */
    private void createToolBars(ToolbarSettings toolbarSettings) {
        // Everything is removed first, so each call leaves exactly the current toolbars in the
        // panel.
        getToolbarPanel().removeAll();

        //add "More" Toolbar
        moreToolbar = new AppToolbar(resources.ResourceManager.getString(
                "ViewMenu.toolbars.more.text"));
        moreToolbar.addMouseListener(m_statusMouseAdapter);
        ToolbarUtils.addToolbarItem(moreToolbar, m_holder.getAction("moreToolbars"),
                toolbarSettings.getTextOptions(), toolbarSettings.getIconOptions());
        // The More toolbar is always added first, under the constraint name MORE_TOOL_BUTTON.
        getToolbarPanel().add(moreToolbar, "MORE_TOOL_BUTTON");

        // Removing before adding keeps repeated rebuilds from attaching the status listener to the
        // panel more than once.
        getToolbarPanel().removeMouseListener(m_statusMouseAdapter);
        getToolbarPanel().addMouseListener(m_statusMouseAdapter);

        //add all toolbars
        ToolbarUtils.addFromSettings(getToolbarPanel(), toolbarSettings);
    }

    /**
     * Builds File, Edit, View, Insert, Tools and Help menus from the holder's actions, and adds a
     * debug menu when the debug system property is true.
     */
    private javax.swing.JMenuBar createMenus() {

        javax.swing.JMenuBar menuBar = new javax.swing.JMenuBar();
        menuBar.getAccessibleContext().setAccessibleName(resources.ResourceManager.getString("MenuBar.accessible_description"));

        // File Menu
        m_fileMenu = menuBar.add(createMenu("FileMenu.file"));
        createFileMenuItems(m_fileMenu);

        // Edit Menu
        javax.swing.JMenu editMenu = menuBar.add(createMenu("EditMenu.edit"));

        createMenuItem(editMenu, m_holder.getAction("editUndo"));
        createMenuItem(editMenu, m_holder.getAction("editRedo"));
        editMenu.addSeparator();
        createMenuItem(editMenu, m_holder.getAction("editCut"));
        createMenuItem(editMenu, m_holder.getAction("editCopy"));
        createMenuItem(editMenu, m_holder.getAction("editPaste"));
        createMenuItem(editMenu, m_holder.getAction("editDelete"));
        editMenu.addSeparator();
        createMenuItem(editMenu, m_holder.getAction("editSelectAll"));

        // View Menu
        javax.swing.JMenu viewMenu = menuBar.add(createMenu("ViewMenu.view"));

        createMenuItem(viewMenu, m_holder.getAction("selectNext"));
        createMenuItem(viewMenu, m_holder.getAction("selectPrev"));
        createMenuItem(viewMenu, m_holder.getAction("viewExpandedAll"));
        createMenuItem(viewMenu, m_holder.getAction("viewCollapsedAll"));
        createMenuItem(viewMenu, m_holder.getAction("viewThumbnail"));
        createMenuItem(viewMenu, m_holder.getAction("viewOutline"));

        // Insert menu
        menuBar.add(createInsertMenu());

        // Tools Menu
        javax.swing.JMenu toolsMenu = menuBar.add(createMenu("ToolsMenu.tools"));
        javax.swing.JMenu jmemulate = (javax.swing.JMenu) toolsMenu.add(createMenu("ToolsMenu.emulate.emulate"));
        jmemulate.setIcon(resources.ResourceManager.getImageIcon("Spacer16", resources.ResourceManager.getString("ToolsMenu.emulate.emulate.accessible_description")));
        jmemulate.addMouseListener(m_statusMouseAdapter);
        createMenuItem(jmemulate, m_holder.getAction("toolsEmulateAll"));
        createMenuItem(jmemulate, m_holder.getAction("toolsEmulateSelected"));

        javax.swing.JMenu jmAppVarSize = (javax.swing.JMenu) toolsMenu.add(createMenu("ToolsMenu.appVarSize.appVarSize"));
        jmAppVarSize.setIcon(resources.ResourceManager.getImageIcon("Spacer16", resources.ResourceManager.getString("ToolsMenu.appVarSize.appVarSize.accessible_description")));
        jmAppVarSize.addMouseListener(m_statusMouseAdapter);

        // The app variable size entries come from the child actions of the compound appVarSizes
        // action, added in the map's key order.
        Map avsActions = ((CompoundDummyAction) m_holder.getAction("appVarSizes")).getChildActions();
        java.util.Iterator it = avsActions.keySet().iterator();
        while (it.hasNext()) {
            Action action = (Action) avsActions.get(it.next());
            createMenuItem(jmAppVarSize, action);
        }

        createMenuItem(toolsMenu, m_holder.getAction("toolsSpellCheck"));
        createMenuItem(toolsMenu, m_holder.getAction("toolsPalette"));

        // Help Menu
        javax.swing.JMenu helpMenu = menuBar.add(createMenu("HelpMenu.help"));
        createMenuItem(helpMenu, m_holder.getAction("helpAbout"));
        createMenuItem(helpMenu, m_holder.getAction("helpAppHelp"));


        // Boolean.getBoolean is true only when the system property debug equals "true", ignoring
        // case.
        if (Boolean.getBoolean("debug")) {
            menuBar.add(createDebugMenu());
        }

        return menuBar;
    }


    /**
     * Debug menu: dumps the document model to standard output, inserts the current document into
     * the item repository, or shows the repository contents in a new window; the repository work
     * runs on new threads.
     */
    private javax.swing.JMenu createDebugMenu() {
        JMenu menu = new JMenu("debug");
        menu.add(new AbstractAction("dumpTree") {
            public void actionPerformed(ActionEvent e) {
                System.out.println((DocumentDataModel) m_holder.getDocument().getDataModel());

            }
        });
        menu.add(new AbstractAction("insertIntoRepository") {
            public void actionPerformed(ActionEvent e) {
                Thread t = new Thread() {
                    public void run() {
                        try {
                            DocumentDataModel docData = (DocumentDataModel) m_holder.getDocument().getDataModel();
                            System.out.println(docData);
                            ItemRepository ir = ItemRepositoryDb.getItemRepository();
                            ir.insertItems(docData);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                };
                t.start();
            }
        });
        menu.add(new AbstractAction("getAllFromRepository") {
            public void actionPerformed(ActionEvent e) {
                Thread t = new Thread() {
                    public void run() {
                        try {
                            ItemRepository ir = ItemRepositoryDb.getItemRepository();
                            java.util.List<ComponentDataModel> list = ir.getAllItems();
                            String str = ApplicationMain.toString(list);

                            JFrame panel = new JFrame();
                            panel.add(new JScrollPane(new JTextArea(str)));
                            panel.setTitle("item repository contents");
                            panel.setSize(new Dimension(800, 600));
                            panel.setVisible(true);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }

                    }
                };
                t.start();
            }
        });
        return menu;
    }

    /**
     * Joins each element's toString with a trailing newline; an empty list gives an empty string.
     */
    static String toString(List<ComponentDataModel> list) {
        StringBuilder sb = new StringBuilder();
        Iterator<ComponentDataModel> it = list.iterator();
        while (it.hasNext()) {
            sb.append(it.next() + "\n");
        }
        return sb.toString();
    }

    /**
     * Builds Insert with a Section item and a Components submenu that has one submenu per
     * category, each listing that category's actions.
     */
    private javax.swing.JMenu createInsertMenu() {
        javax.swing.JMenu insertMenu = createMenu("InsertMenu.insert");
        createMenuItem(insertMenu, m_holder.getAction("insertSection"));

        javax.swing.JMenu insertComponentsMenu = (javax.swing.JMenu) insertMenu.add(createMenu("InsertMenu.components"));
        insertComponentsMenu.addMouseListener(m_statusMouseAdapter);
        // Child actions are keyed by category name and each value is a Vector of actions; the
        // empty-named category is skipped.
        Map icActions = ((CompoundDummyAction) m_holder.getAction("insertComponents")).getChildActions();
        ArrayList usedCats = new ArrayList();
        for (java.util.Iterator i = icActions.keySet().iterator(); i.hasNext();) {
            Object categoryName = i.next();
            if (categoryName.toString().equals("")) {
                continue; //do not add top level component names
            }

            //create component sub menu.
            final javax.swing.JMenu insertCategoryMenu = (javax.swing.JMenu) insertComponentsMenu.add(createMenu("InsertMenu.components"));
            insertCategoryMenu.setText(categoryName.toString());
            insertCategoryMenu.getAccessibleContext().setAccessibleDescription(
                    resources.ResourceManager.getString("InsertMenu.components.text") + " - " + categoryName);
            insertCategoryMenu.addMouseListener(m_statusMouseAdapter);
            // Mnemonics are unique among categories, and separately among the items of one
            // category, since usedTypes is new for each category.
            insertCategoryMenu.setMnemonic(getUniqueMnemonic(categoryName.toString(), usedCats));
            Vector v = (Vector) icActions.get(categoryName);
            ArrayList usedTypes = new ArrayList();
            for (java.util.Iterator c = v.iterator(); c.hasNext();) {
                Action a = (Action) c.next();
                JMenuItem cmi = insertCategoryMenu.add(a);
                // The tooltip is removed and the short description goes into the accessible
                // description, which the status listener shows on hover instead.
                cmi.setToolTipText(null);
                cmi.setMnemonic(getUniqueMnemonic((String) a.getValue(Action.NAME), usedTypes));
                cmi.getAccessibleContext().setAccessibleDescription((String) a.getValue(Action.SHORT_DESCRIPTION));
                cmi.addMouseListener(m_statusMouseAdapter);
            }
        }
        return insertMenu;
    }

    /**
     * Close is added only in standalone mode; the list ends with refreshMenuOpenFileList, which
     * relies on the Report item being followed by a separator.
     */
    public void createFileMenuItems(javax.swing.JMenu fileMenu) {

        createMenuItem(fileMenu, m_holder.getAction("fileNew"));
        createMenuItem(fileMenu, m_holder.getAction("fileOpen"));
        createMenuItem(fileMenu, m_holder.getAction("fileSave"));
        createMenuItem(fileMenu, m_holder.getAction("fileSaveAs"));
        if (isStandalone()) {
            createMenuItem(fileMenu, m_holder.getAction("fileClose"));
        }

        fileMenu.addSeparator();
        javax.swing.JMenu jmSendTo = (javax.swing.JMenu) fileMenu.add(createMenu("FileMenu.send_to"));
        jmSendTo.setIcon(resources.ResourceManager.getImageIcon("Spacer16", resources.ResourceManager.getString("FileMenu.send_to.accessible_description")));
        jmSendTo.addMouseListener(m_statusMouseAdapter);
        createMenuItem(jmSendTo, m_holder.getAction("fileSendToDevice"));
        createMenuItem(jmSendTo, m_holder.getAction("fileSendToClassroom"));
        createMenuItem(jmSendTo, m_holder.getAction("fileSendItemToQuickPoll"));

        fileMenu.addSeparator();
        createMenuItem(fileMenu, m_holder.getAction("addToItemRepository"));
        createMenuItem(fileMenu, m_holder.getAction("searchItemRepository"));

        fileMenu.addSeparator();
        createMenuItem(fileMenu, m_holder.getAction("toolsReport"));
        fileMenu.addSeparator();
        createMenuItem(fileMenu, m_holder.getAction("fileExit"));


        // Add the recently open files list
        refreshMenuOpenFileList();

    }

    /**
     * Finds the item whose text is the Report label, skips it and the separator after it, removes
     * an existing recent list, and inserts one entry per recent file, numbered from 1 and tied to
     * the action fileOpenRecent_ plus that number.
     */
    public void refreshMenuOpenFileList() {

        String keyString = resources.ResourceManager.getString("FileMenu.report.text");
        int itemCnt = m_fileMenu.getItemCount();
        javax.swing.JMenuItem mi;
        for (int i = 0; i < itemCnt; i++) {
            java.awt.Component mc = m_fileMenu.getMenuComponent(i);
            if (!(mc instanceof javax.swing.JMenuItem)) {
                continue;
            }
            mi = (javax.swing.JMenuItem) mc;
            if (!mi.getText().equals(keyString)) {
                continue;
            }

            // Remove the existing list here
            int listStart = i + 2;
            int idx = listStart;

            boolean prevListFound = false;
            mc = m_fileMenu.getMenuComponent(idx);
            // An existing list is recognised by its first label starting with "1 "; its items are
            // removed at the same index until the separator that ended it comes into place.
            if ((mc instanceof javax.swing.JMenuItem) && (((JMenuItem) mc).getText().startsWith("1 "))) {
                prevListFound = true;
                while (mc instanceof javax.swing.JMenuItem) {
                    m_fileMenu.remove((JMenuItem) mc);
                    mc = m_fileMenu.getMenuComponent(idx);
                }
            }

            java.util.List recentFiles = m_holder.getOpenFileList();

            int cnt = 1;
            if (!recentFiles.isEmpty()) {
                for (java.util.Iterator iter = recentFiles.iterator(); iter.hasNext();) {
                    RecentFilesList.RecentFile r = (RecentFilesList.RecentFile) iter.next();
                    // Labels read as "1 name", "2 name" and so on; the mnemonic is the first
                    // digit, so entry 10 also gets '1'.
                    insertMenuItem(m_fileMenu, cnt + " " + r.getTruncName(), r.getLongName(), "" + cnt, m_holder.getAction("fileOpenRecent_" + cnt), listStart++);
                    cnt++;
                }
            }

            // A separator is added after the first list ever inserted to part it from Exit; a
            // rebuilt list reuses the one already there.
            if (!prevListFound && !recentFiles.isEmpty()) {
                m_fileMenu.insertSeparator(listStart);
            }

            // Only the first item with the Report label is handled.
            break;
        }
    }

    /**
     * Returns the first character of name not already in list, then records it; for "Graph" then
     * "Geometry" the second gets 'e'. Matching is case sensitive, and if every character is taken
     * the last one is returned and recorded again. name must not be empty.
     */
    private char getUniqueMnemonic(String name, ArrayList list) {
        int index = 0;
        char mnemonic = name.charAt(index);
        while (list.contains(new Character(mnemonic)) && name.length() > index + 1) {
            mnemonic = name.charAt(++index);
        }
        list.add(new Character(mnemonic));
        return mnemonic;
    }

    /**
     * Every menu built here adds a MenuHider to the main frame, so each call adds one more window
     * listener.
     */
    protected javax.swing.JMenu createMenu(String baseKey) {
        JMenu menu = resources.ResourceManager.createMenu(baseKey);

        // add a WindowListener to hide any menus for this menu when the
        // window is iconified.
        getMainWindowFrame().addWindowListener(new MenuHider(menu));

        return menu;
    }

    /**
     * Closes an open popup of its menu when the main frame is iconified, by disposing the popup's
     * window if it has one.
     */
    class MenuHider extends WindowAdapter {

        JMenu m_menu;

        MenuHider(JMenu menu) {
            m_menu = menu;
        }

        public void windowIconified(WindowEvent e) {
            JPopupMenu pm = m_menu.getPopupMenu();
            if (pm != null) {
                java.awt.Window w = javax.swing.SwingUtilities.getWindowAncestor(pm);
                if (w != null) {
                    w.dispose();
                }
            }
        }
    }

    /**
     * Builds the item through the resource manager and attaches the shared status listener.
     */
    protected javax.swing.JMenuItem createMenuItem(JMenu menu, Action action) {

        JMenuItem mi = resources.ResourceManager.createMenuItem(menu, action);
        mi.addMouseListener(m_statusMouseAdapter);
        return mi;
    }

    /**
     * Uses the first character of mnemonic, so mnemonic must not be empty.
     */
    protected javax.swing.JMenuItem createMenuItem(javax.swing.JMenu menu, String label, String description, String mnemonic, Action action) {
        JMenuItem mi = menu.add(action);
        mi.setText(label);
        mi.setMnemonic(mnemonic.charAt(0));
        mi.getAccessibleContext().setAccessibleDescription(description);
        mi.addMouseListener(m_statusMouseAdapter);

        return mi;
    }

    /**
     * Same as createMenuItem but inserts at position idx, which refreshMenuOpenFileList uses to
     * place recent files.
     */
    protected javax.swing.JMenuItem insertMenuItem(javax.swing.JMenu menu, String label, String description, String mnemonic, Action action, int idx) {
        JMenuItem mi = menu.insert(action, idx);
        mi.setText(label);
        mi.setMnemonic(mnemonic.charAt(0));
        mi.getAccessibleContext().setAccessibleDescription(description);
        mi.addMouseListener(m_statusMouseAdapter);

        return mi;
    }

    /**
     * Shows a hovered button's accessible description in the status bar, falling back to its text
     * and then to an empty string; leaving clears the status bar.
     */
    static class StatusMouseAdapter extends java.awt.event.MouseAdapter {

        public void mouseEntered(java.awt.event.MouseEvent e) {

            if (e.getSource() instanceof javax.swing.AbstractButton) {
                javax.swing.AbstractButton ab = (javax.swing.AbstractButton) e.getSource();
                if (ab.getAccessibleContext().getAccessibleDescription() != null) {
                    com.ti.eps.awt.userFeedback.UserInformationDisplay.
                            getUserInformationDisplay().displayStatus(ab.getAccessibleContext().getAccessibleDescription());
                } else if (ab.getText() != null) {
                    com.ti.eps.awt.userFeedback.UserInformationDisplay.
                            getUserInformationDisplay().displayStatus(ab.getText());

                } else {
                    com.ti.eps.awt.userFeedback.UserInformationDisplay.
                            getUserInformationDisplay().displayStatus("");
                }

            }
        }

        public void mouseExited(java.awt.event.MouseEvent e) {
            com.ti.eps.awt.userFeedback.UserInformationDisplay.
                    getUserInformationDisplay().displayStatus("");
        }
    }

    /**
     * Returns a spacer panel with a minimum size of 4 by 1 pixels.
     */
    protected javax.swing.JComponent addToolbarSeparator(javax.swing.JToolBar tb) {

        javax.swing.JPanel jp = new javax.swing.JPanel();
        java.awt.Dimension d = new java.awt.Dimension(4, 1);
        jp.setMinimumSize(d);
        return jp;
    }

    /**
     * Button whose text is always shown as a tooltip instead of a label, since setText is
     * overridden; this applies to the constructor's text too, as JButton passes it to setText.
     */
    public class NoTextButton extends javax.swing.JButton {

        public NoTextButton(String text, javax.swing.Icon i) {
            super(text, i);

            // Replace the borders
            javax.swing.border.Border b = javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED);
            javax.swing.border.Border e = javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3);
            this.setBorder(javax.swing.BorderFactory.createCompoundBorder(b, e));
        }

        public void setText(String text) {
            this.setToolTipText(text);
        }
    }

    /**
     * Needs m_mainPanel from initializeApplication; the view is updated to the current look and
     * feel before being added.
     */
    protected void preloadApplication() {
        m_application = new AuthoringToolApplication(m_holder);
        javax.swing.SwingUtilities.updateComponentTreeUI(m_application);
        addApplication();  // add the application on the first pass *and preload it
    }

    /**
     * Empties the main panel; addApplication puts the same view back.
     */
    public void removeApplication() {
        m_mainPanel.removeAll();
        repaint();
    }

    public void addApplication() {
        m_mainPanel.removeAll();
        m_mainPanel.add(m_application, java.awt.BorderLayout.CENTER);
    }

    protected void setupFrame() {
        if (getApplicationFrame() != null) {
            getApplicationFrame().getContentPane().add(this, java.awt.BorderLayout.CENTER);
        }
    }

    /**
     * Always applies the size and location; the frame is made visible later on the event thread
     * only when m_showApplication is true.
     */
    protected void showApplication() {
        if (getApplicationFrame() != null) {

            setFrameSizeAndLocation(getApplicationFrame());
            if (isShowApplication()) {
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        getApplicationFrame().show();
                    }
                });
            }
        }
    }

    /**
     * No saved bounds: 800 by 600, centered. Bounds too big for the screen: the same default plus
     * reset divider positions of 395 and 118. Bounds off screen: the saved size kept but
     * recentered. Otherwise the saved bounds are restored. Centering applies only when the frame
     * is a JFrame.
     */
    protected void setFrameSizeAndLocation(com.ti.nav.sdk.view.NavAppFrame f) {
        java.awt.Rectangle r = m_pmgr.getRectangleProperty(ApplicationMain.boundsPropName);

        if (r == null) {
            f.setSize(new java.awt.Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
            if (f instanceof javax.swing.JFrame) {
                com.ti.eps.awt.screenUtilities.ScreenUtilities.centerWindow((javax.swing.JFrame) f);
            }
        } else {
            if (com.ti.eps.awt.screenUtilities.ScreenUtilities.isWindowSizeTooBig(r)) {
                f.setSize(new java.awt.Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
                if (f instanceof javax.swing.JFrame) {
                    com.ti.eps.awt.screenUtilities.ScreenUtilities.centerWindow((javax.swing.JFrame) f);
                }

                // go ahead and reset the divider positions
                m_pmgr.setProperty("AuthoringTool.rightDivider.location", 395);
                m_pmgr.setProperty("AuthoringTool.leftDivider.location", 118);
                if (m_application != null) {
                    m_application.resetDividers();
                }
            } else if (com.ti.eps.awt.screenUtilities.ScreenUtilities.isWindowOffScreen(r)) {
                // the window is off-screen, so keep its size and center it
                f.setBounds(r.x, r.y, r.width, r.height);
                if (f instanceof javax.swing.JFrame) {
                    com.ti.eps.awt.screenUtilities.ScreenUtilities.centerWindow((javax.swing.JFrame) f);
                }
            } else {
                f.setBounds(r.x, r.y, r.width, r.height);
            }
        }
    }

    /**
     * Joins the build title, version and date with single spaces.
     */
    public String getVersionString() {
        return resources.ResourceManager.getString("AuthoringTool.build.title") + " " +
                resources.ResourceManager.getString("AuthoringTool.build.version") + " " +
                resources.ResourceManager.getString("AuthoringTool.build.date");
    }

    /**
     * Builds, but does not show, a window owned by the main frame that holds the splash image with
     * an empty version label above it, sized to the image plus the pane insets.
     */
    protected void createSplashScreen() {
        final java.awt.Font bigFont = new java.awt.Font("Arial", java.awt.Font.BOLD, 24);
        final java.awt.Font smallFont = new java.awt.Font("Arial", java.awt.Font.PLAIN, 18);
        final javax.swing.border.Border compoundBorder = javax.swing.BorderFactory.createEtchedBorder();
        final JLayeredPane j = new JLayeredPane() {

            // Turns on text anti-aliasing and fractional metrics before normal painting.
            public void paintComponent(java.awt.Graphics g) {
                java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;
                g2.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING,
                        java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2.setRenderingHint(java.awt.RenderingHints.KEY_FRACTIONALMETRICS,
                        java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                super.paintComponent(g2);
            }
        };

        java.awt.Insets ji = j.getInsets();

        // Initialization Image
        JLabel l = new JLabel(resources.ResourceManager.getImageIcon("SplashImage"));
        l.setBounds(new java.awt.Rectangle(ji.top + 0, ji.left + 0, l.getPreferredSize().width, l.getPreferredSize().height));
        j.add(l, new Integer(1));

        JLabel version = new JLabel("");
        version.setFont(smallFont);

        // The version label sits 30 pixels from the left and 10 pixels above the image's bottom
        // edge.
        version.setBounds(30, l.getPreferredSize().height - version.getPreferredSize().height - 10,
                version.getPreferredSize().width, version.getPreferredSize().height);
        j.add(version, new Integer(3));

        // calculate the width and height for the window
        j.setPreferredSize(new java.awt.Dimension(ji.top + ji.bottom + l.getPreferredSize().width,
                ji.left + ji.right + l.getPreferredSize().height));

        splashScreen = new JWindow(getMainWindowFrame());
        splashScreen.getContentPane().add(j);
        splashScreen.pack();
        // Centers on the screen that holds the application frame; for a 1920 by 1080 screen at 0,0
        // and a 400 by 300 splash the window goes to 760,390.
        java.awt.Rectangle screenRect = getApplicationFrame().getGraphicsConfiguration().getBounds();
        //Center the window on the screen
        splashScreen.setLocation(screenRect.x + screenRect.width / 2 - splashScreen.getSize().width / 2,
                screenRect.y + screenRect.height / 2 - splashScreen.getSize().height / 2);
    }

    /**
     * Needs createSplashScreen to have run first; it is called from the invokeLater queued in
     * showInitializationScreen.
     */
    public void showSplashScreen() {
        splashScreen.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
        splashScreen.show();
    }

    /**
     * Clears the field after hiding, so repeated calls from the different start-up paths do
     * nothing.
     */
    public void hideSplash() {
        if (splashScreen != null) {
            splashScreen.setVisible(false);
            splashScreen.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
        }
        splashScreen = null;
    }

    private void installImageIO() {
        ImageReaderWriter.installImageIO();
    }

    /**
     * Replaces Microsoft Sans Serif defaults with SansSerif at the same style and whole-number
     * size, then either swaps in the special font for the keys changeFonts handles or gives text
     * areas and editor panes the text field's font.
     */
    private void fixFonts() {

        // Taken from a fresh text field before any default is changed below.
        Font tfFont = new JTextField().getFont();
        UIDefaults defaults = UIManager.getDefaults();
        // A snapshot of the keys: the preload thread may add defaults while this loop runs.
        java.util.Vector snapshot = null;
        while (snapshot == null) { // gathering the keys fails when that thread adds one meanwhile: gather them again
            try { snapshot = new java.util.Vector(defaults.keySet()); } catch (java.util.ConcurrentModificationException e) { }
        }
        for (Enumeration en = snapshot.elements(); en.hasMoreElements();) {
            Object key = en.nextElement();
            Object val = defaults.get(key);
            if (val instanceof FontUIResource) {
                FontUIResource fontUI = (FontUIResource) val;
                String name = fontUI.getName();
                float size = fontUI.getSize2D();

                if (name.startsWith("Microsoft Sans Serif")) {
                    defaults.put(key, new FontUIResource("SansSerif", fontUI.getStyle(), (int) size));
                }
                if (useSpecialFont || useSpecialFontExt1) {
                    changeFonts(key, defaults, size);
                } else {
                    if (key.toString().equals("TextArea.font")
                            || key.toString().equals("EditorPane.font")
                            || key.toString().equals("FormattedTextField.font")
                            || key.toString().equals("TextPane.font")) {
                        defaults.put(key, new FontUIResource(tfFont));
                    }


                }

            }
        }
    }

    /**
     * useSpecialFont covers the text, list and table fonts and useSpecialFontExt1 covers only
     * Tree.font; the key's existing size is kept.
     */
    private void changeFonts(Object key, UIDefaults def, float size) {
        if (useSpecialFont) {
            if (key.toString().equals("TextField.font") || key.toString().equals("TextArea.font") || key.toString().equals("TextPane.font") || key.toString().equals("EditorPane.font") || key.toString().equals("FormattedTextField.font") || key.toString().equals("List.font") || key.toString().equals("Table.font")) {
                //change the font
                doFontChange(key, def, size);
            }
        }
        if (useSpecialFontExt1) {
            if (key.toString().equals("Tree.font")) {
                //change the font
                doFontChange(key, def, size);
            }
        }
    }

    /**
     * Reads the font resource anew on each call; any failure, including a missing resource, is
     * printed and leaves that default unchanged.
     */
    private void doFontChange(Object key, UIDefaults def, float size) {
        InputStream is = null;
        try {
            is = this.getClass().getResource(TIUNI_FONT_PLAIN).openStream();
            Font font = Font.createFont(Font.TRUETYPE_FONT, is);
            font = font.deriveFont(Font.PLAIN, size);
            def.put(key, new FontUIResource(font));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * True only when the application frame object is itself the JFrame returned by its getFrame.
     */
    public boolean isStandalone() {
        return (getApplicationFrame() == getMainWindowFrame());
    }

    public com.ti.nav.sdk.view.NavAppFrame getApplicationFrame() {
        return m_navAppFrame;
    }

    public void beginWait() {
        m_holder.beginWait();
    }

    public void endWait(boolean regainFocus) {
        m_holder.endWait(regainFocus);
    }

    public javax.swing.JFrame getMainWindowFrame() {
        return m_navAppFrame.getFrame();
    }

    public javax.swing.JMenuBar getMenuBar() {
        return m_menuBar;
    }

    /**
     * Looked up once and cached after the first call that finds a frame.
     */
    public java.awt.Container getContentPane() {
        if (contentPane == null && getApplicationFrame() != null) {
            contentPane = getApplicationFrame().getContentPane();
        }
        return contentPane;
    }

    /**
     * Runs on the event thread with a leading space and each newline replaced by two spaces, so
     * "a\nb" shows as " a  b"; failures are ignored.
     */
    public void setStatus(String s) {
        javax.swing.SwingUtilities.invokeLater(new SwingRunnable(this, s) {
            public void run() {
                try {
                    String statusText = " " + ((String) obj).replaceAll("\n", "  ");
                    authoringToolMain.getApplicationFrame().setStatusBarText(statusText);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The value is truncated to an int, so 42.9 shows as 42; failures are ignored.
     */
    public void setProgress(float status) {
        javax.swing.SwingUtilities.invokeLater(new SwingRunnable(this, new Integer((int) status)) {
            public void run() {
                try {
                    authoringToolMain.getApplicationFrame().setProgress(
                            ((java.lang.Integer) obj).intValue());
                } catch (Exception e) {
                }
            }
        });
    }

    public void addElements(java.util.List items, String name) {
    }

    public void select(boolean a) {
    }

    /**
     * Loaded on first use and cached.
     */
    public java.util.ResourceBundle getResourceBundle() {
        if (m_resourceBundle == null) {
            m_resourceBundle = java.util.ResourceBundle.getBundle("resources.authoringTool");
        }
        return m_resourceBundle;
    }

    protected static void setLookAndFeel(String laf) {
        if (currentLookAndFeel != laf) {
            currentLookAndFeel = laf;
            updateLookAndFeel();
        }
    }

    /**
     * Installs the platform's system look and feel and sets mnemonic and tab-layout defaults; a
     * failure is logged at FINER and reported in two information dialogs.
     */
    public static void updateLookAndFeel() {

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            UIManager.put("Button.showMnemonics", new Boolean(true));
            UIManager.put("TabbedPane.tabLayoutPolicy", new Integer(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT));
            UIManager.put("OptionPane.cancelButtonMnemonic", new String("0"));
            UIManager.put("OptionPane.okButtonMnemonic", new String("0"));
            UIManager.put("FileChooser.cancelButtonMnemonic", new String("0"));

        } catch (Exception ex) {
            Logger.getLogger(ApplicationMain.class.getName()).log(Level.FINER, "Failed loading L&F: " + currentLookAndFeel, ex);

            showInfo(currentLookAndFeel + " " + ex.getMessage(), "LOOK AND FEEL FAILURE");
            showInfo(currentLookAndFeel + " " + ex.getStackTrace()[0], "LOOK AND FEEL FAILURE");
        }

    }

    /**
     * Needs preloadApplication to have created m_application.
     */
    public void updateProfile() {
        m_application.updateProfile();
    }

    static java.awt.Insets zeroInsets = new java.awt.Insets(1, 1, 1, 1);

    /**
     * Toolbar whose toggle buttons are built from an action's name, icon, enabled state and short
     * description, with zeroInsets as margin.
     */
    protected class ToggleButtonToolBar extends javax.swing.JToolBar {

        public ToggleButtonToolBar() {
            super();
        }

        JToggleButton addToggleButton(Action a) {
            JToggleButton tb = new JToggleButton((String) a.getValue(Action.NAME),
                    (javax.swing.Icon) a.getValue(Action.SMALL_ICON));
            tb.setMargin(zeroInsets);
            tb.setText(null);
            tb.setEnabled(a.isEnabled());
            tb.setToolTipText((String) a.getValue(Action.SHORT_DESCRIPTION));
            tb.setAction(a);
            add(tb);
            return tb;
        }
    }

    /**
     * Carries the owning panel and a payload into the anonymous subclasses that setStatus and
     * setProgress queue on the event thread.
     */
    class SwingRunnable implements Runnable {

        protected ApplicationMain authoringToolMain;
        protected Object obj;

        public SwingRunnable(ApplicationMain authoringToolMain, Object obj) {
            this.authoringToolMain = authoringToolMain;
            this.obj = obj;
        }

        public void run() {
            // placeholder to be overridden by the anonymous subclasses
        }
    }

    /**
     * Reads each group of 4 hex digits as a high and a low byte; for example "0041" gives 0 * 256
     * + 65, the character 'A'. A length that is not a multiple of 4 or a non-hex digit throws.
     */
    public static String decodeHexFilenameString(String fname) {

        StringBuffer sbuf = new StringBuffer();
        for (int i = 0, cnt = 0; i < fname.length(); i += 4) {

            // each character is encoded as 4 hex digits, read as two bytes
            String ss = fname.substring(i, i + 4);  // pull off a single big endian Unicode char (4 hex digits)

            ss = fname.substring(i, i + 2);   // the high byte is on the "LEFT"
            int si1 = Integer.parseInt(ss, 16);

            ss = fname.substring(i + 2, i + 4);   // the low byte is on the "RIGHT"
            int si2 = Integer.parseInt(ss, 16);

            sbuf.append((char) (256 * si1 + si2));   // combine the high byte shifted by 8 bits with the low byte
        }
        return sbuf.toString();

    }

    private static void showInfo(String msg, String title) {

        javax.swing.JOptionPane.showMessageDialog(null, msg, title,
                javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Delegated to the holder, whose answer decides whether closing may go ahead.
     */
    public boolean preClose() {
        return m_holder.preClose();
    }

    public void close() {
        m_holder.close();

    }

    /* Debug
     *
     */
    private static void printProperties(java.util.Properties props) {
        java.util.Enumeration e = props.keys();
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            String msg = key + "= " + props.get(key);
            System.out.println(msg);
            m_logger.info(msg);
        }
    }

    public static void main(String[] args) {
        // registered with the launcher as AppServer's windows are, so that Exit asks about this one too
        AppLauncher.launch(null, ApplicationMain.class.getName(), new Class[] { String[].class }, new Object[] { args });
    }

    /**
     * Registered on the holder's open-file list in setupComponents.
     */
    public void recentFilesChanged(RecentFilesChangeEvent e) {
        refreshMenuOpenFileList();
    }
}
