/*
 * Generates C# code for the program's braces by wrapping the body in a class named Problem. Every
 * other statement is handed to Program.processForCode.
 */
package edu.eltarix.acharya.problet.model.control.abstraction;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.template.ProcessedTemplate;

import java.util.Vector;

public class CSProgram extends Program
{
	public CSProgram (ActivationRecord parentActivationRecord, HeapModel heap, String inTemplate)
	{
		super (parentActivationRecord, heap, inTemplate);
	}
	
	// Take an instruction from the procTemplate parameter and convert it to C# 
	// code in the codeText vector. Braces of the program are handled here.
	protected int processForCode (ProcessedTemplate procTemplate, int codeLineNumber, 
		Vector codeText, OutputStream output)
	{
		String statement = procTemplate.getTemplate();
		procTemplate.setLineNumber (codeLineNumber);
		if (statement.equals ("{"))
		{
			CodeLine currentCodeLine = new CodeLine ("// The C# program", statement,  
			                       codeLineNumber ++);
			currentCodeLine.addtoLineObjects (this);
			codeText.addElement (currentCodeLine);

			// Wrap the program in a class named Problem
			codeText.addElement (new CodeLine ("class Problem", statement, 
			                       codeLineNumber ++));
			codeText.addElement (new CodeLine ("{", statement, codeLineNumber ++));
			CodeLine.incrementIndentation();
			return codeLineNumber + 1;
		}
		// Undoes the indentation added at the opening brace and closes the Problem class. The
		// indentation is shared through CodeLine, so the two branches must stay paired or later
		// code is mis-indented.
		if (statement.equals ("}"))
		{
			CodeLine.decrementIndentation();
			codeText.addElement (new CodeLine ("}", statement, codeLineNumber ++));
			
			return codeLineNumber + 1;
		}
		return super.processForCode (procTemplate, codeLineNumber, codeText, output);
	}
	
	
	public static void main (String[] args)
	{
	}
}
