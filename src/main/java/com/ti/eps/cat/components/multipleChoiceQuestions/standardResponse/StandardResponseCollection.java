package com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 *
 *  Used to hold a collection of StandardResponseValue objects.
 *
 *  This is used in the GUI within a JComboBox.
 *  It can be displayed using get() values out to text
 *
 */

public class StandardResponseCollection
{
    /**
     * StandardResponseValue elements, kept in insertion order.
     */
    ArrayList m_responses;

    public StandardResponseCollection()
    {
        m_responses = new ArrayList();
    }

    public void addResponse( StandardResponseValue srv )
    {
        m_responses.add( srv );
    }

    public int size()
    {
        return m_responses.size();
    }

    public Iterator iterator()
    {
        return m_responses.iterator();
    }

    /**
     * Returns the live list, so changes made through it affect this collection.
     */
    public Collection getResponses()
    {
        return m_responses;
    }

    public StandardResponseValue get( int i )
    {
        return (StandardResponseValue)m_responses.get( i );
    }

    /**
     * Order matters. The collections must have equal sizes and pairwise equal values under
     * StandardResponseValue.equals.
     */
    public boolean equals( Object o )
    {
        if( !(o instanceof StandardResponseCollection) )
            return false;

        StandardResponseCollection dest = (StandardResponseCollection)o;

        if( size () != dest.size() )
            return false;

        for( int i = 0; i < size(); i ++ )
            if( !get(i).equals ( dest.get(i)) )
                return false;

        return true;
    }

    public String toString()
    {
        return m_responses.toString();
    }
}
