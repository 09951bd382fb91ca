/*
 * Connects a socket messaging client, from main or from Initialize, and hands incoming text
 * messages to worker threads. Each message's fields are copied into a ProcessMsgRunnable that also
 * gets this bridge and runs on its own new thread. The synchronized send, remove and index methods
 * let those threads share the one connection. Broadcasts are only logged and then removed.
 */
package com.ti.eps.playerservices;

import XYMessenger.XYMessenger_2;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SocketBridge extends XYMessenger_2 
{
	/**
	 * Holds only the most recently started message thread; each TextMsgHandler call replaces it.
	 */
	Thread t1;

	static boolean m_quitSelf = false;
	
	public static final Logger mLogger = Logger.getLogger("Player Services");

	public static final String OSNAME_95 = "WINDOWS 95";
	
	public static void main(String[] args) 
	{
		mLogger.log(Level.FINE, "In main - Before creating new SocketBridge");
		SocketBridge sb = new SocketBridge();	
		
		sb.SetSecurityMode(false);
				
		if (!sb.ConnectDirect("server", "server", "" , 
				0, 5440, 1000, 0x10)) 
		{		
			mLogger.log(Level.INFO, "Failed to connect");
			return;
		}
		
		// Keeps the process alive by sleeping one second per pass until m_quitSelf is true, then
		// exits the JVM.
		while (!m_quitSelf)
		{
		  mLogger.log(Level.FINE, "Connected");

          try 
          { 
            final long millis = 1000;
            Thread.currentThread();
            Thread.sleep(millis); 

          } 
          catch (Exception e) { }	

		}
		System.exit(0);
	}
	
	public void Initialize()
	{
		mLogger.log(Level.FINE, "In Initialize");	

		boolean is_Win95 = false;
		String property = "os.name";

		String osname = System.getProperty(property);

		// The comparison ignores case, and a missing os.name property leaves is_Win95 false, so
		// the connection is still attempted.
		if ((osname != null) && (osname.compareToIgnoreCase(OSNAME_95) == 0)) 
		{
			is_Win95 = true;
		}

		// Connect to the socket server unless running on Windows 95.
		if (!is_Win95)
		{
			SetSecurityMode(false);
			
			if (!ConnectDirect("server", "server", "" , 
				0, 5440, 1000, 0x10))
			{
				mLogger.log(Level.FINE, "Failed to connect to socket Server");
				return;
			}			
		}
	}
	
	public void ErrorHandler(int nError, String strError) 
	{
		System.out.println("Error " + nError + ", " + strError);
	}

	public void LoginMsgHandler(int nClientIndex, byte[] strUserName, 
										  	 					byte[] strPassword) 
	{
		System.out.println("User login: " + new String(strUserName));
	}

	public void TextMsgHandler(int nMsgID, int nSenderMsgID, byte[] strFrom, 
			byte[] strTitle, byte[] strText, int nAppSpecific) 
	{	
		mLogger.log(Level.FINE, "In TextMSgHandler");		

		ProcessMsgRunnable proMsg = new ProcessMsgRunnable();

		mLogger.log(Level.FINE, Integer.toString(nMsgID));	

		// Passes the raw byte arrays themselves rather than copies, so the worker sees whatever
		// the caller later holds in them.
		proMsg.nMsgID = nMsgID;
		proMsg.nSenderMsgID = nSenderMsgID;
		proMsg.strFrom = strFrom;
		proMsg.strTitle = strTitle;
		proMsg.strText = strText;
		proMsg.nAppSpecific = nAppSpecific;
		proMsg.sb = this;

		t1 = new Thread(proMsg);
		t1.start();
	}
		
	 
	
	synchronized void SendMessage(byte[] strTo, byte[] strTitle, 
														byte[] strText, int nAppSpecific) 
	{
		SendTextMsg(strTo, strTitle, strText, nAppSpecific);
	}

	synchronized void RemoveMessage(int nMsgID)
	{
		mLogger.log(Level.FINE, "In RemoveMessage");
		RemoveMsg(nMsgID);
		mLogger.log(Level.FINE, "Out of RemoveMessage");
	}
	
	synchronized int GetMessageIndex(int nMsgID)
	{
		return GetMsgIndex(nMsgID);		
	}
	
	
	
	public void TextMsgBroadcastHandler(int nMsgID, int nSenderMsgID, 
			byte[] strFrom, byte[] strTitle, byte[] strText, int nAppSpecific)
	{
		String tempstr = "Broadcast from " + new String(strFrom);

		mLogger.log(Level.FINE, tempstr);

		// Locks this bridge, as the synchronized methods do, so the index lookup and removal run
		// as one step against worker threads.
		synchronized (this)
		{
			RemoveMsg(GetMsgIndex(nMsgID));
		}
	}
	
	
}
