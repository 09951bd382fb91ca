package com.zalrelio.app.jspell.domain;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The Parser class takes in a string, splits it into words, in order,
 * and checks each of them against the dictionary.  Use getError() to
 * get the errors one at a time.
 */

public class JSpellParser
{
    /**
     * Every setter for the ignore flags below also pushes the value to this dictionary, except
     * setIgnoreFirstCaps.
     */
    private JSpellDictionaryAccessor dictionary;
    private boolean ignoreIrregularCaps;
    private boolean ignoreFirstCaps;
    private boolean forceUpperCase;
    private StringBuffer textStringBuffer;
    /**
     * Index of the next character to read. The character that ends a word is consumed together
     * with it.
     */
    private int curPos;
    private int textLength;
    private char prevChar;
    /**
     * True when the next word starts a sentence. It is passed to that word's bundle as
     * specialCase.
     */
    private boolean capsFlag;

    private Integer newPctComplete;
    private Integer prevPctComplete;

    private PercentChangeListener listener;
    private boolean canceled;

    // Ignore flags and other stuff that needs to be gotten from the
    // dictionary, or manually adjusted
    private boolean learnWords;
    protected boolean ignoreUpper;
    /**
     * Stays false until setTextString gets non-empty text or resetAll is called, so getError
     * parses nothing before then.
     */
    private boolean wordsToCheck;
    protected boolean ignoreDoubleWords, ignoreWordsWithNumbers;
    protected JSpellWordBundle prevWord, nextWord;

    protected Vector parserListeners;

    private boolean stopped = false;
    private boolean pauseNotif = false;

    public JSpellParser ()
    {
        parserListeners = new Vector();
    }

    /**
     * Use this to set the Dictionary after the initial creation.
     */

    public final void setDictionary (JSpellDictionaryAccessor d)
    {
        dictionary = d;
        dictionaryChanged();
    }

    public void stopped ()
    {
        stopped = true;
        notifyListeners();
    }

    public boolean getStopped ()
    {
        return stopped;
    }

    public final JSpellDictionaryAccessor getDictionary ()
    {
        return dictionary;
    }

    public final void dictionaryChanged ()
    {
        // Throws when the dictionary is null or not ready, so a constructor given such a
        // dictionary never completes.
        if (dictionary == null || !dictionary.getDictionaryReady())
        {
            throw new RuntimeException("Parser not created.  Dictionary has not been properly initialized.");
        }
        else
        {
            dictionary = dictionary;

            // The setters below also write each value back to the dictionary.
            learnWords = dictionary.getLearnWords();

            // For parser
            setIgnoreUpper(dictionary.getIgnoreUpper());
            setIgnoreIrregularCaps(dictionary.getIgnoreIrregularCaps());
            setIgnoreFirstCaps(dictionary.getIgnoreFirstCaps());

            setIgnoreDoubleWords(dictionary.getIgnoreDoubleWords());
            setIgnoreWordsWithNumbers(dictionary.getIgnoreWordsWithNumbers());

            // Force Upper Case changes
            setForceUpperCase(dictionary.getForceUpperCase());
        }
    }

    public JSpellParser (JSpellDictionaryAccessor dictionary)
    {
        // setDictionary runs before the Vector exists. That is harmless only because
        // dictionaryChanged never touches the listeners.
        setDictionary(dictionary);
        parserListeners = new Vector ();
    }

    public JSpellParser (JSpellDictionaryAccessor dictionary, String textString)
    {
        this(dictionary);
        // Unlike setTextString, this leaves curPos at 0 and wordsToCheck false, so only resetAll
        // or setTextString starts parsing.
        setTextStringBuffer(new StringBuffer (textString));
    }

    public final boolean getForceUpperCase()
    {
        return forceUpperCase;
    }

    public final void setForceUpperCase (boolean forceUpperCase)
    {
        this.forceUpperCase = forceUpperCase;
    }

    public final void setTextString (String t)
    {
        // Starts a fresh pass from position 0. Empty text leaves wordsToCheck false, so getError
        // only drains cached errors.
        textStringBuffer = new StringBuffer(t);
        curPos = 0;
        newPctComplete  = new Integer (0);
        prevPctComplete = new Integer (0);
        textLength = textStringBuffer.length();
        wordsToCheck = (textLength > 0);
    }

    public final void addParserListener (ParserListener p)
    {
        if (parserListeners != null)
        {
            // A listener already in the Vector, by equals, is not added again.
            if (!parserListeners.contains(p))
            {
                parserListeners.addElement(p);
            }
        }
    }

    /**
     * Returns the next error, or null once the text has been checked.
     */

    public final JSpellErrorInfo getError() throws Exception
    {
        // Keep these two updated by resetting before
        // early FIND_NEXT

        nextWord = null;
        prevWord = null;

        JSpellErrorInfo result;

        // Check the error cache first

        result = dictionary.getNextError();
        // Errors already cached in the dictionary are returned before any more text is parsed.
        if (result != null) return result;

        while (wordsToCheck && !canceled)
        {
            // prevWord and nextWord are cleared on each call, so the first word parsed after a
            // returned error is never paired with the word before it.
            prevWord = nextWord;
            nextWord = getNextWord();

            if (!ignoreDoubleWords && prevWord != null && nextWord != null)
            {
                if (prevWord.getWord().equals(nextWord.getWord()))
                {
                    // A repeated word is reported with a one-slot suggestion array whose slot is
                    // null.
                    result = new JSpellErrorInfo (nextWord, new String [1]);
                    return result;
                }
            }

            if (listener != null)
            {
                listener.percentChanged(getPercentComplete());
            }

            if (nextWord != null)
            {
                // Some failed checks may not queue an error. When getNextError returns null,
                // parsing simply continues.
                if (!dictionary.checkWord(nextWord))
                {
                    result = dictionary.getNextError();
                    if (result != null) return result;
                }
            }
        }

        result = dictionary.getNextError();

        // Only the call that finds no error left fires parseComplete. A cancel reaches this point
        // too.
        if (result == null)
        {
            notifyListeners();
        }

        return result;
    }

    public Vector getParserListeners()
    {
        return parserListeners;
    }

    public final void setPauseNotif (boolean pauseNotif)
    {
        this.pauseNotif = pauseNotif;
    }

    public final void notifyListeners()
    {
        // Notifications suppressed here are dropped, not queued for later.
        if (!pauseNotif)
        {
            Enumeration e = parserListeners.elements();
            while (e.hasMoreElements())
            {
                ((ParserListener)e.nextElement()).parseComplete();
            }
        }
    }

    public final void cancel()
    {
        // getError stops parsing at its next loop test. The flag stays set until reset() clears
        // it.
        canceled = true;
    }

    public final boolean getCanceled()
    {
        return canceled;
    }

    public final void reset()
    {
        // Only a pass at position 0 with both caps flags off forces the first word to be treated
        // as a sentence start.
        if ((!ignoreFirstCaps) && (curPos == 0) && (!ignoreIrregularCaps))
        {
            capsFlag = true;
        }

        // Puts prevChar back to a space, so a leftover '.' cannot combine with a later '"' to mark
        // a sentence end.
        prevChar = 32;
        canceled = false;

        // htmlCode persists across getNextWord calls, so it must be cleared here before resuming
        // at a new position.
        htmlCode = false;
    }

    public final void resetAll()
    {
        reset();
        wordsToCheck = true;
    }

    public final void learnWord (JSpellErrorInfo errorInfo)
    {
        dictionary.learnWord(errorInfo.getWord());
    }

    public final boolean getLearnWords()
    {
        return learnWords;
    }

    public final void setPercentChangeListener (PercentChangeListener l)
    {
        listener = l;
    }

    public final int getPercentComplete()
    {
        // Truncates: curPos 25 of 200 gives 12. With textLength 0 the double division yields NaN,
        // and the int cast turns that into 0.
        return (int)((((double)(curPos))/(double)(textLength))*100.00);
    }

    // begin parser thingles

    public final void ignoreWord (String word)
    {
        dictionary.ignoreWord(word);
    }

    private final void setTextStringBuffer( StringBuffer s )
    {
        textStringBuffer = s;
        textLength = textStringBuffer.length();
    }

    boolean htmlCode = false;
    String htmlCodeBuffer = "";

/**
 * Returns the next word to check, or null once the end of the text
 * is reached.
 */

    private final JSpellWordBundle getNextWord()
    {
        // settin' up stuff
        String  wordResult = "";             // create the word
        boolean wordComplete = false;        // is the word complete
        boolean done = false;                // is the local loop done

        boolean hasLetters = false;          // does the word have any letters
        boolean hasLower = false;            // does the word have any lowercase letters
        boolean hasEmailOrURL = false;       // could this be an e-mail

        boolean hasDigits = false;           // does it have any numbers

        boolean allcaps = true;              // are all alpha-characters uppercase
        boolean htmlSequence = false;

        JSpellWordBundle result = null;

        char curChar = ' ';                   // the character we're working on
        char realPrevChar = ' ';              // the "real" previous character
        char nextChar = ' ';                  // the next character in the stream

        // Repeats until a word is accepted or the text runs out. Rejected runs, such as blank gaps
        // or numbers, are discarded and scanning goes on.
        while (!done)
        {
            // main loop
            int startPos = curPos;

            while (!wordComplete)
            {
                // This loop terminates once we've found the next word
                // on our own

                if (curPos < textLength)
                {
                    // If we still have some parsing to do...

                    if (curChar != ' ')
                    {
                        // if we have't already set this, do so
                        prevChar = curChar;
                    }

                    realPrevChar = curChar;
                    // When the loop ends, curChar holds the character that ended the word. The
                    // sentence-end tests below rely on this.
                    curChar = textStringBuffer.charAt(curPos);

                    if (curPos + 1 < textLength)
                    {
                        // this keeps us from getting an OutOfBounds
                        nextChar = textStringBuffer.charAt(curPos + 1);
                    }
                    else
                    {
                        // if we're at the end of the stream, just
                        // ensure that we have a blank character
                        nextChar = ' ';
                    }

                    if (htmlSequence)
                    {
                        // inside a < word >

                        // advance through the characters until we're
                        // at a '>' and take no action

                        if (curChar == '>')
                        {
                            htmlSequence = false;
                            wordComplete = true;
                        }
                    }
                    else if (htmlCode)
                    {
                        // inside a &word;

                        // if we're at & and the next character is not
                        // whitespace, just go ahead and continue.  if
                        // not, terminate and be done with it.

                        if (curChar == ' ' || curChar == 9 || curChar == 13 || curChar == 10)
                        {
                            // it appears that this is a & only .. continue
                            // on, but return the word thus far

                            htmlCode = false;
                            // Characters gathered in htmlCodeBuffer never set hasLetters, so this
                            // text is dropped by the validation below rather than returned.
                            wordResult = htmlCodeBuffer;
                            wordComplete = true;
                        }
                        else if (curChar == ';')
                        {
                            // skip over it ..
                            // pretend it never existed
                            // go back to the start
                            // and work it all over again

                            wordResult = "";
                            htmlCodeBuffer = "";

                            wordComplete = true;
                            htmlCode = false;
                        }
                        else
                        {
                            // continue to add to this word
                            htmlCodeBuffer += curChar;
                        }
                    }

                    else if (curChar >= 97 && curChar <= 122)
                    {
                        // lowercase letters
                        wordResult += curChar;
                        hasLetters = true;
                        hasLower = true;
                        allcaps = false;
                    }

                    else if (curChar >= 65 && curChar <= 90)
                    {
                        // uppercase letters
                        wordResult += curChar;
                        hasLetters = true;
                    }

                    else if (curChar == '\'' && realPrevChar != ' ' && ((nextChar >= 97 && nextChar <= 122) || (nextChar >= 65 && nextChar <= 90)))
                    {
                        // apostrophe
                        wordResult += curChar;
                        hasLetters = true;

                        if (nextChar >= 97 && nextChar <= 122)
                        {
                            // if the next one is a lowercase letter,
                            // then we don't have all caps.  if it's
                            // uppercase, we don't know so we assume
                            // that whoever was typing it was probably
                            // doin so correctly.

                            allcaps = false;
                        }
                    }
                    else if ((curChar == '@' || curChar == '.') && (hasEmailOrURL || (Character.isLetterOrDigit(nextChar) && Character.isLetterOrDigit(realPrevChar))))
                    {

                        // either the @ or . inside an e-mail address
                        // or a . in any URL

                        wordResult += curChar;
                        // Once set, every later '@' or '.' in this word is kept, whatever its
                        // neighbours.
                        hasEmailOrURL = true;
                    }
                    else if (curChar >= 48 && curChar <= 57)
                    {
                        // digits
                        wordResult += curChar;
                        hasDigits = true;
                    }
                    else if (curChar == '<' && (Character.isLetter(nextChar) || nextChar == '/') && textStringBuffer.indexOf(">", curPos) != -1)
                    {
                        // HTML Sequence: a tag is skipped up to its closing '>'. Any other '<',
                        // such as "3 < 4", is punctuation and ends the word.
                        htmlSequence = true;
                    }
                    else if (curChar == '&')
                    {
                        // HTML Char or string

                        if (nextChar != ' ' && nextChar != 9 && nextChar != 13 && nextChar != 10)
                        {
                            // The word before the '&' is validated now. The entity text is
                            // collected by the htmlCode branch on the following passes.
                            htmlCode = true;
                            htmlCodeBuffer = "&";
                            wordComplete = true;
                        }
                        else
                        {
                            // it appears that this is a & only .. continue
                            // on, but return the word thus far

                            wordComplete = true;
                        }
                    }
                    else
                    {
                        // whitespace
                        // punctuation

                        wordComplete = true;
                    }
                    // Advances past the terminator as well, so the next pass starts after it.
                    curPos++;

                    // end while !wordComplete
                }
                else
                {
                    // end of text
                    wordComplete = true;
                    // Running out of text ends both loops. Whatever was collected is still
                    // validated below.
                    wordsToCheck = false;
                    done = true;
                }
            }

            // now validate
            boolean validNumber = true;

            try
            {
                // Besides plain numbers such as "12" or "1.5", parseDouble accepts forms like
                // "1e5", "3d", "NaN" and "Infinity", so those are skipped too. An empty string
                // throws, so it is not treated as a number.
                Double.parseDouble(wordResult);
            }
            catch (NumberFormatException ex)
            {
                validNumber = false;
            }

            // A word is returned when it is dotted and has no listed suffix, or has letters and
            // passes the digit, upper-case and length rules. Anything else is discarded.
            int endIndex = wordResult.length();

            if (validNumber)
            {
                // this could be a number
                // its value type may be overflow
                // reset!

                wordResult = "";
                wordComplete = false;
            }
            else if (hasEmailOrURL && endIndex > 3)
            {
                // this could be an e-mail address or URL
                // skip it if it ends with a known extension

                int beginIndex = endIndex - 4; // substring is inclusive .. minus extension length

                // endIndex > 3 keeps beginIndex at 0 or more. For example, "a.com" (length 5)
                // gives ".com" and is skipped.
                String tempWordResult = wordResult.substring(beginIndex, endIndex).toLowerCase();

                // A dotted word is returned without the letter, digit and upper-case filters
                // applied to ordinary words.
                if (!tempWordResult.equals(".com") && !tempWordResult.equals(".net") && !tempWordResult.equals(".edu") && !tempWordResult.equals(".mil") && !tempWordResult.equals(".gov"))
                {
                    result = new JSpellWordBundle (wordResult, startPos, capsFlag, forceUpperCase);
                    done = true;
                }
                else
                {
                    wordResult = "";
                    wordComplete = false;
                }
            }
            else if (hasLetters && (!hasDigits || !ignoreWordsWithNumbers) && (!ignoreUpper || hasLower) && wordResult.length() != 1)
            {
                // if it has letters and ignoreWordsWithNumbers is OFF

                if (!ignoreIrregularCaps)
                {
                    // only capitalize the proper first letter
                    result = new JSpellWordBundle (wordResult, startPos, capsFlag, forceUpperCase);
                }
                else
                {
                    // ALWAYS capitalize the first letter if this
                    // word is proper OR it's the first word
                    result = new JSpellWordBundle (wordResult, startPos, JSpellWordBundle.isProper(wordResult), forceUpperCase);
                }

                //  and make sure the next word is capitalized,
                // if this word ends with a complete sentence

                if (curChar == '.' || curChar == '!' || curChar == '?' || (prevChar == '.' && curChar == '"'))
                {
                    // end of sentence
                    capsFlag = true;
                }
                else
                {
                    // continue
                    capsFlag = false;
                }
                done = true;
            }
            else if (wordResult.length() == 1 && !hasDigits && hasLetters)
            {
                // ONE letter word
                if (hasLower)
                {
                    // lower case letters make it a special case
                    if (!ignoreIrregularCaps)
                    {
                        // A lone lowercase letter followed by '.' is always checked as
                        // capitalized.
                        if (curChar == '.')
                        {
                            // it's ok to match this capitalization
                            result = new JSpellWordBundle (wordResult, startPos, true, forceUpperCase);
                        }
                        else
                        {
                            // only capitalize if at the beginning of
                            // a sentence
                            result = new JSpellWordBundle (wordResult, startPos, capsFlag, forceUpperCase);
                        }
                    }
                    else
                    {
                        // ALWAYS capitalize the first letter if this
                        // word is proper OR it's the first word
                        result = new JSpellWordBundle (wordResult, startPos, JSpellWordBundle.isProper(wordResult), forceUpperCase);
                    }
                }
                else
                {
                    // uppercase letters (any letter by itself is
                    // special-case
                    if (!ignoreIrregularCaps)
                    {
                        result = new JSpellWordBundle (wordResult, startPos, capsFlag, forceUpperCase);
                    }
                    else
                    {
                        // ALWAYS capitalize the first letter if this
                        // word is proper OR it's the first word
                        result = new JSpellWordBundle (wordResult, startPos, JSpellWordBundle.isProper(wordResult), forceUpperCase);
                    }
                }

                //  and make sure the next word is capitalized,
                // if this word ends with a complete sentence

                if (curChar == '.' || curChar == '!' || curChar == '?' || (prevChar == '.' && curChar == '"'))
                {
                    // end of sentence
                    capsFlag = true;
                }
                else
                {
                    // continue
                    capsFlag = false;
                }
                done = true;
            }
            else
            {
                // reset .. not a word
                wordResult = "";
                wordComplete = false;
            }

            // This runs after every pass, including rejected ones. A space that ends a rejected
            // run leaves capsFlag as it was, unless that run had digits.
            if (curChar == '.' || curChar == '!' || curChar == '?' || (prevChar == '.' && curChar == '"'))
            {
                // end of sentence
                capsFlag = true;
            }
            else
            {
                // turn off the cap if it's not a space or a number
                if (curChar != ' ' || hasDigits) capsFlag = false;
            }

            // reset these this loop at the end .. listen up!
            hasLetters = false;
            hasDigits = false;
            hasEmailOrURL = false;
            hasLower = false;

        }

        return result;
    }

    public final void replaceSingle (JSpellErrorInfo errorInfo, String repl)
    {
        // Parsing resumes at the replacement, so the new text is checked again.
        curPos = errorInfo.getPosition();
        // "teh cat" with an error at 0 and repl "the" becomes "the cat".
        StringBuffer newText = new StringBuffer (getTextStringBuffer().toString().substring(0, curPos));

        newText.append(repl);

        newText.append(getTextStringBuffer().toString().substring(curPos +
                errorInfo.getWord().length()));

        setTextStringBuffer(newText);

        String[] suggestions = errorInfo.getSuggestions();
        boolean fromList = false;

        // getSuggestions must not be null. A null slot, as in a repeated-word error, never equals
        // repl.
        for (int i = 0; i < suggestions.length; i++)
        {
            if (repl.equals(suggestions[i]))
            {
                fromList = true;
                dictionary.learnWordManual (repl);
                break;
            }
        }

        // reset() comes before capsFlag is restored below, otherwise it could overwrite the
        // restored value.
        reset();

        if (!fromList)
        {
            // if it's our word, reset error stats
            wordsToCheck = true;
            // Positions of cached errors are no longer known, so they are dropped and the rest of
            // the text is parsed again.
            dictionary.resetErrors();
        }
        else
        {
            // otherwise, adjust the stats
            int offset = repl.length() - errorInfo.getWord().length();

            if (offset != 0)
            {
                // "teh" replaced by "there" shifts later cached errors by +2.
                dictionary.adjustErrorPositions(repl.length() - errorInfo.getWord().length());
            }
        }

        capsFlag = errorInfo.getWordBundle().getSpecialCase();
    }

    /**
     * Replaces every occurrence of the word, leaving alone the
     * occurrences that are part of a longer word.
     */

    public final void replaceAll (JSpellErrorInfo errorInfo, String repl)
    {
        // rep
        String orig = errorInfo.getWord();

        // curPos set
        curPos = errorInfo.getPosition();

        // text
        int lastpos = curPos;

        // Only occurrences at or after the error position change. The one at the error position is
        // replaced without the boundary test.
        String text = getTextStringBuffer().toString();

        StringBuffer newText = new StringBuffer (getTextStringBuffer().toString().substring(0, lastpos));

        // repl text
        newText.append(repl);

        // deal with remaining errors
        int x = text.indexOf(orig, lastpos + 1);
        char before, after;
        String update;

        // The search starts at lastpos + 1 or later, so a match can never be at 0.
        while (x > 0)
        {
            before = ' ';
            after = ' ';

            try
            {
                // x > 0 keeps x - 1 valid. Only the character after a match at the very end of the
                // text throws, and after then stays a space.
                before = text.charAt(x - 1);
                after = text.charAt(x + orig.length());
            }
            catch (StringIndexOutOfBoundsException s) {}

            update = "";

            // An ASCII letter or digit on either side means the match is inside a longer word, so
            // it is kept. "teh cat teh tehran" becomes "the cat the tehran".
            if
            (
				(before >= 65 && before <= 90)
	                || 
					(before >= 97 && before <= 122)
 			    	||
 			    		(before >= 48 && before <= 57)
 							||
 			    		(after >= 65 && after <= 90)
 	                || 
					(after >= 97 && after <= 122)
 			    	||
 			    		(after >= 48 && after <= 57)
            )
            {
                // part of a word
                update = orig;
            }
            else
            {
                update = repl;
            }


            // Copies the gap between the end of the previous match and this one.
            newText.append(text.substring(lastpos + orig.length(), x));
            newText.append(update);

            lastpos = x;
            // search past the current match so matches never overlap
            x = text.indexOf(orig, lastpos + orig.length());
        }

        newText.append(text.substring(lastpos + orig.length()));

        setTextStringBuffer(newText);

        reset();

        // Cached error positions are stale after replacing several occurrences, so the text is
        // parsed again from the first replacement.
        dictionary.resetErrors();

        wordsToCheck = true;

        capsFlag = errorInfo.getWordBundle().getSpecialCase();
    }

    public final int getCurPos()
    {
        return curPos;
    }

    public final void setCurPos (int curPos)
    {
        this.curPos = curPos;
    }

    public final int getTextLength()
    {
        return textLength;
    }

    public final StringBuffer getTextStringBuffer()
    {
        return textStringBuffer;
    }

    public final void setIgnoreIrregularCaps (boolean bValue)
    {
        this.ignoreIrregularCaps = bValue;
        if (dictionary != null) dictionary.setIgnoreIrregularCaps(bValue);
    }

    public final void setIgnoreWordsWithNumbers (boolean bValue)
    {
        ignoreWordsWithNumbers = bValue;
        if (dictionary != null) dictionary.setIgnoreWordsWithNumbers(bValue);
    }

    public final void setIgnoreDoubleWords (boolean bValue)
    {
        ignoreDoubleWords = bValue;
        if (dictionary != null) dictionary.setIgnoreDoubleWords(bValue);
    }

    public final void setIgnoreFirstCaps (boolean bValue)
    {
        // Kept only in the parser. It is not pushed to the dictionary.
        this.ignoreFirstCaps = bValue;
    }

    public final void setIgnoreUpper (boolean bValue)
    {
        this.ignoreUpper = bValue;
        if (dictionary != null) dictionary.setIgnoreUpper(bValue);
    }

    public final boolean getIgnoreIrregularCaps()
    {
        return ignoreIrregularCaps;
    }

    public final boolean getIgnoreWordsWithNumbers()
    {
        return ignoreWordsWithNumbers;
    }

    public final boolean getIgnoreDoubleWords()
    {
        return ignoreDoubleWords;
    }

    public final boolean getIgnoreFirstCaps()
    {
        return ignoreFirstCaps;
    }

    public final boolean getIgnoreUpper()
    {
        return ignoreUpper;
    }
}
