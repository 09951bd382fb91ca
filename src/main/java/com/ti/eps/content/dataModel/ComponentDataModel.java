package com.ti.eps.content.dataModel;

import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * A component (item) on a card: a question of some item type with its answers, an optional
 * labelled image, feedback and keywords. What the answers vector holds depends on the item type:
 * ChoiceAnswers, one Answer (short answer), OrderAnswers, FIBAnswers, XYAnswers or one
 * ConnectPointsAnswer.
 */
public abstract class ComponentDataModel extends DataModel {

    private static final long serialVersionUID = 1L;

    /** Answer ids by position: "A".."Z", then "AA".."AZ". */
    public static final String[] s_idList = new String[52];
    static {
        for (int i = 0; i < s_idList.length; i++)
            s_idList[i] = ((i < 26 ? "" : "A") + (char) ('A' + i % 26)).intern();
    }

    private String m_itemType = "";
    private String m_questionText = "";
    private Vector m_answers = new Vector();
    private int m_responseType;
    private transient Image m_image;
    private int m_imagePosition;
    private int m_imageFilter;
    private Vector m_questionImageLabels = new Vector();
    private Vector m_keywords = new Vector();
    private String m_hint = "";
    private String m_correctFeedback = "";
    private String m_incorrectFeedback = "";
    private boolean m_showFeedback;
    private boolean m_showHint;
    private boolean m_complete;

    protected ComponentDataModel() {
        m_titlingScheme = 1;
    }

    public CardDataModel getParent() {
        return (CardDataModel) m_parent;
    }

    public void setParent(CardDataModel card) {
        m_parent = card;
    }

    /** The component's CID, e.g. "MultipleChoiceQuestion". */
    public String getItemType() { return m_itemType; }
    public void setItemType(String s) { Object o = m_itemType; m_itemType = str(s); fire("itemType", o, m_itemType); }
    public String getQuestionText() { return m_questionText; }
    public void setQuestionText(String s) { Object o = m_questionText; m_questionText = str(s); fire("questionText", o, m_questionText); }

    /**
     * The question text for previews. A fill-in-the-blank question shows each blank, at its
     * character position, as a line.
     */
    public String getExtendedQuestionText(boolean isSelected) {
        StringBuffer b = new StringBuffer(m_questionText);
        for (int i = m_answers.size() - 1; i >= 0; i--) {
            if (m_answers.get(i) instanceof FIBAnswer) {
                int pos = ((FIBAnswer) m_answers.get(i)).getCharPosition();
                b.insert(Math.max(0, Math.min(pos, b.length())), "_____");
            }
        }
        return b.toString();
    }

    /** The live vector of answers. */
    public Vector getAnswers() { return m_answers; }
    public void setAnswers(Vector v) { Object o = m_answers; m_answers = v == null ? new Vector() : v; fire("answers", o, m_answers); }
    /** 0 = one correct answer, 1 = several */
    public int getResponseType() { return m_responseType; }
    public void setResponseType(int t) { int o = m_responseType; m_responseType = t; fire("responseType", o, t); }
    public Image getImage() { return m_image; }
    public void setImage(Image img) { Object o = m_image; m_image = img; fire("image", o, img); }
    /** The file name the image is written under (reports), or null when there is no image. */
    public String getQuestionImageFile() { return m_image == null ? null : "image.png"; }
    /** 0 = image below the question, 1 = above */
    public int getImagePosition() { return m_imagePosition; }
    public void setImagePosition(int p) { int o = m_imagePosition; m_imagePosition = p; fire("imagePosition", o, p); }
    public int getImageFilter() { return m_imageFilter; }
    public void setImageFilter(int f) { int o = m_imageFilter; m_imageFilter = f; fire("imageFilter", o, f); }
    /** Vector of ImageLabel */
    public Vector getQuestionImageLabels() { return m_questionImageLabels; }
    public void setQuestionImageLabels(Vector v) {
        Object o = m_questionImageLabels; m_questionImageLabels = v == null ? new Vector() : v;
        fire("questionImageLabels", o, m_questionImageLabels);
    }
    /** Vector of keyword strings */
    public Vector getKeywords() { return m_keywords; }
    public void setKeywords(Vector v) { Object o = m_keywords; m_keywords = v == null ? new Vector() : v; fire("keywords", o, m_keywords); }
    public String getHint() { return m_hint; }
    public void setHint(String s) { Object o = m_hint; m_hint = str(s); fire("hint", o, m_hint); }
    public String getCorrectFeedback() { return m_correctFeedback; }
    public void setCorrectFeedback(String s) { Object o = m_correctFeedback; m_correctFeedback = str(s); fire("correctFeedback", o, m_correctFeedback); }
    public String getIncorrectFeedback() { return m_incorrectFeedback; }
    public void setIncorrectFeedback(String s) { Object o = m_incorrectFeedback; m_incorrectFeedback = str(s); fire("incorrectFeedback", o, m_incorrectFeedback); }
    public boolean getShowFeedback() { return m_showFeedback; }
    public void setShowFeedback(boolean b) { boolean o = m_showFeedback; m_showFeedback = b; fire("showFeedback", o, b); }
    public boolean getShowHint() { return m_showHint; }
    public void setShowHint(boolean b) { boolean o = m_showHint; m_showHint = b; fire("showHint", o, b); }
    public boolean getComplete() { return m_complete; }
    public void setComplete(boolean b) { boolean o = m_complete; m_complete = b; fire("complete", o, b); }

    /**
     * Whether the item can be scored: some answer is marked correct (a correct choice or hot spot,
     * an order rank, a suggested response, a blank, a path).
     */
    public boolean getScore() {
        for (Iterator it = m_answers.iterator(); it.hasNext();) {
            Object a = it.next();
            if (a instanceof ChoiceAnswer ? ((ChoiceAnswer) a).getCorrect()
                : a instanceof OrderAnswer ? ((OrderAnswer) a).getRank() > 0
                : a instanceof ConnectPointsAnswer ? !((ConnectPointsAnswer) a).getPaths().isEmpty()
                : a instanceof Answer ? ((Answer) a).getText().length() > 0
                : a instanceof FIBAnswer)
                return true;
        }
        return false;
    }

    /** A component is one item. */
    public int getTotalNumberItems() {
        return 1;
    }

    public Object clone() throws CloneNotSupportedException {
        ComponentDataModel c = (ComponentDataModel) super.clone();
        c.m_answers = deepCopy(m_answers);
        c.m_questionImageLabels = deepCopy(m_questionImageLabels);
        c.m_keywords = new Vector(m_keywords);
        return c;
    }

    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        ComponentDataModel c = (ComponentDataModel) obj;
        return m_itemType.equals(c.m_itemType) && m_questionText.equals(c.m_questionText)
            && m_answers.equals(c.m_answers) && m_responseType == c.m_responseType
            && m_imagePosition == c.m_imagePosition
            && m_imageFilter == c.m_imageFilter && m_questionImageLabels.equals(c.m_questionImageLabels)
            && m_keywords.equals(c.m_keywords) && m_hint.equals(c.m_hint)
            && m_correctFeedback.equals(c.m_correctFeedback) && m_incorrectFeedback.equals(c.m_incorrectFeedback)
            && m_showFeedback == c.m_showFeedback && m_showHint == c.m_showHint && m_complete == c.m_complete
            && imagesEqual(m_image, c.m_image);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        writeImage(out, m_image);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        m_image = readImage(in);
    }
}
