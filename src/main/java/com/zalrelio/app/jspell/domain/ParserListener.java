package com.zalrelio.app.jspell.domain;

/**
 * Notify the caller when the parser is done parsing.
 */

public interface ParserListener
{
    /**
     * Called once getError finds no error left, and from stopped(), unless notifications are
     * paused.
     */
    public void parseComplete();
}
