/*
 * Abstract base for a spell-check dictionary that keeps its word sets, option flags and a queue of
 * found errors in memory. Subclasses must call init() from their open() before any check, since
 * init() builds the word tables and the error queue. checkWord() applies the in-memory rules and
 * may queue JSpellErrorInfo entries. getNextError() then drains that queue in order of text
 * position, passing over entries whose word has since been learned or ignored. resetErrors(),
 * resetAll() and adjustErrorPositions() keep the queue in step with the text being checked.
 */
package com.zalrelio.app.jspell.domain;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class JSpellDictionary implements JSpellDictionaryAccessor {
	
	/**
	 * Known-good words; only the keys matter, and every value stored is an empty string.
	 */
	protected Hashtable validWords;
	/**
	 * Words ignored for the session, stored the same way as validWords and cleared by resetAll().
	 */
	protected Hashtable ignoreWords;
	protected int batchSize, batchCount;
	/**
	 * Suggestion buffer sized by maxSuggestions; it is reallocated before each use so that a
	 * queued error keeps its own array.
	 */
	protected String[] suggestions;
	protected int maxSuggestions;
	protected JSpellErrorInfo currentError;
	protected boolean ignoreIrregularCaps;
	protected boolean dictionaryReady;
	protected boolean learnWords = true;
	protected boolean forceUpperCase;
	protected boolean ignoreFirstCaps;
	protected boolean ignoreUpper;
	protected boolean ignoreDoubleWords;
	protected boolean ignoreWordsWithNumbers;
	protected Vector errors;
	protected Hashtable errorCache;

	/**
	 * validWords must exist before addFrequentWords() runs, because that method writes into it;
	 * dictionaryReady stays false until the subclass finishes opening.
	 */
	protected void init() {
		this.validWords = new Hashtable();
		this.ignoreWords = new Hashtable();
		addFrequentWords();
		setMaxSuggestions(10);
		this.errors = new Vector();
		this.errorCache = new Hashtable();
		dictionaryReady = false;
	}
	
	protected void setDictionaryReady(boolean newValue) { dictionaryReady=newValue; }
	public boolean getDictionaryReady() { return dictionaryReady; }
	public void setForceUpperCase(boolean forceUpperCase) { this.forceUpperCase = forceUpperCase; }
	public boolean getForceUpperCase() { return this.forceUpperCase; }
	public void setLearnWords(boolean learnWords) { this.learnWords = learnWords; }
	public boolean getLearnWords() { return this.learnWords; }
	public int getBatchSize() { return this.batchSize; }
	public void setIgnoreIrregularCaps(boolean ignoreIrregularCaps) { this.ignoreIrregularCaps = ignoreIrregularCaps; }
	public boolean getIgnoreIrregularCaps() { return this.ignoreIrregularCaps; }
	public void setIgnoreFirstCaps(boolean ignoreFirstCaps) { this.ignoreFirstCaps = ignoreFirstCaps; }
	public boolean getIgnoreFirstCaps() { return this.ignoreFirstCaps; }
	public void setIgnoreUpper(boolean ignoreUpper) { this.ignoreUpper = ignoreUpper; }
	public boolean getIgnoreUpper() { return this.ignoreUpper; }
	public void setIgnoreDoubleWords(boolean ignoreDoubleWords) { this.ignoreDoubleWords = ignoreDoubleWords; }
	public boolean getIgnoreDoubleWords() { return this.ignoreDoubleWords; }
	public void setIgnoreWordsWithNumbers(boolean ignoreWordsWithNumbers) { this.ignoreWordsWithNumbers = ignoreWordsWithNumbers; }
	public boolean getIgnoreWordsWithNumbers() { return this.ignoreWordsWithNumbers; }
	/**
	 * A negative count makes the array allocation throw NegativeArraySizeException; any earlier
	 * buffer is discarded.
	 */
	public void setMaxSuggestions(int count) {
		this.maxSuggestions = count;
		this.suggestions = new String[this.maxSuggestions];

	}
	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}
	/**
	 * Adds the word to the in-memory set only; subclasses may override this to also persist it.
	 */
	public void learnWord(String word) {
		validWords.put(word, "");
	}

	public void learnWordManual(String word) {
		validWords.put(word, "");
	}

	public void ignoreWord(String word) {
		ignoreWords.put(word, "");
	}
	public Hashtable getIgnoredWords() {
		return this.ignoreWords;
	}
	/**
	 * Leaves validWords untouched, so learned words survive a reset.
	 */
	public void resetAll() {
		this.ignoreWords.clear();
		setMaxSuggestions(10);
		this.resetErrors();
	}
	public void resetErrors() {
		errors.removeAllElements();
	}
	/**
	 * Shifts every queued error by the same offset after the text moves, e.g. position 40 with
	 * offset -3 becomes 37.
	 */
	public void adjustErrorPositions(int offset) {
		JSpellErrorInfo err;
		for (Enumeration e = errors.elements(); e.hasMoreElements() ;) {
			err = (JSpellErrorInfo)e.nextElement();
			err.setPosition(err.getPosition() + offset);
		}
	}

	/**
	 * Picks the queued error with the smallest position; on equal positions the first one
	 * enumerated wins because the comparison is strict. An error whose word is now in validWords
	 * or ignoreWords only qualifies if its bundle is a special case and the word is not proper.
	 * Entries passed over stay queued. Example: "foo" at 5 (since learned) and "teh" at 12 returns
	 * "teh". It returns null, and clears currentError, when no entry qualifies.
	 */
	public JSpellErrorInfo getNextError() throws Exception {
		JSpellErrorInfo error = null;
		JSpellErrorInfo firstError = null;
		String wd;
		Enumeration e = errors.elements();
		int minPos = -1;
		while (e.hasMoreElements()) {
			error = (JSpellErrorInfo)e.nextElement();
			wd = error.getWord();
			if (validWords.containsKey(wd) || ignoreWords.containsKey(wd)) {
				if (error.getWordBundle().getSpecialCase() && !JSpellWordBundle.isProper(wd)) {
					if (minPos == -1 || error.getPosition() < minPos) {
						minPos = error.getPosition();
						firstError = error;
					}
				}
			}
			else {
					if (minPos == -1 || error.getPosition() < minPos) {
						minPos = error.getPosition();
						firstError = error;
					}
			}
		}
		// Only the returned error leaves the queue, so repeated calls walk through the errors in
		// position order.
		if (firstError != null) errors.removeElement(firstError);
		currentError = firstError;
		return currentError;
	}

	public JSpellErrorInfo getCurrentError() {
		return currentError;
	}


	public boolean checkWord(JSpellWordBundle word) throws Exception {
		// return false if error

		String nextWord = word.getWord();

		// Lowercase "i" is queued as an error with "I" as its only suggestion, yet the method
		// still returns true.
		if (nextWord.equals("i") && !ignoreIrregularCaps) {
			suggestions = new String[this.maxSuggestions];
			suggestions[0] = "I";
			errors.addElement(new JSpellErrorInfo(word, suggestions));
			return true;
		}


		// A single character passes unless it is a special case and irregular caps are not
		// ignored; in that case it falls through to the special-case checks below.
		if (nextWord.length() == 1) {
			if (ignoreIrregularCaps || !word.getSpecialCase()) return true;
		}

		// this needs to be a look up with initial caps and with just
		// first char to lower case

		if (word.getSpecialCase()) {
				// For special-case words, ignoreWords is not consulted; a proper word passes if
				// either its first-char-lowercased form or its own form is known.
				if (!word.isProper()) {
					return false;
				}
				else {
					if (validWords.containsKey(word.getLower_FirstCharOnly()) || validWords.containsKey(nextWord))
						return true;
					else
						return false;
				}
		}
		else {
			// The empty string is always accepted here.
			if (!(nextWord.equals("") || validWords.containsKey(nextWord) || ignoreWords.containsKey(nextWord)))
				return false;
			else
				return true;
		}

	}


	/**
	 * Seeds the 26 lowercase and 26 uppercase letters. Lowercase "i" is absent, because "I" is put
	 * twice, so the set ends up with 51 distinct keys.
	 */
	protected final void addFrequentWords() {
		validWords.put("a","");
		validWords.put("b","");
		validWords.put("c","");
		validWords.put("d","");
		validWords.put("e","");
		validWords.put("f","");
		validWords.put("g","");
		validWords.put("h","");
		validWords.put("I","");
		validWords.put("j","");
		validWords.put("k","");
		validWords.put("l","");
		validWords.put("m","");
		validWords.put("n","");
		validWords.put("o","");
		validWords.put("p","");
		validWords.put("q","");
		validWords.put("r","");
		validWords.put("s","");
		validWords.put("t","");
		validWords.put("u","");
		validWords.put("v","");
		validWords.put("w","");
		validWords.put("x","");
		validWords.put("y","");
		validWords.put("z","");

		validWords.put("A","");
		validWords.put("B","");
		validWords.put("C","");
		validWords.put("D","");
		validWords.put("E","");
		validWords.put("F","");
		validWords.put("G","");
		validWords.put("H","");
		validWords.put("I","");
		validWords.put("J","");
		validWords.put("K","");
		validWords.put("L","");
		validWords.put("M","");
		validWords.put("N","");
		validWords.put("O","");
		validWords.put("P","");
		validWords.put("Q","");
		validWords.put("R","");
		validWords.put("S","");
		validWords.put("T","");
		validWords.put("U","");
		validWords.put("V","");
		validWords.put("W","");
		validWords.put("X","");
		validWords.put("Y","");
		validWords.put("Z","");

	}


}
