/*
 * Tallies multi-select answers. After the base checks, it splits the answer on " & " into trimmed
 * choices, adds one to the count of each option found among them, and returns the raw answer as a
 * string result. main feeds sample answers through it and prints the tallies.
 */
package edu.eltarix.acharya.analysis.stage.analyzer;

import edu.eltarix.acharya.analysis.stage.result.BaseResult;
import edu.eltarix.acharya.analysis.stage.result.StringResult;
import edu.eltarix.acharya.problet.Library;

import java.util.Vector;

public class CheckBoxAnalyzer extends FixedInputAnalyzer
{
	public CheckBoxAnalyzer( String inQuestion, String[] optionLabels )
	{ super( inQuestion, optionLabels ); }

	public BaseResult analyze( String question, String answer )
	{
		BaseResult result = super.analyze( question, answer );

		if ( result != null )
		{
			return(result);
		}

		int startIndex = 0, endIndex;

		Vector choices = new Vector( 2, 1 );

		// Example: "Alpha & Gamma & Alpha" gives Alpha and Gamma from this loop, and the trailing
		// Alpha comes from the add after it.
		while ( true )
		{
			endIndex = answer.indexOf( " & ", startIndex );

			if ( -1 == endIndex )
			{
				break;
			}

			choices.addElement( answer.substring( startIndex, endIndex ).trim( ) );

			startIndex = endIndex + " & ".length( );
		}

		choices.addElement( answer.substring( startIndex ).trim( ) );

		for ( int i = 0; i < numberOfOptions; ++i )
		{
			for ( int size = choices.size( ), j = 0; j < size; ++j )
			{
				if ( options[i].equals( (String) choices.elementAt( j ) ) )
				{
					++summary[i];
					// The break means each option is counted at most once per answer, even when a
					// choice repeats. Removing the match stops that choice from being tested
					// against later options.
					choices.removeElementAt( j );
					break;
				}
			}
		}

		// Choices matching no option, such as Epsilon, are ignored, yet the answer stays counted
		// as processed.
		return(new StringResult( question, answer ));
	}

	public static void main( String[] args )
	{
		String[] options = { "Alpha", "Beta", "Gamma", "Delta" };

		CheckBoxAnalyzer cba = new CheckBoxAnalyzer( "Test", options );

		// Across these calls Alpha reaches 4 and Beta and Gamma reach 2. Delta stays 0, and the
		// empty and Test2 calls change no tally.
		cba.analyze( "Test", "Alpha & Gamma & Alpha" );
		cba.analyze( "Test", "Alpha & Beta & Gamma" );
		cba.analyze( "Test", "Alpha & Beta " );
		cba.analyze( "Test", "Alpha" );
		cba.analyze( "Test", "Epsilon" );
		cba.analyze( "Test", "" );
		cba.analyze( "Test2", "Alpha" );

		Vector summary = new Vector( 2, 1 );

		cba.summarize( summary );

		Library.printAnyVector( "Summary", summary );
	}
}
