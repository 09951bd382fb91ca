/*
 * Holds one row of the quick-item table: the title, question type code, number of responses,
 * whether multiple answers are allowed, and the correct-response data. The dialog reads each row
 * to build one question component.
 */
package com.ti.eps.cat.app.quickItemGenerator;

public class QIGRowData {
    private String m_title;
    private String m_type;
    private int m_numResp;
    private boolean m_allowMult;
    private QIGCorRespData m_corResp;

    public QIGRowData() {
	// A new row defaults to the title "Title", type "CC", three responses, single answer and empty
	// correct-response data.
	this("Title", "CC", 3, false, new QIGCorRespData());
    }

    public QIGRowData(String title, String type, int numResp, boolean allowMult, 
		      QIGCorRespData corResp) {
	m_title = title;
	m_type = type;
	m_numResp = numResp;
	m_allowMult = allowMult;
	m_corResp = corResp;
    }

    public String getTitle() {
	return m_title;
    }

    public void setTitle(String title) {
	m_title = title;
    }

    public String getType() {
	return m_type;
    }

    public void setType(String type) {
	m_type = type;
    }

    public int getNumberResponses() {
	return m_numResp;
    }

    /**
     * The dialog uses this count to decide how many choices to build from the correct-response
     * vector.
     */
    public void setNumberRepsonses(int numResp) {
	m_numResp = numResp;
    }

    public boolean getAllowMultiple() {
	return m_allowMult;
    }

    public void setAllowMultiple(boolean allowMult) {
	m_allowMult = allowMult;
    }

    public QIGCorRespData getCorrectResp() {
	return m_corResp;
    }

    public void setCorrectResponses(QIGCorRespData corResp) {
	m_corResp = corResp;
    }
}
