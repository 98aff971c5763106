package edu.eltarix.acharya.problet.model.control.iteration;

import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.control.ConditionControl;
import edu.eltarix.acharya.problet.model.control.abstraction.Scope;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;

import java.util.Stack;
import java.util.Vector;

/**
 * This class is the abstract class for holding common functionalities of all
 * looping constructs.
 * 
 */
public abstract class AbstractLoopModel extends ConditionControl
{

	/**
	 * Holds the maximum iteration limit
	 */
	protected static final int MAX_ITERATIONS = 100;
	
	/**
	 * Holds the iteration limit that marks an infinite loop
	 */
	protected static final int MAX_INFINITE_ITERATIONS = 3;
	
	/**
	 * Holds the iteration limit of this loop
	 */
	protected int iterationLimit = 0;

	/**
	 * Scope object for representing the loop body
	 */
	protected Scope loopScope;

	/**
	 * The number of times the loop has iterated so far
	 */
	protected int iterations;

	/**
	 * Stores the templatized version of the initialization segment for the loop
	 * variable.
	 */
	protected String initial = "";

	/**
	 * Stores the templatized version of the loop condition.
	 */
	protected String condition = "";

	/**
	 * Stores the templatized version of the increase/decrease segment for the
	 * loop variable.
	 */
	protected String update = "";

	/**
	 * Expression object for holding the loop condition
	 */
	protected Expression condition_exp;

	/**
	 * Activation record pointer for the loop variables created in this object
	 */
	protected ActivationRecord activationRecord;

	/**
	 * Scope object for representing the initial expression for the loop variable
	 */
	protected Scope initialScope;

	/**
	 * Scope object used when recreating the loop condition
	 */
	protected Scope conditionScope;

	/**
	 * Vector holding the variables used in loops
	 */
	protected Vector condVarVector;

	/**
	 * Vector holding the values compared against in loops
	 */
	protected Vector condValueVector;

	/**
	 * This stores the correct name of the loop currently in use
	 */
	protected String loopName;

	/**
	 * Holds the loop scope template that stores the seed of loop body
	 */
	protected String loopScopeTemplate;

	/**
	 * Subclasses set loopName after calling this constructor.
	 */
	public AbstractLoopModel(String inTemplate)
	{
		super(inTemplate);

		loopName = null;
		loopScopeTemplate = "";

		// Initial capacity 2, growing by one element.
		condVarVector = new Vector(2, 1);
		condValueVector = new Vector(2, 1);
	}

	/**
	 * The following method gets values for the variables involved in the
	 * loops.
	 * 
	 * @param condVarVector
	 *            Vector object containing Variable objects involved in loop
	 *            conditions
	 * @param condValueVector
	 *            Vector object containing Value objects for variables involved
	 *            in loop conditions
	 */
	public void getLoopValues(Vector condVarVector, Vector condValueVector)
	{
		// Extract the root operation of the detailed expression of the loop
		// condition
		String operator = condition_exp.getRoot().getContent();

		// Check whether it's a binary expression (required for variable + value extraction)
		if (condition == null || ( operator.indexOf("<") == -1 && operator.indexOf(">") == -1
				&& operator.indexOf("==") == -1 && operator.indexOf("!=") == -1))
		{
			// Occurs when condition non-existent AND when not-binary condition
			condVarVector.addElement(condition_exp.getRoot().getValue());
			// With no comparison at the root, the root's own value is recorded as both variable
			// and value, so each vector still gains one element per call.
			condValueVector.addElement(condition_exp.getRoot().getValue());
		}
		else
		{
			// Set the variable to the Value object of the left child
			condVarVector.addElement(condition_exp.getRoot().getLeftChild().getValue());
			// Set the value to the Value object of the right child
			condValueVector.addElement(condition_exp.getRoot().getRightChild().getValue());
		}
	}

	/**
	 * This method generates explanation for the evaluation of the loop
	 * condition.
	 * 
	 * @param explanation
	 *            Vector holding textual explanation of the construct processing
	 * @param errors
	 *            Vector which may be populated with errors if they occur during
	 *            processing
	 * @param iterations
	 *            The number of times the loop has iterated so far
	 * @param lineNumber
	 *            The line number for the loop header
	 * @return An integer value which corresponds to the running status
	 */
	protected int explainConditionEvaluation(Vector explanation, Vector errors,
			int iterations, int lineNumber)
	{
		// Nothing in this method changes status, so it always returns CONTINUE_EXECUTION.
		int status = CONTINUE_EXECUTION;

		String lineExplanation = "";	

		// If a loop condition exists
		if (condition != null)
		{			
			// Requires condition_exp to be set, since it is used whenever condition is non-null.
			Value expVal = condition_exp.getRoot().evaluate();
		
			if (expVal.getBooleanValue())
			{
				// The first time the condition is evaluated
				if(iterations == 0)
				{
					lineExplanation = "The "
						+ loopName
						+ " condition i.e., "
						+ condition_exp.getProcessedExpression()
						+ " is evaluated on line <RD>"
						+ lineNumber
						+ "</RD>.<BR>"
						+ " It returns true, therefore the "
						+ loopName
						+ " is entered on line <RD>";
					
					// A for-loop body starts two lines below its header, other loops one line
					// below. With the header on line 7 this gives 9 or 8.
					if (loopName == "for loop")
					{
						lineExplanation = lineExplanation + (lineNumber + 2)
							+ "</RD>.";
					}
					else
					{
						lineExplanation = lineExplanation + (lineNumber + 1)
						+ "</RD>.";
					}
					
					explanation.addElement(new ExplanationLine (this, expCONDITION, 
					        lineExplanation, lineNumber));					
				}
				// do-while needs a different message the first time in
				else 
				{
					// A do-while counts the body run before testing, so iterations == 1 is its
					// first evaluation, which is reported as "evaluated" rather than
					// "re-evaluated".
					if(loopName == "do-while loop" && iterations == 1)
					{
						lineExplanation = "The "
							+ loopName
							+ " condition i.e., "
							+ condition_exp.getProcessedExpression()
							+ " is evaluated on line "
							+ "<RD>"
							+ lineNumber
							+ "</RD>.<BR>"
							+ " It returns true, therefore the "
							+ loopName
							+ " body continues execution. ";
						
						explanation.addElement(new ExplanationLine (this, expCONDITION, 
						        lineExplanation, lineNumber));												
					}
					else
					{
						lineExplanation = "The "
							+ loopName
							+ " condition i.e., "
							+ condition_exp.getProcessedExpression()
							+ " is re-evaluated on line "
							+ "<RD>"
							+ lineNumber
							+ "</RD>.<BR>"
							+ " It returns true, therefore the "
							+ loopName
							+ " body continues execution. ";
						
						explanation.addElement(new ExplanationLine (this, expCONDITION, 
						        lineExplanation, lineNumber));												
					}
				}
			}
			else
			{
				// The first test failed, so the body never runs.
				if(iterations == 0)
				{
					lineExplanation = "The "
						+ loopName
						+ " condition i.e., "
						+ condition_exp.getProcessedExpression()
						+ " is evaluated on line <RD>"
						+ lineNumber
						+ "</RD>.<BR>" + " It returns false, therefore the "
						+ loopName + " body is not entered.";
					
					explanation.addElement(new ExplanationLine (this, expCONDITION, 
					        lineExplanation, lineNumber));	
				}
				// do-while needs a different message the first time around too
				else 
				{
					if(loopName == "do-while loop" && iterations == 1)
					{
						lineExplanation = "The "
							+ loopName
							+ " condition i.e., "
							+ condition_exp.getProcessedExpression()
							+ " is evaluated on line "
							+ "<RD>"
							+ lineNumber
							+ "</RD>.<BR> It returns false, therefore the "
							+ loopName + " is terminated.";
						
						explanation.addElement(new ExplanationLine (this, expCONDITION, 
						        lineExplanation, lineNumber));												
					}
					else
					{
						lineExplanation = "The "
							+ loopName
							+ " condition i.e., "
							+ condition_exp.getProcessedExpression()
							+ " is re-evaluated on line "
							+ "<RD>"
							+ lineNumber
							+ "</RD>.<BR> It returns false, therefore the "
							+ loopName + " is terminated.";
						
						explanation.addElement(new ExplanationLine (this, expCONDITION, 
						        lineExplanation, lineNumber));												
					}
				}
			}
		}
		else
		{
			// A missing condition counts as true. With the header on line 7, execution is reported
			// to continue on line 9.
			if(iterations == 0)
			{
				lineExplanation = "The "
					+ loopName
					+ " is "
					+ "missing a condition statement on "
					+ "line <RD>"
					+ lineNumber
					+ "</RD>."
					+ "  The loop treats this as if the condition is always true. "
					+ "  As a result, the loop will begin executing "
					+ "on line <RD>" + (lineNumber + 2) + "</RD>.";
				
				explanation.addElement(new ExplanationLine (this, expCONDITION, 
				        lineExplanation, lineNumber));	
				
			}
			else
			{			
				lineExplanation = "The missing condition of " + loopName
					+ " is treated as true on " + "line <RD>" + lineNumber
					+ "</RD>."
					+ "  As a result, the loop continues execution on line <RD>"
					+ (lineNumber + 2) + "</RD>.";			

				explanation.addElement(new ExplanationLine (this, expCONDITION, 
				        lineExplanation, lineNumber));						
			}
		}

		return status;
	}

	/**
	 * This method generates explanation for the body of the loop. This
	 * works by first printing an explanation here, and then delegating the job
	 * to the Scope family.
	 * 
	 * @param explanation
	 *            Vector holding textual explanation of the construct processing
	 * @param iterations
	 *            The number of times the loop has iterated so far
	 * @param lineNumber
	 *            The line number for the loop header
	 * @return An integer value which corresponds to the running status
	 */
	protected int explainBody(Stack controlStack,StackModel stack, HeapModel heap,
							  InputStream input, OutputStream output,
							  Vector explanation, Vector errors, boolean stepFlag, int iterations,
							  int lineNumber)
	{
		String lineExplanation;

		//Explain Action
		lineExplanation = "<BD> Action: </BD>";
		
		// One "Action" header is added before each run of the body.
		explanation.addElement(new ExplanationLine(this,expEXECUTION,lineExplanation,lineNumber));	

		// This is the first time the loop is being run.
		// A new activation record scope is pushed onto the stack; this scope
		// also holds the loop variables, if any
		if (0 == iterations)
		{
			// Use the ActivationRecord from the Scope object containing the
			// loop body.
			// Deep clone it so that the copy, not the original is pushed onto
			// the stack
			stack.push(loopScope.getActivationRecord().deepClone());
		}

		// The record copy is pushed only when iterations is 0. Later iterations run against that
		// same copy, so loop variables keep their values between runs.
		return loopScope.explainProcess(controlStack, stack, heap, input, output,
									    explanation, errors, stepFlag);
	}

	/**
	 * Empty main routine.
	 */
	public static void main(String[] args)
	{

	}

}
