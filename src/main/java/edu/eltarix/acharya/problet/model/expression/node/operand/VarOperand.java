/*
 * Leaf expression node that stands for a variable: it takes the variable's name as its displayed
 * content and keeps a reference to the variable model so its value can be re-read later. getValue
 * and evaluate each copy the variable's current value into the inherited value field before
 * returning it. explain reads that field as last set by the constructor, getValue or evaluate, and
 * appends to the shared explanation and error vectors. It adds either one error step with a
 * matching ErrorLine, or one step that states the value.
 */
package edu.eltarix.acharya.problet.model.expression.node.operand;

import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CChar;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;
import edu.eltarix.acharya.problet.model.expression.step.IncorrectExpressionStep;
import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;
import edu.eltarix.acharya.problet.model.variable.VarModel;

import java.util.Vector;

// Operands that are variables
public class VarOperand
    extends Operand
{
	// Provide a pointer to the variable model
    private AbstractVarModel varReference;

    /**
     * The value taken here is only a snapshot; content is the name shown in every explanation
     * message.
     */
    public VarOperand(AbstractVarModel inValue)
    {
        value = inValue.getValue();
        content = inValue.getName();
        
        System.out.println("Varoperand/Set name to " + content);
        varReference = inValue;
    }

    public AbstractVarModel getVarReference()
    {
        return varReference;
    }

    // Return the value of this node
    public Value getValue()
    {
        // Refreshing from the variable on each call means a node built before an assignment
        // reports the variable's current value rather than the one it held at construction.
        value = varReference.getValue();
        return super.getValue();
    }

    // Return the evaluation
    public Value evaluate()
    {
        value = varReference.getValue();
        return super.evaluate();
    }

    // Explanation is done for each node along with its order
    // The same Vectors are passed along to all the node method calls so as to update them
    public void explain(Vector explanation, Vector errors) 
    {
    	String parentheticalValue = "";
    	    	
    	// Error kinds are told apart by their string, compared ignoring case; an ErrorValue
    	// matching none of the three strings adds nothing to either vector.
    	if (value instanceof ErrorValue) {
    		if (value.getValue().equalsIgnoreCase(ErrorValue.UNASSIGNED)) {
    			explanation.addElement(new IncorrectExpressionStep("The variable " +
							 					"<CD>" + content + "</CD>" + 
							 					" is being referenced before it is initialized",
							 					order,
												"Semantic Error"));
    			errors.addElement(new ErrorLine("VarModel", 
						 						content, 
												VarModel.NOT_INITIALIZED,
												0));	
    		}
    		else if (value.getValue().equalsIgnoreCase(ErrorValue.ERROR_STRING)) {
    			explanation.addElement(new IncorrectExpressionStep("The variable <CD>" + content + "</CD>" + 
						 							" has a garbage value",
			 										order,
													"Semantic Error"));
    			errors.addElement(new ErrorLine("VarModel", 
			 						 			content, 
												VarModel.GARBAGE_VALUE,
												0));	
    		}
    		// Value out of bounds
    		else if (value.getValue().equalsIgnoreCase(ErrorValue.OUT_OF_BOUNDS)) {
    			explanation.addElement(new IncorrectExpressionStep("<CD>" + content + "</CD>" + " is out of bounds of the array", 
						 		   order,
								   "Runtime Error"));
    			errors.addElement(new ErrorLine("ArrayVarModel", 
			 						 			content, 
												"Semantic Error: Referencing garbage value assigned to variable",
												0));	
    		}
    	}
    	else {
    		// Characters and booleans also show their integer value
    		if (value instanceof CChar || value instanceof CBool) {
    			// Only character and boolean values get the extra integer in parentheses after the
    			// displayed value; all other types show their value alone.
    			parentheticalValue = " (" + value.getIntegerValue() + ")";
    		}
    	    	explanation.addElement(new ExpressionStep("The value of <CD>" + content + "</CD> is " + value.getValue() + parentheticalValue, order));
    	}    		
    }
    
}
