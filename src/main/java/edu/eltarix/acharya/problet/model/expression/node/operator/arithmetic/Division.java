/*
 * Divides two operands using integer truncation or real division, and handles division by zero in
 * all three phases. evaluate stores an ErrorValue when the divisor's double value is 0.
 * getLocalLearningObjectives then records DIVIDE_BY_ZERO only if both operands were defined.
 * explain adds a note and a runtime ErrorLine. Two integer operands keep an integer result type
 * through getCoercedValue.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.arithmetic;

import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CInteger;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;

import java.util.Vector;

public class Division extends Arithmetic
{
	public static final String SYMBOL = "/";
	private static final int PRECEDENCE = 6;
	private static final String ASSOCIATIVITY = "Left to Right";
	private static final int ARITY = 2;
	public static final String DIVIDE_BY_ZERO = "Dividing By Zero";

	public Division(){
		super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
	}

	/**
	 * Does not call super, so these objectives replace Operator's "Correct" and Arithmetic's
	 * coercion check. A successful division records "Integer.Correct" for two CIntegers, and
	 * "Real.Correct" otherwise, plus "Coercion" if either operand is a CInteger.
	 */
	public void getLocalLearningObjectives(Vector learnObjVector) {

		Value leftValue  = left.getValue();
		Value rightValue = right.getValue();

		if (value instanceof ErrorValue) {
			/** Dividing by Zero is only considered if both the operands are defined */
			if (!(leftValue instanceof ErrorValue) && !(rightValue instanceof ErrorValue)) {
				/** Divide by zero condition*/
				if (rightValue.getDoubleValue() == 0)
					learnObjVector.addElement(DIVIDE_BY_ZERO);
			}
		} else {

			/** Division of two integers usage*/
			if ((leftValue instanceof CInteger) && (rightValue instanceof CInteger))
				learnObjVector.addElement("Integer" + "." + "Correct");
			else {
				/** Result is Real usage */
				learnObjVector.addElement("Real" + "." + "Correct");
				/** Coercion usage */
				if ((leftValue instanceof CInteger) || (rightValue instanceof CInteger))
					learnObjVector.addElement("Coercion");
			}
		}
	}

	public Value evaluate() {

		Value returnValue = super.evaluate();

		if (returnValue instanceof CBool) {
			Value leftValue = left.getValue();
			Value rightValue = right.getValue();

			// Testing the double value catches both 0 and 0.0 before dividing. This avoids Java's
			// integer ArithmeticException and stores an ErrorValue instead of a real Infinity.
			if (rightValue.getDoubleValue() == 0)
				returnValue = value = new ErrorValue();
			else {
				String result = "";
				// For example, 7 / 2 gives "3" and 7.0 / 2 gives "3.5". Integer division truncates
				// toward zero, so -7 / 2 gives -3.
				if (coerceToReal(leftValue, rightValue))
					result = Double.toString(leftValue.getDoubleValue() / rightValue.getDoubleValue());
				else
					result = Integer.toString(leftValue.getIntegerValue() / rightValue.getIntegerValue());

				returnValue = value =  getCoercedValue(leftValue, rightValue, result);
			}
		}

		return returnValue;
	}

	public void explain(Vector explanation, Vector errors) {

		super.explain(explanation, errors);

		/** Only explain further if this operator was evaluated without error */
		if (!(value instanceof ErrorValue)) {

			String exp = "";
			/** An integer result means two integers were divided */
			if (value instanceof CInteger) {
				// An integer-typed result means getCoercedValue found no real operand.
				exp = "<BR>" + "Since both the operands are integers, integer division is performed.<BR>Any fraction in the result is discarded.";
				((ExpressionStep) explanation.lastElement()).addExplanation(exp);
			}
		}

		/** If student performs a divide by zero */
		if (right.getValue().getDoubleValue() == 0) {
			// Unlike the block above, this check runs even when value is an ErrorValue. The note
			// then attaches to the incorrect step, and a runtime error line is recorded as well.
			String exp = "<BR>" + "Dividing a number by zero produces an error.";
			((ExpressionStep) explanation.lastElement()).addExplanation(exp);
			errors.addElement(new ErrorLine("Expression", "Expression", "Runtime Error: " + DIVIDE_BY_ZERO, 0));
		}
	}
}
