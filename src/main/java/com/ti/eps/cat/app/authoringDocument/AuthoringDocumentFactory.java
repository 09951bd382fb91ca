/*
 * Builds the authoring wrapper that matches a data model's runtime type: components go to
 * ComponentFactory, while cards, stacks and documents get their own wrapper constructors. The list
 * form converts each element in turn and keeps the input order. The Object entry point routes to
 * one of these two paths and returns null for anything that is neither a DataModel nor a List,
 * including null.
 */
package com.ti.eps.cat.app.authoringDocument;

import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.StackDataModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class for creating new Authorable objects.
 *
 */
public class AuthoringDocumentFactory {

    /**
     * Creates a new authorable object, given a data model.
     * @param dm Data model for the object
     */
    public static Object createAuthorables(Object dm) {
            // The DataModel test runs before the List test, so an object that is both is treated
            // as a single data model.
            if(dm instanceof DataModel) {
                return createAuthorable((DataModel) dm);
            }
            if(dm instanceof List) {
                return createAuthorable((List) dm);
            }
        return null;
    }

    /**
     * Creates a new authorable object, given a data model.
     * @param dm Data model for the object
     */
    public static Authorable createAuthorable(DataModel dm) {
                
        // The tests run from component up to document and the first match wins; null or any other
        // type fails every test and ends in the IllegalArgumentException.
        if(dm instanceof ComponentDataModel) {
            return ComponentFactory.createNewComponentProxy (
                (ComponentDataModel) dm);
        }

        else if(dm instanceof CardDataModel) {
            AuthoringCard ac = new AuthoringCard(
                (CardDataModel) dm);
            return ac;
		}

		else if(dm instanceof StackDataModel) {
			AuthoringStack ac =  new AuthoringStack(
                (StackDataModel) dm);
			return ac;
		}

		else if(dm instanceof DocumentDataModel) {
			AuthoringDocument ac = new AuthoringDocument(
                (DocumentDataModel) dm);
			return ac;
        }
		else
			throw new IllegalArgumentException(
                "Unknown data model type");

    }


    /**
     * Returns a new list of the same size as dms; an element that is not a DataModel or not a
     * known type throws, and no partial list is returned.
     */
    public static List createAuthorable(List dms) {
            List l = new ArrayList();
            Iterator i = dms.iterator();
            
            while(i.hasNext()) {
                DataModel dm = (DataModel) i.next();
                l.add(createAuthorable(dm));
            }
            
            return l;
    
    }
}
