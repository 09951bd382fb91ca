/*
 * Wraps the platform's default FileSystemView and passes every navigation and naming query
 * straight through, changing only how icons are found. Icons are kept in two static maps shared by
 * all instances. One is keyed by File and holds drives, roots, computer nodes and the
 * shortcut-panel folders; the static initializer fills it first and lookups add to it later. The
 * other is keyed by lower-case extension and serves ordinary files. getSystemIcon chooses the map
 * by what kind of entry the File is.
 */
package com.ti.eps.util.platformSpecificUtilities;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.metal.MetalIconFactory;

import sun.awt.shell.ShellFolder;

/**
 * FileSystemView for Windows that correctly displays drive names and
 * icons that match the Explorer.
 */
public class WindowsFileSystemView extends FileSystemView {

    /**
     * Obtained once when the class loads; every delegating method and every cache miss goes
     * through this instance.
     */
    private static final FileSystemView VIEW = FileSystemView.getFileSystemView();

    private static final Icon DEFAULT_FILE_ICON = MetalIconFactory.getTreeLeafIcon();
    private static final Icon DEFAULT_DIRECTORY_ICON = UIManager.getIcon("Tree.closedIcon");

    private static final HashMap specialIconCache = new HashMap();
    private static final HashMap fileIconCache = new HashMap();

    static {
        // Seeds the special cache with the folders of the chooser's shortcut panel, so
        // getSystemIcon later treats them as special directories rather than giving them the
        // generic folder icon.
        File[] specials = (File[])ShellFolder.get("fileChooserShortcutPanelFolders");
        for (int i = 0; i < specials.length; i++) {
            specialIconCache.put(specials[i], VIEW.getSystemIcon(specials[i]));
        }
    }

    public boolean isRoot(File f) {
        return VIEW.isRoot(f);
    }

    public Boolean isTraversable(File f) {
        return VIEW.isTraversable(f);
    }

    public String getSystemDisplayName(File f) {
        return VIEW.getSystemDisplayName(f);
    }

    public String getSystemTypeDescription(File f) {
        return VIEW.getSystemTypeDescription(f);
    }

    public Icon getSystemIcon(File f) {
        Icon icon = null;
        if (f.isFile()) {
            icon = getFileIcon(f);
        } else if (VIEW.isComputerNode(f) || VIEW.isDrive(f) || VIEW.isRoot(f) || VIEW.isFileSystemRoot(f) || VIEW.isFloppyDrive(f)) {
            icon = getSpecialIcon(f);
        } else {
            // A plain directory keeps its own icon only if it was seeded when the class loaded. No
            // lookup ever adds a new directory to the cache, so all other folders share
            // DEFAULT_DIRECTORY_ICON.
            if (specialIconCache.containsKey(f)) {
                icon = getSpecialIcon(f);
            } else {
                icon = DEFAULT_DIRECTORY_ICON;
            }
        }
        return icon;
    }

    public boolean isParent(File folder, File file) {
        return VIEW.isParent(folder, file);
    }

    public File getChild(File parent, String fileName) {
        return VIEW.getChild(parent, fileName);
    }

    public boolean isFileSystem(File f) {
        return VIEW.isFileSystem(f);
    }

    public File createNewFolder(File containingDir) throws IOException {
        return VIEW.createNewFolder(containingDir);
    }

    public boolean isHiddenFile(File f) {
        return VIEW.isHiddenFile(f);
    }

    public boolean isFileSystemRoot(File dir) {
        return VIEW.isFileSystemRoot(dir);
    }

    public boolean isDrive(File dir) {
        return VIEW.isDrive(dir);
    }

    public boolean isFloppyDrive(File dir) {
        return VIEW.isFloppyDrive(dir);
    }

    public boolean isComputerNode(File dir) {
        return VIEW.isComputerNode(dir);
    }

    public File[] getRoots() {
        return VIEW.getRoots();
    }

    public File getHomeDirectory() {
        return VIEW.getHomeDirectory();
    }

    public File getDefaultDirectory() {
        return VIEW.getDefaultDirectory();
    }

    public File createFileObject(File dir, String filename) {
        return VIEW.createFileObject(dir,filename);
    }

    public File createFileObject(String path) {
        return VIEW.createFileObject(path);
    }

    public File[] getFiles(File dir, boolean useFileHiding) {
        return VIEW.getFiles(dir,useFileHiding);
    }


    public File getParentDirectory(File dir) {
        return VIEW.getParentDirectory(dir);
    }


    private static Icon getSpecialIcon(File file) {
        Icon icon = (Icon)specialIconCache.get(file);
        // On a miss the icon is fetched from the default view and stored under this File, so later
        // requests for the same drive or root skip the system lookup.
        if (icon == null) {
            icon = VIEW.getSystemIcon(file);
            specialIconCache.put(file, icon);
        }
        return icon;
    }

    private static Icon getFileIcon(File file) {
        String fileName = file.getName();
        Icon icon = null;
        if (fileName != null) {
            int dotPos = fileName.lastIndexOf('.');
            // An extension needs a dot that is neither first nor last. For "Report.PDF", dotPos is
            // 6 and the length is 10, giving "pdf". Names such as ".profile" and "notes." instead
            // fall through to the shared no-extension entry.
            if (dotPos > 0 && dotPos < fileName.length() - 1) {
                String extension = fileName.toLowerCase().substring(dotPos+1);
                if (extension.equals("exe")) {
                    if (fileIconCache.containsKey(file)) {
                        icon = (Icon)fileIconCache.get(extension);
                    } else {
                        icon = VIEW.getSystemIcon(file);
                        fileIconCache.put(extension, icon);
                    }
                } else {
                    // The first file seen with a given extension fixes the icon for every later
                    // file with that extension, so icons are not kept per file here.
                    if (fileIconCache.containsKey(extension)) {
                        icon = (Icon)fileIconCache.get(extension);
                    } else {
                        icon = VIEW.getSystemIcon(file);
                        fileIconCache.put(extension, icon);
                    }
                }
            } else {
                if (fileIconCache.containsKey("")) {
                    icon = (Icon)fileIconCache.get("");
                } else {
                    icon = VIEW.getSystemIcon(file);
                    fileIconCache.put("", icon);
                }
            }
        } else {
            icon = DEFAULT_FILE_ICON;
        }
        return icon;
    }
}
