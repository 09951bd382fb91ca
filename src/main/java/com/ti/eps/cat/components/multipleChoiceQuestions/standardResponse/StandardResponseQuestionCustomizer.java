/*
 * Builds the editing panel for a StandardResponseQuestion and keeps it in step with that bean.
 * createMainCustomizer lays out a title field on top and, side by side below it, a
 * GenericQuestionPanel and a ResponsePanel. setObject then binds those widgets to the bean's data
 * model, so it needs createMainCustomizer to have run first. When editing ends, preClose copies
 * the widget values back onto the bean and fires a property change, unless the superclass refuses
 * to close.
 */
package com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.cat.app.components.GuiFactory;
import com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse.resources.ResourceManager;
import com.ti.eps.cat.util.awt.genericQuestionPanel.GenericQuestionPanel;
import com.ti.eps.cat.util.binding.ImageEditorConverters;
import com.ti.eps.util.binding.BindingHelper;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StandardResponseQuestionCustomizer extends AuthoringComponentCustomizer {

    private StandardResponseQuestion m_bean;
    private JTextField m_titleField;
    private String m_imgFileName;
    private ResponsePanel m_responsePanel;
    private GenericQuestionPanel m_questPanel;
    

    protected Component createMainCustomizer() {
        JPanel mainPanel = GuiFactory.createPanel(new BorderLayout());

        Box innerPanel = Box.createHorizontalBox();

        JLabel titleLab = ResourceManager.createLabel
            ("StandardResponse.mainQuestionPanel.title");
        m_titleField = new JTextField(30);
        titleLab.setLabelFor(m_titleField);
        Component titlePanel = createTitlePanel(titleLab, m_titleField);
        mainPanel.add(titlePanel, BorderLayout.NORTH);

        m_questPanel = new GenericQuestionPanel();
        innerPanel.add(m_questPanel);

        innerPanel.add(GuiFactory.createHorizPadding());

        m_responsePanel = new ResponsePanel(this);
        innerPanel.add(m_responsePanel);

        mainPanel.add(innerPanel, BorderLayout.CENTER);

        return mainPanel;
    }

    // Maps the panel's filter type (1) to the bean's filter type (0), anything else to 1
    public int getImageFilterType() {
		int filter;
		// A panel value of 1 gives a bean value of 0; a panel value of 2, or any other value,
		// gives 1.
		filter = (m_questPanel.getImageFilterType() == 1)? 
				 0: 1;
		return filter;
	}

	// Maps the bean's filter type (0) to the panel's filter type (1), anything else to 2
	public void setImageFilterType(int filterType) {
		int filter;
		// Paired with getImageFilterType, bean values 0 and 1 survive a round trip: 0 becomes 1
		// and back to 0, and 1 becomes 2 and back to 1.
		filter = (filterType == 0) ? 
				 1: 2;
		 m_questPanel.setImageFilterType(filter);
	}

    public void setObject(Object bean)  {
        if(bean instanceof StandardResponseQuestion) {
            // Objects of any other type are ignored, so the previous bean and its bindings stay in
            // place.
            super.setObject(bean);

            m_bean = (StandardResponseQuestion)bean;

            // Data model initialization
            boolean fireValue = false;
            // Each getModel call picks a property of the bean's data model by name, so the binding
            // stays live in both directions rather than being a one-time copy.
            PresentationModel model = new PresentationModel(m_bean.getDataModel());
            Bindings.bind(m_titleField, model.getModel("title"));
            m_questPanel.bind(
                model.getModel("questionText"), 
                model.getModel("image"), 
                new ImageEditorConverters.ImagePosConverter(model.getModel("imagePosition")), 
    			new ImageEditorConverters.FilterTypeConverter(model.getModel("imageFilter")), 
    			new ImageEditorConverters.ImageLabelConverter(model.getModel("questionImageLabels")));

            m_questPanel.setDeviceView(m_bean.getLearningTool());
            // Image position 0 means the image is on the bottom, the same encoding preClose writes
            // back.
            m_questPanel.setImageonBottom(m_bean.getImagePosition() == 0);
            BindingHelper.connect(model.getModel("answers"), m_responsePanel, ResponsePanel.PROP_ANSWERLIST);
    	}
    }

    public void setInteractiveMode(boolean mode) {
    	m_interactiveMode = mode;
    	// The stored mode is read back through getInteractiveMode so the image editor sees the
    	// same value the superclass reports.
    	m_questPanel.getQuestionImageEditor().setInteractiveMode(getInteractiveMode());
    }
    
    public void fireAnswerChanged(boolean val) {
        fireAnswerChanged(this, val);
    }

    public boolean preClose() {

        // A veto from the superclass returns before any bean property is touched, leaving the bean
        // unchanged.
        if(!super.preClose()) {
            return false;
        }

        m_bean.setQuestionText(m_questPanel.getQuestionText());
        m_bean.setQuestionImage(m_questPanel.getQuestionImage());
        // Writes 0 when the image is on the bottom and 1 otherwise, matching the test in
        // setObject.
        if (m_questPanel.getImageOnBottm())
            m_bean.setImagePosition(0);
        else
            m_bean.setImagePosition(1);
        // Goes through getImageFilterType so the panel's filter value is turned back into the
        // bean's encoding.
        m_bean.setImageFilterType(getImageFilterType());
        m_bean.setQuestionImageLabels(m_questPanel.getImageLabels());

        m_bean.setTitle(m_titleField.getText());
        m_bean.setTextAnswerList(m_responsePanel.getAnswerList());

        // Fired only after every setter has run, so listeners see the complete edited state at
        // once.
        firePropertyChange();

        return true;
    }
}
