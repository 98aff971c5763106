package edu.eltarix.acharya.problet.view.output;

import edu.eltarix.acharya.problet.model.output.LineOutput;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog that collects one new output for a line and appends it to the caller's vector. Past
 * outputs are shown read-only for reference.
 */
public class AddOutputDialog extends BaseOutputDialog
{
	// text area in which the user enters the new output:
	private JTextArea textArea;

	// receives the newly entered output:
	private Vector currentOutput;

	/**
	 * pastOutputs must hold LineOutput elements and is only read. Because show() blocks on a modal
	 * dialog, the constructor returns only after the dialog closes.
	 */
	public AddOutputDialog(int inLineNumber, Vector pastOutputs, Vector inCurrentOutput)
	{
		super(inLineNumber);

		super.setTitle("Adding output for line " + inLineNumber + ":"); // window title
		
		currentOutput = inCurrentOutput;

		JLabel instructionLabel = new JLabel("Please enter the output for line " + lineNumber);
		
		textArea = new JTextArea("",3,20);
		textArea.setText("");
		textArea.setLineWrap(false);
		JScrollPane scrollPane = new JScrollPane(textArea);

		JPanel mainPanel = new JPanel();

		int pastSize = pastOutputs.size();

		if (pastSize > 0)
		{
			// there are previous outputs
			// so we need a two-row display

			JPanel topPanel = new JPanel();

			// put the instructions (for entering the next output) in the top row
			topPanel.add(instructionLabel);

			topPanel.add(scrollPane);
			JLabel pastOutputLabel = new JLabel("Outputs you entered so far, in order:");
			topPanel.add(pastOutputLabel);

			JPanel pastOutputPanel = new JPanel();
			pastOutputPanel.setLayout(new GridLayout(pastSize,1));

			// show each past output in a separate box:
			for (int index = 0; index < pastSize; index++)
			{
				JTextArea pastTextArea = new JTextArea(((LineOutput)pastOutputs.elementAt(index)).getOutput());
				pastTextArea.setLineWrap(false);
				pastTextArea.setEditable(false);

				// alternate past outputs are colored differently to enhance their visibility:
				if ((index % 2) == 0)
				{
					// this is an even numbered textarea box
					// color it light grey:
					pastTextArea.setBackground(Color.LIGHT_GRAY);
				}

				pastOutputPanel.add(pastTextArea);
			}

			JScrollPane pastOutputScrollPane = new JScrollPane(pastOutputPanel);

			// specify grid bag layout:
			GridBagLayout gridBagRight = new GridBagLayout();
			mainPanel.setLayout(gridBagRight);

			GridBagConstraints gridConstraintsRight = new GridBagConstraints();

			gridConstraintsRight.gridx = 0;
			gridConstraintsRight.gridy = 0;
			gridConstraintsRight.gridwidth = GridBagConstraints.REMAINDER;
			gridConstraintsRight.gridheight = GridBagConstraints.RELATIVE;
			gridConstraintsRight.fill = GridBagConstraints.BOTH;
			gridConstraintsRight.weightx = 1;
			// Extra height is split 2 : pastSize between the entry row and the list. With 4 past
			// outputs, the list gets two thirds of it.
			gridConstraintsRight.weighty = 2;
			gridBagRight.setConstraints(topPanel,gridConstraintsRight);
			mainPanel.add(topPanel);

			gridConstraintsRight.gridx = 0;
			gridConstraintsRight.gridy = GridBagConstraints.RELATIVE;
			gridConstraintsRight.gridwidth = GridBagConstraints.REMAINDER;
			gridConstraintsRight.gridheight = GridBagConstraints.REMAINDER;
			gridConstraintsRight.fill = GridBagConstraints.BOTH;
			gridConstraintsRight.weightx = 1;
			gridConstraintsRight.weighty = pastSize;
			gridBagRight.setConstraints(pastOutputScrollPane,gridConstraintsRight);
			mainPanel.add(pastOutputScrollPane);

			// The window grows 30 pixels per past output, so 3 past outputs give 320 x 300.
			setSize(320,210+(pastSize*30));
		}
		else
		{
			// there are no previous outputs
			// so we can have a simple display

			mainPanel.add(instructionLabel);
			mainPanel.add(scrollPane);

			setSize(320,150);
		}

		pane.add(mainPanel,BorderLayout.CENTER);
		show();
	} // constructor

	protected boolean respondToDone()
	{
		String result = textArea.getText();

		// Only an exactly empty box is skipped. Whitespace-only text is still added, untrimmed.
		if (result.equals(""))
		{
			// no output was entered in the box; nothing to add.
		}
		else
		{
			currentOutput.addElement(new LineOutput(result,lineNumber)); // nb. addElement() returns void
		}

		// Always true, so Done always closes this dialog.
		return true;
	} // respondToDone()

	public static void main(String[] argv)
	{
	}

} // AddOutputDialog
