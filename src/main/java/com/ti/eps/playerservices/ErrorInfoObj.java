package com.ti.eps.playerservices;

/**
 * <code>ErrorInfoObj</code> class maintains debug information such as assessment ID, section ID, item ID and errorNumber,
 * used for reporting errors.
 */
public class ErrorInfoObj {
	/**
	 * All identifiers default to 0 and the error number to "PS000" until a setter runs.
	 */
	protected int Assessment_ID = 0;
	protected int Section_ID = 0;
	protected int item_ID = 0;
	protected String errornum ="PS000"; //changed by calling seterrorNumber

	/** Constructor
	 * Instantiates new ErrorInfoObj object 
	 */
	public ErrorInfoObj(){
	}
	
	/**Getter for assessment identifier
	 * @return Current assessment identifier. 0 if the value has not been set
	 */
	public int getAssessmentID() {
		return Assessment_ID;
	}
	
	/**Getter for section index
	 * @return Current section identifier. 0 if the value has not been set.
	 */
	public int getSectionID() {
		return Section_ID;
	}
	
	/**Getter for item identifier
	 * @return Current item identifier. 0 if the value has not been set.
	 */
	public int getitemID() {
		return item_ID;
	}
	
	/**Getter for error number
	 * @return Current error number, which is "PS000"  if the value has not been set.
	 */
	public String geterrorNumber(){
		return errornum;
	}
	
	/**Setter for assessment identifier
	 * @param a Assessment identifier
	 */
	protected void setassessmentID(int a) {
		// Setters are protected, so values change only within this package or in subclasses.
		Assessment_ID = a;
	}
	
	/**Setter for section index 
	 * @param s Section index
	 */
	protected void setsectionID(int s) {
		Section_ID = s;
	}

	/**Setter for item index 
	 * @param i Item index
	 */
	protected void setitemID(int i) {
		item_ID = i;
	}

	/**Setter for error number 
	 * @param error Error number to set
	 */
	protected void seterrorNumber(String error){
		// Components set this before throwing AssessmentIncompleteException, e.g. PS007 when
		// hotspots have no image.
		errornum = error;
		
	}
}
