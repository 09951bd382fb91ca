package com.ti.eps.tilogger;

/**
 * This summary class is used to save transfer  
 * summary data to the TargetInsight log file.
 *
 */
public class TransferSummaryData extends TransferLogData
{
	/**
	 * Constructor method for TransferSummaryData class.
	 * Initializes with <code>Action_Summary</code> 
	 * and empty values.
	 */
	public TransferSummaryData()
	{
		// A summary entry always carries Action_Summary. The other fields start as empty strings.
		super(Action_Summary, "", "", "", "", "");
	}
	/**
	 * Constructor method for TransferSummaryData.
	 * Initializes with given values.
	 * 
	 * @param dateTime Date and time.
	 * @param summary Summary content.
	 */
	public TransferSummaryData(String dateTime, String summary)
	{
		super(Action_Summary, dateTime, "", "", "", summary);
	}
	/**
	 * Retrieves the summary content.
	 * 
	 * @return String summary content.
	 */
	public String getSummary() {
		// The summary is kept in the status field. getSummary and setSummary go through getStatus
		// and setStatus, so changing one changes the other.
		return this.getStatus();
	}
	/**
	 * Saves the given summary content.
	 * 
	 * @param summary New summary content.
	 */
	public void setSummary(String summary)
	{
		this.setStatus(summary);
	}
}
