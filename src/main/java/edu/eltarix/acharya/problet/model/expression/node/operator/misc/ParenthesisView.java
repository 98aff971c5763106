/*
 * Lays out, paints and explains a parenthesis node. typeset places "(", hands the nested
 * expression to its own ExpressionViewExpert, then places ")", recording the left and right
 * bounds. paintExpression draws at the recorded positions, so typeset must run first.
 * classifyNodes and explain pass through to the nested view tree, adding this node itself as a
 * step only when Parenthesis.isSeparateStep is set.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.misc;

import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.expression.ExpressionViewExpert;
import edu.eltarix.acharya.problet.model.expression.node.NodeModel;
import edu.eltarix.acharya.problet.model.expression.node.NodeView;
import edu.eltarix.acharya.problet.model.expression.node.operator.OperatorView;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionViewStep;
import edu.eltarix.acharya.problet.state.Configuration;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class ParenthesisView extends OperatorView {

	private Expression expression;
	private ExpressionViewExpert expressionExpert;
	private NodeView center;

	public ParenthesisView(NodeModel inOperator) {
		super(inOperator);
		expression = ((Parenthesis) node).getExpression();
		expressionExpert = new ExpressionViewExpert(expression);
		// center is the root view of the nested expression, and it serves as the bound for
		// getLeftX and getRightX.
		center = expressionExpert.getRootView();
	}

	// FIXME: Consider the baseline
	public int typeset(Graphics g, FontMetrics inFontMetrics, int x, int y,
			int spacing) {
		fontMetrics = inFontMetrics;
		node.getContent();

		// With x=10, spacing=5 and a "(" 4 pixels wide: leftMin=5, leftMax=leftX=15, and the inner
		// expression starts at x=19.
		leftMin = x - spacing;
		x = x + spacing;
		leftMax = x;

		leftX = x;
		backupLeftX = x;
		// This width holds only until explain, which replaces it with the width of the value text.
		contentWidth = fontMetrics.stringWidth("(");
		x = x + fontMetrics.stringWidth("(");

		x = expressionExpert.typeset(g, fontMetrics, x, y, spacing);

		// After ")", rightMin and rightX are the same point. The returned x is one spacing past
		// it, and rightMax is two spacings past it.
		x = x + fontMetrics.stringWidth(")");
		rightMin = x;
		rightX = x;
		backupRightX = x;
		x = x + spacing;

		rightMax = x + spacing;
		return x;
	}

	public void paintExpression(Graphics g, int y) {
		g.drawString("(", backupLeftX, y);
		expressionExpert.getRootView().paintExpression(g, y);
		g.drawString(")", backupRightX, y);
	}

	public void classifyNodes(Vector operatorViewVector,
			Vector operandViewVector) {
		operatorViewVector.addElement(this);
		center.classifyNodes(operatorViewVector, operandViewVector);
	}

	/**
	 * Override
	 * 
	 * @param leftCoord
	 * @param rightCoord
	 * @return
	 */
	public boolean isCovered(int leftCoord, int rightCoord) {
		if (Configuration.debug) {
			System.out.println("Comparing " + leftCoord + " - " + rightCoord
					+ " with " + leftX + " - " + rightX + ", Content: "
					+ node.getContent());
		}

		// When not a separate step, this view is never reported as covered, so matching falls to
		// the nodes inside it.
		if (Parenthesis.isSeparateStep)
			return super.isCovered(leftCoord, rightCoord);

		return false;
	}

	/**
	 * Return left most x coord among nodes contained
	 * 
	 * @return
	 */
	public int getLeftX() {
		// Takes the bound from the inner root view, so the "(" glyph is excluded.
		return center.getLeftX();
	}

	/**
	 * Return right most x coord among nodes contained
	 * 
	 * @return
	 */
	public int getRightX() {
		return center.getRightX();
	}

	public void explain(Vector explanation) {
		// The inner expression's steps are added before this node's own step, keeping inner-first
		// order.
		Vector localExplanation = expressionExpert.getGraphicSolution();

		explanation.addAll(localExplanation);

		// Needs fontMetrics from an earlier typeset and a node that has already been evaluated.
		contentWidth = fontMetrics.stringWidth(node.getValue().getValue());

		if (Parenthesis.isSeparateStep)
			explanation.addElement(new ExpressionViewStep(this));
	}
}
