/*
 * Text answer that also carries an integer presentation order; the constructors that take no order
 * default it to 0, and toString prefixes the quoted text with that order.
 */
package com.ti.eps.cat.util.awt.answerList;

import com.ti.eps.util.StringUtils;

/**
 * A type of answer that contains answer text and a presentation order..
 */
public class OrderAnswer extends TextAnswer
{
    private int m_pOrder;

    public OrderAnswer()
    {
	this("", 0);
    }

    public OrderAnswer(String text)
    {
	this(text, 0);
    }

    public OrderAnswer(String text, int pOrder)
    {
	super(text);
	m_pOrder = pOrder;
    }

    public int getPresentOrder()
    {
	return m_pOrder;
    }

    public void setPresentOrder(int pOrder)
    {
	m_pOrder = pOrder;
    }

    public String toString()
    {
	// The order comes first, then one space, then the text as StringUtils.quotify returns it.
	return ( getPresentOrder() + " " + StringUtils.quotify(getText()) );
    }
}
