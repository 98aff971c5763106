package edu.eltarix.acharya.problet.viz.data.variable;

import edu.eltarix.acharya.problet.viz.data.BaseViz;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/** This class draws the Value of the given AbstractVar.
 *
 * A overloaded string parameterized constructor constructs the
 * object with the string passed to it.
 */

public class ValueViz extends BaseViz {

// CONSTANTS

    public static final Color HIGHLIGHT_COLOR = Color.orange;

    private static final int CURRENT_HEIGHT = 25;
    private static final int SCROLLER_BOX_WIDTH = 25;
    private static final int CHAR_SPACING = 6;

    /**
     * History of shown strings, oldest first. The last element is the current value, and the
     * constructor always adds one.
     */
    private Vector valueList = new Vector(2, 1);
    protected int currentValueIndex;
    protected int currentWidth;
    private int maxWidth;
    protected boolean needRightScroller;
    protected boolean needLeftScroller;
    private boolean active;
    private boolean hasFocus;

    /** parameterized constructor constructor
     *  of this class. It requires a string for constructing the
     *  object.
     */

    public ValueViz(String value) {

        valueList.addElement(value);
        currentValueIndex = 0;
        active = false;
        hasFocus = false;
        needLeftScroller = false;
        needRightScroller = false;
    }

    /** Draws the value box and returns its height.
     */
    protected int  draw(Graphics g, Font regFont, FontMetrics regFontMetric, int inTopLeftX, int inTopLeftY, int inMaxWidth) {

        topLeftX = inTopLeftX;
        topLeftY = inTopLeftY;
        maxWidth = inMaxWidth;
        // Measured from the entry shown, which may be an older value when scrolled back while active.
        currentWidth = regFontMetric.stringWidth((String) valueList.elementAt(active ? currentValueIndex : valueList.size() - 1));

        String tmp;
        boolean drawArrows;
        boolean drawValue;

        // Scroller flags are recomputed on every draw and read by respond, so clicks act only on
        // arrows as last drawn.
        needLeftScroller = false;
        needRightScroller = false;

        // The text must fit between the two 25 pixel scroller boxes with 12 pixels to spare, so at
        // maxWidth 100 up to 38 pixels of text fits. Below 62 pixels even the arrows are dropped
        // and only dots are drawn.
        if ((maxWidth - 2*SCROLLER_BOX_WIDTH - 12) < currentWidth) {

            // does not fit
            drawValue = false;
            tmp = ".";
            if (maxWidth < (2 * SCROLLER_BOX_WIDTH + 12)) {
                drawArrows = false;
            }
            else {
                drawArrows = true;
            }
        }
        else {
            drawArrows = true;
            drawValue = true;
            tmp = (String) valueList.elementAt(currentValueIndex);
        }

        int fontHeight = regFontMetric.getAscent();

        if (active)
            g.setColor(Color.black);
        else
            g.setColor(Color.gray);

        /*
         * if the object has focus draw filled color rectangle to
         * highlight it for the user
         */

        if (hasFocus) {   // if object has the focus
            g.setColor(HIGHLIGHT_COLOR);
            g.fillRoundRect(topLeftX, topLeftY, maxWidth, CURRENT_HEIGHT, 10, 10);
        }

        if (active)
            g.setColor(Color.black);
        else
            g.setColor(Color.gray);

        // draw surrounding rectangle
        g.drawRoundRect(topLeftX, topLeftY, maxWidth, CURRENT_HEIGHT, 10, 10);

        // draw the scroller left & right and the value within

        if (drawArrows) {

            // Check whether box is the most recent value, if not,
            // we need a right scroller. Checks to
            // determine if arrows are needed.
            if (currentValueIndex < valueList.size() - 1) {
                // Arrows are live only when active, so an inactive value cannot be scrolled.
                if (active)
                    needRightScroller = true;
                else
                    needRightScroller = false;
            }

            if (currentValueIndex > 0) {
                if (active)
                    needLeftScroller = true;
                else
                    needLeftScroller = false;
            }

            // Divider lines 25 pixels tall make each scroller box a square at the ends of the 25
            // pixel high box.
            g.drawLine(topLeftX + SCROLLER_BOX_WIDTH,
                    topLeftY,
                    topLeftX + SCROLLER_BOX_WIDTH,
                    topLeftY + SCROLLER_BOX_WIDTH);
            g.drawLine(topLeftX + maxWidth - SCROLLER_BOX_WIDTH,
                    topLeftY,
                    topLeftX + maxWidth - SCROLLER_BOX_WIDTH,
                    topLeftY + SCROLLER_BOX_WIDTH);

            // draw scroller arrows
            setScrollerArrows(g);
        }

        if (drawValue) {

            if (active) {

                // Older entries are drawn gray with a one pixel red line through the middle to
                // mark them as superseded.
                if (currentValueIndex == valueList.size() - 1) {

                    // The box hold the most recent value.
                    g.setColor(Color.black);
                    // The baseline sits at half the box height plus about half the ascent, which
                    // centers the text vertically. With ascent 12 it lands 17 pixels below the
                    // top.
                    g.drawString(tmp,
                            topLeftX + (maxWidth / 2) - (currentWidth / 2),
                            topLeftY + CURRENT_HEIGHT/2 + (int) (fontHeight * 0.48));
                }

                else  // Not most recent value, draw in gray color.
                {

                    g.setColor(Color.gray);
                    g.drawString(tmp,
                            topLeftX + (maxWidth / 2) - (currentWidth / 2),
                            topLeftY + CURRENT_HEIGHT/2 + (int) (fontHeight * 0.48));
                    g.setColor(Color.red);
                    g.fillRect(topLeftX + (maxWidth / 2) - (currentWidth / 2),
                            topLeftY + CURRENT_HEIGHT/2,
                            currentWidth,
                            1);
                    g.setColor(Color.black);
                }
            }
            else {  // In-active, show most recent value only

                // When inactive, the latest value is drawn whichever entry was being viewed.
                tmp = (String) valueList.elementAt(valueList.size() - 1);
                g.setColor(Color.gray);
                g.drawString(tmp,
                        topLeftX + (maxWidth / 2) - (currentWidth / 2),
                        topLeftY + CURRENT_HEIGHT/2 + (int) (fontHeight * 0.48));
            }
        }

        else {

            // String does not fit, draw ellipsis to indicate that
            // the value could not be drawn

            g.setColor(Color.black);
            int length = 0;
            int center = topLeftX + (maxWidth / 2);
            int dotLength = regFontMetric.stringWidth(tmp);
            int stop;

            if (drawArrows)
                stop = topLeftX + (maxWidth - SCROLLER_BOX_WIDTH) - CHAR_SPACING;
            else
                stop = topLeftX + maxWidth;

            // Dots are drawn in pairs mirrored about the center, stepping by dot width plus 6
            // pixels. They stop short of the right scroller box, or at the right edge when there
            // are no arrows.
            while ((center + length) < stop) {
                g.drawString(tmp, center + length, topLeftY + CURRENT_HEIGHT/2 + (int) (fontHeight * 0.48));
                g.drawString(tmp, center - length, topLeftY + CURRENT_HEIGHT/2 + (int) (fontHeight * 0.48));
                length = length + dotLength + CHAR_SPACING;
            }
        }

        return (CURRENT_HEIGHT);

    } // end draw

    /** This private method draws the scroller
     * arrows within the left and right box
     */
    private void setScrollerArrows(Graphics g) {
        int[] xPoints = new int[3];
        int[] yPoints = new int[3];

        // The left triangle points left, with its tip at x+6 on the middle line and its base at
        // x+16 spanning y+7 to y+19. The right one mirrors it using the same y points.
        xPoints[0] = topLeftX + 6; yPoints[0] = 1 + topLeftY + (CURRENT_HEIGHT / 2);
        xPoints[1] = topLeftX + 16; yPoints[1] = 1 + topLeftY + 6;
        xPoints[2] = topLeftX + 16; yPoints[2] = 1 + topLeftY + 18;

        if (needLeftScroller)
            g.setColor(Color.black);
        else
            g.setColor(Color.lightGray);

        g.fillPolygon(xPoints, yPoints, 3);

        xPoints[0] = topLeftX + maxWidth - 6;
        xPoints[1] = topLeftX + maxWidth - 16;
        xPoints[2] = topLeftX + maxWidth - 16;

        if (needRightScroller)
            g.setColor(Color.black);
        else
            g.setColor(Color.lightGray);

        g.fillPolygon(xPoints, yPoints, 3);
    }

    /**
     * The bounds are strict, so clicks exactly on the border lines are ignored.
     */
    public void respond(int xMouse, int yMouse) {

        // check to see if we clicked on the left scroller arrow
        if (needLeftScroller &&
                xMouse > topLeftX &&
                xMouse < topLeftX + SCROLLER_BOX_WIDTH &&
                yMouse > topLeftY &&
                yMouse < topLeftY + CURRENT_HEIGHT)
            currentValueIndex--;

            // check to see if we clicked on the right scroller arrow
        if (needRightScroller &&
                xMouse > topLeftX + maxWidth - SCROLLER_BOX_WIDTH &&
                xMouse < topLeftX + maxWidth &&
                yMouse > topLeftY &&
                yMouse < topLeftY + CURRENT_HEIGHT)
            currentValueIndex++;

    } // end respond

    /** Returns current height of this visualization.
     */
    public static int getCurrentHeight() {

        return (CURRENT_HEIGHT);
    }

    /** Checks whether this value was just changed and is highlighted.
     */
    public boolean hasFocus() {

        return (hasFocus);
    }

    /** call update and pass the updated value,
     *  as parameter, to be added to the valueList.
     */

    public void update(String newValue) {

        String oldValue = "";

        if (valueList.size() != 0) {
            oldValue = (String) valueList.lastElement();
        }
        // only updates value if value is different from last recorded value
        if (!newValue.equals((String) valueList.lastElement())) {
            valueList.addElement(newValue);
            // move index to insure viewing of MRU value
            currentValueIndex = valueList.size() - 1;
            // The highlight lasts until the next update that brings no change.
            hasFocus = true;    // change focus
        }
        else {
            hasFocus = false;
        }
    }


    public void update() {}

    public void setActive(boolean newState) {
        active = newState;
    }

    public static void main(String[] args) {

    }
}
