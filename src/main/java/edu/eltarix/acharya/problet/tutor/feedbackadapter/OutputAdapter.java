package edu.eltarix.acharya.problet.tutor.feedbackadapter;

import edu.eltarix.acharya.problet.model.DomainModel;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Output".
 *
 */
public class OutputAdapter extends BaseAdapter {

  /**
   * Only the expPRINT event is accepted. Rejected paragraphs are still searched for it.
   */
  protected boolean acceptable(int event) {
    if (event == DomainModel.expPRINT)
	  return true;
	else
	  return false;
  }

  public static void main(String args[]) {

  }
}
