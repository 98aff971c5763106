package edu.eltarix.acharya.problet.tutor.view.narration;

import edu.eltarix.acharya.output.text.AnimationController;
import edu.eltarix.acharya.problet.state.ProblemEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Animation controller of the feedback. When the feedback has been shown to its
 * end, or there is none to show, it tells root that the feedback is completed,
 * once for each feedback.
 */
public class FeedbackAnimationController extends AnimationController {

  /**
   * True once root has been told that this feedback is completed.
   */
  protected boolean completed;

  public FeedbackAnimationController(ActionListener inRoot) {
    super(inRoot);
  }

  public void actionPerformed(ActionEvent evt) {
    String actionName = evt.getActionCommand();
    if (actionName.equals(ProblemEvent.PROBLEM_STARTED)) {
      reset();
    } else if (actionName.equals(ProblemEvent.ANSWER_SUBMITTED)) {
      animateCounter = minimum;
    } else {
      super.actionPerformed(evt);
    }
    if (actionName.equals(RESET_ANIMATION) || actionName.equals(ProblemEvent.PROBLEM_STARTED)) {
      completed = false;
    } else if (actionName.equals(SET_ANIMATION) || actionName.equals(ProblemEvent.ANSWER_SUBMITTED)) {
      completed = false;
      // Nothing to show: the feedback is completed at once.
      if (maximum <= minimum) signalCompletion();
    }
  }

  /**
   * Sets the data to animate, keeping the extent shown so far within the new data.
   */
  public void setData(Vector inExplanation) {
    int counter = animateCounter;
    super.setData(inExplanation);
    animateCounter = Math.max(minimum, Math.min(counter, maximum));
  }

  protected void signalCompletion() {
    if (!completed) {
      completed = true;
      root.actionPerformed(new ProblemEvent(this, ProblemEvent.FEEDBACK_COMPLETED));
    }
  }
}
