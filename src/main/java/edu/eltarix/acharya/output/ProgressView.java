/*
 * Wraps a ProgressPanel in a scroll pane showing either scroll bar when needed; update passes
 * straight through so the bars refresh from their models.
 */
package edu.eltarix.acharya.output;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ProgressView extends JPanel
	{
	private ProgressPanel contentPanel;
	
	private JScrollPane scrollPane;
	
	public ProgressView(Vector inModelVector)
		{
		contentPanel= new ProgressPanel(inModelVector);
		
		scrollPane   = new JScrollPane(contentPanel,
										JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
										JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		
		add(scrollPane);
		}
		
	public void update()
		{
		contentPanel.update();
		}
		
	public static void main(String args[])
		{
		
		}
	}
