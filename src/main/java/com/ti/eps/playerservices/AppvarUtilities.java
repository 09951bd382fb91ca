package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.StackDataModel;

import java.util.Iterator;

/**
 * Builds and checks calculator appvar and folder names. A name starts with an ASCII letter, then
 * has ASCII letters or digits, at most MAX_NAMELENGTH characters, and must not be reserved.
 */
public class AppvarUtilities {
	/**
	 * "UNTITLE", the fallback name, is exactly this length.
	 */
	public static final int MAX_NAMELENGTH = 7;

	/**
	 * validateName: Creates a mangled name from the given input which can be
	 * used for appvar and resource descriptor file.
	 * 
	 * @param inputnameStr Input String for name generation
	 * @param mangledName reference to StringBuffer to hold the mangled name
	 * @return none
	 */
	public static void validateName(String inputnameStr,
			StringBuffer mangledName) {
		long ret;
		StringBuffer tempout = new StringBuffer("");

		applyNamingRules(inputnameStr, tempout);
		if (tempout.length() <= 0)
			tempout.append("UNTITLE");
		// Checked as a bare variable name with no folder. Any nonzero result, not only "reserved",
		// replaces the name with "UNTITLE".
		ret = isReservedName(null, tempout.toString().toUpperCase());

		if (ret != 0)
			tempout = new StringBuffer("UNTITLE");
		// Appends rather than replaces, so the caller passes an empty buffer.
		mangledName.append(tempout.toString().toUpperCase());

	}
	
	/**
	 * validateName: Creates a mangled name from the given input or alternate
	 * string for appvar and resource descriptor file.
	 * 
	 * @param inputnameStr primary input String for name generation
	 * @param alternateStr alternate String for name generation
	 * @param mangledName reference to StringBuffer to hold the mangled name
	 * @return none
	 */
	public static void validateName(String inputnameStr,
									String alternateStr,
									StringBuffer mangledName) {
		long ret;
		StringBuffer outStr = new StringBuffer("");
		applyNamingRules(inputnameStr, outStr);

		if (outStr.length() <= 0) {
			// The alternate is tried only when the primary input leaves nothing. outStr is still
			// empty here, so the name starts from the alternate's first letter.
			applyNamingRules(alternateStr, outStr);
		}

		if (outStr.length() <= 0)
			outStr.append("UNTITLE");

		ret = isReservedName(null, outStr.toString().toUpperCase());

		if (ret != 0)
			outStr = new StringBuffer("UNTITLE");
		mangledName.append(outStr.toString().toUpperCase());

	}

	/**
	 * getValidName: Creates Appvar name of DocumentDataModel from the last
	 * stack in it, using the stack's appvar name or else its title
	 * 
	 * @param doc
	 *            <code>DocumentDataModel</code> object
	 * @param outappvarName
	 *            receives the mangled Appvar name
	 * @return 0 on success, otherwise an error code
	 */
	public static long getValidName(DocumentDataModel doc,
			StringBuffer outappvarName) {
		String inputAppvarName = "";
		StackDataModel mstack = null;
		// Only the last child is used, and every child is cast to StackDataModel. A document
		// without children leaves mstack null and ends in the error code.
		Iterator it = doc.getChildIterator();
		while (it.hasNext()) {
			mstack = (StackDataModel) it.next();
		}
		if (mstack != null)
			inputAppvarName = mstack.getAppVarName();
		// The title is the fallback when the stack has no appvar name.
		if (inputAppvarName.length() <= 0 && mstack != null)
			inputAppvarName = mstack.getTitle();
		if (inputAppvarName.length() > 0) {
			validateName(inputAppvarName, outappvarName);
			return 0;
		} else
			return -1945763833;
	}

	/**
	 * applyNamingRules: The first character of a name must be a letter (A to Z
	 * or a to z), and the following characters can be a letter or a digit (0 to
	 * 9). At most MAX_NAMELENGTH characters are kept. for eg: "2nd !Level"
	 * gets replaced to "ndLevel"
	 * 
	 * @param inputnameStr
	 *            Input String for name generation
	 * @param tempout
	 *            valid String corresponding to inputnameStr
	 * @return none
	 */
	private static void applyNamingRules(String inputnameStr, StringBuffer tempout) {
		if (inputnameStr != null) {
			for (int i = 0; i < inputnameStr.length(); i++) {
				char temp = inputnameStr.charAt(i);
				// Until a first character is kept, only ASCII letters are accepted, so leading
				// digits and symbols are dropped; after that, letters and digits are accepted.
				// Character.isLetter alone would let through non-ASCII letters such as 'é', which
				// isAlpha rejects.
				switch (tempout.length()) {
				case 0:
					if (Character.isLetter(temp) == true && isAlpha(temp))
						tempout.append(temp);
					break;
				default:
					if (Character.isLetterOrDigit(temp) == true
							&& isalphaOrNumeric(temp))
						tempout.append(temp);
				}
				// Scanning stops at the limit: "2nd !Level" yields "ndLevel", seven characters.
				if (tempout.length() >= MAX_NAMELENGTH)
					break;
			}
		}
	}

	/**
	 * isAlpha: This method tells whether the given character is a letter(A to Z or a to z)
	 * 
	 * @param x value to be checked if alpha
	 * @return true if argument x is either a letter(A to Z or a to z), otherwise false
	 */
	public static boolean isAlpha(char x) {
		long xValue = x;

		// Plain code-point ranges; locale and other Unicode letters play no part.
		if (((xValue >= 65) && (xValue <= 90))	// 'A' to 'Z'
				|| ((xValue >= 97) && (xValue <= 122)))	// 'a' to 'z'
			return true; // its an Alpha
		else
			return false; // its not a alphabet
	}

	/**
	 * isalphaOrNumeric: This method tells wheather the given character is a letter(A to Z or a to z) or digit(0 to 9)
	 * 
	 * @param x value to be checked if alpha numeric
	 * @return true if argument x is either a letter(A to Z or a to z) or digit(0 to 9),
	 * false, otherwise. 
	 */
	public static boolean isalphaOrNumeric(char x) {
		long xValue = x;
		if (((xValue >= 65) && (xValue <= 90))	// 'A' to 'Z'
				|| ((xValue >= 97) && (xValue <= 122))	// 'a' to 'z'
				|| ((xValue >= 48) && (xValue <= 57)))	// '0' to '9'

			return true;
		else
			return false;

	}

	/**
	 * isvalidFolderName: This method tells wheather the given folder name is valid or not.
	 * 
	 * @param foldername valid name of folder to be created on calculator
	 * @return error code for Invalid folder name
	 */
	public static long isvalidFolderName(String foldername) {
		long ret;
		// Names over 8 characters are rejected before the link check. foldername must not be null.
		if (foldername.length() > 8)

			return -1946025974;

		ret = isReservedName(foldername, null);

		return ret;
	}

	/**
	 * isReservedName: this method performs calculational check against the possible names
	 * of appvar or folder name that are reserved by calculator 
	 * otherwise 0 and passed name is not reserved
	 * 
	 * @param folderName
	 * @param varName
	 * @return Other than zero if error occurs while performing calculation operation,
	 * otherwise 0 
	 */
	public static long isReservedName(String folderName, String varName) {
		long ret;
		long retCode;
		// A new link object is initialised on every call, using the name rules of the "TI-92P"
		// device.
		LinkModules link = new LinkModules("TI-92P", "", "");
		String finalName;

		link.CoInitialize();
		finalName = varName;
		// There are three forms: folder\var when both are given; folder\A, which tests a folder
		// alone with a placeholder variable; or the bare variable name when folderName is null.
		if (folderName != null && varName != null) {
			finalName = folderName + "\\" + varName;
		} else if (folderName != null && varName == null) {
			finalName = folderName + "\\" + "A";
		}

		retCode = link.isValidName(finalName, true);
		// A whole range of link codes is reported as the single invalid-name code that
		// isvalidFolderName also returns for over-long names. Other nonzero codes pass through
		// unchanged.
		if (retCode >= -1946025975 && retCode <= -1946025925)
			return -1946025974;
		else if (retCode != 0)
			return retCode;
		else
			return 0;
	}
}
