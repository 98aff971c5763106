package edu.eltarix.acharya.problet.model.expression.node.operator.arithmetic;

import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.model.datatype.CInteger;
import edu.eltarix.acharya.problet.model.datatype.CReal;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;

import java.util.Vector;

/**
 * Remainder operator. Whether real operands are allowed depends on Configuration.currentLanguage.
 */
public class Modulus extends Arithmetic
{
	public static final String SYMBOL = "%";
	private static final int PRECEDENCE = 6;
	private static final String ASSOCIATIVITY = "Left to Right";
	private static final int ARITY = 2;
	public static final String OPERATOR_INAPPLICABLE = "Incorrect operand type for modulus (%) operator";

	public Modulus(){
		super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
	}

	public void getLocalLearningObjectives(Vector learnObjVector) {

		Value leftValue  = left.getValue();
		Value rightValue = right.getValue();

		// A real operand adds "Real" here only under C_LANGUAGE and CPP_LANGUAGE. Any other cause
		// of error adds no objective beyond divide by zero.
		if (value instanceof ErrorValue) {
			/** Errors are only attributed to this operator if both the operands are defined */
			if (!(leftValue instanceof ErrorValue) && !(rightValue instanceof ErrorValue)) {
				/** Divide by zero condition*/
				if (rightValue.getDoubleValue() == 0)
					learnObjVector.addElement(Division.DIVIDE_BY_ZERO);

				/** Use of modulus on real numbers */
				if ((leftValue instanceof CReal) || (rightValue instanceof CReal))
					if (Configuration.currentLanguage == Constants.C_LANGUAGE || Configuration.currentLanguage == Constants.CPP_LANGUAGE)
						learnObjVector.addElement("Real");
			}
		} else
			/** Additional check for correct usage of real operands with modulus operator */
			if (!(leftValue instanceof CReal) && !(rightValue instanceof CReal))
				learnObjVector.addElement("Correct");
			else
				learnObjVector.addElement("Real");
	}

	public Value evaluate() {

		Value returnValue = super.evaluate();

		// The base returns only CBool or ErrorValue, so this early return matches the CBool test
		// in Addition and Division.
		if (returnValue instanceof ErrorValue) {
			return returnValue;
		}

		Value leftValue = left.getValue();
		Value rightValue = right.getValue();

		if ((leftValue instanceof CReal) || (rightValue instanceof CReal)) {
			// Under C_LANGUAGE and CPP_LANGUAGE any real operand is an error. Otherwise reals use
			// Java's floating %, whose sign follows the dividend: 7.5 % 2 = 1.5 and -7.5 % 2 = -1.5.
			if (Configuration.currentLanguage == Constants.C_LANGUAGE || Configuration.currentLanguage == Constants.CPP_LANGUAGE)
				returnValue = value = new ErrorValue();
			else
				if (rightValue.getDoubleValue() == 0)
					returnValue = value = new ErrorValue();
				else {
					String result = Double.toString(leftValue.getDoubleValue() % rightValue.getDoubleValue());
					returnValue = value =  getCoercedValue(leftValue, rightValue, result);
				}
		} else {
			// The zero check must precede % because integer remainder by zero throws
			// ArithmeticException.
			if (rightValue.getIntegerValue() == 0)
				returnValue = value = new ErrorValue();
			else {
				// For example, 7 % 3 = 1 and -7 % 3 = -1.
				String result = Integer.toString(leftValue.getIntegerValue() % rightValue.getIntegerValue());
				returnValue = value =  getCoercedValue(leftValue, rightValue, result);
			}
		}

		return returnValue;
	}

	public void explain(Vector explanation, Vector errors) {

		super.explain(explanation, errors);

		Value leftValue  = left.getValue();
		Value rightValue = right.getValue();

		/** Only explain further if this operator was evaluated without error */
		if (!(value instanceof ErrorValue)) {

			// Starts with a comma and no line break, so it continues the step's existing text.
			String exp = ", the remainder of dividing " + leftValue.getValue() + " by " + rightValue.getValue() + ".";
			((ExpressionStep) explanation.lastElement()).addExplanation(exp);
		}

		/** Real operands with modulus are an error in some languages and coerced in others */
		if ((leftValue instanceof CReal) || (rightValue instanceof CReal)) {
			// The syntax error is added for C_LANGUAGE and CPP_LANGUAGE even though the step already
			// shows an error value.
			if (Configuration.currentLanguage == Constants.C_LANGUAGE || Configuration.currentLanguage == Constants.CPP_LANGUAGE) {
				String exp = "<BR>" + "Modulus % operator cannot be applied to real operands.";
				((ExpressionStep) explanation.lastElement()).addExplanation(exp);
				errors.addElement(new ErrorLine("Expression", "Expression", "Syntax Error: " + OPERATOR_INAPPLICABLE, 0));
			} else
				if (Configuration.currentLanguage == Constants.JAVA_LANGUAGE || Configuration.currentLanguage == Constants.CS_LANGUAGE)
					explainCoercion(leftValue, rightValue, explanation);
		}

		/** If student performs a divide by zero for integers */
		if (rightValue instanceof CInteger)
			if (rightValue.getIntegerValue() == 0) {
				String exp = "<BR>" + "Dividing a number by zero to calculate the remainder produces an error.";
				((ExpressionStep) explanation.lastElement()).addExplanation(exp);
				errors.addElement(new ErrorLine("Expression", "Expression", "Runtime Error: " + Division.DIVIDE_BY_ZERO, 0));
			}

		/** If student performs a divide by zero for real */
		if (rightValue instanceof CReal)
			if (rightValue.getDoubleValue() == 0)
				if (Configuration.currentLanguage == Constants.JAVA_LANGUAGE || Configuration.currentLanguage == Constants.CS_LANGUAGE) {
					String exp = "<BR>" + "Dividing a number by zero to calculate the remainder produces an error.";
					((ExpressionStep) explanation.lastElement()).addExplanation(exp);
					errors.addElement(new ErrorLine("Expression", "Expression", "Runtime Error: " + Division.DIVIDE_BY_ZERO, 0));
				}
	}
}
