/*
 * A radio-button analyzer fixed to a five-point agreement scale, so a matched answer yields its
 * position, from 1 for Strongly Agree to 5 for Strongly Disagree.
 */
package edu.eltarix.acharya.analysis.stage.analyzer;

public class LikertAnalyzer extends RadioButtonAnalyzer
{
	private static String[] optionLabels;

	static
	{
		optionLabels = new String[] { "Strongly Agree",
		                              "Agree",
		                              "Neutral",
		                              "Disagree",
		                              "Strongly Disagree" };
	}

	public LikertAnalyzer( String question )
	{ super( question, optionLabels ); }
}
