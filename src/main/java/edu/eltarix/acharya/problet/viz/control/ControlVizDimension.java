/*
 * Mutable accumulator that layout fills with the leftmost and rightmost x and the bottom height of
 * the elements placed so far.
 */
package edu.eltarix.acharya.problet.viz.control;

public class ControlVizDimension {

    public int minX, maxX, height ;

    public ControlVizDimension() {
        this(0, 0, 0) ;
    }
    public ControlVizDimension(int pMinX, int pMaxX, int pHeight) {
        this.minX = pMinX ;
        this.maxX = pMaxX ;
        this.height = pHeight ;
    }

    public static void main(String[] args) {
    }
}
