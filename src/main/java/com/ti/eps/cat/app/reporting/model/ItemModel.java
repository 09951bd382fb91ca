package com.ti.eps.cat.app.reporting.model;

import com.ti.eps.content.dataModel.DataModel;

import java.util.Collection;

public abstract class ItemModel 
{
	protected AssessmentReportModel m_assessmentReportModel;
	protected ItemId m_itemId;

	public ItemModel(AssessmentReportModel am, ItemId itemId)
	{
		m_assessmentReportModel = am;
		m_itemId = itemId;
	}
	
	public ItemId getItemId()
	{
		return m_itemId;
	}
	
	public AssessmentReportModel getAssessmentReportModel()
	{
		return m_assessmentReportModel;
	}
	
	/**
	 * Replaces HTML markup characters in plain text with entities; null stays null.
	 */
	public static String escapeHtml(String text)
	{
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped again.
		if (text == null)
			return null;
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public String getCopyrightInfo(DataModel model, boolean useHTML)
	{
		String copyInfo = null;
		String copyYear = model.getCopyrightYear();
		if( copyYear != null )
			copyYear = (copyYear.length()==0)?null: copyYear;
		String copyOwner = model.getCopyrightOwner();
		if( copyOwner != null )
			copyOwner = (copyOwner.length()==0)?null: copyOwner;
		
		if(copyYear != null || copyOwner != null)
		{
			StringBuffer buf = new StringBuffer();
			buf.append("Copyright ");
			if(useHTML)
				buf.append("&copy;");
			else
				buf.append("(c)");
			
			if( copyYear != null )
				buf.append(copyYear);
			
			if( copyOwner != null )
			{
				buf.append(" by ");
				buf.append(copyOwner);
			}
			copyInfo = buf.toString();
		}
		return copyInfo;
	}
	
	/**
	 * Appends "(c)" or "&copy;", then the year and " by " plus the owner, each only when
	 * non-empty. An owner alone gives "(c) by O"; with neither part it returns null, so the
	 * callers' row helpers drop the row.
	 */
	public String getCopyrightString(DataModel model, boolean useHTML)
	{
		String copyInfo = null;
		String copyYear = model.getCopyrightYear();
		if( copyYear != null )
			copyYear = (copyYear.length()==0)?null: copyYear;
		String copyOwner = model.getCopyrightOwner();
		if( copyOwner != null )
			copyOwner = (copyOwner.length()==0)?null: copyOwner;
		
		if(copyYear != null || copyOwner != null)
		{
			StringBuffer buf = new StringBuffer();
			if(useHTML)
				buf.append("&copy;");
			else
				buf.append("(c)");
			
			if( copyYear != null )
				buf.append(copyYear);
			
			if( copyOwner != null )
			{
				buf.append(" by ");
				buf.append(copyOwner);
			}
			copyInfo = buf.toString();
		}
		return copyInfo;
	}
	
	protected String joinWords(Collection<String> keywords)
	{
		StringBuffer buff = new StringBuffer();
		for( String keyword : keywords )
		{
			// Skips entries that are exactly two double-quote characters and adds separators only
			// between kept entries, so [" a", "\"\"", "b"] gives "a, b".
			if("\"\"".equals(keyword))
			{
				continue;
			}
			if (buff.length() > 0)
			{
				buff.append(", ");
			}

			buff.append(keyword.trim());
		}
		return buff.toString();
	}
}
