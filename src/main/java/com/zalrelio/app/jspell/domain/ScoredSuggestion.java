/*
 * Pairs a suggestion with a numeric score and orders suggestions through Orderable so that higher
 * scores come first.
 */
package com.zalrelio.app.jspell.domain;

import com.zalrelio.core.util.Orderable;

/**
 * A suggestion with a score; higher scores are ordered first.
 */
 
public class ScoredSuggestion implements Orderable
{
    String suggestion;
    double score;
    
    public ScoredSuggestion (String suggestion, double score)
    {
        this.suggestion = suggestion;
        this.score = score;
    }
    
    public final int compare (Orderable other)
    {
        int result = 0;

        // Casts other to ScoredSuggestion, so any other Orderable type throws ClassCastException.
        double otherScore = ((ScoredSuggestion)other).getScore();
        
        // A lower score returns 1, so of 0.4 and 0.9 the 0.9 suggestion sorts first; equal scores
        // return 0.
        if (score < otherScore)
		{
            result = 1;
		}
        else if (score > otherScore)
		{
            result = -1;
		}
            
        return result;
    }

    public final String getSuggestion()
    {
        return suggestion;
    }
    
    public final double getScore()
    {
        return score;
    }
}
