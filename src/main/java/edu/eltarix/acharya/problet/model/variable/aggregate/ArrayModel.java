package edu.eltarix.acharya.problet.model.variable.aggregate;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.datatype.CInteger;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;
import edu.eltarix.acharya.problet.model.variable.VarModel;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.template.TemplateParser;

import java.util.Vector;

/**
 * A data model for an array.
 *
 */
public class ArrayModel extends AggregateVarModel implements Cloneable {

    private int option;

    /**
     * Error messages reported for arrays
     */
    public static final String NOT_DECLARED = "Syntax Error: Accessing array before declaring it";
    public static final String OUT_OF_SCOPE = "Syntax Error: Accessing array out of its scope";
    public static final String NOT_INITIALIZED = "Semantic Error: Referencing array before initializing its value";
    public static final String GARBAGE_VALUE = "Semantic Error: Referencing garbage value assigned to an array element";
    public static final String OUT_OF_BOUNDS = "Runtime Error: Accessing an element outside the bounds of the array";
    public static final String INCOMPATIBLE_TYPE = "Syntax Error: Assigning an element of the wrong data type";
    public static final String SIZE_NOT_SPECIFIED = "Syntax Error: Not specifying size in the declaration of the array";
    public static final String MISSING_BRACKET = "Syntax Error: Missing brackets [] in the statement";
    public static final String MISSING_BRACE = "Syntax Error: Missing braces in array initialization";
    public static final String SIZE_MISMATCH = "Syntax Error: Too many initializers";
    public static final int ROW_MAJOR = 0;
    public static final int COLUMN_MAJOR = 1;

    /**
     * Legal errors caused by this variable
     */
    protected static final String[] ERRORS =
            {NOT_DECLARED, OUT_OF_BOUNDS, OUT_OF_SCOPE, NOT_INITIALIZED, GARBAGE_VALUE, SIZE_NOT_SPECIFIED,
                    SIZE_MISMATCH};
    /**
     * The identity names
     */
    protected static final String[] nameChoices = {"roster", "inventory", "group", "checkList", "dataSet", "dataList",
                                           "sequence", "series", "schedule", "matrix",
                                           "order", "employees"};

    //-----------------------------------------------------------------------
    //
    // Constructors
    //
    //-----------------------------------------------------------------------

    /**
     * Construct ArrayModel with the given index and type
     */
    public ArrayModel(int index, String inputType) {
        super(index, inputType);
    }

    /**
     * Construct ArrayModel with a randomly chosen name
     */
    public ArrayModel(int index,
                      String inputType,
                      String subscripts,
                      String initializationList, ActivationRecord activationRecord) {
        super(index, inputType);
        // The name must be chosen before ArrayConstructor, because declare names every element
        // after it, as in name + "[0]".
        randomizeName(index);
        ArrayConstructor(subscripts, initializationList, activationRecord);
    }


    /**
     * Construct ArrayModel with a given name and type
     */
    public ArrayModel(String inName,
                      String inputType,
                      String subscripts,
                      String initializationList, ActivationRecord activationRecord) {
        super(inputType);
        // Set before ArrayConstructor for the same reason: element names are derived from name
        // during declare.
        name = inName;
        ArrayConstructor(subscripts, initializationList, activationRecord);
    }

    /**
     * Builds the elements from subscripts and fills them from initializationList. When the first
     * dimension is written as [], its size is taken from the number of top-level initializers. For
     * example, "[]" with "{1, 2, 3}" becomes "[3]" before declaring.
     */
    private void ArrayConstructor(String subscripts, String initializationList, ActivationRecord activationRecord) {
        String brackets = tokenizeBrackets(subscripts, 0);
        int arraySize = 0;

        // get the array size
        int sub = getSubscriptInt(brackets, activationRecord, 0, option);

        // getSubscriptInt returns -1 both for "[]" and for a string with no brackets. In either
        // case initializationList must be a braced list, because its first and last characters are
        // cut off before parsing.
        if (sub == -1 && !initializationList.trim().equals("")) { // the open bracket [] was used without a specified size
            // If the open brackets option was used, parse the number of elements.
            Vector firstDimen
                    = parseInitializerList(initializationList.trim().substring(1, initializationList.trim().length() - 1));
            // reset subscripts to account for the size of the array
            // assume the first dimension is an integer
            subscripts = subscripts.substring(brackets.length());
            // Only the top-level entry count is used. "{{1,2},{3,4}}" gives "[2]", and the
            // remaining brackets are kept as written.
            subscripts = "[" + firstDimen.size() + "]" + subscripts;
        }

        // declare the array and initialize values if provided
        if (!brackets.equals("")) {
            // Declaring first sizes data, so the initialize call below has elements to fill.
            this.declare(getBracketString(subscripts), activationRecord); // declare this array
            if (!initializationList.equals("")) { // initialize this array
                // initialize reads only the text between the first '{' and the last '}', so the
                // leading subscripts in this string do not affect the values.
                this.initialize(subscripts + " = " + initializationList, activationRecord);
            }
        }
    }

    //********
    //
    // Other
    //
    //**********

    /**
     * create a shallow copy
     */
    public Object clone() {
        ArrayModel temp = (ArrayModel) super.clone();
        return temp;
    }

    /**
     * Select a random name (depending on VarModel)
     * for the variable if one is not provided
     */
    protected void randomizeName(int index) {
        // set up the correct tables
        classToken = new String("variable");
        nameTable = nameChoices;

        // call randomizeName in super class
        super.randomizeName(index);
    }

    //*********
    //
    //  Basic functions
    //
    //**********

    /**
     * return the element in this array to which the given template refers, i.e.: arr[0][1]
     */
    public AbstractVarModel getElement(String template, ActivationRecord activationRecord) {

        // discard extra stuff like the expression
        // see if there is are opening brackets
        int bracketIndex = template.indexOf("[");
        // Text before the first '[' is dropped, so both "arr[0][1]" and "[0][1]" work.
        if (bracketIndex != -1)
            template = template.substring(bracketIndex);

        // get the first bracket
        String brackets = tokenizeBrackets(template, 0); // get the open bracket [[ of []
        int subscript = getSubscriptInt(brackets, activationRecord, 0, option); // int value of subscript
        // if this element is in bounds
        if (inBounds(subscript)) {
            // either return the element or pass the request to a sub array
            if (data.get(subscript) instanceof ArrayModel) {
                // remove the start of the template
                template = template.substring(brackets.length());
                // The first subscript is removed, and the subarray resolves the rest.
                return ((ArrayModel) data.get(subscript)).getElement(template, activationRecord);
            } else {
                return (VarModel) data.get(subscript);
            }
        } else {
            // Out-of-bounds access returns a placeholder named with the resolved subscripts, and
            // no exception is thrown.
            String bracketString = this.getBracketString(template, activationRecord);
            // construct and return an ErrorVarModel
            return new ErrorVarModel(name + bracketString, type);
        }
    }

    /**
     * Return all the possible errors that this variable can produce
     */
    public String[] getPossibleErrors() {
        // This is the shared static array. Changing its contents changes it for every instance.
        return ERRORS;
    }

    //**************
    //
    // Code and output display
    //
    //******************

    /**
     * Put the description of this object into the given vector of CodeLines
     */
    public void getCode(Vector codeText,
                        String codeType,
                        String template,
                        int lineNumber) {
        CodeLine currentCodeLine = new CodeLine();
        String codeString = ""; // the code that will be return

        // Only the first '=' splits target from value.
        int assignIndex = template.indexOf("=");

        // Determine what type of code needs to be returned
        String nameString = name;

        if ((codeType.equalsIgnoreCase("Declaration")) ||
                (codeType.equalsIgnoreCase("Initialization"))) {

            // Only brackets are kept from the left side, because the type and name come from this
            // model.
            String LHS = "";
            if (assignIndex != -1)
                LHS = this.getBracketString(template.substring(0, assignIndex).trim());
            else
                LHS = this.getBracketString(template);

            nameString += LHS;

            codeString = type + " " + nameString;

            if (assignIndex != -1) {
                String RHS = template.substring(assignIndex + 1);
                codeString += " = " + evaluateInitValues(RHS);
            }
            codeString += ";";
            System.out.println("INITIALIZATION = " + codeString);
        } else if ((codeType.equalsIgnoreCase("Assignment"))) {
            // Without '=', codeString stays empty, but a CodeLine is still added.
            if (assignIndex != -1) {
                nameString += getBracketString(template.substring(0, assignIndex).trim());
                codeString += nameString + " = ";
                codeString += template.substring(assignIndex + 1).trim();
                if (!codeString.endsWith(";"))
                    codeString += ";";
            }
        } else if (codeType.equalsIgnoreCase("Referencing")) {
            if ((assignIndex != -1)) {
                String RHS = template.substring(assignIndex + 1).trim();
                nameString += getBracketString(RHS.trim());
            }
            codeString = nameString.trim();
            codeString += getBracketString(template.trim());
            codeString += ";";
        } else if ((codeType.equalsIgnoreCase("Print"))) {
            nameString += getBracketString(template.trim());
            // Determine the output type, e.g. Java C++, etc...
            switch (Configuration.currentLanguage) {
                case Constants.C_LANGUAGE:
                    codeString = "cout << " + nameString + ";";

                    break;
                case Constants.CPP_LANGUAGE:
                    codeString = "cout << " + nameString + ";";
                    break;
                case Constants.JAVA_LANGUAGE:
                    codeString = "System.out.println( " + nameString + ");";
                    break;
                case Constants.CS_LANGUAGE:
                    codeString = "Console.Write( " + nameString + " );";
                    break;
                case Constants.PASCAL_LANGUAGE:
                    codeString = "print( " + nameString + " );";
                    break;
                default: // C
                    codeString = "cout << " + nameString + ";";
            }
        }

        // create the code line and return it
        currentCodeLine = new CodeLine(codeString, template, lineNumber);
        currentCodeLine.addtoLineObjects(this);
        codeText.addElement(currentCodeLine);
    }

    /**
     * Evaluate the values of an initializer list
     */
    public static String evaluateInitValues(String statement) {
        // If the statement is a string, don't evaluate
        if (statement.trim().startsWith("\""))
            return statement;

        String finalStatement = "";
        Vector initializerList = new Vector();
        String initList = statement;
        if ((statement.indexOf("{") != -1) && (statement.lastIndexOf("}") != -1))
            initList = statement.substring(statement.indexOf("{") + 1, statement.lastIndexOf("}"));

        // go through the initializer list 
        initializerList = parseInitializerList(initList);
        for (int index = 0; index < initializerList.size(); index++) {
            // Whether the whole list is treated as nested is decided by its first entry alone.
            if (((String) initializerList.elementAt(0)).indexOf("{") != -1) {
                // this array contains nested arrays
                if (index != 0)
                    finalStatement += ", ";
                // Nested entries are rendered recursively, so "{{1,2},{3}}" yields "{ { 1, 2 }, {
                // 3 } }" in shape.
                finalStatement += evaluateInitValues((String) initializerList.elementAt(index));
            } else {
                // this array consists of constants or expressions
                try {
                    Expression exp = new Expression((String) initializerList.elementAt(index));
                    finalStatement += exp.printExpression();
                } catch (Exception exc) {
                    // The entry that failed is dropped from the text, but a separator is still
                    // added after it.
                    System.out.println("Warning: an error occured while attempting to evaluate an expression in ArrayModel.evaluateInitValues( String )."
                    );
                }
                if (index != initializerList.size() - 1)
                    finalStatement += ", ";
            }
        }

        // The result is always wrapped in "{ ... }", even when the list is empty.
        return "{ " + finalStatement + " }";
    }

    //*****************
    //
    // Explain
    //
    //***********************

    /**
     * Explain what is going to happen in this particular event to
     * the elements of this model
     */
    public void explainProcess(StackModel stack,
                               HeapModel heap,
                               InputStream input,
                               OutputStream output,
                               Vector explanation,
                               Vector errors,
                               String statement,
                               int event,
                               int lineNumber) {

        ActivationRecord activationRecord = (ActivationRecord) stack.peek();

        // Set up variables that may be used in explanations
        String lineString = new String(" on line <RD>" + lineNumber + "</RD>");

        // Get an explanation specialized to the given event
        switch (event) {
            case expDECLARATION:

                resetFlags();
                // If this is a declare and asssignment statement, set assigned flag immediately
                int index = statement.indexOf("=");
                // A declaration that contains '=' is explained as expINITIALIZATION. The return
                // avoids running explainObject twice for one statement.
                if (index != -1) {
                    // this is a statement of declaration and asssignment, refer to that event
                    this.explainProcess(stack, heap, input, output, explanation, errors, statement, expINITIALIZATION,
                            lineNumber);
                    return;
                } else {
                    // set declared flag if this is only declaration...
                    if (!declare(getBracketString(statement), activationRecord)) {
                        explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                                "An attempt is made to declare array <CD>" + name
                                        + "</CD>, but no size was provided. "
                                        + "Arrays must "
                                        + "contain at least one element. <BR>This is a syntax error "
                                        + lineString, lineNumber));
                        errors.addElement(new ErrorLine("ArrayModel", name, SIZE_NOT_SPECIFIED, lineNumber));
                        break;
                    }
                    // array is now declared and allocated in scope
                    setDeclared();
                    setAllocated();

                    // create and add explanation line
                    explanation.addElement(new ExplanationLine(this, event,
                            "Array <CD>" + name + "</CD> is declared"
                                    + lineString + ". <BR>It has not been initialized yet.", lineNumber));
                }

                break;
            case expINITIALIZATION: // declaration with initialization


                int assignIndex = statement.indexOf("=");
                // This is the reverse redirect. expDECLARATION never sends a statement back here
                // without '=', so the two cases cannot loop.
                if (assignIndex == -1) { // this is a declaration statement...
                    this.explainProcess(stack, heap, input, output, explanation, errors, statement, expDECLARATION,
                            lineNumber);
                    return;
                }

                // reset the flags to catch truth values needed
                resetFlags();

                String tempType;
                String tempName;
                String tempBrackets = "";

                // The statement is expected to start with type, then name, then brackets. Each
                // token is removed before the next one is read.
                tempType = TemplateParser.getNextToken(statement);
                statement = statement.substring(tempType.length());

                tempName = TemplateParser.getNextToken(statement);
                statement = statement.substring(tempName.length());

                // Get the brackets which contain the size of the array

                tempBrackets = this.getBracketString(statement);

                // TODO: Check to ensure that the initializer statement has the same number
                // of brackets as the array
                String firstBrackets = tokenizeBrackets(tempBrackets, 0);
                getSubscriptInt(firstBrackets, activationRecord, 0, option);
                if (firstBrackets.equals("[]")) {
                    String initText = statement.substring(statement.indexOf("=") + 1).trim();
                    if ((initText.indexOf("{") != -1) && (initText.lastIndexOf("}") != -1))
                        initText = initText.substring(initText.indexOf("{") + 1, initText.lastIndexOf("}"));
                    tempBrackets = "[" + parseInitializerList(initText).size() + "]"
                            + tempBrackets.substring(firstBrackets.length());
                }

                // Construct the name of the array for declaration
                String nameString = tempType + tempName + tempBrackets;
                // Construct the statement with the name of the array
                statement = nameString + statement;

                // Start by explaining the declaration, then explain the assignment
                this.explainProcess(stack, heap, input, output, explanation, errors, nameString + ";", expDECLARATION
                        , lineNumber);

                // Assume that the array is initialized to 0 by the language
                assignAll(new CInteger("0"));

                // By now the declaration has been explained through expDECLARATION, which adds no
                // object lines, and every element is preset to 0. The text after '=' is the
                // initializer list.
                assignIndex = statement.indexOf("=");
                statement = statement.substring(assignIndex + 1).trim();

                // check to see if this is a legal initialization
                if (!declared || !allocated) {
                    explanation.addElement(new ExplanationLine(this, event,
                            "An attempt is made to initialize array <CD>" + name + "</CD> during declaration, but "
                                    + "there are too many initializers" + lineString, lineNumber));
                    break;
                }

                try {
                    // stop if initialization is not possible
                    if (!initialize(statement, activationRecord)) {
                        explanation.addElement(new ExplanationLine(this, event,
                                "An attempt is made to initialize array <CD>" + name + "</CD> during "
                                        + "declaration" + lineString, lineNumber));
                        // cancel intialization
                        assignAll(new ErrorValue("unassigned"));
                        // assignAll leaves an ErrorValue in every element, and unassignAll clears
                        // their assigned state. isAssigned() is then false, which is what makes
                        // explainObject report SIZE_MISMATCH for expINITIALIZATION.
                        unassignAll();
                        break;
                    }
                    // create and add explanation line
                    explanation.addElement(new ExplanationLine(this, event,
                            "Array <CD>" + name + "</CD> is initialized during "
                                    + "declaration" + lineString, lineNumber));

                } catch (ArrayIndexOutOfBoundsException exc) {
                    System.out.println("Warning: an error occured while evaluating an expression in ArrayModel.initialize( String )"
                    );
                    // A thrown index error is handled like a rejected initializer: all elements
                    // are reset and marked unassigned.
                    assignAll(new ErrorValue("unassigned"));
                    unassignAll();
                    break;
                }

                break;
            case expASSIGNMENT:
                if (!declared || !allocated) {
                    explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                            "Attempt is made to assign to array <CD>" + name + "</CD>, but "
                                    + "the array has not been declared or allocated" + lineString, lineNumber));
                    break;
                }
                // statement must contain ';' here, because everything from the last ';' on is
                // dropped before evaluating.
                statement = statement.substring(0, statement.lastIndexOf(";")).trim();
                // Evaluate the expression and the array name
                Expression exp = new Expression(statement, activationRecord);
                // The assignment itself is explained by Expression, which resolves the array
                // element through activationRecord.
                exp.explainProcess(stack, heap, input, output, explanation, errors, statement, event, lineNumber, true);
                break;
            case expREFERENCING:
                if (!declared || !allocated) {
                    explanation.addElement(new ExplanationLine(this, expRUNTIME_ERROR,
                            "Attempt is made to reference an element of <CD>" + name + "</CD>" + lineString, lineNumber));
                    break;
                }
                nameString = name + getBracketString(statement);
                AbstractVarModel element = new VarModel(name, type);
                element = getElement(nameString, activationRecord);

                // check to see what type the element is
                if (element instanceof ErrorVarModel && getBracketsNumber(nameString) >= getDimension()) {
                    // An out-of-bounds element explains itself. The return skips explainObject, so
                    // the error is not reported twice.
                    element.explainProcess(stack, heap, input, output, explanation, errors, statement, event
                            , lineNumber);
                    return;
                } else if (element.getAssigned()) {
                    explanation.addElement(new ExplanationLine(this, event,
                            "The element <CD>" + nameString + "</CD> of array <CD>" + name + "</CD> is referenced, "
                                    + element.getValue() + " is returned" + lineString, lineNumber));
                } else {
                    explanation.addElement(new ExplanationLine(this, expSEMANTIC_ERROR,
                            "An attempt is made to reference the value of <CD>"
                                    + nameString + "</CD>" + lineString, lineNumber));
                }
                break;
            case expAUTO_DEALLOCATION: // out of scope
                if (!declared || !allocated)
                    break;

                // Only allocated is cleared, and declared stays set. Later accesses therefore
                // reach the OUT_OF_SCOPE branch of explainObject, not NOT_DECLARED.
                allocated = false;

                explanation.addElement(new ExplanationLine(this, event,
                        "Array <CD>" + name + "</CD> goes out of scope and is deallocated" + lineString, lineNumber)
                );

                break;
            case expPRINT:
                if (!declared || !allocated) {
                    explanation.addElement(new ExplanationLine(this, expRUNTIME_ERROR,
                            "Attempt is made to print an element of <CD>" + name + "</CD>" + lineString, lineNumber));
                    break;
                }
                nameString = name + getBracketString(statement);
                element = getElement(nameString, activationRecord);

                // check to see what type the element is
                if (element instanceof ErrorVarModel && getBracketsNumber(nameString) >= getDimension()) {
                    element.explainProcess(stack, heap, input, output, explanation, errors, statement, event
                            , lineNumber);
                    return;
                } else if (element.getAssigned()) {
                    explanation.addElement(new ExplanationLine(this, event,
                            "The value of <CD>" + nameString + "</CD>, i.e., " + element.getValue() + " is printed"
                                    + lineString, lineNumber));
                    // Output is produced only when the element has an assigned value.
                    output.addToOutput(new LineOutput(element.getValue().toString(), lineNumber));
                } else {
                    explanation.addElement(new ExplanationLine(this, expSEMANTIC_ERROR,
                            "Attempt is made to print the value of <CD>" + getName() + "</CD>"
                                    + lineString, lineNumber));
                }
                break;
        }
        // Get the object explanation automatically, because this event needs
        // additional information depending on the state of the variable
        this.explainObject(stack, heap, explanation, errors, statement, event, lineNumber, true);
    }

    /**
     * Declare this array in a row-major way following the given statement
     *
     * @param statement The brackets of the form: [0][1][2]
     * @return False, if a dimension is 0 or less (or not given)
     */
    protected boolean declare(String statement, ActivationRecord activationRecord) {
        // Only the first bracket pair sizes this level. The rest of the statement is handed to
        // each subarray, so "[2][3]" gives two ArrayModels, each holding three VarModels.
        String tempBrackets = ArrayModel.tokenizeBrackets(statement, 0); // get the open bracket [[ of []
        // discard first set of brackets
        statement = ArrayModel.removeNextBrackets(statement);

        int subscript = ArrayModel.getSubscriptInt(tempBrackets, activationRecord, 0, option); // int value of subscript
        // outer dimension is less than or equal to 0:
        if (subscript <= 0) {
            // A size of 0, a negative size, or empty brackets fails here, before data is touched.
            // Any previous elements stay as they were.
            return false;
        }

        // Clearing and then resizing leaves subscript null slots, and every slot is filled in the
        // loops below.
        data.removeAllElements();
        data.setSize(subscript);

        // if there are more brackets in statement
        String brackets = tokenizeBrackets(statement, 0);
        if (brackets.equals("")) {
            // this array is not compose of other arrays
            // create and declare all subElements
            for (int index = 0; index < subscript; index++) {
                // Leaf elements are only marked declared here. Allocation is tracked on the array
                // itself.
                data.set(index, new VarModel(name + "[" + index + "]", type));
                ((VarModel) data.get(index)).setDeclared();
            }
        } else {
            // this array consists of inner arrays
            // force the creation of all subarrays and declare them
            for (int index = 0; index < subscript; index++) {
                // Each subarray is named after its slot, as in "m[1]", so deeper elements get
                // names like "m[1][2]".
                data.set(index, new ArrayModel(name + "[" + index + "]", type, statement, "", activationRecord
                ));
            }

            // force all inner subarrays to call correct declare
            for (int subindex = 0; subindex < subscript; subindex++) {
                // This second pass redeclares every subarray. Its result decides success, because
                // the constructor above cannot report a failure.
                if (!((ArrayModel) data.get(subindex)).declare(statement, activationRecord)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Initialize this array in a row-major way following the given statement
     *
     * @param statement The statement of the form: { ... }
     * @return Whether or not the initialization was successful
     */
    protected boolean initialize(String statement, ActivationRecord activationRecord) {

        // A string literal is never used to initialize an array. statement must not be empty,
        // since charAt(0) is read without a check.
        if (statement.charAt(0) == '\"') { // this is a string assignment
            return false;
        }

        Vector initializerList = new Vector();
        String initList = statement;
        if ((statement.indexOf("{") != -1) && (statement.lastIndexOf("}") != -1))
            initList = statement.substring(statement.indexOf("{") + 1, statement.lastIndexOf("}"));

        // go through the initializer list 
        initializerList = parseInitializerList(initList);

        // check to see if this is a legal initialization:
        if (!inBounds(initializerList.size() - 1))
            return false;

        // Elements are filled in index order, and the method can return false after earlier
        // elements already got values. Callers such as the expINITIALIZATION case of explainProcess
        // undo that with assignAll and unassignAll.
        for (int index = 0; index < data.size(); index++) {
            if ((data.get(index) instanceof ArrayModel)) {
                if (index < initializerList.size()) {
                    // Each entry is still wrapped in its own braces, for example "{1,2}". The
                    // subarray's initialize strips them again.
                    statement = (String) initializerList.get(index);
                    if (!((ArrayModel) data.get(index)).initialize(statement, activationRecord)) {
                        return false;
                    }
                }
            } else {
                Value val = null;
                // Elements past the end of the list are left untouched. After the expINITIALIZATION
                // case of explainProcess, they keep the 0 preset there.
                if (index <= initializerList.size() - 1) {
                    // this is an BasicVarModel
                    // make sure we don't have braces as value
                    // (i.e. { 3 { 1 2 } } )
                    if ((((String) initializerList.get(index)).indexOf("{") != -1))
                        return false; // refrain from initializing a VarModel to braces
                    // A brace inside a scalar slot was already rejected above, so only expressions
                    // reach Expression here.
                    Expression exp = new Expression((String) initializerList.get(index), activationRecord);
                    val = exp.evaluate();
                    ((VarModel) getElement(index)).setValue(val);
                }
            }
        }

        return true;

    }

    /**
     * Parse an array initialization list and return a vector of the contents
     *
     * @param statement The contents of the braces of an initializer statement
     * @return A list of each initializer statement
     */
    public static Vector parseInitializerList(String statement) {
        // get the array size from the size of this vector
        Vector initializerList = new Vector(); // an 2d array list of expressions within braces
        String initializer = "";
        int commaIndex = 0;
        int endInitializer = 0;
        statement = statement.trim();
        // store the elements (either initializer list, or non-nested expr.)
        if (statement.equals("")) return initializerList;

        // A leading braced list is skipped as a whole, so its inner commas do not split it. For
        // example, "{1,2},{3}" gives ["{1,2}", "{3}"].
        if (statement.charAt(0) == '{') {
            endInitializer = TemplateParser.getIndexOfBalancingChar(statement, 0);
        }
        // For a flat list endInitializer is 0, so "1, 2, 3" splits into ["1", "2", "3"].
        commaIndex = statement.indexOf(",", endInitializer);

        // Split the list at the commas, skipping over the commas of a leading
        // brace-enclosed initializer list
        while (commaIndex != -1) {
            initializer = statement.substring(0, commaIndex).trim();
            initializerList.add(initializer);
            statement = statement.substring(commaIndex + 1).trim();
            if (!statement.equals(""))
                if (statement.charAt(0) == '{') {
                    endInitializer = TemplateParser.getIndexOfBalancingChar(statement, 0);
                } else {
                    endInitializer = 0;
                }
            commaIndex = statement.indexOf(",", endInitializer);
        }
        // add remaining assignments
        initializer = statement.trim();
        // The text after the last comma is always added. Input with no commas therefore gives a
        // one-element list, and only empty input gives an empty list.
        initializerList.add(initializer);
        // return the initializer list
        return initializerList;
    }

    /**
     * Explain an element of this array
     *
     * @param stack      The current run-time stack, for evaluating any expressions in the statement
     * @param heap       The current heap, for evaluating any expressions in the statement
     * @param explanation Vector into which to place explanation
     * @param errors     Vector into which to place errors
     * @param statement  A statement in this language which involves this object in some way
     * @param event      An int representing this event
     * @param lineNumber The line number from which this function was called.
     * @param abbreviated Whether the summary lines are left out of the explanation
     */
    public void explainObject(StackModel stack,
                              HeapModel heap,
                              Vector explanation,
                              Vector errors,
                              String statement,
                              int event,
                              int lineNumber, boolean abbreviated) {

        // Checks are made in a fixed order, and the first one that fails reports its error and
        // returns: declared, in scope, expINITIALIZATION result, whole-array access, missing
        // subscripts, bounds, assigned, garbage value. When abbreviated is true, the lines
        // collected in explanationSoFar are never copied, so only error lines reach explanation.
        // explainProcess always passes true.
        ActivationRecord activationRecord = (ActivationRecord) stack.peek();
        Vector explanationSoFar = new Vector(5);
        String lineString = new String(" on line <RD>" + lineNumber + "</RD>");

        // if necessary, add the general explanation
        switch (event) {
            case expDECLARATION:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where <CD>" + name + "</CD> is being declared:", lineNumber));
                break;
            case expINITIALIZATION:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where <CD>" + name + "</CD> is being declared and initialized:", lineNumber));
                break;
            case expASSIGNMENT:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where an element of <CD>" + name + "</CD> is being assigned: ", lineNumber));
                break;
            case expREFERENCING:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where an element of <CD>" + name + "</CD> is being referenced: ", lineNumber));
                break;
            case expPRINT:
                explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                        "At the statement where an element of <CD>" + name + "</CD> is being printed: ", lineNumber));
                break;
        }

        // nothing more to explain for a declaration or for going out of scope
        if (expDECLARATION == event || expAUTO_DEALLOCATION == event) {
            // Declaration and leaving scope are fully explained in explainProcess.
            return;
        }

        // check to see if this array has not yet been declared
        if (!declared) {
            // if not declared, this should never be accessed in the rest of this method
            if (!abbreviated)
                Library.copyExplanationVector(explanationSoFar, explanation);
            if (expASSIGNMENT == event
                    || expINITIALIZATION == event
                    || expREFERENCING == event
                    || expPRINT == event)
            {
                // create new explanation
                explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                        "Array <CD>" + name + "</CD> is not yet declared." +
                                " <BR>This is a syntax error.<BR>", lineNumber));

                // create new error
                errors.addElement(new ErrorLine("ArrayModel", name, NOT_DECLARED, lineNumber));
            }
            return;
        } else
            // array is declared, continue
            explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                    "Array <CD>" + name + "</CD> was declared earlier.", lineNumber));

        // check to see if this array has declared but not be allocated (out of scope)
        if (!allocated) {
            // Scope is checked before any index is evaluated, so a deallocated array reports
            // OUT_OF_SCOPE even when the index would also be out of bounds.
            if (!abbreviated) {
                Library.copyExplanationVector(explanationSoFar, explanation);
            }
            // throw error out of scope when assigning to or referencing an element
            if (expASSIGNMENT == event || expREFERENCING == event || expPRINT == event) {
                // create new explanation
                explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                        "But, " + name + " went out of the scope of its declaration." +
                                " <BR>This is a syntax error.<BR>", lineNumber));
                // create new error
                errors.addElement(new ErrorLine("ArrayModel", name, OUT_OF_SCOPE, lineNumber));
            }
            // end explaination when accessing element out of scope
            return;
        } // otherwise, this array is allocated and not out of scope
        else
            explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                    "<CD>" + name + "</CD> is currently in scope", lineNumber));

        // check whether the initialization during declaration succeeded
        if (expINITIALIZATION == event) {
            // if there are more initializers than there is array space
            if (!isAssigned()) {
                // isAssigned() is false only when some element is unassigned. That happens after a
                // rejected initializer, when unassignAll has run.
                explanation.addElement(new ExplanationLine(this, expSYNTAX_ERROR,
                        "However, the array initializer list contains more elements than "
                                + "the declared size of the array. <BR>This is a syntax error.<BR>", lineNumber));
                // report syntax error
                errors.addElement(new ErrorLine("ArrayModel", name,
                        SIZE_MISMATCH, lineNumber));
            }
            return;
        }

        // is there an index array?
        String nameString = name + getBracketString(statement);
        // removes extraneous characters after ] of a bracket (i.e. in [a][b] + 4, "+ 4" is removed)
        // construct name with brackets

        // the whole array is referenced
        if (nameString.trim().equals(name)) {
            // print an error explanation, garbage value
            explanation.addElement(new ExplanationLine(this, expSEMANTIC_ERROR,
                    "However, the array <CD>" + name + "</CD> " +
                            "should not be accessed this way " +
                            "<BR>Because a garbage value will be referenced.<BR>" +
                            " <BR>This is a semantic error.<BR>", lineNumber));
            // report semantic error
            errors.addElement(new ErrorLine("ArrayModel", name, GARBAGE_VALUE, lineNumber));

            return;
        }

        // if there is incorrect dimension, check for garbage values
        int arrayDimension = this.getDimension();
        // This count must be compared before getElement is called. With fewer subscripts than
        // dimensions, for example "m[1]" on a 2-D array, lookup would stop at a subarray and not
        // at a value.
        int bracketNumber = this.getBracketsNumber(nameString);
        // Too few subscripts is reported as a garbage value. Too many reaches getElement.
        if (bracketNumber < arrayDimension) { // not full dimension
            // print an error explanation, garbage value
            explanation.addElement(new ExplanationLine(this, expSEMANTIC_ERROR,
                    "However, the array <CD>" + name + "</CD> " +
                            "should not be accessed this way " +
                            "<BR>Because a garbage value will be referenced.<BR>" +
                            " <BR>This is a semantic error.<BR>", lineNumber));
            // report semantic error
            errors.addElement(new ErrorLine("ArrayModel", name, GARBAGE_VALUE, lineNumber));

            return;
        }

        // Any subscript outside its dimension comes back as an ErrorVarModel and not as an
        // exception.
        AbstractVarModel element = getElement(nameString, activationRecord);

        // print an error explanation, out of bounds
        if (element instanceof ErrorVarModel) {
            explanation.addElement(new ExplanationLine(this, expRUNTIME_ERROR,
                    "But, " + nameString + " is out of bounds of the array." +
                            " <BR>Therefore, a garbage value will be referenced." +
                            " <BR>This is a run time error.<BR>", lineNumber));
            errors.addElement(new ErrorLine("ArrayModel", name, OUT_OF_BOUNDS, lineNumber));
            // end explanation when out of bounds
            return;
        } // element is a VarModel

        // if uninitialized, create appropriate error explanation
        if (!element.getAssigned()) {
            if (expPRINT == event || expREFERENCING == event) {
                // end previous line
                if (!abbreviated) {
                    Library.copyExplanationVector(explanationSoFar, explanation);
                }

                explanation.addElement(new ExplanationLine(this, expSEMANTIC_ERROR,
                        "But, " + element.getName() + " has not yet been assigned a value." +
                                " <BR>Therefore, a garbage value will be referenced." +
                                " <BR>This is a semantic error.<BR>", lineNumber));
                // report semantic error
                errors.addElement(new ErrorLine("ArrayModel", name, NOT_INITIALIZED, lineNumber));
            }
        } else if (element.getValue() instanceof ErrorValue) {
            if (expPRINT == event || expREFERENCING == event) {
                if (!abbreviated) {
                    Library.copyExplanationVector(explanationSoFar, explanation);
                }
                explanation.addElement(new ExplanationLine(this, expSEMANTIC_ERROR,
                        "But, <CD>" + element.getName() + "</CD> has a garbage value." +
                                " <BR>Referencing this results in a semantic error.<BR>", lineNumber));
                // report semantic error
                errors.addElement(new ErrorLine("ArrayModel", name, GARBAGE_VALUE, lineNumber));
            }
        } else {
            explanationSoFar.addElement(new ExplanationLine(this, expQUESTIONABLE,
                    "<CD>" + element.getName() + "</CD> was assigned the value "
                            + element.getValue() + ". <BR>Therefore, "
                            + getIdName(event)
                            + " statement for " + nameString + " works correctly.", lineNumber));

            if (!abbreviated) {
                // copy all previous explanation into the current vector
                Library.copyExplanationVector(explanationSoFar, explanation);
            }
        }

    }

//-----------------------------------------------------------------------
//
// Misc
//
//-----------------------------------------------------------------------

    /**
     * Print every element of this array
     */
    public void print() {
        for (int index = 0; index < data.size(); index++) {
            if ((data.get(index) instanceof ArrayModel)) {
                ((ArrayModel) data.get(index)).print();
            } else {
                System.out.println(((AbstractVarModel) data.get(index)).getName());
            }
        }
    }


    //*******************
    //
    //  Helper methods
    //
    //********************

    /**
     * Removes the first instance of a set of [] from the statement
     */
    public static String removeNextBrackets(String statement) {
        // statement must start with '[' after trimming. The pair's length is cut from the front,
        // so "[2][3]" becomes "[3]".
        statement = statement.trim();
        String brackets = ArrayModel.tokenizeBrackets(statement, 0); // get the open bracket [[ of []
        statement = statement.substring(brackets.length());
        return statement;
    }

    /**
     * Returns the number of brackets in the given statement
     */
    protected int getBracketsNumber(String statement) {
        int bracketCount = 0;
        String bracketString = this.getBracketString(statement);
        String bracketToken = tokenizeBrackets(bracketString, 0);
        // Only top-level pairs are counted, so "m[i][a[2]]" counts 2.
        while (!bracketToken.equals("")) {
            bracketCount++;
            // remove the bracket from the statement
            bracketString = bracketString.substring(bracketToken.length());
            // get the next bracket
            bracketToken = tokenizeBrackets(bracketString, 0);
        }
        return bracketCount;
    }

    /**
     * Returns the number of brackets of this array
     */
    public int getDimension() {
        // Requires at least one element, which a successful declare guarantees. The depth is read
        // from the first element only.
        if (data.elementAt(0) instanceof ArrayModel)
            return ((ArrayModel) data.elementAt(0)).getDimension() + 1;
        return 1;
    }

    /**
     * Return the maximum, continuous list of brackets in a statement
     */
    public static String getBracketString(String statement) {
        // Text from '=' on is ignored, and so is text before the first '['. For example, "x[i][j]
        // = 5" gives "[i][j]". Subscripts are kept as written, without evaluation.
        if (statement.trim().equals("")) return "";
        String bracketString = "";
        String tokenedBrackets;
        // make sure the statement does not contain the assignment operator
        if (statement.indexOf("=") != -1)
            statement = statement.substring(0, statement.indexOf("=")).trim();

        // remove the contents prior to the bracket:
        if (statement.indexOf("[") != -1)
            statement = statement.substring(statement.indexOf("["));
        // remove first set of brackets
        tokenedBrackets = tokenizeBrackets(statement, 0);
        // Each pass removes one balanced pair, so nested brackets inside a subscript stay part of
        // that subscript.
        while (!tokenedBrackets.equals("") && statement.startsWith(tokenedBrackets)) {
            statement = statement.substring(tokenedBrackets.length()).trim();
            bracketString += tokenedBrackets;
            tokenedBrackets = tokenizeBrackets(statement, 0);
        }
        return bracketString;
    }

    /**
     * Return the maximum, continuous, resolved list of brackets in a statement
     */
    public String getBracketString(String statement, ActivationRecord activationRecord) {
        // Same scan as the static version, but each subscript is replaced by the printed form of
        // an Expression built against activationRecord.
        if (statement.trim().equals("")) return "";
        String bracketString = "";
        String tokenedBrackets;
        // make sure the statement does not contain the assignment operator
        if (statement.indexOf("=") != -1)
            statement = statement.substring(0, statement.indexOf("=")).trim();

        // remove the contents prior to the bracket:
        if (statement.indexOf("[") != -1)
            statement = statement.substring(statement.indexOf("["));
        // remove first set of brackets
        tokenedBrackets = tokenizeBrackets(statement, 0);
        while (!tokenedBrackets.equals("")) {
            statement = statement.substring(tokenedBrackets.length()).trim();
            bracketString += "[" +
                    getSubscriptExp(tokenedBrackets, 0, activationRecord).printExpression()
                    + "]";
            tokenedBrackets = tokenizeBrackets(statement, 0);
        }
        return bracketString;
    }

    /**
     * Returns the outer set of brackets of the given expression...
     */
    public static String tokenizeBrackets(String statement, int startPosition) {
        int openBracket = 0;
        int closeBracket = 0;

        // get the index of the next open bracket
        openBracket = statement.indexOf("[", startPosition);
        // tokenizeBrackets searches from startPosition, so text before the '[' is skipped.
        if (openBracket != -1) {
            // get the index of the next close bracket
            closeBracket = TemplateParser.getIndexOfBalancingChar(statement, openBracket);
        }
        // get the substring
        if ((openBracket != -1) && (closeBracket != -1)) {
            // The whole balanced pair is returned, inner brackets included. For example,
            // "[a[1]][2]" gives "[a[1]]". Without a balancing ']', the result is empty.
            return statement.substring(openBracket, closeBracket + 1).trim();
        } else if ((openBracket == -1) && (closeBracket == -1)) {
            return "";
        } else {
            return "";
        }
    }

    /**
     * get all subscript statements from this statement associated with this array
     * This is done by repeatedly retrieving [] tokens. NOTE: Insure that the index
     * is on the name of the array.
     */
    public static String getAllSubscripts(String statement, int startPosition) {
        int length = statement.length();
        String subscriptString = "";
        // get all brackets from this point
        String nextSubscript = "";
        // Collects consecutive pairs. For example, from position 1 in "a[1][2]", "[1]" is read
        // first, then the search resumes at 4 and reads "[2]", giving "[1][2]".
        nextSubscript = tokenizeBrackets(statement, startPosition);
        while (!nextSubscript.equals("")) {
            subscriptString += nextSubscript;
            startPosition += nextSubscript.length();
            nextSubscript = tokenizeBrackets(statement, startPosition);
        }
        return subscriptString;
    }


    /**
     * Get one subscript from a statement
     * returns -1 if this is empty brackets []
     */
    public static int getSubscriptInt(String statement, ActivationRecord activationRecord, int startPosition, int inOption) {
        String brackets = tokenizeBrackets(statement, 0);
        if (!brackets.equals("")) {
            // Callers treat -1 as "size not given". Empty brackets and a missing pair are not told
            // apart.
            if (brackets.equals("[]")) return -1;
            // get the index expression from the brackets
            String subscript = brackets.substring(1, brackets.lastIndexOf("]"));
            Expression subscriptExp = new Expression(subscript, activationRecord);
            Value tempVal = subscriptExp.evaluate();
            // The subscript is evaluated at call time with activationRecord, so a variable index
            // reflects its current value.
            return tempVal.getIntegerValue();
        } else {
            return -1;
        }
    }


    /**
     * Get one subscript from a statement
     * returns exp of [] if this is empty brackets []
     */
    public static Expression getSubscriptExp(String statement, int startPosition, int inOption) {

        String brackets = tokenizeBrackets(statement, 0);
        if (!brackets.equals("")) {
            // this is inString is empty brackets []
            if (brackets.equals("[]")) return new Expression("[]");
            // get the index expression from the brackets
            String subscript = brackets.substring(1, brackets.lastIndexOf("]")).trim();
            // No activation record is given, so the expression is built but not tied to any
            // variables.
            Expression subscriptExp = new Expression(subscript);
            return subscriptExp;
        } else {
            return new Expression("");
        }
    }


    /**
     * Get one subscript from a statement
     * returns exp of [] if this is empty brackets []
     */
    public static Expression getSubscriptExp(String statement, int startPosition, ActivationRecord activationRecord) {

        String brackets = tokenizeBrackets(statement, 0);
        if (!brackets.equals("")) {
            // this is inString is empty brackets []
            if (brackets.equals("[]")) return new Expression("[]");
            // get the index expression from the brackets
            String subscript = brackets.substring(1, brackets.lastIndexOf("]")).trim();
            // Tied to activationRecord, so printing it can show resolved subscript values.
            Expression subscriptExp = new Expression(subscript, activationRecord);
            return subscriptExp;
        } else {
            return new Expression("");
        }
    }


    /**
     * Return whether or not all of the members of this array have assigned values
     */
    public boolean isAssigned() {
        // An array with no elements counts as fully assigned.
        for (int index = 0; index < data.size(); index++) {
            if ((data.elementAt(index) instanceof ArrayModel)) {
                if (!((ArrayModel) data.elementAt(index)).isAssigned()) {
                    return false;
                }
            } else {
                if (!((VarModel) data.elementAt(index)).getAssigned()) {
                    return false;
                }
            }
        }
        // all elements of this array have values
        return true;
    }

    /**
     * Set the values for each of the elements in this array...
     */
    public void assignAll(Object val) {
        // Recurses to the leaves, so one call sets every scalar element at any depth.
        for (int index = 0; index < data.size(); index++) {
            if ((data.elementAt(index) instanceof ArrayModel)) {
                // this method will pass through all levels of indirection
                ((ArrayModel) data.elementAt(index)).assignAll(val);
            } else {
                ((VarModel) data.elementAt(index)).setValue(val);
            }
        }
    }

    /**
	 * Unassign all values without unassigning their state of allocation/deallocation
	 */
	protected void unassignAll() {
		for( int index = 0; index < data.size(); index++ ) {
			if( (data.elementAt(index) instanceof ArrayModel) ) {
				// this method will pass through all levels of indirection
				( (ArrayModel) data.elementAt(index) ).unassignAll();
			} else {
				// resetFlags clears declared and allocated too. Both are saved first and restored
				// after, so only the assigned state is lost.
				boolean dec = ((VarModel) data.elementAt(index)).getDeclared();
				boolean allo = ((VarModel) data.elementAt(index)).getAllocated();
				// clear all flags, then restore declaration and allocation
				((VarModel) data.elementAt(index)).resetFlags();
				
				// if declared, alter flag to reflect this
				if(dec)
					((VarModel) data.elementAt(index)).setDeclared();
				if(allo)
					((VarModel) data.elementAt(index)).setAllocated();
			}
		}
	}

    public static void main(String[] args) {
        // test getSubscriptInt
        ActivationRecord act = null;
        int subscript = getSubscriptInt("<V1>[<V2>[<V3>]]", act, 0, ROW_MAJOR);
        System.out.println(subscript);

        Vector v = parseInitializerList("{ 3 5 6 }");
        System.out.println(v.size());
    }
}
