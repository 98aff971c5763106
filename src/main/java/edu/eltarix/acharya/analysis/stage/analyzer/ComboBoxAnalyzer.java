/*
 * Tallies single-choice answers by exact match against the option labels and echoes a matched
 * answer back as a string result.
 */
package edu.eltarix.acharya.analysis.stage.analyzer;

import edu.eltarix.acharya.analysis.stage.result.BaseResult;
import edu.eltarix.acharya.analysis.stage.result.StringResult;
import edu.eltarix.acharya.input.AbstractInput;

public class ComboBoxAnalyzer extends FixedInputAnalyzer
{
	public ComboBoxAnalyzer( String inQuestion, String[] optionLabels )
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
				return(new StringResult( question, answer ));
			}
		}

		// An answer matching no label is taken back off the base's count and reported as not
		// answered.
		--recordsProcessed;
		return(new StringResult( question, AbstractInput.NOT_ANSWERED ));
	}
}
