package edu.eltarix.acharya.problet.tutor;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.tutor.feedbackadapter.BaseAdapter;

import java.util.Vector;

// This class adapts the explanation feedback given to a student,
// currently by the configured feedback amount.

public class FeedbackAdapter {
	private StudentModel student;
	private int currentFeedbackAmount;
	private int enquiredLine;
	private boolean refresh; // Is the Enquired line something we need to still watch out?
	BaseAdapter baseAdapter;
	
	public FeedbackAdapter(StudentModel inStudent) {
		student = inStudent;	
		// With UNDEFINED as the initial amount, the first update() re-adapts unless the configured
		// amount is itself UNDEFINED.
		currentFeedbackAmount = Constants.UNDEFINED;
		enquiredLine = -1;
		refresh = false;
		baseAdapter = new BaseAdapter();
	}

	public void setEnquiredLine(int lineNumber) {
		enquiredLine = lineNumber;
		refresh = true;
	}

	public Vector adapt(Vector explanation) {
		// The amount applied is recorded so update() can detect a later configuration change.
		currentFeedbackAmount = Configuration.currentFeedbackAmount;
		return baseAdapter.adaptFeedbackAmount(explanation, currentFeedbackAmount);
	}
	
	/**
	 * A change in the configured amount takes precedence and rebuilds from the complete
	 * explanation. refresh is left set in that case, so a later call with an unchanged amount
	 * still goes through elaborateAbbreviate.
	 */
	public Vector update(Vector completeExplanation, Vector currentExplanation) {
		if (Configuration.currentFeedbackAmount!=currentFeedbackAmount) {
			return adapt(completeExplanation);
		} else if (refresh) {
			return elaborateAbbreviate(currentExplanation);
		}
		return currentExplanation;
	}
	
	// Meant for personalizing the subsequent explanation; for now it only
	// clears the refresh flag and returns the explanation unchanged.
	private Vector elaborateAbbreviate(Vector explanation) {
		refresh = false;
		return explanation;
	}
	
	public static void main(String[] args) {

	}

}
