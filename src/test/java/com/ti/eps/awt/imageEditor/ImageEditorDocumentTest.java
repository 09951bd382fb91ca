package com.ti.eps.awt.imageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jgoodies.binding.PresentationModel;
import com.ti.eps.cat.util.binding.ImageEditorConverters;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.XYAnswer;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * The image editor's document as the customizers use it.
 */
public class ImageEditorDocumentTest
{
    private final ImageEditorDocument doc = new ImageEditorDocument();

    private static HotSpotAnnotation spot(int x, int y)
    {
        return new HotSpotAnnotation(new Point(x, y));
    }

    private static List list(Iterator i)
    {
        List l = new ArrayList();
        while (i.hasNext())
            l.add(i.next());
        return l;
    }

    @Test
    public void hotSpotsPastTheLimitAreRefused() throws Exception
    {
        for (int i = 0; i < Annotations.MAX_NUM_HOT_SPOTS; i++)
            doc.addHotSpot(spot(i, i));
        try
        {
            doc.addHotSpot(new CorrectHotSpotAnnotation(new Point(99, 99)));
            fail("31st hot spot accepted");
        }
        catch (MaxHotSpotsExceededException e)
        {
            assertEquals(30, e.getMax());
        }
        assertEquals(30, doc.getHotSpots().size());
    }

    @Test
    public void singleModeRefusesASecondCorrectHotSpot() throws Exception
    {
        doc.addHotSpot(new CorrectHotSpotAnnotation(new Point(1, 1)));
        doc.addHotSpot(new IncorrectHotSpotAnnotation(new Point(2, 2)));
        try
        {
            doc.addHotSpot(new CorrectHotSpotAnnotation(new Point(3, 3)));
            fail("second correct hot spot accepted in single mode");
        }
        catch (MaxCorrectHotSpotsExceededException e)
        {
        }
        assertEquals(2, doc.getHotSpots().size());

        doc.setMultiCorrectResponse(true);
        doc.addHotSpot(new CorrectHotSpotAnnotation(new Point(3, 3)));
        try
        {
            doc.setMultiCorrectResponse(false);
            fail("single mode set while two hot spots are correct");
        }
        catch (MaxCorrectHotSpotsExceededException e)
        {
        }
        assertTrue(doc.isMultiCorrectResponse());
    }

    @Test
    public void aDroppedDuplicateCorrectHotSpotIsNotCounted() throws Exception
    {
        doc.setMultiCorrectResponse(true);
        doc.addHotSpot(new CorrectHotSpotAnnotation(new Point(1, 1)));
        doc.addHotSpot(new CorrectHotSpotAnnotation(new Point(1, 1)));
        assertEquals(1, doc.getHotSpots().size());
        // one spot is correct, so single mode is allowed
        doc.setMultiCorrectResponse(false);
        assertFalse(doc.isMultiCorrectResponse());
    }

    @Test
    public void duplicateLabelIsRefused() throws Exception
    {
        HotSpotAnnotation a = spot(1, 1), b = spot(2, 2);
        doc.addHotSpot(a);
        doc.addHotSpot(b);
        doc.setHotSpotLabel(a, "A");
        try
        {
            doc.setHotSpotLabel(b, "A");
            fail("label A given twice");
        }
        catch (DuplicatedLabelException e)
        {
        }
        doc.setHotSpotLabel(a, "A");
        assertFalse(b.isShowingLabel());
        doc.toggleHotSpotLabel(b);
        assertEquals("B", b.getLabel());
    }

    @Test
    public void pathBuiltPointByPointGivesItsOrderAndAlternatives() throws Exception
    {
        HotSpotAnnotation a = spot(1, 1), b = spot(5, 1), c = spot(5, 5);
        doc.addHotSpot(a);
        doc.addHotSpot(b);
        doc.addHotSpot(c);
        assertEquals("Path 1", doc.addPath(null).getName());
        doc.addToPath(a);
        doc.addToPath(b);
        Path path = doc.addToPath(c);
        assertSame(path, doc.getActivePath());
        assertEquals(Arrays.asList(a, b, c), list(path.getUserPathIterator()));
        assertEquals(0, path.getNumGenPaths());

        doc.updatePathAlts(path, true);
        assertEquals(1, path.getNumGenPaths());
        assertEquals(Arrays.asList(c, b, a), list(path.getGenPathIterator(0)));

        // closed: the same loop from each point, both ways, all but the author's own order
        doc.addToPath(a);
        assertEquals(5, path.getNumGenPaths());
        List alts = new ArrayList();
        for (int i = 0; i < path.getNumGenPaths(); i++)
            alts.add(list(path.getGenPathIterator(i)));
        assertTrue(alts.contains(Arrays.asList(b, c, a, b)));
        assertTrue(alts.contains(Arrays.asList(a, c, b, a)));
        assertFalse(alts.contains(Arrays.asList(a, b, c, a)));

        // a deleted hot spot leaves the path
        doc.removeHotSpot(a);
        assertEquals(Arrays.asList(b, c), list(path.getUserPathIterator()));
        assertEquals("Path 2", doc.addPath(null).getName());
    }

    /**
     * Bound as HotSpotQuestionCustomizer.setObject binds it: the question's data model through the
     * editor converters.
     */
    @Test
    public void boundValueModelsFollowTheDocumentAndTheDocumentFollowsThem() throws Exception
    {
        ComponentDataModel question = DataModelFactory.createComponentData("HotSpotQuestion");
        BufferedImage picture = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        question.setImage(picture);
        question.setImagePosition(1);
        question.setImageFilter(1);
        question.setResponseType(1);
        Vector answers = new Vector();
        for (int i = 0; i < 2; i++)
        {
            XYAnswer a = new XYAnswer();
            a.setCoordinate(new Point(i, i));
            a.setText("" + (char)('A' + i));
            a.setCorrect(true);
            answers.add(a);
        }
        question.setAnswers(answers);
        final int[] events = {0};
        doc.addImageEditorDocumentListener(new ImageEditorDocumentListener()
        {
            public void documentChanged(ImageEditorDocumentChangeEvent e)
            {
                events[0]++;
            }
        });

        PresentationModel model = new PresentationModel(question);
        doc.bind(model.getModel("image"),
                new ImageEditorConverters.ImagePosConverter(model.getModel("imagePosition")),
                new ImageEditorConverters.FilterTypeConverter(model.getModel("imageFilter")),
                new ImageEditorConverters.XYAnswerToHotSpotConverter(model.getModel("answers")),
                new ImageEditorConverters.NumCorrectAnswerConverter(model.getModel("responseType")));
        assertSame(picture, doc.getImage());
        assertEquals(ImageEditorDocument.IMAGE_TOP, doc.getImagePosition());
        assertEquals(ImageEditorDocument.FILTER_CROP, doc.getImageFilterType());
        assertTrue(doc.isMultiCorrectResponse());
        assertEquals(2, doc.getHotSpots().size());
        assertTrue(doc.getHotSpots().get(1) instanceof CorrectHotSpotAnnotation);

        // document -> model
        doc.addHotSpot(new IncorrectHotSpotAnnotation(new Point(3, 3)));
        assertEquals(3, question.getAnswers().size());
        XYAnswer added = (XYAnswer)question.getAnswers().get(2);
        assertEquals(new Point(3, 3), added.getCoordinate());
        assertFalse(added.getCorrect());
        doc.setImagePosition(ImageEditorDocument.IMAGE_BOTTOM);
        assertEquals(0, question.getImagePosition());
        doc.setImage(null);
        assertNull(question.getImage());

        // model -> document
        int before = events[0];
        XYAnswer only = new XYAnswer();
        only.setCoordinate(new Point(7, 7));
        question.setAnswers(new Vector(Arrays.asList(only)));
        assertEquals(1, doc.getHotSpots().size());
        assertEquals(new Point(7, 7), ((HotSpotAnnotation)doc.getHotSpots().get(0)).getTargetPoint());
        assertTrue(events[0] > before);
        question.setImageFilter(0);
        assertEquals(ImageEditorDocument.FILTER_FIT, doc.getImageFilterType());
        question.setResponseType(0);
        assertFalse(doc.isMultiCorrectResponse());
    }
}
