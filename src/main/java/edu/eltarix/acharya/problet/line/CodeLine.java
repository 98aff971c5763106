package edu.eltarix.acharya.problet.line;

import java.util.Vector;

/**
 * CodeLine stores a single line of code together with its template,
 * the objects used in it and its indentation.
 */
public class CodeLine extends AbstractLine {

	/**
	 * Defaults used only by the no-argument constructor.
	 */
	private final String UNASSIGNED_STRING = new String ("Unassigned");
	private final int UNASSIGNED_NUMBER = -1;

	/**
	 * Static and shared by every CodeLine. Each line keeps the value current at its construction,
	 * so the nesting must be incremented or decremented before the lines of a block are created.
	 */
	private static int currentIndentation = 1;

	private String lineCode;         // the complete line statement
	private String lineTemplate;     // the controlling template for this line
	private Vector lineObjects;      // all objects in this line
	private int lineIndentation;
	private boolean lineDisplay;     // display on gui?

	/**
	 * Default constructor.
	 */
	public CodeLine(){
		constructorHelp(UNASSIGNED_STRING, UNASSIGNED_STRING,
				UNASSIGNED_NUMBER);
	}

	/**
	 * Main constructor.
	 * 
	 * @param inLineCode The complete line statement
	 * @param inLineTemplate The controlling template for this line
	 * @param inLineNumber The associated line number for this line
	 */
	public CodeLine(String inLineCode, String inLineTemplate,
			int inLineNumber) {
		constructorHelp(inLineCode, inLineTemplate, inLineNumber);
	}

	/**
	 * Constructor helper function.
	 * 
	 * @param inLineCode The complete line statement
	 * @param inLineTemplate The controlling template for this line
	 * @param inLineNumber The associated line number for this line
	 */
	private void constructorHelp(String inLineCode, String inLineTemplate,
			int inLineNumber){
		
		lineCode = inLineCode;
		lineTemplate = inLineTemplate;
		lineNumber = inLineNumber;
		// Starts with capacity 1 and grows by one slot at a time.
		lineObjects = new Vector(1,1);
		lineDisplay = true;
		// A copy taken now; later changes to the shared indentation do not alter this line.
		lineIndentation = currentIndentation;
	}

	/**
	 * Used to add an 'object' to the collection of objects in the valid
	 * line.
	 *
	 * The new object is added to the collection iff it is not already
	 * present in the collection. This way, a particular occurrence of
	 * a variable is allowed to be not replciated.
	 * 
	 * @param parameter The object that needs to be added
	 */
	public void addtoLineObjects(Object parameter) {
		// contains() compares with equals(), so an object equal to one already stored is dropped.
		// Insertion order of first occurrences is kept.
		if (!lineObjects.contains(parameter)) {
			lineObjects.addElement(parameter);
		}
	}

	/**
	 * Used to add a set of 'objects' to the collection of objects that
	 * occur in the line.
	 * 
	 * @param inLineObjects The Vector of variables to be added
	 */
	public void addtoLineObjects(Vector inLineObjects){
		int size = inLineObjects.size();
		for(int index=0; index<size; index++){
			Object obj = inLineObjects.elementAt(index);
			// Checked after every add, so duplicates inside inLineObjects also collapse to one
			// entry. A null argument throws NullPointerException.
			if (!lineObjects.contains(obj)) {
				lineObjects.addElement(obj);
			}
		}
	}

	/**
	 * Marks this line as not to be displayed on the gui.
	 */
	private void resetLineDisplay(){
		lineDisplay = false;
	}

	/**
	 * Updates the complete line statement associated with this line.
	 * 
	 * @param inLineCode The new complete line statement
	 */
	public void setCode(String inLineCode) {
		lineCode = inLineCode;
	}

	/**
	 * Increments indentation.
	 */
	public static void incrementIndentation(){
		currentIndentation++;
	}

	/**
	 * Decrements indentation.
	 */
	public static void decrementIndentation(){
		currentIndentation--;
	}

	/**
	 * Returns the complete text of this line.
	 * 
	 * @return The complete text of this line
	 */
	public String getLineCode() {
		return lineCode;
	}

	/**
	 * Returns the line template governing the creation of this line.
	 * All lines that are part of a given construct share the same
	 * parent line template. For example, all lines for a program
	 * constuct share the program construct parent line template.
	 * 
	 * @return The parent line template.
	 */
	public String getLineTemplate() {
		return lineTemplate;
	}

	/**
	 * Returns the collection of objects used in the line.
	 * 
	 * @return The collection of objects used in the line.
	 */
	public Vector getLineObjects() {
		// Returns the internal Vector, not a copy. Additions by the caller skip the duplicate
		// check.
		return lineObjects;
	}

	/**
	 * Returns whether line is to be displayed on gui?
	 * 
	 * @return Whether line is to be displayed on gui?
	 */
	private boolean getLineDisplay(){
		return lineDisplay;
	}

	/**
	 * Used to get the current indentation information for the line.
	 *
	 * @return The line indentation.
	 */
	public int getIndentation(){
		return lineIndentation;
	}

	/**
	 * Returns a string representation of the line object.
	 * 
	 * @return A string representation of the line object.
	 */
	public String toString() {
		// Throws NullPointerException if lineCode was set to null.
		return new String(lineCode);
	}

	/**
	 * Prints a string representation of the line object.
	 */
	public void print() {
		System.out.println("Line No:  " + lineNumber);
		System.out.println("Template: " + lineTemplate);
		System.out.println("Code:     " +lineCode);
		System.out.println("Display?  " +lineDisplay);
	}

}
