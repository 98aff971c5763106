package edu.eltarix.acharya.input.interaction;

import edu.eltarix.acharya.SessionView;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**This is the panel that displays a button for each question in the list,
	to accept the students actions on them.
	
**/
public class DataInteractionView extends AbstractView
	{
	/**Item height used to fill the background color in the display */
	public static final int ITEM_HEIGHT = 25;
	
	/**This color is used to distinguish the display panel of different questions */
	private static Color ALTERNATE_COLOR=Color.lightGray;
	
	/**<CODE>questionsList</CODE> is the list that holds questions that the student can select from */
	private Vector questionsList;
	
	/**<CODE>action</CODE> is the current processing action being performed, shown on each button*/
	private String action;
	
	/**<CODE>parent</CODE> the parent, that initiated this object would be called upon to inform
	of the actions performed. */
	private ActionListener	parent;
	
	/**<CODE>interactors<CODE> maintains the interaction buttons with other objects */
	private Vector interactors;
	
	
	/**
		This constructor directs the creation of question buttons. It will call and place a new <CODE>AskButtonInput</CODE>
		object on the display.
		@param inParent Object that creates this view, and to which window action events that are discovered here are sent
		@param inQuestionsList Contains list of question items to display in alternating colors
		@param inAction Indicates type of content and action to be performed on this content
	*/
	public DataInteractionView(ActionListener inParent, Vector inQuestionsList, String inAction)
		{
		// Builds one button row per question, alternating white and light gray, with a height of
		// 25 pixels per row.
		int index=0;
		int size=0;
		AbstractInteraction nextInteractor=null;
		Color color=null;
		boolean alternateColor=false;
		
		parent			= inParent;
		questionsList	= inQuestionsList;
		action			= inAction;
		
		// The size is read once here; rows are built from this count.
		size= questionsList.size();
		
		setBackground(Color.white);
		FlowLayout layout = new FlowLayout();
		layout.setAlignment(FlowLayout.LEFT);
		setLayout(layout);
	
		alternateColor=false;
		interactors = new Vector(2,1);
		
		// Creating the buttons and displaying them
		for(index=0;index<size;index++)
			{
			// The first row is white, the second light gray, and so on.
			if(alternateColor)
				color=ALTERNATE_COLOR;
			else
				color=Color.white;
			
			alternateColor=!alternateColor;
			// Each element is shown by its toString(), and the current action labels its button.
			nextInteractor= new AskButtonInput(this,questionsList.elementAt(index).toString(),action,color);
			// interactors is kept in the same order as questionsList; actionPerformed relies on
			// matching indexes in both.
			interactors.addElement(nextInteractor);
			add(nextInteractor);
			}

		// For example, 4 questions give 4*25 = 100 pixels.
		int height=size*ITEM_HEIGHT;
		
		// The width is half the session width less 50, which leaves room beside this panel.
		setPreferredSize(new Dimension(SessionView.currentWidth/2-50,height));
		}
	
	/**
		This is used to keep track of the necessary actions being performed by the objects.
		This identifies the button being pressed and the question associated with the button
		which will be used for processing purposes.
		@param evt Contains the action event which will help in performing the
		necessary action based on the source
	*/	
	public void actionPerformed (ActionEvent evt)
		{
		Object source = evt.getSource();
		AbstractInteraction nextInteractor;
		String command =null;
		
		// The row at a given index in interactors belongs to the question at the same index in
		// questionsList.
		for(int index=0;index<questionsList.size();index++)
			{
			nextInteractor = (AbstractInteraction)interactors.elementAt(index);
			if(source==nextInteractor)
				{
				command = questionsList.elementAt(index).toString();
				// This gives the form "<Action> applied to <Question>", e.g. "Delete applied to
				// Q1".
				command = action + " applied to " +command;
				
				// Remove the button that is acting on the action
				questionsList.removeElementAt(index);
				remove(nextInteractor);
				interactors.removeElement(nextInteractor);
				
				// Communicate the action in the form
				// "<Action> applied to <Question>"
				parent.actionPerformed(new ActionEvent(this,index,command));
				
				}
			}
		
		// Repaint so the removed row disappears from the screen.
		repaint();
		}

	/**
		@param args The arguments to be passed to the program
	*/
	public static void main(String args[])
		{
		}
	}
