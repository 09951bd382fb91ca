package com.ti.eps.emu84.app;

import com.ti.eps.emu84.app.action.OpenRecentAction;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesChangeEvent;
import com.ti.eps.recentFiles.RecentFilesList;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesListener;
import com.ti.eps.util.actions.MnemonicInfo;

import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.Action;

/**
 * This class holds the state of the application.
 * 
 * It maintains the recently open files list and contains references to
 * action objects.
 */
public class ApplicationState {
    /**
     * Passed as the second argument of RecentFilesList.
     */
    private static final int RECENT_OPEN_FILES_LENGTH = 30;

    /**
     * Limits the recent-files list to 6 entries. createActions builds one action for each entry.
     */
    private static final int RECENT_OPEN_FILES_MAX = 6;

    private ApplicationMainForm m_appMain = null;

    /** Map of resource names to actions */
    Hashtable m_actions = new Hashtable();

    /** Recent open files list */
    RecentFilesList m_openFiles = new RecentFilesList(RECENT_OPEN_FILES_MAX,
            RECENT_OPEN_FILES_LENGTH);

    private static Logger m_logger = Logger.getLogger(ApplicationState.class.getName());

    /**
     * @param main
     */
    public ApplicationState(ApplicationMainForm main) {
        m_appMain = main;
        // The actions are created before the saved list is loaded.
        createActions();
        // Deserialize the open files list.  Local access to list because we don't want to trigger a listener notification.
        m_openFiles.fromStringRepresentation(UserPropertyManagement.getUserProperty("openFileList")); 
        // The listener is registered only after loading, so loading the list does not write it
        // straight back.
        addRecentFileListeners();
    }
    
    /**
     * A class that's responsible for maintaining the serialized version of the recent files list
     */
    private class RecentFileSerilizationListener implements RecentFilesListener {
        RecentFileSerilizationListener() {
            // Do nothing
        }

        /* (non-Javadoc)
         * @see com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesListener#recentFilesChanged(com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesChangeEvent)
         */
        public void recentFilesChanged(RecentFilesChangeEvent e) {
            // Every change rewrites the whole list under "openFileList", the same key the
            // constructor loads from.
            UserPropertyManagement.setUserProperty("openFileList", getOpenFileList().toStringRepresentation());
        }     
    }
    
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * addRecentFileListeners runs.
     */
    RecentFileSerilizationListener m_recentFileSerilizationListener = new RecentFileSerilizationListener();

    /**
     * Adds the listeners pertaining to recently open files
     */
    private void addRecentFileListeners() {
        getOpenFileList().addRecentFilesListener(m_recentFileSerilizationListener);
    }

    /**
     * Get recently open files list.
     * 
     * @return RecentFilesList
     */
    public RecentFilesList getOpenFileList() {
        return m_openFiles;
    }

    /**
     * Gets the action for the specific resource name.
     * 
     * @return Action The action for the specific resource name or null if it
     *         doesn't exist.
     */
    public Action getAction(String actionName) {
        // Returns null for unknown names.
        return (Action) m_actions.get(actionName);
    }

    /**
     * Helper method to create all the actions.
     */
    protected void createActions() {
        // Map keys are 1-based, "fileOpenRecent_1" to "fileOpenRecent_6". The index and mnemonic
        // text passed in are 0-based.
        for (int i = 0; i < RECENT_OPEN_FILES_MAX; i++) {
            OpenRecentAction orAction = new OpenRecentAction(this, "", null, null,
                    new StringBuffer().append("This is a long description for File ").append(
                            i + 1).toString(), null, new MnemonicInfo(Integer.toString(i), ""),
                    this.m_appMain, i);
            m_actions.put(new StringBuffer().append("fileOpenRecent_").append(i + 1).toString(),
                    orAction);
        }
    }
}
