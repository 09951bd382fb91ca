/*
 * Builds the styled text a report shows for one fill-in-the-blank question: the question text with
 * a numbered blank marker at each answer's character position, and a list describing each blank's
 * answer. Both public methods read the question text and the answer vector from the component's
 * typed data model. Each collects text pieces in a list that the inherited joinAttributedStrings
 * merges into one AttributedString. The private createTextForAnswer chooses each description by
 * the answer's runtime type.
 */
package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.ti.eps.cat.app.components.AuthoringComponentReportHelper;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;

import java.lang.reflect.Array;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Vector;

public class FillInTheBlankReportHelper extends AuthoringComponentReportHelper {
    public FillInTheBlankReportHelper(FillInBlankQuestion ac) {
        super(ac);
    }

    /**
     * Splits the question text at the blank positions, taken in answer-vector order, and puts a
     * blank marker in each gap. For example, with question "ab cd" and blanks at 2 and 5, the
     * pieces are "ab", blank 0, " cd" and blank 1, and nothing trails because the cursor ends at
     * the length, 5.
     */
    public AttributedString getItemText() {
        String question = getAuthoringComponent().getTypedDataModel().getQuestionText();
        Vector answerVec = getAuthoringComponent().getTypedDataModel().getAnswers();
        int[] blankSpots = new int[answerVec.size()];

        for (int i = 0; i < answerVec.size(); i++) {
            FIBAnswer fa = (FIBAnswer)answerVec.get(i);

            blankSpots[i] = fa.getCharPosition();
        }

        ArrayList al = new ArrayList();
        int curPos = 0;
        int i;

        for (i = 0; i < Array.getLength(blankSpots); i++) {
            // Text is copied only when the blank lies past the cursor, so a blank at the same
            // position as the previous one adds just its marker, right after the last marker.
            if (curPos < blankSpots[i]) {
                al.add(new AttributedString(question.substring(curPos, blankSpots[i])));

                curPos = blankSpots[i];
            }

            al.add(createBlankIDAttributedString(i));
        }

        // Adds the text after the last blank; with no answers this is the whole question.
        if (curPos < question.length()) {
            al.add(new AttributedString(question.substring(curPos, question.length())));
        }

        return joinAttributedStrings(al);
    }

    public AttributedString getResponseOptions(boolean highlightCorrect) {
        Vector answerVec = getAuthoringComponent().getTypedDataModel().getAnswers();
        ArrayList al = new ArrayList();
        ArrayList ao = new ArrayList();
        boolean hasAnswer = false;

        for (int i = 0; i < answerVec.size(); i++) {
            // A separator goes in only once an earlier answer has produced text, so the list never
            // starts with one.
            if (hasAnswer) {
                al.add("\n ");
            }

            FIBAnswer fa = (FIBAnswer)answerVec.get(i);

            AttributedString as = createTextForAnswer(i, fa, highlightCorrect);

            if (as != null) {
                hasAnswer = true;
                al.add(as);
            }
        }

        return joinAttributedStrings(al);
    }
    /**
     * Describes one blank as its marker plus a type label. When highlightCorrect is set, it also
     * shows the accepted texts or the numeric rule. A drop-down always lists its choices and marks
     * the correct ones only when highlighting. Any other answer type gets a "No Answer Data" line.
     */
    private AttributedString createTextForAnswer(int ansID, FIBAnswer fibAns, boolean highlightCorrect) {
        ArrayList al = new ArrayList();

        if (fibAns instanceof FIBTextAnswer) {
            al.add(createBlankIDAttributedString(ansID));
            al.add(new AttributedString(": TEXT"));

            if (highlightCorrect) {
                al.add("\n");

                Vector ansList = ((FIBTextAnswer)fibAns).getTextAnswers();

                for (int i = 0; i < ansList.size(); i++) {
                    if (i > 0) {
                        al.add(", ");

                    }
                    al.add(new AttributedString("  " + (String)ansList.get(i)));
                }
            }
        } else if (fibAns instanceof FIBNumberAnswer) {
            al.add(createBlankIDAttributedString(ansID));
            al.add(new AttributedString(": NUMBER"));

            if (highlightCorrect) {
                al.add("\n");

                FIBNumberAnswer fibNum = (FIBNumberAnswer)fibAns;

                // A range answer shows its two bounds; otherwise the target number and its
                // tolerance are shown.
                if (fibNum.getIsRange()) {
                    al.add(new AttributedString("Minimum Value : " + String.valueOf(fibNum.getRangeMin()) + ", "));
                    al.add(new AttributedString("Maximum Value : " + String.valueOf(fibNum.getRangeMax())));
                } else {
                    al.add(new AttributedString("Number : " + String.valueOf(fibNum.getNumber()) + ", "));
                    al.add(new AttributedString("Tolerance : " + String.valueOf(fibNum.getTolerance())));
                }
            }
        } else if (fibAns instanceof FIBDropDownAnswer) {
            al.add(createBlankIDAttributedString(ansID));
            al.add(new AttributedString(": PULLDOWN\n"));

            Vector choiceList = ((FIBDropDownAnswer)fibAns).getChoices();

            for (int i = 0; i < choiceList.size(); i++) {
                ChoiceAnswer curChoice = (ChoiceAnswer)choiceList.get(i);

                String responseString = "  " + curChoice.getText();
                AttributedString response = new AttributedString(responseString);

                if (curChoice.getCorrect() && highlightCorrect) {
                    response.addAttributes(getCorrectAttributeMap(), 0, responseString.length());
                }

                if (i > 0) {
                    al.add(", ");
                }

                al.add(response);
            }
        } else {
            al.add(createBlankIDAttributedString(ansID));
            al.add(new AttributedString(": \n"));
            al.add(new AttributedString("No Answer Data"));
        }

        return joinAttributedStrings(al);
    }

}
