package edu.eltarix.acharya.problet.view;

import edu.eltarix.acharya.output.TextAreaOutput;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.ProblemState;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.utilities.timer.TimerView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

/**
 * This class defines a CodeProblemLayout panel, which is
 * used by problem types that use source code
 * The output is divided into two panels -- one
 * containing the problem/code manager and instruction
 * panel, and the other containing the response manager
 */
public class CodeProblemLayout extends AbstractView {

  // the string to be used for debugging instructions
  private final static String DEBUG_INSTRUCTIONS = " Please study the following code.\n If the code works correctly, click on the 'Code OK' button.\n If it has one or more bugs, identify them before clicking on 'Submit' button.\n If you need help using the tutor, click on [Show Explanation] in the right hand panel.";

  // the string to be used for output instructions
  private final static String OUTPUT_INSTRUCTIONS = " Specify the output of the following code by\n 1) Clicking on the output statements in their order of execution\n 2) Indicating the output for each output statement. Click on 'Submit' button when you are done.\n For help, click on [Show Explanation] in the right hand panel.";	

  // the problem manager
  private ProblemManager problemManager;

  // the student model object
  private StudentModel student;

  // the instruction panel
  private TextAreaOutput instructionPanel;

  // the response manager
  private ResponseManager responseManager;

  /**
   * Creates a new CodeProblemLayout object. The problemManager, feedbackManager,
   * helpManager, inStudent, and log are defined by the passed objects.
   * A left and right panel are then defined. The left side contains the problem manager
   * and instruction panel, while the right side contains the response manager
   * and the timer view.
   * instructionPanel is initialized with the instruction string for the problem type
   * @param inProblemManager the problemManager
   * @param feedbackManager the Feedback manager
   * @param helpManager the Help manager
   * @param inStudent the student model object
   * @param log the Log Model
   * @param timerView the timer view
   */
  public CodeProblemLayout( ProblemManager inProblemManager, AbstractView feedbackManager, HelpManager helpManager, StudentModel inStudent, LogModel log, TimerView timerView ){

    // problemManager must be set before getInstructionString is called below, because that method
    // reads the problem type from it.
    problemManager = inProblemManager;
    student = inStudent;

    // get the left panel ready
    JPanel	leftPanel = new JPanel();
    leftPanel.setBackground( Color.white );
    GridBagLayout	gridBagLeft = new GridBagLayout();
    leftPanel.setLayout( gridBagLeft );
    GridBagConstraints	gridConstraintsLeft = new GridBagConstraints();
    gridConstraintsLeft.gridx = 0;
    gridConstraintsLeft.gridy = 0;		
    gridConstraintsLeft.gridwidth = GridBagConstraints.REMAINDER;
    // RELATIVE makes the instruction panel the next-to-last row. The problem manager below takes
    // the last row with REMAINDER.
    gridConstraintsLeft.gridheight = GridBagConstraints.RELATIVE;
    gridConstraintsLeft.fill = GridBagConstraints.BOTH;		
    gridConstraintsLeft.weightx = 1.0;
    gridConstraintsLeft.weighty = 1.0;

    instructionPanel = new TextAreaOutput( getInstructionString(), 14 );
    gridBagLeft.setConstraints( instructionPanel, gridConstraintsLeft );
    leftPanel.add( instructionPanel );		  

    // The constraints object is reused. GridBagLayout.setConstraints stores a copy, so changing it
    // here does not affect the instruction panel.
    gridConstraintsLeft.gridx = 0;
    gridConstraintsLeft.gridy = GridBagConstraints.RELATIVE;		
    gridConstraintsLeft.gridwidth = GridBagConstraints.REMAINDER;
    gridConstraintsLeft.gridheight = GridBagConstraints.REMAINDER;
    gridConstraintsLeft.fill = GridBagConstraints.BOTH;		
    gridConstraintsLeft.weightx = 1.0;
    // Extra vertical space is split 6:1 in favour of the problem manager. For example, 700 spare
    // pixels give 600 to the problem manager and 100 to the instructions.
    gridConstraintsLeft.weighty = 6.0;
    gridBagLeft.setConstraints( problemManager, gridConstraintsLeft );
    leftPanel.add( problemManager );		  

    // get the right hand panel ready
    JPanel rightPanel = new JPanel();
    rightPanel.setLayout( new BorderLayout() );
    // This is the only place the response manager is created. actionPerformed forwards every event
    // to it.
    responseManager = new ResponseManager( problemManager, feedbackManager, helpManager, student, log );
    rightPanel.add( responseManager, BorderLayout.CENTER );
    rightPanel.add( timerView, BorderLayout.SOUTH );

    // so that the problem manager and response
    // manager have equal dimensions to start with
    setLayout( new GridLayout( 1, 2 ) );
    add( leftPanel );
    add( rightPanel );
  }

  /**
   * Processes the passed action event. The message has an action command
   * "PROBLEM STARTED" when the parent has sent a new problem to the
   * problem manager. This resets the instructionPanel with the
   * appropriate instructions. Undo and clear commands update the student's
   * answer and notify the problem and response manager. In all cases, the
   * event is then passed to the response manager.
   */
  public void actionPerformed( ActionEvent evt ) {

    Object 		source = evt.getSource();
    String 		command = evt.getActionCommand();
    ActionEvent	newEvt;

    // The instruction text is recomputed here because the problem type can change with each new
    // problem.
    if( command.equals( ProblemEvent.PROBLEM_STARTED ) )
      instructionPanel.update( getInstructionString() );
    else	if( command.equals( ProbletController.UNDO_LAST_ANSWER ) ) {
      // Undo is applied only in the PROBLEM_STARTED and ANSWER_ATTEMPTED states. In any other
      // state the command reaches only the response manager, through the forward at the end.
      if( ( ProblemState.PROBLEM_STARTED == ProblemState.state ) || ( ProblemState.ANSWER_ATTEMPTED == ProblemState.state ) ) {
        student.undoLastAnswer();

        // Both managers are told the answer changed so they can refresh. The response manager then
        // also receives the original command below, so it sees two events for an undo.
        newEvt = new ProblemEvent( source, ProblemEvent.ANSWER_ATTEMPTED );
        responseManager.actionPerformed( newEvt );
        problemManager.actionPerformed( newEvt );
      }
    }	
    else	if( command.equals( ProbletController.CLEAR_ALL_ANSWER ) ) {
      if( ( ProblemState.PROBLEM_STARTED == ProblemState.state ) || ( ProblemState.ANSWER_ATTEMPTED == ProblemState.state ) ) {
        // Same flow as undo, but every answer is removed instead of only the last.
        student.undoAllAnswers();

        newEvt = new ProblemEvent( source, ProblemEvent.ANSWER_ATTEMPTED );
        responseManager.actionPerformed( newEvt );
        problemManager.actionPerformed( newEvt );
      }
    }

    // send event to response manager
    responseManager.actionPerformed( evt );
  }

  /**
   * Determines and returns the instruction string based to the problem type
   * (either debug or output).
   * @return the instruction string
   */
  private String getInstructionString() {
    
    String problemType = problemManager.getProblemType();
    // Any type other than debug or output yields an empty string, so the instruction panel is left
    // blank.
    String instructionString = "";

    // The comparison ignores case, so "Debug" and "DEBUG" both match.
    if( problemType.equalsIgnoreCase( "debug" ) )
      instructionString = DEBUG_INSTRUCTIONS;
    else if( problemType.equalsIgnoreCase( "output" ) )
      instructionString = OUTPUT_INSTRUCTIONS;
    return instructionString;
  }


  /**
   * The main function
   */
  public static void main( String[] args ) {}
}
