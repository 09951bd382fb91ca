package com.ti.nav.uiUtil;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Stand-in for the classroom-network host SDK's message box: constructing it shows the text in
 * a modal dialog over the owner until the user closes it.
 */
public class SimpleMessageDialog {
  public SimpleMessageDialog(JDialog owner, String title, String text) {
    JOptionPane.showMessageDialog(owner, text, title, JOptionPane.INFORMATION_MESSAGE);
  }
}
