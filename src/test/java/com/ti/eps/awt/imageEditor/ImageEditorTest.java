package com.ti.eps.awt.imageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ti.eps.awt.userFeedback.DefaultUserInformationDisplay;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JScrollPane;

import org.junit.Test;

/**
 * Hot spots placed with the mouse, as in the hot-spot question's editor.
 */
public class ImageEditorTest
{
    private static AbstractButton button(Container c, String text)
    {
        for (Component k : c.getComponents())
        {
            if (k instanceof AbstractButton && text.equals(((AbstractButton)k).getText()))
                return (AbstractButton)k;
            if (k instanceof Container)
            {
                AbstractButton b = button((Container)k, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    private static void press(ImageEditor ed, int x, int y)
    {
        Component canvas = ((JScrollPane)ed.getComponent(1)).getViewport().getView();
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0,
                InputEvent.BUTTON1_DOWN_MASK, x + ImageEditor.MARGIN, y + ImageEditor.MARGIN, 1, false,
                MouseEvent.BUTTON1));
    }

    @Test
    public void toolsPlaceHotSpotsOfTheirKindAndDeleteRemovesTheSelectedOne()
    {
        final List messages = new ArrayList();
        DefaultUserInformationDisplay uid = new DefaultUserInformationDisplay() {};
        uid.addStatusAction(new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                messages.add(e.getSource());
            }
        });
        ImageEditor ed = new ImageEditor(388595, null, uid);
        ed.setInteractiveMode(false);
        ed.setImage(null, new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB));
        ImageEditorDocument doc = ed.getDocument();

        button(ed, "Correct").doClick();
        press(ed, 30, 40);
        assertEquals(1, doc.getHotSpots().size());
        HotSpotAnnotation correct = (HotSpotAnnotation)doc.getHotSpots().get(0);
        assertTrue(correct instanceof CorrectHotSpotAnnotation);
        assertEquals(new Point(30, 40), correct.getTargetPoint());
        assertEquals("A", correct.getLabel());

        press(ed, 60, 40); // a second correct one, in single mode
        assertEquals(1, doc.getHotSpots().size());
        assertEquals(1, messages.size());

        button(ed, "Incorrect").doClick();
        press(ed, 60, 40);
        HotSpotAnnotation incorrect = (HotSpotAnnotation)doc.getHotSpots().get(1);
        assertTrue(incorrect instanceof IncorrectHotSpotAnnotation);
        assertEquals("B", incorrect.getLabel());

        press(ed, 31, 41); // on the correct spot: selects it
        ed.getAction("DELETE").actionPerformed(null);
        assertEquals(1, doc.getHotSpots().size());
        assertEquals(incorrect, doc.getHotSpots().get(0));
    }
}
