package com.ti.eps.tilogger;

/**
 * This class is used to retrieve TargetInsight log records from the 
 * TargetInsight log file.
 *
 */
public class TILogReader
{
	/**
	 * Each reader has its own TILoggerJni instance, and every read and clear goes through it.
	 */
	private TILoggerJni m_tiLogger = new TILoggerJni();
	/**
	 * Clear all record from the log file.
	 * 
	 */
	public void clearAllRecords()
	{
		m_tiLogger.TIClearLog();
	}
	/**
	 * Get all the records from the log file.
	 * 
	 * @return TransferDataVector Vector of all records from 
	 * 								the log file.
	 */
	public TransferDataVector getAllRecords() {
		TransferDataVector tlData = null;
		
		tlData = m_tiLogger.TIGetAllTransferData();
		
		return tlData;
	}
	/**
	 * Debug helper that prints the action before and after one read. The "before" line always
	 * prints null because tlData starts as null.
	 */
	public void testGetRecord() {
		TransferLogData tlData = null;
		
		System.out.print("Before the Action is:");
		if(tlData == null) 
			System.out.println("null");
		else
			System.out.println(tlData.getAction());
		
		tlData = m_tiLogger.TIGetTransferData();
		
		
		System.out.print("After the Action is:");
		if(tlData == null) 
			System.out.println("null");
		else
			System.out.println(tlData.getAction());
	}
	/**
	 * Debug helper that prints null, "empty vector", or one DateTime line per record. The first
	 * check always prints null.
	 */
	public void testGetAll() 
	{
		TransferDataVector tdVect = null;
		
		System.out.print("Before the Action is:");
		if(tdVect == null)
			System.out.println("null");
		else if(tdVect.size() == 0)
			System.out.println("empty vector");
		else
			System.out.println(
									tdVect.getTransferLogData(0).getAction());
		
		tdVect = m_tiLogger.TIGetAllTransferData();
		
		System.out.print("After the Action is:");
		if(tdVect == null)
			System.out.println("null");
		else if(tdVect.size() == 0)
			System.out.println("empty vector");
		else {
			System.out.println("");
			for( int i = 0; i < tdVect.size(); i++) {
				System.out.println("   " + 
									"DateTime " + 
									tdVect.getTransferLogData(i).getDateTime());
			}
		}
	} // end of testGetAll
	/**
	 * This main method clears all records from the log file.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Running this class empties the log file.
		TILogReader lRead = new TILogReader();
		
		lRead.clearAllRecords();
	}
}
