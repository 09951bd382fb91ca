/*
 * Expands include tags in Abbot test scripts and then runs them. main copies each script named on
 * the command line into a temporary .xml file, passing every line through expandInclude, which
 * replaces the first <TIInclude file="..."/> on that line with the text of the named file from the
 * script's own directory. The rewritten paths then go to ScriptFixture.main.
 */
package com.ti.eps.test;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import junit.extensions.abbot.ScriptFixture;

public class TIRunAbbot {

    /**
     * Returns the line unchanged when any part of the tag is absent or the file cannot be read.
     */
    protected static String expandInclude(String inStr, String parentDir) {
        String fileContents = "";
        int start = inStr.indexOf("<TIInclude");
        if (start == -1) return inStr;
        int end = inStr.indexOf("/>", start);
        if (end == -1) return inStr;
        // end now indexes the '>' of "/>", so substring(end + 1) resumes just after the tag.
        end += 1;

        int fileAttrI = inStr.indexOf("file", start);
        if (fileAttrI == -1) return inStr;
        int equalsI = inStr.indexOf("=", fileAttrI);
        if (equalsI == -1) return inStr;

        // find quotes
        int startQuoteI = inStr.indexOf("\"", equalsI);
        if (startQuoteI == -1) return inStr;
        int endQuoteI = inStr.indexOf("\"", startQuoteI + 1);
        if (endQuoteI == -1) return inStr;
        String filename = inStr.substring(startQuoteI + 1, endQuoteI).trim();
        File file = new File(parentDir + File.separator + filename);
        if (!file.canRead()) return inStr;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String curLine = null;
            while ((curLine = reader.readLine()) != null) {
                // Included text is not scanned again, so nested includes stay as written.
                fileContents += curLine + "\n";
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return inStr;
        }
        catch (IOException e) {
            e.printStackTrace();
            return inStr;
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Example: for `  <TIInclude file="a.xml"/>x`, start is 2 and end becomes 26, giving two
        // spaces, the contents of a.xml, then "x".
        return inStr.substring(0, start) + fileContents + inStr.substring(end + 1);
    }

    /**
     * Expands TIInclude elements in each given script file into a temporary
     * file and runs the resulting scripts.
     *
     * @param args
     *                script files to be run.
     */
    public static void main(String[] args) {
        for (int i = 0; i < args.length; i++) {
            try {
                File inFile = new File(args[i]);
                String parentDir = inFile.getParent();
                // An unreadable script ends main at once, so no script runs at all.
                if (!inFile.canRead()) return;
                File tempFile = File.createTempFile("TIAB", ".xml");
                if (!tempFile.canWrite()) return;
                BufferedReader reader = new BufferedReader(new FileReader(inFile));
                BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
                String curLine = null;
                while ((curLine = reader.readLine()) != null) {
                    // Only one include per line is expanded.
                    curLine = expandInclude(curLine, parentDir);
                    writer.write(curLine);
                    System.out.println(curLine);
                    writer.newLine();
                }
                reader.close();
                writer.close();
                // ScriptFixture then runs the expanded copy instead of the original.
                args[i] = tempFile.getAbsolutePath();
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        ScriptFixture.main(args);
    }
}
