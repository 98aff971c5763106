/*
 * Shows a modal dialog for changing one LineOutput, held at a given index of a shared Vector: its
 * text and its line number. When Done is pressed, the base dialog calls respondToDone. That method
 * first checks the typed line number through getLineNumber; if the number is rejected, it shows an
 * error and keeps the dialog open. Otherwise an empty text removes the entry from the Vector, and
 * any other text is written into the existing LineOutput along with the new line number.
 */
package edu.eltarix.acharya.problet.view.output;

import edu.eltarix.acharya.problet.model.output.LineOutput;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class EditLineOutputDialog extends BaseOutputDialog
{
	
	private Vector pastOutputs;
	private int outputIndex;
	private JTextArea outputArea;
	private JTextField lineNumberField;

	public EditLineOutputDialog(Vector inPastOutputs, int inOutputIndex)
	{
		// The super constructor call must come first, so the line number is read straight from the
		// Vector; an index outside it makes elementAt throw before any field is set.
		super(((LineOutput)inPastOutputs.elementAt(inOutputIndex)).getLineNumber());

		super.setTitle("Editing output:"); // window title
		
		pastOutputs = inPastOutputs;
		outputIndex = inOutputIndex;

		LineOutput lineOutput = (LineOutput)pastOutputs.elementAt(outputIndex);

		JLabel instructionLabel = new JLabel("Edit the output below.");
		JLabel deleteLabel = new JLabel("To delete the output, delete ALL the characters in it.");

		JPanel instructionPanel = new JPanel();
		instructionPanel.setLayout(new GridLayout(2,1));
		instructionPanel.add(instructionLabel);
		instructionPanel.add(deleteLabel);

		outputArea = new JTextArea(lineOutput.getOutput());
		outputArea.setLineWrap(false);
		outputArea.setEditable(true);
		outputArea.setFocusable(true);

		JScrollPane scrollPane = new JScrollPane(outputArea);

		JPanel outputPanel = new JPanel();
		outputPanel.setLayout(new GridLayout(2,1));
		outputPanel.add(instructionPanel);
		outputPanel.add(scrollPane);

		JLabel lineNumberLabel = new JLabel("You may edit the line number for this output:");

		// The field starts with the current line number; the 4 sets its width in columns, not a
		// limit on digits.
		lineNumberField = new JTextField(Integer.toString(lineOutput.getLineNumber()),4);

		JPanel lineNumberPanel = new JPanel();
		lineNumberPanel.add(lineNumberLabel);
		lineNumberPanel.add(lineNumberField);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(outputPanel,BorderLayout.CENTER);
		mainPanel.add(lineNumberPanel,BorderLayout.SOUTH);
		
		pane.add(mainPanel,BorderLayout.CENTER);
		setSize(320,250);
		show();
	} // constructor

	protected boolean respondToDone()
	{
		// we have to first make sure the line number is entered correctly:
		int enteredLineNumber = getLineNumber(lineNumberField.getText());

		// The line number is checked before the text, so a bad number leaves the Vector untouched.
		if (enteredLineNumber < 0)
		{
			JOptionPane.showMessageDialog(this,"The line number you entered is invalid!","Error in the line number",JOptionPane.ERROR_MESSAGE);
			return false; // do not allow the dialog to exit
		}

		String result = outputArea.getText();

		// Removing an entry shifts every entry after outputIndex down one place.
		if (result.equals(""))
		{
			// output has been erased; delete the output:
			pastOutputs.removeElementAt(outputIndex);
		}
		else
		{
			LineOutput lineOutput = (LineOutput)pastOutputs.elementAt(outputIndex);
			lineOutput.setOutput(result);
			// This stores the value typed in, not the one the dialog opened with.
			lineOutput.setLineNumber(enteredLineNumber);
		}

		return true;
	} // respondToDone()

	// return -1 on failure
	private int getLineNumber(String lineString)
	{
		// " 12 " gives 12 and "0" is accepted, while "", "abc", "-3" and text beyond int range
		// (which makes parseInt throw) all give -1.
		lineString = lineString.trim();

		if (lineString.equals(""))
			return -1; // empty line number

		int lineNumber = -1;
		try
		{
			lineNumber = Integer.parseInt(lineString);
		}
		catch (NumberFormatException e1)
		{
			// the string could not be converted into an integer
			return -1;
		}

		if (lineNumber < 0)
			return -1; // negative line number

		return lineNumber;
	} // getLineNumber()
			
	public static void main(String[] argv)
	{
	}

} // EditLineOutputDialog
