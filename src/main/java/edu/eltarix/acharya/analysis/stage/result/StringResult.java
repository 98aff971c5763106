package edu.eltarix.acharya.analysis.stage.result;

import edu.eltarix.acharya.input.AbstractInput;

/**
 * Class for storing the result of a text question
 */
public class StringResult extends BaseResult{
	
	/** The actual string result */
	protected String result;
	
	public StringResult(String inQuestion, String inResult){
		super(inQuestion);
		result = inResult;
	}
	
	public String getAbbreviated(){
		return result;
	}
		
	public String getDetailed(){
		return new StringBuffer().append(question).append(AbstractInput.QA_DELIMITER).append(result).toString();
	}
	
	public static void main(String argv[]){
	
	}
}
