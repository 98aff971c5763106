/*
 * Base for analyzers with a fixed option list. It keeps one counter per label, in label order, for
 * subclasses to increment in analyze. summarize writes the question, then one tab-indented
 * label-and-count line per option.
 */
package edu.eltarix.acharya.analysis.stage.analyzer;

import edu.eltarix.acharya.input.AbstractInput;

import java.lang.reflect.Array;
import java.util.Vector;

public class FixedInputAnalyzer extends BaseInputAnalyzer
{
	protected int[] summary;
	protected String[] options;
	protected int numberOfOptions;

	public FixedInputAnalyzer( String inQuestion, String[] optionLabels )
	{
		super( inQuestion );

		// The caller's array is kept by reference, and its length fixes how many counters exist.
		options = optionLabels;

		numberOfOptions = Array.getLength( options );

		summary = new int[numberOfOptions];

		for ( int i = 0; i < numberOfOptions; ++i )
		{
			summary[i] = 0;
		}
	}

	public void summarize( Vector returnSummary )
	{
		returnSummary.addElement( question );

		for ( int i = 0; i < numberOfOptions; ++i )
		{
			returnSummary.addElement( "\t" + options[i] + AbstractInput.QA_DELIMITER + summary[i] );
		}
	}

	public static void main( String[] args )
	{

	}
}
