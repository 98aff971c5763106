package edu.eltarix.acharya.problet.model.output;

import edu.eltarix.acharya.problet.line.AbstractLine;
import edu.eltarix.acharya.problet.state.Configuration;

/**
 * This class outlines the state of a <B>LineOutput</B> stream which is basically a
 * <B>output</B> on a <B>line</B>.
 * It is a part of Problet/s Model in the <B>MVC</B> architecture.
 * This model contains the <i>output string</i> as well as the <i>line number</i>
 * on which it appears.
 * This class extends the <I>AbstractLine</I> class to inherit some common attributes.
 */
public class LineOutput extends AbstractLine {

	/** A string representing that there is no output to the code. */
	public static final String NO_OUTPUT_STRING = "No output for the code";

	/** A LineOutput object representing the above fact. */
	public static final LineOutput NO_OUTPUT = new LineOutput(NO_OUTPUT_STRING, UNASSIGNED_LINE);

	/** The <i>output string</i> entailed by the <I>LineOutput</I>. */
	private String output;

	/**
	 * Default constructor for the <I>LineOutput</I>.
	 * It sets the <i>output string</i>
	 * and the <i>line number</i> to "" and UNASSIGNED_LINE respectively.
	 */
	public LineOutput(){
		output = "";
		lineNumber = UNASSIGNED_LINE;
	}

	/**
	 * Constructor for the <I>LineOutput</I>.
	 *
	 * @param inOutput the string representing the output.
	 * @param inLineNumber the line number on which the <i>output string<i> appears.
	 */
	public LineOutput(String inOutput, int inLineNumber){
		output = inOutput;
		lineNumber = inLineNumber;
	}

	/**
	 * Returns a clone of this LineOutput.
	 *
	 * @return a clone of this LineOutput.
	 */
	public Object clone(){

		try {
			// super.clone copies fields shallowly; both copies start with the same output string,
			// and setOutput on one only replaces that copy's reference.
			LineOutput temp = (LineOutput)super.clone();
			return temp;
		}
		catch (InternalError msg) {
			System.out.println(msg);
			throw new InternalError("Problem cloning LineOutput object");
		}
	}

	/**
	 * Returns the string entailed by the <I>LineOutput</I>.
	 *
	 * @return the <i>output string<i> entailed by this <I>LineOutput</I>.
	 */
	public String getOutput(){
		return output;
	}

	/**
	 * Checks whether a LineOutput object equals this LineOutput.
	 *
	 * @return true if the object is a LineOutput and all its fields equal this LineOutput/s fields.
	 */
	public boolean equals(LineOutput par){

		// par must not be null; it is dereferenced here in debug mode and always below.
		if(Configuration.debug)
			System.out.println("Comparing the following: " + toString() + " AND " + par.toString());

		// Line numbers are compared first, so equal text on different lines is unequal.
		if(lineNumber != par.lineNumber)
			return false;
		if(output.equals(par.output))
			return true;

		return false;
	}

	/**
	 * Checks whether the LineOutput specified has the same line number and,
	 * ignoring leading and trailing white space, the same output as this LineOutput.
	 *
	 * @return true if this LineOutput entails a output string equal to that specified, false otherwise.
	 */
	public boolean equalsIgnoreWhiteSpace(LineOutput par){

		if(Configuration.debug)
			System.out.println("Comparing the following: " + toString() + " AND " + par.toString());

		if(lineNumber != par.lineNumber)
			return false;
		// Only leading and trailing white space is ignored; " a b" and "a  b" still differ.
		if(output.trim().equals(par.output.trim()))
			return true;

		return false;
	}

	/**
	 * Returns true if this LineOutput has no string or no corresponding line number associated.
	 *
	 * @return boolean true if this LineOutput has no string or no corresponding line number associated.
	 */
	public boolean isEmpty(){
		// Either test alone counts as empty, so NO_OUTPUT is empty even though it carries text.
		if(output.equals("") || lineNumber == UNASSIGNED_LINE) return true;
		return false;
	}

	/**
	 * Sets the output entailed by this LineOutput to the string specified.
	 *
	 * @param inOutput the string to be set to the <i>output string<i> entailed by this LineOutput.
	 */
	public void setOutput(String inOutput){
		output = inOutput;
	}

	/**
	 * Returns the overridden toString for the LineOutput.
	 *
	 * @return the overridden toString for the LineOutput.
	 */
	public String toString(){

		// UNASSIGNED_LINE prints just the output, so NO_OUTPUT shows only its message.
		if(UNASSIGNED_LINE == lineNumber) return output;
		else
			return output + " is printed on line " + lineNumber;
	}

	/**
	 * Prints this LineOutput to stdout.
	 */
	public void print(){

		// Unlike toString, this always appends the line number, even -1.
		System.out.println(output + " is printed on line " + lineNumber);
	}

	/**
	 * Program to test the functionality of the class.
	 *
	 * @param args command line arguments.
	 */
	public static void main(String[] args){
	}
}
