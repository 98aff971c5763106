package edu.eltarix.acharya.problet.tutor.feedbackadapter;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Object Life Time".
 */
public class LifeTimeAdapter extends BaseAdapter {

  /**
   * Accepts events 3, 6, 15, 18, 21 and 24. The order of the tests does not matter.
   */
  protected boolean acceptable(int event) {
	if ((event == 3) ||
		(event == 15) ||
		(event == 18) ||
		(event == 21) ||
		(event == 24) ||
		(event == 6)) {
	  return true;
	}
	else {
	  return false;
	}
  }

  public static void main(String args[]) {

  }
}
