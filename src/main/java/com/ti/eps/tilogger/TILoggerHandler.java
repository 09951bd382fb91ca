/*
 * Forwards java.util.logging records to the native logger behind TILoggerJni. The constructors
 * initialize that logger and hand it a component ID, which is also kept for getCompID. publish
 * turns each record into one native call. It builds the text from the message plus any thrown
 * exception's stack trace, maps the standard level to a TILoggerJni level, and uses event and
 * component IDs from a TILoggerParameter found among the record's parameters. close shuts the
 * native logger, and flush does nothing.
 */
package com.ti.eps.tilogger;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class TILoggerHandler extends Handler {
	
	/**
	 * Copies of the TILoggerParameter IDs, taken when this class is loaded.
	 */
	public static int COMPID_NONE 				= TILoggerParameter.COMPID_NONE; 
	public static int COMPID_GENERAL 		= TILoggerParameter.COMPID_GENERAL;
	public static int COMPID_LOGGER 		= TILoggerParameter.COMPID_LOGGER;
	public static int COMPID_FOUNDATION 	= TILoggerParameter.COMPID_FOUNDATION;
	
	public static int COMPID_AUTHORING_TOOL = TILoggerParameter.COMPID_AUTHORING_TOOL;
	public static int COMPID_ANALYSIS_TOOL 	= TILoggerParameter.COMPID_ANALYSIS_TOOL;
	public static int COMPID_SYNC_TOOL 		= TILoggerParameter.COMPID_SYNC_TOOL;
	public static int COMPID_CONTROL_PANEL 	= TILoggerParameter.COMPID_CONTROL_PANEL;
	public static int COMPID_NAV_TRANSFER 	= TILoggerParameter.COMPID_NAV_TRANSFER;
	public static int COMPID_SEND_HISTORY_CACHE 	= TILoggerParameter.COMPID_SEND_HISTORY_CACHE;
	public static int COMPID_SETUP 			= TILoggerParameter.COMPID_SETUP;
	
	public static int COMPID_PACKAGE_MANAGER	= TILoggerParameter.COMPID_PACKAGE_MANAGER;  
	public static int COMPID_GATEWAY_MANAGER	= TILoggerParameter.COMPID_GATEWAY_MANAGER;
	public static int COMPID_NETWORK_MANAGER	= TILoggerParameter.COMPID_NETWORK_MANAGER;
	public static int COMPID_PLAYER_SERVICES	= TILoggerParameter.COMPID_PLAYER_SERVICES;
	public static int COMPID_TRANSFER_LOG	= TILoggerParameter.COMPID_TRANSFER_LOG;
	public static int COMPID_NAV_UTILITIES	= TILoggerParameter.COMPID_NAV_UTILITIES;
	
  private TILoggerJni m_tiLogger = new TILoggerJni();
  private int m_compID;
  
  public TILoggerHandler() {
  	// Default component 0, the same value as COMPID_GENERAL.
  	this(0);
  }

  public TILoggerHandler(int compID) {
   // The native logger is initialized before setCompID passes it the component ID.
   m_tiLogger.TIInitLogger();
   setCompID(compID);
  }
  
  /**
   * The ID is stored on the Java side as well, so getCompID can answer without a native call.
   */
  public void setCompID(int compID) {
  	m_compID = compID;
  	m_tiLogger.TISetComponentID(compID);
  }
  
  public int getCompID() { return m_compID; }

  public void close() throws SecurityException {
  	m_tiLogger.TICloseLogger();
  }

  public void flush() {}
  
  public void publish(LogRecord record) {
  	String receivedMessage;
  	String stackTraceString;
  	StackTraceElement traceEls[];
  	// -1 means "not given", matching the -1 defaults in TILoggerParameter.
  	int sendCompID = -1,
  			sendLevel, sendEvent = -1;
  	TILoggerParameter tiLogParam = null;
  	boolean foundParam = false;
  			
  	
  	if (record.getParameters() != null) {
	  	// Only the first TILoggerParameter is used, because the loop stops once foundParam is set.
	  	for(int i = 0; i < record.getParameters().length && !foundParam; i++) {
	  		if (record.getParameters()[i] instanceof TILoggerParameter) {
	  			foundParam = true;
	  			tiLogParam = (TILoggerParameter) record.getParameters()[i];
	  		}
	  	}
  	}
  	
  	// deal with exception

  	receivedMessage = record.getMessage();
  	Throwable recExcept = record.getThrown();
  	// With message "copy failed" and an IOException "x", the text becomes "copy
  	// failed\njava.io.IOException: x\n\tat ..." with one line per frame, or only the trace if the
  	// message is null.
  	if (recExcept != null) {
  		stackTraceString = recExcept.toString();
	   	traceEls = recExcept.getStackTrace();
	    for(int i = 0; i < traceEls.length; i++) {
	   		stackTraceString += "\n\tat " + traceEls[i].toString(); 
	   	}
	   	
	    receivedMessage = (receivedMessage == null) ? stackTraceString : receivedMessage.concat("\n" + stackTraceString);
  	}
  	
   // The comparisons use identity, so only the standard Level instances match, and any other
   // level, including ALL and OFF, becomes LEVEL_ALL.
   if (record.getLevel() == Level.SEVERE) {
    	sendLevel = TILoggerJni.LEVEL_SEVERE;
    } else
    if (record.getLevel() == Level.WARNING) {
    	sendLevel = TILoggerJni.LEVEL_WARNING;
    } else
    if (record.getLevel() == Level.INFO) {
    	sendLevel = TILoggerJni.LEVEL_INFO;
    } else
    if (record.getLevel() == Level.CONFIG) {
    	sendLevel = TILoggerJni.LEVEL_CONFIG;
    } else
    if (record.getLevel() == Level.FINE) {
    	sendLevel = TILoggerJni.LEVEL_FINE;
    } else
    if (record.getLevel() == Level.FINER) {
    	sendLevel = TILoggerJni.LEVEL_FINER;
    } else
    if (record.getLevel() == Level.FINEST) {
    	sendLevel = TILoggerJni.LEVEL_FINEST;
    } else {
    	sendLevel = TILoggerJni.LEVEL_ALL;
    }
	
  	
  	if (foundParam) {
  		sendEvent = tiLogParam.getEventID();
  		sendCompID = tiLogParam.getCompID();
  	}
  	
  	// Picks one of four native calls. For example, new TILoggerParameter(5) gives event 5 and
  	// component -1, which goes to TILog, while no parameter at all goes to TILogGenerate.
  	if (sendEvent == -1) {
  		if (sendCompID == -1) {
  			m_tiLogger.TILogGenerate(sendLevel, receivedMessage);
  		} else {
  			m_tiLogger.TILogGenerateC(sendCompID, sendLevel, receivedMessage);
  		}
  	} else {
  		if (sendCompID == -1) {
				m_tiLogger.TILog(sendLevel, sendEvent, receivedMessage);
  		} else {
  			m_tiLogger.TILogC(sendCompID, sendLevel, sendEvent, receivedMessage);
  		}
  	}
  } 
}
