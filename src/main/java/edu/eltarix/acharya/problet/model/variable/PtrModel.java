/*
 * Models a C++ pointer in a step-by-step program simulator: it turns template statements into C++
 * code lines and narrates what each runtime event does to the pointer and its pointee. getCode,
 * getAssigneeCode and addToAssignees read the text after "=" and choose between & of a variable,
 * new of a type, or any other expression. explainProcess handles each event, lets
 * explainAssignment bind the pointer to a stack variable or a fresh heap object, and then always
 * passes the refined event to explainObject, which reports scope, dangling-pointer and lost-object
 * errors. They all share the inherited declared, allocated and assigned flags and the value field,
 * which holds the pointee. In this class only a declaration or initialization event sets declared,
 * so that event has to come before the others.
 */
package edu.eltarix.acharya.problet.model.variable;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.line.AbstractLine;
import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.control.abstraction.Scope;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.implement.SymbolTable;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.template.TemplateParser;

import java.util.Vector;

/**
 * The three inherited flags are read as a ladder. declared means a declaration event has been
 * seen, allocated means the pointer itself is still in scope, and assigned means it has been bound
 * to a pointee. explainObject tests them in that order, and each later check assumes the earlier
 * ones passed.
 */
public class PtrModel extends AccessVarModel implements Cloneable {

    /**
     * initialize writes this into the inherited id field for every instance, whichever constructor
     * built it.
     */
    public static final int IDENTITY = 600;

    /**
     * Candidate names. randomizeName hands these to the superclass through nameTable when the
     * index constructor is used.
     */
    private static final String[] nameChoices = {
        "aliasPointer",
        "firstPointer",
        "indirectPointer",
        "newPointer",
        "parameterPointer",
        "referencePointer",
        "resultPointer",
        "thisPointer",
        "variablePointer",
        "valuePointer"
    };

    /**
     * NOT_DECLARED and OUT_OF_SCOPE carry the syntax-error prefix, and the three pointee messages
     * carry the dangling-pointer prefix. explainObject records them as ErrorLine messages under
     * the class name PtrModel.
     */
    private static final String SYNTAX_ERROR = "Syntax Error";
    private static final String DANGLING_POINTER = "Dangling Pointer";
    public static final String NOT_DECLARED = SYNTAX_ERROR + ": Accessing pointer before declaring it";
    public static final String OUT_OF_SCOPE = SYNTAX_ERROR + ": Accessing pointer out of scope";
    public static final String NOT_INITIALIZED = DANGLING_POINTER + ": Dereferencing pointer before initializing/allocating";
    public static final String POINTEE_DEALLOCATED = DANGLING_POINTER + ": Dereferencing pointer after the anonymous variable to which it points is deallocated";
    public static final String POINTEE_OUT_OF_SCOPE = DANGLING_POINTER + ": Dereferencing pointer after the variable to which it points goes out of scope";

    /**
     * The dangling-pointer, scope and declaration errors this model can report, returned by
     * getPossibleErrors.
     */
    private static final String[] ERRORS = {
        OUT_OF_SCOPE, NOT_INITIALIZED, POINTEE_OUT_OF_SCOPE, POINTEE_DEALLOCATED, NOT_DECLARED
    };

    /**
     * Set by a new in explainAssignment and cleared by a delete or by resetFlags. explainProcess
     * only deallocates when it is true, so a second delete on the same pointer takes the error
     * branch.
     */
    private boolean dynamicallyAllocated;
    /**
     * The scope of the top activation record at the moment setValue(AbstractVarModel, Scope) last
     * bound the pointer. getAssignScope exposes it, and initialize clears it to null.
     */
    private Scope assign_scope;

    /**
     * The index picks a generated name through randomizeName. initialize runs afterwards, so id
     * and the pointer state are reset after naming.
     */
    public PtrModel(int index, String inputType) {
        super(inputType);
        randomizeName(index);
        initialize();

    }

    /**
     * Uses the given name unchanged, with no random naming, and then applies the same initialize
     * step.
     */
    public PtrModel(String inName, String inputType) {
        super(inputType);
        name = inName;
        initialize();
    }

    /**
     * Shared by both constructors. The pointer starts with no heap pointee and no recorded scope.
     */
    private void initialize() {
        dynamicallyAllocated = false;
        assign_scope = null;
        id = IDENTITY;
    }

    /**
     * Adds nothing to the superclass copy. The result is only cast back to PtrModel.
     */
    public Object clone() {
        PtrModel temp = (PtrModel) super.clone();

        return temp;
    }

    /**
     * classToken and nameTable are set before the superclass call runs, so they are already in
     * place during that call.
     */
    protected void randomizeName(int index) {
        classToken = new String("pointer");
        nameTable = nameChoices;

        super.randomizeName(index);
    }

    /**
     * Reads through the pointer one level. If value is a variable model, that variable's own value
     * is returned. Otherwise value is cast to Value, so a null pointee yields null rather than an
     * exception.
     */
    public Value getValue() {
        if (value instanceof AbstractVarModel) {
            return ((AbstractVarModel) value).getValue();
        } else {
            return (Value) value;
        }
    }

    /**
     * Returns the pointee object itself rather than its value. This is the object that getCode
     * attaches for a delete line.
     */
    public Object getLValue() {
        return value;
    }

    public Scope getAssignScope() {
        return assign_scope;
    }

    public boolean getDynamicallyAllocated() {
        return dynamicallyAllocated;
    }

    /**
     * Clears the superclass flags first, then the allocation flag. explainProcess calls this on
     * every declaration, so a redeclared pointer starts fresh.
     */
    public void resetFlags() {
        super.resetFlags();
        dynamicallyAllocated = false;
    }

    /**
     * Setting allocated together with declared is what makes a newly declared pointer count as in
     * scope. It stays in scope until expAUTO_DEALLOCATION clears allocated.
     */
    public void setDeclared() {
        declared = true;
        allocated = true;
    }

    /**
     * The only setter that marks the pointer as assigned and records the scope. explainAssignment
     * uses it for both & and new.
     */
    public void setValue(AbstractVarModel in_value, Scope in_scope) {
        value = in_value;
        assigned = true;
        assign_scope = in_scope;
    }

    /**
     * Unlike the two-argument form, this leaves assigned and assign_scope untouched and only
     * prints a warning to standard output.
     */
    public void setValue(Object inValue) {
        value = inValue;
        System.out.println("PtrModel/Warning: pointer is not being assigned assignscope");
    }

    /**
     * Drops the pointee but leaves the assigned flag as it is.
     */
    public void resetValue() {
        value = null;
    }

    /**
     * Marks the pointer as assigned as well, so explainObject treats a heap-allocated pointer as
     * bound.
     */
    public void setDynamicallyAllocated() {
        dynamicallyAllocated = true;
        assigned = true;
    }

    /**
     * Only the allocation flag drops after a delete. The pointer stays assigned, so later checks
     * see its deallocated pointee.
     */
    public void resetDynamicallyAllocated() {
        dynamicallyAllocated = false;
    }

    /**
     * Collects the possible pointee of an assignment template into the inherited assigneeVector.
     * getCode's Print branch later attaches everything collected here to the printed line.
     */
    public void addToAssignees(String template, ActivationRecord activationRecord) {
        // Without "=" there is no right-hand side, so nothing is added.
        int assignIndex = template.indexOf("=");
        if (-1 == assignIndex) {
            return;
        }

        // Takes the right side and drops one trailing semicolon. For example, " &a;" becomes "&a".
        String statement = template.substring(assignIndex + 1).trim();
        if (statement.endsWith(";")) {
            statement = statement.substring(0, statement.length() - 1);
        }

        String token = TemplateParser.getNextToken(statement);

        // Address-of case. The second token's ordinality selects the variable in the given
        // activation record, and that variable is recorded as the assignee.
        if (token.equals("&")) {
            token = TemplateParser.getNextToken(statement, 1);

            int varIndex = TemplateParser.getOrdinality(token);

            AbstractVarModel variable = activationRecord.getVariable(varIndex, true, true);
            assigneeVector.addElement(variable);
        } else if (token.equals("new")) {
            // Removes the three characters of new, which the first token has just matched.
            statement = statement.substring(3).trim();
            token = TemplateParser.getNextToken(statement);

            int anonDataTypeIndex = TemplateParser.getOrdinality(token);
            String anonDataType = SymbolTable.getName("DataType", anonDataTypeIndex);

            // The remainder after the type token decides the form. A leading [ means an array, a
            // leading ( means an initialized scalar, and anything else means a bare scalar.
            token = statement.substring(token.length()).trim();
            // Array allocations add no assignee here.
            if (token.startsWith("[")) {  // handle dynamic arrays separately
                token.substring(1, token.indexOf("]"));
            } else {
                // This anonymous variable is built for display only and does not come from the
                // heap. explainAssignment creates the runtime one through heap.newObject.
                AnonVarModel anonymous = new AnonVarModel(anonDataType);

                if (token.startsWith("(")) {  // this is an initialization
                    // lastIndexOf keeps nested parentheses intact. For "(f(2))", the text between
                    // the first character and the last ")" is "f(2)".
                    String valueExpTemplate = token.substring(1, token.lastIndexOf(")"));
                    Expression valueExp = new Expression(valueExpTemplate);

                    String valueExpPrinted = valueExp.printExpression();
                    anonymous.setValue(new Value(valueExpPrinted));
                }
                assigneeVector.addElement(anonymous);
            }

        }
    }

    /**
     * Appends exactly one CodeLine to codeText for each call. The pointer and any related
     * variables are attached to that line as line objects.
     */
    public void getCode(Vector codeText, String codeType, String template, int lineNumber) {
        CodeLine currentCodeLine = new CodeLine();
        // Declarations and initializations share a branch. The presence of "=" decides whether the
        // line is a bare "type *name;" or goes through getAssigneeCode with the type prefix.
        if (codeType.equalsIgnoreCase("Declaration") || codeType.equalsIgnoreCase("Initialization")) {
            int assignIndex = template.indexOf("=");
            if (-1 == assignIndex) {    // If this is not an initialization statement
                currentCodeLine = new CodeLine(type + " *" + name + ";", template, lineNumber);
                currentCodeLine.addtoLineObjects(this);
            } else {
                currentCodeLine = getAssigneeCode(template, lineNumber, true);
            }
        } else if (codeType.equalsIgnoreCase("Assignment")) {
            currentCodeLine = getAssigneeCode(template, lineNumber, false);
        } else if (codeType.equalsIgnoreCase("Print")) {
            currentCodeLine = new CodeLine("cout << *" + name + ";", template, lineNumber);
            currentCodeLine.addtoLineObjects(this);
            for (int tempIndex = 0; tempIndex < assigneeVector.size(); tempIndex++) {
                currentCodeLine.addtoLineObjects(assigneeVector.elementAt(tempIndex));
            }
        } else if (codeType.equalsIgnoreCase("Dynamic Deallocation")) {
            String currentCodeString = "delete " + name;

            String statement = template.substring(6).trim();
            String token = TemplateParser.getNextToken(statement);

            if (token.startsWith("[")) {  // handle dynamic arrays separately
                currentCodeString += "[]";
            }
            currentCodeLine = new CodeLine(currentCodeString + ";", template, lineNumber);
            currentCodeLine.addtoLineObjects(this);
            // The current pointee is attached beside the pointer, and its class name is printed to
            // standard output.
            currentCodeLine.addtoLineObjects(value);
            System.out.println("PtrModel/added as object " + value.getClass().getName());
        }
        // A codeType that matches no branch still appends the empty CodeLine created at the top.
        codeText.addElement(currentCodeLine);
    }

    /**
     * Builds the C++ text for "name = ..." and prefixes "type *" when declare is true. It parses
     * the right side the same way addToAssignees does, but produces text instead of collecting
     * assignees.
     */
    private CodeLine getAssigneeCode(String template, int lineNumber, boolean declare) {
        CodeLine currentCodeLine = null;
        String currentCodeString = name + " = ";
        if (declare) {
            currentCodeString = type + " *" + currentCodeString;
        }
        int assignIndex = template.indexOf("=");
        String statement = template.substring(assignIndex + 1).trim();
        if (statement.endsWith(";")) {
            statement = statement.substring(0, statement.length() - 1);
        }
        String token = TemplateParser.getNextToken(statement);

        if (token.equals("&")) {
            token = TemplateParser.getNextToken(statement, 1);

            int varIndex = TemplateParser.getOrdinality(token);

            // The displayed name comes from the symbol table's Variable entries. It is not read
            // from any activation record, so this works before runtime.
            String varName = SymbolTable.getName("Variable", varIndex);
            currentCodeLine = new CodeLine(currentCodeString + "&" + varName + ";", template, lineNumber);
            currentCodeLine.addtoLineObjects(this);
            // The attached display variable takes its type from this pointer's type field, not
            // from the referenced variable.
            currentCodeLine.addtoLineObjects(new VarModel(varName, type));
        } else if (token.equals("new")) {
            statement = statement.substring(3).trim();
            token = TemplateParser.getNextToken(statement);

            int anonDataTypeIndex = TemplateParser.getOrdinality(token);
            String anonDataType = SymbolTable.getName("DataType", anonDataTypeIndex);
            token = statement.substring(token.length()).trim();
            // For an array, the bracketed remainder is copied verbatim after the type name, and
            // only the pointer is attached.
            if (token.startsWith("[")) {  // handle dynamic arrays separately
                token.substring(1, token.indexOf("]"));
                currentCodeLine = new CodeLine(currentCodeString + "new " + anonDataType + token + ";", template, lineNumber);
                currentCodeLine.addtoLineObjects(this);
            } else {
                // An initialized allocation prints the value expression inside spaced parentheses.
                // For example, a printed value of 3 gives "( 3 )" after the type.
                currentCodeString += "new " + anonDataType;
                AnonVarModel anonymous = new AnonVarModel(anonDataType);

                if (token.startsWith("(")) {  // this is an initialization
                    String valueExpTemplate = token.substring(1, token.lastIndexOf(")"));
                    Expression valueExp = new Expression(valueExpTemplate);

                    String valueExpPrinted = valueExp.printExpression();
                    currentCodeString += "( " + valueExpPrinted + " )";
                    anonymous.setValue(new Value(valueExpPrinted));
                }
                currentCodeLine = new CodeLine(currentCodeString + ";", template, lineNumber);
                currentCodeLine.addtoLineObjects(this);
                currentCodeLine.addtoLineObjects(anonymous);
            }
        } else {
            // Any other right side is printed as an expression. explainAssignment reports this
            // case as a syntax error when it runs.
            Expression exp = new Expression(statement);
            currentCodeLine = new CodeLine(currentCodeString + exp.printExpression() + ";", template, lineNumber);
            currentCodeLine.addtoLineObjects(this);
        }
        return currentCodeLine;
    }

    /**
     * Returns the five messages that explainObject can record under the class name PtrModel.
     */
    public String[] getPossibleErrors() {
        return ERRORS;
    }

    /**
     * Turns one simulator event into explanation lines and state changes, then always calls
     * explainObject with the event as refined here. Every error branch in the switch adds only a
     * generic expERROR line, and explainObject supplies the detailed reason.
     */
    public void explainProcess(StackModel stack, HeapModel heap, InputStream input, OutputStream output, Vector explanation, Vector errors, String statement, int event, int lineNumber) {
        // Shared suffix for the messages. The line number is wrapped in the same RD markers used
        // throughout the explanations.
        String lineString = new String(" on line <RD>" + lineNumber + "</RD>");

        switch (event) {
            case expDECLARATION:
            case expINITIALIZATION:
                // The flags are reset and the pointer is marked declared and in scope before
                // explainAssignment runs. Its declared check then passes on the declaring
                // statement itself.
                resetFlags();
                setDeclared();
                // The returned event, for example expASSIGNMENT or expDYNAMIC_ALLOCATION, replaces
                // the incoming one. This decides which header and checks explainObject uses.
                event = explainAssignment(stack, heap, explanation, statement, lineNumber, true);
                break;

            case expASSIGNMENT:
                event = explainAssignment(stack, heap, explanation, statement, lineNumber, false);
                break;

            // Allocation events are parsed like a plain assignment. explainAssignment works out
            // from the template whether new was used and whether it had an initializer.
            case expDYNAMIC_ALLOCATION:
            case expDYNAMIC_ALLOCATION_INITIALIZATION:
                event = explainAssignment(stack, heap, explanation, statement, lineNumber, false);
                break;

            case expREFERENCING:
                // The cast is only reached when allocated and assigned are both true, because &&
                // short-circuits.
                if (allocated && assigned) {
                    explanation.addElement(new ExplanationLine(this, event,
                            "Pointer <CD>" + name + "</CD> is referenced," + "<BR> a reference to the variable "
                            + ((AbstractVarModel) value).getName() + " is returned" + lineString, lineNumber));
                } else {
                    explanation.addElement(new ExplanationLine(this, expERROR,
                            "An attempt is made to reference the value of <CD>" + name + "</CD>" + lineString, lineNumber));
                }
                break;

            case expAUTO_DEALLOCATION:
                // Only the first exit from scope flips allocated. explainObject then runs its
                // lost-object check for this event.
                if (declared && allocated) {
                    allocated = false;
                    explanation.addElement(new ExplanationLine(this, event,
                            "Pointer <CD>" + name + "</CD> goes out of scope and is deallocated" + lineString, lineNumber));

                }
                break;

            case expDYNAMIC_DEALLOCATION:
                // Only a pointer whose last binding came from new may be deleted here. Otherwise
                // the line is an error.
                if (dynamicallyAllocated) {
                    // The heap receives the pointer itself, not the anonymous variable it points
                    // to.
                    heap.deleteObject(this);
                    explanation.addElement(new ExplanationLine(this, event,
                            "The anonymous variable that <CD>" + name + "</CD> points to is deallocated" + lineString, lineNumber));
                    // Clearing the flag after the delete makes a repeated delete of the same
                    // pointer fall into the error branch.
                    resetDynamicallyAllocated();
                } else {
                    explanation.addElement(new ExplanationLine(this, expERROR,
                            "An attempt is made to deallocate <CD>" + name + "</CD>" + lineString, lineNumber));
                }
                break;

            case expDEREFERENCING:
                // The pointer must be in scope and bound, and its pointee must be allocated and
                // assigned. Short-circuiting keeps the casts from running on an unbound pointer.
                if (allocated && assigned && ((AbstractVarModel) value).getAllocated() && ((AbstractVarModel) value).getAssigned()) {
                    String currentValue = ((AbstractVarModel) value).getValue().toString();
                    explanation.addElement(new ExplanationLine(this, event,
                            "Pointer <CD>" + name + "</CD> is dereferenced to return " + currentValue + "<BR> which is the value of " + ((AbstractVarModel) value).getName() + "," + lineString, lineNumber));
                } else {
                    explanation.addElement(new ExplanationLine(this, expERROR,
                            "An attempt is made to dereference <CD>" + name + "</CD>" + lineString, lineNumber));
                }
                break;

            case expPRINT:
                // Uses the same four-part test as dereferencing. Only a successful print adds a
                // line to the program output.
                if (allocated && assigned && ((AbstractVarModel) value).getAllocated() && ((AbstractVarModel) value).getAssigned()) {
                    String currentValue = ((AbstractVarModel) value).getValue().toString();
                    explanation.addElement(new ExplanationLine(this, event,
                            "The value of <CD>" + ((AbstractVarModel) value).getName() + "</CD> variable pointed to by <CD>" + name + "</CD>" + ", <BR>i.e., " + currentValue + " is printed" + lineString, lineNumber));
                    // The printed text is the pointee's value string, tagged with the current line
                    // number.
                    output.addToOutput(new LineOutput(currentValue, lineNumber));
                } else {
                    explanation.addElement(new ExplanationLine(this, expERROR,
                            "An attempt is made to print the value of the variable pointed to by <CD>" + name + "</CD>" + lineString, lineNumber));
                }
                break;

            default:
        }

        // abbreviated is always true on this path, so explainObject's explanationSoFar context is
        // never copied. Only its error lines and ErrorLine records are added.
        explainObject(stack, heap, explanation, errors, statement, event, lineNumber, true);
    }

    /**
     * Returns the refined event: expDECLARATION with no "=", and expINITIALIZATION for any
     * initialization. Outside a declaration it returns expASSIGNMENT for & or a plain expression,
     * expDYNAMIC_ALLOCATION for new and expDYNAMIC_ALLOCATION_INITIALIZATION for new with "(".
     */
    private int explainAssignment(StackModel stack, HeapModel heap, Vector explanation, String template, int lineNumber, boolean declarationStatement) {
        // Pointers bound in this call record the scope of the top activation record. Variables
        // named by & are looked up in that same record.
        ActivationRecord activationRecord = (ActivationRecord) stack.peek();
        Scope scope = activationRecord.getScopeModel();

        String lineString = new String(" on line <RD>" + lineNumber + "</RD>");
        // Declaration messages open with this prefix. Assignment messages are phrased without it.
        String prefixString = "Pointer <CD>" + name + "</CD> is declared" + lineString + ". <BR>";

        String statement;
        int assignIndex;
        int event = expDECLARATION;

        assignIndex = template.indexOf("=");
        // A bare declaration changes no state beyond what explainProcess already set, and it
        // returns expDECLARATION.
        if (-1 == assignIndex) {
            event = expDECLARATION;
            explanation.addElement(new ExplanationLine(this, event, prefixString + "But, it has not been assigned a value yet.", lineNumber));
            return event;
        }
        String token;

        // Removes one trailing semicolon before tokenizing. "&a;" becomes "&a", so the & is the
        // first token.
        statement = template.substring(assignIndex + 1).trim();
        if (statement.endsWith(";")) {
            statement = statement.substring(0, statement.length() - 1);
        }
        token = TemplateParser.getNextToken(statement);

        event = expINITIALIZATION;

        // Address-of case. Inside a declaration the event stays expINITIALIZATION.
        if (token.equals("&")) {
            if (!declarationStatement) {
                event = expASSIGNMENT;
            }

            token = TemplateParser.getNextToken(statement, 1);

            int varIndex = TemplateParser.getOrdinality(token);

            // The looked-up variable is cast to VarModel, so & is expected to name an ordinary
            // variable model.
            VarModel variable = (VarModel) activationRecord.getVariable(varIndex, true, true);

            // The pointer must be declared, and the target must be declared and in scope. If not,
            // a syntax-error line is added and the pointer keeps its previous pointee and flags.
            if (!declared || !variable.getDeclared() || !variable.getAllocated()) {
                if (declarationStatement) {
                    explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                            prefixString + "An attempt is made to initialize it to point to <CD>" + variable.getName() + "</CD>.", lineNumber));
                } else {
                    explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                            "An attempt is made to assign <CD>" + variable.getName() + "</CD> to <CD>" + name + "</CD>" + lineString, lineNumber));
                }
            } else {
                // Binding the target sets assigned and records the current scope.
                setValue(variable, scope);
                if (declarationStatement) {
                    explanation.addElement(new ExplanationLine(this, event,
                            prefixString + "It is initialized to point to <CD>" + variable.getName() + "</CD>.", lineNumber));
                } else {
                    explanation.addElement(new ExplanationLine(this, event,
                            "Pointer <CD>" + name + "</CD> is assigned to point to <CD>" + variable.getName() + "</CD>" + lineString, lineNumber));
                }
            }

        } else if (token.equals("new")) {
            // Allocation case. Outside a declaration the event becomes expDYNAMIC_ALLOCATION, and
            // an initializer may refine it further below.
            if (!declarationStatement) {
                event = expDYNAMIC_ALLOCATION;
            }

            // Removes the three characters of new, then reads the data type token as
            // addToAssignees does.
            statement = statement.substring(3).trim();
            token = TemplateParser.getNextToken(statement);

            int anonDataTypeIndex = TemplateParser.getOrdinality(token);
            String anonDataType = SymbolTable.getName("DataType", anonDataTypeIndex);

            token = statement.substring(token.length()).trim();

            // Array form. One anonymous heap object stands for the array, so explainObject later
            // checks only that object.
            if (token.startsWith("[")) {  // handle dynamic arrays separately

                // An undeclared pointer gets no heap object. The early return also skips
                // setDynamicallyAllocated, so a later delete is reported as an error.
                if (!declared) {
                    explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                            "Attempt is made to allocate a dynamic array to <CD>" + name + "</CD>" + lineString, lineNumber));
                    return event;
                }

                // The size expression is evaluated against the top activation record. The array
                // is bound as one anonymous variable, which stands for its first element.
                String sizeExpTemplate = token.substring(1, token.lastIndexOf("]"));

                Expression sizeExp = new Expression(sizeExpTemplate,
                        (ActivationRecord) stack.peek());

                sizeExp.evaluate().getIntegerValue();
                // The array's element object comes from the heap model, is marked allocated, and
                // is bound to this pointer.
                AnonVarModel first = heap.newObject(anonDataType);
                first.setAllocated();
                setValue(first, scope);
                // The back link from the heap object to this pointer is what explainObject's
                // lost-object check later asks about through isAccessible and getPointerName.
                first.setPointer(this);
            } else {

                if (!declared) {
                    explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                            "Attempt is made to allocate an anonymous variable to <CD>" + name + "</CD>" + lineString, lineNumber));
                    return event;
                }

                // Scalar form. The same allocate, bind and back-link sequence as for arrays,
                // before the optional initializer is applied.
                AnonVarModel anonymous = heap.newObject(anonDataType);

                anonymous.setAllocated();
                setValue(anonymous, scope);
                // The back link is set before the initializer is evaluated, so the object is
                // already owned when its value is assigned.
                anonymous.setPointer(this);

                if (token.startsWith("(")) {  // this is an initialization
                    if (!declarationStatement) {
                        event = expDYNAMIC_ALLOCATION_INITIALIZATION;
                    }

                    String valueExpTemplate = token.substring(1, token.lastIndexOf(")"));

                    Expression valueExp = new Expression(valueExpTemplate,
                            (ActivationRecord) stack.peek());

                    // The initializer is evaluated against the top activation record. Its value is
                    // stored in the anonymous variable, not in the pointer.
                    anonymous.setValue(valueExp.evaluate());
                    if (declarationStatement) {
                        explanation.addElement(new ExplanationLine(this, event,
                                prefixString + "It is allocated an anonymous variable during declaration" + ". <BR>The anonymous variable itself is initialized to " + anonymous.getValue().toString(), lineNumber));
                    } else {

                        explanation.addElement(new ExplanationLine(this, event,
                                "Pointer <CD>" + name + "</CD> is allocated an anonymous variable" + ". <BR>The anonymous variable itself is initialized to " + anonymous.getValue().toString(), lineNumber));
                    }
                } else {	// does not have a "("
                    if (declarationStatement) {
                        explanation.addElement(new ExplanationLine(this, event,
                                prefixString + "It is allocated an anonymous variable during declaration" + ". <BR>But, the anonymous variable has not been assigned a value yet.", lineNumber));
                    } else {
                        explanation.addElement(new ExplanationLine(this, event,
                                "Pointer <CD>" + name + "</CD> is allocated an anonymous variable" + ". <BR>But, the anonymous variable has not been assigned a value yet.", lineNumber));
                    }
                }
            }
            // Reached only for a declared pointer, for both array and scalar forms. This also
            // marks the pointer assigned.
            setDynamicallyAllocated();
        } else {
            // Any other right side, such as an integer expression, cannot be a pointee. It is
            // reported as a syntax error, and the pointer's state does not change.
            if (!declarationStatement) {
                event = expASSIGNMENT;
            }

            // The expression is evaluated only to show its value in the message.
            Expression exp = new Expression(statement);
            if (declarationStatement) {
                explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                        prefixString + "An attempt is made to initialize it to " + exp.evaluate().getValue().toString(), lineNumber));
            } else {
                explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                        "An attempt is made to assign " + exp.evaluate().getValue().toString() + " to <CD>" + name + "</CD>.", lineNumber));
            }
        }
        return event;
    }

    /**
     * Adds the reasoning behind an event. explanationSoFar collects context lines that are copied
     * into explanation only when abbreviated is false and a verdict is reached. Error lines and
     * ErrorLine records are always added.
     */
    public void explainObject(StackModel stack, HeapModel heap, Vector explanation, Vector errors, String statement, int event, int lineNumber, boolean abbreviated) {
        String emphasisLine = "";
        // Local context. It is built freshly on each call and discarded unless copied.
        Vector explanationSoFar = new Vector(5);

        // One header per event. expAUTO_DEALLOCATION and unknown events get no header, so a copy
        // in their branches may start without one.
        switch (event) {
            case expDECLARATION:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where <CD>" + name + "</CD> is being declared: ", lineNumber));
                break;
            case expINITIALIZATION:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where <CD>" + name + "</CD> is being declared and initialized: ", lineNumber));
                break;
            case expASSIGNMENT:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where <CD>" + name + "</CD> is being assigned: ", lineNumber));
                break;
            case expREFERENCING:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where <CD>" + name + "</CD> is being referenced: ", lineNumber));
                break;
            case expDYNAMIC_ALLOCATION:
            case expDYNAMIC_ALLOCATION_INITIALIZATION:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where <CD>" + name + "</CD> is being allocated an anonymous object from the heap: ", lineNumber));
                break;
            case expDYNAMIC_DEALLOCATION:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where the object pointed to by <CD>" + name + "</CD> is being deallocated: ", lineNumber));
                break;
            case expDEREFERENCING:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where <CD>" + name + "</CD> is being dereferenced: ", lineNumber));
                break;
            case expPRINT:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where <CD>" + name + "</CD> is being printed: ", lineNumber));
                break;
        }

        // A bare declaration needs no diagnosis. explainProcess has just marked the pointer
        // declared and in scope.
        if (expDECLARATION == event) {
            return;
        }

        // Reached when an event arrives before any declaration. The NOT_DECLARED error is recorded
        // under the pointer's name.
        if (!declared) {
            if (!abbreviated) {
                Library.copyExplanationVector(explanationSoFar, explanation);
            }
            // Always true here, since a declaration has returned. Even for an initialization,
            // NOT_DECLARED is still skipped.
            if (expDECLARATION != event && expINITIALIZATION != event) {
                explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                        "Pointer <CD>" + name + "</CD> is not yet declared."
                        + " <BR>This is a syntax error.<BR>", lineNumber));
                errors.addElement(new ErrorLine("PtrModel", name, NOT_DECLARED, lineNumber));
            }

            // For an address-of assignment, the target variable is checked too. An out-of-scope
            // target adds a second, VarModel-level syntax error.
            if (expASSIGNMENT == event) {
                AbstractVarModel currentValue = getAssignedVariable(stack, statement);
                if (currentValue != null && !currentValue.getAllocated()) {
                    explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                            "<BR>Moreover, <CD>" + name + "</CD> is being assigned to point to <CD>" + currentValue.getName() + "</CD>. <BR>"
                            + "But, variable <CD>" + currentValue.getName() + "</CD> is also out of its scope, and cannot be accessed."
                            + " <BR>This is again a syntax error.<BR>", lineNumber));
                    errors.addElement(new ErrorLine("VarModel", currentValue.getName(), "Syntax Error: Accessing variable out of its scope", lineNumber));
                }
            }
        } else {
            // The pointer was declared, so the rest depends on whether it is still in scope.
            explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                    "Pointer <CD>" + name + "</CD> was declared earlier.", AbstractLine.UNASSIGNED_LINE));

            // allocated is false only once the pointer has left its scope (expAUTO_DEALLOCATION),
            // since setDeclared sets it true.
            if (!allocated) {
                // On scope exit, a pointer bound to a still-allocated anonymous variable is
                // checked for a lost object. Whether that is an error depends on the heap object's
                // isAccessible result.
                if (expAUTO_DEALLOCATION == event) {
                    // Stack targets and already deleted heap objects are skipped. Only an
                    // allocated AnonVarModel pointee can become lost.
                    if (assigned && (value instanceof AnonVarModel) && ((AnonVarModel) value).getAllocated()) {
                        // Not accessible means the error is charged to the anonymous variable, not
                        // to the pointer. For example, a new followed by the pointer leaving scope
                        // without a delete lands here.
                        if (!((AnonVarModel) value).isAccessible()) {
                            if (!abbreviated) {
                                Library.copyExplanationVector(explanationSoFar, explanation);
                            }
                            explanation.addElement(new ExplanationLine(this, expRUNTIME_ERROR,
                                    "When <CD>" + name + "</CD> goes out of scope, "
                                    + "the anonymous variable pointed to by it is not yet deallocated."
                                    + " <BR>Since no other pointer is pointing to it, it is a lost object.<BR>", lineNumber));
                            errors.addElement(new ErrorLine("AnonVarModel", ((AnonVarModel) value).getName(), "Lost Object: No pointer pointing to the anonymous variable", lineNumber));
                        } else {
                            // The reassuring note names one other pointer from getPointerName and
                            // is kept only when not abbreviated.
                            explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                                    "The anonymous variable that was being pointed to by <CD>" + name + "</CD>"
                                    + " <BR>continues to be accessible through other pointers, e.g., " + ((AnonVarModel) value).getPointerName() + "."
                                    + " <BR>Therefore, it is not a lost object", lineNumber));
                            if (!abbreviated) {
                                Library.copyExplanationVector(explanationSoFar, explanation);
                            }
                        }
                    }
                } else {
                    // Any other event on a pointer that has left its scope is OUT_OF_SCOPE. For
                    // assignments, the target variable is checked as well.
                    if (!abbreviated) {
                        Library.copyExplanationVector(explanationSoFar, explanation);
                    }
                    explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                            "But, <CD>" + name + "</CD> has already gone out of the scope of its declaration."
                            + " <BR>This is a syntax error.<BR>", lineNumber));
                    errors.addElement(new ErrorLine("PtrModel", name, OUT_OF_SCOPE, lineNumber));

                    if (expASSIGNMENT == event) {
                        AbstractVarModel currentValue = getAssignedVariable(stack, statement);
                        if (currentValue != null && !currentValue.getAllocated()) {
                            explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                                    "Moreover, <CD>" + name + "</CD> is being assigned to point to " + currentValue.getName() + ". <BR>"
                                    + "But, variable " + currentValue.getName()
                                    + " is also out of its scope, and cannot be accessed."
                                    + " <BR>This is again a syntax error.<BR>", lineNumber));
                            errors.addElement(new ErrorLine("VarModel", currentValue.getName(), "Syntax Error: Accessing variable out of its scope", lineNumber));
                        }
                    }
                }
            } else {
                // From here on the pointer is in scope, so only its binding and its pointee remain
                // to be checked.
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "<CD>" + name + "</CD> is currently in scope", lineNumber));
                if (!assigned) {
                    // An unbound pointer is reported as NOT_INITIALIZED only for a print. Other
                    // events fall through to the target check or to nothing.
                    if (expPRINT == event) {
                        if (!abbreviated) {
                            Library.copyExplanationVector(explanationSoFar, explanation);
                        }
                        explanation.addElement(new ExplanationLine(this, expSEMANTIC_ERROR,
                                "But, <CD>" + name + "</CD> has not yet been assigned a value. "
                                + "Therefore, <CD>" + name + "</CD> is a dangling pointer.<BR>", lineNumber));
                        errors.addElement(new ErrorLine("PtrModel", name, NOT_INITIALIZED, lineNumber));
                    } else {
                        // Assignments and initializations check the & target. An out-of-scope
                        // target is charged to that variable as a syntax error.
                        if (expASSIGNMENT == event || expINITIALIZATION == event) {
                            AbstractVarModel currentValue = getAssignedVariable(stack, statement);
                            if (currentValue != null && !currentValue.getAllocated()) {
                                String tempString = "";
                                if (expASSIGNMENT == event) {
                                    tempString = "assigned";
                                } else {
                                    tempString = "initialized";
                                }
                                if (!abbreviated) {
                                    Library.copyExplanationVector(explanationSoFar, explanation);
                                }
                                explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                                        "Pointer <CD>" + name + "</CD> is being " + tempString + " to point to <CD>" + currentValue.getName() + "</CD>. <BR>"
                                        + "But, variable <CD>" + currentValue.getName()
                                        + "</CD> is out of its scope, and cannot be accessed."
                                        + " <BR>This is a syntax error.<BR>",
                                        lineNumber));
                                errors.addElement(new ErrorLine("VarModel", currentValue.getName(), "Syntax Error: Accessing variable out of its scope", lineNumber));
                            }
                        }
                    }
                } else {
                    // A bound pointer always holds a variable model in value, so the cast exposes
                    // the pointee's flags.
                    AbstractVarModel currentValue = (AbstractVarModel) value;
                    explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                            "<CD>" + name + "</CD> was assigned to point to <CD>" + currentValue.getName() + "</CD>.", lineNumber));

                    // The pointee is gone. Only a print reports it here, and the pointee's kind
                    // decides which dangling message is used.
                    if (!currentValue.getAllocated()) {
                        if (expPRINT == event) {
                            if (!abbreviated) {
                                Library.copyExplanationVector(explanationSoFar, explanation);
                            }
                            // A heap pointee was deleted, giving POINTEE_DEALLOCATED. A stack
                            // pointee left its scope, giving POINTEE_OUT_OF_SCOPE.
                            if (value instanceof AnonVarModel) {
                                explanation.addElement(new ExplanationLine(this, expSEMANTIC_ERROR,
                                        "But, the anonymous variable pointed to by <CD>" + name + "</CD> has already been deallocated."
                                        + " <BR>Therefore, <CD>" + name + "</CD> is a dangling pointer.<BR>", lineNumber));
                                errors.addElement(new ErrorLine("PtrModel", name, POINTEE_DEALLOCATED, lineNumber));
                            } else {
                                explanation.addElement(new ExplanationLine(this, expSEMANTIC_ERROR,
                                        "But, variable <CD>" + currentValue.getName() + "</CD> has already gone out of the scope of its declaration."
                                        + " <BR>Therefore, <CD>" + name + "</CD> is a dangling pointer.<BR>", lineNumber));
                                errors.addElement(new ErrorLine("PtrModel", name, POINTEE_OUT_OF_SCOPE, lineNumber));
                            }
                        }
                    } else {
                        explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                                "The variable <CD>" + currentValue.getName() + "</CD> is in scope.", lineNumber));
                        // For a delete, no statement about the pointee's value is added.
                        if (expDYNAMIC_DEALLOCATION != event) {
                            if (!currentValue.getAssigned()) {
                                String valueName = currentValue.getName();
                                // An uninitialized pointee matters only when its value is read, by
                                // a print or a dereference. Assignments onto it pass without
                                // comment.
                                if ((expPRINT == event) || (expDEREFERENCING == event)) {
                                    if (!abbreviated) {
                                        Library.copyExplanationVector(explanationSoFar, explanation);
                                    }
                                    explanation.addElement(new ExplanationLine(this, expSEMANTIC_ERROR,
                                            "But, <CD>" + valueName + "</CD> variable has not yet been assigned a value."
                                            + " <BR>Therefore, a garbage value will be printed."
                                            + " <BR>This is a semantic error.<BR>", lineNumber));
                                    // The error is filed under the pointee's own class name and
                                    // name, not under the pointer.
                                    if (currentValue instanceof VarModel) {
                                        errors.addElement(new ErrorLine("VarModel", valueName, "Semantic Error: Referencing variable before initializing its value", lineNumber));
                                    } else {
                                        errors.addElement(new ErrorLine("AnonVarModel", valueName, "Semantic Error: Referencing anonymous variable before initializing its value", lineNumber));
                                    }
                                }
                            } else {	// the variable has been assigned a value
                                // getIdName turns the event into the statement kind named in the
                                // message.
                                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                                        "The variable has been assigned a value. <BR>Therefore, " + getIdName(event)
                                        + " statement for " + name + " works correctly.", lineNumber));

                                if (!abbreviated) {
                                    Library.copyExplanationVector(explanationSoFar, explanation);
                                }
                            }
                        }
                    }
                }
            }
        }
        return;
    }

    /**
     * Re-parses a statement to find the variable that an & on its right side names. It returns
     * null when there is no "=" or when the right side is not an address-of. Callers check the
     * result against null before using it.
     */
    private AbstractVarModel getAssignedVariable(StackModel stack, String statement) {
        AbstractVarModel variable = null;
        ActivationRecord activationRecord = (ActivationRecord) stack.peek();

        int assignIndex = statement.indexOf("=");
        if (-1 == assignIndex) {
            return variable;
        }

        String assignStatement = statement.substring(assignIndex + 1).trim();

        String token = TemplateParser.getNextToken(assignStatement);

        // The second token's ordinality selects the variable in the top activation record, which
        // is cast to VarModel as in explainAssignment.
        if (token.equals("&")) {
            token = TemplateParser.getNextToken(assignStatement, 1);

            int varIndex = TemplateParser.getOrdinality(token);
            variable = (VarModel) activationRecord.getVariable(varIndex, true, true);
        } else {
            variable = null;
        }

        return variable;
    }

    public static void main(String argv[]) {

    }

    /**
     * Writes a C-style declaration for this pointer to standard output, followed by the text
     * returned by printFlags.
     */
    public void print() {
        String flags = printFlags();
        System.out.println(type + " *" + name + ";" + flags);
    }

}
