/*
 * Presents the global activation record as a FunctionViz named Global with an empty return type.
 * It keeps the parent viz and the given width and height, and adds no drawing of its own.
 */
package edu.eltarix.acharya.problet.viz.data.implement;

import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.viz.data.AggregateBaseViz;
import edu.eltarix.acharya.problet.viz.data.control.abstraction.FunctionViz;

public class GlobalViz extends FunctionViz {

	private StackModel model;

	private AggregateBaseViz parentViz;

	/**
	 * Constructor for GlobalViz.
	 * 
	 * @param inModel
	 */
	public GlobalViz(int inWidth, int inHeight, ActivationRecord inModel, AggregateBaseViz inParentViz) {
		super(inModel, inParentViz);
		parentViz = inParentViz;
		width = inWidth;
		height = inHeight;
		funcRetType = "";
		name = "Global";
	}

	public static void main(String[] args) {
	}
}
