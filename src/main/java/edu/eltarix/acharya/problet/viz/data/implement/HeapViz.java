/*
 * Shows the heap's contents as a column of variable vizzes inside a rounded box titled Heap. The
 * constructor and update both wrap each element of the model's content in a new VarViz. update
 * discards the previous vizzes before refreshing the new ones. draw sizes the box to fit its rows
 * and returns that height, and respond passes the mouse position to every row.
 */
package edu.eltarix.acharya.problet.viz.data.implement;

import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;
import edu.eltarix.acharya.problet.viz.data.BaseViz;
import edu.eltarix.acharya.problet.viz.data.variable.VarViz;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class HeapViz extends BaseViz {

	private static final int TITLE_STRING_OFFSET = 10;

	private static final int WHITE_LINE_MARGIN = 4;

	private static final int CELL_PADDING = 5;

	private static final int SCROLLER_SIDE = 20;

	private HeapModel model;

	private Vector anonVarVizVector;

	/**
	 * Constructor for HeapViz.
	 * 
	 * @param inModel
	 */
	public HeapViz(int inWidth, int inHeight, HeapModel inModel) {
		super();
		width = inWidth;
		height = inHeight;
		model = inModel;
		Vector temp = new Vector(5);
		temp = model.getContent();
		anonVarVizVector = new Vector(2, 1);
		int size = temp.size();
		for (int index = 0; index < size; index++) {
			anonVarVizVector.addElement(new VarViz((AbstractVarModel) temp.elementAt(index)));
		}
	}

	/**
	 * Draws the heap variables inside a titled rounded box and returns the
	 * height used.
	 */
	public int draw(Graphics g, Font regFont, FontMetrics regFontMetric, int inTopLeftX, int inTopLeftY, int inMaxWidth) {
		topLeftX = inTopLeftX;
		topLeftY = inTopLeftY;

		int fontHeight = regFontMetric.getAscent();
		int retHeight = 0;
		// The first row starts the padding plus two thirds of the ascent below the top, using
		// integer division. An ascent of 12 gives top plus 5 plus 8.
		int currentY = topLeftY + CELL_PADDING + 2 * (fontHeight / 3);

		// draw the variables
		VarViz tmpVarViz;
		// Runs from the last content element to the first, so the last element is drawn at the
		// top.
		for (int index = anonVarVizVector.size() - 1; index >= 0; index--) {
			tmpVarViz = (VarViz) anonVarVizVector.elementAt(index);
			System.out.println("object is: " + tmpVarViz.getModel().getAllocated());
			// Rows are sized from inMaxWidth, the same width the frame below uses.
			retHeight = tmpVarViz.draw(g, regFont, regFontMetric, topLeftX + CELL_PADDING, currentY, inMaxWidth
					- 2 * CELL_PADDING);
			// Each row advances by its own height, the padding and a third of the ascent. A
			// 20-pixel row with an ascent of 12 moves down 29.
			currentY += retHeight + CELL_PADDING + fontHeight / 3;
		}

		g.setColor(Color.black);
		// this is the outer rectangle
		g.drawRoundRect(topLeftX, topLeftY, inMaxWidth, currentY - topLeftY, 10, 10);
		// fill in the title
		String title = "Heap";
		int title_width = g.getFontMetrics().stringWidth(title);
		g.setColor(Color.white);
		// The white line erases the border behind the title. It runs from 6 pixels past the box's
		// left edge to 4 pixels past the title's end, with the width measured in the Graphics
		// object's current font.
		g.drawLine(topLeftX + TITLE_STRING_OFFSET - WHITE_LINE_MARGIN, topLeftY, topLeftX + TITLE_STRING_OFFSET
				+ title_width + WHITE_LINE_MARGIN, topLeftY);
		g.setColor(Color.black);
		// The baseline sits a third of the ascent below the border, so the title straddles the
		// cleared gap.
		g.drawString(title, topLeftX + TITLE_STRING_OFFSET, topLeftY + fontHeight / 3);

		return currentY - topLeftY;
	}

	public void respond(int x_mouse, int y_mouse) {
		// call respond of children
		int numVars = anonVarVizVector.size();
		for (int index = 0; index < numVars; index++) {
			VarViz tmpVarViz = (VarViz) anonVarVizVector.elementAt(index);
			tmpVarViz.respond(x_mouse, y_mouse);
		}
	}

	/**
	 * @return the vizzes of the anonymous heap variables
	 */
	public Vector getAnonVarVizVector() {
		return anonVarVizVector;
	}

	public void update() {
		Vector temp = new Vector(5);
		temp = model.getContent();
		int numVars = temp.size();
		anonVarVizVector.clear();
		for (int index = 0; index < numVars; index++) {
			anonVarVizVector.addElement(new VarViz((AbstractVarModel) temp.elementAt(index)));
		}
		for (int index = 0; index < numVars; index++) {
			((VarViz) anonVarVizVector.elementAt(index)).update();
		}
	}

	public static void main(String[] args) {
	}

}
