package edu.eltarix.acharya.problet.model.output.view;

import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.view.AbstractView;
import edu.eltarix.acharya.problet.view.output.EditLineOutputDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * This class presents a view for output answers and outputs.
 *
 */
public class OutputAnswerView extends AbstractView implements MouseListener{

	/** Parent container of this output display view. */
	private ActionListener parent;

	/** Student model associated with the view. */
	private StudentModel student;

	/** Log model associated with the view. */
	private LogModel log;

	/** Output answer being edited, a list of LineOutput objects. */
	private Vector outputAnswer;

	/** Visual display of the output answer. */
	private OutputStreamView view;

	/** Controller for the output answer. */
	private OutputStreamController controller;

	/**
	 * Creates a view for a output answer and outputs.
	 *
	 * @param inParent parent container for this output display view.
	 * @param inStudent student model associated with the view.
	 * @param inLog log model associated with the view.
	 */
	public OutputAnswerView(ActionListener inParent, StudentModel inStudent, LogModel inLog){

		parent = inParent;
		student = inStudent;
		log = inLog;

		//get hold of the answer
		outputAnswer = student.getAnswers();

		//set layout for this view
		setLayout(new BorderLayout());

		//initialize view of outputs, set its listeners and add to the screen
		view = new OutputStreamView(this, outputAnswer);
		// This view, not the OutputStreamView, receives the clicks, so editing and deletion go
		// through mouseClicked.
		view.addMouseListener(this);
		JScrollPane scrollPane = new JScrollPane(view);
		add(scrollPane, BorderLayout.CENTER);

		//initialize controller for the output display view
		controller = new OutputStreamController(this, outputAnswer, view);
		// View and controller are given the same Vector obtained from the student model, so
		// removals by either reach the answer list.
		add(controller, BorderLayout.SOUTH);
	}

	/**
	 * Overridden  method that listens for actions performed by
	 * the output display view component.
	 *
	 * @param evt the originating <I>ActionEvent</I>.
	 */
	public void actionPerformed(ActionEvent evt){

		//retrieve originating object and action
		Object source = evt.getSource();
		String command = evt.getActionCommand();

		// Any event from the child view or controller is reported upward as an answer attempt,
		// whatever its command.
		if(source == view || source == controller){ //if has been originated by view or controller

			// The source is this view, so the parent sees one sender whichever child acted.
			parent.actionPerformed(new ActionEvent(this, 0, ProblemEvent.ANSWER_ATTEMPTED));
		}
		else if(command.equals(ProblemEvent.PROBLEM_STARTED)){ //if from problet

			//retrieve answer from student model
			outputAnswer = student.getAnswers();

			//update view and controller
			view.update(outputAnswer);
			// Both children get the freshly fetched Vector so all three keep sharing one list.
			controller.update(outputAnswer);
		}
		else if(command.equals(ProblemEvent.ANSWER_ATTEMPTED)){ //if changed by student model

			//retrieve answer from student model
			outputAnswer = student.getAnswers();

			//update view and controller
			view.update(outputAnswer);
			controller.update(outputAnswer);
		}

		//refresh screen
		repaint();
	}

	/**
	 * Overridden method from the <I>MouseListener</I> interface that
	 * invoked by the <I>OutputStreamView</I> when a user
	 * clicks on the view thereof.
	 *
	 * @param evt the originating <I>MouseEvent</I>.
	 */
	public void mouseClicked(MouseEvent evt){

		//get the closest output next to the click
		int index = view.getSelectedIndex();
		// A negative index means the click hit no output; nothing is edited or deleted.
		if(index < 0) return; //the user has not clicked on any displayed output

		int button = evt.getButton(); //which mouse button

		if(button == MouseEvent.BUTTON1){ //if left

			//if double click
			if(evt.getClickCount() >= 2){

				// Only a double left click edits; a single left click does nothing here.
				editLineOutput(index);
				parent.actionPerformed(new ActionEvent(this, 0, ProblemEvent.ANSWER_ATTEMPTED));
			}
		}
		else if(button == MouseEvent.BUTTON3){ //if right

			// canEndStage is false only while the confirm dialog is open.
			AbstractView.canEndStage = false;
			int opt = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this output?",
				"Deleting an output", JOptionPane.YES_NO_OPTION);
			AbstractView.canEndStage = true;
			// Answer and view are trimmed at the same index so their positions stay aligned.
			if(opt == JOptionPane.YES_OPTION){
				//remove the output from the answer
				outputAnswer.remove(index);
				//update output view
				view.removeLineOutput(index);
				parent.actionPerformed(new ActionEvent(this, 0, ProblemEvent.ANSWER_ATTEMPTED));
			}
		}
	}

	/**
	 * Overridden  method from the <I>MouseListener</I> interface that is
	 * sensitive to the pressing of a mouse button on the <I>OutputView</I>.
	 *
	 * @param evt the originating <I>MouseEvent</I>.
	 */
	public void mousePressed(MouseEvent evt){}

	/**
	 * Overridden  method from the <I>MouseListener</I> interface that is
	 * sensitive to the release of a mouse button on the <I>OutputView</I>.
	 *
	 * @param evt the originating <I>MouseEvent</I>.
	 */
	public void mouseReleased(MouseEvent evt){}

	/**
	 * Overridden method from the <I>MouseListener</I> interface that
	 * is sensitive to the mouse entering the <I>LineOutputView</I> region.
	 *
	 * @param evt the originating <I>MouseEvent</I>.
	 */
	public void mouseEntered(MouseEvent evt){}

	/**
	 * Overridden method from the <I>MouseListener</I> interface that
	 * is sensitive to the mouse exiting the <I>LineOutputView</I> region.
	 *
	 * @param evt the originating <I>MouseEvent</I>.
	 */
	public void mouseExited(MouseEvent evt){}

	/**
	 * Manages the editing of an output.
	 *
	 * @param index order of the output to be edited with the output answer.
	 */
	protected void editLineOutput(int index){

		//open up the output edit dialog
		new EditLineOutputDialog(outputAnswer, index);

		//update answer view
		view.removeLineOutput(index); //remove old output representation
		if(index < outputAnswer.size()){ //the output may have been removed
			// The edited output is reinserted at the same index so the view order matches the
			// answer Vector.
			LineOutput lineOutput = (LineOutput)outputAnswer.elementAt(index);
			view.insertLineOutput(lineOutput, index); //insert output representation in its place
		}
	}

	/**
	 * Program to test the functionality of the class.
	 *
	 * @param args command line arguments.
	 */
	public static void main(String[] args){}
}
