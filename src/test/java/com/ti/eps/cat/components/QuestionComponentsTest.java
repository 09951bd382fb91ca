package com.ti.eps.cat.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.eps.awt.imageEditor.CorrectHotSpotAnnotation;
import com.ti.eps.awt.imageEditor.HotSpotAnnotation;
import com.ti.eps.awt.imageEditor.ImageEditor;
import com.ti.eps.awt.imageEditor.ImageEditorDocument;
import com.ti.eps.awt.imageEditor.IncorrectHotSpotAnnotation;
import com.ti.eps.cat.app.authoringDocument.ComponentFactory;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.components.AuthoringComponent;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.FillInBlankQuestionPanel;
import com.ti.eps.cat.util.awt.answerList.AnswerTable;
import com.ti.eps.cat.util.awt.answerList.AnswerTableEditor;
import com.ti.eps.cat.util.awt.answerList.TextAnswer;
import com.ti.eps.cat.util.awt.answerList.TextEditorComponent;
import com.ti.eps.cat.util.awt.genericQuestionPanel.GenericQuestionPanel;
import com.ti.eps.content.dataModel.*;
import com.ti.eps.content.dataModel.qti.QTICardDataModel;
import com.ti.eps.content.dataModel.qti.QTIDocumentDataModel;
import com.ti.eps.content.dataModel.qti.QTIStackDataModel;
import com.ti.eps.util.profiles.DefaultProfileManager;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoableEdit;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each question type as the authoring tool handles it: the component jar of target/components
 * loaded as at start-up, an item made as the Insert action makes it, a question and answers given
 * through its customizer, the document saved as .edc and read back.
 */
public class QuestionComponentsTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void loadComponents() throws Exception {
        try {
            ProfileManager.getInstance();
        } catch (IllegalStateException none) {
            DefaultProfileManager.createInstance(tmp.newFolder("system").getPath(), tmp.newFolder("profiles").getPath());
        }
        ComponentFactory.readComponentDefinitions("target/components");
    }

    interface Edit {
        void edit(AuthoringComponentCustomizer c) throws Exception;
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException next) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Inserts an item of the type, edits it through its customizer, saves and reopens it. */
    private static ComponentDataModel roundTrip(String cid, String title, Edit edit) throws Exception {
        ComponentDataModel[] saved = new ComponentDataModel[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                ComponentProxy template = null;
                for (int i = 0; i < ComponentFactory.getSize(); i++)
                    if (cid.equals(ComponentFactory.getComponentProxy(i).getItemType()))
                        template = ComponentFactory.getComponentProxy(i);
                // as InsertAction does it
                ComponentProxy item = (ComponentProxy) template.clone();
                item.setNameToDefault();
                item.setDataToDefault(null);

                AuthoringComponentCustomizer c = (AuthoringComponentCustomizer) item.getCustomizer();
                c.setObject(item.getComponent());
                ((JTextField) field(c, "m_titleField")).setText(title);
                edit.edit(c);
                assertTrue(c.preClose());
                saved[0] = item.getTypedDataModel();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null)
            throw failure[0];

        QTIDocumentDataModel doc = new QTIDocumentDataModel();
        QTIStackDataModel stack = new QTIStackDataModel();
        doc.addChild(stack);
        QTICardDataModel card = new QTICardDataModel();
        stack.addChild(card);
        card.addChild(saved[0]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.marshall(out, false);
        DocumentDataModel back = DataModelFactory.unmarshallDocumentData(new ByteArrayInputStream(out.toByteArray()));
        ContainerDataModel backCard = (ContainerDataModel) ((ContainerDataModel) back.getChild(0)).getChild(0);
        ComponentDataModel item = (ComponentDataModel) backCard.getChild(0);
        assertEquals(cid, item.getItemType());
        assertEquals(title, item.getTitle());
        return item;
    }

    private static void question(AuthoringComponentCustomizer c, String text) throws Exception {
        ((GenericQuestionPanel) field(c, "m_questPanel")).setQuestionText(text);
    }

    /** Forgets the loaded components, as at start-up, and loads those of the folder. */
    private static void reload(String dir) throws Exception {
        for (String name : new String[] { "_componentProxies", "m_bdToCpMap", "m_beanDescriptionsMap", "m_beanDescriptions", "m_proxArray" }) {
            Field f = ComponentFactory.class.getDeclaredField(name);
            f.setAccessible(true);
            if (f.get(null) instanceof Map)
                ((Map) f.get(null)).clear();
            else if (f.get(null) instanceof Vector)
                ((Vector) f.get(null)).clear();
            else
                f.set(null, null);
        }
        ComponentFactory.readComponentDefinitions(dir);
    }

    @Test
    public void componentsOfTheSameSortWeightAreAllListed() throws Exception {
        File dir = tmp.newFolder("extensions");
        // the shipped components, each given the same weight, as a jar that a user adds
        try (JarFile in = new JarFile("target/components/eps-suite-1.0-SNAPSHOT-components.jar")) {
            Manifest manifest = in.getManifest();
            for (Attributes a : manifest.getEntries().values())
                a.putValue("Parameters", a.getValue("Parameters").replaceAll("SortWeight=\\d+", "SortWeight=10"));
            JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(dir, "same.jar")), manifest);
            for (JarEntry e : Collections.list(in.entries()))
                if (!e.getName().startsWith("META-INF/")) {
                    out.putNextEntry(new JarEntry(e.getName()));
                    in.getInputStream(e).transferTo(out);
                }
            out.close();
        }
        try {
            reload(dir.getPath());
            assertEquals(8, ComponentFactory.getSize());
        } finally {
            reload("target/components");
        }
    }

    @Test
    public void explanationKeepsItsText() throws Exception {
        ComponentDataModel m = roundTrip("Explanation", "Light", c -> ((JTextComponent) field(c, "m_questText")).setText("Light bends."));
        assertEquals("Light bends.", m.getQuestionText());
    }

    @Test
    public void multipleChoiceKeepsItsChoicesAndTheCorrectOne() throws Exception {
        ComponentDataModel m = roundTrip("MultipleChoiceQuestion", "Sum", c -> {
            question(c, "2 + 2?");
            AnswerTableEditor ed = (AnswerTableEditor) field(c, "m_ansListEd");
            ed.getAnswerTableModel().addAnswer(new TextAnswer("3", false));
            ed.getAnswerTableModel().addAnswer(new TextAnswer("4", true));
        });
        assertEquals("2 + 2?", m.getQuestionText());
        assertEquals(2, m.getAnswers().size());
        assertEquals("4", ((ChoiceAnswer) m.getAnswers().get(1)).getText());
        assertTrue(((ChoiceAnswer) m.getAnswers().get(1)).getCorrect());
    }

    @Test
    public void multipleChoiceKeepsADeletionInAChoiceThroughUndoAndRedo() throws Exception {
        ComponentDataModel m = roundTrip("MultipleChoiceQuestion", "Capital", c -> {
            question(c, "Capital of France?");
            AnswerTable table = (AnswerTable) field(field(c, "m_ansListEd"), "m_ansTable");
            UndoableEdit[] last = new UndoableEdit[1];
            table.addUndoableEditListener(e -> last[0] = e.getEdit());
            ((JButton) field(field(c, "m_ansListEd"), "m_newBut")).doClick();
            Document doc = ((TextEditorComponent) table.getEditorComponent()).getTextArea().getDocument();
            doc.insertString(0, "Pariss", null);
            doc.remove(5, 1);
            last[0].undo();
            last[0].redo();
            table.stopEditing();
        });
        assertEquals("Paris", ((ChoiceAnswer) m.getAnswers().get(0)).getText());
    }

    @Test
    public void standardResponseKeepsTheChosenSetAndTheCorrectResponse() throws Exception {
        ComponentDataModel m = roundTrip("StandardResponseQuestion", "Sky", c -> {
            question(c, "The sky is green.");
            Object panel = field(c, "m_responsePanel");
            JComboBox sets = (JComboBox) panel.getClass().getMethod("getComboBox").invoke(panel);
            sets.setSelectedIndex(0);
            Vector radios = (Vector) panel.getClass().getMethod("getRadioButtons").invoke(panel);
            ((JRadioButton) radios.get(1)).doClick();
        });
        assertEquals("The sky is green.", m.getQuestionText());
        assertEquals(2, m.getAnswers().size());
        assertTrue(((ChoiceAnswer) m.getAnswers().get(1)).getCorrect());
    }

    @Test
    public void standardResponseClearedByAClickOnTheCorrectOneStaysClearForAnswersOfNoSet() throws Exception {
        ComponentDataModel m = roundTrip("StandardResponseQuestion", "Sea", c -> {
            question(c, "The sea is dry.");
            JComponent panel = (JComponent) field(c, "m_responsePanel");
            List<Object> sent = new ArrayList<Object>();
            panel.addPropertyChangeListener("answerList", e -> sent.add(e.getNewValue()));
            ((JComboBox) panel.getClass().getMethod("getComboBox").invoke(panel)).setSelectedIndex(0);
            Vector radios = (Vector) panel.getClass().getMethod("getRadioButtons").invoke(panel);
            JRadioButton correct = (JRadioButton) radios.get(1);
            correct.doClick();
            // a click on the answer already marked correct clears it, and the last list sent says so
            correct.dispatchEvent(new MouseEvent(correct, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
            correct.doClick();
            for (Object a : (Vector) sent.get(sent.size() - 1))
                assertFalse(((ChoiceAnswer) a).getCorrect());
            // answers that match no set leave the set shown, with no answer marked
            panel.getClass().getMethod("setAnswerList", Vector.class).invoke(panel,
                    new Vector<ChoiceAnswer>(Arrays.asList(new ChoiceAnswer("Never", true, "A"), new ChoiceAnswer("Always", false, "B"))));
            for (Object radio : radios)
                assertFalse(((JRadioButton) radio).isSelected());
        });
        for (Object a : m.getAnswers())
            assertFalse(((ChoiceAnswer) a).getCorrect());
    }

    @Test
    public void standardResponseUndoAndRedoOfAnAnswerChosenAfterAChangeOfSetReachTheItem() throws Exception {
        ComponentDataModel m = roundTrip("StandardResponseQuestion", "Rain", c -> {
            question(c, "It rains.");
            Object panel = field(c, "m_responsePanel");
            UndoableEdit[] last = new UndoableEdit[1];
            panel.getClass().getMethod("addUndoableEditListener", UndoableEditListener.class)
                    .invoke(panel, (UndoableEditListener) e -> last[0] = e.getEdit());
            Vector radios = (Vector) panel.getClass().getMethod("getRadioButtons").invoke(panel);
            ((JRadioButton) radios.get(1)).doClick();
            ((JComboBox) panel.getClass().getMethod("getComboBox").invoke(panel)).setSelectedIndex(1);
            // the answer at the same place in the new set
            ((JRadioButton) radios.get(1)).doClick();
            last[0].undo();
            ComponentDataModel bound = ((AuthoringComponent) field(c, "m_bean")).getTypedDataModel();
            assertFalse(((ChoiceAnswer) bound.getAnswers().get(1)).getCorrect());
            last[0].redo();
        });
        assertTrue(((ChoiceAnswer) m.getAnswers().get(1)).getCorrect());
    }

    @Test
    public void shortAnswerKeepsItsSuggestedResponse() throws Exception {
        ComponentDataModel m = roundTrip("ShortAnswerQuestion", "Why", c -> {
            question(c, "Why is the sky blue?");
            ((JTextComponent) field(c, "m_sugRespText")).setText("Scattering");
        });
        assertEquals("Why is the sky blue?", m.getQuestionText());
        assertEquals("Scattering", ((Answer) m.getAnswers().get(0)).getText());
    }

    @Test
    public void fillInBlankKeepsItsBlanksWhereTheyStand() throws Exception {
        ComponentDataModel m = roundTrip("FillInBlankQuestion", "Cat", c -> {
            FillInBlankQuestionPanel q = (FillInBlankQuestionPanel) field(c, "m_questPanel");
            q.setQuestionText("The  sat on the .");
            q.setAnswerList(new Vector(Arrays.asList(new FIBTextAnswer(4, 5, 8, new Vector(Arrays.asList("cat"))),
                    new FIBNumberAnswer(16, 4, 6, false, 3, 0.5, 0, 0))));
        });
        assertEquals("The  sat on the .", m.getQuestionText());
        assertEquals(2, m.getAnswers().size());
        assertEquals(4, ((FIBAnswer) m.getAnswers().get(0)).getCharPosition());
        assertEquals(Arrays.asList("cat"), ((FIBTextAnswer) m.getAnswers().get(0)).getTextAnswers());
        assertEquals(16, ((FIBAnswer) m.getAnswers().get(1)).getCharPosition());
    }

    @Test
    public void orderingKeepsItsSequence() throws Exception {
        ComponentDataModel m = roundTrip("OrderingQuestion", "Count", c -> {
            question(c, "Put in order.");
            Object ed = field(c, "m_orderTabEd");
            ed.getClass().getMethod("setOrderAnswerList", Vector.class).invoke(ed,
                    new Vector(Arrays.asList(new OrderAnswer("one", 1), new OrderAnswer("two", 2))));
        });
        assertEquals("Put in order.", m.getQuestionText());
        assertEquals(2, m.getAnswers().size());
        assertEquals("two", ((OrderAnswer) m.getAnswers().get(1)).getText());
        assertEquals(2, ((OrderAnswer) m.getAnswers().get(1)).getRank());
    }

    @Test
    public void hotSpotKeepsItsSpots() throws Exception {
        ComponentDataModel m = roundTrip("MCOnImageQuestion", "Where", c -> {
            ((JTextComponent) field(c, "m_questionText")).setText("Where is it?");
            ImageEditor ed = (ImageEditor) field(c, "m_answerImageEditor");
            ed.setImage(null, new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB));
            ImageEditorDocument doc = ed.getDocument();
            doc.addHotSpot(new CorrectHotSpotAnnotation(new Point(5, 6)));
            doc.addHotSpot(new IncorrectHotSpotAnnotation(new Point(20, 10)));
        });
        assertEquals("Where is it?", m.getQuestionText());
        assertEquals(2, m.getAnswers().size());
    }

    @Test
    public void connectThePointsKeepsItsPointsAndPath() throws Exception {
        ComponentDataModel m = roundTrip("ConnectPointsQuestion", "Join", c -> {
            ((JTextComponent) field(c, "m_questionText")).setText("Join them.");
            ImageEditor ed = (ImageEditor) field(c, "m_answerImageEditor");
            ed.setImage(null, new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB));
            ImageEditorDocument doc = ed.getDocument();
            HotSpotAnnotation a = new HotSpotAnnotation(new Point(5, 6));
            HotSpotAnnotation b = new HotSpotAnnotation(new Point(20, 10));
            doc.addHotSpot(a);
            doc.addHotSpot(b);
            doc.setActivePath(doc.addPath("p"));
            doc.addToPath(a);
            doc.addToPath(b);
        });
        assertEquals("Join them.", m.getQuestionText());
        ConnectPointsAnswer answer = (ConnectPointsAnswer) m.getAnswers().get(0);
        assertEquals(2, answer.getAllPoints().size());
        assertEquals(1, answer.getPaths().size());
    }
}
