/*
 * Wraps a parenthesised sub-expression as a single operator node. The constructor builds a nested
 * Expression from the template and activation record. evaluate stores that expression's result in
 * value. explain first adds the inner root's steps, then, when the shared isSeparateStep flag is
 * set, a step of its own that shows the result in brackets. explain reads value, so evaluate must
 * run before explain.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.misc;

import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.expression.node.NodeModel;
import edu.eltarix.acharya.problet.model.expression.node.operand.VarOperand;
import edu.eltarix.acharya.problet.model.expression.node.operator.Operator;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;
import edu.eltarix.acharya.problet.model.expression.step.IncorrectExpressionStep;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;

import java.util.Vector;

/**
 * This class represents Parenthesis 
 * that holds an expression
 * 
 */

public class Parenthesis extends Operator{
	
	/**
	 * Static, so one setting applies to every Parenthesis and every ParenthesisView. When false,
	 * parentheses add no step of their own and are never reported as covered.
	 */
	public static boolean isSeparateStep = false;
	public static final String SYMBOL = "()";
	private static final int PRECEDENCE = 2;
	private static final String ASSOCIATIVITY = "Left to Right";
	private static final int ARITY = 1;
	private String template;
	private Expression expression;
	protected ActivationRecord activationRecord;
	
	public Parenthesis(String inTemplate, ActivationRecord inActivationRecord)
	{
		super(MISC_TYPE, SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
		template = inTemplate;
		activationRecord = inActivationRecord;
		// The inner expression is built at construction, so the template is handled once, here.
		expression = new Expression(template, activationRecord);
	}
	
	public String getRecursiveContent()
	{
		return "( " + expression.printExpression() + " )";
	}
	
	public Expression getExpression()
	{
		return expression;
	}
	
	public String getEmbeddedContent()
	{
		// When parentheses are not a step of their own, the loop skips any nesting down to the
		// first root that is not a Parenthesis. For "((a+b))" it returns the content of the +
		// node.
		if (isSeparateStep)
			return content;
		
		NodeModel root = expression.getRoot();
		
		if (root instanceof Parenthesis)
			return ((Parenthesis) root).getEmbeddedContent();
		
		return root.getContent();
	}
	
	public Value evaluate()
	{
		value = expression.evaluate();
		return value;
	}


	/**
	 * Add every component nodes of expression to vector
	 * Prepare it's own and add at the end
	 */
	public void explain(Vector explanation, Vector errors)
	{
		NodeModel root = expression.getRoot();
		
		// Parenthesis is itself an Operator, so nested parentheses recurse through this branch. A
		// root that is neither an Operator nor a VarOperand adds no step.
		if (root instanceof Operator)
			root.explain(explanation, errors);
		
		if (root instanceof VarOperand)
		{
			root.explain(explanation, errors);
			((ExpressionStep) explanation.lastElement()).setOrder(order);
		}
		
		
		// Uses the value cached by evaluate, which must already have run.
		if (isSeparateStep)
		{
			String space = "  ";
			if (value instanceof ErrorValue)
				explanation.addElement(new IncorrectExpressionStep("(" + space + value.getValue() +  
						space + ")", order, value.getValue()));
			else
				explanation.addElement(new ExpressionStep("(" + space + value.getValue() +  
						space + ")", order, value.getValue()));
		}
			
	}	
	
	public static void main(String args[])
	{
		
	}
}
