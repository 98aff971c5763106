package edu.eltarix.acharya.input;

import java.awt.Color;

import javax.swing.JCheckBox;

/**
 * Displays a check box that, if checked, will display a check mark or an x mark to indicate
 * whether it is correct or incorrect
 */
public class ReactiveCheckBoxInput extends CheckBoxInput {

/**
 * Constructor for multiple correct answers
 * @param inQuestion The main question statement
 * @param optionLabels The choices to display
 * @param isCorrect Whether or not the corresponding choice is correct
 * @param color Color of the background of the panel
 * @param verticalAlign Whether or not to align them vertically or horizontally
 */
	public ReactiveCheckBoxInput (String inQuestion,
								  String[] optionLabels,
								  boolean[] isCorrect,
								  Color color,
								  boolean verticalAlign) {
		super (inQuestion, optionLabels, color, verticalAlign);
		for (int index = 0; index < numberOfOptions; index++) {
			if (isCorrect[index]) {
				((ReactiveCheckBox)checkBoxList[index]).setIsCorrect();
			} else {
				((ReactiveCheckBox)checkBoxList[index]).resetIsCorrect();
			}

		}
	}

/**
 * Constructor for a single correct answer
 * @param inQuestion The main question statement
 * @param optionLabels The choices to display
 * @param correctIndex The index of the correct choice
 * @param color Color of the background of the panel
 * @param verticalAlign Whether or not to align them vertically or horizontally
 */
	public ReactiveCheckBoxInput (String inQuestion,
								  String[] optionLabels,
								  int correctIndex,
								  Color color,
								  boolean verticalAlign) {
		super (inQuestion, optionLabels, color, verticalAlign);
		for (int index= 0; index < numberOfOptions; index++) {
			if (index == correctIndex) {
				((ReactiveCheckBox)checkBoxList[index]).setIsCorrect();
			} else {
				((ReactiveCheckBox)checkBoxList[index]).resetIsCorrect();
			}
		}
	}
	
/**
 * Builds a list of check boxes
 * @param numberOfOptions The number of checkboxes to make
 * @param optionLabels The label for each check box
 * @param color Background color
 */
	protected JCheckBox[] getCheckBoxList(int numberOfOptions,
										  String[] optionLabels,
										  Color color) {
		JCheckBox[] result = new ReactiveCheckBox[numberOfOptions];
		for (int index = 0; index < numberOfOptions; index++) {
			result[index] = new ReactiveCheckBox(optionLabels[index], false);
			result[index].setBackground(color);
			result[index].setFont(regularFont);
		}
		return result;
	}

/**
 * Empty main method
 */
	public static void main(String[] args) {
	}
	
}
