package edu.eltarix.acharya.problet.tutor.view;

import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.view.ViewSequencer;

import java.awt.event.ActionListener;

/**
 * The view sequencer of the feedback views, whose buttons the log also listens to.
 */
public class FeedbackViewSequencer extends ViewSequencer {

  public FeedbackViewSequencer(ActionListener inRoot, boolean inWrapAround, boolean inNoRewind, LogModel log) {
    super(inRoot, inWrapAround, inNoRewind);
    previousButton.addActionListener(log);
    OKButton.addActionListener(log);
    nextButton.addActionListener(log);
  }
}
