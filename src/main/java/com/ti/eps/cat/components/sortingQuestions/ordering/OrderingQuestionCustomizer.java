/*
 * Builds the authoring form for an ordering question: a title field on top and, beside each other,
 * a generic question panel and an answer table with a capped size. setObject binds these widgets
 * to the question's data model through a presentation model. preClose copies the widgets' current
 * values back onto the question and then fires a property change. Both methods use the widgets
 * that createMainCustomizer creates, so that method must run before either of them.
 */
package com.ti.eps.cat.components.sortingQuestions.ordering;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.cat.app.components.GuiFactory;
import com.ti.eps.cat.components.sortingQuestions.ordering.resources.ResourceManager;
import com.ti.eps.cat.util.awt.answerList.OrderingAnswerTableEditor;
import com.ti.eps.cat.util.awt.genericQuestionPanel.Border;
import com.ti.eps.cat.util.awt.genericQuestionPanel.GenericQuestionPanel;
import com.ti.eps.cat.util.binding.ImageEditorConverters;
import com.ti.eps.util.binding.BindingHelper;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class OrderingQuestionCustomizer extends AuthoringComponentCustomizer
{
    /**
     * Passed to the answer table editor's setMaximumElements; here it is 30.
     */
    private static int MAX_ORDER_ANSWERS = 30;

    /**
     * Set only by setObject and read by preClose, so preClose relies on setObject having earlier
     * received an OrderingQuestion.
     */
    private OrderingQuestion m_bean;
    private JTextField       m_titleField;
    private GenericQuestionPanel m_questPanel;
    private OrderingAnswerTableEditor m_orderTabEd;

    /**
     * Puts the title row in the NORTH region and, in CENTER, a horizontal box holding the question
     * panel, padding and answer panel; the fields assigned here are the ones setObject binds
     * later.
     */
    protected Component createMainCustomizer()
    {
        JPanel mainPanel = GuiFactory.createPanel(new BorderLayout());
        Box  innerPanel = Box.createHorizontalBox();


            // Title
            JLabel titleLab = ResourceManager.createLabel
                ("OrderingQuestion.mainQuestionPanel.title");
            // Thirty columns sets the field's preferred width, not a limit on the text length.
            m_titleField = new JTextField(30);
            titleLab.setLabelFor(m_titleField);
            
            Component titlePanel = createTitlePanel(titleLab,m_titleField);
            mainPanel.add(titlePanel, BorderLayout.NORTH);
        
            // Content
        
            m_questPanel = new GenericQuestionPanel(new Border(4,0,0,0));
        System.out.println("Sequencing ...");
        innerPanel.add(m_questPanel);
        innerPanel.add(GuiFactory.createHorizPadding());
        innerPanel.add(createAnswerPanel());
        
        mainPanel.add(innerPanel, BorderLayout.CENTER);
        return mainPanel;
    }

    /**
     * Wraps the answer table editor in a titled border panel; m_orderTabEd must exist before
     * setObject connects it to the answers model.
     */
    private JPanel createAnswerPanel()
    {
        JPanel ansPanel = GuiFactory.createBorderPanel
            (ResourceManager.getString
             ("OrderingQuestion.mainQuestionPanel.responseGroup.text"));
        ansPanel.setLayout(new BorderLayout());
        
        m_orderTabEd =new OrderingAnswerTableEditor();
        m_orderTabEd.setMaximumElements(MAX_ORDER_ANSWERS);
        ansPanel.add(m_orderTabEd, BorderLayout.CENTER);
        return ansPanel;   
    }



    // Maps the panel's filter type (1 = stretched) to the bean's option (0 = stretch, 1 = shrink).
    public int getImageFilterType() 
    {
     // For example, a panel value of 2 (to size) gives 1, shrink; any panel value other than 1
     // also gives 1.
     int filter = (m_questPanel.getImageFilterType() == 1 ? 
            0 : 1);
     return filter;
    }
    
    // Maps the bean's option (0 = stretch) to the panel's filter type (1 = stretched, 2 = to size).
    public void setImageFilterType(int filterType) 
    {
        // Any option other than 0, such as 1, selects 2 on the panel.
        int filter = (filterType == 0  ? 
               1 : 2);
        m_questPanel.setImageFilterType(filter); 
    }

    /**
     * Beans of any other type are ignored, which leaves m_bean and the earlier bindings unchanged;
     * each accepted call builds a new PresentationModel over the bean's data model.
     */
    public void setObject(Object bean)
    {
        if (bean instanceof OrderingQuestion) {
            super.setObject(bean);
            
            m_bean = (OrderingQuestion) bean;
            PresentationModel model = new PresentationModel(
                    m_bean.getDataModel());
            Bindings.bind(m_titleField, model.getModel("title"));
           
            
            
            
            // Image position, filter and labels pass through converters that translate between the
            // panel's values and the model's properties.
            m_questPanel.bind(
                    model.getModel("questionText"),
                    model.getModel("image"), 
                    new ImageEditorConverters.ImagePosConverter(
                            model.getModel("imagePosition")),
                    new ImageEditorConverters.FilterTypeConverter(
                            model.getModel("imageFilter")),
                    new ImageEditorConverters.ImageLabelConverter(
                            model.getModel("questionImageLabels")));
            
            m_questPanel.setDeviceView(m_bean.getLearningTool());
            // Image position 0 means the image is below the question
            m_questPanel.setImageonBottom(
                    m_bean.getImagePosition() == 0);
            // Links the model's answers property to the editor's orderAnswerList property, so the
            // table shows the question's answers.
            BindingHelper.connect(model.getModel("answers"), 
                                  m_orderTabEd, 
                                  "orderAnswerList");  
        }
    }
    
    
    
    
    
    

    /**
     * Sets the interactive mode and passes it on to the question image editor
     * of the GenericQuestionPanel.
     */
    public void setInteractiveMode(boolean mode)
    {
        m_interactiveMode =mode;
        
        m_questPanel.getQuestionImageEditor().setInteractiveMode(getInteractiveMode());
    }

    public boolean preClose() 
    {
        // A veto from the superclass stops the close before anything is written to the bean.
        if (!super.preClose()) return false;
        
        m_bean.setTitle(m_titleField.getText());
        m_bean.setQuestionText(m_questPanel.getQuestionText());
        m_bean.setQuestionImage(m_questPanel.getQuestionImage());
        // Bottom maps to position 0 and any other placement maps to 1, matching the check in
        // setObject.
        if (m_questPanel.getImageOnBottm()) {
            m_bean.setImagePosition(0);
        } else {
            m_bean.setImagePosition(1);
        }
        
        //Give an option for stretch or not.
        m_bean.setImageFilterType(getImageFilterType());
        m_bean.setQuestionImageLabels(m_questPanel.getImageLabels());
        m_bean.setOrderAnswerList(m_orderTabEd.getOrderAnswerList());
        
        // Listeners are notified only after every value has been copied back, so they see the
        // whole update.
        firePropertyChange();
        
        return true;
    }
    private class OrderingTableModelListener implements TableModelListener 
    {
		public void tableChanged(TableModelEvent e) 
		{
			
		}
    }

    
}
