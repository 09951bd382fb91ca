/*
 * Turns one multiple-choice question from a ComponentDataModel into one of two device formats: a
 * tagged byte stream through convert2Z80format, or an XML element tree through convert268Kformat.
 * The constructor used decides how images are tracked: the Hashtable form records each image under
 * its offset in the stream, while the Vector form adds images to a shared list and refers to them
 * by index. Both paths number the responses from 1 in answer order. When the stack type is 0, both
 * add an answer key naming the correct responses, so setStackType must be called before converting
 * if the key is to be left out.
 */
package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * MultipleChoiceComponent contain information about an quiz item on a device in
 * MOBILE DEVICES.
 */

public class MultipleChoiceComponent extends Component {

    /**
     * getQuestionTemplateID returns this value for response type 0, and the multiple-response
     * value below for any other type.
     */
    private static byte QuestionTemplateID_SingleResponse = 0x01;

    private static byte QuestionTemplateID_MultipleResponse = 0x02;

	/**
	 * Sets none of the fields that the convert methods read.
	 */
	public MultipleChoiceComponent() {

	}

	// Constructor for the Z80 output, which records image offsets
	public MultipleChoiceComponent(ComponentDataModel data,
			Hashtable imagerefs, LinkModules link, ErrorInfoObj err) {
		// Keeps the Hashtable as imageRefs, where convert2Z80format stores each image it writes,
		// keyed by that image's offset in the output stream.
		mComponent = data;
		mLink = link;
		imageRefs = imagerefs;
		errorInfo = err;
	}

	// Constructor for the 68K output, which collects images in a list
	public MultipleChoiceComponent(ComponentDataModel data, Vector imageList,
			LinkModules link, ErrorInfoObj err) {
		// Keeps the Vector as imageLst; convert268Kformat adds images to it and refers to each one
		// by its index.
		mComponent = data;
		mLink = link;
		imageLst = imageList;
		errorInfo = err;
	}

	/**
	 * Writes byte 25, the answer count, an optional text record, an optional image block from 15
	 * to 33, then 24, the id and a text record for each answer, then an optional key. For example,
	 * three answers with only the second correct end with 24 1 …, 24 2 …, 24 3 …, 26 1 2.
	 */
	void convert2Z80format(ByteArrayOutputStreamEx compOutput)
			throws IOException, AssessmentIncompleteException {
		mLogger.entering(this.getClass().getName(), "convert2Z80format");
		Vector choiceAnswers = mComponent.getAnswers();

		compOutput.write(25); // question begin

		compOutput.write(choiceAnswers.size());

		String qstText = mComponent.getQuestionText();
		if (qstText != "") {
			compOutput.convertandWriteStr(14, qstText, 2); // text record
		}

		Image img = mComponent.getImage();
		if (img != null) {
			compOutput.write(15); // image begin
			// The offset of the two zero bytes written next becomes the key for this image in
			// imageRefs, which ties the image to that spot in the stream.
			int imageoffsetindex = compOutput.size();
			compOutput.write(0); // Image Offset
			compOutput.write(0); // deliberated ignoring the ImageOffset

			ImageWrapperObject imgW = new ImageWrapperObject(img,
					mComponent.getImageFilter());

			Vector imagelabels = mComponent.getQuestionImageLabels();
			// Device image data is set only when there are labels, and the transformPoint calls
			// below then map each label's coordinate.
			if (imagelabels.size() > 0) {
				imgW.setImageData(mLink.getmdeviceName());
			}

			for (int i = 0; i < imagelabels.size(); i++) {
				// A label with empty text is written as a single space, so every label record has
				// text after its two coordinate bytes.
				String lblChar = " ";
				ImageLabel lblobj = (ImageLabel) imagelabels.elementAt(i);
				Point scaledpt = imgW.transformPoint(lblobj.getCoordinate());
				compOutput.write(32); // image label
				// The byte cast keeps only the low eight bits, so a scaled X of 300 is written as
				// 44.
				compOutput.write((byte) scaledpt.getX());
				compOutput.write((byte) scaledpt.getY());
				if (lblobj.getText() != "") {
					lblChar = lblobj.getText();
				}

				// getBytes uses the platform default charset, and the label text is written with
				// no length prefix.
				compOutput.write(lblChar.getBytes());
			}

			compOutput.write(33); // image end
			imageRefs.put(new Integer(imageoffsetindex), imgW);

		}
		int numofCorrectResponses = 0;
		Vector correctAnswers = new Vector();

		for (int i = 0; i < choiceAnswers.size(); i++) {

			Byte respID = new Byte((byte) (i + 1));
			ChoiceAnswer choices = (ChoiceAnswer) choiceAnswers.elementAt(i);

			compOutput.write(24); // response begin
			compOutput.write(respID.byteValue());

			// An answer with empty text stops the conversion with error PS009, and any bytes
			// already written stay in compOutput.
			if (choices.getText() != "") {
				compOutput.convertandWriteStr(14, choices.getText(), 2);
			} else {
				errorInfo.seterrorNumber("PS009");
				throw new AssessmentIncompleteException(
						"Choice Text not available");
			}

			if (choices.getCorrect()) {
				numofCorrectResponses++;
				correctAnswers.add(respID);
			}

		}
		// The key goes out only when at least one answer is correct and the stack type is 0.
		// Otherwise the question ends after its last response record.
		if ((numofCorrectResponses > 0) && (mStacktype == 0)) {
			compOutput.write(26); // answer key
			compOutput.write(numofCorrectResponses);
			for (int i = 0; i < numofCorrectResponses; i++) {
				Byte b = (Byte) correctAnswers.elementAt(i);
				compOutput.write(b);

			}

		}
		mLogger.exiting(this.getClass().getName(), "convert2Z80format");

	}

	/**
	 * Emits an M element that can hold an X image with B labels, a T text, a C group of R
	 * responses, and an O key of L entries.
	 */
	void convert268Kformat(XMLWriter w) throws IOException,
			AssessmentIncompleteException {

		Vector choiceAnswers = mComponent.getAnswers();

		String qstText = mComponent.getQuestionText();

		Image img = mComponent.getImage();

		int imagePos = mComponent.getImagePosition();

		ByteArrayOutputStreamEx util = new ByteArrayOutputStreamEx(mLink);

		boolean text_written = false;
		w.start("M");
		if (img != null) {
			// Retrieve Image Placement
			if ((imagePos == 0) && (qstText != "")) {
				// We need to display Text and then the Image
				// Since here we are supposed to draw the Text
				w.leaf("T", util.convertStrtodeviceChars("TIUni", qstText));
				text_written = true;
			}

			ImageWrapperObject imgW = new ImageWrapperObject(img,
					mComponent.getImageFilter());

			Vector imagelabels = mComponent.getQuestionImageLabels();
			if (imagelabels.size() > 0) {
				imgW.setImageData(mLink.getmdeviceName());
			}
			// Vector.contains and indexOf compare with equals, so an image equal to one already in
			// the list reuses that index and is not added again.
			int pos = 0;
			 if (imageLst.contains(imgW)) {
			 pos = imageLst.indexOf(imgW);
			 }
			 else {
			 imageLst.add(imgW);
			 pos = imageLst.size()-1;
			 }

			w.start("X");
			if (pos >= 0) {
				w.attribute("U", Integer.toString(pos));
			}

			for (int i = 0; i < imagelabels.size(); i++) {
				ImageLabel lblobj = (ImageLabel) imagelabels.elementAt(i);
				Point scaledpt = imgW.transformPoint(lblobj.getCoordinate());
				w.start("B");
				// Put in the Value of the Character in the appv
				w.attribute("V", lblobj.getText());
				w.attribute("X", Integer.toString((int) scaledpt.getX()));
				w.attribute("Y", Integer.toString((int) scaledpt.getY()));
				w.end("B");

			}
			w.end("X");
		}

		if (qstText != "") {
			// text_written stops the text from appearing twice when it was already written before
			// the image.
			if (text_written == false) {
				String convertedStr = util.convertStrtodeviceChars("TIUni",
						qstText);
				w.leaf("T", convertedStr);
			}
		}

		int numofCorrectResponses = 0;
		Vector correctAnswers = new Vector();
		// With no answers, no C element is written, and the key is skipped too because the correct
		// count stays 0.
		if (choiceAnswers.size() > 0) {
			w.start("C");
			w.attribute("I", "1");
			for (int i = 0; i < choiceAnswers.size(); i++) {
				ChoiceAnswer choices = (ChoiceAnswer) choiceAnswers
						.elementAt(i);
				Integer respID = new Integer(i + 1);
				if (choices.getText() != "") {
					w.start("R");
					w.attribute("I", Integer.toString(i + 1));

					String choiceText = util.convertStrtodeviceChars("TIUni",
							choices.getText());
					w.leaf("T", choiceText);
					w.end("R");
				} else {
					errorInfo.seterrorNumber("PS009");
					throw new AssessmentIncompleteException(
							"Choice Text not available");
				}

				if (choices.getCorrect()) {
					numofCorrectResponses++;
					correctAnswers.add(respID);
				}

			}
			w.end("C");
		}
		// Check the Stack type and decide accordingly
		if ((numofCorrectResponses > 0) && (mStacktype == 0)) {
			w.start("O");
			w.attribute("I", "1");
			for (int i = 0; i < numofCorrectResponses; i++) {
				w.start("L");
				w.attribute("I", correctAnswers.elementAt(i).toString());
				w.end("L");
			}
			w.end("O");
		}
		w.end("M");
	}

	/**
	 * Returns the Type of QuestionTemplateID for MC.
	 */
	byte getQuestionTemplateID() {

		int respType = mComponent.getResponseType();
		if (respType == 0) { // single response
			return QuestionTemplateID_SingleResponse;
		} else
			return QuestionTemplateID_MultipleResponse;

	}

    /**
	 * Sets the Stack type for this assessment
	 */

	void setStackType(int type) {
		// Both convert methods read this value, and any type other than 0 leaves out the answer
		// key.
		mStacktype = type;

	}

}
