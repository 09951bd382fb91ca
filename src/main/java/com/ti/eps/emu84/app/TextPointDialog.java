package com.ti.eps.emu84.app;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;

/**
 * Custom dialog to handle text selection and presentation within Record Text Point.
 * 
 */
class TextPointDialog extends JDialog implements ActionListener, PropertyChangeListener
{
   JTextArea textArea;
   private String typedText = null;
   private String btnString1 = ResourceManagement.getResources().getString("TextpointDialog.Enter");
   private String btnString2 = ResourceManagement.getResources().getString("TextpointDialog.Cancel");
   private ScriptEditorWnd editorWnd;
   AbstractDocument doc;
   JOptionPane optionPane;

   /** Returns null if the dialog was cancelled or closed;
    * otherwise, returns the string as the user entered it.
    */
   public String getValidatedText()
   {
      return typedText;
   }

   /** Creates the reusable dialog. */
   public TextPointDialog(Frame aFrame, ScriptEditorWnd parent)
   {
      super(aFrame, true);
      editorWnd = parent;
      setTitle(ResourceManagement.getResources().getString("TextPointDialog.Title"));
      textArea = new JTextArea();
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      JScrollPane areaScrollPane = new JScrollPane(textArea);
      areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      areaScrollPane.setPreferredSize(new Dimension(250, 250));
      areaScrollPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(ResourceManagement.getResources().getString("TextpointDialog.TextII")),
                BorderFactory.createEmptyBorder(5,5,5,5)),
            areaScrollPane.getBorder())); 

      // Create the components.
      String msgString1 = ResourceManagement.getResources().getString("TextpointDialog.Text");
      Object[] array = {msgString1, areaScrollPane};
      Object[] options = {btnString1, btnString2};

      // The options are plain strings, so the pane's value becomes the label of the clicked
      // button. propertyChange relies on this when it compares the value against btnString1.
      optionPane = new JOptionPane(array, JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
      setContentPane(optionPane);

      // Handle window closing correctly.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      // Closing the window turns into CLOSED_OPTION. That value matches neither button label, so
      // it takes the cancel path and clears typedText.
      addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent we)
         {
            // Instead of directly closing the window,
            // we're going to change the JOptionPane's
            // value property.
            optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
         }
      });

      // Ensure the text field always gets focus first.
      addComponentListener(new ComponentAdapter()
      {
         public void componentShown(ComponentEvent ce)
         {
            textArea.requestFocusInWindow();
         }
      });

      // Register an event handler that reacts to option pane state changes.
      optionPane.addPropertyChangeListener(this);
   }

   /** This method handles events for the text field. */
   public void actionPerformed(ActionEvent e)
   {
      // Any action event confirms the dialog exactly as the Enter button does.
      optionPane.setValue(btnString1);
   }

   /** This method reacts to state changes in the option pane. */
   public void propertyChange(PropertyChangeEvent e)
   {
      String prop = e.getPropertyName();

      // Events arriving while the dialog is hidden are ignored, as is the reset to
      // UNINITIALIZED_VALUE below.
      if (isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop)))
      {
         Object value = optionPane.getValue();

         if (value == JOptionPane.UNINITIALIZED_VALUE)
         {
            // ignore reset
            return;
         }

         // Reset the JOptionPane's value.
         // If you don't do this, then if the user
         // presses the same button next time, no
         // property change event will be fired.
         optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

         if (btnString1.equals(value))
         {
            String temp = textArea.getText();
            // The editor is marked dirty only when there was no previous text or the text actually
            // changed. After setText("abc"), confirming "abc" leaves the editor clean.
            if (typedText == null)
            {
               editorWnd.getScriptEditor().setDirty(true);
               typedText = temp;
            }
            else if (typedText.compareTo(temp) != 0)
            {
               editorWnd.getScriptEditor().setDirty(true);
               typedText = temp;
            }
            clearAndHide();
         }
         else
         { // user closed dialog or clicked cancel
            // Cancel also discards any text seeded by setText, so getValidatedText returns null
            // afterwards.
            typedText = null;
            clearAndHide();
         }
      }
   }

   /**
    * Call before showing the dialog. Seeding typedText as well is what lets an unchanged
    * confirmation skip marking the editor dirty.
    */
   public void setText(String s)
   {
      textArea.setText(s);
      typedText = s;
   }

   /* Reset the text field. */
   public void clearAndHide()
   {
      // The area is emptied on every hide, so reusing the dialog shows nothing until setText is
      // called again.
      textArea.setText(null);
      setVisible(false);
   }
}
