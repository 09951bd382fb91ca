/*
 * Event naming the AuthoringDocument whose model changed, along with the source that raised it;
 * getDocument returns it as given.
 */
package com.ti.eps.cat.app.applicationState.model;

import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;

import java.util.EventObject;

public class ModelChangeEvent extends EventObject
{
	AuthoringDocument m_model = null;

	public ModelChangeEvent( Object source, AuthoringDocument doc )
	{
		super( source );
		m_model = doc;
	}

	public AuthoringDocument getDocument() { return m_model; }

}
