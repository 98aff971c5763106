/*
 * Draws a switch statement by adding a SwitchBodyViz, built from the text between the braces, to
 * the selection drawing of its superclass. parseString lets the superclass parse first and then
 * cuts out the brace contents. If they hold only whitespace or comments, switchControlViz stays
 * null and all the extra painting, updating and layout is skipped. lineUpElements puts the body's
 * top tip at x 0, just below the height the superclass reached, then widens the shared
 * ControlVizDimension to cover it.
 */
package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class SwitchViz extends SelectionViz {
    private ControlViz switchControlViz;

    public SwitchViz (int x, int y, String s, FontMetrics fm) {
        super(x, y, s, fm);
    }



    public void paintControlViz (Graphics g, FontMetrics fm) {
        // The superclass's own parts are painted before the body and its connecting lines.
        super.paintControlViz(g, fm);
        if (switchControlViz != null) {
            switchControlViz.paint(g, fm);
            drawLineToSwitchElement(g);
            drawExitLine(g);
        }
    }



    private void drawLineToSwitchElement (Graphics g) {
        try {
            Point toPoint = switchControlViz.getTip(ControlViz.TOP); // line points in to the top tip of the SwitchBodyViz
            Point fromPoint = getComparison().getTip(ControlViz.BOTTOM); // line from the bottom of the comparison
            LineDrawer.drawArrowLine(g, fromPoint.x, fromPoint.y, toPoint.x, toPoint.y);
        } catch (Exception e) {}
    }



    /**
     * A vertical line at x 0 over the last 20 of the height, the gap lineUpElements leaves below
     * the body.
     */
    private void drawExitLine (Graphics g) {
        int h = getHeight();
        g.drawLine(0, h - 20, 0, h);
    }



    public ControlViz getElement () {
        return switchControlViz;
    }



    public int parseString (String val, FontMetrics fm) {
        super.parseString(val, fm);
        int i = 0, j;
        // indexOf leaps over the parentheses after "switch", so this finds the body's opening
        // brace.
        i = StringParser.indexOf(val, '{', i);
        j = StringParser.getNextCharacterPosition(val, i + 1);
        if (j < 0 || val.charAt(j) == '}')
            switchControlViz = null;
        else {
            // The closing brace is matched with nesting, so inner blocks stay in caseString.
            j = StringParser.getClosingCharacterPosition(val, '{', i);
            String caseString = val.substring(i + 1, j);
            switchControlViz = new SwitchBodyViz(0, 0, caseString, fm);
        }
        return 0;
    }



    public void updateWithFontMetrics (FontMetrics fm) {
        super.updateWithFontMetrics(fm);
        if (switchControlViz != null)
            switchControlViz.updateWithFontMetrics(fm);
    }



    public void updateAllElements () {
        super.updateAllElements();
        if (switchControlViz != null)
            switchControlViz.update();
    }



    public void lineUpElements (ControlVizDimension d) {
        super.lineUpElements(d);
        if (switchControlViz != null) {
            Point p = switchControlViz.getTip(ControlViz.TOP);
            // Moves the body by the difference between its top tip and (0, d.height). Example: a
            // tip at (35, 10) with d.height 60 gives move(-35, 50).
            if (p.x != 0 || p.y != d.height)
                switchControlViz.move(-p.x, d.height - p.y);
            d.height = switchControlViz.getBottomY() + 20;
            int max, min;
            if ((min = switchControlViz.getLeftX()) < d.minX)
                d.minX = min;
            if ((max = switchControlViz.getRightX()) > d.maxX)
                d.maxX = max;
        }
    }



    public static void main (String[] args) {}

}
