package com.ti.eps.nav.archiveFile;

import java.io.File;

/**
 * Paths that lead into zip archives. A file inside an archive is named by the archive's path
 * followed by the entry's path, e.g. <code>/home/me/tests.zip/unit1/quiz.edc</code>.
 */
public class ArchiveFileUtilities {

    private ArchiveFileUtilities() {
    }

    /**
     * True for a zip archive itself and for any path that leads into one.
     */
    public static boolean isArchiveFileOrChild(File file) {
        if (file == null) {
            return false;
        }
        if (file.isFile()) {
            return file.getName().toLowerCase().endsWith(".zip");
        }
        return getArchive(file) != null;
    }

    /**
     * The folder of the file system that holds the path: the path's nearest existing folder, so
     * for a path inside an archive the folder that the archive lies in.
     */
    public static String getFileSystemDirectory(String path) {
        File f = new File(path);
        while (f != null && !f.isDirectory()) {
            f = f.getParentFile();
        }
        return (f == null) ? null : f.getAbsolutePath();
    }

    /**
     * The archive that a path that does not exist on disk leads into, or null.
     */
    static File getArchive(File file) {
        if (file.exists()) {
            return null;
        }
        for (File f = file.getParentFile(); f != null; f = f.getParentFile()) {
            if (f.isFile()) {
                return f;
            }
            if (f.isDirectory()) {
                return null;
            }
        }
        return null;
    }
}
