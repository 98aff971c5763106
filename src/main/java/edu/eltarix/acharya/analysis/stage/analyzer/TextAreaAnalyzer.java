/*
 * Uses the free-text collection and summary unchanged, as its own type.
 */
package edu.eltarix.acharya.analysis.stage.analyzer;

public class TextAreaAnalyzer extends FreeInputAnalyzer
{
	public TextAreaAnalyzer( String question )
	{ super( question ); }
}
