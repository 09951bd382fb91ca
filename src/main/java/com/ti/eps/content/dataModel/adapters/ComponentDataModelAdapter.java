package com.ti.eps.content.dataModel.adapters;

import java.util.Comparator;
import java.util.Vector;

import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.XYAnswer;

/** Puts the answers of a component in the order the device shows them. */
public class ComponentDataModelAdapter {

    /**
     * Orders answers by id in ComponentDataModel.s_idList order ("A".."Z", then "AA"...): shorter
     * ids first, then alphabetically. Objects without an id keep their relative order.
     */
    public static final Comparator answerComparator = new Comparator() {
        public int compare(Object a, Object b) {
            String x = idOf(a), y = idOf(b);
            if (x == null || y == null)
                return 0;
            return x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
        }
    };

    private static String idOf(Object o) {
        if (o instanceof Answer)
            return ((Answer) o).getID();
        if (o instanceof FIBAnswer)
            return ((FIBAnswer) o).getID();
        return null;
    }

    /**
     * Gives the hot spots of a sorted answer list consecutive ids by position (s_idList[i] at
     * index i). Each changed hot spot is replaced by a copy, so the answer objects the vector held
     * are left alone.
     */
    public static void reassignXYAnswers(Vector sortedAnswers) {
        for (int i = 0; i < sortedAnswers.size() && i < ComponentDataModel.s_idList.length; i++) {
            Object o = sortedAnswers.get(i);
            if (o instanceof XYAnswer && !ComponentDataModel.s_idList[i].equals(((XYAnswer) o).getID())) {
                XYAnswer copy = (XYAnswer) ((XYAnswer) o).clone();
                copy.setID(ComponentDataModel.s_idList[i]);
                sortedAnswers.set(i, copy);
            }
        }
    }
}
