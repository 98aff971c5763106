package edu.eltarix.acharya.problet.viz.data.variable;

import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;
import edu.eltarix.acharya.problet.viz.data.AbstractVarViz;
import edu.eltarix.acharya.problet.viz.data.DataVisualizer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Draws a plain variable as a titled box around its ValueViz, with the title set into the top
 * border.
 */
public class VarViz extends AbstractVarViz {

    private static final int TITLE_STRING_OFFSET = 10;
    private static final int WHITE_LINE_MARGIN = 4;
    private static final int CELL_PADDING = 5;

    private AbstractVarModel model;

    private String name;
    private String type;
    private ValueViz valueViz;

    /**
     * Creates a VarViz object tied to inModel, holding the
     * model's current value.
     */
    public VarViz(AbstractVarModel inModel) {
        model = inModel;

        name = model.getName();
        type = model.getType();

        // Kept as text. Later updates append a new entry only when this text changes.
        String value = model.getValue().toString();

        valueViz = new ValueViz(value);

    }

    /**
     * Draws the VarViz in the g 2D plane. The topLeftX & topLeftY specify
     * the top left bound of the viz. maxWidth is the maximum allowed width
     * the viz may occupy.
     *
     * @param g the Graphics object to draw in
     * @param regFont a regular font which will be used to draw string
     * @param regFontMetric a FontMetrics object obtained from regFont
     * @param inTopLeftX specifies the top-left x coordinate of the region
     *        where drawing takes place
     * @param inTopLeftY specifies the top-left y coordinate of the region
     *        where drawing takes place
     * @param inMaxWidth specifies maximum width this object may occupy
     * @return height of the drawn area.
     */
    public int draw(Graphics g,
                    Font regFont, FontMetrics regFontMetric,
                    int inTopLeftX, int inTopLeftY,
                    int inMaxWidth) {

        topLeftX = inTopLeftX;
        topLeftY = inTopLeftY;

        int fontHeight = regFontMetric.getAscent();

        // The value box starts 5 pixels in and is 10 narrower than the outer box, leaving 5 pixels
        // on the right. Its top sits 5 + ascent/3 down, so with ascent 12 it spans y+9 to y+34
        // inside a 39 pixel box.
        int retHeight = valueViz.draw(g,
                regFont,
                regFontMetric,
                topLeftX + CELL_PADDING,
                topLeftY + CELL_PADDING + (fontHeight / 3),
                inMaxWidth - TITLE_STRING_OFFSET);

        if (model.getAllocated()) {
            g.setColor(Color.black);
        } else {
            g.setColor(Color.gray);
        }

        g.drawRect(topLeftX, topLeftY,
                inMaxWidth, (retHeight + TITLE_STRING_OFFSET) + fontHeight / 3);

        String title = new StringBuffer().append(type).append(" ").append(name).toString();
        int title_width = regFontMetric.stringWidth(title);

        // Uses the background color so the erased gap under the title matches the panel behind it.
        g.setColor(DataVisualizer.BACKGROUND_COLOR);

        g.drawLine(topLeftX + TITLE_STRING_OFFSET - WHITE_LINE_MARGIN, topLeftY,
                topLeftX + TITLE_STRING_OFFSET + title_width + WHITE_LINE_MARGIN, topLeftY);

        g.setColor(Color.black);
        if (model.getAllocated()) {
            g.setColor(Color.black);
        } else {
            g.setColor(Color.gray);
        }
        g.drawString(title, topLeftX + TITLE_STRING_OFFSET, topLeftY + fontHeight / 3);

        // Equals the height of the outer rectangle drawn above.
        return retHeight + TITLE_STRING_OFFSET + (fontHeight / 3);

    } // end draw

    public void respond(int xMouse, int yMouse) {

        valueViz.respond(xMouse, yMouse);
    }


    /**
     * Returns the model which supports this viz.
     */
    public AbstractVarModel getModel() {

        return (model);
    }

    /**
     * Call this method to update the viz display.<br>
     */
    public void update() {

        String value = model.getValue().toString();

        valueViz.update(value);
        // When not allocated, the value is drawn gray and its scroller arrows are disabled.
        valueViz.setActive(model.getAllocated());
    }

    public static void main(String[] args) {

    }
}
