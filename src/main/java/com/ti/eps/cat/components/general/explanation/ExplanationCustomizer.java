/*
 * Editing panel for an Explanation bean. It builds a title field, a wrapping text area and an
 * image editor, and setObject binds them to the bean's data model through a JGoodies
 * PresentationModel. preClose copies the current widget values back onto the bean, converting the
 * editor's image position, filter type and hot spots into the bean's own forms, and then fires a
 * property change. The widgets are created in createMainCustomizer, so it has to run before
 * setObject or preClose use them.
 */
package com.ti.eps.cat.components.general.explanation;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.awt.imageEditor.HotSpotAnnotation;
import com.ti.eps.awt.imageEditor.ImageEditor;
import com.ti.eps.awt.imageEditor.ImageEditorDocument;
import com.ti.eps.awt.layout.FlexBoxLayout;
import com.ti.eps.awt.layout.FlexBoxLayoutConstraint;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.cat.app.components.GuiFactory;
import com.ti.eps.cat.components.general.explanation.resources.ResourceManager;
import com.ti.eps.cat.util.binding.ImageEditorConverters;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ExplanationCustomizer extends AuthoringComponentCustomizer
{
    /**
     * Set only when setObject receives an Explanation; preClose dereferences it without a check.
     */
    private Explanation m_bean;

    private JTextArea m_questText;

    private JTextField m_titleField;
    
    private ImageEditor m_imageEditor;
    
    public ExplanationCustomizer()
    {
        super(AuthoringComponentCustomizer.ITEM_NO_SCORE_LEVEL);

    }
    
    protected Component createMainCustomizer() 
    {
        JPanel mainPanel = GuiFactory.createPanel(new BorderLayout());  
        JLabel titleLab = ResourceManager.createLabel("Explanation.mainQuestionPanel.title");
        m_titleField = new JTextField();
        // setLabelFor ties the label to the field, so a mnemonic on the label moves focus to the
        // field.
        titleLab.setLabelFor(m_titleField);
        Component titlePanel = createTitlePanel(titleLab, m_titleField);
        mainPanel.add(titlePanel, BorderLayout.NORTH);
      
        Box textAndImage = Box.createHorizontalBox();
        textAndImage.add(this.createTextPanel());
        textAndImage.add(GuiFactory.createHorizPadding());
        textAndImage.add(this.createImagePanel());
        
        mainPanel.add(textAndImage, BorderLayout.CENTER);
        
        return mainPanel;
    }
  
    
    private JPanel createTextPanel() {
        // Asks for 10 rows by 20 columns. Word wrapping, together with the horizontal scroll bar
        // being turned off, keeps long text within the panel width.
        m_questText = new JTextArea(10, 20);
        m_questText.setWrapStyleWord(true);
        m_questText.setLineWrap(true);
        
        JScrollPane questScrollPane = new JScrollPane(m_questText);
        questScrollPane.setVerticalScrollBarPolicy(
	        JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        questScrollPane.setHorizontalScrollBarPolicy(
	        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Neither scroll bar can take keyboard focus, so focus traversal does not stop on them.
        questScrollPane.getHorizontalScrollBar().setFocusable(false);
        questScrollPane.getVerticalScrollBar().setFocusable(false);
        

        
        JPanel textPanel = GuiFactory.createBorderPanel(
	        ResourceManager.getString(
	        "Explanation.mainQuestionPanel.questionGroupTextLabel.text"));
        
        CellConstraints cc = new CellConstraints();
        // Two columns and three rows: a 3dlu spacer in row 1, the label in row 2 column 1, and the
        // scroll pane spanning both columns in row 3, whose fill:default:grow row takes the spare
        // height.
        FormLayout layout = new FormLayout(
	        "left:pref, default:grow",
	        "3dlu,pref, fill:default:grow");
        
        textPanel.setLayout(layout);
        
        JLabel textLabel = 
	        ResourceManager.createLabel("Explanation.mainQuestionPanel.questionGroupTextLabel");
        
        textPanel.add(textLabel, cc.xywh(1,2,1,1));
        textPanel.add(questScrollPane, cc.xywh(1,3,2,1));
        textLabel.setLabelFor(m_questText);
        
        return textPanel;
    }
  
 
    
    private JPanel createImagePanel() 
    {
        JPanel questPanel = GuiFactory.createBorderPanel(
                ResourceManager.getString(
                "Explanation.mainQuestionPanel.questionGroupImageLabel.text"));

        questPanel.setLayout(new FlexBoxLayout(questPanel, 1));
        
        // add localized label to first cell in the constraint
        JPanel jp = GuiFactory.createPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel textLabel = 
            ResourceManager.createLabel("Explanation.mainQuestionPanel.questionGroupImageLabel");
        jp.add(textLabel);
        questPanel.add(jp, new FlexBoxLayoutConstraint(100,200));
        
        
        // add image editor to second cell in the constraint
        m_imageEditor = new ImageEditor(ProfileManager.getInstance(),
                UserInformationDisplay.getUserInformationDisplay());
        
        // Ties the label to the editor, so a mnemonic on the label moves focus to the editor.
        textLabel.setLabelFor(m_imageEditor);
        questPanel.add(m_imageEditor, new FlexBoxLayoutConstraint(100,200));
        
        return questPanel;
    }
    
    /**
     * Reads the editor document on each call, so the result reflects the latest choice in the
     * editor; preClose passes it on to the bean.
     */
    public int getImageFilterType()
    {
    	// editor filter type 1 maps to bean filter 0, anything else to 1
    	int filter = 0;
    	if(m_imageEditor.getDocument().getImageFilterType() == 1)
    	{
    	    filter = 0;
    	}
    	else
    	{
    	    filter = 1;
    	}
    	return filter;
    }
    
    /**
     * Round trip with getImageFilterType: bean 0 becomes editor 1 and reads back as 0; bean 1
     * becomes editor 2 and reads back as 1.
     */
    public void setImageFilterType(int filterType)
    {
        // bean filter 0 maps to editor filter type 1, anything else to 2
        int filter = 1;
        
        if(filterType != 0)
        {
            filter = 2;
        }
        
        m_imageEditor.getDocument().setImageFilterType(filter);
        
    }
   
    /**
     * Any object that is not an Explanation is ignored entirely, including the superclass call.
     */
    public void setObject(Object bean)
    {
        if (bean instanceof Explanation)
        {
            super.setObject(bean);
            
            m_bean = (Explanation) bean;
           
            // Wraps the bean's data model itself, so the bound widgets write to the model
            // properties named title and questionText.
            PresentationModel model = new PresentationModel(m_bean.getDataModel());

            Bindings.bind(m_titleField, model.getModel("title"));
            Bindings.bind(m_questText, model.getModel("questionText"));
            
            // Binds the image, position, filter and label properties through converters from
            // ImageEditorConverters; the last argument is null.
            m_imageEditor.getDocument().bind(
                    model.getModel("image"),
                    new ImageEditorConverters.ImagePosConverter(model.getModel("imagePosition")),
                    new ImageEditorConverters.FilterTypeConverter(model.getModel("imageFilter")),
                    new ImageEditorConverters.ImageLabelConverter(model.getModel("questionImageLabels")),
                    null);
      
           m_imageEditor.setDeviceView(m_bean.getLearningTool());

        }
    }
    
    /**
     * Stores the flag in the inherited field, then passes the value read back through
     * getInteractiveMode to the editor.
     */
    public void setInteractiveMode(boolean mode)
    {
        m_interactiveMode = mode;
        m_imageEditor.setInteractiveMode(getInteractiveMode());
    }
    
    /**
     * Override preClose to capture any changes to the customizer before merging
     * into bean
     * 
     * @return true if the customizer has no errors
     * @see com.ti.eps.cat.app.components.AuthoringComponentCustomizer#preClose()
     */
    public boolean preClose()
    {
        // Stops before touching the bean when the superclass reports errors.
        if (!super.preClose())
        {
        	return false;
        }

        // force update all the attributes so we update the bean properly
        m_bean.setQuestionText(m_questText.getText());
        
        // Each of these bean setters calls updateComponent, so the Explanation display is rebuilt
        // several times during one close.
        m_bean.setQuestionImage(m_imageEditor.getImage());
        
        // editor position 8 maps to image below, anything else to above
        if(m_imageEditor.getImagePosition() == 8)
        {
            m_bean.setImagePosition(Explanation.ImageBelow);
        } 
        else 
        {
            m_bean.setImagePosition(Explanation.ImageAbove);
        }
        
        // set image filters
        m_bean.setImageFilterType(getImageFilterType());
        
        // add image labels
	    Vector labelVect = new Vector();
	    ImageEditorDocument doc = m_imageEditor.getDocument();
	    // Each hot spot becomes an ImageLabel holding its label text and target point, in the
	    // order of the document's hot spot collection. An image with no hot spots gives an empty
	    // vector, which replaces any earlier labels.
	    Iterator pointI = doc.getHotSpots().iterator();
	    while(pointI.hasNext()) 
	    {
	        HotSpotAnnotation hsa = (HotSpotAnnotation)pointI.next();
	        ImageLabel imgLab = new ImageLabel();
	        imgLab.setText(hsa.getLabel());
	        imgLab.setCoordinate(hsa.getTargetPoint());
	        labelVect.add(imgLab);
	    }
	    
	    // This setter does not refresh the bean's display.
	    m_bean.setQuestionImageLabels(labelVect);
	    
        // update the title as well
        m_bean.setTitle(m_titleField.getText());

        // Fired only after every setter above has run, so listeners see the complete set of
        // changes.
        firePropertyChange();

        return true;
    }
}
