package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.ConnectPointsAnswer.Path;
import com.ti.eps.content.dataModel.ConnectPointsAnswer.TargetPoint;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.Vector;

/**
 * <code>ConnectPointsComponent</code> Defines a QuestionComponent
 * of QuestionTemplateID==11(ConnectPoints). Contains a collection of information that
 * completely defines a question and a final question text including one or more
 * formal parameters and a collection of information defining all legal answers.
 */
public class ConnectPointsComponent extends Component {
	/**
	 * Template identifier for connect-points components, returned by getQuestionTemplateID.
	 */
	byte QuestionTemplateID = (byte) 11;

	public ConnectPointsComponent() {

	}

	public ConnectPointsComponent(ComponentDataModel data,Hashtable imagerefs,LinkModules link,
									ErrorInfoObj err) {
		mComponent = data;
		mLink = link;
		imageRefs = imagerefs;
		errorInfo = err;
	}

	public ConnectPointsComponent(ComponentDataModel data, Vector imageList,LinkModules link,
			ErrorInfoObj err) {
		mComponent = data;
		mLink = link;
		imageLst = imageList;
		errorInfo = err;
	}
	
	/**
	 * @param compOutput
	 * @throws IOException
	 */
	void convert2Z80format(ByteArrayOutputStreamEx compOutput)
			throws IOException, AssessmentIncompleteException {
		mLogger.entering(getClass().getName(), "convert2Z80format");
		// Only the first answer is read; an empty answer vector throws here.
		Vector choiceAnswers = mComponent.getAnswers();
		ConnectPointsAnswer ansObj = (ConnectPointsAnswer) choiceAnswers
				.elementAt(0);
		SortedMap targetpts = ansObj.getAllPointsInOrder();
		Vector paths = ansObj.getPaths();

		Set IDs = targetpts.keySet();
		// Tag 25, then the point count in one byte; counts above 255 wrap.
		compOutput.write(25);
		compOutput.write(IDs.size());

		String qstText = mComponent.getQuestionText();

		if (qstText != "") {
			compOutput.convertandWriteStr(14, qstText, 2);
		}

		Image img = mComponent.getImage();
		ImageWrapperObject imgW = null;

		// Hotspot coordinates are scaled through the image, so points without an image are
		// rejected with PS007. With no image and no points, imgW stays null and the hotspot loop
		// does not run.
		if (img == null) { // Image is not present
			if (targetpts.size() > 0) {
				errorInfo.seterrorNumber("PS007");
				throw new AssessmentIncompleteException(
						"Image not available to place hotspot");
			}
		} else { // Image is present
			imgW = new ImageWrapperObject(img, mComponent.getImageFilter());
			imgW.setImageData(mLink.getmdeviceName());

			compOutput.write(15); // write the TAG for IMAGE
			// Offset of the two placeholder bytes. imageRefs keys the image by this offset so the
			// location can be filled in. Tag 33 follows at once; this record has no labels.
			int imageoffsetindex = compOutput.size();
			compOutput.write(0); // write 2 bytes for location of image Data
			compOutput.write(0);
			compOutput.write(33); // write the END Data
			imageRefs.put(new Integer(imageoffsetindex), imgW);

		}
		// write hotspots

		Iterator respIds = IDs.iterator();

		Hashtable IDTable = new Hashtable();
		int i = 0;

		while (respIds.hasNext()) {
			// Points are renumbered 1, 2, 3… in sorted key order, and each number takes one byte.
			Byte respID = new Byte((byte) ++i);
			String origID = (String) respIds.next();
			TargetPoint point = (TargetPoint) targetpts.get(origID);
			// Tag 45 is the default. Tag 30 is used when text is present, and the converted label
			// bytes then follow the coordinates.
			int TAG = 45;
			String labelText = "";
			if (point.getText() != "") {
				TAG = 30;
				labelText = compOutput.convertStrtodeviceChars(
						"TIUni", point.getText());
			}
			compOutput.write(TAG); // write the label tag
			compOutput.write(respID.byteValue());
			Point origpt = new Point(point.getX(), point.getY());
			Point scaledpoint = imgW.transformPoint(origpt);

			// Scaled coordinates keep only their low 8 bits.
			compOutput.write((byte) scaledpoint.getX()); // write the x
															// co-ordinate
			compOutput.write((byte) scaledpoint.getY()); // write the y/with
															// respect to 128
															// screen
			if (TAG == 30)
				compOutput.write(labelText.getBytes());

			// Paths refer to points by original ID. Every ID in a path must be a key of targetpts,
			// or the lookup yields null and the write fails.
			IDTable.put(origID, respID);
		}
		// Write Paths
		int tot_numofpaths = paths.size();
		// Paths are written only for stack type 0. They are buffered first because the total
		// count, which includes generated paths, must come before them and is known only after the
		// loop.
		if (mStacktype == 0 && tot_numofpaths > 0) {
			ByteArrayOutputStreamEx temparr = new ByteArrayOutputStreamEx();
			for (int j = 0; j < paths.size(); j++) {
				Path p = (Path) paths.elementAt(j);
				Vector vu = p.getUserPath();
				Iterator it = vu.iterator();
				// Each path is its item count in one byte, then the renumbered point of each item.
				temparr.write(vu.size()); // no items in a path.
				while (it.hasNext()) {
					Byte b = (Byte) IDTable.get(it.next());
					temparr.write(b.byteValue());
				}

				if (p.hasGenPaths()) {
					Vector genpaths = p.getGenPaths();
					// Generated paths add to the count written after tag 26.
					tot_numofpaths += genpaths.size();
					Iterator it1 = genpaths.iterator();

					while (it1.hasNext()) {

						Vector vg = (Vector) it1.next();
						Iterator it2 = vg.iterator();
						temparr.write(vg.size()); // no items in a path.
						while (it2.hasNext()) {
							Byte b = (Byte) IDTable.get(it2.next());
							temparr.write(b.byteValue());
						}

					}
				}
			}
			// Write in Z80 format PATH_TAG, num of paths(int1), then for each
			// path its item count and item ids
			compOutput.write(26); // write the TAG for
			// paths
			compOutput.write(tot_numofpaths);
			compOutput.write(temparr.toByteArray());
		}
		mLogger.exiting(getClass().getName(), "convert2Z80format");
	}

	/**
	 * @param w
	 * @throws IOException
	 */
	void convert268Kformat(XMLWriter w)	throws IOException, AssessmentIncompleteException {
		ImageHotspotComponent imgObject = new ImageHotspotComponent();
		// Used only for text conversion, not as an output buffer.
		ByteArrayOutputStreamEx util = new ByteArrayOutputStreamEx(mLink);

		Vector choiceAnswers = mComponent.getAnswers();

		ConnectPointsAnswer ansObj = (ConnectPointsAnswer) choiceAnswers
				.elementAt(0);
		SortedMap targetpts = ansObj.getAllPointsInOrder();
		Vector paths = ansObj.getPaths();
		Set IDs = targetpts.keySet();

		boolean text_written = false;

		int imagePos = mComponent.getImagePosition();
		Image img = mComponent.getImage();
		ImageWrapperObject imgW = null;
		String qstText = mComponent.getQuestionText();

		w.start("C"); // Connect Points

		if (img == null) { // Image is not present

			if (targetpts.size() > 0) {
				errorInfo.seterrorNumber("PS007");
				throw new AssessmentIncompleteException(
						"Image not available to place hotspot");
			}
		} else {

			// Image position 0 puts the question text before the image; otherwise the text is
			// written after it.
			if (imagePos == 0 && qstText != "") {

				w.leaf("T", util.convertStrtodeviceChars("TIUni", qstText));

				text_written = true;
			}

			imgW = new ImageWrapperObject(img, mComponent.getImageFilter());
			imgW.setImageData(mLink.getmdeviceName());

			int pos = 0;
			// Identical images share one entry in imageLst, and its index becomes the U attribute.
			if (imageLst.contains(imgW))
				pos = imageLst.indexOf(imgW);
			else {
				imageLst.add(imgW); // Mark this image
				pos = imageLst.size() - 1;
			}
			w.start("X");

			if (pos >= 0)
				w.attribute("U", Integer.toString(pos));

			w.end("X");
		}

		if (qstText != "" && !text_written) {
			String convertedStr = util.convertStrtodeviceChars(
					"TIUni", qstText);

			w.leaf("T", convertedStr);
		}

		// write hotspots

		Iterator respIds = IDs.iterator();

		Hashtable IDTable = new Hashtable();
		int i = 0;

		// The hotspot element is opened only when there are points; it is a second C nested inside
		// the outer one.
		if (respIds.hasNext()) { // there are hotspots to write
			w.start("C"); // Start the URN tag
			w.attribute("I", "1"); // item id

			while (respIds.hasNext()) {
				// These IDs are Integer, unlike the Byte IDs of the binary format; the path loop
				// below casts to Integer.
				Integer respID = new Integer(++i);
				String origID = (String) respIds.next();
				TargetPoint point = (TargetPoint) targetpts.get(origID);
				Point origpt = new Point(point.getX(), point.getY());
				Point scaledpoint = imgW.transformPoint(origpt);

				w.start("R");
				w.attribute("I", respID.toString());
				w.attribute("X", Integer.toString((int) scaledpoint.getX()));
				w.attribute("Y", Integer.toString((int) scaledpoint.getY()));

				if (point.getText() != "") {
					String labelText = util.convertStrtodeviceChars(
							"TIUni", point.getText());
					w.leaf("T", labelText);
				}
				w.end("R"); // End R

				IDTable.put(origID, respID);
			}
			w.end("C"); // End of Connect Points
		}

		// Write Paths
		if (mStacktype == 0 && paths.size() > 0) {
			w.start("O");

			w.attribute("I", "1"); // item id

			for (int j = 0; j < paths.size(); j++) {
				w.start("J"); // Joins
				Path p = (Path) paths.elementAt(j);
				Vector vu = p.getUserPath();
				Iterator it = vu.iterator();
				while (it.hasNext()) {
					Integer b = (Integer) IDTable.get(it.next());
					w.start("L");
					w.attribute("I", b.toString());
					w.end("L");
				}
				
				w.end("J");
				if (p.hasGenPaths()) {
					Vector genpaths = p.getGenPaths();
					Iterator it1 = genpaths.iterator();

					while (it1.hasNext()) {
						w.start("J"); // Joins
						Vector vg = (Vector) it1.next();
						Iterator it2 = vg.iterator();
						
						while (it2.hasNext()) {
							Integer b = (Integer) IDTable.get(it2.next());
							w.start("L");
							w.attribute("I", b.toString());
							w.end("L");
						}
						w.end("J");
					}
				}
			}

			w.end("O");
		}
		// Closes the outer C opened at the start.
		w.end("C"); // End Connect Points
	}

	/**
	 * @return QuestionTemplate Identifier identifying QuestionTemplateID==11(ConnectPoints) QuestionComponent
	 */
	byte getQuestionTemplateID() {
		return QuestionTemplateID;
	}

	void setStackType(int type) {
		mStacktype = type;
	}
}
