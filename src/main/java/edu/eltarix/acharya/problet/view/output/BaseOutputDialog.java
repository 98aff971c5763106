package edu.eltarix.acharya.problet.view.output;

import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Shared frame for the output dialogs: modal, fixed size, with a Done/Cancel row at the bottom.
 * Subclasses put their content in pane's CENTER.
 */
public class BaseOutputDialog extends JDialog implements ActionListener
{
	protected int lineNumber;
	private JButton submitButton;
	private JButton cancelButton;
	protected Container pane;

	public BaseOutputDialog(int inLineNumber)
	{
		super.setModal(true);

		setResizable(false);

		lineNumber = inLineNumber;
		
		submitButton = new JButton("Done");
		submitButton.addActionListener(this);

		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1,2));

		buttonPanel.add(submitButton);
		buttonPanel.add(cancelButton);

		pane = getContentPane();
		pane.setLayout(new BorderLayout());

		pane.add(buttonPanel,BorderLayout.SOUTH);

		// Ending the stage is blocked while an output dialog is open. Done, Cancel and the close
		// box set it back to true.
		AbstractView.canEndStage = false;
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { AbstractView.canEndStage = true; dispose(); } });
	} // constructor

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();

		if (source == submitButton)
		{
			// A false return keeps the dialog open and canEndStage false, so the user can correct
			// the entry.
			if (respondToDone() == false)
			{
				// cannot receive what the user entered; don't close:
				return;
			}
			// response to the user entered output currently entered by the user

			AbstractView.canEndStage = true;

			dispose();
			return;
		}
		// Cancel skips respondToDone, so the caller's vectors are left untouched.
		if (source == cancelButton)
		{
			AbstractView.canEndStage = true;

			dispose();
			return;
		}
	} // actionPerformed

	// to be overridden by child of BaseOutputDialog
	// return value is true if the user entered out is accepted, else it is false.
	// if false, the dialog should NOT close (that is control is returned to the dialog).
	protected boolean respondToDone()
	{
		// do nothing
		return true;
	} // respondToDone()

	public static void main(String[] args)
	{
	}

} // BaseOutputDialog
