/*
 * Builds the byte image of a calculator assessment appvar from an XDM document file. ReadfromXDM
 * unmarshals the document and copies the stack's metadata into fields, and runtime parameters may
 * override the type, echo and auto-delete values. FillStackData calls it, may let a dialog
 * override those values again, and then writes into mstackData a tagged header, each section with
 * its presentation and items, and a reference-data block of images. Each image reference is first
 * written as a two-byte placeholder whose position is keyed in imageRefs. Once the images are
 * appended, the copy in mstackDataArray is patched with each image's offset.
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
import com.ti.eps.device.TI83Plus.TI83PlusDevice;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Creates the calculator assessment appvar data from an XDM document.
 */
public class Z80AppvarFile {
    /**
     * The 32-bit signature written first, low byte first, at the very start of every stream.
     */
    public static final int APPVARID_Z80CONTENTPLAYER = 1851880963;
    /**
     * Single-byte tags, each written just before the value or block it introduces; the reader
     * tells fields apart by these numbers.
     */
    public static int TAG_Assessment_Appvar_Version = 27;
    public static int TAG_Assessment_GUID = 1;
    public static int TAG_Revision = 46;
    public static int TAG_Assessment_FileName = 31;
    public static int TAG_Version = 2;
    public static int TAG_Title = 3;
    public static int TAG_Author = 4;
    public static int TAG_Date = 5;
    public static int TAG_Copyright = 6;
    public static int TAG_Total_Num_Items = 7;
    public static int TAG_Assessment_Type = 8;
    public static int TAG_Assessment_Echo = 9;
    public static int TAG_Assessment_Auto_Delete = 10;
    public static int TAG_End_Header = 11;
    public static int TAG_Section = 12;
    public static int TAG_Section_Presentation = 13;
    public static int TAG_End_Section_Presentation = 16;
    public static int TAG_End_Section = 21;
    public static int TAG_Item = 17;
    public static int TAG_Question_Template_ID = 18;
    public static int TAG_Item_Title = 19;
    public static int TAG_End_Item = 20;
    public static int TAG_Mat_Text = 14;
    public static int TAG_Mat_Image_Ref = 15;
    public static int TAG_Reference_Data = 22;
    public static int TAG_Image_Data = 23;
    public static int Image_Width = 96;
    public static int Image_Height = 63;
    public static int Image_Bytes_Start83P = 72;
    /**
     * Written twice to reserve a little-endian 16-bit image offset that is overwritten in
     * mstackDataArray after the image data is laid out.
     */
    public static final int ImageOffsetPlaceHolder = 0;
    public static final int TAG_Image_LBL = 32;
    public static final int TAG_Mat_Image_End = 33;
    /**
     * Maximum character count for the title, version, author, date, section titles and item
     * titles; longer strings are cut to this length.
     */
    public static final int MAX_CHARS = 64;
    public static final Logger mLogger = Logger.getLogger("Player Services");
    String mAppvarName;
    int mTag = APPVARID_Z80CONTENTPLAYER;
    String mStackFileName;
    String mGUID = "";
    String mStackVersion;
    int mRevision = 0;
    int mStackAppvarVersion = 1;
    String mTitle = "No Title";
    String mAuthor;
    String mDate;
    String mCopyright;
    int mTotalComponents;
    int mStackType = 0;
    boolean mStackEcho = false;
    int mAutoDelete = 0;
    RuntimeParamObj runTime = null;
    ErrorInfoObj errorInfo = null;
    LinkModules mLink;
    StackDataModel mstack;
    DocumentDataModel mDocument;
    /**
     * Output buffer built from the link, reset at the start of each FillStackData call, so one
     * instance can be reused.
     */
    ByteArrayOutputStreamEx mstackData = null;
    /**
     * The finished bytes, assigned only when FillStackData reaches its end without throwing.
     */
    byte[] mstackDataArray;
    /**
     * Maps the buffer index of each two-byte image-offset placeholder to its ImageWrapperObject;
     * it is also passed to every item component it builds.
     */
    Hashtable imageRefs;
    Hashtable imageOffsets;

    public Z80AppvarFile(LinkModules link) {
        mstackData = new ByteArrayOutputStreamEx(link);
        mLink = link;
        imageRefs = new Hashtable();
        imageOffsets = new Hashtable();
        runTime = new RuntimeParamObj();
        errorInfo = new ErrorInfoObj();
    }

    /**
     * Reads the XDM file and loads stack fields; with several stacks under the document, the
     * fields end up holding the values of the last one.
     */
    private void ReadfromXDM(String Asmtfile)
        throws IOException, QTIParsingException, EDCCompatabilityException {
        mLogger.entering(getClass().getName(), "ReadfromXDM");

        FileInputStream inStream = null;

        inStream = new FileInputStream(Asmtfile);
        mLogger.log(Level.FINEST, "Before Unmarshall");

        DataModelFactory datModFact = new DataModelFactory();
        try {
            mDocument = datModFact.unmarshallDocumentData(inStream);
        } finally {
            inStream.close();
        }
        mLogger.log(Level.FINEST, "After Unmarshall");

        for (Iterator it = mDocument.getChildIterator(); it.hasNext(); ) {
            mstack = (StackDataModel) it.next();
            mTitle = mstack.getTitle();
            // The appvar name comes from the runtime internal name, else the stack's appvar name,
            // else the title, else the file name without folder and extension, e.g.
            // "C:\tests\quiz1.xdm" gives "quiz1".
            mAppvarName = runTime.getInternalName();

            if (mAppvarName == null) {
                mAppvarName = mstack.getAppVarName();

                if (mAppvarName.length() <= 0) {
                    String tempstr = null;

                    if (mTitle != "" && mTitle != null) {
                        tempstr = mTitle;
                    } else {
                        // Only backslash separators are stripped here; a path using forward
                        // slashes keeps its folders in the name.
                        String filename = Asmtfile.substring(Asmtfile.
                            lastIndexOf("\\") + 1,
                            Asmtfile.length());

                        int dotIndex = filename.lastIndexOf(".");
                        tempstr = (dotIndex >= 0) ? filename.substring(0, dotIndex) : filename;
                    }

                    mAppvarName = tempstr;
                }
            }

            StringBuffer validName = new StringBuffer("");
            // validateName writes its result into the supplied buffer rather than returning it.
            AppvarUtilities.validateName(mAppvarName, validName);
            mAppvarName = validName.toString();
            mStackFileName = mTitle;
            mGUID = mstack.getGUID();
            mStackVersion = mstack.getVersion();
            mRevision = mstack.getRevision();
            mAuthor = mstack.getAuthor();
            mDate = mstack.getDate();
            // Owner and year are joined with no separator, e.g. owner "ABC" and year 2001 give
            // "ABC2001".
            mCopyright = String.valueOf(mstack.getCopyrightOwner()) + mstack.getCopyrightYear();
            mTotalComponents = 0;
            mStackType = mstack.getType();
            mStackEcho = mstack.getEchoState();
            mAutoDelete = mstack.getAutoDelete();

            // Runtime parameters, when present, replace the values read from the stack.
            if (runTime.getStackType() != null) {
                mStackType = runTime.getStackType();
            }

            if (runTime.getStackEcho() != null) {
                mStackEcho = runTime.getStackEcho();
            }

            if (runTime.getDeleteOption() != null) {
                mAutoDelete = runTime.getDeleteOption();
            }
        }

        mLogger.exiting(getClass().getName(), "ReadfromXDM");
    }

    /**
     * Serializes the whole assessment. It throws AssessmentIncompleteException with error PS001
     * when the GUID is empty, PS003 when the title is missing and PS004 when there are no
     * sections; each sets errorInfo first, and mstackDataArray is then left unchanged.
     */
    protected void FillStackData(String Asmtfilepath, boolean showRuntimeDlg)
        throws IOException, QTIParsingException, AssessmentIncompleteException,
            EDCCompatabilityException {
        mLogger.log(Level.FINE, "Entering FillStackData");
        ReadfromXDM(Asmtfilepath);
        mLogger.log(Level.FINE, "ReadfromXDM succeeded");

        int asmtID = 1;
        errorInfo.setassessmentID(asmtID);

        RuntimeDialog dlg;

        // The dialog starts from the values already chosen and its choices win over both the stack
        // and the runtime parameters.
        if (showRuntimeDlg) {
            dlg = new RuntimeDialog(mStackType, mStackEcho, mAutoDelete);
            dlg.show();
            mStackType = dlg.getChosenStackType();
            mStackEcho = dlg.getEchoState();
            mAutoDelete = dlg.getDeleteOption();
        }

        // Clears the state left by any earlier call so offsets and image keys start from zero.
        mstackData.reset();
        imageRefs.clear();
        imageOffsets.clear();

        // Four bytes, least significant first.
        mstackData.write(mTag & 0xff);
        mstackData.write((mTag >>> 8) & 0xff);
        mstackData.write((mTag >>> 16) & 0xff);
        mstackData.write((mTag >>> 24) & 0xff);

        mstackData.write(TAG_Assessment_Appvar_Version); //Appvar version
        mstackData.write(mStackAppvarVersion);

        // The GUID check comes after the signature and version bytes are written, so a failure
        // leaves them in the reset buffer.
        if (mGUID == "") {
            errorInfo.seterrorNumber("PS001");
            throw new AssessmentIncompleteException(
                "Assessment GUID not present");
        }

        mstackData.WriteStr(TAG_Assessment_GUID, mGUID, 2);

        if ((mTitle != "") && (mTitle != null)) {
            mTitle = mstackData.convertStrtodeviceChars("TIUni", mTitle);

            // Truncation is applied after conversion to device characters, so the limit counts
            // converted characters.
            if (mTitle.length() > MAX_CHARS) {
                mTitle = mTitle.substring(0, MAX_CHARS);
            }

            mstackData.WriteStr(TAG_Title, mTitle, 1);
            // Revision is written as a little-endian 16-bit value, e.g. 300 becomes bytes 0x2C,
            // 0x01; higher bits are dropped.
            mstackData.write(TAG_Revision);
            mstackData.write(mRevision & 0xff);
            mstackData.write((mRevision >>> 8) & 0xff);

            mStackFileName = mTitle;

            // The stored file name is the first seven characters of the converted title.
            if (mTitle.length() > 7) {
                mStackFileName = mTitle.substring(0, 7);
            }

            mstackData.WriteStr(TAG_Assessment_FileName, mStackFileName, 1);

            if (mStackVersion != "") {
                mStackVersion = mstackData.convertStrtodeviceChars("TIUni",
                    mStackVersion);

                if (mStackVersion.length() > MAX_CHARS) {
                    mStackVersion = mStackVersion.substring(0, MAX_CHARS);
                }

                mstackData.WriteStr(TAG_Version, mStackVersion, 1);
            }

            if (mAuthor != "") {
                mAuthor = mstackData.convertStrtodeviceChars("TIUni", mAuthor);

                if (mAuthor.length() > MAX_CHARS) {
                    mAuthor = mAuthor.substring(0, MAX_CHARS);
                }

                mstackData.WriteStr(TAG_Author, mAuthor, 1);
            }

            if (mDate != "") {
                mDate = mstackData.convertStrtodeviceChars("TIUni", mDate);

                if (mDate.length() > MAX_CHARS) {
                    mDate = mDate.substring(0, MAX_CHARS);
                }

                mstackData.WriteStr(TAG_Date, mDate, 1);
            }

            mstackData.write(TAG_Assessment_Type);
            mstackData.write(mStackType);

            // Echo is a bare flag tag with no value byte; when off, nothing is written.
            if (mStackEcho) {
                mstackData.write(TAG_Assessment_Echo);
            }

            mstackData.write(TAG_Assessment_Auto_Delete);
            mstackData.write(mAutoDelete);

            mstackData.write(TAG_End_Header);

            Iterator sectionIt = mstack.getChildIterator();
            int sectionCount = 0;

            // Sections are numbered from 1 and written as little-endian 16-bit numbers.
            while (sectionIt.hasNext()) {
                sectionCount++;
                errorInfo.setsectionID(sectionCount);

                CardDataModel cardData = (CardDataModel) sectionIt.next();
                mstackData.write(TAG_Section);
                mstackData.write(sectionCount & 0xff);
                mstackData.write((sectionCount >>> 8) & 0xff);

                String sectionPresentation_Text = cardData.getText();
                Image img = cardData.getImage();

                // A presentation block is written only when the section has text or an image;
                // otherwise the items follow the section number directly.
                if ((sectionPresentation_Text != "") || (img != null)) {
                    mstackData.write(TAG_Section_Presentation);

                    String sectionTitle = cardData.getTitle();

                    if ((sectionTitle != "") && (sectionTitle != null)) {
                        if (sectionTitle.length() > MAX_CHARS) {
                            sectionTitle = sectionTitle.substring(0, MAX_CHARS);
                        }

                        mstackData.convertandWriteStr(TAG_Item_Title,
                            sectionTitle, 1);
                    }

                    if (img != null) {
                        mstackData.write(TAG_Mat_Image_Ref);

                        // The placeholder's index is taken before its two bytes are written, so
                        // the later patch lands exactly on them.
                        int imageoffsetindex = mstackData.size();

                        //placeholder for little endian short val
                        mstackData.write(ImageOffsetPlaceHolder);
                        mstackData.write(ImageOffsetPlaceHolder);

                        ImageWrapperObject imgW = new ImageWrapperObject(img,
                                cardData.getImageFilter());
                        Vector imagelabels = cardData.getImageLabels();

                        // The image data is prepared only when there are labels to transform.
                        if (imagelabels.size() > 0) {
                            imgW.setImageData(mLink.getmdeviceName());
                        }

                        for (int i = 0; i < imagelabels.size(); i++) {
                            ImageLabel lblobj = (ImageLabel) imagelabels.elementAt(i);
                            // Label coordinates are mapped into the device image space and each is
                            // written as one byte, keeping only its low 8 bits, followed by the
                            // label text bytes in the platform's default charset.
                            Point scaledpt = imgW.transformPoint(lblobj.getCoordinate());
                            mstackData.write(TAG_Image_LBL);
                            mstackData.write((byte) (int) scaledpt.getX());
                            mstackData.write((byte) (int) scaledpt.getY());
                            mstackData.write(lblobj.getText().getBytes());
                        }

                        mstackData.write(TAG_Mat_Image_End);

                        // Keyed by buffer position, so every reference gets its own entry even
                        // when wrappers repeat.
                        imageRefs.put(new Integer(imageoffsetindex), imgW);
                    }

                    if (sectionPresentation_Text != "") {
                        mstackData.convertandWriteStr(TAG_Mat_Text,
                            sectionPresentation_Text, 2);
                    }

                    mstackData.write(TAG_End_Section_Presentation);
                }

                Iterator compIt = cardData.getChildIterator();
                // The counter rises before the type check, so an unknown type still uses a number:
                // Explanation, unknown, MultipleChoiceQuestion are numbered 1 and 3.
                long itemCount = 0;
                Component c = null;

                while (compIt.hasNext()) {
                    itemCount++;
                    errorInfo.setitemID((int) itemCount);

                    ComponentDataModel compData = (ComponentDataModel) compIt.next();

                    String itemType = compData.getItemType();

                    // Type names match without regard to case; StandardResponseQuestion is built
                    // as a MultipleChoiceComponent, and any unlisted type is skipped with nothing
                    // written.
                    if (itemType.compareToIgnoreCase("Explanation") == 0) {
                        c = new ExplanationComponent(compData, imageRefs, mLink);
                    } else if (itemType.compareToIgnoreCase(
                                "MultipleChoiceQuestion") == 0) {
                        c = new MultipleChoiceComponent(compData, imageRefs,
                                mLink, errorInfo);
                    } else if (itemType.compareToIgnoreCase(
                                "ShortAnswerQuestion") == 0) {
                        c = new ShortAnswerComponent(compData, imageRefs, mLink);
                    } else if (itemType.compareToIgnoreCase(
                                "FillInBlankQuestion") == 0) {
                        c = new FIBComponent(compData, imageRefs, mLink,
                                errorInfo);
                    } else if (itemType.compareToIgnoreCase("OrderingQuestion") == 0) {
                        c = new OrderingComponent(compData, imageRefs, mLink,
                                errorInfo);
                    } else if (itemType.compareToIgnoreCase(
                                "StandardResponseQuestion") == 0) {
                        c = new MultipleChoiceComponent(compData, imageRefs,
                                mLink, errorInfo);
                    } else if (itemType.compareToIgnoreCase(
                                "MCOnImageQuestion") == 0) {
                        c = new ImageHotspotComponent(compData, imageRefs,
                                mLink, errorInfo);
                    } else if (itemType.compareToIgnoreCase(
                                "ConnectPointsQuestion") == 0) {
                        c = new ConnectPointsComponent(compData, imageRefs,
                                mLink, errorInfo);
                    } else {
                        continue;
                    }

                    mstackData.write(TAG_Item);
                    mstackData.write((int) (itemCount & 0xff));
                    mstackData.write((int) ((itemCount >>> 8) & 0xff));

                    mstackData.write(TAG_Question_Template_ID);
                    mstackData.write(c.getQuestionTemplateID());

                    String itemTitle = compData.getTitle();

                    if ((itemTitle != "") && (itemTitle != null)) {
                        if (itemTitle.length() > MAX_CHARS) {
                            itemTitle = itemTitle.substring(0, MAX_CHARS);
                        }

                        mstackData.convertandWriteStr(TAG_Item_Title, itemTitle,
                            1);
                    }

                    // The stack type must be set before conversion so the component writes its
                    // body for the chosen type.
                    c.setStackType(mStackType);
                    c.convert2Z80format(mstackData);

                    mstackData.write(TAG_End_Item);
                }

                mstackData.write(TAG_End_Section);
            }

            // Checked only after all sections are processed, so an empty stack still has its full
            // header written before the throw.
            if (sectionCount <= 0) {
                errorInfo.seterrorNumber("PS004");
                throw new AssessmentIncompleteException(
                    "An Assessment must have at least one section.");
            }

            // The reference-data tag is written even when no images follow it.
            mstackData.write(TAG_Reference_Data);

            if (!imageRefs.isEmpty()) {
                ByteArrayOutputStreamEx out = new ByteArrayOutputStreamEx();
                Hashtable imagePositions = new Hashtable();

                Enumeration arrayindex = imageRefs.keys();

                DeviceSettings ds = TI83PlusDevice.getSharedInstance();

                while (arrayindex.hasMoreElements()) {
                    ImageWrapperObject imgW = (ImageWrapperObject) imageRefs.get(arrayindex.nextElement());

                    // Each distinct wrapper (by its equals and hashCode) has its data written
                    // once; later placeholders for it reuse the same offset.
                    if (!imagePositions.containsKey(imgW)) {
                        // The offset is the stream index two past where TAG_Image_Data is about to
                        // go, counted from the start of the stream including the signature.
                        imagePositions.put(imgW,
                            new Integer(mstackData.size() + 2)); //the short contains the image starting point

                        // A wrapper filter type of 1 selects device filter set 2; any other value
                        // selects set 1.
                        int ftype = 1;

                        if (imgW.filtertype == 1) {
                            ftype = 2;
                        }

                        ImageData imageData = FilterUtilities.applyFilter(imgW.srcImage,
                                ds.getImageFilters(ftype)); //contains the image filters
                        Image newImage = imageData.getDestinationImage();

                        ImageReaderWriter.write(newImage, "image/8XI", out);

                        mstackData.write(TAG_Image_Data);

                        // Height and width are each written as one byte, so only their low 8 bits
                        // are kept.
                        mstackData.write(newImage.getHeight(null));
                        mstackData.write(newImage.getWidth(null));

                        if (out.size() < 73) {
                            System.out.println(out.size());
                        }

                        byte[] data = out.getData();

                        // Skips the first 74 bytes and the last 2 of the encoded file and copies
                        // only the span between them.
                        int numbytes = data.length - 74 - 2;

                        mstackData.write(data, 74, numbytes);

                        // Resets the scratch stream so the next image's encoding again starts at
                        // index 0.
                        out.reset();
                    }
                }

                // The stream cannot be rewritten in place, so a copy is taken and the placeholders
                // are patched in the array.
                mstackDataArray = mstackData.toByteArray();
                arrayindex = imageRefs.keys();

                while (arrayindex.hasMoreElements()) {
                    Integer key = (Integer) arrayindex.nextElement();
                    ImageWrapperObject imgW = (ImageWrapperObject) imageRefs.get(key);

                    if (imagePositions.containsKey(imgW)) {
                        Integer offset = (Integer) imagePositions.get(imgW);
                        // Patched low byte first; offsets above 65535 lose their high bits.
                        mstackDataArray[key.intValue()] = (byte) (offset.intValue() &
                                0xff);
                        mstackDataArray[key.intValue() + 1] = (byte) ((offset.intValue() >>>
                                8) & 0xff);
                    }
                }
            } else {
                mstackDataArray = mstackData.toByteArray();
            }

            mLogger.exiting(getClass().getName(), "FillStackData");

            return;
        } else {
            errorInfo.seterrorNumber("PS003");
            throw new AssessmentIncompleteException("Assessment Title not present.");
        }
    }

    // This method returns a buffered image with the contents of an image
    public BufferedImage toBufferedImage(Image image) {
        // Passing through ImageIcon waits for the image to load, so the width and height below are
        // known.
        image = new ImageIcon(image).getImage();

        // The indexed image is filled white first, so transparent areas of the source come out
        // white.
        BufferedImage bufferedImage = new BufferedImage(image.getWidth(null),
                image.getHeight(null), BufferedImage.TYPE_BYTE_INDEXED);
        Graphics g = bufferedImage.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(null), image.getHeight(null));
        g.drawImage(image, 0, 0, null);
        g.dispose();

        return bufferedImage;
    }
}
