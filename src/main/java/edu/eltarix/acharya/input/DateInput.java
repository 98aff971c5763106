/*
 * Shows a date as three non-editable combo boxes (month names, days 1 to 31, and two years), each
 * headed by the NOT_ANSWERED placeholder, and reports the choice as one question-and-answer
 * string. The constructor places the boxes side by side in a one-row, three-column panel.
 * getResultString later reads the three selections and gives the placeholder answer unless all
 * three are picked.
 */
package edu.eltarix.acharya.input;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/*
 * Date in three combo boxes
 */
public class DateInput extends AbstractInput {
    /**
     * Holds twelve names, matching the loop bound of 12 below; because the placeholder sits at box
     * index 0, the month names occupy indices 1 to 12.
     */
    private static final String[] MONTHS =
            new String[] {"January", "February", "March", "April", 
                    "May", "June", "July", "August", "September",
                    "October", "November", "December"};

    private JComboBox monthBox;
    private JComboBox dayBox;
    private JComboBox yearBox;
    
    public DateInput(String inQuestion, Color color) {
        super(inQuestion, color);
        int numberOfOptions = 12;
        JPanel datePanel = new JPanel();
        datePanel.setLayout(new GridLayout(1,3));
        
        // setting months
        monthBox = new JComboBox();
        monthBox.setEditable(false);
        monthBox.setBackground(color);
        monthBox.setFont(regularFont);
        // month box checking
        monthBox.addItem(AbstractInput.NOT_ANSWERED);
        // filling months in
        for (int i = 0; i < numberOfOptions; i++) {
            monthBox.addItem(new String(MONTHS[i]));
        }
        datePanel.add(monthBox);
        
        // setting date
        dayBox = new JComboBox();
        dayBox.setEditable(false);
        dayBox.setBackground(color);
        dayBox.setFont(regularFont);
        
        dayBox.addItem(AbstractInput.NOT_ANSWERED);        
        // Every month gets days 1 to 31, so a pair such as February 31 can be picked and is
        // returned as it is.
        numberOfOptions = 31;
        for (int i = 1; i <= numberOfOptions; i++) {
            dayBox.addItem(Integer.toString(i));
        }
        datePanel.add(dayBox);

        // setting year
        yearBox = new JComboBox();
        yearBox.setEditable(false);
        yearBox.setBackground(color);
        yearBox.setFont(regularFont);

        yearBox.addItem(AbstractInput.NOT_ANSWERED);
        // filling in years
        yearBox.addItem(Integer.toString(2005));
        // These two years are the only choices offered.
        yearBox.addItem(Integer.toString(2006));
        datePanel.add(yearBox);
        
        // adding the whole panel
        add(datePanel);
   }
    
    /**
     * Gets the answer from date input
     * 
     *  string separated by delimiter QA_DELIMITER for question & answer
     */
    public String getResultString() {
    	// The casts hold because every item added to the three boxes is a String.
    	String month = (String) monthBox.getSelectedItem();
    	String day = (String) dayBox.getSelectedItem();
    	String year = (String) yearBox.getSelectedItem();
    	
    	// checks for whether any of the fields is not answered
    	
    	if (month.equals(AbstractInput.NOT_ANSWERED) 
    			|| day.equals(AbstractInput.NOT_ANSWERED) 
    			|| year.equals(AbstractInput.NOT_ANSWERED)) {
    		// If any one box still shows the placeholder, the whole answer is the placeholder. For
    		// example, June, placeholder, 2006 gives question + delimiter + NOT_ANSWERED, which is
    		// the suffix DataInputView looks for on required items.
    		return (question + AbstractInput.QA_DELIMITER + AbstractInput.NOT_ANSWERED);
    	} else {
        	// For example, picking June, 5 and 2006 gives question + delimiter + "June/5/2006".
        	return (question + AbstractInput.QA_DELIMITER + month + "/" + day + "/" + year);
    	}
    }

    public static void main(String argv[]) {
        // nothing yet
    }
}
