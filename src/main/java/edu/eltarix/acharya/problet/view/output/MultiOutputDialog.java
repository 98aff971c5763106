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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits the past outputs for a line and collects any number of new ones. An empty box is always
 * kept at the end for typing the next output.
 */
public class MultiOutputDialog extends BaseOutputDialog implements DocumentListener
{
	private final static int WIDTH = 400;
	
	private Vector pastOutputs;
	// receives the newly entered outputs:
	private Vector currentOutput;
	private Vector textAreaVector;
	protected GridLayout layout; // used for adding more text-areas dynamically
	private JPanel multiOutputPanel;

	public MultiOutputDialog(int inLineNumber, Vector inPastOutputs, Vector inCurrentOutput)
	{
		super(inLineNumber);

		super.setTitle("Adding multiple outputs for line " + inLineNumber + ":"); // window title
		
		pastOutputs = inPastOutputs;
		int pastSize = pastOutputs.size();

		currentOutput = inCurrentOutput;

		JLabel instructionLabel = new JLabel("Enter multiple outputs for line " + lineNumber);
		JLabel instruction2Label = new JLabel("Enter BACK TO BACK outputs only.");
		JLabel instruction3Label = new JLabel("Enter each output in a separate box, in the correct order.");
		JLabel instruction4Label = new JLabel("Outputs you entered earlier for this line are shown at the top.");

		JPanel instructionPanel = new JPanel();
		// The fourth instruction row exists only when past outputs are shown.
		instructionPanel.setLayout(new GridLayout(pastSize > 0 ? 4 : 3,1));
		instructionPanel.add(instructionLabel);
		instructionPanel.add(instruction2Label);
		instructionPanel.add(instruction3Label);
		if (pastSize > 0)
		{
			instructionPanel.add(instruction4Label);
		}

		// show each output in a separate box (first past output, then two empty boxes for current input):
		multiOutputPanel = new JPanel();
		// Past outputs plus two empty boxes, so 3 past outputs start the grid at 5 rows.
		layout = new GridLayout(pastSize + 2,1);
		multiOutputPanel.setLayout(layout);

		textAreaVector = new Vector(2,1);

		for (int index = 0; index < (pastSize + 2); index++)
		{
			String outputString = "";
			if (index < pastSize)
			{
				outputString = ((LineOutput)pastOutputs.elementAt(index)).getOutput();
			}

			JTextArea textArea = new JTextArea(outputString);

			textArea.setLineWrap(false);
			if (index < pastSize)
			{
				// this is a past output
				// set background to gray:
				textArea.setBackground(Color.LIGHT_GRAY);
			}
			textArea.setEditable(true);
			textArea.setFocusable(true);

			// we NEED this for finding out when the user has entered the next output:
			textArea.getDocument().addDocumentListener(this);

			// give focus to the first empty box only:
			if (index == pastSize)
			{
				textArea.requestFocusInWindow();
			}

			textAreaVector.addElement(textArea);

			JScrollPane scrollPane = new JScrollPane(textArea);

			multiOutputPanel.add(scrollPane);
		}

		JScrollPane multiOutputScrollPane = new JScrollPane(multiOutputPanel);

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
		gridConstraintsRight.weighty = (pastSize + 2)*3;
		gridBagRight.setConstraints(multiOutputScrollPane,gridConstraintsRight);
		mainPanel.add(multiOutputScrollPane);

		pane.add(mainPanel,BorderLayout.CENTER);
		// Height is 210 plus 30 per box, so 1 past output gives 3 boxes and 400 x 300.
		setSize(WIDTH,210+((pastSize + 2)*30));
		show();
	} // constructor

	/*************** DocumentListener interface ************/

	public void insertUpdate(DocumentEvent evt)
	{
		// Every insert into the last box appends a new box, which then becomes last. Further
		// typing in the same box therefore adds nothing more.
		Object source = evt.getDocument();

		// see if the user modified the last output (which is a text area):
		if (source == ((JTextArea)(textAreaVector.lastElement())).getDocument())
		{
			// user has changed the last output (text area box)
			// add another output box:
			JTextArea textArea = new JTextArea("");

			textArea.setLineWrap(false);
			textArea.setEditable(true);
			textArea.setFocusable(true);

			// listen to the new document:
			textArea.getDocument().addDocumentListener(this);

			// add the new text area to the vector:
			textAreaVector.addElement(textArea);

			// wrap the new text area in a scroll pane:
			JScrollPane scrollPane = new JScrollPane(textArea);

			// resize the panel and frame:
			int totalSize = textAreaVector.size();
			// The row count is raised before the scroll pane is added, so the grid has a cell for
			// it. validate() then lays the panel out again.
			layout.setRows(totalSize);
			multiOutputPanel.add(scrollPane);
			setSize(WIDTH,210+(totalSize*30));
			validate();
		}
	} // insertUpdate(DocumentEvent e)

	/**
	 * Deleting text never removes boxes, so empty boxes may remain. respondToDone skips them.
	 */
	public void removeUpdate(DocumentEvent evt)
	{
	}

	public void changedUpdate(DocumentEvent evt)
	{
	}

	protected boolean respondToDone()
	{
		// The first pastSize boxes belong to pastOutputs in order; all later boxes are new.
		int totalSize = textAreaVector.size();
		int pastSize = pastOutputs.size();

		// first update the past outputs:
		for (int index = 0; index < pastSize; index++)
		{
			JTextArea textArea = (JTextArea)textAreaVector.elementAt(index);
			String result = textArea.getText();

			if (result.equals(""))
			{
				// As in EditOutputDialog, null keeps indices aligned, and the caller sees null
				// slots.
				pastOutputs.setElementAt(null,index);
			}
			else
			{
				((LineOutput)pastOutputs.elementAt(index)).setOutput(result);
			}
		}

		// now add the new current outputs to the output list:
		for (int index = pastSize; index < totalSize; index++)
		{
			// New boxes are appended in box order, and empty ones are skipped, so a gap between
			// two filled boxes yields no empty output. Whitespace-only text is kept.
			JTextArea textArea = (JTextArea)textAreaVector.elementAt(index);
			String result = textArea.getText();

			if (!result.equals(""))
			{
				currentOutput.addElement(new LineOutput(result,lineNumber)); // nb. addElement() returns void
			}
		}

		return true;
	} // respondToDone()

	public static void main(String[] argv)
	{
	}

} // MultiOutputDialog
