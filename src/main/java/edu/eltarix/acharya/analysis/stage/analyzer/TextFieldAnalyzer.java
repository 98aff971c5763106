/*
 * Uses the free-text collection and summary unchanged, as its own type.
 */
package edu.eltarix.acharya.analysis.stage.analyzer;

public class TextFieldAnalyzer extends FreeInputAnalyzer
{
	public TextFieldAnalyzer( String inQuestion )
	{ super( inQuestion ); }
}
