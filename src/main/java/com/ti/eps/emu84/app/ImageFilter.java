/*
 * File chooser filter that accepts every directory plus files whose extension matches the one
 * image type chosen at construction, and describes that type as a wildcard pattern.
 */
package com.ti.eps.emu84.app;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A convenience implementation of FileFilter that filters out all files except
 * for those type extensions that we declare.
 */
public class ImageFilter extends FileFilter {

    /**
     * Compared case-sensitively against "gif", "jpeg"/"jpg", "tif"/"tiff" and "png"; any other
     * value accepts no files and gives the unknown description.
     */
    String filetype;

    public ImageFilter(String description) {
        filetype = description;
    }

    //Accept all directories and gif, jpg, tiff, or png files.
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }

        // When the extension is null every branch skips its inner check and the method falls
        // through to the final false.
        String extension = Utils.getExtension(f);
        if (filetype.equals("gif")) {
            if (extension != null) {
                if (extension.equals("gif")) {
                    return true;
                } else {
                    return false;
                }
            }
        } else if (filetype.equals("jpeg") || filetype.equals("jpg")) {
            if (extension != null) {
                if (extension.equals("jpeg") || extension.equals("jpg")) {
                    return true;
                } else {
                    return false;
                }
            }
        } else if (filetype.equals("tif") || filetype.equals("tiff")) {
            if (extension != null) {
                if (extension.equals("tif") || extension.equals("tiff")) {
                    return true;
                }
                return false;
            }
        } else if (filetype.equals("png")) {
            if (extension != null) {
                if (extension.equals("png")) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        // Reached for an unrecognised filetype or a file with no extension.
        return false;
    }

    //The description of this filter
    public String getDescription() {
        if (filetype.equals("gif")) {
            return "*.gif";
        } else if (filetype.equals("jpeg") || filetype.equals("jpg")) {
            return "*.jpg, *.jpeg";
        } else if (filetype.equals("tiff") || filetype.equals("tif")) {
            return "*.tiff, *.tif";
        } else if (filetype.equals("png")) {
            return "*.png";
        }
        return "unknown file description";
    }
}
