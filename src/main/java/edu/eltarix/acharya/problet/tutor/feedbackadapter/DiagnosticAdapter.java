package edu.eltarix.acharya.problet.tutor.feedbackadapter;

import edu.eltarix.acharya.problet.model.DomainModel;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Diagnostic".
 *
 */

public class DiagnosticAdapter extends BaseAdapter {
  /**
   * Selects the same lines as OutputAdapter (expPRINT) and ErrorAdapter (expERROR and above)
   * together.
   */
  protected boolean acceptable(int event) {
	// Accepts expPRINT and every event from expERROR upwards
	if ((event == DomainModel.expPRINT) || (event >= DomainModel.expERROR))
	  return true;
	else
	  return false;
  }

  public static void main(String args[]) {

  }
}
