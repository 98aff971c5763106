/*
 * Lays out and draws the cases of a switch body side by side, as one CaseViz per case. The
 * constructor runs parseString, which cuts the body text into cases. lineUpCaseVizs then places
 * them left to right, 20 apart, and sets this element's width, height and middleX. Painting
 * translates to the element's top-left. For each case, it draws a line in from middleX along the
 * top edge and a line out: down to the shared exit at the bottom, or across into the next case
 * when control falls through. update recomputes each case's height marker and then lines the cases
 * up again.
 */
package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class SwitchBodyViz extends ControlViz {
    /**
     * Cases in source order, or null when parsing found none.
     */
    private CaseViz[] caseArray;
    /**
     * The x, in this element's own coordinates, where control enters along the top and leaves
     * along the bottom.
     */
    private int middleX;

    public SwitchBodyViz (int x, int y, String s, FontMetrics fm) {
        super(x, y);
        setText(s, fm);
    }



    public void paint (Graphics g, FontMetrics fm) {
        
        int left = getLeftX();
        int top = getTopY();
        // Children draw in local coordinates; the reverse translate restores the caller's origin.
        g.translate(left, top);
        paintControlViz(g, fm);
        g.translate(-left, -top);
    }



    public void paintControlViz (Graphics g, FontMetrics fm) {
        if (caseArray == null)
            return;
        int len = caseArray.length;
        for (int i = 0; i < len; ++i) {
            caseArray[i].paint(g, fm);
            drawLineToElementAt(g, i);
            drawLineFromElementAt(g, i);
        }
    }



    /**
     * Runs along y 0 from middleX to the case's top-tip x, then arrows down into the case.
     * Exceptions are swallowed, so one case can't stop the rest from being painted.
     */
    public void drawLineToElementAt (Graphics g, int i) {
        try {
            Point toPoint = caseArray[i].getTip(ControlViz.TOP);
            g.drawLine(middleX, 0, toPoint.x, 0);
            LineDrawer.drawArrowLine(g, toPoint.x, 0, toPoint.x, toPoint.y);
        } catch (Exception e) {}
    }



    public void drawLineFromElementAt (Graphics g, int i) {
        // The last case, or a case ending in a break, draws its line to the exit;
        // any other case falls through to the next case if a line can be drawn from it.

        try {
            Point fromPoint, toPoint;
            int middle;
            if (i == caseArray.length - 1 || caseArray[i].endsWithBreakStatement()) {
                fromPoint = caseArray[i].getTip(ControlViz.BOTTOM);
                // The exit is the full height; the horizontal line along the bottom edge brings
                // control back to middleX.
                int exit = getHeight();
                g.drawLine(fromPoint.x, fromPoint.y, fromPoint.x, exit);
                g.drawLine(fromPoint.x, exit, middleX, exit);
            } else if (caseArray[i].canDrawLineFrom()) {
                fromPoint = caseArray[i].getTip(ControlViz.BOTTOM);
                toPoint = caseArray[i + 1].getTip(ControlViz.TOP);
                // The arrow's end is set 40 below this case's bottom tip, and middle is halfway,
                // where the line turns across. Example: from y 100 the arrow ends at 140 and turns
                // at 120.
                toPoint.y = fromPoint.y + 40;
                middle = fromPoint.y + (toPoint.y - fromPoint.y) / 2;
                g.drawLine(fromPoint.x, fromPoint.y, fromPoint.x, middle);
                g.drawLine(fromPoint.x, middle, toPoint.x, middle);
                LineDrawer.drawArrowLine(g, toPoint.x, middle, toPoint.x, toPoint.y);
            }
        } catch (Exception e) {}
    }



    /**
     * Returns null for an out-of-range index or when there are no cases.
     */
    public CaseViz getCaseAt (int i) {
        try {
            return caseArray[i];
        } catch (Exception e) {
            return null;
        }
    }



    public int getCaseCount () {
        try {
            return caseArray.length;
        } catch (Exception e) {
            return 0;
        }
    }



    /**
     * TOP is top centre and BOTTOM is bottom centre, both in the parent's coordinates. Other
     * tips give null.
     */
    public Point getTip (int i) {
        switch (i) {
            case ControlViz.TOP:
                return new Point(getLeftX() + middleX, getTopY());
            case ControlViz.BOTTOM:
                return new Point(getLeftX() + middleX, getBottomY());
            default:
                return null;
        }
    }



    /**
     * Writes the same points getTip gives into the caller's Point. For any other tip it leaves p
     * alone and returns false.
     */
    public boolean copyTip (int tipNo, Point p) {
        switch (tipNo) {
            case ControlViz.TOP:
                p.x = getLeftX() + middleX;
                p.y = getTopY();
                return true;
            case ControlViz.BOTTOM:
                p.x = getLeftX() + middleX;
                p.y = getBottomY();
                return true;
        }
        return false;
    }



    private void setText (String s, FontMetrics fm) {
        // Parsing must come first, because lineUpCaseVizs reads the caseArray that parsing fills.
        parseString(s, fm);
        lineUpCaseVizs();
    }



    /**
     * Each found colon begins a case. Statements after it are skipped one at a time until the next
     * word is case, default or the end, and the text since the previous cut becomes one CaseViz.
     * Example: "case 1: a(); break; default: b();" gives "case 1: a(); break;" and "default:
     * b();". Cases built before an exception are kept.
     */
    public int parseString (String val, FontMetrics fm) {
        Vector v = new Vector(2, 1);
        CaseViz cv;
        int height = 0;
        String caseWord = null;
        try {
            int iPrev = 0, iColon = iPrev;
            int len = val.length();
            // indexOf ignores colons inside brackets, quotes and comments. The +1 moves past the
            // colon, and a not-found -1 becomes 0, which ends the loop.
            while ((iColon = StringParser.indexOf(val, ':', iColon) + 1) > 0) {
                // skip the statements after the label up to the next case, default or the end
                while (iColon >= 0 && iColon <= len) {
                    caseWord = StringParser.peekAtNextWord(val, iColon);
                    if (caseWord == null || caseWord.equals("case") || caseWord.equals("default")) {
                        String caseString = val.substring(iPrev, iColon).trim();
                        cv = new CaseViz(0, 0, height, caseString, fm);
                        v.addElement(cv);
                        iPrev = iColon;
                        // The next case is given this case's height plus 40 as its third
                        // constructor argument; the first case gets 0.
                        height = cv.getHeight() + 40;
                        break;
                    }
                    iColon = 1 + StringParser.getNextBlockEndPosition(val, iColon);
                }
            }
        } catch (Exception e) {}
        int len = v.size();
        if (len > 0) {
            caseArray = new CaseViz[len];
            v.copyInto(caseArray);
        } else
            caseArray = null;
        return (-1);
    }



    public void updateWithFontMetrics (FontMetrics fm) {
        if (caseArray == null)
            return;
        int len = caseArray.length;
        for (int i = 0; i < len; ++i)
            caseArray[i].updateWithFontMetrics(fm);
    }



    public void update () {
        updateAllElements();
        lineUpCaseVizs();
    }



    /**
     * Reassigns each height marker the way parseString did before updating that case, so a case
     * that changes height shifts the marker of its successor.
     */
    public void updateAllElements () {
        if (caseArray == null)
            return;
        int h = 0;
        int len = caseArray.length;
        for (int i = 0; i < len; ++i) {
            caseArray[i].setHeightMarker(h);
            caseArray[i].update();
            h = caseArray[i].getHeight() + 40;
        }
    }



    /**
     * w starts at -20, so the first case is moved by x 0. Each later case is moved 20 past the
     * previous case's right edge, and every case is moved 20 in y. middleX lies midway across the
     * span between the first case's right edge and the last case's left edge. For example, 50 and
     * 70 give 60. A single case uses its own top tip instead.
     */
    private void lineUpCaseVizs () {
        if (caseArray == null) {
            middleX = 0;
            return;
        }
        int w = -20;
        int len = caseArray.length;
        for (int i = 0; i < len; ++i) {
            w += 20;
            caseArray[i].move(w, 20);
            w = caseArray[i].getRightX();
        }
        if (len > 1)
            middleX = (caseArray[0].getRightX() + caseArray[len - 1].getLeftX()) / 2;
        else
            middleX = caseArray[0].getTip(ControlViz.TOP).x;
        setWidth(w);
        // The extra 20 below the last case leaves room for the exit line along the bottom.
        setHeight(caseArray[len - 1].getBottomY() + 20);
    }



    public static void main (String[] args) {}

}
