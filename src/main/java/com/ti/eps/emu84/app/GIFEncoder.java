package com.ti.eps.emu84.app;

import java.awt.AWTException;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes an image as a GIF file (through the JDK's GIF writer).
 */
public class GIFEncoder {

	private BufferedImage m_image;

	/**
	 * @param image the image to write
	 * @throws AWTException when the image has no size yet (not loaded)
	 */
	public GIFEncoder(Image image) throws AWTException {
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		if (width <= 0 || height <= 0)
			throw new AWTException("Image has no size");
		m_image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = m_image.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
	}

	/**
	 * Writes the GIF file to the stream and flushes it.
	 */
	public void Write(OutputStream output) throws IOException {
		if (!ImageIO.write(m_image, "gif", output))
			throw new IOException("No GIF writer");
		output.flush();
	}
}
