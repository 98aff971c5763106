package edu.eltarix.acharya.analysis.stage.result;

import edu.eltarix.acharya.input.AbstractInput;

/**
 * Class for storing the result of a numeric question
 */
public class NumericResult extends BaseResult{
	
	/** The actual integer result */
	protected int result;
		
	public NumericResult(String inQuestion, int inResult){
		super(inQuestion);
		result = inResult;
	}
	
	public String getAbbreviated(){
		return Integer.toString(result);
	}
	
	public String getDetailed(){
		return new StringBuffer().append(question).append(AbstractInput.QA_DELIMITER).append(Integer.toString(result)).toString();
	}
	
	public static void main(String argv[]){
	
	}
}
