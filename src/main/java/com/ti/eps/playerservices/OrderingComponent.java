package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * OrderingComponent contain information about an quiz item on a device in
 * MOBILE DEVICES.
 */

public class OrderingComponent extends Component {

    /**
     * Returned unchanged by getQuestionTemplateID.
     */
    byte QuestionTemplateID = 0x0D;

    public OrderingComponent() {

    }

    // Constructor for the Z80 output, which records image offsets
    public OrderingComponent(ComponentDataModel data, Hashtable imagerefs, LinkModules link, ErrorInfoObj err) {
            mComponent = data;
            mLink = link;
            imageRefs = imagerefs;
            errorInfo = err;
    }

    // Constructor for the 68K output, which collects images in a list
    public OrderingComponent(ComponentDataModel data, Vector imageList, LinkModules link, ErrorInfoObj err) {
            mComponent = data;
            mLink = link;
            imageLst = imageList;
            errorInfo = err;
    }


    /**
     * Method to write out the component in Z80 format to an output stream.
     *
     * @param compOutput - the output stream
     *
     */
    void convert2Z80format(ByteArrayOutputStreamEx compOutput) throws IOException, AssessmentIncompleteException {

	mLogger.entering(this.getClass().getName(),"convert2Z80format");
	Vector orderAnswers = mComponent.getAnswers();

	compOutput.write(25); // question begin

	compOutput.write(orderAnswers.size());

	String qstText = mComponent.getQuestionText();
        if (qstText != "" ) {
		compOutput.convertandWriteStr(14, qstText, 2); // text record
	}

	Image img = mComponent.getImage();
        if (img!=null) {
		compOutput.write(15); // image begin
		int imageoffsetindex = compOutput.size();
		compOutput.write(0); // Image Offset
		compOutput.write(0); // deliberated ignoring the ImageOffset

                ImageWrapperObject imgW= new ImageWrapperObject(img, mComponent.getImageFilter());

		Vector imagelabels = mComponent.getQuestionImageLabels();
		if (imagelabels.size() > 0) {
			imgW.setImageData(mLink.getmdeviceName());
		}

		for ( int i =0; i < imagelabels.size(); i++) {
			String lblChar= " ";
			ImageLabel lblobj = (ImageLabel)imagelabels.elementAt(i);
			Point scaledpt = imgW.transformPoint(lblobj.getCoordinate());
			compOutput.write(32); // image label
			compOutput.write((byte)scaledpt.getX());
			compOutput.write((byte)scaledpt.getY());
			if (lblobj.getText() != ""){
				lblChar =lblobj.getText();
			}

			compOutput.write(lblChar.getBytes());
		}

		compOutput.write(33); // image end
	        imageRefs.put(new Integer(imageoffsetindex), imgW);

	}
	int numChoices = orderAnswers.size();
	Vector correctOrderAnswers = new Vector();
	// Set when any choice has a rank of 0 or less, or above the number of choices. The answer key is then left out entirely.
	boolean noCorrectAns = false;

        for (int i = 0; i < numChoices; i++) {
            Byte respID = new Byte((byte)(i+1));
            OrderAnswer choices = (OrderAnswer)orderAnswers.elementAt(i);

            compOutput.write(24); // response begin
            compOutput.write(respID.byteValue());

            if(choices.getText() != ""){
                    compOutput.convertandWriteStr(14, choices.getText(), 2);
		}
		else {
			errorInfo.seterrorNumber("PS009");
			throw new AssessmentIncompleteException("Choice Text not available");
		}

		// update the correct ordering array
		correctOrderAnswers.setSize(numChoices);
		if ((choices.getRank() > 0) && (choices.getRank() <= numChoices)) {
			// Rank r stores the response ID at index r-1. For example, choice 1 with rank 2 and
			// choice 2 with rank 1 give the key [2, 1].
			correctOrderAnswers.setElementAt(respID, choices.getRank()-1);
		} else noCorrectAns = true;

            }
	// The key lists response IDs in rank order. It is written only for stack type 0, with at least
	// one choice, when the ranks are 1 to the number of choices, each given once.
	if ((mStacktype == 0) && (numChoices > 0) && (!noCorrectAns) && !correctOrderAnswers.contains(null)){
		compOutput.write(26); // answer key
		compOutput.write(numChoices);
		for(int i=0; i<numChoices; i++)
		{
			Byte b=(Byte)correctOrderAnswers.elementAt(i);
			compOutput.write(b);

		}

	}
	mLogger.exiting(this.getClass().getName(),"convert2Z80format");

    }

    /**
     * Method to write out the component in 68K format to an XML writer.
     *
     * @param w - the XML writer
     *
     */
    void convert268Kformat(XMLWriter w) throws IOException, AssessmentIncompleteException{

  	Vector orderAnswers = mComponent.getAnswers();

	String qstText = mComponent.getQuestionText();

	Image img = mComponent.getImage();

	int imagePos = mComponent.getImagePosition();

	ByteArrayOutputStreamEx util = new ByteArrayOutputStreamEx(mLink);

	boolean text_written = false;

	// The root element is O, and the answer key below is also an element O, nested inside it.
	w.start("O");

	if (img!=null) {

			//Retrieve Image Placement
			if ((imagePos == 0) && (qstText != "")) {
				//We need to display Text and then the Image
				//Since here we are supposed to draw the Text
				w.leaf("T",util.convertStrtodeviceChars("TIUni",qstText));
				text_written = true;
			}

			ImageWrapperObject imgW = new ImageWrapperObject(img, mComponent.getImageFilter());

			Vector imagelabels = mComponent.getQuestionImageLabels();
			if (imagelabels.size() > 0) {
				imgW.setImageData(mLink.getmdeviceName());
			}
			// contains and indexOf rely on ImageWrapperObject.equals. An equal image already in
			// the list is shared by its index; otherwise the image is appended and gets the last
			// index.
			int pos=0;
			 if (imageLst.contains(imgW)) {
			 pos = imageLst.indexOf(imgW);
			 }
			 else {
			 imageLst.add(imgW);
			 pos = imageLst.size()-1;
			 }

                    w.start("X");
		    if (pos >= 0){
			w.attribute("U",Integer.toString(pos));
		    }
			for ( int i =0; i < imagelabels.size(); i++) {
				ImageLabel lblobj = (ImageLabel)imagelabels.elementAt(i);
				Point scaledpt = imgW.transformPoint(lblobj.getCoordinate());
				w.start("B");
				//Put in the Value of the Character in the appv
				w.attribute("V",lblobj.getText());
				w.attribute("X", Integer.toString((int)scaledpt.getX()));
				w.attribute("Y", Integer.toString((int)scaledpt.getY()));
				w.end("B");

			}
			w.end("X");

	}

	if ((qstText != "") && !text_written) {
				String convertedStr = util.convertStrtodeviceChars("TIUni",qstText);
				w.leaf("T",convertedStr);
	}

	Vector correctOrderAnswers = new Vector();

	int numChoices = orderAnswers.size();
	boolean noCorrectAns = false;
	if (numChoices > 0 ){
		w.start("C");
		w.attribute("I",Integer.toString(1));

		for (int i = 0;  i < numChoices; i++) {
			OrderAnswer choices = (OrderAnswer)orderAnswers.elementAt(i);
			Integer respID = new Integer(i+1);
			if(choices.getText() != ""){

				String choiceText;
				w.start("R");
				w.attribute("I",Integer.toString(i+1));

				choiceText = util.convertStrtodeviceChars("TIUni",choices.getText());
                           	w.leaf("T",choiceText);
				w.end("R");
			}
			else {
				errorInfo.seterrorNumber("PS009");
				throw new AssessmentIncompleteException("Choice Text not available");
			}

			// The same rank-to-slot mapping as the Z80 output. The key is complete only when the
			// ranks are exactly 1..numChoices.
			correctOrderAnswers.setSize(numChoices);
			if ((choices.getRank() > 0) && (choices.getRank() <= numChoices)) {
				correctOrderAnswers.setElementAt(respID, choices.getRank()-1);
			} else noCorrectAns = true;
		}

		w.end("C");
	}

	//Check the Stack type and decide accordingly
	if ((mStacktype == 0 ) && (numChoices > 0 ) && (!noCorrectAns) && !correctOrderAnswers.contains(null)){
             // Each L carries the response ID that belongs at that rank position, starting with
             // rank 1.
             w.start("O");
		w.attribute("I",Integer.toString(1));

		for (int i = 0;  i < numChoices; i++)
            {
			w.start("L");
			w.attribute("I",correctOrderAnswers.elementAt(i).toString());
			w.end("L");
            }
            w.end("O");
	}
	w.end("O");

    }


    /**
     * Returns the Type of QuestionTemplateID for Ordering.
     */
    byte getQuestionTemplateID() {

	return QuestionTemplateID;
    }


    /**
     * Sets the Stack type for this assessment
     */

    void setStackType (int type){
	mStacktype = type;

    }

}
