/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ti.eps.cat.components.multipleChoiceQuestions.multipleChoice;

class MultiChoiceQuestionCustomizer$1
{
}
