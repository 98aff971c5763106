package edu.eltarix.acharya.input;

import java.awt.Color;

import javax.swing.JPasswordField;

/**
 * This object handles password input
 */
public class PasswordInput extends AbstractInput {
	private static final int MIN_WIDTH = 2;
	private static final int MAX_WIDTH = 30;

	// This is where the input is received
	private JPasswordField reply;
	// Number of characters wide the input box is
	private int columns = 0;
	
	/**
	 * Constructor of object
	 * @param inQuestion Header text above input
	 * @param inColumns Number of characters the input box is wide
	 * @param color Background color
	 */
	public PasswordInput (String inQuestion, int inColumns, Color color) {
		super(inQuestion, color);

		columns = inColumns;
		reply = new JPasswordField(columns);
		reply.setFont(regularFont);
		add(reply);
	}
	
	/**
	 * Constructor of object
	 * @param inQuestion Header text above input
	 * Sets the number of characters wide for the input box to the
	 * maximum possible
	 */
	public PasswordInput (String inQuestion, Color color) {
		this(inQuestion, MAX_WIDTH, color);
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
