/*
 * Instruction visualizer for continue: it reports itself a special case and, like break, stops any
 * arrow drawn from it onward.
 */
package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;

public class ContinueViz extends InstructionViz {

    public ContinueViz(int x, int y, String text, FontMetrics fm) {
        super(x, y, text, fm) ;
    }
    public boolean isSpecialCase() {
        return true ;
    }
    public boolean canDrawLineFrom() {
        return false ;
    }

    public static void main(String[] args) {
    }
}
