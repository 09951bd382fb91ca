package com.ti.eps.tilogger;

/**
 * One transfer record of the log file: what was done, when, to which file between
 * which source and destination, and how it ended.
 */
public class TransferLogData
{
	/**
	 * Action of the summary record that closes a transfer.
	 */
	public static String Action_Summary = "Summary";

	private String m_action;
	private String m_dateTime;
	private String m_fileName;
	private String m_source;
	private String m_destination;
	private String m_status;

	public TransferLogData(String action, String dateTime, String fileName, String source,
			String destination, String status)
	{
		m_action = action;
		m_dateTime = dateTime;
		m_fileName = fileName;
		m_source = source;
		m_destination = destination;
		m_status = status;
	}

	public String getAction() {
		return m_action;
	}

	public String getDateTime() {
		return m_dateTime;
	}

	public String getStatus() {
		return m_status;
	}

	public void setStatus(String status) {
		m_status = status;
	}
}
