package com.ti.eps.content.dataModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jgoodies.binding.PresentationModel;
import com.ti.eps.content.dataModel.qti.QTICardDataModel;
import com.ti.eps.content.dataModel.qti.QTIDocumentDataModel;
import com.ti.eps.content.dataModel.qti.QTIStackDataModel;
import com.ti.eps.content.dataModel.utilities.GUIDGenerator;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class DataModelTest {

    /** A document with one stack, one card, a multiple-choice item and a fill-in-the-blank item. */
    private static QTIDocumentDataModel document() {
        QTIDocumentDataModel doc = new QTIDocumentDataModel();
        QTIStackDataModel stack = new QTIStackDataModel();
        QTICardDataModel card = new QTICardDataModel();
        doc.addChild(stack);
        stack.addChild(card);
        ComponentDataModel mc = DataModelFactory.createComponentData("MultipleChoiceQuestion");
        mc.setQuestionText("2 + 2?");
        mc.setAnswers(new Vector(Arrays.asList(new ChoiceAnswer("3", false, "A"), new ChoiceAnswer("4", true, "B"))));
        ImageLabel label = new ImageLabel();
        label.setText("x");
        label.setCoordinate(new Point(3, 4));
        mc.setQuestionImageLabels(new Vector(Arrays.asList(label)));
        ComponentDataModel fib = DataModelFactory.createComponentData("FillInBlankQuestion");
        fib.setQuestionText("Pi is  .");
        fib.setAnswers(new Vector(Arrays.asList(new FIBNumberAnswer(6, 4, 4, false, 3.14, 0, 0, 0.01))));
        card.addChild(mc);
        card.addChild(fib);
        return doc;
    }

    private static CardDataModel card(DocumentDataModel doc) {
        return (CardDataModel) ((StackDataModel) doc.getChild(0)).getChild(0);
    }

    @Test
    public void cloneOfDocumentIsEqualAndIndependent() throws Exception {
        QTIDocumentDataModel doc = document();
        QTIDocumentDataModel copy = (QTIDocumentDataModel) doc.clone();
        assertEquals(doc, copy);
        assertEquals(doc.hashCode(), copy.hashCode());

        CardDataModel card = card(copy);
        ComponentDataModel mc = (ComponentDataModel) card.getChild(0);
        assertSame(card, mc.getParent());
        assertSame(copy, card.getParent().getParent());

        ((ChoiceAnswer) mc.getAnswers().get(1)).setCorrect(false);
        ((ImageLabel) mc.getQuestionImageLabels().get(0)).getCoordinate().x = 9;
        ((FIBNumberAnswer) ((ComponentDataModel) card.getChild(1)).getAnswers().get(0)).setNumber(3);
        CardDataModel orig = card(doc);
        assertTrue(((ChoiceAnswer) ((ComponentDataModel) orig.getChild(0)).getAnswers().get(1)).getCorrect());
        assertEquals(3, ((ImageLabel) ((ComponentDataModel) orig.getChild(0)).getQuestionImageLabels().get(0)).getCoordinate().x);
        assertEquals(3.14, ((FIBNumberAnswer) ((ComponentDataModel) orig.getChild(1)).getAnswers().get(0)).getNumber(), 0);
        assertNotEquals(doc, copy);
    }

    /** An item with an image goes over serialization (QuickPoll) and comes back equal, pixels included. */
    @Test
    public void serializedItemWithImageComesBackEqual() throws Exception {
        ComponentDataModel mc = (ComponentDataModel) card(document()).getChild(0);
        BufferedImage img = new BufferedImage(5, 4, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(2, 1, 0xff123456);
        mc.setImage(img);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(mc);
        ComponentDataModel back = (ComponentDataModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(mc, back);
        back.getImage().getGraphics().fillRect(0, 0, 1, 1);
        assertNotEquals(mc, back);
    }

    @Test
    public void boundPropertyChangesReachThePresentationModelUnderTheBindingName() {
        ComponentDataModel item = DataModelFactory.createComponentData("ShortAnswerQuestion");
        PresentationModel pm = new PresentationModel(item);
        List<Object> seen = new ArrayList<Object>();
        pm.getModel("questionText").addValueChangeListener(e -> seen.add(e.getNewValue()));
        item.setQuestionText("Why?");
        assertEquals(Arrays.asList("Why?"), seen);

        FIBNumberAnswer number = new FIBNumberAnswer(0, 0, 0, false, 1, 0, 0, 0);
        PresentationModel npm = new PresentationModel(number);
        List<Object> ranges = new ArrayList<Object>();
        npm.getModel("isRange").addValueChangeListener(e -> ranges.add(e.getNewValue()));
        number.setIsRange(true);
        assertEquals(Arrays.asList(Boolean.TRUE), ranges);
        // and the other way round: the binding writes through the bean's setter
        npm.getModel("maxChars").setValue(Integer.valueOf(7));
        assertEquals(7, number.getMaxChars());
    }

    @Test
    public void transferablesHandOutAFreshCopyEachTime() throws Exception {
        QTIDocumentDataModel doc = document();
        ComponentDataModel mc = (ComponentDataModel) card(doc).getChild(0);
        ComponentTransferable t = new ComponentTransferable(mc);
        Object first = t.getTransferData(ComponentTransferable.FLAVORS[0]);
        Object second = t.getTransferData(ComponentTransferable.FLAVORS[0]);
        assertEquals(mc, first);
        assertNotSame(mc, first);
        assertNotSame(first, second);
        ((ComponentDataModel) first).setQuestionText("changed");
        assertEquals("2 + 2?", mc.getQuestionText());

        CompoundTransferable c = new CompoundTransferable(Arrays.asList(mc, card(doc).getChild(1)));
        List list = (List) c.getTransferData(CompoundTransferable.FLAVORS[0]);
        assertEquals(2, list.size());
        assertNotSame(mc, list.get(0));
        assertEquals(mc, list.get(0));

        assertFalse(new CardTransferable(card(doc)).isDataFlavorSupported(ComponentTransferable.FLAVORS[0]));
        assertNotEquals(CompoundTransferable.FLAVORS[0].getHumanPresentableName(),
                        ComponentTransferable.FLAVORS[0].getHumanPresentableName());
    }

    @Test
    public void guidifyFillsEveryEmptyGuidAndKeepsTheOthers() {
        QTIDocumentDataModel doc = document();
        StackDataModel stack = (StackDataModel) doc.getChild(0);
        stack.setGUID("kept");
        GUIDGenerator.guidify(doc);
        assertEquals("kept", stack.getGUID());
        List<String> guids = new ArrayList<String>();
        guids.add(doc.getGUID());
        guids.add(card(doc).getGUID());
        guids.add(card(doc).getChild(0).getGUID());
        guids.add(card(doc).getChild(1).getGUID());
        for (String g : guids)
            assertFalse(g.isEmpty());
        assertEquals(4, guids.stream().distinct().count());
    }
}
