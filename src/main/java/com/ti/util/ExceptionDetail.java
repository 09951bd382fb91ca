/*
 * Captures a throwable together with a code derived from its class via ClassId and a location from
 * ThrowableId, for message lookup and logging.
 */
package com.ti.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ResourceBundle;

public class ExceptionDetail {
  private String code;
  private String location;
  private Throwable throwable;

  public ExceptionDetail( Throwable t ) {
    this.code = ClassId.getIdString( t.getClass() );
    this.location = ThrowableId.getIdString( t );
    this.throwable = t;
  }

  public String getMessage( ResourceBundle r, String defaultMessage ) {
    String message = null;
    try {
      // Any failure, such as a missing key or a null bundle, leaves message null, so
      // defaultMessage is returned.
      message = r.getString( "ErrorCode." + code + ".message" );
    } catch ( Exception e ) {}
    if ( message == null ) {
      message = defaultMessage;
    }
    return message;
  }

  public String getCode() {
    return code;
  }

  public String getLocation() {
    return location;
  }

  public String getStackTrace() {
    StringWriter buffer = new StringWriter();
    throwable.printStackTrace(
      new PrintWriter( buffer, true )
    );
    return buffer.toString();
  }
}
