package edu.eltarix.acharya.problet.viz.control;

import java.awt.Graphics;

/**
 * Draws the arrow lines that join the elements of a control flow diagram.
 */
public class LineDrawer {

    /**
     * Length and half width of the arrow head, in pixels.
     */
    private static final int HEAD_LENGTH = 7;
    private static final int HEAD_HALF_WIDTH = 4;

    /**
     * Draws a line from (x1, y1) to (x2, y2) in the current colour, with a filled
     * arrow head at (x2, y2) pointing along the line.
     */
    public static void drawArrowLine (Graphics g, int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
        double length = Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
        // A line of no length has no direction, so it gets no head.
        if (length == 0)
            return;
        double ux = (x2 - x1) / length;
        double uy = (y2 - y1) / length;
        double baseX = x2 - ux * HEAD_LENGTH;
        double baseY = y2 - uy * HEAD_LENGTH;
        int[] xPoints = {x2, (int) Math.round(baseX - uy * HEAD_HALF_WIDTH), (int) Math.round(baseX + uy * HEAD_HALF_WIDTH)};
        int[] yPoints = {y2, (int) Math.round(baseY + ux * HEAD_HALF_WIDTH), (int) Math.round(baseY - ux * HEAD_HALF_WIDTH)};
        g.fillPolygon(xPoints, yPoints, 3);
    }
}
