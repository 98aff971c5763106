package edu.eltarix.acharya.output.text;

/**
 * This Interface specifies that a class has the capability to handle Animations.
 */
public interface Animatable {

	/**
	 * Return true if the animation is at its start point.
	 * @return true if the animation is at the start point.
	 */
	boolean isAtStart();

  /**
   * Return true if the animation is at its end point.
   * @return true if the animation is at the end point.
   */
  boolean isAtEnd();

}
