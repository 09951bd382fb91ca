package com.ti.eps.nav.fileChooser;

import java.io.File;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

/**
 * The file system view of the program's file choosers. Every query goes to the platform's
 * default view.
 */
public class NavFileSystemView extends FileSystemView {

    private static final FileSystemView VIEW = FileSystemView.getFileSystemView();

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
        return VIEW.getSystemIcon(f);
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
        return VIEW.createFileObject(dir, filename);
    }

    public File createFileObject(String path) {
        return VIEW.createFileObject(path);
    }

    public File[] getFiles(File dir, boolean useFileHiding) {
        return VIEW.getFiles(dir, useFileHiding);
    }

    public File getParentDirectory(File dir) {
        return VIEW.getParentDirectory(dir);
    }
}
