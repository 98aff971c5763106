/*
 * Binary subtract node, evaluated like the other arithmetic operators: the inherited evaluation
 * gates the work, then the difference is computed as double or int and coerced into value. Its
 * explain adds a note to the step the base explain left last when the right operand is negative.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.arithmetic;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;

import java.util.Vector;

public class Subtraction extends Arithmetic {
	
	
	
	public static final String SYMBOL = "-";
	private static final int PRECEDENCE = 7;
	private static final String ASSOCIATIVITY = "Left to Right";
	private static final int ARITY = 2;
	
	public Subtraction() 
	{
		super(SYMBOL,PRECEDENCE,ASSOCIATIVITY, ARITY);
	}
	
	public Value evaluate()
	{
		Value returnValue = super.evaluate();
		
		if(returnValue instanceof CBool)
		{
			Value leftValue = left.getValue();
			Value rightValue = right.getValue();
			String result = "";
			if(coerceToReal(leftValue,rightValue)) 
			{
				// Left minus right, so the order counts: 7 - 3 yields "4".
				result = Double.toString(leftValue.getDoubleValue() - rightValue.getDoubleValue());
			}
			else
			{
				result = Integer.toString(leftValue.getIntegerValue() - rightValue.getIntegerValue());
			}
			returnValue = value = getCoercedValue(leftValue,rightValue,result);
			
			
		}
		
		return returnValue;
	}
	
	public void explain(Vector explanation, Vector errors)
	{
		super.explain(explanation, errors);
		
		// value is set by evaluate, so explain has to run after it; an ErrorValue result skips the
		// note.
		if(!(value instanceof ErrorValue))
		{
		
			// For 5 - -3 the right value is -3.0, below zero, so the note is appended.
			if(right.getValue().getDoubleValue() < 0)
			{
		
				String exp = "<BR>Subtracting a negative number is equivalent to adding its absolute value.";
				
				((ExpressionStep)explanation.lastElement()).addExplanation(exp);
			}
		}
		
		
		
	}
}
