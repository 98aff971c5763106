package edu.eltarix.acharya.problet.line;

/**
 * ErrorLine will be used to store the event related information.
 *
 */

public class ErrorLine extends AbstractLine {

    /**
     *  Internal variables.
     */
    private final String UNASSIGNED = new String("Unassigned");
    /**
     * This string, if displayed alone, signifies the fact that the
     * construct is error free.
     */
    public static final String CODE_OK_STRING = "Code works correctly";
    /**
     * Global constant.
     */
    public static final ErrorLine 
	CODE_OK = new ErrorLine("ScopeModel", "Program", 
                          "Code OK" + ": " + "No error in the code", UNASSIGNED_LINE);

    /*
     * Error info
     */
    private String className;    // which class the error was generated from
    /**
     * Kept as separate copies; the getters also return copies, so callers never hold these
     * instances.
     */
    private String objectName;   // which object the error is for
    private String errorName;    // type of error that was generated
    private boolean status;      // error was set or re-set
    // line number field is in the abstract superclass

    /**
     * Default constructor that sets everything to UNASSIGNED. This
     * default value is a string or int that indicates an uninitialized
     * variable.
     */
    public ErrorLine() {
	className = UNASSIGNED;
	objectName = UNASSIGNED;
	errorName = UNASSIGNED;
	lineNumber = UNASSIGNED_LINE;
	status = false;
    }

    /**
     * Constructor that intializes everything to the passed values.
     * 
     * @param inClassName The name of the class that generated error
     * @param inObjectName The name of the object in error
     * @param inErrorName The description of the error
     * @param inLineNumber The line number of the error
     */
    public ErrorLine(String inClassName, String inObjectName, String inErrorName, int inLineNumber) {
	// Each name is copied. A null argument throws NullPointerException.
	className = new String(inClassName);
	objectName = new String(inObjectName);
	errorName = new String(inErrorName);
	lineNumber = inLineNumber;
	status = true;
    }

    /**
     * Returns a complete copy of this error line.
     * DEEP COPY
     * 
     * @return Returns a complete copy of this error line.
     */
    public Object clone() {

	try{
	    // AbstractLine.clone already turns CloneNotSupportedException into InternalError. This
	    // catch logs it and rethrows it with an ErrorLine message. The strings are copied so the
	    // clone shares no String instance.
	    ErrorLine temp = (ErrorLine) super.clone();
	    temp.className = new String(className);
	    temp.objectName = new String(objectName);
	    temp.errorName = new String(errorName);
	    temp.lineNumber = lineNumber;
	    temp.status = status;
	    return temp;
	}

	catch (InternalError msg){
	    System.out.println(msg);
	    throw new InternalError("Problem cloning ErrorLine object");
	}
    }

    /**
     * Updates the class name that generated this error line.
     * 
     * @param inClassName The name of the class that generated this error line
     */
    public void setClassName(String inClassName) {
	className = new String(inClassName);
    }

    /**
     * Updates the name of the object for which the error was generated.
     * 
     * @param inObjectName The name of the object in error.
     */
    public void setObjectName(String inObjectName) {
	objectName = new String(inObjectName);
    }

    /**
     * Updates the description of the error.
     * 
     * @param inErrorName The description of the error
     */
    public void setErrorName(String inErrorName) {
	errorName = new String(inErrorName);
    }

    /**
     * Updates the status with which the error is recorded
     * The error could have been set ot reset.
     * 
     * @param inStatus The error was set if the status is set to true.
     */
    public void setStatus(boolean inStatus) {
	status = inStatus;
    }

    /**
     * Resets the variables to their default, unassigned
     * values. This is different from a 'clean slate' reset.
     */
    public void reset() {
	// Restores exactly the state of the default constructor, including status false.
	className = UNASSIGNED;
	objectName = UNASSIGNED;
	errorName = UNASSIGNED;
	lineNumber = UNASSIGNED_LINE;
	status = false;
    }

    /**
     * Returns the class name that generated this error line.
     * 
     * @return The name of the class that generated this error line
     */
    public String getClassName() {
	return (new String(className));
    }

    /**
     * Returns the name of the object in error.
     * 
     * @return The name of the object in error
     */
    public String getObjectName() {
	return (new String(objectName));
    }

    /**
     * Returns the error description.
     * 
     * @return The error description
     */
    public String getErrorName() {
	return (new String(errorName));
    }

    /**
     * Returns the part of the error name that follows the first ':',
     * trimmed.
     * @return The error description
     */
    public String getErrorDescription() {
         // Without a ':' indexOf gives -1, so the whole name is returned, trimmed. Example: "Code
         // OK: No error in the code" gives "No error in the code".
         return 
            (errorName.substring(1+errorName.indexOf(':'))).trim();

    }
    
    /**
     * Returns the status of this error line.
     * The errro was set if this status is true otherwise its was
     * reset.
     * 
     * @return The status of this error line.
     */
    public boolean getStatus() {
	return status;
    }

    /**
     * Checks whether the passed error is equal to this error. Class,
     * object and error names are compared ignoring case, followed by
     * the line number.
     * 
     * @param parameter The error for comparison
     *
     * @return Whether the passed error is equal to this error
     */
    public boolean equals (ErrorLine parameter){
	boolean result = true;

	// This overloads equals(Object) and does not override it. Collections such as Vector.contains
	// still compare by identity. status is never compared, and a null parameter throws
	// NullPointerException.
	result = result && ((className.equalsIgnoreCase(parameter.className)));
	if (!result) return result;

	result = result && ((objectName.equalsIgnoreCase(parameter.objectName)));
	if (!result) return result;

	result = result && ((errorName.equalsIgnoreCase(parameter.errorName)));
	if (!result) return result;

	result = result && (lineNumber == parameter.lineNumber);

	return result;
    }


    /**
     * Checks whether the passed error is not equal to this error. 
     * Results in a call to equals().
     * 
     * @param parameter The error for comparison
     *
     * @return Whether the passed error is not equal to this error
     */
    public boolean notEquals (ErrorLine parameter){
	return (!equals(parameter));
    }

    /**
     * Returns a string representation of the error line object.
     * 
     * @return A string representation of the error line object.
     */
    public String toString() {
	// the "Code OK" line is reported with a fixed message
	int colon = errorName.indexOf(':');
	if (colon < 0) colon = errorName.length();
	if (errorName.substring(0,colon).equals("Code OK"))
		return CODE_OK_STRING;

	// Here and in the check above, an errorName without ':' is used whole. Example: errorName
	// "Dangling: freed", objectName "p", line
	// 4 gives "On line 4, Dangling for p: freed".
	return
	    "On line " + lineNumber + ", " + 
	    errorName.substring(0,colon) + " for " +
	    objectName + errorName.substring(colon);
    }

    /**
     * Prints a string representation of the error line object.
     */
    public void print() {
	// Same "Code OK" check as toString. status only chooses between the SET and RE-SET wording.
	if (errorName.startsWith("Code OK:"))
		System.out.println ("The code works correctly");
	else
	    if (status) 
		System.out.println(errorName + " error was SET for\n " +
	    			   objectName + " object of " + className 
	    			   +    " class on line " + lineNumber);
	    else 
		System.out.println(errorName + " error was RE-SET for\n " +
	    			   objectName + " object of " + className 
	    			   +    " class on line " + lineNumber);
    }

}
