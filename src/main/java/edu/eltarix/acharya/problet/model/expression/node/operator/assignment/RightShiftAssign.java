package edu.eltarix.acharya.problet.model.expression.node.operator.assignment;

import edu.eltarix.acharya.problet.model.datatype.Value;

/******************************************************************************
*	RightShiftAssign serves as the combination of the right shift with assignment 
* 	operator. For eg., a >>=  5 is equivalent to a = a >> 5
******************************************************************************/
public class RightShiftAssign extends CompoundAssignment {
		
	public static final String SYMBOL = ">>=";
	private static final int PRECEDENCE = 17;
	private static final String ASSOCIATIVITY = "Right to Left";
	private static final int ARITY = 2;
	
	public RightShiftAssign() 
	{
		super(SYMBOL,PRECEDENCE,ASSOCIATIVITY, ARITY);
	}
	
	
	
	public Value evaluate()
	{
		// Takes two characters, ">>", because one character would give the comparison ">". The
		// base builds "a  >>  b" from it.
		operatorSymbol = new String(SYMBOL.substring(0,2));
		return super.evaluate();
	}
}
