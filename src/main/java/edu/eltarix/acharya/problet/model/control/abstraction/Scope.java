/*
 * Each scope keeps a template activation record and a list of statements parsed from its template
 * text. Building the scope's code goes through processForObject, which attaches an executor to
 * each control statement and declares each variable into the template record. processForCode then
 * numbers the statements and emits their code lines, and processForExplanation later runs them.
 * processForExplanation reads the line number stored by processForCode and the executor attached
 * by processForObject, so for each statement those two must run first. At run time, statements act
 * on the record at the top of the StackModel, and functionCall pushes a deep clone of the callee's
 * template record for each call.
 */
package edu.eltarix.acharya.problet.model.control.abstraction;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.CodeModel;
import edu.eltarix.acharya.problet.model.control.ControlModel;
import edu.eltarix.acharya.problet.model.control.iteration.DoWhileModel;
import edu.eltarix.acharya.problet.model.control.iteration.ForLoopModel;
import edu.eltarix.acharya.problet.model.control.iteration.WhileModel;
import edu.eltarix.acharya.problet.model.control.selection.IfElseModel;
import edu.eltarix.acharya.problet.model.control.selection.IfModel;
import edu.eltarix.acharya.problet.model.control.selection.SwitchModel;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.CodeSegment;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.implement.SymbolTable;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;
import edu.eltarix.acharya.problet.model.variable.AccessVarModel;
import edu.eltarix.acharya.problet.model.variable.PtrModel;
import edu.eltarix.acharya.problet.model.variable.RefVarModel;
import edu.eltarix.acharya.problet.model.variable.VarModel;
import edu.eltarix.acharya.problet.model.variable.aggregate.ArrayModel;
import edu.eltarix.acharya.problet.template.ProcessedTemplate;
import edu.eltarix.acharya.problet.template.TemplateParser;

import java.util.Stack;
import java.util.Vector;

/**
 * A scope of a program: its statements (parsed from its template) and its template activation
 * record, into which its variables are declared. It attaches the executors of control statements
 * and produces the code and the explanation of each simple statement: declaration, assignment,
 * output (<<), new/delete, function call, break and continue.
 */
public class Scope extends ControlModel
{
	/**
	 * Template record of this scope, which is never pushed itself: functionCall pushes clones of a
	 * function's record, and declaredModel copies missing models from this record into run-time
	 * records.
	 */
	protected ActivationRecord activationRecord;

	public Scope (ActivationRecord parentActivationRecord, HeapModel heap, String inTemplate)
	{
		super (inTemplate);
		// The record is linked to the parent's record, and getProgram follows that chain up to its
		// root.
		activationRecord = new ActivationRecord (this, parentActivationRecord);
		// A null or blank template gives an empty statement list, so every loop over
		// templateVector does nothing.
		if (null == inTemplate || inTemplate.trim().equals (""))
			templateVector = new Vector (2, 1);
		else
			templateVector = TemplateParser.parseTemplate (inTemplate);
	}

	public ActivationRecord getActivationRecord ()
	{
		return activationRecord;
	}

	public String getPointerName ()
	{
		return SymbolTable.getName ("Pointer", 1);
	}

	public String getVariableName ()
	{
		return SymbolTable.getName ("Variable", 1);
	}

	// Builds the object of one statement: the executor of a control statement, or the model of a
	// declared variable.
	protected void processForObject (ProcessedTemplate procTemplate, HeapModel heap)
	{
		String statement = procTemplate.getTemplate();
		// Only the loop models receive this kind of scope; the switch and if models are built
		// without it.
		int scopeType = (this instanceof Program) ? CodeModel.PROGRAM_SCOPE :
		         (this instanceof Function) ? CodeModel.FUNCTION_SCOPE : CodeModel.BLOCK_SCOPE;
		// Only the "ifls" marker is cut off before IfElseModel gets the rest; every other model
		// receives the whole statement.
		if (statement.startsWith ("ifls"))
			procTemplate.setExecutor (new IfElseModel (activationRecord, heap, statement.substring (4)));
		else if (isKeyword (statement, "while") || isKeyword (statement, "iwhile") || isKeyword (statement, "for")
		         || isKeyword (statement, "ifor") || isKeyword (statement, "do") || isKeyword (statement, "ido")
		         || isKeyword (statement, "switch"))
		{
			// The remaining keywords are do and ido, so they reach the DoWhileModel branch.
			if (isKeyword (statement, "while") || isKeyword (statement, "iwhile"))
				procTemplate.setExecutor (new WhileModel (activationRecord, heap, statement, scopeType));
			else if (isKeyword (statement, "for") || isKeyword (statement, "ifor"))
				procTemplate.setExecutor (new ForLoopModel (activationRecord, heap, statement, scopeType));
			else if (isKeyword (statement, "switch"))
				procTemplate.setExecutor (new SwitchModel (activationRecord, heap, statement));
			else
				procTemplate.setExecutor (new DoWhileModel (activationRecord, heap, statement, scopeType));
		}
		else if (isKeyword (statement, "if"))
			procTemplate.setExecutor (new IfModel (activationRecord, heap, statement));
		else if (statement.startsWith ("<T"))
		{
			// The model goes into this scope's template record, and an AccessVarModel also
			// registers the declaring statement through addToAssignees.
			AbstractVarModel model = processVarDeclaration (statement);
			if (model instanceof AccessVarModel)
				((AccessVarModel) model).addToAssignees (statement, activationRecord);
		}
		else if (statement.startsWith ("<P") && isAssignment (statement))
		{
			// For a pointer assignment such as "<P2> = <P1>", the leftmost token picks the
			// pointer. Any statement matched by no branch gets no object here, and processForCode
			// handles it by its text alone.
			int ordinality = TemplateParser.getOrdinality (TemplateParser.getNextToken (statement));
			activationRecord.getPointer (ordinality, true, true).addToAssignees (statement, activationRecord);
		}
	}

	/**
	 * Declares the variable, pointer, reference or array of a declaration such as <T1><V2>,
	 * <T1><P1> = ..., <T1>&<V3> = ... or <T1><V1>[3] = {...} into this scope's record.
	 */
	protected AbstractVarModel processVarDeclaration (String declaration)
	{
		// The type name comes from the ordinality of the first token, and index points just past
		// that token so the name is read after it.
		String typeToken = TemplateParser.getNextToken (declaration, 0);
		String type = SymbolTable.getName ("DataType", TemplateParser.getOrdinality (typeToken));
		int index = declaration.indexOf (typeToken) + typeToken.length();
		String token = TemplateParser.getNextToken (declaration, index);
		if (token.equals ("&") || token.equals ("*"))
		{
			// The & or * is taken to be one character. A & stays as a prefix so that the check
			// below builds a RefVarModel, while a * is dropped, so "<T1>*<P1>" ends up as the
			// plain token <P1>.
			index = declaration.indexOf (token, index) + 1;
			token = (token.equals ("&") ? "&" : "") + TemplateParser.getNextToken (declaration, index);
		}
		int ordinality = TemplateParser.getOrdinality (token);
		AbstractVarModel model;
		// Pointers go into the record's pointer table and return early, so they never enter the
		// variable table that references, arrays and plain variables share.
		if (token.startsWith ("<P"))
		{
			model = new PtrModel (ordinality, type);
			activationRecord.addPointer (ordinality, (PtrModel) model);
			return model;
		}
		if (token.startsWith ("&"))
			model = new RefVarModel (ordinality, type);
		else
		{
			// For "<T1><V1>[3] = {1, 2, 3};" the rest is "[3] = {1, 2, 3};", which gives the
			// subscripts "[3]" and the initializer "{1, 2, 3}". Without "=", the whole rest minus
			// its semicolon is the subscripts and the initializer is empty.
			String rest = declaration.substring (declaration.indexOf (token, index) + token.length()).trim();
			if (rest.startsWith ("["))
			{
				int assignIndex = rest.indexOf ("=");
				String subscripts = withoutSemicolon ((-1 == assignIndex) ? rest : rest.substring (0, assignIndex));
				String initializer = (-1 == assignIndex) ? "" : withoutSemicolon (rest.substring (assignIndex + 1));
				model = new ArrayModel (ordinality, type, subscripts, initializer, activationRecord);
			}
			else
				model = new VarModel (ordinality, type);
		}
		activationRecord.addVariable (ordinality, model);
		return model;
	}

	// Appends the code line of one statement and returns the next free line number.
	protected int processForCode (ProcessedTemplate procTemplate, int codeLineNumber, Vector codeText,
	          OutputStream output)
	{
		String statement = procTemplate.getTemplate();
		// The number is stored before any branch, even on empty statements, because
		// processForExplanation reads it back.
		procTemplate.setLineNumber (codeLineNumber);
		ControlModel executor = procTemplate.getExecutor();
		if (null != executor)
		{
			executor.getCode (codeText, output);
			// A control statement emits all of its own lines, so the next free number moves past
			// its whole code length.
			return codeLineNumber + executor.getCodeLength();
		}
		// An empty statement emits nothing and uses no number, so the next statement gets this
		// same number.
		if (statement.equals (";") || statement.equals (""))
			return codeLineNumber;
		if (statement.startsWith ("<T"))
		{
			// In the template record declaredModel finds or declares the model without cloning it.
			// An "=" in the statement labels the line as an initialization instead of a
			// declaration.
			declaredModel (activationRecord, statement).getCode (codeText,
			         isAssignment (statement) ? "Initialization" : "Declaration", statement, codeLineNumber);
		}
		else if (statement.startsWith ("<<"))
		{
			// The output stream is added to the last line in codeText, so this depends on getCode
			// having appended the line of this statement.
			Expression exp = new Expression (withoutSemicolon (statement.substring (2)), activationRecord);
			exp.getCode (codeText, statement, codeLineNumber);
			((CodeLine) codeText.lastElement()).addtoLineObjects (output);
		}
		else if (statement.startsWith ("<F"))
		{
			String token = TemplateParser.getNextToken (statement);
			String name = SymbolTable.getName ("Function", TemplateParser.getOrdinality (token));
			// For "<F1>(&<V1>, <V2> + 1);" the actuals are "&<V1>" and "<V2> + 1". The & is
			// printed but left out of the Expression.
			Vector actuals = getActualParameters (statement.substring (token.length()));
			String code = "";
			Vector lineObjects = new Vector (2, 1);
			for (int index = 0; index < actuals.size(); index++)
			{
				String actual = ((String) actuals.elementAt (index)).trim();
				String prefix = actual.startsWith ("&") ? "&" : "";
				Expression exp = new Expression (actual.substring (prefix.length()), activationRecord);
				code += ((0 == index) ? "" : ", ") + prefix + exp.printExpression();
				lineObjects.addAll (exp.getExpressionVariables());
			}
			CodeLine currentCodeLine = new CodeLine (name + "(" + code + ");", statement, codeLineNumber);
			currentCodeLine.addtoLineObjects (lineObjects);
			// findFunction matches the name against all of the program's functions. When there is
			// no match, the line gets no callee object.
			Function callee = findFunction (name);
			if (null != callee)
				currentCodeLine.addtoLineObjects (callee);
			codeText.addElement (currentCodeLine);
		}
		else if (isKeyword (statement, "delete"))
			pointerOf (activationRecord, statement).getCode (codeText, "Dynamic Deallocation", statement, codeLineNumber);
		else if (statement.startsWith ("<P") && isAssignment (statement))
			pointerOf (activationRecord, statement).getCode (codeText, "Assignment", statement, codeLineNumber);
		else if (isKeyword (statement, "break") || isKeyword (statement, "continue"))
			codeText.addElement (new CodeLine (withoutSemicolon (statement) + ";", statement, codeLineNumber));
		else if (statement.startsWith ("<...>"))
			codeText.addElement (new CodeLine ("...", statement, codeLineNumber));
		else
			new Expression (withoutSemicolon (statement), activationRecord).getCode (codeText, statement, codeLineNumber);
		// Every statement that is neither empty nor a control statement takes exactly one line.
		return codeLineNumber + 1;
	}

	// Runs one statement on the activation record at the top of the stack and returns its status.
	protected int processForExplanation (ProcessedTemplate procTemplate, Stack controlStack,
	          StackModel stack, HeapModel heap, InputStream input, OutputStream output,
	          Vector explanation, Vector errors, boolean stepFlag)
	{
		String statement = procTemplate.getTemplate();
		int codeLineNumber = procTemplate.getLineNumber();
		ControlModel executor = procTemplate.getExecutor();
		// Control statements run whole; they are not resumable.
		if (null != executor)
			return executor.explainProcess (controlStack, stack, heap, input, output, explanation, errors, false);
		// An ellipsis line shows in the code but does nothing at run time.
		if (statement.equals (";") || statement.equals ("") || statement.startsWith ("<...>"))
			return CONTINUE_EXECUTION;
		// The top of the run stack is used, not the template record, so each active call works on
		// its own copies of the variables.
		ActivationRecord record = (ActivationRecord) stack.peek();
		if (statement.startsWith ("<T"))
			explainDeclaration (record, statement, stack, heap, input, output, explanation, errors, codeLineNumber);
		else if (statement.startsWith ("<<") && withoutSemicolon (statement.substring (2)).matches ("\\*\\s*<P\\d+>"))
			pointerOf (record, statement).explainProcess (stack, heap, input, output, explanation, errors, statement,
			         expPRINT, codeLineNumber);
		else if (statement.startsWith ("<<"))
			new Expression (withoutSemicolon (statement.substring (2)), record).explainProcess (stack, heap, input,
			         output, explanation, errors, statement, expPRINT, codeLineNumber, true);
		else if (statement.startsWith ("<F"))
		{
			String token = TemplateParser.getNextToken (statement);
			// The callee's status is not passed on, so a call statement goes on to return
			// CONTINUE_EXECUTION.
			functionCall (SymbolTable.getName ("Function", TemplateParser.getOrdinality (token)),
			         withoutSemicolon (statement.substring (token.length())), controlStack, stack, heap, input,
			         output, explanation, errors, stepFlag, codeLineNumber);
		}
		else if (isKeyword (statement, "break"))
			return BREAK_EXECUTION;
		else if (isKeyword (statement, "continue"))
			return SKIP_EXECUTION;
		else if (isKeyword (statement, "delete"))
			pointerOf (record, statement).explainProcess (stack, heap, input, output, explanation, errors, statement,
			         expDYNAMIC_DEALLOCATION, codeLineNumber);
		else if (statement.startsWith ("<P") && isAssignment (statement))
			pointerOf (record, statement).explainProcess (stack, heap, input, output, explanation, errors, statement,
			         expASSIGNMENT, codeLineNumber);
		else if (statement.startsWith ("<V") && isAssignment (statement))
			record.getVariable (TemplateParser.getOrdinality (TemplateParser.getNextToken (statement)), true, true).
			         explainProcess (stack, heap, input, output, explanation, errors, statement, expASSIGNMENT, codeLineNumber);
		else
			new Expression (withoutSemicolon (statement), record).explainProcess (stack, heap, input, output,
			         explanation, errors, statement, isAssignment (statement) ? expASSIGNMENT : expEXECUTION,
			         codeLineNumber, true);
		return CONTINUE_EXECUTION;
	}

	// Declares the run-time model of a declaration statement.
	private void explainDeclaration (ActivationRecord record, String statement, StackModel stack, HeapModel heap,
	          InputStream input, OutputStream output, Vector explanation, Vector errors, int codeLineNumber)
	{
		// With the run-time record, declaredModel clones the template's model into that record the
		// first time, so each activation declares its own copy.
		AbstractVarModel model = declaredModel (record, statement);
		int event = expDECLARATION;
		if (model instanceof RefVarModel)
		{
			// A reference sets no flags of its own.
			model.resetFlags();
			model.setDeclared();
			if (isAssignment (statement))
			{
				// A referent that is a variable token binds the variable model itself, so the
				// reference aliases it. Any other referent binds only its value as evaluated now.
				String referent = withoutSemicolon (statement.substring (statement.indexOf ("=") + 1));
				if (referent.startsWith ("<V"))
					model.setValue (record.getVariable (TemplateParser.getOrdinality (referent), true, true));
				else
					model.setValue (new Expression (referent, record).evaluate());
				event = expINITIALIZATION;
			}
		}
		// Models other than references are passed the declaration event even when they are
		// initialized, and their explainProcess handles the statement text.
		model.explainProcess (stack, heap, input, output, explanation, errors, statement, event, codeLineNumber);
	}

	/**
	 * Calls the named function: checks and evaluates the actual parameters in the caller's record,
	 * pushes a copy of the callee's record, binds the formal parameters in it and runs the callee.
	 */
	protected int functionCall (String calleeName, String parameterList, Stack controlStack, StackModel stack,
	          HeapModel heap, InputStream input, OutputStream output, Vector explanation, Vector errors,
	          boolean stepFlag, int codeLineNumber)
	{
		ActivationRecord callerRecord = (ActivationRecord) stack.peek();
		// A missing callee is explained and CONTINUE_EXECUTION is returned, so nothing is pushed
		// and the caller goes on.
		ActivationRecord calleeTemplate = getCalleeActRecord (callerRecord, calleeName, true);
		if (null == calleeTemplate)
		{
			explainMissingCallee (calleeName, codeLineNumber, explanation, errors);
			return CONTINUE_EXECUTION;
		}
		Function callee = (Function) calleeTemplate.getScopeModel();
		// A null formal list is treated as empty, so the size comparison and the loops below still
		// work.
		Vector formals = (null == callee.getFormalParameters()) ? new Vector() : callee.getFormalParameters();
		Vector actuals = getActualParameters (parameterList);
		// This is the scope that runs the call statement, so a call made directly at program level
		// gets no call line.
		if (!(this instanceof Program))
			explanation.addElement (new ExplanationLine (callee, expCALL, "The function <CD>" + calleeName
			         + "()</CD> is called on line <RD>" + codeLineNumber + "</RD>.", codeLineNumber));
		// A wrong count is reported but the call goes ahead. With 3 actuals and 2 formals, only 2
		// are bound, and the third actual is never evaluated.
		if (formals.size() != actuals.size())
		{
			explanation.addElement (new ExplanationLine (callee, expSYNTAX_ERROR, "But, the call has " + actuals.size()
			         + " actual parameter(s), while <CD>" + calleeName + "()</CD> is defined with " + formals.size()
			         + ". <BR>This is a syntax error.<BR>", codeLineNumber));
			errors.addElement (new ErrorLine ("Function", calleeName, Function.INCORRECT_PARAMETERS, codeLineNumber));
		}
		// Values are taken in the caller's record, before the callee's record is pushed.
		int count = Math.min (formals.size(), actuals.size());
		Object[] values = new Object[count];
		for (int index = 0; index < count; index++)
		{
			String actual = ((String) actuals.elementAt (index)).trim();
			String formal = (String) formals.elementAt (index);
			// A formal that holds <P or & is passed by pointer or reference. For formal
			// "<T1>*<P1>" and actual "&<V2>", the & is stripped and the model of <V2> itself is
			// passed.
			if (formal.indexOf ("<P") != -1 || formal.indexOf ("&") != -1)
			{
				String name = actual.startsWith ("&") ? actual.substring (1).trim() : actual;
				int ordinality = TemplateParser.getOrdinality (name);
				if (name.startsWith ("<P") && formal.indexOf ("<P") != -1)
					values[index] = callerRecord.getPointer (ordinality, true, true).getLValue();
				else
					values[index] = callerRecord.getVariable (ordinality, true, true);
			}
			else
			{
				Expression exp = new Expression (actual, callerRecord);
				values[index] = exp.evaluate();
				// The actual's text is replaced with its printed form, so the parameter-passing
				// line below shows readable code.
				actuals.setElementAt (exp.printExpression().trim(), index);
			}
		}
		// The deep clone gives every call its own variables and keeps the template unchanged for
		// later calls, including recursive ones.
		ActivationRecord calleeRecord = calleeTemplate.deepClone();
		// A segment of its own, so that a recursive call does not resume the caller's segment.
		if (stepFlag)
			controlStack.push (new CodeSegment (callee));
		stack.push (calleeRecord);
		for (int index = 0; index < count; index++)
		{
			String actual = ((String) actuals.elementAt (index)).trim();
			// The formal text is used as a declaration so that declaredModel finds or creates the
			// parameter's model in the pushed record.
			AbstractVarModel parameter = declaredModel (calleeRecord, (String) formals.elementAt (index));
			parameter.resetFlags();
			parameter.setDeclared();
			String text;
			if (values[index] instanceof AbstractVarModel)
			{
				AbstractVarModel variable = (AbstractVarModel) values[index];
				// A type mismatch is reported, but the variable is still bound.
				if (!Value.compatible (parameter.getType(), variable.getType()))
				{
					explanation.addElement (new ExplanationLine (callee, expSYNTAX_ERROR, "But, <CD>" + variable.getName()
					         + "</CD> is of type " + variable.getType() + ", while parameter <CD>" + parameter.getName()
					         + "</CD> is of type " + parameter.getType() + ". <BR>This is a syntax error.<BR>", codeLineNumber));
					errors.addElement (new ErrorLine ("Function", calleeName, Function.MISMATCHED_PARAMETERS, codeLineNumber));
				}
				if (parameter instanceof PtrModel)
					((PtrModel) parameter).setValue (variable, callee);
				else
					parameter.setValue (variable);
				text = "Parameter <CD>" + parameter.getName() + "</CD> of <CD>" + calleeName + "()</CD> is made to "
				         + ((parameter instanceof PtrModel) ? "point" : "refer") + " to <CD>" + variable.getName() + "</CD>";
			}
			else
			{
				parameter.setValue (values[index]);
				text = "Parameter <CD>" + parameter.getName() + "</CD> of <CD>" + calleeName
				         + "()</CD> is passed the value of <CD>" + actual + "</CD>, i.e., " + values[index];
			}
			explanation.addElement (new ExplanationLine (callee, expPARAMETER_PASSING, text + " on line <RD>"
			         + codeLineNumber + "</RD>.", codeLineNumber));
		}
		// This is called only after every parameter is bound and just before the callee runs, and
		// the callee's status is returned to the caller.
		callee.commitPartialRefEnvironment (stack);
		return callee.explainProcess (controlStack, stack, heap, input, output, explanation, errors, stepFlag);
	}

	/**
	 * The template record of the named function, searched from the program.
	 */
	protected ActivationRecord getCalleeActRecord (ActivationRecord callerActRecord, String calleeName,
	          boolean beforeOnly)
	{
		// Without a program at the root of the record chain, the result is null, which
		// functionCall reports as a missing function.
		Program program = getProgram();
		if (null == program)
			return null;
		return program.getCalleeActRecord (callerActRecord, calleeName, beforeOnly);
	}

	/**
	 * Returns the record of the first function named calleeName among children. With beforeOnly,
	 * the search stops after limit.
	 */
	protected ActivationRecord searchAmongChildren (Vector children, Scope limit, String calleeName,
	          boolean beforeOnly)
	{
		// With beforeOnly, children [f, limit, g] find f and limit but not g, because the name is
		// tested before the break, so limit itself can still match.
		for (int index = 0; index < children.size(); index++)
		{
			Object child = children.elementAt (index);
			if (child instanceof Function && calleeName.equals (((Function) child).getName()))
				return ((Function) child).getActivationRecord();
			if (beforeOnly && child == limit)
				break;
		}
		return null;
	}

	protected void explainMissingCallee (String calleeName, int codeLineNumber, Vector explanation, Vector errors)
	{
		// The explanation line belongs to this scope, not to the callee, since the callee was not
		// found.
		explanation.addElement (new ExplanationLine (this, expSYNTAX_ERROR, "The function <CD>" + calleeName
		         + "()</CD> called on line <RD>" + codeLineNumber + "</RD> is not defined."
		         + " <BR>This is a syntax error.<BR>", codeLineNumber));
		errors.addElement (new ErrorLine ("Function", calleeName, Function.CALL_BEFORE_DEFINED, codeLineNumber));
	}

	/**
	 * The record of the function that encloses top.
	 */
	protected ActivationRecord getCallerActRecord (ActivationRecord top)
	{
		ActivationRecord record = top;
		// top itself is returned when its scope is a Function. The result is null when no record
		// in the chain belongs to a Function.
		while (null != record && !(record.getScopeModel() instanceof Function))
			record = record.getParent();
		return record;
	}

	/**
	 * Appends the code of the index-th statement (for constructs that interleave their own lines,
	 * like the labels of a switch) and returns the next free line number.
	 */
	public int getStatementCode (int index, Vector codeText, OutputStream output)
	{
		// Numbers start at 1 and each code line is one element, so with 4 lines already present
		// the statement gets 5.
		return processForCode ((ProcessedTemplate) templateVector.elementAt (index), codeText.size() + 1,
		         codeText, output);
	}

	/**
	 * Runs the statements from the index-th on, up to the first status of zero or less.
	 */
	public int explainStatements (int index, Stack controlStack, StackModel stack, HeapModel heap,
	          InputStream input, OutputStream output, Vector explanation, Vector errors)
	{
		int status = CONTINUE_EXECUTION;
		// The index is 0-based. The loop stops after the first statement whose status is zero or
		// less and returns that status, and an empty range returns CONTINUE_EXECUTION.
		for (; index < templateVector.size() && status > 0; index++)
			status = processForExplanation ((ProcessedTemplate) templateVector.elementAt (index), controlStack,
			         stack, heap, input, output, explanation, errors, false);
		return status;
	}

	public int getStatementCount ()
	{
		return templateVector.size();
	}

	// The program this scope belongs to: the owner of the outermost template record.
	private Program getProgram ()
	{
		ActivationRecord record = activationRecord;
		// The constructor always sets activationRecord, so the walk starts from a record that is
		// never null.
		while (null != record.getParent())
			record = record.getParent();
		return (record.getScopeModel() instanceof Program) ? (Program) record.getScopeModel() : null;
	}

	private Function findFunction (String name)
	{
		Program program = getProgram();
		if (null == program)
			return null;
		Vector functions = program.getFunctions();
		for (int index = 0; index < functions.size(); index++)
			if (name.equals (((Function) functions.elementAt (index)).getName()))
				return (Function) functions.elementAt (index);
		return null;
	}

	// The model declared by a declaration, in the record itself; taken from this scope's template
	// record when the record does not hold it yet.
	private AbstractVarModel declaredModel (ActivationRecord record, String declaration)
	{
		String typeToken = TemplateParser.getNextToken (declaration, 0);
		String name = declaration.substring (declaration.indexOf (typeToken) + typeToken.length()).trim();
		// One leading & or * is dropped so the next token is the name, for example <V3> from
		// "&<V3> = <V1>".
		if (name.startsWith ("&") || name.startsWith ("*"))
			name = name.substring (1).trim();
		int ordinality = TemplateParser.getOrdinality (TemplateParser.getNextToken (name));
		boolean pointer = name.startsWith ("<P");
		AbstractVarModel model = pointer ? (AbstractVarModel) record.getPointer (ordinality, false, false)
		         : record.getVariable (ordinality, false, false);
		// The search looks in the given record first, then in the template record. Only when
		// neither holds the model is the declaration processed into the template record.
		if (null == model)
		{
			model = pointer ? (AbstractVarModel) activationRecord.getPointer (ordinality, false, false)
			         : activationRecord.getVariable (ordinality, false, false);
			if (null == model)
				model = processVarDeclaration (declaration);
			if (record != activationRecord)
			{
				// A clone is stored only in a run-time record, so later changes there leave the
				// template's model untouched.
				model = (AbstractVarModel) model.clone();
				if (pointer)
					record.addPointer (ordinality, (PtrModel) model);
				else
					record.addVariable (ordinality, model);
			}
		}
		return model;
	}

	private static PtrModel pointerOf (ActivationRecord record, String statement)
	{
		// The leftmost pointer token is used. For "<P2> = <P1>;" that is <P2>, the pointer being
		// assigned.
		int index = statement.indexOf ("<P");
		return record.getPointer (TemplateParser.getOrdinality (TemplateParser.getNextToken (statement, index)), true, true);
	}

	// Splits "(a, b)" at the commas outside parentheses and brackets.
	private static Vector getActualParameters (String parameterList)
	{
		Vector actuals = new Vector (2, 1);
		String list = withoutSemicolon (parameterList);
		// Outer parentheses are removed only when they enclose the whole list, and "()" or ";"
		// alone gives an empty vector.
		if (list.startsWith ("(") && list.endsWith (")"))
			list = list.substring (1, list.length() - 1);
		if (list.trim().equals (""))
			return actuals;
		int depth = 0, start = 0;
		for (int index = 0; index < list.length(); index++)
		{
			char next = list.charAt (index);
			// Depth counts open brackets, so "(<V1> + 1, <F2>(<V2>, 2))" splits into only two
			// actuals.
			if ('(' == next || '[' == next)
				depth++;
			else if (')' == next || ']' == next)
				depth--;
			else if (',' == next && 0 == depth)
			{
				actuals.addElement (list.substring (start, index).trim());
				start = index + 1;
			}
		}
		actuals.addElement (list.substring (start).trim());
		return actuals;
	}

	// True for "=" and compound assignments, not for ==, <=, >= or !=.
	private static boolean isAssignment (String statement)
	{
		// Tokens are collapsed first: "<V1>= 3" becomes "x= 3", so the '>' of the token is not
		// read as a ">=" operator.
		statement = statement.replaceAll ("<[A-Z][^>]*>", "x");
		for (int index = statement.indexOf ("="); index != -1; index = statement.indexOf ("=", index + 1))
		{
			char before = (index > 0) ? statement.charAt (index - 1) : ' ';
			char after = (index + 1 < statement.length()) ? statement.charAt (index + 1) : ' ';
			// A '+' before the '=' still counts, so "x += 1" is an assignment, while "x == 1", "x
			// <= 1" and "x != 1" are not.
			if ('=' != after && '=' != before && '<' != before && '>' != before && '!' != before)
				return true;
			if ('=' == after)
				index++;
		}
		return false;
	}

	private static boolean isKeyword (String statement, String keyword)
	{
		// The keyword must be followed by the end of the text or by a character that is neither a
		// letter nor a digit, so "do {" matches "do" but "double" does not.
		return statement.startsWith (keyword) && (statement.length() == keyword.length()
		         || !Character.isLetterOrDigit (statement.charAt (keyword.length())));
	}

	private static String withoutSemicolon (String text)
	{
		text = text.trim();
		// Only one trailing semicolon is removed, and the text is trimmed on both sides of it, so
		// "  x ; " becomes "x".
		return text.endsWith (";") ? text.substring (0, text.length() - 1).trim() : text;
	}
}
