/*
 * Base of the assignment operators: evaluate checks that the left side is a variable and evaluates
 * the right side, returning a CBool(true) marker when a subclass may go on or an ErrorValue
 * otherwise. setCoercedValue converts a value to the target variable's declared type and stores it
 * in that variable. Subclasses call evaluate first, then setCoercedValue only when they get the
 * marker.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.assignment;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CChar;
import edu.eltarix.acharya.problet.model.datatype.CDouble;
import edu.eltarix.acharya.problet.model.datatype.CFloat;
import edu.eltarix.acharya.problet.model.datatype.CInt;
import edu.eltarix.acharya.problet.model.datatype.CLong;
import edu.eltarix.acharya.problet.model.datatype.CLongDouble;
import edu.eltarix.acharya.problet.model.datatype.CShort;
import edu.eltarix.acharya.problet.model.datatype.CUnsignedInt;
import edu.eltarix.acharya.problet.model.datatype.CUnsignedLong;
import edu.eltarix.acharya.problet.model.datatype.CUnsignedShort;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.node.operand.VarOperand;
import edu.eltarix.acharya.problet.model.expression.node.operator.Operator;
import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;

public class Assignment extends Operator {
	
	public static final int TOTAL_OPERATORS = 11;
	private static final String OPERATOR_TYPE = "Assignment";
	
	protected Assignment(String inSymbol,int inPrecedence, String inAssociativity, int inArity) {
		super(OPERATOR_TYPE, inSymbol, inPrecedence, inAssociativity, inArity);
	}

	/**
	 * The key joins the operator type and symbol, e.g. "Assignment.=" for Assign.
	 */
	public String getQualifiedLearningObject() {
		return OPERATOR_TYPE+"."+symbol;
	}
	

	protected Value setCoercedValue(VarOperand left, Value inRightValue)
	{
		
		AbstractVarModel variable = left.getVarReference();
		String datatype = variable.getType();
		String rightValue = inRightValue.getValue();
		
		// Starts as ErrorValue, so a type name matching no branch stores an ErrorValue in the
		// variable.
		Value coercedValue = new ErrorValue();
		
		if(datatype.equals("short"))
		{
			coercedValue = new CShort(rightValue);
		}
		else if(datatype.equals("int"))
		{
			coercedValue = new CInt(rightValue);
		}
	    else if(datatype.equals("long"))
		{
			coercedValue = new CLong(rightValue);
		}			
		
		
		// No type name matches both chains, so at most one constructor runs.
		if(datatype.equals("unsigned short"))
		{
			coercedValue = new CUnsignedShort(rightValue);
		}
		else if(datatype.equals("unsigned"))
		{
			coercedValue = new CUnsignedInt(rightValue);
		}
	    else if(datatype.equals("unsigned long"))
		{
			coercedValue = new CUnsignedLong(rightValue);
		}
	    else if(datatype.equals("bool"))
		{
			coercedValue = new CBool(rightValue);
		}
	    else if(datatype.equals("char"))
		{
			coercedValue = new CChar(rightValue);			
		}
	    
	    else if(datatype.equals("float"))
		{
			coercedValue = new CFloat(rightValue);
		}
		else if(datatype.equals("double"))
		{
			coercedValue = new CDouble(rightValue);
		}
		else if(datatype.equals("long double"))
		{		
			coercedValue = new CLongDouble(rightValue);
		}

	    // The variable is updated as a side effect even when the result is an ErrorValue.
	    variable.setValue(coercedValue);
	    return coercedValue;
			
	}
	
	public Value evaluate()
	{
		// CBool(true) is only a marker that the checks passed, not a result.
		Value returnValue = new CBool(true);
		
		if(! (left instanceof VarOperand))
		{
			returnValue = value = new ErrorValue();
		}
		
		// The right side is evaluated even when the left is not a variable, so its value is still
		// there for explain.
		Value rightValue = right.evaluate();
		
		if(rightValue instanceof ErrorValue)
		{
			returnValue = value = new ErrorValue();			
			// On a right-side error the variable itself gets the ErrorValue, so later reads of it
			// see the error.
			if(left instanceof VarOperand)
			{
				((VarOperand)left).getVarReference().setValue(value);
			}
		}
		
		
		
		return returnValue;
	}

}
