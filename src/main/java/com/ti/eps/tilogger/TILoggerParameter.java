/*
 * Carries an optional component ID and event ID in a LogRecord's parameters, where
 * TILoggerHandler.publish reads them to choose its native log call. -1 marks either value as not
 * set.
 */
package com.ti.eps.tilogger;

public class TILoggerParameter {
	
	public static int COMPID_NONE 		= -1; 
	public static int COMPID_GENERAL 	= 0;
	public static int COMPID_LOGGER 		= 1;
	public static int COMPID_FOUNDATION 	= 2;
	public static int COMPID_AUTHORING_TOOL = 3;
	public static int COMPID_ANALYSIS_TOOL = 4;
	public static int COMPID_SYNC_TOOL = 5;
	public static int COMPID_CONTROL_PANEL = 6;
	public static int COMPID_NAV_TRANSFER = 7;
	public static int COMPID_SEND_HISTORY_CACHE = 8;
	public static int COMPID_SETUP = 9;
	public static int COMPID_PACKAGE_MANAGER = 10;
	public static int COMPID_GATEWAY_MANAGER = 11;
	public static int COMPID_NETWORK_MANAGER = 12;
	public static int COMPID_PLAYER_SERVICES = 13;
	public static int COMPID_TRANSFER_LOG = 14;
	public static int COMPID_NAV_UTILITIES = 15;
	
	public static int EVENTID_NONE = -1;
					
	
	/**
	 * Both default to -1, so the one-argument constructor sets only an event, and publish then
	 * uses a call without a component.
	 */
	private int m_compID = -1,
						m_eventID = -1;
	
	public TILoggerParameter() {
	}
	
	public TILoggerParameter(int eventID) {
		this.m_eventID = eventID;
	}
	
	public TILoggerParameter(int compID, int eventID) {
		this.m_compID = compID;
		this.m_eventID = eventID;
	}
	
	public int getEventID() { return m_eventID; }
	public void setEventID(int eventID) { this.m_eventID = eventID; }
	public int getCompID() { return m_compID; }
	public void setCompID(int compID) { this.m_compID = compID; }

}
