package edu.eltarix.acharya.input;

import java.awt.Color;

import javax.swing.JTextField;

/**
	This object allows the student to enter a response in a text field
*/

public class TextFieldInput extends AbstractInput
	{
	/**<CODE>MIN_WIDTH</CODE> is the minimum width to display the text field in order to ensure aligned display */
	private static final int MIN_WIDTH = 2;
	/**<CODE>MAX_WIDTH</CODE> is the maximum width to display the text field */
	private static final int MAX_WIDTH = 30;
	/**<CODE>reply</CODE> is the text field which will hold the students response */
	private JTextField reply;
	/**<CODE>columns</CODE> is length of the field and instance specific*/
	private int columns = 0;
	
	/**Creates a text field along with the question to the student.
	@param	inQuestion the question to be asked to the student.
	@param	inColumns	Number of columns to display.
	@param	color	Background color for this input interaction.
	*/
	public TextFieldInput(String inQuestion, int inColumns, Color color)
		{
		// The superclass sets up the question and color before this panel adds its own field.
		super(inQuestion,color);
		columns = inColumns;
		// JTextField's column count sets its preferred width, not a limit on the characters typed.
		reply = new JTextField(columns);
		reply.setFont(regularFont);
		add(reply);
		}
	
	/**Creates a text field along with the question to the student.
	@param	inQuestion the question to be asked to the student.
	@param	color	Background color for this input interaction.
	*/
	public TextFieldInput(String inQuestion, Color color)
		{
		// Without an explicit width, the widest field of MAX_WIDTH (30) columns is used.
		this(inQuestion,MAX_WIDTH,color);
		}
	
	/**
		@return String representation of an answer in the format (Question|Answer)
	*/
	public String getResultString()
		{
		// Trimming makes a whitespace-only reply count as blank.
		String returnString = reply.getText().trim();
		
		// A blank reply is never reported as an empty answer; it becomes NOT_ANSWERED after the
		// delimiter.
		if(returnString.equals(""))
			return question + QA_DELIMITER+NOT_ANSWERED;
		else
			return question + QA_DELIMITER+returnString;
		
		}
	}
