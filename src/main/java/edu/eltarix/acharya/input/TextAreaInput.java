package edu.eltarix.acharya.input;

import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This object handles multi-line text input
 */
public class TextAreaInput extends AbstractInput {
	// This is where the input is received
	private JTextArea reply;
	// Number of rows and characters wide the input box is
	private int rows = 0;
	private int columns = 0;
	
	/**
	 * Constructor of object
	 * @param inQuestion Text questions
	 * @param inRows Number of rows of the input box
	 * @param inColumns Number of characters the input box is wide
	 * @param color Background color
	 */
	public TextAreaInput (String inQuestion, int inRows, int inColumns, Color color) {
		super(inQuestion, color);

		rows = inRows;
		columns = inColumns;

		reply = new JTextArea(rows, columns);
		reply.setLineWrap(true);
		reply.setWrapStyleWord(true);
		reply.setFont(regularFont);
		JScrollPane scrollPane = new JScrollPane(reply,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		add(scrollPane);
	}
		
	/**
	 * Returns a string of the format question-DELIMITER-reply
	 * @return Question answer concatenation
	 */
	public String getResultString() {
		String returnString = reply.getText().trim();
		if (returnString.equals("")) {
			return question + QA_DELIMITER + NOT_ANSWERED;
		} else {
			return question + QA_DELIMITER + returnString;
		}
	}
	
}
