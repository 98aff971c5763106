/*
 * Base for visualizers whose parts hang from one vertical axis. The constructor parses the text
 * through the overridable parseString, then lineUpElements fills a ControlVizDimension from which
 * the axis, width and height are derived. paint translates the Graphics to the axis so subclasses
 * draw relative to it, and both tips sit on that axis.
 */
package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class AlignedControlViz extends ControlViz {

    private int alignmentAxis ;

    public AlignedControlViz(int x, int y, String text, FontMetrics fm) {
        super(x, y) ;
        this.setText(text, fm) ;
    }
    public void paint(Graphics g, FontMetrics fm) {
        // Children are placed with their top tip at x=0, so translating by left edge plus axis
        // puts that x=0 on the axis.
        int tx = this.getLeftX() + this.alignmentAxis, ty = this.getTopY() ;
        g.translate(tx, ty) ;
        this.paintControlViz(g, fm) ;
        g.translate(-tx, -ty) ;
    }
    public void paintControlViz(Graphics g, FontMetrics fm) {
    }
    public int getAlignmentAxis() {
        return this.alignmentAxis ;
    }
    /**
     * Only TOP and BOTTOM are handled; any other tip value gives null here and false from copyTip.
     */
    public Point getTip(int tip) {
        switch (tip) {
        case ControlViz.TOP:
            return new Point(this.getLeftX() + this.alignmentAxis, this.getTopY()) ;
        case ControlViz.BOTTOM:
            return new Point(this.getLeftX() + this.alignmentAxis, this.getBottomY()) ;
        }
        return null ;
    }
    public boolean copyTip(int tip, Point p) {
        switch (tip) {
        case ControlViz.TOP:
            p.x = this.getLeftX() + this.alignmentAxis ;
            p.y = this.getTopY() ;
            return true ;
        case ControlViz.BOTTOM:
            p.x = this.getLeftX() + this.alignmentAxis ;
            p.y = this.getBottomY() ;
            return true ;
        }
        return false ;
    }

    public void update() {
        this.updateAllElements() ;
        this.updateAlignedControlViz() ;
    }
    public void updateAllElements() {
    }
    private void updateAlignedControlViz() {
        ControlVizDimension dim = new ControlVizDimension(0, 0, 0) ;
        this.lineUpElements(dim) ;
        // Offset from the left edge to the axis: children spanning -30 to 50 give an axis of 30
        // and a width of 80. Since dim starts at 0,0, the span always includes x=0.
        this.alignmentAxis = -dim.minX ;
        this.setWidth(dim.maxX - dim.minX) ;
        this.setHeight(dim.height) ;
    }
    public void lineUpElements(ControlVizDimension cvDim) {
    }

    private void setText(String text, FontMetrics fm) {
        // parse the text into its components
        this.parseString(text, fm) ;
        // make slots for each element at the correct coordinates
        // i.e. slide them at the right positions vertically
        this.updateAlignedControlViz() ;
    }
    public int parseString(String text, FontMetrics fm) {
        return -1 ;
    }
    public static void main(String[] args) {
    }
}
