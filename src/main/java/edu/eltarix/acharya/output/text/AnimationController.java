package edu.eltarix.acharya.output.text;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.ProblemEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * This class manages the animation of text views by accepting and
 * managing control events for animation traversal.
 * The basic functionality is captured mostly through actionPerformed().
 */
public class AnimationController implements ActionListener, AnimationConstants {

  /**
   * Repository of text to animate
   */
  protected Vector explanation;

  /**
   * Controlling information for displayed animation data.
   */
  protected int animateCounter;
  /**
   * animateCounter is kept between minimum and maximum, and maximum is the explanation size.
   */
  protected int minimum = 0;
  protected int maximum;

  /**
   * Root of the object hierarchy.
   */
  protected ActionListener root;

  public AnimationController(ActionListener inRoot) {
    root = inRoot;
    reset();
  }

  public AnimationController(ActionListener inRoot, Vector inExplanation) {
    root = inRoot;
    // Building with data leaves the counter at the first step. A null vector throws
    // NullPointerException in setData.
    setData(inExplanation);
  }

  /**
   *  Captures external events according to different animation controls.
   */
  public void actionPerformed(ActionEvent evt) {
    if (Configuration.debug) System.out.println("text.AnimationController/Trace: " + evt.getActionCommand());

    evt.getSource();
    String actionName = evt.getActionCommand();
    if (actionName.equals(RESET_ANIMATION)) {
      reset();
    } else if (actionName.equals(SET_ANIMATION)) {
      animateCounter = minimum;
    } else if (actionName.equals(START_ANIMATION)) {
      animateCounter = minimum;
    } else if (actionName.equals(PREVIOUS_ANIMATION)) {
      animateCounter = animateCounter - 1;
      if (animateCounter < minimum) animateCounter = minimum;
    } else if (actionName.equals(NEXT_ANIMATION)) {
      animateCounter = animateCounter + 1;
      // Reaching or passing the end clamps the counter to maximum and notifies root. Every further
      // NEXT at the end notifies root again.
      if (animateCounter >= maximum) {
        animateCounter = maximum;
        signalCompletion();
      }
    } else if (actionName.equals(FINISH_ANIMATION)) {
      animateCounter = maximum;
      // Completion is signalled unconditionally, even when already at the end or when there is no
      // data.
      signalCompletion();
    }
  }

  /**
   * Tells root that the animation has reached its end.
   */
  protected void signalCompletion() {
    root.actionPerformed(new ProblemEvent(this, ANIMATION_COMPLETED));
  }

  /**
   * Returns the extent of the animation currently traversed.
   * @return The extent of the animation currently traversed.
   */
  public int getAnimationExtent() {
    return animateCounter;
  }

  /**
   * Return true if the animation is at its start point.
   * @return true if the animation is at the start point.
   */
  public boolean isAtStart() {
    // This compares against 0, not minimum, so it matches the clamp only while minimum stays 0.
    return (0 == animateCounter);
  }

  /**
   * Return true if the animation is at its end point.
   * @return true if the animation is at the end point.
   */
  public boolean isAtEnd() {
    // With no data, maximum and the counter are both 0, so the animation is at start and at end at
    // once.
    return (maximum == animateCounter);
  }

  /**
   * Sets the data that to animate.
   * @param inExplanation The vector of text to animate.
   */
  public void setData(Vector inExplanation) {
    explanation = inExplanation;
    // The size is captured once. Later growth of the same vector is not counted until setData is
    // called again.
    maximum = explanation.size();
    animateCounter = minimum;
  }

  /**
   * Resets animation to default state.
   */
  protected void reset() {
    explanation = null;
    maximum = 0; // Refers to size of explanation which is empty;
    animateCounter = minimum;
  }

}
