package edu.eltarix.acharya.problet.model.control.abstraction;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.template.ProcessedTemplate;

import java.util.Stack;
import java.util.Vector;

/**
 * Braces open and close a nested scope: in code they change indentation, and in explanation they
 * push and pop an activation record.
 */
public class Block extends StatementSequence
{
	// A block contains nested block of statements
	public static final int IDENTITY = 2100;
	
	public Block (ActivationRecord parentActivationRecord, HeapModel heap, String inTemplate)
	{
		super (parentActivationRecord, heap, inTemplate);
	}
	
	// Braces of the block are skipped; other statements are processed
	// by the statement sequence.
	protected void processForObject (ProcessedTemplate procTemplate, HeapModel heap)
	{
		String statement = procTemplate.getTemplate();
		// Braces create no objects; only the statements inside the block do.
		if (statement.equals ("{") || statement.equals ("}"))
		// Braces of a block
		{
			return;
		}
		super.processForObject (procTemplate, heap);
	}
	
	// Take an instruction from the procTemplate parameter and convert it to 
	// code in the codeText vector.
	protected int processForCode (ProcessedTemplate procTemplate, int codeLineNumber, 
		Vector codeText, OutputStream output)
	{
		String statement = procTemplate.getTemplate();
		procTemplate.setLineNumber (codeLineNumber);
		if (statement.equals ("{"))
		{
			// The brace takes the current line number, and the counter moves on for the next
			// statement.
			codeText.addElement (new CodeLine ("{", "{", codeLineNumber ++));
			
			// Indent the statements of the nested block
			CodeLine.incrementIndentation();
			// Indentation is shared through CodeLine, so this increment must be matched by the
			// decrement at "}".
			return codeLineNumber;
		}
		if (statement.equals ("}"))
		{
			// Decrement first so the closing brace lines up with the opening one.
			CodeLine.decrementIndentation();
			CodeLine currentCodeLine = new CodeLine ("}  // End of nested block", "}", 
			                     codeLineNumber ++);
			
			// Add reference for the value of the variable that is pointed by one or more
			// pointers.
			activationRecord.getAllPointeeReferences (currentCodeLine.getLineObjects ());
			codeText.addElement (currentCodeLine);
			return codeLineNumber;
		}
		return super.processForCode (procTemplate, codeLineNumber, codeText, output);
	}
	
	// The following method takes the template returned by parsing and executes 
	// nested block. Nested block is completely redefined with
	// its own activation record.
	protected int processForExplanation (ProcessedTemplate procTemplate, Stack controlStack,
	         StackModel stack, HeapModel heap, InputStream input, OutputStream output, 
				Vector explanation, Vector errors, boolean stepFlag)
	{
		String statement = procTemplate.getTemplate();
		int codeLineNumber = procTemplate.getLineNumber();
		if (statement.equals ("{"))
		{
			// Push a copy of the block's activation record; it is popped
			// at the end of the scope.
			ActivationRecord activationRecord = this.activationRecord.
			         deepClone();
			stack.push (activationRecord);
			explanation.addElement (new ExplanationLine (this, expCALL,
				"The nested block starting at line <RD>" +  codeLineNumber + "</RD> is executed.",
				codeLineNumber)); 
			return CONTINUE_EXECUTION;
		}
		if (statement.equals ("}"))
		{
			// The top record must be the one pushed at "{", so the statements in between must
			// leave the stack balanced.
			ActivationRecord activationRecord = (ActivationRecord)stack.peek();
			explanation.addElement (new ExplanationLine (this, expRETURN,
				"The nested block is exited on line <RD>" +  codeLineNumber + "</RD>",
				codeLineNumber));
			
			// Release the storage of the scope
			activationRecord.explainProcess (stack, heap, input, output, explanation,
					errors, statement, expAUTO_DEALLOCATION, codeLineNumber);
			// Now popping the activation record of the scope.
			stack.pop();
			return CONTINUE_EXECUTION;
		}
		return super.processForExplanation (procTemplate, controlStack, stack, heap, input, 
		            output, explanation, errors, stepFlag);
	}
	
	public static void main (String[] args)
	{
	}
}
