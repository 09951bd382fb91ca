package com.ti.eps.awt.imageEditor;

import com.jgoodies.binding.value.ValueModel;

import java.awt.Image;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

/**
 * What an ImageEditor edits: the picture, where it stands beside the text, how a device filters it,
 * and the annotations (hot spots and paths) on it. Every change is told to the
 * ImageEditorDocumentListeners.
 * <p>
 * bind ties the picture, its position, its filter type, the hot spots and the multiple-correct flag
 * to the caller's value models both ways: a change in the document is written to its model, and a
 * change in a model is read into the document.
 */
public class ImageEditorDocument extends Annotations
{
    /** Filter type: the device fits the whole picture into its screen. */
    public static final int FILTER_FIT = 1;
    /** Filter type: the device scales the picture by a power of two and crops it to its screen. */
    public static final int FILTER_CROP = 2;
    /** Image position: the picture stands above the text. */
    public static final int IMAGE_TOP = 2;
    /** Image position: the picture stands below the text. */
    public static final int IMAGE_BOTTOM = 8;

    private static final int IMAGE = 0;
    private static final int POSITION = 1;
    private static final int FILTER_TYPE = 2;
    private static final int HOT_SPOTS = 3;
    private static final int MULTI_CORRECT = 4;
    /** A change that no value model holds (paths). */
    private static final int OTHER = 5;

    private Image m_image = null;
    private int m_imagePosition = IMAGE_BOTTOM;
    private int m_imageFilterType = FILTER_FIT;

    private final EventListenerList m_listeners = new EventListenerList();

    /** The bound models, indexed by IMAGE .. MULTI_CORRECT; null where nothing is bound. */
    private final ValueModel[] m_models = new ValueModel[5];
    /** True while the document writes to its models, so it does not read its own writes back. */
    private boolean m_writing = false;
    /** True while the document reads a model, so it does not write the value back. */
    private boolean m_reading = false;

    private final PropertyChangeListener m_modelListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent e)
        {
            if (m_writing)
                return;
            for (int i = 0; i < m_models.length; i++)
            {
                if (m_models[i] == e.getSource())
                    read(i);
            }
        }
    };

    public void addImageEditorDocumentListener(ImageEditorDocumentListener l)
    {
        m_listeners.add(ImageEditorDocumentListener.class, l);
    }

    /**
     * Binds the document to the caller's value models and reads their values in. Any model may be
     * null, and then that part is not bound. The previous models are released.
     * @param image an Image
     * @param imagePos an Integer, IMAGE_TOP or IMAGE_BOTTOM
     * @param filterType an Integer, FILTER_FIT or FILTER_CROP
     * @param hotSpots a Collection of HotSpotAnnotation
     * @param multiCorrect a Boolean, whether several hot spots may be correct
     */
    public void bind(ValueModel image, ValueModel imagePos, ValueModel filterType,
            ValueModel hotSpots, ValueModel multiCorrect)
    {
        for (int i = 0; i < m_models.length; i++)
        {
            if (m_models[i] != null)
                m_models[i].removeValueChangeListener(m_modelListener);
        }
        m_models[IMAGE] = image;
        m_models[POSITION] = imagePos;
        m_models[FILTER_TYPE] = filterType;
        m_models[HOT_SPOTS] = hotSpots;
        m_models[MULTI_CORRECT] = multiCorrect;
        for (int i = 0; i < m_models.length; i++)
        {
            if (m_models[i] != null)
                m_models[i].addValueChangeListener(m_modelListener);
        }
        // the flag comes before the hot spots, so that several correct ones are all kept
        read(MULTI_CORRECT);
        read(IMAGE);
        read(POSITION);
        read(FILTER_TYPE);
        read(HOT_SPOTS);
    }

    /**
     * Reads the value of one bound model into the document. Values the document can't take (null
     * codes, more correct hot spots than the mode allows) leave that part as it is.
     */
    private void read(int what)
    {
        if (m_models[what] == null)
            return;
        Object value = m_models[what].getValue();
        m_reading = true;
        try
        {
            switch (what)
            {
                case IMAGE:
                    setImage((Image)value);
                    break;
                case POSITION:
                    if (value != null)
                        setImagePosition(((Integer)value).intValue());
                    break;
                case FILTER_TYPE:
                    if (value != null)
                        setImageFilterType(((Integer)value).intValue());
                    break;
                case HOT_SPOTS:
                    setHotSpots((Collection)value);
                    break;
                case MULTI_CORRECT:
                    if (value != null)
                        setMultiCorrectResponse(((Boolean)value).booleanValue());
                    break;
            }
        }
        catch (MaxCorrectHotSpotsExceededException e)
        {
            // the model asks for single mode while several hot spots are correct: keep the mode
        }
        finally
        {
            m_reading = false;
        }
    }

    /**
     * Writes the changed part to its model (unless it came from there) and tells the listeners.
     */
    private void changed(int what)
    {
        if (what != OTHER && m_models[what] != null && !m_reading)
        {
            m_writing = true;
            try
            {
                m_models[what].setValue(getValue(what));
            }
            finally
            {
                m_writing = false;
            }
        }
        fireDocumentChanged();
    }

    private Object getValue(int what)
    {
        switch (what)
        {
            case IMAGE:
                return m_image;
            case POSITION:
                return Integer.valueOf(m_imagePosition);
            case FILTER_TYPE:
                return Integer.valueOf(m_imageFilterType);
            case HOT_SPOTS:
                return new ArrayList(getHotSpots());
            default:
                return Boolean.valueOf(isMultiCorrectResponse());
        }
    }

    protected void fireDocumentChanged()
    {
        ImageEditorDocumentChangeEvent e = new ImageEditorDocumentChangeEvent(this);
        ImageEditorDocumentListener[] ls =
            m_listeners.getListeners(ImageEditorDocumentListener.class);
        for (int i = 0; i < ls.length; i++)
            ls[i].documentChanged(e);
    }

    public Image getImage()
    {
        return m_image;
    }

    public void setImage(Image image)
    {
        m_image = image;
        changed(IMAGE);
    }

    /**
     * @return IMAGE_TOP or IMAGE_BOTTOM
     */
    public int getImagePosition()
    {
        return m_imagePosition;
    }

    public void setImagePosition(int position)
    {
        m_imagePosition = position;
        changed(POSITION);
    }

    /**
     * @return FILTER_FIT or FILTER_CROP, the type that DeviceSettings.getImageFilters takes
     */
    public int getImageFilterType()
    {
        return m_imageFilterType;
    }

    public void setImageFilterType(int filterType)
    {
        m_imageFilterType = filterType;
        changed(FILTER_TYPE);
    }

    /**
     * Removes every hot spot and path.
     */
    public void clearAnnotations()
    {
        clear();
        changed(HOT_SPOTS);
    }

    private void clear()
    {
        m_hotSpots.clear();
        m_paths.clear();
        m_currentPath = null;
        m_correctHotSpots = 0;
    }

    /**
     * Replaces all annotations with the given hot spots. Those past the limits are left out.
     * @param hotSpots HotSpotAnnotations; null clears the picture
     */
    public void setHotSpots(Collection hotSpots)
    {
        clear();
        if (hotSpots != null)
        {
            for (Iterator i = hotSpots.iterator(); i.hasNext();)
            {
                try
                {
                    super.addHotSpot((HotSpotAnnotation)i.next());
                }
                catch (Exception e)
                {
                    // over a limit: left out, as the customizers do with the spots they load
                }
            }
        }
        changed(HOT_SPOTS);
    }

    public void addHotSpot(HotSpotAnnotation p)
        throws MaxHotSpotsExceededException, MaxCorrectHotSpotsExceededException
    {
        super.addHotSpot(p);
        changed(HOT_SPOTS);
    }

    public void removeHotSpot(HotSpotAnnotation p)
    {
        super.removeHotSpot(p);
        changed(HOT_SPOTS);
    }

    /**
     * Moves a hot spot of the picture to another point.
     */
    public void moveHotSpot(HotSpotAnnotation p, Point target)
    {
        p.setTargetPoint(target);
        changed(HOT_SPOTS);
    }

    public void toggleHotSpotLabel(HotSpotAnnotation p)
    {
        super.toggleHotSpotLabel(p);
        changed(HOT_SPOTS);
    }

    public void setHotSpotLabel(HotSpotAnnotation p, String label)
        throws DuplicatedLabelException
    {
        super.setHotSpotLabel(p, label);
        changed(HOT_SPOTS);
    }

    public void removeHotSpotLabel(HotSpotAnnotation p)
    {
        super.removeHotSpotLabel(p);
        changed(HOT_SPOTS);
    }

    public void setMultiCorrectResponse(boolean isMulti)
        throws MaxCorrectHotSpotsExceededException
    {
        super.setMultiCorrectResponse(isMulti);
        changed(MULTI_CORRECT);
    }

    /**
     * Creates a path and makes it the active one.
     * @param pathName its name; null gives the next default name
     */
    public Path addPath(String pathName)
        throws MaxPathsExceededException
    {
        return createPath(pathName);
    }

    public Path createPath(String pathName)
        throws MaxPathsExceededException
    {
        Path p = super.createPath(pathName);
        changed(OTHER);
        return p;
    }

    /**
     * Sets whether the other orders of the path's spots count as correct.
     */
    public void updatePathAlts(Path p, boolean genAlts)
    {
        setGenAlts(p, genAlts);
    }

    public void setGenAlts(Path p, boolean genAlts)
    {
        super.setGenAlts(p, genAlts);
        changed(OTHER);
    }

    public Path addToPath(HotSpotAnnotation hsa)
    {
        Path p = super.addToPath(hsa);
        changed(OTHER);
        return p;
    }

    public Path addToPath(HotSpotAnnotation hsa, int index)
    {
        Path p = super.addToPath(hsa, index);
        changed(OTHER);
        return p;
    }

    public Path removeFromPath(HotSpotAnnotation hsa)
    {
        Path p = super.removeFromPath(hsa);
        changed(OTHER);
        return p;
    }

    public Path setActivePath(Path p)
    {
        super.setActivePath(p);
        changed(OTHER);
        return p;
    }

    public Path deletePath(Path p)
    {
        super.deletePath(p);
        changed(OTHER);
        return p;
    }
}
