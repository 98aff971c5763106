/*
 * Draws a function's activation record as a block whose top border carries a title of the form
 * "void name ()". The block is drawn first; the title is then laid over the top border on a short
 * white gap. The title adds a third of the font ascent to the reported height.
 */
package edu.eltarix.acharya.problet.viz.data.control.abstraction;

import edu.eltarix.acharya.problet.model.control.abstraction.Function;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.viz.data.AggregateBaseViz;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class FunctionViz extends BlockViz {
  private static final int TITLE_STRING_OFFSET = 10;
  private static final int WHITE_LINE_MARGIN = 4;
  private static final int CELL_PADDING = 5;
  private static final int SCROLLER_SIDE = 20;
  protected String funcRetType;
  protected String name;
  private AggregateBaseViz parentViz;

  public FunctionViz( ActivationRecord inModel, AggregateBaseViz inParentViz ) {
    super( inModel, inParentViz );
    parentViz = inParentViz;
    // The cast requires the record's scope model to be a Function.
    name = ( ( Function ) model.getScopeModel() ).getName();
    //	return type is always shown as void
    funcRetType = "void";
  }

  public int draw( Graphics g, Font regFont, FontMetrics regFontMetric, int inTopLeftX, int inTopLeftY, int inMaxWidth ) {
    int retHeight = super.draw( g, regFont, regFontMetric, inTopLeftX, inTopLeftY, inMaxWidth );

    //		draw the function name over the top border
    int fontHeight = regFontMetric.getAscent();
    String title = funcRetType + " " + name + " ()";
    // Width is measured with whatever font g currently holds, which may differ from regFont.
    int title_width = g.getFontMetrics().stringWidth( title );
    //	blank out the border behind the title
    g.setColor( Color.white );
    // Overwrites the top border in white, reaching 4 pixels past each end of the title, so the
    // border does not show through the text.
    g.drawLine( topLeftX + TITLE_STRING_OFFSET - WHITE_LINE_MARGIN, topLeftY, topLeftX + TITLE_STRING_OFFSET + title_width + WHITE_LINE_MARGIN, topLeftY );
    g.setColor( Color.black );
    // The baseline is a third of the ascent below the border, so the text straddles the line; for
    // example, ascent 12 puts it 4 pixels down.
    g.drawString( title, topLeftX + TITLE_STRING_OFFSET, topLeftY + fontHeight / 3 );
    return retHeight + fontHeight / 3;
  }

  /**
   * Overrides the data checks in BlockViz, so the outline is always drawn and the full height is
   * always reported.
   */
  protected boolean shouldDisplay() {
    return true;
  }

  public static void main( String[] args ) {
  }
}
