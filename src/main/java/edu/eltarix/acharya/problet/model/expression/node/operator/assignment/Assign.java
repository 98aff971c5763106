/*
 * Plain assignment operator: evaluate lets Assignment check the operands, then converts the right
 * value to the variable's declared type and stores it in both the variable and value. explain
 * appends steps for the right side, then two steps for the assignment itself, and adds a syntax
 * error line when the left side is not a variable.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.assignment;

import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.node.operand.VarOperand;
import edu.eltarix.acharya.problet.model.expression.node.operator.Operator;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;
import edu.eltarix.acharya.problet.model.expression.step.IncorrectExpressionStep;

import java.util.Vector;

public class Assign extends Assignment {
	
	public static final String SYMBOL = "=";
	private static final int PRECEDENCE = 17;
	private static final String ASSOCIATIVITY = "Right to Left";
	private static final int ARITY = 2;
	public static final String OPERATOR_INAPPLICABLE = "Incorrect operand for assignment operator";	
	
	public Assign() 
	{
		super(SYMBOL,PRECEDENCE,ASSOCIATIVITY, ARITY);		
	}	
	
	public Value evaluate()
	{		
		Value returnValue = super.evaluate();
		
		if(returnValue instanceof CBool)
		{
			// A CBool from the base is returned only when left is a VarOperand and the right value
			// is not an ErrorValue, so the cast holds here.
			returnValue = value = setCoercedValue((VarOperand)left, right.getValue());
		}
		return returnValue;
	}
	
	public void explain(Vector explanation, Vector errors)
	{
		if(! (left instanceof VarOperand))
		{
			explanation.addElement(new IncorrectExpressionStep("The left hand side of an assignment operator must be a variable",order,"Syntax Error"));
			errors.addElement(new ErrorLine("Expression","Expression","Syntax Error: " + OPERATOR_INAPPLICABLE,0));
		}
		
		if(right instanceof Operator)
		{
			right.explain(explanation, errors);
		}
		
		if(right instanceof VarOperand)
		{
			// A variable on the right explains its own lookup; that step is renumbered to this
			// operator's order so it groups with the assignment.
			right.explain(explanation, errors);
			((ExpressionStep)explanation.lastElement()).setOrder(order);
		}
		
		String space = "  ";
		if(left instanceof VarOperand && !(right.getValue() instanceof ErrorValue))
		{			
			// Two steps are added: a sentence, then the statement with its result, e.g. "x  =  5"
			// carrying 5.
			explanation.addElement(new ExpressionStep(value.getValue()+" is assigned to "+left.getContent(),order));
			explanation.addElement(new ExpressionStep(left.getContent()+space+SYMBOL+space+value.getValue(),order,value.getValue()));
		}
	}
	
	
	public static void main(String [ ] args)
	{	
	}

}
