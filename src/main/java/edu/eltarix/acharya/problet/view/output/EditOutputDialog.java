/*
 * Shows a modal dialog that lists every past output of one line in its own editable text area, so
 * several can be changed or cleared at once. The text areas are stored in textAreaVector in the
 * same order as pastOutputs. When Done is pressed, respondToDone relies on that shared index to
 * copy each area's text back into the matching LineOutput.
 */
package edu.eltarix.acharya.problet.view.output;

import edu.eltarix.acharya.problet.model.output.LineOutput;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EditOutputDialog extends BaseOutputDialog
{
	
	private Vector pastOutputs;
	/**
	 * Holds one JTextArea per entry of pastOutputs, at the same index.
	 */
	private Vector textAreaVector;

	public EditOutputDialog(int inLineNumber, Vector inPastOutputs)
	{
		super(inLineNumber);

		super.setTitle("Editing output for line " + inLineNumber + ":"); // window title
		
		pastOutputs = inPastOutputs;
		int pastSize = pastOutputs.size();

		JLabel instructionLabel = new JLabel("Please edit the output(s) for line " + lineNumber);
		JLabel deleteLabel = new JLabel("To delete an output, delete ALL the characters in it.");
		JLabel pastOutputLabel = new JLabel("Outputs you entered so far, in order:");

		JPanel instructionPanel = new JPanel();
		instructionPanel.setLayout(new GridLayout(3,1));
		instructionPanel.add(instructionLabel);
		instructionPanel.add(deleteLabel);
		instructionPanel.add(pastOutputLabel);

		// show each past output in a separate box:
		JPanel pastOutputPanel = new JPanel();
		// With no past outputs this becomes GridLayout(0,1), which is allowed and stacks
		// components in one column.
		pastOutputPanel.setLayout(new GridLayout(pastSize,1));

		textAreaVector = new Vector(2,1);

		for (int index = 0; index < pastSize; index++)
		{
			JTextArea textArea = new JTextArea(((LineOutput)pastOutputs.elementAt(index)).getOutput());
			textArea.setLineWrap(false);

			textAreaVector.addElement(textArea);

			JScrollPane scrollPane = new JScrollPane(textArea);

			pastOutputPanel.add(scrollPane);
		}

		JScrollPane pastOutputScrollPane = new JScrollPane(pastOutputPanel);

		JPanel mainPanel = new JPanel();

		GridBagLayout gridBagRight = new GridBagLayout();
		mainPanel.setLayout(gridBagRight);

		GridBagConstraints gridConstraintsRight = new GridBagConstraints();

		gridConstraintsRight.gridx = 0;
		gridConstraintsRight.gridy = 0;
		gridConstraintsRight.gridwidth = GridBagConstraints.REMAINDER;
		gridConstraintsRight.gridheight = GridBagConstraints.RELATIVE;
		gridConstraintsRight.fill = GridBagConstraints.BOTH;
		gridConstraintsRight.weightx = 1;
		gridConstraintsRight.weighty = 3;
		gridBagRight.setConstraints(instructionPanel,gridConstraintsRight);
		mainPanel.add(instructionPanel);

		gridConstraintsRight.gridx = 0;
		gridConstraintsRight.gridy = GridBagConstraints.RELATIVE;
		gridConstraintsRight.gridwidth = GridBagConstraints.REMAINDER;
		gridConstraintsRight.gridheight = GridBagConstraints.REMAINDER;
		gridConstraintsRight.fill = GridBagConstraints.BOTH;
		gridConstraintsRight.weightx = 1;
		// The list gets three weight units per output against the instructions' three, so with 2
		// outputs it takes 6 of 9, or two thirds of any extra height.
		gridConstraintsRight.weighty = pastSize*3;
		gridBagRight.setConstraints(pastOutputScrollPane,gridConstraintsRight);
		mainPanel.add(pastOutputScrollPane);

		pane.add(mainPanel,BorderLayout.CENTER);
		// Height grows by 30 pixels per output, so 3 outputs give a 320 by 300 window.
		setSize(320,210+(pastSize*30));
		show();
	} // constructor

	protected boolean respondToDone()
	{
		// The loop runs to the current size of pastOutputs, so it expects that Vector to have the
		// same length as when the text areas were built.
		int pastSize = pastOutputs.size();

		for (int index = 0; index < pastSize; index++)
		{
			JTextArea textArea = (JTextArea)textAreaVector.elementAt(index);
			String result = textArea.getText();

			if (result.equals(""))
			{
				// Clearing an area puts null in its slot instead of removing it, so the Vector
				// keeps its size and later indexes still match their text areas during this loop.
				pastOutputs.setElementAt(null,index);
			}
			else
			{
				((LineOutput)pastOutputs.elementAt(index)).setOutput(result);
			}
		}

		return true;
	} // respondToDone()

	public static void main(String[] argv)
	{
	}

} // EditOutputDialog
