/*
 * Models one scalar variable of the program being explained: it writes the variable's declaration
 * line and, for each event, updates its flags and value, adds explanation lines and records
 * errors. explainProcess applies an event (declaration, assignment, reference, scope exit, print)
 * to the inherited declared/allocated/assigned flags and value, then always passes the event on to
 * explainObject. explainObject checks those flags in a fixed order: declared, then in scope, then
 * assigned, then whether the value is an ErrorValue. It reports the first check that fails. A
 * declaration event must come before any other event for that variable, or the later events are
 * reported as errors.
 */
package edu.eltarix.acharya.problet.model.variable;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.model.output.OutputStream;

import java.util.Vector;

/**
 * 
 * This is a class that stores information for variables. It also contains
 * functions that return information concerning possible syntax errors and
 * possible semantic errors.
 */
public class VarModel extends AbstractVarModel implements Cloneable {

	/**
	 * Stored in the inherited id by both constructors.
	 */
	public static final int IDENTITY = 500;

	/**
	 * Pool of candidate names, handed to the superclass picker through nameTable in randomizeName.
	 */
	static private final String[] nameChoices =
	{

		"amount",
			
		"area",
				
		"count",
		
        "depth",
		
        "difference",
		
        "duration",
		
        "height",
		
		"index",
				
		"length",
		
		"limit",
		
		"measure",
		
		"number",
		
		"principal",
		
		"quantity",
		
		"rate",
		
		"size",
		
		"units",
		
		"volume",
		
		"weight"

	};

	//generalized error messages
	public static final String NOT_DECLARED = "Syntax Error: Accessing variable before declaring it";
	public static final String OUT_OF_SCOPE = "Syntax Error: Accessing variable out of its scope";
	public static final String NOT_INITIALIZED = "Semantic Error: Referencing variable before initializing its value";
	public static final String GARBAGE_VALUE = "Semantic Error: Referencing garbage value assigned to variable";

	/**
	 * getPossibleErrors returns this array itself, not a copy, so any change a caller makes to it
	 * is seen by every VarModel.
	 */
	private static final String[] ERRORS =
	{
		NOT_DECLARED,
		OUT_OF_SCOPE,
		NOT_INITIALIZED,
		GARBAGE_VALUE

	};

	/**
	 * Constructor class for this class.
	 */
	public VarModel(int index, String inputType)
	{
		super(inputType);
		// The name comes from nameChoices, chosen through index, not from the caller.
		randomizeName(index);
		id = IDENTITY;
	}

	/**
	 * Constructor class for this class.
	 */
	public VarModel(String inName, String inputType)
	{
		super(inputType);
        name = inName;
		id = IDENTITY;
	}

    /**
     * Returns a clone of this Object with the same values but a different
     * memory location.
     *
     * @return the cloned object
     */
    public Object clone() {
		// Nothing is copied here beyond what the superclass clone does.
		VarModel temp = (VarModel) super.clone();
        return temp;
    }
    
    /**
     *  Randomly chooses a name for the variable.
     */
    protected void randomizeName(int index)
    {
       	// Installs this class's token and name pool, then leaves the choice to the superclass.
       	classToken = new String("variable");
        nameTable = nameChoices;
        super.randomizeName(index);
    }

	/**
	 *
	 * Outputs a string representing code. This can be used to regenerate the
	 * same code that is passed in as a parameter to the explain method
	 *
	 */
	public void getCode(Vector codeText, String codeType, String template, int lineNumber)
	{
		// An empty CodeLine is kept when codeType is neither Declaration nor Initialization, so
		// only this object is attached to it before it is appended.
		CodeLine currentCodeLine = new CodeLine();

		String codeString = "";

		if (codeType.equalsIgnoreCase("Declaration") || codeType.equalsIgnoreCase("Initialization"))
		{
			// For template "int x = a + 1;", the text after '=' is trimmed and its trailing ';'
			// dropped, giving "a + 1" for the Expression.
			int assignIndex = template.indexOf("=");
			if (assignIndex != -1)
			{
				String expTemplate = template.substring(assignIndex + 1).trim();
				if (expTemplate.endsWith(";"))
					expTemplate = expTemplate.substring(0,expTemplate.length()-1);
				Expression exp = new Expression(expTemplate);

				// The line is rebuilt from this variable's own type and name plus the reprinted
				// expression; only the right-hand side is taken from the template.
				currentCodeLine = new CodeLine(type + " " + name + " = " + exp.printExpression() + ";",
											   template,
											   lineNumber);

				// The expression's variables are attached before this variable, which is added at
				// the end of the method.
				currentCodeLine.addtoLineObjects(exp.getExpressionVariables());
			}
			else
			{
				currentCodeLine = new CodeLine(type + " "	+ name + ";", template, lineNumber);
			}

		}

		currentCodeLine.addtoLineObjects(this);
		codeText.addElement(currentCodeLine);

	}

	/**
	 *
	 * Returns an array containing every possible error on this Object.
	 *
	 */
	public String[] getPossibleErrors()
	{
		return ERRORS;
	}

	public void setDeclared()
	{
		super.setDeclared();
		// A declared variable is also in scope; expAUTO_DEALLOCATION clears allocated again.
		allocated = true;
	}
	
	public void explainProcess( StackModel stack, HeapModel heap, InputStream input, OutputStream output, Vector explanation, Vector errors, String statement, int event, int lineNumber )
	{
		// The top of the stack is taken as the current frame, and expressions are evaluated
		// against it; the cast requires that element to be an ActivationRecord.
		final ActivationRecord activationRecord = (ActivationRecord) stack.peek();
        final String lineString = new String(" on line <RD>" + lineNumber + "</RD>");

		switch( event )
		{ 
			case expDECLARATION :
				
				// resetFlags runs first, and setDeclared runs after it, which also sets allocated,
				// so a redeclared variable starts again declared and in scope.
				resetFlags();
				setDeclared();
				
				// An '=' in the statement means declaration with initialization. The event becomes
				// expINITIALIZATION so explainObject prints the "declared and initialized" context
				// line.
				int templateIndex = statement.indexOf( "=", 0 );
				if( -1 == templateIndex )
					explanation.addElement( new ExplanationLine( this,
												event,
												"Variable <CD>" + name + "</CD> is declared" + lineString
												+ ". <BR>But, it has not been assigned a value yet.", lineNumber ) );
				else
				{
					// declaration with initialization
					event = expINITIALIZATION;
					// The statement must have a ';' after the '='; "int x = 5 ;" gives the
					// template "5".
					String template = statement.substring( templateIndex + 1, statement.lastIndexOf( ';' ) ).trim();

					Expression exp = new Expression( template, activationRecord );
					// The value is stored before the explanation is built, so the line reports the
					// newly evaluated value.
					setValue( exp.evaluate() );
					explanation.addElement( new ExplanationLine( this,
																 event,
																 "Variable <CD>" + name + "</CD> is declared" + lineString + 
																 ". <BR>It is initialized during declaration to " + value, lineNumber ) );
				}	
			break;	
			case expASSIGNMENT :
				// Assignment needs the variable to be declared and in scope; it does not need a
				// prior value.
				if( declared && allocated )
				{
					// The whole statement without its last ';' is parsed, so "x = y + 1;" becomes
					// "x = y + 1" and the Expression handles the assignment itself.
					String template = statement.substring( 0, statement.lastIndexOf( ';' ) ).trim();
					
					Expression exp = new Expression( template, activationRecord );
					exp.explainProcess( stack, heap, input, output, explanation, errors, statement, event, lineNumber, true );
				}
				else
					explanation.addElement( new ExplanationLine( this, expSYNTAX_ERROR, "Attempt is made to assign " + value + " to <CD>" + name + "</CD>" + lineString, lineNumber ) );
			break;
			case expREFERENCING :
				// On failure only a generic attempt line is added here; explainObject then adds
				// the specific reason and the error entry.
				if( declared && allocated && assigned )
					explanation.addElement( new ExplanationLine( this,
																 event,
																 "Variable <CD>" + name + "</CD> is referenced, " + value
																 + " is returned" + lineString, lineNumber ) );
				else
					explanation.addElement( new ExplanationLine( this, expSEMANTIC_ERROR, "An attempt is made to reference the value of <CD>" + name + "</CD>" + lineString, lineNumber ) );
			break;
			case expAUTO_DEALLOCATION : // going out of scope
				// An undeclared or already deallocated variable gets no line, and explainObject
				// adds nothing for this event either.
				if( declared && allocated )
				{
					allocated = false;
					explanation.addElement( new ExplanationLine( this,
																 event,
																 "Variable <CD>" + name + "</CD> goes out of scope and is deallocated" + lineString, lineNumber ) );
				}
			break;
			case expPRINT :
				if( declared && allocated && assigned )
				{
					// An ErrorValue is neither explained nor sent to output here; explainObject
					// reports it as a garbage value.
					if( !( value instanceof ErrorValue ) )
					{
						explanation.addElement( new ExplanationLine( this,
																	 event,
																	 "The value of <CD>" + name + "</CD>, i.e., " + value + " is printed" + lineString, lineNumber ) );
					 
						output.addToOutput( new LineOutput( value.toString(), lineNumber ) );
					}
				}	
				else explanation.addElement( new ExplanationLine( this, expSEMANTIC_ERROR, "An attempt is made to print the value of <CD>" + name + "</CD> " + lineString, lineNumber ) );
			break;	
		}

		// Always called with abbreviated true, so the context lines are never copied and only
		// error lines reach explanation. The event passed is the one that may have been switched
		// to expINITIALIZATION above.
		explainObject( stack, heap, explanation, errors, statement, event, lineNumber, true );
	}

	public void explainObject( StackModel stack, HeapModel heap, Vector explanation, Vector errors, String statement, int event, int lineNumber, boolean abbreviated )
	{
		// Context lines collect here and are copied into explanation only when abbreviated is
		// false.
		Vector explanationSoFar = new Vector<ExplanationLine>( 5 );

		//context line describing the statement being explained
		switch( event )
		{
			// Events without a case, such as expAUTO_DEALLOCATION, get no context line.
			case expDECLARATION :
				explanationSoFar.addElement( new ExplanationLine( this,
					                      expQUESTIONABLE,
										  "At the statement where <CD>" + name + "</CD> is being declared:", lineNumber ) );
			break;
			case expINITIALIZATION :
				explanationSoFar.addElement( new ExplanationLine( this,
					                      expQUESTIONABLE,
										  "At the statement where <CD>" + name + "</CD> is being declared and initialized:", lineNumber ) );
			break;
			case expASSIGNMENT :
				explanationSoFar.addElement( new ExplanationLine( this,
					                      expQUESTIONABLE,
										  "At the statement where " + name + " is being assigned: ", lineNumber ) );
			break;
			case expREFERENCING :
				explanationSoFar.addElement( new ExplanationLine( this,
					                      expQUESTIONABLE,
										  "At the statement where " + name + " is being referenced: ", lineNumber ) );
			break;
			case expPRINT :
				explanationSoFar.addElement( new ExplanationLine( this,
					                      expQUESTIONABLE,
										  "At the statement where " + name + " is being printed: ", lineNumber ) );
			break; 
		}

	    // Declaration, declaration with initialization and scope exit need no checks. Only
	    // assignment, reference and print can record an error.
	    if( expDECLARATION != event && expINITIALIZATION != event &&  expAUTO_DEALLOCATION != event )
		{
			// Example: a reference to a declared, in-scope x that was never assigned, with
			// abbreviated false, adds the context line, "declared earlier" and "currently in
			// scope", then the semantic error, and records NOT_INITIALIZED.
			if( !declared )
			{
				if( !abbreviated ) Library.copyExplanationVector( explanationSoFar, explanation );
				// Restricts the error to the three checked events; any other event number that
				// gets past the outer test records nothing.
				if(  expASSIGNMENT == event ||  expREFERENCING == event ||  expPRINT == event )
				{
					explanation.addElement( new ExplanationLine( this,
																 expSYNTAX_ERROR,
																 "Variable <CD>" + name + "</CD> is not yet declared." + " <BR>This is a syntax error.<BR>", lineNumber ) );

					errors.addElement( new ErrorLine( "VarModel", name, VarModel.NOT_DECLARED, lineNumber ) );
				}
			}
			else
			{
				explanationSoFar.addElement( new ExplanationLine(this, expQUESTIONABLE, "Variable <CD>" + name + "</CD> was declared earlier.", lineNumber ) );
				// Declared but no longer allocated means the variable's scope was left through
				// expAUTO_DEALLOCATION.
				if( !allocated )
				{
					if( !abbreviated ) Library.copyExplanationVector( explanationSoFar, explanation );
					if(  expASSIGNMENT == event ||  expREFERENCING == event ||  expPRINT == event )
					{
						explanation.addElement( new ExplanationLine( this,
																	 expSYNTAX_ERROR,
																	 "But, " + name + " went out of the scope of its declaration."
																	 + " <BR>This is a syntax error.<BR>", lineNumber ) );

						errors.addElement( new ErrorLine( "VarModel", name, VarModel.OUT_OF_SCOPE, lineNumber ) );
					}
				}
				else
				{
					explanationSoFar.addElement( new ExplanationLine( this, expQUESTIONABLE, "<CD>" + name + "</CD> is currently in scope", lineNumber ) );
					if( !assigned )
					{
						// Assigning to a variable that was never assigned is not an error; only
						// print and reference are.
						if(  expPRINT == event ||  expREFERENCING == event )
						{
							if( !abbreviated ) Library.copyExplanationVector( explanationSoFar, explanation );
							explanation.addElement( new ExplanationLine( this,
																		 expSEMANTIC_ERROR,
																		 "But, " + name + " has not yet been assigned a value."
																		 + " <BR>Therefore, a garbage value will be referenced."
																		 + " <BR>This is a semantic error." + "<BR>", lineNumber ) );

							errors.addElement( new ErrorLine( "VarModel", name, NOT_INITIALIZED, lineNumber ) );
						}
					}
					else
						if( value instanceof ErrorValue )
						{
							// A stored ErrorValue counts as a garbage value only when it is read,
							// not when it is overwritten.
							if(  expPRINT == event ||  expREFERENCING == event )
							{
								if( !abbreviated ) Library.copyExplanationVector( explanationSoFar, explanation ); 
								explanation.addElement( new ExplanationLine( this, expSEMANTIC_ERROR, "But, <CD>"
								             + name + "</CD> has a garbage value."
												 + " <BR>Referencing this results in a semantic error." + "<BR>", lineNumber ) );
								errors.addElement( new ErrorLine( "VarModel", name, VarModel.GARBAGE_VALUE, lineNumber ) );
							}
						}
						else
						{
							// Reached only when every check passes, for any event that got past
							// the outer test.
							explanationSoFar.addElement( new ExplanationLine( this,
																			  expQUESTIONABLE,
																			  "<CD>" + name + "</CD> was assigned the value " + value
																			  + ". <BR>Therefore "
																			  + getIdName( event ) + "statement for " + name + " works correctly.", lineNumber ) );

							if( !abbreviated ) Library.copyExplanationVector( explanationSoFar, explanation );
						}
				}
			}
		}	
	}

	public static void main( String[] args )
	{
	}



    //test print function
	public void print()
	{
		// Suffix holding the inherited flag state, appended after the declaration-style line.
		String flags = printFlags();

		System.out.println(  type + " " + name + " = " + value + ";" + flags );
	}
}
