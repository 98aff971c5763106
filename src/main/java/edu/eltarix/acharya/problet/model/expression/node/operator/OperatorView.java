/*
 * Builds a view tree that mirrors an operator node's children, picking a ParenthesisView,
 * OperatorView or NodeView for each child. explain walks the children before this node, so nested
 * operators produce their ExpressionViewStep first and outer operators last. After the children
 * are laid out, it derives this node's left and right spans and anchor points from the children's
 * extents. Widths are measured from the node's evaluated value text, so the model must hold a
 * value before explain or getContentWidth is called.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator;

import edu.eltarix.acharya.problet.model.expression.node.NodeModel;
import edu.eltarix.acharya.problet.model.expression.node.NodeView;
import edu.eltarix.acharya.problet.model.expression.node.operator.misc.Parenthesis;
import edu.eltarix.acharya.problet.model.expression.node.operator.misc.ParenthesisView;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionViewStep;
import edu.eltarix.acharya.problet.state.Configuration;

import java.util.Vector;

public class OperatorView extends NodeView
{
	public OperatorView(NodeModel inOperator)
	{
		super(inOperator);

		NodeModel leftChildModel = node.getLeftChild();
		if (leftChildModel == null)
			left = null;
		else {
			// The Parenthesis test comes before the Operator test, so a parenthesis child gets its
			// own view instead of falling into the more general cases.
			if (leftChildModel instanceof Parenthesis)
				left = new ParenthesisView(leftChildModel);
			else if (leftChildModel instanceof Operator)
				left = new OperatorView(leftChildModel);
			else
				left = new NodeView(leftChildModel);
		}

		NodeModel rightChildModel = node.getRightChild();
		if (rightChildModel == null)
			right = null;
		else {
			if (rightChildModel instanceof Parenthesis)
				right = new ParenthesisView(rightChildModel);
			else if (rightChildModel instanceof Operator)
				right = new OperatorView(rightChildModel);
			else
				right = new NodeView(rightChildModel);
		}
	}

	/**
	 * Measures the text of the evaluated value, not the operator symbol, so the node's value must
	 * be non-null.
	 */
	public int getContentWidth() {
		return fontMetrics.stringWidth(node.getValue().getValue());
	}

	/**
	 * Children are explained first because the span fields read below are only set once a child's
	 * own explain has run.
	 */
	public void explain(Vector explanation) {

		if (left != null)
			left.explain(explanation);

		if (right != null)
			right.explain(explanation);

		if (left != null) {
			if (left instanceof OperatorView) {
				leftMin 	= left.getLeftMin();
				leftMax 	= left.getRightMin();
				// Centres this node's content under the child's anchors: (leftX + rightX - width)
				// / 2 is the midpoint minus half the width, e.g. (10 + 50 - 20) / 2 = 20.
				leftX		= (left.getLeftX() + left.getRightX() - left.getContentWidth())/2;
			} else {
				leftMin		= left.getLeftMin();
				leftMax		= left.getLeftMax();
				// A leaf child has no anchors of its own, so its right edge, leftMax, serves as
				// the connection point.
				leftX		= leftMax;
			}
		}

		if (right != null) {
			if (right instanceof OperatorView) {
				rightMin 	= right.getLeftMax();
				rightMax 	= right.getRightMax();
				// This is the mirror of the left case and gives the right edge of the child's
				// centred content, e.g. (10 + 50 + 20) / 2 = 40.
				rightX		= (right.getLeftX() + right.getRightX() + right.getContentWidth())/2;
			} else {
				rightMin	= right.getRightMin();
				rightMax	= right.getRightMax();
				rightX		= rightMin;
			}
		}

		contentWidth = fontMetrics.stringWidth(node.getValue().getValue());

	    if (Configuration.debug)
			System.out.println("L: " + leftMin + "/" + leftMax + "/" + leftX + " R: " + rightMin + "/" + rightMax + "/" + rightX + " W: " + contentWidth + " Value: " + node.getValue().getValue());

		// Appended after the children's steps, which gives evaluation order.
		explanation.addElement(new ExpressionViewStep(this));
	}
}
