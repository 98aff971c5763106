/*
 * Binary multiply node: only when the inherited Arithmetic evaluation returns a CBool does it
 * multiply the two operand values, as doubles when coerceToReal says so and as ints otherwise, and
 * pass the product's text to getCoercedValue, keeping the result in value.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.arithmetic;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.Value;

public class Multiplication extends Arithmetic {
	
	public static final String SYMBOL = "*";
	private static final int PRECEDENCE = 6;
	private static final String ASSOCIATIVITY = "Left to Right";
	private static final int ARITY = 2;
	
	public Multiplication() 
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
				result = Double.toString(leftValue.getDoubleValue() * rightValue.getDoubleValue());
			}
			else
			{
				// Java int multiplication wraps on overflow, e.g. 50000 * 50000 gives -1794967296
				// before the text is formed.
				result = Integer.toString(leftValue.getIntegerValue() * rightValue.getIntegerValue());
			}
			returnValue = value = getCoercedValue(leftValue,rightValue,result);
			
			
		}
		
		return returnValue; 
	}
}
