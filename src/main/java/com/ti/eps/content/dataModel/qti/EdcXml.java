package com.ti.eps.content.dataModel.qti;

import java.awt.Image;
import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.IntConsumer;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.ContainerDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

/**
 * The .edc format: one XML document, &lt;edc version="1"&gt; around the document element. Every
 * model, answer and label is an element named by its kind (document, stack, card, item, choice,
 * fibnumber, ...) whose children are its stored fields, named as the field without its "m_"
 * prefix. Lists hold their elements in order (&lt;s&gt; for a string, &lt;list&gt; for a nested
 * list), maps give each value a key attribute, points are x and y attributes, images are base64
 * PNG and a null value is an element with nil="true". The parent links, client data and the file
 * information that the application sets after each save or load are not stored.
 */
public final class EdcXml {

    /** The version of the format written; newer files are refused. */
    public static final int VERSION = 1;

    private static final String ROOT = "edc";
    private static final String[] SKIPPED = { "m_parent", "m_clientData", "m_fileName", "m_fileSize", "m_fileModifiedDate" };
    private static final Map<String, Class> KINDS = new LinkedHashMap<String, Class>();
    static {
        KINDS.put("document", QTIDocumentDataModel.class);
        KINDS.put("stack", QTIStackDataModel.class);
        KINDS.put("card", QTICardDataModel.class);
        KINDS.put("item", QTIComponentDataModel.class);
        KINDS.put("answer", Answer.class);
        KINDS.put("choice", ChoiceAnswer.class);
        KINDS.put("hotspot", XYAnswer.class);
        KINDS.put("order", OrderAnswer.class);
        KINDS.put("connect", ConnectPointsAnswer.class);
        KINDS.put("path", ConnectPointsAnswer.Path.class);
        KINDS.put("point", ConnectPointsAnswer.TargetPoint.class);
        KINDS.put("fibtext", FIBTextAnswer.class);
        KINDS.put("fibnumber", FIBNumberAnswer.class);
        KINDS.put("fibdropdown", FIBDropDownAnswer.class);
        KINDS.put("label", ImageLabel.class);
    }

    private final Map<DataModel, List> m_children;
    private final IntConsumer m_progress;
    private int m_total;
    private int m_done;

    private EdcXml(Map<DataModel, List> children, IntConsumer progress) {
        m_children = children;
        m_progress = progress;
    }

    /**
     * Writes doc. A model found in children is written with that list as its children instead of
     * its own; progress is told the percentage of models written.
     */
    public static void write(DocumentDataModel doc, Map<DataModel, List> children, OutputStream out, IntConsumer progress)
        throws IOException {
        EdcXml x = new EdcXml(children, progress);
        x.m_total = x.count(doc);
        XMLWriter w = new XMLWriter(out);
        w.start(ROOT);
        w.attribute("version", "" + VERSION);
        x.writeObject(w, doc, null);
        w.end(ROOT);
        w.flush();
        out.flush();
    }

    /** The children a model is written with. */
    static List childrenOf(Map<DataModel, List> children, DataModel dm) {
        if (children != null && children.containsKey(dm))
            return children.get(dm);
        List l = new ArrayList();
        if (dm instanceof ContainerDataModel)
            for (Iterator it = ((ContainerDataModel) dm).getChildIterator(); it.hasNext();)
                l.add(it.next());
        return l;
    }

    private int count(DataModel dm) {
        int n = 1;
        for (Object c : childrenOf(m_children, dm))
            n += count((DataModel) c);
        return n;
    }

    private static List<Field> fields(Class c) {
        List<Field> l = new ArrayList<Field>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                boolean image = f.getName().equals("m_image");
                if (Modifier.isStatic(m) || f.isSynthetic() || (Modifier.isTransient(m) && !image)
                    || java.util.Arrays.asList(SKIPPED).contains(f.getName()))
                    continue;
                f.setAccessible(true);
                l.add(f);
            }
        }
        return l;
    }

    private static String kindOf(Object o) throws IOException {
        for (Map.Entry<String, Class> e : KINDS.entrySet())
            if (e.getValue() == o.getClass())
                return e.getKey();
        throw new IOException("Cannot store a " + o.getClass().getName());
    }

    private void writeObject(XMLWriter w, Object o, String key) throws IOException {
        String kind = kindOf(o);
        w.start(kind);
        if (key != null)
            w.attribute("key", key);
        try {
            for (Field f : fields(o.getClass())) {
                Object v = f.getName().equals("m_children") ? childrenOf(m_children, (DataModel) o) : f.get(o);
                writeValue(w, f.getName().substring(2), v, null);
            }
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
        w.end(kind);
        if (o instanceof DataModel && m_progress != null)
            m_progress.accept(++m_done * 100 / m_total);
    }

    /** The value as the element tag; a key, if any, goes on the start tag before the content. */
    private void writeValue(XMLWriter w, String tag, Object v, String key) throws IOException {
        w.start(tag);
        if (key != null)
            w.attribute("key", key);
        if (v == null) {
            w.attribute("nil", "true");
        } else if (v instanceof Point) {
            w.attribute("x", "" + ((Point) v).x);
            w.attribute("y", "" + ((Point) v).y);
        } else if (v instanceof Date) {
            w.chars("" + ((Date) v).getTime());
        } else if (v instanceof Image) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(DataModel.toBuffered((Image) v), "png", bytes);
            w.chars(Base64.getEncoder().encodeToString(bytes.toByteArray()));
        } else if (v instanceof List) {
            for (Object item : (List) v)
                writeItem(w, item, null);
        } else if (v instanceof Map) {
            for (Object e : ((Map) v).entrySet())
                writeItem(w, ((Map.Entry) e).getValue(), (String) ((Map.Entry) e).getKey());
        } else if (KINDS.containsValue(v.getClass())) {
            writeItem(w, v, null);
        } else {
            w.chars(v.toString());
        }
        w.end(tag);
    }

    private void writeItem(XMLWriter w, Object item, String key) throws IOException {
        if (item == null || item instanceof String || item instanceof List) {
            writeValue(w, item instanceof List ? "list" : "s", item, key);
        } else {
            writeObject(w, item, key);
        }
    }

    /** Reads the document of an .edc stream. */
    public static DocumentDataModel read(InputStream in) throws IOException, QTIParsingException, EDCCompatabilityException {
        BufferedInputStream bin = new BufferedInputStream(in);
        bin.mark(16);
        int c;
        do {
            c = bin.read();
        } while (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == 0xef || c == 0xbb || c == 0xbf);
        if (c < 0)
            throw new QTIParsingException("The document is empty");
        if (c != '<')
            throw new QTIParsingException("Not an EDC document");
        bin.reset();
        Element root;
        try {
            root = new Unmarshaller(bin).getRootElement();
        } catch (UnmarshalException e) {
            throw new QTIParsingException(e.getMessage(), e);
        }
        if (!ROOT.equals(root.getLocalName() != null ? root.getLocalName() : root.getNodeName()))
            throw new QTIParsingException("Not an EDC document: <" + root.getNodeName() + ">");
        try {
            if (Integer.parseInt(root.getAttribute("version")) > VERSION)
                throw new EDCCompatabilityException("EDC version " + root.getAttribute("version") + " is newer than " + VERSION);
            List<Element> top = elements(root);
            if (top.size() != 1 || !"document".equals(top.get(0).getTagName()))
                throw new QTIParsingException("No document in the EDC file");
            return (DocumentDataModel) readObject(top.get(0), null);
        } catch (RuntimeException e) {
            throw new QTIParsingException("Bad EDC content: " + e, e);
        } catch (ReflectiveOperationException e) {
            throw new QTIParsingException("Bad EDC content: " + e, e);
        }
    }

    private static List<Element> elements(Element e) {
        List<Element> l = new ArrayList<Element>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                l.add((Element) n);
        return l;
    }

    private static Object create(String kind, Object outer) throws QTIParsingException {
        switch (kind) {
            case "document": return new QTIDocumentDataModel();
            case "stack": return new QTIStackDataModel();
            case "card": return new QTICardDataModel();
            case "item": return new QTIComponentDataModel();
            case "answer": return new Answer();
            case "choice": return new ChoiceAnswer();
            case "hotspot": return new XYAnswer();
            case "order": return new OrderAnswer("", 0);
            case "connect": return new ConnectPointsAnswer();
            case "path": return ((ConnectPointsAnswer) outer).new Path();
            case "point": return ((ConnectPointsAnswer) outer).new TargetPoint();
            case "fibtext": return new FIBTextAnswer(0, 0, 0, null);
            case "fibnumber": return new FIBNumberAnswer(0, 0, 0, false, 0, 0, 0, 0);
            case "fibdropdown": return new FIBDropDownAnswer(0, 0, 0, null);
            case "label": return new ImageLabel();
            default: throw new QTIParsingException("Unknown element <" + kind + ">");
        }
    }

    private static Object readObject(Element e, Object outer) throws IOException, QTIParsingException, ReflectiveOperationException {
        Object o = create(e.getTagName(), outer);
        Map<String, Field> byName = new HashMap<String, Field>();
        for (Field f : fields(o.getClass()))
            byName.put(f.getName().substring(2), f);
        for (Element fe : elements(e)) {
            Field f = byName.get(fe.getTagName());
            if (f == null)
                throw new QTIParsingException("Unknown field <" + fe.getTagName() + "> in <" + e.getTagName() + ">");
            Object v = readValue(fe, f.getType(), o);
            if (f.getName().equals("m_children")) {
                for (Object child : (List) v)
                    ((ContainerDataModel) o).addChild((DataModel) child);
            } else {
                f.set(o, v);
            }
        }
        return o;
    }

    private static Object readValue(Element e, Class type, Object owner) throws IOException, QTIParsingException, ReflectiveOperationException {
        if ("true".equals(e.getAttribute("nil")))
            return null;
        String text = e.getTextContent();
        if (type == String.class) return text.isEmpty() ? "" : text;
        if (type == int.class) return Integer.valueOf(text.trim());
        if (type == long.class) return Long.valueOf(text.trim());
        if (type == double.class) return Double.valueOf(text.trim());
        if (type == boolean.class) return Boolean.valueOf(text.trim());
        if (type == Date.class) return new Date(Long.parseLong(text.trim()));
        if (type == Point.class) return new Point(Integer.parseInt(e.getAttribute("x")), Integer.parseInt(e.getAttribute("y")));
        if (type == Image.class) return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(text.trim())));
        if (Map.class.isAssignableFrom(type)) {
            Map m = new HashMap();
            for (Element item : elements(e))
                m.put(item.getAttribute("key"), readItem(item, owner));
            return m;
        }
        if (List.class.isAssignableFrom(type)) {
            List l = type == ArrayList.class ? new ArrayList() : new Vector();
            for (Element item : elements(e))
                l.add(readItem(item, owner));
            return l;
        }
        throw new QTIParsingException("Cannot read a field of type " + type.getName());
    }

    private static Object readItem(Element e, Object owner) throws IOException, QTIParsingException, ReflectiveOperationException {
        if ("s".equals(e.getTagName()))
            return readValue(e, String.class, owner);
        if ("list".equals(e.getTagName()))
            return readValue(e, Vector.class, owner);
        return readObject(e, owner);
    }
}
