package edu.eltarix.acharya.input;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is a class that implements the rank the following
 * question format.  There will be count x count check boxes.
 * Meaning if there are three options, 3 x 3 grid of JCheckBox's is made.
 */
public class RankedChoice extends AbstractInput implements ActionListener {
	private final int HGAP = 10;

	private int numberOfOptions;
	private String[] optionLabels;
	private JCheckBox[][] checkBoxList;
	
	JLabel[] rateLabelArray;
	
	/**
	 * Constructor
	 * @param inStem The text field above the options (e.g. Rank the following)
	 * @param inOptionLabels The choices themselves (e.g. "A",...)
	 * @param color Color of the backgrounds
	 */
	public RankedChoice (String inStem, String[] inOptionLabels, Color color) {
		super(inStem, color);
		
		optionLabels = inOptionLabels;
		numberOfOptions = Array.getLength(optionLabels);
		setLayout(new GridLayout (numberOfOptions + 1, 1)); // one for the lable
		checkBoxList = new JCheckBox[numberOfOptions][numberOfOptions];
		// one "Please rank" label per option row
		rateLabelArray = new JLabel[numberOfOptions];
		
		String instrn ="   (Rank the following as ";
		for (int index = numberOfOptions; index >= 3; index--) {
			instrn = instrn + index + ", ";
		}
		instrn = instrn + " 2 and 1, "
			+ numberOfOptions + " for what fits you best,"
			+ " 1 for what fits you least)";
		questionLabel.setText(question + instrn);
						//add to the question label
		
		for (int index = 0; index < numberOfOptions; index++) {

		// creating a panel for each of the options
			JPanel nextOptionPanel = new JPanel();
			nextOptionPanel.setLayout(new GridLayout(1, 2));
			nextOptionPanel.setBackground(color);
			// creating a sub panel that will contain the check boxes and the label
			JPanel nextOptionSubPanel = new JPanel();
			nextOptionSubPanel.setBackground(color);
			nextOptionSubPanel.setLayout(new GridLayout(1, numberOfOptions + 1));
			// one column per rank plus the "Please rank" label
			
			JLabel nextOptionLabel = new JLabel(optionLabels[index]);
			nextOptionLabel.setBackground(color);
			nextOptionLabel.setFont(regularFont);
			nextOptionPanel.add(nextOptionLabel);
			
			//adding the ranked options to the sub panel
			for (int count = 0; count < numberOfOptions; count++) {
				String title = " " +  (numberOfOptions-count) + " ";
				JCheckBox nextCheckBox = new JCheckBox(title, false);
				nextCheckBox.setBackground(color);
				nextCheckBox.setFont(regularFont);
				nextCheckBox.addActionListener(this);

				checkBoxList[index][count] = nextCheckBox;
				nextOptionSubPanel.add(nextCheckBox);
			}
			// adding the JLabel Please Rank
			JLabel rateLabel = new JLabel("Please rank");
			rateLabel.setBackground(color);
			rateLabel.setFont(regularFont);
			nextOptionSubPanel.add(rateLabel);
			
			// storing the rateLabel for easy access
			rateLabelArray[index] = rateLabel;
			
			// adding the sub panel to the panel
			nextOptionPanel.add(nextOptionSubPanel);
			// adding the panel to the grid
			add(nextOptionPanel);
		}	
	}
		
	/**
	 * This is the commom method for actionPerformed for Check Boxes
	 * @param evt The event caught from one of the check boxes
	 */
	public void actionPerformed(ActionEvent evt) {
		// these variable track the row of the column of the check boxes that
		// were clicked
		// find the checkbox that was clicked
		Object source = evt.getSource();
		int row = 0;
		int col = 0;
		
		boolean found = false;
		for (row = 0; row < numberOfOptions && !found; row++) {
			for (col = 0; col < numberOfOptions && !found; col++) {
				if (source == checkBoxList[row][col]) {
					found = true;
				}
			}
		}
		if (!found) {
			System.out.println("RankedChoice reporting an Unidentified Event");
			return;
		}
		//get it right so that the row and column match up correctly
		//because of the way the loop above works, both need to be knocked down by 1
			row--;
			col--;
		/*
		If an item is checked then hide all the others in that column
		and row.
		If an item is unchecked then show again the others in its row and
		column whose own column or row has nothing checked.
		*/
		if (checkBoxList[row][col].isSelected()) {
				// hiding all other checkboxes in the row and column if the checkbox
				// is checked
				for (int index = 0; index < numberOfOptions; index++) {
					if (index != col) checkBoxList[row][index].setVisible(false);
					if (index != row) checkBoxList[index][col].setVisible(false);
			}

			rateLabelArray[row].setVisible(false);
		}
		// making the checkboxes visible
		else {
			for (int index = 0; index < numberOfOptions; index++) {
				// [row][index] is shown again only if nothing in
				// column index is checked
				if (index != col) {
					boolean checked = false;
					for (int count = 0; count < numberOfOptions; count++) {
						if (checkBoxList[count][index].isSelected()) {
							checked = true;
						}
					}
					if (!checked) {
						checkBoxList[row][index].setVisible(true);
					}
				}

				if (index != row) {
					boolean checked = false;
					for (int count = 0; count < numberOfOptions; count++) {
						if (checkBoxList[index][count].isSelected()) {
							checked = true;
						}
					}
					if (!checked) {
						checkBoxList[index][col].setVisible(true);
					}
				}
			}
			// showing the label "Please rank" again
			// because the check box in the particular row has been
			// unchecked
			rateLabelArray[row].setVisible(true);
		}
	}
	
	/**
	 * Return a complex string result of all answers
	 * @return Concatenate Question<DELIMITER>Choice
	 */
	public String getResultString() {
		String reply = question + "\n";
		for (int index = 0; index < numberOfOptions; index++) {
			reply = reply
					+ optionLabels[index] + QA_DELIMITER;
			boolean checked = false;
			for (int count = 0; count < numberOfOptions && !checked; count++) {
				if (checkBoxList[index][count].isSelected()) {
					reply = reply + checkBoxList[index][count].getText() + "\n";
					checked = true;
				}
			}

			if (!checked) {
				reply = reply + NOT_ANSWERED + "\n";
			}
		}
		return reply;
	}

	/**
	 * Empty main method
	 */
	public static void main(String[] args) {
	}
}
