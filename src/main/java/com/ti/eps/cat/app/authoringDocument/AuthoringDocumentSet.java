package com.ti.eps.cat.app.authoringDocument;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.edits.CompoundableUndoableEdit;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.content.dataModel.DocumentTransferable;
import com.ti.eps.content.dataModel.qti.QTIStackDataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;

import javax.swing.Icon;

/**
 * Container holding a set of AuthoringDocuments.
 *
 */
public class AuthoringDocumentSet extends AuthoringContainer {

    /**
     * Data flavors supported by the AuthoringDocumentSet
     */
    protected static final DataFlavor[] DATA_FLAVORS = new DataFlavor[0];

    /**
     * Types if children classes accepted
     */
    protected static final Class[] CHILD_TYPES = new Class[] {
        AuthoringDocument.class
    };
    
    /**
     * Data Flavors used for children of this container.
     */
    protected static final DataFlavor[] CHILD_DATA_FLAVORS = 
        DocumentTransferable.FLAVORS;


    /**
     * Name of authorable
     */
    public static final String AUTHORABLE_NAME = "Documents";


    /**
     * Next index to be used when creating default names
     */
    public static int s_index = 1;


    /**
     * Creates an AuthoringDocumentSet with the next default name
     */
    public AuthoringDocumentSet() {
        // Post-increment: each default-named set uses up a number, starting from "Documents 1".
        this(AUTHORABLE_NAME + " " + s_index++);
    }


    /**
     * Get the next default name that could be assigned to a
     * AuthoringDocumentSet
     *
     * @return The name (e.g. Documents 3)
     */
    public static String getNextDefaultName() {
        // Unlike the document version, every call advances s_index, so asking for a name uses it
        // up even if it is never assigned.
        return AUTHORABLE_NAME + " " + s_index++;
    }


    /**
     * Sets the name to its default name
     *
     * @return The default name (e.g. Documents 3)
     */
    public String setNameToDefault() {
        String defaultName = getNextDefaultName();
        setName(defaultName, false);

        return defaultName;
    }
    
    
    
    public void setDataToDefault(ApplicationState controller){
        //nothing to default
    }
    
    
    
    /**
     * Returns the type of authorable as a string to be displayed on 
     * the screen.  For example in error messages.
     */
    public String getAuthorableTypeScreenName(){
        return AUTHORABLE_NAME;
    }
    


    /**
     * Creates a AuthoringDocumentSet with the given name, and the default 
     * data model (QTIStackDataModel)
     */
    public AuthoringDocumentSet(String name) {
        // The QTIStackDataModel is never filled, because linkDataModel here does nothing; the
        // documents' models are not added to it.
        super(new QTIStackDataModel(), name);
    }

    public Object clone() {
        AuthoringDocumentSet a = (AuthoringDocumentSet) super.clone();
        return a;
    }


    /**
     * This authorable does not accept drops.
     */
    public CompoundableUndoableEdit tryDrop(Transferable transferable) {
        return null;
    }

    /**
     * This authorable does not accept drops.
     */
    public CompoundableUndoableEdit tryDrop(
        Transferable transferable, int index) {
        return null;
    }
    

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
     * Insert a AuthoringDocument into the DocumentSet
     *
     * @param a New Document
     */
    public void insertAuthorable(Authorable a) {
        // Anything other than an AuthoringDocument fails this cast with ClassCastException.
        addAuthoringDocument((AuthoringDocument) a);
    }


    public void insertAuthorable(Authorable a, int index) {
        addAuthoringDocument((AuthoringDocument) a, index);
    }
    
    public void insertAuthorable(ArrayList a, int index){
        addAuthoringDocuments(a, index);        
    }
    
    
    /**
     * remove a AuthoringDocument from the DocumentSet
     *
     * @param o the AuthoringDocument
     */
    public void removeAuthorable(Object o) {
        removeDocument(o);
    }


    public void removeAuthorable(int index) {
        removeDocumentAt(index);
    }


    /**
     * Remove a AuthoringDocument from the DocumentSet
     *
     * @param object the Document
     */
    public void removeDocument(Object object) {
    	// Only the children list changes; the removed document's parent link is not touched here.
    	m_children.remove(object);
    }


    /**
     * Remove a AuthoringDocument from the DocumentSet
     *
     * @param i Index of the AuthoringDocument
     *
     */
    public void removeDocumentAt(int i) {
    	m_children.remove(i);
    }


    /**
     * Add a AuthoringDocument to the DocumentSet
     *
     * @param auth New AuthoringDocument to add
     */
    public void addAuthoringDocument(AuthoringDocument auth) {
        // Appends at the end.
        addAuthoringDocument(auth, getChildCount());
    }


    /**
     * Insert a AuthoringDocument into the DocumentSet
     * 
     * 
     * @param auth New AuthoringDocument to insert
     * @param ind Where in the children to insert the AuthoringDocument
     */
    public void addAuthoringDocument(AuthoringDocument auth, int ind) {
        // Inserted before the parent is set, so the document is already in the list when it learns
        // its parent.
        m_children.add(ind, auth);
        auth.setAuthoringParent(this);
    }


    public void addAuthoringDocuments(ArrayList cards, int index) {
        for(int i = 0; i < cards.size(); i++) {
            // Items go in at index, index+1, and so on, which keeps the list order. The parent is
            // already set by the insert; the next line sets it again.
            insertAuthorable((Authorable)cards.get(i), index + i);   
            ((Authorable)cards.get(i)).setAuthoringParent(this);
        }
    }
    

    /**
     * Get a AuthoringDocument
     *
     * @param id The AuthoringDocument's ID
     *
     * @return The AuthoringDocument
     */
    public AuthoringDocument getAuthoringDocument(int id) {
        // The argument is a child position.
        return (AuthoringDocument) m_children.get(id);
    }




    /**
     * Intentionally empty: the set keeps no model of its own documents.
     */
    public void linkDataModel() {
    }
    
    
    
    /**
     * Returns metadata for this authorable.
     * @return The Metadata for this item
     */
    public Metadata getMetadata() {
        return null;
    }

    

    /*
     * @see com.ti.eps.cat.app.authorable.Authorable#getIcon()
     *
     * 1 is the small icon, 2 the medium icon; there is no large icon
     */
    public Icon getIcon(int iconKind){
        // Icons are created on first request and cached. Any kind other than 1 or 2 returns null.
        switch(iconKind){
            case 2:
            {
                if (m_mediumIcon == null){
                    m_mediumIcon = 
                        	createImageIcon(
                            	"/resources/images/buttons/documentTree/DocumentSet24.gif",
                            	getAuthorableTypeScreenName());
                }
                return m_mediumIcon;
            }
            case 1:
            {
                if (m_smallIcon == null){
                    m_smallIcon = 
                        	createImageIcon(
                            	"/resources/images/buttons/documentTree/DocumentSet16.gif",
                            	getAuthorableTypeScreenName());
                }
                return m_smallIcon;
            }
            default:
                return null;
        }
    }
}
