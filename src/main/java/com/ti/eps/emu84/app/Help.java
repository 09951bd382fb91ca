/*
 * Starts an external help viewer as a separate process for a given location and returns that
 * process.
 */
package com.ti.eps.emu84.app;

import java.io.IOException;

/**
 * this class contains a method to launch help files in a Microsoft
 * helper application.
 */
public class Help {

    public static String INSTALL_DIR_PROP_NAME = "appInstallDir";

    private Help() {
    }

    /**
     * Runs hh.exe with the url as its single argument; on IOException the stack trace is printed
     * and null is returned, so callers must check for null.
     */
    public static Process launchAndBrowse(String url) {
        String exePathFilename = "hh.exe";

        String[] cmdArgs = { exePathFilename, url };

        Runtime runtime = Runtime.getRuntime();
        Process p = null;
        try {
            p = runtime.exec(cmdArgs);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return p;

    }

    public static long showHelp(String helpFile) {
        return 0;
    }

    public static void main(String[] args) {
        showHelp("TI-SmartViewHelp.chm");
    }
}
