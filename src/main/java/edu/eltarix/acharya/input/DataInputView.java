package edu.eltarix.acharya.input;

import edu.eltarix.acharya.SessionView;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;

/**
 * Builds one panel per questionnaire item in a single-column grid, followed by a Done button.
 * Pressing Done collects every answer and notifies root with "STAGE ENDED" only when all required
 * items are answered.
 */
public class DataInputView extends AbstractView {
    public static final int ITEM_HEIGHT = 25;
    // Color for alternate background
    private static Color ALTERNATE_COLOR = Color.lightGray;
	// all questions and answers
	private Vector questionnaire;
	private int numberOfItems = 0;
	/**
	 * Rebuilt on each Done press, so a rejected submission leaves no stale answers behind.
	 */
	private Vector answerList;
	
	private ActionListener root;
    
	// for checking which questions are mandatory 
	private boolean[] requiredFlagList;
	// array of panels which displays the questions and answers
    private AbstractInput[] questionPanelList;    
    private JButton doneButton;
	
    public DataInputView(ActionListener inRoot, Vector inQuestionnaire) {
		root = inRoot;
		questionnaire = inQuestionnaire;
		answerList = new Vector(2,1);
		numberOfItems = questionnaire.size();

		//  number of displayed questions is less than the actual question list size
		// answer to labels are not asked to user
		int numberOfDisplayedItems = numberOfItems;
		// Types ending in "*" get a panel that is never added, so they must not take a grid row.
		for (int i=0; i < numberOfItems; i++) {
	        InputItem question = (InputItem) questionnaire.elementAt(i);
	        String questionType = question.getType();

	        // reducing display questions size by 1 if labels are found
	        if (questionType.trim().endsWith("*")) {
	        	numberOfDisplayedItems--;
	        }
		}

		// alternating colors between white and light gray
		boolean alternateColor = false;

		// The extra row holds the Done button. For example, 5 items with one "Label*" give 4
		// displayed items and 5 rows.
		setLayout(new GridLayout(numberOfDisplayedItems + 1, 1));
	    setBackground(Color.white);
		
		// Both arrays are indexed like the questionnaire, hidden items included. An unrecognised
		// type leaves a null panel, which actionPerformed never reads.
		questionPanelList = new AbstractInput[numberOfItems];
		requiredFlagList = new boolean[numberOfItems];
		
		for (int i=0; i < numberOfItems; i++) {
			Color color;
			if (alternateColor) {
				color = ALTERNATE_COLOR;
			} else {
				color = Color.white;
			}
	        // The colour toggles for every item, hidden labels too, so two visible neighbours can
	        // share a colour.
	        alternateColor = !alternateColor;

	        // getting one question at a time
	        InputItem question = (InputItem) questionnaire.elementAt(i);
	        String questionType = question.getType();
	        boolean isRequired = question.getRequired();
	        String questionText = question.getPrompt();
	        
	        // depending on question type specific input type is offered
	        // to the user
	        if (questionType.equalsIgnoreCase("Likert")) {
	        	questionPanelList[i] = new LikertInput(questionText, color);
	        	add(questionPanelList[i]);
	        } else if (questionType.equalsIgnoreCase("RadioButton")) {
	        	questionPanelList[i] = new RadioButtonInput(
	        			questionText, question.getOptions(), color);
	        	add(questionPanelList[i]);
	        } else if (questionType.equalsIgnoreCase("ComboBox")) {
	        	questionPanelList[i] = new ComboBoxInput(
	        			questionText, question.getOptions(), color);
	        	add(questionPanelList[i]);
	        } else if (questionType.equalsIgnoreCase("CheckBox")) {
	        	questionPanelList[i] = new CheckBoxInput(
	        			questionText, question.getOptions(), color);
	        	add(questionPanelList[i]);
	        } else if (questionType.equalsIgnoreCase("TextArea")) {
	        	questionPanelList[i] = new TextAreaInput(
	        			questionText, 3, 45, color);
	        	add(questionPanelList[i]);
	        } else if (questionType.equalsIgnoreCase("TextField")) {
	        	questionPanelList[i] = new TextFieldInput(questionText, color);
	        	add(questionPanelList[i]);
	        } else if (questionType.equalsIgnoreCase("RankedChoice")) {
	        	questionPanelList[i] = new RankedChoice(
	        			questionText, question.getOptions(), color);
	        	add(questionPanelList[i]);
	        } else if (questionType.equalsIgnoreCase("DateInput")) {
	        	questionPanelList[i] = new DateInput(questionText, color);
	        	add(questionPanelList[i]);
	        // these items are not asked to the user, they are only displayed
	        } else if (questionType.equalsIgnoreCase("Text")
	        		|| questionType.equalsIgnoreCase("Title")
	        		|| questionType.equalsIgnoreCase("Subtitle")) {
	        	questionPanelList[i]
	        	           = new TextFieldInsert(questionText, color);
	        	add(questionPanelList[i]);
	        // non-question items are also not asked to user
	        // different labels are marked by asterisk (*) at the end
	        } else if (questionType.toLowerCase().startsWith("Label".toLowerCase())) {
	        	questionPanelList[i] 
	        	           = new LabelInsert(
	        	        		   questionText, question.getOptions()[0], color);
	        	// A trailing "*" keeps the label out of view, but its fixed answer still goes into
	        	// the answer list.
	        	if (!questionType.trim().endsWith("*")) {
		        	add(questionPanelList[i]);
	        	} else {
	        		
	        		// A hidden label can never block submission.
	        		isRequired = false;
	        	}
		    // password is displayed as a normal question
	        } else if (questionType.equalsIgnoreCase("Password")) {
	        	questionPanelList[i] = new PasswordInput(questionText, color);
	        	add(questionPanelList[i]);
	        }
	        
	        // flags whether this is a required field or not.
	        requiredFlagList[i] = isRequired;
		}
		
        doneButton = new JButton("Done");
        doneButton.setActionCommand("Submitted Feedback");
        doneButton.addActionListener(this);
        add(doneButton);
        
        // applying display height of view
        int height;
        // The height counts displayed items only. For example, 4 items give 100 pixels, and the
        // Done row is not included.
        height = numberOfDisplayedItems * ITEM_HEIGHT;
        setPreferredSize(new Dimension(SessionView.currentWidth-100, height));
	}
	
	/**
	 * Only the Done button is handled. Panels are read by questionnaire type, so a type needs
	 * matching branches here and in the constructor.
	 */
	public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        String missedQuestions = "";
        
        // collects the prompts of required fields that are left unfilled
        
        if (source == doneButton) {
        	// building answer set from panel items
    		answerList = new Vector(2,1);
    		boolean allQuestionsAnswered = true;
    		
    		
    		for (int i=0; i < numberOfItems; i++) {
    	        InputItem question = (InputItem) questionnaire.elementAt(i);
    	        String questionType = question.getType();

    	        // checking which type of question
    	        // check done on question type not the instance of its object
    	        if (questionType.equalsIgnoreCase("Likert") 
        				|| questionType.equalsIgnoreCase("Password")
        				|| questionType.equalsIgnoreCase("RadioButton")
        				|| questionType.equalsIgnoreCase("ComboBox")
        				|| questionType.equalsIgnoreCase("CheckBox") 
        				|| questionType.equalsIgnoreCase("RankedChoice")
        				|| questionType.equalsIgnoreCase("DateInput")) {
    	        	// getting answer from panels 
    	        	String result = questionPanelList[i].getResultString();
            		// post that to Answer List
        			answerList.addElement(result);
        			// for required values whether it is answered or not
    	        	if (requiredFlagList[i] && result.endsWith(AbstractInput.NOT_ANSWERED)) {
    	        		allQuestionsAnswered = false;
    	        		missedQuestions = missedQuestions + question.getPrompt() + "\n";
    	        	}
        		} else if (questionType.equalsIgnoreCase("TextArea") 
        				|| (questionType.equalsIgnoreCase("TextField"))) {
        			
    	        	// getting answer from panels 
    	        	String result = questionPanelList[i].getResultString();
            		// post that to Answer List
        			answerList.addElement(result);
        			
        			// checks whether a mandatory field is not filled
        			if (requiredFlagList[i]
        			     && result.endsWith(AbstractInput.QA_DELIMITER + AbstractInput.NOT_ANSWERED)) {
        		    	allQuestionsAnswered = false;
        		    	missedQuestions = missedQuestions + question.getPrompt() + "\n";
        			}
        		} else if (questionType.equalsIgnoreCase("Text")
        				|| questionType.equalsIgnoreCase("Title")
        				|| questionType.equalsIgnoreCase("Subtitle")
    	        		|| questionType.toLowerCase().startsWith("Label".toLowerCase())) {
        			// Display-only items add their results too, so answers keep questionnaire
        			// order. Only types matched by no branch are skipped.
        			String result = questionPanelList[i].getResultString();
        			answerList.addElement(result);
        		}
    		}
    		
    		if (Configuration.debug) {
        		int size = answerList.size();
        		for (int i=0; i<size; i++) {
        			System.out.println(answerList.elementAt(i));
    			}
    			if (allQuestionsAnswered) {
                    System.out.println("All the questions have been answered");    				
    			} else {
                    System.out.println("All the questions have NOT been answered");    				
    			}
    		}

    		// check for whether all required questions are answered or not
    		if (!allQuestionsAnswered) {
    			// Each missed prompt is listed on its own line. Returning here keeps the button
    			// enabled so the user can fix the answers and press again.
    			showModalMessageDialog(this, "Please enter the following information:\n" + missedQuestions);
    			return;
    		}
    		
            // The button stays disabled until reEnable is called by whoever resets the view.
            doneButton.setEnabled(false); // so we don't get a second event
            
            // send result back to parent
    		root.actionPerformed(new ProblemEvent(
    				this, ProblemEvent.STAGE_ENDED));
        }
	}
    
    /**
     * Get answer list from the panel 
     * 
     * @return the collected answers
     */
    public Vector getResults() {
    		// Returns the vector built by the last Done press; it is empty before any press.
    		return answerList;
    }
    
    // for resetting views
	public void reEnable() {
		doneButton.setEnabled(true);
	}

    public static void main(String argv[]) {
    	// does nothing currently
    }
}
