package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The SelectionViz class is the parent class that
 * implements the visualization of selection
 * control-flow abstractions as compound viz elements
 * built around a comparison element.
 * 
 * @see IfViz
 */
public class SelectionViz extends AlignedControlViz {

	private ComparisonViz comparison;


	/**
	 * Constructs a SelectionViz object.
	 *
	 * @param aX X-coordinate of upper left corner
	 * @param aY Y-coordinate of upper left corner
	 * @param aString string for if-statement
	 * @param aFontMetrics font metrics used for drawing
	 */
	public SelectionViz (int aX, int aY, String aString, FontMetrics aFontMetrics) {
		super (aX, aY, aString, aFontMetrics);
	}


	/**
	 * Called by graphics context to paint viz element for a
	 * selection statement.
	 *
	 * @param aGraphics Graphics object for drawing
	 * @param aFontMetrics FontMetrics object for calculating layout
	 */
	public void paintControlViz(Graphics aGraphics, FontMetrics aFontMetrics) {
		drawEntryLine(aGraphics);
		comparison.paint(aGraphics, aFontMetrics);
	}


	/**
	 * Draws the entry arrow into the top of this element.
	 *
	 * @param aGraphics Graphics object
	 */
	public void drawEntryLine(Graphics aGraphics) {
		// Every layout here assumes the entry arrow runs from (0, 0) down 20, which is why
		// lineUpElements adds 20 first.
		LineDrawer.drawArrowLine(aGraphics, 0, 0, 0, 20);
	}


	/** Draw exit line to bottom of flowchart component */
	private void drawExitLine(Graphics aGraphics) {
		int y = getHeight();
		aGraphics.drawLine(0, y - 20, 0, y);
	}


	/**
	 * 	Returns a ComparisonViz handle for the condition
	 */
	public ComparisonViz getComparison() {
		return comparison;
	}


	/** Builds the comparison element from the text between the parentheses */
	public int parseString (String aString, FontMetrics aFontMetrics) {
		// The condition is the text between the first '(' and its matching ')', with comments
		// removed. The returned value is the index of that ')'.
		int start = StringParser.indexOf(aString, '(', 0);
		int end = StringParser.getClosingCharacterPosition(aString, '(', start);
		aString = aString.substring(start + 1, end);
		aString = StringParser.removeComments(aString);
		comparison = new ComparisonViz(0, 0, aString, aFontMetrics);
		return end;
	}


	public void updateAllElements() {
		comparison.update();
	}


	/** Places the comparison element below the entry line */
	public void lineUpElements(ControlVizDimension aDimen) {
		// This must run before the branches are placed. It puts the comparison's top tip at x = 0
		// and resets minX and maxX to the comparison alone.
		aDimen.height += 20;
		Point start = comparison.getTip(ControlViz.TOP);
		if (start.x != 0 || start.y != aDimen.height) {
			comparison.move(-start.x, aDimen.height - start.y);
		}
		aDimen.height = comparison.getBottomY() + 20;
		aDimen.minX = comparison.getLeftX();
		aDimen.maxX = comparison.getRightX();
	}


	/**
	 * Tests this class.
	 * @param args command-line arguments
	 */
	public static void main(String[] args) {
	}
}
