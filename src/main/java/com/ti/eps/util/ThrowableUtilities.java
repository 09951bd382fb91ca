/*
 * Formats a throwable as text: its toString, its message (written as "null" when absent), then one
 * stack frame per line.
 */
package com.ti.eps.util;

public class ThrowableUtilities
{
  public static String getText(Throwable t)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(t.toString());
    sb.append("\n");
    sb.append(t.getMessage());
    sb.append("\n");
    
    StackTraceElement [] elements = t.getStackTrace();
    for (StackTraceElement se : elements)
    {
      sb.append(se.toString());
      sb.append("\n");
    }
    
    return sb.toString();
  }
}
