package edu.eltarix.acharya.problet.template;

import edu.eltarix.acharya.problet.model.control.ControlModel;

/**
 * This Class holds information created out of a matching Template. 
 */
public class ProcessedTemplate {
	
	//Raw template 
	private String template;

	//line in the program used to construct the Executor
	private int codeLineNumber;
	
	// Executor for the template
	private ControlModel executor;
	
	/**
	 * Constructor
	 */
	public ProcessedTemplate(String inTemplate) {
		template = inTemplate;
		// A line number of -1 and a null executor mean no program line or executor has been
		// attached yet. Callers must check before use.
		codeLineNumber = -1;
		executor = null;
	}
	
	/**
	 * getter method
	 */
	public int getLineNumber() {
		return codeLineNumber;
	}
	
	/**
	 * getter method
	 */
	public ControlModel getExecutor() {
		return executor;
	}
	
	/**
	 * getter method
	 */
	public String getTemplate() {
		return template;
	}
	
	/**
	 * setter method
	 */
	public void setLineNumber(int inLineNumber) {
		codeLineNumber = inLineNumber;
	}
	
	/**
	 * setter method
	 */
	public void setExecutor(ControlModel inExecutor) {
		executor = inExecutor;
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
	}

}
