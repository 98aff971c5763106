package edu.eltarix.acharya.problet.tutor.feedbackadapter;

import edu.eltarix.acharya.problet.model.DomainModel;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Control Flow".
 *
 */
public class ControlFlowAdapter extends BaseAdapter {
  /**
   * Only expCALL and expRETURN events are accepted. Other lines appear only inside an accepted
   * paragraph.
   */
  protected boolean acceptable(int event) {
	if ((event == DomainModel.expCALL) ||
		(event == DomainModel.expRETURN))
	  return true;
	else
	  return false;
  }

  public static void main(String args[]) {

  }
}
