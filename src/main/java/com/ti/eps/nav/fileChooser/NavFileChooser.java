package com.ti.eps.nav.fileChooser;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * The program's file chooser. Subclasses add their filters by a style number through
 * addChoosableFileFilter(int). With history on, a chooser opens in the folder that the last
 * such chooser was approved in. It has no preview pane, and archives are not browsed as folders.
 */
public class NavFileChooser extends JFileChooser {

    private static File s_lastDirectory = null;

    private boolean m_useHistory;

    /**
     * Starts in the default working directory.
     */
    public NavFileChooser(boolean useHistory, boolean useFilePreview, boolean useBuiltInExtractor) {
        this(null, useHistory, useFilePreview, useBuiltInExtractor);
    }

    /**
     * Starts in the given directory (the default one when it is null).
     */
    public NavFileChooser(String currentDirectoryPath, boolean useHistory, boolean useFilePreview,
        boolean useBuiltInExtractor) {
        super(currentDirectoryPath, new NavFileSystemView());
        m_useHistory = useHistory;
        if (useHistory && s_lastDirectory != null) {
            setCurrentDirectory(s_lastDirectory);
        }
    }

    /**
     * Adds the filters of a style. This chooser knows no styles of its own; subclasses do.
     */
    public void addChoosableFileFilter(int style) {
    }

    /**
     * Each added filter becomes the current one, as the subclasses that add them expect.
     */
    public void addChoosableFileFilter(FileFilter filter) {
        super.addChoosableFileFilter(filter);
        setFileFilter(filter);
    }

    public void approveSelection() {
        if (m_useHistory) {
            s_lastDirectory = getCurrentDirectory();
        }
        super.approveSelection();
    }
}
