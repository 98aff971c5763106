package edu.eltarix.acharya.problet.tutor.feedbackadapter;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Diagnostic".
 *
 */

public class DiagnosticAdapter extends BaseAdapter {
  /**
   * Selects the same lines as OutputAdapter (63) and ErrorAdapter (90 and above) together.
   */
  protected boolean acceptable(int event) {
	// Accepts event 63 and every event from 90 upwards
	if ((event == 63) || (event >= 90))
	  return true;
	else
	  return false;
  }

  public static void main(String args[]) {

  }
}
