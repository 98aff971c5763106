package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/**
 * The ProgramViz class implements the visualization of an
 * entire program as a control-flow abstraction. As a
 * flow-chart visualization, a program is a simple vertical
 * sequence of one or more functions. 
 * 
 * @see FunctionViz
 */
public class ProgramViz extends AbstractionViz {

	/**
	 * This is null when parsing found no function. Paint and update then do nothing, because the
	 * loops below swallow the exception.
	 */
	private FunctionViz[] functionArray;


	/**
	 * Constructs an ProgramViz object.
	 * @param aX X coordinate of left side of ControlViz
	 * @param aY Y coordinate of top side of ControlViz
	 * @param aString input string
	 * @param aFontMetrics Font metrics for drawing
	 */
	public ProgramViz(int aX, int aY, String aString, FontMetrics aFontMetrics) {
		super(aX, aY, aString, aFontMetrics);
	}


	/**
	 * Called by graphics context to paint viz element for an
	 * entire program.
	 * @param aGraphics Graphics object for drawing
	 * @param aFontMetrics FontMetrics object for calculating layout
	 */
	public void paintControlViz(Graphics aGraphics, FontMetrics aFontMetrics) {
		try {
			for (int i = 0; i < functionArray.length; i++) {
				functionArray[i].paint(aGraphics, aFontMetrics);
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Searches through the FunctionViz elements
	 * that define the entire program and returns
	 * a handle to a FunctionViz object if the function name matches aFunctionName,
	 * otherwise it returns null.
	 */
	public FunctionViz getFunctionVizByName(String aFunctionName) {
		FunctionViz matchedVizFunction = null;
		try {
			String funcName = null;
			for (int i = 0; i < functionArray.length; i++) {
				funcName = functionArray[i].getFunctionName();
				if (funcName.equals(aFunctionName)) {
					matchedVizFunction = functionArray[i];
					return matchedVizFunction;
				}
			}
			return matchedVizFunction;
		} catch (Exception ex) {
			return null;
		}
	}


	/**
	 * Updates viz element based on the given FontMetrics
	 * @param aFontMetrics FontMetrics of the graphics context
	 * @see FontMetrics
	 */
	public void updateWithFontMetrics(FontMetrics aFontMetrics){
		try {
			for (int i = 0; i < functionArray.length; i++) {
				functionArray[i].updateWithFontMetrics(aFontMetrics);
			}
		} catch (Exception e) {
		}
	}


	public void updateAllElements() {
		try {
			for (int i = 0; i < functionArray.length; i++) {
				functionArray[i].update();
			}
		} catch(Exception e) {
		}
	}


	/** Stacks the functions vertically, each one a fixed gap below the previous one */
	public void lineUpElements(ControlVizDimension aDimen) {
		if (functionArray != null) {
			Point start = new Point();
			ControlViz followingElement = null;
			int miny;
			int maxx;
			// Starting at -20 means the first function lands at y = 0. Each later function's top tip
			// sits at x = 0, 20 below the previous function's bottom.
			aDimen.height = -20;
			for (int i = 0; i < functionArray.length; i++) {
				functionArray[i].copyTip(ControlViz.TOP, start);
				aDimen.height += 20;
				if (start.x != 0 || start.y != aDimen.height) {
					functionArray[i].move(-start.x, aDimen.height - start.y);
				}
				aDimen.height = functionArray[i].getBottomY();
				// minX and maxX are only widened, so the caller's starting values in aDimen count.
				// miny holds a left x.
				if ((miny = functionArray[i].getLeftX()) < aDimen.minX) {
					aDimen.minX = miny;
				}
				if ((maxx = functionArray[i].getRightX()) > aDimen.maxX) {
					aDimen.maxX = maxx;
				}
			}
		}
	}


	/** Splits the program text into one FunctionViz per function definition */
	public int parseString (String aString, FontMetrics aFontMetrics) {
		
		// Comments are removed first so that parentheses inside them are not taken as function
		// headers.
		aString = StringParser.removeComments(aString);
		
		int index = 0;
		Vector vector = new Vector(2, 1);
		try {
			// Each '(' after the previous function's closing brace starts a new function. Its text
			// runs from the name to the matching '}' inclusive. An exception ends the scan but
			// keeps the functions already found.
			while((index = StringParser.indexOf(aString, '(', index)) > 0) {
				index = getFunctionBeginPosition(aString, index - 1);
				int closeRightBrace = StringParser.getClosingCharacterPosition(aString, '{', index) + 1;
				String functionString = aString.substring(index, closeRightBrace);
				FunctionViz function = new FunctionViz(0, 0, functionString, aFontMetrics);
				vector.addElement(function);
				index = closeRightBrace;
			}
		} catch (Exception e) {
		}
		
		int length = vector.size();
		if (length > 0) {
			functionArray = new FunctionViz[length];
			vector.copyInto(functionArray);
		} else functionArray = null;
		
		return index;
	}


	/** Scans backwards from startIndex to the first character of the function name */
	private int getFunctionBeginPosition(String aString, int startIndex) {
		int index = startIndex;
		try {
			while (index >= 0 && Character.isWhitespace(aString.charAt(index)))
				index--;
			char nextChar = ' ';
			while (index >= 0) {
				nextChar = aString.charAt(index);
				if (!Character.isLetter(nextChar) && !Character.isDigit(nextChar) && nextChar != '.' &&  nextChar != '_') {
					return index + 1;
				}
				index--;
			}
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}
	
	
	/**
	 * Tests this class.
	 * @param args command-line arguments
	 */
	public static void main(String[] args) {
	}
}
