package edu.eltarix.acharya.problet.viz2;

/**
 * Bounds from the last draw call, kept so subclasses can hit-test later clicks.
 */
public class BaseViz {

	protected int x;  //where the rectangle begins;
	protected int y;  //where the rectangle begins;
	protected int width;
	protected int height;

}
