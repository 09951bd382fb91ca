/*
 * Keeps one static int index shared by all callers; increment() returns the new value.
 */
package com.ti.eps.util;

public class DocumentIndex
{
  public static int m_index = 0;

  public static void setIndex(int index)
  {
    m_index = index;
  }

  public static int getIndex()
  {
    return m_index;
  }

  public static int increment()
  {
    m_index++;
    return m_index;
  }

}
