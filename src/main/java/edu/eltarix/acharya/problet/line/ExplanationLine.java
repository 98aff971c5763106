package edu.eltarix.acharya.problet.line;

import edu.eltarix.acharya.problet.model.DomainModel;

/**
 * ExplanationLine will be used to store the explanation for a given event.
 *
 */
public class ExplanationLine extends AbstractExplanationLine {

    private String explanation;        // explanation statement

    /**
     * Constructor that intializes everything to the passed values.
     * 
     * @param inExplainer The possible error explainer
     * @param inEvent The possible error event
     * @param inExplanation The possible error explanation statement
     * @param inLineNumber The possible error line number
     */
    public ExplanationLine(DomainModel inExplainer, int inEvent,
                String inExplanation, int inLineNumber) {

	// Stored as given. getExplainerId dereferences it, so a null explainer fails there rather than
	// here.
	explainer = inExplainer;
	event = inEvent;
	explanation = inExplanation;

        // Any negative number collapses to UNASSIGNED_LINE. For example, -5 becomes -1.
        if (inLineNumber >= 0) lineNumber = inLineNumber;
        else lineNumber = UNASSIGNED_LINE;

    }
    
    /**
     * Updates the explanation statement.
     * 
     * @param inExplanation The new explanation statement
     */
    public void setExplanation(String inExplanation) {
        explanation = inExplanation;
    }

    /**
     * Returns the explanation statement.
     * 
     * @return The explanation statement
     */
    public String getExplanation() {
        return explanation;
    }
    
    /**
     * Returns a string representation of the explanation line.
     * 
     * @return A string representation of the explanation line.
     */
    public String toString(){
        // Returns the raw statement, which may be null if null was passed in.
        return explanation;
    }
    
    /**
     * Prints a string representation of the explanation line object.
     */
    public void print() {

        System.out.println("Line Number: " + lineNumber);
        System.out.println("Explanation: " + explanation);
        System.out.println("Feedback Amount: " + feedbackAmount);
        
    }
}
