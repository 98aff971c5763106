/*
 * Displays one ProgressBarModel as a horizontal bar with its value painted as text, and shows the
 * model's name in a popup when the mouse enters the bar. Both constructors share
 * constructorHelper, and update must be called after the model changes, since the bar copies the
 * value only when told.
 */
package edu.eltarix.acharya.output;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;

public class ProgressBarView extends JProgressBar implements MouseListener
	{
	private static final int CHAR_WIDTH=8;
	
	private ProgressBarModel model;
	
	private JPopupMenu popupMenu;
	
	private int labelWidth;
	private int maxX;
	
	public ProgressBarView(String inName, int inValue)
		{
		// Orientation 0 is horizontal with range 0 to 10; the maximum is not taken from the model,
		// and ProgressPanel raises it through setMaximum.
		super(0,0,10);
		
		constructorHelper(new ProgressBarModel(inName, inValue));
		}
		
	public ProgressBarView(ProgressBarModel inModel)
		{
		super(0,0,10);
		
		constructorHelper(inModel);
		}
		
	// Shows the bar's name in a popup at the mouse position, kept inside the bar
	public void mouseEntered(MouseEvent me)
		{	
		popupMenu.setPopupSize(labelWidth, getHeight());

		// Clamping keeps the popup inside the bar: width 200 and label 32 give maxX 168, so a
		// mouse at x=180 opens it at 168.
		maxX = getWidth()-labelWidth;
		if(maxX<0)
			maxX=0;

		if(me.getX()<maxX)
			popupMenu.show(this, me.getX(), 0);
		else
			popupMenu.show(this, maxX, 0);
		}
		
	public void mouseClicked(MouseEvent me)
		{
		}
		
	public void mousePressed(MouseEvent me)
		{
		}
		
	public void mouseReleased(MouseEvent me)
		{
		}
		
	public void mouseExited(MouseEvent me)
		{
		}
		
	public void update()
		{
		super.setValue(model.getValue());
		super.setString(""+model.getValue());
		}
		
	private void constructorHelper(ProgressBarModel inModel)
		{
		model = inModel;
		// Popup width is estimated at 8 pixels per character, e.g. a four-letter name gives 32.
		labelWidth = model.getName().length()*CHAR_WIDTH;
		
		popupMenu = new JPopupMenu();
		popupMenu.setBackground(Color.white);
		popupMenu.add(model.getName());

		addMouseListener(this);
	
		super.setStringPainted(true);
		super.setBackground(Color.white);
		super.setValue(model.getValue());
		super.setString(""+model.getValue());
		}
		
	public static void main(String args[])
		{
		}
	}
