package com.ti.eps.emu84.app.dnd;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

/**
 * A screen image on the clipboard or in a drag, as an image.
 */
public class ImageSelection implements Transferable, ClipboardOwner {

	private BufferedImage m_image;

	public ImageSelection(BufferedImage image) {
		m_image = image;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { DataFlavor.imageFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.imageFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return m_image;
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}
}
