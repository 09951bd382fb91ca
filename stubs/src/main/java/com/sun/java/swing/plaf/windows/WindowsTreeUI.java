package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicTreeUI;

/**
 * Stand-in for the Windows tree UI, which JDKs for other systems do not hold: the basic tree UI
 * under the Windows name.
 */
public class WindowsTreeUI extends BasicTreeUI {
}
