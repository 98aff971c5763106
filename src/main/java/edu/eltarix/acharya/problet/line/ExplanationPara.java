package edu.eltarix.acharya.problet.line;

import edu.eltarix.acharya.problet.model.DomainModel;

import java.util.Vector;

/**
 * ExplanationPara will be used to store a collection of
 * explanation lines for a given event.
 *
 */
public class ExplanationPara extends AbstractExplanationLine {

    /**
     * Must hold only AbstractExplanationLine elements. toString and print cast each one and throw
     * ClassCastException otherwise.
     */
    private Vector explanation;        // explanation statement

    /**
     * Constructor that intializes everything to the passed values.
     * 
     * @param inExplainer The possible error explainer
     * @param inEvent The possible error event
     * @param inExplanation The possible error explanation description
     * @param inLineNumber The possible error line number
     */
    public ExplanationPara(DomainModel inExplainer, int inEvent,
                Vector inExplanation, int inLineNumber) {

	explainer = inExplainer;
	event = inEvent;
	// Vector.clone copies the list but not the elements. Later reordering by the caller does not
	// affect this para, but the lines themselves are shared.
	explanation = (Vector) inExplanation.clone();

        if (inLineNumber >= 0) lineNumber = inLineNumber;
        else lineNumber = UNASSIGNED_LINE;

    }
    
    /**
     * Updates the explanation description.
     * 
     * @param inExplanation The new explanation description
     */
    public void setExplanation(Vector inExplanation) {
        explanation = (Vector) inExplanation.clone();
    }

    /**
     * Returns the explanation statement.
     * 
     * @return The explanation statement
     */
    public Vector getExplanation() {
        // A copy again, so callers cannot add to or remove from the stored list.
        return (Vector) explanation.clone();
    }
    
    /**
     * Returns a string representation of the explanation para.
     * 
     * @return A string representation of the explanation para.
     */
    public String toString(){
        
        String returnString = "";
        int size = explanation.size();
        for(int index=0; index<size; index++) {
            // Each line is followed by "<BR>": lines "a" and "b" give "a<BR>b<BR>". An empty
            // Vector gives "".
            returnString = returnString +
                ((AbstractExplanationLine) explanation.elementAt(index)).toString() + 
                "<BR>";
        }
        return returnString;
    }
    
    /**
     * Prints a string representation of the explanation para object.
     */
    public void print() {

        System.out.println("Line Number: " + lineNumber);
        // Prints the Vector's own toString first, then each element's detailed print.
        System.out.println("Explanation: " + explanation);

        int size = explanation.size();
        for(int index=0; index<size; index++) {
             ((AbstractExplanationLine) explanation.elementAt(index)).print();
        }

        System.out.println("Feedback Amount: " + feedbackAmount);
    }
}
