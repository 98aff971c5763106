package edu.eltarix.acharya.problet.model.expression.node.operator.assignment;

import edu.eltarix.acharya.problet.model.datatype.Value;

/******************************************************************************
*	DivideAssign serves as the combination of the division with assignment 
* 	operator. For eg., a /= 5 is equivalent to a = a / 5
******************************************************************************/
public class DivideAssign extends CompoundAssignment {
		
	public static final String SYMBOL = "/=";
	private static final int PRECEDENCE = 17;
	private static final String ASSOCIATIVITY = "Right to Left";
	private static final int ARITY = 2;
	
	public DivideAssign() 
	{
		super(SYMBOL,PRECEDENCE,ASSOCIATIVITY, ARITY);
	}
	
	
	
	public Value evaluate()
	{
		// Sets "/", the first character of "/=", before calling the base, which builds "a  /  b"
		// from it.
		operatorSymbol = new String("".concat(SYMBOL.charAt(0)+""));
		
		return super.evaluate();
	}
}
