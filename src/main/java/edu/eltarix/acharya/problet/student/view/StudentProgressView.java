package edu.eltarix.acharya.problet.student.view;

import edu.eltarix.acharya.output.ProgressBarModel;
import edu.eltarix.acharya.output.ProgressView;
import edu.eltarix.acharya.problet.student.StudentModel;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * This the view of the student's progress
 * 
 * It displays a simple bar chart with a value for each learning objective
 * 
 */
public class StudentProgressView extends JPanel {
	private StudentModel student;
	//holds the models
	private Vector problemsSolvedVector;
	//The real view
	private ProgressView progressView;
	
	/**
	 * Constructs the view.
	 * 
	 * Based on the input student model creates the required GUI elements and displays the model
	 * 
	 * @param inStudent
	 */
	public StudentProgressView(StudentModel inStudent) {
		// Kept so update() can fetch fresh performance counts later.
		student = inStudent;
		
		//get the learning objectives
		final Vector learnObjectiveVector = student.getAllLearningObjectives();
		
		//get the detailed performance counts for each learning objective
		final int[][] problemCount = student.getDetailedPerformance();
		
		//loop through the learning objectives and compute the value shown for each learning objective.
		final int size = learnObjectiveVector.size();
		problemsSolvedVector = new Vector(size);
		
		for (int index = 0; index < size; index++) {
			String currentName = (String) learnObjectiveVector.elementAt(index);
			// The value shown is column 0 minus column 5 of the performance row. Row index must
			// line up with the order of the learning objectives.
			int currentValue = problemCount[index][0] - problemCount[index][5];
			final ProgressBarModel nextModel = new ProgressBarModel(currentName,
					currentValue);
			problemsSolvedVector.add(nextModel);
		}
		
		// ProgressView is given the same model objects that update() changes later, so the bars
		// follow the new values.
		progressView = new ProgressView(problemsSolvedVector);
		add(progressView);
	}

	/**
	 * Updates the GUI when changes are made to model.
	 * 
	 * Updates the progress bars based on the input student model.
	 */
	public void update() {

		//detailed performance counts for each learning objective
		final int problemCount[][] = student.getDetailedPerformance();
		
		// The bar count is fixed at construction. getDetailedPerformance must still return at
		// least this many rows, or the loop throws ArrayIndexOutOfBoundsException.
		final int size = problemsSolvedVector.size();
		
		//update the values in the models of the progress bars
		for (int index = 0; index < size; index++) {
			// Same formula as the constructor, so a rebuilt view and an updated one show equal
			// values.
			int currentValue = problemCount[index][0] - problemCount[index][5];
			((ProgressBarModel) problemsSolvedVector.elementAt(index))
					.setValue(currentValue);
		}

		// update bar
		progressView.update();
		// force redraw
		repaint();
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
	}

}
