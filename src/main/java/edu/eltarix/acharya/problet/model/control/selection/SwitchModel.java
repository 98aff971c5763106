/*
 * Models a switch statement built from a template. The constructor separates the case and default
 * labels from the body's statements: the statements go into one StatementSequence, and each
 * label's position is kept in parallel vectors. getCode puts labels and statements back together
 * as numbered lines and records the line of each label. explainProcess evaluates the switch
 * expression, chooses a label and explains the body from that label's statement onwards. getCode
 * must run before explainProcess, because startLineNumber, totalSize and labelLines are set only
 * there.
 */
package edu.eltarix.acharya.problet.model.control.selection;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.line.ExplanationPara;
import edu.eltarix.acharya.problet.model.control.abstraction.Scope;
import edu.eltarix.acharya.problet.model.control.abstraction.StatementSequence;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.template.ProcessedTemplate;
import edu.eltarix.acharya.problet.template.TemplateParser;

import java.util.Stack;
import java.util.Vector;

/**
 *  Switch model
 */
public class SwitchModel extends Selection {
	/**
	 * The switch expression, as template and as Expression
	 */
	protected String expression;
	protected Expression switchExp;
	/**
	 * The statements of the body without their labels
	 */
	protected Scope bodyScope;
	/**
	 * Case constants ("default" for the default label), the index of the statement each label
	 * precedes, and the code line of each label
	 */
	protected Vector labels = new Vector( 2, 1 );
	/**
	 * The entries at the same position in labels, labelIndices and labelLines describe one label.
	 * Several labels may share a statement index, and a label after the last statement has an
	 * index equal to the statement count.
	 */
	protected Vector labelIndices = new Vector( 2, 1 );
	/**
	 * getCode fills this, and explainProcess reads it to quote the line of the chosen label.
	 */
	protected Vector labelLines = new Vector( 2, 1 );
	/**
	 * Constructor for the Switch Model
	 * @param parent Parent Activation Record
	 * @param heap Heap Reference
	 * @param in_template Input Template
	 */
	public SwitchModel( ActivationRecord parent, HeapModel heap, String in_template ) {
		super( in_template );

		System.out.println( "In Switch Constructor" );
		expression = extractCondition( template );
		switchExp = new Expression( expression, parent );
		String body = TemplateParser.extractScopeTemplate( template );
		// The body template comes with its enclosing braces, which are removed here before
		// scanning.
		body = body.substring( 1, body.length() - 1 ).trim();
		String statements = "";
		// count is the number of statements read so far, so each label records the index of the
		// statement that follows it. For "case 1: s1; default: s2;" the labels become 1 and
		// default with indices 0 and 1, and statements holds s1 and s2.
		int count = 0;
		int index = 0;
		while( index < body.length() ) {
			if( Character.isWhitespace( body.charAt( index ) ) ) {
				index++;
				continue;
			}
			if( body.startsWith( "case", index ) || body.startsWith( "default", index ) ) {
				// A label's text runs up to the next colon, so every label must have one. The four
				// letters of case are then removed, leaving only the constant.
				int colon = body.indexOf( ':', index );
				String label = body.substring( index, colon ).trim();
				labels.addElement( label.equals( "default" ) ? label : label.substring( 4 ).trim() );
				labelIndices.addElement( Integer.valueOf( count ) );
				index = colon + 1;
				continue;
			}
			// index moves on by the length of the returned text, so nextStatement must return the
			// statement exactly as it appears at the start of the remaining text.
			String statement = nextStatement( body.substring( index ) );
			statements += statement + " ";
			index += statement.length();
			count++;
		}
		// All statements share one sequence on the parent record, and the labels are kept only as
		// indices into it.
		bodyScope = new StatementSequence( parent, heap, statements );
	}
	/**
	 * The source text of the first statement of rest, as the template parser splits it
	 */
	private static String nextStatement( String rest ) {
		// A braced block runs to its matching brace, and text starting with <F goes to
		// getNextStatement. Anything else is parsed, and the template of its first processed
		// element is used.
		if( rest.startsWith( "{" ) )
			return rest.substring( 0, TemplateParser.getIndexOfBalancingChar( rest, 0 ) + 1 );
		if( rest.startsWith( "<F" ) )
			return TemplateParser.getNextStatement( rest, 0 );
		String statement = ((ProcessedTemplate) TemplateParser.parseTemplate( rest ).firstElement()).getTemplate();
		// If that template begins with the four characters ifls, they are removed before the text
		// is returned.
		return statement.startsWith( "ifls" ) ? statement.substring( 4 ) : statement;
	}
	/**
	 * Generates high level code to be output
	 * @param codeText Running code list
	 * @param output Output Stream
	 */
	public void getCode( Vector codeText, OutputStream output ) {
		System.out.println( "In SwitchMode.getCode()" );
		// As in IfModel, totalSize first holds the starting line count and at the end the number
		// of lines added.
		totalSize = codeText.size();
		startLineNumber = totalSize + 1;
		int codeLineNumber = startLineNumber;
		String code = "switch( " + switchExp.printExpression() + " )";
		CodeLine currentCodeLine = new CodeLine( code, "switch", codeLineNumber );
		currentCodeLine.addtoLineObjects( switchExp );
		currentCodeLine.addtoLineObjects( switchExp.getExpressionVariables() );
		codeText.addElement( currentCodeLine );
		codeText.addElement( new CodeLine( "{", "{", codeText.size() + 1 ) );
		CodeLine.incrementIndentation();
		// labelLines gets one slot per label so setElementAt can fill each slot by label position.
		labelLines.setSize( labels.size() );
		int count = bodyScope.getStatementCount();
		for( int index = 0; index <= count; index++ ) {
			for( int label = 0; label < labels.size(); label++ )
				if( ((Integer) labelIndices.elementAt( label )).intValue() == index ) {
					String labelCode = labels.elementAt( label ).equals( "default" ) ? "default:" :
					         "case " + new Expression( (String) labels.elementAt( label ) ).printExpression() + ":";
					labelLines.setElementAt( Integer.valueOf( codeText.size() + 1 ), label );
					codeText.addElement( new CodeLine( labelCode, (String) labels.elementAt( label ), codeText.size() + 1 ) );
				}
			if( index < count ) {
				CodeLine.incrementIndentation();
				bodyScope.getStatementCode( index, codeText, output );
				CodeLine.decrementIndentation();
			}
		}
		CodeLine.decrementIndentation();
		codeText.addElement( new CodeLine( "} // End of switch", "}", codeText.size() + 1 ) );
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
		int status = CONTINUE_EXECUTION;
		Vector explanation = new Vector( 2, 1 );
		int codeLineNumber = startLineNumber;
		explanation.addElement( new ExplanationLine( this, expCALL, "A <CD>switch</CD> statement is executed on line <RD>" + codeLineNumber + "</RD>.", codeLineNumber ) );
		// The expression is rebuilt from the current stack, as IfModel does with its condition;
		// null is passed because there is no condition scope.
		switchExp = recreateCondition( stack, expression, null );
		Value value = switchExp.evaluate();
		String lineExplanation = "Its expression i.e. " + switchExp.getProcessedExpression() + " returns " + value.getValue() + ".<BR>";
		ActivationRecord record = (ActivationRecord) stack.peek();
		int target = -1;
		int defaultLabel = -1;
		// The first case constant whose integer value equals the switch value wins, and case
		// constants are evaluated against the record on top of the stack. A default label is
		// remembered wherever it stands, the last one if several exist, and it is used only when
		// no case matches.
		for( int label = 0; label < labels.size(); label++ ) {
			if( labels.elementAt( label ).equals( "default" ) )
				defaultLabel = label;
			else if( -1 == target && new Expression( (String) labels.elementAt( label ), record ).evaluate().getIntegerValue() == value.getIntegerValue() )
				target = label;
		}
		if( -1 == target )
			target = defaultLabel;
		// With no match and no default, nothing is pushed and the body is not explained; status
		// stays CONTINUE_EXECUTION, so only the continuation line follows.
		if( -1 == target ) {
			lineExplanation += "No case label matches it and there is no default label. Therefore the body of the switch is skipped.";
			explanation.addElement( new ExplanationLine( this, expCONDITION, lineExplanation, codeLineNumber ) );
		}
		else {
			codeLineNumber = ((Integer) labelLines.elementAt( target )).intValue();
			if( target == defaultLabel )
				lineExplanation += "No case label matches it. Therefore execution continues at the default label on line <RD>" + codeLineNumber + "</RD>.";
			else
				lineExplanation += "Therefore execution continues at the matching case label on line <RD>" + codeLineNumber + "</RD>.";
			explanation.addElement( new ExplanationLine( this, expCONDITION, lineExplanation, codeLineNumber ) );
			stack.push( bodyScope.getActivationRecord().deepClone() );
			// A deep copy of the body record is pushed. explainStatements then starts at the
			// chosen label's statement index, so the statements after it run as well until a
			// status stops them. In the example the variable is 2, case 1 does not match, and
			// execution starts at the default label's statement, index 1.
			status = bodyScope.explainStatements( ((Integer) labelIndices.elementAt( target )).intValue(), controlStack, stack, heap, input, output, explanation, errors );
			// This is the closing-brace line: 5 + 7 - 1 = 11 in the example.
			codeLineNumber = startLineNumber + totalSize - 1;
			// A break ends only the switch. It is explained and turned into CONTINUE_EXECUTION, so
			// it does not reach an enclosing statement.
			if( BREAK_EXECUTION == status ) {
				explanation.addElement( new ExplanationLine( this, expRETURN, "This breaks out of the switch statement from line <RD>" + startLineNumber + "</RD>.", codeLineNumber ) );
				status = CONTINUE_EXECUTION;
			}
			// For a positive or skip status, endScope closes the body scope that was pushed above.
			if( status > 0 || SKIP_EXECUTION == status )
				endScope( stack, heap, input, output, explanation, errors, codeLineNumber, "switch statement" );
		}
		if( CONTINUE_EXECUTION == status ) {
			// This is the line after the closing brace, 12 in the example.
			codeLineNumber = startLineNumber + totalSize;
			explanation.addElement( new ExplanationLine( this, expRETURN, "The remaining code continues execution on line <RD>" + codeLineNumber + "</RD>.", codeLineNumber ) );
		}
		globalExplanation.addElement( new ExplanationPara( this, expEXECUTION, explanation, startLineNumber ) );
		return status;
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
