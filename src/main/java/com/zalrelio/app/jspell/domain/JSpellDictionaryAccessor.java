/*
 * Contract for a spell-check dictionary: open() before checking, checkWord() to test each word and
 * queue misspellings, getNextError() to pull them out in order, then close(). The other members
 * handle learning and ignoring words and toggle case and number options.
 */
package com.zalrelio.app.jspell.domain;

import java.util.Hashtable;

public interface JSpellDictionaryAccessor {

	public void open() throws JSpellException;
	public void close();
	public boolean checkWord(JSpellWordBundle word) throws Exception; // return false if mispelled word
	public JSpellErrorInfo getNextError() throws Exception;
	public int getBatchSize();
	public boolean getDictionaryReady();
	public boolean getLearnWords();
	public void setBatchSize(int batchSize);
	public void learnWord(String word);
	public void learnWordManual(String word);
	public void ignoreWord(String word); // ignore for session only
	public Hashtable getIgnoredWords();
	public JSpellErrorInfo getCurrentError();
	public void resetAll(); // maxSuggestions, ignoreWords, clearHistory
	public void resetErrors();
	public void setIgnoreIrregularCaps(boolean newValue);
	public boolean getIgnoreIrregularCaps();
	public void setIgnoreFirstCaps(boolean newValue);
	public boolean getIgnoreFirstCaps();
	public void setIgnoreWordsWithNumbers(boolean newValue); // words with numbers
	public boolean getIgnoreWordsWithNumbers();
	public void setIgnoreDoubleWords(boolean newValue);
	public boolean getIgnoreDoubleWords();
	public void setIgnoreUpper(boolean newValue);
	public boolean getIgnoreUpper();
	public void setForceUpperCase(boolean newValue);
	public boolean getForceUpperCase();
	/**
	 * Shifts the stored position of every queued error by the given amount.
	 */
	public void adjustErrorPositions(int posAdjust);

}
