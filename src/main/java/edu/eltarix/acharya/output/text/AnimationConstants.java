package edu.eltarix.acharya.output.text;

/**
 * This interface provides control constants used in the problet framework.
 */
public interface AnimationConstants {

  // Action for bringing animation ready.
  static final String SET_ANIMATION = "Set Animation";

  // Action for resetting animation capabilities.
  static final String RESET_ANIMATION = "Reset Animation";

  // Action for starting animation traversal.
  static final String START_ANIMATION = "Start Animation";

  // Action for going to previous step in animation.
  static final String PREVIOUS_ANIMATION = "Previous Animation";

  // Action for going to next animation step.
  static final String NEXT_ANIMATION = "Next Animation";

  // Action for completing animation.
  static final String FINISH_ANIMATION = "Finish Animation";

  // Action for signaling completion of animation.
  static final String ANIMATION_COMPLETED = "Animation completed";

}
