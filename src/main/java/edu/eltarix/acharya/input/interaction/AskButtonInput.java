package edu.eltarix.acharya.input.interaction;

import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
	This is used for a button (accompanied by the question) that will
	indicate the students request for adding, modifying or removing an object from a
	list	
*/

public class AskButtonInput extends AbstractInteraction
	{
	/**<CODE>parent</CODE> is a pointer to the parent object from whom this
	button was created, necessary to prevent complications regarding the need of a
	flag if an array of buttons were generated */
	private AbstractView parent;
	
	/**<CODE>actionTitle</CODE> keeps the tracks of the current action being performed 
	 along with the displayed text of the button */
	private String actionTitle;
	
	/**<CODE>button</CODE> is the button whose pushing reports the action
	for this question to the parent.
	*/
	private JButton button;
	
	/**
		This constructor creates a button along with the question to the side
		of the button.
	
		@param inParent Pointer to the parent object that created this button so
		that whenever there is an actionEvent related to this object, it can be
		passed on to the object whose actionPerformed method will be executed.
		@param inQuestion	Question to be asked regarding this input.
		@param inActionTitle Title/text displayed on this button
		@param	color	Background color for this interaction.
	*/
	public AskButtonInput(AbstractView inParent, String inQuestion, String inActionTitle, Color color)
		{
		// This builds the question label, which is added below after the button.
		super(inQuestion,color);
		parent=inParent;
		// The title doubles as the command sent to the parent, so the same string labels the
		// button and names the action.
		actionTitle=inActionTitle;
		
		button = new JButton(actionTitle);
		// The button reports to this object, not straight to the parent, so the event can be
		// re-sent with this row as its source.
		button.addActionListener(this);
		add(button);
		// Adding order sets the display order: the button first, then the question beside it.
		add(questionLabel);
		}	

		
	/**
		This keeps track of the action being performed or the button being pushed
	
		@param evt actionEvent is generated whenever a button is pressed	
	*/
	public void actionPerformed (ActionEvent evt)
		{
		Object source = evt.getSource();
		// The parent tells rows apart by the source object (this row), so one handler can serve
		// many rows without a flag per button.
		if(source==button)
			parent.actionPerformed(new ActionEvent(this,0,actionTitle));
		}

	/**
		@param args arguments to be passed to the program
	*/
 	public static void main(String args[])
		{
		}
	}
