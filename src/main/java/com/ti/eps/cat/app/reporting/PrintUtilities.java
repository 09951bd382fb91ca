/*
 * Starts each print job on its own thread, so the print dialog and printing do not block the
 * caller's thread.
 */
package com.ti.eps.cat.app.reporting;

import javax.swing.JComponent;

public class PrintUtilities extends Thread{

  private JComponent componentToBePrinted;

  public static void printComponent(JComponent component) {
     (new PrintUtilities(component)).start();

  }

  public PrintUtilities(JComponent componentToBePrinted) {
     this.componentToBePrinted = componentToBePrinted;
  }

  public void run() {
     new PrintComponent(componentToBePrinted);
  }

}
