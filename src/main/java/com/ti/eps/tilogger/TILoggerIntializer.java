package com.ti.eps.tilogger;

import java.util.Enumeration;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Ensures one TILoggerHandler for a component covers a logger name and its dotted relatives.
 */
public class TILoggerIntializer {

	public static void addHandler(int compID, String name) {
		LogManager logMan = LogManager.getLogManager();
		Enumeration logList;
		logList = logMan.getLoggerNames();
		boolean foundInstance = false;
		
		// first check if one exists for exactly the same component
		Logger lg = logMan.getLogger(name);
		// If a handler with the same compID is already on this exact logger, nothing changes.
		if (lg != null) {
			Handler handlerList[] = lg.getHandlers();
			for (int i = 0; i < handlerList.length && !foundInstance; i++) {
				Handler curHand = handlerList[i];
				if (curHand instanceof TILoggerHandler) {
					foundInstance = ((TILoggerHandler)curHand).getCompID() == compID;
				}
			}
			
			if (foundInstance) {
				return;
			}
		}
		
		// search through and get its parent(s) and children
		// perform check if the parent found or child found, exists correctly
		// if does, don't add new one
		// if parent doesn't, change reference and delete hook
		// if child has references, quit
		
		boolean addNewLogger = true;
		
		while(logList.hasMoreElements() && !foundInstance) {
			String loggerName = (String) logList.nextElement();
			
			boolean newIsChild = false,
							newIsParent = false;
			
			// The prefix includes the dot, so "a.b" counts as the parent of "a.b.c" but not of
			// "a.bc".
			if (loggerName.equals(name)) {
				newIsParent = true;			// exact, treat like parent
			} else
			if (loggerName.length() > name.length() + 1) {
				if ( loggerName.substring(0, name.length()+1).equals(name + ".") ) {
					// the new logger is a parent of this one
					newIsParent = true;
				}
			} else
			if (name.length() > loggerName.length() + 1) {
				if (name.substring(0, loggerName.length()+1).equals(loggerName + ".") ) {
					newIsChild = true;
				}
			}
		
			Logger related = logMan.getLogger(loggerName);
			if ((newIsChild || newIsParent) && related != null) {
				Handler handlerList[] = related.getHandlers();
				for (int i = 0; i < handlerList.length; i++) {
					Handler curHand = handlerList[i];
					if (curHand instanceof TILoggerHandler) {
						// A handler with a different compID anywhere in the related branch fails
						// the whole call. Handlers removed before this point stay removed.
						if ( ((TILoggerHandler)curHand).getCompID() != compID) {
							throw new InvalidLoggerConfigException(compID, name, 
								((TILoggerHandler)curHand).getCompID(), loggerName);
						}
						
						// Handlers on the same name or its descendants are dropped because the new
						// ancestor handler also receives their records. A matching handler on an
						// ancestor means no new handler is added.
						if (newIsParent) {
							// remove the current handler (should be only 1 but could be more)
							related.removeHandler(curHand);
							curHand.close();
						} else {
							addNewLogger = false;
						}
					}
				}
			}
		}
		
		if (addNewLogger) {
			// Logger.getLogger creates the logger if it does not exist yet.
			Logger.getLogger(name).addHandler(new TILoggerHandler(compID));
		}
	}
}
