package com.ti.eps.content.dataModel;

/**
 * An entry of an ordering question. The vector of answers is in presentation order; the rank is
 * the 1-based correct position (0 = none).
 */
public class OrderAnswer extends Answer {

    private static final long serialVersionUID = 1L;

    private int m_rank;

    public OrderAnswer(String text, int rank) {
        super(text);
        m_rank = rank;
    }

    public int getRank() { return m_rank; }

    public boolean equals(Object obj) {
        return super.equals(obj) && m_rank == ((OrderAnswer) obj).m_rank;
    }
}
