package edu.eltarix.acharya.problet.model.output.view;

import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;

/**
 * This class implements the <I>View</I> component of the output controller of Problet's <I>MVC</I> architecture.
 * This class extends the <I>AbstractView</I> class to inherit many of its common features.
 */
public class OutputStreamController extends AbstractView{

	/** Outputs being modeled in this controller. */
	private Vector model;

	/** <I>ActionListener</I> listening for actions originating from this controller. */
	private ActionListener parent;

	/** Output display view to be controlled by this controller component. */
	private OutputStreamView view;

	/** Undo the last output made by the user. */
	private JButton undoButton;

	/** Clear all the outputs. */
	private JButton clearButton;

	/**
	 * Creates a output stream controller view.
	 *
	 * @param inParent the parent component of this controller.
	 * @param inModel the outputs being modeled.
	 * @param inView output display view to be controlled by this controller.
	 */
	public OutputStreamController(ActionListener inParent, Vector inModel, OutputStreamView inView){

		//copy state of the arguments passed onto the local variables
		parent = inParent;
		// The Vector is stored, not copied, so undo and clear change the list held by the parent
		// and student model.
		model = inModel;
		view = inView;

		//create the controller component
		undoButton = new JButton("Undo Last Output");
		undoButton.setActionCommand("Undo Last Output");
		undoButton.addActionListener(this);
		add(undoButton);

		clearButton = new JButton("Clear All Output");
		clearButton.setActionCommand("Clear All Output");
		clearButton.addActionListener(this);
		add(clearButton);
	}


	/**
	 * Overridden  method that listens for actions performed by
	 * the output stream controller component.
	 *
	 * @param evt the originating <I>ActionEvent</I>.
	 */
	public void actionPerformed(ActionEvent evt){

		//retrieve originating object and action
		Object source = evt.getSource();
		// The command is forwarded unchanged to the parent for either button.
		String command = evt.getActionCommand();

		if(source == undoButton){

			// Index of the last output, -1 when empty; undo on an empty list removes nothing but
			// still notifies the parent.
			int size = model.size() - 1;
			if(size >= 0){

				model.remove(size);
				view.removeLineOutput(size);
			}
		}
		else if(source == clearButton){

			// Model and view are cleared together so their indexes stay aligned.
			model.removeAllElements();
			view.clearAll();
		}

		//send the event to the parent
		parent.actionPerformed(new ActionEvent(this, 0, command));
	}

	/**
	 * Updates this view to display the changed contents of the output.
	 *
	 * @param inModel modified outputs to be modeled by this controller.
	 */
	public void update(Vector inModel){

		// Only the reference is replaced; the caller must update the view separately.
		model = inModel;
		//refresh screen
		repaint();
	}

	/**
	 * Program to test the functionality of the class.
	 *
	 * @param args command line arguments.
	 */
	public static void main(String[] args){}
}
