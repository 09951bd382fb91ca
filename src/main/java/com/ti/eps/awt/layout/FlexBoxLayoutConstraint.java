package com.ti.eps.awt.layout;

/**
 * The length of a child of a FlexBoxLayout along the layout's axis: it never gets less than
 * minimum, gets preferred when there is room, and shares any further room in proportion to
 * preferred.
 */
public class FlexBoxLayoutConstraint {

    private final int m_minimum;

    private final int m_preferred;

    public FlexBoxLayoutConstraint(int minimum, int preferred) {
        m_minimum = minimum;
        m_preferred = preferred;
    }

    public int getMinimum() {
        return m_minimum;
    }

    public int getPreferred() {
        return m_preferred;
    }
}
