/*
 * Text box drawn inside a diamond: paint draws the inherited text and then the four diamond edges.
 * updateWithFontMetrics sizes the box at twice the text extent so the text fits inside the
 * diamond.
 */
package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class ComparisonViz extends SequenceViz {

    public ComparisonViz(int x, int y, String text, FontMetrics fm) {
        super(x, y, text, fm) ;
    }

    public void paint(Graphics g, FontMetrics fm) {
        super.paint(g, fm) ;
        this.paintBorder(g) ;
    }
    public void paintBorder(Graphics g) {
        int LX, TY, W, H ;
        int X, Y, h ;
        LX = this.getLeftX() ;
        TY = this.getTopY() ;
        W = this.getWidth() ;
        H = this.getHeight() ;
        // Y is the vertical middle and X the horizontal middle; each pair of lines runs from a
        // side midpoint to the top center and the bottom center.
        Y = TY + H / 2 ;
        X = LX + W / 2 ;
        h = TY + H ;
        g.drawLine(LX, Y, X, TY) ; g.drawLine(LX, Y, X, h) ;
        LX += W ;
        g.drawLine(LX, Y, X, TY) ; g.drawLine(LX, Y, X, h) ;
    }
    public void updateWithFontMetrics(FontMetrics fm) {
        int ln = this.getNumberOfLines();
        String txt = this.getText() ;
        int start, end, cur, max ;
        String word ;
        if (ln == 1) {
            this.setWidth(2 *fm.stringWidth(txt)) ;
            this.setHeight(2 *fm.getHeight()) ;
        } else {
            start = 0 ; end = 0 ; word = null ;
            max = 0 ; cur = 0 ;
            // Multi-line width comes from the widest '\n'-separated line: widths 40 and 70 over 2
            // lines with a font height of 15 give a width of 140 and a height of 60.
            while ((end = StringParser.indexOf(txt, '\n', start)) > 0) {
                word = txt.substring(start, end) ;
                cur = fm.stringWidth(word) ;
                if (cur > max) max = cur ;
                start = end + 1 ;
            }
            word = txt.substring(start, txt.length()) ;
            cur = fm.stringWidth(word) ;
            if (cur > max) max = cur ;

            this.setWidth(2 * max) ;
            this.setHeight(2 * ln * fm.getHeight()) ;
        }
    }
    public static void main(String[] args) {
    }
}
