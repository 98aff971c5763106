/*
 * Builds and draws a flowchart for a while loop: a ComparisonViz for the condition, with an
 * optional body under it. parseString takes the first parenthesised text as the condition, or
 * "true" when it's empty. It then reads the body: a lone ';' means no body, an unbraced statement
 * is passed to ControlVizFactory, and a braced block is handled by getControlVizBetweenBrackets.
 * lineUpElements stacks the comparison and the body on x 0 and adds margins. paintControlViz uses
 * those margins for a loop-back line on the left and an exit line on the right.
 */
package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class WhileViz extends IterationViz {
    private ComparisonViz comparison;
    private ControlViz whileControlViz;

    public WhileViz (int x, int y, String s, FontMetrics fm) {
        super(x, y, s, fm);
    }



    /**
     * Order: comparison, its entry arrow, the body, then the looping and exit lines.
     */
    public void paintControlViz (Graphics g, FontMetrics fm) {
        comparison.paint(g, fm);
        drawLineToComparison(g);
        if (whileControlViz != null) {
            whileControlViz.paint(g, fm);
            drawLineToWhileElement(g);
        }
        drawLoopingLine(g);
        drawExitLine(g);
    }



    private void drawLineToComparison (Graphics g) {
        LineDrawer.drawArrowLine(g, 0, 0, 0, comparison.getTopY());
    }



    private void drawLineToWhileElement (Graphics g) {
        try {
            Point toPoint = whileControlViz.getTip(ControlViz.TOP); // line points in to the top tip of the WhileControlViz
            Point fromPoint = comparison.getTip(ControlViz.BOTTOM); // line from the bottom of the comparison
            LineDrawer.drawArrowLine(g, fromPoint.x, fromPoint.y, toPoint.x, toPoint.y);
        } catch (Exception e) {}
    }



    private void drawLoopingLine (Graphics g) {
        try {
            Point fromPoint, toPoint;
            if (whileControlViz == null) { // When no whileControlViz, line from the bottom of the comparison
                fromPoint = comparison.getTip(ControlViz.BOTTOM); // loops back to its top tip
                toPoint = comparison.getTip(ControlViz.TOP);
                drawLoopingLineFromPoints(g, fromPoint, toPoint);
            } else
                /* line from the bottom of the whileControlViz, if one can
                   be drawn from it, back up to the comparison's top tip */
                if (whileControlViz.canDrawLineFrom()) {
                    fromPoint = whileControlViz.getTip(ControlViz.BOTTOM);
                    toPoint = comparison.getTip(ControlViz.TOP);
                    drawLoopingLineFromPoints(g, fromPoint, toPoint);
                }
        } catch (Exception e) {}
    }



    /**
     * Drops 20 below fromPoint and runs left to x minus the alignment axis. It then rises to 20
     * above the target and arrows right to x 0 and into the target tip. Example: from (0,200) to
     * (0,40) with axis 30, it turns at y 220 and x -30, then arrows in at y 20.
     */
    private void drawLoopingLineFromPoints (Graphics g, Point fromPoint, Point toPoint) {
        int middle = fromPoint.y + 20;
        int endHeight = toPoint.y - 20;
        int lineLoc = -getAlignmentAxis();
        g.drawLine(fromPoint.x, fromPoint.y, fromPoint.x, middle);
        g.drawLine(fromPoint.x, middle, lineLoc, middle);
        g.drawLine(lineLoc, middle, lineLoc, endHeight);
        LineDrawer.drawArrowLine(g, lineLoc, endHeight, 0, endHeight);
        LineDrawer.drawArrowLine(g, 0, endHeight, toPoint.x, toPoint.y);
    }



    /**
     * The exit leaves the comparison's right tip and runs down to 20 above the bottom. It
     * then turns back to x=0 and drops to the bottom edge.
     */
    private void drawExitLine (Graphics g) {
        Point fromPoint;
        try {
            fromPoint = comparison.getTip(ControlViz.RIGHT);
            int middle = getHeight() - 20;
            int lineLoc = getWidth() - getAlignmentAxis();
            g.drawLine(fromPoint.x, fromPoint.y, lineLoc, fromPoint.y);
            g.drawLine(lineLoc, fromPoint.y, lineLoc, middle);
            g.drawLine(lineLoc, middle, 0, middle);
            g.drawLine(0, middle, 0, getHeight());
        } catch (Exception e) {}
    }



    public ComparisonViz getComparison () {
        return comparison;
    }



    public ControlViz getElement () {
        return whileControlViz;
    }



    public void updateWithFontMetrics (FontMetrics fm) {
        comparison.updateWithFontMetrics(fm);
        if (whileControlViz != null)
            whileControlViz.updateWithFontMetrics(fm);
    }



    public void updateAllElements () {
        comparison.update();
        if (whileControlViz != null)
            whileControlViz.update();
    }



    /**
     * Starting at 40 leaves room above the comparison for the loop-back's final turn, 20 above its
     * tip.
     */
    public void lineUpElements (ControlVizDimension d) {
        d.height = 40;
        lineUpComparison(d);
        lineUpWhileElement(d);
        d.minX -= 20;
        d.maxX += 20;
        // With the body ending at B, the loop turns at B+20, the exit runs across at B+40 and
        // drops to the new bottom at B+60.
        d.height += 60;
    }



    /**
     * Resets minX and maxX to the comparison's own edges, so any earlier extent in d is replaced.
     */
    private void lineUpComparison (ControlVizDimension d) {
        Point p = comparison.getTip(ControlViz.TOP);
        if (p.x != 0 || p.y != d.height)
            comparison.move(-p.x, d.height - p.y);
        d.minX = comparison.getLeftX();
        d.maxX = comparison.getRightX();
        d.height = comparison.getBottomY();
    }



    /**
     * Leaves a 20 gap under the comparison. With no body, getTip throws and is caught, so d keeps
     * the comparison's extent.
     */
    private void lineUpWhileElement (ControlVizDimension d) {
        try {
            Point p = whileControlViz.getTip(ControlViz.TOP);
            d.height += 20;
            if (p.x != 0 || p.y != d.height)
                whileControlViz.move(-p.x, d.height - p.y);
            d.height = whileControlViz.getBottomY();
            int max, min;
            if ((min = whileControlViz.getLeftX()) < d.minX)
                d.minX = min;
            if ((max = whileControlViz.getRightX()) > d.maxX)
                d.maxX = max;
        } catch (Exception e) {}
    }



    /**
     * Returns the index just past the body, or -1 if reading the body failed.
     */
    public int parseString (String val, FontMetrics fm) {
        int i;
        i = parseOutComparison(val, fm);
        i = parseOutBody(val, fm, i);
        return i;
    }



    /**
     * Returns the index just after the condition's ')'. Example: "while (i < n) i++;" gives the
     * condition "i < n" and returns 13.
     */
    private int parseOutComparison (String val, FontMetrics fm) {
        int i = StringParser.indexOf(val, '(', 0);
        int j = StringParser.getNextCharacterPosition(val, i + 1);
        if (val.charAt(j) == ')')
            comparison = new ComparisonViz(0, 0, "true", fm);
        else {
            j = StringParser.getClosingCharacterPosition(val, '(', i);
            String str = val.substring(i + 1, j).trim();
            comparison = new ComparisonViz(0, 0, str, fm);
        }
        return j + 1;
    }



    private int parseOutBody (String val, FontMetrics fm, int i) {
        int j;
        try {
            i = StringParser.getNextCharacterPosition(val, i);
            char c = val.charAt(i);
            // A lone ';' body means an empty loop; the comparison loops back on itself.
            if (c == ';') {
                whileControlViz = null;
                return i + 1;
            }
            if (c != '{') {
                // An unbraced body takes all the remaining text, so nothing after it is parsed.
                j = val.length();
                String str = val.substring(i, j).trim();
                whileControlViz = ControlVizFactory.getAppropriateControlViz(str, fm);
                return j;
            }
            j = StringParser.getNextCharacterPosition(val, i + 1);
            if (val.charAt(j) == '}')
                whileControlViz = null;
            else {
                // Matches the body's closing brace with nesting, then parses the text inside it.
                j = StringParser.getClosingCharacterPosition(val, c, i);
                String str = val.substring(i + 1, j).trim();
                whileControlViz = getControlVizBetweenBrackets(str, fm);
            }
        } catch (Exception e) {
            whileControlViz = null;
            return -1;
        }
        return j + 1;
    }



    /**
     * Looks for the end of a second statement. If there is none, the text is one statement and
     * goes to the factory; otherwise it becomes an AlignedCodeBlockViz. Example: "a();" ends at 3,
     * no statement follows 4, so the result is -1 and the factory is used.
     */
    private ControlViz getControlVizBetweenBrackets (String s, FontMetrics fm) {
        try {
            int j = StringParser.getNextBlockEndPosition(s, 0) + 1;
            j = StringParser.getNextBlockEndPosition(s, j);
            if (j < 0)
                return ControlVizFactory.getAppropriateControlViz(s, fm);
            else
                return new AlignedCodeBlockViz(0, 0, s, fm);
        } catch (Exception e) {
            return null;
        }
    }



    public static void main (String[] args) {}

}
