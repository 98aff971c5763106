/*
 * Shared base for arithmetic operators. It fixes the operator type to "Arithmetic", adds a
 * coercion learning objective, and picks a result type from the operand types. Subclasses call
 * getCoercedValue from evaluate and call super.explain before adding their own notes. Those notes
 * go on the last explanation step, which is this operator's step whenever its value is not an
 * ErrorValue.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.arithmetic;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CDouble;
import edu.eltarix.acharya.problet.model.datatype.CFloat;
import edu.eltarix.acharya.problet.model.datatype.CInt;
import edu.eltarix.acharya.problet.model.datatype.CInteger;
import edu.eltarix.acharya.problet.model.datatype.CLong;
import edu.eltarix.acharya.problet.model.datatype.CLongDouble;
import edu.eltarix.acharya.problet.model.datatype.CReal;
import edu.eltarix.acharya.problet.model.datatype.CUnsigned;
import edu.eltarix.acharya.problet.model.datatype.CUnsignedLong;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.node.operator.Operator;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;

import java.util.Vector;

public class Arithmetic extends Operator
{
	public static final int TOTAL_OPERATORS = 5;
	private static final String OPERATOR_TYPE = "Arithmetic";

	protected Arithmetic(String inSymbol, int inPrecedence, String inAssociativity, int inArity)
	{
		super(OPERATOR_TYPE, inSymbol, inPrecedence, inAssociativity, inArity);
	}

	/**
	 * Adds "Coercion" after Operator's "Correct" only for a mixed pair of one CInteger and one
	 * CReal, not for two reals.
	 */
	public void getLocalLearningObjectives(Vector learnObjVector) {

		super.getLocalLearningObjectives(learnObjVector);

		/** Additional for correct usage */
		if (!(value instanceof ErrorValue)) {

			// The children are read without null checks, so this assumes a binary operator with
			// both children present.
			Value leftValue  = left.getValue();
			Value rightValue = right.getValue();

			/** Usage of coercion */
			if (((leftValue instanceof CReal) && (rightValue instanceof CInteger)) ||
				((leftValue instanceof CInteger) && (rightValue instanceof CReal)))
				learnObjVector.addElement("Coercion");
		}
	}

	/**
	 * For example, Addition gives "Arithmetic.+".
	 */
	public String getQualifiedLearningObject() {
		return OPERATOR_TYPE + "." + symbol;
	}

	public void explain(Vector explanation, Vector errors) {

		// If value is not an ErrorValue, Operator.evaluate found both operands defined, so
		// Operator.explain added this operator's step last and the notes below attach to it.
		super.explain(explanation, errors);

		/** Only explain further if this operator was evaluated without error */
		if (!(value instanceof ErrorValue)) {

			String exp = "";

			// Modulus is left out here because Modulus.explain calls explainCoercion itself, and
			// only for some languages.
			if (!symbol.equals(Modulus.SYMBOL)) {
				Value leftValue = left.getValue();
				Value rightValue = right.getValue();
				explainCoercion(leftValue, rightValue, explanation);
			}

			if (left.getValue() instanceof CBool) {
				// Shows the boolean operand's text next to the integer from getIntegerValue that
				// the arithmetic actually used.
				exp = "<BR>" + "For this operation, the left operand " + left.getValue().getValue() + " is treated as " + left.getValue().getIntegerValue();
				((ExpressionStep) explanation.lastElement()).addExplanation(exp);
			}

			if (right.getValue() instanceof CBool) {
				exp = "<BR>" + "For this operation, the right operand " + right.getValue().getValue() + " is treated as " + right.getValue().getIntegerValue();
				((ExpressionStep) explanation.lastElement()).addExplanation(exp);
			}
		}
	}

	/**
	 * Adds a note only for a mixed integer and real pair, naming the real operand's text and the
	 * integer operand's double value.
	 */
	protected void explainCoercion(Value leftValue, Value rightValue, Vector explanation) {

		String exp = "";

		/** If operands were coerced, explain to the student */
		if (((leftValue instanceof CInteger) && (rightValue instanceof CReal)) ||
			((leftValue instanceof CReal) && (rightValue instanceof CInteger))) {

			String realValue = "";
			if (leftValue instanceof CReal)
				realValue = leftValue.getValue();
			else
				realValue = rightValue.getValue();

			String intValue = "";

			double intRealValue = 0;
			if (leftValue instanceof CInteger) {
				intValue = leftValue.getValue();
				intRealValue = leftValue.getDoubleValue();
			} else {
				intValue = rightValue.getValue();
				intRealValue = rightValue.getDoubleValue();
			}

			// A zero integer gets no note, so 0 + 2.5 adds nothing. With 3 + 2.5 the note reads "3
			// is coerced to 3.0", because Java prints a double with a fractional part.
			if (intRealValue != 0) {
				exp = "<BR>" + "Since " + realValue + " is real, " + intValue + " is coerced to " + intRealValue + " for this calculation.";
				((ExpressionStep) explanation.lastElement()).addExplanation(exp);
			}
		}
	}

	/**
	 * Real types are tested before integer types and the first match wins, so a CLong paired with
	 * a CFloat yields a CFloat.
	 */
	public Value getCoercedValue(Value leftValue, Value rightValue, String result) {

		if ((leftValue instanceof CLongDouble) || (rightValue instanceof CLongDouble))
			return new CLongDouble(result);
		if ((leftValue instanceof CDouble) || (rightValue instanceof CDouble))
			return new CDouble(result);
		if ((leftValue instanceof CFloat) || (rightValue instanceof CFloat))
			return new CFloat(result);

		if ((leftValue instanceof CUnsignedLong) || (rightValue instanceof CUnsignedLong))
			return new CUnsignedLong(result);
		if ((leftValue instanceof CLong)	    || (rightValue instanceof CLong))
			return new CLong(result);
		if ((leftValue instanceof CUnsigned)    || (rightValue instanceof CUnsigned))
			return new CUnsigned(result);

		// This is the fallback when neither operand matches any listed type.
		return new CInt(result);
	}
}
