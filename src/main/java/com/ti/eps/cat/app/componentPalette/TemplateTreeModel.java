/*
 * Builds the palette from every proxy registered in ComponentFactory, skipping those whose
 * allowCreate is FALSE. The remaining proxies are grouped by their category string, and categories
 * appear in the order of their first proxy. Each listed proxy's data model is marked as having a
 * user-specified title.
 */
package com.ti.eps.cat.app.componentPalette;

import com.ti.eps.cat.app.authoringDocument.ComponentFactory;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * TemplateTreeModel describes methods used to obtain information about the
 * palette items
 */

public class TemplateTreeModel extends ComponentPaletteTreeModel
{

    public TemplateTreeModel(){
        for(int i=0;i<ComponentFactory.getSize();i++){
            ComponentProxy cp = ComponentFactory.getComponentProxy(i);
        	if(cp.getAllowCreate().equals(Boolean.FALSE))
        		continue;
            cp.getDataModel().setTitleUserSpecified(true);
            String category = cp.getCategory();
            
            List componentVector = null;
            try{
                // For a new category, indexOf gives -1 and get throws; the catch leaves the list
                // null so a new category is made. For proxies in categories A, B, A this gives two
                // categories, with A holding two items.
                componentVector = (List)m_components.get(m_categories.indexOf(category));
            } catch(Exception e){} //Program Logic Error
            
            if(componentVector == null){
                componentVector = new ArrayList();
                m_categories.add(category);
                m_components.add(componentVector);
            }
            componentVector.add(cp);
        }
    }
}
