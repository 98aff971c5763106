/*
 * Base class for the six comparison operators; the subclasses only compare values when the
 * inherited evaluation yields a CBool. explain adds a note on the last step when exactly one
 * operand is a CBool, showing the integer that operand is compared as.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.relational;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.expression.node.operator.Operator;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;

import java.util.Vector;

/**
 * This class represents relational operator
 * 
 */
public class Relational extends Operator
{
	/**
	 * Matches the six subclasses: ==, !=, <, <=, >, >=.
	 */
	public static final int TOTAL_OPERATORS = 6;
	private static final String OPERATOR_TYPE = "Relational";

	protected Relational(String inSymbol, int inPrecedence, String inAssociativity, int inArity)
	{
		super(OPERATOR_TYPE, inSymbol, inPrecedence, inAssociativity, inArity);
	}

	public String getQualifiedLearningObject()
	{
		// For example, "<=" gives "Relational.<=".
		return "Relational." + symbol;
	}

	/**
	 * coercion explanation...not the error checking
	 * @param explanation
	 * @param errors
	 */
	public void explain(Vector explanation, Vector errors)
	{
		super.explain(explanation, errors);
		String exp = "";
		
		// No coercion note is added when the result is an error.
		if (value instanceof ErrorValue)
			return;

		// The note is added only when exactly one side is a CBool. With both or neither, the
		// method returns with no note. For example, a CBool left and an int right describe the
		// left operand by its getIntegerValue.
		if (left.getValue() instanceof CBool && ! (right.getValue() instanceof CBool))
			exp = "<BR>For this comparison, the left operand " + 
				left.getValue().getValue() + " is treated as " + left.getValue().getIntegerValue();
		else if (! (left.getValue() instanceof CBool) && right.getValue() instanceof CBool)
			exp = "<BR>For this comparison, the right operand " + 
			right.getValue().getValue() + " is treated as " + 
			right.getValue().getIntegerValue();
		else 
			return;
		
		((ExpressionStep) explanation.lastElement()).addExplanation(exp);
	}	
	
}
