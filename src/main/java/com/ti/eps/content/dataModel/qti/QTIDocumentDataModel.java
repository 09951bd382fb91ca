package com.ti.eps.content.dataModel.qti;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.utilities.GUIDGenerator;

/** The document model that is stored in the XML format of .edc files (see EdcXml). */
public class QTIDocumentDataModel extends DocumentDataModel {

    private static final long serialVersionUID = 1L;

    public QTIDocumentDataModel() {
    }

    public void marshall(OutputStream out, boolean generateGUIDs) throws IOException {
        GUIDGenerator.guidify(this);
        write(null, out, generateGUIDs);
    }

    /**
     * Writes this document with only the given cards of its stack, or only the given components,
     * each under its own card, in document order.
     */
    public void marshall(ArrayList cardsOrComponents, OutputStream out, boolean generateGUIDs) throws IOException {
        GUIDGenerator.guidify(this); // first: the map below hashes the models by their GUID
        Map<DataModel, List> children = new HashMap<DataModel, List>();
        StackDataModel stack = (StackDataModel) getChild(0);
        List cards = new ArrayList();
        for (Iterator it = stack.getChildIterator(); it.hasNext();) {
            CardDataModel card = (CardDataModel) it.next();
            if (contains(cardsOrComponents, card)) {
                cards.add(card);
                continue;
            }
            List items = new ArrayList();
            for (Iterator ci = card.getChildIterator(); ci.hasNext();) {
                ComponentDataModel item = (ComponentDataModel) ci.next();
                if (contains(cardsOrComponents, item))
                    items.add(item);
            }
            if (!items.isEmpty()) {
                cards.add(card);
                children.put(card, items);
            }
        }
        List stacks = new ArrayList();
        stacks.add(stack);
        children.put(this, stacks);
        children.put(stack, cards);
        write(children, out, generateGUIDs);
    }

    private static boolean contains(List l, Object o) {
        for (Object x : l)
            if (x == o)
                return true;
        return false;
    }

    private void write(Map<DataModel, List> children, OutputStream out, boolean generateGUIDs) throws IOException {
        if (generateGUIDs) {
            newGUIDs(children, this);
            if (children != null)
                children = new HashMap<DataModel, List>(children); // rehash keys by their new GUIDs
        }
        EdcXml.write(this, children, out, new IntConsumer() {
            public void accept(int percent) {
                fireMarshallProgress(percent);
            }
        });
    }

    private static void newGUIDs(Map<DataModel, List> children, DataModel dm) {
        for (Object c : EdcXml.childrenOf(children, dm))
            newGUIDs(children, (DataModel) c);
        dm.setGUID(GUIDGenerator.generateGUID(dm));
    }
}
