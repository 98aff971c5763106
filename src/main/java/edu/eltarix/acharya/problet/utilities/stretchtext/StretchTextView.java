/*
 * Draws a tree of stretch-text items on a fixed-size white panel and opens or closes their
 * explanations when clicked. Painting clears the panel, sets up the fonts, then has the root item
 * view paint itself from (xStart, yStart), keeping the returned bottom y in yEnd. A click between
 * yStart and yEnd goes down to the root item view, which toggles the item whose top line was hit,
 * then the panel repaints. Click handling relies on yEnd from the most recent paint.
 */
package edu.eltarix.acharya.problet.utilities.stretchtext;

import edu.eltarix.acharya.output.TextFormatter;
import edu.eltarix.acharya.problet.state.Configuration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Array;

import javax.swing.JPanel;

public class StretchTextView extends JPanel implements MouseListener {

	public static final int X_OFFSET = 20;
	public static final int Y_OFFSET = 15;
    /**
     * Colors cycle with nesting depth: getNestedColor(7) uses index 7 % 6 = 1, which is blue.
     */
    private static final Color[] COLOR_SCHEME = {Color.black, Color.blue, Color.green, Color.yellow, Color.orange, Color.red};
	private static final int WIDTH = 800;
	private static final int HEIGHT = 5000;
	
	private StretchTextModel model;
	protected boolean isDisplayed;
	protected StretchTextItemView rootView;
	protected int xStart;
	protected int yStart;
	protected int yEnd;
	protected Font RegFont;
	protected FontMetrics RegFontMetric;
	protected Font BoldFont;
	protected FontMetrics BoldFontMetric;
	protected TextFormatter formatter;
	
	public StretchTextView(StretchTextModel inModel) {
	    model = inModel;
	    rootView = new StretchTextItemView(model.getContent(), this);
	    xStart = X_OFFSET/2;
	    yStart = 10;
	    // yEnd starts equal to yStart, so no click falls in range until the first paint sets yEnd.
	    yEnd = 10;
	    formatter = new TextFormatter();
	    addMouseListener(this);
	    isDisplayed = true;
	    setPreferredSize(new Dimension(WIDTH, HEIGHT));
	}
	
	public void paintComponent(Graphics g) {
	    paintComponentEmpty(g);
	    yEnd = rootView.paint(g, formatter, xStart, yStart);
	}
    
    protected void paintComponentEmpty(Graphics g) {
        super.paintComponent(g);
        setBackground(Color.white);
        setFontData(g);
    }

    public void setFontData(Graphics g) {
        // Fonts and metrics are built only on the first call, so later calls do not set the
        // Graphics font.
        if (null == RegFont) {
            RegFont = new Font(Configuration.fontName, Font.PLAIN, Configuration.fontSize);
            RegFontMetric = g.getFontMetrics(RegFont);
            BoldFont = new Font(Configuration.fontName, Font.BOLD, Configuration.fontSize);
            BoldFontMetric = g.getFontMetrics(BoldFont);
            g.setFont(RegFont);
        }
    }
    
    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void mouseClicked(MouseEvent e) { 
		if (e.getSource() == this) {
	    	int y = e.getY();
	    	// The result of elaborate is ignored, so any click in range triggers a repaint.
	    	if ((y >= yStart) && (y < yEnd)) {
	    		rootView.elaborate(y);
	    		repaint(); 
	    	}
    	}
    }
    
    public static Color getNestedColor(int depth) {
        int index = depth % Array.getLength(COLOR_SCHEME);
        return COLOR_SCHEME[index];
    }

	/**
	 * @return true if the StretchTextView is currently open (set to open by default while initialized, can be closed by using the CloseableStretchTextView extension class)
	 */
	public boolean isViewDisplayed()  {
	    return isDisplayed;
	}
	
	/**
	 * expands the StretchText notes to the desired recursion depth (using the rootView by default) 
	 */
	public void setElaborateToDepth(int depth)  {
	    // Expands items at this depth or shallower; deeper items keep their current state.
	    rootView.setElaborateToDepth(depth);
	}
	
	public static void main(String[] args) {
	}

}
