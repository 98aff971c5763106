/*
 * Draws one switch case: a label box made from the text before the colon ("default" when the text
 * does not start with case) and the case body below it. The body is a single visualizer, or an
 * AlignedCodeBlockViz when it holds more than one block. parseString runs from the superclass
 * constructor, then lineUpElements stacks label and body on the shared axis with HEIGHT_SPACING
 * between them. The constructor may then push the body lower with setHeightMarker, and later
 * layouts keep that lower position.
 */
package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class CaseViz extends AlignedControlViz {

    /**
     * Both fields are set by parseString during the superclass constructor and have no
     * initializers, so their values survive it.
     */
    private SequenceViz caseString ;
    private ControlViz caseControlViz ;

    public CaseViz(int x, int y, int defaultHeight, String text, FontMetrics fm) {
        super(x, y, text, fm) ;
        // Required height is the top the body gets on its own: the label bottom plus spacing. With
        // a label bottom of 20 it is 40, and a defaultHeight of 60 moves the body top to 60; a
        // smaller or equal value leaves the layout unchanged.
        int requiredHeight = this.caseString.getBottomY() + ControlViz.HEIGHT_SPACING ;
        if (defaultHeight > requiredHeight) {
            this.setHeightMarker(defaultHeight) ;
        }
    }

    public void paintControlViz(Graphics g, FontMetrics fm) {
        this.caseString.paint(g, fm) ;
        if (this.caseControlViz != null) {
            this.drawLineToCaseBody(g) ;
            this.caseControlViz.paint(g, fm) ;
        }
    }
    public void drawLineToCaseBody(Graphics g) {
        if (this.caseControlViz != null) {
            Point from = this.caseString.getTip(ControlViz.BOTTOM) ;
            Point to = this.caseControlViz.getTip(ControlViz.TOP) ;
            LineDrawer.drawArrowLine(g, from.x, from.y, to.x, to.y) ;
        }
    }

    public SequenceViz getCaseString() {
        return this.caseString ;
    }
    public ControlViz getCaseElement() {
        return this.caseControlViz ;
    }
    /**
     * For a multi-block body this reaches into the block for its final element; with no body the
     * label itself is last.
     */
    public ControlViz getLastElement() {
        if (this.caseControlViz == null) {
            return this.caseString ;
        } else if (this.caseControlViz instanceof AlignedCodeBlockViz) {
            return ((AlignedCodeBlockViz)this.caseControlViz).getLastElement() ;
        } else {
            return this.caseControlViz ;
        }
    }
    /**
     * True when the body is a BreakViz, or a code block whose last element is one; earlier
     * elements of the block are not checked.
     */
    public boolean endsWithBreakStatement() {
        if (this.caseControlViz == null) {
            return false ;
        } else if (this.caseControlViz instanceof BreakViz) {
            return true ;
        } else if (this.caseControlViz instanceof AlignedCodeBlockViz) {
            ControlViz element = ((AlignedCodeBlockViz)this.caseControlViz).getLastElement() ;
            return (element instanceof BreakViz) ;
        } else {
            return false ;
        }
    }
    public boolean canDrawLineFrom() {
        if (this.caseControlViz != null) {
            return this.caseControlViz.canDrawLineFrom() ;
        } else {
            return true ;
        }
    }

    public int parseString(String text, FontMetrics fm) {
        int caseStringEndIndex = this.parseOutCaseString(text, fm) ;
        this.parseOutCaseControlViz(text, fm, caseStringEndIndex) ;
        return 0 ;
    }
    /**
     * For "case 3: x=1;" the label is the trimmed text between the keyword and the first ':',
     * giving "3". The returned index is that colon's position, which parseOutCaseControlViz starts
     * after.
     */
    private int parseOutCaseString(String text, FontMetrics fm) {
        int index = 0, caseStringEndIndex ;
        String word = StringParser.peekAtNextWord(text, 0), result ;
        if (word.equals("case")) {
            index = StringParser.getNextCharacterPosition(text, index) ;
            index += "case".length() ;
            index = StringParser.getNextCharacterPosition(text, index) ;
            caseStringEndIndex = StringParser.indexOf(text, ':', index) ;
            result = text.substring(index, caseStringEndIndex).trim() ;
        } else {
            result = "default" ;
            caseStringEndIndex = StringParser.indexOf(text, ':', 0) ;
        }
        // make the SequenceViz for it
        this.caseString = new SequenceViz(0, 0, result, fm) ;
        return caseStringEndIndex ;
    }
    private void parseOutCaseControlViz(String text, FontMetrics fm, int index) {
        // Steps past the colon. elementEndIndex is one past the end of the first block, and a
        // negative next end means no second block follows.
        index++ ;

        int elementEndIndex = StringParser.getNextBlockEndPosition(text, index) + 1 ;
        int nextEndIndex = StringParser.getNextBlockEndPosition(text, elementEndIndex);
        if (nextEndIndex < 0) {
            // only one element
            String element = text.substring(index, elementEndIndex) ;
            // remove comment within this element
            element = StringParser.removeComments(element) ;
            // get appropriate visualizer for element
            this.caseControlViz = ControlVizFactory.getAppropriateControlViz(element, fm) ;
        } else {
            // more than one element
            String element = text.substring(index, text.length()) ;
            // The whole rest of the text after the colon, comments included, goes to
            // AlignedCodeBlockViz, which splits it into one element per block.
            this.caseControlViz = new AlignedCodeBlockViz(0, 0, element, fm) ;
        }
    }

    public void updateWithFontMetrics(FontMetrics fm) {
        this.caseString.updateWithFontMetrics(fm) ;
        if (this.caseControlViz != null) {
            this.caseControlViz.updateWithFontMetrics(fm) ;
        }
    }
    public void updateAllElements() {
        this.caseString.update() ;
        if (this.caseControlViz != null) {
            this.caseControlViz.update() ;
        }
    }
    public void lineUpElements(ControlVizDimension pDim) {
        // this ControlViz has caseString with the case body following it
        Point topTip = this.caseString.getTip(ControlViz.TOP) ;
        if ((topTip.x != 0) || (topTip.y != 0)) {
            this.caseString.move(-topTip.x, -topTip.y) ;
        }
        pDim.minX = this.caseString.getLeftX() ;
        pDim.maxX = this.caseString.getRightX() ;
        pDim.height = this.caseString.getBottomY() ;

        if (this.caseControlViz != null) {
            // slide the ControlViz to fit under caseString
            this.caseControlViz.copyTip(ControlViz.TOP, topTip) ;
            if (topTip.x != 0) {
                this.caseControlViz.move(-topTip.x, 0) ;
            }
            // put at the specified height
            pDim.height = pDim.height + ControlViz.HEIGHT_SPACING ;
            // Moves the body down only when it sits above label bottom plus spacing, so a lower
            // top set by setHeightMarker is kept on later layouts.
            if (topTip.y < pDim.height) {
                this.caseControlViz.setTopY(pDim.height) ;
            }
            int temp = 0 ;
            pDim.height = this.caseControlViz.getBottomY() ;
            if ((temp = this.caseControlViz.getLeftX()) < pDim.minX)
                pDim.minX = temp ;
            if ((temp = this.caseControlViz.getRightX()) > pDim.maxX)
                pDim.maxX = temp ;
        }
    }
    /**
     * Does nothing when there is no body; otherwise the height becomes the body's bottom, since
     * the label sits above it.
     */
    public void setHeightMarker(int y) {
        if (this.caseControlViz != null) {
            this.caseControlViz.setTopY(y) ;
            this.setHeight(this.caseControlViz.getBottomY()) ;
        }
    }
    public static void main(String[] args) {
    }
}
