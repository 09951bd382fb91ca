package com.zalrelio.app.jspell.domain;

/**
 * An implementation of this interface allows the Parser to report
 * its progress as it parses.
 */

public interface PercentChangeListener
{
/**
 * Called by the Parser with the percentage of the text checked so far.
 */

    public void percentChanged(int percent);
}
