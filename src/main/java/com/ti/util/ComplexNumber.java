/*
 * Mutable holder for a complex number's real and imaginary parts, both defaulting to zero.
 */
package com.ti.util;

public class ComplexNumber {

  double m_realnum = 0;
  double m_imagnum = 0;

  public ComplexNumber() {
  }

  public ComplexNumber(double realnum, double imagnum) {
    m_realnum = realnum;
    m_imagnum = imagnum;
  }

  public double getRealPart() {
    return m_realnum;
  }

  public void setRealPart(double realnum) {
    this.m_realnum = realnum;
  }

  public double getImaginaryPart() {
    return m_imagnum;
  }

  public void setImaginaryPart(double imagenum) {
    this.m_imagnum = imagenum;
  }

  /**
   * For example, real 1.5 and imaginary -2 print as "1.5 + -2.0i".
   */
  public String toString() {
    return (m_realnum + " + " + m_imagnum + "i");
  }

}
