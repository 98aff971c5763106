package edu.eltarix.acharya.problet.model.control.selection;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;

import java.util.Stack;
import java.util.Vector;

/**
 *  Switch model
 */
public class SwitchModel extends Selection {
	/**
	 * Constructor for the Switch Model
	 * @param parent Parent Activation Record
	 * @param heap Heap Reference
	 * @param in_template Input Template
	 */
	public SwitchModel( ActivationRecord parent, HeapModel heap, String in_template ) {
		super( in_template );

		System.out.println( "In Switch Constructor" );
	}
	/**
	 * Generates high level code to be output
	 * @param codeText Running code list
	 * @param output Output Stream
	 */
	public void getCode( Vector codeText, OutputStream output ) {
		System.out.println( "In SwitchMode.getCode()" );
		int codeLineNumber = startLineNumber;
		String code = "switch( max )";
		CodeLine currentCodeLine = new CodeLine( code, "switch", codeLineNumber );
		codeText.addElement( currentCodeLine );
		totalSize = codeText.size() - totalSize;
	}
	/**
	 * Generates high level code explanation
	 * @param controlStack Control Stack
	 * @param stack Stack Model
	 * @param heap Heap Model
	 * @param input Input Stream
	 * @param output Output Stream
	 * @param globalExplanation Running explanation
	 * @param errors Errors vector
	 * @param stepFlag Step-through mode flag
	 * @return Return status of method
	 */
	public int explainProcess( Stack controlStack, StackModel stack, HeapModel heap, InputStream input, OutputStream output, Vector globalExplanation, Vector errors, boolean stepFlag ) {
		return 0;
	}
	
	public static void main( String args[] ) {
		System.out.println( "Hello" );
		String templateString = "{" +
			"<F0>(){" +
			"<T1><V1> = 2;" +
			"switch(<V1>){ case 1: <V1> = <V1> + 1; default: <V1> = <V1> - 1; } <<<V1>;" +
			"}";
	}
}
