/*
 * Models an if-statement built from a template string. The constructor splits the template into a
 * condition and a clause, getCode emits the numbered source lines and records their layout, and
 * explainProcess walks one execution, adding explanation lines. When the condition declares a
 * variable (it begins with "<T"), that declaration becomes its own Statement, and its activation
 * record is the parent of both the condition Expression and the clause. getCode must run before
 * explainProcess, because startLineNumber, ifBlockSize and totalSize are assigned only there, and
 * every line number quoted in the explanation comes from them. IfElseModel extends this class,
 * sets isIfElse and adds its else-clause lines to totalSize.
 */
package edu.eltarix.acharya.problet.model.control.selection;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.line.ExplanationPara;
import edu.eltarix.acharya.problet.model.control.abstraction.Scope;
import edu.eltarix.acharya.problet.model.control.abstraction.Statement;
import edu.eltarix.acharya.problet.model.control.abstraction.StatementSequence;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.Expression;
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
 * If model
 *
 */
public class IfModel extends Selection {
	/**
	 * Identity Number
	 */
	public static final int IDENTITY = 1000;
	/**
	 * Condition String
	 */
	protected String condition;
	/**
	 * Condition Expression
	 */
	protected Expression condition_exp;
	/**
	 * Condition Scope if existent
	 */
	protected Scope conditionScope;
	/**
	 * Condition template record
	 */
	protected ActivationRecord condRecord;
	/**
	 * Scope template of if conditional object
	 */
	protected String ifScopeTemplate;
	/**
	 * Scope of if conditional object
	 */
	protected Scope ifScope;
	/**
	 * Size of If statments
	 */
	protected int ifBlockSize;
	/**
	 * Only IfElseModel's constructor sets this to true. When the condition is false,
	 * explainProcess then points at the else-clause instead of ending the statement itself.
	 */
	protected boolean isIfElse;
	/**
	 * Constructor for If Model
	 *
	 * @param parent Parent Activation Record
	 * @param heap Heap Reference
	 * @param in_template Input Template
	 */
	public IfModel( ActivationRecord parent, HeapModel heap, String in_template ) {
		super( in_template );
		ifBlockSize = 0;
		totalSize = 0;
		isIfElse = false;
		condition = extractCondition( template );
		// A null condition stops construction here, so condition_exp, ifScopeTemplate and ifScope
		// stay unset.
		if( null == condition ) {
			System.out.println( "IfModel/Error - condition is null!" );
			return;
		}
		conditionScope = null;
		condRecord = null;
		// A condition that begins with a type marker declares a variable; any other condition is a
		// plain expression evaluated in the parent record.
		if( !condition.startsWith( "<T" ) )
			condition_exp = new Expression( condition, parent );
		else {
			// The declaration is built as a statement of its own, with the ';' a statement needs.
			// Its activation record holds the declared variable, so the condition expression and
			// the clause both look names up through it.
			conditionScope = new Statement( parent, heap, condition + ";" );
			condRecord = conditionScope.getActivationRecord();
			// The tested expression starts at the first variable marker, so the type part of the
			// declaration is left out of it.
			String assignCond = condition.substring( condition.indexOf( "<V" ) );
			condition_exp = new Expression( assignCond, condRecord );
		}
		// The clause is the text after the condition and its parenthesis. A braced clause is cut
		// at its matching brace and an unbraced one at the end of its first statement, so any else
		// part or later code is not included.
		ifScopeTemplate = getPastPattern( template, condition, '(' ).trim();
		if( ifScopeTemplate.startsWith( "{" ) ) {
			int endIndex = TemplateParser.getIndexOfBalancingChar( ifScopeTemplate, 0);
			ifScopeTemplate = ifScopeTemplate.substring( 0, endIndex + 1);
		}
		else
			ifScopeTemplate = TemplateParser.getNextStatement( ifScopeTemplate, 0);
		if( Configuration.debug ) {
			System.out.println( "IfModel/Template is " + template );
			System.out.println( "IfModel/Condition is " + condition );
			System.out.println( "If Clause Template is " + ifScopeTemplate );
		}
		ActivationRecord tempActivation = null;
		if( condRecord != null )
			tempActivation = condRecord;
		else
			tempActivation = parent;
		if( ifScopeTemplate.startsWith("{") ) {
			// The braces are stripped so the StatementSequence gets only the inner statements;
			// getCode prints the braces again as lines of their own.
			ifScopeTemplate = ifScopeTemplate.substring( 1, ifScopeTemplate.length() -1 );
			ifScope = new StatementSequence( tempActivation, heap, ifScopeTemplate );
		}
		else
			ifScope = new Statement( tempActivation, heap, ifScopeTemplate );
		id = this.IDENTITY;
	}
	/**
	 * Generates high level code to be output
	 * @param codeText Running code list
	 * @param output Output Stream
	 */
	public void getCode( Vector codeText, OutputStream output ) {
		// For now totalSize holds the number of lines already in codeText; the last line of this
		// method turns it into the number of lines this statement adds.
		totalSize = codeText.size();
		startLineNumber = totalSize+1;
		String code = "";
		int codeLineNumber = startLineNumber;
		if( condition.startsWith("<T") ) {
			Vector condLoopText = new Vector( 2, 1 );
			((Statement)conditionScope).getCode( condLoopText, output, codeLineNumber );
			code = "if( " + ((CodeLine)condLoopText.firstElement()).getLineCode();
			code = code.substring( 0, code.length() -1 );
			code = code + " )";
			CodeLine currentCodeLine = new CodeLine( code, condition, codeLineNumber );
			currentCodeLine.addtoLineObjects( condition_exp.getExpressionVariables() );
			codeText.addElement( currentCodeLine );
		}
		else {
			code = "if( " + condition_exp.printExpression() + " )";
			CodeLine currentCodeLine = new CodeLine( code, condition, codeLineNumber );
			currentCodeLine.addtoLineObjects( condition_exp );
			currentCodeLine.addtoLineObjects( condition_exp.getExpressionVariables() );
			codeText.addElement( currentCodeLine );
		}
		if( ifScope instanceof StatementSequence ) {
			codeText.addElement( new CodeLine( "{", "{", codeLineNumber+1 ) );
			CodeLine.incrementIndentation();
			ifScope.getCode( codeText, output );
			CodeLine.decrementIndentation();
			codeText.addElement( new CodeLine( "} // End of if-clause", "}", codeText.size()+1) );
			ifBlockSize = ifScope.getCodeLength() + 2;
		}
		else {
			CodeLine.incrementIndentation();
			ifScope.getCode( codeText, output );
			CodeLine.decrementIndentation();
			ifBlockSize = ifScope.getCodeLength();
		}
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
		String lineExplanation = "An <CD>if</CD> statement is executed on line <RD>" + codeLineNumber + "</RD>.";
		explanation.addElement( new ExplanationLine( this, expCALL, lineExplanation, codeLineNumber ) );
		
		// The condition is rebuilt from the current stack before it is evaluated.
		condition_exp = recreateCondition( stack, condition, conditionScope );
		status = explainIfVarDeclaration( controlStack, stack, heap, input, output, explanation, errors, stepFlag, condition, conditionScope );
		// A status of zero or below from the declaration step ends the statement early; the
		// partial explanation is still added to globalExplanation.
		if( status <= 0 ) {
			globalExplanation.addElement( new ExplanationPara( this, expEXECUTION, explanation, startLineNumber ) );
			return status;
		}
		Value expVal = condition_exp.evaluate();
		lineExplanation = "Its condition i.e. " + condition_exp.getProcessedExpression() + " returns " + expVal.getBooleanValue() + ".<BR>";
		lineExplanation += explainNonRelationalCondition( condition, condition_exp );
		//if the if condition is true, all the statement is ClauseTemplate will be executed
		if( expVal.getBooleanValue() ) {
			String tempString = "entered starting ";
			if( ifScope instanceof Statement )
				tempString = "executed ";
			lineExplanation += "Therefore the if-clause is " + tempString + "at line <RD>" + (codeLineNumber + 1) + "</RD>.";
			explanation.addElement( new ExplanationLine( this, expCONDITION, lineExplanation, codeLineNumber ) );
			codeLineNumber++;
			// The clause runs on a deep copy of its activation record, pushed here and closed by
			// the endScope call below.
			stack.push( ifScope.getActivationRecord().deepClone() );
			status = ifScope.explainProcess( controlStack, stack, heap, input, output, explanation, errors, stepFlag );
			// Normal completion, break and skip close the clause's scope and then the condition's
			// scope; any other status is recorded and returned at once.
			if( status > 0 || BREAK_EXECUTION == status || SKIP_EXECUTION == status ) {
				//removing activation records from stack
				codeLineNumber = startLineNumber +  ifBlockSize;
				endScope( stack, heap, input, output, explanation, errors, codeLineNumber, "if-clause" );
				if( null != conditionScope ) {
					endScope( stack, heap, input, output, explanation, errors, codeLineNumber, "" );
				}
				if( CONTINUE_EXECUTION == status ) {
					// This is the line after the whole statement. For an IfElseModel, totalSize
					// also covers the else-clause, so it points past that clause as well.
					codeLineNumber = startLineNumber + totalSize;
					lineExplanation = "After exiting the if-clause, the code continues to execute from line <RD>" + codeLineNumber + "</RD>.";
					explanation.addElement( new ExplanationLine( this, expRETURN, lineExplanation, codeLineNumber ) );
				}
			}
			else {
				globalExplanation.addElement( new ExplanationPara( this, expEXECUTION, explanation, startLineNumber ) );
				return status;
			}
		}
		else {
			if( isIfElse ) {
				// The if line plus ifBlockSize is the last if-clause line, +1 is the else keyword,
				// and +2 is the line after it, either { or the single else statement; for example
				// 10 + 5 + 2 = 17. No record is pushed here, because IfElseModel runs the
				// else-clause itself.
				codeLineNumber = startLineNumber + ifBlockSize + 2;
				lineExplanation += "Therefore the else-clause is entered on line <RD>" + codeLineNumber + "</RD>. ";
				explanation.addElement( new ExplanationLine( this, expCONDITION, lineExplanation, codeLineNumber ) );
			}
			else {
				lineExplanation += "Therefore the if-clause is not entered. ";
				explanation.addElement( new ExplanationLine( this, expCONDITION, lineExplanation, codeLineNumber ) );
				// Without an else, the condition's own scope is closed at the statement's last
				// line, and execution moves on to the line after it.
				codeLineNumber = startLineNumber + totalSize - 1;
				if( null != conditionScope ) {
					endScope( stack, heap, input, output, explanation, errors, codeLineNumber, "" );
				}
				codeLineNumber++;
				lineExplanation = "The remaining code continues to execute from line <RD>" + codeLineNumber + "</RD>.";
				explanation.addElement( new ExplanationLine( this, expRETURN, lineExplanation, codeLineNumber ) );
			}
		}
		globalExplanation.addElement( new ExplanationPara( this, expEXECUTION, explanation, startLineNumber ) );
		return status;
	}
	
	/**
	 * Builds a sample template whose function declares a variable and holds an if with a braced
	 * two-statement body, and runs it through BatchTester.test.
	 */
	public static void main( String args[] ) {
		String templateString = "{" +
			"<F0>(){" +
			"<T1><V1> = 2;" +
			"if(<V1> > 1){ <<<R1>; <<<V1>;} <<<R1>;" +
			"}";
		BatchTester.test( templateString );
	}
}
