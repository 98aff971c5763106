package edu.eltarix.acharya.problet.view;

import edu.eltarix.acharya.output.TextAreaOutput;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.utilities.timer.TimerView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

/**
 * Provides the layout of the expression module. A GridLayout is designed to
 * accommodate two views side by side.
 */
public class ExpressionLayout extends AbstractView
{
	/**
	 * The constructor initializes the expression exercise. It sets up the GUI
	 * with the instructions and problem on the left and the feedback and timer
	 * on the right.
	 * 
	 * @param problemManager
	 *            the problem manager view component
	 * @param feedbackManager
	 *            the feedback manager view component
	 * @param helpManager
	 *            the help system view component
	 * @param timerView
	 *            the timer view component
	 */
	public ExpressionLayout(ProblemManager problemManager, AbstractView feedbackManager,
			HelpManager helpManager, TimerView timerView)
	{
		// The left column stacks the instructions above the problem; the right column holds the
		// feedback with the timer below it.
		JPanel leftPanel, rightPanel;
		GridBagLayout gridBagLeft;
		GridBagConstraints gridConstraintsLeft;

		// regular expression question
		leftPanel = new JPanel();
		leftPanel.setBackground(Color.white);
		gridBagLeft = new GridBagLayout();
		leftPanel.setLayout(gridBagLeft);
		gridConstraintsLeft = new GridBagConstraints();
		gridConstraintsLeft.gridx = 0;
		gridConstraintsLeft.gridy = 0; // row 0
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component fills its row and
		// the two stack in one column.
		gridConstraintsLeft.gridwidth = 0; // rest of the row
		// RELATIVE makes the instructions next to last in the column, leaving the final row for
		// the problem view.
		gridConstraintsLeft.gridheight = GridBagConstraints.RELATIVE; // all but the last row
		gridConstraintsLeft.fill = GridBagConstraints.BOTH;
		gridConstraintsLeft.weightx = 1.0;
		gridConstraintsLeft.weighty = 1.0;
		TextAreaOutput instructionPanel = new TextAreaOutput(" Evaluate the following "
				+ "expression step by step.\n" + " Click and drag the mouse to "
				+ "indicate each step\n Enter intermediate result when prompted.\n"
				+ " If you need help entering your answer,\n "
				+ "click on [Show Explanation] in the right hand panel.", 14);
		// setConstraints keeps its own copy, so changing the same constraints object for the next
		// component leaves this one unchanged.
		gridBagLeft.setConstraints(instructionPanel, gridConstraintsLeft);
		leftPanel.add(instructionPanel);
		gridConstraintsLeft.gridx = 0;
		gridConstraintsLeft.gridy = GridBagConstraints.RELATIVE;
		gridConstraintsLeft.gridwidth = 0;
		// A gridheight of 0 is REMAINDER, so the problem view is the last component in the column.
		gridConstraintsLeft.gridheight = 0;
		gridConstraintsLeft.fill = GridBagConstraints.BOTH;
		gridConstraintsLeft.weightx = 1.0;
		// Extra height is split 1:5 against the instructions; with 60 spare pixels, 10 go to the
		// instructions and 50 to the problem.
		gridConstraintsLeft.weighty = 5.0;
		gridBagLeft.setConstraints(problemManager, gridConstraintsLeft);
		leftPanel.add(problemManager);

		rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(feedbackManager, BorderLayout.CENTER);
		rightPanel.add(timerView, BorderLayout.SOUTH);

		// GridLayout gives both halves equal width, whatever each prefers.
		setLayout(new GridLayout(1, 2)); // grid layout with 1 row and two columns
		add(leftPanel);
		add(rightPanel);
	}

	// ActionListener interface
	/** Handles actions of the expression layout. **/
	public void actionPerformed(ActionEvent evt)
	{
		// The event must carry a non-null action command, or equals throws.
		String ac = evt.getActionCommand();
		if (ac.equals(ProblemEvent.PROBLEM_STARTED))
		{
		}
	}

	public static void main(String[] args)
	{
	}
}
