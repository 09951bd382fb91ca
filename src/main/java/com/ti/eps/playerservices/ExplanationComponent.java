package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>ExplanationComponent</code> Defines a QuestionComponent
 * of QuestionTemplateID==12(Explanation). Contains a collection of information that
 * completely defines a question and a final question text including a collection of image labels.
 */
public class ExplanationComponent extends Component {
	/**
	 * Template identifier for explanation components.
	 */
	byte QuestionTemplateID = (byte) 12;

	
	public ExplanationComponent() {

	}
	
	/** Constructor
	 * @param data ComponentDataModel Object
	 * @param imagerefs HashTable of ImageWrapperObject
	 * @param link LinkModules Object
	 */
	public ExplanationComponent(ComponentDataModel data, Hashtable imagerefs, LinkModules link) {
		mComponent = data;
		mLink = link;
		imageRefs = imagerefs;
	}
	
	/**
	 * Constructor
	 * @param data ComponentDataModel Object
	 * @param imageList Vector of objects of ImageWrapperObject
	 * @param link LinkModules Object
	 */
	public ExplanationComponent(ComponentDataModel data, Vector imageList, LinkModules link) {
		mComponent = data;
		mLink = link;
		imageLst = imageList;
	}
	
	/**Converts an ExplanationComponent object to a Z80 formatted binary sequence
	 * @param compOutput Contains Z80 formatted binary representation of ExplanationComponent object
	 * @throws IOException
	 */
	void convert2Z80format(ByteArrayOutputStreamEx compOutput)
			throws IOException {
		
		mLogger.entering(getClass().getName(),"convert2Z80format");
		String qstText = mComponent.getQuestionText();
		Image img = mComponent.getImage();

		if (img != null) {

			// Binary layout: tag 15, two placeholder bytes for the image location, one record per
			// image label, then tag 33.
			compOutput.write(15); // write the TAG for
			// IMAGE

			int imageoffsetindex = compOutput.size();
			// imageRefs keys the image by this placeholder offset.
			compOutput.write(0); // write 2 bytes for location of image
			// Data
			compOutput.write(0);

			ImageWrapperObject imgW = new ImageWrapperObject(img,
					mComponent.getImageFilter());

			Vector imagelabels = mComponent.getQuestionImageLabels();
			// Image data is loaded only when labels need their coordinates scaled.
			if (imagelabels.size() > 0) { // image data required only if image
				// labels present
				imgW.setImageData(mLink.getmdeviceName());
			}

			for (int i = 0; i < imagelabels.size(); i++) {
				String lblChar = " ";
				ImageLabel lblobj = (ImageLabel) imagelabels.elementAt(i);

				Point scaledpt = imgW.transformPoint( lblobj.getCoordinate());

				// Tag 32, then x and y cut to one byte each, then the label bytes with no length
				// prefix or terminator.
				compOutput.write(32); // image label tag

				compOutput.write((byte) scaledpt.getX()); // write the x
				// co-ordinate
				compOutput.write((byte) scaledpt.getY());

				if (lblobj.getText() != "") {
					lblChar = lblobj.getText();
				}

				compOutput.write(lblChar.getBytes());

			}

			compOutput.write(33); // write the END
			// Data

			imageRefs.put(new Integer(imageoffsetindex), imgW);

		}


		// write question text

		if (qstText != "") {
			// In the binary format the question text always follows the image, whatever the image
			// position. The 268K format honours position 0.
			compOutput.convertandWriteStr(14, qstText, 2);
		}
		mLogger.exiting(getClass().getName(),"convert2Z80format");
	}

	/**Converts an ExplanationComponent object to the 268K XML format
	 * @param w XMLWriter receiving the 268K representation of ExplanationComponent
	 * @throws IOException
	 */
	void convert268Kformat(XMLWriter w) throws IOException {

		mLogger.entering(getClass().getName(),"convert268Kformat");
		ByteArrayOutputStreamEx util = new ByteArrayOutputStreamEx(mLink);

		String qstText = mComponent.getQuestionText();
		boolean text_written = false;
		Image img = mComponent.getImage();
		int imagePos = this.mComponent.getImagePosition();

		w.start("E");

		if (img != null) {

			// Image position 0 puts the text before the image element.
			if (imagePos == 0 && qstText != "") {
				w.leaf("T", util.convertStrtodeviceChars("TIUni",qstText));
				text_written = true;
			}

			ImageWrapperObject imgW = new ImageWrapperObject(img,
					this.mComponent.getImageFilter());
			Vector imagelabels = mComponent.getQuestionImageLabels();

			if (imagelabels.size() > 0) {
				// image labels present so Z80 format image data
				// is needed to calculate the new position for
				// image labels
				imgW.setImageData(mLink.getmdeviceName());
			}
			int pos = 0;
			// Identical images share one entry in imageLst, and the U attribute holds its index.
			if (imageLst.contains(imgW))
				pos = imageLst.indexOf(imgW);
			else {
				imageLst.add(imgW);
				pos = imageLst.size() - 1;
			}

			// Write the X tag with all the labels
			w.start("X");
			if (pos >= 0)
				w.attribute("U", Integer.toString(pos));

			for (int i = 0; i < imagelabels.size(); i++) {
				ImageLabel lblobj = (ImageLabel) imagelabels.elementAt(i);
				Point scaledpt = imgW.transformPoint( lblobj.getCoordinate());

				w.start("B");
				// Label text goes out unconverted, unlike the question text.
				w.attribute("V", lblobj.getText());
				w.attribute("X", Integer.toString((int) scaledpt.getX()));
				w.attribute("Y", Integer.toString((int) scaledpt.getY()));
				w.end("B");
			}
			w.end("X");
		}

		// write question text

		if (qstText != "" && !text_written) {
			String convertedStr = util.convertStrtodeviceChars("TIUni",qstText);
			w.leaf("T", convertedStr);
		}

		w.end("E");
		mLogger.exiting(getClass().getName(),"convert268Kformat");
	}

	/**
	 * @return QuestionTemplate Identifier identifying QuestionTemplateID==12(Explanation) QuestionComponent
	 */
	byte getQuestionTemplateID() {

		return QuestionTemplateID;
	}

	void setStackType(int type) {
		mStacktype = type;
	}
}
