/*
 * Holds the result of a customizer dialog closing: a close action code, a separate spelling-check
 * action code, an error flag and error text, each in a mutable field with a plain setter and
 * getter.
 */
package com.ti.eps.cat.app.authoringDocument;

import java.util.EventObject;

public class CustomizerDialogEvent extends EventObject
{
    public final static int CLOSE_OK = 0;
    public final static int CLOSE_CANCEL = 1;
    public final static int CLOSE_X = 2;
    public final static int CLOSE_ERROR = 3;
    public final static int CLOSE_OK_NO_CHANGE = 4;
    /**
     * Shares the value 1 with CLOSE_CANCEL; it is compared against getSpellingAction, not
     * getAction.
     */
    public final static int SPELLCHECK_ABORT = 1;

    /**
     * Unset by the constructor, so it reads 0, equal to CLOSE_OK, until setAction runs.
     */
    private int action;
    private int spellingAction;

    private boolean errors = false;

    private String m_errorText = "";

    public CustomizerDialogEvent(Object obj)
    {
        super(obj);
    }

    public void setText(String text)
    {
        m_errorText = text;
    }
    
    public String getText()
    {
        return m_errorText;
    }
    
    public void setErrors(boolean er)
    {
        errors = er;
    }

    public boolean getErrors()
    {
        return errors;
    }

    public void setAction(int act)
    {
        action = act;
    }

    public int getAction()
    {
        return action;
    }

    public void setSpellingAction(int act)
    {
        spellingAction = act;
    }
    
    public int getSpellingAction()
    {
        return spellingAction;
    }

}
