package com.ti.eps.playerservices;

/**
 * One response of a use file: its tag (responseType), the blank it answers (respID), the element
 * name it is written under and its value. Choices are collected in respString as "id@id@...".
 */
class ResponseTag {
	byte responseType;
	int respID;
	String respElement = "";
	String respString = "";
}
