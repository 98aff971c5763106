package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The DoWhile class represents a do..while loop in the flow of a program.
 * @see IterationViz
 */
public class DoWhileViz extends IterationViz {

    /**
     * The comparison expression that decides whether or not to execute the loop again.
     */
    private ComparisonViz comparison;

    /**
     * The body that needs to be executed before the comparison can be done.
     */
    private ControlViz whileControlViz;

    /**
     * Constructs the DoWhile loop Visualization.
     *
     * @param x left most position of the loop
     * @param y top most position of the loop
     * @param source the original string (typically written by user) that
     *               Problet is trying to visualize
     * @param fm A reference to a FontMetrics object. It is used to get information
     *           for the loop (or its subelements).
     */
    public DoWhileViz(int x, int y, String source, FontMetrics fm)
    {
        // The comparison and body are set only by parseString; the painting and layout methods use
        // the comparison without a null check.
        super(x, y, source, fm);
    }

    /**
     * Paints the body of the while loop onto the screen, using the given FontMetrics
     * object to get attributes for the font for the drawing.
     *
     * @see ControlViz#paintControlViz(Graphics, FontMetrics)
     *
     * @param g Graphics object on which to paint.
     * @param fm a reference to the FontMetrics object
     */
    public void paintControlViz(Graphics g, FontMetrics fm)
    {
        // parseOutComparison assigns the comparison on every path, using "true" for empty
        // parentheses or a parse error, so it can be painted unconditionally here.
        comparison.paint(g, fm);
        // With no body this call draws the entry line instead, so the entry line is drawn exactly
        // once either way.
        drawLineToComparison(g);

        if(whileControlViz != null){
            whileControlViz.paint(g, fm);
            drawEntryLine(g);
        }

        drawLoopingLine(g);
        drawExitLine(g);
    }

    /**
     * Draw the line from the body of the loop to the comparison field.
     * If the loop has no body, the entry line is drawn instead.
     *
     * @param g a Graphics object on which to draw the line.
     */
    private void drawLineToComparison(Graphics g)
    {
        Point toPoint, fromPoint;
        if(whileControlViz == null){
            drawEntryLine(g);
        }
        else if(whileControlViz.canDrawLineFrom()){
            fromPoint = whileControlViz.getTip(ControlViz.BOTTOM);
            toPoint = comparison.getTip(ControlViz.TOP);
            LineDrawer.drawArrowLine(g, fromPoint.x, fromPoint.y, 
                                     toPoint.x, toPoint.y);
        }
    }

    /**
     * Draw the vertical entry line from the top of the loop.
     *
     * @param g a Graphics object on which to draw the line.
     */
    private void drawEntryLine(Graphics g)
    {
        // The arrow ends at y = 40, where lineUpElements puts the top tip of the first element:
        // the body, or the comparison when there is no body.
        LineDrawer.drawArrowLine(g, 0, 0, 0, 40);
    }

    /**
     * Draw the line looping back from the comparison field to the top of the
     * body (or to the comparison field itself if there is no body). The line
     * runs along the left side at the alignment axis.
     *
     * @param g a Graphics object on which to draw the line
     */
    private void drawLoopingLine(Graphics g)
    {
        Point toPoint;
        if(whileControlViz == null){
            toPoint = comparison.getTip(ControlViz.TOP);
        }
        else {
            toPoint = whileControlViz.getTip(ControlViz.TOP);
        }

        Point fromPoint = comparison.getTip(ControlViz.LEFT);

        // The return run is placed 20 pixels above the target tip. For example, a body tip at y =
        // 40 gives y = 20, so the loop line joins the entry line halfway down.
        int lineX = -getAlignmentAxis();
        int lineY = toPoint.y - 20;

        g.drawLine(fromPoint.x, fromPoint.y, lineX, fromPoint.y);
        g.drawLine(lineX, fromPoint.y, lineX, lineY);
        LineDrawer.drawArrowLine(g, lineX, lineY, 0, lineY);
        LineDrawer.drawArrowLine(g, 0, lineY, toPoint.x, toPoint.y);
    }

    /**
     * Draws the line exiting the loop from the comparison field. This line
     * runs 20 pixels to the right of the comparison field and then down to
     * the bottom of the loop.
     *
     * @param g a Graphics object on which to draw the line
     */
    private void drawExitLine(Graphics g)
    {
        Point fromPoint = comparison.getTip(ControlViz.RIGHT);
        // The exit line runs 20 pixels to the right of the comparison. lineUpComparison reserves
        // those 20 pixels by widening maxX to the comparison's right edge plus 20.
        int lineX = fromPoint.x + 20;
        // The 40 pixels lineUpElements adds below the comparison hold this horizontal run and the
        // final 20-pixel drop along x = 0.
        int lineY = getHeight() - 20;

        g.drawLine(fromPoint.x, fromPoint.y, lineX, fromPoint.y);
        g.drawLine(lineX, fromPoint.y, lineX, lineY);
        g.drawLine(lineX, lineY, 0, lineY);
        g.drawLine(0, lineY, 0, lineY + 20);
     }


   /**
    * Gets the comparison reference field from the loop. The comparison
    * field evaluates the while expression and decides whether the loop
    * executes again; if not, the loop exits the loop and execution
    * continues in the usual fashion.
    *
    * @return the comparison reference field
    */
    public ComparisonViz getComparison()
    {
        return comparison;
    }

    /**
     * Gets the object reference for the body of the loop.
     *
     * @return the ControlViz reference for the body of the loop.
     */
    public ControlViz getElement()
    {
        return whileControlViz;
    }


    /**
     * Updates the body of the loops and the comparison field with the
     * given font metrics
     *
     * @param fm a reference to a FontMetrics object. It is used to get
     *           information on the font of the graphics object
     */
    public void updateWithFontMetrics(FontMetrics fm)
    {
        comparison.updateWithFontMetrics(fm);
        if(whileControlViz != null){
            whileControlViz.updateWithFontMetrics(fm);
        }
    }

    /**
     * Updates the internal state of all the elements in the loop.
     */
    public void updateAllElements()
    {
        comparison.update();
        if(whileControlViz != null){
            whileControlViz.update();
        }
    }

    /**
     * Lines up the body and comparison field of the loop, leaving 20 pixels
     * on the left for the looping line.
     *
     * @see ControlViz#lineUpElements(ControlVizDimension)
     *
     * @param dimen the offsets will be returned by changing the values of
     *              the same
     */
    public void lineUpElements(ControlVizDimension dimen)
    {
        // Starting at 40 leaves room for the entry arrow, and for the looping line that meets it
        // at y = 20.
        dimen.height = 40;

        // Order matters. The body is placed first, and the comparison goes where the body left
        // dimen.height.
        lineUpDoWhileElement(dimen);
        lineUpComparison(dimen);

        // This leaves 20 pixels on the left for the looping line.
        dimen.minX -= 20;
        dimen.height += 40;
    }

    /**
     * Adjust the positions of the body of the loop so that it starts at the
     * correct place.
     *
     * @param dimen the offsets will be returned by changing the values of
     *              the same
     */
    private void lineUpDoWhileElement(ControlVizDimension dimen)
    {
        // With no body, getTip throws, and the catch leaves height at 40 and minX/maxX as the
        // caller passed them. The comparison then sits directly under the entry arrow.
        try{
            Point toPoint   = whileControlViz.getTip(ControlViz.TOP);
            if(toPoint.x != 0 || toPoint.y != dimen.height)
                whileControlViz.move(-toPoint.x, dimen.height - toPoint.y);

            // The 20-pixel gap holds the arrow from the body to the comparison.
            dimen.height = whileControlViz.getBottomY() + 20;
            dimen.minX   = whileControlViz.getLeftX();
            dimen.maxX   = whileControlViz.getRightX();
        }
        catch(Exception e){}
    }


    /**
     * Adjust the positions of the comparison field of the loop so that it starts
     * at the correct place.
     *
     * @param dimen the offsets will be returned by changing the values of
     *              the same
     */
    private void lineUpComparison(ControlVizDimension dimen)
    {
        Point point = comparison.getTip(ControlViz.TOP);
        if(point.x != 0 || point.y != dimen.height)
            comparison.move(-point.x, dimen.height - point.y);

        dimen.height = comparison.getBottomY();
        // The extra 20 pixels keep the exit line inside maxX.
        int temp     = comparison.getRightX() + 20;
        if(temp > dimen.maxX) dimen.maxX = temp;
        if((temp  = comparison.getLeftX()) < dimen.minX)
            dimen.minX = temp;
    }

    /**
     * Parses the original string for the loop and the sub-elements
     * (comparison as well as body) and set them their correct values.
     *
     * @see ControlViz#parseString(String, FontMetrics)
     *
     * @param source a reference to the original string of that
     *                  this loop represents.
     * @param fm a reference to a FontMetrics object; it is used to get
     *           information about the font to paint the loop with
     * @return the index after the parsed loop, or -1 on error
     */
    public int parseString(String source, FontMetrics fm)
    {
        // The body comes before the condition in a do..while. A -1 from the body is passed
        // unchanged as the start index for the comparison.
        int index = parseOutBody(source, fm);
        index = parseOutComparison(source, fm, index);

        return index;
    }


    /**
     * Parses out the body of the do..while loop. The possible values for
     * the body are:
     *
     *  <li> null if the body is just a semicolon or an empty block </li>
     *  <li> the control structure of a single statement, whether or not it
     *       is enclosed in braces </li>
     *  <li> an AlignedCodeBlockViz object if the braces enclose more than
     *       one statement </li>
     *
     * @param source a reference to the original string of the
     *               code that we are trying to visualize.
     * @param fm a reference to a FontMetrics object. It is used to get
     *           information about the font used to paint the loop with.
     *
     * @return the index after the body, or -1 on error
     */
    private int parseOutBody(String source, FontMetrics fm)
    {
        int index1, index2;

       try{

           // The two characters skipped are the keyword at the first non-blank position.
           index1 = StringParser.getNextCharacterPosition(source, 0);
           index1 += 2;

           index1 = StringParser.getNextCharacterPosition(source, index1);
           char firstChar = source.charAt(index1);

           // A lone semicolon means the body does nothing, so no body element is kept.
           if(firstChar == ';'){
                whileControlViz = null;
                return index1 + 1;
            }
            else if(firstChar == '{'){
                // Empty braces are treated the same as a lone semicolon.
                index2 = StringParser.getNextCharacterPosition(source, index1 + 1);
                if(source.charAt(index2) == '}'){
                     whileControlViz = null;
                     return index2 + 1; //skip the closing brace
                }

                String toParse;
                index2 = StringParser.getClosingCharacterPosition(source, firstChar, index1);
                toParse = source.substring(index1 + 1, index2).trim();

                whileControlViz = getControlVizBetweenBrackets(toParse, fm);

            }
            else{
                // An unbraced body is a single statement running up to the next block end.
                index2 = StringParser.getNextBlockEndPosition(source, index1);
                String toParse = source.substring(index1, index2).trim();
                toParse = StringParser.removeComments(toParse);
                whileControlViz = ControlVizFactory.getAppropriateControlViz(toParse, fm);
            }
        }catch(Exception e){
              whileControlViz = null;
              return -1; //error
        }

        return index2 + 1;
    }

    /**
     * Get the body of the loop assuming it was included between two braces.
     *
     * @param source the original string
     * @param fm a reference to a FontMetrics object. It is used to get
     *           information about the font used to paint the loop with.
     *
     * @return the ControlViz object of the body of the
     *         loop. Possible values are as specified in parseOutBody() above.
     *
     * @see DoWhileViz#parseOutBody(String, FontMetrics)
     */
    private ControlViz getControlVizBetweenBrackets(String source, FontMetrics fm)
    {
        try{
            int index2, index3;
            // The +1 keeps the first statement's terminator. A second block end after it means
            // more than one statement, so the whole text becomes an AlignedCodeBlockViz.
            index2 = StringParser.getNextBlockEndPosition(source, 0);
            index2 += 1; //to include the bracket

            index3 = StringParser.getNextBlockEndPosition(source, index2);
            if(index3 < 0){ //we can proceed with a single statement
                String toParse = source.substring(0, index2);
                toParse = StringParser.removeComments(toParse);
                return ControlVizFactory.getAppropriateControlViz(toParse, fm);
            }

            //if we get here, we have a code block.
            return new AlignedCodeBlockViz(0, 0, source, fm);
        }catch(Exception e){}

        return null;
    }


    /**
     * Parse out the comparison expression from the loop.
     *
     * @param source the original source code string
     *
     * @param fm  a reference to the FontMetrics object
     *
     * @param startIndex the index from which to search for the comparison
     *
     * @return the index after the comparison, or -1 on error
     */
    private int parseOutComparison(String source, FontMetrics fm, int startIndex)
    {
       int index;

       try{

            // The search starts after the body, so the first '(' found belongs to the while
            // condition.
            startIndex = StringParser.indexOf(source, '(', startIndex);
            index = StringParser.getNextCharacterPosition(source, startIndex + 1);

            // Empty parentheses are shown as the condition "true".
            if(source.charAt(index) == ')'){
                comparison = new ComparisonViz(0, 0, "true", fm);
                return index + 1;
            }

            index = StringParser.getClosingCharacterPosition(source, '(', startIndex);

            String toParse = source.substring(startIndex + 1, index).trim();
            comparison = new ComparisonViz(0, 0, toParse, fm);

       }catch(Exception e){
            // Even on error a comparison exists, so painting and layout still have an element to
            // use.
            comparison = new ComparisonViz(0, 0, "true", fm);
            return -1; //error
        }

        return index + 1;
    }


    public static void main(String args[])
    {
    }

}
