/*
 * Shows an ordering question as read-only Swing panels. At the top is the question text with an
 * optional image preview, and below it is one text area per answer. Every setter stores its value
 * in the ComponentDataModel and then refreshes the view. updateQuestionDisplay sets the text and
 * adds, replaces or removes the image preview. updateAnswerDisplay grows or shrinks the text areas
 * to match the answer list, then fills them in rank order when every answer has a nonzero rank,
 * and in list order otherwise. m_ansList and the children of m_ansListPanel are kept parallel,
 * index by index.
 */
package com.ti.eps.cat.components.sortingQuestions.ordering;

import com.ti.eps.awt.imageEditor.ImagePreview;
import com.ti.eps.cat.app.authorable.AuthorableReportHelper;
import com.ti.eps.cat.app.components.AuthoringComponent;
import com.ti.eps.cat.components.sortingQuestions.ordering.resources.ResourceManager;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.OrderAnswer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class OrderingQuestion extends AuthoringComponent {

    private transient JTextPane m_questText;
    private transient JPanel m_questPanel;
    private transient ImagePreview m_imagePrev;
    private transient int m_imPrevPosition;
    private transient JPanel m_imgTextPanel;
    private transient JPanel m_ansListPanel;
    private transient Vector m_ansList;
    /**
     * Answer text areas use the font of a default JTextField, so they look like text fields even
     * though they are read-only text areas.
     */
    private transient Font textFont = new JTextField().getFont();

    public OrderingQuestion() {
        // The data model must exist before any setter runs, because every setter writes into it.
        setDataModel(DataModelFactory.createComponentData("OrderedTextQuestion"));
        // initUI must come before the setters, because the update methods they call use
        // m_questText, m_imgTextPanel, m_ansList and m_ansListPanel.
        initUI();
        setQuestionText("");
        setQuestionImage(null);
        setTitle("");
        setImagePosition(0);
        // An empty answer list leaves the answer panel with no text areas.
        setOrderAnswerList(new Vector());
    }

    /**
        This method returns the AuthorableReportHelper for this authoring
        component
        
        @return An AuthorableReportHelper for this authoring component
    */
    public AuthorableReportHelper getAuthorableReportHelper() {
        return new OrderingReportHelper(this);
    }

    public void initUI() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        Color bkgC = getBackground();

        m_questPanel = new JPanel(new BorderLayout());
        m_questPanel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(),
            ResourceManager.getString("OrderingQuestion.mainQuestionPanel.questionGroup.text")));

        // Reporting the minimum size as the preferred size keeps the text pane from asking the
        // layout for more space than it needs.
        m_questText = new JTextPane() {
            public Dimension getPreferredSize() {
                return getMinimumSize();
            }
        };
        m_questText.setBackground(bkgC);
        m_questText.setBorder(new EmptyBorder(2, 4, 2, 4));
        m_questText.setEditable(false);
        // Disabled and non-editable, because the question is only displayed here. Editing happens
        // in the customizer.
        m_questText.setEnabled(false);

        m_imgTextPanel = new JPanel(new BorderLayout());
        m_imgTextPanel.add(m_questText, BorderLayout.CENTER);

        m_questPanel.add(m_imgTextPanel, BorderLayout.CENTER);

        add(m_questPanel);

        JPanel outerAnsPanel = new JPanel(new BorderLayout());
        outerAnsPanel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(),
            ResourceManager.getString("OrderingQuestion.mainQuestionPanel.responseGroup.text")));
        outerAnsPanel.setBackground(bkgC);
		
        m_ansListPanel = new JPanel();
        m_ansListPanel.setBorder(new EmptyBorder(2, 4, 2, 4));
        m_ansListPanel.setLayout(new BoxLayout(m_ansListPanel, BoxLayout.Y_AXIS));
        m_ansListPanel.setBackground(bkgC);
        outerAnsPanel.add(m_ansListPanel, BorderLayout.CENTER);

        // Starts empty to match the empty m_ansListPanel. updateAnswerDisplay relies on both
        // having the same length and order.
        m_ansList = new Vector();

        add(outerAnsPanel);
    }

    /**
     * Only the answer display is refreshed here. The question text and image are left as they are.
     */
    public void setOrderAnswerList(Vector ansList) {
        ((ComponentDataModel)getDataModel()).setAnswers(ansList);
        // update the question page
        updateAnswerDisplay();
    }

    public Vector getOrderAnswerList() {
        return ((ComponentDataModel)getDataModel()).getAnswers();
    }

    public void setQuestionText(String questionText) {
        ((ComponentDataModel)getDataModel()).setQuestionText(questionText);
        // update the question page
        updateQuestionDisplay();
    }

    public String getQuestionText() {
        return ((ComponentDataModel)getDataModel()).getQuestionText();
    }

    /**
     * Calls updateComponent, so both the question and the answer displays are refreshed.
     */
    public void setQuestionImage(Image img) {
        ((ComponentDataModel)getDataModel()).setImage(img);
        // update the question page
        updateComponent();
    }

    public Image getQuestionImage() {
        return ((ComponentDataModel)getDataModel()).getImage();
    }

    /**
        Set the image labels
    */
    public void setQuestionImageLabels(Vector labels) {
        ((ComponentDataModel)getDataModel()).setQuestionImageLabels(labels);
    }

    /**
        Get the image labels
        @return a Vector of ImageLabel objects
    */
    public Vector getQuestionImageLabels() {
        return ((ComponentDataModel)getDataModel()).getQuestionImageLabels();
    }

    public void setTitle(String title) {

        // The title must not be null, or equals throws NullPointerException. An unchanged title
        // skips setName.
        if(!title.equals(getTitle())) {
            super.setName(title, true);
        }
    }

    public String getTitle() {
        return super.getName();
    }

    public boolean getHaveCorrectSequence() {
        boolean haveCor = true;
        Vector ansList = ((ComponentDataModel)getDataModel()).getAnswers();
        // The loop stops at the first answer with rank 0. An empty list returns true.
        for (int i = 0; (i < ansList.size()) && haveCor; i++) {
        	haveCor = (((OrderAnswer)ansList.get(i)).getRank() != 0);
        }
        return haveCor;
    }

    public void setImagePosition(int imagePosition) {
        ((ComponentDataModel)getDataModel()).setImagePosition(imagePosition);
        updateQuestionDisplay();
    }

    public int getImagePosition() {
        return ((ComponentDataModel)getDataModel()).getImagePosition();
    }

	public void setImageFilterType(int filterType) {
		getTypedDataModel().setImageFilter(filterType );
		updateComponent();
	}

	public int getImageFilterType() {
		return (getTypedDataModel().getImageFilter());
	}


    private void updateQuestionDisplay() {
        Image image;

        m_questText.setText(((ComponentDataModel)getDataModel()).getQuestionText()); 
        image = ((ComponentDataModel)getDataModel()).getImage();
        // Three cases follow: no image removes any preview, the first image creates a 50 by 50
        // preview at the east side, and a later image reuses the existing preview.
        if (image == null) {
            // delete image preview
            if (m_imagePrev != null) {
                m_imgTextPanel.remove(m_imagePrev);
                m_imagePrev = null;
            }
        } else 
        	if (m_imagePrev == null) { // new image preview
	            m_imagePrev = new ImagePreview(50, 50);
	            m_imagePrev.setImage(image);
	            m_imgTextPanel.add(m_imagePrev, BorderLayout.EAST);
	        } else {
	            // update image preview
	            m_imagePrev.setImage(image);
	        }
    }

    private void updateAnswerDisplay() {
        JTextArea tArea;
        JTextArea tmpTArea;
        Vector ansList = ((ComponentDataModel)getDataModel()).getAnswers();
        OrderAnswer ordAns;
        // Removes from the end of the list so the indices still to be removed stay valid. For
        // example, with 5 areas and 3 answers, indices 4 and 3 are removed from both m_ansList and
        // m_ansListPanel.
        if (m_ansList.size() > ansList.size()) {
        	// take out some labels
        	for (int i = m_ansList.size() - 1; i > ansList.size() - 1; i--) {
        		m_ansList.remove(i);
        		m_ansListPanel.remove(i);
        	}
        } else if (m_ansList.size() < ansList.size()) {
        	// add some labels
	        int startSize = m_ansList.size();
	        // setSize pads the vector with nulls, and the loop below replaces each one with a new
	        // text area.
	        m_ansList.setSize(ansList.size());
	        for (int i = startSize; i < ansList.size(); i++) {
	            tArea = new JTextArea();
	            tArea.setBorder(new EmptyBorder(2, 0, 2, 0));
	            tArea.setBackground(m_questText.getBackground());
	            tArea.setLineWrap(true);
	            tArea.setWrapStyleWord(true);
	            tArea.setEditable(false);
	            tArea.setFont(textFont);
	            m_ansList.set(i, tArea);
	            m_ansListPanel.add((JTextArea)m_ansList.get(i));
	        }
        }
        // A rank r goes to area r - 1, so ranks must run from 1 to the number of answers. For
        // example, ranks 2, 1 and 3 put the first answer's text in the second area. If two answers
        // share a rank, the later one overwrites the earlier one.
        if (getHaveCorrectSequence()) {     
        	// every answer has a rank: show the answers in ranked order
        	for (int i = 0; i < ansList.size(); i++) {
	        	ordAns = (OrderAnswer)ansList.get(i);
	        	tmpTArea = (JTextArea)m_ansList.get(ordAns.getRank() - 1);
	        	tmpTArea.setText(ordAns.getText());
	        }
        } else {
        	for (int i = 0; i < ansList.size(); i++) {
	        	ordAns = (OrderAnswer)ansList.get(i);
	        	tmpTArea = (JTextArea)m_ansList.get(i);
	        	tmpTArea.setText(ordAns.getText());
	        }
        }
    }

    /**
     * Refreshes the question first, then the answers. The answer step does not depend on the
     * question step.
     */
    public void updateComponent() {
        updateQuestionDisplay();
        updateAnswerDisplay();
    }

    public StringBuffer getSpellableWords() {

        // Appends the question text followed by a space, but only when that text is non-empty.
        // Answer texts are not added.
        StringBuffer words = super.getSpellableWords();
        String s = ((ComponentDataModel)getDataModel()).getQuestionText();

        if(s != null && s.length() > 0) {
            words.append(s + " ");
        }

        return words;
    }
}
