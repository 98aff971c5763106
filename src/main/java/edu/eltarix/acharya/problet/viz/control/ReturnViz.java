package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;

/**
 * The ReturnViz class implements the
 * visualization of a
 * return statement as a special statement
 * in the flow-chart.
 * 
 * @see InstructionViz
 */
public class ReturnViz extends InstructionViz {

	/**
	 * Constructs a ReturnViz object.
	 *
	 * @param aX X-coordinate of upper left corner
	 * @param aY Y-coordinate of upper left corner
	 * @param aString string for return statement
	 * @param aFontMetrics font metrics used for drawing
	 */
	public ReturnViz(int aX, int aY, String aString, FontMetrics aFontMetrics) {
		super(aX, aY, aString, aFontMetrics);
	}


	/** returns true, as a return statement is a special case in the flow-chart visualization */
	public boolean isSpecialCase () {
		// This marks return statements as a special case in the flow chart.
		return true;
	}


	/** returns false, as no line can be drawn from a return statement to a following element */
	public boolean canDrawLineFrom () {
		// Returning false stops IfViz drawing an exit line from a branch ending here. IfElseViz
		// then relies on the other branch.
		return false;
	}


	/**
	 * Tests this class.
	 * @param args command-line arguments
	 */
	public static void main(String[] args) {
	}
}
