package com.ti.eps.nav.archiveFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Archives are zip files (whatever their extension). A path inside one, such as
 * "/docs/unit.zip/week1/quiz.edc", names the entry "week1/quiz.edc" of "/docs/unit.zip".
 */
public class ArchiveFileUtilities {

    /** True when file is an archive or a path inside one; false for no file (a document never saved). */
    public static boolean isArchiveFileOrChild(File file) {
        return file != null && findArchive(file) != null;
    }

    /** The directory of the file system that holds path, or the archive that path lies in. */
    public static String getFileSystemDirectory(String path) {
        File f = new File(path).getAbsoluteFile();
        File archive = findArchive(f);
        File dir = archive != null ? archive.getParentFile() : f;
        while (dir != null && !dir.isDirectory())
            dir = dir.getParentFile();
        return dir == null ? null : dir.getPath();
    }

    /** The archive that file is or lies in, or null. */
    static File findArchive(File file) {
        File f = file.getAbsoluteFile();
        while (f != null && !f.exists())
            f = f.getParentFile();
        return f != null && f.isFile() && isZip(f) ? f : null;
    }

    /** The name of file's entry in archive, "" for the archive itself. */
    static String entryName(File file, File archive) {
        String inner = file.getAbsolutePath().substring(archive.getAbsolutePath().length());
        return inner.replace(File.separatorChar, '/').replaceFirst("^/+", "");
    }

    private static boolean isZip(File f) {
        try {
            InputStream in = new FileInputStream(f);
            try {
                return in.read() == 'P' && in.read() == 'K' && in.read() == 3 && in.read() == 4;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
