package edu.eltarix.acharya.input;

import java.awt.Color;
import java.awt.GridLayout;

/**
	This object displays an inserted text line among the inputs, using a large bold font
*/

public class TextFieldInsert extends AbstractInput
	{
	/**Creates the inserted text line.
	@param	inQuestion the text to be displayed.
	@param	color	Background color for this input interaction.
	*/
	public TextFieldInsert(String inQuestion, Color color)
		{
		super(inQuestion,color);
		// This replaces the font the superclass gave the label, so the line stands out from the
		// questions.
		questionLabel.setFont(largeBoldFont);
			
		// With alignment on, one cell lets the single label take the whole row instead of a field
		// column.
		if(DataInputConfiguration.alignFields)
			setLayout(new GridLayout(1,1));
		}
	}
