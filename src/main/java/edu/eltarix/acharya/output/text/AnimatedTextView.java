package edu.eltarix.acharya.output.text;

import edu.eltarix.acharya.problet.state.Configuration;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * This class implements animation capable text views.
 * It shows the text feedback one line at a time depending on the action performed.
 */
public class AnimatedTextView extends LinedTextView implements Animatable {

  /**
   * Root of the object hierarchy.
   */
  protected ActionListener root;

  /**
   * Allows for animation traversal.
   */
  protected AnimationController animationController;

  public AnimatedTextView(ActionListener inRoot) {
    root = inRoot;
    // Without data the controller starts reset, with maximum 0, so no lines are painted until
    // SET_ANIMATION hands it data.
    animationController = new AnimationController(root);
  }

  public AnimatedTextView(ActionListener inRoot, Vector inExplanation) {
    super(inExplanation);
    root = inRoot;
    animationController = new AnimationController(root, inExplanation);
  }


  /**
   *  Paints the semantics according to animation controls.
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);  // Paint text.
  }

  public void actionPerformed(ActionEvent evt) {
    if (Configuration.debug) System.out.println("AnimatedTextView/Trace: " + evt.getActionCommand());

    evt.getSource();
    String actionName = evt.getActionCommand();
    if (actionName.equals(AnimationConstants.RESET_ANIMATION)) {
      // Reset swaps in an empty vector. A later SET_ANIMATION then passes empty data unless
      // setExplanation is called in between.
      explanation = new Vector(1);
    } else if (actionName.equals(AnimationConstants.SET_ANIMATION)) {
      // The current explanation must reach the controller before the event is forwarded. Forwarded
      // SET_ANIMATION only rewinds the counter, while setData also recomputes maximum.
      animationController.setData(explanation);
    }

    // Forward event to controllers.
    animationController.actionPerformed(evt);

    repaint();
  }

  /**
   * Template method to chage behavior of text size to animated extent.
   * @return The extent of the animation currently traversed.
   */
  protected int getTextSize() {
    // Only the first animateCounter lines are painted. For example, a counter of 2 over 5 lines
    // draws lines 0 and 1.
    return animationController.getAnimationExtent();
  }

  /**
   * Return true if the animation is at its start point.
   * @return true if the animation is at the start point.
   */
  public boolean isAtStart() {
    return animationController.isAtStart();
  }

  /**
   * Return true if the animation is at its end point.
   * @return true if the animation is at the end point.
   */
  public boolean isAtEnd() {
    return animationController.isAtEnd();
  }

}
