package com.ti.eps.util.profiles;

/**
 * For lists of file paths: the items are joined by a line break, which no path holds, so paths
 * keep their separators, commas and spaces. The properties file escapes the line break.
 */
public class ProfileFileListParserAdapter extends ProfileParserAdapter {

	public ProfileFileListParserAdapter() {
		super("\n");
	}
}
