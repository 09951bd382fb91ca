package com.ti.eps.nav.fileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows folders and the files that end in one of the given
 * extensions, compared ignoring case. Its description is the text it was given, word for word:
 * callers recognise the chosen filter by it.
 */
public class BaseFileFilter extends FileFilter {
    private String[] m_extensions;
    private String m_description;

    /**
     * @param extensions the extensions without the dot, e.g. {"edc"}
     * @param description the text shown in the chooser's filter list
     */
    public BaseFileFilter(String[] extensions, String description) {
        m_extensions = extensions;
        m_description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase();
        for (int i = 0; i < m_extensions.length; i++) {
            if (name.endsWith("." + m_extensions[i].toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        return m_description;
    }
}
