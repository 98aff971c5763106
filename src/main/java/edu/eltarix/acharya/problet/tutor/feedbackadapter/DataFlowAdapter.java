package edu.eltarix.acharya.problet.tutor.feedbackadapter;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Data Flow".
 *
 */
public class DataFlowAdapter extends BaseAdapter {
  /**
   * Accepts events 6, 9, 21, 48 and 60. Events 6 and 21 are also accepted by LifeTimeAdapter.
   */
  protected boolean acceptable(int event) {
	if ((event == 6) ||
		(event == 9) ||
		(event == 21) ||
		(event == 48) ||
		(event == 60))
	  return true;
	else
	  return false;
  }

  public static void main(String args[]) {

  }
}
