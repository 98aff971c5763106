/*
 * Tallies single-choice answers by exact label match. A match returns the option's 1-based
 * position as a numeric result rather than its text, while an unmatched answer is taken off the
 * count and reported as not answered.
 */
package edu.eltarix.acharya.analysis.stage.analyzer;

import edu.eltarix.acharya.analysis.stage.result.BaseResult;
import edu.eltarix.acharya.analysis.stage.result.NumericResult;
import edu.eltarix.acharya.analysis.stage.result.StringResult;
import edu.eltarix.acharya.input.AbstractInput;

public class RadioButtonAnalyzer extends FixedInputAnalyzer
{
	public RadioButtonAnalyzer( String inQuestion, String[] optionLabels )
	{ super( inQuestion, optionLabels ); }

	public BaseResult analyze( String question, String answer )
	{
		BaseResult result = super.analyze( question, answer );

		if ( result != null )
		{
			return(result);
		}

		for ( int i = 0; i < numberOfOptions; ++i )
		{
			if ( options[i].equals( answer ) )
			{
				++summary[i];
				// Example: an answer equal to the third label returns 3.
				return(new NumericResult( question, i + 1 ));
			}
		}

		--recordsProcessed;

		return(new StringResult( question, AbstractInput.NOT_ANSWERED ));
	}
}
