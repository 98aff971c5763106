package edu.eltarix.acharya.problet.model.input;

import edu.eltarix.acharya.problet.model.DomainModel;

import java.util.Vector;

/**
 * This class outlines the state of a <B>Input</B> stream which is basically the list of all the data items read in as input.
 * It is a part of Problet/s Model in the <B>MVC</B> architecture.
 * This model contains a Vector of all the inputs read.
 * The stream represents the list of input provided to a program.
 */
public class InputStream extends DomainModel{

	/** List of errors a input stream can have. */
	public static final String[] ERRORS = {"Specify input"};

	/** Vector containing the individual input the stream entails. */
	private Vector inputVector;

	/**
	 * Default constructor for the <I>InputStream</I>.
	 * It creates a vector of the default size to store inputs.
	 */
	public InputStream(){
		// Five is only the starting capacity; the Vector grows as inputs are added.
		inputVector = new Vector(5);
	}

	/**
	 * Returns the list of errors a input stream can have.
	 *
	 * @return list of errors a input stream can have.
	 */
	public static String[] getPossibleErrors(){
		// The shared array itself is returned, so writing into it changes the list seen by every
		// caller.
		return ERRORS;
	}

	/**
	 * Program to test the functionality of the class.
	 *
	 * @param args command line arguments.
	 */
	public static void main(String[] args){
	}
}
