/*
 * Shows a resource-labelled, word-wrapping text area inside a scroll pane, with the label on the
 * left and the text filling the rest of the panel. Callers can snapshot the current text with
 * saveText and restore it later with resetSelected. The text area's standard paste action is
 * swapped for FixTextPasteAction at construction.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import com.ti.eps.awt.text.FixTextPasteAction;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import resources.ResourceManager;

public class ShortAnswerPanel extends JPanel {
    JLabel label = ResourceManager.createLabel("Meta.suggestedResponse");
    JPanel panel = new JPanel();
    JScrollPane scrollPane = new JScrollPane();
    JTextArea text = new JTextArea();
    /**
     * Starts empty, so calling resetSelected before any saveText clears the field.
     */
    String savedText = "";

    public ShortAnswerPanel()
    {
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Installed after jbInit, outside its try block, so the paste binding is replaced even if
        // layout setup throws; "paste-from-clipboard" is the action name Swing text components
        // bind to the paste keystroke.
        FixTextPasteAction pasteAction = new FixTextPasteAction();
        text.getActionMap().put("paste-from-clipboard",pasteAction);
    }
    void jbInit() throws Exception
    {
        label.setLabelFor(text);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.getHorizontalScrollBar().setFocusable(false);
        scrollPane.getVerticalScrollBar().setFocusable(false);
        panel.setLayout(new GridBagLayout());
        scrollPane.getViewport().add(text, null);
        // Weights of 1.0 with BOTH fill make the scroll pane take all of the inner panel; the
        // 50-pixel right inset keeps a gap at its right edge.
        panel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 10, 50), 0, 0));
        this.setLayout(new GridBagLayout());
        this.setPreferredSize(new Dimension(450, 100));
        // Zero weights keep the label at its natural size, so all extra width and height go to the
        // panel in column 1.
        this.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 6, 0, 0), 0, 0));
        this.add(panel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 6, 0, 0), 0, 0));
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
    }
    /**
     * Only the text area is enabled or disabled; the label and the panels keep their own state.
     */
    public void setEnabled(boolean state)
    {
        text.setEnabled(state);
    }
    /**
     * Empties the field but leaves savedText untouched, so resetSelected can still restore the
     * snapshot.
     */
    public void clearSelection()
    {
        text.setText("");
    }
    public void saveText()
    {
        savedText = text.getText();
    }
    public void resetSelected()
    {
        text.setText(savedText);
    }
    /**
     * @param s - String to be displayed in the answer text field.
     */
    public void setText(String s){
        text.setText(s);
    }
    /**
     * @return - String contents of the answer field.
     */
    public String getText(){
        return text.getText();
    }
    /**
     * Returned as Object, so callers must cast it to JTextArea to use it.
     */
    public Object getTextComponent(){
        return text;
    }
}
