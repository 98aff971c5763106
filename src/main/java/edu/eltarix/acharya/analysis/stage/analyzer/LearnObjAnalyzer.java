/*
 * Aggregates per-student statistics for one learning objective. Each answer is a slash-separated
 * row of six integers: the first is a total, and the other five become fractions of it. analyze
 * formats one student's fractions and adds them into cohortResult. summarize divides those sums by
 * the number of rows with a nonzero total to give class averages. How much detail it writes
 * depends on static AnalysisManager and Configuration values read at summarize time.
 */
package edu.eltarix.acharya.analysis.stage.analyzer;

import edu.eltarix.acharya.analysis.AnalysisManager;
import edu.eltarix.acharya.analysis.stage.result.BaseResult;
import edu.eltarix.acharya.analysis.stage.result.StringResult;
import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.knowledge.KnowledgeUnit;
import edu.eltarix.acharya.problet.state.Configuration;

import java.util.Vector;

public class LearnObjAnalyzer extends BaseInputAnalyzer
{
	/**
	 * Holds only the most recently parsed row.
	 */
	private int[] studentData;
	/**
	 * Running sum of each student's fraction per column. Slot 0 is never filled.
	 */
	private double[] cohortResult;
	private String learnObjExplanation;
	protected Vector summary;

	public LearnObjAnalyzer( String inLearnObj, String inLearnObjExplanation )
	{
		super( inLearnObj );

		learnObjExplanation = inLearnObjExplanation;

		cohortResult = new double[6];

		for ( int i = 0; i < 6; ++i )
		{
			cohortResult[i] = 0.0;
		}

		summary = new Vector( 2, 1 );
	}

	public BaseResult analyze( String learnObj, String answer )
	{
		BaseResult result = super.analyze( learnObj, answer );

		if ( result != null )
		{
			return(result);
		}

		studentData = extractData( answer );

		// Every parsed row is stored, zero totals included, so the stored count can exceed
		// recordsProcessed.
		summary.addElement( answer );

		// With a zero total no fractions are taken: the row is removed from the count and null is
		// returned.
		if ( 0 == studentData[0] )
		{
			--recordsProcessed;
			return(null);
		}

		String resultString = "";

		for ( int i = 0; i < 6; ++i )
		{
			if ( i != 0 )
			{
				// Example: for 8 / 0 / 1 / 2 / 0 / 5, column 3 gives 2 / 8 = 0.25.
				double percent = studentData[i] / (double) studentData[0];

				resultString = resultString + Library.toPrecision( percent, 2 ) + " " + "/" + " ";

				cohortResult[i] += percent;
			}
		}

		// The result reads as the five fractions, then the objective, then the raw answer, joined
		// by " / ".
		resultString = resultString + learnObj + " " + "/" + " ";

		resultString = resultString + answer;

		return(new StringResult( learnObj, resultString ));
	}

	public void summarize( Vector returnSummary )
	{
		// Nothing is written when no row had a nonzero total, which also keeps the division below
		// away from zero.
		if ( 0 == recordsProcessed )
		{
			return;
		}

		String title = question;

		// Targets of 20 or less are titled with the explanation instead of the objective name.
		if ( AnalysisManager.currentSummaryTarget <= 20 )
		{
			title = learnObjExplanation;
		}

		returnSummary.addElement( "\nFor " + title + ":" );

		// Only level 2 adds the counts and the header; any other level writes just the title and
		// the averages.
		if ( 2 == AnalysisManager.currentSummaryLevel )
		{
			int size = summary.size( );

			returnSummary.addElement( "Number of records processed: " + size );

			if ( Configuration.debug )
			{
				for ( int i = 0; i < size; ++i )
				{
					returnSummary.addElement( (String) summary.elementAt( i ) );
				}
			}

			returnSummary.addElement( "Number of problems solved: " + recordsProcessed );

			String header = KnowledgeUnit.STATS_HEADER.trim( );

			String generatedToken = "Generated";
			int generatedIndex = header.indexOf( generatedToken );

			// The header must contain the token, because otherwise indexOf gives -1 and substring
			// throws.
			header = header.substring( 0, generatedIndex ) + header.substring( generatedIndex + generatedToken.length( ) );

			returnSummary.addElement( "Class Average of Percent" + header );
		}

		String averages = "";

		for ( int i = 0; i < 6; ++i )
		{
			if ( i != 0 )
			{
				// Example from main: in column 5, 5/8 and 2/4 sum to 1.125, which over 2 records
				// gives 0.5625.
				double value = cohortResult[i] / recordsProcessed;

				averages = averages + Library.toPrecision( value, 2 ) + " " + "/" + " ";
			}
		}

		returnSummary.addElement( averages );
	}

	//expects the answer to be otherwise blank, but will work without blank
	private int[] extractData( String answer )
	{
		// The extra slash lets the sixth field be cut like the others even without a trailing one.
		// Fewer than six fields makes substring throw, and a non-numeric field makes parseInt
		// throw.
		answer = answer + "/" + " ";

		int[] data = new int[6];

		int delimiterIndex;
		String tempString;

		for ( int i = 0; i < 6; ++i )
		{
			delimiterIndex = answer.indexOf( "/" );

			tempString = answer.substring( 0, delimiterIndex ).trim( );

			data[i] = Integer.parseInt( tempString );

			answer = answer.substring( delimiterIndex + 1 );
		}

		return(data);
	}

	public static void main( String[] args )
	{
		LearnObjAnalyzer loa = new LearnObjAnalyzer( "Counter.PostLoop", "Output after the loop" );

		BaseResult result = loa.analyze( "Counter.PostLoop", "8 / 0 / 1 / 2 / 0 / 5 / " );

		System.out.println( result.getAbbreviated( ) );

		result = loa.analyze( "Counter.PostLoop", "0 / 0 / 0 / 0 / 0 / 0 / " );

		result = loa.analyze( "Counter.PostLoop", "4 / 0 / 1 / 1 / 0 / 2 / " );

		System.out.println( result.getAbbreviated( ) );

		result = loa.analyze( "Counter.PostLoop", "0 / 0 / 0 / 0 / 0 / 0 / " );

		Vector summary = new Vector( 2, 1 );

		loa.summarize( summary );

		Library.printAnyVector( "Learning Objective Analyzer Summary", summary );
	}
}
