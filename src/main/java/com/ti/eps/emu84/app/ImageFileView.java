package com.ti.eps.emu84.app;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * File view of the screen-capture file choosers: names the image type of each image file.
 */
public class ImageFileView extends FileView {

	public String getTypeDescription(File f) {
		String extension = Utils.getExtension(f);
		if (extension == null)
			return null;
		if (extension.equals(Utils.jpeg) || extension.equals(Utils.jpg))
			return "JPEG Image";
		if (extension.equals(Utils.gif))
			return "GIF Image";
		if (extension.equals(Utils.tiff) || extension.equals(Utils.tif))
			return "TIFF Image";
		if (extension.equals(Utils.png))
			return "PNG Image";
		return null;
	}
}
