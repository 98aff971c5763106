package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * ForViz is a control flow representation of a for loop.
 * ForViz is a ControlViz object that can contain an assignment statement,
 * a comparison expression, a body, and an incrementer. Not all of these must
 * be included for a valid ForViz object (aka for (;;) {} )
 * @see ControlViz
 */
public class ForViz extends IterationViz {

    /**
     * Comparison is an expression that is checked to determine whether
     * or not the loop will continue executing.
     */
    private ComparisonViz comparison;

    /**
     * The incrementer of the loop
     */
    private ControlViz incrementer;

    /**
     * The starting statement that sets up the looping condition
     */
    private ControlViz assignment;

    /**
     * The actual body of the loop - the work that is to be done each
     * time through the loop
     */
    private ControlViz bodyViz;

    /**
     * <pre>
     * ForViz constructor - takes in coordinates at which to build a representation
     * of the loop, the source code that this ForViz represents, and font metrics.
     * @param x the x-coordinate at which the ForViz is located
     * @param y the y-coordinate at which the ForViz is located
     * @param source the source code that this ForViz represents
     * @param fm FontMetric of the Graphics component used to retrieve font information
     * </pre>
     */
    public ForViz(int x, int y, String source, FontMetrics fm){
        super(x,y,source,fm);
    }

    /**
     * Draw lines that represent the flow of the loop, then draw all of the
     * inner parts -- assignment, comparison, incrementer, and body.
     * @param g Graphics component used to draw on the canvas
     * @param fm FontMetric of the Graphics component used to retrieve font information
     */
    public void paintControlViz(Graphics g, FontMetrics fm)
    {
        // The assignment is optional; an empty initializer leaves it null.
        if(assignment != null){
            drawLineToAssignment(g);
            assignment.paint(g, fm);
        }

        // The comparison is never null after parsing, because an empty condition becomes "true".
        drawLineToComparison(g);
        comparison.paint(g, fm);

        if(bodyViz != null){
            drawLineToBody(g);
            bodyViz.paint(g, fm);
        }

        if(incrementer != null){
            drawLineToIncrementer(g);
            incrementer.paint(g, fm);
        }

        drawLoopingLine(g);
        drawExitLine(g);
    }

    /**
     * Draw a line pointing from this ForViz to its assignment statement
     * @param g Graphics component used to draw the line
     */
    private void drawLineToAssignment(Graphics g){
        try{
            Point toPoint = assignment.getTip(ControlViz.TOP);
            LineDrawer.drawArrowLine(g, 0, 0, toPoint.x, toPoint.y);
        }catch(Exception e){}
    }

    /**
     * Draw a line pointing from this ForViz to its comparison object
     * @param g Graphics component used to draw the line
     */
    private void drawLineToComparison(Graphics g){
        try{
            Point toPoint = comparison.getTip(ControlViz.TOP);
            if(assignment != null){
                // The arrow runs from the assignment's bottom into the comparison's top.
                Point fromPoint = assignment.getTip(ControlViz.BOTTOM);
                LineDrawer.drawArrowLine(g, fromPoint.x, fromPoint.y,
                                         toPoint.x, toPoint.y);
            }
            else{
                LineDrawer.drawArrowLine(g, 0, 0, toPoint.x, toPoint.y);
            }
        }catch(Exception e){}
    }

    /**
     * Draw a line pointing from the comparison object to the body object.
     * @param g Graphics component used to draw the line
     */
    private void drawLineToBody(Graphics g){
        try{
            Point toPoint   = bodyViz.getTip(ControlViz.TOP);
            Point fromPoint = comparison.getTip(ControlViz.BOTTOM);

            LineDrawer.drawArrowLine(g, fromPoint.x, fromPoint.y,
                                     toPoint.x, toPoint.y);
        }catch(Exception e){}
    }

    /**
     * Draw a line pointing from the body object to the incrementer object.
     * If this ForViz does not have a body, draw a line from the
     * comparison object instead. This method is also assuming that this line
     * is only called when an incrementer exists.
     * @param g Graphics component used to draw the line
     */
    private void drawLineToIncrementer(Graphics g){
        try{
            Point toPoint = incrementer.getTip(ControlViz.BOTTOM);
            // With no body, the incrementer is reached straight from the comparison.
            ControlViz bottomMostControlViz = (bodyViz != null ? bodyViz : comparison);

            if(bottomMostControlViz.canDrawLineFrom()){
                Point fromPoint = bottomMostControlViz.getTip(ControlViz.BOTTOM);

                // The connector runs 20 pixels below the lower of the two tips. For example, tips
                // at y = 300 and y = 120 give a run at y = 320, which then rises into the
                // incrementer's bottom tip.
                int lineY = (fromPoint.y > toPoint.y ? fromPoint.y : toPoint.y) + 20;

                g.drawLine(fromPoint.x, fromPoint.y, fromPoint.x, lineY);
                g.drawLine(fromPoint.x, lineY, toPoint.x, lineY);
                LineDrawer.drawArrowLine(g, toPoint.x, lineY, toPoint.x, toPoint.y);
            }
        }catch(Exception e){}
    }

    /**
     * Draw a line pointing from the incrementer object or the body object back to the
     * comparison object.
     * @param g Graphics component used to draw the line
     */
    private void drawLoopingLine(Graphics g)
    {
        try{
            Point toPoint = comparison.getTip(ControlViz.TOP);

            // The incrementer sits level with the comparison top, so this line goes up from its
            // top tip to 20 above the comparison, then right and down.
            if(incrementer != null && incrementer.canDrawLineFrom()){
                Point fromPoint = incrementer.getTip(ControlViz.TOP);
                int lineY = toPoint.y - 20;

                g.drawLine(fromPoint.x, fromPoint.y, fromPoint.x, lineY);
                LineDrawer.drawArrowLine(g, fromPoint.x, lineY, toPoint.x, lineY);
                LineDrawer.drawArrowLine(g, toPoint.x, lineY, toPoint.x, toPoint.y);
            }
            else{
                //no incrementer, go to the bottommost element and draw from there
                ControlViz bottomMostControlViz = (bodyViz != null ? bodyViz : comparison);

                if(bottomMostControlViz.canDrawLineFrom()){
                    Point fromPoint = bottomMostControlViz.getTip(ControlViz.BOTTOM);

                    int lower = fromPoint.y + 20;
                    int left  = -this.getAlignmentAxis();
                    int upper = toPoint.y - 20;

                    g.drawLine(fromPoint.x, fromPoint.y, fromPoint.x, lower);
                    g.drawLine(fromPoint.x, lower, left, lower);
                    g.drawLine(left, lower, left, upper);
                    LineDrawer.drawArrowLine(g, left, upper, toPoint.x, upper);
                    LineDrawer.drawArrowLine(g, toPoint.x, upper, toPoint.x, toPoint.y);
                }
            }
        }catch(Exception e){}
    }

    /**
     * Draw a line from the comparison object to the right edge of the loop,
     * then down and back to the center, continuing downwards to signify
     * an exit from the loop
     * @param g Graphics component used to draw the line
     */
    private void drawExitLine(Graphics g)
    {
        try{
            Point fromPoint = comparison.getTip(ControlViz.RIGHT);
            // lineUpElements widens maxX by 20 to make room for this line on the right.
            int lineX = this.getWidth() - this.getAlignmentAxis();
            // With a body bottom at 300, lineUpElements gives a height of 360. The exit then runs
            // at 340, below the incrementer connector at 320.
            int lineY = this.getHeight() - 20;

            g.drawLine(fromPoint.x, fromPoint.y, lineX, fromPoint.y);
            g.drawLine(lineX, fromPoint.y, lineX, lineY);
            g.drawLine(lineX, lineY, 0, lineY);
            g.drawLine(0, lineY, 0, lineY + 20);


        }catch(Exception e){}
    }


    public ComparisonViz getComparison()
    {
        return comparison;
    }

    public ControlViz getIncrementer()
    {
        return incrementer;
    }

    public ControlViz getAssignment()
    {
        return assignment;
    }

    public ControlViz getBody()
    {
        return bodyViz;
    }

    public void updateWithFontMetrics(FontMetrics fm)
    {
        comparison.updateWithFontMetrics(fm);
        if(assignment != null)
            assignment.updateWithFontMetrics(fm);

        if(incrementer != null)
            incrementer.updateWithFontMetrics(fm);

        if(bodyViz != null)
            bodyViz.updateWithFontMetrics(fm);
    }

    public void updateAllElements()
    {
        comparison.update();
        if(assignment != null)
            assignment.update();

        if(incrementer != null)
            incrementer.update();

        if(bodyViz != null)
            bodyViz.update();
    }

    /**
     * <pre>
     * Line up each of the elements that are part of the ForViz, and set
     * all the required offsets for their respective dimensions. The offsets are
     * set with the assumption that every element that is potentially part of the
     * ForViz (assignment, comparison, body, incrementer) is included in the loop.
     * The offsets set are:
     *
     *              -------------------
     *              |    Assignment   |
     *              -------------------
     *                      |
     *                      V
     *              -------------------
     *              |   Comparison   |  ----> (connects to exit line)
     *              -------------------
     *                      |
     *                      V
     *              -------------------
     *              |      Body      |
     *              |                |
     *              |                |
     *              -------------------
     *                      |
     *                      V
     *      -------------------
     *      |    Incrementer   |
     *      -------------------
     *                | ^
     *                V |
     *            ____| |
     *           |
     *         <-
     *
     * @param dimen the offsets will be returned by changing the values of
     *              the same
     * </pre>
     */
    public void lineUpElements(ControlVizDimension dimen)
    {
        // The assignment top tip is placed at y = 20, at the end of the arrow from the origin.
        dimen.height = 20;

        // Each step reads the dimen.height the previous one left, so the order matches the flow
        // from top to bottom.
        lineUpAssignment(dimen);
        lineUpComparison(dimen);
        lineUpBody(dimen);
        lineUpIncrementer(dimen);
        // 20 pixels are reserved on the right for the exit line. 60 are reserved below for the
        // incrementer connector, the exit run and the final drop.
        dimen.maxX += 20;
        dimen.height += 60;
    }

    /**
     * Adjust the positions of the assignment statement of the loop so that it starts
     * at the correct place.
     *
     * @param dimen the offsets will be returned by changing the values of
     *              the same
     */
    private void lineUpAssignment(ControlVizDimension dimen)
    {
        // With no assignment, getTip throws and the height stays 20; minX and maxX stay as passed.
        try{
            Point point = assignment.getTip(ControlViz.TOP);
            if(point.x != 0 || point.y != dimen.height)
                assignment.move(-point.x, dimen.height - point.y);

            dimen.height = assignment.getBottomY() + 20;
            dimen.minX   = assignment.getLeftX();
            dimen.maxX   = assignment.getRightX();
        }catch(Exception e){}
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
        try{
            Point point = comparison.getTip(ControlViz.TOP);

            // The comparison goes 20 pixels lower than the height passed in: 40 with no
            // assignment, which leaves room for the looping line at y = 20 above it.
            dimen.height += 20;

            if(point.x != 0 || point.y != dimen.height)
                comparison.move(-point.x, dimen.height - point.y);

            dimen.height = comparison.getBottomY();
            int temp     = comparison.getRightX();
            if(temp > dimen.maxX) dimen.maxX = temp;
            if((temp  = comparison.getLeftX()) < dimen.minX)
                dimen.minX = temp;
        }catch(Exception e){}
    }

    /**
     * Adjust the positions of the body of the loop so that it starts
     * at the correct place.
     *
     * @param dimen the offsets will be returned by changing the values of
     *              the same
     */
    private void lineUpBody(ControlVizDimension dimen)
    {
       // With no body, getTip throws, and the layout keeps the comparison as the bottom element.
       try{
            Point point = bodyViz.getTip(ControlViz.TOP);
            dimen.height += 20;
            if(point.x != 0 || point.y != dimen.height)
                bodyViz.move(-point.x, dimen.height - point.y);

            dimen.height = bodyViz.getBottomY();
            int temp     = bodyViz.getRightX();
            if(temp  > dimen.maxX)
                dimen.maxX = temp;
            if((temp  = bodyViz.getLeftX()) < dimen.minX)
                dimen.minX = temp;

        }catch(Exception e){}
    }


    /**
     * Place the incrementer to the left of the other elements, level with
     * the top of the comparison field.
     *
     * @param dimen the offsets will be returned by changing the values of
     *              the same
     */
    private void lineUpIncrementer(ControlVizDimension dimen)
    {
        try{
            // The gap is taken before the incrementer is read, so even with no incrementer minX
            // still moves 20 pixels left.
            dimen.minX      -= 20;

            // For example, minX = -40 after the gap and a width of 100 give newX = -140.
            int newX        = dimen.minX - incrementer.getWidth();
            // The incrementer is level with the comparison top, which the looping line rises to.
            int newY        = comparison.getTopY();

            incrementer.setCoordinates(newX, newY);

            int temp = incrementer.getBottomY();
            if(temp > dimen.height)
                dimen.height = temp;

            dimen.minX = incrementer.getLeftX();

        }catch(Exception e){}
    }


    /**
     * Parse out information from the given source code and create the
     * required ControlViz objects for the appropriate parts of the loop
     * @param source the current source of the For loop
     * @param fm a FontMetrics object
     * @return index of where parsing of the loop ended
     */
    public int parseString(String source, FontMetrics fm)
    {
        // The parts are parsed in header order: initializer, condition, increment, then the body.
        // Each call starts where the previous one ended.
        int temp = parseOutAssignment(source, fm);
        temp = parseOutComparison(source, fm, temp);
        temp = parseOutIncrementer(source, fm, temp);
        temp = parseOutBody(source, fm, temp);
        return temp;
    }


    /**
     * Parse out the assignment statement from the loop and set the
     * assignment element appropriately
     * @param source the current source of the For loop
     * @param fm a FontMetrics object
     * @return index of where the function ended working with the source code
     */
    private int parseOutAssignment(String source, FontMetrics fm)
    {
        int index = StringParser.indexOf(source, '(', 0) + 1;
        index = StringParser.getNextCharacterPosition(source, index);

        // An empty initializer leaves no assignment element.
        if(source.charAt(index) == ';'){
            assignment = null;
            return index + 1;
        }

        int index2 = StringParser.indexOf(source, ';', index);
        String toParse = source.substring(index, index2);
        toParse = StringParser.removeComments(toParse);

        assignment = ControlVizFactory.getAppropriateControlViz(toParse, fm);

        return index2 + 1;
    }

    /**
     * Parse out the comparison expression from the loop
     * @param source the current source of the For loop
     * @param fm a FontMetrics object
     * @param index where the function should start working with the source code
     * @return index of where the function ended working with the source code
     */
    private int parseOutComparison(String source, FontMetrics fm, int index)
    {
        index = StringParser.getNextCharacterPosition(source, index);

        // An empty condition loops unconditionally, so it is shown as "true".
        if(source.charAt(index) == ';'){
            comparison = new ComparisonViz(0, 0, "true", fm);
            return index + 1;
        }

        int index2 = StringParser.indexOf(source, ';', index);

        String toParse = source.substring(index, index2);
        toParse = StringParser.removeComments(toParse);

        comparison = new ComparisonViz(0, 0, toParse , fm);

        return index2 + 1;
    }

    /**
     * Parse out the incrementation statement from the loop
     * @param source the current source of the For loop
     * @param fm a FontMetrics object
     * @param index where the function should start working with the source code
     * @return index of where the function ended working with the source code
     */
    private int parseOutIncrementer(String source, FontMetrics fm, int index)
    {
        index = StringParser.getNextCharacterPosition(source, index);
        // An empty increment leaves no incrementer element.
        if(source.charAt(index) == ')'){
            incrementer = null;
            return index + 1;
        }

        int index2 = StringParser.indexOf(source, ')', index);

        String toParse = source.substring(index, index2);
        toParse = StringParser.removeComments(toParse);

        incrementer = ControlVizFactory.getAppropriateControlViz(toParse, fm);
        return index2 + 1;
    }

    /**
     * Parse out the body and set the String to be parsed accordingly
     * @param source the current source of the For loop
     * @param fm a FontMetrics object
     * @param index where the function should start working with the source code
     * @return index of where the function ended working with the source code
     */
    private int parseOutBody(String source, FontMetrics fm, int index)
    {
        int index1, index2;

        index1 = StringParser.getNextCharacterPosition(source, index);
        char firstChar = source.charAt(index1);

        // A lone semicolon means the body does nothing.
        if(firstChar == ';'){
             bodyViz = null;
             return index1 + 1;
        }
        else if(firstChar == '{'){
            index2 = StringParser.getNextCharacterPosition(source, index1 + 1);
            if(source.charAt(index2) == '}'){
                 bodyViz = null;
                 return index2 + 1; //skip the closing brace
            }

            String toParse;
            index2 = StringParser.getClosingCharacterPosition(source, firstChar, index1);
            toParse = source.substring(index1 + 1, index2);

            bodyViz = this.getControlVizBetweenBrackets(toParse, fm);

            return index2 + 1;
        }

        // The +1 keeps the statement's terminator in the parsed text.
        index2 = StringParser.getNextBlockEndPosition(source, index1) + 1;
        String toParse = source.substring(index1, index2);
        toParse = StringParser.removeComments(toParse);

        bodyViz = ControlVizFactory.getAppropriateControlViz(toParse, fm );
        return index2;
    }

    /**
     * <pre>
     * Retrieve the contents between a set of brackets, and return appropriate
     * ControlViz object as computed via ControlVizFactory.
     *
     * @param source the string to be parse
     * @param fm FontMetric of the Graphics component used to retrieve font information
     * @see ControlVizFactory
     * </pre>
     */
    private ControlViz getControlVizBetweenBrackets(String source, FontMetrics fm)
    {
        try{
            int index2, index3;
            // A second block end after the first statement means a multi-statement block rather
            // than a single statement.
            index2 = StringParser.getNextBlockEndPosition(source, 0) + 1;
            index3 = StringParser.getNextBlockEndPosition(source, index2);

            if(index3 < 0){ //we can proceed with a single statement
                String toParse = source.substring(0, index2);
                toParse = StringParser.removeComments(toParse);

                return ControlVizFactory.getAppropriateControlViz(toParse, fm );
            }

            //if we get here, we have a code block.
            return new AlignedCodeBlockViz(0, 0, source, fm);
        }catch(Exception e){}

        return null;
    }

    public static void main(String args[])
    {
    }
}
