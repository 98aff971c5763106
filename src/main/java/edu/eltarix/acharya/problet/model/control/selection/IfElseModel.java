package edu.eltarix.acharya.problet.model.control.selection;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.line.ExplanationPara;
import edu.eltarix.acharya.problet.model.control.abstraction.Scope;
import edu.eltarix.acharya.problet.model.control.abstraction.Statement;
import edu.eltarix.acharya.problet.model.control.abstraction.StatementSequence;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.template.TemplateParser;
import edu.test.BatchTester;

import java.util.Stack;
import java.util.Vector;

/**
 * If-Else model
 *
 */
public class IfElseModel extends IfModel {
	/**
	 * Identity Number
	 */
	public static final int IDENTITY = 1100;
	/**
	 * Else-clause
	 */
	private Scope elseScope;
	private int elseBlockSize;
	/**
	 * Constructor for the IfElse Model
	 * @param parent Parent Activation Record
	 * @param heap Heap Reference
	 * @param in_template Input Template
	 */
	public IfElseModel( ActivationRecord parent, HeapModel heap, String in_template ) {
		super( parent, heap, in_template );
		isIfElse = true;
		elseBlockSize = 0;
		//extracting the else clause
		String elseScopeTemplate = extractElseScopeTemplate( template, ifScopeTemplate );
		if( null == elseScopeTemplate ) {
			System.out.println( "IfElseModel/Error - else-clause non-existent!" );
			return;
		}
		if( Configuration.debug ) {
			System.out.println( "IfElseModel/template is " + template );
			System.out.println( "IfElseModel/else Scope template is " + elseScopeTemplate );
		}
		ActivationRecord tempActivation = null;
		if( condRecord != null )
			tempActivation = condRecord;
		else
			tempActivation = parent;
		if( elseScopeTemplate.startsWith( "{" ) ) {
			elseScopeTemplate = elseScopeTemplate.substring( 1, elseScopeTemplate.length() -1 );
			elseScope = new StatementSequence( tempActivation, heap, elseScopeTemplate );
		}
		else
			elseScope = new Statement( tempActivation, heap, elseScopeTemplate );
		id = this.IDENTITY;
	}
	/**
	 * Extract else-clause template
	 * @param template the if-else template
	 * @param ifScopeTemplate the statement preceding the else-clause
	 * @return the extracted else scope template
	 */
	private String extractElseScopeTemplate( String template, String ifScopeTemplate ) {
		String result = getPastPattern( template, ifScopeTemplate );
		int elseIndex = result.indexOf( "else" );
		if( -1 == elseIndex ) return null;
		result = result.substring( elseIndex + 4 ).trim();
		if( result.startsWith( "{" ) ) {
			int endIndex = TemplateParser.getIndexOfBalancingChar( result, 0 );
			result = result.substring( 0,  endIndex + 1 );
		}
		else
			result = TemplateParser.getNextStatement( result, 0 );
		return result;
	}
	/**
	 * Generates high level code to be output
	 * @param codeText Running code list
	 * @param output Output Stream
	 */
	public void getCode( Vector codeText, OutputStream output ) {
		super.getCode( codeText, output );
		elseBlockSize = codeText.size();
		int codeLineNumber = codeText.size()+1;
		codeText.addElement( new CodeLine( "else", "else", codeLineNumber ) );
		if( elseScope instanceof StatementSequence ) {
			codeText.addElement( new CodeLine( "{", "{", codeLineNumber + 1 ) );
			CodeLine.incrementIndentation();
			elseScope.getCode( codeText, output );
			CodeLine.decrementIndentation();
			codeText.addElement( new CodeLine( "} // End of else-clause", "}", codeText.size()+1 ) );
		}
		else {
			CodeLine.incrementIndentation();
			elseScope.getCode( codeText, output );
			CodeLine.decrementIndentation();
		}
		elseBlockSize = codeText.size() - elseBlockSize;
		totalSize += elseBlockSize;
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
		int status = CONTINUE_EXECUTION;
		Vector tempIfExplanation = new Vector( 2, 1 );
		status = super.explainProcess( controlStack, stack, heap, input, output, tempIfExplanation, errors, stepFlag );
		Vector explanation = ((ExplanationPara) tempIfExplanation.lastElement()).getExplanation();
		if( status <= 0 ) {
			globalExplanation.addElement( new ExplanationPara( this, expEXECUTION, explanation, startLineNumber ) );
			return status;
		}
		Value expVal = condition_exp.getRoot().getValue();
		//if the if condition is false, then else scope will be executed.
		if( !expVal.getBooleanValue() ) {
			stack.push( elseScope.getActivationRecord().deepClone() );
			status = elseScope.explainProcess( controlStack, stack, heap, input, output, explanation, errors, stepFlag );
			if( status > 0 || BREAK_EXECUTION == status || SKIP_EXECUTION == status ) {
				//removing activation records from stack
				int codeLineNumber = startLineNumber + totalSize - 1;
				endScope( stack, heap, input, output, explanation, errors, codeLineNumber, "else-clause" );
				if( null != conditionScope )
					endScope( stack, heap, input, output, explanation, errors, codeLineNumber, "" );
				if( CONTINUE_EXECUTION == status ) {
					codeLineNumber = startLineNumber + totalSize;
					String lineExplanation = "After exiting the else-clause, the code continues to execute from line <RD>" + codeLineNumber + "</RD>.";
					explanation.addElement( new ExplanationLine( this, expRETURN, lineExplanation, codeLineNumber ) );
				}
			}
			else {
				globalExplanation.addElement( new ExplanationPara( this, expEXECUTION, explanation, startLineNumber ) );
				return status;
			}
		}
		globalExplanation.addElement( new ExplanationPara( this, expEXECUTION, explanation, startLineNumber ) );
		return status;
	}
	
	public static void main( String args[] ) {
		String templateString = "{" +
			"<F0>(){" +
			"<T1#integer#><V1>=7;" +
			"<T1><V2>;" +
			"if(<V1> < 7) <V2> = -1; else {if( <V1> == 7 ) <V2> = 0; else <V2> = 1;} <<<V1>; <<<V2>;" +
			"}}";		
		BatchTester.test( templateString );
	}
}
