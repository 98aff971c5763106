package edu.eltarix.acharya.problet.model.expression.node.operator.assignment;

import edu.eltarix.acharya.problet.model.datatype.Value;

/******************************************************************************
*	AddAssign serves as the combination of the addition with assignment 
* 	operator. For eg., a += 5 is equivalent to a = a + 5
******************************************************************************/
public class AddAssign extends CompoundAssignment {
		
	public static final String SYMBOL = "+=";
	private static final int PRECEDENCE = 17;
	private static final String ASSOCIATIVITY = "Right to Left";
	private static final int ARITY = 2;
	
	public AddAssign() 
	{
		super(SYMBOL,PRECEDENCE,ASSOCIATIVITY, ARITY);
	}
	
	
	
	public Value evaluate()
	{
		// Sets "+" before calling the base, which builds the text "a  +  b" from it. Without this
		// the symbol is still unset.
		operatorSymbol = new String("".concat(SYMBOL.charAt(0)+""));
		
		return super.evaluate();
	}
}
