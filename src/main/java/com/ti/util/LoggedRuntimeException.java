/*
 * Runtime exception that logs its message and cause as it is built; every constructor ends in the
 * logger form, with ERROR as the default priority.
 */
package com.ti.util;

public class LoggedRuntimeException extends RuntimeException {

  private ExceptionDetail exd;

  public LoggedRuntimeException( Class clazz, String msg, Throwable cause ) {
    this( clazz, msg, cause, Logger.PRIORITY_ERROR );
  }

  public LoggedRuntimeException( Logger logger, String msg ) {
    this( logger, msg, null, Logger.PRIORITY_ERROR );
  }

  public LoggedRuntimeException( Logger logger, String msg, Throwable cause ) {
    this( logger, msg, cause, Logger.PRIORITY_ERROR );
  }

  public LoggedRuntimeException(
    Class clazz, String msg, Throwable cause, Logger.Priority priority ) {
    this( Logger.getInstance( clazz ), msg, cause, priority );
  }

  public LoggedRuntimeException(
    Logger logger, String msg, Throwable cause, Logger.Priority priority ) {
    super( msg, cause );
    // Logger.log yields an ExceptionDetail only for a non-null cause, so getExceptionDetail
    // returns null otherwise.
    this.exd = logger.log( priority, msg, cause );
  }

  public ExceptionDetail
  getExceptionDetail() {
    return exd;
  }
}
