package com.zalrelio.core.gui;

import java.awt.Frame;
import java.awt.TextComponent;

/**
 * Adapter the spell checker drives: it reads and replaces the text, highlights ranges, and uses
 * getFrame to place its dialogs.
 */
public interface JSpellTextComponent {

		/**
		 * Should return the currently visible / relevant text in
		 * the JSpellWindow's text component.
		 */
		public String getText();
		
		/**
		 * Should replace the current text with 'text'.
		 */
		public void setText( String text );
		
		/**
		 * Should highlight the text between the 2 given points.  
		 */
		public void select( int m, int n );
		
		/**
		 * Should return the frame that is currently active for this text component.
		 * This should be defined even when the text component is embedded inside
		 * several levels of containers so that JSpell detects the correct insertion
		 * coordinates, etc.
		 */
		public Frame getFrame();
		
		/**
		 * Should return the text component itself.
		 */
		public TextComponent getTextComponent();
		
		/**
		 * Should deselect any currently selected text.
		 */
		public void deselect();
		
	}
