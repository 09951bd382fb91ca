package com.ti.eps.content.dataModel;

/**
 * A blank answered by a number: correct within [rangeMin, rangeMax] when isRange, else within
 * number &plusmn; tolerance when the tolerance is not 0, else only the number itself.
 */
public class FIBNumberAnswer extends FIBAnswer {

    private static final long serialVersionUID = 1L;

    private boolean m_isRange;
    private double m_number;
    private double m_rangeMin;
    private double m_rangeMax;
    private double m_tolerance;
    private boolean m_minInclusive;
    private boolean m_maxInclusive;

    public FIBNumberAnswer(FIBNumberAnswer copy) {
        super(copy);
        m_isRange = copy.m_isRange;
        m_number = copy.m_number;
        m_rangeMin = copy.m_rangeMin;
        m_rangeMax = copy.m_rangeMax;
        m_tolerance = copy.m_tolerance;
        m_minInclusive = copy.m_minInclusive;
        m_maxInclusive = copy.m_maxInclusive;
    }

    public FIBNumberAnswer(int charPosition, int fieldLength, int maxChars, boolean isRange,
                           double number, double rangeMin, double rangeMax, double tolerance) {
        super(charPosition, fieldLength, maxChars);
        m_isRange = isRange;
        m_number = number;
        m_rangeMin = rangeMin;
        m_rangeMax = rangeMax;
        m_tolerance = tolerance;
    }

    public boolean getIsRange() { return m_isRange; }
    public void setIsRange(boolean b) { boolean o = m_isRange; m_isRange = b; fire("isRange", o, b); }
    public double getNumber() { return m_number; }
    public void setNumber(double d) { double o = m_number; m_number = d; fire("number", o, d); }
    public double getTolerance() { return m_tolerance; }
    public void setTolerance(double d) { double o = m_tolerance; m_tolerance = d; fire("tolerance", o, d); }
    public double getRangeMin() { return m_rangeMin; }
    public void setRangeMin(double d) { double o = m_rangeMin; m_rangeMin = d; fire("rangeMin", o, d); }
    public double getRangeMax() { return m_rangeMax; }
    public void setRangeMax(double d) { double o = m_rangeMax; m_rangeMax = d; fire("rangeMax", o, d); }
    public boolean getMinInclusive() { return m_minInclusive; }
    public void setMinInclusive(boolean b) { boolean o = m_minInclusive; m_minInclusive = b; fire("minInclusive", o, b); }
    public boolean getMaxInclusive() { return m_maxInclusive; }
    public void setMaxInclusive(boolean b) { boolean o = m_maxInclusive; m_maxInclusive = b; fire("maxInclusive", o, b); }

    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        FIBNumberAnswer a = (FIBNumberAnswer) obj;
        return m_isRange == a.m_isRange && m_number == a.m_number && m_rangeMin == a.m_rangeMin
            && m_rangeMax == a.m_rangeMax && m_tolerance == a.m_tolerance
            && m_minInclusive == a.m_minInclusive && m_maxInclusive == a.m_maxInclusive;
    }
}
