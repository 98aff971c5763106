/*
 * Generates C++ code for the program's opening and closing braces and hands every other statement
 * to Program.processForCode.
 */
package edu.eltarix.acharya.problet.model.control.abstraction;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.template.ProcessedTemplate;

import java.util.Vector;

public class CPPProgram extends Program
{
	public CPPProgram (ActivationRecord parentActivationRecord, HeapModel heap, String inTemplate)
	{
		super (parentActivationRecord, heap, inTemplate);
	}
	
	// Take an instruction from the procTemplate parameter and convert it to C++ 
	// code in the codeText vector. Braces of the program are handled here.
	protected int processForCode (ProcessedTemplate procTemplate, int codeLineNumber, 
		Vector codeText, OutputStream output)
	{
		String statement = procTemplate.getTemplate();
		procTemplate.setLineNumber (codeLineNumber);
		if (statement.equals ("{"))
		{
			CodeLine currentCodeLine = new CodeLine ("// The C++ program", statement,  
			                       codeLineNumber ++);
			currentCodeLine.addtoLineObjects (this);
			codeText.addElement (currentCodeLine);

			return codeLineNumber + 1;
		}
		// The closing brace emits no text but still advances the line number by one.
		if (statement.equals ("}"))
		{
			return codeLineNumber + 1;
		}
		return super.processForCode (procTemplate, codeLineNumber, codeText, output);
	}
	
	public static void main (String[] args)
	{
	}
}
