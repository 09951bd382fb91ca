/*
 * Authoring component for a connect-the-points question that keeps its question text, image, image
 * position, image filter and answer in a data model made by the factory for the
 * "ConnectPointsQuestion" type, and shows them through a ConnectThePointsQuestionView. Each setter
 * writes to the typed data model and then calls updateComponent, which refreshes the embedded view
 * and revalidates the layout. The model stores answers as a list, but this class exposes them as
 * one ConnectPointsAnswer.
 */
package com.ti.eps.cat.components.hotSpotQuestions.connectThePointsQuestion;

import com.ti.eps.cat.app.components.AuthoringComponent;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.DataModelFactory;

import java.awt.GridLayout;
import java.awt.Image;
import java.util.Vector;

public class ConnectThePointsQuestion extends AuthoringComponent {
    /**
     * Transient, so it is not serialized; initUI creates it, and updateComponent reaches it
     * through updateEmbeddedDisplay.
     */
    transient ConnectThePointsQuestionView m_view;

    public ConnectThePointsQuestion() {
        super();
        // The data model is set before initUI runs, so it already exists when the view is created.
        setDataModel(DataModelFactory.createComponentData("ConnectPointsQuestion"));
        initUI();
    }


    /**
     * Initializes user interface.
     */
    public void initUI() {
        // Clearing existing children first lets initUI run again without stacking a second view.
        removeAll();
        setLayout(new GridLayout(1, 1));
        m_view = new ConnectThePointsQuestionView(this);
        add(m_view);
        m_view.initUI();
    }

    public void setTitle(String title) {
        // setName is only called when the new title differs from the current one.
        if (!title.equals(getTitle())) {
            super.setName(title, true);
        }
    }

    public String getTitle() {
        return super.getName();
    }

    public void setQuestionText(String questionText) {
        getTypedDataModel().setQuestionText(questionText);
        updateComponent();
    }

    public String getQuestionText() {
        return getTypedDataModel().getQuestionText();
    }

    public void setAnswerImage(Image img) {
        getTypedDataModel().setImage(img);
        updateComponent();
    }

    public Image getAnswerImage() {
        return getTypedDataModel().getImage();
    }

    public void setImagePosition(int imagePostion) {
        getTypedDataModel().setImagePosition(imagePostion);
        updateComponent();
    }

    public int getImagePosition() {
        return getTypedDataModel().getImagePosition();
    }

    public void setImageFilterType(int filterType) {
        getTypedDataModel().setImageFilter(filterType);
        updateComponent();
    }

    public int getImageFilterType() {
        return getTypedDataModel().getImageFilter();
    }

    public void setAnswer(ConnectPointsAnswer answer) {
        // The model holds a list of answers; this replaces the whole list with a single-element
        // Vector holding the given answer.
        Vector answers = new Vector();
        answers.add(answer);
        getTypedDataModel().setAnswers(answers);
        updateComponent();
    }

    public ConnectPointsAnswer getAnswer() {
        Vector answers = getTypedDataModel().getAnswers();
        ConnectPointsAnswer answer;
        // With no stored answer, a fresh empty ConnectPointsAnswer is returned instead of null;
        // otherwise only the first entry is used.
        if (answers.size() == 0) {
            answer = new ConnectPointsAnswer();
        } else {
            answer = (ConnectPointsAnswer)answers.get(0);
        }
        return answer;
    }

    public void updateEmbeddedDisplay() {
        m_view.updateEmbeddedDisplay();
    }


    /**
     * Updates GUI based on the current data values.
     */
    public void updateComponent() {
        updateEmbeddedDisplay();
        revalidate();
    }

    public StringBuffer getSpellableWords() {
        StringBuffer words = super.getSpellableWords();
        // The question text is added with a trailing space so it stays separate from words
        // appended later; null or empty text adds nothing.
        String s = ((ComponentDataModel)getDataModel()).getQuestionText();
        if (s != null && s.length() > 0) {
            words.append(s + " ");
        }
        return words;
    }
}
