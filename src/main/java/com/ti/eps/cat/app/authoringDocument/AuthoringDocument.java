package com.ti.eps.cat.app.authoringDocument;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.edits.CompoundableUndoableEdit;
import com.ti.eps.cat.app.applicationState.edits.PasteEdit;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.cat.app.serialization.DocumentInputStream;
import com.ti.eps.cat.app.serialization.DocumentOutputStream;
import com.ti.eps.cat.app.serialization.qti.QTIDocumentInputStream;
import com.ti.eps.cat.app.serialization.qti.QTIDocumentOutputStream;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.DocumentTransferable;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.qti.QTIDocumentDataModel;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;
import com.ti.eps.util.DocumentIndex;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.progressMonitor.ProgressMonitor;
import com.ti.eps.util.progressMonitor.ProgressMonitorInputStream;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.Icon;

/**
 * Class which wraps a Document, and is used to validate the authoring
 * of a Document by the user.
 *
 */
public class AuthoringDocument extends AuthoringContainer {


    /**
     * Data flavors supported by the AuthoringDocument
     */
    protected static final DataFlavor[] DATA_FLAVORS =
        DocumentTransferable.FLAVORS;


    /**
     * Types the children can be
     */
    protected static final Class[] CHILD_TYPES = new Class[] {
        AuthoringStack.class
    };
    
    /**
     * Data Flavors used for children of this container.
     */
    protected static final DataFlavor[] CHILD_DATA_FLAVORS = 
        DocumentTransferable.FLAVORS;
        



    /**
     * Label for displaying the authorable in the gui
     */
    public static final String AUTHORABLE_NAME = "Document";

    /**
     * Prefix for the name of the document
     */
    public static final String DEFAULT_DOCNAME = "Untitled";

    /**
     * The next index that can be used to build an unused default name
     */
    public static int s_index = 0;

    
    
    //
    // initializer is called the first time this class is loaded.
    //
    static{
        //
        // When a new AutoringDocument is created, its name is set to
        // DEFAULT_DOCNAME + index;  This call moves the DocumentIndex 
        // forward so that a new AuthoringDocument does not get the same 
        // DocumentIndex.
        // 
        DocumentIndex.increment();
    }



    /**
     * Has the Document been modified, and not yet saved?
     */
    private boolean m_modified = false;


    /**
     * Creates a default AuthoringDocument
     */
    public AuthoringDocument() {
        // Builds the name from the current DocumentIndex without advancing it; the static
        // initializer moves the index forward once, when the class loads.
        this(DEFAULT_DOCNAME + " " + DocumentIndex.getIndex());
    }


    /**
     * Creates a AuthoringDocument from a Document data model.
     */
    public AuthoringDocument(DocumentDataModel dm) {
        super(dm, true);
        
        
    }
    
    public Transferable getTransferable() {
        // The transfer carries the DocumentDataModel, not this authorable.
        return new DocumentTransferable(getTypedDataModel());
    }
    


    /**
     * Produce a copy of the AuthoringDocument, and its DocumentDataModel.
     * @return Clone of object
     */
    public Object clone() {
        AuthoringDocument copy = (AuthoringDocument) super.clone();
        // needed because the above clone does not rename the dataModel
        copy.setName(getName(), getDataModel().getTitleUserSpecified());
        return copy;
    }



    /**
     * Returns the Document data model linked to this AuthoringDocument
     * @return Data model linked to the AuthoringDocument
     */
    public DocumentDataModel getTypedDataModel() {
        // Cannot fail for models set through setDataModel, which only accepts a DocumentDataModel.
        return (DocumentDataModel) getDataModel();
    }




    /**
     * This AuthoringDocument does not accept drops.
     * @param transferable The Transferable being dropped.
     * @return null
     */
    public CompoundableUndoableEdit tryDrop(Transferable transferable) {
        return null;
    }
    
    
    

    /**
     * This method attempts to drop the transferable 
     * into the container.
     * @param transferable The item being dropped
     * @param index Where in the children of this container to drop.
     * @return An undoable edit, null if unsuccessful.
     */
    public CompoundableUndoableEdit tryDrop(
            Transferable transferable, int index) {

        // Flavors are tried in array order and the first one that yields an edit is used, so the
        // order of DocumentTransferable.FLAVORS decides which flavor wins.
        for(int i = 0; i < CHILD_DATA_FLAVORS.length; i++) {            
            CompoundableUndoableEdit ue = tryCardDrop(
                transferable, CHILD_DATA_FLAVORS[i], index);
                
            if(ue != null)
                return ue;
        }                
        
        return null;
    }
    
    
    
    
    
    /**
     * Try to drop a card into the document
     *
     * @param transferable The card to drop
     * @param dataFlavor The flavor of the card, and its object
     * @param index Where in the children of this container to drop the card
     * @return An undoable edit, null if the drop failed
     */
    protected CompoundableUndoableEdit tryCardDrop(Transferable transferable,
                                                   DataFlavor dataFlavor,
                                                   int index) {
        // Stays null if the flavor is unsupported, if the data is not a CardDataModel, or if
        // anything below throws.
        CompoundableUndoableEdit ue = null;
        
        if(transferable.isDataFlavorSupported(dataFlavor)) {
            try {
                Object droppedObject = 
                    transferable.getTransferData(dataFlavor);
                if (droppedObject instanceof CardDataModel) {


                    // convert into AuthoringCard
                    droppedObject =
                        (AuthoringCard)
                             AuthoringDocumentFactory.createAuthorable(
                                                (CardDataModel) droppedObject);

                    // The card is pasted through a selection on this document, so the PasteEdit
                    // can undo it.
                    Selection s = new DocumentSelection(this);
                    if(s.paste(droppedObject,index)){
                        ue = new PasteEdit(s);
                    }
                    else {
                        // The catch below absorbs this, so a failed paste ends as a null return
                        // and does not propagate.
                        throw new RuntimeException("Paste Failed");
                    }
                }
            }
            catch(Exception udfe) {}
        }
        
        return ue;
   }






    /**
     * Provides the next default name
     * @return The default name
     */
    public static String getNextDefaultName() {
        // Does not advance DocumentIndex, so repeated calls return the same name until the index
        // is incremented. If the index is 3, this gives "Untitled 3".
        return DEFAULT_DOCNAME + " " + DocumentIndex.getIndex();
    }


    /**
     * Sets the name to its default name
     */
    public String setNameToDefault() {
        String defaultName = getNextDefaultName();
        // False is the same flag clone passes from getTitleUserSpecified, so the default name is
        // recorded as not chosen by the user.
        setName(defaultName, false);

        return defaultName;
    }
    
    
    
    public void setDataToDefault(ApplicationState controller){
        DocumentDataModel ddm = 
            (DocumentDataModel)getDataModel();
        
        ProfileManager pmgr = ProfileManager.getInstance();
        
        super.setDataToDefault(controller);
    
    }
    
    
    
    /**
     * Returns the type of authorable as a string to be displayed on 
     * the screen.  For example in error messages.
     */
    public String getAuthorableTypeScreenName(){
        return AUTHORABLE_NAME;
    }
    


    /**
     * Creates an AuthoringDocument with the specified name,
     * using QTIDocumentDataModel.
     */
    public AuthoringDocument(String name) {
        // New documents get a QTIDocumentDataModel with no children.
        super(new QTIDocumentDataModel(), name);
    }


    /**
     * Set the data model.  The data model must be a DocumentDataModel
     * @param dataModel The data model
     * @exception IllegalArgumentException The data model must be a DocumentDataModel
     */
    public void setDataModel(DataModel dataModel) {
        // Null also fails this test, so null is rejected with the same exception.
        if(!(dataModel instanceof DocumentDataModel))
            throw new IllegalArgumentException("Data Model must be of type DocumentDataModel");

        // The order matters: the model is stored first, linkDataModel then fills it from the
        // current children, and only then is the authorable updated from it.
        m_dataModel = (DocumentDataModel) dataModel;
        linkDataModel();
        updateAuthorable();
    }



    /**
     * Set whether the document has been modified and not yet saved.
     * @param b Has the document been modified?
     */
    public void setModified(boolean b) {
        m_modified = b;
    }


    /**
     * Get whether the document has been modified and not yet saved.
     * @return Has the document been modified?
     */
    public boolean getModified() {
        return m_modified;
    }




    //********************************************************************
    //  Linking and removing data models
    //********************************************************************


    /**
     * Unlink the local datamodel from the linked datamodel.
     * Readds all the data models from the children.
     */
    public void linkDataModel() {
        DocumentDataModel cd = (DocumentDataModel) m_dataModel;
        // The model is cleared first so relinking never duplicates stacks. Its children are then
        // rebuilt in the same order as this container's children, and each child's data model must
        // be a StackDataModel.
        cd.removeAllChildren();
        
        for (int i = 0; i < getChildCount(); i++) {
            Authorable authorable = (Authorable) getChild(i);
            cd.addChild((StackDataModel) authorable.getDataModel());
        }

        // Renumbering follows every relink, so component IDs match the current order.
        setupAutoNumbering();
    }


    /**
     * Setup auto numbering on all appropriate items in the hierarchy
     */
    protected void setupAutoNumbering() {
        // IDs run from 1 across the whole document and keep counting across cards and stacks.
        // Explanations are skipped and use no number, so question, explanation, question on one
        // card gives "1", unchanged, "2".
        int id = 1;

        for (int i = 0; i < getChildCount(); i++) {
            AuthoringStack stack = (AuthoringStack) getChild(i);
            for(int j = 0; j < stack.getChildCount(); j++) {
                AuthoringCard card = (AuthoringCard) stack.getChild(j);
                
                for(int k = 0; k < card.getChildCount(); k++) {
                    ComponentProxy component =
                        (ComponentProxy) card.getChild(k);
    
    
                    // if the component is not an explanation
                    // set the id for autonumbering
                    if (!component.getItemType().equals("Explanation")) {
                        String newID = new String(id++ + "");
                        component.setID(newID);
                    }
                }
            }
        }
    }


    /**
     * Get the drag flavors supported by authorables of this type
     */
    public DataFlavor[] getDataFlavors() {
        return DATA_FLAVORS;
    }

    public Class[] getChildTypes() {
        return CHILD_TYPES;
    }
    
    public DataFlavor[] getChildDataFlavors() {
        return CHILD_DATA_FLAVORS;
    }    





    /**
     * Remove a Stack from a document
     *
     * @param component The Stack to remove
     */
    public void removeStack(Object component){
         removeAuthorable(component);
    }

    /**
     * Remove a Stack from a document
     *
     * @param i Index of the Stack
     *
     */
    public void removeStackAt(int i) {
        removeAuthorable(i);
    }




    /**
     * Add a Stack to a document
     *
     * @param auth New Stack to add
     */
    public void addStack(AuthoringStack auth) {
        addAuthorable(auth);
    }


    /**
     * Insert a Stack into a document
     *
     * @param auth New Stack to insert
     * @param ind Where in the children to insert the Stack
     */
    public void addStack(AuthoringStack auth, int ind) {
        addAuthorable(auth, ind);
    }
    /**
     * insert new stacks into the document.
     * @param cards the authorables to insert
     * @param index The index position at which the children are to be
     *			inserted.
     */
	public void addStacks(ArrayList cards,int index){
		addAuthorable(cards,index);
	}

	
	
	
    /**
     * Get a Stack
     *
     * @param id The Stack's ID
     *
     * @return The Stack
     */
    public AuthoringStack getStack(int id) {
    	// The argument is a child position, not a stored ID.
    	return (AuthoringStack)getChild(id);
    }


    
    /**
     * Returns metadata for this document
     */
    public Metadata getMetadata() {
        return null;
    }
    

    /**
     * Get the name of the document
     * @return the name of the document
     */
    public String toString() {
        return getName();
    }

    


    
    /**
     * Save the document into a file
     *
     * @param file The file
     */
    public void save(File file) throws IOException {
        FileOutputStream out = null;

        try{
            out = new FileOutputStream(file);

            // This overload never generates GUIDs; use save(File, boolean) to regenerate them.
            DocumentOutputStream dos = new QTIDocumentOutputStream(out);

            // write the document without generating guids
            dos.writeDocument(this,false);

            // record the file information on the data model
            DocumentDataModel dataModel = (DocumentDataModel)getDataModel();
            // File information is recorded only when writeDocument returns normally.
            saveQTIFileInformation(file, dataModel);

        }
        finally{
            if(out!=null) {
                // Closing happens in finally, so the file is released even when the write throws.
                out.close();
                out = null;
                System.gc();
            }
        }
    }

    /**
     * Save the document into a file
     *
     * @param file The file
     * @param generateGUIDs true will re-generate guids and cross references. 
     */
    public void save(File file, boolean generateGUIDs) throws IOException {
        FileOutputStream out = null;

        try{
            out = new FileOutputStream(file);

            DocumentOutputStream dos = new QTIDocumentOutputStream(out);

            // write the document, optionally generating guids for the items
            dos.writeDocument(this,generateGUIDs);

            // record the file information on the data model
            DocumentDataModel dataModel = (DocumentDataModel)getDataModel();
            // Path, size and timestamps are read from the file just written.
            saveQTIFileInformation(file, dataModel);

        }
        finally{
            if(out!=null) {
                out.close();
            }
        }
    }


    
    
    /**
     * sets up a new document from a document data model
     */
    public static AuthoringDocument load(DocumentDataModel dataModel) 
        throws IOException {

        // The reader gets no stream because it is used here only to build a document from a model
        // that already exists.
        AuthoringDocument ad =
        	new QTIDocumentInputStream(null).setupDocument(dataModel);
        // This goes through createDocument so default-name counters skip the numbers already in
        // use.
        return createDocument(ad);
    }
    

    
    /**
     * Load the document from a file
     *
     * @param file The file
     * @param sm Monitor reporting the progress of the load
     */
    public static AuthoringDocument load(File file, ProgressMonitor sm)
            throws IOException {
    	InputStream ins = new ArchiveInputStream(file);
    	ProgressMonitorInputStream in = null;
    	AuthoringDocument ad;
    	try {
    	// Wrapping the archive stream lets the monitor report bytes as they are read.
    	in = new ProgressMonitorInputStream(ins,sm);
        
        DocumentInputStream dis = new QTIDocumentInputStream(in);
        ad = dis.readDocument();
        }
        finally {
        if (in != null)
            in.close();
        ins.close();
        ins=null;
        System.gc();
        }

        // A null result from the reader is reported as an IOException, just like a read error.
        if (ad==null)
            throw new IOException("Load Failed");
        
        // set file information
        saveQTIFileInformation(file,(DocumentDataModel)ad.getDataModel());
        return createDocument(ad);
    }



    /**
     * Precondition: child 0 must be an AuthoringStack. Only that stack's cards and their
     * components are scanned. Only default-named items count, and the next IDs are set to the
     * largest number found plus one. Default cards ending in 3 and 7 make the next card ID 8. With
     * no such items, or only -1 results, the next ID is 1.
     */
    protected static AuthoringDocument createDocument(AuthoringDocument ad) {

        // find the largest id number for a card
        int maxCardID = 0;
        int maxComponentID = 0;

        // the first stack of the document holds the cards
        AuthoringStack s = (AuthoringStack)ad.getChild(0);

        for (int i = 0; i<s.getChildCount(); i++) {

            AuthoringCard ac = (AuthoringCard)s.getChild(i);
            if ( ac.isNameDefault() ) {
                int acInd = getNameID(ac.getName());
                maxCardID = acInd>maxCardID?acInd:maxCardID;
            }

            for (int j = 0; j<ac.getChildCount(); j++) {
                ComponentProxy cp = (ComponentProxy)ac.getChild(j);
                if ( cp.isNameDefault() ) {
                    int cpInd = getNameID(cp.getName());
                    maxComponentID = cpInd>maxComponentID?cpInd:maxComponentID;
                }
            }
        }

        AuthoringCard.setNextDefaultNameID(maxCardID+1);
        ComponentProxy.setNextDefaultNameID(maxComponentID+1);
        

        return ad;
    }


    /**
     * The creation date is set only when absent, so the first save or load fixes it and later
     * saves change only the modified date.
     */
    private static void saveQTIFileInformation(
            File file, DocumentDataModel dataModel) {
        dataModel.setFileName(file.getAbsolutePath());
        dataModel.setFileSize(file.length());

        Date modifiedDate = new Date(file.lastModified());
        dataModel.setFileModifiedDate(modifiedDate);
        
        if (dataModel.getFileCreationDate()==null)
            dataModel.setFileCreationDate(modifiedDate);
    }

    /**
     * Get the # that was used to build the name
     * @param name The name
     * @return The number in the name, -1 if unknown
     */
    private static int getNameID(String name) {
        // Parses the run of trailing digits. "Untitled 12" gives 12. A name with no trailing
        // digits gives an empty string, and a run too long for an int fails to parse; both yield
        // -1.
        int id=0;


        int index = name.length()-1;
        while(Character.isDigit(name.charAt(index))) {
            index--;
        }

        String sub = 
            name.substring(index+1, name.length());

        try {
            id = Integer.parseInt(sub);
        }
        catch(Exception e) {  // number format exception
            id = -1;
        }

        return id;
    }
    /*
     * @see com.ti.eps.cat.app.authorable.Authorable#getIcon()
     *
     * 1 is the small icon, 2 the medium icon; there is no large icon
     */
    public Icon getIcon(int iconKind){
        // Icons are created on first request and cached. Any kind other than 1 or 2 returns null.
        switch(iconKind) {
            case 2:
            {
                if (m_mediumIcon==null){
                    m_mediumIcon =
                    	createImageIcon("/resources/images/buttons/documentTree/Document24.gif",
                             getAuthorableTypeScreenName());
                }
                return m_mediumIcon;
            }
            
            case 1:
            {
                if (m_smallIcon==null){
                    m_smallIcon =

                    	createImageIcon("/resources/images/buttons/documentTree/Document16.gif",
                            getAuthorableTypeScreenName());
                }
                return m_smallIcon;
            }
            
            default:
                return null;
                
        }
        
    }
}
