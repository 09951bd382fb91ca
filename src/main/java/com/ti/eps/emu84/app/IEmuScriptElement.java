package com.ti.eps.emu84.app;

import org.w3c.dom.Document;

/**
 * One element of an emulator script: a key press, a pause, delay, text or home point.
 * getName names the element's icon image; addToDocument appends the element's XML to the
 * root of a script document.
 */
public interface IEmuScriptElement {

	String getName();

	void addToDocument(Document domDocument);
}
