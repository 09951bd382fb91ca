/*
 * Builds the authoring form for a ShortAnswerQuestion: a title field, a GenericQuestionPanel for
 * the question text and image, and a suggested-response pane. setObject binds these widgets to the
 * bean's data model through a PresentationModel, so createMainCustomizer must already have created
 * them. preClose copies the widget values back through the bean's setters, which refresh the
 * bean's own display, and then fires a property change. A document listener reports after each
 * edit whether the response is non-empty.
 */
package com.ti.eps.cat.components.freeResponseQuestions.shortAnswer;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.cat.app.components.GuiFactory;
import com.ti.eps.cat.components.freeResponseQuestions.shortAnswer.resources.ResourceManager;
import com.ti.eps.cat.util.awt.genericQuestionPanel.GenericQuestionPanel;
import com.ti.eps.cat.util.binding.AnswerVectorToStringConverter;
import com.ti.eps.cat.util.binding.ImageEditorConverters;
import com.ti.eps.util.binding.BindableTextPane;
import com.ti.eps.util.binding.BindingHelper;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ShortAnswerQuestionCustomizer extends AuthoringComponentCustomizer
{
   private ShortAnswerQuestion m_bean;
   private javax.swing.JTextField m_titleField;
   private GenericQuestionPanel m_questPanel;

   private JTextPane m_sugRespText;

   public ShortAnswerQuestionCustomizer()
   {
      super(AuthoringComponentCustomizer.ITEM_NO_SCORE_LEVEL);
   }

   protected Component createMainCustomizer()
   {
      JPanel mainPanel = GuiFactory.createPanel(new BorderLayout());
      Box innerPanel = Box.createHorizontalBox();

      // Create Title panel
      JLabel titleLab = ResourceManager.createLabel("ShortAnswer.mainQuestionPanel.title");
      // The field is 30 columns wide; its text is bound to the model's title property in
      // setObject.
      m_titleField = new javax.swing.JTextField(30);
      titleLab.setLabelFor(m_titleField);
      Component titlePanel = createTitlePanel(titleLab, m_titleField);
      mainPanel.add(titlePanel, BorderLayout.NORTH);

      //  Question Panel
      m_questPanel =  new GenericQuestionPanel();
      innerPanel.add(m_questPanel);
      innerPanel.add(GuiFactory.createHorizPadding());

      // Create Answer Panel
      innerPanel.add(createAnswerPanel());

      mainPanel.add(innerPanel, BorderLayout.CENTER);

      return mainPanel;
   }

   private JPanel createAnswerPanel()
   {
      m_sugRespText = new BindableTextPane();
      // The listener is attached before any binding, so text pushed in later by setObject's
      // binding also triggers an answer-changed event.
      m_sugRespText.getDocument().addDocumentListener(new ShortAnswerDocumentListener());
      JScrollPane sugRespScrollPane = new JScrollPane(m_sugRespText);
      sugRespScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      sugRespScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      // Both scroll bars are taken out of focus traversal, so Tab moves straight past them.
      sugRespScrollPane.getHorizontalScrollBar().setFocusable(false);
      sugRespScrollPane.getVerticalScrollBar().setFocusable(false);
      JPanel scrollPanel = GuiFactory.createPanel();
      CellConstraints cc = new CellConstraints();
      // There are two columns and two rows: the label sits alone in row 1, and the scroll pane
      // spans both columns in row 2, which grows to fill the height.
      FormLayout layout = new FormLayout("left:pref, default:grow",
                                         "pref, fill:default:grow");
      scrollPanel.setLayout(layout);
      JLabel suggestedResponseLabel = ResourceManager.createLabel("ShortAnswer.mainQuestionPanel.responseGroupTextLabel");
      scrollPanel.add(suggestedResponseLabel,
                            cc.xywh(1, 1, 1, 1));
      scrollPanel.add(sugRespScrollPane,
                               cc.xywh(1, 2, 2, 1));
      suggestedResponseLabel.setLabelFor(m_sugRespText);
      JPanel ansPanel =  GuiFactory.createBorderPanel(ResourceManager.getString("ShortAnswer.mainQuestionPanel.responseGroup.text"));
      ansPanel.setLayout(new BorderLayout());
      ansPanel.add(scrollPanel, BorderLayout.CENTER);
      return  ansPanel;
   }

   /**
    * Round trip: component filter 0 goes to editor 1 and back to 0, while component filter 5 goes
    * to editor 2 and back to 1, so only 0 survives unchanged.
    */
   public int getImageFilterType()
   {

      // editor filter 1 maps to component filter 0, anything else to 1
      int filter = m_questPanel.getImageFilterType() == 1
                   ? 0
                   : 1;

      return filter;

   }

   public void setImageFilterType(int filterType)
   {

      // component filter 0 maps to editor filter 1, anything else to 2
      int filter = filterType == 0
                   ? 1
                   : 2;

      m_questPanel.setImageFilterType(filter);
   }


   /**
    * Sets the Object to be customized.
    *
    * @param bean bean object
    */
   public void setObject(Object bean)
   {
      // Any other object is ignored, and the earlier bean and bindings are left in place.
      if (!(bean instanceof ShortAnswerQuestion))
      {
         return;
      }

      super.setObject(bean);

      m_bean = (ShortAnswerQuestion) bean;
      // Each name passed to getModel below must be a bean property of the data model, not of the
      // component.
      PresentationModel model = new PresentationModel(m_bean.getDataModel());

      Bindings.bind(m_titleField, model.getModel("title")); //$NON-NLS-1$

     m_questPanel.bind(model.getModel("questionText"),
                           model.getModel("image"),
                           new ImageEditorConverters.ImagePosConverter(model.getModel("imagePosition")),
                           new ImageEditorConverters.FilterTypeConverter(model.getModel("imageFilter")),
                           new ImageEditorConverters.ImageLabelConverter(model.getModel("questionImageLabels")));

      // The converter presents the answers Vector as plain text for the pane's text property.
      // setSuggestedResponse stores the response as a single Answer.
      BindingHelper.connect(new AnswerVectorToStringConverter(model.getModel("answers")),
                            m_sugRespText, "text");
      // Only position 0 counts as bottom; any other stored value shows as not-bottom.
      m_questPanel.setImageonBottom(
         (m_bean.getImagePosition() == 0));

      m_questPanel.setDeviceView(m_bean.getLearningTool());
   }

   /**
    * Sets the instructional mode of the customizer to either
    * interactive or non-interactive mode.
    *
    * @param mode  (<code>true</code> | <code>false</code>)
    *              <code>true</code> mode is interactive or
    *              <code>false</code> if mode is
    *              non-interactive.
    */

   public void setInteractiveMode(boolean mode)
   {
      m_interactiveMode =  mode;
      m_questPanel.getQuestionImageEditor().setInteractiveMode(getInteractiveMode());
   }


   public boolean preClose()
   {
      // If the superclass vetoes closing, nothing is written back to the bean.
      if (!super.preClose())
      {
         return false;
      }

     m_bean.setQuestionText(m_questPanel.getQuestionText());
      m_bean.setQuestionImage(m_questPanel.getQuestionImage());

      // Only 0 or 1 is written back, so any other stored position becomes 1 after editing.
      if (m_questPanel.getImageOnBottm())
      {
         m_bean.setImagePosition( 0 );
      }
      else
      {
         m_bean.setImagePosition( 1 );
      }
    
      // The editor's filter code is converted back to the component's 0/1 scheme before it is
      // stored.
      m_bean.setImageFilterType( getImageFilterType() );

      m_bean.setQuestionImageLabels(
         m_questPanel.getImageLabels());

      // setTitle renames the component only when the text differs from the current name.
      m_bean.setTitle(m_titleField.getText());
      // This replaces the whole answers Vector with one Answer holding the pane's text.
      m_bean.setSuggestedResponse(m_sugRespText.getText());

      // The event is fired last, so listeners see all the setters already applied.
      firePropertyChange();

      return true;
   }

   private class ShortAnswerDocumentListener implements DocumentListener
   {
      public void changedUpdate(DocumentEvent e)
      {
         if (m_sugRespText != null)
         {
            // The event flag is true when the response has any text. Insertions and removals both
            // route here, so every kind of edit re-evaluates it.
            fireAnswerChanged(this, m_sugRespText.getText().length() != 0);
         }
      }
      public void insertUpdate(DocumentEvent e)
      {
         changedUpdate(e);
      }


      public void removeUpdate(DocumentEvent e)
      {
         changedUpdate(e);
      }

   }

}
