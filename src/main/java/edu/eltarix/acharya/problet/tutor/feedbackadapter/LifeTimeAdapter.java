package edu.eltarix.acharya.problet.tutor.feedbackadapter;

import edu.eltarix.acharya.problet.model.DomainModel;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Object Life Time".
 */
public class LifeTimeAdapter extends BaseAdapter {

  /**
   * Accepts declaration, initialization, allocation and deallocation events. The order of the
   * tests does not matter.
   */
  protected boolean acceptable(int event) {
	if ((event == DomainModel.expDECLARATION) ||
		(event == DomainModel.expAUTO_DEALLOCATION) ||
		(event == DomainModel.expDYNAMIC_ALLOCATION) ||
		(event == DomainModel.expDYNAMIC_ALLOCATION_INITIALIZATION) ||
		(event == DomainModel.expDYNAMIC_DEALLOCATION) ||
		(event == DomainModel.expINITIALIZATION)) {
	  return true;
	}
	else {
	  return false;
	}
  }

  public static void main(String args[]) {

  }
}
