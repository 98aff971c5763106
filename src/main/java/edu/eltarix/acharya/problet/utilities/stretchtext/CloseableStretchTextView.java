package edu.eltarix.acharya.problet.utilities.stretchtext;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

//Extended to make the Stretch Text Utility closeable. Default is Open when the question is presented to the user. Once a user selects to close the StretchText of a question, the control on the question will be reduced to show just the instruction to understand how to reopen it.
public class CloseableStretchTextView extends StretchTextView {
	
	private static final String CLOSE_INSTRN = "<H2><B>[Close Instructions]</B></H2>";
	private static final String REOPEN_INSTRN = "<H2><B>[Reopen Instructions]</B></H2>";
	private int yInstructionStart, yInstructionEnd;

	public CloseableStretchTextView(StretchTextModel inModel) {
		super(inModel);
	}
	
	public void paintComponent(Graphics g) {
		if (isDisplayed) {
			super.paintComponent(g);
			// The instruction band starts where the item tree ended, so super.paintComponent must
			// run first to set yEnd. Clicks anywhere in the band, rule included, toggle the view.
			yInstructionStart = yEnd;
			yInstructionEnd = formatter.formatText(g, xStart, yInstructionStart, 800, 0, "<HR>");
			yEnd = formatter.formatText(g, xStart, yInstructionEnd, 800, 0, CLOSE_INSTRN);
		}
		else {
			super.paintComponentEmpty(g);
			// When closed, no items are drawn, so the reopen band starts at the top. yEnd then
			// ends at the reopen text.
			yInstructionStart = yStart;
			yInstructionEnd = formatter.formatText(g, xStart, yInstructionStart, 800, 0, "<BR>");
			yEnd = formatter.formatText(g, xStart, yInstructionEnd, 800, 0, REOPEN_INSTRN);
		}
	} 
    
    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void mouseClicked(MouseEvent e) { 
		if (e.getSource() == this) {
	    	int y = e.getY();
	    	System.out.println("Clicked on "+y+", text is between "+yInstructionStart+" and "+yEnd);
	    	// The test uses yEnd, the end of the instruction text, not yInstructionEnd. A click on
	    	// the rule or break above the words also toggles.
	    	if ((y >= yInstructionStart) && (y < yEnd)) {
	    		isDisplayed = !isDisplayed;
	    		repaint(); 
	    	}
	    	else {
	    		super.mouseClicked(e);
	    	}
    	}
    }

	public static void main(String[] args) {
	}

}
