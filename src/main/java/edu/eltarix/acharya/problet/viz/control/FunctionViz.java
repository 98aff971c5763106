package edu.eltarix.acharya.problet.viz.control;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * <pre>
 * A ControlViz representing a function: its name and its body.
 * </pre>
 */
public class FunctionViz extends AbstractionViz {

    /**
     * The name of the function
     */
    private String functionName;

    /**
     * The body of the function -- the control structures that lie within the
     * body of the function
     */
    private ControlViz bodyViz;

    /**
     * <pre>
     * Constructor for FunctionViz - takes in coordinates and the source code it represents.
     * @param x x-coordinate to build the component
     * @param y y-coordinate to build the component
     * @param source source code this component represents
     * @param fm the FontMetrics of the Graphics object to draw on
     * </pre>
     */
    public FunctionViz(int x, int y, String source, FontMetrics fm){
        super(x,y,source,fm);
    }

    /**
     * <pre>
     * paints the body and the exit line of the function.
     * @param g Graphics component used to draw on
     * @param fm FontMetrics which is used to retrieve font information
     * </pre>
     */
    public void paintControlViz(Graphics g, FontMetrics fm){
        // A null body makes the first call throw, so neither the body arrow nor the exit line is
        // drawn.
        try{
            bodyViz.paint(g, fm);
            drawLineToBody(g);
            drawExitLine(g);
        }
        catch(Exception e){}
    }

    /**
     * Draw the line from the top of the function to its body.
     *
     * @param g a Graphics object on which to draw the line.
     */
    private void drawLineToBody(Graphics g){
        try{
            Point toPoint = bodyViz.getTip(ControlViz.TOP);
            // The arrow ends at the body's top tip, which lineUpElements places at (0, 20).
            LineDrawer.drawArrowLine(g, 0, 0, toPoint.x, toPoint.y);
        }catch(Exception e){}
    }

    /**
     * Draw the line to continue past the function by drawing an arrow from
     * the bottom of the body to the bottom of the function.
     *
     * @param g a Graphics object on which to draw the line.
     */
    private void drawExitLine(Graphics g)
    {
        try{
            Point fromPoint = bodyViz.getTip(ControlViz.BOTTOM);
            // The arrow ends at the bottom of the function. lineUpElements leaves 20 pixels below
            // the body for it.
            LineDrawer.drawArrowLine(g, fromPoint.x, fromPoint.y, 0, getHeight());
        }catch(Exception e){}
    }

    /**
     * returns functionName, or a String representing the name of the
     * function
     * @return the name of the function
     */
    public String getFunctionName(){
        return functionName;
    }

    /**
     * Gets the object reference for the body of the function.
     *
     * @return the ControlViz reference for the body of the function.
     */
    public  ControlViz getBody(){
        return bodyViz;
    }

    /**
     * Updates the body of the function with the given font metrics.
     *
     * @param fm a reference to a FontMetrics object. It is used to get
     *           information on the font of the graphics object
     */
    public void updateWithFontMetrics(FontMetrics fm){
        try{
            bodyViz.updateWithFontMetrics(fm);
        }catch(Exception e){}
    }

    /**
     * Updates the internal state of all the elements in the function.
     */
    public void updateAllElements(){
        try{
            bodyViz.update();
        }catch(Exception e){}
    }

    /**
     * Lines up the body of the function
     *
     * @see ControlViz#lineUpElements(ControlVizDimension)
     *
     * @param dimen the offsets will be returned by changing the values of
     *              the same
     */
    public void lineUpElements(ControlVizDimension dimen)
    {
        // With no body, getTip throws before anything is set, so dimen is left as passed.
        try{
            Point toPoint = bodyViz.getTip(ControlViz.TOP);
            dimen.height  = 20;

            if(toPoint.x != 0 || toPoint.y != dimen.height)
                bodyViz.move(-toPoint.x, dimen.height - toPoint.y);


            dimen.minX   = bodyViz.getLeftX();
            dimen.maxX   = bodyViz.getRightX();
            dimen.height = bodyViz.getBottomY() + 20;

        }catch(Exception e){}
    }


    /**
     * parses the given source code and sets functionName and bodyViz
     * to the correct respective values.
     * @param source source code this FunctionViz represents
     * @param fm FontMetrics which is used to retrieve font information
     * @return the index after the parsed function, or -1 on error
     */
    public int parseString(String source, FontMetrics fm){
        int index = parseOutFunctionName(source);
        index = parseOutBody(source, fm, index);
        return index;
    }


    /**
     * parse out the function name.
     * @param source source code this FunctionViz represents
     * @return the index after the closing parenthesis of the parameter
     * list, or -1 on error
     */
    private int parseOutFunctionName(String source){
       try{
            // The function name is taken as the first word of the source.
            functionName = StringParser.peekAtNextWord(source, 0);
            // The returned index is just past the parameter list's closing parenthesis.
            return StringParser.getClosingCharacterPosition(source, '(', 0) + 1;
        }catch(Exception e){
            functionName = null;
            return -1; //error
        }
    }

    /**
     * parse out the body of the function. A single statement is turned into
     * its own ControlViz, statements between two braces into an
     * AlignedCodeBlockViz; a semicolon or an empty block leaves no body.
     * @param source source code this FunctionViz represents
     * @param fm FontMetrics which is used to retrieve font information
     * @param index offset in the source the function will parse from
     * @return the index after the body, or -1 on error
     */
    private int parseOutBody(String source, FontMetrics fm, int index)
    {
        int index1, index2;

       try{
            index1 = StringParser.getNextCharacterPosition(source, index);
            char firstChar = source.charAt(index1);

            if(firstChar == ';'){
                 bodyViz = null;
                return index1 + 1;
            }
            else if(firstChar != '{'){
                // An unbraced body takes the rest of the source, so the returned index is the
                // source length.
                int textEnd = source.length();
                String toParse = source.substring(index1, textEnd);
                toParse = StringParser.removeComments(toParse);
                bodyViz = ControlVizFactory.getAppropriateControlViz(toParse, fm);

                return textEnd;
            }

            // Empty braces leave no body.
            index2 = StringParser.getNextCharacterPosition(source, index1 + 1);
            if(source.charAt(index2) == '}'){
                 bodyViz = null;
                 return index2 + 1;
            }

            String toParse;
            index2 = StringParser.getClosingCharacterPosition(source, firstChar, index1);
            toParse = source.substring(index1 + 1, index2);
            toParse = StringParser.removeComments(toParse);

            // A braced body is always an AlignedCodeBlockViz, even if it holds a single statement.
            bodyViz = new AlignedCodeBlockViz(0, 0, toParse, fm);

        }catch(Exception e){
            // Any failure leaves no body and reports -1.
            bodyViz = null;
            return -1; //error
        }

        return index2 + 1;
    }

    public static void main(String args[])
    {
    }
}
