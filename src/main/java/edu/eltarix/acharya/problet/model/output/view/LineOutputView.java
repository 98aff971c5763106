package edu.eltarix.acharya.problet.model.output.view;

import edu.eltarix.acharya.problet.model.output.LineOutput;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;

/**
 * This class represents an individual line output in a output stream view.
 *
 */
public class LineOutputView {

	/** Line output entailed by this LineOutputView. */
	protected LineOutput lineOutput;

	/** X coordinate of the left edge of the String. */
	protected int posX;

	/** Y coordinate of the baseline of the String. */
	protected int posY;

	/** Whether to show border around the String. */
	protected boolean showBorder = false;

	/** Font of this view. */
	private Font font;

	/** Font metrics for the font of this view. */
	private FontMetrics metrics;

	/**
	 * Creates a output view for a specific line output.
	 *
	 * @param inLineOutput the output for which the view is to be created.
	 * @param inFont font for the view.
	 * @param inFontMetrics metrics for the font of the view.
	 */
	public LineOutputView(LineOutput inLineOutput, Font inFont, FontMetrics inFontMetrics){
		// Position -1, -1 holds until paintView records where the view was drawn.
		this(inLineOutput, -1, -1, inFont, inFontMetrics);
	}

	/**
	 * Constructor for the LineOutputView which sets the line output, the font and
	 * the starting coordinates of the string representation of the view.
	 *
	 * @param inLineOutput line output to be modeled.
	 * @param x X coordinate of the left edge of the String.
	 * @param y y coordinate of the baseline of the String.
	 * @param inFont font for the view.
	 * @param inFontMetrics metrics for the font of the view.
	 */
	private LineOutputView(LineOutput inLineOutput, int x, int y, Font inFont, FontMetrics inFontMetrics){
		lineOutput = inLineOutput;
		font = inFont;
		metrics = inFontMetrics;
		posX = x;
		posY = y;
	}

	/**
	 * Draws the LineOutputView on the canvas specifed at the coordinates
	 * for the view. The display takes into account the new-line characters
	 * in the output text.
	 *
	 * @param point a set of coordinates representing the point from where the string representation should start.
	 * @param g <I>Graphics</I> component onto which the output is to be painted.
	 */
	public void paintView(Point point, Graphics g){

		//font metrics used to determine positions of various output presentation components
		String text = lineOutput.getOutput();
		int heightIncrement = metrics.getHeight();
		// The start point is recorded so isInArea tests against the last painted position.
		posX = point.x;
		posY = point.y;

		if(text.indexOf('\n') < 0){//string is a single-line string

			Rectangle2D rect = metrics.getStringBounds(text, g);
			// The box top is baseline minus line height plus max descent, e.g. baseline 40, height
			// 15, descent 3 gives top 28.
			if(showBorder) //draw a box around the string
				g.drawRect(point.x, point.y - heightIncrement + metrics.getMaxDescent(), (int)rect.getWidth(), (int)rect.getHeight());
			g.drawString(text, point.x, point.y); //draw the string onto the graphics pane
			// point is changed in place; the caller uses it to place the next view on the same
			// row.
			point.x += (int)rect.getWidth(); //increment the starting point for the next output line
			return;
		}

		// Returning the delimiters as tokens lets each '\n' be seen, so consecutive newlines each
		// move down one line.
		StringTokenizer token = new StringTokenizer(text, "\n", true);
		Rectangle2D rect = null;

		while(token.hasMoreTokens()){

			text = token.nextToken();
			if(text.equals("\n")){ //new-line character
				// After a newline drawing restarts at x 0, not at the view's starting x.
				point.x = 0; //reset x component of the point
				point.y += heightIncrement; //increment the y coordinate by unit height increment
				continue;
			}
			if(showBorder){ //draw a border around each string element if required
				rect = metrics.getStringBounds(text, g);
				g.drawRect(point.x, point.y - heightIncrement + metrics.getMaxDescent(), (int)rect.getWidth(), (int)rect.getHeight());
			}
			g.drawString(text, point.x, point.y);
		}

		// Only the last token's width is added, since earlier segments sit on rows above.
		point.x += (int)metrics.getStringBounds(text, g).getWidth(); //increment to end of last string
	}

	/**
	 * Returns the line output entailed by this LineOutputView.
	 *
	 * @return the line output entailed by this LineOutputView.
	 */
	public LineOutput getLineOutput(){
		return lineOutput;
	}

	/**
	 * Returns the number of new-line characters encoutered in the output.
	 *
	 * @return the number of new-line characters encoutered in the output.
	 */
	public int getNumReturns(){

		int numReturns = 0;
		int index = 0;
		// indexOf gives -1 when no newline is left, so adding one gives 0 and ends the loop; each
		// hit resumes just past the newline found. E.g. "a\nb\n" counts 2.
		String text = lineOutput.getOutput();

		while((index = text.indexOf('\n', index) + 1) > 0) numReturns++;

		return numReturns;
	}

	/**
	 * Returns the X coordinate of the LineOutputView.
	 *
	 * @return the X coordinate of the LineOutputView.
	 */
	public int getX(){
		return posX;
	}

	/**
	 * Returns the Y coordinate of the LineOutputView.
	 *
	 * @return the Y coordinate of the LineOutputView.
	 */
	public int getY(){
		return posY;
	}

	/**
	 * Returns the string representing the lineoutput view.
	 *
	 * @return the string representing the lineoutput view.
	 */
	public String getOutput(){
		return lineOutput.getOutput();
	}

	/**
	 * Checks whether a border is being shown around the LineOutput.
	 *
	 * @return boolean true if a border is being shown around the LineOutput.
	 */
	public boolean isBorderShown(){
		return showBorder;
	}

	/**
	 * Checks whether the point specified lies within the
	 * string representing a LineOutput.
	 *
	 * @param x the x coordinate in <I>Graphics</I> of
	 *	the mouse click.
	 * @param y the y coordinate in <I>Graphics</I> of
	 *	the mouse click.
	 * @param g graphics pane on which the drawing is done.
	 * @return true if the point specified lies within
	 *	the string entailed by a LineOutput.
	 */
	public boolean isInArea(int x, int y, Graphics g){

		String text = lineOutput.getOutput();
		int heightIncrement = metrics.getHeight();

		if(text.indexOf('\n') < 0){ //single line output

			Rectangle2D rect = metrics.getStringBounds(text, g);

			// The hit area runs from one line height above the baseline down to the baseline;
			// descenders below it miss.
			if(x >= posX && x <= posX + (int)rect.getWidth() && y >= posY - heightIncrement && y <= posY) //check boundary values for the string
				return true;

			return false;
		}

		StringTokenizer token = new StringTokenizer(lineOutput.getOutput(), "\n", true);
		Rectangle2D rect = null;
		// Layout mirrors paintView from the stored position, including the reset of x to 0 after
		// each newline.
		int xPos = posX;
		int yPos = posY;

		while(token.hasMoreTokens()){

			text = token.nextToken();
			if(text.equals("\n")){

				xPos = 0;
				yPos += heightIncrement;
				continue;
			}
			rect = metrics.getStringBounds(text, g);
			if(x >= xPos && x <= xPos + (int)rect.getWidth() && y >= yPos - heightIncrement && y <= yPos) //check boundary values for the string
				return true;
		}

		return false;
	}

	/**
	 * Sets the coordinates of this LineOutputView.
	 *
	 * @param x the X coordinate of the LineOutputView.
	 * @param y the Y coordinate of the LineOutputView.
	 */
	public void setCoordinates(int x, int y){
		posX = x;
		posY = y;
	}

	/**
	 * Moves or shifts this LineOutputView in the canvas by the
	 * x and y components specified.
	 *
	 * @param x value by which the x coordinate of the view
	 * needs to be shifted.
	 * @param y value by which the y coordinate of the view
	 * needs to be shifted.
	 */
	public void moveView(int x, int y){
		// Only the stored position moves; the next paintView overwrites it with its point
		// argument.
		posX += x;
		posY += y;
	}

	/**
	 * Sets whether to show border around this LineOutputView.
	 *
	 * @param borderShow boolean true to show border around this LineOutputView.
	 */
	public void showBorder(boolean borderShow){
		showBorder = borderShow;
	}

	/**
	 * Program to test the functionality of the class.
	 *
	 * @param args command line arguments.
	 */
	public static void main(String[] args){
	}
}
