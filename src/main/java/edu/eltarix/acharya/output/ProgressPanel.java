/*
 * Lays out one ProgressBarView per model in a one-column grid and keeps every bar on a shared
 * maximum so their lengths can be compared. update refreshes each bar from its model, raises the
 * common maximum, then resets the preferred size. size is fixed at construction, so models added
 * to the vector later get no bar.
 */
package edu.eltarix.acharya.output;

import edu.eltarix.acharya.SessionView;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JPanel;

public class ProgressPanel extends JPanel
	{
	
	private Vector modelVector;
	private int size;
	private int currentMax=0;
	
	private Vector viewVector;
	
	public ProgressPanel(Vector inModelVector)
		{
		modelVector=inModelVector;
		size = modelVector.size();
		
		viewVector=new  Vector(size);
		
		setLayout(new GridLayout(size,1));
		
		for(int index=0;index<size;index++)
			{
			ProgressBarView progressBar =
				new ProgressBarView((ProgressBarModel)modelVector.elementAt(index));
			viewVector.addElement(progressBar);
			add(progressBar);	
			}
			
		updatePanelSize();
		}
		
	public void update()
		{
		for(int index=0;index<size;index++)
			((ProgressBarView)viewVector.elementAt(index)).update();
		
		updateMaxProgressBarSize();
		updatePanelSize();
		repaint();
		}
		
		
	private void updatePanelSize()
		{
		// The size follows the current session window: half of each dimension less 10 pixels.
		int width=SessionView.currentWidth/2-10;
		int height=SessionView.currentHeight/2-10;
		
		setPreferredSize(new Dimension(width,height));
		revalidate();
		}

		
	// Grows all bars to a common maximum so their values can be compared
	private void updateMaxProgressBarSize()
		{
		int max=getMaxProgressBarSize();
		
		// currentMax only grows; a smaller rounded maximum leaves the bars as they are, and each
		// view and its model are raised together.
		if(currentMax<max)
			{
			currentMax=max;
			for(int index=0;index<size;index++)
				{
				((ProgressBarView)viewVector.elementAt(index)).setMaximum(currentMax);
				((ProgressBarModel)modelVector.elementAt(index)).setMaximum(currentMax);
				}
			}
		}
		
	// Largest value rounded up to the next multiple of ten
	private int getMaxProgressBarSize()
		{
		int max=0;
		int nextValue=0;
		
		for(int index=0;index<size;index++)
			{
			nextValue = ((ProgressBarModel)modelVector.elementAt(index)).getValue();
			
			if(max < nextValue)
				max= nextValue;
			}
			
		// Rounds strictly above the largest value: 23 gives 30, and 20 also gives 30.
		max = (max/10+1)*10;
		return max;
		}
	
	
	public static void main(String args[])
		{
		
		}
	}
