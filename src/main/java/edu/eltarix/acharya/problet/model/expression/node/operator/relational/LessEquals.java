/*
 * Implements the <= comparison. It compares the operands as doubles when coerceToReal says so,
 * else as integers, and caches the CBool in value.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.relational;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.Value;

/**

 * This class represents a less than or equal operator
 * 
 */
public class LessEquals extends Relational{
	
	public static final String SYMBOL = "<=";
	private static final int PRECEDENCE =  9;
	private static final String ASSOCIATIVITY = "Left to Right";
	private static final int ARITY = 2;

	public LessEquals()
	{
		super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
	}

	/**
	 * Evaluates left and right to decide
	 */
	public Value evaluate()
	{
		Value returnValue = super.evaluate();
		
		// A result from super.evaluate that is not a CBool is returned as is, and value is not
		// set.
		if (returnValue instanceof CBool)
		{
			Value leftValue = left.getValue();
			Value rightValue = right.getValue();
			
			// For example, 7 and 7 give CBool(true), and 5 and 3 give CBool(false).
			if (coerceToReal(leftValue, rightValue))
				value = new CBool(leftValue.getDoubleValue() <= rightValue.getDoubleValue());
			else
				value = new CBool(leftValue.getIntegerValue() <= rightValue.getIntegerValue());
			
			returnValue = value;
		}
		
		return returnValue;
	}
}
