package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;

/**
 * An InstructionViz representing an exit statement in the visualization.
 * It is a special case from which no line can be drawn.
 */
public class ExitViz extends InstructionViz {

    /**
     * Construct an ExitViz.
     * @param x the x-coord of the top left corner.
     * @param y the y-coord of the top left corner.
     * @param text the text of the exit statement being visualized.
     * @param fm a reference to a FontMetrics object.
     */
    public ExitViz(int x, int y, String text, FontMetrics fm){
        super(x, y, text, fm);
    }

    /**
     * Get whether the ControlViz is special or not.
     * @return true
     */
    public boolean isSpecialCase(){
        // Callers can test this to treat an exit differently from an ordinary instruction.
        return true;
    }

    /**
     * Get whether we can draw a line from the object.
     * An ExitViz always return false.
     * @return false
     */
    public boolean canDrawLineFrom(){
        // Loop drawing checks this before drawing arrows out of a body, so no line leaves an exit.
        return false;
    }

    public static void main(String args[]){
    }
}
