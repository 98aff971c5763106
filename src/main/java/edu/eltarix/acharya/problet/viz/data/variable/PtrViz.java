/*
 * Draws a pointer variable as a titled box around a ValueViz that shows "unassigned", "Address of:
 * " plus the target's name, "Address of: null", or a Value's own text. When the pointer holds
 * another variable model, a ChannelModel linking this viz to that target is registered with
 * DataSpaceViz.channelMgr, both in the constructor and in update when the held object changes.
 * getYforChannel reads the position and height that draw stores, so it gives a meaningful result
 * only after draw has run.
 */
package edu.eltarix.acharya.problet.viz.data.variable;

import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;
import edu.eltarix.acharya.problet.model.variable.PtrModel;
import edu.eltarix.acharya.problet.viz.data.AbstractVarViz;
import edu.eltarix.acharya.problet.viz.data.ChannelModel;
import edu.eltarix.acharya.problet.viz.data.ChannelViz;
import edu.eltarix.acharya.problet.viz.data.implement.ActivationRecViz;
import edu.eltarix.acharya.problet.viz.data.implement.DataSpaceViz;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class PtrViz extends AbstractVarViz {

    /**
     * Indents the title from the box's left edge, narrows the width given to the value box, and is
     * added to the box height.
     */
    private static final int TITLE_STRING_OFFSET = 10;
    private static final int WHITE_LINE_MARGIN = 4;
    private static final int CELL_PADDING = 5;

    private PtrModel model;
    private ActivationRecViz actRecViz;
    private ValueViz valueViz;
    private String type;
    private String name;
    private ChannelViz channel;

    private int heightOfObject;
    private int xEnd;

    private ChannelModel channelModel;

    public PtrViz(AbstractVarModel inModel, ActivationRecViz inActRecViz) {
        model = (PtrModel) inModel;
        actRecViz = inActRecViz;

        name = model.getName();
        type = model.getType();
        String value = "";

        // An unassigned pointer shows only text and registers no channel.
        if (!model.getAssigned()) {
            value = "unassigned";
            channel = null;
        } else {

            Object lValue = model.getLValue();

            if (lValue instanceof AbstractVarModel) {

                value = new StringBuffer().append("Address of: ").
                        append(((AbstractVarModel) lValue).getName()).toString();

                // Only pointers to another variable model get a channel, which connects this viz
                // to its target.
                channelModel = new ChannelModel(this, (AbstractVarModel) lValue, actRecViz);

                DataSpaceViz.channelMgr.registerChannel(channelModel);
            } else if (lValue == null) {
                value = "Address of: null";
            } else if (lValue instanceof Value) {
                value = ((Value) lValue).getValue();
            }
        }

        valueViz = new ValueViz(value);
    }

    public int draw(Graphics g,
                    Font regFont, FontMetrics regFontMetric,
                    int inTopLeftX, int inTopLeftY,
                    int inMaxWidth) {

        topLeftX = inTopLeftX;
        topLeftY = inTopLeftY;

        int fontHeight = regFontMetric.getAscent();
        // The value box is inset by CELL_PADDING plus a third of the font ascent, leaving room for
        // the title that sits on the top border.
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

        // Example: ValueViz.draw returns 25, so with an ascent of 12 the box is 25 + 10 + 4 = 39
        // pixels tall.
        g.drawRect(topLeftX, topLeftY,
                inMaxWidth, (retHeight + TITLE_STRING_OFFSET) + fontHeight / 3);

        xEnd = topLeftX + inMaxWidth;


        String title = new StringBuffer().append(type).append(" ").append(name).toString();
        int title_width = regFontMetric.stringWidth(title);

        g.setColor(Color.white);

        // A white stroke, with a 4 pixel margin on each side, covers the border behind the title
        // so that the title appears to sit in a gap in the top edge.
        g.drawLine(topLeftX + TITLE_STRING_OFFSET - WHITE_LINE_MARGIN, topLeftY,
                topLeftX + TITLE_STRING_OFFSET + title_width + WHITE_LINE_MARGIN, topLeftY);

        g.setColor(Color.black);

        g.drawString(title, topLeftX + TITLE_STRING_OFFSET, topLeftY + fontHeight / 3);

        // Stored so that getYforChannel can find the box's vertical middle.
        heightOfObject = retHeight + TITLE_STRING_OFFSET + (fontHeight / 3);

        return heightOfObject;
    }

    public void respond(int x_mouse, int y_mouse) {
        valueViz.respond(x_mouse, y_mouse);
    }

    public int getYforChannel() {
        // Example: with topLeftY 100 and height 39, the channel attaches at y = 119.
        return topLeftY + heightOfObject / 2;
    }

    private Object prevLvalue = null;
    public void update() {
        String value = "";
        Object ptrValue = model.getLValue();

        if (ptrValue instanceof AbstractVarModel) {

            value = new StringBuffer().append("Address of: ").
                    append(((AbstractVarModel) ptrValue).getName()).toString();

        } else if (ptrValue == null) {
            value = "Address of: null";
        } else if (ptrValue instanceof Value) {
            value = ((Value) ptrValue).getValue();
        }

        // register a new channel only when the pointer target has changed
        if (prevLvalue != ptrValue
                && ptrValue != null
                && (ptrValue instanceof Value == false) ) {
            System.out.println("----------------------->> "+ptrValue.getClass().getName());
            // This branch is reached only when the held object is non-null and not a Value, and
            // the cast relies on it then being a variable model.
            channelModel = new ChannelModel(this,
                                            (AbstractVarModel) model.getLValue(),
                                            actRecViz);
            DataSpaceViz.channelMgr.registerChannel(channelModel);
        }
        // The reference comparison above uses this remembered object, so repeated updates with the
        // same target register no further channels.
        prevLvalue = ptrValue;

        // ValueViz adds a history entry only when the text differs from its last entry, so an
        // unchanged pointer leaves the history as it is.
        valueViz.update(value);
        valueViz.setActive(model.getAllocated());
    }

    public static void main(String[] args) {

    }
}
