package edu.eltarix.acharya.problet.viz.data.implement;

import edu.eltarix.acharya.problet.model.control.abstraction.Function;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.viz.data.AggregateBaseViz;
import edu.eltarix.acharya.problet.viz.data.control.abstraction.BlockViz;
import edu.eltarix.acharya.problet.viz.data.control.abstraction.FunctionViz;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Stack;
import java.util.Vector;

/**
 * Draws the call stack inside a rounded box titled "Stack". There is one FunctionViz per function
 * record, and nested block records are attached as children of those.
 */
public class StackViz extends AggregateBaseViz {

	private static final int TITLE_STRING_OFFSET = 10;

	// this is the margin for the white line, that fills over
	private static final int WHITE_LINE_MARGIN = 4;

	private static final int CELL_PADDING = 10;

	private static final int SCROLLER_SIDE = 20;

	private final String TITLE = "Stack";

	private static final int ARC_HEIGHT = 10;

	private static final int ARC_WIDTH = 10;

	Vector funcVizVector; // Vector<FunctionViz>

	protected StackModel model;

	private DataSpaceViz parentViz;

	private int prevStackSize;

	/**
	 * Constructor for StackViz.
	 * 
	 * @param inModel
	 */
	public StackViz(int inWidth, int inHeight, StackModel inModel, DataSpaceViz inParentViz) {
		super();
		width = inWidth;
		height = inHeight;
		model = inModel;
		parentViz = inParentViz;
		// The model is read through a clone, which must be a java.util.Stack or the cast fails.
		Vector actRecVector = (Stack) model.clone();
		funcVizVector = new Vector(2, 1);
		// update compares the model's depth against this value to detect a push or a pop.
		prevStackSize = model.size();
		// the bottom record is the global one and is skipped
		for (int index = 1; index < actRecVector.size(); index++) {
			// Only function scopes get a viz here. Block records already on the stack at
			// construction are not shown.
			if ((((ActivationRecord) actRecVector.elementAt(index)).getScopeModel()) instanceof Function) {
				funcVizVector.add(new FunctionViz((ActivationRecord) actRecVector.elementAt(index), this));
			}
		}
	}

	/**
	 * Draws the function vizzes inside a titled rounded box and returns the
	 * height used.
	 */
	public int draw(Graphics g, Font regFont, FontMetrics regFontMetric, int inTopLeftX, int inTopLeftY, int width) {
		topLeftX = inTopLeftX;
		topLeftY = inTopLeftY;
		int totalHeight = 0;

		int fontHeight = regFontMetric.getAscent();
		int currentY = topLeftY + CELL_PADDING + 2 * (fontHeight / 3);

		// draw things in their correct positions according to the stack
		FunctionViz tmpFuncViz; // holds the reference to a function viz

		for (int index = 0; index < funcVizVector.size(); index++) {
			tmpFuncViz = (FunctionViz) funcVizVector.elementAt(index);
			int retHeight = tmpFuncViz.draw(g, regFont, regFontMetric, topLeftX + CELL_PADDING, currentY, width
					- 2* CELL_PADDING);
			// Unlike the other views, rows advance by padding alone, with no ascent-based gap.
			currentY += retHeight + CELL_PADDING;
		}
		g.setColor(Color.black);
		g.drawRoundRect(topLeftX, topLeftY, width, currentY - topLeftY, ARC_WIDTH, ARC_HEIGHT);
		int title_width = g.getFontMetrics().stringWidth(TITLE);
		g.setColor(Color.white);
		g.drawLine(topLeftX + TITLE_STRING_OFFSET - WHITE_LINE_MARGIN, topLeftY, topLeftX + TITLE_STRING_OFFSET
				+ title_width + WHITE_LINE_MARGIN, topLeftY);
		g.setColor(Color.black);
		g.drawString(TITLE, topLeftX + TITLE_STRING_OFFSET, topLeftY + fontHeight / 3);

		// A third of the ascent is added below the frame's bottom edge. That extra space is part
		// of the height reported to the caller.
		return (fontHeight / 3) + currentY - topLeftY;
	}

	public void respond(int x_mouse, int y_mouse) {
		int numFunctions = funcVizVector.size();
		for (int index = 0; index < numFunctions; index++) {
			System.out.println("stack: " + x_mouse + " " + y_mouse);
			FunctionViz tmpFuncViz = (FunctionViz) funcVizVector.elementAt(index);
			tmpFuncViz.respond(x_mouse, y_mouse);
		}

	}

	public void update() {

		Vector actRecVector = (Stack) model.clone();
		ActivationRecord lastActRec;
		int newSize = actRecVector.size();
		// Only the top record is examined, so this assumes at most one record was pushed or popped
		// since the last call.
		if (prevStackSize < newSize) {
			prevStackSize = newSize;

			lastActRec = (ActivationRecord) actRecVector.lastElement();
			// This BlockViz is replaced by a FunctionViz when the new record is a function scope.
			BlockViz newBlockViz = new BlockViz(lastActRec, this);

			// lastActRec is the scope of a function
			if (lastActRec.getScopeModel() instanceof Function) {
				newBlockViz = new FunctionViz(lastActRec, this);
				funcVizVector.add(newBlockViz);
			} else {
				// a nested block: offer it to the function vizzes until one
				// accepts it as a child
				if (lastActRec.getParent() == actRecVector.elementAt(actRecVector.size() - 2)) {
					for (int index = 0; index < funcVizVector.size(); index++) {
						// The function vizzes are tried oldest first, and the first whose addChild
						// returns true takes the block. If none accepts it, the block is not
						// shown.
						if (((FunctionViz) funcVizVector.elementAt(index)).addChild(newBlockViz))
							break;
					}
				} else {
					// the new record's parent is not the record below it
					System.out.println("Monstrous problem in StackViz");
				}
			}

		} else if (prevStackSize > newSize) {
			prevStackSize = newSize;
			// After a pop, lastActRec is the record left on top, not the one removed.
			lastActRec = (ActivationRecord) actRecVector.lastElement();

			// search the function vizzes from the most recent one for a child
			// matching lastActRec; if none deletes it, drop the last function
			// viz
			boolean deleted = false;
			FunctionViz tmpFuncViz;

			int index = funcVizVector.size() - 1;
			// The search runs newest first and stops at the first viz whose deleteChild returns
			// true.
			while (!deleted && index >= 0) {
				tmpFuncViz = (FunctionViz) funcVizVector.elementAt(index);
				deleted = tmpFuncViz.deleteChild(lastActRec);
				index--;
			}// end of while
			// If no function viz reports a deletion, the newest function viz is dropped. This
			// throws if funcVizVector is empty.
			if (deleted == false) {
				funcVizVector.removeElementAt(funcVizVector.size() - 1);
			}
		}

		// Every function viz is refreshed on each call, whether or not the depth changed.
		for (int index = 0; index < funcVizVector.size(); index++) {
			FunctionViz tmpFuncViz = (FunctionViz) funcVizVector.elementAt(index);
			tmpFuncViz.update();
		}

	}

	public static void main(String[] args) {
	}

}
