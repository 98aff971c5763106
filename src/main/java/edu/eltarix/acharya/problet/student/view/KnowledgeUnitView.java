package edu.eltarix.acharya.problet.student.view;

import edu.eltarix.acharya.problet.knowledge.KnowledgeUnit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class KnowledgeUnitView extends JPanel implements MouseListener
{
	//The rectangle length for each problem
	public static final int LENGTH_FACTOR = 35;
	//The fixed rectangle height for a KUView
	public static final int PREFERRED_HEIGHT = 40;
	//The maximum height of a popup, if greater, set to this value
	private static final int MAX_POPUP_HEIGHT = 60;
	//The min height of a popup, if less, set to this value
	private static final int MIN_POPUP_HEIGHT = 30;
	//The length in pixels of each string, roughly. It's used to control the popupLength for the popup menu.
	private static final int FONT_LENGTH = 9;
	//Estimated font height or string, used for expressing the percentage on the bar chart.
	private static final int FONT_HEIGHT = 10;
	//Green color used to display correct answers
	private static final Color GREEN = new Color(58, 180, 41);
	//Yellow color used to display almost correct answers
	private static final Color YELLOW = new Color(244, 244, 0);
	//Red color used to display wrong answers
	private static final Color RED = new Color(226, 38, 29);
	
	//model of the KU
	private KnowledgeUnit model;
	//PopupMenu used to display LO even if the size of the bar is small
	private JPopupMenu popupMenu;
	//Length used to represent the size of the popupMenu
	private int popupLength;
	//height used to represent the size of the popupMenu
	private int popupHeight;
	
	/**
	 * constructs the view, gets inputModel upto the data, execute setupPopMenu, adds MouseListener
	 * @param inModel
	 */
	public KnowledgeUnitView(KnowledgeUnit inModel)
	{
		// The model must not be null, because the popup is built at once from its learning
		// objective.
		model = inModel;
		setupPopUpMenu(model.getLearningObjective());
		addMouseListener(this);
	}

	/**
	 * <pre>
	 * Constructs a popup menu based on length of text and sets the parameters of the popup menu.
	 * 
	 * Takes the learning objective and calculates the length of string and computes the length and heigtht
	 * of the popup menu this in turn is used to adjust the parameters of the popup in mouseEntered and do the
	 * necessary adjustments to display the popup at appropriate location on the screen.
	 * </pre>
	 * @param name
	 */
	private void setupPopUpMenu(String name)
	{
		// The popup shows the learning objective as text, so a unit whose bar is too narrow for a
		// label can still be identified.
		popupMenu = new JPopupMenu();
		popupMenu.add(name);
		
		//The length might not be the right length
		//it's used in mouseEnter to see if it is close to the end of the panel, if yes, show o the left side of cursor
		popupLength = name.length()*FONT_LENGTH;
		
		//set the height
		popupHeight = getHeight();
		//if greater than MAX height, reset popupSize
		if(popupHeight>MAX_POPUP_HEIGHT) popupHeight = MAX_POPUP_HEIGHT;
		//if smaller than MIN height, to set it minimum
		if(popupHeight<MIN_POPUP_HEIGHT) popupHeight = MIN_POPUP_HEIGHT;
		
		// A fixed popup size is set so mouseEntered can use popupLength to decide whether to shift
		// the popup left.
		popupMenu.setPopupSize(popupLength, popupHeight);
	}
	
	/**
	 * displays the view in the scrollpane
	 */
	public void paintComponent( Graphics g ){
		
		int stats[] = model.getStats();
		
		//obtain the number of problems totally, corresponding to the sections of the rectangle
		int correct = stats[KnowledgeUnit.CORRECT];
		int partial = stats[KnowledgeUnit.PARTIAL];
		int wrong = stats[KnowledgeUnit.INCORRECT];
		// For example, 2 correct, 1 partial and 1 wrong gives 4 problems. Green then spans x 0 to
		// 70, yellow 70 to 105, and red 105 to 140.
		int maxProblems = correct+partial+wrong;
		
		//the given height
		int height = getHeight();
		//coordinates of the bar
		int xCoord = 0;
		int yCoord = 0;
		
		
		//the entire rectangle, white color
		g.setColor(Color.white);
		// The white background is drawn first and each colored section is painted over it. With 0
		// problems its width is 0.
		g.fill3DRect( xCoord, yCoord, LENGTH_FACTOR*maxProblems, height, true);
		
		//draw correct section
		if(correct>0)
		{
			// Sections are laid end to end. Each offset is the count of the sections before it, in
			// units of LENGTH_FACTOR.
			drawBar(g, GREEN, xCoord, 0, yCoord, correct, height, maxProblems);
		}
		
		//paint yellow section
		if(partial>0)
		{
			drawBar(g, YELLOW, xCoord, correct, yCoord, partial, height, maxProblems);
		}
		
		//paint red section
		if(wrong>0)
		{
			drawBar(g, RED, xCoord, (correct+partial), yCoord, wrong, height, maxProblems);
		}
		
		//to display the number of total problems 
		//adjust offset if the length of the string is terse (less than 10 pixel, width of a char)
		int distance = FONT_LENGTH;
		// A single problem gets one extra FONT_LENGTH of gap, so the total label starts 18 px past
		// the bar instead of 9 px.
		if(1==maxProblems) distance+=FONT_LENGTH;
		g.setColor(Color.black);
		// The label is vertically centred using the estimated font height. With a 40 px row the
		// baseline is at (40+10)/2 = 25.
		g.drawString(Integer.toString(maxProblems), xCoord+maxProblems*LENGTH_FACTOR+distance, yCoord+(height+FONT_HEIGHT)/2);
	}
	
	/**
	 * 
	 * Inner method to draw a particular section of the bar depending upon the answer.
	 * 
	 * @param g
	 * @param color
	 * @param xCoord
	 * @param xOffset
	 * @param yCoord
	 * @param length
	 * @param height
	 * @param maxProblems
	 */
	private void drawBar(Graphics g, Color color, int xCoord, int xOffset, int yCoord, int length, int height, int maxProblems)
	{
		g.setColor(color);
		// drawBar is only called with length > 0, so maxProblems is at least 1 and the divisions
		// below cannot divide by zero.
		g.fill3DRect( xCoord + xOffset*LENGTH_FACTOR, yCoord, length*LENGTH_FACTOR, height, true);
		
		g.setColor(Color.black);
		// Percentages use integer division and truncate. For example, 1 of 3 shows 33%, so the
		// shown values can add up to less than 100.
		if(length==1)
			//if only one problems, use a different way to show the percentage display
			//so the number of boxes can be identified only by the color differences
			g.drawString(""+(100 * length / maxProblems)+"%", xCoord + xOffset*LENGTH_FACTOR+ length*LENGTH_FACTOR/3, yCoord+(height+FONT_HEIGHT)/2);
		else
			//Display percentage in the center of the bar
			g.drawString(""+(100 * length / maxProblems)+"%", xCoord + xOffset*LENGTH_FACTOR+ length*LENGTH_FACTOR/2 - FONT_LENGTH, yCoord+(height+FONT_HEIGHT)/2);
	}
	
	/**Method to see if mouse is inside the panel
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e)
	{
		//it's used in mouseEnter to see if it is close to the end of the panel, if yes, show o the left side of cursor
		int leftX = e.getX();
		// The popup's y position is always the top of the panel.
		int topY = 0;
		//size the popup to the laid-out panel height, kept between MIN and MAX height
		popupHeight = Math.max(MIN_POPUP_HEIGHT, Math.min(MAX_POPUP_HEIGHT, getHeight()));
		popupMenu.setPopupSize(popupLength, popupHeight);
		
		//if it is close to the end of the panel, show o the left side of cursor
		if(e.getX()+popupLength>getWidth())  
			leftX = getWidth() - popupLength;
		// avoid going out of the top side of the screen
		if(e.getY()+ popupHeight>getHeight())
			topY = 0;
		// When the popup would pass the right edge it is shifted left so its end meets the panel
		// width. With width 140 and popupLength 180, leftX becomes -40.
		popupMenu.show(this,leftX,topY);
	}
	
	/**
	 * Method to see if mouse is clicked inside the panel
	 * Not used in this case
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e){
		
	}
	
	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e){
		
	}
	
	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e){
		
	}
	
	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e){
		repaint();
	}
	
	/**
	 * return the total number of problems solved for a particular knowledge
	 * @return
	 */
	public int getSum()
	{
		// This must sum the same three entries that paintComponent draws, so the widest bar sets
		// the panel width in IndividualKnowledgeView.
		int stats[] = model.getStats();
		return stats[KnowledgeUnit.CORRECT]+stats[KnowledgeUnit.PARTIAL]+stats[KnowledgeUnit.INCORRECT];
	}
}
