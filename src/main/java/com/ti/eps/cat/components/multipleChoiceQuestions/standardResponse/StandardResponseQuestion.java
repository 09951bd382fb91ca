/*
 * Defines the standard-response question, a multiple choice question set to a single response
 * whose answers come from fixed presets. A static block builds six StandardResponseCollection
 * presets of two to five values from resource keys and stores them in
 * STANDARD_RESPONSE_COLLECTIONS, which ResponsePanel uses as its combo box items. Each new
 * question starts with the answers of preset 0, none marked correct.
 */
package com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse;

import com.ti.eps.cat.components.multipleChoiceQuestions.multipleChoice.MultiChoiceQuestion;
import com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse.resources.ResourceManager;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.util.actions.MnemonicInfo;

import java.util.Iterator;
import java.util.Vector;

public class StandardResponseQuestion extends MultiChoiceQuestion
{
    static { // populate the STANDARD_RESPONSE_COLLECTIONS combo box collection with standard responses
        // Array order is the combo box order; index 0 is the default both in the constructor below
        // and in ResponsePanel.
        StandardResponseCollection[] src = new StandardResponseCollection[6];
        src[0] = createStandardResponseCollection(new String[] {
            "StandardResponse.mainQuestionPanel.standardResponseValue.1.true",
            "StandardResponse.mainQuestionPanel.standardResponseValue.1.false" }
        );

        src[1] = createStandardResponseCollection(new String[] {
            "StandardResponse.mainQuestionPanel.standardResponseValue.2.yes",
            "StandardResponse.mainQuestionPanel.standardResponseValue.2.no" }
        );
        src[2] = createStandardResponseCollection(new String[] {
            "StandardResponse.mainQuestionPanel.standardResponseValue.3.right",
            "StandardResponse.mainQuestionPanel.standardResponseValue.3.wrong" }
        );

        src[3] = createStandardResponseCollection(new String[] {
            "StandardResponse.mainQuestionPanel.standardResponseValue.4.agree",
            "StandardResponse.mainQuestionPanel.standardResponseValue.4.disagree" }
        );

        src[4] = createStandardResponseCollection(new String[] {
            "StandardResponse.mainQuestionPanel.standardResponseValue.5.always",
            "StandardResponse.mainQuestionPanel.standardResponseValue.5.sometimes",
            "StandardResponse.mainQuestionPanel.standardResponseValue.5.never" }
        );

        src[5] = createStandardResponseCollection(new String[] {
            "StandardResponse.mainQuestionPanel.standardResponseValue.6.stronglyAgree",
            "StandardResponse.mainQuestionPanel.standardResponseValue.6.somewhatAgree",
            "StandardResponse.mainQuestionPanel.standardResponseValue.6.neutral",
            "StandardResponse.mainQuestionPanel.standardResponseValue.6.somewhatDisagree",
            "StandardResponse.mainQuestionPanel.standardResponseValue.6.stronglyDisagree" }
        );

        STANDARD_RESPONSE_COLLECTIONS = src;
    }

    /**
     * Builds one preset, keeping the order of the keys as the answer order.
     */
    static StandardResponseCollection createStandardResponseCollection( String[] keys )
    {
        StandardResponseCollection src = new StandardResponseCollection();

        for( int i = 0; i < keys.length; i ++ )
        {
            src.addResponse( createStandardResponseValue( keys[i] ) );
        }

        return src;
    }

    static StandardResponseValue createStandardResponseValue( String key )
    {
        // Each key gives two resource lookups: key plus ".text" for the answer text and key plus
        // ".mnemonic" for its MnemonicInfo.
        String value = ResourceManager.getString(key + ".text");
        MnemonicInfo mnemonic = ResourceManager.getMnemonicInfo(key + ".mnemonic");

        StandardResponseValue srv = new StandardResponseValue( value, mnemonic );
        return srv;
    }

    /**
     * Declared after the static block but assigned inside it, which a blank final static field
     * allows.
     */
    protected final static StandardResponseCollection[] STANDARD_RESPONSE_COLLECTIONS;


    public StandardResponseQuestion()
    {
        super();

        setSingleResponse();

        if(STANDARD_RESPONSE_COLLECTIONS != null )
        {
            Vector textAnswers = new Vector();

            // Starts the question with preset 0's answers, each marked not correct, matching the
            // combo box's initial selection in ResponsePanel.
            Iterator i = STANDARD_RESPONSE_COLLECTIONS[0].iterator();
            while (i.hasNext())
            {
                StandardResponseValue src = (StandardResponseValue) i.next();
                textAnswers.add(new ChoiceAnswer(src.getString(), false));
            }

            setTextAnswerList(textAnswers);
        }
    }
}
