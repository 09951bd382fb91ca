/*
 * Empty placeholder type: its constructor does nothing and toString returns an empty string.
 */
package com.ti.eps.cat.app.userPreferences;

public class PrefsData {

  public static void main(String[] argv) {
    PrefsData pd;
    pd = new PrefsData();
  }

  public PrefsData() {
  }

  public String toString() {
    return "";
  }

}
