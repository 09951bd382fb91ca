package com.ti.eps.playerservices;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Applies an XSLT stylesheet to an XML file. The input may be the output file itself: it is read
 * whole before the result is written.
 */
class XMLTransformObject {
	public static final Logger mLogger = Logger.getLogger("Player Services");

	/**
	 * args: the input file, the stylesheet, the output file. A stylesheet path that names no file
	 * stands for the stylesheet of that name installed with player services (the class path
	 * beside this class), so the shared analysis stylesheets are found without a registry entry.
	 * Returns false when the stylesheet is missing or the transformation fails.
	 */
	boolean startTransform(String[] args) {
		try {
			Source xslt;
			File file = new File(args[1]);
			if (file.isFile()) {
				xslt = new StreamSource(file);
			} else {
				String name = args[1].substring(Math.max(args[1].lastIndexOf('\\'), args[1].lastIndexOf('/')) + 1);
				URL url = XMLTransformObject.class.getResource(name);
				if (url == null) {
					mLogger.log(Level.SEVERE, "Stylesheet not found: " + args[1]);
					return false;
				}
				xslt = new StreamSource(url.toExternalForm());
			}
			byte[] in = Files.readAllBytes(new File(args[0]).toPath());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer(xslt).transform(
					new StreamSource(new ByteArrayInputStream(in)), new StreamResult(out));
			Files.write(new File(args[2]).toPath(), out.toByteArray());
			return true;
		} catch (Exception e) {
			mLogger.log(Level.SEVERE, e.toString());
			return false;
		}
	}
}
