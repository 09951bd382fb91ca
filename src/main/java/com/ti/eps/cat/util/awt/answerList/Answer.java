package com.ti.eps.cat.util.awt.answerList;

/** The interface to an answer list item 
 * 
 */
public interface Answer {
	/** Is the Answer a Correct Answer?
	 * 
	 * @return boolean - true if this is a correct answer
	 */
	public boolean isCorrectAnswer();
	
	/** Set isCorrect value
	 * @param isCorrect - new isCorrect value
	 */
	public void setIsCorrectAnswer(boolean isCorrect);

	/** Set the value of this Answer. Should check value for type
	 * 
	 * @param value
	 */
	public void setValue(Object value);

	/** Get the value of this Answer.
	 * 
	 * @return Object representing value of Answer. This will depend on the Answer type.
	 */
	public Object getValue();
}
