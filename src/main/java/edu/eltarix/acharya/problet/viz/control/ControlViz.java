/*
 * Base visualizer holding a left-top position, a width and a height, from which the right and
 * bottom edges are derived. Subclasses override paint, the tips used to join arrows, and the two
 * update hooks. Layout code positions them with move and setTopY.
 */
package edu.eltarix.acharya.problet.viz.control;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class ControlViz implements Cloneable {
    // types of tips
    public static final int TOP = 0 ;
    public static final int BOTTOM = 1 ;
    public static final int LEFT = 2 ;
    public static final int RIGHT = 3 ;

    // sizes of control structure
    public static final int WIDTH_SPACING = 20 ;
    /**
     * Vertical gap that the layout code leaves between stacked elements.
     */
    public static final int HEIGHT_SPACING = 20 ;

    private int xCoordinate ;
    private int yCoordinate ;
    private int cvWidth ;
    private int cvHeight ;

    public ControlViz(int pX, int pY) {
        this.xCoordinate = pX ;
        this.yCoordinate = pY ;
        this.cvHeight = 0 ;
        this.cvWidth = 0 ;
    }
    public void paint(Graphics g, FontMetrics fm) {

    }
    /**
     * Paints in red and then restores the previous color, so the highlight does not carry into
     * later drawing.
     */
    public void animate(Graphics g, FontMetrics fm) {
        Color old = g.getColor() ;
        g.setColor(Color.RED) ;
        this.paint(g, fm) ;
        g.setColor(old) ;
    }

    public int getLeftX() {
        return this.xCoordinate ;
    }
    public int getTopY() {
        return this.yCoordinate ;
    }
    public int getRightX() {
        return (this.xCoordinate + this.cvWidth) ;
    }
    public int getBottomY() {
        return (this.yCoordinate + this.cvHeight) ;
    }
    public int getWidth() {
        return this.cvWidth ;
    }
    public int getHeight() {
        return this.cvHeight ;
    }
    public Point getTip(int tip) {
        return null ;
    }
    /**
     * The base version leaves p untouched and still reports true.
     */
    public boolean copyTip(int tip, Point p) {
        return true ;
    }

    public boolean isSpecialCase() {
        return false ;
    }
    public boolean canDrawLineFrom() {
        return true ;
    }

    public void setLeftX(int pX) {
        this.xCoordinate = pX ;
    }
    public void setTopY(int pY) {
        this.yCoordinate = pY ;
    }
    public void setCoordinates(int pX, int pY) {
        this.xCoordinate = pX ;
        this.yCoordinate = pY ;
    }
    public void setWidth(int pW) {
        this.cvWidth = pW ;
    }
    public void setHeight(int pH) {
        this.cvHeight = pH ;
    }
    public void move(int pX, int pY) {
        this.xCoordinate += pX ;
        this.yCoordinate += pY ;
    }

    /**
     * Font-dependent sizes are set before update, since the layout that update performs reads
     * those sizes.
     */
    public void update(FontMetrics fm) {
        // change appropriate fields according to font metrics first
        this.updateWithFontMetrics(fm) ;

        // and later the others
        this.update() ;

    }
    public void updateWithFontMetrics(FontMetrics fm) {}
    public void update() { }


    public static void main(String[] args) {
    }
}
