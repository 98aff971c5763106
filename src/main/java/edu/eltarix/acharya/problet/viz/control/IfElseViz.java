package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The IfElseViz class implements the visualization of an
 * if-else statement. It adds a child element for the
 * false case to the visualization of an if statement.
 * 
 * @see AbstractionViz
 * @see FunctionViz
 * @see IfViz
 */
public class IfElseViz extends IfViz {

	/** reference to viz element for false case */
	private ControlViz elseControlViz;


	/**
	 * Constructs a IfElseViz object.
	 *
	 * @param aX X-coordinate of upper left corner
	 * @param aY Y-coordinate of upper left corner
	 * @param aString string for if-statement
	 * @param aFontMetrics font metrics used for drawing
	 */
	public IfElseViz(int aX, int aY, String aString, FontMetrics aFontMetrics) {
		super (aX, aY, aString, aFontMetrics);
	}


	/**
	 * Called by graphics context to paint viz element for an
	 * if-else statement.
	 *
	 * @param aGraphics Graphics object for drawing
	 * @param aFontMetrics FontMetrics object for calculating layout
	 */
	public void paintControlViz(Graphics aGraphics, FontMetrics aFontMetrics) {
		// The superclass paints the entry line, the comparison and the true branch, and then calls
		// drawElseExitLine, which is the version below. So the false-branch exit is drawn before
		// the false element itself.
		super.paintControlViz(aGraphics, aFontMetrics);
		if (elseControlViz != null) {
			elseControlViz.paint(aGraphics, aFontMetrics);
		}
		drawLineToFalseElement(aGraphics);
	}


	/**
	 * Draws a line from IfElseViz object to false element, if any,
	 * of this element.
	 *
	 * @param aGraphics Graphics object
	 */
	public void drawLineToFalseElement(Graphics aGraphics) {
		if (elseControlViz != null) {
			Point p1 = getComparison().getTip(ControlViz.RIGHT);
			Point p2 = elseControlViz.getTip(ControlViz.TOP);
			// The connector runs level with the comparison's right tip across to the false element's
			// x. It then drops as an arrow to that element's top tip.
			aGraphics.drawLine(p1.x, p1.y, p2.x, p1.y);
			LineDrawer.drawArrowLine(aGraphics, p2.x, p1.y, p2.x, p2.y);
		}
	}


	/**
	 * Draws a line from false element, if any, of this element.
	 *
	 * @param aGraphics Graphics object
	 */
	public void drawElseExitLine(Graphics aGraphics) {
		if (elseControlViz == null) {
			super.drawElseExitLine(aGraphics);
		} else if (elseControlViz.canDrawLineFrom()) {
			Point p1 = elseControlViz.getTip(ControlViz.BOTTOM);
			// This joins the true-branch exit 20 above the bottom, runs back to x = 0 and then
			// down to the bottom edge, the same path IfViz uses.
			int exitY = getHeight() - 20;
			aGraphics.drawLine(p1.x, p1.y, p1.x, exitY);
			aGraphics.drawLine(p1.x, exitY, 0, exitY);
			aGraphics.drawLine(0, exitY, 0, exitY + 20);
		}
	}


	/** returns child viz object for the false case */
	public ControlViz getElseElement () {
		return elseControlViz;
	}


	/**
	 * Returns true if a line can be drawn from this element;
	 * otherwise it returns false.
	 *
	 * @return true if a line can be drawn from this element to a follow element.
	 *				otherwise it returns false
	 */
	public boolean canDrawLineFrom () {
		// A line can leave this element if either branch can continue. With no false element the
		// false path falls straight through, so the answer is true.
		if (super.canDrawLineFrom()) {
			return true;
		}
		if (elseControlViz != null) {
			return elseControlViz.canDrawLineFrom();
		}
		return true;
	}


	/**
	 * Updates viz element based on the given FontMetrics
	 *
	 * @param aFontMetrics FontMetrics of the graphics context
	 * @see FontMetrics
	 */
	public void updateWithFontMetrics(FontMetrics aFontMetrics){
		super.updateWithFontMetrics(aFontMetrics);
		if (elseControlViz != null) {
			elseControlViz.updateWithFontMetrics(aFontMetrics);
		}
	}


	public void updateAllElements() {
		super.updateAllElements();
		if (elseControlViz != null) {
			elseControlViz.update();
		}
	}


	/** Places the false element to the right of the comparison element */
	public void lineUpElements(ControlVizDimension aDimen) {
		super.lineUpElements(aDimen);

		if (elseControlViz == null) return;

		ComparisonViz comparison = getComparison();
		Point start = elseControlViz.getTip(ControlViz.TOP);
		// Take the larger of two x positions for the false tip. One keeps the element's left edge
		// at x = 20. The other keeps the tip 20 right of the comparison. Example: tip 30 from the
		// left edge gives 50, comparison right edge 60 gives 80, so 80 is used.
		int tx = start.x - elseControlViz.getLeftX() + 20;
		int ex = comparison.getRightX() + 20;
		if (ex > tx)
			tx = ex;
		int ty = comparison.getBottomY() + 20;
		if (start.x != tx || start.y != ty) {
			elseControlViz.move(tx - start.x, ty - start.y);
		}
		// maxX is overwritten rather than widened, because the false element is placed right of
		// everything else.
		aDimen.maxX = elseControlViz.getRightX();
		// The 40 below the false element leaves room for the exit rows drawn at height - 20.
		int dy = elseControlViz.getBottomY() + 40;
		if (dy > aDimen.height) {
			aDimen.height = dy;
		}
	}


	public int parseString (String aString, FontMetrics aFontMetrics) {

		// parse the condition part and the true block part
		int offset = super.parseString(aString, aFontMetrics) + 1;

		// skip past the 'else' keyword to the opening of the false block part
		offset = StringParser.getNextCharacterPosition(aString, offset) + 4;
		// This finds the first character of the false part.
		offset = StringParser.getNextCharacterPosition(aString, offset);
		char aChar = aString.charAt(offset);

		// An empty false part (';' or "{}") leaves no false element, so painting falls back to a
		// plain exit line.
		if (aChar == ';') {
			elseControlViz = null;
		} else if (aChar == '{') {
			int index = StringParser.getNextCharacterPosition(aString, offset + 1);
			char nextChar = aString.charAt(index);
			if (nextChar == '}') {
				elseControlViz = null;
			} else {
				int closeBracketIndex = StringParser.getClosingCharacterPosition(aString, aChar, offset);
				aString = aString.substring(offset + 1, closeBracketIndex);
				elseControlViz = getFalseControlVizBetweenBrackets(aString, aFontMetrics);
			}
		} else {
			// Without braces, everything up to the end of the string is taken as the false
			// statement. This method always returns 0.
			aString = aString.substring(offset, aString.length());
			elseControlViz = ControlVizFactory.getAppropriateControlViz(aString, aFontMetrics);
		}
		return 0;
	}


	/**
	 * More than one block end inside the braces gives an aligned block, otherwise a single
	 * element. Any exception yields null, which is drawn as if there were no false part.
	 */
	private ControlViz getFalseControlVizBetweenBrackets(String aString, FontMetrics aFontMetrics) {
		try {
			int offset = StringParser.getNextBlockEndPosition(aString, 0) + 1;
			offset = StringParser.getNextBlockEndPosition(aString, offset);
			if (offset < 0) {
				return ControlVizFactory.getAppropriateControlViz(aString, aFontMetrics);
			}
			return new AlignedCodeBlockViz(0, 0, aString, aFontMetrics);
		} catch (Exception e){
			return null;
		}
	}


	/**
	 * Tests this class.
	 * 
	 * @param args command-line arguments
	 */
	public static void main(String[] args) {
	}
}
