package com.zalrelio.core.util;

/**
 * Sound codes and similarity scores for the spelling index.
 */
public final class Phonetics {

	/** Soundex digit of 'A'..'Z'; '-' separates (vowels), ' ' is skipped (H, W). */
	private static final String CODES = "-123-12 -22455-12623-1 2-2";

	private Phonetics() {
	}

	/**
	 * American Soundex: the first character upper-cased, then up to three digits '1'..'6', padded
	 * with '0' to four characters ("Robert" and "Rupert" give "R163"). Only the letters a-z code;
	 * other characters are passed over. A first character that is no letter A-Z is kept, so such a
	 * word gets a code the index cannot hold.
	 */
	public static String soundex(String word) {
		if (word.length() == 0) {
			return "";
		}
		StringBuffer code = new StringBuffer(4);
		char first = Character.toUpperCase(word.charAt(0));
		code.append(first);
		char last = digit(first);
		for (int i = 1; i < word.length() && code.length() < 4; i++) {
			char d = digit(Character.toUpperCase(word.charAt(i)));
			if (d == '-') {
				last = d;
			}
			else if (d != ' ' && d != last) {
				code.append(d);
				last = d;
			}
		}
		while (code.length() < 4) {
			code.append('0');
		}
		return code.toString();
	}

	private static char digit(char c) {
		return (c >= 'A' && c <= 'Z') ? CODES.charAt(c - 'A') : ' ';
	}

	/**
	 * Similarity of two words from 0 (nothing alike) to 1 (equal but for case): one less the
	 * edit distance over the longer length, where an edit inserts, deletes or replaces a character
	 * or swaps two neighbours ("recieve" and "receive" score 1 - 1/7).
	 */
	public static double eqscore(String a, String b) {
		a = a.toLowerCase();
		b = b.toLowerCase();
		int n = a.length();
		int m = b.length();
		if (n == 0 && m == 0) {
			return 1.0;
		}
		int d[][] = new int[n + 1][m + 1];
		for (int i = 0; i <= n; i++) {
			d[i][0] = i;
		}
		for (int j = 0; j <= m; j++) {
			d[0][j] = j;
		}
		for (int i = 1; i <= n; i++) {
			for (int j = 1; j <= m; j++) {
				int cost = (a.charAt(i - 1) == b.charAt(j - 1)) ? 0 : 1;
				d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
				if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
					d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
				}
			}
		}
		return 1.0 - (double) d[n][m] / Math.max(n, m);
	}
}
