package edu.eltarix.acharya.input;

import java.awt.Color;

import javax.swing.JLabel;

/*
 * Label insertion in the question list
 * it gives the display elements before asking particular set of questions
 */
public class LabelInsert extends AbstractInput {
    private String answer;
    private JLabel answerLabel;
    
    /**
     * The displayed text is fixed at construction and is reported as the answer, so it never takes
     * user input.
     */
    public LabelInsert(String inQuestion, String inAnswer, Color color) {
        super(inQuestion, color);
        answer = inAnswer;
        
        answerLabel = new JLabel(answer);
        answerLabel.setBackground(color);
        answerLabel.setFont(regularFont);
        add(answerLabel);
    }
    /** for getting answer */
    public String getResultString() {
    	return (question + AbstractInput.QA_DELIMITER + answer);
    }
}
