/*
 * Lays out a program's global area, call stack and heap from top to bottom, each as a child viz,
 * and passes drawing, mouse and update calls on to them. setup builds the three children from the
 * code model's stack and heap. update and respond call the children without null checks, so setup
 * must run first; draw skips any child that is null. initVisualizers clears the children for a
 * rerun. The channel manager and its viz are static, so every instance shares them.
 */
package edu.eltarix.acharya.problet.viz.data.implement;

import edu.eltarix.acharya.problet.model.CodeModel;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.viz.data.AggregateBaseViz;
import edu.eltarix.acharya.problet.viz.data.ChannelMgr;
import edu.eltarix.acharya.problet.viz.data.ChannelMgrViz;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class DataSpaceViz extends AggregateBaseViz {

	private static final int TOPLEFTX = 20;

	private static final int TOPLEFTY = 20;

	private CodeModel code;

	public static ChannelMgr channelMgr = new ChannelMgr();

	public static ChannelMgrViz channelMgrViz = new ChannelMgrViz(channelMgr);

	private GlobalViz globalViz;

	private StackViz stackViz;

	private HeapViz heapViz;

	/**
	 * Constructor for DataSpaceViz.
	 * 
	 * @param inCode
	 */
	public DataSpaceViz(CodeModel inCode, int inWidth, int inHeight) {
		super();
		code = inCode;
		width = inWidth;
		height = inHeight;
	}

	/**
	 * Paint function for component.
	 * 
	 * @param g
	 */
	public void paint(Graphics g, Font regFont, FontMetrics regFontMetric) {
		draw(g, regFont, regFontMetric, TOPLEFTX, TOPLEFTY, width);
	}

	protected int draw(Graphics g, Font regFont, FontMetrics regFontMetric, int topLeftX, int topLeftY, int width) {
		int globalVizHeight = 0;
		int stackVizHeight = 0;
		int heapVizHeight = 0;
		if (globalViz != null) {
			globalVizHeight = globalViz.draw(g, regFont, regFontMetric, topLeftX, topLeftY, width);
		}
		if (stackViz != null) {
			stackVizHeight = stackViz.draw(g, regFont, regFontMetric, topLeftX, topLeftY + globalVizHeight + 10, width);

		}
		if (heapViz != null) {
			heapVizHeight = heapViz.draw(g, regFont, regFontMetric, topLeftX, topLeftY + globalVizHeight + 10
					+ stackVizHeight + 10, width);
		}
		// Three 10-pixel gaps are always added, even when children are null. Heights of 50, 80 and
		// 30 put the stack at top plus 60 and the heap at top plus 150, and the method returns
		// 180.
		return globalVizHeight + 10 + stackVizHeight + 10 + heapVizHeight + 10;
	}

	public void respond(int x_mouse, int y_mouse) {
		stackViz.respond(x_mouse, y_mouse);
		globalViz.respond(x_mouse, y_mouse);
		heapViz.respond(x_mouse, y_mouse);
	}

	/**
	 * Necessary to prep for "rerunning" a program.
	 */
	public void initVisualizers() {
		stackViz = null;
		globalViz = null;
		heapViz = null;
	}

	public void update() {
		stackViz.update();
		globalViz.update();
		heapViz.update();
		channelMgrViz.update();
	}

	public void setup() {
		StackModel stack = code.getStack();
		stackViz = new StackViz(width, height, stack, this);
		Vector functionActRecVector = stack.getFunctionActivationRecords();
		// Element 0 of the function records becomes the global area, with a fixed height of 500.
		globalViz = new GlobalViz(width, 500, (ActivationRecord) functionActRecVector.elementAt(0), this);
		heapViz = new HeapViz(width, 200, code.getHeap());
	}

	public static void main(String[] args) {
	}
}
