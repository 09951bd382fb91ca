/*
 * Embedded view for single-correct hot spot questions, identical to the base view.
 */
package com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion;

public class OneCorrectHotSpotQuestionView extends HotSpotQuestionView {

	public OneCorrectHotSpotQuestionView(HotSpotQuestion ctpq) {
		super(ctpq);
	}
}
