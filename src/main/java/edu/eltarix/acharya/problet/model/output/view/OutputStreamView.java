/*
 * Renders a vector of LineOutput entries as one flowing block of text, with one LineOutputView per
 * entry painted in alternating colors, and lets the user drag an entry to a new position. Each
 * paint first reconciles the view list with the model by object identity and then paints the views
 * in order. Layout works like a text cursor: lastPoint is the pen position where the next view
 * starts, and the add, insert and remove helpers shift the views that follow, move the pen and
 * return the extent they reached. changePreferredSize uses that extent to grow the panel inside a
 * scroll pane, and a finished drag reorders both the model and the views and then notifies the
 * parent listener.
 */
package edu.eltarix.acharya.problet.model.output.view;

import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.state.Configuration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * A view for the standard output stream.
 */
public class OutputStreamView extends JPanel implements Scrollable, MouseListener {
    /* Colors used for rendering normal text. */
    private static final Color DEFAULT_COLOR = Color.BLUE;
    private static final Color ALTERNATE_COLOR = Color.DARK_GRAY;

    /**
     * The caller's vector itself is stored here, not a copy, and mouseReleased reorders it in
     * place. Entries that are not LineOutput get no view.
     */
    protected Vector model;
    /**
     * LineOutputView objects in the same order as the model's LineOutput entries; selection,
     * insertion and removal all use indexes into this list.
     */
    protected Vector lineOutputViewVector;

    /* Last coordinates of this view. */
    protected Point lastPoint = new Point(-1, -1);

    /* current selected view index, if any. */
    protected int viewIndex = -1;

    /* Flag indicating if the views should be updated on the next paint. */
    protected boolean shouldPaint = true;

    /**
     * Receives an ActionEvent after every completed drag that changes the order.
     */
    private ActionListener parent;
    private Font font;
    /**
     * Both stay null until the first paintComponent call, yet addView, insertView and removeView
     * measure text with fontMetric, so views should only be added after the panel has painted
     * once.
     */
    private FontMetrics fontMetric;

    /**
     * Starts at 800 by 600 on a white background and listens to its own mouse events for selection
     * and dragging.
     */
    public OutputStreamView(ActionListener inParent, Vector inModel) {
        parent = inParent;
        model = inModel;
        lineOutputViewVector = new Vector(model.size());
        setPreferredSize(new Dimension(800, 600));
        setBackground(Color.white);
        addMouseListener(this);
        setAutoscrolls(true);
    }

    public void paintComponent(Graphics g) {
        // Font setup must come first because updateViews builds new views from font and
        // fontMetric.
        setFontData(g);

        // The flag is set back to true at the end of every call, so this reconciliation runs on
        // every paint.
        if (shouldPaint) {
            updateViews();
        }
        // Clears the background before the views paint over it.
        super.paintComponent(g);
        shouldPaint = true;

        boolean isFirstColor = true;

        lastPoint.x = 0;
        // Painting restarts from the left edge, one font height below the top, and each view is
        // painted from lastPoint in list order.
        lastPoint.y = g.getFontMetrics().getHeight();

        LineOutputView view = null;
        for (int i = 0; i < lineOutputViewVector.size(); i++) {
            // Colors alternate by view index, blue for 0, dark gray for 1, blue for 2, so
            // neighbouring outputs on one line can be told apart.
            g.setColor(isFirstColor ? DEFAULT_COLOR : ALTERNATE_COLOR);
            view = (LineOutputView) lineOutputViewVector.elementAt(i);
            view.paintView(lastPoint, g);
            isFirstColor = !isFirstColor;
        }
    }

    /* Updates the views to reflect the model. */
    private void updateViews() {
        // Starts from the current size and widens it to the largest extent that any append, move
        // or removal reports.
        Dimension dimen = getSize();
        LineOutput modelOutput = null;
        int i = 0;

        for (i = 0; i < model.size(); ++i) {
            // A non-LineOutput entry is skipped, but i still advances, so it still occupies an
            // index when compared with the view list.
            if (model.elementAt(i) instanceof LineOutput) {
                modelOutput = (LineOutput) model.elementAt(i);
            } else {
                continue;
            }

            // Model entries past the end of the view list are appended in order.
            if (i >= lineOutputViewVector.size()) {
                Dimension addDimen = addView(new LineOutputView(modelOutput,
                        font, fontMetric));

                if (addDimen.width > dimen.width) {
                    dimen.width = addDimen.width;
                }
                if (addDimen.height > dimen.height) {
                    dimen.height = addDimen.height;
                }
            } else {
                LineOutputView view = (LineOutputView) lineOutputViewVector
                        .elementAt(i);

                // Views match outputs by reference. If the view at i holds another output, a later
                // view holding this output is taken out and reinserted at i; when the search runs
                // to the end of the list, a new view is built instead.
                if (modelOutput != view.getLineOutput()) {
                    int k = i + 1;
                    for (; k < lineOutputViewVector.size(); ++k) {
                        view = (LineOutputView) lineOutputViewVector
                                .elementAt(k);

                        if (modelOutput == view.getLineOutput()) {
                            Dimension removeDimen = removeView(k);
                            if (removeDimen.width > dimen.width) {
                                dimen.width = removeDimen.width;
                            }
                            if (removeDimen.height > dimen.height) {
                                dimen.height = removeDimen.height;
                            }
                            break;
                        }
                    }

                    if (k >= lineOutputViewVector.size()) {
                        view = new LineOutputView(modelOutput, font, fontMetric);
                    }
                    Dimension moveDimen = insertView(view, i);
                    if (moveDimen.width > dimen.width) {
                        dimen.width = moveDimen.width;
                    }
                    if (moveDimen.height > dimen.height) {
                        dimen.height = moveDimen.height;
                    }
                }
            }
        }

        // Here i equals model.size(), so views past it belong to outputs no longer in the model.
        // Removing from the end backwards means each removal takes the last view, which only moves
        // the pen back.
        for (int k = lineOutputViewVector.size(); k > i; --k) {
            removeView(k - 1);
        }
        if ((dimen.width > getWidth()) || (dimen.height > getHeight())) {
            // Grows the panel only when the content exceeds the current size; the flag cleared
            // here is set back to true when paintComponent finishes.
            shouldPaint = false;
            changePreferredSize(dimen);
        }
    }

    /* Sets up font variables from Graphics object. */
    private void setFontData(Graphics g) {
        // The font and metrics are built only once, so a change to Configuration after the first
        // paint is not picked up.
        if (null == font) {
            font = new Font(Configuration.fontName, Font.PLAIN, Configuration.fontSize);
            fontMetric = g.getFontMetrics(font);
        }
        // Set on each call so that g.getFontMetrics() in paintComponent measures this font.
        g.setFont(font);
    }

    public void mousePressed(MouseEvent evt) {
        // The old index is bounds-checked because the view list may have shrunk since it was
        // selected.
        if ((viewIndex != -1) && (viewIndex < lineOutputViewVector.size())) {
            ((LineOutputView) lineOutputViewVector.elementAt(viewIndex))
                    .showBorder(false);
        }
        // A press that misses every view leaves viewIndex at -1, which makes mouseReleased ignore
        // the drag.
        viewIndex = findIndexClicked(evt.getX(), evt.getY());
        if (viewIndex != -1) {
            ((LineOutputView) lineOutputViewVector.elementAt(viewIndex))
                    .showBorder(true);
        }
        repaint();
    }

    public void mouseReleased(MouseEvent evt) {
        if (viewIndex == -1) {
            return;
        }
        int index = findIndexClicked(evt.getX(), evt.getY());
        // Releasing over the same view or over empty space keeps the order and leaves the
        // selection border shown.
        if ((viewIndex == index) || (index < 0)) {
            return;
        }
        LineOutputView prevView = (LineOutputView) lineOutputViewVector
                .elementAt(viewIndex);
        prevView.showBorder(false);

        // The index applies after the removal, so moving index 1 to 3 in A B C D E gives A C D B
        // E. The views are then moved with the same two indexes.
        LineOutput lOutput = (LineOutput) model.remove(viewIndex);
        model.insertElementAt(lOutput, index);

        Dimension dim1 = removeView(viewIndex);
        Dimension dim2 = insertView(prevView, index);
        viewIndex = index;

        // The larger width and the larger height of the two extents decide whether the panel
        // grows.
        dim1.width = (dim1.width > dim2.width) ? dim1.width : dim2.width;
        dim1.height = (dim1.height > dim2.height) ? dim1.height : dim2.height;
        changePreferredSize(dim1);

        /* Notify the parent that the outputs have changed. */
        parent.actionPerformed(new ActionEvent(this, 0, "Delete an output"));
    }

    public void mouseClicked(MouseEvent evt) {
        // not implemented
    }

    public void mouseEntered(MouseEvent evt) {
        // not implemented
    }

    public void mouseExited(MouseEvent evt) {
        // not implemented
    }

    /**
     * Returns -1 when nothing is selected; after a drag it is the moved view's new index.
     */
    public int getSelectedIndex() {
        return viewIndex;
    }

    /* Findes the index of the lineoutput that was clicked. */
    private int findIndexClicked(int x, int y) {
        // Nothing is laid out below the pen's y, so such clicks hit no view.
        if (y > lastPoint.y) {
            return -1;
        }

        // Finds the first view whose y is at or below the click and steps back one, because the
        // clicked text may belong to a view that starts on an earlier row. For views at y 15, 15
        // and 30 and a click at y 20, the scan stops at index 2 with posY 30 and the test starts
        // at index 1.
        int i = 0, posY = -1;
        for (; i < lineOutputViewVector.size(); i++) {
            posY = ((LineOutputView) lineOutputViewVector.elementAt(i)).getY();
            if (posY >= y) {
                break;
            }
        }
        i = (i == 0) ? 0 : (i - 1);

        // The temporary Graphics is disposed in the finally block on every return path.
        Graphics g = getGraphics();
        try {
            for (; i < lineOutputViewVector.size(); i++) {
                LineOutputView outputViewPtr = (LineOutputView) lineOutputViewVector
                        .elementAt(i);

                // Once a view starts below the row found above, no later view can contain the
                // click.
                if (outputViewPtr.getY() > posY) {
                    return -1;
                }

                if (outputViewPtr.isInArea(x, y, g)) {
                    return i;
                }
            }
            return -1;
        } finally {
            if (g != null) {
                g.dispose();
            }
        }
    }

    /**
     * Vertical steps are one line height of the component's own getFont(), horizontal steps a
     * fixed 8 pixels; each call also writes a trace line to standard output.
     */
    public int getScrollableBlockIncrement(Rectangle visibleRect,
                                           int orientation, int direction) {
        System.out.println("In getScrollableBlockIncrement");
        if (orientation == SwingConstants.VERTICAL) {
            FontMetrics metrics = getFontMetrics(getFont());
            return metrics.getHeight();
        } else {
            return 8;
        }
    }

    /**
     * Returns the same values as getScrollableBlockIncrement, so unit and block scrolling move
     * equally far.
     */
    public int getScrollableUnitIncrement(Rectangle visibleRect,
                                          int orientation, int direction) {
        System.out.println("In getScrollableUnitIncrement");
        if (orientation == SwingConstants.VERTICAL) {
            FontMetrics metrics = getFontMetrics(getFont());
            int height = metrics.getHeight();
            return height;
        } else {
            return 8;
        }
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    /**
     * Because the panel does not track the viewport width or height, it keeps its preferred size,
     * and scroll bars appear once changePreferredSize grows it past the viewport.
     */
    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

    /* Updates the view to reflect new model data. */
    public void update(Vector inModel) {
        // Views are dropped, not rebuilt here; the repaint runs updateViews, which appends a view
        // for each LineOutput in the new model.
        model = inModel;
        lineOutputViewVector = new Vector(model.size());
        repaint();
    }

    /* Adds a LineOutput to the end of this output view's list. */
    public void addLineOutput(LineOutput lOutput) {
        // A null output is ignored.
        if (lOutput == null) {
            return;
        }
        Dimension addDimension = addView(new LineOutputView(lOutput, font,
                fontMetric));
        changePreferredSize(addDimension);
    }

    /**
     * Places the view at the pen and advances the pen across its text. With line height 15, the
     * pen at (0,15) and "ab\ncd", where each part is 14 wide: "ab" moves x to 14, the newline
     * moves the pen to (0,30), "cd" moves x to 14, and the method returns (14,30).
     */
    private Dimension addView(LineOutputView view) {
        String str;
        Dimension winDimen;

        view.setCoordinates(lastPoint.x, lastPoint.y);
        lineOutputViewVector.addElement(view);

        str = view.getOutput();
        Graphics g = getGraphics();
        // For a single line, the reported width is only the pen's end x and the height is the
        // current pen y.
        if (str.indexOf('\n') < 0) {
            lastPoint.x += (int) fontMetric.getStringBounds(str, g).getWidth();
            winDimen = new Dimension(lastPoint.x, lastPoint.y);
        } else {
            // Returning the delimiters lets each newline arrive as its own token and move the pen
            // down.
            StringTokenizer token = new StringTokenizer(str, "\n", true);
            int heightIncrement = fontMetric.getHeight();
            winDimen = new Dimension(-1, -1);
            while (token.hasMoreTokens()) {
                str = token.nextToken();
                if (str.equals("\n")) {
                    lastPoint.x = 0;
                    lastPoint.y += heightIncrement;
                } else {
                    lastPoint.x += (int) fontMetric.getStringBounds(str, g)
                            .getWidth();
                    if (lastPoint.x > winDimen.width) {
                        winDimen.width = lastPoint.x;
                    }
                    str = null;
                }
            }
            winDimen.height = lastPoint.y;
        }
        if (g != null) {
            g.dispose();
        }
        return winDimen;
    }

    /* Inserts a lineoutput at a specified index. */
    public void insertLineOutput(LineOutput lOutput, int loc) {
        // loc must name an existing view, so appending has to go through addLineOutput.
        if ((loc < 0) || (loc >= lineOutputViewVector.size())
                || (lOutput == null)) {
            return;
        }
        Dimension insertDim = insertView(new LineOutputView(lOutput, font,
                fontMetric), loc);
        changePreferredSize(insertDim);
    }

    /**
     * Inserts before the view now at i, shifts every later view by the space the new text takes,
     * moves the pen the same way and returns the widest line end it touched. An index equal to the
     * size falls back to addView.
     */
    private Dimension insertView(LineOutputView view, int i) {
        int incrementY, incrementX;
        String str;
        int numReturns;
        Dimension winDimen;

        if (i == lineOutputViewVector.size()) {
            return addView(view);
        }

        LineOutputView viewPtr = (LineOutputView) lineOutputViewVector
                .elementAt(i);

        // The new view takes over the start position of the view it displaces.
        view.setCoordinates(viewPtr.getX(), viewPtr.getY());
        lineOutputViewVector.insertElementAt(view, i);

        Graphics g = getGraphics();
        winDimen = new Dimension(-1, -1);
        numReturns = view.getNumReturns();

        incrementX = 0;
        incrementY = numReturns * fontMetric.getHeight();

        // Single-line text pushes the views after it to the right by its width, on the same row.
        if (numReturns == 0) {
            incrementX = (int) fontMetric.getStringBounds(view.getOutput(), g)
                    .getWidth();
        } else {
            StringTokenizer token = new StringTokenizer(view
                    .getOutput(), "\n", true);
            str = null;

            // For multi-line text the shift is where its last line ends minus the displaced view's
            // x. For "ab\ncd" inserted at x 40, "cd" ends at 14, so the following views on that
            // row move by -26 and down one line.
            incrementX = view.getX();
            boolean moreTokens = false;

            while (token.hasMoreTokens()) {
                str = token.nextToken();
                if (str.equals("\n")) {
                    incrementX = 0;
                } else {
                    incrementX += (int) fontMetric.getStringBounds(str, g)
                            .getWidth();
                    if (incrementX > winDimen.width) {
                        winDimen.width = incrementX;
                    }
                    str = null;
                }
            }
            incrementX -= viewPtr.getX();
        }
        str = null;
        // Shifts the following views until one holds a newline. That view still shifts, but its
        // first line decides the reported width.
        for (i++; i < lineOutputViewVector.size(); i++) {
            viewPtr = (LineOutputView) lineOutputViewVector.elementAt(i);
            viewPtr.moveView(incrementX, incrementY);
            str = viewPtr.getOutput();
            numReturns = str.indexOf('\n');
            if (numReturns > -1) {
                str = str.substring(0, numReturns);
                break;
            }
        }

        // Views on later rows only move down, because their rows still start at x 0.
        for (int k = i + 1; k < lineOutputViewVector.size(); k++) {
            ((LineOutputView) lineOutputViewVector.elementAt(k)).moveView(0, incrementY);
        }

        incrementX = viewPtr.getX()
                + (int) fontMetric.getStringBounds(str, g).getWidth();

        if (incrementX > winDimen.width) {
            winDimen.width = incrementX;
        }
        // The pen x moves only when no shifted view ended the row, which means the pen lies on the
        // shifted row.
        if (numReturns < 0) {
            lastPoint.x = incrementX;
        }
        lastPoint.y += incrementY;
        winDimen.height = lastPoint.y;

        if (g != null) {
            g.dispose();
        }
        return winDimen;
    }

    /* Removes a specified LineOutput object. */
    public void removeLineOutput(LineOutput lOutput) {
        int i;

        for (i = 0; i < lineOutputViewVector.size(); i++) {
            LineOutputView view = (LineOutputView) lineOutputViewVector
                    .elementAt(i);
            if (lOutput == view.getLineOutput()) {
                break;
            }
        }
        if (i >= lineOutputViewVector.size()) {
            return;
        }
        Dimension removeDim = removeView(i);
        changePreferredSize(removeDim);
    }

    /* Removes a specified index LineOutput view. */
    public void removeLineOutput(int index) {
        Dimension removeDim = removeView(index);
        changePreferredSize(removeDim);
    }

    /**
     * Removes the view and pulls the following views back to where it started; the returned extent
     * feeds changePreferredSize.
     */
    private Dimension removeView(int i) {
        LineOutputView view = (LineOutputView) lineOutputViewVector.remove(i);

        // Removing the last view only moves the pen back to its start, and returning the current
        // size keeps the panel from growing.
        if (i == lineOutputViewVector.size()) {
            lastPoint.x = view.getX();
            lastPoint.y = view.getY();
            return this.getSize();
        }

        LineOutputView viewPtr = (LineOutputView) lineOutputViewVector
                .elementAt(i);

        // These are usually zero or negative. A removed view at (40,15) that is followed by a view
        // at (0,30) gives (40,-15), which moves the follower up to the row the removed view left.
        int incrementX = view.getX() - viewPtr.getX();
        int incrementY = view.getY() - viewPtr.getY();

        String str = null;
        int tmp = -1;
        for (; i < lineOutputViewVector.size(); i++) {
            viewPtr = (LineOutputView) lineOutputViewVector.elementAt(i);
            viewPtr.moveView(incrementX, incrementY);
            str = viewPtr.getOutput();
            tmp = str.indexOf('\n');
            if (tmp > -1) {
                str = str.substring(0, tmp);
                break;
            }
        }

        for (int k = i + 1; k < lineOutputViewVector.size(); k++) {
            ((LineOutputView) lineOutputViewVector.elementAt(k)).moveView(0, incrementY);
        }

        Graphics g = getGraphics();

        lastPoint.y += incrementY;
        // The pen x changes only when every shifted view stayed on the pen's row.
        if (tmp < 0) {
            lastPoint.x += incrementX;
        }

        Dimension dimen = new Dimension(-1, lastPoint.y);
        dimen.width = viewPtr.getX()
                + (int) fontMetric.getStringBounds(str, g).getWidth();

        if (g != null) {
            g.dispose();
        }
        return dimen;
    }

    /* Grows this view's preferred size so that it covers changeDim,
       otherwise just repaints. */
    private void changePreferredSize(Dimension changeDim) {
        // Compares with the current size, not the preferred size, and only ever grows; a shrinking
        // extent only triggers a repaint.
        Dimension size = getSize();
        boolean changeSize = false;

        if (changeDim.width > size.width) {
            changeSize = true;
            size.width = changeDim.width;
        }
        if (changeDim.height > size.height) {
            changeSize = true;
            size.height = changeDim.height;
        }
        if (changeSize) {
            setPreferredSize(size);
            revalidate();
        } else {
            repaint();
        }
    }

    /* Resets this outout view for a new use. */
    public void clearAll() {
        // The model is left as it is, so the next paint's updateViews appends views for its
        // LineOutput entries again.
        lineOutputViewVector.removeAllElements();
        lastPoint.x = lastPoint.y = -1;
        viewIndex = -1;
        repaint();
    }

    /* Shows or hides the border of an output view. */
    public void showBorder(int index, boolean isShown) {
        // Out-of-range indexes are ignored, and viewIndex is not changed by this call.
        if ((index < 0) || (index >= lineOutputViewVector.size())) {
            return;
        }
        ((LineOutputView) lineOutputViewVector.elementAt(index))
                .showBorder(isShown);
        repaint();
    }

    public static void main(String args[]) {
    }
}
