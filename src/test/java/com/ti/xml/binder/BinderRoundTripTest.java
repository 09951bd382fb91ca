package com.ti.xml.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ti.datamodel.cp.v1.IManifest;
import com.ti.datamodel.cp.v1.IResource;
import com.ti.datamodel.md.v1.ILom;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Lom;
import com.ti.datamodel.xcomponent.v1.IXMainFrame;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads documents through the data model factories, writes them back and compares both as XML:
 * element names with prefix and namespace, attributes, text and CDATA sections (whitespace between
 * elements and where namespaces are declared do not count).
 */
public class BinderRoundTripTest {

    private static final com.ti.datamodel.cp.v1.IFactory CP = new com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Factory();
    private static final com.ti.datamodel.md.v1.IFactory MD = new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Factory();
    private static final com.ti.datamodel.xcomponent.v1.IFactory XC = new com.ti.datamodel.xcomponent.v1.adapter.tieps_xcomponent_v1.Factory();

    @BeforeClass
    public static void register() {
        com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Factory.initialize();
        com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Factory.initialize();
        com.ti.datamodel.xcomponent.v1.adapter.tieps_xcomponent_v1.Factory.initialize();
    }

    @Test
    public void manifestWithLomInsideComesBackEqual() throws Exception {
        byte[] in = getClass().getResourceAsStream("manifest.xml").readAllBytes();
        IManifest m = CP.createManifest(new ByteArrayInputStream(in));
        assertTrue(m.getMetadata().getAnyContent().get(0) instanceof Lom);
        assertEquals("RES-2", ((IResource) m.getResources().getResource().get(1)).getIdentifier());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        m.validateAndMarshal(out);
        assertEquals(canon(in), canon(out.toByteArray()));
        ByteArrayOutputStream again = new ByteArrayOutputStream();
        CP.createManifest(new ByteArrayInputStream(out.toByteArray())).marshal(again);
        assertEquals(out.toString("UTF-8"), again.toString("UTF-8"));
    }

    @Test
    public void lomRecordComesBackEqual() throws Exception {
        String in = "<lom xmlns=\"http://www.imsglobal.org/xsd/imsmd_rootv1p2p1\"><general>"
                + "<title><langstring xml:lang=\"en\">T &lt; U</langstring></title>"
                + "<keyword><langstring xml:lang=\"en\"><![CDATA[a]]>b<![CDATA[c]]></langstring></keyword></general>"
                + "<classification><purpose><source><langstring xml:lang=\"x-none\">LOMv1.0</langstring></source>"
                + "<value><langstring xml:lang=\"x-none\">Discipline</langstring></value></purpose></classification></lom>";
        ILom lom = MD.createLom(stream(in));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        lom.marshal(out);
        assertEquals(canon(in.getBytes("UTF-8")), canon(out.toByteArray()));
    }

    @Test
    public void lomElementAfterTextComesBackEqual() throws Exception {
        String in = "<lom xmlns=\"http://www.imsglobal.org/xsd/imsmd_rootv1p2p1\"><general>note"
                + "<title><langstring xml:lang=\"en\">T</langstring></title></general><lifecycle>draft"
                + "<version><langstring xml:lang=\"en\">2</langstring></version></lifecycle>"
                + "<technical>html<format>text/html</format>big<size>12</size></technical></lom>";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MD.createLom(stream(in)).marshal(out);
        assertEquals(canon(in.getBytes("UTF-8")), canon(out.toByteArray()));
    }

    @Test
    public void resourcesAfterAProcessingInstructionAreRead() throws Exception {
        IManifest m = CP.createManifest(stream("<manifest xmlns=\"http://www.imsproject.org/xsd/imscp_rootv1p1p2\">"
                + "<organizations/><resources><resource identifier=\"R1\" type=\"webcontent\"/><?editor keep?>"
                + "<resource identifier=\"R2\" type=\"webcontent\"/></resources></manifest>"));
        assertEquals(2, m.getResources().getResource().size());
    }

    @Test
    public void xcomponentDocumentComesBackEqual() throws Exception {
        String in = "<XMainFrame xmlns=\"http://education.ti.com/XComponent/\" id=\"main\" title=\"Editor\">"
                + "<XString id=\"s1\" text=\"Hello\"/><XLabel id=\"l1\" text=\"Name:\"/>"
                + "<XAction id=\"open\" text=\"Open...\" actionClass=\"com.example.OpenAction\" mnemonic=\"O\"/>"
                + "<XMenu id=\"file\" text=\"File\" mnemonic=\"F\"><XAction id=\"save\" text=\"Save\"/><XMenu id=\"recent\" text=\"Recent\"/></XMenu>"
                + "<XDialog id=\"d1\"><XString id=\"s2\" text=\"x &lt; y &amp; &quot;z&quot;\"/></XDialog></XMainFrame>";
        IXMainFrame frame = XC.createXMainFrame(stream(in));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.marshal(out);
        assertEquals(canon(in.getBytes("UTF-8")), canon(out.toByteArray()));
    }

    @Test
    public void unregisteredElementIsWrittenBackAsRead() throws Exception {
        String in = "<manifest xmlns=\"http://www.imsproject.org/xsd/imscp_rootv1p1p2\" xmlns:x=\"urn:example:ext\">"
                + "<organizations/><resources/>"
                + "<x:note x:level=\"2\" xml:lang=\"en\">kept <![CDATA[as <is>]]><x:sub/><plain xmlns=\"\">p</plain>"
                + "<other xmlns=\"urn:example:other\">&amp;</other></x:note></manifest>";
        IManifest m = CP.createManifest(stream(in));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        m.marshal(out);
        assertEquals(canon(in.getBytes("UTF-8")), canon(out.toByteArray()));
    }

    @Test(expected = UnmarshalException.class)
    public void malformedXmlGivesUnmarshalException() throws Exception {
        CP.createManifest(stream("<manifest><metadata></manifest>"));
    }

    @Test
    public void plainWriterCallsWriteCompactXml() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLWriter w = new XMLWriter(out, "UTF-8", false);
        w.start("A", 2);
        w.attribute("P", "a\"b");
        w.leaf("G", "x & y");
        w.start("S");
        w.end("S");
        w.end("A");
        w.flush();
        assertEquals("<A P=\"a&quot;b\"><G>x &amp; y</G><S/></A>", out.toString("UTF-8"));
    }

    private static InputStream stream(String xml) throws Exception {
        return new ByteArrayInputStream(xml.getBytes("UTF-8"));
    }

    /** The document as one line: elements with prefix and namespace, sorted attributes, text, CDATA. */
    private static String canon(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setCoalescing(false);
        StringBuilder b = new StringBuilder();
        canon(f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement(), b);
        return b.toString();
    }

    private static void canon(Node n, StringBuilder b) {
        if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().length() > 0) {
            b.append(n.getNodeValue().trim()).append('|');
        } else if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
            b.append("<![CDATA[").append(n.getNodeValue()).append("]]>");
        } else if (n.getNodeType() == Node.ELEMENT_NODE) {
            b.append('<').append(n.getNodeName()).append(" {").append(n.getNamespaceURI()).append('}');
            Map<String, String> attrs = new TreeMap<String, String>();
            NamedNodeMap map = n.getAttributes();
            for (int i = 0; i < map.getLength(); i++) {
                Attr a = (Attr) map.item(i);
                if (!"http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI())) {
                    attrs.put(a.getName() + " {" + a.getNamespaceURI() + "}", a.getValue());
                }
            }
            b.append(attrs).append('>');
            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                canon(c, b);
            }
            b.append("</>");
        }
    }
}
