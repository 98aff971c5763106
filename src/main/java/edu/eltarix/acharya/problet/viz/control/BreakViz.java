/*
 * Instruction visualizer for break: it reports itself a special case and code blocks draw no arrow
 * from it onward.
 */
package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;

public class BreakViz extends InstructionViz {

    public BreakViz(int x, int y, String text, FontMetrics fm) {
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
