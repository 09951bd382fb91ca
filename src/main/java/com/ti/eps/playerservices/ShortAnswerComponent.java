package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/*

	ShortAnswerComponent is a subcomponent of Question Component and is 
	responsible for handling all the aspects related to short answer question type
*/

public class ShortAnswerComponent extends Component
{

	/**
	 * The value returned by getQuestionTemplateID.
	 */
	byte QuestionTemplateID  = 0x07;

/*******************************************************************************
**		Function   : ShortAnswerComponent					
**
**		Arguments  : <none>
**
**		Description:
**		Constructor for ShortAnswerComponent. This is used to create an 
**		empty instance. Data members are not valid and need to use some 
**		initializer functions before using it.
**
**		Returns    : <none>
**
*******************************************************************************/ 

	public ShortAnswerComponent()
	{
	}


/*******************************************************************************
**		Function   : ShortAnswerComponent					
**
**		Arguments  : component, imageRefs - hashtable, mlink - linkmodules
**
**		Description:
**		Constructor for ShortAnswerComponent. This is used to create an 
**		instance for 68K. 
**
**		Returns    : <none>
**
*******************************************************************************/ 


	public ShortAnswerComponent(ComponentDataModel data, 
									Hashtable imagerefs, LinkModules link)
	{
		mComponent = data;
		mLink = link;
		imageRefs = imagerefs;
	}


/*******************************************************************************
**		Function   : ShortAnswerComponent					
**
**		Arguments  : component, imageRefs - vector, mlink - linkmodules
**
**		Description:
**		Constructor for ShortAnswerComponent. This is used to create an 
**		instance for 68K. 
**
**		Returns    : <none>
**
*******************************************************************************/ 

	public ShortAnswerComponent(ComponentDataModel data, Vector imageList,
																LinkModules link)
	{
		mComponent = data;
		mLink = link;
		imageLst = imageList;

	}
	
/*******************************************************************************
**		Function   : convert2Z80format					
**
**		Arguments  : output- compOutput
**
**		Description:
**		This is responsible for converting to Z80 format
**
**		Returns    : void
**
*******************************************************************************/ 
	void convert2Z80format(ByteArrayOutputStreamEx compOutput) 
								throws IOException
	{
		// Output is the question text, then, if there is an image: byte 15, two zero bytes, and
		// for each label 0x20, x, y and the label bytes, followed by 0x21.
		mLogger.entering(getClass().getName(),  "convert2Z80format");
				
		//Write Question Text (two-byte length + string)
		String qstText =  mComponent.getQuestionText();
		if ( qstText != "")
			compOutput.convertandWriteStr(14, qstText, 2);	
			
		Image img  = mComponent.getImage();		

		//Write image Descriptor & Position Block
		if (img != null ) {
	
			compOutput.write(15);
		
			//instead of writing 0,get current offset and write that value
		
			int imageoffsetindex = compOutput.size();
			compOutput.write(0);
			compOutput.write(0);
		
			//find the scale factor and transform co-ordinates here
			ImageWrapperObject imgW = new ImageWrapperObject(img, 
					mComponent.getImageFilter());			
	
			Vector imagelabels = mComponent.getQuestionImageLabels();
		
			//image data is only needed for scaling the label co-ordinates
			if (imagelabels.size() > 0)
				imgW.setImageData(mLink.getmdeviceName());    

			for (int i = 0; i < imagelabels.size(); i++) 	{

				String lblChar = " ";
		
				ImageLabel lblobj = (ImageLabel) imagelabels.elementAt(i);
		
				Point scaledpt = imgW.transformPoint(lblobj.getCoordinate());
		
				compOutput.write(0x20);			
		
				// Only the low 8 bits are written, so x = 300 is stored as 44.
				compOutput.write((byte)scaledpt.getX());
				compOutput.write((byte)scaledpt.getY());									
		
				if (lblobj.getText()  != "" )
					lblChar  = lblobj.getText();
			
				// getBytes uses the platform default charset.
				compOutput.write(lblChar.getBytes());
							
			} 

			compOutput.write(0x21);			
		
			imageRefs.put(new Integer(imageoffsetindex), imgW);  
		 
		}
		mLogger.exiting(getClass().getName(), "convert2Z80format");
	}

/*******************************************************************************
**		Function   : convert268Kformat					
**
**		Arguments  : output- w - XMLWriter
**
**		Description:
**		This is responsible for converting to 68K format
**
**		Returns    : void
**
*******************************************************************************/ 
	void convert268Kformat(XMLWriter w) throws IOException
	{
		// Writes element W. With the image at position 0, leaf T comes before element X; otherwise
		// T comes after it. Then one N element follows per answer.
		ByteArrayOutputStreamEx util = new ByteArrayOutputStreamEx(mLink);	
		Vector Answers                = mComponent.getAnswers();	
		String qstText               = this.mComponent.getQuestionText();	
		Image img                    = this.mComponent.getImage();	
	
		int imagePos = mComponent.getImagePosition();
		boolean text_written = false;
			
		w.start("W");
	
		if (img != null ) {
		
			if ((imagePos == 0) && (qstText != "")) {
				String convertedStr = util.convertStrtodeviceChars("TIUni",qstText);
			    w.leaf("T",convertedStr);
				text_written = true;    
			}
		
			//Image scaling has to be done here.
	
			ImageWrapperObject imgW = new ImageWrapperObject(img,
			mComponent.getImageFilter());
	    
			Vector imagelabels = mComponent.getQuestionImageLabels();
		
			if (imagelabels.size() > 0)
				imgW.setImageData(mLink.getmdeviceName());
		
			int pos = 0;
		
			// Equal image wrappers are listed once, and U is the shared index into imageLst.
			// imageLst is set only by the Vector constructor.
			if ( imageLst.contains(imgW) ) 
				pos = imageLst.indexOf(imgW);
			else {		
				imageLst.add(imgW);
				pos = imageLst.size() -1 ; 	
			}
		
			w.start("X");

			if ( pos >= 0 )
				w.attribute("U",Integer.toString(pos));
					
			for (int i = 0; i < imagelabels.size(); i++)	{

				ImageLabel lblobj = (ImageLabel) imagelabels.elementAt(i);
		    
				Point scaledpt = imgW.transformPoint(lblobj.getCoordinate());
				w.start("B");
				w.attribute("V",lblobj.getText());
			    w.attribute("X",Integer.toString((int)scaledpt.getX()));
				w.attribute("Y",Integer.toString((int)scaledpt.getY()));
				w.end("B");
		    
				} //labels for-loop
		
				w.end("X");
		
		} //image not null
		if ((qstText != "") && (!text_written)) {
			String convertedStr = util.convertStrtodeviceChars("TIUni",qstText);
			w.leaf("T",convertedStr);
		}
	
		for (int i = 0; i < Answers.size(); i++) {
			Answer   ans=(Answer)Answers.elementAt(i);
			w.start("N");
			w.attribute("I",Integer.toString(i+1));
			w.end("N");
		}
	
	w.end("W");

}


byte getQuestionTemplateID() 
	{
		return QuestionTemplateID;
	}

void setStackType(int type) 
	{		
		mStacktype = type;
	}
}
