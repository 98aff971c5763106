package edu.eltarix.acharya.problet.viz.data.implement;

import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;
import edu.eltarix.acharya.problet.model.variable.VarModel;
import edu.eltarix.acharya.problet.viz.data.BaseViz;
import edu.eltarix.acharya.problet.viz.data.control.abstraction.BlockViz;
import edu.eltarix.acharya.problet.viz.data.variable.PtrViz;
import edu.eltarix.acharya.problet.viz.data.variable.VarViz;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Lays out one activation record: all its variables first, then all its pointers, stacked top to
 * bottom.
 */
public class ActivationRecViz extends BaseViz {

	private static final int TITLE_STRING_OFFSET = 10;

	private static final int WHITE_LINE_MARGIN = 4;

	private static final int CELL_PADDING = 5;

	private static final int SCROLLER_SIDE = 20;

	private int maxWidth;

	private int actualHeight;

	boolean needUpScroller;

	boolean needDownScroller;

	private Vector varVizVector; // Vector<VarViz>

	private Vector ptrVizVector; // Vector<PtrViz>

	private ActivationRecord model;

	private BlockViz functionViz; // the block viz that owns this record

	/**
	 * Constructor for ActivationRecViz.
	 * 
	 * @param inModel
	 * @param inFunctionViz
	 */
	public ActivationRecViz(ActivationRecord inModel, BlockViz inFunctionViz) {
		super();
		model = inModel;
		functionViz = inFunctionViz;
		// getAllVariableReferences fills this vector. Every entry is cast to VarModel, so any
		// other type throws ClassCastException here.
		Vector temp = new Vector(5); // Vector<AbstractVarModel>
		model.getAllVariableReferences(temp);
		varVizVector = new Vector(2, 1); // Vector<VarViz>
		int size = temp.size();
		for (int index = 0; index < size; index++) {
			varVizVector.addElement(new VarViz((VarModel) temp.elementAt(index)));
		}
		Vector temp1 = new Vector(2, 1); // Vector<AbstractVarModel>
		model.getAllPointerReferences(temp1);
		ptrVizVector = new Vector(2, 1); // Vector<PtrViz>
		size = temp1.size();
		for (int index = 0; index < size; index++) {
			// Each PtrViz is handed this record. findYof answers only for PtrViz instances created
			// in this loop.
			ptrVizVector.addElement(new PtrViz((AbstractVarModel) temp1.elementAt(index), this));
		}
	}

	/**
	 * Draws the variables and then the pointers of this record one below the
	 * other, and returns the height used.
	 */
	public int draw(Graphics g, Font regFont, FontMetrics regFontMetric, int inTopLeftX, int inTopLeftY,
			int inMaxWidth) {
		topLeftX = inTopLeftX;
		topLeftY = inTopLeftY;
		maxWidth = inMaxWidth;

		int fontHeight = regFontMetric.getAscent();

		// The first row starts padding plus two thirds of the ascent below the top. With ascent 12
		// and padding 5, that is 5 + 8 = 13 pixels down.
		int currentY = topLeftY + CELL_PADDING + 2 * (fontHeight / 3);

		VarViz tmpVarViz;
		for (int index = 0; index < varVizVector.size(); index++) {
			tmpVarViz = (VarViz) varVizVector.elementAt(index);
			int retHeight = tmpVarViz.draw(g, regFont, regFontMetric, topLeftX + CELL_PADDING, currentY, inMaxWidth
					- 2 * CELL_PADDING);
			// Each row advances by its own height plus padding plus a third of the ascent. With
			// ascent 12 that gap is 5 + 4 = 9.
			currentY += retHeight + CELL_PADDING + fontHeight / 3;
		}
		PtrViz tmpPtrViz;
		for (int index = 0; index < ptrVizVector.size(); index++) {
			tmpPtrViz = (PtrViz) ptrVizVector.elementAt(index);
			int retHeight = tmpPtrViz
					.draw(g, regFont, regFontMetric, topLeftX + CELL_PADDING, currentY, maxWidth - 2 * CELL_PADDING);
			currentY += retHeight + CELL_PADDING + fontHeight / 3;
		}

		// The height includes the gap after the last row. With no variables and no pointers it is
		// still padding plus 2*(ascent/3).
		actualHeight = currentY - topLeftY;
		return actualHeight;
	}

	public void respond(int x_mouse, int y_mouse) {
	}

	/**
	 * Looks up the channel y coordinate of a pointer viz of this record.
	 * 
	 * @param inPtrViz:
	 *            a PtrViz from this ActivationRecViz's ptrViz
	 * @return the y coordinate of the channel that hooks up to inPtrViz, or 0
	 *         if inPtrViz does not belong to this record
	 */
	public int findYof(PtrViz inPtrViz) {
		for (int index = 0; index < ptrVizVector.size(); index++) {
			PtrViz tmp = (PtrViz) ptrVizVector.elementAt(index);
			// This is an identity comparison, so only the exact PtrViz instance stored here
			// matches.
			if (inPtrViz == tmp) {
				return inPtrViz.getYforChannel();
			}
		}
		// 0 also means "not found". A caller cannot tell a foreign pointer from one whose channel
		// is at y 0.
		return 0;
	}// end of findYof

	/**
	 * Returns the model of this ActivationRecViz.
	 * 
	 * @return the activation record
	 */
	public ActivationRecord getActivationRecord() {
		return model;
	}

	/**
	 * This only refreshes the vizzes built in the constructor. Variables or pointers added to the
	 * model later get no viz.
	 */
	public void update() {
		int numVars = varVizVector.size();
		for (int index = 0; index < numVars; index++) {
			((VarViz) varVizVector.elementAt(index)).update();
		}
		numVars = ptrVizVector.size();
		for (int index = 0; index < numVars; index++) {
			((PtrViz) ptrVizVector.elementAt(index)).update();
		}
	}

	public static void main(String[] args) {
	}

}
