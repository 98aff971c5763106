package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;

/**
 * The IterationViz class is a place-holder class for various iterative
 * control-flow abstractions (while, do-while, for).
 * 
 * @see AbstractionViz
 * @see SequenceViz
 */
public class IterationViz extends AlignedControlViz {

	/**
	 * Constructs a IterationViz object.
	 * @param aX X-coordinate of upper left corner
	 * @param aY Y-coordinate of upper left corner
	 * @param aString string for while or do-while statement
	 * @param aFontMetrics font metrics used for drawing
	 */
	public IterationViz(int aX, int aY, String aString, FontMetrics aFontMetrics) {
		super (aX, aY, aString, aFontMetrics);
	}


	/** returns comparison viz element if any. In this case it always returns null */
	public ComparisonViz getComparison () {
		// Always null, so code handed an IterationViz must check getComparison() for null before
		// drawing from it.
		return null;
	}


	/**
	 * Tests this class.
	 * @param args command-line arguments
	 */
	public static void main(String[] args) {
	}
}
