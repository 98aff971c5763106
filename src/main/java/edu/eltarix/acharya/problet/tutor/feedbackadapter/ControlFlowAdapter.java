package edu.eltarix.acharya.problet.tutor.feedbackadapter;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Control Flow".
 *
 */
public class ControlFlowAdapter extends BaseAdapter {
  /**
   * Only events 45 and 51 are accepted. Other lines appear only inside an accepted paragraph.
   */
  protected boolean acceptable(int event) {
	if ((event == 45) ||
		(event == 51))
	  return true;
	else
	  return false;
  }

  public static void main(String args[]) {

  }
}
