/*
 * Builds palette categories from the cards of the document's first child, which is cast to
 * AuthoringStack. Each card becomes a SectionKey category of its name and position, holding that
 * card's child component proxies in order. Each proxy's data model GUID is overwritten before it
 * is listed.
 */
package com.ti.eps.cat.app.componentPalette;

import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.content.dataModel.DataModel;

import java.util.ArrayList;

/**
 * ItemBankTreeModel describes methods used to obtain information about
 * Item Bank assessment sections
 */

public class ItemBankTreeModel extends ComponentPaletteTreeModel
{

    public ItemBankTreeModel(AuthoringDocument ad)
    {
        AuthoringStack as = (AuthoringStack)ad.getChild(0);
        for(int i=0;i<as.getChildCount();i++){
            AuthoringCard ac = (AuthoringCard) as.getChild(i);
            // The card's index is part of the key, so two cards both named "Intro" at positions 0
            // and 3 stay separate categories.
            SectionKey category = new SectionKey(ac.getName(), i);

            ArrayList componentVector = null;
            try{
                // Since each index is used once, indexOf returns -1 here and get(-1) throws; the
                // exception is swallowed, which leaves the list null and creates a new category.
                componentVector = (ArrayList)m_components.get(m_categories.indexOf(category));
            } catch(Exception e){}

            if(componentVector == null){
                componentVector = new ArrayList();
                m_categories.add(category);
                m_components.add(componentVector);
            }
            for(int j=0;j<ac.getChildCount();j++){
                ComponentProxy cp = (ComponentProxy)ac.getChild(j);
                try{
                    DataModel dm = cp.getDataModel();
                    // The GUID is overwritten for every listed proxy; any failure is ignored and
                    // the proxy is still added.
                    dm.setGUID("");                    
                } catch (Exception ignore) {}

                componentVector.add(cp);
           }
        }
    }


    /**
     * Category key; equals compares position and name, and the tree shows only the name through
     * toString.
     */
    protected class SectionKey
    {
        private String m_stringVal;
        private int m_id;
        private String m_extendedStringVal;
        SectionKey(String val, int id)
        {
            m_stringVal = val;
            m_id = id;
            // For "Intro" at position 3 this is "Intro3". Keys equal by name and position give
            // equal strings, so hashCode stays consistent with equals.
            m_extendedStringVal = val + id;
        }

        public boolean equals(Object o) {
            if (!(o instanceof SectionKey))
                return false;
            SectionKey sk = (SectionKey) o;
            return m_id == sk.m_id
                && (m_stringVal == null ? sk.m_stringVal == null : m_stringVal.equals(sk.m_stringVal));
        }

        public int hashCode() {
            return m_extendedStringVal.hashCode();
        }

        public String toString()
        {
            return m_stringVal;

        }
    }


}
