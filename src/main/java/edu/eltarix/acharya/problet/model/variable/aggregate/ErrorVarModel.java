/*
 * Stands for an array element reached through an out-of-bounds index, and always holds an
 * ErrorValue. Every explainProcess call adds a run-time-error explanation and records exactly one
 * OUT_OF_BOUNDS error, whatever the event. Assignment, reference and print first get an attempt
 * line naming the action. getCode and explainObject do nothing, so all reporting happens in
 * explainProcess. The constructor has package access, so only classes in the aggregate package can
 * create one.
 */
package edu.eltarix.acharya.problet.model.variable.aggregate;

import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;

import java.util.Vector;

public class ErrorVarModel extends AbstractVarModel
{
	public static final String OUT_OF_BOUNDS = "Runtime Error: Accessing an element outside the bounds of the array";

	private static final String[] ERRORS =
	{
			OUT_OF_BOUNDS	
	};

	ErrorVarModel( String inputName, String inputType )
	{
		super( inputType );

		name = inputName;

		// The value is fixed at construction, so any read of this element sees a garbage value.
		value = new ErrorValue( "out of bounds" );
	}

	/**
	 * Produces no code line, so it adds nothing to codeText.
	 */
	public void getCode( Vector codeText, String codeType, String template, int lineNumber ) {}

	public String[] getPossibleErrors()
	{
		return ERRORS;
	}

	public void explainProcess( StackModel stack, HeapModel heap, InputStream input, OutputStream output, Vector explanation, Vector errors, String statement, int event, int lineNumber )
	{
        String lineString = new String(" on line <RD>" + lineNumber + "</RD>");

		// Assignment, reference and print add an attempt line first. Any other event goes straight
		// to the out-of-bounds line.
		switch( event )
		{
			case expASSIGNMENT :
				explanation.addElement( new ExplanationLine( this, expRUNTIME_ERROR, "Attempt is made to assign to " + name + lineString, lineNumber ) );
			break;
			case expREFERENCING :
				explanation.addElement( new ExplanationLine( this, expRUNTIME_ERROR, "Attempt is made to reference the value of " + name + lineString, lineNumber ) );
			break;
			case expPRINT :
				explanation.addElement( new ExplanationLine( this, expRUNTIME_ERROR, "Attempt is made to print the value of " + name + lineString, lineNumber ) );
			break;
		}

		// Added for every event, including those without an attempt line.
		explanation.addElement( new ExplanationLine( this,
								   expRUNTIME_ERROR,
								   "However, " + name + " is out of the bounds of the array." + " <BR>Therefore, a garbage value will be referenced." + " <BR>This is a run time error." + lineString, lineNumber ) );

		// One error entry per call, with the class tag and the OUT_OF_BOUNDS message.
		errors.addElement( new ErrorLine( "ErrorVarModel", name, ErrorVarModel.OUT_OF_BOUNDS, lineNumber ) );
	}

	/**
	 * A no-op, so explainProcess gets no extra context or checks from it.
	 */
	public void explainObject( StackModel stack, HeapModel heap, Vector explanation, Vector errors, String statement, int event, int lineNumber, boolean abbreviated ) {}

	public void print()
	{
		System.out.println( "name = " + name + "; type = " + type + "; value = " + value );
	}

	public static void main( String args[] ) {}
}
