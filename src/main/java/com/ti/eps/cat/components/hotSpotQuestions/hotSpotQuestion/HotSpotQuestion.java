/*
 * Authoring component for a hot-spot question that wraps a data model made by DataModelFactory and
 * shows it through one HotSpotQuestionView filling the component. Each setter writes to the typed
 * data model and then calls updateComponent, which refreshes the view from the model and
 * revalidates the layout. The getters read the model directly. The constructor sets the model
 * first and then builds the view.
 */
package com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion;

import com.ti.eps.cat.app.components.AuthoringComponent;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;

import java.awt.GridLayout;
import java.awt.Image;
import java.util.Vector;

public class HotSpotQuestion extends AuthoringComponent {

    HotSpotQuestionView m_view;

    public HotSpotQuestion() {

        setDataModel( DataModelFactory.createComponentData("MCOnImageQuestion") );
        initUI();
    }

    public void initUI() {
        // removeAll lets initUI run again without stacking a second view, and the one-cell
        // GridLayout gives the view the whole area.
        removeAll();
        setLayout( new GridLayout(1, 1) );

        m_view = new HotSpotQuestionView( this );
        add( m_view ); // initialize the text and answer panels
        m_view.initUI();
    }

    public void setTitle(String title) {
        // Only a changed title reaches setName, and a null title throws NullPointerException from
        // equals.
        if(!title.equals( getTitle() )) {
            super.setName(title,true);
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

    public void setAnswerImage(Image image) {
        getTypedDataModel().setImage(image);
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

    public void setAnswer(Vector v) {
        getTypedDataModel().setAnswers(v);
        updateComponent();
    }

    public Vector getAnswer() {
        return getTypedDataModel().getAnswers();
    }

    public void setMultipleCorrectAnswer(boolean isMulti) {
        // True is stored as response type 1 and false as 0. When reading, only 1 counts as
        // multiple, so any other stored value reads as single.
        getTypedDataModel().setResponseType(isMulti? 1 : 0);
        updateComponent();
    }

    public boolean isMultipleCorrectAnswer() {
        return getTypedDataModel().getResponseType() == 1 ;
    }

    public void updateEmbeddedDisplay()  {
        m_view.updateEmbeddedDisplay();
    }

    public void updateComponent()
    {
        updateEmbeddedDisplay();
        revalidate();
    }

    public StringBuffer getSpellableWords() {
        String s;

        StringBuffer words = super.getSpellableWords();
        // The question text is appended with a trailing space only when it is non-empty, so Pick
        // one adds "Pick one " to the words.
        s = ((ComponentDataModel) getDataModel()).getQuestionText();

        if (s != null && s.length() > 0)
            words.append(s + " ");

        return words;
    }
}
