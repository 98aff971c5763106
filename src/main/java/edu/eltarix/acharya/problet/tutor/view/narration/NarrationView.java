package edu.eltarix.acharya.problet.tutor.view.narration;

import edu.eltarix.acharya.output.text.AnimatedTextView;
import edu.eltarix.acharya.output.text.AnimationConstants;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.tutor.TutorModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the narration of the tutor one line at a time. With animated feedback, each
 * step tells root the code line that the last shown narration line explains.
 */
public class NarrationView extends AnimatedTextView implements AnimationConstants {

  /**
   * The tutor whose narration is shown.
   */
  protected TutorModel tutor;

  /**
   * The code line last sent to root, -1 if none.
   */
  protected int lastCodeLineNumber = -1;

  public NarrationView(TutorModel inTutor, ActionListener inRoot) {
    super(inRoot);
    tutor = inTutor;
    animationController = new FeedbackAnimationController(root);
  }

  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();
    if (command.equals(SET_ANIMATION)) {
      setExplanation(tutor.getNarration());
      lastCodeLineNumber = -1;
    }

    super.actionPerformed(evt);

    if (command.equals(START_ANIMATION) || command.equals(PREVIOUS_ANIMATION)
        || command.equals(NEXT_ANIMATION) || command.equals(FINISH_ANIMATION)) {
      int extent = animationController.getAnimationExtent();
      if (Configuration.animateFeedback && extent > 0) {
        int codeLineNumber = ((ExplanationLine) explanation.elementAt(extent - 1)).getLineNumber();
        if (codeLineNumber != lastCodeLineNumber) {
          root.actionPerformed(new ActionEvent(this, codeLineNumber, "Animation Line Number:" + codeLineNumber));
          lastCodeLineNumber = codeLineNumber;
        }
      }
    }
  }
}
