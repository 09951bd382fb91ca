/*
 * Customizer for multi-correct hot spot questions, using the base behavior unchanged.
 */
package com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion;

public class MultiCorrectHotSpotQuestionCustomizer extends
		HotSpotQuestionCustomizer {
	public MultiCorrectHotSpotQuestionCustomizer() {
		super();
	}
}
