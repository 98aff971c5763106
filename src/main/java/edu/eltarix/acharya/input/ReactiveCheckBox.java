package edu.eltarix.acharya.input;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JCheckBox;

public class ReactiveCheckBox extends JCheckBox {
	private boolean isCorrect;
	
/**
 * @param caption String that will appear in the visible part of the check box
 * @param isSelected Whether it is selected or not
 */
	public ReactiveCheckBox (String caption, boolean isSelected) {
		this(caption, isSelected, false);
	}
	
/**
 * @param caption String that will appear in the visible part of the check box
 * @param isSelected Whether it is selected or not
 * @param inIsCorrect Whether it is a correct choice
 */
	public ReactiveCheckBox (String caption, boolean isSelected, boolean inIsCorrect) {
		super(caption, isSelected);
		isCorrect = inIsCorrect;
	}
	
/**
 * Paints the correct or incorrect mark depending on whether it is a correct choice or
 * a false choice
 * @param g The graphics object to paint to
 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (isSelected()) {
			if (isCorrect) {
				drawCorrectMark(g);
			} else {
				drawIncorrectMark(g);
			}
		}
	}

/**
 * Draws a red X over the check sign inside the check box
 * @param g The graphics object to paint to
 */
	private void drawIncorrectMark(Graphics g) {	
		Color oldColor = g.getColor();
	                                 
		g.setColor(Color.red);
	                                 
		int center = g.getClipBounds().getSize().height / 2;
		int top = center - 8;
		int bottom = center + 8;
		int[] x1 = {0, 2, 18, 16};
		int[] y1 = {top + 1, top - 1, bottom - 1, bottom + 1};
		g.fillPolygon(x1, y1, 4);
		int[] y2 = {top - 1, top + 1, bottom + 1, bottom - 1};
		int[] x2 = {16, 18, 2, 0};
		g.fillPolygon(x2, y2, 4);
	                                 
		g.setColor(oldColor);	
	}
	
/**
 * Draws a green check over the check sign inside the check box
 * @param g The graphics object to paint to
 */
	private void drawCorrectMark(Graphics g) {
		Color oldColor = g.getColor();
        
		g.setColor(Color.green.brighter().brighter().brighter());
        
		int center = g.getClipBounds().getSize().height / 2;
		int top = center - 8;
		int bottom = center + 8;
		int[] x1 = {0, 2, 10, 7};
		int[] y1 = {top + 7, top + 5, bottom - 3, bottom - 1};
		g.fillPolygon(x1, y1, 4);
		int[] y2 = {top -1, top + 1, bottom - 1, bottom - 3};
		int[] x2 = {18, 20, 8, 6};
		g.fillPolygon(x2, y2, 4);
        
		g.setColor(oldColor);
	}

/**
 * Sets the correct indicator to true to draw a green check mark
 */
	public void setIsCorrect() {
		isCorrect = true;
	}

/**
 * Sets the correct indicator to false to draw a red x mark
 */
	public void resetIsCorrect() {
		isCorrect = false;
	}
}
