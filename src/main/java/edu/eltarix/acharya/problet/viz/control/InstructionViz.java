package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The InstructionViz class implements the visualization of
 * an arbitrary instruction between two control-flow
 * abstractions as a small rectangle in the flow-chart.
 * 
 * @see ControlViz
 */
public class InstructionViz extends SequenceViz {

	/**
	 * This padding goes on each side, so a one-line box is the text width plus 20.
	 */
	public static final int INSTRUCTION_WIDTH_SPACING = 10;


	/**
	 * Constructs an InstructionViz object.
	 * @param aX X coordinate of left side of ControlViz
	 * @param aY Y coordinate of top side of ControlViz
	 * @param aString input string
	 * @param aFontMetrics Font metrics for drawing
	 */
	public InstructionViz(int aX, int aY, String aString, FontMetrics aFontMetrics) {
		super(aX, aY, aString, aFontMetrics);
	}


	/**
	 * Paints the instruction text along with its border
	 * @param aGraphics Graphics object for drawing
	 * @param aFontMetrics FontMetrics object for calculating layout
	 */
	public void paint(Graphics aGraphics, FontMetrics aFontMetrics) {
		super.paint(aGraphics, aFontMetrics);
		paintBorder(aGraphics);
	}


	/** Paints a rectangle border for the extent of this ControlViz */
	public void paintBorder(Graphics aGraphics) {
		aGraphics.drawRect(getLeftX(), getTopY(), getWidth(), getHeight());
	}


	/**
	 * Updates viz element based on the given FontMetrics
	 * @param aFontMetrics FontMetrics of the graphics context
	 * @see FontMetrics
	 */
	public void updateWithFontMetrics(FontMetrics aFontMetrics){
		// The box is larger than plain SequenceViz text. One line gets twice the font height, and
		// n lines get n + 1 font heights, with the spare split above and below by centering.
		// Example: 3 lines at font height 15 give 60.
		int numLines = getNumberOfLines();
		String s = getText();
		if (numLines == 1) {
			setWidth(aFontMetrics.stringWidth(s) + 2 * INSTRUCTION_WIDTH_SPACING);
			setHeight(aFontMetrics.getHeight() * 2);
		} else {
			int index = 0;
			int matchIndex = 0;
			String subString = null;
			int maxWidth = 0;
			int width = 0;
			while ((matchIndex = StringParser.indexOf(s, '\n', index)) > 0) {
				subString = s.substring(index, matchIndex);
				width = aFontMetrics.stringWidth(subString);
				if (width > maxWidth) {
					maxWidth = width;
				}
				index = matchIndex + 1;
			}
			subString = s.substring(index, s.length());
			width = aFontMetrics.stringWidth(subString);
			if (width > maxWidth) {
				maxWidth = width;
			}
			setWidth(maxWidth + 2 * INSTRUCTION_WIDTH_SPACING);
			setHeight((numLines + 1) * aFontMetrics.getHeight());
		}
	}


	/**
	 * Tests this class.
	 * @param args command-line arguments
	 */
	public static void main(String[] args) {
	}
}
