/*
 * Models a C++ reference variable for the tutor, keeping the variable it aliases in the inherited
 * value field and producing both its code line and its step-by-step explanation. getCode turns a
 * template into "type & name = expr;" and records the variables named on the right-hand side.
 * explainProcess narrates one event on a line and always ends by calling explainObject, which
 * checks the declared, allocated and assigned flags and adds syntax or semantic error lines. Those
 * flags are shared state: setDeclared turns on declared and allocated, setValue turns on assigned,
 * and the auto-deallocation event turns allocated off. Reads follow the alias one level, and only
 * a VarModel referent yields a real value.
 */
package edu.eltarix.acharya.problet.model.variable;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.model.output.OutputStream;

import java.util.Vector;

/**
 * C++ Reference Variable Model. 
 * Reference variable is an alias for a regular variable (same reference/address).
 * 
 */

public class RefVarModel extends AccessVarModel{
	
	/** 
	 * Identity. 
	 */ 
	public static final int IDENTITY = 800;
	

	/** 
	 * Choices for randomized names. 
	 */ 	
	private static final String[] nameChoices = { "valueRef", "variableRef", "parameterRef", "indirectRef",
				"tempRef", "secondaryRef", "aliasRef", "newRef", "localRef", "pointerRef", "alternateRef" };


	/** 
	 * Constants for possible errors.
	 */ 	

	public static final String NOT_DECLARED = "Syntax Error: Accessing reference variable before declaring it";
	/**
	 * Each error text is stored as the message of an ErrorLine, tagged with "RefVarModel" and this
	 * variable's name, in explainObject.
	 */
	public static final String OUT_OF_SCOPE = "Syntax Error: Accessing reference variable out of its scope";
	public static final String NO_INITIALIZATION = "Syntax Error: Not initializing"
			+ " a reference variable during declaration";
	public static final String INVALID_INITIALIZATION = "Syntax Error: Incorrectly initializing"
			+ " a reference variable";


	/** 
	 * A static array of all errors.
	 */ 	
	private static final String[] ERRORS = { OUT_OF_SCOPE, NO_INITIALIZATION, INVALID_INITIALIZATION, NOT_DECLARED };

	
	/**
	 * The index picks the name, and IDENTITY is stored in the inherited id after the superclass
	 * constructor has run.
	 */
	public RefVarModel(final int index, final String inputType) {
		super(inputType);

		randomizeName(index);

		id = IDENTITY;

	}

	/**
	 * A shallow copy is enough here, because the referent held in value is meant to stay shared
	 * between the copies.
	 */
	public Object clone() {
		RefVarModel temp = (RefVarModel) super.clone();
		// all other fields are pointer to global object or are string objects
		return temp;
	}

	/**
	 * The class token and this class's name table are set first, so they are already in place when
	 * the inherited randomizeName runs.
	 */
	@Override
	protected void randomizeName(final int index) {
		classToken = new String("variable");

		nameTable = nameChoices;

		super.randomizeName(index);
	}

	/**
	 * Follows the alias one step: for a VarModel referent it returns that variable's value. A
	 * pointer, another reference, a constant or an unset value all give an ErrorValue, so reading
	 * such a reference never returns a real value.
	 */
	public Value getValue() {
		if (value instanceof VarModel) {
			return((VarModel)value).getValue();
		}
		else {
			return(new ErrorValue());
		}
	}

	/**
	 * Precondition: value must be an AbstractVarModel, or the cast throws ClassCastException. A
	 * constant initializer therefore cannot be read through this method.
	 */
	public AbstractVarModel getLValue() {
		return ((AbstractVarModel) value);
	}

	/**
	 * A reference is treated as in scope from the moment it is declared, so allocated is set
	 * together with declared. There is no separate allocation step.
	 */
	public void setDeclared() {
		declared = true;
		allocated = true;
	}

	/**
	 * Any object is accepted, including a pointer or a constant. Whether it is a legal referent is
	 * judged later in explainObject, not here.
	 */
	public void setValue(Object inValue) {
		value = inValue;
		assigned = true;

	}

	@Override
	public void addToAssignees(String template, ActivationRecord activationRecord) {
		
		String statement;

		// A template without "=" is a declaration with no initializer, so it has no right-hand
		// side to evaluate.
		int assignIndex = template.indexOf("=");
		if (-1 == assignIndex)
			return;
		
		statement = template.substring(assignIndex + 1).trim();

		// For example, "int & r = count;" gives assignIndex 8; the trimmed tail "count;" loses its
		// semicolon and becomes "count", which is parsed in the given activation record.
		if (statement.endsWith(";")) statement = statement.substring(0, statement.length() - 1);
		
		new Expression(statement, activationRecord);
		
		
		
	}

	public void getCode(Vector codeText, String codeType, String template, int lineNumber) {
		CodeLine currentCodeLine = new CodeLine();
		String codeString = "";
		// For any other codeType the line stays the empty CodeLine created above, and only this
		// variable is attached to it.
		if (codeType.equalsIgnoreCase("Declaration") || codeType.equalsIgnoreCase("Initialization")) {
			int assignIndex = template.indexOf("=");
			if (assignIndex != -1) { // declared and initialized
				String expTemplate = template.substring(assignIndex + 1).trim();
				if (expTemplate.endsWith(";"))
					expTemplate = expTemplate.substring(0, expTemplate.length() - 1);

				// Here the Expression is built without an activation record, because it is used
				// only to print the right-hand side and list its variables.
				Expression exp = new Expression(expTemplate);

				currentCodeLine = new CodeLine(
							type + " & " + name + " = " + exp.printExpression() + ";",
							template, lineNumber);

				Vector localAssigneeVector = exp.getExpressionVariables();

				// add the assignee vector
				int size = localAssigneeVector.size();
				// Adds each variable from the right-hand side to the shared assigneeVector only
				// once, so a referent named on several lines is not duplicated.
				for (int index = 0; index < size; index++) {
					Object assignee = localAssigneeVector.elementAt(index);

					if (!assigneeVector.contains(assignee))
						assigneeVector.addElement(assignee);
				}

				// Both the referenced variables and this reference are attached to the line, so
				// the line can be linked back to every model it involves.
				currentCodeLine.addtoLineObjects(localAssigneeVector);
			} else {
				currentCodeLine = new CodeLine( type + " & " + name + ";", template, lineNumber);
			}
		}

		currentCodeLine.addtoLineObjects(this);
		codeText.addElement(currentCodeLine);
	}
	
	@Override
	public String[] getPossibleErrors() {
		return ERRORS;
	}
	
	public void explainProcess(StackModel stack, HeapModel heap, InputStream input, 
					OutputStream output, Vector explanation, Vector errors, String statement,
							int event, int lineNumber) {
		
		// The <RD>, <CD> and <BR> tags in these strings are markup for the explanation view; they
		// mark the line number, code names and line breaks.
		String lineString = new String(" on line <RD>" + lineNumber
				+ "</RD>");
		String referrentName = "";

		// print the current explanation depending on the event on this line
		switch (event) {

		// A declaration without "=" is only narrated here. explainObject adds nothing further for
		// this event.
		case expDECLARATION:
			explanation.addElement(new ExplanationLine(this, event, "Reference variable "
					+ "<CD>" + name + "</CD>" + " is declared"  + lineString + "." + " <BR>" + "But, it has not been initialized.", lineNumber));
			break;
				
		case expINITIALIZATION: // declaration with initialization
			// Three cases are told apart: a VarModel referent is a legal target; any other
			// AbstractVarModel (a pointer or another reference) is a failed attempt; anything else
			// is a constant or an expression.
			if (value instanceof VarModel) {
				AbstractVarModel referrentVar = ((AbstractVarModel) value);

				// A referent that is not yet declared or not in scope makes the initialization
				// fail even though its type is legal.
				if (referrentVar.getDeclared() && referrentVar.getAllocated()) {
					explanation.addElement(new ExplanationLine(this, event, "Reference variable "
							+ "<CD>" + name + "</CD>" + " is declared"  + lineString + "." + " <BR>" + 
								"It is initialized during declaration to refer to " 
									+ "<CD>" + referrentVar.getName() + "</CD>", lineNumber));
				} else {
					explanation.addElement(new ExplanationLine(this, event, "Reference variable "
							+ "<CD>" + name + "</CD>" + " is declared" + lineString
							+ "." + " <BR>" + "An attempt is made to initialize it to " 
									+ "<CD>" + referrentVar.getName() + "</CD>",
								lineNumber));

					// The referent is not yet usable, so its own checks are run as a reference
					// to report why the initialization fails.
					referrentVar.explainObject(stack, heap, explanation, errors, statement, expREFERENCING, lineNumber, true); 
				}
			}
			else if (value instanceof AbstractVarModel) {
				// The "attempt" wording here leads into the syntax error that explainObject adds
				// for this same event.
				explanation.addElement(new ExplanationLine(this, event, "Reference variable "
						+ "<CD>" + name + "</CD>" + " is declared"  + lineString + "." + " <BR>" + 
								"An attempt is made to initialize it during declaration to refer to "  
									+  "<CD>" + ((AbstractVarModel) value).getName() + "</CD>", lineNumber));
			}
			else {
				explanation.addElement(new ExplanationLine(this, event, "Reference variable "
						+ "<CD>" + name + "</CD>" + " is declared"  + lineString + "." + " <BR>" + "An attempt is made to initialize it during declaration to refer to "  + value, lineNumber));
			}
			break;

		case expASSIGNMENT:
			// Rebinding a reference is reported with the expSYNTAX_ERROR label whatever the
			// right-hand side is. Only the wording changes, depending on whether a named variable
			// or a plain value was assigned.
			if (value instanceof AbstractVarModel) {
				explanation.addElement(new ExplanationLine(this,
						expSYNTAX_ERROR, "An attempt is made to set " 
						+ "<CD>" + name + "</CD>" + " to refer to " + "<CD>" + ((AbstractVarModel)value).getName() + "</CD>" + lineString, lineNumber));
			}
			else { 
				explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
							"An attempt is made to assign " + value + " to " 
								+ "<CD>" + name + "</CD>" + lineString, lineNumber));
			}
			break;

		case expREFERENCING:
			// A successful reference needs three checks in turn: this reference is declared, in
			// scope and bound; the target is a VarModel; and that target is itself declared, in
			// scope and assigned. Failing the first check is labelled a semantic error, and
			// failing a later one is labelled a syntax error.
			if (declared && allocated && assigned) {
				if (value instanceof VarModel) {
					AbstractVarModel referrentVar = ((AbstractVarModel) value);

					if (referrentVar.getDeclared() && referrentVar.getAllocated() && referrentVar.getAssigned()) {
						referrentName = referrentVar.getName();
				
						explanation.addElement(new ExplanationLine(this, event, "Variable "
									+ "<CD>" + name + "</CD>" + " is referenced" + ", " + 
											"since " + "<CD>" + name + "</CD>" + " refers to variable " + "<CD>" + referrentName + "</CD>" 
											+ ", " + "<CD>" + referrentName + "</CD>" + "'s value, i.e., " + 
											referrentVar.getValue().toString() + " is returned" + lineString, lineNumber));
					} else {
						explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
								"An attempt is made to reference the value of " 
													+ "<CD>" + name + "</CD>" + " which in turn refers to " 
											+ "<CD>" + referrentVar.getName() + "</CD>" + lineString, lineNumber));
					}
				} 
				else {
					explanation.addElement(new ExplanationLine(this,
							expSYNTAX_ERROR, "An attempt is made to reference the value of " 
								+ "<CD>" + name + "</CD>" + lineString, lineNumber));
				}
			} 

			else {// not legit reference			
				explanation.addElement(new ExplanationLine(this,
						expSEMANTIC_ERROR, "An attempt is made to reference the value of " 
							+ "<CD>" + name + "</CD>" + lineString, lineNumber));
			}

			break;

		// The guard makes deallocation happen once. After it clears allocated, later events on
		// this name reach the out-of-scope branch of explainObject.
		case expAUTO_DEALLOCATION: // end of scope
			if (declared && allocated) {
				allocated = false;
				explanation.addElement(new ExplanationLine(this, event, "Variable "
						+ "<CD>" + name + "</CD>" + " goes out of scope and is deallocated" + lineString, lineNumber));
			}
			break;

		case expPRINT:
			// This follows the same three checks as referencing. Output is produced only on the
			// fully valid path, and it prints the referent's value, not the reference itself.
			if (declared && allocated && assigned) {
				if (value instanceof VarModel) {
					AbstractVarModel referrentVar = ((AbstractVarModel) value);

					if (referrentVar.getDeclared() && referrentVar.getAllocated() && referrentVar.getAssigned()) {
						referrentName = referrentVar.getName();
				
						explanation.addElement(new ExplanationLine(this,
								event, "Since " + "the reference variable " + "<CD>" + name + "</CD>" 
											+ " refers to " + "<CD>" + referrentName + "</CD>" + ", " + "<CD>" + 
											referrentName + "</CD>" + "'s value, i.e., " + referrentVar.getValue().toString() + " is printed" + lineString, lineNumber));
				
						output.addToOutput(new LineOutput(referrentVar.getValue().toString(), lineNumber));
					
					} else {
						explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
								"An attempt is made to print the value of the variable " 
													+ "<CD>" + name + "</CD>" + " which refers to " 
											+ "<CD>" + referrentVar.getName() + "</CD>" + lineString, lineNumber));
					}
				} 
				else { 
					explanation.addElement(new ExplanationLine(this,
							expSYNTAX_ERROR, "An attempt is made to print the value of the variable " 
								+ "<CD>" + name + "</CD>" + lineString, lineNumber));
				}
			} 

			else {// not legit print			
				explanation.addElement(new ExplanationLine(this,
						expSEMANTIC_ERROR, "An attempt is made to print the value of " 
							+ "<CD>" + name + "</CD>" + " " + lineString, lineNumber));
			}

			break;

		// Other events get no narrative of their own, but they still pass through explainObject
		// below.
		default:
		}
		// call the explanation routine of this entity
		explainObject(stack, heap, explanation, errors, statement, event, lineNumber, true);
	}

	/**
	 * Builds context lines ("At the statement where…", "was declared earlier", "is currently in
	 * scope") in explanationSoFar. These are copied into explanation only when abbreviated is
	 * false, and only just before an error line or at the end of a successful path. Error lines
	 * themselves are always appended directly.
	 */
	public void explainObject(StackModel stack, HeapModel heap, Vector explanation, Vector errors, String statement,
			int event, int lineNumber, boolean abbreviated) {
		
		Vector<ExplanationLine> explanationSoFar = new Vector<ExplanationLine>(5);

		// print the current explanation depending on the event on this line
		switch (event) {

		case expDECLARATION:
			explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE, 
								"At the statement where " + "<CD>" + name + "</CD>" + " is being declared" + ":", lineNumber));

			break;
				
		case expINITIALIZATION:
			explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE, "At the statement where " + "<CD>" + name + "</CD>" + " is being declared and initialized" + ":", lineNumber));

			break;

		case expASSIGNMENT:
			explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE, 
									"At the statement where " + name + " is being assigned" + ": ", lineNumber));
			break;

		case expREFERENCING:
			explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE, 
							"At the statement where " + name + " is being referenced" + ": ", lineNumber));

			break;
			
		case expPRINT:
			explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE, 
					"At the statement where " + name + " is being printed" + ": ", lineNumber));

			break;

		default:

		}
		// check if this was declared properly

		if (expDECLARATION == event || expAUTO_DEALLOCATION == event) {
			// print nothing
		}

		else if (expINITIALIZATION == event) {

			// Only a VarModel is a legal referent. This is the one initialization path that
			// records no error.
			if (value instanceof VarModel) {
				explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE, "<CD>" + name + "</CD>" + 
						" was initialized to refer to the variable " 
								+ ((AbstractVarModel)value).getName() + "." + " <BR>" + "Therefore "
							+ getIdName(event) + "statement for " + name + " works correctly.", lineNumber));

				if (!abbreviated)
					Library.copyExplanationVector(explanationSoFar, explanation);
			} else {
				// The wording follows the runtime type. For example, "int & r = p;" with p a
				// PtrModel reads "a pointer.", and a referent that is neither a pointer nor a
				// reference reads "a constant or expression."
				String initString = "";
				if (value instanceof PtrModel) {
					initString = "a pointer.";
				} else if (value instanceof RefVarModel) {
					initString = "another reference variable.";
				} else {
					initString = "a constant or expression.";
				}

				explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR, 
						"But, a reference variable cannot be initialized to refer to "  + 
								initString + " <BR>" + "This is a syntax error." + "<BR>", lineNumber));
				// This is the only path that records INVALID_INITIALIZATION.
				errors.addElement(new ErrorLine("RefVarModel", name, INVALID_INITIALIZATION, lineNumber));
			}
		} else if (!declared) {// not declared
			if (!abbreviated)
				Library.copyExplanationVector(explanationSoFar, explanation);

			// Using an undeclared name is an error only when its value is read or written. The
			// check comes before the scope and binding checks, so it is the one error reported.
			if ((expASSIGNMENT == event || expREFERENCING == event || expPRINT == event)) { 
					explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
							"Variable " + "<CD>" + name + "</CD>" + " is not yet declared." 
									+ " <BR>This is a syntax error.<BR>", lineNumber));
					errors.addElement(new ErrorLine("RefVarModel", name, NOT_DECLARED, lineNumber));
			}

		} else {// declared

			explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE, "Variable " + "<CD>" + name + "</CD>" + " was declared earlier.", lineNumber));

			// allocated is false after auto-deallocation, so a use after the end of scope is
			// reported as out of scope rather than as unbound.
			if (!allocated) {
				if (!abbreviated)
					Library.copyExplanationVector(explanationSoFar, explanation);

				if ((expASSIGNMENT == event || expREFERENCING == event || expPRINT == event)) {
					explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR, 
							"But, " + name + " went out of the scope of its declaration." + 
									" <BR>This is a syntax error.<BR>", lineNumber));
					errors.addElement(new ErrorLine("RefVarModel", name, OUT_OF_SCOPE, lineNumber));
				}
			} else {// allocated

				explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE, 
						"<CD>" + name + "</CD>" + " is currently in scope", lineNumber));

				if (expASSIGNMENT == event) {
					// Assigning to a reference bound to a VarModel adds nothing here. The
					// rebinding is already flagged in explainProcess.
					if (!(value instanceof VarModel)) {
						explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
								"But, it is illegal to assign to reference variables." + 
										" <BR>This is a syntax error.<BR>", lineNumber));
					} 
				} else if (!assigned) {
					// A reference that was declared but never bound reads an undefined target,
					// which is reported as a semantic error, not a syntax error.
					if (expPRINT == event || expREFERENCING == event) {

						if (!abbreviated)
							Library.copyExplanationVector(explanationSoFar, explanation);
	
						explanation.addElement(new ExplanationLine(this,
								expSEMANTIC_ERROR, "But, " + "<CD>" + name + "</CD>" 
								+ " was never initialized during declaration." + 
									" <BR>Therefore, a garbage value will be referenced." + " <BR>This is a semantic error.<BR>", lineNumber));
					}

				} else { // assigned and allocated
					// An ErrorValue left in value counts as a garbage binding. Like the unbound
					// case, it is reported only for print and reference events.
					if (value instanceof ErrorValue) {
						if (expPRINT == event || expREFERENCING == event) {
							if (!abbreviated)
								Library.copyExplanationVector(explanationSoFar, explanation);

							explanation.addElement(new ExplanationLine(this, expSEMANTIC_ERROR,
									"But, " + "<CD>" + name + "</CD>" + " has a garbage value." + 
											" <BR>Referencing this results in a semantic error.<BR>", lineNumber));
						}
					} else if (value instanceof VarModel) {
						VarModel referrentVar = (VarModel) value;
						String referrentName = referrentVar.getName();

						explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE, "<CD>" + name + "</CD>" + " refers to the variable " 
								+ "<CD>" + referrentName + "</CD>", lineNumber));

						// The check is handed to the referent with the same event and abbreviated
						// flag, so its errors (undeclared, out of scope, unassigned) are reported
						// for this use. When abbreviated is false, the referent's lines come
						// before this reference's context lines.
						referrentVar.explainObject(stack, heap, explanation, errors, statement, event, lineNumber,
								abbreviated);

						if (!abbreviated)
							Library.copyExplanationVector(explanationSoFar, explanation);
					} 
				}
			}
		}
	}

	/**
	 * Writes a one-line dump of the declaration, its bound value and the state flags to standard
	 * output.
	 */
	public void print() {
		String flags = printFlags();

		System.out.println(type + " & " + name + " = " + value + ";" + flags);
	}

	public static void main(String[] args) {

	}

}
