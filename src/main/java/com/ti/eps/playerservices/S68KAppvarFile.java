/*
 * Turns an assessment document file into one byte array for a stack. ReadfromXDM unmarshals the
 * file and copies the stack's metadata and runtime overrides into fields. FillStackData then lets
 * the user change type, echo and delete options if asked, and writes the header, sections and
 * items as tagged elements into a link-aware byte stream. It ends that data with a zero byte and
 * then appends every collected image, converted for the linked device. One image list is shared
 * with every item component, so each distinct image keeps a single index across sections and
 * items, and the result is stored in mStackDataArray.
 */
package com.ti.eps.playerservices;

import com.ti.eps.awt.imageFilters.FilterUtilities;
import com.ti.eps.awt.imageFilters.ImageData;
import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.eps.device.DeviceSettings;
import com.ti.eps.device.TI89.TI89Device;
import com.ti.eps.device.TI92Plus.TI92PlusDevice;
import com.ti.eps.device.Voyage200.Voyage200Device;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

class S68KAppvarFile {
	/**
	 * FillStackData compares this against the empty literal and raises error PS001 with
	 * AssessmentIncompleteException when they match.
	 */
	String mGUID ="" ;
    String mStackVersion;

 	/**
 	 * Written as the P attribute of the root A element.
 	 */
 	int mStackAppvarVersion = 1;

	// contents of file.
    StackDataModel mstack;
    DocumentDataModel mDocument;
    XMLWriter w;
    /**
     * Holds ImageWrapperObject entries in first-seen order; an entry's index is the U value
     * written for it, and this order is also the order in which images are appended after the
     * terminator.
     */
    Vector imageList;
    /**
     * Assigned only at the end of a FillStackData call that completes without throwing.
     */
    byte[] mStackDataArray;
    
    public static final Logger mLogger = Logger.getLogger("Player Services");
    
    /**
     * Keeps the link, which supplies the device name and backs the output stream, and creates new
     * runtime parameter and error info objects.
     */
    public S68KAppvarFile(LinkModules link)
    {
    	mLink = link;
    	imageList= new Vector();
    	runTime = new RuntimeParamObj();
        errorInfo = new ErrorInfoObj();
    }
  
    /**
     * Treats every child of the document as a StackDataModel and overwrites the fields on each
     * pass, so with several stacks the last one wins and mstack refers to it. The stream is closed
     * in finally even when unmarshalling throws, but the exiting log entry is written only on
     * success.
     */
    private void ReadfromXDM(String Asmtfile) throws IOException, QTIParsingException,EDCCompatabilityException
    {
    	mLogger.entering(this.getClass().getName(), "ReadfromXDM");
       	FileInputStream inStream = null;
    
    	inStream = new FileInputStream(Asmtfile);
    	try {

    	mLogger.log(Level.FINEST, "Before Unmarshall");
    	DataModelFactory df =  new DataModelFactory();
	
		
		mDocument = df.unmarshallDocumentData(inStream);
		
		mLogger.log(Level.FINEST, "After Unmarshall");
		Iterator it = mDocument.getChildIterator();
		while (it.hasNext()){
			mstack = (StackDataModel)it.next();
			
			mTitle= mstack.getTitle();
			// Name precedence is the runtime internal name, then the stack's appvar name, then the
			// title, then the file name without its extension.
			mAppvarName = runTime.getInternalName();
			if(mAppvarName == null)
			{
				mAppvarName = mstack.getAppVarName();
			
				// if the app var name has not been specified  
				if(mAppvarName.length() <= 0 )
				{
					String tempstr="";
					if(mTitle != "" && mTitle != null )
						tempstr = mTitle;
					else
					{
						// Example: "C:\\work\\quiz.xdm" gives "quiz.xdm", the dot is at index 4,
						// and the result is "quiz"; a name without a dot is used whole, and only
						// backslash separators are stripped.
						String filename = Asmtfile.substring(Asmtfile.lastIndexOf("\\")+1, Asmtfile.length());
						int dotPos = filename.lastIndexOf(".");
						tempstr = (dotPos >= 0) ? filename.substring(0, dotPos) : filename;
					}						
					mAppvarName = tempstr; 
				}

			} 


			StringBuffer validName = new StringBuffer("");
			// validateName places the accepted form in validName, and that replaces the name, so
			// the folder prefix added below is not passed through validation.
			AppvarUtilities.validateName(mAppvarName,validName);
			mAppvarName = validName.toString();	
			
 			// if the app var is to be sent to a device folder
            if(runTime.getDeviceFolder() != null)
            {
                // Example: folder "main" and name "quiz" give "main\\quiz".
                String tempStr = runTime.getDeviceFolder().concat("\\");
                mAppvarName= tempStr.concat(mAppvarName);               
            }
			 			
			mStackFileName = mTitle;
			// Keeps at most the first seven characters of the title, so "Chapter Review" becomes
			// "Chapter".
			if(mTitle.length() > 7 )
			{
					mStackFileName = mTitle.substring(0,7);
			}
			mGUID= mstack.getGUID();
			mStackVersion= mstack.getVersion();
			mRevision = mstack.getRevision();
			mAuthor= mstack.getAuthor();
		    mDate = mstack.getDate();
                       
 			// Owner and year are joined with no separator between them.
 			mCopyright = mstack.getCopyrightOwner()+mstack.getCopyrightYear(); 			
			mTotalComponents=0;
		    mStackType=mstack.getType();
		    mStackEcho = mstack.getEchoState();
		    mAutoDelete = mstack.getAutoDelete();
			
		   	// overwrite with the user's choice
		    if(runTime.getStackType() != null)
				mStackType= runTime.getStackType().intValue();

		    if(runTime.getStackEcho() != null)
				mStackEcho= runTime.getStackEcho().booleanValue();
    
	    	if(runTime.getDeleteOption() != null)
			mAutoDelete= runTime.getDeleteOption().intValue();
	       
		}

    	} finally {
		inStream.close();
    	}
		mLogger.exiting(this.getClass().getName(), "ReadfromXDM");
        
    }
    
    /**
     * Fails with AssessmentIncompleteException, after storing an error number in errorInfo, when
     * the GUID is missing (PS001), the title is missing (PS003) or there are no sections (PS004).
     * The assessment ID is always 1, and the image list is cleared first so that indices restart
     * at 0 on each call.
     */
    protected void FillStackData(String Asmtfilepath, boolean showRuntimeDlg ) throws IOException,QTIParsingException ,AssessmentIncompleteException,EDCCompatabilityException
    {   
    	int asmtID=1;
    	errorInfo.setassessmentID(asmtID);	
    	
    	imageList.clear();
    
    	mLogger.entering(this.getClass().getName(), "FillStackData");
    
    	ReadfromXDM(Asmtfilepath);	
    	     			
    	// show the user dialog box for any runtime parameter that might have been modified  
    	if(showRuntimeDlg)
    	{
    		// The dialog opens with the current values, and its choices replace them.
    		RuntimeDialog dlg = new RuntimeDialog(mStackType, mStackEcho, mAutoDelete);
    		dlg.show();  

    		// retreive the user data and continue processing
    		mStackType = dlg.getChosenStackType();
    		mStackEcho = dlg.getEchoState();
    		mAutoDelete = dlg.getDeleteOption();	
    	}
    	// Type 1 is written as "X" and any other type as "S"; echo true is written as "T" and
    	// false as "F".
    	String sType = "S";
    	if(mStackType==1)
    		sType = "X";


    	String sEcho = "F";
    	if(mStackEcho==true)
    		sEcho = "T";
    	
    	  	
        // This stream provides convertStrtodeviceChars and receives both the element data and the
        // image bytes.
        ByteArrayOutputStreamEx outstream = new ByteArrayOutputStreamEx( mLink );

        w = (XMLWriter) new S68kXMLWriter(outstream,"TI-RAW",false);

        // Header layout: root A with attributes P, Y, E and D, then H containing G, F, T and V,
        // plus R, A and D leaves when those values are present.
        w.start("A",2);
        w.attribute("P",Integer.toString(mStackAppvarVersion));
        w.attribute("Y",sType);
        w.attribute("E",sEcho);
        w.attribute("D",Integer.toString(mAutoDelete));
        w.start("H");

        if(mGUID == ""){
        	// the assessment GUID is required
        	errorInfo.seterrorNumber("PS001");
    		throw new AssessmentIncompleteException("Assessment GUID not present");        	
        }
        w.leaf("G",mGUID);

       
        // This check wraps the whole remaining body, so without a title nothing after the G leaf
        // is written and PS003 is thrown.
        if(mTitle !="" && mTitle != null){
        
        w.leaf("F", outstream.convertStrtodeviceChars("TIUni", mStackFileName));
            w.leaf("T", outstream.convertStrtodeviceChars("TIUni", mTitle));
        
        w.leaf("V",Integer.toString(mRevision));

        if(mStackVersion != ""){
            w.leaf("R",mStackVersion);
        }	
        if(mAuthor != ""){
            w.leaf("A", outstream.convertStrtodeviceChars("TIUni", mAuthor)); 
        }
    	if(mDate != ""){
            w.leaf("D",mDate);
        }
         
        w.end("H");

		// Sections are numbered from 1 in iteration order, and each number is also given to
		// errorInfo so a later failure points to its section.
		Iterator it1 = mstack.getChildIterator();
         int sectionCount = 0;
         while(it1.hasNext()){

			sectionCount++;
	    	errorInfo.setsectionID(sectionCount);	

			CardDataModel cdata = (CardDataModel)it1.next(); 	
           	w.start("S");
           	w.attribute("I",Integer.toString(sectionCount));    


			String sectionPresentation_Text= cdata.getText();
			Image img = cdata.getImage();
			int image_pos = cdata.getImagePosition();	   
            boolean text_written = false;

            // A P element is written only when the section has text or an image, and the section
            // title attribute comes before its children.
            if ((sectionPresentation_Text!="")||(img != null)){
             
               w.start("P");            

			   String sectionTitle = cdata.getTitle();
               if(sectionTitle !="" && sectionTitle!= null){
            	   w.attribute("T",outstream.convertStrtodeviceChars("TIUni", sectionTitle));
                } 
               
               if(img != null){
                  // When the image position is 0, the text leaf goes before the X element;
                  // otherwise it follows the image, and text_written ensures it is written only
                  // once.
                  if( (image_pos == 0) && (sectionPresentation_Text != "")) {
                     w.leaf("T",outstream.convertStrtodeviceChars("TIUni", sectionPresentation_Text));
                     text_written = true;
                  } 
 				
                  ImageWrapperObject imgW = new ImageWrapperObject(img, cdata.getImageFilter());
                  Vector imagelabels = cdata.getImageLabels();

				   // Scaling for the device happens only when labels exist, because transformPoint
				   // needs it to map label coordinates.
				   if(imagelabels.size() >0 )
				   {
					// trigger the image scaling for the image
					imgW.setImageData(mLink.getmdeviceName());
				   }    

                  // get the unique position for the image 
		          	int ipos = 0;
                    // Matching relies on ImageWrapperObject equality. Example: a first image gets
                    // 0, a different second image gets 1, and a repeat of the first gets 0 again.
                    if(imageList.contains(imgW)) {
                  	ipos = imageList.indexOf(imgW);
		          	} else {
                  	imageList.add(imgW);
			     	ipos = imageList.size()-1;
		          	}


           	  		w.start("X");
           	  		// ipos is never negative here, since indexOf runs only after contains has
           	  		// matched.
           	  		if(ipos>=0) w.attribute("U",Integer.toString(ipos));
		         
				for(int i=0; i<imagelabels.size();i++)
					{
                           ImageLabel lblobj = (ImageLabel)imagelabels.elementAt(i); 
					Point pt = lblobj.getCoordinate();
					Point scaledpt = imgW.transformPoint(pt); // get the scaled coordinates    

		           		// Each label becomes a B element holding its text and scaled coordinates;
		           		// the int cast drops any fractional part.
		           		w.start("B");
		                    w.attribute("V",lblobj.getText());								
		                    w.attribute("X",Integer.toString((int)scaledpt.getX()));
		                    w.attribute("Y",Integer.toString((int)scaledpt.getY()));
        				    w.end("B");

					}   
		           w.end("X");
                     
                } 
                

				 if(sectionPresentation_Text !="" && !text_written){
                  w.leaf("T",outstream.convertStrtodeviceChars("TIUni", sectionPresentation_Text));
                 	 } 

					
				w.end("P");


             } //end of      section P



                    


                // Items are numbered from 1 within each section, and the count rises before the
                // type check, so skipped types still use up a number. Example: Explanation, an
                // unknown type, then MultipleChoiceQuestion give I=1 and I=3.
                Iterator it4 = cdata.getChildIterator();
                long itemCount =0;
                Component c = null;
                while ( it4.hasNext() ) {
                       itemCount++;
        		    errorInfo.setitemID((int)itemCount);
                    
					
        		      ComponentDataModel compData = (ComponentDataModel)it4.next();


                      String itemType = compData.getItemType();
				
                        if(itemType.compareToIgnoreCase("Explanation")==0)
                        {
                            c = new ExplanationComponent(compData, 
						              imageList, mLink);
                        }
                        else  if(itemType.compareToIgnoreCase("MultipleChoiceQuestion")==0)
                        {
                        c = new MultipleChoiceComponent(compData, 
						              imageList, mLink, errorInfo);
                        }
                        else if(itemType.compareToIgnoreCase("ShortAnswerQuestion")==0)
                        {
                           c = new ShortAnswerComponent(compData, 
					              imageList, mLink);
                        }
                        else if(itemType.compareToIgnoreCase("FillInBlankQuestion")==0)
                        {
                           c = new FIBComponent(compData, 
						              imageList, mLink, errorInfo);
                        }
                        else if(itemType.compareToIgnoreCase("OrderingQuestion")==0)
                        {
                           c = new OrderingComponent(compData, 
						              imageList, mLink, errorInfo);
                        }
			      else if(itemType.compareToIgnoreCase("StandardResponseQuestion")==0)
                        {
                            // This type is handled by the same component as multiple choice.
                            c = new MultipleChoiceComponent(compData, 
					              imageList, mLink, errorInfo);
                        }
			  	  else if(itemType.compareToIgnoreCase("MCOnImageQuestion")==0)
                        {
                            c = new ImageHotspotComponent(compData, 
					              imageList, mLink, errorInfo);
                        }
				else if(itemType.compareToIgnoreCase("ConnectPointsQuestion")==0)
                        {
                            c = new ConnectPointsComponent(compData, 
					              imageList, mLink, errorInfo);
                        }
                        else
                        {
                            // Unrecognised item types produce no output at all.
                            continue;    //simply dont process this
                        }
                        
             
                        w.start("I");

                                         
                        String itemTitle = compData.getTitle();  
                        if(itemTitle !="" && itemTitle!= null){
                		w.attribute("T",outstream.convertStrtodeviceChars("TIUni", itemTitle));
                       	}

                        // E carries the component's question template ID; setStackType must run
                        // before convert268Kformat so the component writes for the chosen stack
                        // type.
                        w.attribute("E",Integer.toString(c.getQuestionTemplateID()) );

                        w.attribute("I",Integer.toString((int)itemCount));
	    			
                        c.setStackType(mStackType);
                        c.convert268Kformat(w);

                        w.end("I");	    			
            	    			

           		}  //end of while it4. 
      

                               
                w.end("S");

              
		} //end of whle it1 
     		  // Checked only after every section has been written; on failure the root A element
     		  // is never closed.
     		  if( sectionCount <= 0 ){
                 // section count is 0. throw exception and go out.
                 errorInfo.seterrorNumber("PS004");
                 throw new AssessmentIncompleteException("An Assessment must have at least one section.");
                }
    		w.end("A");
 
           
        }else {
        	errorInfo.seterrorNumber("PS003");
		    throw new AssessmentIncompleteException("Assessment Title not present.");            

        }
		    	
        
        // Flushing pushes pending writer output into outstream, so the zero terminator lands after
        // all element data.
        w.flush();
        outstream.write(0); // terminator ahead of the image data



                 
        // Scratch stream that holds one converted image at a time and is reset after each image is
        // copied.
        ByteArrayOutputStreamEx out = new ByteArrayOutputStreamEx( );
		
         // These default device settings and image type string are replaced when the link's device
         // name matches one of the two names tested below.
         DeviceSettings ds;
         ds = TI89Device.getSharedInstance();
   	  	
		String deviceStr = "image/89I";
   	  	 
   	  	  if(mLink.getmdeviceName().compareTo("TI-92P")==0)
		  {
			ds = TI92PlusDevice.getSharedInstance();
			deviceStr = "image/9XI";
		  }
    	  	else if(mLink.getmdeviceName().compareTo("V200")==0)
		  {
			ds = Voyage200Device.getSharedInstance();
			deviceStr = "image/V2I";
		  }
    	  	    	  
		Enumeration e = imageList.elements();
		while (e.hasMoreElements())
        {
			ImageWrapperObject tmpImgW = (ImageWrapperObject)e.nextElement();
			
            // check whether grayscale or color filter is to be appplied
            int ftype =1; //grayscale
        	// A filtertype of 1 selects filter set 2, and any other value selects set 1.
        	if(tmpImgW.filtertype == 1)
            	ftype =2; //clr 
			ImageData imageData = FilterUtilities.applyFilter(tmpImgW.srcImage, ds.getImageFilters(ftype));
		 	Image newImage = imageData.getDestinationImage();
    	  	                          
    	 	ImageReaderWriter.write(newImage, deviceStr, out); 

			if(out.size() < 86)
			{
                System.out.println(out.size());
			}

	        // Adds a zero byte when needed so that each image begins at an even offset in
	        // outstream.
	        if ((outstream.size() % 2) != 0){ //currently the offset is odd;
			outstream.write(0);
		}
				byte[] data = out.getData();
				// Example: a 500-byte output gives numbytes 412, so bytes 86 through 497 are
				// appended.
				int numbytes = data.length-86-2;

                outstream.write(data, 86, numbytes); // skip the first 86 bytes and the last 2
               	out.reset(); 
                	    	           		
        }
        			
         // Holds the element data, the terminator, padding bytes and images in exactly the order
         // they were written.
         mStackDataArray = outstream.toByteArray();  
         mLogger.exiting(this.getClass().getName(), "FillStackData");
        
     }
     
    /**
     * Final appvar name after validation and any device-folder prefix.
     */
    String mAppvarName;
    String mStackFileName;
    String mTitle;
    int mRevision =0;
    String mAuthor;
    String mDate;
    String mCopyright;
    LinkModules mLink;
    
    int mTotalComponents;
    
    /**
     * ReadfromXDM replaces these from the stack, then runtime overrides and the optional dialog
     * may change them before they are encoded in the A attributes.
     */
    int mStackType = 0;
    boolean mStackEcho = false;
    int mAutoDelete = 0;
    
    /**
     * Both objects are created in the constructor; errorInfo is also passed to several components
     * so they can report errors.
     */
    RuntimeParamObj runTime = null;
    ErrorInfoObj errorInfo = null;
    
}
