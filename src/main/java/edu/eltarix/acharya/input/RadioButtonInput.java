package edu.eltarix.acharya.input;

import java.awt.Color;
import java.awt.FlowLayout;
import java.lang.reflect.Array;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This object provides a series of radio buttons
 */
public class RadioButtonInput extends AbstractInput {
	private final int HGAP = 10;

	// The radio button from the user is stored in the next two
	private JRadioButton[] radioButtonList;
	private int numberOfOptions;
	
	/**
	 * @param inQuestion Question text
	 * @param optionLabels Array of strings (choices) to be displayed
	 * @param color Background color for the component
	 */
	public RadioButtonInput (String inQuestion, String[] optionLabels, Color color) {
		super(inQuestion, color);
		
		numberOfOptions = Array.getLength(optionLabels);
		
		JPanel optionPanel = new JPanel();
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(HGAP);
		optionPanel.setLayout(flowLayout);
		optionPanel.setBackground(color);

		ButtonGroup optionButtonGroup = new ButtonGroup();
		
		radioButtonList = new JRadioButton[numberOfOptions + 1];
		for (int index = 0; index < numberOfOptions; index++) {
			radioButtonList[index] = new JRadioButton(optionLabels[index], false);
			radioButtonList[index].setBackground(color);
			radioButtonList[index].setFont(regularFont);
			optionButtonGroup.add(radioButtonList[index]);
			optionPanel.add(radioButtonList[index]);
		}
		// setting the default button as not answered; it is not added to the panel
		radioButtonList[numberOfOptions] =
			new JRadioButton(NOT_ANSWERED, true);
		optionButtonGroup.add(radioButtonList[numberOfOptions]);
		
		add(optionPanel);
	}
	
	/**
	 * Returns the question with the selected choice, or with
	 * NOT_ANSWERED if no choice is selected
	 * @return String Question<DELIMITER>Choice
	 */
	public String getResultString() {
		for (int index = 0; index < numberOfOptions; index++) {
			if (radioButtonList[index].isSelected()){
				return question + QA_DELIMITER + radioButtonList[index].getText();
			}
		}
		return question + QA_DELIMITER + NOT_ANSWERED;
	}

	public void reset() {
		radioButtonList[numberOfOptions].setSelected(true);
	}
}
