package edu.eltarix.acharya.problet.tutor.view.narration;

import edu.eltarix.acharya.output.text.Animatable;
import edu.eltarix.acharya.output.text.AnimationView;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

/**
 * Animation view of the feedback: it steps through the feedback of the animated view
 * with its buttons, which the log also listens to. A submitted answer sets the
 * animation up, a new problem resets it, and the end of the stage stops it.
 */
public class FeedbackAnimationView extends AnimationView {

  public FeedbackAnimationView(AbstractView inAnimatedView, LogModel log, JPanel inHelpPanel) {
    super(inAnimatedView, inHelpPanel, true);
    startButton.addActionListener(log);
    previousButton.addActionListener(log);
    nextButton.addActionListener(log);
    finishButton.addActionListener(log);
  }

  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();
    if (command.equals(ProblemEvent.ANSWER_SUBMITTED)) {
      // The animated view has the answer from its manager; it is only set up here.
      super.actionPerformed(new ActionEvent(this, 0, SET_ANIMATION));
      if (((Animatable) animatedView).isAtEnd()) {
        boolean atStart = ((Animatable) animatedView).isAtStart();
        setVisibility(!atStart, !atStart, false, false);
        // With nothing to step through, the buttons cannot bring the feedback card up.
        if (atStart) cardDealer.showLast();
      }
    } else if (command.equals(ProblemEvent.PROBLEM_STARTED)) {
      super.actionPerformed(new ActionEvent(this, 0, RESET_ANIMATION));
    } else if (command.equals(ProblemEvent.STAGE_ENDED)) {
      setVisibility(false, false, false, false);
    } else {
      super.actionPerformed(evt);
    }
  }
}
