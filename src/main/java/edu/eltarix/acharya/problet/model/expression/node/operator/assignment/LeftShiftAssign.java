package edu.eltarix.acharya.problet.model.expression.node.operator.assignment;

import edu.eltarix.acharya.problet.model.datatype.Value;

/******************************************************************************
*	LeftShiftAssign serves as the combination of the left shift with assignment 
* 	operator. For eg., a <<=  5 is equivalent to a = a << 5
******************************************************************************/
public class LeftShiftAssign extends CompoundAssignment {
		
	public static final String SYMBOL = "<<=";
	private static final int PRECEDENCE = 17;
	private static final String ASSOCIATIVITY = "Right to Left";
	private static final int ARITY = 2;
	
	public LeftShiftAssign() 
	{
		super(SYMBOL,PRECEDENCE,ASSOCIATIVITY, ARITY);
	}
	
	
	
	public Value evaluate()
	{		
		// Takes two characters, "<<", because the shift operator is two characters long. charAt(0)
		// alone would give "<", which is a comparison.
		operatorSymbol = new String(SYMBOL.substring(0,2));		
		return super.evaluate();
	}
	

	public static void main(String [] args)
	{
		System.out.println(SYMBOL.substring(0,2));
	}
}
