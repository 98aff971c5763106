/*
 * Implements the == comparison. evaluate compares the operands as doubles when coerceToReal says
 * so, else as integers, and caches a CBool in value. explain adds a C++-only warning on top of the
 * coercion note from Relational when both operands are CReal. The warning suggests comparing the
 * difference against a tolerance instead.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.relational;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CReal;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;

import java.util.Vector;

/**
 * This class represents == operator
 * 
 */
public class Equals extends Relational{
	
	public static final String SYMBOL = "==";
	/**
	 * Same precedence as != and one above the four ordering comparisons, which use 9.
	 */
	private static final int PRECEDENCE =  10;
	private static final String ASSOCIATIVITY = "Left to Right";
	private static final int ARITY = 2;

	public Equals()
	{
		super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
	}

	
	/**
	 * Evalates left and right to decide
	 */
	public Value evaluate()
	{
		Value returnValue = super.evaluate();
		
		// Any result from super.evaluate other than a CBool is passed back unchanged, and value is
		// not set here.
		if (returnValue instanceof CBool)
		{
			Value leftValue = left.getValue();
			Value rightValue = right.getValue();
			
			// The double branch uses exact equality, so in binary floating point 0.1+0.2 and 0.3
			// compare false. That is the case the warning in explain addresses.
			if (coerceToReal(leftValue, rightValue))
				value = new CBool(leftValue.getDoubleValue() == rightValue.getDoubleValue());
			else
				value = new CBool(leftValue.getIntegerValue() == rightValue.getIntegerValue());
			
			returnValue = value;
		}
		
		return returnValue;
	}


	
	/**
	 * Add sub explanation to coerce real values
	 */
	public void explain(Vector explanation, Vector errors)
	{
		super.explain(explanation, errors);
		
		String exp;
		String space = "  ";
		
		// The note is added only when both operands are CReal and Configuration.currentLanguage
		// equals CPP_LANGUAGE.
		if (left.getValue() instanceof CReal && right.getValue() instanceof CReal &&
				Constants.CPP_LANGUAGE == Configuration.currentLanguage)
		{
			// The suggested expression is left minus right, compared with the string from
			// CReal.getEpsilonString for these two values.
			exp = "<BR>Comparing two real numbers with " + SYMBOL + " operator is not advisable." + 
				" <BR>" + 
				"Instead, use the expression " +
				left.getValue().getValue() + space + "-" + space +
				right.getValue().getValue() + space + "<<>" + space + 
				CReal.getEpsilonString(left.getValue(), right.getValue());
	
			((ExpressionStep) explanation.lastElement()).addExplanation(exp);

		}		
	}	
	
}
