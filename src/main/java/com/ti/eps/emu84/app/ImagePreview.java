package com.ti.eps.emu84.app;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Accessory of the screen-capture file choosers: a thumbnail of the selected image file.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

	private static final int SIZE = 90;

	private ImageIcon thumbnail = null;

	private File file = null;

	public ImagePreview(JFileChooser fc) {
		setPreferredSize(new Dimension(SIZE + 10, SIZE / 2 + 10));
		fc.addPropertyChangeListener(this);
	}

	private void loadImage() {
		thumbnail = null;
		if (file == null || !file.isFile())
			return;
		ImageIcon icon = new ImageIcon(file.getPath());
		if (icon.getIconWidth() > SIZE)
			icon = new ImageIcon(icon.getImage().getScaledInstance(SIZE, -1, Image.SCALE_DEFAULT));
		thumbnail = icon;
	}

	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();
		if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop)) {
			file = null;
		} else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
			file = (File) e.getNewValue();
		} else {
			return;
		}
		thumbnail = null;
		if (isShowing()) {
			loadImage();
			repaint();
		}
	}

	protected void paintComponent(Graphics g) {
		if (thumbnail == null)
			loadImage();
		if (thumbnail != null) {
			int x = Math.max(getWidth() / 2 - thumbnail.getIconWidth() / 2, 5);
			int y = Math.max(getHeight() / 2 - thumbnail.getIconHeight() / 2, 0);
			thumbnail.paintIcon(this, g, x, y);
		}
	}
}
