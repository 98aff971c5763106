package edu.eltarix.acharya.problet.model.control.iteration;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.line.ExplanationPara;
import edu.eltarix.acharya.problet.model.control.abstraction.Statement;
import edu.eltarix.acharya.problet.model.control.abstraction.StatementSequence;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;

import java.util.Stack;
import java.util.Vector;

/**
 * This class holds the data structure and processing for "do ... while"
 * constructs.
 *  
 */
public class DoWhileModel extends AbstractLoopModel
{

	/**
	 * Unique id for the object of this class.
	 */
	public static final int IDENTITY = 1600;

	/**
	 * Constructor: Initializes the "do ... while" loop structure. A do loop has
	 * the form: <B>do {} while ()</B>
	 * 
	 * @param in_template
	 *            Stores the complete template for the "do ... while" construct
	 * @param in_scopeType
	 *            Scope type of the construct
	 */
	public DoWhileModel(ActivationRecord parent, HeapModel heap, String in_template, int in_scopeType)
	{
		// The superclass constructor sets loopName to null, so loopName must be assigned after
		// this call.
		super(in_template);

		iterationLimit = MAX_ITERATIONS;

		loopName = "do-while loop";

		// The body lies between the first "do" and the last "while", so a while inside the body
		// stays in it.
		loopScopeTemplate = extractAction(template);
		condition = extractCondition(template);

		// Remove the surrounding "{" "}" and create either StatementSequence or
		// simple Statement (not Block, since DoWhile handles repetition)
		if (loopScopeTemplate.startsWith("{"))
		{
			// Drops the first and last characters: "{a;b;}" becomes "a;b;".
			loopScopeTemplate = loopScopeTemplate.substring(1,
					loopScopeTemplate.length() - 1);

			loopScope = new StatementSequence(parent,heap, loopScopeTemplate);
		}
		else
		{
			// A single statement body
			loopScope = new Statement(parent,heap, loopScopeTemplate);
		}

		// Set up an execution pointer to the activation record of the scope
		// block
		activationRecord = loopScope.getActivationRecord();

		// Create Expression objects for the condition
		if (condition != null)
		{
			// Create an Expression object for the loop condition
			if (!condition.startsWith("<T"))
			{
				// A condition starting with "<T" leaves condition_exp unset here. It is assigned
				// by recreateCondition after the first run of the body.
				condition_exp = new Expression(condition, activationRecord);
			}
		}
		else
		{
			// A missing condition is built as the literal expression "true".
			condition_exp = new Expression("true", activationRecord);
		}

		id = DoWhileModel.IDENTITY;
	}

	/**
	 * This method extracts the action part template from the do template.
	 * 
	 * @param templ
	 *            Holds the complete template
	 * @return The action part (loop body) of the do template
	 */
	protected String extractAction(String templ)
	{
		int start;
		int end;

		String act = null;

		// The body text starts 2 characters after the first "do".
		start = templ.indexOf("do");

		if (start == -1)
		{
			return act;
		}

		end = templ.lastIndexOf("while");

		if (end == -1)
		{
			return act;
		}

		// For "do x++; while(x<3);", start is 0 and end is 8, so substring(2, 8) trims to "x++;".
		act = templ.substring(start + 2, end);

		act = act.trim();

		// Returns null when either keyword is missing or the body is empty.
		if (act.length() < 1)
		{
			act = null;
		}

		return act;
	}

	/**
	 * This method extracts the condition part template from the while
	 * template. This is same as the while condition.
	 * 
	 * @param templ
	 *            Holds the complete while template
	 * @return The condition string
	 */
	protected String extractCondition(String templ)
	{
		int start;

		// The last "while" is used, so whiles nested in the body are skipped.
		start = templ.lastIndexOf("while");

		if (start == -1)
		{
			return null;
		}

		templ = templ.substring(start);

		return super.extractCondition(templ);
	}

	/**
	 * This method gets the textual code for this object. The processing has
	 * been divided into 3 sections. The first section takes care of the "do"
	 * part. Then the entire loop body block is added line by line. Finally, the
	 * "while" part is added for this dowhile construct.
	 * 
	 *  
	 */

	public void getCode(Vector codeText, OutputStream output)
	{
		// totalSize first holds the line count before this construct; the last line turns it into
		// the number of lines added.
		totalSize = codeText.size();
		startLineNumber = totalSize + 1;
		int codeLineNumber = startLineNumber;
		CodeLine currentCodeLine;
		String code = "do";

		// Add code for the "do" part
		currentCodeLine = new CodeLine(code, "do", codeLineNumber);
		codeText.addElement(currentCodeLine);

		// Add code for the action part; indent it as well
		if (loopScope instanceof StatementSequence)
		{
			// Add the "{" for the loop body if it is a block

			currentCodeLine = new CodeLine("{", "{", codeLineNumber + 1);
						
			// "{" goes on the line right after "do".
			codeText.addElement(currentCodeLine);

			// Indentation is static, so every increment must be matched by a decrement, even for a
			// single-statement body.
			CodeLine.incrementIndentation();

			loopScope.getCode(codeText, output);

			CodeLine.decrementIndentation();

			// Numbered from codeText because the body length varies. With "do" on 11, "{" on 12
			// and a body on 13-15, "}" is on 16.
			currentCodeLine = new CodeLine("}", "}", codeText.size() + 1);
			
			codeText.addElement(currentCodeLine);
		}
		else
		{			
			CodeLine.incrementIndentation();

			loopScope.getCode(codeText, output);

			CodeLine.decrementIndentation();
		}

		// This should be reset since the previous line numbers are outdated
		codeLineNumber = codeText.size() + 1;

		// Add code to the loop finalization part
		if (condition != null)
		{
			code = "while(" + condition_exp.printExpression()
					+ ");  // End of do-while loop from line " + startLineNumber;
			
			currentCodeLine = new CodeLine(code, condition, codeLineNumber);
			
			// Now we add the references to the expression
			currentCodeLine.addtoLineObjects(condition_exp);
			// Now we add the references to each variable
			currentCodeLine.addtoLineObjects(condition_exp
					.getExpressionVariables());
						
			codeText.addElement(currentCodeLine);
		}
		else
		{
			code = "while( );  // End of do-while loop";
			
			currentCodeLine = new CodeLine(code, "", codeLineNumber);
			
			codeText.addElement(currentCodeLine);
		}

		totalSize = codeText.size() - totalSize;
	}

	/**
	 * This is the method for processing do loops. The body is explained
	 * first, then the loop condition, repeating while the condition holds
	 * and the iteration limit is not exceeded.
	 * 
	 * @param controlStack
	 * 			reference of the stack holding all active CodeSegment objects
	 *          
	 * @param stack
	 *            The runtime activation record stack
	 * @param heap
	 *            The dynamically allocated heap memory
	 * @param input
	 *            Input stream for keyboard input
	 * @param output
	 *            Output stream for display
	 * @param globalExplanation
	 *            Vector object which is used to hold the current trace and
	 *            explanation messages for the program being executed
	 */
	public int explainProcess(Stack controlStack,StackModel stack, HeapModel heap,
							  InputStream input, OutputStream output,
							  Vector globalExplanation, Vector errors, boolean stepFlag)
	{
		// Lines are collected locally and added to globalExplanation as one ExplanationPara,
		// either at the end or on an early return.
		Vector explanation = new Vector(2, 1);

		int codeLineNumber = startLineNumber;
		String lineExplanation = "";

		lineExplanation = "A do-while loop is executed on ";

		lineExplanation = lineExplanation + "line <RD>" + codeLineNumber
				+ "</RD>.";

		explanation.addElement(new ExplanationLine(this,expCALL,lineExplanation,codeLineNumber));

		// Loop goes no farther than the times indicated by iterations
		iterations = 0;
		// The body starts on the line after "do". The while line is the body's first line +
		// totalSize - 2: with "do" on 11 and 7 lines in all, that is 12 + 7 - 2 = 19 - 2 = 17.
		codeLineNumber = codeLineNumber + 1;
		
		// Point to the while statement of the dowhile loop
		int headerLineNumber = codeLineNumber + totalSize - 2;
		
		do
		{
			// iterations is 0 on the first run, which makes explainBody push the loop's record
			// copy.
			int status = explainBody(controlStack,stack, heap, input, output,
									 explanation, errors, stepFlag, iterations, codeLineNumber);

			if (status <= 0)
			{
				if (BREAK_EXECUTION == status)
				{
					// Break statement was found in the body

					// Add body execution msg to explanation
					explanation.addElement(new ExplanationLine(this,
							expRETURN,
							"This breaks out of the do-while loop from line <RD>"
								+ startLineNumber + "</RD>", codeLineNumber));
							

					// A break goes through the same ending as normal termination.
					return endLoopExecution(stack, heap, input, output,
							globalExplanation, explanation, errors,
							codeLineNumber);
				}
				else if (CONTINUE_EXECUTION != status)
				{
					// Add body explanation to global explanation
					globalExplanation.addElement(new ExplanationPara(this,
							expEXECUTION, explanation,
							startLineNumber));

					// Return abnormal status
					return status;
				}
			}

			// Increase the number of times the loop has run
			iterations = iterations + 1;

			// Rebuilt only after the first body run, once the loop's record is on the stack. Later
			// iterations reuse this expression.
			if (1 == iterations)
			{				
				// Store the recreated condition expression here
				condition_exp = recreateCondition(stack, condition,
						conditionScope);
			}

			// Explain the evaluation of the condition after the body has run
			status = explainConditionEvaluation(explanation, errors,
					iterations, headerLineNumber);

			if (status <= 0)
			{
				// Add body explanation to global explanation
				globalExplanation.addElement(new ExplanationPara(this,
						expEXECUTION, explanation, startLineNumber));

				// Return abnormal status
				return status;
			}

			// Adds one variable and one value per iteration. The test below stops once iterations
			// exceeds iterationLimit, so with a limit of 100 the body runs at most 101 times.
			getLoopValues(condVarVector, condValueVector);

		} while (condition_exp.getRoot().getValue().getBooleanValue()
				&& iterations <= iterationLimit);

		return endLoopExecution(stack, heap, input, output, globalExplanation,
				explanation, errors, codeLineNumber);
	}

	/**
	 * This method contains common logic that may be called from any part of the
	 * do-while loop processing
	 *  
	 */
	private int endLoopExecution(StackModel stack, HeapModel heap, InputStream input,
			OutputStream output, Vector globalExplanation,
			Vector explanation, Vector errors, int codeLineNumber)
	{
		String lineExplanation;

		// Turns the body's first line into the while line, matching headerLineNumber.
		codeLineNumber = codeLineNumber + totalSize - 2;
		
		// Loops limited to the infinite-loop limit end with an error status
		if(iterationLimit == MAX_INFINITE_ITERATIONS)
		{
			// Returns before endScope, and before this loop's explanation is added to
			// globalExplanation.
			return INFINITE_EXECUTION;
		}

		if (iterationLimit != MAX_INFINITE_ITERATIONS)
		{
			endScope(stack, heap, input, output, explanation, errors,
					codeLineNumber, loopName);
		}
				
		// The code after the loop starts on the line following the while line.
		codeLineNumber = codeLineNumber + 1;

		lineExplanation = "The remaining code continues execution from line <RD>"
				+ codeLineNumber + "</RD>.";

		explanation.addElement(new ExplanationLine(this, expRETURN,
						lineExplanation, codeLineNumber));

		// Add the explanation of the loop construct to the global explanation
		globalExplanation.addElement(new ExplanationPara(this,
				expEXECUTION, explanation, startLineNumber));

		return CONTINUE_EXECUTION;
	}

	/**
	 * Empty main routine.
	 */
	public static void main(String[] args)
	{

	}

}
