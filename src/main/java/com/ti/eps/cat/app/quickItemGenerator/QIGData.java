package com.ti.eps.cat.app.quickItemGenerator;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * QIGData: data structure class holding a list of rows.
 */
public class QIGData {

	/**
	 * The list is held as given, so iterator and getRowCount reflect later changes to it.
	 */
	private List m_rows;

	public QIGData( List rows ) {
		m_rows = rows;
	}
	
	public Iterator iterator( ) {
		return m_rows.iterator( );
	}

	public int getRowCount( ) {
	    return m_rows.size( );
	}
	
}
