package com.zalrelio.app.jspell.domain;

/*****************************************************************************************
 * @Class Name    	: JSpellException
 * @Parent Class  	: Exception.java
 * @Purpose    	: Throw Checked JSpell Error Exceptions. 
*****************************************************************************************/
public class JSpellException extends Exception { 
/*****************************************************************************************
 * @Method Name   : JSpellException
 * @Purpose       : Construct JSpellException
 *****************************************************************************************/
	public JSpellException() {  
	// Message-less form; getMessage() then returns null.
	super(); 
    } 
/*****************************************************************************************
 * @Method Name   : JSpellException
 * @Params        : String message 
 * @Purpose       : Construct JSpellException and pass message up to Exception Parent Class
 *****************************************************************************************/
	public JSpellException(String s) {
		// Being checked, this forces callers of open() to catch or declare it.
		super(s); 
	} 
}
