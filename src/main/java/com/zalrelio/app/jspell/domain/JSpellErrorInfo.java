package com.zalrelio.app.jspell.domain;

/**
 * Record of one misspelling. It copies the word and position from a JSpellWordBundle when built,
 * and keeps references to that bundle and to the suggestion array passed in. Only the position can
 * change afterwards, through setPosition(), which the dictionary uses to shift queued errors.
 */
public class JSpellErrorInfo  {
    private String word;
    private int position;
    private String[] suggestions ;
    private JSpellWordBundle wordBundle ;

        public JSpellErrorInfo(JSpellWordBundle wordBundle, String[] suggestions) {
            this.word = wordBundle.getWord();
            this.position = wordBundle.getPosition();
            this.suggestions = suggestions;
            this.wordBundle = wordBundle;
        }
        public final String getWord() { return word; }
        public final int getPosition() { return position; }
		public final void setPosition(int position) { this.position=position; }
        public final JSpellWordBundle getWordBundle() { return this.wordBundle; }
        public final String[] getSuggestions() { return suggestions; }
        /**
         * Emits the position, then the suggestions up to the first null or empty one, each
         * followed by a space; position 7 with {"the","then",null} gives "| 7 the then ".
         */
        public final String toTokenizedString() {
        	String token = "| " + this.position + " ";
        	for (int i=0; i<suggestions.length && suggestions[i] != null && !suggestions[i].equals(""); i++)
        		token += suggestions[i] + " ";
        	return token;
        }
        
        public final void fromTokenizedString() {
        	
        }
 }
