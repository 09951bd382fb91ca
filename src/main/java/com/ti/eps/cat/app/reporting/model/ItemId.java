/*
 * Identifies a report item by three byte levels: section, item within the section, and answer
 * within the item, where 0 means that level is absent. Ids order lexicographically by these three
 * numbers, which keeps the report's TreeMap in document order. They print in dotted form and can
 * be parsed from a three-part dotted string. The owning report model is stored but plays no part
 * in comparison, equality or hashing.
 */
package com.ti.eps.cat.app.reporting.model;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ItemId implements Comparable
{
	private AssessmentReportModel aam;
	private byte sectionNum = 0;
	private byte itemNum = 0;
	private byte ansNum = 0;
	
	public ItemId(AssessmentReportModel am, byte sectionNum, byte itemNum, byte ansNum)
	{
		this.aam = am;
		this.sectionNum = sectionNum;
		this.itemNum = itemNum;
		this.ansNum = ansNum;
	}
	
	public byte getSectionNum()
	{
		return sectionNum;
	}
	public byte getItemNum()
	{
		return itemNum;
	}
	public byte getAnswerNum()
	{
		return ansNum;
	}
	/**
	 * Omits each zero level, so (2,0,0) prints as "2" and (2,3,1) as "2.3.1".
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(sectionNum);
		if(itemNum!=0)
		{
			sb.append(".");
			sb.append(itemNum);
		}
		if(ansNum!=0)
		{
			sb.append(".");
			sb.append(ansNum);
		}
		return sb.toString();
	}

	public int compareTo(Object o)
	{
		return compareTo((ItemId)o);
	}

	/**
	 * Compares section, then item, then answer, each as a signed byte. For example 1.2.1 sorts
	 * before 1.10, because 2 is less than 10 at the item level.
	 */
	public int compareTo(ItemId o)
	{
		int cmp = 0;
		int s = o.getSectionNum();
		cmp = s<sectionNum?1:s>sectionNum?-1:0;
		if(cmp!=0) return cmp;
		int i = o.getItemNum();
		cmp = i<itemNum?1:i>itemNum?-1:0;
		if(cmp!=0) return cmp;
		int answerNum = o.getAnswerNum();
		cmp = answerNum<ansNum?1:answerNum>ansNum?-1:0;
		if(cmp!=0) return cmp;
		return cmp;
	}

	/**
	 * True exactly when all three numbers match; the argument is cast to ItemId inside compareTo.
	 */
	public boolean equals(Object o)
	{
		int cmp = compareTo(o);
		return cmp==0;
	}

	/**
	 * Places section, item and answer in separate byte lanes, so id 1.2.3 hashes to 0x010203,
	 * consistent with equals.
	 */
	public int hashCode()
	{
		return (sectionNum<<16 | itemNum << 8 | ansNum);
	}

	/**
	 * Expects all three dotted parts, for example "1.2.3", and tokens after the third are ignored.
	 * Too few tokens, such as the short form "2", or a number outside the byte range, throw
	 * IllegalArgumentException.
	 */
	public static ItemId parseItemId(AssessmentReportModel aam, String string) 
	{
		ItemId itemId = null;
		try
		{
			StringTokenizer tokens = new StringTokenizer(string,".");
			String num = tokens.nextToken();
			byte sectionNum = Byte.parseByte(num);
			num = tokens.nextToken();
			byte itemNum = Byte.parseByte(num);
			num = tokens.nextToken();
			byte ansNum = Byte.parseByte(num);
			itemId = new ItemId(aam, sectionNum, itemNum, ansNum);
		}
		catch(NoSuchElementException nsee)
		{
			throw new IllegalArgumentException("Not enough tokens.  ItemId string not in correct format");
		}
		catch(NumberFormatException nfe)
		{
			throw new IllegalArgumentException("Token couldn't be converted to a number. ItemId string not in correct format");
		}
		return itemId;
	}
}
