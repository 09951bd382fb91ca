package com.ti.eps.nav.fileChooser;

import com.ti.eps.util.platformSpecificUtilities.WindowsFileSystemView;

/**
 * The file system view of the program's file choosers: the program's own platform view under the
 * name that the file chooser and the platform utilities use.
 */
public class NavFileSystemView extends WindowsFileSystemView {
}
