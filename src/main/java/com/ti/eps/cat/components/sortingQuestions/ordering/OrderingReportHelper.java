/*
 * Renders an ordering question's answers as one comma-separated attributed string for reports,
 * either in their stored order or sorted by their correct rank.
 */
package com.ti.eps.cat.components.sortingQuestions.ordering;

import com.ti.eps.cat.app.components.AuthoringComponentReportHelper;
import com.ti.eps.content.dataModel.OrderAnswer;

import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class OrderingReportHelper extends AuthoringComponentReportHelper
{
    public OrderingReportHelper(OrderingQuestion ac)
    {
        super(ac);
    }

    public AttributedString getResponseOptions(boolean highlightCorrect) 
    {
        Vector ansVect= getAuthoringComponent().getTypedDataModel().getAnswers();
        
        ArrayList al = new ArrayList();
        
        OrderAnswer ordAns= null;
        
        TreeMap tm = new TreeMap();
       
        for(int i=0;i<ansVect.size();i++) 
        {
            ordAns  =(OrderAnswer)ansVect.get(i);
            // Keys are ranks when highlighting and list positions otherwise. For example, answers
            // A (rank 2) and B (rank 1) give "B, A" with highlighting and "A, B" without. Answers
            // that share a rank overwrite each other, so only the last one is kept.
            int order = highlightCorrect ? ordAns.getRank() : i;
            tm.put(new Integer(order),  ordAns);
        }
        
        int ansNum =0;
        for(Iterator it = tm.values().iterator();it.hasNext();
        ansNum++) {
            // The separator is added before every answer except the first, so no trailing comma
            // appears; with no answers the list stays empty.
            if(ansNum > 0) {
                al.add(", "); 
            }
            al.add (((OrderAnswer)it.next()).getText());
        }
        
        return joinAttributedStrings(al);
    }
}
