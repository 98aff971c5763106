package edu.eltarix.acharya.problet.tutor.feedbackadapter;

import edu.eltarix.acharya.problet.model.DomainModel;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Error". The error level involves only error events.
 *
 */
public class ErrorAdapter extends BaseAdapter {
  /**
   * Every event from expERROR upwards is accepted, with no upper bound.
   */
  protected boolean acceptable(int event) {
	if (event >= DomainModel.expERROR)
	  return true;
	else
	  return false;
  }

  public static void main(String args[]) {

  }
}
