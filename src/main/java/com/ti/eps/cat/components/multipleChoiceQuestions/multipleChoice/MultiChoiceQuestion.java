package com.ti.eps.cat.components.multipleChoiceQuestions.multipleChoice;

import com.ti.eps.awt.imageEditor.ImagePreview;
import com.ti.eps.cat.app.components.AuthoringComponent;
import com.ti.eps.cat.components.multipleChoiceQuestions.multipleChoice.resources.ResourceManager;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

/**
 *  This is the main class for the versatile choice-based question component.
 *  Subclasses modify this base class to provide the desired question type
 *  by doing three things:
 *  <OL>
 *  <LI> Create and set the dataModel to be used in
 *      the constructor.
 *  <LI> Over-ride the method needed to add things such as an image.
 *  <LI> Over-ride the method needed to display the answer list, such as
 *       with checkboxes or picture labels.
 *  </OL>
 */
public class MultiChoiceQuestion extends AuthoringComponent {

    /**
     * Transient fields are skipped by serialization. Question and answer state lives in the data
     * model, not here.
     */
    private transient JTextPane m_questText;
    /**
     * Index i holds the panel for answer i. The components of m_ansListPanel stay in the same
     * order and count, so one index removes from both.
     */
    private transient Vector m_ansListComps;
    private transient JPanel m_ansListPanel;
    private transient ImagePreview m_imagePrev;
    private transient int m_imPrevPosition;
    private transient JPanel m_imgTextPanel;

//////////////////////////////////////////////////////////////
//                      Constructor and Helpers             //
//////////////////////////////////////////////////////////////
    //----------------------------------------------------------------------
    /**
     *  This method does three things:
     * <OL>
     * <LI>Sets the component's data model
     * <LI>Sets up the GUI for this component.
     * <LI>Sets other values to where their defaults are in the proxy model
     * </OL>
     *
     *  GUI is placed inside a JPanel that is itself held by
     *  a BorderLayout.
     */
    public MultiChoiceQuestion() {
        // Note: The UI has to be created after the data model because some
        // instances of this class will listen to a data model and update accordingly.
        // We must lay a solid foundation to build upon.
        this.setDataModel(
            DataModelFactory.createComponentData(
                "MultipleChoiceQuestion"));
        // This must run before the setters below. Each setter refreshes the display through
        // m_questText and m_ansListComps, which initUI creates.
        initUI();
        // set proxy values
        // questionDisplay
        this.setQuestionText("");
        // questionImage
        this.setQuestionImage(null);
        // choices
        this.setTextAnswerList(new Vector());
        // The title is used for the name of the component.
        this.setTitle("");
        // The position of the image relative to the text.
        this.setImagePosition(0);
        // Single versus multi-response selection
        this.setSingleResponse(true);
    }

    //----------------------------------------------------------------------
    /**
     *  This method is called by the constructor to create the UI.  It is
     *  broken off into its own method to allow subclasses better access
     *  to the UI.
     *
     */
    public void initUI() {
        // Children stack top to bottom in add order, so the question panel sits above the answer
        // panel.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Use the background color of the component
        // to set the background color of our subcompoents
        Color bkgC = this.getBackground();

        /////////////////
        //QUESTION PANEL
        ////////////////
        JPanel questPanel = new JPanel(new BorderLayout());
        questPanel.setBorder(
                BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                ResourceManager.getString(
                    "MultipleChoice.embeddedView.questionLabel")));

        // Allow the question text to respect the height necessary to
        // show all the questions.
        m_questText = new JTextPane() {

            @Override
            public Dimension getPreferredSize() {
                // The pane asks the layout for its minimum size rather than the size its text
                // would prefer.
                return getMinimumSize();
            }
        };

        m_questText.setBorder(new EmptyBorder(2, 4, 2, 4));
        m_questText.setBackground(bkgC);
        // Display only; authors edit the text through the data model setters.
        m_questText.setEditable(false);
        m_questText.setEnabled(false);

        //Create a panel to hold the question text and the
        // optional image.  Subclasses may override to hold
        // an image elsewhere.
        m_imgTextPanel = new JPanel(new BorderLayout());
        // CENTER holds the text. EAST is left free for the image preview added in
        // updateQuestionDisplay.
        m_imgTextPanel.add(m_questText, BorderLayout.CENTER);
        questPanel.add(m_imgTextPanel, BorderLayout.CENTER);
        add(questPanel);

        /////////////////
        //ANSWER PANEL
        ////////////////
        JPanel outerAnsPanel = new JPanel(new BorderLayout());
        outerAnsPanel.setBorder(
                BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                ResourceManager.getString(
                    "MultipleChoice.embeddedView.responseLabel")));

        outerAnsPanel.setBackground(bkgC);

        m_ansListComps = new Vector();
        // Holds only AnswerDisplayPanels, in the order kept in m_ansListComps.
        m_ansListPanel = new JPanel();

        m_ansListPanel.setLayout(new BoxLayout(m_ansListPanel,
                BoxLayout.Y_AXIS));

        m_ansListPanel.setBorder(new EmptyBorder(2, 4, 2, 4));

        outerAnsPanel.add(m_ansListPanel, BorderLayout.CENTER);

        add(outerAnsPanel);

    }

    /////////////////////////////////////////////////////////
    //              Setters and Getters                    //
    /////////////////////////////////////////////////////////
    public void setQuestionText(String questionText) {
        ((ComponentDataModel) this.getDataModel()).
                setQuestionText(questionText);
        // Only the question area is refreshed; the answer panels are untouched.
        updateQuestionDisplay();
    }

    public String getQuestionText() {
        return ((ComponentDataModel) this.getDataModel()).
                getQuestionText();
    }

    public void setQuestionImage(Image img) {
        ((ComponentDataModel) this.getDataModel()).
                setImage(img);
        // The image shares the question panel, and the whole component is refreshed here.
        updateComponent();
    }

    public Image getQuestionImage() {
        return ((ComponentDataModel) this.getDataModel()).
                getImage();
    }

    public void setQuestionImageLabels(Vector labels) {
        ((ComponentDataModel) this.getDataModel()).
                setQuestionImageLabels(labels);
    }

    public Vector getQuestionImageLabels() {
        return ((ComponentDataModel) this.getDataModel()).
                getQuestionImageLabels();
    }

    public void setTextAnswerList(Vector answerList) {
        ((ComponentDataModel) this.getDataModel()).
                setAnswers(answerList);
        updateAnswerDisplay();
    }

    public Vector getTextAnswerList() {
        return ((ComponentDataModel) this.getDataModel()).
                getAnswers();
    }

    // The title is stored as the name of this component.
    public void setTitle(String title) {
        // Only rename when the title actually changes.
        if (!title.equals(this.getTitle())) {
            // The title must not be null, because equals is called on it above.
            super.setName(title, true);
        }
    }

    public String getTitle() {
        return super.getName();
    }

    public void setImagePosition(int imagePostion) {
        ((ComponentDataModel) this.getDataModel()).
                setImagePosition(imagePostion);
        updateQuestionDisplay();
    }

    public int getImagePosition() {
        return ((ComponentDataModel) this.getDataModel()).
                getImagePosition();
    }

    public void setImageFilterType(int filterType) {
        this.getTypedDataModel().
                setImageFilter(filterType);
        updateComponent();
    }

    public int getImageFilterType() {
        return this.getTypedDataModel().
                getImageFilter();
    }

    /**
     *  Sets the flag to not allow multiple answers without checking
     *  its current value.
     */
    public void setSingleResponse() {
        setSingleResponse(true);
    }

    /**
     *  Sets the response type of the data model to single or
     *  multiple response.
     *
     *  @param single true if multiple answers should not be allowed
     *   for this question; false if multiple answers should be allowed.
     */
    public void setSingleResponse(boolean single) {
        ((ComponentDataModel) this.getDataModel()).
                setResponseType((single ? 0 : 1));
    }

    /**
     *  Sets the flag to allow multiple answers without checking
     *  its current value.
     */
    public void setMultipleResponse() {
        setSingleResponse(false);
    }

    /**
     *  Sets the response type of the data model to multiple or
     *  single response.
     *
     *  @param multiple true if multiple answers should be allowed
     *   for this question; false if multiple answers should not be allowed.
     */
    public void setMultipleResponse(boolean multiple) {
        setSingleResponse(!multiple);
    }

    /**
     * Response type 0 means single. Any other value counts as multiple.
     */
    public boolean getSingleResponse() {
        return ((ComponentDataModel) this.getDataModel()).
                getResponseType() == 0;
    }

    public boolean getMultipleResponse() {
        return (!getSingleResponse());
    }

    /////////////////////////////////////////////////////////
    //              Update Methods                       //
    /////////////////////////////////////////////////////////
    //----------------------------------------------------------------------
    /**
     *  Convenience method to update the displayed question and its image.
     *  The image, if any, is shown to the right of the question text.
     *
     */
    private void updateQuestionDisplay() {
        m_questText.setText(
                ((ComponentDataModel) this.getDataModel()).
                getQuestionText());

        ///////////////
        //Add, update or remove the image preview
        ///////////////
        Image image = ((ComponentDataModel) this.getDataModel()).
                getImage();
        // A preview is created once and reused for later images. Clearing the image removes and
        // drops it, so the next image gets a new 50x50 preview.
        if (image == null) {
            if (m_imagePrev != null) {
                m_imgTextPanel.remove(m_imagePrev);
                m_imagePrev = null;
            }
        } else {
            if (m_imagePrev == null) {
                m_imagePrev = new ImagePreview(50, 50);
                m_imagePrev.setImage(image);

                m_imgTextPanel.add(m_imagePrev, BorderLayout.EAST);
            } else {
                m_imagePrev.setImage(image);
            }
        }
    }

    //----------------------------------------------------------------------
    /**
     *  This default method shows each answer's text in a text area
     *  together with an icon marking whether it is correct.
     */
    private void updateAnswerDisplay() {
        Vector ansList = ((ComponentDataModel) this.getDataModel()).
                getAnswers();

        // Remove extra or add extra.
        // The extra reside at the back end of the vectors.
        if (m_ansListComps.size() > ansList.size()) //remove from the back
        {
            // This removes from the last index down so lower indexes stay valid. With 5 panels and
            // 3 answers, indexes 4 then 3 are removed from both containers.
            for (int i = (m_ansListComps.size() - 1); i > (ansList.size() - 1); i--) {
                m_ansListComps.remove(i);
                m_ansListPanel.remove(i);
            }
        } else if (m_ansListComps.size() < ansList.size()) {
            int startSize = m_ansListComps.size();

            // Will shrink if smaller, we don't want that here,
            // but b/c we don't resize unless we have to,
            // it's okay.
            m_ansListComps.setSize(ansList.size());

            for (int i = startSize; i < ansList.size(); i++) {
                m_ansListComps.set(i, new AnswerDisplayPanel());
                m_ansListPanel.add((AnswerDisplayPanel) m_ansListComps.get(i));
            }
        }


        // At this point, the number of panels should
        // match the number of answers, so for each pair,
        // update the panel with the correct answer data.

        for (int i = 0; i < ansList.size(); i++) {
            // Every element must be a ChoiceAnswer, or this cast throws.
            ChoiceAnswer tmpAns = (ChoiceAnswer) ansList.get(i);

            AnswerDisplayPanel tmpAnsDipPanel =
                    (AnswerDisplayPanel) m_ansListComps.get(i);

            // Assume this never be null; the component
            // would be in trouble before setting this.
            tmpAnsDipPanel.setText(tmpAns.getText().trim());
            // Panels are reused, so both text and correctness are rewritten on every update.
            tmpAnsDipPanel.setIsCorrect(tmpAns.getCorrect());
        }

    }

    //----------------------------------------------------------------------
    /** Returns an ImageIcon, or null if the path was invalid. */
    private ImageIcon createImageIcon(String filename, String description) {
        // getClass() is the runtime class, so a subclass in another package resolves this relative
        // path against its own package.
        URL url = getClass().getResource(filename);

        if (url == null) {
            // A missing file gives a null icon, and the label then shows no image.
            return null;
        }

        return new ImageIcon(url, description);
    }

    //----------------------------------------------------------------------
    /**
     *  This method can also be called by subclasses.
     */
    public void updateComponent() {
        updateQuestionDisplay();
        updateAnswerDisplay();
    }

//////////////////////////////////////////////////////
//              Private Classes                     //
//////////////////////////////////////////////////////
    //----------------------------------------------------------------------
    /**
     *  Encapsulates an answer to the question displayed in the component.
     *
     */
    private class AnswerDisplayPanel extends JPanel {

        /**
         * Field initializers run before the constructor body, so these icons are ready when
         * setIsCorrect is called at construction. Each panel loads its own pair.
         */
        private ImageIcon corImage =
                createImageIcon("resources/icons/CorrectCheck.gif", "CorrectCheck");
        private ImageIcon incorImage =
                createImageIcon("resources/icons/IncorrectCheck.gif", "IncorrectCheck");
        private JLabel m_ansIconLabel;
        private JTextArea m_ansTextArea;
        private boolean m_ansIsCorrect;

        public AnswerDisplayPanel() {
            // A new panel shows empty text marked incorrect until updateAnswerDisplay fills it.
            this("", false);
        }

        public AnswerDisplayPanel(String ansStr, boolean isCorrect) {
            initComponents();
            setText(ansStr);
            setIsCorrect(isCorrect);

        }

        private void initComponents() {
            m_ansIconLabel = new JLabel();
            m_ansTextArea = new JTextArea();
            m_ansTextArea.setBackground(this.getBackground());
            m_ansTextArea.setLineWrap(true);
            m_ansTextArea.setWrapStyleWord(true);
            m_ansTextArea.setEditable(false);
            // The 5 pixel horizontal gap separates the icon from the answer text.
            this.setLayout(new BorderLayout(5, 0));
            this.add(m_ansIconLabel, BorderLayout.WEST);
            this.add(m_ansTextArea, BorderLayout.CENTER);
        }

        public void setText(String ansStr) {
            m_ansTextArea.setText(ansStr);
        }

        public String getText() {
            return m_ansTextArea.getText();
        }

        public void setIsCorrect(boolean isCorrect) {
            m_ansIsCorrect = isCorrect;
            if (isCorrect) {
                m_ansIconLabel.setIcon(corImage);
            } else {
                m_ansIconLabel.setIcon(incorImage);
            }
        }

        public boolean getIsCorrect() {
            return m_ansIsCorrect;
        }
    }

    @Override
    public StringBuffer getSpellableWords()
    {
        // The question text and each answer text are appended, each followed by one space. For
        // example, question "Pick one" with answers "A" and "B" adds "Pick one A B ".
        StringBuffer words = super.getSpellableWords();
        String s2 = 
                    ((ComponentDataModel) this.getDataModel()).
                    getQuestionText();
        // A null or empty question adds nothing.
        if( s2 != null && s2.length()>0 )  
        {  
            words.append(s2+" ");  
        }
        if( this instanceof MultiChoiceQuestion )
        {
            Vector v = ((ComponentDataModel) this.getDataModel()).
                    getAnswers();

            for( int i=0; i < v.size(); i++ )
            {
                words.append(((ChoiceAnswer)v.get(i)).getText() +" ");
            }
        }
        return( words );
    }
}
