package edu.eltarix.acharya.problet.tutor.view;

import edu.eltarix.acharya.output.text.LinedTextView;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.tutor.TutorModel;
import edu.eltarix.acharya.problet.view.ViewSequencer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Shows the grade of the answer just submitted: the result, the student's answer
 * and the correct answer.
 */
public class GradeView extends LinedTextView {

  /**
   * The tutor that grades the answer.
   */
  protected TutorModel tutor;

  public GradeView(TutorModel inTutor, ActionListener inRoot) {
    tutor = inTutor;
  }

  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();
    if (command.equals(ProblemEvent.ANSWER_SUBMITTED)) {
      Vector grade = new Vector(4, 1);
      // Without feedback the grade is not shown, only how to go on.
      if (Configuration.currentFeedbackAmount == Constants.NONE) {
        grade.addElement("Please click on the Next or Done button to continue.");
      } else {
        grade.addAll(tutor.getGrade());
      }
      setExplanation(grade);
    } else if (command.equals(ViewSequencer.SEQUENCE_COMPLETED)) {
      setExplanation(new Vector(1));
    }
    repaint();
  }
}
