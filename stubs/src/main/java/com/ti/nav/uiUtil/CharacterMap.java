package com.ti.nav.uiUtil;

import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

/**
 * Stand-in for the classroom-network host SDK's character map: a window of mathematical and Greek
 * characters that does not take the focus; a click types the character into the text field that
 * has the focus.
 */
public class CharacterMap {
  private static final String CHARS = "\u00b1\u00d7\u00f7\u00b0\u00b2\u00b3\u221a\u2260\u2264\u2265\u2248\u221e\u03c0\u03b8\u03b1\u03b2\u03b3\u03b4\u03bb\u03bc\u03c3\u03a3\u0394\u2192";

  public static void showCharacterMap(JFrame owner) {
    JDialog dialog = new JDialog(owner, "Character Map", false);
    dialog.setFocusableWindowState(false);
    dialog.getContentPane().setLayout(new GridLayout(0, 8));
    for (char c : CHARS.toCharArray()) {
      final JButton b = new JButton(String.valueOf(c));
      b.setFocusable(false);
      b.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Object focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
          if (focus instanceof JTextComponent)
            ((JTextComponent) focus).replaceSelection(b.getText());
        }
      });
      dialog.getContentPane().add(b);
    }
    dialog.pack();
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
  }
}
