/*
 * Helpers shared by controls that run on a condition. extractCondition pulls the condition out of
 * the first parenthesized group, and the getPastPattern overloads return the template text after a
 * keyword or delimited group. recreateCondition turns the condition into an Expression bound to
 * the top activation record. When the condition is a variable declaration (prefix "<T"), it first
 * pushes a clone of the condition scope's record. endScope then records deallocation for the top
 * record and pops it, so pushes and pops on the shared stack must stay paired.
 */
package edu.eltarix.acharya.problet.model.control;

import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.control.abstraction.Scope;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.template.TemplateParser;

import java.util.Stack;
import java.util.Vector;

public class ConditionControl extends ControlModel
{
	// Common base for controls whose execution depends on a condition
	public ConditionControl (String inTemplate)
	{
		super (inTemplate);
	}
	
	/**
	 * Returns null when there is no "(", when the balancing character is not ")", or when the
	 * trimmed contents are empty; e.g. "while ( x < 3 ) y" gives "x < 3", and "if ()" gives null.
	 */
	protected String extractCondition (String template)
	{
		// Condition in the template is enclosed in ()
		String condition = null;
		int startIndex = template.indexOf ("(");
		if (-1 == startIndex)
		{
			// There is no opening parenthesis
			return condition;
		}
		int endIndex = TemplateParser.getIndexOfBalancingChar (template, startIndex);
		if (template.charAt (endIndex) != ')')
		{
			return condition; 
		}
		condition = template.substring (startIndex + 1, endIndex);
		condition = condition.trim();
		if (condition.length () < 1)
		{
			condition = null;
		}
		return condition;
	}
		
	/**
	 * With a pattern, returns the trimmed text after its first occurrence, and drops one more
	 * character (the opening delimiter) when delimiter is set. Without a pattern and with
	 * delimiter set, the whole balanced group at the start is skipped: "(i) x" balances at index 2
	 * and gives "x".
	 */
	private String getPastPattern (String template, String pattern, boolean delimiter)
	{
		String returnTemplate = null;
		if (pattern != null)
		{
			int startIndex = template.indexOf (pattern) + pattern.length();
			returnTemplate = template.substring (startIndex).trim();
			if (delimiter)
			{
				returnTemplate = returnTemplate.substring (1).trim();
			}
		}
		else
		{
			returnTemplate = template.trim();
			if (delimiter)
			{
				int startIndex = TemplateParser.getIndexOfBalancingChar (returnTemplate, 0);
				returnTemplate = returnTemplate.substring (startIndex + 1).trim();
			}
		}
		return returnTemplate;
	}
	
	/**
	 * Cuts the template to begin at the first openDelimiter before skipping. A null pattern
	 * therefore drops the whole group, e.g. "while (a) b" with '(' gives "b".
	 */
	protected String getPastPattern (String template, String pattern, char openDelimiter)
	{
		template = template.substring (template.indexOf (openDelimiter));
		return getPastPattern (template, pattern, true);
	}
	
	protected String getPastPattern (String template, String pattern)
	{
		return getPastPattern (template, pattern, false);
	}
	
	protected Expression recreateCondition (StackModel stack, String condition, Scope conditionScope)
	{
		// Recreate the expression with variable number bindings
		ActivationRecord parent = (ActivationRecord)stack.peek();
		// A missing condition is treated as the constant "true".
		if (null != condition)
		{
			// A trailing ";" is stripped before parsing.
			if (condition.endsWith (";"))
			{
				condition = condition.substring (0, condition.length() - 1);
			}
			if (!condition.startsWith ("<T")) 
			      // It is not a variable declaration
			{
				return new Expression (condition, parent);
			}
			// A variable declaration is used as the condition expression.
			// Push a copy of the condition scope's activation record and
			// build the expression from the declared variable onwards.
			ActivationRecord conditionRecord = conditionScope.
			         getActivationRecord().deepClone();
			// The stack now holds one extra record, which the caller must pop after the
			// condition's scope ends, e.g. through endScope.
			stack.push (conditionRecord);
			// The expression starts at the declared variable ("<V"), so it evaluates as an
			// assignment into the cloned record.
			String assignCond = condition.substring (condition.indexOf ("<V"));
			return new Expression (assignCond, conditionRecord);
		}
		return new Expression ("true", parent);
	}
	
	protected int explainIfVarDeclaration (Stack controlStack, StackModel stack, HeapModel heap,
	          InputStream input, OutputStream output, Vector explanation, Vector errors, 
				 boolean stepFlag, String condition, Scope conditionScope)
	{
		int status = ControlModel.CONTINUE_EXECUTION;
		// Only a declaration condition is explained here; any other condition returns
		// CONTINUE_EXECUTION unchanged.
		if (null != condition && condition.startsWith ("<T"))
		{
			// Explain the variable declaration used as the condition
			status = conditionScope.explainProcess (controlStack, stack, heap, input, output, explanation,
			         errors, stepFlag);
		}
		return status;
	}
	
	protected void endScope (StackModel stack, HeapModel heap, InputStream input,
	          OutputStream output, Vector explanation, Vector errors, int codeLineNumber,
				 String name)
	{
		// Exit scope
		if (!name.equals (""))
		{
			explanation.addElement (new ExplanationLine (this, expRETURN,
				"The " +  name + " is exited on line <RD>" +  codeLineNumber + "</RD>.", 
				codeLineNumber));
		}
		// The top record belongs to the scope being left, so deallocation must be explained before
		// the pop below removes it.
		ActivationRecord activationRecord = (ActivationRecord)stack.peek();
		
		// delete all allocated storage for the scope
		activationRecord.explainProcess (stack, heap, input, output, explanation, errors,
		          "}", expAUTO_DEALLOCATION, codeLineNumber);
		System.out.println ("ControlModel/Now popping " + name);
		stack.pop();
	}
	
	public static void main (String[] args)
	{
	}
}
