/*
 * Lays out a run of statements as a vertical column. parseString splits the text into blocks and
 * asks ControlVizFactory for one visualizer per block. lineUpElements stacks them top to bottom on
 * a shared axis, and paintControlViz draws each one with an arrow from the element above. The
 * element array is null for an empty block, and most methods rely on the swallowed exception to do
 * nothing in that case.
 */
package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class AlignedCodeBlockViz extends AlignedControlViz {

    /**
     * Set by parseString while the superclass constructor runs; it has no initializer, so that
     * value is not reset once the constructor returns.
     */
    private ControlViz[] controlVizArray ;

    public AlignedCodeBlockViz(int x, int y, String text, FontMetrics fm) {
        super(x, y, text, fm) ;
    }

    public void paintControlViz(Graphics g, FontMetrics fm) {
        try {
            for (int i = 0; i < controlVizArray.length; i++) {
                controlVizArray[i].paint(g, fm) ;
                this.drawLineToElementAt(g, i) ;
            }
        } catch (Exception e) {
        }
    }
    /**
     * The arrow goes from element i-1's bottom tip to element i's top tip. An index of 0 has no
     * predecessor, and a predecessor that refuses lines, such as BreakViz, gets no arrow.
     */
    public void drawLineToElementAt(Graphics g, int i) {
        try {
            if (i <= 0) return ;
            int prevIndex = i - 1 ;
            if (controlVizArray[prevIndex].canDrawLineFrom()) {
                Point to = controlVizArray[i].getTip(ControlViz.TOP) ;
                Point from = controlVizArray[prevIndex].getTip(ControlViz.BOTTOM) ;
                LineDrawer.drawArrowLine(g, from.x, from.y, to.x, to.y) ;
            }
        } catch (Exception e) {
        }
    }

    public ControlViz getElementAt(int i) {
        try {
            return controlVizArray[i] ;
        } catch (Exception e) {
            return null ;
        }
    }
    public int getElementCount() {
        return controlVizArray.length ;
    }

    /**
     * Delegates to the last element, so a block ending in break or continue draws no line onward;
     * an empty block, whose array is null, lets lines through.
     */
    public boolean canDrawLineFrom() {
        try {
            return controlVizArray[controlVizArray.length-1].canDrawLineFrom() ;
        } catch (Exception e) {
            // no visible element in the code block
            return true ;
        }
    }
    public ControlViz getLastElement() {
        try {
            return controlVizArray[controlVizArray.length-1] ;
        } catch (Exception e) {
            return null ;
        }
    }

    public int parseString(String text, FontMetrics fm) {
        Vector result = new Vector(2, 1) ;
        StringParser parser = new StringParser(text) ;
        String element = null ;
        ControlViz ui = null ;
        while (null != (element = parser.getNextBlock())) {
            ui = ControlVizFactory.getAppropriateControlViz(element, fm) ;
            result.addElement(ui) ;
        }
        int count = result.size() ;
        // Zero blocks leave the array null, which lineUpElements and the other loops treat as
        // empty code.
        if (count > 0) {
            controlVizArray = new ControlViz[count] ;
            result.copyInto(controlVizArray) ;
        } else {
            // no element : i.e. empty code block
            controlVizArray = null ;
        }
        return 0 ;
    }
    public void updateWithFontMetrics(FontMetrics fm) {
        try {
            for (int i = 0; i < controlVizArray.length; i++) {
                controlVizArray[i].updateWithFontMetrics(fm) ;
            }
        } catch (Exception e) {
        }
    }
    public void updateAllElements() {
        try {
            for (int i = 0; i < controlVizArray.length; i++) {
                controlVizArray[i].update() ;
            }
        } catch (Exception e) {
        }
    }
    public void lineUpElements(ControlVizDimension pDim) {
        if (controlVizArray == null) {
            // empty code
            return ;
        }

        Point topTip = new Point() ;
        int temp = 0 ;
        // Starting at minus the spacing puts the first element's top at 0, and each later top at
        // the previous bottom plus HEIGHT_SPACING; for heights 30 and 40 the tops are 0 and 50 and
        // the final height is 90.
        pDim.height = -ControlViz.HEIGHT_SPACING ;
        for (int i = 0; i < controlVizArray.length; i++) {
            pDim.height = pDim.height + ControlViz.HEIGHT_SPACING ;
            controlVizArray[i].copyTip(ControlViz.TOP, topTip) ;
            // Shifts the element so its top tip sits on the axis x=0 at the running height; no
            // move when it is already there.
            if ((topTip.x != 0) || (topTip.y != pDim.height)) {
                controlVizArray[i].move(-topTip.x, pDim.height-topTip.y) ;
            }
            pDim.height = controlVizArray[i].getBottomY() ;
            if ((temp = controlVizArray[i].getLeftX()) < pDim.minX)
                pDim.minX = temp ;
            if ((temp = controlVizArray[i].getRightX()) > pDim.maxX)
                pDim.maxX = temp ;
        }
    }
    public static void main(String[] args) {
    }
}
