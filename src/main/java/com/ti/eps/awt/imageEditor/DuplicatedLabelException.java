package com.ti.eps.awt.imageEditor;

/**
 * Thrown when a hot spot is given a label that another hot spot of the picture already shows.
 */
public class DuplicatedLabelException extends Exception
{
    private final String m_label;

    public DuplicatedLabelException(String label)
    {
        super(label);
        m_label = label;
    }

    /**
     * @return the label that is already used
     */
    public String getLabel()
    {
        return m_label;
    }
}
