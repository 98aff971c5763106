/*
 * Picks a visualizer class for a piece of source text from its first word. The keyword tests run
 * before the '{' test, so control statements with braced bodies are not taken as functions. Any
 * other text containing a '{' becomes a FunctionViz, and the rest become InstructionViz. Any
 * exception while building a visualizer makes the method return null.
 */
package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;

public class ControlVizFactory {

    public static ControlViz getAppropriateControlViz(String source, FontMetrics fm) {
        try {
            int index = 0 ;
            String nextWord = StringParser.peekAtNextWord(source, index) ;
            ControlViz vizObject = null ;

            if (nextWord.equals("if")) {
                // For if, the index skips past the two-letter keyword and the block after it, then
                // the next word is peeked: none gives IfViz, and "else" gives IfElseViz.
                index = StringParser.getNextCharacterPosition(source, index) ;
                index += 2 ;
                index = StringParser.getNextBlockEndPosition(source, index) + 1 ;
                nextWord = StringParser.peekAtNextWord(source, index) ;
                if (nextWord == null) {
                    vizObject = new IfViz(0, 0, source, fm) ;
                } else if (nextWord.equals("else")) {
                    vizObject = new IfElseViz(0, 0, source, fm) ;
                }
            } else if (nextWord.equals("for")) {
                vizObject = new ForViz(0, 0, source, fm) ;
            } else if (nextWord.equals("while")) {
                vizObject = new WhileViz(0, 0, source, fm) ;
            } else if (nextWord.equals("do")) {
                vizObject = new DoWhileViz(0, 0, source, fm) ;
            } else if (nextWord.equals("switch")) {
                vizObject = new SwitchViz(0, 0, source, fm) ;
            } else if (nextWord.equals("return")) {
                vizObject = new ReturnViz(0, 0, source, fm) ;
            } else if (nextWord.equals("break")) {
                vizObject = new BreakViz(0, 0, source, fm) ;
            } else if (nextWord.equals("continue")) {
                vizObject = new ContinueViz(0, 0, source, fm) ;
            } else if (nextWord.equals("exit")) {
                vizObject = new ExitViz(0, 0, source, fm) ;
            } else if (StringParser.indexOf(source, '{', 0) >= 0) {
            	vizObject = new FunctionViz(0,0,source,fm);
            } else {
                vizObject = new InstructionViz(0, 0, source, fm) ;
            }

            return vizObject ;

        } catch (Exception e) {}

        return null ;
    }
    public static void main(String[] args) {
    }
}
