package com.ti.eps.cat.util.binding;

import com.jgoodies.binding.value.ValueModel;
import com.ti.eps.cat.util.awt.answerList.TextAnswer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.Labels;
import com.ti.eps.util.binding.AbstractCollectionConverter;

/**
 * Answer list converters that turn lists of data model answers into lists of
 * <code>TextAnswer</code> objects and back.
 */
public class AnswerListConverters implements Labels {

    /**
     * Converts a list of <code>String</code> objects into a list of 
     * <code>TextAnswer</code> objects.
     */
    public static class StringToTextAnswerConverter extends AbstractCollectionConverter<String, TextAnswer> {

        /**
         * Create <code>StringToTextAnswerConverter</code> and get its value from a list of <code>String</code> objects (<code>subject</code>).
         * Collection's elements are cast to <code>String</code>
         * @param subject model whose value is a list of <code>String</code> objects.
         */
        public StringToTextAnswerConverter(ValueModel subject) {
            super(subject);
        }

        /**
         * convert a <code>String</code> to a <code>TextAnswer</code> object.
         * @param val <code>String</code> to convert
         * @return <code>TextAnswer</code> object with text field set to <code>val</code> and correct field set to false.
         */
        public TextAnswer convertFromSingleSubject(int idx, String val) {
            // Every incoming string starts out marked not correct. convertToSingleSubject keeps
            // only the text, so a correct flag set in the list is never written back to the
            // subject.
            return new TextAnswer(val, false);
        }

        /**
         * convert <code>TextAnswer</code> object to <code>String</code> using <code>TextAnswer.getText</code>.
         * @param val <code>TextAnswer</code> object to convert to a <code>String</code>
         * @return <code>String</code> representing <code>val</code>
         */
        public String convertToSingleSubject(int idx, TextAnswer val) {
            return val.getText();
        }

    }

    /**
     * Converts a list of <code>ChoiceAnswer</code> objects into a list of 
     * <code>TextAnswer</code> objects.
     */
    public static class ChoiceAnswerToTextAnswerConverter extends AbstractCollectionConverter<ChoiceAnswer, TextAnswer> {

        /**
         * Create <code>ChoiceAnswerToTextAnswerConverter</code> and get its value from a list of <code>ChoiceAnswer</code> objects (<code>subject</code>).
         * Collection's elements are cast to <code>ChoiceAnswer</code>
         * @param subject model whose value is a list of <code>ChoiceAnswer</code> objects.
         */
        public ChoiceAnswerToTextAnswerConverter(ValueModel subject) {
            super(subject);
        }

        /**
         * convert a <code>ChoiceAnswer</code> to a <code>TextAnswer</code> object.
         * @param val <code>ChoiceAnswer</code> to convert
         * @return <code>TextAnswer</code> object with the trimmed text and correct flag of <code>val</code>
         *          and the label at position <code>idx</code> from <code>LABELS</code>
         */
        public TextAnswer convertFromSingleSubject(int idx, ChoiceAnswer val) {
            // Surrounding whitespace is trimmed here and not restored on the way back, so writing
            // the list back stores trimmed text. The label comes from the position, not from val.
            // idx must be below LABELS.length. Adding "" turns the entry into a String.
            return new TextAnswer(val.getText().trim(), val.getCorrect(), LABELS[idx] + "");
        }

        /**
         * convert <code>TextAnswer</code> object to <code>ChoiceAnswer</code>, labelled from <code>LABELS</code> at position <code>idx</code>
         * @param val <code>TextAnswer</code> object to convert to a <code>ChoiceAnswer</code>
         * @return <code>ChoiceAnswer</code> representing <code>val</code>
         */
        public ChoiceAnswer convertToSingleSubject(int idx, TextAnswer val) {
            // The label is taken again from position idx, so after answers are reordered or
            // removed they are relabelled in their new order. For example, the answer now first
            // gets LABELS[0].
            return new ChoiceAnswer(val.getText(), val.isCorrectAnswer(), LABELS[idx] + "");
        }

    }
}
