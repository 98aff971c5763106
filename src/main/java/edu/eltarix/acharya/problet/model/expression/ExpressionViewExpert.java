package edu.eltarix.acharya.problet.model.expression;

import edu.eltarix.acharya.problet.model.expression.node.NodeModel;
import edu.eltarix.acharya.problet.model.expression.node.NodeView;
import edu.eltarix.acharya.problet.model.expression.node.operator.OperatorView;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionViewStep;
import edu.eltarix.acharya.problet.state.Configuration;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * This class models the expression view expert. 
 * It is responsible for graphically evaluating expressions
 */
public class ExpressionViewExpert {
    /**
     * A margin value that marks the typeset result as not yet computed.
     */
    private static final int UNINITIALIZED = -100;
    /** the expression */
    private Expression expression;
    /** declarations for expression */
    private Vector declarations;
    /** root of expression view model*/
    private NodeView rootView;
    /** vector of operator views in expression */
    private Vector operatorViewVector;
    /** vector of operand views in expression */
    private Vector operandViewVector;
    /** global right margin for typesetting */
    private int rightMargin = UNINITIALIZED;

    /**
     * Constructor for class ExpressionViewExpert
     * @param inExpression the expression
     */
    public ExpressionViewExpert(Expression inExpression) {
	setExpression(inExpression);
    }

    /**
     * Returns expression
     * @return expression
     */
    public Expression getExpression() {
	return expression;
    }

    /**
     * Returns declarations
     * @return declarations
     */
    public Vector getDeclarations() {
	return declarations;
    }

    /**
     * Returns root view of expression
     * @return root view of expression
     */
    public NodeView getRootView() {
	return rootView;
    }

    /**
     * Returns operator views in expression
     * @return operator views in expression
     */
    public Vector getOperators() {
	return operatorViewVector;
    }

    /**
     * Returns operand views in expression
     * @return operand views in expression
     */
    public Vector getOperands() {
	return operandViewVector;
    }

    /**
     * Set new expression
     * @param inExpression new expression
     */
    public void setExpression(Expression inExpression) {
	expression = inExpression;
	// The declarations are read from the expression before it is evaluated and its view tree is
	// built.
	declarations = expression.getPreliminaryCode();
	expression.evaluate();
	NodeModel rootModel = expression.getRoot();
	// The root is always wrapped as an operator view. Nodes are then split into operator and
	// operand views in one pass.
	rootView = new OperatorView(rootModel);
	operatorViewVector = new Vector(2,1);
	operandViewVector = new Vector(2,1);
	rootView.classifyNodes(operatorViewVector, operandViewVector);
	// Cleared so the new tree is typeset again on the next typeset call.
	rightMargin = UNINITIALIZED;
	if (Configuration.debug) {
	    System.out.println("Printing the operators");
	    for (int temp=0; temp<operatorViewVector.size(); temp++)
		((NodeView)operatorViewVector.elementAt(temp)).print();
	    System.out.println("Printing the operands");
	    for (int temp=0; temp<operandViewVector.size(); temp++)
		((NodeView)operandViewVector.elementAt(temp)).print();
	}
    }

    /**
     * Typeset expression
     * @param inFontMetrics font for typesetting text in expression
     * @return right margin for left top coordinate (x, y)
     */
    public int typeset(Graphics g, FontMetrics inFontMetrics, int x, int y, int spacing) {
	// Typesets only on the first call after setExpression. Later calls return the cached margin,
	// whatever x, y and spacing they pass.
	if (UNINITIALIZED==rightMargin)
	    rightMargin = rootView.typeset(g, inFontMetrics, x, y, spacing);
	return rightMargin;
    }

    /**
     * Evaluate expression in graph form
     * @return linear vector of steps of evaluation
     */
    public Vector getGraphicSolution() {
        Vector explanation = new Vector(2,1);
        // Steps are collected in the order the view tree is walked, not the order of evaluation.
        rootView.explain(explanation); // Fills in explanation for root node
	if (Configuration.debug)
	    for (int temp=0; temp<explanation.size(); temp++)
		((ExpressionViewStep)explanation.elementAt(temp)).print();
        // Sorting turns the collected steps into the order graded by ExpressionTutor.
        Expression.sortExplanation(explanation); // Sort steps into evaluation order
	if (Configuration.debug)
	    for (int temp=0; temp<explanation.size(); temp++)
		((ExpressionViewStep)explanation.elementAt(temp)).print();
	return explanation;
    }

    /**
     * Evaluate expression in text form
     * @param explanation vector filled with the steps of evaluation
     */
    public void getTextSolution(Vector explanation) {
        Vector errorVector = new Vector(2,1);
	// The caller should pass an empty vector, because index 0 is removed afterwards whatever it
	// holds.
	expression.explainObject(explanation, errorVector, 0);
	// Errors collected during explanation are not returned to the caller.
	explanation.removeElementAt(0); // Remove the first entry
    }

    /**
     * Main interface function for expression processing
     * @param argv command line arguments
     */
    public static void main(String [] argv) {
    }
}
