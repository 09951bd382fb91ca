/*
 * Authoring component that shows an explanation's text, plus a thumbnail of its image when there
 * is one, in a titled, read-only panel. Its properties live in a ComponentDataModel that the
 * factory creates under the type name "Explanation". Each setter writes to that model and then
 * calls updateComponent, which rebuilds the display from the model. The constructor calls initUI
 * before the setters so the text pane exists; updateComponent does nothing while it does not.
 * getSpellableWords adds the question text to the words gathered by the superclass.
 */
package com.ti.eps.cat.components.general.explanation;

import com.ti.eps.awt.imageEditor.ImagePreview;
import com.ti.eps.cat.app.components.AuthoringComponent;
import com.ti.eps.cat.components.general.explanation.resources.ResourceManager;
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

public class Explanation extends AuthoringComponent {
    
    /**
     * The Swing widgets are transient, so Java serialization skips them and they are null after
     * deserialization; updateComponent's null check tolerates that state.
     */
    private transient JTextPane m_textPane;
    private transient ImagePreview m_imagePreview = null;
    private transient JPanel m_imgTextPanel;

    /**
     * Values written to the data model's image position; ImageBelow is the constructor default.
     */
    public final static int ImageBelow = 0;
    public final static int ImageAbove = 1;

    public Explanation()
    {
	setDataModel(DataModelFactory.createComponentData(
	"Explanation"));
	
	//// setup the gui componentry
	initUI();

	//// set the UI values
	setQuestionText("");
	setQuestionImage(null);
	setTitle("");
	setImagePosition(ImageBelow);
    }
    /////////////////////////////////////////
    //// GUI FACTORY METHODS
    /////////////////////////////////////////
    public void initUI() {
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	
	Color bkgC = getBackground();

	// explain panel
	JPanel explanPanel = new JPanel(new BorderLayout());
	explanPanel.setBorder(
	    BorderFactory.createTitledBorder(
	    BorderFactory.createEtchedBorder(),
	    ResourceManager.getString(
	    "Explanation.embeddedView.explanationLabel")));

	// Reports its minimum size as its preferred size, so layouts size the pane by its minimum
	// rather than by the full length of its text.
	m_textPane = new JTextPane() {
		public Dimension getPreferredSize()
		{
		    return getMinimumSize();
		}
	};
	m_textPane.setBorder(new EmptyBorder(2, 4, 2, 4));
	m_textPane.setBackground(bkgC);
	m_textPane.setEditable(false);
	// Disabled as well as non-editable, so the pane shows text but takes no focus or input.
	m_textPane.setEnabled(false);
	
	m_imgTextPanel = new JPanel(new BorderLayout());
	m_imgTextPanel.add(m_textPane, BorderLayout.CENTER);
	
	explanPanel.add(m_imgTextPanel, BorderLayout.CENTER);
	
	add(explanPanel);
    }

   
    public String getQuestionText()
    {
	return ((ComponentDataModel) getDataModel()).getQuestionText();
    }

    
    public void setQuestionText(String questionText)
    {
	((ComponentDataModel) getDataModel()).setQuestionText(
	questionText);
	updateComponent();
    }
    
    public boolean hasHints()
    {
	return false;
    }
    
    
    public boolean hasFeedback()
    {
	return false;
    }
    

    public void setTitle(String title)
    {
	// Compares before calling setName, so passing the current title changes nothing; a null title
	// throws NullPointerException at the equals call.
	if (!title.equals(getTitle()))
	{
	    super.setName(title, true);
	}
    }

    public String getTitle()
    {
	return super.getName();
    }

    public void setImagePosition(int imagePostion) 
    {
	((ComponentDataModel) getDataModel()).setImagePosition(imagePostion);
	updateComponent();
    }

    public int getImagePosition() 
    {
	return ((ComponentDataModel) getDataModel()).getImagePosition();
    }
    
    public void setImageFilterType(int filterType)
    {
        getTypedDataModel().setImageFilter(filterType);
        updateComponent();
    }
    
    public int getImageFilterType()
    {
        return getTypedDataModel().getImageFilter();
    }

    public void setQuestionImage(Image img)
    {
	((ComponentDataModel) getDataModel()).setImage(img);
	updateComponent();
    }

    public Image getQuestionImage()
    {
	return ((ComponentDataModel) getDataModel()).getImage();
    }

    /**
     * Unlike the other setters this does not call updateComponent, because the display never shows
     * labels.
     */
    public void setQuestionImageLabels(Vector labels) {
	((ComponentDataModel) getDataModel()).setQuestionImageLabels(labels);
    }
    
    public Vector getQuestionImageLabels() {
	return ((ComponentDataModel) getDataModel()).getQuestionImageLabels();
    }
    
    public void updateComponent() 
    {
        // Returns early until initUI has created the text pane.
        if(m_textPane == null)
            return;

	m_textPane.setText(getQuestionText());


	Image image = getQuestionImage();
	if (image == null) {
	    /////////////////
	    //// NO IMAGE
	    if (m_imagePreview != null) {
		m_imgTextPanel.remove(m_imagePreview);
		m_imagePreview = null;
	    }
	}
	else {
	    ////////////////
	    //// NEW IMAGE
	    if (m_imagePreview != null) {
		m_imgTextPanel.remove(m_imagePreview);
		m_imagePreview = null;
	    }
	    m_imagePreview = new ImagePreview(50, 50);
	    m_imagePreview.setImage(image);
	    m_imgTextPanel.add(m_imagePreview, BorderLayout.EAST);

	}


	// invalidate followed by validate makes the panel lay out again after a preview has been added
	// or removed.
	invalidate();
	validate();
    }
    
    
    public StringBuffer getSpellableWords()
    {
	StringBuffer words = super.getSpellableWords();
	
	String s = ((ComponentDataModel) getDataModel()).getQuestionText();
	// Null or empty text adds nothing. Otherwise the text is appended with a trailing space, so
	// words added after it stay separated.
	if (s != null && s.length() > 0)
	{
	    words.append(s + " ");
	}
	
	return words;
    }
}
