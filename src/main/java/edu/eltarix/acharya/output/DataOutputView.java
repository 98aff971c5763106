package edu.eltarix.acharya.output;

import edu.eltarix.acharya.SessionView;
import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
	This class generates a displayable view and forms part of the MVC 
**/

public class DataOutputView extends AbstractView
	{
	/**<CODE>ITEM_HEIGHT</CODE> is a constant that is used to predetermine the view height
	for any of these objects.  It is useful so that background color can be into the view
	based on the height */
	public static final int ITEM_HEIGHT =25;
	
	/**<CODE>ALTERNATE_COLOR</CODE> This color is drawn over the background chunks to change
	the color of the background */
	private static Color ALTERNATE_COLOR=Color.lightGray;
	
	/**<CODE>root</CODE> the parent, that initiated this object would be called upon to inform
	that the viewing is complete. */
	private ActionListener	root;
	
	/**<CODE>displayList</CODE> is the list of display items that are used for painting on the screen  */
	private Vector displayList;
	
	/**<CODE>numberOfItems</CODE> the number of items is used in order to accordingly 
	calculate the size of the panel shape to be drawn */
	private int numberOfItems=0;
	
	/**<CODE>displayViewList</CODE> is created on the basis of the displayList  */
	private AbstractOutput[] displayViewList;
	
	/**<CODE>doneButton</CODE> button to indicate that viewing is done */
	private JButton doneButton;
	
	/**
		This constructor directs the creation of the output display, creating an
		output object for each item depending on its type.
		
		@param inRoot Object that creates this view, and to which window action events that are discovered here are sent
		@param inDisplayList Vector that is used to build this display view	
	*/
	public DataOutputView(ActionListener inRoot,Vector inDisplayList)
		{
		
	
		// Builds one row per display item, alternating colors, with the Done button below the
		// rows.
		JPanel displayPanel = null;
		
		root	= inRoot;
		displayList = inDisplayList;
		numberOfItems=displayList.size();
		
		int height=0;
		Color color=null;
		boolean alternateColor = false;
		int index=0;
		
		setLayout(new BorderLayout());
		
		setBackground(Color.white);
		displayPanel = new JPanel();
		// GridLayout gives every item a row of the same height, one row per item.
		displayPanel.setLayout(new GridLayout(numberOfItems,1));
		displayPanel.setBackground(Color.white);
		
		// The slots follow displayList order.
		displayViewList  = new AbstractOutput[numberOfItems];
		
		for (int displayIndex=0;displayIndex<numberOfItems;displayIndex++)
			{
			if(alternateColor)
				color=ALTERNATE_COLOR;
			else
				color=Color.white;

			// The color flips for every item, including text areas, which do not take the color.
			alternateColor=!alternateColor;
			
			Vector displayItem  = (Vector)displayList.elementAt(displayIndex);
			String displayType  = (String)displayItem.firstElement();
			
			if( displayType.equalsIgnoreCase( DataOutputModel.TEXTAREA) )
				{	
				
				displayViewList[displayIndex] = new TextAreaOutput( (Vector)displayItem.elementAt(1), 32 );
				displayPanel.add(displayViewList[displayIndex]);
				// The preferred height is the sum of the heights each output reports.
				height += displayViewList[displayIndex].getHeight();
				}
				
			else if	(	displayType.equalsIgnoreCase( DataOutputModel.TEXT )	) 	 
				{
					displayViewList[displayIndex] = new TextFieldOutput( Library.vector2String( (Vector) displayItem.elementAt(1) ), 14, color );
					displayPanel.add(displayViewList[displayIndex]);
					height +=displayViewList[displayIndex].getHeight();
				}
			else if	(	displayType.equalsIgnoreCase( DataOutputModel.TITLE	)	||
						displayType.equalsIgnoreCase( DataOutputModel.SUBTITLE	)	)
				{
					displayViewList[displayIndex] = new TextFieldOutput( Library.vector2String( (Vector) displayItem.elementAt(1) ), 14, color );
					displayPanel.add(displayViewList[displayIndex]);
					height +=displayViewList[displayIndex].getHeight();
				}
			}
		
		
		add(displayPanel,BorderLayout.CENTER);

		doneButton = new JButton("Done");
		// The command is set, but actionPerformed identifies the button by its source only.
		doneButton.setActionCommand("Viewed Output");
		doneButton.addActionListener(this);		
		add(doneButton, BorderLayout.SOUTH);	
		
		

		// The width is the session width less 100; the height comes from the sum above.
		setPreferredSize(new Dimension(SessionView.currentWidth-100,height));
		}
	
	/**
		This is used to keep track of the necessary actions being performed by the objects.
		It reports the end of the stage when the done button is pressed.
		
		@param evt Contains the action event which will help in performing the
		necessary action based on the source
	*/		
	public void actionPerformed (ActionEvent evt)
		{
		Object source = evt.getSource();
		String missedQuestions = "";
			
		// Ready to submit for processing to the problet
		if(source == doneButton)
			{	
			// Disabling the button first means the stage end is reported only once per view.
			doneButton.setEnabled(false);
			root.actionPerformed( new ProblemEvent(this,ProblemEvent.STAGE_ENDED) );
			}
			
		}
		
	/**
		@param args the arguments to be passed to the program.
	*/
	public static void main(String args[])
		{
		}
	}
