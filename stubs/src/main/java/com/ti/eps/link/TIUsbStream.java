package com.ti.eps.link;

/**
 * Stand-in for the native link library's USB stream. No USB link is reached here, so
 * enumeration finds no calculator.
 */
public class TIUsbStream extends TIStream {
  public static TIUsbStream[] enumerateStreams() {
    return new TIUsbStream[0];
  }

  /* Releases enumerated streams; null is allowed. */
  public static void dispose(TIUsbStream[] streams) {
  }

  /* Waits for the type of the calculator on this stream; null when there is none. */
  public String getConnectedDeviceType() {
    return null;
  }

  public void abortGettingConnectedDeviceType() {
  }
}
