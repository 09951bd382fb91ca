/*
 * Keeps the authoring tool's per-window state: the open document and its file, the named Swing
 * actions used by menus and toolbars, the current selection, the clipboard transfer path, and two
 * undo layers, one for the document and one owned by the customizer pane. The constructor builds
 * the action table and undo support before it fetches the profile manager and registers profile,
 * clipboard, recent-file and focus listeners, because the refresh methods look actions up by id.
 * The open, new and save flows all end in finishOpenDocument or saveFile, which reset undo history
 * and refresh the title, toolbar and dirty state. Selection changes pass through setSelection to
 * refreshBySelection, which recomputes which edit, insert and tool actions are enabled. Model,
 * item-bank and toolbar listeners share one EventListenerList and are notified last-registered
 * first.
 */
package com.ti.eps.cat.app.applicationState;

import com.ti.eps.awt.screenUtilities.ScreenUtilities;
import com.ti.eps.awt.userFeedback.ErrorInformation;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.awt.userFeedback.UserInformationDisplayInterface;
import com.ti.eps.cat.app.ApplicationMain;
import com.ti.eps.cat.app.applicationState.actions.AboutAction;
import com.ti.eps.cat.app.applicationState.actions.AddToItemRepositoryAction;
import com.ti.eps.cat.app.applicationState.actions.AppVarSizeAction;
import com.ti.eps.cat.app.applicationState.actions.CharacterMapAction;
import com.ti.eps.cat.app.applicationState.actions.CloseAction;
import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.applicationState.actions.CopyAction;
import com.ti.eps.cat.app.applicationState.actions.CustomizeAction;
import com.ti.eps.cat.app.applicationState.actions.CustomizeInsertAction;
import com.ti.eps.cat.app.applicationState.actions.CutAction;
import com.ti.eps.cat.app.applicationState.actions.DeleteAction;
import com.ti.eps.cat.app.applicationState.actions.DummyAction;
import com.ti.eps.cat.app.applicationState.actions.ExitAction;
import com.ti.eps.cat.app.applicationState.actions.FileCloseItemBankAction;
import com.ti.eps.cat.app.applicationState.actions.FileNewAction;
import com.ti.eps.cat.app.applicationState.actions.FileOpenAction;
import com.ti.eps.cat.app.applicationState.actions.FileOpenItemBankAction;
import com.ti.eps.cat.app.applicationState.actions.FileSaveAction;
import com.ti.eps.cat.app.applicationState.actions.FileSaveAsAction;
import com.ti.eps.cat.app.applicationState.actions.FileSendItemAsQuickPollAction;
import com.ti.eps.cat.app.applicationState.actions.FileSendToClassAction;
import com.ti.eps.cat.app.applicationState.actions.FileSendToDeviceAction;
import com.ti.eps.cat.app.applicationState.actions.HelpAction;
import com.ti.eps.cat.app.applicationState.actions.InsertAction;
import com.ti.eps.cat.app.applicationState.actions.MoreToolbarsAction;
import com.ti.eps.cat.app.applicationState.actions.OpenRecentAction;
import com.ti.eps.cat.app.applicationState.actions.PasteAction;
import com.ti.eps.cat.app.applicationState.actions.PreviewAction;
import com.ti.eps.cat.app.applicationState.actions.QuickItemGeneratorAction;
import com.ti.eps.cat.app.applicationState.actions.RedoAction;
import com.ti.eps.cat.app.applicationState.actions.RenameAction;
import com.ti.eps.cat.app.applicationState.actions.ReportAction;
import com.ti.eps.cat.app.applicationState.actions.SearchItemRepositoryAction;
import com.ti.eps.cat.app.applicationState.actions.SelectAllAction;
import com.ti.eps.cat.app.applicationState.actions.SelectNextAction;
import com.ti.eps.cat.app.applicationState.actions.SelectPrevAction;
import com.ti.eps.cat.app.applicationState.actions.SelectProfileAction;
import com.ti.eps.cat.app.applicationState.actions.SpellCheckAction;
import com.ti.eps.cat.app.applicationState.actions.UndoAction;
import com.ti.eps.cat.app.applicationState.actions.ViewExpandAction;
import com.ti.eps.cat.app.applicationState.actions.ViewOutlineAction;
import com.ti.eps.cat.app.applicationState.actions.ViewThumbnailAction;
import com.ti.eps.cat.app.applicationState.edits.CutEdit;
import com.ti.eps.cat.app.applicationState.edits.PasteEdit;
import com.ti.eps.cat.app.applicationState.itemBank.ItemBankChangeEvent;
import com.ti.eps.cat.app.applicationState.itemBank.ItemBankListener;
import com.ti.eps.cat.app.applicationState.model.ModelChangeEvent;
import com.ti.eps.cat.app.applicationState.model.ModelListener;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesChangeEvent;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesList;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesListener;
import com.ti.eps.cat.app.applicationState.selection.CompoundSelection;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.applicationState.selection.SelectionController;
import com.ti.eps.cat.app.applicationState.selection.SelectionListener;
import com.ti.eps.cat.app.applicationState.toolbars.ToolbarChangeEvent;
import com.ti.eps.cat.app.applicationState.toolbars.ToolbarListener;
import com.ti.eps.cat.app.applicationState.toolbars.ToolbarSettings;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthorableChangeEvent;
import com.ti.eps.cat.app.authorable.AuthorableChangeListener;
import com.ti.eps.cat.app.authorable.AuthorableItem;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;
import com.ti.eps.cat.app.authoringDocument.AuthoringDocumentSet;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentFactory;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.authoringDocument.CustomizerPane;
import com.ti.eps.cat.app.authoringDocument.DocumentSelection;
import com.ti.eps.cat.app.authoringFileChooser.AuthoringFileChooser;
import com.ti.eps.cat.app.componentPalette.ComponentPalette;
import com.ti.eps.cat.app.componentPalette.ComponentPaletteTree;
import com.ti.eps.cat.app.componentPalette.ItemBankTreeModel;
import com.ti.eps.cat.app.documentTree.DocumentTree;
import com.ti.eps.cat.app.emulate.Emulator;
import com.ti.eps.cat.app.userPreferences.PSDialogEvent;
import com.ti.eps.cat.app.userPreferences.PSDialogListener;
import com.ti.eps.cat.app.userPreferences.ProfileSelectionDialog;
import com.ti.eps.common.AppLauncher;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.CompoundTransferable;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.MarshallProgressEvent;
import com.ti.eps.content.dataModel.MarshallProgressListener;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.itemRepository.ItemRepository;
import com.ti.eps.itemRepository.db.ItemRepositoryDb;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;
import com.ti.eps.util.InsertSortMap;
import com.ti.eps.util.StringUtils;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.clipboard.ClipboardData;
import com.ti.eps.util.clipboard.ClipboardEvent;
import com.ti.eps.util.clipboard.ClipboardListener;
import com.ti.eps.util.clipboard.ClipboardReader;
import com.ti.eps.fileUtilities.Filename;
import com.ti.eps.util.profiles.ProfileChangeEvent;
import com.ti.eps.util.profiles.ProfileChangeListener;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;
import com.ti.nav.sdk.view.LaunchFileInNewTab;
import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.win32.Registry;

import foxtrot.Task;
import foxtrot.Worker;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import resources.ResourceManager;

/**
 * Application state of the authoring tool: the active document, its actions, selection,
 * clipboard and undo support.
 */
public class ApplicationState {

    /**
     * Extension that saveFileAs appends when the chosen name lacks it, and that it uses to build
     * the proposed file name. The other side of each comparison is lower-cased first, so this
     * constant must stay in lower case.
     */
    private static final String FILE_EXTENSION = ".edc";

    /** File Name length limit for swing dialogs. (dialogs wrap around hugely long names.) */
    private static final int FILE_DISPLAY_LENGTH_LIMIT = 50;
    /**
     * Longest absolute path shown in a save-error message. A longer path is cut to its first 70
     * characters followed by '...', so a 90-character path shows 70 characters and the ellipsis.
     */
    private static final int PATH_DISPLAY_LENGTH_LIMIT = 70;

    /** Length of recent open (display) names. */
    private static final int RECENT_OPEN_FILES_LENGTH = 30;
    /** Number of recent opens to write into the system profile. */
    private static final int RECENT_OPEN_FILES_MAX = 6;

    /** Id used to denote the actions must be separated from each other. */
    protected String SEPARATOR_ACTION_ID = "separator";

    /** List of Action IDs on the default tool bar. */
    protected String[] DEFAULT_TOOL_ACTION_IDS =
    {
        "fileNew",
        "fileOpen",
        "fileSave",
        SEPARATOR_ACTION_ID,
        "fileSendToDevice",
        "fileSendToClassroom",
        SEPARATOR_ACTION_ID,
        "addToItemRepository",
        "searchItemRepository",
        SEPARATOR_ACTION_ID,
        "toolsReport",
        SEPARATOR_ACTION_ID,
        "editUndo",
        "editRedo",
        "editCut",
        "editCopy",
        "editPaste",
        SEPARATOR_ACTION_ID,
        "insertSection",
        "insertComponents",
        SEPARATOR_ACTION_ID,
        "toolsEmulateAll"
    };

    /** List of Action IDs loadable from the system and/or user profile. */
    protected String[] ACTION_IDS =
    {
        "fileNew",
        "fileOpen",
        "fileSave",
        "fileSaveAs",
        "fileSendToDevice",
        "fileSendToClassroom",
        "fileSendItemToQuickPoll",
        "fileOpenItemBank",
        "fileCloseItemBank",
        "addToItemRepository",
        "searchItemRepository",
        "toolsReport",

        "editView",
        "editUndo",
        "editRedo",
        "editCut",
        "editCopy",
        "editPaste",
        "editDelete",

        "viewExpandedAll",
        "viewExpandedSelected",
        "viewCollapsedAll",
        "viewCollapsedSelected",

        "insertSection",
        "insertComponents",

        "toolsEmulateAll",
        "toolsEmulateSelected",
        "appVarSizes",
        "toolsSpellCheck",
        "toolsQuickItemGen",
        "toolsPalette",
        "toolsProfileSelection",

        "helpAppHelp",
        "helpAbout",

        "selectPrev",
        "selectNext"
    };

    /** Document is available for saving. */
    private boolean m_documentAvailable = true;

    /** The file associated with the active document. */
    private File m_file;

    /** The active document.
     */
    private AuthoringDocument m_document;

    /** Whether player services are present. */
    private boolean m_playerServicesPresent = true;

    /** Event listener list */
    protected transient EventListenerList m_listenerList = new EventListenerList();

    /** Document tree view. */
    private DocumentTree m_documentTree = null;

    /** Component palette currently active. */
    private ComponentPalette m_componentPalette = null;

    /** Current (primary) selection in the document outline tree / customizer pane. */
    private SelectionController m_selectionController = new SelectionController(this);

    /** Object currently being dragged using Drag and Drop. */
    private Object m_dragSelection = null;

    /**
     * True while the document tree draws thumbnails instead of an outline. setThumbnailMode calls
     * updateUI on the tree so that the change shows at once.
     */
    private boolean thumbnailMode = false;

    private String m_tempDir = null;

    /** Customizer pane for context-sensitive customizers. */
    private CustomizerPane m_customizerPane;

    /** Undo manager for undoing actions to the authoring document. */
    CustomUndoManager m_undoManager;

    /** Interface for supporting post operation undo and redo functions. */
    UndoableEditSupport m_undoSupport;

    /** Clipboard owner passed when reading and writing the clipboard. */
    private ClipboardOwner m_clipboardOwner = new ATClipboardOwner();

    /** Collection of all Action elements. */
    Hashtable<String, Action> m_actions = new Hashtable<String,Action>();

    /** Collection of all recently opened files */
    RecentFilesList m_openFiles = new RecentFilesList(RECENT_OPEN_FILES_MAX, RECENT_OPEN_FILES_LENGTH);

    /** Main application class running this document. */
    protected ApplicationMain m_appMain;

    /** All toolbar action and separator ids */
    protected ToolbarSettings m_toolbarSettings = new ToolbarSettings();

    private String iconPath = null;

    private ProfileManager m_pmgr = null;

    /**
     * The shared user-feedback sink for severe, warning and status messages.
     * setupUserInformationDisplay configures this same singleton with beep, status-bar and alert
     * handlers.
     */
    private UserInformationDisplayInterface m_infoDisplay = UserInformationDisplay.getUserInformationDisplay();

    private static Logger m_logger = Logger.getLogger(ApplicationState.class.getName());

    /** Undo state ID at the last save, used to decide whether the revision should be bumped */
    private int m_undoManagerStateID = 0;

    /** Load monitor to display progress when loading a new document */
    private ProgressBarMonitor m_loadMonitor = new ProgressBarMonitor();

    /** profile selection dialog */
    private ProfileSelectionDialog m_profileSelDiag = null;

    /**
     * Cached answer of isNavigatorInstalled. Null means the registry has not been read yet; after
     * the first call the value stays fixed for the life of this object.
     */
    private Boolean isNavigatorInstalled = null;

    /**
     * Document has been modified by changes not tracked by the undo manager.
     */
    private boolean nonUndoableModified = false;
    /**
     * Item types of every creatable component, in factory order. loadDataModelInfo fills the list
     * and getItemTypes returns a fresh array copy of it.
     */
    private ArrayList<String> itemTypes;
    /**
     * Prototype component for each item type. insertIntoSelectionOrParent(ComponentDataModel)
     * clones it so that an incoming data model gets a component to live in.
     */
    private Map<String,ComponentProxy> itemTypeToComponentMap;
    /**
     * Maps each item type to the display type name of the same prototype. getItemTypeToTypeNameMap
     * hands this map out directly.
     */
    private Map<String,String> itemTypeToTypeNameMap;
    /**
     * Kept so that close(true) can remove this exact listener object from the ClipboardReader
     * singleton, which is shared across the process.
     */
    private ClipboardListener m_clipboardListener;

    /**
     * Order matters here. The actions must exist before refreshFileDirty and refreshUndoRedo run,
     * because both call setEnabled or updateState on actions looked up by id, and a missing id
     * would give null. The undo manager must also exist before refreshUndoRedo reads it.
     */
    public ApplicationState(ApplicationMain main)
    {
        m_appMain = main;

        setupUserInformationDisplay();

        // Builds the item-type lists and maps from the component factory. createActions walks the
        // factory again on its own, so these maps are needed only later, by item-type queries and
        // data-model inserts.
        loadDataModelInfo();
        createUndoSupport();
        createActions();
        // No document exists yet, so these two calls only set the starting enabled state of save,
        // save-as, undo and redo, and the frame's dirty flag.
        refreshFileDirty();
        refreshUndoRedo();

        // The profile manager is fetched only here, after createActions has run. Code reached from
        // createActions therefore cannot use m_pmgr, which is still null at that point.
        m_pmgr = ProfileManager.getInstance();
        // Restores the recent-files list from its string form in the system profile. This happens
        // before addRecentFileListeners attaches the serialization listener, so loading the list
        // does not write it straight back.
        m_openFiles.fromStringRepresentation(m_pmgr.getSysProperty(UserProperty.OpenFileList));

        // These registrations come after m_pmgr is assigned, because the profile and recent-file
        // listeners are attached to the manager.
        addProfileListeners();
        addClipboardListeners();
        addRecentFileListeners();
        addFocusListeners();
    }

    /**
     * Kept in a field so that close(true) can remove this exact listener from the global
     * KeyboardFocusManager. Otherwise the manager would keep calling into this object after the
     * window is gone.
     */
    private PropertyChangeListener m_focusListener;

    private void addFocusListeners()
    {
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Moving focus into or out of the customizer pane changes which undo manager
        // getActiveUndoManager returns. Refreshing undo and redo on each focus-owner change keeps
        // their enabled state in line with the manager that would actually act.
        m_focusListener = new PropertyChangeListener(){
          public void propertyChange(PropertyChangeEvent e) {
            String prop = e.getPropertyName();
            // Only the 'focusOwner' property triggers the refresh. Other focus-manager properties,
            // such as the focused window or the permanent owner, are ignored.
            if ("focusOwner".equals(prop)) {
              refreshUndoRedo();
            }
          }
        };
        focusManager.addPropertyChangeListener(m_focusListener);
    }

    private void addProfileListeners()
    {
        // One listener handles both a switch of the active profile and changes to single
        // properties. Both routes end in updateSettings, so toolbar and recent-file changes are
        // applied in the same way either way.
        m_pmgr.addProfileChangeListener(new ProfileChangeListener()
        {
            public void profileNameChange(ProfileChangeEvent event)
            {
                m_logger.log(Level.FINEST, "A new profile name (" + event.getProfileName() + ") was selected.");
                // A different profile can carry a different toolbar layout and other preferences.
                // The title bar and toolbar are therefore rebuilt before the event's own property
                // is examined.
                profileChanged();
                updateSettings(event);
            }
            public void propertyChange(ProfileChangeEvent event)
            {
                updateSettings(event);
            }
            private void updateSettings(ProfileChangeEvent event)
            {
                // if one of the listeners is toolbar settings, update the toolbar settings in the app
                // state and notify listeners using fire()
                if(event.getPropertyName().equals("Toolbars.Settings"))
                {
                    // The property value is passed to updateToolBar(String) as the serialized
                    // toolbar layout. A null value makes that method fall back to the default
                    // action list.
                    if(event.getProfileName().equals(m_pmgr.getProfileName()))
                    {
                        // only update the toolbar of the user who is logged on
                        updateToolBar((String)event.getPropertyValue());
                    }
                }
                else if (event.getPropertyName().equals(UserProperty.OpenFileList.toString()))
                {
                    // Only the menu is rebuilt here. The in-memory recent-files list itself is
                    // reloaded by the separate listener that addRecentFileListeners installs.
                    m_appMain.refreshMenuOpenFileList();
                }
            }
        });
    }

    private void addClipboardListeners()
    {
        ClipboardReader reader = ClipboardReader.getInstance();

        // ClipboardReader may report a change from a thread other than the event thread. The
        // refresh touches Swing actions, so it is queued with invokeLater, and it uses the event's
        // own ClipboardData instead of reading the system clipboard a second time.
        m_clipboardListener = new ClipboardListener(){
          public void clipboardModified(final ClipboardEvent e)
          {
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                refreshBySelection(e.getData());
              }
            });
          }
        };
        reader.addClipboardListener(m_clipboardListener);
    }

    /**
     * Counterpart of addClipboardListeners, called from close(true). A null field means no
     * listener was ever added, so there is nothing to remove.
     */
    private void removeClipboardListeners()
    {
      if(m_clipboardListener != null)
      {
        ClipboardReader reader = ClipboardReader.getInstance();
        reader.removeClipboardListener(m_clipboardListener);
      }
    }

    /**
     * Writes the recent-files list into the system profile every time the list changes. It uses
     * the same string form that the constructor and the reload listener read back, and each change
     * rewrites the whole list as one string.
     */
    private class RecentFileSerilizationListener implements RecentFilesListener
    {
        public void recentFilesChanged(RecentFilesChangeEvent e)
        {
            m_pmgr.setSysProperty(UserProperty.OpenFileList, getOpenFileList().toStringRepresentation());
        }
    }

    RecentFileSerilizationListener m_recentFileSerilizationListener = new RecentFileSerilizationListener();

    /**
     * Links the in-memory list and the profile in both directions. List changes are written out by
     * the serialization listener. Profile property events of type 1 that name OpenFileList reload
     * the list from the stored string.
     */
    private void addRecentFileListeners()
    {
        getOpenFileList().addRecentFilesListener(m_recentFileSerilizationListener);
        m_pmgr.addProfileChangeListener(new ProfileChangeListener()
        {
            public void profileNameChange(ProfileChangeEvent profileChangeEvent)
            {
            }
            public void propertyChange(ProfileChangeEvent profileChangeEvent)
            {
            	// reload the recent file list when it is changed in the profile
        		if (profileChangeEvent.getType() == 1)
        		{
	            	// The null check comes first because not every property event carries a
	            	// UserProperty. equals is then called only on a value known to be non-null.
	            	if (profileChangeEvent.getProperty() != null && (profileChangeEvent.getProperty()).equals(UserProperty.OpenFileList))
	            	{
                        getOpenFileList().fromStringRepresentation(m_pmgr.getSysProperty(UserProperty.OpenFileList));
                    }
            	}
            }
        });
    }

    public RecentFilesList getOpenFileList() { return m_openFiles; }

    /**
     * Replaces the settings wholesale and notifies every ToolbarListener. Listeners receive the
     * new settings inside the event, so they do not need to read the field afterwards.
     */
    public void setToolbars(ToolbarSettings ts)
    {
        m_toolbarSettings = ts;
        fireToolbarChanged(this, ts);
    }
    public ToolbarSettings getToolbarSettings() { return m_toolbarSettings; }

    public Logger getLogger() { return m_logger; }

    /**
     * Configures the process-wide UserInformationDisplay with three handlers: a beep for
     * notifications, a status-bar writer for status messages, and a dialog for alerts. Only the
     * alert handler is kept in a field, so close(true) removes that one handler from the shared
     * display while the beep and status handlers stay registered.
     */
    protected void setupUserInformationDisplay()
    {
        /** Set the display default title. */
        UserInformationDisplay.getUserInformationDisplay().setDefaultTitle(ResourceManager.getString("AuthoringTool.name"));

        /** Notifications make the computer beep. */
        UserInformationDisplay.getUserInformationDisplay().addNotificationAction(new AbstractAction()
        {
                public void actionPerformed(ActionEvent evt) {
                    Toolkit.getDefaultToolkit().beep();
                }
        });

        /** Status messages go to the status bar. */
        UserInformationDisplay.getUserInformationDisplay().addStatusAction(new AbstractAction()
        {
                public void actionPerformed(ActionEvent evt)
                {
                    // The display passes the ErrorInformation as the event source. An empty
                    // message does not clear the status bar; it restores the normal
                    // selection-based status line through updateSelectionStatus.
                    ErrorInformation s = (ErrorInformation)evt.getSource();
                    String message = s.getMessage();
                    if(message.length() != 0)
                        setStatus(message);
                    else
                        updateSelectionStatus();
                }
        });

        /** Alerts are shown in a message dialog. */
        userInformationAlertAction = new AbstractAction()
        {
            /** This transfers any alert information to the JOptionPane.showMessageDialog to the appropriate user. */
            public void actionPerformed(ActionEvent evt)
            {
                ErrorInformation s = (ErrorInformation)evt.getSource();

                String message = s.getMessage();
                String title = s.getTitle();
                // An alert with no target window is aimed at this tool's main frame.
                Window thisWindow = getMainWindowFrame();
                Window f = (s.getWindow()!=null ? s.getWindow() : thisWindow);

                // An alert aimed at some other window falls through this action without showing a
                // dialog.
                if (f == null || f == thisWindow)
                {
                    // An untargeted alert is dropped while the main frame is not the active
                    // window. Only the instance the user is working in shows such alerts.
                    if (s.getWindow() == null && !thisWindow.isActive())
                    {
                        return;
                    }
                    // Level 1 maps to the warning icon and level 2 to the information icon. Any
                    // other level keeps 0, which is JOptionPane.ERROR_MESSAGE.
                    int level = 0;

                    if (s.getLevel() == 1)
                    {
                        level = JOptionPane.WARNING_MESSAGE;
                    } else
                    {
                        if (s.getLevel() == 2)
                        {
                            level = JOptionPane.INFORMATION_MESSAGE;
                        }
                    }
                    JOptionPane.showMessageDialog(f, message, title, level);
                }
            }
        };
        UserInformationDisplay.getUserInformationDisplay().addAlertAction(this.userInformationAlertAction);
    }

    /** Provide version number displayed on the About dialog box	 */
    public String getVersionString() { return m_appMain.getVersionString(); }

    /** The application's frame - this frame may be sitting on top of a NAV application. */
    public NavAppFrame getApplicationFrame() { return m_appMain.getApplicationFrame(); }

    public JFrame getMainWindowFrame() { return m_appMain.getMainWindowFrame(); }

    /**
     * The document undo manager is a CustomUndoManager, so edits can be grouped into open compound
     * edits. Every edit reaches it through m_undoSupport, whose UndoAdapter also recomputes the
     * dirty flag and the undo buttons after each one.
     */
    protected void createUndoSupport()
    {
        m_undoManager = new CustomUndoManager();
        // Starts the saved-state marker at the empty manager's state ID, which is 0. A fresh
        // document therefore does not count as needing a revision bump.
        recalcUndoMgrStateID();

        m_undoSupport = new UndoableEditSupport();
        m_undoSupport.addUndoableEditListener(new UndoAdapter(m_undoManager));
    }

    /**
     * Records the current undo state ID.
     * @see bumpRevision
     */
    void recalcUndoMgrStateID()
    {
        // Called after each save. updateRevisionIfNecessary, saveFile and the app-var branch of
        // saveFileAs compare the live state ID against the value recorded here.
        m_undoManagerStateID = m_undoManager.stateID();
    }

    /**
     * Increments the revision held on the stack data model, which must be the first child of the
     * document's data model. Callers bump only when the undo state differs from the one recorded
     * at the last save, so any number of edits between two saves raises the revision once. For
     * example, revision 4 with three edits since the last save becomes 5.
     */
    void bumpRevision()
    {
        DocumentDataModel ddm = (DocumentDataModel)m_document.getDataModel();
        StackDataModel sdm = (StackDataModel)ddm.getChild(0);

        sdm.setRevision(sdm.getRevision() + 1);
    }

    /**
     * The palette used by loadItemBank and closeItemBank. It must be set before either of them
     * runs; refreshBySelection treats a null palette as having nothing to close.
     */
    public void setItemBank(ComponentPalette palette)
    {
        m_componentPalette = palette;
    }

    /**
     * The tree must be set before setThumbnailMode is called, because that method updates the tree
     * directly.
     */
    public void setDocTree(DocumentTree tree)
    {
        m_documentTree = tree;
    }

    public DocumentTree getDocTree()
    {
        return m_documentTree;
    }

    /**
     * Empty means this instance can take a file in place: no file is attached and nothing is
     * pending in either undo manager or as an untracked change. A new, unedited document counts as
     * empty; a document opened from disk never does while its file is set.
     */
    protected boolean isEmptyDocument()
    {
        return m_file==null && !isDirty();
    }

    /**
     * Unlike isEmptyDocument, any document counts here, even an untouched new one. newDocument
     * uses this to choose between building a document in place and launching another instance.
     */
    protected boolean isDocumentCreated()
    {
        return m_document!=null;
    }

    /** Get application clipboard owner */
    public ClipboardOwner getClipboardOwner() { return m_clipboardOwner; }

    public boolean isThumbnailMode()
    {
        return thumbnailMode;
    }

    /**
     * The document tree must already be set, since the new mode is applied to it at once.
     */
    public void setThumbnailMode(boolean thumbnailMode)
    {
        this.thumbnailMode = thumbnailMode;
        m_documentTree.updateUI();
    }

    public AuthoringDocument getDocument()
    {
        return m_document;
    }

    public File getFile()
    {
        return m_file;
    }

    public ProfileManager getProfileManager()
    {
        return m_pmgr;
    }

    /**
     * Bumps the revision once if the undo state has moved since the last recorded state, then
     * records the new state. A second call with no further edits does nothing.
     */
    public void updateRevisionIfNecessary()
    {
        if (m_undoManagerStateID != m_undoManager.stateID())
        {
            bumpRevision();
            recalcUndoMgrStateID();
        }
    }

    public UserInformationDisplayInterface getUserInformationDisplay()
    {
        return m_infoDisplay;
    }

    /**
     * Check for unsaved changes, if there are unsaved changes and there is a current document
     * then prompt the user to save it. If user cancels operation, throw OperationCanceledException
     * @return true unless the operation was canceled.
     */
    public boolean saveBeforeOperation() throws OperationCanceledException
    {
        // Returns true when nothing needed saving, or when the user chose No or the save
        // succeeded. Every other outcome throws OperationCanceledException, so callers can treat a
        // normal return as permission to go on.
        if ((m_document != null) && isDirty())
        {
            String name = "";
            // A file inside an archive is treated like a never-saved document: choosing Yes leads
            // to the Save As dialog rather than to a save in place.
            if (m_file != null && !ArchiveFileUtilities.isArchiveFileOrChild(m_file))
            {
                name = m_file.getName();
            }
            else
            {
                // An archive member still shows its file name. Only a document with no file falls
                // back to the name of the document's first child.
                name = m_file==null ? ((Authorable)(m_document.getChild(0))).getName() : m_file.getName();
            }
            // Long names are shortened for the dialog. A 60-character name shows its first 50
            // characters followed by '...'.
            if(name.length() > FILE_DISPLAY_LENGTH_LIMIT)
            {
                name = name.substring(0, FILE_DISPLAY_LENGTH_LIMIT) + "...";
            }
            Object[] msgParms = { name };
            int n = JOptionPane.showConfirmDialog(getMainWindowFrame(),
                ResourceManager.getString("SaveChangesDialog.message", msgParms),
                UserInformationDisplay.getUserInformationDisplay().getDefaultTitle(),
                JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);

            // Closing the dialog counts as Cancel.
            if ((n==JOptionPane.CANCEL_OPTION) || (n==JOptionPane.CLOSED_OPTION))
            {
              throw new OperationCanceledException();
            }
            else if (n==JOptionPane.YES_OPTION)
            {
              try
              {
                // The same split as above: a plain file is saved where it is, while an unsaved or
                // archived document goes through Save As with app-var formats turned off.
                if (m_file != null && !ArchiveFileUtilities.isArchiveFileOrChild(m_file))
                {
                  boolean saved = saveFile(m_file, false);
                  if (saved == false)
                  {
                    throw new OperationCanceledException();
                  }
                }
                else
                {
                  boolean saved = saveFileAs(false);

                  if (saved == false)
                  {
                    throw new OperationCanceledException();
                  }
                }
              }
              catch (OperationCanceledException oce)
              {
                throw oce;
              }
              catch (Exception e)
              {
                // A failure other than cancellation is reported and then cancels the operation,
                // so the caller stops.
                m_logger.log(Level.SEVERE, ResourceManager.getString("App.errors.fileSaveError"), e);
                m_infoDisplay.displaySevere(ResourceManager.getString("App.errors.fileSaveError"));
                throw new OperationCanceledException();
              }
          }
        }
        return true;
    }

    /** Action for loading item banks. This throws an exception to catch cancel events quickly. */
    public void loadItemBank() throws OperationCanceledException, java.lang.Exception
    {
        // The dialog starts in the directory stored for this session if there is one, and
        // otherwise in the configured assessment directory.
        String dir = m_pmgr.getProperty(UserProperty.SessionAssessmentDir, m_pmgr.getProperty(UserProperty.AssessmentDir));
        AuthoringFileChooser fc = new AuthoringFileChooser(dir, false);

        // Several banks can be chosen at once, and each file is loaded and added on its own. A
        // failure is reported and the loop moves on, except for an IOException other than
        // FileNotFoundException, which ends the loop and reaches the caller.
        fc.setMultiSelectionEnabled(true);

        fc.addChoosableFileFilter(2);

        int returnVal = fc.showOpenDialog(getMainWindowFrame());
        // 0 is the chooser's approve value. Any other return throws OperationCanceledException.
        if(returnVal == 0)
        {
          File[] files = fc.getSelectedFiles();

          for (int i = 0; i< files.length; i++)
          {
            final File file = files[i];

            try
            {
              // Worker.post runs the load off the event thread while the event queue keeps being
              // serviced, so progress reported through m_loadMonitor can still be painted. The
              // task's result is returned to this thread.
              AuthoringDocument itemBank = (AuthoringDocument)Worker.post(new Task()
              {
                public Object run() throws Exception
                {
                  AuthoringDocument itemBank = AuthoringDocument.load(file, m_loadMonitor);
                  return itemBank;
                }
              });

              // A null result is turned into an exception, which the general catch below reports
              // as an item-bank load error.
              if (itemBank == null)
              {
                  throw new Exception(ResourceManager.getString("App.errors.fileLoadError"));
              }

              // Each bank becomes its own palette tree, labelled with the name of the bank's first
              // child.
              ComponentPaletteTree tree = new ComponentPaletteTree(new ItemBankTreeModel(itemBank), this, true);

              m_componentPalette.addComponentSet(((Authorable)(itemBank.getChild(0))).getName(), null, tree, false);

              // Each successfully loaded file moves the session directory to its folder, so the
              // next open dialog starts there.
              m_pmgr.setProperty(UserProperty.SessionAssessmentDir, file.getParent());
              m_pmgr.setSessionProperty(UserProperty.SessionAssessmentDir, true);
            }
            catch (java.io.FileNotFoundException e)
            {
              Toolkit.getDefaultToolkit().beep();
              m_logger.log(Level.SEVERE,
                ResourceManager.getString("App.errors.fileNotFoundError") + " - " + file.getAbsoluteFile(), e);
              m_infoDisplay.displaySevere(ResourceManager.getString("App.errors.fileNotFoundError"));
            }
            catch (java.io.IOException e)
            {
              // Other I/O failures end the whole operation and reach the caller. The finally block
              // still runs first and clears the progress bar.
              throw e;
            }
            catch (java.lang.Exception e)
            {
              m_logger.log(Level.SEVERE, ResourceManager.getString("App.errors.itemBankLoadError"), e);
              m_infoDisplay.displaySevere(ResourceManager.getString("App.errors.itemBankLoadError"));
            }
            finally
            {
              // Runs after every file, whether it loaded or not, and resets the progress display
              // with -1.
              m_document.getTypedDataModel().removeMarshallProgressListener(m_marshallProgressListener);
              setProgress(-1);
            }
          }
        }
        else
        {
            throw new OperationCanceledException();
        }
    }

    /** Action for closing item banks*/
    public void closeItemBank()
    {
        // Removes whichever set is selected in the palette. refreshBySelection enables this action
        // only when the palette reports that its current item can be removed.
        m_componentPalette.removeSelectedComponentSet();
    }

    /**
     * Action for an opening a new document.
     */
    public void newDocument() throws OperationCanceledException, java.lang.Exception
    {
        // With no document in this instance, the new document is built in place without a save
        // prompt, because there is nothing to lose. Otherwise a new instance or tab is launched
        // and the current document is left untouched.
        if ((isDocumentCreated() == false))
        {
            newDocumentWithNoSaveCheck();
        }
        else
        {
            launchDocument();
        }
    }

    public void open() throws OperationCanceledException, java.lang.Exception
    {
        openDocument();
    }

    /**
     * A file replaces the current document only when that document is empty; otherwise the file
     * opens in another instance or tab. An open therefore never discards unsaved work in this
     * window.
     */
    public void open(File f) throws OperationCanceledException, java.lang.Exception
    {
        if(isEmptyDocument())
        {
            openDocument(f);
        }
        else
        {
            launchDocument(f);
        }
    }

    /**
     * The same rule for an in-memory data model. launchDocument(DocumentDataModel) has an empty
     * body, so for an instance that is not empty this call has no effect.
     */
    public void open(DocumentDataModel ddm) throws OperationCanceledException, java.lang.Exception
    {
        if(isEmptyDocument())
        {
            openDocument(ddm);
        }
        else
        {
            launchDocument(ddm);
        }
    }

    /**
     * Resets the static s_index counters of the five authoring classes to 1 before the default
     * document, stack and card are created.
     */
    protected AuthoringDocument newDocumentWithNoSaveCheck() throws java.lang.Exception
    {
        AuthoringDocumentSet.s_index = 1;
        AuthoringDocument.s_index = 1;
        AuthoringStack.s_index = 1;
        AuthoringCard.s_index = 1;
        ComponentProxy.s_index = 1;

        m_document = createAuthoringDocument();

        // Clearing the undo history and the untracked-change flag leaves the new document clean,
        // so isDirty is false.
        m_undoManager.discardAllEdits();

        setNonUndoableModified(false);

        // With no file, the first save goes through Save As, and isEmptyDocument stays true until
        // an edit is made.
        m_file = null;

        finishOpenDocument();
        // Runs after finishOpenDocument, so the title bar shows the new document's stack name.
        profileChanged();

        return m_document;
    }

    /**
     * Every chosen file goes through open(File). The first file can load in place when this
     * instance is empty; once it has loaded, the file is set and the instance is no longer empty,
     * so the remaining files open in new instances or tabs. A failed load ends the loop with its
     * exception.
     */
    protected void openDocument() throws OperationCanceledException, java.lang.Exception
    {
        String dir = m_pmgr.getProperty(UserProperty.SessionAssessmentDir, m_pmgr.getProperty(UserProperty.AssessmentDir));

        AuthoringFileChooser fc = new AuthoringFileChooser(dir, false);
        fc.setMultiSelectionEnabled(true);
        fc.addChoosableFileFilter(1);

        int returnVal = fc.showOpenDialog(getMainWindowFrame());

        if (returnVal != 0)
        {
          throw new OperationCanceledException();
        }

        File[] files = fc.getSelectedFiles();

        for (int i = 0; i< files.length; i++)
        {
          open(files[i]);
        }
    }

    protected void openDocument(final File file) throws java.io.FileNotFoundException, java.lang.Exception
    {
        try
        {
          // On the event thread the load goes through Worker.post, so the window keeps painting
          // progress updates. On any other thread the document is loaded directly.
          if (SwingUtilities.isEventDispatchThread())
          {
            Worker.post(new Task()
            {
              public Object run() throws Exception
              {
                m_document = AuthoringDocument.load(file, m_loadMonitor);
                return null;
              }
            });
          }
          else
          {
            m_document = AuthoringDocument.load(file, m_loadMonitor);
          }

          // The file and its recent-files entry are recorded only after a successful load, because
          // an exception skips these lines.
          m_file = file;
          getOpenFileList().addItem(file);

          finishOpenDocument();
        }
        catch (java.io.FileNotFoundException e)
        {
          // A missing file whose name is itself invalid gets a message naming the full path; any
          // other missing file gets the generic not-found message. Both cases log the problem and
          // rethrow.
          if ( !Filename.isValid(file.getName()) )
          {
            Object[] args = { file.getAbsoluteFile() };
            String msg = MessageFormat.format(ResourceManager.getString("App.errors.invalidFilenameOpen"), args);

            m_infoDisplay.displaySevere( msg );
            m_logger.log( Level.SEVERE, "Invalid Filename - " + file.getAbsoluteFile(), e);
          }
          else
          {
            m_logger.log(Level.SEVERE,
                ResourceManager.getString("App.errors.fileNotFoundError") + " - " + file.getAbsoluteFile(), e);
            m_infoDisplay.displaySevere(ResourceManager.getString("App.errors.fileNotFoundError"));
          }

          throw(e);
        }
        catch (java.lang.Exception e)
        {
          m_logger.log(Level.SEVERE,
            ResourceManager.getString("App.errors.fileLoadError")+" - "+file.getAbsoluteFile(), e);
          m_infoDisplay.displaySevere(ResourceManager.getString("App.errors.fileLoadError"));
          throw(e);
        }
        finally
        {
          // The document can be null after a failed load, so it is checked before the progress
          // listener is detached.
          if (m_document != null)
            m_document.getTypedDataModel().removeMarshallProgressListener(m_marshallProgressListener);
          setProgress(-1);
        }

        // Sets the file again after the try block. On the success path it already holds this file,
        // and both failure paths rethrow before reaching this line.
        m_file = file;

        profileChanged();
    }

    /**
     * Loads from an in-memory model and sets the file to new File("") rather than null.
     * isEmptyDocument is then false, so a later open goes to a new instance, and the title shows
     * an empty file name in parentheses.
     */
    protected void openDocument(DocumentDataModel ddm) throws Exception
    {
        m_document = AuthoringDocument.load(ddm);
        m_file = new File("");
        finishOpenDocument();
        profileChanged();
    }

    /**
     * The shared tail of every open and new path. m_document must be set, and for the session
     * directory this method uses whatever m_file holds when it is called.
     */
    protected void finishOpenDocument() throws Exception
    {
        if (m_document == null)
        {
          throw new Exception(ResourceManager.getString("App.errors.fileLoadError"));
        }

        // Marks the document as available. That registers the window with the application and
        // refreshes the title, the toolbar and every selection-dependent action.
        setDocumentAvailable(true);

        ((AuthoringStack)m_document.getChild(0)).addAuthorableChangeListener( new DocumentNameChangeListener());

        // History from earlier work is discarded so that undo cannot reach back past the load, and
        // the untracked-change flag is cleared so the document starts clean.
        m_undoManager.discardAllEdits();

        setNonUndoableModified(false);

        refreshFileDirty();

        updateToolBar();

        refreshUndoRedo();

        // Applies the ItemExpanded preference, which defaults to false, to every non-container
        // item under the document's first child.
        doExpandAll( (AuthoringContainer)m_document.getChild(0), m_pmgr.getBooleanProperty(UserProperty.ItemExpanded, false) );

        // A null file, as for a new document, leaves the stored session directory unchanged.
        if (m_file != null)
        {
          m_pmgr.setProperty(UserProperty.SessionAssessmentDir, m_file.getParent());
          m_pmgr.setSessionProperty(UserProperty.SessionAssessmentDir, true);
        }

        // The profile chooser opens after each open or new when the ShowProfileDialog preference
        // is on. Passing true enables the dialog's don't-show option.
        if (m_pmgr.getBooleanProperty(UserProperty.ShowProfileDialog, false) )
        {
          showProfileSelectionDialog( this, true );
        }
        // Model listeners are told last, once the undo state, toolbar and expansion are already in
        // place.
        fireModelChanged(this,m_document);
    }

    /**
     * Launches a new instance of the authoring tool without a document loaded.
     * If document is already loaded then use this function to create a new document in
     * a new instance. EmptyDocument means that there is no current document loaded in this
     * instance of the authoring tool.
     */
    protected void launchDocument()
    {
        // Wraps launchDocument(File) for the no-file case and reports any failure itself, so
        // newDocument never receives an exception from the launch.
        try
        {
            // Failures to launch are logged and reported here.
            launchDocument( (File)null );
        }
        catch (Exception ex)
        {
            m_logger.log(Level.SEVERE, ResourceManager.getString("App.errors.fileLoadError"), ex);
            m_infoDisplay.displaySevere(ResourceManager.getString("App.errors.fileLoadError"));
        }
    }

    /**
     * Launches a new instance of the authoring tool loading a specified document,
     * or no document if the file is null.
     */
    protected void launchDocument(File file) throws Exception
    {
        // In standalone mode AppLauncher starts another application instance, passing the file's
        // absolute path as the only argument, or no arguments for a blank document. In embedded
        // mode the document opens in a new tab instead.
        if(isStandalone())
        {
            final String[] args;
            if(file!=null)
            {
                args = new String[1];
                args[0] = file.getAbsolutePath();
            } else
            {
                args = new String[0];
            }
            Class[] paramList = { String[].class };
            Object[] params = { args };
            // The new window is built on the event thread, as Swing requires.
            AppLauncher.launch(paramList, params);
        } else
        {
            // When file is null, a fixed file name ending in .edc is passed to the tab launcher;
            // otherwise the file's absolute path is used.
            String filename = (file==null) ? "ThisIsABogusFileName.edc" : file.getAbsolutePath();
            LaunchFileInNewTab.launch(filename);
        }
    }

    /**
     * Launching a document from a data model is not supported; does nothing.
     */
    protected void launchDocument(DocumentDataModel ddm) throws Exception
    {
    }

    /**
     * Save file chooser that asks for confirmation before approving an existing file.
     */
    protected class AuthoringSaveFileChooser extends AuthoringFileChooser
    {
        /**
         * Asks before replacing an existing file. Choosing No or closing the dialog cancels the
         * whole chooser instead of returning to it; only Yes goes on to the normal approval. Names
         * longer than 50 characters are shortened as in saveBeforeOperation.
         */
        public void approveSelection()
        {
            File file = getSelectedFile();
            if (file != null && file.exists())
            {
              String fname = file.getName();
              if(fname.length() > FILE_DISPLAY_LENGTH_LIMIT)
              {
                  fname = fname.substring(0, FILE_DISPLAY_LENGTH_LIMIT) + "...";
              }
              Object[] msgParms = { fname };
              String msg = MessageFormat.format(ResourceManager.getString("ConfirmSaveOverwriteDialog.message"), msgParms);
              int n = JOptionPane.showOptionDialog(ApplicationState.this.getMainWindowFrame(), msg,
                  UserInformationDisplay.getUserInformationDisplay().getDefaultTitle(),
                  JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                  null, null, null);

              if (n == JOptionPane.NO_OPTION)
              {
                cancelSelection();
                return;
              }

              // Closing the dialog also cancels the chooser.
              if ((n == JOptionPane.CANCEL_OPTION) || (n == JOptionPane.CLOSED_OPTION))
              {
                cancelSelection();
                return;
              }
            }

            super.approveSelection();
        }
    }

    /**
     * Returns true after a save, and returns false only when the chosen target is the current file
     * and that file lies inside an archive. A declined dialog or a failed save throws
     * OperationCanceledException. A name that fails isFileNameValid shows the dialog again instead
     * of failing.
     */
    public boolean saveFileAs(boolean showAppVars) throws OperationCanceledException
    {
        String dir = m_pmgr.getProperty(UserProperty.SessionAssessmentDir, m_pmgr.getProperty(UserProperty.AssessmentDir));
        // For a document opened from an archive, the dialog starts in the archive's file-system
        // directory, because saving back into the archive is refused.
        if (m_file != null)
        {
            if (ArchiveFileUtilities.isArchiveFileOrChild(m_file))
            {
                dir = ArchiveFileUtilities.getFileSystemDirectory( m_file.getAbsolutePath() );
            }
        }

        AuthoringFileChooser fc = new AuthoringFileChooser(dir, false);

        boolean usefilename = false;

        fc.setDialogTitle (ResourceManager.getString("FileSaveAsDialog.title"));
        // Filter code 4 is used when app-var formats are wanted, and code 1 otherwise. The
        // description of the filter the user picks later decides which save path runs.
        if (showAppVars)
        {
            fc.addChoosableFileFilter(4);
        }
        else
        {
            fc.addChoosableFileFilter(1);
        }
        String doctitle = ((Authorable)(m_document.getChild(0))).getName();

        boolean showTitleDlg = m_pmgr.getBooleanProperty(UserProperty.PromptForDocTitle, true);

        // Only the first eight characters are compared, ignoring case. Any name that begins with
        // 'Untitled', such as 'Untitled3', therefore counts as unnamed and triggers the title
        // prompt while PromptForDocTitle is on, which is the default.
        String tempStr = doctitle;
        if(doctitle.length() > 8)
          tempStr = doctitle.substring (0, 8);

        //Handle the auto naming dialog
        if ((tempStr.compareToIgnoreCase("Untitled") == 0 || tempStr == "" ||
            tempStr.length() <= 0) && showTitleDlg == true)
        {
          // The dialog's don't-show box is stored inverted as PromptForDocTitle, so ticking the
          // box stops future prompts.
          AutoTitleDialog dlg = new AutoTitleDialog (getMainWindowFrame());
          ScreenUtilities.centerWindow(dlg);
          dlg.show();
          m_pmgr.setProperty (UserProperty.PromptForDocTitle, !dlg.mDontShow);

          // A non-empty title renames the stack before a file name is proposed. An empty title
          // sets usefilename instead, and the stack later takes its name from the chosen file.
          if(dlg.mTitle != "" && dlg.mTitle.length() > 0)
          {
            doctitle = dlg.mTitle;

            ((Authorable)(m_document.getChild(0))).setName (doctitle);
          }
          else
            usefilename = true;
        }
        //Done auto naming dialog

        if (m_file == null)
        {
          // An unsaved document proposes its stack name, passed through Filename.getValidName,
          // plus the extension. If that leaves only '.edc', the proposal becomes blank so the user
          // types a name.
          String fName = Filename.getValidName(((Authorable)(m_document.getChild(0))).getName()) + FILE_EXTENSION;
          if (fName.equals(FILE_EXTENSION)) {
            fName = "";
          }
          String sPath = dir != null ? dir + System.getProperties().getProperty("file.separator") + fName : fName;

          // When the start directory does not exist, only the bare name is preselected and the
          // chooser stays in its own start directory.
          File f = new File(dir!=null ? dir : "");
          if (!f.exists())
          {
            fc.setSelectedFile(new File(fName));
          }
          else
          {
            fc.setSelectedFile(new File(sPath));
          }
        }
        else
        {
            // An archive member proposes only its name, so the dialog does not point inside the
            // archive.
            if (ArchiveFileUtilities.isArchiveFileOrChild(m_file))
              fc.setSelectedFile(new File(m_file.getName()));
            else
              fc.setSelectedFile(m_file);
        }

        boolean done = false;
        int returnVal = 0;

        // The loop repeats only when the chosen name fails isFileNameValid. Every other outcome
        // leaves it by setting done, returning or throwing.
        while (!done)
        {
          returnVal = fc.showSaveDialog(getMainWindowFrame());
          // 0 means the user approved the dialog.
          if (returnVal == 0)
          {
            File file = fc.getSelectedFile();
            String typeDesc = fc.getFileFilter().getDescription();

            // This description marks the document filter. Any other filter is treated as an
            // app-var format and handed to the emulator below.
            if ("TI EDC Documents".equals(typeDesc))
            {
              String filename = file.getName();
              // The extension is appended unless the name already ends in it, compared without
              // regard to case. 'quiz' becomes 'quiz.edc', 'quiz.EDC' is kept as it is, and
              // 'quiz.txt' becomes 'quiz.txt.edc'.
              int dot = filename.lastIndexOf(".");
              String ext = "";
              if (dot != -1)
              {
                ext = filename.substring(dot, filename.length());
              }

              if (!ext.toLowerCase().equals(FILE_EXTENSION))
              {
                file = new File(file.getAbsolutePath() + FILE_EXTENSION);
              }

              // An invalid base name shows an error and leaves done false, so the same chooser
              // opens again.
              if ( !isFileNameValid(file) )
              {
                done = false;
              }
              else
              {
                try
                {
                  // Choosing the current file is a plain save that keeps GUIDs. If that file lies
                  // inside an archive, the save is refused with an error and the method returns
                  // false.
                  if(m_file!=null && m_file.equals(file))
                  {
                      if ( ArchiveFileUtilities.isArchiveFileOrChild( file ) )
                      {
                          m_logger.log(Level.SEVERE, ResourceManager.getString("App.errors.canNotSaveToArchive"));
                          m_infoDisplay.displaySevere(ResourceManager.getString("App.errors.canNotSaveToArchive"), "File Save Error");
                          return false;
                      }

                      // A false return from saveFile has already been reported there; here it
                      // becomes a cancellation.
                      boolean ret = saveFile(file, false);
                      if(ret==false)
                      {
                          throw new OperationCanceledException();
                      }

                  } else
                  {
                      // A different file that already exists needs confirmation, and any answer
                      // other than Yes cancels.
                      if (file.exists())
                      {
                        String fname = file.getName();
                        if(fname.length() > FILE_DISPLAY_LENGTH_LIMIT)
                        {
                            fname = fname.substring(0, FILE_DISPLAY_LENGTH_LIMIT) + "...";
                        }
                        Object[] msgParms = { fname };
                        String msg = MessageFormat.format(ResourceManager.getString("ConfirmSaveOverwriteDialog.message"), msgParms);
                        int ret = JOptionPane.showConfirmDialog(getMainWindowFrame(),
                          msg, UserInformationDisplay.getUserInformationDisplay().getDefaultTitle(),
                          JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

                        if(ret != JOptionPane.YES_OPTION)
                        {
                            throw new OperationCanceledException();
                        }
                      }

                      // Names the stack after the file name up to its first dot, so 'quiz.v2.edc'
                      // names it 'quiz'. A dot is always present here, because the extension was
                      // ensured above.
                      if (usefilename)
                      {
                        String fname_noext = file.getName().substring (0, file.getName().indexOf ("."));

                        ((Authorable)(m_document.getChild(0))).setName (fname_noext);
                      }

                      boolean saveSuccess = false;

                      // generateGUIDs is true only when a document that already had a file is
                      // saved under a different one. A first save passes false, which also lets
                      // saveFile bump the revision.
                      if(m_file==null)
                      {
                          saveSuccess = saveFile(file, false);
                      }
                      else
                      {
                          saveSuccess = saveFile(file, true);
                      }

                      if(!saveSuccess)
                      {
                          throw new OperationCanceledException();
                      }
                  }

                  // The new file becomes the current one only after its save has succeeded.
                  m_file = file;

                  // Archive locations are never stored as the session directory.
                  if (!ArchiveFileUtilities.isArchiveFileOrChild(m_file))
                  {
                      m_pmgr.setProperty(UserProperty.SessionAssessmentDir, file.getParent());
                      m_pmgr.setSessionProperty(UserProperty.SessionAssessmentDir, true);
                  }
                  done = true;
                  // Refreshes the title so that it shows the new file name.
                  profileChanged();

                }
                catch (Exception e)
                {
                  // Any failure in this branch, including a declined overwrite or a failed save,
                  // reaches the caller as OperationCanceledException.
                  throw new OperationCanceledException();
                }
              }
            }
            else
            {
                if ( !isFileNameValid(file) )
                {
                    done = false;
                }
                else
                {
                    // App-var export: the revision is bumped first if the undo state has moved
                    // since the last save, and then the emulator writes the document in the format
                    // named by the filter description. The current file, the undo history and the
                    // dirty flag stay as they were.
                    Emulator emulator = new Emulator(getMainWindowFrame());

                    if (m_undoManagerStateID != m_undoManager.stateID())
                    {
                        bumpRevision();
                        recalcUndoMgrStateID();
                    }

                    emulator.saveToAppvar(m_document, file, typeDesc,null);

                    if (!ArchiveFileUtilities.isArchiveFileOrChild(m_file))
                    {
                        m_pmgr.setProperty(UserProperty.SessionAssessmentDir, file.getParent());
                        m_pmgr.setSessionProperty(UserProperty.SessionAssessmentDir, true);
                    }

                    done = true;
                }
            }
          }
          else
          {
            throw new OperationCanceledException();
          }
        }

        return (returnVal == 0);
    }

    /**
     * Returns false after reporting an archive target, a name that is too long or a read-only
     * file, and true after a finished save. Any other failure is reported and then rethrown.
     */
    public boolean saveFile(final File file, final boolean generateGUIDs) throws java.io.IOException, java.lang.Exception
    {
        try
        {

            if ( ArchiveFileUtilities.isArchiveFileOrChild( file ) )
            {
                m_logger.log(Level.SEVERE, ResourceManager.getString("App.errors.canNotSaveToArchive"));
                m_infoDisplay.displaySevere(ResourceManager.getString("App.errors.canNotSaveToArchive"), "File Save Error");
                return false;
            }

            // File names are limited to 255 characters
            if (!Filename.isValidFilenameLength( file ))
            {
                String message;
                // The message gets the limit and the actual name length, for example '255' and
                // '300' for a 300-character name.
                Object[] msgparms = new Object[] { "255", "" + file.getName().length() };
                message = MessageFormat.format(ResourceManager.getString("App.errors.fileNameTooLong"), msgparms);
                m_logger.log(Level.SEVERE, message);
                m_infoDisplay.displaySevere(message, "File Save Error");
                return false;
            }

            // A file that does not exist yet passes this check; only an existing file that cannot
            // be written is refused.
            if(file.exists() && !file.canWrite())
            {
                Object[] msgparms = new Object[] { file.getName() };
                String message = MessageFormat.format(ResourceManager.getString("App.errors.cantSaveReadonly"), msgparms);
                m_logger.log(Level.SEVERE, message);
                m_infoDisplay.displaySevere(message);
                return false;
            }

            // The revision is bumped before writing, so the saved file carries the new value. A
            // save that generates new GUIDs skips the bump.
            if (!generateGUIDs && m_undoManagerStateID != m_undoManager.stateID())
            {
                bumpRevision();
            }

            // The progress listener is attached for the length of the save, and the finally block
            // removes it whatever the outcome.
            m_document.getTypedDataModel().addMarshallProgressListener(m_marshallProgressListener);
            // Worker.post keeps the window responsive during the write and rethrows any exception
            // thrown by the task here, where the catch blocks below handle it.
            Worker.post(new Task()
            {
              public Object run() throws Exception
              {
                m_document.save(file, generateGUIDs);
                return null;
              }
            });

            // Refreshes the title and toolbar after the write.
            profileChanged();

            // Both undo histories are dropped after a save, so undo cannot cross a save point and
            // isDirty becomes false. This requires the customizer pane to be set before any save.
            m_undoManager.discardAllEdits();
            m_customizerPane.getUndoManager().discardAllEdits();

            setNonUndoableModified(false);

            refreshFileDirty();
            refreshUndoRedo();

            // After the discard the state ID is 0, so the marker becomes 0, and the next save
            // bumps the revision only if new edits follow.
            recalcUndoMgrStateID();
        }
        catch (java.io.IOException e)
        {
            // Long paths are shortened to 70 characters plus '...' for the message.
            String pathname = file.getAbsolutePath();
            if(pathname.length() > PATH_DISPLAY_LENGTH_LIMIT)
            {
                pathname = pathname.substring(0, PATH_DISPLAY_LENGTH_LIMIT) + "...";
            }

            String msg = ResourceManager.getString("App.errors.fileSaveError") + " " +
                StringUtils.quotify(pathname);
            String errorMsg = "";

            // The reason is chosen by testing the directory first and then matching known
            // operating-system texts in the exception message, in order; the first match wins.
            File directory = file.getParentFile();
            // An unwritable parent directory replaces the generic message entirely with the
            // syntax-error text.
            if (!directory.canWrite())
            {
                msg = "";
                errorMsg = ResourceManager.getString("App.errors.syntaxError");
            }
            else if (e.getMessage().indexOf("(Access is denied)") != -1)
            {
                errorMsg = ResourceManager.getString("App.errors.accessDenied");
            }
            else if (e.getMessage().indexOf("(The parameter is incorrect)") != -1)
            {
                errorMsg = ResourceManager.getString("App.errors.parameterIncorrect");
            }
            else if (e.getMessage().indexOf("(The system cannot find the file specified)") != -1)
            {
                errorMsg = ResourceManager.getString("App.errors.accessDenied");
            }
            else if (e.getMessage().indexOf("(The system cannot find the path specified)") != -1
                && file.getAbsolutePath().length() > 150)
            {
                //Check for a long path problem
                errorMsg = ResourceManager.getString("App.errors.canNotFindPath");
            }
            else if (e.getMessage().indexOf("(The filename, directory name, or volume label syntax is incorrect)") != -1)
            {
                msg = "";
                errorMsg = e.getMessage() + ResourceManager.getString("App.errors.syntaxError");
            }
            // When no reason matched, the exception's own text is appended, and only in that case
            // is the target file deleted below; a recognised reason leaves the file in place. The
            // path-not-found text maps to a reason only for absolute paths longer than 150
            // characters.
            if (errorMsg.equals(""))
            {
                msg = msg + "\n" + e.getMessage();
            }
            m_logger.log(Level.SEVERE, msg + errorMsg);
            m_infoDisplay.displaySevere(msg + errorMsg, "File Save Error");

            //Cleanup...check if specific error messages were triggered and not just an internal error
            try {
                if (errorMsg.equals("")) {
                    // A failed delete is logged with the full path but shown to the user with the
                    // shortened one.
                    boolean success = file.delete();
                    if (!success) {
                        Object[] msgParms = {file.getAbsolutePath()};
                        String erMes = MessageFormat.format(ResourceManager.getString("App.errors.problemsDeletingFile"), msgParms);
                        m_logger.log(Level.SEVERE, erMes);
                        Object[] msgParms2 = {pathname};
                        String erMes2 = MessageFormat.format(ResourceManager.getString("App.errors.problemsDeletingFile"), msgParms2);
                        m_infoDisplay.displaySevere(erMes2);
                    }
                }
            } catch (Exception ex) {
            }

            // The original exception is rethrown after it is reported, so the caller still sees
            // it.
            throw (e);
        }
        catch (java.lang.Exception e)
        {
            m_logger.log(Level.SEVERE, ResourceManager.getString("App.errors.fileSaveError"), e);
            m_infoDisplay.displaySevere(ResourceManager.getString("App.errors.fileSaveError"));
            throw (e);
        }
        finally
        {
            m_document.getTypedDataModel().removeMarshallProgressListener(m_marshallProgressListener);
            setProgress(-1);
        }

        return(true);
    }

    /**
     * A single listener instance, so the removal in each finally block matches the registration
     * made in saveFile.
     */
    MarshallProgressListener m_marshallProgressListener = new MarshallStatusUpdator();

    /** Update the display with marshall progress. */
    class MarshallStatusUpdator implements MarshallProgressListener
    {
        /**
         * Passes the model's marshal status on unchanged to the status-bar progress display.
         */
        public void statusChanged(MarshallProgressEvent e)
        {
            setProgress(e.getStatus());
        }
    }

    /**
     * Checks only the part before the last dot, so 'quiz.v2.edc' checks 'quiz.v2'. An invalid name
     * is reported to the user, and saveFileAs then shows its dialog again.
     */
    private boolean isFileNameValid(File file)
    {
        String fileName = file.getName();
        int ext = fileName.lastIndexOf(".");
        if (ext != -1)
        {
            fileName = fileName.substring(0, ext);
        }

        boolean isValid = Filename.isValid(fileName);

        if(!isValid)
        {
            Object[] args = { file.getName() };
            String msg = MessageFormat.format( ResourceManager.getString("App.errors.invalidFilenameSaveAs"), args);
            m_infoDisplay.displaySevere(msg);
            m_logger.log(Level.WARNING, msg);
        }

        return isValid;
    }

    /**
     * Builds the smallest default tree: one document that holds one stack that holds one card,
     * each with a default name and data. The stack must be the document's first child, because
     * title, revision and save code all read child 0.
     */
    protected AuthoringDocument createAuthoringDocument()
    {
        AuthoringDocument d = new AuthoringDocument();
        d.setNameToDefault();
        d.setDataToDefault(this);

        AuthoringStack s = new AuthoringStack();
        s.setNameToDefault();
        s.setDataToDefault(this);
        d.addAuthorable(s);

        AuthoringCard c = new AuthoringCard();
        c.setNameToDefault();
        c.setDataToDefault(this);
        s.addAuthorable(c);

        ((AuthoringStack)d.getChild(0)).addAuthorableChangeListener( new DocumentNameChangeListener());

        return d;
    }


    /**
     * Hook for being running in embedded/integrated mode within the NAV client.
     * @return true if this is in stand alone mode deployment.
     */
    public boolean isStandalone()
    {
        return m_appMain.isStandalone();
    }

    /**
     * Posts the edit to the undo manager.
     */
    public void postEdit(UndoableEdit edit)
    {
        // Edits go through UndoableEditSupport, so UndoAdapter forwards each one to the document
        // undo manager and refreshes the buttons. A null edit is the signal that closes an open
        // compound edit.
        m_undoSupport.postEdit(edit);
    }

    /**
     * Posts the edit to the undo manager as part of a compound edit.
     */
    public void postEdit(UndoableEdit edit, int action)
    {
        // Create a new compound edit for the specified operations
        if (action == POST_EDIT_START || action == POST_EDIT_START_THEN_STOP_LATER)
        {
          postEdit(new CompoundEdit());
        }
        // Create a new compound edit if necessary
        if (action == POST_EDIT_START_IF_NECESSARY_AND_END && !m_undoManager.isInProgress())
        {
          postEdit(new CompoundEdit());
        }
        // Add the edit actually being post edited
        postEdit(edit);

        // End the compound edit
        if (action == POST_EDIT_START_IF_NECESSARY_AND_END ||
            action == POST_EDIT_END)
        {
          postEdit(null);
        }
        // Queue up a stop compound edit operation next, i.e. after this operation begins
        if (action == POST_EDIT_START_THEN_STOP_LATER)
        {
            // For example, with POST_EDIT_START_THEN_STOP_LATER a compound is opened and the edit
            // goes into it. This queued Runnable closes the compound after the current event has
            // been handled, so edits posted while handling the same event end up in one undo step.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    postEdit(null);
                }
            });
        }
    }
    /**
     * Modes for postEdit(edit, action). 0 opens a compound and leaves it open. 1 opens one and
     * closes it on a later turn of the event queue. 2 opens one only when the undo manager reports
     * that it is not in progress, then closes after the edit. 3 adds the edit and closes the open
     * compound. Any other value just posts the edit.
     */
    public static final int POST_EDIT_START = 0;
    public static final int POST_EDIT_START_THEN_STOP_LATER = 1;
    public static final int POST_EDIT_START_IF_NECESSARY_AND_END = 2;
    public static final int POST_EDIT_END = 3;



    /**
     * Sets the dragged component in the document tree.
     */
    public void setDraggedComponent(Object draggedObject)
    {
        // Accepts a single Authorable, an ArrayList whose elements are not checked, or null to
        // clear. Anything else throws IllegalArgumentException.
        if (!(draggedObject instanceof Authorable) && !(draggedObject instanceof ArrayList) && draggedObject!=null )
        {
            throw new IllegalArgumentException("Component must be Authorable or and ArrayList of Authorables");
        }

        m_dragSelection = draggedObject;
    }

    /**
     * Returns the dragged component in the document tree.
     */
    public Object getDraggedComponent() { return m_dragSelection; }

    /**
     * Returns null for an unknown id. Callers that call setEnabled straight away rely on
     * createActions having put every id they use.
     */
    public Action getAction(String actionName) { return m_actions.get(actionName); }

    public void setStatus(String statusStr) { m_appMain.setStatus(statusStr); }

    /**
     * The finally blocks after load and save pass -1 here once the work is done.
     */
    public void setProgress(float status) { m_appMain.setProgress(status); }

    /**
     * Update the status bar with appropriate status for current document / selection.
     */
    protected void updateSelectionStatus()
    {
        // Set the status line based on document state
        if (m_selectionController.getSelection() != null)
        {
            Authorable a;
            Object o = m_selectionController.getSelection().getSelectedObject();
            if (o instanceof AuthoringStack)
            {
              AuthoringStack ast = (AuthoringStack)o;
              a = ast;
              // A stack shows only its type name, without a position.
              m_appMain.setStatus(a.getAuthorableTypeScreenName());
            }
            else if (o instanceof Authorable)
            {
                a = (Authorable)o;
                // Positions are 1-based: the third of five cards gives the arguments (type name,
                // 3, 5).
                Object[] args = { a.getAuthorableTypeScreenName(),
                    new Integer(a.getAuthoringParent().getIndexOfChild(a)+1),
                    new Integer(a.getAuthoringParent().getChildCount()) };
                m_appMain.setStatus(MessageFormat.format(
                    ResourceManager.getString("App.status.singleObjectSelected"), args));
            }
            else if (o instanceof CompoundSelection)
            {
                CompoundSelection cs = (CompoundSelection)o;
                int numSelected = cs.getSelectionCount();
                // An empty compound selection clears the status. A single member is shown like a
                // plain selection, and two or more show the multiple-selection message.
                if (numSelected == 0)
                {
                    m_appMain.setStatus("");
                }
                else if (numSelected == 1)
                {
                  a = (Authorable)cs.getSelectedObject(0);
                  Object[] args = { a.getAuthorableTypeScreenName(),
                          new Integer(a.getAuthoringParent().getIndexOfChild(a)+1),
                          new Integer(a.getAuthoringParent().getChildCount()) };
                  m_appMain.setStatus(MessageFormat.format(
                          ResourceManager.getString("App.status.singleObjectSelected"), args));
                }
                else
                {
                    m_appMain.setStatus(ResourceManager.getString("App.status.multipleObjectsSelected"));
                }
            }
        }
        else
        {
            m_appMain.setStatus("");
        }
    }

    /**
     * Focus anywhere inside the customizer pane selects the pane's own undo manager. Otherwise,
     * including when nothing has focus, the document manager is used. Undo, redo and their enabled
     * checks all go through this choice.
     */
    private UndoManager getActiveUndoManager()
    {
        java.awt.Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        if (focus != null && getCustomizerPane() != null && getCustomizerPane().isAncestorOf(focus))
        {
            debug("CP Undo manager");
            return getCustomizerPane().getUndoManager();
        } else
        {
            debug("AS Undo manager");
            return m_undoManager;
        }

    }

    /**
     * Undoes the most recent non-undone operation.
     */
    public void undo()
    {
      UndoManager mgr = getActiveUndoManager();
      mgr.undo();
      // The pane is refreshed only when the document manager did the undo; an undo inside the pane
      // skips refreshEditor.
      refreshAfterUndoRedo((mgr == m_undoManager ? true : false));
    }

    /**
     * Redoes the most recent undone operation.
     */
    public void redo()
    {
        UndoManager mgr = getActiveUndoManager();
        mgr.redo();
        refreshAfterUndoRedo((mgr == m_undoManager ? true : false));
    }

    /**
     * Any undo or redo can change whether the document is dirty and what can be undone next, so
     * the dirty flag and both buttons are always recomputed.
     */
    public void refreshAfterUndoRedo(boolean doRefreshEditor)
    {
        refreshFileDirty();
        refreshUndoRedo();
        if(doRefreshEditor)
        {
            refreshEditor();
        } // if..
    }

    /**
     * If these are set to true, then the document should be considered dirty
     */
    public void setNonUndoableModified(boolean nonUndoableModified)
    {
        // Marks changes that neither undo manager can see. The flag keeps isDirty true even after
        // every edit has been undone, until a save, an open or a new document clears it.
        this.nonUndoableModified = nonUndoableModified;
        refreshFileDirty();
    }

    public boolean isNonUndoableModified()
    {
        return nonUndoableModified;
    }

    /**
     * True if any undo manager can undo or the document has non-undoable modifications
     */
    public boolean isDirty()
    {
        // Dirty means that something could be undone in the document manager or the customizer
        // manager, or that an untracked change was made. The save paths clear all three.
        return canAnyUndo() || isNonUndoableModified();
    }

    /**
     * True if active undo manager can undo
     */
    public boolean canActiveUndo()
    {
        // canActiveUndo and canActiveRedo follow the focus, while canUndo and canRedo always read
        // the document manager.
        return getActiveUndoManager().canUndo();
    }

    /**
     * True if the document or customizer pane undo manager can undo
     */
    private boolean canAnyUndo()
    {
        // Checks the document manager first, then the customizer pane's manager when a pane is
        // set.
        if(canUndo()) return true;

        if(getCustomizerPane() != null)
        {
            UndoManager umgr = getCustomizerPane().getUndoManager();
            if(umgr != null && umgr.canUndo())
            {
                return true;
            } // if..
        } // if..
        return false;
    }

    /**
     * True if active undo manager can redo
     */
    public boolean canActiveRedo()
    {
        return getActiveUndoManager().canRedo();
    }

    /**
     * True if document undo manager can undo
     */
    public boolean canUndo()
    {
        return m_undoManager.canUndo();
    }

    /**
     * True if document undo manager can redo
     */
    public boolean canRedo()
    {
        return m_undoManager.canRedo();
    }

    /** Update status and various buttons and such. */
    protected void profileChanged()
    {
        // Rebuilds the title and the toolbar. It is called after every open, new and save, and
        // when the active profile changes.
        updateTitleBar();

        // build toolbar(s) affected by a profile change
        updateToolBar();
    }

    /**
     * Builds 'stack name (file name) : ' and drops whichever parts are missing. Stack 'Quiz' in
     * quiz.edc gives 'Quiz (quiz.edc) : ', a new unsaved document gives 'Quiz : ', and no document
     * gives an empty title.
     */
    public void updateTitleBar()
    {
        // Get the Stack title and file name
        String aName = null;
        if(m_document != null)
        {
            aName = ((AuthoringStack)m_document.getChild(0)).getName();
        }
        String fName = null;
        if(m_file != null)
        {
            fName = m_file.getName();
        }

        StringBuffer sb = new StringBuffer();

        if(aName!=null)
        {
            sb.append(aName);
            sb.append(" ");
        } // if..

        if(fName!=null)
        {
            sb.append("(");
            sb.append(fName);
            sb.append(") ");
        } // if..

        if(aName!=null || fName!=null)
        {
            sb.append(": ");
        }

        getApplicationFrame().setDocTitle(sb.toString());
    }

    protected void updateToolBar()
    {
        // Reads the toolbar layout stored under 'Toolbars.Settings' in the current profile.
        updateToolBar(m_pmgr.getProperty("Toolbars.Settings"));
    }

    /**
     * A missing layout falls back to the default toolbar string. ToolbarSettings resolves the ids
     * in the string against the action table.
     */
    protected void updateToolBar(String values)
    {
        if (values == null)
        {
            values = getDefaultActionIDStrings();
        }

        System.out.println("toolbarSettings: " + values);

        setToolbars(new ToolbarSettings(values, m_actions));
    }

    /** Refresh the buttons and status based on the currently selected component. */
    public void refreshBySelection()
    {
        // Reads the system clipboard itself. If reading fails, the contents stay null and the
        // refresh still runs, with paste checks made against that null content.
        Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable t = null;
        try
        {
            t = clip.getContents(m_clipboardOwner);
        } catch (Exception e)
        {
        }

        ClipboardData clipboardData = new ClipboardData(t);
        refreshBySelection(clipboardData);
    }

    /** Refresh the buttons and status based on the currently selected component. */
    protected void refreshBySelection(ClipboardData clipboardData)
    {
        // A focused window (no JComponent) offers no transfer handler.
        java.awt.Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        // Uses the permanent focus owner, so a menu that holds focus only for a moment does not
        // change which component's transfer handler decides cut, copy and paste.
        JComponent focus = (owner instanceof JComponent ? (JComponent)owner : null);

        TransferHandler xfer = (focus == null? null : focus.getTransferHandler());

        Selection s = m_selectionController.getSelection();
        // The type checks below look only at the first selected object. For a multiple selection,
        // the other members count only through the selection count in the last-card rule.
        Authorable selected = (s==null ? null : (Authorable)s.getSelectedObject(0));

        // Disabled if document or component unavailable
        boolean canCopySelectAll = false;
        // Can be disabled by other means
        boolean canCutDelete = false;
        // Always disabled if unavailable
        boolean canPaste = false;

        // Document-level actions depend on availability alone. Expand, collapse and
        // emulate-selected need a selection, and previous/next also need a neighbour in that
        // direction.
        getAction("fileOpenItemBank").setEnabled(m_documentAvailable);
        getAction("fileCloseItemBank").setEnabled(m_documentAvailable && m_componentPalette!=null && m_componentPalette.canRemoveCurrentItem());
        getAction("toolsReport").setEnabled(m_documentAvailable);
        getAction("toolsSpellCheck").setEnabled(m_documentAvailable);
        getAction("viewExpandedAll").setEnabled(m_documentAvailable);
        getAction("viewCollapsedAll").setEnabled(m_documentAvailable);
        getAction("viewExpandedSelected").setEnabled(s!=null);
        getAction("viewCollapsedSelected").setEnabled(s!=null);
        getAction("selectNext").setEnabled(s!=null && (s.getNextSelection()!=null) );
        getAction("selectPrev").setEnabled(s!=null && (s.getPrevSelection()!=null) );

        getAction("toolsEmulateSelected").setEnabled(s!=null);

        // The focused component uses the selection transfer handler
        if (selected!=null && xfer instanceof SelectionTransferHandler)
        {
          // Can copy and select all? is a card/comp selected
          canCopySelectAll = selected instanceof AuthoringCard || selected instanceof ComponentProxy;

          // Can cut and delete?
          if(getDocument()!=null)
          {
              AuthoringStack stack = (AuthoringStack) getDocument().getChild(0);
              // Cut and delete are refused when the first selected object is a card and the number
              // of selected objects equals the stack's card count, so at least one card always
              // remains. With three cards in the stack and all three selected, both actions stay
              // disabled.
              canCutDelete = canCopySelectAll && !(selected instanceof AuthoringCard && stack.getChildCount()==s.getSelectionCount());
              // Can paste?
              canPaste = ((SelectionTransferHandler)xfer).canImport(focus,clipboardData.getContents());
          }
        }
        else
        // Any other focused component with a transfer handler
        if (xfer != null)
        {
          // Just assume the op can be enabled for now
          canCopySelectAll = true;
          // Any other component that has a transfer handler gets cut, copy and select-all enabled,
          // and paste is decided from the flavours on the clipboard.
          canCutDelete = canCopySelectAll;
          // Can paste?
          canPaste = xfer.canImport(focus,clipboardData.getContents().getTransferDataFlavors());
        }

        // Disable cut and delete based on availability and current selection
        getAction("editCut").setEnabled(canCutDelete);
        getAction("editDelete").setEnabled(canCutDelete);

        // Disable copy and paste based on available document and selection in tree
        getAction("editCopy").setEnabled(canCopySelectAll);
        getAction("editPaste").setEnabled(canPaste);

        // Enable Quick Item Generator when a card or component is selected
        boolean canLaunchQIG = (s!=null) && (selected instanceof AuthoringCard || selected instanceof ComponentProxy);

        getAction("toolsQuickItemGen").setEnabled( canLaunchQIG );


        // Disable view based on proper first select
        getAction("editView").setEnabled(s!=null && (s.getSelectedObject() instanceof Authorable));
        // Disable select all based on current set-up and selection
        getAction("editSelectAll").setEnabled(canCopySelectAll);

        // Both insert actions start out disabled and are turned back on below according to the
        // selection type. insertSection ends up enabled for any selected container, card, stack or
        // component.
        getAction("insertAssessment").setEnabled(false);
        getAction("insertSection").setEnabled(false);


        // If a container (section/activity) is selected enable new composition type stuff
        if(s!=null && selected!=null && selected instanceof AuthoringContainer)
        {
            // insertAssessment needs the selection's object to be the document itself, or the
            // first selected object to be a stack.
            if(s.getSelectedObject() instanceof AuthoringDocument || selected instanceof AuthoringStack)
                getAction("insertAssessment").setEnabled(true);
            getAction("insertSection").setEnabled(true);
        }

        boolean isComponentContainer = false;

        // A card, stack or component counts as a place where components can be inserted. This one
        // flag drives every child of the insert-components menu.
        if(s!=null && selected!=null && (selected instanceof AuthoringCard || selected instanceof AuthoringStack ||
          selected instanceof ComponentProxy))
        {
          isComponentContainer = true;
        }

        if(isComponentContainer)
          getAction("insertSection").setEnabled(true);

        // Enable component inserts only when a component container is selected
        Map icActions = ((CompoundDummyAction)getAction("insertComponents")).getChildActions();
        // The compound action holds a map from category to a Vector of insert actions, as built in
        // createActions, and each action is switched with the same flag.
        Iterator i = icActions.keySet().iterator();
        while (i.hasNext())
        {
            Object categoryName = i.next();
            Vector v = (Vector)icActions.get(categoryName);
            Iterator c = v.iterator();
            while (c.hasNext())
            {
                Action a = (Action)c.next();

                a.setEnabled(isComponentContainer);
            } // while..
        }// while..

        // if a component is selected, enable fileSendItemToQuickPoll action
        boolean isComponent = false;
        if(s!=null && selected!=null && selected instanceof ComponentProxy)
        {
            isComponent = true;
        }
        // Sending to quick poll needs a selected component and isNavigatorInstalled, whose answer
        // is cached after its first registry read.
        getAction("fileSendItemToQuickPoll").setEnabled(isNavigatorInstalled() && isComponent);

        // Ends by refreshing the save, undo and device actions, which do not depend on the
        // selection but may have changed along with it.
        refreshFileDirty();
        refreshUndoRedo();
        refreshDeviceActions();
    }

    /**
     * Save and Save As are enabled whenever a document is available, whether it is dirty or not.
     * Dirtiness shows only through the frame's dirty flag.
     */
    protected void refreshFileDirty()
    {
        boolean bSaveEnabled = (m_documentAvailable && isDirty());
        getAction("fileSave").setEnabled(m_documentAvailable);
        getAction("fileSaveAs").setEnabled(m_documentAvailable);

        getApplicationFrame().setDirty(isDirty());
    }

    /**
     * The document's modified flag follows the document manager alone; customizer edits affect
     * isDirty but not this flag.
     */
    protected void refreshUndoRedo()
    {
        ((UndoAction)getAction("editUndo")).updateState();
        ((RedoAction)getAction("editRedo")).updateState();

        // Mark the document modified if its edits can be undone
        if (m_document != null)
        {
          m_document.setModified(canUndo());
        }
    }

    /**
     * Requires a customizer pane. It runs after an undo or redo on the document manager.
     */
    protected void refreshEditor()
    {
        getCustomizerPane().refresh();
    }

    /**
     * Device actions, including each app-var size child, need both an available document and the
     * player-services module that createActions looked for.
     */
    protected void refreshDeviceActions()
    {
        getAction("toolsEmulateAll").setEnabled(m_documentAvailable && m_playerServicesPresent);
        getAction("toolsEmulateSelected").setEnabled(m_documentAvailable && m_playerServicesPresent);
        getAction("fileSendToDevice").setEnabled(m_documentAvailable && m_playerServicesPresent);

        Map avsActions = ((CompoundDummyAction)getAction("appVarSizes")).getChildActions();
        Iterator it = avsActions.keySet().iterator();

        while(it.hasNext())
        {
            Action action = (Action)avsActions.get(it.next());
            action.setEnabled(m_documentAvailable && m_playerServicesPresent);
        }
    }

    public String getSeparatorActionID()
    {
        return SEPARATOR_ACTION_ID;
    }

    /**
     * Serializes the default toolbar as bracketed ids after two leading margin values, as in
     * '[0][0][fileNew][fileOpen][fileSave][separator]...'. This is the same form that
     * updateToolBar reads from the profile.
     */
    public String getDefaultActionIDStrings()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("[0][0]"); //left and top margins

        for (int i=0;i<getDefaultActionIDs().length;i++)
        {
            sb.append("[" + getDefaultActionIDs()[i] + "]");
        }

        return sb.toString();
    }

    /**
     * Returns the field's own array, so a caller that changes it also changes the defaults.
     */
    public String[] getDefaultActionIDs()
    {
        return DEFAULT_TOOL_ACTION_IDS;
    }

    public String[] getActionIDs()
    {
        return ACTION_IDS;
    }

    /**
     * Returns a new array on each call, so callers cannot alter the stored list through it.
     */
    public String[] getItemTypes()
    {
        return itemTypes.toArray(new String[0]);
    }

    public Map<String,String> getItemTypeToTypeNameMap()
    {
        return itemTypeToTypeNameMap;
    }

    /**
     * Walks every proxy in the component factory and skips those whose getAllowCreate equals
     * false. If two proxies share an item type, both appear in itemTypes, but the maps keep the
     * later one.
     */
    protected void loadDataModelInfo()
    {
        itemTypeToComponentMap = new HashMap<String,ComponentProxy>();
        itemTypeToTypeNameMap = new HashMap<String,String>();
        itemTypes = new ArrayList<String>();
        for (int i=0; i<ComponentFactory.getSize(); i++)
        {
            ComponentProxy cp = ComponentFactory.getComponentProxy(i);

            if (!cp.getAllowCreate().equals(false))
            {
                String itemType = ((ComponentDataModel)cp.getDataModel()).getItemType();
                itemTypeToComponentMap.put(itemType, cp);
                itemTypeToTypeNameMap.put(itemType, cp.getTypeName());
                itemTypes.add(itemType);
            }
        }
    }

    /**
     * Fills m_actions with every menu and toolbar action, keyed by id. The ids must match
     * DEFAULT_TOOL_ACTION_IDS, ACTION_IDS and every getAction call, or later lookups return null.
     * It also detects the player-services module and sets the starting enabled states, so it must
     * run before any refresh method.
     */
    protected void createActions()
    {
        /* Create all of the actions */

        /* File Menu actions */
        //Separator Action
        m_actions.put(getSeparatorActionID(), new DummyAction(this,
                ResourceManager.getString("ToolBar.separator.text"),
                ResourceManager.getImageIcon("Spacer16"),
                ResourceManager.getImageIcon("Spacer24"),
                ResourceManager.getString("ToolBar.separator.accessible_description"),
                null /* no acclerator key */,
                new MnemonicInfo("","") /* no mnemonic */
        ));
        m_actions.put("moreToolbars", new MoreToolbarsAction(this,
                ResourceManager.getString("MoreMenu.more.text"),
                ResourceManager.getImageIcon("MoreToolbars16",ResourceManager.getString("MoreMenu.more.accessible_description")),
                ResourceManager.getImageIcon("MoreToolbars24",ResourceManager.getString("MoreMenu.more.accessible_description")),
                ResourceManager.getString("MoreMenu.more.accessible_description"),
                ResourceManager.getAccel("MoreMenu.more.accelerator"),
                ResourceManager.getMnemonicInfo("MoreMenu.more.mnemonic")
        ));

        //New
        m_actions.put("fileNew", new FileNewAction(this,
                ResourceManager.getString("FileMenu.new.text"),
                ResourceManager.getImageIcon("FileNew16",ResourceManager.getString("FileMenu.new.accessible_description")),
                ResourceManager.getImageIcon("FileNew24",ResourceManager.getString("FileMenu.new.accessible_description")),
                ResourceManager.getString("FileMenu.new.accessible_description"),
                ResourceManager.getAccel("FileMenu.new.accelerator"),
                ResourceManager.getMnemonicInfo("FileMenu.new.mnemonic")
        ));

        //Open
        m_actions.put("fileOpen", new FileOpenAction(this,
                ResourceManager.getString("FileMenu.open.text"),
                ResourceManager.getImageIcon("FileOpen16",ResourceManager.getString("FileMenu.open.accessible_description")),
                ResourceManager.getImageIcon("FileOpen24",ResourceManager.getString("FileMenu.open.accessible_description")),
                ResourceManager.getString("FileMenu.open.accessible_description"),
                ResourceManager.getAccel("FileMenu.open.accelerator"),
                ResourceManager.getMnemonicInfo("FileMenu.open.mnemonic")
        ));

        //Open Item Bank
        m_actions.put("fileOpenItemBank", new FileOpenItemBankAction(this,
                ResourceManager.getString("FileMenu.openItemBank.text"),
                ResourceManager.getImageIcon("OpenItemBank16",ResourceManager.getString("FileMenu.openItemBank.accessible_description")),
                ResourceManager.getImageIcon("OpenItemBank24",ResourceManager.getString("FileMenu.openItemBank.accessible_description")),
                ResourceManager.getString("FileMenu.openItemBank.accessible_description"),
                ResourceManager.getAccel("FileMenu.openItemBank.accelerator"),
                ResourceManager.getMnemonicInfo("FileMenu.openItemBank.mnemonic")
        ));

        //Close Item Bank
        m_actions.put("fileCloseItemBank", new FileCloseItemBankAction(this,
                ResourceManager.getString("FileMenu.closeItemBank.text"),
                ResourceManager.getImageIcon("CloseItemBank16",ResourceManager.getString("FileMenu.closeItemBank.accessible_description")),
                ResourceManager.getImageIcon("CloseItemBank24",ResourceManager.getString("FileMenu.closeItemBank.accessible_description")),
                ResourceManager.getString("FileMenu.closeItemBank.accessible_description"),
                ResourceManager.getAccel("FileMenu.closeItemBank.accelerator"),
                ResourceManager.getMnemonicInfo("FileMenu.closeItemBank.mnemonic")
        ));

        //Save
        m_actions.put("fileSave", new FileSaveAction(this,
                ResourceManager.getString("FileMenu.save.text"),
                ResourceManager.getImageIcon("FileSave16",ResourceManager.getString("FileMenu.save.accessible_description")),
                ResourceManager.getImageIcon("FileSave24",ResourceManager.getString("FileMenu.save.accessible_description")),
                ResourceManager.getString("FileMenu.save.accessible_description"),
                ResourceManager.getAccel("FileMenu.save.accelerator"),
                ResourceManager.getMnemonicInfo("FileMenu.save.mnemonic")
        ));

        //Save As
        m_actions.put("fileSaveAs", new FileSaveAsAction(this,
                ResourceManager.getString("FileMenu.save_as.text"),
                ResourceManager.getImageIcon("FileSaveAs16",ResourceManager.getString("FileMenu.save_as.accessible_description")),
                ResourceManager.getImageIcon("FileSaveAs24",ResourceManager.getString("FileMenu.save_as.accessible_description")),
                ResourceManager.getString("FileMenu.save_as.accessible_description"),
                ResourceManager.getAccel("FileMenu.save_as.accelerator"),
                ResourceManager.getMnemonicInfo("FileMenu.save_as.mnemonic")
        ));

        //Send to Device
        m_actions.put("fileSendToDevice", new FileSendToDeviceAction(this,
                ResourceManager.getString("FileMenu.send_to_device.text"),
                ResourceManager.getString("FileMenu.send_to_device.tooltip"),
                ResourceManager.getImageIcon("SendToDevice16",ResourceManager.getString("FileMenu.send_to_device.accessible_description")),
                ResourceManager.getImageIcon("SendToDevice24",ResourceManager.getString("FileMenu.send_to_device.accessible_description")),
                ResourceManager.getString("FileMenu.send_to_device.accessible_description"),
                ResourceManager.getAccel("FileMenu.send_to_device.accelerator"),
                ResourceManager.getMnemonicInfo("FileMenu.send_to_device.mnemonic")
        ));

        //Send to Classroom
        m_actions.put("fileSendToClassroom", new FileSendToClassAction(this,
                ResourceManager.getString("FileMenu.send_to_classroom.text"),
                ResourceManager.getString("FileMenu.send_to_classroom.tooltip"),
                ResourceManager.getImageIcon("SendToClass16",ResourceManager.getString("FileMenu.send_to_classroom.accessible_description")),
                ResourceManager.getImageIcon("SendToClass24",ResourceManager.getString("FileMenu.send_to_classroom.accessible_description")),
                ResourceManager.getString("FileMenu.send_to_classroom.accessible_description"),
                ResourceManager.getAccel("FileMenu.send_to_classroom.accelerator"),
                ResourceManager.getMnemonicInfo("FileMenu.send_to_classroom.mnemonic")
        ));

        //Send Item to Quick Poll
        m_actions.put("fileSendItemToQuickPoll", new FileSendItemAsQuickPollAction(this));

        // Close
        m_actions.put("fileClose", new CloseAction(this,
                ResourceManager.getString("FileMenu.close.text"),
                ResourceManager.getImageIcon("Spacer16",ResourceManager.getString("FileMenu.close.accessible_description")),
                null,
                ResourceManager.getString("FileMenu.close.accessible_description"),
                ResourceManager.getAccel("FileMenu.close.accelerator"),
                ResourceManager.getMnemonicInfo("FileMenu.close.mnemonic"),
                m_appMain
        ));

        // The standalone and embedded exit actions use different resource keys for their
        // description, accelerator and mnemonic.
        if (isStandalone())
        {
            m_actions.put("fileExit", new ExitAction(this,
                    ResourceManager.getString("FileMenu.exit.text.standalone"),
                    ResourceManager.getImageIcon("Spacer16",ResourceManager.getString("FileMenu.exit.accessible_description.standalone")),
                    null,
                    ResourceManager.getString("FileMenu.exit.accessible_description.standalone"),
                    ResourceManager.getAccel("FileMenu.exit.accelerator.standalone"),
                    ResourceManager.getMnemonicInfo("FileMenu.exit.mnemonic.standalone"),
                    m_appMain
            ));
        }
        else
        {
            m_actions.put("fileExit", new ExitAction(this,
                    ResourceManager.getString("FileMenu.exit.text.standalone"),
                    ResourceManager.getImageIcon("Spacer16",ResourceManager.getString("FileMenu.exit.accessible_description.embedded")),
                    null,
                    ResourceManager.getString("FileMenu.exit.accessible_description.embedded"),
                    ResourceManager.getAccel("FileMenu.exit.accelerator"),
                    ResourceManager.getMnemonicInfo("FileMenu.exit.mnemonic.embedded"),
                    m_appMain
            ));
        }

        // Six numbered slots, fileOpenRecent_1 to fileOpenRecent_6, one for each remembered file.
        // Slot i gets the mnemonic digit i, so the first slot's mnemonic is '0'. Text and icons
        // are left empty here.
        for (int i = 0; i < RECENT_OPEN_FILES_MAX; i++)
        {
            OpenRecentAction orAction = new OpenRecentAction( this, "", null, null, "This is a long description for File " + (i+1), null, new MnemonicInfo("" + i,""), m_appMain, i );
            m_actions.put( "fileOpenRecent_" + (i+1), orAction );
        }

        /* Edit actions */

        //Edit View
        m_actions.put("editView", new CustomizeAction(this,
                ResourceManager.getString("EditMenu.view.text"),
                ResourceManager.getImageIcon("Properties16",ResourceManager.getString("EditMenu.view.accessible_description")),
                ResourceManager.getImageIcon("Properties24",ResourceManager.getString("EditMenu.view.accessible_description")),
                ResourceManager.getString("EditMenu.view.accessible_description"),
                ResourceManager.getAccel("EditMenu.view.accelerator"),
                ResourceManager.getMnemonicInfo("EditMenu.view.mnemonic")
        ));

        //Edit Insert
        m_actions.put("editViewInsert", new CustomizeInsertAction(this,
                ResourceManager.getString("EditMenu.viewInsert.text"),
                ResourceManager.getImageIcon("Edit16",ResourceManager.getString("EditMenu.viewInsert.accessible_description")),
                ResourceManager.getImageIcon("Edit24",ResourceManager.getString("EditMenu.viewInsert.accessible_description")),
                ResourceManager.getString("EditMenu.viewInsert.accessible_description"),
                ResourceManager.getAccel("EditMenu.viewInsert.accelerator"),
                ResourceManager.getMnemonicInfo("EditMenu.viewInsert.mnemonic")
        ));

        // Undo
        m_actions.put("editUndo", new UndoAction(this,
                ResourceManager.getString("EditMenu.undo.text"),
                ResourceManager.getImageIcon("Undo16",ResourceManager.getString("EditMenu.undo.accessible_description")),
                ResourceManager.getImageIcon("Undo24",ResourceManager.getString("EditMenu.undo.accessible_description")),
                ResourceManager.getString("EditMenu.undo.accessible_description"),
                ResourceManager.getAccel("EditMenu.undo.accelerator"),
                ResourceManager.getMnemonicInfo("EditMenu.undo.mnemonic")
        ));

        // Redo
        m_actions.put("editRedo", new RedoAction(this,
                ResourceManager.getString("EditMenu.redo.text"),
                ResourceManager.getImageIcon("Redo16",ResourceManager.getString("EditMenu.redo.accessible_description")),
                ResourceManager.getImageIcon("Redo24",ResourceManager.getString("EditMenu.redo.accessible_description")),
                ResourceManager.getString("EditMenu.redo.accessible_description"),
                ResourceManager.getAccel("EditMenu.redo.accelerator"),
                ResourceManager.getMnemonicInfo("EditMenu.redo.mnemonic")
        ));

        // Cut
        m_actions.put("editCut", new CutAction(this,
                ResourceManager.getString("EditMenu.cut.text"),
                ResourceManager.getImageIcon("Cut16",ResourceManager.getString("EditMenu.cut.accessible_description")),
                ResourceManager.getImageIcon("Cut24",ResourceManager.getString("EditMenu.cut.accessible_description")),
                ResourceManager.getString("EditMenu.cut.accessible_description"),
                ResourceManager.getAccel("EditMenu.cut.accelerator"),
                ResourceManager.getMnemonicInfo("EditMenu.cut.mnemonic")
        ));

        // Copy
        m_actions.put("editCopy", new CopyAction(this,
                ResourceManager.getString("EditMenu.copy.text"),
                ResourceManager.getImageIcon("Copy16",ResourceManager.getString("EditMenu.copy.accessible_description")),
                ResourceManager.getImageIcon("Copy24",ResourceManager.getString("EditMenu.copy.accessible_description")),
                ResourceManager.getString("EditMenu.copy.accessible_description"),
                ResourceManager.getAccel("EditMenu.copy.accelerator"),
                ResourceManager.getMnemonicInfo("EditMenu.copy.mnemonic")
        ));

        // Paste
        m_actions.put("editPaste", new PasteAction(this,
                ResourceManager.getString("EditMenu.paste.text"),
                ResourceManager.getImageIcon("Paste16",ResourceManager.getString("EditMenu.paste.accessible_description")),
                ResourceManager.getImageIcon("Paste24",ResourceManager.getString("EditMenu.paste.accessible_description")),
                ResourceManager.getString("EditMenu.paste.accessible_description"),
                ResourceManager.getAccel("EditMenu.paste.accelerator"),
                ResourceManager.getMnemonicInfo("EditMenu.paste.mnemonic")
        ));

        // Delete
        m_actions.put("editDelete", new DeleteAction(this,
                ResourceManager.getString("EditMenu.delete.text"),
                ResourceManager.getImageIcon("Delete16",ResourceManager.getString("EditMenu.delete.accessible_description")),
                ResourceManager.getImageIcon("Delete24",ResourceManager.getString("EditMenu.delete.accessible_description")),
                ResourceManager.getString("EditMenu.delete.accessible_description"),
                ResourceManager.getAccel("EditMenu.delete.accelerator"),
                ResourceManager.getMnemonicInfo("EditMenu.delete.mnemonic")
        ));

        // Rename
        m_actions.put("editRename", new RenameAction(this,
                ResourceManager.getString("EditMenu.rename.text"),
                ResourceManager.getImageIcon("Rename16",ResourceManager.getString("EditMenu.rename.accessible_description")),
                ResourceManager.getImageIcon("Rename24",ResourceManager.getString("EditMenu.rename.accessible_description")),
                ResourceManager.getString("EditMenu.rename.accessible_description"),
                ResourceManager.getAccel("EditMenu.rename.accelerator"),
                ResourceManager.getMnemonicInfo("EditMenu.rename.mnemonic")
        ));

        //  Not supporting Rename Now
        getAction("editRename").setEnabled(false);

        // Select All
        m_actions.put("editSelectAll", new SelectAllAction(this,
                ResourceManager.getString("EditMenu.selectAll.text"),
                ResourceManager.getImageIcon("Spacer16"),
                null,
                ResourceManager.getString("EditMenu.selectAll.accessible_description"),
                ResourceManager.getAccel("EditMenu.selectAll.accelerator"),
                ResourceManager.getMnemonicInfo("EditMenu.selectAll.mnemonic")
        ));

        /* Insert actions */

        //Insert Activity
        m_actions.put("insertAssessment", new InsertAction(this,
                ResourceManager.getString("InsertMenu.activity.text"),
                ResourceManager.getImageIcon("AddDocument16",ResourceManager.getString("InsertMenu.activity.accessible_description")),
                ResourceManager.getImageIcon("AddDocument24",ResourceManager.getString("InsertMenu.activity.accessible_description")),
                ResourceManager.getString("InsertMenu.activity.accessible_description"),
                null,
                ResourceManager.getMnemonicInfo("InsertMenu.activity.mnemonic"),
                new AuthoringStack()));

        //Insert Section
        m_actions.put("insertSection", new InsertAction(this,
                ResourceManager.getString("InsertMenu.card.text"),
                ResourceManager.getString("InsertMenu.card.tooltip"),
                ResourceManager.getImageIcon("AddSection16",ResourceManager.getString("InsertMenu.card.accessible_description")),
                ResourceManager.getImageIcon("AddSection24",ResourceManager.getString("InsertMenu.card.accessible_description")),
                ResourceManager.getString("InsertMenu.card.accessible_description"),
                ResourceManager.getAccel("InsertMenu.card.accelerator"),
                ResourceManager.getMnemonicInfo("InsertMenu.card.mnemonic"),
                new AuthoringCard()
        ));

        // Groups the insert actions by category: each category maps to a Vector of actions, which
        // refreshBySelection later walks to enable or disable them.
        Map categories = new InsertSortMap();

        Icon smallIcon = null;
        Icon mediumIcon = null;
        System.out.println("components: ");

        for (int i=0; i<ComponentFactory.getSize(); i++)
        {
            ComponentProxy cp = ComponentFactory.getComponentProxy(i);

            if (!cp.getAllowCreate().equals(false))
            {
              Object category = cp.getCategory();

              Vector componentVector = (Vector)categories.get(category);

              if (componentVector==null)
              {
                componentVector = new Vector();
                categories.put(category, componentVector);
              }
              // cp.getIcon(1) and cp.getIcon(2) fill the small and medium icon slots of each
              // insert action.
              Action a = new InsertAction(this, cp.getTypeName(),
                  cp.getIcon(1),
                  cp.getIcon(2),
                  cp.getTypeName(), null, new MnemonicInfo("",""), cp);

              System.out.println("\t \""+cp.getTypeName()+"\"" + " ("+((ComponentDataModel)cp.getDataModel()).getItemType()+") "+ "\t\t => "+cp.getComponent().getClass());

              // The insert-components menu takes its icons from the first creatable component. If
              // there is none, it has no icons.
              if (smallIcon==null) smallIcon = cp.getIcon(1);
              if (mediumIcon==null) mediumIcon = cp.getIcon(2);

              componentVector.add(a);
          }
        }

        // Insert Components
        m_actions.put("insertComponents", new CompoundDummyAction(this,
                ResourceManager.getString("InsertMenu.components.text"),
                smallIcon,
                mediumIcon,
                ResourceManager.getString("InsertMenu.components.accessible_description"),
                ResourceManager.getAccel("InsertMenu.components.accelerator"),
                new MnemonicInfo("",""),
                categories
        ));

        /* View actions */

        //Expand Selected
        m_actions.put("viewExpandedSelected", new ViewExpandAction(this,
                ResourceManager.getString("ViewMenu.expansion.expandSelected.text"),
                ResourceManager.getImageIcon("ExpandSelected16",ResourceManager.getString("ViewMenu.expansion.expandSelected.accessible_description")),
                ResourceManager.getImageIcon("ExpandSelected24",ResourceManager.getString("ViewMenu.expansion.expandSelected.accessible_description")),
                ResourceManager.getString("ViewMenu.expansion.expandSelected.accessible_description"),
                ResourceManager.getAccel("ViewMenu.expansion.expandSelected.accelerator"),
                ResourceManager.getMnemonicInfo("ViewMenu.expansion.expandSelected.mnemonic"),
                true, true
        ));

        //Collapse Selected
        m_actions.put("viewCollapsedSelected", new ViewExpandAction(this,
                ResourceManager.getString("ViewMenu.expansion.collapseSelected.text"),
                ResourceManager.getImageIcon("CollapseSelected16",ResourceManager.getString("ViewMenu.expansion.collapseSelected.accessible_description")),
                ResourceManager.getImageIcon("CollapseSelected24",ResourceManager.getString("ViewMenu.expansion.collapseSelected.accessible_description")),
                ResourceManager.getString("ViewMenu.expansion.collapseSelected.accessible_description"),
                ResourceManager.getAccel("ViewMenu.expansion.collapseSelected.accelerator"),
                ResourceManager.getMnemonicInfo("ViewMenu.expansion.collapseSelected.mnemonic"),
                false, true
        ));

        //Expand All
        m_actions.put("viewExpandedAll", new ViewExpandAction(this,
                ResourceManager.getString("ViewMenu.expansion.expandAll.text"),
                ResourceManager.getImageIcon("ExpandAll16",ResourceManager.getString("ViewMenu.expansion.expandAll.accessible_description")),
                ResourceManager.getImageIcon("ExpandAll24",ResourceManager.getString("ViewMenu.expansion.expandAll.accessible_description")),
                ResourceManager.getString("ViewMenu.expansion.expandAll.accessible_description"),
                ResourceManager.getAccel("ViewMenu.expansion.expandAll.accelerator"),
                ResourceManager.getMnemonicInfo("ViewMenu.expansion.expandAll.mnemonic"),
                true, false
        ));

        //Collapse All
        m_actions.put("viewCollapsedAll", new ViewExpandAction(this,
                ResourceManager.getString("ViewMenu.expansion.collapseAll.text"),
                ResourceManager.getImageIcon("CollapseAll16",ResourceManager.getString("ViewMenu.expansion.collapseAll.accessible_description")),
                ResourceManager.getImageIcon("CollapseAll24",ResourceManager.getString("ViewMenu.expansion.collapseAll.accessible_description")),
                ResourceManager.getString("ViewMenu.expansion.collapseAll.accessible_description"),
                ResourceManager.getAccel("ViewMenu.expansion.collapseAll.accelerator"),
                ResourceManager.getMnemonicInfo("ViewMenu.expansion.collapseAll.mnemonic"),
                false, false
        ));

        //View Thumbnail
        m_actions.put("viewThumbnail", new ViewThumbnailAction(this,
                ResourceManager.getString("ViewMenu.viewThumbnail.text"),
                ResourceManager.getImageIcon("Spacer16"),
                ResourceManager.getImageIcon("Spacer24"),
                ResourceManager.getString("ViewMenu.viewThumbnail.accessible_description"),
                ResourceManager.getAccel("ViewMenu.viewThumbnail.accelerator"),
                ResourceManager.getMnemonicInfo("ViewMenu.viewThumbnail.mnemonic")
        ));

        // Only the view action that would change the current mode starts out enabled.
        getAction("viewThumbnail").setEnabled(!isThumbnailMode());

        //View Outline
        m_actions.put("viewOutline", new ViewOutlineAction(this,
                ResourceManager.getString("ViewMenu.viewOutline.text"),
                ResourceManager.getImageIcon("Spacer16"),
                ResourceManager.getImageIcon("Spacer24"),
                ResourceManager.getString("ViewMenu.viewOutline.accessible_description"),
                ResourceManager.getAccel("ViewMenu.viewOutline.accelerator"),
                ResourceManager.getMnemonicInfo("ViewMenu.viewOutline.mnemonic")
        ));

        getAction("viewOutline").setEnabled(isThumbnailMode()) ;

        //Document Outline
        m_actions.put("docOutline", new DummyAction(this,
                ResourceManager.getString("ViewMenu.viewType.docOutline.text"),
                ResourceManager.getImageIcon("Spacer16"),
                ResourceManager.getImageIcon("Spacer24"),
                ResourceManager.getString("ViewMenu.viewType.docOutline.accessible_description"),
                null,
                new MnemonicInfo("", "")
        ));

        //Item Preview
        m_actions.put("itemPreview", new DummyAction(this,
                ResourceManager.getString("ViewMenu.viewType.itemPreview.text"),
                ResourceManager.getImageIcon("Spacer16"),
                ResourceManager.getImageIcon("Spacer24"),
                ResourceManager.getString("ViewMenu.viewType.itemPreview.accessible_description"),
                null,
                new MnemonicInfo("", "")
        ));

        /* Tool actions */

        // Emulate All
        m_actions.put("toolsEmulateAll", new PreviewAction(this,
                ResourceManager.getString("ToolsMenu.emulateAll.text"),
                ResourceManager.getImageIcon("PreviewAll16",ResourceManager.getString("ToolsMenu.emulateAll.accessible_description")),
                ResourceManager.getImageIcon("PreviewAll24",ResourceManager.getString("ToolsMenu.emulateAll.accessible_description")),
                ResourceManager.getString("ToolsMenu.emulateAll.accessible_description"),
                ResourceManager.getAccel("ToolsMenu.emulateAll.accelerator"),
                ResourceManager.getMnemonicInfo("ToolsMenu.emulateAll.mnemonic"),
                true
        ));

        //Emulate Selected
        m_actions.put("toolsEmulateSelected", new PreviewAction(this,
                ResourceManager.getString("ToolsMenu.emulateSelected.text"),
                ResourceManager.getImageIcon("PreviewSelected16",ResourceManager.getString("ToolsMenu.emulateSelected.accessible_description")),
                ResourceManager.getImageIcon("PreviewSelected24",ResourceManager.getString("ToolsMenu.emulateSelected.accessible_description")),
                ResourceManager.getString("ToolsMenu.emulateSelected.accessible_description"),
                ResourceManager.getAccel("ToolsMenu.emulateSelected.accelerator"),
                ResourceManager.getMnemonicInfo("ToolsMenu.emulateSelected.mnemonic"),
                false
        ));

        // Three app-var size actions with indexes 0, 1 and 2 are stored below under the keys "0"
        // to "2" in a TreeMap, so they are walked in key order.
        Action avs83PAction = new AppVarSizeAction(this,
                ResourceManager.getString("ToolsMenu.83PAppVarSize.text"),
                ResourceManager.getImageIcon("AppVarSize16",ResourceManager.getString("ToolsMenu.83PAppVarSize.accessible_description")),
                ResourceManager.getImageIcon("AppVarSize24",ResourceManager.getString("ToolsMenu.83PAppVarSize.accessible_description")),
                ResourceManager.getString("ToolsMenu.83PAppVarSize.accessible_description"),
                ResourceManager.getAccel("ToolsMenu.83PAppVarSize.accelerator"),
                ResourceManager.getMnemonicInfo("ToolsMenu.83PAppVarSize.mnemonic"),
                0);

        Action avs84PAction = new AppVarSizeAction(this,
                ResourceManager.getString("ToolsMenu.84PAppVarSize.text"),
                ResourceManager.getImageIcon("AppVarSize16",ResourceManager.getString("ToolsMenu.84PAppVarSize.accessible_description")),
                ResourceManager.getImageIcon("AppVarSize24",ResourceManager.getString("ToolsMenu.84PAppVarSize.accessible_description")),
                ResourceManager.getString("ToolsMenu.84PAppVarSize.accessible_description"),
                ResourceManager.getAccel("ToolsMenu.84PAppVarSize.accelerator"),
                ResourceManager.getMnemonicInfo("ToolsMenu.84PAppVarSize.mnemonic"),
                1);

        Action avsAllAction = new AppVarSizeAction(this,
                ResourceManager.getString("ToolsMenu.allAppVarSize.text"),
                ResourceManager.getImageIcon("AppVarSizeAllDevices16",ResourceManager.getString("ToolsMenu.allAppVarSize.accessible_description")),
                ResourceManager.getImageIcon("AppVarSizeAllDevices24",ResourceManager.getString("ToolsMenu.allAppVarSize.accessible_description")),
                ResourceManager.getString("ToolsMenu.allAppVarSize.accessible_description"),
                ResourceManager.getAccel("ToolsMenu.allAppVarSize.accelerator"),
                ResourceManager.getMnemonicInfo("ToolsMenu.allAppVarSize.mnemonic"),
                2);

        Map avsMap = new TreeMap();

        avsMap.put("0", avs83PAction);
        avsMap.put("1", avs84PAction);
        avsMap.put("2", avsAllAction);

        // Application Var Size
        m_actions.put("appVarSizes", new CompoundDummyAction(this,
                ResourceManager.getString("ToolsMenu.appVarSize.appVarSize.text"),
                ResourceManager.getImageIcon("AppVarSize16"),
                ResourceManager.getImageIcon("AppVarSize24"),
                ResourceManager.getString("ToolsMenu.appVarSize.appVarSize.accessible_description"),
                ResourceManager.getAccel("ToolsMenu.appVarSize.accelerator"),
                new MnemonicInfo("",""),
                avsMap
        ));

        m_actions.put("toolsReport", new ReportAction(this,
                ResourceManager.getString("FileMenu.report.text"),
                ResourceManager.getImageIcon("ReportPrint16",ResourceManager.getString("FileMenu.report.accessible_description")),
                ResourceManager.getImageIcon("ReportPrint24",ResourceManager.getString("FileMenu.report.accessible_description")),
                ResourceManager.getString("FileMenu.report.accessible_description"),
                ResourceManager.getAccel("FileMenu.report.accelerator"),
                ResourceManager.getMnemonicInfo("FileMenu.report.mnemonic")
        ));

        //Palettes
        m_actions.put("toolsPalette", new CharacterMapAction(this,
                ResourceManager.getString("ToolsMenu.palette.text"),
                ResourceManager.getImageIcon("CharacterMap16",ResourceManager.getString("ToolsMenu.palette.accessible_description")),
                ResourceManager.getImageIcon("CharacterMap24",ResourceManager.getString("ToolsMenu.palette.accessible_description")),
                ResourceManager.getString("ToolsMenu.palette.accessible_description"),
                ResourceManager.getAccel("ToolsMenu.palette.accelerator"),
                ResourceManager.getMnemonicInfo("ToolsMenu.palette.mnemonic")
        ));

        getAction("toolsPalette").setEnabled(true);

        //Spellcheck
        m_actions.put("toolsSpellCheck", new SpellCheckAction(this,
                ResourceManager.getString("ToolsMenu.spell_check.text"),
                ResourceManager.getImageIcon("SpellCheck16",ResourceManager.getString("ToolsMenu.spell_check.accessible_description")),
                ResourceManager.getImageIcon("SpellCheck24",ResourceManager.getString("ToolsMenu.spell_check.accessible_description")),
                ResourceManager.getString("ToolsMenu.spell_check.accessible_description"),
                ResourceManager.getAccel("ToolsMenu.spell_check.accelerator"),
                ResourceManager.getMnemonicInfo("ToolsMenu.spell_check.mnemonic")
        ));

        //Quick Item Generator
        m_actions.put("toolsQuickItemGen", new QuickItemGeneratorAction(this,
                ResourceManager.getString("ToolsMenu.quick_item.text"),
                ResourceManager.getImageIcon("QuickItemGenerator16",ResourceManager.getString("ToolsMenu.quick_item.accessible_description")),
                ResourceManager.getImageIcon("QuickItemGenerator24",ResourceManager.getString("ToolsMenu.quick_item.accessible_description")),
                ResourceManager.getString("ToolsMenu.quick_item.accessible_description"),
                ResourceManager.getAccel("ToolsMenu.quick_item.accelerator"),
                ResourceManager.getMnemonicInfo("ToolsMenu.quick_item.mnemonic")
        ));

        //Select Profile Action
        m_actions.put("toolsProfileSelection", new SelectProfileAction(this,
            ResourceManager.getString("ToolsMenu.profile_sel.text"),
            ResourceManager.getImageIcon("ProfileSelection16",ResourceManager.getString("ToolsMenu.profile_sel.accessible_description")),
            ResourceManager.getImageIcon("ProfileSelection24",ResourceManager.getString("ToolsMenu.profile_sel.accessible_description")),
            ResourceManager.getString("ToolsMenu.profile_sel.accessible_description"),
            ResourceManager.getAccel("ToolsMenu.profile_sel.accelerator"),
            ResourceManager.getMnemonicInfo("ToolsMenu.profile_sel.mnemonic")
            ));

        /* Help actions */
        //Application Help
        m_actions.put("helpAppHelp", new HelpAction(this,
                ResourceManager.getString("HelpMenu.app_help.text"),
                ResourceManager.getImageIcon("Help16",ResourceManager.getString("HelpMenu.app_help.accessible_description")),
                ResourceManager.getImageIcon("Help24",ResourceManager.getString("HelpMenu.app_help.accessible_description")),
                ResourceManager.getString("HelpMenu.app_help.accessible_description"),
                ResourceManager.getAccel("HelpMenu.app_help.accelerator"),
                ResourceManager.getMnemonicInfo("HelpMenu.app_help.mnemonic")
        ));

        //About
        m_actions.put("helpAbout", new AboutAction(this,
                ResourceManager.getString("HelpMenu.about.text"),
                ResourceManager.getImageIcon("About16",ResourceManager.getString("HelpMenu.about.accessible_description")),
                ResourceManager.getImageIcon("About24",ResourceManager.getString("HelpMenu.about.accessible_description")),
                ResourceManager.getString("HelpMenu.about.accessible_description"),
                ResourceManager.getAccel("HelpMenu.about.accelerator"),
                ResourceManager.getMnemonicInfo("HelpMenu.about.mnemonic")
        ));

        //Select Previous Item in Document Tree
        m_actions.put("selectPrev", new SelectPrevAction(this,
                ResourceManager.getString("SelectPrev.text"),
                ResourceManager.getImageIcon("SelectPrev16",ResourceManager.getString("SelectPrev.accessible_description")),
                ResourceManager.getImageIcon("SelectPrev24",ResourceManager.getString("SelectPrev.accessible_description")),
                ResourceManager.getString("SelectPrev.accessible_description"),
                ResourceManager.getAccel("SelectPrev.accelerator"),
                ResourceManager.getMnemonicInfo("SelectPrev.mnemonic")
        ));

        //Select Next Item in Document Tree
        m_actions.put("selectNext", new SelectNextAction(this,
                ResourceManager.getString("SelectNext.text"),
                ResourceManager.getImageIcon("SelectNext16",ResourceManager.getString("SelectNext.accessible_description")),
                ResourceManager.getImageIcon("SelectNext24",ResourceManager.getString("SelectNext.accessible_description")),
                ResourceManager.getString("SelectNext.accessible_description"),
                ResourceManager.getAccel("SelectNext.accelerator"),
                ResourceManager.getMnemonicInfo("SelectNext.mnemonic")
        ));

        //Add to Item Repository
        m_actions.put("addToItemRepository", new AddToItemRepositoryAction(
                this,
                ResourceManager.getString("ItemRepository.add.text"),
                getResImageIcon("ItemRepository.add.smallIcon", "ItemRepository.add.accessible_description"),
                getResImageIcon("ItemRepository.add.medIcon", "ItemRepository.add.accessible_description"),
                ResourceManager.getString("ItemRepository.add.accessible_description"),
                ResourceManager.getAccel("ItemRepository.add.accelerator"),
                ResourceManager.getMnemonicInfo("ItemRepository.add.mnemonic")
        ));
        //Search Item Repository
        m_actions.put("searchItemRepository", new SearchItemRepositoryAction(
                this,
                ResourceManager.getString("ItemRepository.search.text"),
                getResImageIcon("ItemRepository.search.smallIcon", "ItemRepository.search.accessible_description"),
                getResImageIcon("ItemRepository.search.medIcon", "ItemRepository.search.accessible_description"),
                ResourceManager.getString("ItemRepository.search.accessible_description"),
                ResourceManager.getAccel("ItemRepository.search.accelerator"),
                ResourceManager.getMnemonicInfo("ItemRepository.search.mnemonic")
        ));

        // Player services are detected by loading a class by name. Any Throwable, including a
        // missing-class error, marks them absent and keeps the device actions disabled.
        try
        {
            Class.forName("com.ti.eps.playerservices.PSModule");
            m_playerServicesPresent = true;
        }
        catch (Throwable ex)
        {
            m_playerServicesPresent = false;
        }

        // Sets the device actions now that the player-services flag is known. Classroom and
        // quick-poll sending depend on isNavigatorInstalled, which reads the registry on this
        // first call.
        refreshDeviceActions();
        getAction("fileSendToClassroom").setEnabled(isNavigatorInstalled());
        getAction("fileSendItemToQuickPoll").setEnabled(isNavigatorInstalled());
    }

    /**
     * A two-step lookup: both arguments are resource keys whose values give the icon name and the
     * tooltip text, and those values are then passed to getImageIcon.
     */
    protected static ImageIcon getResImageIcon(String resIconName, String resTooltip)
    {
        String iconName = ResourceManager.getString(resIconName);
        String tooltip = ResourceManager.getString(resTooltip);
        return(ResourceManager.getImageIcon(iconName, tooltip));
    }


    /**
     * Checks once and caches the answer. It reads a registry string value under
     * HKEY_LOCAL_MACHINE, appends a fixed executable name to it, and returns true only if that
     * file exists. An IllegalArgumentException from the registry read counts as not installed.
     */
    public boolean isNavigatorInstalled()
    {
        if(isNavigatorInstalled == null)
        {
            String regMainKey = "HKEY_LOCAL_MACHINE";
            String regSubKey = "Software\\Texas Instruments\\TI Navigator";
            String regKey = "";
            String exeName = "navigator.exe";

            Registry registry = new Registry();
            String appPathFilename = "";

            try
            {
                appPathFilename = registry.ReadRegStringValue(regMainKey, regSubKey, regKey);
            }
            catch(IllegalArgumentException iae)
            {
                Logger.getLogger(ApplicationMain.class.getName()).log(Level.FINER,
                    "Could not find the registry key or value:\n" +
                    regMainKey + "\\" + regSubKey + "|" + regKey);
                isNavigatorInstalled = new Boolean(false);
                return isNavigatorInstalled.booleanValue();
            }

            appPathFilename = appPathFilename + "\\" + exeName;
            File file = new java.io.File(appPathFilename);
            if(!file.exists())
            {
                file = null;
                isNavigatorInstalled = new Boolean(false);
                return isNavigatorInstalled.booleanValue();
            }

            file = null;
            isNavigatorInstalled = new Boolean(true);
        }

        return isNavigatorInstalled.booleanValue();
    }

    public void displayStatus(String status) { m_infoDisplay.displayStatus(status); }

    /**
     * Returns false while any wait is active, when the user cancels the save prompt, or on any
     * save error. It returns true when nothing needed saving or when the user saved or declined to
     * save. Pending customizer edits are posted first so the dirty check sees them.
     */
    public boolean preClose()
    {
        boolean successful = false;

        if (isWaiting())
        {
            successful = false;
        }
        else
        {
            try
            {
                // Update any changes made in edit panes
                getCustomizerPane().postEditIfModified();

                successful = saveBeforeOperation();
            }
            catch (OperationCanceledException oce)
            {
            }
              catch (Exception e)
            {
            }
        }

        return successful;
    }

    public void close()
    {
        close(true);
    }

    /**
     * Marking the document unavailable drops the selection, the document and the file before the
     * refresh, so the refresh methods see no document.
     */
    protected void setDocumentAvailable(boolean available)
    {
        // if were marking the Document Tree off, then remove the app from the window list
        // or add one if document is now available
        m_documentAvailable = available;

        if(available)
        {
            m_appMain.addApplication();
        }
        else
        {
            m_appMain.removeApplication();

            // Clear out all references to the document after operation
            m_selectionController.setSelection(null);
            m_document = null;
            m_file = null;
        }

        // Disable/enable after the document window is removed from the list
        updateTitleBar();
        // These refreshes run after the application list has changed, so the action states match
        // the new availability.
        updateToolBar();
        refreshBySelection();

        displayStatus("");
    }

    /**
     * Always drops the document first. With exitInstance true it also saves the profile, stops the
     * profile manager, removes the global listeners this instance added, backs up the item
     * repository when this is the only instance left, and disposes the frame.
     */
    public void close(boolean exitInstance)
    {
        setDocumentAvailable(false);

        if(exitInstance)
        {
            try
            {
              m_appMain.updateProfile();
              m_pmgr.saveProfile();
            } catch (Exception e)
            {
              m_logger.log(Level.WARNING, "Problems saving user profiles on close operation, "+e.getMessage());
            }
            m_pmgr.stop();

            //remove clipboard listeners added in addClipboardListeners
            removeClipboardListeners();
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(m_focusListener);

            //Back up the Item Repository when the last instance closes.
            if(AppLauncher.getNumberOfInstances() == 1)
            {
              backupRepository();
            }

            UserInformationDisplay.getUserInformationDisplay().removeAlertAction(this.userInformationAlertAction);

            getApplicationFrame().dispose();
        }
    }

    /**
     * Created by backupRepository and advanced by ProgressListener on each timer tick.
     */
    private ProgressMonitor progressMonitor;
    /**
     * Held so that close(true) can remove the alert handler from the shared display.
     */
    private AbstractAction userInformationAlertAction;

    /**
     * Advances an estimated percentage on each timer tick, fast at first and slower later: 4
     * points per tick below 25, 3 up to 50, 2 up to 75, then 1, and never above 99. Starting from
     * 0, two ticks give 8.
     */
    class ProgressListener implements ActionListener
    {
       int progressPct = 0;

       public void actionPerformed(ActionEvent evt)
       {
          if (progressPct < 25) progressPct++;
          if (progressPct < 50) progressPct++;
          if (progressPct < 75) progressPct++;
          progressPct ++;
          if (progressPct > 99) progressPct = 99;

          progressMonitor.setProgress(progressPct);

          // Cancelling the progress dialog disposes the application frame.
          if (progressMonitor.isCanceled())
          {
              getApplicationFrame().dispose();
          }
       }
    }

    /**
     * Opens the repository on a new background thread, so the caller returns at once. If the
     * repository is reported invalid, the user is asked whether to restore it from backup and is
     * then told the outcome; other repository errors are ignored.
     */
    public void openItemRepository()
    {
        new Thread()
        {
            public void run()
            {
                try
                {
                    ItemRepositoryDb.getItemRepository();
                }
                catch(ItemRepository.InvalidItemRepositoryException exp)
                {
                    //Need to ask the user if they want to restore from backup
                    int ret = JOptionPane.showConfirmDialog(getMainWindowFrame(),
                        ResourceManager.getString("ItemRepository.corrupt.text"),
                        ResourceManager.getString("ItemRepository.corrupt.title"),
                        JOptionPane.YES_NO_OPTION);

                    if(ret == JOptionPane.YES_OPTION)
                    {
                        try
                        {
                            //Attempt to rebuild the database
                            ItemRepositoryDb.restoreFromBackup();
                        }
                        catch(Exception e)
                        {
                            JOptionPane.showMessageDialog(getMainWindowFrame(),
                                ResourceManager.getString("ItemRepository.restore.failure.text"));
                            return;
                        }

                        JOptionPane.showMessageDialog(getMainWindowFrame(),
                            ResourceManager.getString("ItemRepository.restore.success.text"));
                    }
                    else
                    {
                        //user decided not to restore.  Do nothing.
                        return;
                    }
                }
                catch(ItemRepository.ItemRepositoryException exp)
                {
                    //do nothing
                }
            }
        }.start();
    }

    /**
     * Shows a progress monitor driven by a 500 ms timer while Worker.post runs the backup. Because
     * Worker.post keeps dispatching events, the timer keeps ticking and the dialog repaints.
     * Backup errors are ignored; the finally block stops the timer and sets progress to 100.
     */
    private void backupRepository()
    {
        progressMonitor = new ProgressMonitor(getMainWindowFrame(),
               ResourceManager.getString("ItemRepository.backup.text"),
               "", 0, 100);
        // With a popup delay of 0 and a one-second decision period, the dialog appears about one
        // second into the backup.
        progressMonitor.setMillisToPopup(0);
        progressMonitor.setMillisToDecideToPopup(1000);

        Timer t = new Timer(500, new ProgressListener());
        t.start();

        try
        {
            Worker.post(new Task()
            {
                public Object run() throws Exception
                {
                    ItemRepository ir = ItemRepositoryDb.getItemRepository();
                    ir.backUpDatabase();
                    return null;
                }
            });
        }
        catch(Exception e)
        {
            //do nothing -- shutting down anyway
        }
        finally
        {
            t.stop();
            //complete the progress display
            progressMonitor.setProgress(100);
        }
    }

    /**
     * Unlike close(true), this backs up the repository unconditionally and removes no listeners.
     * In standalone mode it ends the JVM with System.exit(0); in embedded mode it shuts down all
     * emulators and disposes only this frame.
     */
    public void exit()
    {
      try
      {
        m_appMain.updateProfile();
        m_pmgr.saveProfile();
      }
      catch (Exception e)
      {
        m_logger.log(Level.WARNING, "Problems saving user profiles on close operation, "+e.getMessage());
      }
        m_pmgr.stop();
        backupRepository();

        if(isStandalone())
        {
            System.exit(0);
        }
        else
        {
            // shut down all of the emulators when the main application exits
            Emulator.shutdownEmulators();
            getApplicationFrame().dispose();
        }
    }

    /** Provide a handler to handle the transfer of data between Component */
    public TransferHandler getTransferHandler() { return m_xferHandler; }

    /** The adapter for transferring content within the app */
    private SelectionTransferHandler m_xferHandler = new SelectionTransferHandler();

    /** Transfers the current selection to and from the clipboard. */
    private class SelectionTransferHandler extends TransferHandler
    {
        /**
         * Only copying is offered as a drag source action. Cut goes through exportToClipboard with
         * MOVE.
         */
        public int getSourceActions(JComponent c)
        {
            return COPY;
        }

        /**
         * A paste is allowed when a selection exists and that selection accepts the transferable.
         */
        public boolean canImport(JComponent comp, Transferable t)
        {
            Selection s = getSelection();
            if (s == null)
            {
                return false;
            }
            return s.isAbleToPaste(t);
        }

        /**
         * This flavour-only form cannot look at the data, so it allows any import once a selection
         * exists.
         */
        public boolean canImport(JComponent comp, DataFlavor[] transferFlavors)
        {
            Selection s = getSelection();
            return s != null;
        }

        /**
         * Always reports success. A paste that the selection refuses is reported to the user by
         * pasteFromClipboard instead.
         */
        public boolean importData(JComponent comp, Transferable t)
        {
            pasteFromClipboard(t);
            return true;
        }

        /**
         * COPY and MOVE are the only actions handled; any other value leaves the clipboard
         * untouched.
         */
        public void exportToClipboard(JComponent comp, Clipboard clip, int action) throws IllegalStateException
        {
            if (action == COPY)
            {
                copyToClipboard(clip);
            }
            else if (action == MOVE)
            {
                cutToClipboard(clip);
            }
        }
    }

    /**
     * With no selection, a warning is shown and the clipboard is left as it was.
     */
    public void copyToClipboard(Clipboard clip)
    {
        Selection s = m_selectionController.getSelection();
        if (s == null)
        {
            String err = ResourceManager.getString("App.errors.invalidCopyError");
            getLogger().log(Level.WARNING, err);
            getUserInformationDisplay().displayWarning(err);
            return;
        }

        Object o = null;
        // A single authorable is copied as a clone with its GUID cleared, and a component clone
        // also has removeAll called on it. The selection is pointed at that clone, so its
        // transferable carries the clone instead of the live object.
        if (s.getSelectedObject() instanceof Authorable)
        {
            // Copy a clone of the selected object without its GUID
            Authorable a = (Authorable)((Authorable)s.getSelectedObject()).clone();
            try
            {
                DataModel dm = a.getDataModel();
                // A failure to clear the GUID is ignored, and the clone is copied as it is.
                dm.setGUID("");
            }
            catch (Exception e)
            {
            }
            if (a instanceof ComponentProxy)
            {
                ComponentProxy cp = (ComponentProxy)a;
                cp.removeAll();
            }
            s.setSelectedObject(a);
            o = s.getTransferable();
        }
        else if (s.getSelectedObject() instanceof CompoundSelection)
        {
            // A compound selection copies each member's data model into one CompoundTransferable.
            // Any exception leaves nothing to copy, and the clipboard keeps its old contents.
            try
            {
                List selectionList = new ArrayList();
                CompoundSelection cs = (CompoundSelection)s.getSelectedObject();
                for (int i = 0; i < cs.getSelectionCount(); i++)
                {
                    Selection so = cs.getSelectionAt(i);
                    Authorable a = (Authorable)so.getSelectedObject();
                    selectionList.add(a.getDataModel());
                }
                o = new CompoundTransferable(selectionList);
            }
            catch (Exception e)
            {
            }
        }

        if (o != null)
        {
            clip.setContents((Transferable)o, m_clipboardOwner);
        }
        // Refreshing afterwards lets paste become enabled for the new contents.
        refreshBySelection();
    }

    /**
     * Copies first, then removes the selection from the document, then posts a CutEdit so the
     * removal can be undone. An IndexOutOfBoundsException anywhere in this sequence is reported as
     * an attempt to remove all sections.
     */
    public void cutToClipboard(Clipboard clip)
    {
        try
        {
            Selection oldSelection = getSelection();
            if (oldSelection != null)
            {
                Authorable newSelectedObject = null;
                Selection newSelection = null;
                try
                {
                    AuthoringContainer parent = ((Authorable)oldSelection.getSelectionAt(0).getSelectedObject()).getAuthoringParent();
                    int childIndex = -1;
                    for (int i = 0; i < oldSelection.getSelectionCount(); i++)
                    {
                        int index = parent.getIndexOfChild(oldSelection.getSelectedObject(i));
                        if (childIndex == -1 || index < childIndex)
                        {
                            childIndex = index;
                        }
                    }
                    newSelection = new DocumentSelection(parent.getChild(childIndex - 1));
                }
                catch (Exception e)
                {
                }
                copyToClipboard(clip);
                // The cut runs after the copy, so the clipboard holds the data even though the
                // objects have left the document.
                oldSelection.cut();
                UndoableEdit edit = new CutEdit(oldSelection);
                // Actions are refreshed before the edit is posted; posting then refreshes the
                // dirty flag and the undo buttons through UndoAdapter.
                refreshBySelection();
                postEdit(edit);
            }
            else
            {
                getLogger().log(Level.WARNING, ResourceManager.getString("App.errors.invalidCutError"));
                getUserInformationDisplay().displayWarning(ResourceManager.getString("App.errors.invalidCutError"));
            }
        }
        catch (IndexOutOfBoundsException ioobe)
        {
            getLogger().log(Level.SEVERE, ResourceManager.getString("App.errors.cannotRemoveAllSectionsError"));
            getUserInformationDisplay().displaySevere(ResourceManager.getString("App.errors.cannotRemoveAllSectionsError"));
        }
    }

    /**
     * Requires a current selection, whose getSelectionAt(-1) is used as the paste target. A
     * successful paste posts a PasteEdit built on a clone of that target; a refused paste shows a
     * severe error.
     */
    public void pasteFromClipboard(Transferable t)
    {
        Selection s = getSelection().getSelectionAt(-1);
        if (s.paste(t))
        {
            UndoableEdit edit = new PasteEdit((Selection)s.clone());
            postEdit(edit);
        }
        else
        {
            String err = ResourceManager.getString("App.errors.invalidPasteError");
            getLogger().log(Level.WARNING, err);
            getUserInformationDisplay().displaySevere(err);
        }
    }

    public boolean insertIntoSelectionOrParent(Object a)
    {
        return m_selectionController.insertIntoSelectionOrParent(a);
    }

    /**
     * The item type must be one that loadDataModelInfo registered. Its prototype is cloned, given
     * the incoming data model, and inserted like any other authorable.
     */
    public boolean insertIntoSelectionOrParent(ComponentDataModel item)
    {
        ComponentProxy comp = itemTypeToComponentMap.get(item.getItemType());
        comp = (ComponentProxy)comp.clone();
        comp.setDataModel(item);
        return m_selectionController.insertIntoSelectionOrParent(comp);
    }

    public Selection getSelection()
    {
        return m_selectionController.getSelection();
    }

    /**
     * Each setSelection overload updates the controller and then refreshes the actions and the
     * status line, so callers do not need to refresh themselves.
     */
    public void setSelection(Selection sel)
    {
        m_selectionController.setSelection(sel);
        refreshBySelection();
        updateSelectionStatus();
    }

    public void setSelection(Selection sel, MouseEvent e)
    {
        m_selectionController.setSelection(sel, e);
        refreshBySelection();
        updateSelectionStatus();
    }

    public void setSelection(Selection sel, boolean extendSelection, boolean addSelection, boolean toggleSelection,
            boolean maintainSelection)
    {
        m_selectionController.setSelection(sel, extendSelection, addSelection, toggleSelection, maintainSelection);
        refreshBySelection();
        updateSelectionStatus();
    }

    public CustomizerPane getCustomizerPane()
    {
        return m_customizerPane;
    }

    /**
     * Must be set before any save, undo choice or editor refresh, because those use the pane
     * directly.
     */
    public void setCustomizerPane(CustomizerPane cust)
    {
        m_customizerPane = cust;
    }

    /**
     * Static, so one flag covers every instance in the JVM. lockCustomizerDialog sets it and
     * releaseCustomizerDialog clears it.
     */
    static Boolean s_customizerActive = new Boolean(false);

    public void releaseCustomizerDialog()
    {
        synchronized (s_customizerActive)
        {
            // A new Boolean is assigned because Boolean values cannot be changed in place.
            s_customizerActive = new Boolean(false);
        }
    }

    /**
     * A second lock while the flag is already set logs a severe message and leaves the flag set;
     * it does not wait for a release.
     */
    public void lockCustomizerDialog()
    {
        synchronized (s_customizerActive)
        {
            if (s_customizerActive)
            {
                getLogger().log(Level.SEVERE, "Customizer active lock is set and should not be");
                return;
            }
            s_customizerActive = new Boolean(true);
            return;
        }
    }

    /**
     * Brackets the dialog with AppLauncher.beginWait, and the matching endWait runs from the
     * dialog's close listener, so the wait lasts until the dialog closes.
     */
    public void showProfileSelectionDialog(ApplicationState as, boolean showCB)
    {
        AppLauncher.beginWait();
        m_profileSelDiag = createProfileSelectionDialog(as);
        m_profileSelDiag.setDontShowEnabled(showCB);
        m_profileSelDiag.addPSDialogListener(new PSDialogListener()
        {
            public void onDialogClose(PSDialogEvent e)
            {
                AppLauncher.endWait(false);
            }
        });
        m_profileSelDiag.show();
    }

    /** Sets the expansion state of all non-container items below the container. */
    private void doExpandAll(AuthoringContainer ac, boolean flag)
    {
        // Recurses into every nested container and sets the flag only on items that are not
        // containers; the containers keep their own expansion state.
        Iterator i = ac.getChildren();
        while (i.hasNext())
        {
            AuthorableItem ai = (AuthorableItem)i.next();
            if (ai instanceof AuthoringContainer)
            {
                doExpandAll((AuthoringContainer)ai, flag);
                continue;
            }
            ai.setExpanded(flag);
        }
    }

    /**
     * Returns null when the dialog's constructor throws FileNotFoundException.
     */
    private ProfileSelectionDialog createProfileSelectionDialog(ApplicationState apState)
    {
        ProfileSelectionDialog diag = null;
        try
        {
            diag = new ProfileSelectionDialog(getMainWindowFrame(), "", false, apState);
            return diag;
        }
        catch (FileNotFoundException ex)
        {
            return diag;
        }
    }

    /** Clipboard owner that ignores loss of ownership. */
    private class ATClipboardOwner implements ClipboardOwner
    {
        public void lostOwnership(Clipboard clipboard, Transferable contents)
        {
        }
    }

    private class DocumentNameChangeListener implements AuthorableChangeListener
    {
        /**
         * Change types 0 and 2 refresh the title bar, which shows the stack's name; other types
         * are ignored.
         */
        public void authorableValueChanged(AuthorableChangeEvent e)
        {
            if(e.getType()==2 ||
               e.getType()==0)
            {
                updateTitleBar();
            } // if..
        } // authorableValueChanged()
    } // class


    /** Pass-through for edits received that get forwarded to the appropriate undo manager */
    private class UndoAdapter implements UndoableEditListener
    {
        UndoManager m_undoManager;

        /** Create an adapter with a reference to the manager it should forward to. */
        public UndoAdapter(UndoManager um)
        {
            m_undoManager = um;
        }

        /** Forwards the edit to the undo manager and refreshes the undo state. */
        public void undoableEditHappened(UndoableEditEvent evt)
        {
            // The dirty flag and the undo buttons are recomputed after each forwarded edit,
            // including the null edit that closes a compound.
            UndoableEdit edit = evt.getEdit();
            m_undoManager.addEdit(edit);
            refreshFileDirty();
            refreshUndoRedo();
        }
    }

    /** Undo manager that adds edits to an open compound edit and reports a state ID. */
    private class CustomUndoManager extends UndoManager
    {
        /**
         * Identifies the undo position by the hash code of the next edit to undo, or 0 when there
         * is nothing to undo. For example, after a save it is 0; one edit makes it that edit's
         * hash; undoing that edit returns it to 0, so the next save does not bump the revision.
         */
        public int stateID()
        {
            if(editToBeUndone()==null)
                return 0;
            return editToBeUndone().hashCode();
        } // stateID()

        /** A null edit ends an open compound edit; other edits go into it while it is open. */
        public boolean addEdit(UndoableEdit edit)
        {
            // Looks at the edit the document manager would undo next. A null edit ends that edit
            // if it is a compound and is never stored. A real edit joins that compound while it
            // still accepts edits; once the compound has ended, its addEdit returns false and the
            // edit is stored on its own.
            UndoableEdit prevEdit = m_undoManager.editToBeUndone();
            if (edit==null)
            {
                if (prevEdit instanceof CompoundEdit) {
                  CompoundEdit ce = (CompoundEdit)prevEdit;

                  ce.end();
                }
                return false;
            }
            else if(prevEdit instanceof CompoundEdit && prevEdit.addEdit(edit))
            {
                return true;
            }

            return super.addEdit(edit);
        }
    }

    private class ProgressBarMonitor extends com.ti.eps.util.progressMonitor.ProgressMonitor
    {
        /**
         * Turns a count into a whole percentage: 3 of 8 gives 300 / 8 = 37. total must not be
         * zero, because integer division by zero throws ArithmeticException.
         */
        public void setProgress(int progress, int total)
        {
            ApplicationState.this.setProgress((int)(100.0*progress)/total);
        }
        public void close()
        {
            // -1 is the same value used to clear the progress display after a load or a save.
            ApplicationState.this.setProgress(-1);
        }
    }

    /**
     * Added to the glass pane during a wait: every click and key press is consumed and answered
     * with a beep.
     */
    MouseListener m_cursorMouseListener = new MouseAdapter()
    {
        public void mouseClicked(MouseEvent e)
        {
            e.consume();
            Toolkit.getDefaultToolkit().beep();
        }
    };

    KeyListener m_cursorKeyListener = new KeyAdapter()
    {
        public void keyPressed(KeyEvent e)
        {
            e.consume();
            Toolkit.getDefaultToolkit().beep();
        }
    };

    /**
     * Number of nested waits. The blocking set-up runs only when the count goes from 0 to 1 and is
     * undone only when it returns to 0.
     */
    Integer m_waitingViews = new Integer(0);

    boolean isWaiting() { return m_waitingViews.intValue()>0; }

    /**
     * Window listeners taken off the frame during a wait and put back by endWait, so closing the
     * window cannot reach their handlers in the meantime.
     */
    WindowListener[] m_windowListeners = null;
    /**
     * Close operation saved by beginWait. While waiting, the frame uses DO_NOTHING_ON_CLOSE.
     */
    int m_defaultCloseOperation;
    /**
     * Component that gets focus back when the wait ends.
     */
    Component m_focusedComponent = null;

    /**
     * For example, two nested beginWait calls followed by one endWait leave the window blocked;
     * the second endWait restores it.
     */
    public void beginWait()
    {
        synchronized(m_waitingViews)
        {
            m_waitingViews = new Integer(m_waitingViews.intValue()+1);
            if (m_waitingViews.intValue()==1) {
                m_windowListeners = getMainWindowFrame().getWindowListeners();
                m_defaultCloseOperation = getMainWindowFrame().getDefaultCloseOperation();
                for (int i = 0;  i<m_windowListeners.length;  ++i)
                {
                    getMainWindowFrame().removeWindowListener(m_windowListeners[i]);
                }
                // The permanent owner: an open menu holds the focus only for the moment, and the
                // edit actions work on the permanent owner once the wait ends.
                m_focusedComponent = FocusManager.getCurrentManager().getPermanentFocusOwner();

                // The glass pane covers the content, so making it visible and focused with the
                // listeners attached sends every click and key to the beep handlers.
                Component jp = getMainWindowFrame().getGlassPane();

                getMainWindowFrame().setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                jp.addMouseListener(m_cursorMouseListener);
                jp.addKeyListener(m_cursorKeyListener);

                getMainWindowFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                jp.setVisible(true);
                jp.requestFocus();
                jp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
        }
    }

    public void endWait()
    {
        endWait(true);
    }

    /**
     * Must match an earlier beginWait, because this method reads the listener array saved by the
     * first beginWait.
     */
    public void endWait(boolean regainFocus)
    {
        synchronized(m_waitingViews)
        {
            m_waitingViews = new Integer(m_waitingViews.intValue()-1);
            if (m_waitingViews.intValue()==0)
            {
                for (int i = 0;  i<m_windowListeners.length;  ++i)
                {
                    getMainWindowFrame().addWindowListener(m_windowListeners[i]);
                }
                getMainWindowFrame().setDefaultCloseOperation(m_defaultCloseOperation);

                Component jp = getMainWindowFrame().getGlassPane();
                jp.removeMouseListener(m_cursorMouseListener);
                jp.removeKeyListener(m_cursorKeyListener);

                getMainWindowFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                jp.setVisible(false);
                jp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                // With regainFocus false, focus stays where it is. Otherwise the saved component
                // asks for focus, or the frame does when no component was saved.
                if (regainFocus)
                {
                    if (m_focusedComponent != null)
                    {
                        m_focusedComponent.requestFocus();
                    }
                    else
                    {
                        getMainWindowFrame().requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Adds an <code>ModelListener</code> to the component.
     */
    public void addModelListener(ModelListener l)
    {
        m_listenerList.add(ModelListener.class, l);
    }

    /**
     * Removes a <code>ModelListener</code> from the component.
     */
    public void removeModelListener(ModelListener l)
    {
        m_listenerList.remove(ModelListener.class, l);
    }

    /**
     * Notifies all listeners that have registered interest for document changes.
     */
    protected void fireModelChanged(Object source, AuthoringDocument document)
    {
        // Walks the listener array from the end in pairs of class and listener, so listeners are
        // called in reverse order of registration. The event is created only once a matching
        // listener is found.
        Object[] listeners = m_listenerList.getListenerList();
        ModelChangeEvent e = null;

        for (int i = listeners.length-2; i>=0; i -= 2) {
            if (listeners[i]==ModelListener.class) {
                if (e == null) {
                    e = new ModelChangeEvent(source, document);
                }
                ((ModelListener)listeners[i+1]).modelChanged(e);
            }
        }
    }

    /**
     * Adds an <code>ItemBankListener</code> to the component.
     */
    public void addItemBankListener(ItemBankListener l)
    {
        m_listenerList.add(ItemBankListener.class, l);
    }

    /**
     * Removes a <code>ItemBankListener</code> from the component.
     */
    public void removeItemBankListener(ItemBankListener l)
    {
        m_listenerList.remove(ItemBankListener.class, l);
    }

    /**
     * Notifies all listeners that have registered interest for item bank changes.
     */
    protected void fireItemBankRemoved(Object source, AuthoringDocument document)
    {
            // The same reverse-order pattern as fireModelChanged, calling itemBankRemoved on each
            // ItemBankListener.
            Object[] listeners = m_listenerList.getListenerList();
        ItemBankChangeEvent e = null;

        for (int i = listeners.length-2; i>=0; i -= 2) {
            if (listeners[i]==ItemBankListener.class) {
                if (e == null) {
                    e = new ItemBankChangeEvent(source, document);
                }
                ((ItemBankListener)listeners[i+1]).itemBankRemoved(e);
            }
        }
    }


     /**
     * Adds an <code>ToolbarListener</code> to the component.
     */
    public void addToolbarListener(ToolbarListener l)
    {
        m_listenerList.add(ToolbarListener.class, l);
    }

    /**
     * Removes a <code>ToolbarListener</code> from the component.
     */
    public void removeToolbarListener(ToolbarListener l)
    {
        m_listenerList.remove(ToolbarListener.class, l);
    }

    /**
     * Notifies all listeners that have registered interest for toolbar changes.
     */
    protected void fireToolbarChanged(Object source, ToolbarSettings toolbarSettings)
    {
            // The same pattern, passing the new ToolbarSettings inside the event to each
            // ToolbarListener.
            Object[] listeners = m_listenerList.getListenerList();
        ToolbarChangeEvent e = null;

        for (int i = listeners.length-2; i>=0; i -= 2) {
            if (listeners[i]==ToolbarListener.class) {
                if (e == null) {
                    e = new ToolbarChangeEvent(source, toolbarSettings);
                }
                ((ToolbarListener)listeners[i+1]).toolbarChanged(e);
            }
        }
    }

    /**
     * Notifies all listeners that have registered interest for item bank changes.
     */
    protected void fireItemBankAdded(Object source, AuthoringDocument document)
    {
        // The same pattern, calling itemBankAdded on each ItemBankListener.
        Object[] listeners = m_listenerList.getListenerList();
        ItemBankChangeEvent e = null;

        for (int i = listeners.length-2; i>=0; i -= 2) {
            if (listeners[i]==ItemBankListener.class) {
                if (e == null) {
                    e = new ItemBankChangeEvent(source, document);
                }
                ((ItemBankListener)listeners[i+1]).itemBankAdded(e);
            }
        }
    }

    /**
     * Selection listeners are kept by the selection controller, not in m_listenerList.
     */
    public void addSelectionListener(SelectionListener l)
    {
        m_selectionController.addSelectionListener(l);
    }

    public void removeSelectionListener(SelectionListener l)
    {
        m_selectionController.removeSelectionListener(l);
    }

    /**
     * Messages passed here are discarded.
     */
    private void debug(String s)
    {
    }

}
