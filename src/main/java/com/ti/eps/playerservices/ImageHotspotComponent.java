package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Image hotspot question: each answer is a point on the question image, optionally labelled.
 */
public class ImageHotspotComponent extends Component {
	/**
	 * The template ID follows the response type: 0 gives single response, any other value gives
	 * multiple.
	 */
	private static byte QuestionTemplateID_SingleResponse = 0x08;
	private static byte QuestionTemplateID_MultipleResponse = 0x09;

	public ImageHotspotComponent() {
	};
	public ImageHotspotComponent(ComponentDataModel data, Hashtable imagerefs, LinkModules link, ErrorInfoObj err) {
		super();
		this.mComponent = data;
		this.mLink = link;
		this.imageRefs = imagerefs;
		this.errorInfo = err;
	}
	public ImageHotspotComponent(ComponentDataModel data, Vector imageList, LinkModules link, ErrorInfoObj err) {
		super();
		this.mComponent = data;
		this.mLink = link;
		this.imageLst = imageList;
		this.errorInfo = err;
	}

	void convert2Z80format(ByteArrayOutputStreamEx compOutput) throws IOException, AssessmentIncompleteException {
		// get the question to display, members, etc
		// 1. convert the Question to TIUni format so it can be sent to any
		// device
		mLogger.entering(this.getClass().getName(), "convert2Z80format");
		Vector choiceAnswers = mComponent.getAnswers();
		compOutput.write(0x19);
		compOutput.write(choiceAnswers.size());

		String qstText = mComponent.getQuestionText();
		if (qstText != "") { //$NON-NLS-1$
			compOutput.convertandWriteStr(0x0e, qstText, 2);
		}

		// Handle image and image labels

		Image img = mComponent.getImage();
		ImageWrapperObject imgW = null;
		// Hotspots must be placed on an image, so answers without an image abort with PS006. A
		// question with neither image nor answers is allowed.
		if (img == null) {
			if (choiceAnswers.size() > 0) {
				errorInfo.seterrorNumber("PS006"); //$NON-NLS-1$
				throw new AssessmentIncompleteException("Image not available to place hotspot"); //$NON-NLS-1$
			}
		} else {
			// Unlike the FIB image block, the filter is always applied and no label records
			// follow, so 0x21 closes the block right after the placeholder.
			imgW = new ImageWrapperObject(img, mComponent.getImageFilter());
			//apply the filter and get the scaled images.
			imgW.setImageData(mLink.getmdeviceName());
			// write the tag to describe image is present
			compOutput.write(0x0f);

			int imageoffsetindex = compOutput.size();
			// 0x0000 is place holder for offset information
			compOutput.write(0x00);
			compOutput.write(0x00);
			compOutput.write(0x21);
			imageRefs.put(new Integer(imageoffsetindex), imgW);

		}
		int numofCorrectResponses = 0;
		Vector correctAnswers = new Vector();
		for (int i = 0; i < choiceAnswers.size(); i++) {
			Byte respID = new Byte((byte) (i + 1)); // index number of response
			// Coordinate values set from the DataModel
			XYAnswer choices = (XYAnswer) choiceAnswers.elementAt(i);
			// 0x2d marks an unlabelled hotspot and 0x1e a labelled one. Both are followed by the
			// 1-based id and the scaled x, y; the labelled form also carries its text bytes.
			int TAG = 0x2d;
			String labelText = ""; //$NON-NLS-1$
			if (choices.getText() != "") { //$NON-NLS-1$
				TAG = 0x1e;
				labelText = compOutput.convertStrtodeviceChars("TIUni", choices.getText()); //$NON-NLS-1$
			}
			compOutput.write(TAG);
			compOutput.write(respID.byteValue());
			Point origpt = choices.getCoordinate();
			//transform the point and set the point in to memory stream
			Point scaledpoint = imgW.transformPoint(origpt);
			compOutput.write((byte) scaledpoint.getX());
			compOutput.write((byte) scaledpoint.getY());
			if (TAG == 0x1e)
				compOutput.write(labelText.getBytes());
			if (choices.getCorrect()) {
				numofCorrectResponses++;
				correctAnswers.add(respID);
			}
		}
		// The correct ids go in one 0x1a record, as a count followed by the ids. It is omitted
		// when none are correct or outside the student stack, and no 0x1c follows.
		if (numofCorrectResponses > 0 && mStacktype == 0) {
			compOutput.write(0x1a);
			compOutput.write(numofCorrectResponses);
			for (int i = 0; i < numofCorrectResponses; i++) {
				Byte b = (Byte) correctAnswers.elementAt(i);
				compOutput.write(b.byteValue());
			}
		}
		mLogger.exiting(this.getClass().getName(), "convert2Z80format");
	}

	void convert268Kformat(XMLWriter w) throws IOException, AssessmentIncompleteException {
		Vector choiceAnswers = mComponent.getAnswers();
		String qstText = mComponent.getQuestionText();
		Image img = mComponent.getImage();
		boolean text_written = false;
		int imagePos = mComponent.getImagePosition();

		ImageWrapperObject imgW = null;
		ByteArrayOutputStreamEx util = new ByteArrayOutputStreamEx(mLink);
		// write <G> start tag
		w.start("G"); //$NON-NLS-1$
		if (img == null) {
			if (choiceAnswers.size() > 0) {
				errorInfo.seterrorNumber("PS006"); //$NON-NLS-1$
				throw new AssessmentIncompleteException("Image not available to place hotspot"); //$NON-NLS-1$
			}
		} else {
			// question text goes before the image
			if (imagePos == 0 && qstText != "") { //$NON-NLS-1$
				String convertedStr = util.convertStrtodeviceChars("TIUni", qstText); //$NON-NLS-1$
				w.leaf("T", convertedStr); //$NON-NLS-1$
				text_written = true;
			}
			imgW = new ImageWrapperObject(img, mComponent.getImageFilter());

			imgW.setImageData(mLink.getmdeviceName());

			int pos = 0;
			if (imageLst.contains(imgW)) {
				pos = imageLst.indexOf(imgW);
			} else {
				imageLst.add(imgW);
				pos = imageLst.size() - 1;
			}
			w.start("X"); //$NON-NLS-1$
			if (pos >= 0)
				w.attribute("U", Integer.toString(pos)); //$NON-NLS-1$
			w.end("X"); //$NON-NLS-1$
		}
		// The text goes before the image only when imagePos is 0; otherwise, or when there is no
		// image, it follows. text_written keeps it from being written twice.
		if (qstText != "" && !text_written) { //$NON-NLS-1$
			String convertedStr = util.convertStrtodeviceChars("TIUni", qstText); //$NON-NLS-1$
			w.leaf("T", convertedStr); //$NON-NLS-1$
		}
		int numofCorrectResponses = 0;
		Vector correctAnswers = new Vector();
		if (choiceAnswers.size() > 0) {
			w.start("C"); //$NON-NLS-1$
			// All hotspots sit under one interaction numbered 1, in both C and O.
			w.attribute("I", "1");  //$NON-NLS-1$ //$NON-NLS-2$
			for (int i = 0; i < choiceAnswers.size(); i++) {
				XYAnswer choices = (XYAnswer) choiceAnswers.elementAt(i);
				Integer respID = new Integer(i + 1); // index number of response
				// Coordinate values set from the DataModel
				Point origpt = choices.getCoordinate();
				Point scaledpoint = imgW.transformPoint(origpt);
				w.start("R"); //$NON-NLS-1$
				w.attribute("I", respID.toString()); //$NON-NLS-1$
				w.attribute("X", Integer.toString((int) scaledpoint.getX())); //$NON-NLS-1$
				w.attribute("Y", Integer.toString((int) scaledpoint.getY())); //$NON-NLS-1$
				if (choices.getText() != "" ) { //$NON-NLS-1$
					String labelText = util.convertStrtodeviceChars("TIUni", choices.getText()); //$NON-NLS-1$
					w.leaf("T", labelText);   //$NON-NLS-1$
				}
				w.end("R"); //$NON-NLS-1$
				if (choices.getCorrect()) {
					numofCorrectResponses++;
					correctAnswers.add(respID);
				}
			}
			w.end("C"); //$NON-NLS-1$
		}

		if (mStacktype == 0  && numofCorrectResponses > 0) {
			w.start("O"); //$NON-NLS-1$
			w.attribute("I", "1");  //$NON-NLS-1$ //$NON-NLS-2$
			for (int i = 0; i < numofCorrectResponses; i++) {
				w.start("L"); //$NON-NLS-1$
				w.attribute("I", correctAnswers.elementAt(i).toString());  //$NON-NLS-1$
				w.end("L");  //$NON-NLS-1$
			}
			w.end("O");  //$NON-NLS-1$
		}
		w.end("G"); //$NON-NLS-1$
	}

	byte getQuestionTemplateID() {
		int respType = mComponent.getResponseType();
		if (respType == 0)
			return QuestionTemplateID_SingleResponse;
		else
			return QuestionTemplateID_MultipleResponse;
	}
	void setStackType(int type) {
		this.mStacktype = type;
	}
}
