/*
 * Holds shared report settings and single-bit flags that are combined into one int mask to choose
 * what a report includes.
 */
package com.ti.eps.cat.app.reporting;

import java.awt.Dimension;

/**
*  Constants needed for selecting report options
**/
public class ReportOptionConstants {

    public static String HTML_REPORT_FILE="temp.html";
    public static Dimension VIEW_SIZE = new Dimension(670,600);
    public static String FILE_NOT_SAVED           = "File not Saved";
    public static String FILE_MODIFIED            = "File Modified";
    //Report Objects
    public static int ASSESSMENT_TITLE        =1;
    public static int ASSESSMENT_PREREQUISITES=2;
    public static int ASSESSMENT_DEVICE       =4;
    public static int ASSESSMENT_NUM_ITEMS    =8;
    public static int ASSESSMENT_AUTHOR       =16;
    public static int SECTION_TITLE           =32;
    public static int SECTION_PREREQUISITES   =64;
    public static int SECTION_QUESTION        =128;
    public static int SECTION_NUM_ITEMS       =256;
    public static int SECTION_AUTHOR          =512;
    public static int ITEM_TITLE              =1024;
    public static int ITEM_PREREQUISITES      =2048;
    public static int ITEM_QUESTION           =4096;
    public static int ITEM_ANSWER_KEY         =8192;
     public static int ITEM_FEEDBACK           =16384;
     public static int ITEM_KEYWORDS           =32768;
     public static int ITEM_CREATED            =65536;
    public static int ITEM_AUTHOR             =131072;
    public static int ITEM_RESPONSE_OPTIONS   =262144;
    public static int ITEM_RESPONSE_HIGHLIGHT =524288;

    /**
     * Bits 20 to 24 select the kind of report output rather than individual fields.
     */
    public static int TEST_WITHOUT_ANSWERS    =1048576;
    public static int TEST_WITH_ANSWERS       =2097152;
    public static int TEACHER_NOTES           =4194304;
    public static int ANSWER_KEY              =8388608;
    public static int ASSESSMENT_DATA         =16777216;
    /**
     * Because the bits are distinct, this sum equals their OR: bits 0 to 19 except ITEM_ANSWER_KEY
     * (8192), giving 1040383, with none of the output-kind flags. The fields are not final, and
     * this value is computed once at class initialization, so it does not follow later changes to
     * them.
     */
    public static int REPORT_ALL              = ASSESSMENT_TITLE + ASSESSMENT_PREREQUISITES + ASSESSMENT_DEVICE + ASSESSMENT_NUM_ITEMS  + ASSESSMENT_AUTHOR
                                                + SECTION_TITLE + SECTION_PREREQUISITES + SECTION_QUESTION + SECTION_NUM_ITEMS + SECTION_AUTHOR
                                                + ITEM_TITLE + ITEM_PREREQUISITES + ITEM_QUESTION + ITEM_FEEDBACK + ITEM_KEYWORDS + ITEM_CREATED + ITEM_AUTHOR + ITEM_RESPONSE_OPTIONS + ITEM_RESPONSE_HIGHLIGHT;

}
