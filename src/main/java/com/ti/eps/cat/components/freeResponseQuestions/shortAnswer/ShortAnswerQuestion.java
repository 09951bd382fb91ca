package com.ti.eps.cat.components.freeResponseQuestions.shortAnswer;

import com.ti.eps.awt.imageEditor.ImagePreview;
import com.ti.eps.cat.app.components.AuthoringComponent;
import com.ti.eps.cat.components.freeResponseQuestions.shortAnswer.resources.ResourceManager;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

/**
 * This class represents a question which served as a stimulus to evoke
 * one or more responses from the student.
 * This question design  includes a question and a suggested response
 * to it. No feedback is included in this design.
 *
 * @see AuthoringComponent
 */

public class ShortAnswerQuestion extends AuthoringComponent
{
   private transient JTextPane  m_questText;
   private transient ImagePreview m_imagePrev;
   private transient int m_imPrevPosition;
   private transient JPanel m_imgTextPanel;
   private transient JTextPane m_sugRespText;
   private String m_suggestedResponse; // the non-graded suggested response

   /**
    * Default constructor.
    */

   public ShortAnswerQuestion()
   {
      // The data model has to exist before the setters below, since each one writes through
      // getDataModel(). initUI has to run before them too, because each setter then refreshes the
      // text panes that initUI creates.
      setDataModel(DataModelFactory.createComponentData("ShortAnswerQuestion"));
      initUI();
      // Each setter also refreshes the display, so the panes match the model from the start. A
      // null image means no preview is added.
      setQuestionText("");
      setQuestionImage(null);
      setTitle("");
      setImagePosition(0); // default to image at the bottom
      setSuggestedResponse( "" );
   }


   /**
    * initializes components in the ShortAnswerQuestion panel.
    *
    */
   public void initUI()
   {

      // The question panel is stacked above the suggested-response panel.
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      Color bkgC = getBackground();
      JPanel questPanel = new JPanel(new BorderLayout());
      questPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                            ResourceManager.getString("ShortAnswer.embeddedView.questionLabel")));
      m_questText =
         new JTextPane()
      {
         // Reporting the minimum size as the preferred size keeps the layout from growing this
         // pane to fit its whole text.
         public Dimension getPreferredSize()
         {
            return getMinimumSize();
         }
      };
      m_questText.setBorder( new EmptyBorder(2, 4, 2, 4) );
      m_questText.setBackground(bkgC);
      m_questText.setEditable( false );
      // The pane is disabled as well as non-editable, so it takes no focus or caret and only
      // mirrors the model.
      m_questText.setEnabled(false);
      // The question text sits in the centre of this inner panel, and updateQuestionDisplay adds
      // the image preview at EAST beside it.
      m_imgTextPanel = new JPanel(new BorderLayout());
      m_imgTextPanel.add(m_questText, BorderLayout.CENTER);
      questPanel.add(m_imgTextPanel, BorderLayout.CENTER);
      add(questPanel);
      JPanel ansPanel = new JPanel(new BorderLayout());
      ansPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                            ResourceManager.getString("ShortAnswer.embeddedView.responseLabel")));
      m_sugRespText =
         new JTextPane()
      {
         public Dimension getPreferredSize()
         {
            return getMinimumSize();
         }
      };
      m_sugRespText.setBorder(new EmptyBorder(2, 4, 2, 4));
      m_sugRespText.setBackground( bkgC);
      m_sugRespText.setEditable(false);
      m_sugRespText.setEnabled(false);
      ansPanel.add(m_sugRespText,
                   BorderLayout.CENTER);
      add(ansPanel);
   }


   /**
    * Does this component have its own feedback? This component has no
    * feedback.
    */

   public boolean hasFeedback()
   {
      return false;
   }


   /**
    * Sets the question.
    *
    * @param questionText  question text
    */

   public void setQuestionText(String questionText)
   {
      ((ComponentDataModel) getDataModel()).setQuestionText(questionText);
      updateQuestionDisplay();
   }

   /**
    * Returns the question.
    *
    * @return  question text
    */

   public String getQuestionText()
   {
      return ((ComponentDataModel) getDataModel()).getQuestionText();
   }

   /**
    * Sets the image associated with the question.
    *
    * @param img  image associated with the question.
    */

   public void setQuestionImage(Image img)
   {
      ((ComponentDataModel) getDataModel()).setImage(img);
      // Refreshes both the question and the response panes, not just the image.
      updateComponent();
   }

   /**
    * Returns the image associated with the question.
    *
    * @return  image associated with the question.
    */
   public Image getQuestionImage()
   {
      return ((ComponentDataModel) getDataModel()).getImage();
   }

   /**
    * Sets the labels for the image associated with the question.
    *
    * @param labels  Labels for image associated with the question.
    */

   public void setQuestionImageLabels(Vector labels)
   {
      ((ComponentDataModel) getDataModel()).setQuestionImageLabels(labels);
   }

   /**
    * Returns the labels for the image associated with the question.
    *
    * @return  Vector of labels for image associated with the question.
    */
   public Vector getQuestionImageLabels()
   {
      return ((ComponentDataModel) getDataModel()).getQuestionImageLabels();
   }

   /**
    * Sets the title.
    *
    * @param title  title text
    */

   public void setTitle(String title)
   {
      // setName runs only when the title actually changes, so setting the same title again does
      // nothing.
      if (!title.equals(getTitle()))
      {
         super.setName(title, true);
      }
   }

   /**
    * Returns the title.
    *
    * @return  title text
    */

   public String getTitle()
   {
      return super.getName();
   }


   /**
    * Sets the position of the image with respect
    * to the question text.
    * 0 - image at bottom of question.
    */

   public void setImagePosition( int imagePostion )
   {
      ((ComponentDataModel) getDataModel()).setImagePosition( imagePostion );
      updateQuestionDisplay();
   }

   /**
    * Returns the position of the image with respect to the question text.
    *
    * @return int - Position code of the image.
    */
   public int getImagePosition()
   {
      return ((ComponentDataModel) getDataModel()).getImagePosition();
   }

   /**
    * Sets the filter type for the image
    *
    * @param filterType  Type of filter to be applied to the image when
    *                    it is repainted
    */
   public void setImageFilterType(int filterType)
   {
      getTypedDataModel().setImageFilter(filterType);
      updateComponent();

   }

   /**
    * Returns associated the integer corresponding to the filter type for the image
    * that is applied to the image when it is repainted.
    *
    * @return int -  integer which represents the filter type applied to the image.
    */
   public int getImageFilterType()
   {
      return getTypedDataModel().getImageFilter();
   }

   /**
    * Sets associated suggested response.
    *
    * @param sugResp  suggested response
    */
   public void setSuggestedResponse(String sugResp)
   {
      // The suggested response is kept as the single entry of the model's answer list, replacing
      // any earlier answers. An empty string still stores one Answer with empty text.
      Vector tmpAns =  new Vector();
      tmpAns.add( new Answer( sugResp ) );
      ((ComponentDataModel) getDataModel()).setAnswers(tmpAns);
      updateResponseDisplay();
   }

   /**
    * Returns associated suggested response.
    *
    * @return String - suggested response text
    */
   public String getSuggestedResponse()
   {
      Vector tmpAns =  ((ComponentDataModel) getDataModel()).getAnswers();
      // A null or empty answer list reads as an empty response. Otherwise only the first answer's
      // text is returned.
      if (tmpAns == null || tmpAns.size() == 0)
      {
         return new String("");
      }
      return ((Answer) tmpAns.get(0)).getText();
   }


   /**
    * Brings the question pane and image preview in line with the model. There is at most one
    * preview: it is created on the first non-null image, reused for later images, and removed when
    * the image becomes null.
    */
   private void updateQuestionDisplay()
   {
      // Display the question
      m_questText.setText(((ComponentDataModel) getDataModel()).getQuestionText());

      // Display the question image and viewmode
      Image image = ((ComponentDataModel) getDataModel()).getImage();
      if (image == null) // remove image
      {
         if (m_imagePrev != null)
         {
            m_imgTextPanel.remove(m_imagePrev);
            m_imagePrev = null;
         }
      }
      else if (m_imagePrev == null) // create initial image
      {
         m_imagePrev =  new ImagePreview(50, 50);
         m_imagePrev.setImage(image);
         m_imgTextPanel.add(m_imagePrev, BorderLayout.EAST);
      }
      else  // re-display image
      {
         m_imagePrev.setImage(image);
      }

   }

   private void updateResponseDisplay()
   {
      // Display the suggested response text
      m_sugRespText.setText(getSuggestedResponse());

   }

   /**
    * Re-reads everything from the data model, for use after the model has been changed without
    * going through the setters.
    */
   public void updateComponent()
   {
      updateQuestionDisplay();
      updateResponseDisplay();
   }

   /**
    * This method returns a StringBuffer containing all the words present
    * within the view of the component which should be checked by a
    * spell-checker.
    *
    * @return StringBuffer contains the word to spell
    */
   public StringBuffer getSpellableWords()
   {
      // Appends the question text and every answer text to the superclass words, each followed by
      // a space. Empty question text is skipped, but empty answer texts are still appended.
      StringBuffer words = super.getSpellableWords();

      String s = ((ComponentDataModel) getDataModel()).getQuestionText();
      if (s != null && s.length() > 0)
      {
         words.append(s + " ");
      }

      Vector v = ((ComponentDataModel) getDataModel()).getAnswers();
      for (int i = 0; i < v.size(); i++)
      {
         words.append(((Answer) v.get(i)).getText() + " ");
      }

      return words;
   }
}
