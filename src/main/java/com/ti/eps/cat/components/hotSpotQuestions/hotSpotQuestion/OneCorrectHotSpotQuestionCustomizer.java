/*
 * Customizer for single-correct hot spot questions, using the base behavior unchanged.
 */
package com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion;

public class OneCorrectHotSpotQuestionCustomizer extends
		HotSpotQuestionCustomizer {
	public OneCorrectHotSpotQuestionCustomizer() {
		super();
	}
}
