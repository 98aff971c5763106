/*
 * Aligned visualizer that adds nothing of its own; parsing, layout and painting are all inherited
 * from AlignedControlViz.
 */
package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;

public class AbstractionViz extends AlignedControlViz {

    public AbstractionViz(int x, int y, String text, FontMetrics fm) {
        super(x, y, text, fm) ;
    }

    public static void main(String[] args) {
    }
}
