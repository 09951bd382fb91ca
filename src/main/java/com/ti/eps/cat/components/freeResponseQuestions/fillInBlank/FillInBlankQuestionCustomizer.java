package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.cat.app.components.GuiFactory;
import com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.resources.ResourceManager;
import com.ti.eps.cat.util.binding.ImageEditorConverters;
import com.ti.eps.util.binding.BindingHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * This is the customizer class for the FillInBlanks question component
 *
 */
public class FillInBlankQuestionCustomizer extends AuthoringComponentCustomizer { 

	/**
	 * The actual bean
	 */
	private FillInBlankQuestion m_bean;

	/**
	 * This is the title field
	 */
	private JTextField m_titleField;

	/**
	 * This is the question panel
	 */
	private FillInBlankQuestionPanel m_questPanel;

	/**
	 * This is the list of answers
	 */
	private Vector m_ansList;

    /**
     * This is the current default list of answers
     */
    private Vector m_defaultChoices;

    /**
     * This is the answer panel
     */
    private FillInBlankAnswerPanel m_ansPanel;

    private Integer m_curAns;


    /**
	 * Constructor.
	 */
	public FillInBlankQuestionCustomizer() {
		super();
	}

	/**
	 * Create the main customizer component
	 * @return Component
	 */
	protected Component createMainCustomizer() {
		// Default choices are cleared every time the customizer UI is built.
		m_defaultChoices = null;

		JPanel mainPanel;
		mainPanel = GuiFactory.createPanel(new BorderLayout());
		Box innerPanel = Box.createHorizontalBox();



		// setup the title field
		JLabel titleLab = ResourceManager.createLabel("FillInTheBlankQuestion.mainQuestionPanel.title");
		m_titleField = new JTextField(30);
		titleLab.setLabelFor(m_titleField);

		Component titlePanel = createTitlePanel(titleLab, m_titleField);
		mainPanel.add(titlePanel, BorderLayout.NORTH);

		// Add the question entry panel
		m_questPanel = new FillInBlankQuestionPanel();

		innerPanel.add(m_questPanel);
		innerPanel.add(GuiFactory.createHorizPadding());

		// Add the answer panel for determining correct/incorrect answers

		m_ansPanel = new FillInBlankAnswerPanel();

		innerPanel.add(m_ansPanel);
		// The answer panel and every nested component start disabled, and text fields are also
		// made read-only.
		setComponentAndChildrenEnabled(m_ansPanel,false);


		mainPanel.add(innerPanel, BorderLayout.CENTER);				

		// This must follow creation of m_ansPanel, since the question panel is handed this
		// instance.
		m_questPanel.setFibAnsPanel(m_ansPanel);

		return mainPanel;
	}

    public int getImageFilterType() {
        // The panel and model use different filter codes. Panel 1 maps to model 0, and any other
        // panel value maps to 1.
        int filter = m_questPanel.getImageFilterType()==1?0:1;
        return filter;
    }

    public void setImageFilterType(int filterType) {
        // This is the inverse mapping: model 0 becomes panel 1, and any other value becomes panel
        // 2. A model value of 1 therefore round-trips through 2 back to 1.
        int filter = filterType==0?1:2;
        m_questPanel.setImageFilterType(filter);
    }

    public void setObject(Object bean) {
		// Other bean types are ignored. preClose depends on m_bean having been set here.
		if (bean instanceof FillInBlankQuestion) {

			super.setObject(bean);
			m_bean = (FillInBlankQuestion) bean;

			// We will use a generic presentation model that just holds all of the presentation
			// state so we can bind the title and the other presentation states
			// all at once.
			PresentationModel model =  new PresentationModel(m_bean.getDataModel());

			// Each property name must match a bean property of the data model.
			Bindings.bind(m_titleField,model.getModel("title"));

			m_questPanel.bind(model.getModel("questionText"),
							  model.getModel("image"),
							  new ImageEditorConverters.ImagePosConverter(model.getModel("imagePosition")),
                              new ImageEditorConverters.FilterTypeConverter(model.getModel("imageFilter")),
							  new ImageEditorConverters.ImageLabelConverter(model.getModel("questionImageLabels")));				

			m_questPanel.setDeviceView(m_bean.getLearningTool());

			// Set the image position state directly while initializing the dialog.
			m_questPanel.setImageonBottom(m_bean.getImagePosition()==0?true:false);

			// bind the model. This causes the answers panel to be initialized with the
			// answers from the data model.

		    BindingHelper.connect(model.getModel("answers"),m_questPanel,"answerList");
			
			// now that we have initialized the panel, we need to set the default we got so that we
			// can use it later if we need to create a new line.
			FillInBlankAnswerWrapper defWrap= m_questPanel.getDefAnswerWrapper();
			if (defWrap!=null) {
				m_ansPanel.setDefaultList(defWrap);
			}

        }
	}

    public void setInteractiveMode(boolean mode) {
        m_interactiveMode = mode;
        // The image editor follows the mode just stored.
        m_questPanel.getQuestionImageEditor().setInteractiveMode(getInteractiveMode());
    }

	/**
	 * This calls when the customizer dialog was closed, and has not been canceled.
	 */
	public boolean preClose(){
		if (!super.preClose()) return false;

		// Each bean setter rebuilds the embedded view. The answer list is set last so that its
		// blank positions are laid out against the new question text.
		m_bean.setQuestionText(m_questPanel.getQuestionText());
		m_bean.setQuestionImage(m_questPanel.getQuestionImage());
		// Bottom maps to 0 and top maps to 1, matching setImageonBottom in setObject.
		if(m_questPanel.getImageOnBottm()){
			m_bean.setImagePosition(0);
		}else{
			m_bean.setImagePosition(1);
		}

        // This goes through the conversion above, so the bean receives model codes rather than
        // panel codes.
        m_bean.setImageFilterType(getImageFilterType());

		m_bean.setQuestionImageLabels(m_questPanel.getImageLabels());
		m_bean.setTitle(m_titleField.getText());
		m_bean.setAnswerList(m_questPanel.getAnswerList());

		// The change is announced only after every value has been copied to the bean.
		firePropertyChange();
		return true;
	}

    /**
     * updateAnswerPanel
     * This updates the answer panel based on the information passed to us.
     *
     * @param fibWrapper - contains info about the answer to be updated
     */
    public void updateAnswerPanel(FillInBlankAnswerWrapper fibWrapper)
    {
        m_ansPanel.updateAnswerPanel(fibWrapper);
    }

    /**
     * getTextEditPanel
     * Returns the Fill in blank text panel.
     *
     * @return fibTEPanel
     */
    public FIBTextEditPanel getTextEditPanel()
    {
        return m_ansPanel.getTextEditPanel();
    }

    /**
     * getDropDownEditPanel
     * Returns the Fill in blank drop down panel.
     *
     * @return FIBDropDownEditPanel
     */
    public FIBDropDownEditPanel getDropDownEditPanel()
    {
        return m_ansPanel.getDropDownEditPanel();
    }

    /**
     * Recursively descends through component trree and sets the enabled
     * state of each component
     *
     * @param comp - compoonent to set enabled state.
     * @param enableBool - the boolean that determines if we enable or disable the component
     */
    private  void setComponentAndChildrenEnabled(Component comp, boolean enableBool){
        // if the compoonet can have children, process the children
        if(comp instanceof Container){
            // Children are processed before their container, reaching every nested component.
            Component[] compList = ((Container)comp).getComponents();
            for(int i =0; i < compList.length;i++){
                setComponentAndChildrenEnabled(compList[i],enableBool);
            }
        }
        // process the component, set enabled
		comp.setEnabled(enableBool);
		// if its a text component, then set editable
		if(comp instanceof JTextComponent){
			((JTextComponent)comp).setEditable(enableBool);
		}
	}
}
