package com.ti.eps.fileUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This Class helps guarantee that names are valid.
 * This makes the valid name solution portable across many classes.
 * However: This should only be applied to filenames and not paths
 */
public class Filename {
	
	/**
	 * Default max length used when truncating a name.
	 */
	public static final int MAX_FILE_NAME_LENGTH = 100;
	
	/**
	 * Default max length used when checking a filename length.
	 */
	public static final int MAX_OS_FILE_NAME_LENGTH = 255;
	
	
	
	/**
	 * The pattern allows letters, digits, space, underscore and dot; the '*' also accepts an empty
	 * string.
	 */
	private static final String VALID_REGEXP_STR = "[0-9a-zA-Z _.]*";
	/**
	 * Directory names follow the same rule without the dot.
	 */
	private static final String VALID_REGEXP_STR_DIR = "[0-9a-zA-Z _]*";
	/**
	 * Removes every character outside letters, digits, space, underscore and dot;
	 * "a-b.txt" becomes "ab.txt".
	 */
	private static final String FIXER_REGEXP_STR = "[^0-9a-zA-Z _.]";
	
	/**
	 * This static method overload uses default pattern 
	 * 
	 * @param file name to make valid
	 * @return trucated if too long, a valid name, will be the given if already valid name else fixed.
	 */
	public static String getValidName (String file) {
		return getValidName(file, VALID_REGEXP_STR, FIXER_REGEXP_STR);
	}
	
	/**
	 * get a valid filename
	 * 
	 * @param file name to make valid
	 * @param regexpr in java's reg exp language, the pattern a valid name matches
	 * @param replaceStr pattern of the characters removed from an invalid name
	 * @return trucated if too long, a valid name, will be the given if already valid name else fixed.
	 */
	public static String getValidName (String file, String regexpr, String replaceStr) {
		// A valid name is still cut to MAX_FILE_NAME_LENGTH characters.
		if (isValid(file,regexpr)) {
			return truncate(file);
		}
		return truncate(fixName(file, replaceStr));
		
	}
	
	/**
	 * same as string method, using the name of the file
	 * 
	 * @param file
	 * @return a valid name
	 */
	public static String getValidName (File file) {
		return getValidName(file.getName());
	}

	/**
	 * @param file
	 * @return the name of the file without its extension, "a.b" for "a.b.txt"
	 */
	public static String getName (File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return (dot > 0) ? name.substring(0, dot) : name;
	}

	/**
	 * @param file
	 * @return the extension of the file with its dot, ".txt" for "a.b.txt", or "" if it has none
	 */
	public static String getExtension (File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return (dot > 0) ? name.substring(dot) : "";
	}


	/**
	 * This is a tad bit different from the rest of the methods.
	 * In this case this method is checking the directory name not the file name
	 * @param file directory name
	 * @return if valid
	 */
	public static boolean isValidDirectoryName (String file) {
		return isValid(file, VALID_REGEXP_STR_DIR);
	}
	
	
	/**
	 * 
	 * @param file
	 * @return if valid
	 */
	public static boolean isValidFilenameLength (File file){
		return isValidFilenameLength(file, MAX_OS_FILE_NAME_LENGTH);
	}
	/**
	 * 
	 * @param file
	 * @param allowable max length
	 * @return if valid
	 */
	public static boolean isValidFilenameLength (File file, int allowable){
		return isValidFilenameLength(file.getName(), allowable);
	}
	/**
	 * Overload uses MAX_OS_FILE_NAME_LENGTH as the max length
	 * @param file
	 * @return if file length is valid
	 */
	public static boolean isValidFilenameLength (String file){
		return isValidFilenameLength(file, MAX_OS_FILE_NAME_LENGTH);
	}
	

	/**
	 *  filename the name of the file, file can have path?!
	 *  
	 *  @param file
	 *  @param allowable max length
	 *  
	 *  @return true is right length
	 */
	public static boolean isValidFilenameLength (String file, int allowable){
		// Counts every character of the string, including any path part it holds.
		if (file.length()<= allowable) {
			return true;
		}

		return false;
	}
	

	
	public static boolean isValid (String file) {
		return isValid (file,VALID_REGEXP_STR);
	}
	
	/**
	 * Return the whether the String matches the given pattern
	 * 
	 * @param file name to check
	 * @param pV pattern the name must match
	 * @return if is valid
	 */
	public static boolean isValid (String file, String pV) {
		// String.matches must match the whole string, not just part of it.
		if (!file.matches(pV)) {
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * This static method overload uses default pattern
	 * 
	 * @param name
	 * @return the name with the illegal characters removed
	 */
	public static String fixName (String name) {
		return fixName(name, FIXER_REGEXP_STR);
	}

	/**
	 * Return the name with all characters matching the given pattern removed
	 * 
	 * @param name
	 * @param pV
	 * @return the fixed name
	 */
	public static String fixName (String name, String pV) {
		// pV is a regular expression; every match is removed.
		Pattern p = Pattern.compile(pV);
		Matcher m = p.matcher(name);
		String s = m.replaceAll(""); 
		
		return s;
	}
	
	/**
	 * This static method overload uses MAX_FILE_NAME_LENGTH
	 * 
	 * @param name
	 * @return the name truncated if too long
	 */
	public static String truncate (String name) {
		return truncate(name, MAX_FILE_NAME_LENGTH);
	} 
	/**
	 * Alter the name size so it matches that of the length given
	 * 
	 * @param name
	 * @param length the max length desired
	 * 
	 * @return truncated String if length given is >
	 */
	public static String truncate (String name,  int length) {
		if (name.length() > length) {
			// Keeps the first length characters; a negative length throws.
			return name.substring(0, length);
		}
		return name;
	}


	/**
	 * attmpts to find a correctly sized string provided the max size that appropriate for a filename
	 * 
	 * The path is split at backslashes; leading directories are kept from the
	 * left, the middle is replaced with "..." and the last element is kept.
	 * This cannot take java url format strings
	 * 
	 * @param s pathname
	 * @param maxsize max size of the result
	 * @return the shortened pathname
	 */
	public static String truncatePathname(String s, int maxsize) {
		// A path that already fits is returned unchanged.
		if (s.length() <= maxsize ) {
			return s;
		}

		List list = new ArrayList();
		// Splits on backslashes only, so '/' separators stay inside one element.
		StringTokenizer st = new StringTokenizer(s,"\\");
		while (st.hasMoreTokens()) {
			list.add(st.nextToken());
		}
		
		// Starts with one leading element and adds one per step.
		return getLongestName(list,1, maxsize);
	}

	/**
	 * Keeps as many leading path elements as fit within the max size.
	 * 
	 * @param list
	 * @param index
	 * @param max
	 * @return the shortened pathname
	 */
	private static String getLongestName(List list, int index, int max) {
		String ret = "";
		String s = getPath(list, index);
		
		// With "C:\docs\work\file.txt" and max 20, index 1 gives "C:\...\file.txt" (15), index 2
		// gives 20 chars, which fits, and index 3 is longer, so index 2's result is returned; the
		// result never exceeds max.
		if (s.length()>max) {
			if (index == 1) {
				// max-3 characters plus "..." gives exactly max characters.
				return s.substring(0,max-3) + "...";
			}
			return getPath(list, index-1);
		}
		// Recursion ends because once index reaches the list size the built path is longer than
		// the original, which already exceeds max.
		index++;
		return getLongestName(list, index, max);
	}
	
	/**
	 * Builds the first idx elements, then "...", then the last element.
	 * 
	 * @param l
	 * @param idx
	 * @return the built path
	 */
	private static String getPath (List l, int idx) {
		// For [C:, docs, work, file.txt] and idx 2 this builds "C:\docs\...\file.txt".
		StringBuffer sb = new StringBuffer();
		for (int i =0;i<idx; i++) {
			sb.append(l.get(i));
			sb.append("\\");
		}
		sb.append("...\\");
		sb.append(l.get(l.size()-1));
		return sb.toString();
	}
}
