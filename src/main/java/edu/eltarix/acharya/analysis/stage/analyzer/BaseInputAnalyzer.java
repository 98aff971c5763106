/*
 * Holds one question and counts the answers it accepts. analyze screens each answer and returns a
 * result only when it rejects it, so subclasses call it first and carry on only when it gives
 * null. A mismatched question, a blank answer and the not-answered marker each end early without
 * being counted, and summarize adds nothing at this level.
 */
package edu.eltarix.acharya.analysis.stage.analyzer;

import edu.eltarix.acharya.analysis.stage.result.BaseResult;
import edu.eltarix.acharya.analysis.stage.result.StringResult;
import edu.eltarix.acharya.input.AbstractInput;

import java.util.Vector;

public class BaseInputAnalyzer
{
	protected String question;
	protected int recordsProcessed;
	protected static final String QUESTION_MISMATCH = "Questions do not match";

	public BaseInputAnalyzer( String inQuestion )
	{
		question = inQuestion;

		recordsProcessed = 0;
	}

	public String getQuestion( )
	{ return(question); }

	//returns null on success
	public BaseResult analyze( String inQuestion, String answer )
	{
		if ( !question.equals( inQuestion ) )
		{
			return(new StringResult( inQuestion, QUESTION_MISMATCH ));
		}

		// Only this local copy is trimmed, so subclasses still receive the untrimmed answer, while
		// a whitespace-only answer is treated as blank.
		answer = answer.trim( );

		if ( answer.equals( "" ) )
		{
			return(new StringResult( inQuestion, AbstractInput.NOT_ANSWERED ));
		}

		if ( answer.equals( AbstractInput.NOT_ANSWERED ) )
		{
			return(new StringResult( inQuestion, answer ));
		}

		++recordsProcessed;

		return(null);
	}

	public void summarize( Vector summary )
	{

	}
}
