/*
 * Wraps java.util.logging behind named priorities. getInstance builds a new wrapper on each call
 * around the JUL logger of that name. It also attaches the shared TILoggerHandler once
 * setComponentID has created one, so loggers made before that call, such as static fields already
 * initialised, lack it. Every logging method funnels into the static log, which for a throwable
 * builds an ExceptionDetail, appends its code and location to the message, and returns it. The
 * default priority is read and written on the root logger reached by walking up from "com.ti".
 */
package com.ti.util;

import com.ti.eps.tilogger.TILoggerHandler;

import java.util.logging.Handler;
import java.util.logging.Level;

public class Logger {

  /**
   * A name paired with a JUL Level; the private constructor leaves the six constants below as the
   * only instances made in this class.
   */
  public static class Priority {
  	private String name;
  	private Object equiv;

    private Priority( String name, Object equiv ) {
      this.name = name;
      this.equiv = equiv;
    }

    public boolean equals( Object o ) {
      return equals( ( Priority ) o );
    }

    /**
     * Equality is by name alone, so FATAL and ERROR differ even though both map to SEVERE.
     */
    public boolean equals( Priority p ) {
      boolean equals = false;
      if ( name.equals( p.getName() ) ) { equals = true; }
      return equals;
    }

    public boolean equiv( Object o ) {
      return equiv.equals( o );
    }

    public Object getEquiv() {
      return equiv;
    }

    public String getName() {
      return name;
    }

    public String toString() {
      return name;
    }
  }

  /**
   * Null until setComponentID creates it; the same instance is then added to each later logger
   * that has none.
   */
  private static TILoggerHandler TI_HANDLER;

  public static final Priority PRIORITY_TRACE =
    new Priority( "TRACE", Level.FINEST );
  public static final Priority PRIORITY_DEBUG =
    new Priority( "DEBUG", Level.FINE );
  public static final Priority PRIORITY_INFO =
    new Priority( "INFO", Level.INFO );
  public static final Priority PRIORITY_WARNING =
    new Priority( "WARNING", Level.WARNING );
  public static final Priority PRIORITY_ERROR =
    new Priority( "ERROR", Level.SEVERE );
  /**
   * Shares SEVERE with ERROR, so JUL cannot tell the two apart.
   */
  public static final Priority PRIORITY_FATAL =
    new Priority( "FATAL", Level.SEVERE );

  private java.util.logging.Logger log;

  private Logger( String name ) {
    // JUL returns the same logger for the same name, so wrappers of one name share its level and
    // handlers.
    log = java.util.logging.Logger.getLogger( name );
    addTIHandler();
  }

  private void addTIHandler()
  {
      if (TI_HANDLER == null) return;
        Handler[] handlers = log.getHandlers();
        boolean needHandler = true;
        for (int i = 0; i < handlers.length; i++)
        {
            // Any TILoggerHandler already present, not only this one, suppresses adding another,
            // so repeated getInstance calls on one name do not stack handlers.
            if (handlers[i] instanceof TILoggerHandler)
                needHandler = false;
        }
        if (needHandler)
        {
            log.addHandler(TI_HANDLER);
        }
    }

  public static Priority getDefaultPriority() {
    Priority p = null;
    java.util.logging.Logger baseLog =
      java.util.logging.Logger.getLogger( "com.ti" );
    java.util.logging.Logger parent = null;
    while ( ( parent = baseLog.getParent() ) != null ) {
      baseLog = parent;
    }
    // Example: root level CONFIG (700) fails the INFO (800) test but passes FINE (500), giving
    // DEBUG; OFF, above SEVERE, gives FATAL; ALL, below FINEST, leaves null.
    int i = baseLog.getLevel().intValue();
    if ( i > Level.SEVERE.intValue() ) {
      p = Logger.PRIORITY_FATAL;
    } else if ( i == Level.SEVERE.intValue() ) {
      p = Logger.PRIORITY_ERROR;
    } else if ( i >= Level.WARNING.intValue() ) {
      p = Logger.PRIORITY_WARNING;
    } else if ( i >= Level.INFO.intValue() ) {
      p = Logger.PRIORITY_INFO;
    } else if ( i >= Level.FINE.intValue() ) {
      p = Logger.PRIORITY_DEBUG;
    } else if ( i >= Level.FINEST.intValue() ) {
      p = Logger.PRIORITY_TRACE;
    }
    return p;
  }

  public static void setDefaultPriority( Priority p ) {
    java.util.logging.Logger baseLog =
      java.util.logging.Logger.getLogger( "com.ti" );
    java.util.logging.Logger parent = null;
    while ( ( parent = baseLog.getParent() ) != null ) {
      baseLog = parent;
    }
    // FATAL and ERROR both set SEVERE, which getDefaultPriority reads back as ERROR.
    Level l = ( Level ) p.getEquiv();
    baseLog.setLevel( l );
  }

  /**
   * Loggers created after this call get a TILoggerHandler, unless the
   * system property UseTILogger is set to something other than "true".
   * @param componentID The ID passed to the TILoggerHandler.
   */
  public static void setComponentID(int componentID)
  {
      // Only the exact value "true", which is also the default when the property is unset, creates
      // the handler.
      String useTILogger = System.getProperty("UseTILogger", "true");
      if ("true".equals(useTILogger))
          TI_HANDLER = new TILoggerHandler(componentID);
  }
  
  public static Logger getInstance( String name ) {
    return new Logger( name );
  }

  public static Logger getInstance( Class clazz ) {
    return new Logger( clazz.getName() );
  }

  public static Logger getInstance( Object obj ) {
    return new Logger( obj.getClass().getName() );
  }

  public boolean isTraceEnabled() {
    return log.isLoggable( Level.FINEST );
  }

  public void trace( String msg ) {
    log( log, PRIORITY_TRACE, msg, null );
  }

  public ExceptionDetail trace( String msg, Throwable t ) {
    return log( log, PRIORITY_TRACE, msg, t );
  }

  public boolean isDebugEnabled() {
    return log.isLoggable( Level.FINE );
  }

  public void debug( String msg ) {
    log( log, PRIORITY_DEBUG, msg, null );
  }

  public ExceptionDetail debug( String msg, Throwable t ) {
    return log( log, PRIORITY_DEBUG, msg, t );
  }

  public boolean isInfoEnabled() {
    return log.isLoggable( Level.INFO );
  }

  public void info( String msg ) {
    log( log, PRIORITY_INFO, msg, null );
  }

  public ExceptionDetail info( String msg, Throwable t ) {
    return log( log, PRIORITY_INFO, msg, t );
  }

  public void warning( String msg ) {
    log( log, PRIORITY_WARNING, msg, null );
  }

  public ExceptionDetail warning( String msg, Throwable t ) {
    return log( log, PRIORITY_WARNING, msg, t );
  }

  public void error( String msg ) {
    log( log, PRIORITY_ERROR, msg, null );
  }

  public ExceptionDetail error( String msg, Throwable t ) {
    return log( log, PRIORITY_ERROR, msg, t );
  }

  public void fatal( String msg ) {
    log( log, PRIORITY_FATAL, msg, null );
  }

  public ExceptionDetail fatal( String msg, Throwable t ) {
    return log( log, PRIORITY_FATAL, msg, t );
  }

  public void log( Priority priority, String msg ) {
    log( log, priority, msg, null );
  }

  public ExceptionDetail log( Priority priority, String msg, Throwable t ) {
    return log( log, priority, msg, t );
  }

  /**
   * Returns null when t is null; in either case the message is logged at the priority's JUL level.
   */
  protected static ExceptionDetail
  log( java.util.logging.Logger log, Priority priority, String msg, Throwable t ) {
    ExceptionDetail exd = null;
    Level level = ( Level ) priority.getEquiv();
    if ( t != null ) {
      exd = new ExceptionDetail( t );
      msg = addExceptionDetails( exd, msg );
      log.log( level, msg, t );
    } else {
      log.log( level, msg );
    }
    return exd;
  }

  protected static String
  addExceptionDetails( ExceptionDetail exd, String msg ) {
    // For example, "Failed" becomes "Failed CODE: <class id>  LOCATION: <location id>", with two
    // spaces before LOCATION.
    msg = msg + " CODE: " + exd.getCode() + "  LOCATION: " + exd.getLocation();
    return msg;
  }
}
