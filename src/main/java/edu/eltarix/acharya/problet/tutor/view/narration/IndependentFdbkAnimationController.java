package edu.eltarix.acharya.problet.tutor.view.narration;

import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Feedback animation controller that owns its data for its whole life: it is
 * made with the data to animate, starting at the given extent.
 */
public class IndependentFdbkAnimationController extends FeedbackAnimationController {

  public IndependentFdbkAnimationController(Vector data, int inMinimum, ActionListener inRoot) {
    super(inRoot);
    minimum = inMinimum;
    animateCounter = minimum;
    setData(data);
  }
}
