/*
 * Dictionary whose word list lives in a JSpellIndex file. checkWord() first applies the inherited
 * in-memory rules, then searches the index, which also fills the suggestion buffer. A hit is
 * cached in validWords. On a miss, the parts of spaced suggestions are learned and an error is
 * queued. An IOException is reported through Messages.error, and the check returns false without
 * queuing an error.
 */
package com.zalrelio.app.jspell.domain;

import com.zalrelio.core.util.Messages;

import java.io.IOException;

public class JSpellDictionaryLocal extends JSpellDictionary implements JSpellDictionaryAccessor  {
	private JSpellIndex index;
	protected String dictionaryFileName;
	private final String defaultFile = "SNDSPELL.JDX";

	public JSpellDictionaryLocal() {
		setDictionaryFileName(defaultFile);
		setBatchSize(100);
	}

	/**
	 * Unlike the no-argument constructor, this one leaves batchSize at its default of 0.
	 */
	public JSpellDictionaryLocal(String dictionaryFileName) {
		setDictionaryFileName(dictionaryFileName);
	}

	public final void setDictionaryFileName(String  dictionaryFileName) {
		this.dictionaryFileName = dictionaryFileName;
	}

	public final String   getDictionaryFileName() {
		return dictionaryFileName;
	}

	/**
	 * init() runs first so that the tables exist before the index opens and the dictionary is
	 * marked ready.
	 */
	public final void open() throws JSpellException {
		super.init();
		index = new JSpellIndex(dictionaryFileName);
		setDictionaryReady(true);
	}

	/**
	 * Does nothing if open() never created the index.
	 */
	public final void close() {
		if (index != null)
    		index.close();
	}

	public final boolean checkWord(JSpellWordBundle word) throws Exception {

		// return false if error

		if (super.checkWord(word)) return true;
		suggestions = new String[this.maxSuggestions];
		try {

			if (index.search(word.getWord(), suggestions, word.getSpecialCase(), word.getForceUpperCase())) {
				validWords.put(word.getWord(),"");
				return true;
			}
			else {
				String validWord;
				int l;
				boolean compound;
				String word1, word2;
				// learn the parts of compound suggestions as valid words
				for (int z=0; z<suggestions.length && suggestions[z] != null ; z++) {
					validWord = suggestions[z];
					if (validWord == null) break;
					l = validWord.length();
					compound = false;
					// Each space splits the suggestion into a lowercase head and tail, and both
					// are learned; "a b c" learns "a", "b c", "a b" and "c".
					for (int j=0; j<l; j++) {

						if (validWord.charAt(j) == ' ' )
						{
							word1 = validWord.substring(0,j).toLowerCase();
							word2 = validWord.substring(j + 1).toLowerCase();
							validWords.put(word1,"");
							validWords.put(word2,"");
							compound = true;
						}
					}
				}
				JSpellErrorInfo errInf = new JSpellErrorInfo(word, suggestions);
				errors.addElement(errInf);
				return false;

			}
		} catch (IOException e) {
			Messages.error(e);
					}
		return false;
	}

	/**
	 * Needs open() first, since the index is only created there; the word is written to the index
	 * only while learnWords is set.
	 */
	public final void learnWord(String word) {
		super.learnWord(word);
		if (this.learnWords) index.add(word);
	}

}
