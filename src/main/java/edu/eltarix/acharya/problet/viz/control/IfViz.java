package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The IfViz class implements the visualization of an if
 * statement as a control-flow abstraction. As a flow-chart visualization,
 * an if statement is a comparison element along with
 * a child element for the true case.
 * 
 * @see AbstractionViz
 * @see FunctionViz
 * @see IfElseViz
 */
public class IfViz extends SelectionViz {

	/** reference to viz element for true case */
	private ControlViz trueControlViz;


	/**
	 * Constructs an IfViz object.
	 * @param aX X coordinate of left side of ControlViz
	 * @param aY Y coordinate of top side of ControlViz
	 * @param aString input string
	 * @param aFontMetrics Font metrics for drawing
	 */
	public IfViz(int aX, int aY, String aString, FontMetrics aFontMetrics) {
		super (aX, aY, aString, aFontMetrics);
	}


	/**
	 * Called by graphics context to paint viz element for an
	 * if statement.
	 * @param aGraphics Graphics object for drawing
	 * @param aFontMetrics FontMetrics object for calculating layout
	 */
	public void paintControlViz(Graphics aGraphics, FontMetrics aFontMetrics) {
		// The true branch is drawn after the comparison and before both exit lines.
		// drawElseExitLine may be overridden by subclasses.
		super.paintControlViz(aGraphics, aFontMetrics);
		if (trueControlViz != null) {
			drawLineToTrueElement(aGraphics);
			trueControlViz.paint(aGraphics, aFontMetrics);
		}
		drawTrueExitLine(aGraphics);
		drawElseExitLine(aGraphics);
	}


	/** Draws a line from the comparison element to true element, if any, of this element */
	public void drawLineToTrueElement(Graphics aGraphics) {
		if (trueControlViz != null) {
			Point p1 = getComparison().getTip(ControlViz.LEFT);
			Point p2 = trueControlViz.getTip(ControlViz.TOP);
			aGraphics.drawLine(p1.x, p1.y, p2.x, p1.y);
			LineDrawer.drawArrowLine(aGraphics, p2.x, p1.y, p2.x, p2.y);
		}
	}


	/** Draws a line from true element, if any, of this element */
	public void drawTrueExitLine(Graphics aGraphics) {
		if (trueControlViz == null) {
			// With no true element, the line goes straight down from the comparison's bottom tip to the
			// bottom.
			drawNoElementExitLine(aGraphics);
		} else if (trueControlViz.canDrawLineFrom()) {
			Point p1 = trueControlViz.getTip(ControlViz.BOTTOM);
			// The branch exit turns 20 above the bottom and returns to x = 0, where the entry line
			// also sits.
			int exitY = getHeight() - 20;
			aGraphics.drawLine(p1.x, p1.y, p1.x, exitY);
			aGraphics.drawLine(p1.x, exitY, 0, exitY);
			aGraphics.drawLine(0, exitY, 0, exitY + 20);
		}
	}


	/** Draws a line from false element, if any, of this element */
	public void drawElseExitLine(Graphics aGraphics) {
		drawNoElementExitLine(aGraphics);
	}


	/** Draws a line to bottom of the IfViz object */
	private void drawNoElementExitLine(Graphics aGraphics) {
		Point p1 = getComparison().getTip(ControlViz.BOTTOM);
		aGraphics.drawLine(p1.x, p1.y, p1.x, getHeight());
	}


	/** returns child viz object for the true case */
	public ControlViz getTrueElement () {
		return trueControlViz;
	}


	/**
	 * Updates viz element based on the given FontMetrics
	 * @param aFontMetrics FontMetrics of the graphics context
	 * @see FontMetrics
	 */
	public void updateWithFontMetrics(FontMetrics aFontMetrics){
		super.updateWithFontMetrics(aFontMetrics);
		if (trueControlViz != null) {
			trueControlViz.updateWithFontMetrics(aFontMetrics);
		}
	}


	public void updateAllElements() {
		super.updateAllElements();
		if (trueControlViz != null) {
			trueControlViz.update();
		}
	}


	/** Places the true element to the left of the comparison element */
	public void lineUpElements(ControlVizDimension aDimen) {
		super.lineUpElements(aDimen);
		try {
			// When there is no true element, the NullPointerException is caught and aDimen keeps
			// the comparison's layout.
			Point start = trueControlViz.getTip(ControlViz.TOP);
			// Take the smaller x, which is further left. One keeps the true element's right edge
			// 20 left of x = 0. The other keeps the tip 20 left of the current minX. Example: tip
			// 30 from the right edge gives -50, minX -40 gives -60, so -60 is used.
			int tx = start.x - trueControlViz.getRightX() - 20;
			int dx = aDimen.minX - 20;
			if (dx < tx)
				tx = dx;
			if (start.x != tx || start.y != aDimen.height) {
				trueControlViz.move(tx - start.x, aDimen.height - start.y);
			}
			aDimen.minX = trueControlViz.getLeftX();
			// This leaves 40 below the true element for the exit rows at height - 20.
			aDimen.height = trueControlViz.getBottomY() + 40;
		} catch (Exception e) {
		}
	}


	/**
	 * Returns the index where the true part ends: the ';', the '}', the closing brace or the block
	 * end of a brace-less statement, and -1 if nothing follows the condition.
	 */
	public int parseString (String aString, FontMetrics aFontMetrics) {

		// parse the condition part
		super.parseString(aString, aFontMetrics);

		// move index to the first character after the closing of the conditional part
		int offset = StringParser.getClosingCharacterPosition(aString, '(', 0) + 1;
		offset = StringParser.getNextCharacterPosition(aString, offset);
		if (offset < 0) {
			return -1;
		}

		char aChar = aString.charAt(offset);
		if (aChar == ';') {
			trueControlViz = null;
			return offset;
		}

		if (aChar == '{') {
			int index = StringParser.getNextCharacterPosition(aString, offset + 1);
			char nextChar = aString.charAt(index);
			if (nextChar == '}') {
				trueControlViz = null;
				return index;
			} else {
				int closeBracketIndex = StringParser.getClosingCharacterPosition(aString, aChar, offset);
				aString = aString.substring(offset + 1, closeBracketIndex);
				trueControlViz = getTrueControlVizBetweenBrackets(aString, aFontMetrics);
				return closeBracketIndex;
			}
		} else {
			// A brace-less true part runs up to and including the next block end.
			int closeLoc = StringParser.getNextBlockEndPosition(aString, offset) + 1;
			aString = aString.substring(offset, closeLoc);
			trueControlViz = ControlVizFactory.getAppropriateControlViz(aString, aFontMetrics);
			return closeLoc - 1;
		}
	}


	/**
	 * If a second block end is found, the text holds several statements and becomes an aligned
	 * block. Otherwise the factory builds a single element.
	 */
	private ControlViz getTrueControlVizBetweenBrackets(String aString, FontMetrics aFontMetrics) {
		int offset = StringParser.getNextBlockEndPosition(aString, 0) + 1;
		offset = StringParser.getNextBlockEndPosition(aString, offset);
		if (offset < 0) {
			return ControlVizFactory.getAppropriateControlViz(aString, aFontMetrics);
		}
		return new AlignedCodeBlockViz(0, 0, aString, aFontMetrics);
	}


	/**
	 * Tests this class.
	 * @param args command-line arguments
	 */
	public static void main(String[] args) {
	}
}
