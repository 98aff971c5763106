/*
 * Shows one LineOutput's text in a scrollable text area of at least 3 rows by 20 columns. On an
 * action event from that area, it writes the trimmed text back into the same LineOutput; events
 * from other sources change nothing.
 */
package edu.eltarix.acharya.problet.view.output;

import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LineOutputController extends AbstractView
{
	private static final int MIN_LINES = 3;
	private static final int MIN_COLUMNS = 20;

	private LineOutput content;
	private JTextArea textArea;
	private JScrollPane scrollPane;
	
	public LineOutputController(LineOutput content)
	{
		this.content = content;
		
		textArea = new JTextArea(this.content.getOutput(),MIN_LINES,MIN_COLUMNS);
		textArea.setLineWrap(false); // so horizontal scrollbar appears
		
		scrollPane = new JScrollPane(textArea);
		
		add(scrollPane);
	} // constructor

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == textArea)
		{
			// Trimming drops leading and trailing whitespace, so "  7\n" is stored as "7".
			String text = textArea.getText().trim();
			content.setOutput(text);
		}
	}

	public static void main(String[] argv)
	{
	}

} // LineOutputController
