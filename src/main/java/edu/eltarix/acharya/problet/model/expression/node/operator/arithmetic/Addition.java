/*
 * Adds two operands after Operator.evaluate has evaluated both children and returned a CBool,
 * which means neither child is an ErrorValue. The sum is computed in double when either operand is
 * a CReal and in int otherwise. The result string is then wrapped in the widest operand type by
 * getCoercedValue.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.arithmetic;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.Value;

public class Addition extends Arithmetic
{
	public static final String SYMBOL = "+";
	private static final int PRECEDENCE = 7;
	private static final String ASSOCIATIVITY = "Left to Right";
	private static final int ARITY = 2;

	public Addition() {
		super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
	}

	public Value evaluate() {

		Value returnValue = super.evaluate();

		if (returnValue instanceof CBool) {
			Value leftValue = left.getValue();
			Value rightValue = right.getValue();

			String result = "";
			// For example, 3 + 2.5 takes the double branch and gives "5.5". Two integer operands
			// use Java int addition, which wraps on overflow.
			if (coerceToReal(leftValue, rightValue))
				result = Double.toString(leftValue.getDoubleValue() + rightValue.getDoubleValue());
			else
				result = Integer.toString(leftValue.getIntegerValue() + rightValue.getIntegerValue());

			returnValue = value =  getCoercedValue(leftValue, rightValue, result);
		}

		return returnValue;
	}
}
