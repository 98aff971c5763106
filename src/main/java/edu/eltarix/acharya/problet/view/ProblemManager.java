package edu.eltarix.acharya.problet.view;

import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.view.expression.ExpressionProblemView;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Handles interaction between the student and current problem stimulus. This component holds the
 * problem view together with the answer buttons and coordinates them with the student model and
 * the problet.
 */
public class ProblemManager extends AbstractView
{
	/** The unit increment for the vertical scroll bar. **/
	private static final int Y_SCROLL_OFFSET = 25;

	/**
	 * The identifier for <i>Code OK</i> in the code card layout.
	 */
	private static final String CODE_OK_IDENTITY = "Code OK";

	/**
	 * The identifier for <i>No Output</i> in the code card layout.
	 */
	private static final String NO_OUTPUT_IDENTITY = "No Output";

	/**
	 * The identifier for <i>None</i> in the card layout.
	 */
	private static final String BLANK_IDENTITY = "None";

	/**
	 * Contains all the answer information for the current problem.
	 */
	private StudentModel student;

	/**
	 * The log that records the button actions.
	 */
	private LogModel log;

	/**
	 * The root frame reference for communication between student and problem manager.
	 */
	private ActionListener root;

	/**
	 * The problemView is the view in which student input takes place.
	 */
	private AbstractView problemView;

	/** Displays stimulus in a scrollable window. **/
	private JScrollPane stimulusScrollPane;

	/**
	 * The button when the student thinks that no error exists.
	 */
	private JButton codeOKButton;

	/**
	 * The button when the student thinks that no output is produced.
	 */
	private JButton noOutputButton;

	/**
	 * The button when the student is done with the stimulus.
	 */
	private JButton submitButton;

	/**
	 * The button when the student gives up.
	 */
	private JButton dontKnowButton;

	/**
	 * Holds all the buttons in this view.
	 */
	private JPanel buttonPanel;

	/**
	 * Contains the optional buttons (if any).
	 */
	private JPanel optionalPanel;

	/**
	 * Creates a manager for the current problem, which holds both the particular problem view and
	 * any required buttons.
	 * 
	 * @param inProblemView
	 *            the tool view containing the current problem
	 * @param inStudent
	 *            the attribute for the student responses
	 * @param inLog
	 *            the log attribute
	 * @param inRoot
	 *            the action listener for the problet
	 */
	public ProblemManager(AbstractView inProblemView,
			StudentModel inStudent, LogModel inLog, ActionListener inRoot)
	{
		student = inStudent;
		log = inLog;
		root = inRoot;
		problemView = inProblemView;

		stimulusScrollPane = new JScrollPane(problemView);
		// Each click on a scroll arrow moves the stimulus by 25 pixels.
		stimulusScrollPane.getVerticalScrollBar().setUnitIncrement(Y_SCROLL_OFFSET);

		setLayout(new BorderLayout());
		add(stimulusScrollPane, BorderLayout.CENTER);

		buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 3));

		codeOKButton = new JButton(CODE_OK_IDENTITY);
		codeOKButton.setActionCommand("Answer: Code OK");
		codeOKButton.addActionListener(this);
		codeOKButton.addActionListener(log);

		// Expression problems never accept these whole-program answers, so both buttons start
		// disabled.
		if (problemView instanceof ExpressionProblemView)
			codeOKButton.setEnabled(false);

		noOutputButton = new JButton(NO_OUTPUT_IDENTITY);
		noOutputButton.setActionCommand("Answer: No Output");
		noOutputButton.addActionListener(this);
		noOutputButton.addActionListener(log);

		if (problemView instanceof ExpressionProblemView)
			noOutputButton.setEnabled(false);

		JLabel blankLabel = new JLabel("");

		optionalPanel = new JPanel();
		// CardLayout shows the first card added until told otherwise, so a view of neither known
		// type starts with Code OK showing.
		optionalPanel.setLayout(new CardLayout());
		optionalPanel.add(codeOKButton, CODE_OK_IDENTITY);
		optionalPanel.add(noOutputButton, NO_OUTPUT_IDENTITY);
		optionalPanel.add(blankLabel, BLANK_IDENTITY);

		// getProblemType casts to CodeView, so it is only called after this check.
		if (problemView instanceof CodeView)
		{
			String problemType = getProblemType();
			if (problemType.equalsIgnoreCase("debug"))
			{
				((CardLayout) optionalPanel.getLayout()).show(optionalPanel, CODE_OK_IDENTITY);
			}
			else if (problemType.equalsIgnoreCase("output"))
			{
				((CardLayout) optionalPanel.getLayout()).show(optionalPanel, NO_OUTPUT_IDENTITY);
			}
		}
		else if (problemView instanceof ExpressionProblemView)
		{
			((CardLayout) optionalPanel.getLayout()).show(optionalPanel, BLANK_IDENTITY);
		}

		submitButton = new JButton("Submit Answer");
		submitButton.setActionCommand("Submit Answer");
		submitButton.addActionListener(this);
		submitButton.addActionListener(log);
		// Submit stays hidden until the student has attempted an answer.
		submitButton.setVisible(false);

		dontKnowButton = new JButton("Don't Know");
		dontKnowButton.setActionCommand("Answer: Dont Know");
		dontKnowButton.addActionListener(this);
		dontKnowButton.addActionListener(log);

		buttonPanel.add(optionalPanel);
		buttonPanel.add(submitButton);
		buttonPanel.add(dontKnowButton);
		add(buttonPanel, BorderLayout.SOUTH);
	} // ProblemManager

	/**
	 * Handles both the answer buttons and problem events forwarded by the problet.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		if (Configuration.debug)
		{
			System.out.println("ProblemManager/Trace: " + evt.getActionCommand());
		}

		Object source = evt.getSource();
		String command = evt.getActionCommand();

		if (source == codeOKButton)
		{
			// there is no error existing in any line of the code
			student.addtoAnswer((ErrorLine) (ErrorLine.CODE_OK.clone()));

			// All answer buttons are hidden so no second answer can be given for the same problem.
			setVisibility(false, false, false);

			root.actionPerformed(new ProblemEvent(this, ProblemEvent.ANSWER_SUBMITTED));
		}
		else if (source == noOutputButton)
		{
			student.addtoAnswer(LineOutput.NO_OUTPUT);

			setVisibility(false, false, false);

			root.actionPerformed(new ProblemEvent(this, ProblemEvent.ANSWER_SUBMITTED));
		}
		else if (source == submitButton)
		{
			setVisibility(false, false, false);

			root.actionPerformed(new ProblemEvent(this, ProblemEvent.ANSWER_SUBMITTED));
		}
		else if (source == dontKnowButton)
		{
			setVisibility(false, false, false);

			root.actionPerformed(new ProblemEvent(this, ProblemEvent.ANSWER_SUBMITTED));
		}
		else if (command.equals(ProblemEvent.PROBLEM_STARTED))
		{
			// Make sure the stimulus is scrolled at the very left top corner.
			stimulusScrollPane.getHorizontalScrollBar().setValue(0);
			// Resetting both bars shows each new problem from its top-left corner, not where the
			// last one was scrolled.
			stimulusScrollPane.getVerticalScrollBar().setValue(0);

			if (problemView instanceof CodeView)
			{
				((CodeView) problemView).update();
				((CodeView) problemView).resetHighlightedLine();
			}

			// At the start the student may give a one-click answer or give up, but not submit.
			setVisibility(true, false, true);
		}
		else if (command.equals(ProblemEvent.ANSWER_ATTEMPTED))
		{
			// Once something is attempted, only Submit remains; if the attempt was cleared, the
			// start-of-problem buttons come back.
			if (student.isProblemAttempted())
			{
				setVisibility(false, true, false);
			}
			else
			{
				setVisibility(true, false, true);
			}
		}
		else if (command.startsWith("Animation Line Number"))
		{
			if (problemView instanceof CodeView)
			{
				((CodeView) problemView).setHighlightedLine(Integer.parseInt(command
						.substring(command.lastIndexOf(":") + 1)));
			}
		}
		else if (command.equals(ProbletController.UNDO_LAST_ANSWER) || command.equals(ProbletController.CLEAR_ALL_ANSWER))
		{
			// Undo and clear only mean something to the expression view, so other views ignore
			// them.
			if (problemView instanceof ExpressionProblemView)
			{
				problemView.actionPerformed(evt);
			}
		}
		else if (command.equals(ProblemEvent.STAGE_ENDED))
		{
			setVisibility(false, false, false);
		}

		repaint();
	} // actionPerformed

	/**
	 * Sets which answer buttons are shown. When the first flag is <code>false</code>, the
	 * optional panel shows no button; otherwise it shows the button fitting the problem type.
	 * 
	 * @param codeOKFlag
	 *            whether the optional answer button should be shown
	 * @param submitFlag
	 *            whether the submit button should be shown
	 * @param dontKnowFlag
	 *            whether the don't know button should be shown
	 */
	private void setVisibility(boolean codeOKFlag, boolean submitFlag,
			boolean dontKnowFlag)
	{
		// A false first flag always shows the blank card, whatever the problem type.
		if (codeOKFlag)
		{
			if (problemView instanceof CodeView)
			{
				String problemType = getProblemType();

				if (problemType.equalsIgnoreCase("debug"))
				{
					((CardLayout) optionalPanel.getLayout()).show(optionalPanel, CODE_OK_IDENTITY);
				}
				else if (problemType.equalsIgnoreCase("output"))
				{
					((CardLayout) optionalPanel.getLayout()).show(optionalPanel, NO_OUTPUT_IDENTITY);
				}
			}
			else if (problemView instanceof ExpressionProblemView)
			{
				((CardLayout) optionalPanel.getLayout()).show(optionalPanel, BLANK_IDENTITY);
			}
		}
		else
		{
			((CardLayout) optionalPanel.getLayout()).show(optionalPanel, BLANK_IDENTITY);
		}

		submitButton.setVisible(submitFlag);
		dontKnowButton.setVisible(dontKnowFlag);
	}

	/**
	 * Gets the problem type from the <code>problemView</code>.
	 * 
	 * @return The problem type.
	 */
	public String getProblemType()
	{
		// Throws ClassCastException unless problemView is a CodeView.
		return ((CodeView) problemView).getProblemType();
	} // getProblemType
}
