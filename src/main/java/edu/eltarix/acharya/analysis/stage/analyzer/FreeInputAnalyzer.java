/*
 * Collects free-text answers. Each answer that passes the base checks is stored in arrival order
 * with its running number, and summarize writes the question followed by those stored lines, each
 * indented with a tab.
 */
package edu.eltarix.acharya.analysis.stage.analyzer;

import edu.eltarix.acharya.analysis.stage.result.BaseResult;
import edu.eltarix.acharya.analysis.stage.result.StringResult;

import java.util.Vector;

public class FreeInputAnalyzer extends BaseInputAnalyzer
{
	protected Vector summary;

	public FreeInputAnalyzer( String inQuestion )
	{
		super( inQuestion );

		summary = new Vector( 5, 2 );
	}

	public BaseResult analyze( String question, String answer )
	{
		BaseResult result = super.analyze( question, answer );

		if ( result != null )
		{
			return(result);
		}

		// The base has already incremented recordsProcessed, so the first accepted answer is
		// numbered 1.
		summary.addElement( recordsProcessed + ". " + answer );

		return(new StringResult( question, answer ));
	}

	public void summarize( Vector returnSummary )
	{
		returnSummary.addElement( question );

		for ( int i = 0, size = summary.size( ); i < size; ++i )
		{
			returnSummary.addElement( "\t" + (String) summary.elementAt( i ) );
		}
	}

	public static void main( String[] args )
	{

	}
}
