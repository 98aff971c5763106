package edu.eltarix.acharya.problet.tutor.feedbackadapter;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Output".
 *
 */
public class OutputAdapter extends BaseAdapter {

  /**
   * Only event 63 is accepted. Rejected paragraphs are still searched for it.
   */
  protected boolean acceptable(int event) {
    if (event == 63)
	  return true;
	else
	  return false;
  }

  public static void main(String args[]) {

  }
}
