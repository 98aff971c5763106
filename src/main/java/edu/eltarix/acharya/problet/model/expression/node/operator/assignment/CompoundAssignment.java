/*
 * Shared logic for compound assignments such as a += 5: each subclass sets operatorSymbol to its
 * plain operator and then calls evaluate. evaluate builds a text expression from the current left
 * value, that operator and the right value, evaluates it through a new Expression, and stores the
 * converted result in the variable via setCoercedValue. explain follows the same path, placing the
 * temporary expression's steps between the operand steps and the final assignment steps.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.assignment;

import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.expression.node.operand.VarOperand;
import edu.eltarix.acharya.problet.model.expression.node.operator.Operator;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;
import edu.eltarix.acharya.problet.model.expression.step.IncorrectExpressionStep;

import java.util.Vector;

/******************************************************************************
*	CompoundAssignment serves as the combination of the assignment operator
* 	with other operators such as add, subtract, multiply, divide etc.
* 	For eg., a += 5 is equivalent to a = a + 5 and so on. 
******************************************************************************/
public class CompoundAssignment extends Assignment {

	public static final String OPERATOR_INAPPLICABLE = "Incorrect operand for compound assignment operator";
	
	/**
	 * Set by the subclass before evaluate runs, e.g. "+" for += and "<<" for <<=; it stays null
	 * until then.
	 */
	protected String operatorSymbol;
	
	protected CompoundAssignment(String inSymbol,int inPrecedence, String inAssociativity, int inArity) 
	{
		super(inSymbol,inPrecedence,inAssociativity, inArity);
	}
	
	public String getQualifiedLearningObject() 
	{
		return "Assignment"+"."+symbol;
	}
	
	public Value evaluate()
	{
		Value returnValue = super.evaluate();	
		
		// The old value is read, so an unassigned or errored left variable makes the result an
		// ErrorValue.
		if(left instanceof VarOperand && (!((VarOperand)left).getVarReference().getAssigned() || left.getValue() instanceof ErrorValue))
		{
			returnValue = value = new ErrorValue();			
		}		
		
		if(returnValue instanceof CBool)
		{
			// With a holding 3, a += 5 builds "3  +  5", which evaluates to 8 before conversion to
			// a's type.
			Expression exp = new Expression(left.getValue().getValue()+ "  "+ operatorSymbol+"  "+right.getValue().getValue());			
			returnValue = value = setCoercedValue((VarOperand)left, exp.evaluate());
		}
		
				
		
		return returnValue;		
	}
	
	public void explain(Vector explanation, Vector errors)
	{
		if(!(left instanceof VarOperand))
		{
			explanation.addElement(new IncorrectExpressionStep("The left hand side of an assignment operator must be a variable",order,"Syntax Error"));
			errors.addElement(new ErrorLine("Expression","Expression","Syntax Error: " + OPERATOR_INAPPLICABLE,0));			
		}
		else
		{		
			
			left.explain(explanation, errors);
			((ExpressionStep)explanation.lastElement()).setOrder(order);
			
		}
		
		if(right instanceof Operator)
		{
			right.explain(explanation, errors);
		}
		
		// The right variable is explained only when it differs from the left, since a += a would
		// repeat the same lookup step.
		if(right instanceof VarOperand && left instanceof VarOperand && 
				((VarOperand)left).getVarReference() != ((VarOperand)right).getVarReference())
		{
			right.explain(explanation, errors);
			((ExpressionStep)explanation.lastElement()).setOrder(order);
		}
	
		if(!(left.getValue() instanceof ErrorValue) && !(right.getValue() instanceof ErrorValue))
		{
			// Evaluated again here so it can be explained; evaluate must have run first so that
			// operatorSymbol is set.
			Expression exp = new Expression(left.getValue().getValue()+ "  "+ operatorSymbol+"  "+right.getValue().getValue());
			exp.evaluate();
			exp.getRoot().explain(explanation, errors);
			((ExpressionStep)explanation.lastElement()).setOrder(order);
		}
		

			
		String space = "  ";
		if(left instanceof VarOperand && !(left.getValue() instanceof ErrorValue) && !(right.getValue() instanceof ErrorValue))
		{
			if(!(value instanceof ErrorValue))
			{
				explanation.addElement(new ExpressionStep(value.getValue()+" is assigned to "+left.getContent(),order));
			}

			// The final step shows the compound form, e.g. "a  +=  5" carrying the result 8.
			explanation.addElement(new ExpressionStep(left.getContent()+space+operatorSymbol+"="+space+right.getValue().getValue(),order,value.getValue()));
		}			
	}
	
}
