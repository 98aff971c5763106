package edu.eltarix.acharya.input.interaction;

import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JScrollPane;

public class DataInteractionManager extends AbstractView
	{
	/**<CODE>questionsList</CODE> contains the array of the questions being asked and each of these is associated
	with a button */
	private Vector questionsList;
	
	/**<CODE>currentAction</CODE> drives the processing automatically since this is the action
		currently being performed */
	private String currentAction;
	
	/**<CODE>parent</CODE> the object that created this manager and needs to be called back
	after it is done performing the necessary action */
	private ActionListener	parent;
	
	/**<CODE>interactionView</CODE> is the panel displaying the questions and associated buttons */
	private DataInteractionView interactionView;
	
	/**<CODE>scrollPane</CODE> displays the question and various buttons when the screen
	is too small to display the entire view. */
	private JScrollPane scrollPane;

	/**This is a constructor for the interaction manager.  Various buttons will be placed on the
	screen to perform the relevant actions
	
	@param inParent Pointer of the object that created this object and which is called back
	with the actions performed.
	@param inQuestionsList Pointer to the "list" that has the question which will be displayed. */
	public DataInteractionManager(ActionListener inParent, Vector inQuestionsList)
		{
		// The parent receives every forwarded action.
		parent	= inParent;
		// The vector is kept by reference; the view removes answered questions from it, so the
		// caller's vector shrinks too.
		questionsList = inQuestionsList;

		// The action is fixed at DELETE, so every button shows "Delete" and each command begins
		// with it.
		currentAction=AbstractInteraction.DELETE;
		// This manager is passed as the view's parent so that button events come back here first.
		interactionView = new DataInteractionView(this, questionsList,currentAction);		
		// No horizontal scrolling is offered because the view's preferred width already fits half
		// of the session width.
		scrollPane = new JScrollPane(interactionView,javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		// One scroll step of 25 pixels matches DataInteractionView.ITEM_HEIGHT, so each click
		// moves one row.
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);
		
		setLayout(new BorderLayout());
		add(scrollPane,BorderLayout.CENTER);
		}
		
	/**
		This is used to keep track of the necessary actions being performed by the objects.
		@param evt Contains the action event which will help in performing the
		necessary action based on the source.
	*/		
	public void actionPerformed (ActionEvent evt)
		{
		Object source = evt.getSource();
		String command = evt.getActionCommand();
		
		// Only events from the view now displayed are forwarded, re-sourced to this manager with
		// the command unchanged, e.g. "Delete applied to X".
		if(source==interactionView)
			parent.actionPerformed(new ActionEvent(this,0,command));
		}
		
		
	/**
		This call back method is used to re-initialize the display with
		a new list of questions.
		
		@param inQuestionsList the modified inQuestionsList for updating	
	*/
	public void update(Vector inQuestionsList)
		{
		// Like the constructor, this keeps a reference to the new vector and does not copy it.
		questionsList = inQuestionsList;
		// A fresh view is built rather than patching the old one; the current action carries over.
		interactionView = new DataInteractionView(this,questionsList,currentAction);
		scrollPane.setViewportView(interactionView);
		// Validation relays out the panel so the new view's size takes effect.
		validate();
		}
		
		
	/**
		@param args Arguments to be passed to this function in order to direct its testing
	*/
	public static void main(String args[])
		{
		}
	}
