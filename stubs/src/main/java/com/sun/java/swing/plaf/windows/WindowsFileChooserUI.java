package com.sun.java.swing.plaf.windows;

import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * Stand-in for the Windows file chooser UI, which JDKs for other systems do not hold: the
 * cross-platform (Metal) file chooser UI under the Windows name.
 */
public class WindowsFileChooserUI extends MetalFileChooserUI {
  public WindowsFileChooserUI(JFileChooser filechooser) {
    super(filechooser);
  }
}
