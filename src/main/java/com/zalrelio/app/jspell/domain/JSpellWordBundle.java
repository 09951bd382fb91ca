/*
 * Carries one word taken from the text, with its start offset and capitalization flags, and
 * supplies helpers that change only the first letter's case, each available for the held word and,
 * as a static method, for any string.
 */
package com.zalrelio.app.jspell.domain;

/**
 * Holds a word found by the parser together with its position in the
 * text and its capitalization flags.
 */


public class JSpellWordBundle
{
    private String word;
    private int position;
    /**
     * True when the word is expected to start with a capital; the parser passes its sentence-start
     * flag, or, when irregular caps are ignored, whether the word already starts uppercase.
     */
    private boolean specialCase;
    private boolean forceUpperCase;
    /**
     * The constructor does not set this, so it stays false until setUpperCase is called.
     */
    private boolean upperCase;

    /**
     * Create a Word Bundle
     */

    public JSpellWordBundle (String word, int position, boolean specialCase, boolean forceUpperCase)
    {
        this.word = word;
        // Offset of the word's first character in the parser's text; replacement splices the new
        // text in starting here.
        this.position = position;
        this.specialCase = specialCase;
        this.forceUpperCase = forceUpperCase;
    }

    public final boolean getForceUpperCase()
    {
        return this.forceUpperCase;
    }

    public final void setForceUpperCase (boolean forceUpperCase)
    {
        this.forceUpperCase = forceUpperCase;
    }

    public final String getWord()
    {
        return word;
    }

    public final String getLower()
    {
        return word.toLowerCase();
    }

    public final boolean isProper()
    {
        // The word must be non-empty, since charAt(0) throws on an empty string.
        return Character.isUpperCase(word.charAt(0));
    }

    public final static boolean isProper (String original)
    {
        return Character.isUpperCase(original.charAt(0));
    }

    public final String getProper()
    {
        // Only the first letter changes, so hello becomes Hello and hELLO becomes HELLO.
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    public final static String getProper (String original)
    {
        return Character.toUpperCase(original.charAt(0)) + original.substring(1);
    }

    /**
     * Mirror of getProper, so HELLO becomes hELLO.
     */
    public final String getLower_FirstCharOnly()
    {
        return Character.toLowerCase(word.charAt(0)) + word.substring(1);
    }

    public final static String getLower_FirstCharOnly (String original)
    {
        return Character.toLowerCase(original.charAt(0)) + original.substring(1);
    }

    public final static String getUpper_FirstCharOnly(String original)
    {
        return Character.toUpperCase(original.charAt(0)) + original.substring(1);
    }

    public final boolean getSpecialCase()
    {
        return specialCase;
    }

    public final boolean getUpperCase()
    {
        return upperCase;
    }

    public final void setSpecialCase (boolean specialCase)
    {
        this.specialCase = specialCase;
    }

    public final void setUpperCase (boolean upperCase)
    {
        this.upperCase = upperCase;
    }

    public final int getPosition()
    {
        return position;
    }

    public String toString()
    {
        return word + '\t' + position + "\t Caps Check: " + getSpecialCase();
    }

}
