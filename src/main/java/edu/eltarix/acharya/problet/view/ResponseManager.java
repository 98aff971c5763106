/*
 * Switches a panel between two cards. While a code problem is being answered, it shows the help
 * pane above the answer view for the problem type; after submission, it shows the feedback
 * manager. The answer area is a nested card layout that holds a debug and an output answer view
 * and is chosen by the problem type string from the problem manager. actionPerformed passes
 * outside events to the matching answer view and turns any event from an answer view into an
 * ANSWER_ATTEMPTED event for the problem manager.
 */
package edu.eltarix.acharya.problet.view;

import edu.eltarix.acharya.problet.model.output.view.OutputAnswerView;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.student.DebugAnswerView;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.student.view.StudentProgressView;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.viz.data.DataVisualizer;

import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

public class ResponseManager extends AbstractView {

  private static final int DISPLAY_GRADE = 1;
  private static final int DISPLAY_LEARN_OBJ = 2;
  private static final int DISPLAY_STATS = 3;

  private static final int currentStudentView = DISPLAY_GRADE;

  // Card names for this panel. The bottomPanel inside attemptedPanel has its own
  // card layout, separate from the card layout of the ResponseManager itself.
  private static final String UPON_ATTEMPTED = "UponAttempted";
  private static final String UPON_SUBMITTED = "UponSubmitted";
  private static final String UPON_STARTED = "UponStarted";

  private ProblemManager problemManager;
  private AbstractView feedbackManager;
  private HelpManager helpManager;

  private DataVisualizer dataVisualizer;
  private StudentModel student;

  private DebugAnswerView debugAnswerView;
  private OutputAnswerView outputAnswerView;

  private StudentProgressView studentView;

  /**
   * Read from the problem manager at construction and again on each PROBLEM_STARTED; it is also
   * the card name in bottomPanel.
   */
  private String problemType;

  private JPanel blankPanelTop;
  private JPanel blankPanelBottom;
  private JPanel topPanel;
  private JPanel bottomPanel;
  private JPanel attemptedPanel;

  private CardLayout topLayout;
  private CardLayout bottomLayout;
  private CardLayout cardLayout;

  public ResponseManager(ProblemManager inProblemManager, AbstractView inFeedbackManager, HelpManager inHelpManager, StudentModel inStudent, LogModel log) {
    problemManager = inProblemManager;
    helpManager = inHelpManager;
    student = inStudent;
    // Must be read before the layout calls below, which use it as the card name.
    problemType = problemManager.getProblemType();

    debugAnswerView = new DebugAnswerView(this, student, log);
    outputAnswerView = new OutputAnswerView(this, student, log);

    feedbackManager = inFeedbackManager;

    studentView = new StudentProgressView(student);

    bottomPanel = new JPanel();
    bottomLayout = new CardLayout();

    bottomPanel.setLayout(bottomLayout);
    // The card names equal the problem type strings, so bottomLayout.show can take the type
    // directly; CardLayout ignores a name it does not hold.
    bottomPanel.add(debugAnswerView, "debug");
    bottomPanel.add(outputAnswerView, "output");

    attemptedPanel = new JPanel();
    // Two equal rows: help above, answer views below.
    attemptedPanel.setLayout(new GridLayout(2, 1));
    attemptedPanel.add(helpManager);
    attemptedPanel.add(bottomPanel);

    cardLayout = new CardLayout();
    this.setLayout(cardLayout);
    this.add(attemptedPanel, UPON_ATTEMPTED);
    this.add(feedbackManager, UPON_SUBMITTED);
    helpManager.show(problemType);
    bottomLayout.show(bottomPanel, problemType);
    cardLayout.show(this, UPON_ATTEMPTED);
  }

  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource(); // get source
    String command = evt.getActionCommand(); // get event type
    // The answer views report changes with themselves as source, and those events take the else
    // branch instead of being passed back to the views.
    if (source != debugAnswerView && source != outputAnswerView) { // command other than change in bottom panels
      if (command.equals(ProblemEvent.ANSWER_ATTEMPTED)) {
        if(problemType.equals("debug")) {
          debugAnswerView.actionPerformed(evt);
        } else if (problemType.equals("output")) {
          outputAnswerView.actionPerformed(evt);
        }
      } else if (command.equals(ProblemEvent.ANSWER_SUBMITTED)) {
        // The panel stays on the feedback card until the next PROBLEM_STARTED switches it back.
        cardLayout.show(this, UPON_SUBMITTED);
      } else if (command.equals(ProblemEvent.PROBLEM_STARTED)) {
        // The type is read again before dispatch, so a switch from a debug to an output problem
        // reaches the output view.
        problemType = problemManager.getProblemType();
        studentView.update();
        if(problemType.equals("debug")) {
          debugAnswerView.actionPerformed(evt);
        } else if (problemType.equals("output")) {
          outputAnswerView.actionPerformed(evt);
        }
        helpManager.show(problemType);
        bottomLayout.show(bottomPanel, problemType);
        cardLayout.show(this, UPON_ATTEMPTED);
      }
    } else { // command is coming from a bottom panel
      // A new event with this as source and id 0 replaces the original, so the problem manager
      // always sees ANSWER_ATTEMPTED whatever the answer view sent.
      problemManager.actionPerformed(new ActionEvent(this, 0, ProblemEvent.ANSWER_ATTEMPTED));
    }
    repaint();
  }




  public static void main(String[] args) {

  }
}
