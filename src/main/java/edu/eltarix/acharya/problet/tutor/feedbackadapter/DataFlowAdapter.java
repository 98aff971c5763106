package edu.eltarix.acharya.problet.tutor.feedbackadapter;

import edu.eltarix.acharya.problet.model.DomainModel;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Data Flow".
 *
 */
public class DataFlowAdapter extends BaseAdapter {
  /**
   * Accepts initialization, assignment, dynamic allocation with initialization, parameter passing
   * and input events. The two initialization events are also accepted by LifeTimeAdapter.
   */
  protected boolean acceptable(int event) {
	if ((event == DomainModel.expINITIALIZATION) ||
		(event == DomainModel.expASSIGNMENT) ||
		(event == DomainModel.expDYNAMIC_ALLOCATION_INITIALIZATION) ||
		(event == DomainModel.expPARAMETER_PASSING) ||
		(event == DomainModel.expINPUT))
	  return true;
	else
	  return false;
  }

  public static void main(String args[]) {

  }
}
