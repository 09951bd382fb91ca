/*
 * Lets a spell checker read and change the text of one AnswerTable row through the
 * JSpellTextComponent interface. getText starts text editing on the row before it reads the text.
 * setText and select pass their work to the Swing event thread through invokeLater, so they return
 * before the table changes. No AWT TextComponent is offered, and deselect does nothing.
 */
package com.ti.eps.cat.util.awt.answerList;

import com.zalrelio.core.gui.JSpellTextComponent;

import java.awt.Frame;
import java.awt.TextComponent;

import javax.swing.SwingUtilities;

public class SpellableTableItem implements JSpellTextComponent {
        
        protected Frame m_frame;
        protected AnswerTable m_table;
        /**
         * The index is fixed at construction; after rows are inserted or removed it refers to
         * whatever row now has that index.
         */
        protected int m_index;
        
        public SpellableTableItem(Frame frame, AnswerTable list, int index) {
            m_frame = frame;
            m_table = list;
            m_index = index;
        }
        
        public String getText() {
            m_table.startTextEditingRow(m_index);
            return m_table.getRowText(m_index);
        }
        
        public void setText(String text) {
        	// Copied into a final local so the anonymous Runnable can capture it.
        	final String str = text;
        	SwingUtilities.invokeLater(new Runnable() {
        	    public void run() {
        	    	m_table.doTextEdit(m_index, str);
        	    }
        	});
        }
        
        public void select(final int begin, final int end) {
    	    SwingUtilities.invokeLater(new Runnable() {
    	        public void run() {
    	        	m_table.doTextSelection(m_index, begin, end);
    	        }
        	});
        }
        
        public void deselect() {
        }
        
        public java.awt.Frame getFrame() {
            return m_frame;
        }
        
        public TextComponent getTextComponent() {
            return null;
        }
}
