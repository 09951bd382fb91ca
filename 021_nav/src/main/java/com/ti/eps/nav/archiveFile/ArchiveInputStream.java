package com.ti.eps.nav.archiveFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads a plain file, or an entry of a zip archive named as a path inside the archive (see
 * ArchiveFileUtilities).
 */
public class ArchiveInputStream extends FilterInputStream {

    private ZipFile m_zip;

    public ArchiveInputStream(File file) throws IOException {
        super(null);
        File archive = ArchiveFileUtilities.getArchive(file);
        if (archive == null) {
            in = new FileInputStream(file);
            return;
        }
        String entryName = file.getAbsolutePath().substring(archive.getAbsolutePath().length() + 1)
            .replace(File.separatorChar, '/');
        m_zip = new ZipFile(archive);
        ZipEntry entry = m_zip.getEntry(entryName);
        if (entry == null) {
            m_zip.close();
            throw new FileNotFoundException(file.getPath());
        }
        in = m_zip.getInputStream(entry);
    }

    public void close() throws IOException {
        try {
            super.close();
        } finally {
            if (m_zip != null) {
                m_zip.close();
            }
        }
    }
}
