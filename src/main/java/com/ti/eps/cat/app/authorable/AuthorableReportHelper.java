package com.ti.eps.cat.app.authorable;

import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.util.ArrayList;
import java.util.Map;

/**
 * This class is the parent class of all Authorable specific classes that help in outputting a report
 */
public class AuthorableReportHelper {

    /** The Authorable that this helper is for */
    private Authorable m_authorable = null;

    /**
     * Creates the Authorable Report Helper for authorable.
     */
    public AuthorableReportHelper( Authorable authorable ) {
	m_authorable = authorable;
    }

    /**
     * This method returns the Authorable that this helper is for
     * 
     * @return the Authorable
     */
    protected Authorable getAuthorable() {
	return m_authorable;
    }

    /**
     * This method returns the AttributedString for the title of the Authorable
     * 
     * @return the AttributedString for the title of the Authorable
     */
    public AttributedString getTitle() {
	return (new AttributedString(getAuthorable().getName()));
    }

    /**
     * This method returns the AttributedString for the long type name of the Authorable
     * 
     * @return the AttributedString for the long type name of the Authorable
     */
    public AttributedString getLongTypeName() {
	return (new AttributedString(getAuthorable().getLongTypeName()));
    }

    /**
     * This method takes an arrayList of Strings and/or AttributedStrings and joins them all up and returns an
     * AttributedString containing all the text. The attributes from the individual passed in AttributedStatements are
     * copied over to the new string. Note that the hueristic used here is that if it's a regular String, then no
     * attributes will be applied to it. If it is an AttributedString, then attributes are considered.
     * 
     * @param alStrings
     *            ArrayList of Strings and/or AttributedStrings
     * @return the joined attributed string
     */
    protected AttributedString joinAttributedStrings( ArrayList alStrings ) {

	Object[] strings = alStrings.toArray();

	// An empty list gives an empty result. toArray never returns null.
	if ((strings == null) || (strings.length == 0) ) {
	    return (new AttributedString(""));
	}

	// Step 1: Gather the data (convert AttributedString to String)
	StringBuffer buffer = new StringBuffer();

	for (int counter = 0; counter < strings.length; counter++ ) {
	    // Elements must be String or AttributedString; any other type fails the cast below.
	    if (strings[counter] instanceof String) {
		buffer.append(strings[counter]);
	    } else {
		// add all chars of the attributed string to the buffer
		append(buffer, (((AttributedString) strings[counter]).getIterator()));
	    }
	}

	// Step 2: Create the AttributedString and add the appropriate attributes
	AttributedString as = new AttributedString(buffer.toString());

	// Attributes cannot be added to a zero-length AttributedString, so empty joined text is
	// returned as it is.
	if (buffer.length() > 0) {

	    int offset = 0;
	    Map last = null;
	    for (int counter = 0; counter < strings.length; counter++ ) {
		if (strings[counter] instanceof String) {
		    // After a plain String, the previous-run map is cleared. The next attributed run is
		    // then compared against "no attributes".
		    last = null;
		    offset += ((String) strings[counter]).length();
		} else {
		    // add attributes
		    //
		    AttributedCharacterIterator iterator = ((AttributedString) strings[counter]).getIterator();
		    int start = iterator.getBeginIndex();
		    int end = iterator.getEndIndex();
		    last = null;

		    // Each run is moved from its source index to the joined text. If "ab" is followed by a
		    // bold "cd", the run 0–2 of "cd" lands at 2–4.
		    for (int index = start; index < end; index = iterator.getRunLimit()) {
			iterator.setIndex(index);
			Map attrs = iterator.getAttributes();

			if (!attributesAreSame(last, attrs)) {
			    as.addAttributes(attrs, index - start + offset, iterator.getRunLimit() - start
				    + offset);
			}

			last = attrs;
		    }

		    // offset always advances by the full source length, whether or not attributes were
		    // added.
		    offset += end - start;
		}
	    }
	}

	return (as);
    }

    /**
     * This method add the text contained within the given CharacterIterator (contains from begin index to end index
     * (exclusive)) into the given StringBuffer.
     * 
     * @param buf
     *            StringBuffer to put text in
     * @param iterator
     *            CharacterIterator containing the text to be used.
     */
    protected void append( StringBuffer buf, CharacterIterator iterator ) {

	int index = iterator.getBeginIndex();
	int end = iterator.getEndIndex();

	while( index < end ) {
	    // Characters are copied one at a time from the begin index up to, but not including, the
	    // end index.
	    iterator.setIndex(index++);
	    buf.append(iterator.current());
	}
    }

    /**
     * This is a helper method to compare two Map objects containing AttributedString attributes to see if they specify
     * the same attributes The order of the attributes is not checked.
     * 
     * @return whether two Maps contain same set of attributes
     * @param last
     *            first Map to compare
     * @param attrs
     *            second Map to compare
     */
    protected boolean attributesAreSame( Map last, Map attrs ) {
	if (last == null) {
	    // A null previous map counts as the same as an empty one, so runs without attributes add
	    // nothing.
	    return ((attrs == null) || (attrs.size() <= 0));
	}

	return (last.equals(attrs));
    }

    /**
     * This method creates a bolded attributed string for the given indexed substring. This number is assumed
     * to be between 0-25, and the string returned will be [A-Z].
     * 
     * @param id
     *            Indexed substring value
     * @return the created attributed string.
     */
    protected AttributedString createBlankIDAttributedString( int id ) {

	// id 0–25 maps to "[A]"–"[Z]", for example 2 gives "[C]". Other values produce other
	// characters. Bold covers all three characters.
	AttributedString as = new AttributedString("[" + Character.toString((char) ((int) 'A' + id)) + "]");
	as.addAttribute(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD, 0, 3);
	return (as);
    }

}
