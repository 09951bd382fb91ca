package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Converter of one item (a question component) of a document into the calculators' formats: the
 * binary item of the TI-83 Plus family appvar, or the item element of the 68k calculators' XML.
 * Subclasses set the fields that their format needs: imageRefs (the appvar's image placeholder
 * offsets) or imageLst (the images shared by the 68k document).
 */
public abstract class Component {
	public static final Logger mLogger = Logger.getLogger("Player Services");

	ComponentDataModel mComponent;
	LinkModules mLink;
	Hashtable imageRefs;
	Vector imageLst;
	ErrorInfoObj errorInfo;
	/** 0 for a self-check stack, whose items carry their answers; 1 for an examination. */
	int mStacktype = 0;

	abstract void convert2Z80format(ByteArrayOutputStreamEx compOutput)
			throws IOException, AssessmentIncompleteException;

	abstract void convert268Kformat(XMLWriter w) throws IOException, AssessmentIncompleteException;

	abstract byte getQuestionTemplateID();

	abstract void setStackType(int type);
}
