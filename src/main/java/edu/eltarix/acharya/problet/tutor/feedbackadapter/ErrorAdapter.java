package edu.eltarix.acharya.problet.tutor.feedbackadapter;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Error". The error level involves only error events.
 *
 */
public class ErrorAdapter extends BaseAdapter {
  /**
   * Every event numbered 90 or above is accepted, with no upper bound.
   */
  protected boolean acceptable(int event) {
	if (event >= 90)
	  return true;
	else
	  return false;
  }

  public static void main(String args[]) {

  }
}
