package edu.eltarix.acharya.output;

import java.awt.Color;

import javax.swing.JPanel;

/**
	This is the super class for all output objects such as 
	various text fields, labels, text areas, the progress bars etc.	
*/

public class AbstractOutput extends JPanel 
	{
	/**<CODE>height</CODE> is the height of the display object, (keeps track of the 
	preferred size) */
	protected int	height;
	
	/**
		This constructor only sets the background color.
		@param color	Color to use for background
	*/
	public AbstractOutput(Color color)
	{
		// Subclasses are expected to set height; it stays 0 until they do.
		setBackground(color);
	}
	
	/**
		@return The height of the display object being returned, the height is used to 
		determine the preferred size of the window
	*/
	public int getHeight()
		{
		// This overrides JComponent.getHeight(), so callers get the stored preferred height, not
		// the on-screen height.
		return(height);
		}
		
	/**
		This is a call back method that can be used to update the view.
		@param inContent Contains the latest version of the content that the
		view will use to re-initialize itself. The content is not contained in
		this object and reside only in the model. Therefore, in order to keep track
		of the content, this is essential.
	*/
	public void update(String inContent)
		{
		}
	}
