package edu.eltarix.acharya.problet.utilities.stretchtext;

import edu.eltarix.acharya.output.TextFormatter;
import edu.eltarix.acharya.problet.state.Configuration;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Renders the model objects of a single Stretchable Text Item, and handles 
 * any feedback from the user requiring a re-paint
 * 
 *
 */
public class StretchTextItemView implements ImageObserver { 
	
    private static final int IMAGE_OFFSET = 7;
	private StretchTextItemModel content;
	private Vector elaborationView;
	private boolean isElaborated;
	private int yStart, yEnd;
	private JPanel basePanel; //Repainted once an image has loaded
	private int xStart;
	private boolean imageDone;

	/**
	 * Builds one view per child model recursively. They all repaint the same basePanel when an
	 * image loads.
	 */
	public StretchTextItemView(StretchTextItemModel inContent, JPanel inBasePanel) {
	    content = inContent;
	    basePanel = inBasePanel;
	    imageDone = false;
	    isElaborated = false; //If the elaboration for the current StretchTextItem are there, they wont initially show up 
	    Vector elaboration = content.getElaboration();
	    int size = elaboration.size();
	    elaborationView = new Vector(2, 1);
	    for (int index = 0; index < size; index++)
	        elaborationView.addElement(new StretchTextItemView((StretchTextItemModel) elaboration.elementAt(index), basePanel));
	}
	
	/**
	 * 
	 * @param inXStart X-Coordinate for the start point of the text to be painted
	 * @param inYStart Y-Coordinate for the start point of the text to be painted
	 * @return y coordinate where the painter should move below to paint more text
	 */
	public int paint(Graphics g, TextFormatter formatter, int inXStart, int inYStart) {
	    // Bounds are recorded during paint. elaborate and the parent's connecting line read them,
	    // so they reflect the last paint only.
	    xStart = inXStart;
	    yStart = inYStart;
	    int xCoordinate = xStart;
	    int yCoordinate = yStart;
	    // first thing, draw an arc of appropriate color
        Color previousColor = g.getColor();
        Color depthColor = StretchTextView.getNestedColor(content.getDepth());
        g.setColor(depthColor);
        // A 20x15 filled oval ending at the text start point, at (x-20, y-15), colored by depth.
        g.fillArc(xCoordinate-StretchTextView.X_OFFSET, yCoordinate-StretchTextView.Y_OFFSET, StretchTextView.X_OFFSET, StretchTextView.Y_OFFSET, 0, 360);
        g.setColor(previousColor);
        
	    // second, finish painting the text
	    yCoordinate = formatter.formatText(g, xCoordinate, yCoordinate, 800, 0, content.getText());
	    int size = elaborationView.size();
	    if (size > 0) {
            // The toggle label appears only for items with children. The click band still flips
            // isElaborated on leaves, with no visible effect.
            String suffix = "";
	        if (isElaborated) 
	            suffix = " [Hide Explanation]";
	        else
	            suffix = " [Show Explanation]";
            g.setColor(Color.red);
	        g.drawString(suffix, xCoordinate, yCoordinate);
	        g.setColor(previousColor);
	        yCoordinate += StretchTextView.Y_OFFSET;
	    }
	    // third, paint the image (if any)
	    Image image = content.getImage();
	    if (image != null) {
	        // The image is raised 7 px, then 14 px is added below it, leaving a net 7 px gap.
	        // getHeight returns -1 until the height is known; imageUpdate triggers the repaint
	        // that fixes the layout.
	        yCoordinate -= IMAGE_OFFSET; 
	        int imageHeight = image.getHeight(this);
	        g.drawImage(image, xCoordinate, yCoordinate, image.getWidth(this), imageHeight, this);
	        yCoordinate += imageHeight;
	        yCoordinate += 2 * IMAGE_OFFSET;
	    }
	    // fourth, if any children need to be rendered, render them
	    yCoordinate += StretchTextView.Y_OFFSET;
	    if ((size > 0) && isElaborated) {
	        // Vertical line at x+10, between the bullet column and the indented children.
	        int lineX = xCoordinate + IMAGE_OFFSET + 3;
	        int lineStartY = yCoordinate - IMAGE_OFFSET;
	        xCoordinate += StretchTextView.X_OFFSET;
	        for (int index = 0; index < size; index++) {
	            yCoordinate = ((StretchTextItemView) elaborationView.elementAt(index)).paint(g, formatter, xCoordinate, yCoordinate);
	        }
	        //Finally paint the vertical of a color indicating the next level
	        depthColor = StretchTextView.getNestedColor(content.getDepth()+1);
	        g.setColor(depthColor);
	        // Ends 7 px above the last child's start, which that child's paint call just above has
	        // set.
	        int lineEndY = ((StretchTextItemView) elaborationView.lastElement()).getStartY() - IMAGE_OFFSET;
	        g.drawLine(lineX, lineStartY, lineX, lineEndY);
	        g.setColor(previousColor);
	    }
	    yEnd = yCoordinate;
	    return yCoordinate;
	}
	
	/**
	 * Called by image processor when the image is done loading
	 */
	public boolean imageUpdate(Image image, int flags, int x, int y, int width, int height) {
		//image update will only be accepted if the same has not been called earlier from other applet thread
		if (!imageDone && ((flags & ALLBITS) != 0)) {
			// Repaints once, on the first ALLBITS. Returning true keeps updates coming.
			imageDone = true;
			basePanel.repaint();
		}
		return true;
	}
	
	public int getStartY() {
	    return yStart;
	}
	  
	/**
	 * when clicked at (x,y), recursively checks if the click corresponds to this text box
	 */ 
	public boolean elaborate(int yCoordinate) {
	    if (Configuration.debug) 
	        System.out.println("Clicked at "+yCoordinate+" My bounds are "+yStart+" - "+yEnd);
	    if (yCoordinate < yStart) {
	        return false;
	    }
	    else if (yCoordinate >= yEnd) {
	       return false;
	    }
	    else if ((yCoordinate - yStart) < StretchTextView.Y_OFFSET) {
	        isElaborated = !isElaborated;
	        return true;
	    }
	    else {
	        int size = elaborationView.size();
			for (int index = 0; index < size; index++) {
				if (((StretchTextItemView)elaborationView.elementAt(index)).elaborate(yCoordinate))
					return true;
			}
			return false;
	    }
	}
	
	/**
	 * show all levels of explanation up to the maximum depth provided
	 */
	public void setElaborateToDepth(int uptoDepth) {
		// Depth is inclusive and this only opens items, never closes them. A node deeper than
		// uptoDepth stops the recursion.
		if (content.getDepth() <= uptoDepth) {
		    //Show my expalantion 
		    isElaborated = true;
		    int size = elaborationView.size();
		    //Show children's explanations up to the specified depth
			for (int index = 0; index < size; index++) {
				((StretchTextItemView)elaborationView.elementAt(index)).setElaborateToDepth(uptoDepth);
			}
		}
	}

	public static void main(String[] args) {
	}

}
