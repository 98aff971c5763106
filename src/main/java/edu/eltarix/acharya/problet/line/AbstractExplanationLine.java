package edu.eltarix.acharya.problet.line;

import edu.eltarix.acharya.problet.model.DomainModel;

/**
 * AbstractExplanationLine abstracts out the common features from the
 * different type of Explanation Lines used in this program.
 *
 */
public abstract class AbstractExplanationLine extends AbstractLine {

    /**
     * Subclasses assign these fields directly in their constructors. feedbackAmount stays 0 until
     * setFeedbackAmount is called.
     */
    protected DomainModel explainer;  // what generated this line
    protected int event;              // type of explanation event
    protected int feedbackAmount;     // feedback amount of this explanation

    /**
     * Returns the id of the explainer that generated this line.
     * 
     * @return The id of the explainer that generated this line
     */
    public int getExplainerId() {
	// Throws NullPointerException if no explainer was set.
	return explainer.getId();
    }

    /**
     * Returns the event that generated this line.
     * 
     * @return The event that generated this line
     */
    public int getEvent() {
	return event;
    }

    /**
     * Returns the feedback amount.
     *
     * @return The feedback amount.
     */
    public int getFeedbackAmount() {
        return feedbackAmount;
    }
    
    /**
     * Set the feedback amount.
     *
     * @param inFeedbackAmount The feedback amount.
     */
    public void setFeedbackAmount(int inFeedbackAmount) {
        feedbackAmount = inFeedbackAmount;
    }
    
    /**
     * Returns a string representation of the explanation line object.
     * 
     * @return A string representation of the explanation line object.
     */
    public abstract String toString();

    /**
     * Prints a string representation of the explanation line object.
     */
    public abstract void print();

}
