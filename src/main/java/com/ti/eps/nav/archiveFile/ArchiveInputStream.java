package com.ti.eps.nav.archiveFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads a plain file, or an entry of a zip archive named by a path inside the archive (see
 * ArchiveFileUtilities). Opening the archive itself reads its first .edc entry.
 */
public class ArchiveInputStream extends FilterInputStream {

    private final ZipFile m_zip;

    public ArchiveInputStream(File file) throws IOException {
        this(file, ArchiveFileUtilities.findArchive(file));
    }

    private ArchiveInputStream(File file, File archive) throws IOException {
        this(archive == null ? null : new ZipFile(archive), file, archive);
    }

    private ArchiveInputStream(ZipFile zip, File file, File archive) throws IOException {
        super(zip == null ? new FileInputStream(file) : open(zip, ArchiveFileUtilities.entryName(file, archive)));
        m_zip = zip;
    }

    private static InputStream open(ZipFile zip, String name) throws IOException {
        ZipEntry entry = name.isEmpty() ? null : zip.getEntry(name);
        if (name.isEmpty()) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements() && entry == null;) {
                ZipEntry z = e.nextElement();
                if (!z.isDirectory() && z.getName().toLowerCase().endsWith(".edc"))
                    entry = z;
            }
        }
        if (entry == null || entry.isDirectory()) {
            zip.close();
            throw new FileNotFoundException(zip.getName() + (name.isEmpty() ? " holds no .edc document" : ": no entry " + name));
        }
        return zip.getInputStream(entry);
    }

    public void close() throws IOException {
        super.close();
        if (m_zip != null)
            m_zip.close();
    }
}
