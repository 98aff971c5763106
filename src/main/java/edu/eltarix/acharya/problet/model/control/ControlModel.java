package edu.eltarix.acharya.problet.model.control;

import edu.eltarix.acharya.problet.model.DomainModel;
import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;

import java.util.Stack;
import java.util.Vector;

public class ControlModel extends DomainModel
{
	// Control model holds the template of one or more statements and
	// drives code generation and explanation of the control flow.
	
	// The return status indicates how the control should continue.
	public static final int CONTINUE_EXECUTION = 5;
	/**
	 * Every status except CONTINUE_EXECUTION is zero or negative, because callers stop on
	 * status <= 0.
	 */
	public static final int END_EXECUTION = 0;
	public static final int BREAK_EXECUTION = -2; // For break statement
	public static final int SKIP_EXECUTION = -3;
	public static final int ABORT_EXECUTION = -5;
	public static final int INFINITE_EXECUTION = -10;
	public static final int RUN_TIME_ERROR_EXECUTION = -15; 
	
	// Template for the control
	protected String template;
	protected Vector templateVector;
	protected int startLineNumber; // The line number at which the code starts
	protected int totalSize;
	/**
	 * Starts at 0 in the constructor, so execution begins with the first statement.
	 */
	protected int nextStatement; // next unexecuted statement.
	
	public ControlModel (String inTemplate)
	{
		template = inTemplate;
		nextStatement = 0;
	}
	
	// Accessor methods
	public int getCodeLength ()
	{
		return totalSize;
	}
	
	public int getStartLineNumber ()
	{
		return startLineNumber;
	}
	
	
	// Generate the code for the statement. No default code generation.
	public void getCode (Vector codeText, OutputStream output)
	{
	}
	
	/**
	 * The base control does nothing and tells the caller to continue; subclasses override this.
	 */
	public int explainProcess (Stack controlStack, StackModel stack, HeapModel heap,
	          InputStream input, OutputStream output, Vector explanation,
				 Vector errors, boolean stepFlag)
	{
		return ControlModel.CONTINUE_EXECUTION;
	}
	
	/**
	 * Returns an empty string for relational or logical conditions. For other kinds, it explains
	 * where the value comes from and how a non-boolean value is read as true or false.
	 */
	protected String explainNonRelationalCondition (String condition, Expression conditionExp)
	{
		// Common logic of explanation for conditions that are neither
		// relational nor logical expressions.
		String result = "";
		if (!conditionExp.isRelational () && !conditionExp.isLogical ()) 
		{
			Value conditionValue = conditionExp.getRoot().getValue();
			String conditionValueString = conditionValue.getValue();
			// A declaration is recognised by the raw text prefix "<T", not by the expression kind,
			// so this test must come before the assignment test.
			if (condition.startsWith ("<T"))
			{
				result +=  "Note that the condition is a variable declaration." +
						  "<BR>The value assigned to the variable, i.e., " +
				        conditionValueString +
						  " is the value of the condition.<BR>";
			}
			else if (conditionExp.isAssignment ())
			{
				result +=  "Note that the condition is an assignment statement." +
						  "<BR>The value assigned to the variable, i.e., " +
				        conditionValueString +
						  " is the value of the condition.<BR>";
			}
			else if (conditionExp.isConstant ())
			{
				// Nothing to add for a constant
			}
			else if (conditionExp.isVariable ())
			{
				result +=  "The value of the variable, i.e., " + 
				        conditionValueString +
						  " is the value of the condition.<BR>"; 
			}
			else if (conditionExp.isArithmetic () || conditionExp.isBitwise ())
			{
				result +=  "The result of evaluating the expression, i.e., " +
						  conditionValueString + 
						  " is the value of the condition.<BR>";
			}
			// Only non-CBool values get the zero or non-zero note. For example, a value of 0 adds
			// "treated as false".
			if (!(conditionValue instanceof CBool))
			{
				if (conditionValue.getBooleanValue ())
				{
					result +=  "Since the value is not 0, it is treated as true.<BR>";
				}
				else
				{
					result +=  "Since the value is 0, it is treated as false.<BR>";
				}
			}
			return result;
		}
		return result;
	}
	
	public static void main (String[] args)
	{
	}
}
