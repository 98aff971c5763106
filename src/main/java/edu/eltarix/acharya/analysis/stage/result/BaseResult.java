package edu.eltarix.acharya.analysis.stage.result;

/**
 * Super class for all result types
 * Subclasses will add the functionality both for the detailed
 * and abbreviated versions of the methods
 */
public class BaseResult{
	
	/** The question that was asked */
	protected String question;
	
	public BaseResult(String inQuestion){
		question = inQuestion;
	}
	
	/** 
	 * Return the abbreviated version of the answer
	 * For example, "Answered 1/2 5 steps in 20 seconds"
	 */
	public String getAbbreviated(){ return null; }
	
	/**
	 * Return the detailed version of the answer
	 */
	public String getDetailed(){ return null; }
	
	public String getQuestion(){ return question; }
	
	public static void main(String[] argv){
	
	}
}
