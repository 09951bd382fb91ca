/*
 * Turns one fill-in-the-blank question into either a byte stream (convert2Z80format) or an XML
 * element tree (convert268Kformat). Both paths cut the question text at each answer's character
 * position, emit each text segment followed by that blank's field (free text, numeric or
 * drop-down), and then emit the trailing text. The answer key is written only when mStacktype is
 * 0. The first four-argument constructor sets up the byte path (responseBytes, imageRefs), and the
 * second sets up the XML path (imageLst). An instance therefore suits only the converter whose
 * state its constructor filled.
 */
package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Subclass of "Component" used to represent Fill-in-the-blank Questions
 */
public class FIBComponent extends Component {
	/**
	 * Type codes written into both the layout and response bytes. FIBCaseText replaces FIBText for
	 * case-sensitive answers, and FIBNumeric_Range replaces FIBNumeric when the answer has a range
	 * or a nonzero tolerance.
	 */
	private static int FIBText = 0;
	private static int FIBNumeric = 1;
	private static int FIBNumeric_Range = 2;
	private static int FIBDropDown = 3;
	private static int FIBCaseText = 4;

	/**
	 * Collects the answer-key records for every blank during convert2Z80format. They are appended
	 * to the output only after the layout block, and only for stack type 0.
	 */
	ByteArrayOutputStreamEx responseBytes;
	/** The question type for FIB Questions */
	byte QuestionTemplateID = 0x05;

	/** Constructor */
	public FIBComponent() {
	};

	/**
	 * Byte-path constructor: creates responseBytes and takes the map that pairs image placeholder
	 * positions with their wrappers.
	 */
	public FIBComponent(ComponentDataModel data, Hashtable imagerefs, LinkModules link, ErrorInfoObj err) {
		super();
		this.mComponent = data;
		this.mLink = link;
		responseBytes = new ByteArrayOutputStreamEx();
		this.imageRefs = imagerefs;
		this.errorInfo = err;
	}
	/**
	 * XML-path constructor: takes the shared image list that writeImageData indexes into.
	 * responseBytes stays null here.
	 */
	public FIBComponent(ComponentDataModel data,  Vector imageList, LinkModules link, ErrorInfoObj err) {
		super();
		this.mComponent = data;
		this.mLink = link;
		this.imageLst = imageList;
		this.errorInfo = err;
	}
	/**
	 * converts the data in the current component from the model format to Z80
	 * format and writes it to the given stream
	 * 
	 * @throws IOException
	 */
	void convert2Z80format(ByteArrayOutputStreamEx compOutput) throws IOException, AssessmentIncompleteException {
		mLogger.entering(this.getClass().getName(), "convert2Z80format");
		Vector Answers = mComponent.getAnswers();
		// Header: tag 0x19, then the number of blanks as a single byte.
		compOutput.write(0x19);
		compOutput.write(Answers.size());
		String qstText = mComponent.getQuestionText();
		int beginIndex = 0, endIndex = 0;
		ByteArrayOutputStreamEx temparr = new ByteArrayOutputStreamEx();
		// Each blank closes the segment [beginIndex, blankPos). For example, text "a=  b=" with
		// blanks at 2 and 6 gives segments "a=" and "  b=" and no trailing text. A blank whose
		// position is not beyond beginIndex gets an empty segment.
		for (int i = 0; i < Answers.size(); i++) {
			FIBAnswer ans = (FIBAnswer) Answers.elementAt(i);
			int blankPos = ans.getCharPosition();
			endIndex = blankPos;
			String tempStr = new String();
			if (beginIndex < endIndex) {
				tempStr = compOutput.convertStrtodeviceChars("TIUni", qstText.substring(beginIndex, endIndex));
			}
			beginIndex = endIndex;

			// Layout per blank: segment bytes, marker 0xe0, the 1-based blank number, then the
			// type-specific field description.
			temparr.write(tempStr.getBytes("TI-RAW"));
			temparr.write(0xe0);
			temparr.write((i + 1));

			// Response record per blank: 0x1a and the blank number, then the type and its key data
			// written below.
			responseBytes.write(0x1a);
			responseBytes.write((i + 1));

			if (ans instanceof FIBTextAnswer) {
				FIBTextAnswer txtAnswer = (FIBTextAnswer) ans;
				int type = FIBText;
				if (txtAnswer.getCaseSensitive())
					type = FIBCaseText;
				temparr.write(type);
				temparr.write(txtAnswer.getFieldLength());
				temparr.write(txtAnswer.getMaxChars());

				responseBytes.write(type);

				Vector txtCorrectAnswers = txtAnswer.getTextAnswers();
				int num_ans = txtCorrectAnswers.size();
				// At least one answer entry is always written. With no stored answers, an empty
				// string is converted so the count byte is never zero.
				if (num_ans <= 0)
					num_ans = 1;
				responseBytes.write(num_ans);
				for (int k = 0; k < num_ans; k++) {
					String str = "";
					if (txtCorrectAnswers.size() > 0)
						str = (String) txtCorrectAnswers.elementAt(k);
					String convStr = "  ";
					// convertText returning 0 means the converted bytes are used. Otherwise
					// convStr keeps its two-space default. The retokenized length is written low
					// byte first, so 300 bytes become 0x2C then 0x01.
					long ret = mLink.convertText("TIUni", str, "ASCII");
					if (ret == 0) {
						byte[] databytes = mLink.getConvertedData();
						convStr = new String(databytes, "TI-RAW");
					}
					mLink.ReTokenizeText(convStr);
					int lengthofArray = mLink.getTokenData().length;
					responseBytes.write(lengthofArray & 0xFF);
					responseBytes.write((lengthofArray >>> 8) & 0xff);
					responseBytes.write(mLink.getTokenData());

				}

			} else if (ans instanceof FIBNumberAnswer) {
				FIBNumberAnswer numAnswer = (FIBNumberAnswer) ans;

				// The range flag wins. Otherwise a nonzero tolerance builds a range, so number 5
				// with tolerance 0.1 gives 4.9 to 5.1. Otherwise the answer stays an exact
				// FIBNumeric.
				int type = FIBNumeric_Range;
				double number = numAnswer.getNumber();
				double tolerence = numAnswer.getTolerance();
				double rangeMin = 0;
				double rangeMax = 0;
				byte BCDarray[] = new byte[9];

				if (numAnswer.getIsRange()) {
					rangeMin = numAnswer.getRangeMin();
					rangeMax = numAnswer.getRangeMax();
				} else if (tolerence != 0) {
					rangeMin = numAnswer.getNumber() - tolerence;
					rangeMax = numAnswer.getNumber() + tolerence;
				} else
					type = FIBNumeric;
				responseBytes.write(type);
				// BCD Form rangeMin,rangeMax,number
				if (type == FIBNumeric_Range) {
					// The range type writes min, max, then number, each as 9 BCD bytes. The exact
					// type writes only the number. BCDarray is refilled before every write.
					mLink.FloatToBCD(rangeMin, BCDarray);
					responseBytes.write(BCDarray);
					mLink.FloatToBCD(rangeMax, BCDarray);
					responseBytes.write(BCDarray);
				}
				mLink.FloatToBCD(number, BCDarray);
				responseBytes.write(BCDarray);
				temparr.write(type);
				temparr.write(numAnswer.getFieldLength());
			} else if (ans instanceof FIBDropDownAnswer) {
				FIBDropDownAnswer dropDownAnswer = (FIBDropDownAnswer) ans;
				responseBytes.write(FIBDropDown);
				temparr.write(FIBDropDown);
				temparr.write(dropDownAnswer.getFieldLength());
				Vector choiceAnswers = dropDownAnswer.getChoices();
				// A drop-down with no choices records PS005 and aborts the whole conversion with
				// AssessmentIncompleteException.
				if (choiceAnswers.size() <= 0) {
					errorInfo.seterrorNumber("PS005"); //$NON-NLS-1$
					throw new AssessmentIncompleteException("FIB dropdown has no choices listed."); //$NON-NLS-1$
				}
				// Choice list: count byte, then per choice its 1-based id, a two-byte
				// little-endian length and the converted text. The id of every correct choice goes
				// to the key, so two correct choices add two ids.
				temparr.write(choiceAnswers.size());

				for (int j = 0; j < choiceAnswers.size(); j++) {
					ChoiceAnswer choice = (ChoiceAnswer) choiceAnswers.elementAt(j);
					temparr.write((j + 1));
					String choiceStr = compOutput.convertStrtodeviceChars("TIUni", choice.getText());
					int Len = choiceStr.length();
					temparr.write(Len & 0xFF);
					temparr.write((Len >>> 8) & 0xff);
					temparr.write(choiceStr.getBytes("TI-RAW"));
					if (choice.getCorrect())
						responseBytes.write(j + 1);
				}
			}
		}
		// Text after the last blank. With no answers this is the whole question.
		if (beginIndex < qstText.length()) {
			String str = compOutput.convertStrtodeviceChars("TIUni", qstText.substring(beginIndex, qstText.length()));
			temparr.write(str.getBytes("TI-RAW"));
		}
		Image img = mComponent.getImage();
		if (img != null) {
			// write the tag to describe image is present
			compOutput.write(0x0F);
			// imageoffsetindex is the stream size before the two zero bytes, i.e. the index of the
			// placeholder's first byte. That index is the key paired with the wrapper in
			// imageRefs.
			int imageoffsetindex = compOutput.size();
			// 0x0000 is place holder for offset information
			compOutput.write(0x00);
			compOutput.write(0x00);

			ImageWrapperObject imgW = new ImageWrapperObject(img, mComponent.getImageFilter());

			// Get all the labels vector and set labels for filtering
			Vector imagelabels = mComponent.getQuestionImageLabels();
			// Filtering runs only when labels exist. Without it iData stays null and
			// transformPoint returns the label coordinate unchanged.
			if (imagelabels.size() > 0) {
				// apply the filter and get the scaled images.
				imgW.setImageData(mLink.getmdeviceName());
			}
			for (int i = 0; i < imagelabels.size(); i++) {
				String lblChar = " ";  //$NON-NLS-1$
				ImageLabel lblobj = (ImageLabel) imagelabels.elementAt(i);
				// Get the Coordinate values from the labels object to obtain
				// the Coordinates after filtering.
				Point scaledpt = imgW.transformPoint(lblobj.getCoordinate());
				// Label record: 0x20, x and y truncated to one byte each, then the label text.
				// lblChar defaults to a single space.
				compOutput.write(0x20);
				compOutput.write((byte) scaledpt.getX());
				compOutput.write((byte) scaledpt.getY());
				if (lblobj.getText() != "") //$NON-NLS-1$
					lblChar = lblobj.getText();
				compOutput.write(lblChar.getBytes());
			}
			// 0x21 closes the image section, which precedes the text layout block.
			compOutput.write(0x21);
			imageRefs.put(new Integer(imageoffsetindex), imgW);
		}
		// The layout block is skipped only when no text and no blanks produced bytes.
		if (temparr.size() > 0)
			compOutput.WriteBytes(0x0e, temparr.toByteArray(), 2);
		// Stack types other than 0 omit the answer key and its 0x1c terminator entirely.
		if (mStacktype == 0) {
			// Write response only for questions in the student stack
			compOutput.write(responseBytes.toByteArray());
			compOutput.write(0x1c);
		}
		mLogger.exiting(this.getClass().getName(), "convert2Z80format");
	}
	/**
	 * Builds an F element. Each blank is preceded by a T leaf, even an empty one, and followed by
	 * an N input element or a C choice element. When mStacktype is 0, each blank is also followed
	 * by an O answer element. Image position 1 puts the image before the text, 0 puts it after,
	 * and any other value omits it.
	 */
	void convert268Kformat(XMLWriter w) throws IOException, AssessmentIncompleteException {
		ByteArrayOutputStreamEx util = new ByteArrayOutputStreamEx(mLink);
		Vector Answers = mComponent.getAnswers();
		String qstText = mComponent.getQuestionText();
		Image img = mComponent.getImage();
		int imagePos = mComponent.getImagePosition();

		// write <F> start tag
		w.start("F"); //$NON-NLS-1$
		int beginIndex = 0, endIndex = 0;

		// image placed before the question text
		if (img != null  && imagePos == 1) {
			writeImageData(w);
		}

		for (int i = 0; i < Answers.size(); i++) {
			FIBAnswer ans = (FIBAnswer) Answers.elementAt(i);
			int blankPos = ans.getCharPosition();
			endIndex = blankPos;
			String tempStr = new String();
			if (beginIndex < endIndex) {
				tempStr = util.convertStrtodeviceChars("TIUni", qstText.substring(beginIndex, endIndex));
			}
			beginIndex = endIndex;

			w.leaf("T", tempStr); //$NON-NLS-1$

			if (ans instanceof FIBTextAnswer) {
				FIBTextAnswer txtAnswer = (FIBTextAnswer) ans;
				// Applied as the C attribute on every accepted-answer T element of this blank.
				String iscase_sensitive = "T";  //$NON-NLS-1$
				if (!txtAnswer.getCaseSensitive())
					iscase_sensitive = "F"; //$NON-NLS-1$
				w.start("N"); //$NON-NLS-1$
				w.attribute("I", Integer.toString(i + 1)); //$NON-NLS-1$
				// F="S" marks a free-text field. Numeric fields use "R" or "N" instead.
				w.attribute("F", "S"); //$NON-NLS-1$ //$NON-NLS-2$
				w.attribute("C", Integer.toString(txtAnswer.getFieldLength())); //$NON-NLS-1$
				w.attribute("M", Integer.toString(txtAnswer.getMaxChars())); //$NON-NLS-1$
				w.end("N"); //$NON-NLS-1$

				if (mStacktype == 0) {
					w.start("O"); //$NON-NLS-1$
					w.attribute("I", Integer.toString(i + 1)); //$NON-NLS-1$
					w.attribute("F", "S"); //$NON-NLS-1$ //$NON-NLS-2$
					Vector txtCorrectAnswers = txtAnswer.getTextAnswers();
					for (int k = 0; k < txtCorrectAnswers.size(); k++) {
						String str = (String) txtCorrectAnswers.elementAt(k);
						String convertedStr = util.convertStrtodeviceChars("TIUni", str); //$NON-NLS-1$
						w.start("T"); //$NON-NLS-1$
						w.attribute("C", iscase_sensitive);  //$NON-NLS-1$
						w.chars(convertedStr);
						w.end("T"); //$NON-NLS-1$
					}
					w.end("O"); //$NON-NLS-1$
				}

			} else if (ans instanceof FIBNumberAnswer) {
				FIBNumberAnswer numAnswer = (FIBNumberAnswer) ans;

				double tolerence = numAnswer.getTolerance();
				double rangeMin = 0;
				double rangeMax = 0;
				// Same selection as the byte path: "R" carries L and U bounds around the answer
				// text, while "N" holds only the number.
				String FIBType = "R";  //$NON-NLS-1$
				double number = numAnswer.getNumber();
				String answerTxt = doubleObject.to68KString(number);
				if (numAnswer.getIsRange()) {
					rangeMin = numAnswer.getRangeMin();
					rangeMax = numAnswer.getRangeMax();
				} else if (tolerence != 0) {
					rangeMin = numAnswer.getNumber() - tolerence;
					rangeMax = numAnswer.getNumber() + tolerence;
				} else
					FIBType = "N";  //$NON-NLS-1$
				w.start("N"); //$NON-NLS-1$
				w.attribute("I", Integer.toString(i + 1)); //$NON-NLS-1$
				w.attribute("F", FIBType); //$NON-NLS-1$
				w.attribute("C", Integer.toString(numAnswer.getFieldLength())); //$NON-NLS-1$
				w.attribute("M", Integer.toString(numAnswer.getMaxChars())); //$NON-NLS-1$
				w.end("N"); //$NON-NLS-1$

				if (mStacktype == 0) {
					w.start("O"); //$NON-NLS-1$
					w.attribute("I", Integer.toString(i + 1)); //$NON-NLS-1$
					w.attribute("F", FIBType); //$NON-NLS-1$
					if (FIBType.compareTo("N") == 0) //$NON-NLS-1$
						w.leaf("T", answerTxt); //$NON-NLS-1$
					else {
						w.start("T"); //$NON-NLS-1$
						w.attribute("L", doubleObject.to68KString(rangeMin));  //$NON-NLS-1$
						w.attribute("U", doubleObject.to68KString(rangeMax)); //$NON-NLS-1$
						w.chars(answerTxt);
						w.end("T"); //$NON-NLS-1$
					}
					w.end("O"); //$NON-NLS-1$
				}

			} else if (ans instanceof FIBDropDownAnswer) {
				FIBDropDownAnswer dropDownAnswer = (FIBDropDownAnswer) ans;
				// Only the last correct choice is recorded. With no correct choice the L element
				// gets I="0".
				int correctRespID = 0;
				w.start("C"); //$NON-NLS-1$
				w.attribute("I", Integer.toString(i + 1));//$NON-NLS-1$
				Vector choiceAnswers = dropDownAnswer.getChoices();
				// Same PS005 abort as the byte path, raised after the C start tag is already
				// written.
				if (choiceAnswers.size() <= 0) {
					errorInfo.seterrorNumber("PS005"); //$NON-NLS-1$
					throw new AssessmentIncompleteException("FIB dropdown has no choices listed."); //$NON-NLS-1$
				}

				for (int j = 0; j < choiceAnswers.size(); j++) {
					ChoiceAnswer choice = (ChoiceAnswer) choiceAnswers.elementAt(j);
					w.start("R"); //$NON-NLS-1$
					w.attribute("I", Integer.toString(j + 1)); //$NON-NLS-1$
					w.leaf("T", util.convertStrtodeviceChars("TIUni", choice.getText())); //$NON-NLS-1$ //$NON-NLS-2$
					w.end("R"); //$NON-NLS-1$
					if (choice.getCorrect())
						correctRespID = j + 1;
				}
				w.end("C"); //$NON-NLS-1$
				if (mStacktype == 0) {
					w.start("O"); //$NON-NLS-1$
					w.attribute("I", Integer.toString(i + 1)); //$NON-NLS-1$
					w.start("L"); //$NON-NLS-1$
					w.attribute("I", Integer.toString(correctRespID)); //$NON-NLS-1$
					w.end("L"); //$NON-NLS-1$
					w.end("O"); //$NON-NLS-1$
				}
			}
		}
		// Trailing text after the last blank becomes its own T leaf.
		if (beginIndex < qstText.length()) {
			String str = util.convertStrtodeviceChars("TIUni", qstText.substring(beginIndex, qstText.length())); //$NON-NLS-1$
			w.leaf("T", str); //$NON-NLS-1$
		}
		// image placed after the question text
		if (img != null  && imagePos == 0) {
			writeImageData(w);
		}
		// end <F> element here
		w.end("F"); //$NON-NLS-1$
	}
	/**
	 * Writes an X element referencing the image by its index in imageLst, followed by a B element
	 * per label with the label text and its filtered coordinates. It needs the list from the
	 * second constructor.
	 */
	void writeImageData(XMLWriter w) throws IOException{
		Image img = mComponent.getImage();
		ImageWrapperObject imgW = new ImageWrapperObject(img, mComponent.getImageFilter());
		Vector imagelabels = mComponent.getQuestionImageLabels();
		if (imagelabels.size() > 0) {
			// apply the filter and get the scaled images.
			imgW.setImageData(mLink.getmdeviceName());
		}
		int pos = 0;
		// ImageWrapperObject.equals matches the same Image reference with the same filter type. A
		// repeated image therefore reuses its existing index instead of being added again.
		if (imageLst.contains(imgW)) {
			pos = imageLst.indexOf(imgW);
		} else {
			imageLst.add(imgW);
			pos = imageLst.size() - 1;
		}
		w.start("X"); //$NON-NLS-1$
		if (pos >= 0)
			w.attribute("U", Integer.toString(pos)); //$NON-NLS-1$

		for (int i = 0; i < imagelabels.size(); i++) {
			ImageLabel lblobj = (ImageLabel) imagelabels.elementAt(i);
			// Get the Coordinate values from the labels object to obtain the
			// Coordinates after filtering.
			Point scaledpt = imgW.transformPoint(lblobj.getCoordinate());
			w.start("B"); //$NON-NLS-1$
			w.attribute("V", lblobj.getText()); //$NON-NLS-1$
			w.attribute("X", Integer.toString((int) scaledpt.getX())); //$NON-NLS-1$
			w.attribute("Y", Integer.toString((int) scaledpt.getY())); //$NON-NLS-1$
			w.end("B"); //$NON-NLS-1$

		}
		// end <X> element here
		w.end("X"); //$NON-NLS-1$
	}
	/**
	 * Fixed template id 0x05 for every fill-in-the-blank question.
	 */
	byte getQuestionTemplateID() {
		return QuestionTemplateID;
	}
	/**
	 * Must be set before conversion: 0 includes the answer key in both formats, and any other
	 * value leaves it out.
	 */
	void setStackType(int type) {
		this.mStacktype = type;
	}
}
