package com.ti.eps.content.dataModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.eps.cat.app.serialization.qti.QTIDataModelInputStream;
import com.ti.eps.content.dataModel.qti.QTICardDataModel;
import com.ti.eps.content.dataModel.qti.QTIDocumentDataModel;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.eps.content.dataModel.qti.QTIStackDataModel;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EdcFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Vector v(Object... items) {
        return new Vector(Arrays.asList(items));
    }

    private static ImageLabel label(String text, int x, int y) {
        ImageLabel l = new ImageLabel();
        l.setText(text);
        l.setCoordinate(new Point(x, y));
        return l;
    }

    private static BufferedImage image(int rgb) {
        BufferedImage img = new BufferedImage(6, 5, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(1, 2, rgb);
        return img;
    }

    private static ComponentDataModel item(CardDataModel card, String type, String text, Vector answers) {
        ComponentDataModel c = DataModelFactory.createComponentData(type);
        c.setQuestionText(text);
        c.setAnswers(answers);
        card.addChild(c);
        return c;
    }

    /** A document with a card holding an item of each type, answers, labels and images. */
    private static QTIDocumentDataModel document() {
        QTIDocumentDataModel doc = new QTIDocumentDataModel();
        doc.setToolname("Test");
        doc.setFileCreationDate(new Date(1000));
        QTIStackDataModel stack = new QTIStackDataModel();
        stack.setTitle("Unit <1> & \"more\"");
        stack.setAppVarName("UNIT1");
        stack.setType(1);
        stack.setRandomQuestionOrder(true);
        stack.setTopic(v("algebra", "lines"));
        doc.addChild(stack);
        QTICardDataModel card = new QTICardDataModel();
        card.setText("Read this.\nThen answer.");
        card.setImage(image(0xff00ff00));
        card.setImageLabels(v(label("A", 1, 2)));
        stack.addChild(card);

        ComponentDataModel mc = item(card, "MultipleChoiceQuestion", "2 + 2?", v(new ChoiceAnswer("3", false, "A"), new ChoiceAnswer("4", true, "B")));
        mc.setResponseType(1);
        mc.setKeywords(v("sum"));
        mc.setImage(image(0xff0000ff));
        mc.setQuestionImageLabels(v(label("", 4, 4)));
        item(card, "StandardResponseQuestion", "True?", v(new ChoiceAnswer("True", true, "A"), new ChoiceAnswer("False", false, "B")));
        item(card, "ShortAnswerQuestion", "Why?", v(new Answer("Because")));
        item(card, "OrderedTextQuestion", "Order", v(new OrderAnswer("two", 2), new OrderAnswer("one", 1)));
        FIBTextAnswer text = new FIBTextAnswer(0, 5, 8, v("cat", "Cat"));
        text.setCaseSensitive(true);
        FIBNumberAnswer number = new FIBNumberAnswer(4, 4, 6, true, 0, 1.5, 2.5, 0);
        number.setMinInclusive(true);
        FIBDropDownAnswer drop = new FIBDropDownAnswer(8, 3, 3, v(new ChoiceAnswer("x", true), new ChoiceAnswer("y", false)));
        item(card, "FillInBlankQuestion", "A  is  or  .", v(text, number, drop));
        XYAnswer spot = new XYAnswer();
        spot.setID("A");
        spot.setCorrect(true);
        spot.setCoordinate(new Point(3, 1));
        item(card, "MCOnImageQuestion", "Where?", v(spot));
        ConnectPointsAnswer connect = new ConnectPointsAnswer();
        HashMap points = new HashMap();
        for (int i = 0; i < 3; i++) {
            ConnectPointsAnswer.TargetPoint p = connect.new TargetPoint();
            p.setID("ID" + i);
            p.setText(i == 0 ? "" : "P" + i);
            p.setX(i * 10);
            p.setY(i * 20);
            points.put("ID" + i, p);
        }
        connect.setAllPoints(points);
        ConnectPointsAnswer.Path path = connect.new Path();
        path.setUserPath(v("ID0", "ID1", "ID2"));
        path.setGenPaths(v(v("ID2", "ID1", "ID0")));
        ConnectPointsAnswer.Path plain = connect.new Path();
        plain.setUserPath(v("ID1", "ID2"));
        connect.setPaths(v(path, plain));
        item(card, "ConnectPointsQuestion", "Connect", v(connect));
        item(card, "Explanation", "Note", v()).setID(null);
        return doc;
    }

    private static byte[] marshall(DocumentDataModel doc, boolean generateGUIDs) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.marshall(out, generateGUIDs);
        return out.toByteArray();
    }

    @Test
    public void documentComesBackEqualFromAFileAndFromAZipEntry() throws Exception {
        QTIDocumentDataModel doc = document();
        List<Integer> progress = new ArrayList<Integer>();
        doc.addMarshallProgressListener(e -> progress.add(e.getStatus()));
        byte[] bytes = marshall(doc, false);
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));

        File file = tmp.newFile("quiz.edc");
        Files.write(file.toPath(), bytes);
        assertFalse(ArchiveFileUtilities.isArchiveFileOrChild(file));
        try (InputStream in = new ArchiveInputStream(file)) {
            DocumentDataModel back = DataModelFactory.unmarshallDocumentData(in);
            assertEquals(doc, back);
            CardDataModel card = (CardDataModel) ((StackDataModel) back.getChild(0)).getChild(0);
            assertSame(back.getChild(0), card.getParent());
            assertSame(card, ((ComponentDataModel) card.getChild(0)).getParent());
            assertEquals("", ((ImageLabel) ((ComponentDataModel) card.getChild(0)).getQuestionImageLabels().get(0)).getText());
        }

        File zip = tmp.newFile("unit.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry("week1/quiz.edc"));
            z.write(bytes);
        }
        File entry = new File(zip, "week1/quiz.edc");
        assertTrue(ArchiveFileUtilities.isArchiveFileOrChild(entry));
        assertEquals(zip.getParentFile().getPath(), ArchiveFileUtilities.getFileSystemDirectory(entry.getPath()));
        try (InputStream in = new ArchiveInputStream(entry)) {
            assertEquals(doc, DataModelFactory.unmarshallDocumentData(in));
        }
        try (InputStream in = new ArchiveInputStream(zip)) {
            assertEquals(doc.getChild(0), new QTIDataModelInputStream(in).readDataModel());
        }
    }

    @Test
    public void aSelectionOfItemsIsWrittenUnderItsCards() throws Exception {
        QTIDocumentDataModel doc = document();
        CardDataModel card = (CardDataModel) ((StackDataModel) doc.getChild(0)).getChild(0);
        ArrayList selection = new ArrayList(Arrays.asList(card.getChild(2)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.marshall(selection, out, false);
        DocumentDataModel back = DataModelFactory.unmarshallDocumentData(new ByteArrayInputStream(out.toByteArray()));
        CardDataModel backCard = (CardDataModel) ((StackDataModel) back.getChild(0)).getChild(0);
        assertEquals(1, backCard.getChildCount());
        assertEquals(card.getChild(2), backCard.getChild(0));
        assertEquals(8, card.getChildCount());
    }

    @Test
    public void unreadableFilesRaiseTheMatchingError() throws Exception {
        byte[] bytes = marshall(document(), false);
        for (byte[] other : new byte[][] { Arrays.copyOf(bytes, bytes.length / 2), "Plain text".getBytes("UTF-8"),
                                           "<?xml version=\"1.0\"?><manifest/>".getBytes("UTF-8") }) {
            try {
                DataModelFactory.unmarshallDocumentData(new ByteArrayInputStream(other));
                fail("read " + new String(other, "UTF-8"));
            } catch (QTIParsingException expected) {
            }
        }
        try {
            DataModelFactory.unmarshallDocumentData(new ByteArrayInputStream("<edc version=\"2\"><document/></edc>".getBytes("UTF-8")));
            fail("read a newer version");
        } catch (EDCCompatabilityException expected) {
        }
    }

    @Test
    public void marshallWithGenerateGUIDsGivesNewGUIDs() throws Exception {
        QTIDocumentDataModel doc = document();
        StackDataModel stack = (StackDataModel) doc.getChild(0);
        stack.setGUID("old");
        DocumentDataModel back = DataModelFactory.unmarshallDocumentData(new ByteArrayInputStream(marshall(doc, true)));
        assertNotEquals("old", stack.getGUID());
        assertFalse(stack.getGUID().isEmpty());
        assertEquals(stack.getGUID(), back.getChild(0).getGUID());
        assertEquals(doc, back);
    }
}
