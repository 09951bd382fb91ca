package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the Windows look and feel, which JDKs for other systems do not hold: the
 * cross-platform (Metal) look and feel under the Windows name.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {
}
