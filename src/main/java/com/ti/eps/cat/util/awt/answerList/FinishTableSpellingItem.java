package com.ti.eps.cat.util.awt.answerList;

import com.zalrelio.core.gui.JSpellTextComponent;

import java.awt.Frame;
import java.awt.TextComponent;

/**
 * An implementation of JSpellTextComponent that shuts down table editing
 * so that JSpell can correctly insert its changes
 */
public class FinishTableSpellingItem implements JSpellTextComponent
{
    AnswerTable m_tab;
    
    public FinishTableSpellingItem(AnswerTable tab)
    {
        m_tab = tab;
    }
    
    /**
     * Because the editing is stopped, this method returns an empty string
     */
	public String getText() 
	{
        // shutdown table editing
        m_tab.stopEditing();
		// Editing has just been stopped, and the empty string gives the spell checker no text from
		// this item.
		return new String("");
	}

    /**
     * Does nothing.
     */	
    public void setText(String text)
	{

	}

	public void select(int begin, int end){}

	/**
	 * No frame or text component is given. setText, select and deselect do nothing.
	 */
	public Frame getFrame() 
	{
        return null;
	}

	public TextComponent getTextComponent() 
	{
        return null;
	}
    
	public void deselect(){}
}
