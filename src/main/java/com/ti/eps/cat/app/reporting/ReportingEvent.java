package com.ti.eps.cat.app.reporting;

import java.util.EventObject;

public class ReportingEvent extends EventObject
{
	public static final int SELECTION_DIALOG = 0;
	public static final int PREVIEW_DIALOG = 1;

	/**
	 * The type stays SELECTION_DIALOG (0) until setType is called.
	 */
	private int m_type;

	/**
	 * Constructor for the ReportingEvent
	 * 
	 * @param source The Reporting Object that fired the Event
	 */
	public ReportingEvent( Object source )
	{
		super( source );
	}

	public void setType( int type )
	{
		m_type = type;
	}

	public int getType()
	{
		return m_type;
	}
}
