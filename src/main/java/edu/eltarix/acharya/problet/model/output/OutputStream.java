package edu.eltarix.acharya.problet.model.output;

import edu.eltarix.acharya.problet.model.DomainModel;

import java.util.Vector;

/**
 * This class outlines the state of a <B>Output</B> stream which is basically the list of all the data items read in as output.
 * It is a part of Problet/s Model in the <B>MVC</B> architecture.
 * This model contains a Vector of all the outputs read.
 * The stream represents the list of output provided to a program.
 */
public class OutputStream extends DomainModel{

	/** List of errors a output stream can have. */
	public static final String[] ERRORS = {"Add new output", "Add multiple outputs", "Edit existing output"};

	/** Vector containing the individual output the stream entails. */
	private Vector outputVector;

	/**
	 * Default constructor for the <I>OutputStream</I>.
	 * It creates a vector of the default size to store outputs.
	 */
	public OutputStream(){
		outputVector = new Vector(5);
	}

	/**
	 * Gets all the Strings printed in a problem execution.
	 *
	 * @return vector containing all the Strings printed in a problem execution.
	 */
	public Vector getOutputStrings(){

		// One string per stored LineOutput, in insertion order, duplicates included; an empty
		// stream gives an empty Vector.
		Vector resultVector = new Vector(2, 1);
		int size = outputVector.size();
		LineOutput lineOutput = null;

		for(int index = 0; index < size; index++){
			// Every element is a LineOutput since both addToOutput overloads add only those; a
			// null passed to the second overload would throw here.
			lineOutput =(LineOutput)outputVector.elementAt(index);
			resultVector.addElement(lineOutput.getOutput());
		}

		return resultVector;
	}

	/**
	 * Returns a copy of the vector containing the output.
	 *
	 * @return copy of the vector containing all the line outputs of the stream.
	 */
	public Vector getOutput(){
		// The clone is shallow: the list can be changed freely, but it holds the same LineOutput
		// objects, so setOutput on them changes this stream.
		return (Vector)outputVector.clone();
	}

	/**
	 * Gets the data output in the line number specified.
	 *
	 * @param lineNumber the line number on which the data is printed.
	 * @return Vector containing all the strings printed in a specific line.
	 */
	public Vector getLineOutput(int lineNumber){

		Vector resultVector = new Vector(2, 1);
		int size = outputVector.size();
		LineOutput lineOutput = null;

		for(int index = 0; index < size; index++){
			lineOutput =(LineOutput)outputVector.elementAt(index);
			// A line with no output yields an empty Vector, never null.
			if(lineOutput.getLineNumber() == lineNumber)
				resultVector.addElement(lineOutput.getOutput());
		}

		return resultVector;
	}

	/**
	 * Gets a list of the errors a output stream can have.
	 *
	 * @return list of errors a output stream can have.
	 */
	public static String[] getPossibleErrors(){
		return ERRORS;
	}

	/**
	 * Adds a new output to the stream with the parameter output as its
	 * value with the specified line number.
	 *
	 * @param output the output value to add to the stream.
	 * @param lineNumber line number on which the output is printed.
	 */
	public void addToOutput(String output, int lineNumber){
		// Duplicates are kept; the stream is an ordered list, not a set.
		outputVector.addElement(new LineOutput(output, lineNumber));
	}

	/**
	 * Adds the <I>LineOutput</I> specified to the output stream.
	 *
	 * @param output line output to be added.
	 */
	public void addToOutput(LineOutput output){
		// The object is stored, not copied, so later changes by the caller show up in the stream.
		outputVector.addElement(output);
	}

	/**
	 * Displays to stdout the contents of the output stream.
	 *
	 */
	public void print(){

		int size = outputVector.size();
		System.out.println("Current contents of the output stream:");

		for(int index = 0; index < size; index++){
			((LineOutput)outputVector.elementAt(index)).print();
		}
	}

	/**
	 * Program to test the functionality of the class.
	 *
	 * @param args command line arguments.
	 */
	public static void main(String[] args){
	}
}
