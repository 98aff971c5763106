package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The SequenceViz is a floating viz element
 * that is used to display a sequence
 * of statements.
 * 
 * @see InstructionViz
 */
public class SequenceViz extends ControlViz {

	private String sequenceString;


	/**
	 * Constructs a SequenceViz object.
	 *
	 * @param aX X-coordinate of upper left corner
	 * @param aY Y-coordinate of upper left corner
	 * @param aString string of statements
	 * @param aFontMetrics font metrics used for drawing
	 */
	public SequenceViz(int aX, int aY, String aString, FontMetrics aFontMetrics) {
		super(aX, aY);
		sequenceString = aString;
		// The size is set at once through an overridable method, so a subclass version such as
		// InstructionViz's runs during this constructor.
		updateWithFontMetrics(aFontMetrics);
	}


	/**
	 * Called by graphics context to paint viz element for 
	 * a single instruction control component.
	 * @param aGraphics Graphics object for drawing
	 * @param aFontMetrics FontMetrics object for calculating layout
	 */
	public void paint(Graphics aGraphics, FontMetrics aFontMetrics) {
		paintString(aGraphics, aFontMetrics);
	}


	/**
	 * Paints text inside the viz element, by
	 * centering vertically and horizontally
	 * @param aGraphics Graphics object
	 * @param aFontMetrics FontMetrics object for calculating layout
	 */
	public void paintString(Graphics aGraphics, FontMetrics aFontMetrics) {
		int lines = getNumberOfLines();
		if (lines == 1) {
			int fontHeight = aFontMetrics.getHeight();
			int x = getLeftX() + (getWidth() - aFontMetrics.stringWidth(sequenceString)) / 2;
			// The baseline is the font height less its descent, shifted down by half the spare
			// height. Example: font height 15, descent 3 and box height 30 give top + 12 + 7.
			int y = getTopY() + (fontHeight - aFontMetrics.getDescent()) + (getHeight() - fontHeight) / 2;
			aGraphics.drawString(sequenceString, x, y);
		} else {
			int fontHeight = aFontMetrics.getHeight();
			// The lines are centered vertically as one block, and each line is centered
			// horizontally on its own.
			int y = getTopY() + (fontHeight - aFontMetrics.getDescent()) + (getHeight() - lines * fontHeight) / 2;
			int startX = getLeftX();
			int maxWidth = getWidth();
			int x = startX;
			int index = 0;
			int matchIndex = 0;
			String subString = null;
			while ((matchIndex = StringParser.indexOf(sequenceString, '\n', index)) > 0) {
				subString = sequenceString.substring(index, matchIndex);
				x = startX + (maxWidth - aFontMetrics.stringWidth(subString)) / 2;
				aGraphics.drawString(subString, x, y);
				index = matchIndex + 1;
				y += fontHeight;
			}
			subString = sequenceString.substring(index, sequenceString.length());
			x = startX + (maxWidth - aFontMetrics.stringWidth(subString)) / 2;
			aGraphics.drawString(subString, x, y);
		}
	}



	/**
	 * Returns the sequence String.
	 */
	public String getText() {
		return sequenceString;
	}


	/**
	 * Returns the number of lines in the sequence string for this ControlViz
	 */
	public int getNumberOfLines() {
		int lines = 1;
		int index = 0;
		// This counts newlines plus one and ends when indexOf returns -1. Example: "a\nb" gives 2,
		// and a trailing newline adds an empty line.
		while ((index = StringParser.indexOf(sequenceString, '\n', index) + 1) > 0) {
			++lines;
		}
		return lines;
	}


	/**
	 * returns location of a specific ControlViz tip
	 * (TOP, BOTTOM, LEFT or RIGHT)
	 */
	public Point getTip(int which) {
		// Any other index returns null.
		switch (which) {
			case ControlViz.TOP:			return new Point(getLeftX() + getWidth() / 2, getTopY());
			case ControlViz.BOTTOM:			return new Point(getLeftX() + getWidth() / 2, getBottomY());
			case ControlViz.LEFT:			return new Point(getLeftX(), getTopY() + getHeight() / 2);
			case ControlViz.RIGHT:			return new Point(getRightX(), getTopY() + getHeight() / 2);
			default:
				return null;
		}
	}


	/**
	 * This is the same as getTip but fills aPoint, returning false for an unknown index and
	 * leaving aPoint unchanged.
	 */
	public boolean copyTip (int aWhich, Point aPoint) {
		switch (aWhich) {
			case ControlViz.TOP:
				aPoint.x = getLeftX() + getWidth() / 2;
				aPoint.y = getTopY();
				return true;
			case ControlViz.BOTTOM:
				aPoint.x = getLeftX() + getWidth() / 2;
				aPoint.y = getBottomY();
				return true;
			case ControlViz.LEFT:
				aPoint.x = getLeftX();
				aPoint.y = getTopY() + getHeight() / 2;
				return true;
			case ControlViz.RIGHT:
				aPoint.x = getRightX();
				aPoint.y = getTopY() + getHeight() / 2;
				return true;
			default:
				return false;
		}
	}


	/**
	 * Updates viz element based on the given FontMetrics
	 * @param aFontMetrics FontMetrics of the graphics context
	 * @see FontMetrics
	 */
	public void updateWithFontMetrics(FontMetrics aFontMetrics){
		int numLines = getNumberOfLines();
		if (numLines == 1) {
			// Plain sequence text has no padding, unlike InstructionViz.
			setWidth(aFontMetrics.stringWidth(sequenceString));
			setHeight(aFontMetrics.getHeight());
		} else {
			int index = 0;
			int matchIndex = 0;
			String subString = null;
			int maxWidth = 0;
			int width = 0;
			while ((matchIndex = StringParser.indexOf(sequenceString, '\n', index)) > 0) {
				subString = sequenceString.substring(index, matchIndex);
				width = aFontMetrics.stringWidth(subString);
				if (width > maxWidth) {
					maxWidth = width;
				}
				index = matchIndex + 1;
			}
			subString = sequenceString.substring(index, sequenceString.length());
			width = aFontMetrics.stringWidth(subString);
			if (width > maxWidth) {
				maxWidth = width;
			}
			setWidth(maxWidth);
			setHeight(numLines * aFontMetrics.getHeight());
		}
	}


	/**
	 * Tests this class.
	 * @param args command-line arguments
	 */
	public static void main(String[] args) {

	}
}
