package edu.eltarix.acharya.problet.model.control.selection;

import edu.eltarix.acharya.problet.model.control.ConditionControl;

/**
 * Base class for if and switch construct
 *
 */
public class Selection extends ConditionControl {

	/**
	 * Constructor for Selection
	 * @param inTemplate Input Template
	 */
	public Selection( String inTemplate ) {
		super( inTemplate );
	}
	
	public static void main( String args[] ) {
	}
}
