package edu.eltarix.acharya.output;

import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JScrollPane;

/**
	This object performs the printing of output content to the screen inside
	a scroll pane
*/

public class DataOutputManager extends AbstractView
	{
	
	/**<CODE>root</CODE> is the object that created this one, and needs to know
	when its processing is complete in this object */
	protected ActionListener	root;
	
	/** The student model used to customize the output */
	protected StudentModel		student;
	
	/**<CODE>dataOutputView</CODE> contains the panel that will be placed inside the scroll pane */
	protected DataOutputView	dataOutputView;
	
	/**<CODE>fileName</CODE> contains the name of the file that is read in for
	information on topic output*/
	protected String fileName;
	
	/**<CODE>scrollPane</CODE> contains the panel that is displayed on the screen, it contains 
	scroll bars for easy navigation */
	protected JScrollPane		scrollPane;

	/**
		This constructor reads the content to be displayed from the given file.
	
		@param inRoot Pointer that created this object and to which this object must be
		returned to after various processing steps are complete.
		@param inStudent Pointer to the StudentModel.java file that maintains information
		about the student's ability and other related information 
		@param  inFileName Name of the file that holds the display information
	*/
	public DataOutputManager(ActionListener inRoot, StudentModel inStudent, String inFileName)
		{
		// The root is told when the stage ends; it is never told about other events.
		root	= inRoot;
		student	= inStudent;

		// The file name is kept so the content's source is known; the other constructor sets it to
		// null when no file is involved.
		fileName	= inFileName;
		
		// Generate and store the list of contents to be displayed
		Vector displayList = DataOutputModel.getContentVector(fileName,student);

		// Generate the view and scroll using it
		setupGUI(displayList);
		}
		
		
	/**
		This constructor allows the content to be read from an already prepared vector
		so that the file name has to be dealt at some external level.
	
		@param inRoot Pointer that created this object and to which this object must be
		returned to after various processing steps are complete.
		@param inStudent Pointer to the StudentModel.java file that maintains information
		about the student
		@param contents Pointer to a list that contains the information to be displayed.
	*/
	public DataOutputManager(ActionListener inRoot, StudentModel inStudent, Vector contents)
		{
		// This path processes an in-memory vector of lines the same way as lines read from a file.
		root	= inRoot;
		student	= inStudent;

		// A null fileName marks content that did not come from a file.
		fileName=null;
		
		// Generate and store the list of contents to be displayed
		Vector displayList = DataOutputModel.process(contents,student);
		
		
		
		// Generate the view and scroll using it
		setupGUI(displayList);
		
		}


	/**
		This method creates the actual GUI of the panel and adds it to the scroll pane
	*/
	private void setupGUI(Vector displayList)
		{
		// This manager is the view's parent, so the view's "STAGE ENDED" event comes here first.
		dataOutputView = new DataOutputView(this, displayList);
		// Horizontal scrolling is disabled; long lines have to fit the view's set width.
		scrollPane = new JScrollPane(dataOutputView,javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// One scroll step of 25 pixels matches DataOutputView.ITEM_HEIGHT.
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);

		setLayout(new BorderLayout());
		// The scroll pane takes the center so it fills this panel.
		add(scrollPane,BorderLayout.CENTER);
		}
	
	/**
		This goes through the actionPerformed statement to determine the source of the
		action performed event and proceeds with the necessary steps that need to be
		performed next.
	
		@param evt The action event being executed.
	*/
	public void actionPerformed (ActionEvent evt)
		{
		Object source = evt.getSource();
		String action = evt.getActionCommand();
		
		// Only the current view's "STAGE ENDED" is passed on, re-sent with this manager as its
		// source; any other command is dropped.
		if(source==dataOutputView && action.equals(ProblemEvent.STAGE_ENDED))
			root.actionPerformed(new ProblemEvent(this,ProblemEvent.STAGE_ENDED));
		}
		
	/**
		This is a call back method that can be used to update the view.
	
		@param contents Contains the latest version of the content that the
		view will use to re-initialize itself. The content is not contained in
		this object and reside only in the model. Therefore, in order to keep track
		of the content, this is essential.
	*/
	public void update(Vector contents)
		{
		// Generate and store the list of contents to be displayed
		Vector displayList = DataOutputModel.process(contents,student);

		// Generate the view and scroll using it
		dataOutputView = new DataOutputView(this, displayList);
		// The new view replaces the old one in the scroll pane; the student model is reused for
		// substitution.
		scrollPane.setViewportView(dataOutputView);
		}
	}
