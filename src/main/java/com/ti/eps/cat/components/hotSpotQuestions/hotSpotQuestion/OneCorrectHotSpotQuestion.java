/*
 * A hot spot question preset to single correct answer mode.
 */
package com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion;

public class OneCorrectHotSpotQuestion extends HotSpotQuestion {
	public OneCorrectHotSpotQuestion() {
		super();
		setMultipleCorrectAnswer(false);
	}
}
