/*
 * Applies only the shared question and blank checks to ranked answers. It tallies nothing and
 * returns null on acceptance, so summarize lists every option with a count of zero.
 */
package edu.eltarix.acharya.analysis.stage.analyzer;

import edu.eltarix.acharya.analysis.stage.result.BaseResult;

public class RankedChoiceAnalyzer extends FixedInputAnalyzer
{
	public RankedChoiceAnalyzer( String inQuestion, String[] optionLabels )
	{ super( inQuestion, optionLabels ); }

	public BaseResult analyze( String question, String answer )
	{
		BaseResult result = super.analyze( question, answer );

		if ( result != null )
		{
			return(result);
		}

		return(null);
	}

	public static void main( String[] args )
	{

	}
}
