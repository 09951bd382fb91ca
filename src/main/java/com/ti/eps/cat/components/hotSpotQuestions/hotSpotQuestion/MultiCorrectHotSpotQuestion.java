/*
 * A hot spot question preset to accept several correct answers.
 */
package com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion;

public class MultiCorrectHotSpotQuestion extends HotSpotQuestion {
	public MultiCorrectHotSpotQuestion() {
		super();
		setMultipleCorrectAnswer(true);
	}
}
