package edu.eltarix.acharya.output;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/**
 * Draws one string with embedded tags onto a Graphics and returns the y for the next line. Nesting
 * state between tags lives in instance fields, and the font pool is shared by all instances.
 */
public class TextFormatter
{ //--------
//  Constants for the tags that impact on how the text is displayed.  These are the tag names
//        without the surrounding '<' and '>'.

// These tags select the heading font sizes.
public static final String TAG_H1          = new String("H1");
public static final String TAG_H2          = new String("H2");
public static final String TAG_H3          = new String("H3");

// These tags define the color of the displayed text
public static final String TAG_GREEN       = new String("GR");
public static final String TAG_BLUE        = new String("BL");
public static final String TAG_RED         = new String("RD");
public static final String TAG_BLACK       = new String("BK");
public static final String TAG_GRAY        = new String("GY");
public static final String TAG_DARKGRAY    = new String("DG");
public static final String TAG_PINK        = new String("PK");
public static final String TAG_YELLOW      = new String("YL");
public static final String TAG_ORANGE      = new String("OR");

// These tags define the style modifiers for the displayed text.
public static final String TAG_BD          = new String("BD");
public static final String TAG_IT          = new String("IT");
public static final String TAG_BR          = new String("BR");
public static final String TAG_IN          = new String("IN");

// These tags define the Font Family for the displayed text.
public static final String TAG_SERIF       = new String("SERIF");
public static final String TAG_SANS        = new String("SANS");
public static final String TAG_MONO        = new String("MONO");  //Monospaced
public static final String TAG_CD          = new String("CD");  //Code  (default to 'monospaced)

// These tags define other layout controls for the displayed text.
public static final String TAG_P           = new String("P");    // Paragraph
public static final String TAG_HR          = new String("HR");   // Horizontal Rule
public static final String TAG_LN          = new String("LN");   // List Numbered
public static final String TAG_LB          = new String("LB");   // List 'Bullets'
public static final String TAG_LI          = new String("LI");   // List element (item)
public static final String TAG_UL          = new String("UL");   // Underline
public static final String TAG_ST          = new String("ST");   // StrikeThrough
public static final String TAG_LINE_DETAIL = new String("LINEDET");  //only draw portion between a pair of these

// These tags select the heading font sizes.
public static final String TAG_HTML_H1          = new String("H1");
public static final String TAG_HTML_H2          = new String("H2");
public static final String TAG_HTML_H3          = new String("H3");

// These tags define the color of the displayed text
public static final String TAG_HTML_GREEN       = new String("FONT COLOR=#00FF00");
public static final String TAG_HTML_BLUE        = new String("FONT COLOR=#0000FF");
public static final String TAG_HTML_RED         = new String("FONT COLOR=#FF0000");
public static final String TAG_HTML_BLACK       = new String("FONT COLOR=#000000");
public static final String TAG_HTML_GRAY        = new String("FONT COLOR=#888888");
public static final String TAG_HTML_DARKGRAY    = new String("FONT COLOR=#666666");
public static final String TAG_HTML_PINK        = new String("FONT COLOR=#FF9999");
public static final String TAG_HTML_YELLOW      = new String("FONT COLOR=#FFFF00");
public static final String TAG_HTML_ORANGE      = new String("FONT COLOR=#FF9900");
public static final String TAG_HTML_COLOR_NEGATE= new String("FONT");

// These tags define the style modifiers for the displayed text.
public static final String TAG_HTML_BD          = new String("B");
public static final String TAG_HTML_IT          = new String("I");
public static final String TAG_HTML_BR          = new String("BR");


// These tags define other layout controls for the displayed text.
public static final String TAG_HTML_CD          = new String("CODE");  //default to 'monospaced'
public static final String TAG_HTML_P           = new String("P");    // Paragraph

public static final String TAG_HTML_HR          = new String("HR");   // Horizontal Rule
public static final String TAG_HTML_LN          = new String("OL");   // List Numbered
public static final String TAG_HTML_LB          = new String("UL");   // List 'Bullets'
public static final String TAG_HTML_LI          = new String("LI");   // List element (item)

public static final String TAG_HTML_UL          = new String("U");   // Underline
public static final String TAG_HTML_ST          = new String("STRIKE");   // StrikeThrough

public static final char TAG_OPEN_MARK      = '<';
public static final char TAG_CLOSE_MARK     = '>';
public static final char TAG_NEGATE_MARK    = '/';
public static final char TAG_SIZE_EQUAL_MARK= '=';


public static final int MAX_TAG_LENGTH = 8; //Tags are allowed to be at most 8 characters in length....

public static final int DEFAULT_INTERLINE_SPACING = 4;

public static final int MINIMUM_DISPLAY_AREA = 0;


//private static member variables

private static final String mFontNameSerif       = new String("SERIF");
private static final String mFontNameSansSerif   = new String("SANSSERIF");
private static final String mFontNameMonospaced  = new String("MONOSPACED");

private static final String mTagOpenQuoteString  = new String(  "<");
private static final String mTagCloseQuoteString = new String("<<");
private static final String mTagOpenString       = new String(  "<");
private static final String mTagCloseString      = new String(  ">");

private static final String mFontAddString = new String("+");
private static final String mFontSubtractString = new String("-");

private static final int DEFAULT_H1_FONT_SIZE = 22;
private static final int DEFAULT_H2_FONT_SIZE = 20;
private static final int DEFAULT_H3_FONT_SIZE = 18;

private static final int ID_HTML_H1         =  0;
private static final int ID_HTML_H2         =  1;
private static final int ID_HTML_H3         =  2;
private static final int ID_HTML_GREEN      =  3;
private static final int ID_HTML_BLUE       =  4;
private static final int ID_HTML_RED        =  5;
private static final int ID_HTML_BLACK      =  6;
private static final int ID_HTML_GRAY       =  7;
private static final int ID_HTML_DARKGRAY   =  8;
private static final int ID_HTML_PINK       =  9;
private static final int ID_HTML_YELLOW     = 10;
private static final int ID_HTML_ORANGE     = 11;
private static final int ID_HTML_BD         = 12;
private static final int ID_HTML_IT         = 13;
private static final int ID_HTML_BR         = 14;
private static final int ID_HTML_CD         = 15;
private static final int ID_HTML_P          = 16;
private static final int ID_HTML_HR         = 17;
private static final int ID_HTML_LN         = 18;
private static final int ID_HTML_LB         = 19;
private static final int ID_HTML_LI         = 20;
private static final int ID_HTML_UL         = 21;
private static final int ID_HTML_ST         = 22;
private static final int ID_HTML_COLOR_NEGATE = 23;
private static final int ID_H1        = 24;
private static final int ID_H2        = 25;
private static final int ID_H3        = 26;
private static final int ID_GREEN     = 27;
private static final int ID_BLUE      = 28;
private static final int ID_RED       = 29;
private static final int ID_BLACK     = 30;
private static final int ID_GRAY      = 31;
private static final int ID_DARKGRAY  = 32;
private static final int ID_PINK      = 33;
private static final int ID_YELLOW    = 34;
private static final int ID_ORANGE    = 35;
private static final int ID_BD        = 36;
private static final int ID_IT        = 37;
private static final int ID_BR        = 38;
private static final int ID_IN        = 39;
private static final int ID_SERIF     = 40;
private static final int ID_SANS      = 41;
private static final int ID_MONO      = 42;
private static final int ID_CD        = 43;
private static final int ID_P         = 44;
private static final int ID_HR        = 45;
private static final int ID_LN        = 46;
private static final int ID_LB        = 47;
private static final int ID_LI        = 48;
private static final int ID_UL        = 49;
private static final int ID_ST        = 50;
private static final int ID_LINE_DETAIL= 51;
private static final int ID_NUM_ENTRIES= ID_LINE_DETAIL + 1;
/**
 * Id ranges: 0-23 are HTML names, 24-51 this class's own names, 98 and 99 the literal '<' and '>',
 * and anything above 100 a font size.
 */
private static final int ID_OUTPUT_TAG_OPEN = 98; //tag values less than this one define built-in tags!
private static final int ID_OUTPUT_TAG_CLOSE= 99; //tag values less than this one define built-in tags!
private static final int ID_SIZE_OFFSET = 100;
      //ids above this one carry a requested font size (id - ID_SIZE_OFFSET)

private static final int LIST_INDENT = 20;
private static final int NEWLINE_INDENT = 10;

private static final String mErrorString          = new String("##DATA STRING ERROR!");
private static final String mErrorExceptionString = new String("##EXCEPTION!");


/**
 * The array index is the tag id, so every slot from 0 to ID_NUM_ENTRIES-1 must be filled; a null
 * slot would throw in getTagId's equals. The array is static, but every constructor fills it again
 * with the same values.
 */
private static final String[] mStringArray = new String[ID_NUM_ENTRIES];

private static Vector msFontVector        = new Vector(100);
private static Vector msFontMetricsVector = new Vector(100);

//private member variables

private int  mCurrentH1Size = DEFAULT_H1_FONT_SIZE;
private int  mCurrentH2Size = DEFAULT_H2_FONT_SIZE;
private int  mCurrentH3Size = DEFAULT_H3_FONT_SIZE;

private Vector mPreviousColorVector     = new Vector(20);
private Vector mPreviousFontVector      = new Vector(20);
private int mBoldDepth                  = 0;
private int mItalicsDepth               = 0;
private int mCodeDepth                  = 0;
private String mCodeSavedFontName       = null;
private int mIndent                     = 25;
private int mHeadingDepth               = 0;
private Vector mPreviousFontSizeStack   = new Vector(10);

private int mCurrentInterlineSpacing    = DEFAULT_INTERLINE_SPACING;
private boolean mWrappingEnabled        = false;
private boolean mNumberedListInProgress = false;
private boolean mBulletListInProgress   = false;

private boolean mForceStrictHTML        = false;
private boolean mLineDetailDisplayed    = true;  //flag to control whether or not to display detail on the record...
private boolean mCurrentTextIsLineDetail= false; //flag used by parser to indicate if text is in a detail field or not
private boolean mUnderlineActive        = false;
private boolean mStrikethroughActive    = false;

private boolean mTagProcessingEnabled      = true;
private boolean mPreserveTagsBetweenLines  = false;

private int mNewlineIndent = NEWLINE_INDENT;

private int mNumberedListCurrentValue = 0;


//===================================================================
public TextFormatter()
{
    //Setup contents of the array list.  This is used to make the ID number for a tag fit well with
    //  its offset into the array list.
    mStringArray[ID_H1        ] = TAG_H1;
    mStringArray[ID_H2        ] = TAG_H2;
    mStringArray[ID_H3        ] = TAG_H3;
    mStringArray[ID_GREEN     ] = TAG_GREEN;
    mStringArray[ID_BLUE      ] = TAG_BLUE;
    mStringArray[ID_RED       ] = TAG_RED;
    mStringArray[ID_BLACK     ] = TAG_BLACK;
    mStringArray[ID_GRAY      ] = TAG_GRAY;
    mStringArray[ID_DARKGRAY  ] = TAG_DARKGRAY;
    mStringArray[ID_PINK      ] = TAG_PINK;
    mStringArray[ID_YELLOW    ] = TAG_YELLOW;
    mStringArray[ID_ORANGE    ] = TAG_ORANGE;
    mStringArray[ID_BD        ] = TAG_BD;
    mStringArray[ID_IT        ] = TAG_IT;
    mStringArray[ID_BR        ] = TAG_BR;
    mStringArray[ID_IN        ] = TAG_IN;
    mStringArray[ID_SERIF     ] = TAG_SERIF;
    mStringArray[ID_SANS      ] = TAG_SANS;
    mStringArray[ID_MONO      ] = TAG_MONO;
    mStringArray[ID_CD        ] = TAG_CD;
    mStringArray[ID_P         ] = TAG_P;
    mStringArray[ID_HR        ] = TAG_HR;
    mStringArray[ID_LN        ] = TAG_LN;
    mStringArray[ID_LB        ] = TAG_LB;
    mStringArray[ID_LI        ] = TAG_LI;
    mStringArray[ID_UL        ] = TAG_UL;
    mStringArray[ID_ST        ] = TAG_ST;
    mStringArray[ID_LINE_DETAIL]= TAG_LINE_DETAIL;
    mStringArray[ID_HTML_H1         ] = TAG_HTML_H1;
    mStringArray[ID_HTML_H2         ] = TAG_HTML_H2;
    mStringArray[ID_HTML_H3         ] = TAG_HTML_H3;
    mStringArray[ID_HTML_GREEN      ] = TAG_HTML_GREEN;
    mStringArray[ID_HTML_BLUE       ] = TAG_HTML_BLUE;
    mStringArray[ID_HTML_RED        ] = TAG_HTML_RED;
    mStringArray[ID_HTML_BLACK      ] = TAG_HTML_BLACK;
    mStringArray[ID_HTML_GRAY       ] = TAG_HTML_GRAY;
    mStringArray[ID_HTML_DARKGRAY   ] = TAG_HTML_DARKGRAY;
    mStringArray[ID_HTML_PINK       ] = TAG_HTML_PINK;
    mStringArray[ID_HTML_YELLOW     ] = TAG_HTML_YELLOW;
    mStringArray[ID_HTML_ORANGE     ] = TAG_HTML_ORANGE;
    mStringArray[ID_HTML_BD         ] = TAG_HTML_BD;
    mStringArray[ID_HTML_IT         ] = TAG_HTML_IT;
    mStringArray[ID_HTML_BR         ] = TAG_HTML_BR;
    mStringArray[ID_HTML_CD         ] = TAG_HTML_CD;
    mStringArray[ID_HTML_P          ] = TAG_HTML_P;
    mStringArray[ID_HTML_HR         ] = TAG_HTML_HR;
    mStringArray[ID_HTML_LN         ] = TAG_HTML_LN;
    mStringArray[ID_HTML_LB         ] = TAG_HTML_LB;
    mStringArray[ID_HTML_LI         ] = TAG_HTML_LI;
    mStringArray[ID_HTML_UL         ] = TAG_HTML_UL;
    mStringArray[ID_HTML_ST         ] = TAG_HTML_ST;
    mStringArray[ID_HTML_COLOR_NEGATE]= TAG_HTML_COLOR_NEGATE;


}

public int getNewlineIndent()
{
    return mNewlineIndent;
}

public void setNewlineIndent( int newlineIndent )
{
    mNewlineIndent = newlineIndent;
}

public boolean getWrappingEnabled()
{
    return mWrappingEnabled;
}

public void setWrappingEnabled(boolean wrappingEnabled)
{
    mWrappingEnabled = wrappingEnabled;
}

public boolean getForceStrictHTML()
{
    return mForceStrictHTML;
}

public void setForceStrictHTML( boolean forceStrictHTML)
{
    mForceStrictHTML = forceStrictHTML;
}

public boolean getTagProcessingEnabled()
{
    return mTagProcessingEnabled;
}

public void setTagProcessingEnabled(boolean tagProcessing)
{
    mTagProcessingEnabled = tagProcessing;
}

public boolean getPreserveTagsBetweenLines()
{
    return mPreserveTagsBetweenLines;
}

public void setPreserveTagsBetweenLines(boolean preserveTags)
{
    mPreserveTagsBetweenLines = preserveTags;
}

public int getInterlineSpacing()
{
    return ( mCurrentInterlineSpacing );
}

public void setInterlineSpacing( int spacing )
{
    mCurrentInterlineSpacing = spacing;
}

public boolean getLineDetailDisplayEnabled()
{
    return ( mLineDetailDisplayed );
}

public void setLineDetailDisplayEnabled( boolean enabled )
{
    mLineDetailDisplayed = enabled;
}

public void setH1Size(int size)
{
    mCurrentH1Size = size;
}

public void setH2Size(int size)
{
    mCurrentH2Size = size;
}

public void setH3Size(int size)
{
    mCurrentH3Size = size;
}


public int getH1Size( )
{
    return ( mCurrentH1Size );
}

public int getH2Size( )
{
    return ( mCurrentH2Size );
}

public int getH3Size( )
{
    return ( mCurrentH3Size );
}


public void setIndent(int indent)
{
    mIndent = indent;
}

public int getIndent( )
{
    return ( mIndent );
}


/**
 * The rightMargin argument is dropped. The five-argument version always uses NEWLINE_INDENT.
 */
public int formatText( Graphics g, int x, int y, int displayWidth, int rightMargin, String displayData )
{
    // Limited functionality wrapper not supporting right margin.
    return( formatText( g, x, y, displayWidth, displayData ) );
}


public int formatText( Graphics g, int x, int y, int displayWidth, String displayData )
{
    Point       pCurr;
    String      currString;
    int         nCurrIdx;
    int         nEndIdx;
    int         sIdx;
    int         eIdx;
    int         startX;
    int         rightMargin = NEWLINE_INDENT;
    Font        oldFont; 
    int         height;
    String      subString;

    sIdx = -1;
    eIdx = -1;

    // A width of -1 means no wrapping and skips this check. Otherwise nothing is drawn, and y
    // comes back unchanged, when x already lies past displayWidth.
    if ((displayWidth > -1) && ((displayWidth - x) < MINIMUM_DISPLAY_AREA))
    {
        return(y);
    }

    pCurr = new Point(x,y);
    startX = pCurr.x;

    //If there is a right margin request, then set the displayWidth accordingly (if it's used...)
    if (( -1 != rightMargin) && ( -1 != displayWidth ))
    {
        // rightMargin here is the local NEWLINE_INDENT, so whenever a width is given it shrinks by
        // 10: 400 becomes 390. displayWidth is an absolute right-edge x coordinate, not a width
        // measured from x.
        displayWidth -= rightMargin;
    }


    oldFont = g.getFont();
    // Line height is fixed from the font in effect on entry. Headings and size tags change glyph
    // size but not line advance. A 12 point font with spacing 4 gives 16.
    height = g.getFont().getSize() + mCurrentInterlineSpacing;
    // Runs before any tag is read, so each call starts with cleared nesting state unless
    // preserve-tags is set.
    resetForNewLine();

    try
    {

        currString = new String();

        //Token parser is fairly simple:
        //
        //-Step through input string until hitting a '<'.
        //-Reached a '<' mark:
        //  -Strip off the data between the '<' (or "</" for a negation) and the matching '>'
        //      and turn it into a tag id.
        //  -The tags "<<>" and "<<<>" output a literal '<' and '>' respectively.
        sIdx = -1;
        nCurrIdx = 0;
        while (nCurrIdx < displayData.length())
        {
            while (( nCurrIdx < displayData.length()) && (displayData.charAt(nCurrIdx) == TAG_OPEN_MARK))
            {
                //Display any untagged text...
                if ( -1 != sIdx )
                {
                    // Pending text is drawn before the tag acts, so a tag only affects the text
                    // after it.
                    subString = displayData.substring( sIdx, eIdx );
                    pCurr = outputUntaggedText( g, pCurr, startX, displayWidth, height, subString );
                    sIdx = -1;
                    eIdx = -1;
                }
                // A '<' as the last character throws on the charAt that follows and is handled by
                // the catch below. Otherwise nCurrIdx ends just past "<" or "</" once the steps
                // that follow have run.
                nCurrIdx++; //step over the '<' in strings like "<BL>"
                boolean isNegated = false;
                //Make sure this isn't a 'negation' tag string like "</BL>"
                if ( displayData.charAt(nCurrIdx) == TAG_NEGATE_MARK )
                {
                    isNegated = true;
                }
                else
                {
                    nCurrIdx--;
                }
                nCurrIdx++;
                // A tag with no closing '>' runs off the end of the string. The exception lands in
                // the catch below, so the rest of the data is not drawn.
                nEndIdx = nCurrIdx;
        
                //Find the next '>': this ends the tag currently being parsed
                //  (e.g. - "<BL>" vs. "</BL>" or "<+8>" vs "<-6>")
        
                while (displayData.charAt(nEndIdx++) != TAG_CLOSE_MARK)
                    ;

                String tagString = displayData.substring( nCurrIdx, nEndIdx-1 );
                int id = getTagId( g, tagString);
                nCurrIdx = nEndIdx;
                // Size tags and the literal markers are handled here rather than in processTagId,
                // so they act even when tag processing is disabled or strict HTML is forced.
                // "<14>" gives id 114 and size 14. A resulting size of 0 gives exactly 100, fails
                // the test below and reaches processTagId, where no case matches.
                if (-1 != id)
                {
                    //Handle manual font size changes (which just add to the base 'id' of ID_SIZE_OFFSET)
                    if ( id > ID_SIZE_OFFSET )
                    {
                        int size = id - ID_SIZE_OFFSET;
                        changeFontSize(g, size);
                    }
                    else if ( id == ID_OUTPUT_TAG_OPEN )
                    {
                        g.drawString( mTagOpenString, pCurr.x, pCurr.y );
                        pCurr.x += getFontMetrics( g, g.getFont() ).stringWidth( mTagOpenString );
                    }
                    else if ( id == ID_OUTPUT_TAG_CLOSE )
                    {
                        g.drawString( mTagCloseString, pCurr.x, pCurr.y );
                        pCurr.x += getFontMetrics( g, g.getFont() ).stringWidth( mTagCloseString );
                    }
                    else
                    {
                        //Now, actually take apprpropriate action based on the ID...
                        pCurr = processTagId( g, id, isNegated, pCurr, height, startX, displayWidth, rightMargin );
                    }
                }
                else
                {
                    pCurr = showError(g, pCurr, height, startX);
                }
            }

            if (nCurrIdx < displayData.length())
            {
                //Set the starting offset for a new substring string of data, if one isn't already in progress
                if (-1 == sIdx)
                {
                    sIdx = nCurrIdx;
                    eIdx = nCurrIdx;
                }
                eIdx++; //'prime' the end offset so that substring call gets all the data out of the array.
            }
            nCurrIdx++; //move on to the next character
        }

        //Display any remaining untagged text...
        if ( -1 != sIdx )
        {
            subString = displayData.substring( sIdx, eIdx );
            pCurr = outputUntaggedText( g, pCurr, startX, displayWidth, height, subString );
        }
    }
    catch(Exception e)
    {
        // Any parse failure (an unterminated tag, an empty "<>", a size that isn't a number) stops
        // rendering the rest of the string. The marker is drawn in black at the current position,
        // and the font is still restored below.
        g.setColor( Color.black );
        g.drawString ( mErrorExceptionString, pCurr.x, pCurr.y );
    }

    //Move down a line for the next processing activity...
    pCurr.y += height;

    //Restore starting font
    g.setFont(oldFont);

    //Return newest 'y' value
    return( pCurr.y );

}


//-----------------------------------------------------------------------
//  Renders a run of untagged text, wrapping it when a display width is given,
//      and returns the updated position.

private Point outputUntaggedText( Graphics g, Point pCurr, int startX, int displayWidth, int height, String subString )
{
    int      segIdx;
    FontMetrics fontMetrics;
    int       pixels;
    boolean   newLine;
    boolean   cantFit;


    // Only untagged text is suppressed inside line detail. Tags there still act, and the literal
    // '<' and '>' markers are still drawn.
    if ( ( true  == mCurrentTextIsLineDetail ) &&
           ( false == mLineDetailDisplayed     ) )
    {
        //Text inside of line detail area and not displaying line detail -- quit now.
        return( pCurr );
    }


    fontMetrics = getFontMetrics( g, g.getFont() );

    if ( -1 == displayWidth )
    {
        //No wrapping -- just output the text to the 'next' spot
        pixels = fontMetrics.stringWidth( subString);
        drawText(g, pCurr, subString, pixels );
        pCurr.x += pixels;
    }
    else
    {
        //Wrapping is enabled -- wrap the text if it's going to be too wide to render...
        int      currSIdx;

        int numChars = subString.length();
        currSIdx = 0;

        newLine = false;
        cantFit = false;

        while( currSIdx < numChars )
        {
            if (true == newLine)
            {
                pCurr.y += height;
                // Continuation lines are indented by mNewlineIndent from startX. They begin with
                // the blank at which the previous segment was cut.
                pCurr.x = startX + mNewlineIndent;
            }
            newLine = true;
            segIdx = currSIdx;
            // Returns the run's length when the rest fits on this line.
            // Returns segIdx unchanged when not even one word fits.
            currSIdx = getNextLine( fontMetrics, pCurr.x, subString, segIdx, displayWidth );
            if (segIdx != currSIdx)
            {
                cantFit = false;
                String outputString = subString.substring(segIdx, currSIdx);
                pixels = fontMetrics.stringWidth(outputString);
                drawText(g, pCurr, outputString, pixels );
                pCurr.x += pixels;
            }
            else
            {
                // Nothing fit twice in a row, once at the current x and once on a fresh line. The
                // rest of the run is dropped so the loop cannot repeat forever.
                if (true == cantFit)
                {
                    break;
                }
                else
                {
                    newLine = true;
                    cantFit = true;
                }
            }
        }

    }
    return( pCurr );
}


private void drawText(Graphics g, Point pCurr, String string, int pixels )
{
    g.drawString( string, pCurr.x, pCurr.y );
    if (true == mUnderlineActive)
    {
        // The underline sits 2 pixels below the baseline.
        g.drawLine(pCurr.x, pCurr.y+2, pCurr.x+pixels, pCurr.y+2);
    }
    if (true == mStrikethroughActive)
    {
        int fontHeight = g.getFont().getSize();
        // The strike line is one third of the font size above the baseline, e.g. 4 pixels for a 12
        // point font.
        int strikeOffset = (fontHeight/3);
        g.drawLine(pCurr.x, (pCurr.y-strikeOffset), pCurr.x+pixels, (pCurr.y-strikeOffset));
    }
}


// Helper method declaration
private int getNextLine( FontMetrics fontMetrics, int currentXPosition, String sourceString, int startingSIndex, int outputWidth)
{
    int  currPixels = currentXPosition;
    int  previousIdx = startingSIndex;
    int  currIdx = startingSIndex;
    String testString;

    // Grows the candidate one word at a time and stops at the first candidate that reaches
    // outputWidth. That candidate is stepped back to the previous break if it overflows. With x at
    // 0, width 100 and blanks at 40, 80 and 120 pixels, the break falls at the 80-pixel blank.
    while ((currIdx < sourceString.length() ) && (currPixels < outputWidth))
    {
        previousIdx = currIdx;
        currIdx = getNextWordOffset(sourceString, currIdx); //Find next blank
        if (currIdx == -1)
        {
            //No more blanks -- the final word is measured like the others
            currIdx = sourceString.length();
        }
        testString = sourceString.substring( startingSIndex, currIdx);
        currPixels = currentXPosition + fontMetrics.stringWidth(testString);
    }

    // When x already meets outputWidth the loop never runs and startingSIndex comes back
    // unchanged, which the caller reads as nothing fitting.
    if (currPixels > outputWidth)
    {
        currIdx = previousIdx;
    }

    return( currIdx );
}


// Helper method declaration
private int getNextWordOffset( String sourceString, int startingSIndex)
{
    // Starts one past the start index, so a blank sitting at the start is skipped and every call
    // advances. A NUL character also counts as a blank.
    int idx = startingSIndex + 1;
    while( idx < sourceString.length() )
    {
        if ((sourceString.charAt(idx) == ' ') || (sourceString.charAt(idx) == (char)0))
        {
            return( idx );
        }
        idx++;
    }

    return( -1 );
}


// Helper method declaration
private int getTagId( Graphics g, String tagString)
{
    // An empty tag "<>" throws on charAt(0) below, and formatText's catch handles it.
    int id = -1;

    tagString = tagString.toUpperCase();    //Guarantee upper case for the comparisons...

    // "<<>" yields tag text "<" and draws '<'. "<<<>" yields "<<" and draws '>'. These are checked
    // before charAt(0) is read.
    if (tagString.equals(mTagOpenQuoteString))
    {
        id = ID_OUTPUT_TAG_OPEN;
        return( id );
    }
    else if (tagString.equals(mTagCloseQuoteString))
    {
        id = ID_OUTPUT_TAG_CLOSE;
        return( id );
    }
    else if ( (tagString.charAt(0) >= '0') && (tagString.charAt(0) <= '9'))
    {
        //Absolute point change to the font size
        id = processAbsoluteManualFontChange(tagString);
    }
    else if (( tagString.charAt(0) == '+') || (tagString.charAt(0) == '-'))
        {
        //Relative point change to the font size
        id = processRelativeManualFontChange(g, tagString);
    }
    else
    {
        //Figure out what to do with the strings...
        //  There is an array of situations we'll explicitly handle...
        for ( int i = 0; i < ID_NUM_ENTRIES; i++ )
        {
            // Names that appear in both tables (H1, H2, H3, BR, P, HR, LI) always resolve to the
            // lower HTML id, because the scan starts at 0. processTagId treats each such pair the
            // same way, and this is also what lets them pass the strict HTML check.
            if ( mStringArray[i].equals( tagString ) )
            {
                id = i;
                return( id );
            }
        }
    }


    return( id );
}


// Helper method declaration
private int processAbsoluteManualFontChange(String tagString)
{
    int id = ID_SIZE_OFFSET;
    // Only the first character is known to be a digit. Anything that does not parse throws and is
    // caught in formatText.
    Integer sizeInteger = new Integer(tagString);
    int sizeChange = sizeInteger.intValue();
    id += sizeChange;
    // A manual size change forgets open headings. Their closing tags afterwards leave the size
    // unchanged.
    mHeadingDepth = 0;
    mPreviousFontSizeStack.removeAllElements();
    return( id );
}

//-----------------------------------------------------------------------
private int processRelativeManualFontChange(Graphics g, String tagString)
{
    int id = ID_SIZE_OFFSET;
    String value = tagString.substring(1, (tagString.length()));
    Integer sizeChangeInteger = new Integer(value);
    int sizeChange = sizeChangeInteger.intValue();
    int currentFontSize = g.getFont().getSize();
    int newFontSize = currentFontSize;
    if (tagString.charAt(0) == '+')
    {
        newFontSize += sizeChange;
    }
    else
    {
        newFontSize -= sizeChange;
    }

    id += newFontSize;
    mHeadingDepth = 0;
    mPreviousFontSizeStack.removeAllElements();
    return( id );
}

//-----------------------------------------------------------------------
private Point processTagId(Graphics g, int id, boolean isNegated, Point pCurr, int height, int startX, int displayWidth, int rightMargin)
{
        //If tag processing isn't enabled, then just return the current Point now...
    if ( false == mTagProcessingEnabled )
    {
        // Tags are still parsed and consumed when processing is disabled; they simply have no
        // effect here.
        return(pCurr);
    }


        //If we're forcing strict HTML, then bail here unless this ID is a
        //  valid HTML tag ID.
    if ( true == mForceStrictHTML )
    {
        // In strict mode every non-HTML id, including IN, the font families and LINEDET, draws the
        // error marker and moves to a new line.
        boolean validHTMLTag = false;
        switch ( id )
        {
            case  ID_HTML_H1          :
            case  ID_HTML_H2          :
            case  ID_HTML_H3          :
            case  ID_HTML_GREEN       :
            case  ID_HTML_BLUE        :
            case  ID_HTML_RED         :
            case  ID_HTML_BLACK       :
            case  ID_HTML_GRAY        :
            case  ID_HTML_DARKGRAY    :
            case  ID_HTML_PINK        :
            case  ID_HTML_YELLOW      :
            case  ID_HTML_ORANGE      :
            case  ID_HTML_BD          :
            case  ID_HTML_IT          :
            case  ID_HTML_BR          :
            case  ID_HTML_CD          :
            case  ID_HTML_P           :
            case  ID_HTML_HR          :
            case  ID_HTML_LN          :
            case  ID_HTML_LB          :
            case  ID_HTML_LI          :
            case  ID_HTML_UL          :
            case  ID_HTML_ST          :
            case  ID_HTML_COLOR_NEGATE:
            {
                validHTMLTag = true;
                break;
            }
        }
            //If this isn't valid HTML, then return here now...
        if ( false == validHTMLTag )
        {
        return( showError(g, pCurr, height, startX) );
        }
    }


    switch ( id )
    {
        case ID_HTML_H1         :
        case ID_H1              :
        {
            processHeading(g, ID_H1, isNegated);
            break;
        }

        case ID_HTML_H2         :
        case ID_H2              :
        {
            processHeading(g, ID_H2, isNegated);
            break;
        }
        
        case ID_HTML_H3         :
        case ID_H3              :
        {
            processHeading(g, ID_H3, isNegated);
            break;
        }
        
        case ID_HTML_GREEN      :
        case ID_GREEN           :
        {
            processColor( g, Color.green , isNegated );
            break;
        }
        
        case ID_HTML_BLUE       :
        case ID_BLUE            :
        {
            processColor( g, Color.blue, isNegated );
            break;
        }

        case ID_HTML_RED        :
        case ID_RED             :
        {
            processColor(g, Color.red, isNegated );
            break;
        }

        case ID_HTML_BLACK      :
        case ID_BLACK           :
        {
            processColor(g, Color.black, isNegated );
            break;
        }

        case ID_HTML_GRAY       :
        case ID_GRAY            :
        {
            processColor(g, Color.gray, isNegated);
            break;
        }

        case ID_HTML_DARKGRAY   :
        case ID_DARKGRAY        :
        {
            processColor(g, Color.darkGray, isNegated);
            break;
        }

        case ID_HTML_PINK       :
        case ID_PINK            :
        {
            processColor(g, Color.pink, isNegated);
            break;
        }

        case ID_HTML_YELLOW     :
        case ID_YELLOW          :
        {
            processColor(g, Color.yellow, isNegated);
            break;
        }

        case ID_HTML_ORANGE     :
        case ID_ORANGE          :
        {
            processColor(g, Color.orange, isNegated);
            break;
        }

        case ID_HTML_BD         :
        case ID_BD              :
        {
            processBold(g, isNegated);
            break;
        }

        case ID_HTML_IT         :
        case ID_IT              :
        {
            processItalics(g, isNegated);
            break;
        }

        case ID_HTML_BR         :
        case ID_BR              :
        {
            pCurr = processLineBreak(pCurr, startX, height);
            break;
        }

        case ID_HTML_CD         :
        case ID_CD              :
        {
            processCodeFont(g, isNegated );
            break;
        }

        case ID_HTML_P          :
        case ID_P               :
        {
            pCurr = processParagraph(pCurr, startX, height);
            break;
        }

        case ID_HTML_HR         :
        case ID_HR              :
        {
            pCurr = processHardRule(g, pCurr, startX, height, displayWidth, rightMargin);
            break;
        }

        case ID_HTML_LN         :
        case ID_LN              :
        {
            pCurr = processListNumbered(g, pCurr, isNegated, height, startX);
            break;
        }

        case ID_HTML_LB         :
        case ID_LB              :
        {
            pCurr = processListBullet(g, pCurr, isNegated, height, startX);
            break;
        }

        case ID_HTML_LI         :
        case ID_LI              :
        {
            pCurr = processListItem(g, pCurr, startX, height, isNegated);
            break;
        }

        case ID_HTML_UL         :
        case ID_UL              :
        {
            processUnderline(isNegated);
            break;
        }

        case ID_HTML_ST         :
        case ID_ST              :
        {
            processStrikethrough(isNegated);
            break;
        }

        case ID_LINE_DETAIL     :
        {
            processLineDetail(isNegated);
            break;
        }

        case ID_HTML_COLOR_NEGATE:
        {
            pCurr = processHTMLColorNegate( g, isNegated, pCurr, height, startX );
            break;
        }

        case ID_IN:
        {
            // Indent only moves x by mIndent (25 by default) and does not start a new line.
            pCurr = processIndent( pCurr );
            break;
        }

        case ID_SERIF:
        case ID_SANS:
        case ID_MONO:
        {
            processFontFamily( g, id );
            break;
        }
    }

    return( pCurr);
}


//-----------------------------------------------------------------------
// Helper method declaration
private void processUnderline(boolean isNegated)
{
    mUnderlineActive = !isNegated;
}


// Helper method declaration
private void processLineDetail(boolean isNegated)
{
    mCurrentTextIsLineDetail = !isNegated;
}


// Helper method declaration
private void processStrikethrough(boolean isNegated)
{
    mStrikethroughActive = !isNegated;
}


// Helper method declaration
private Point processListNumbered(Graphics g, Point pCurr, boolean isNegated, int height, int startX)
{
    //Does it need to turn on numbered list or off?
    if (true == isNegated)
    {
        //In negated mode -- just turn flag off...
        mNumberedListInProgress = false;
    }
    else
    {
        //Since this is not negated, are we already in the middle of a list?
        //If so, nested lists are reported as an error...

        if (( true == mNumberedListInProgress) || ( true == mBulletListInProgress ))
        {
            // Only one list at a time. Opening any list while one is open draws the error marker
            // and leaves the current list running.
            pCurr = showError(g, pCurr, height, startX);
        }
        else
        {
            mNumberedListInProgress = true;
            mNumberedListCurrentValue = 0;
        }
        
    }
    return( pCurr );
}


// Helper method declaration
private Point processListBullet(Graphics g, Point pCurr, boolean isNegated, int height, int startX)
{
    //Does it need to turn on bullet list or off?
    if (true == isNegated)
    {
        //In negated mode -- just turn flag off...
        mBulletListInProgress = false;
    }
    else
    {
        //Since this is not negated, are we already in the middle of a list?
        //If so, nested lists are reported as an error...
        if (( true == mNumberedListInProgress) || ( true == mBulletListInProgress ))
        {
            pCurr = showError(g, pCurr, height, startX);
        }
        else
        {
            mBulletListInProgress = true;
        }
    }
    return( pCurr );
}


// Helper method declaration
private Point processListItem(Graphics g, Point pCurr, int startX, int height, boolean isNegated)
{
    //We're in the middle of a list -- what type is it and take the correct action to output the data.
    if (( false == mNumberedListInProgress) && ( false == mBulletListInProgress ))
    {
        //Not in the middle of numbered or bullet list.  This is an error condition...
        pCurr = showError(g, pCurr, height, startX);
    }
    else
    {
        //Only a non-negated item tag starts a new item
        if (true == isNegated)
        {
            //Negated -- then just return current point value
            return( pCurr );
        }

        //Publish off the value now...
        pCurr.y += height;              //move down the page.
                                        //Leave indent from list
        pCurr.x = startX + LIST_INDENT;

        // Reached only for an opening item inside a list. A closing item tag returns earlier with
        // no effect, and an item outside any list draws the error marker.
        if (true == mBulletListInProgress)
        {
            // draw a filled square, and adjust location slightly...
            int bulletLocation = pCurr.y - (height/5);
            // With height 16 the square's top sits at y - 3 - 3 = y - 6. Item text starts 18
            // pixels right of the marker.
            g.fillRect( pCurr.x, bulletLocation-3, 5, 5 );
            pCurr.x += 18;

        }
        else
        {
            // Numbering starts at 1 because opening the list reset the counter to 0.
            mNumberedListCurrentValue++;
            new Integer(new String("0"));
            String numberList = Integer.toString(mNumberedListCurrentValue);
            numberList = numberList + ".";

            g.drawString(numberList, pCurr.x, pCurr.y);
            pCurr.x += 18;

        }
    }

    return( pCurr );
}


// Helper method declaration
private Point processIndent(Point pCurr)
{
    pCurr.x += mIndent;

    return( pCurr );
}


// Helper method declaration
private Point processLineBreak(Point pCurr, int startX, int height)
{
    pCurr.y += height;

    pCurr.x = startX;

    return( pCurr );
}


// Helper method declaration
private Point processHardRule(Graphics g, Point pCurr, int startX, int height, int displayWidth, int rightMargin)
{
    // Leaves half a line above the rule and a full line below it, e.g. 8 and 16 pixels for height
    // 16. x returns to startX. Without a display width no rule is drawn.
    pCurr.y += height / 2;
    if ( -1 != displayWidth )
    {
        g.drawLine( startX, pCurr.y, displayWidth - rightMargin, pCurr.y );
    }
    pCurr.y += height;
    pCurr.x = startX;

    return( pCurr );
}


// Helper method declaration
private Point processParagraph(Point pCurr, int startX, int height)
{
    // A paragraph leaves one blank line, since y moves two line heights.
    pCurr.y += 2 * height;
    pCurr.x = startX;

    return( pCurr );
}


private void processColor(Graphics g, Color color, boolean isNegated)
{

    if (isNegated)
    {
        //Handle ending color use...
        if (0 != mPreviousColorVector.size())
        {
            // Previous colors are kept with the newest at index 0. A closing color tag without a
            // matching open leaves the color as it is.
            g.setColor((Color)mPreviousColorVector.firstElement());
            mPreviousColorVector.removeElementAt(0);
        }
    }
    else
    {
        //Handle starting new color use...
        mPreviousColorVector.insertElementAt(g.getColor(), 0);
        g.setColor(color);
    }
}

//-----------------------------------------------------------------------
private Point processHTMLColorNegate(Graphics g, boolean isNegated, Point pCurr, int height, int startX)
{
    if (false == isNegated)
    {
        return(showError(g, pCurr, height, startX));
    }

    // The color passed here is ignored on the negated path. "</FONT>" restores the previous color,
    // while a bare "<FONT>" is an error.
    processColor(g, Color.black, true);

    return( pCurr);
}

//-----------------------------------------------------------------------
private void processHeading(Graphics g, int heading, boolean isNegated)
{

    if (isNegated)
    {
        //Handle ending the use of this heading...

        if (0 != mHeadingDepth)
        {
            mHeadingDepth--;
            // Sizes are restored last-in first-out, whichever heading level the closing tag names.
            // A closing heading tag with no open heading is ignored.
            Integer previousSize = (Integer)mPreviousFontSizeStack.lastElement();
            changeFontSize(g, previousSize);
            mPreviousFontSizeStack.removeElementAt(mPreviousFontSizeStack.size()-1);
        }
    }
    else
    {
        //Handle the start of this heading
        Integer oldSize = new Integer(g.getFont().getSize());
        mPreviousFontSizeStack.addElement(oldSize);
        if (ID_H1 == heading)
        {
            changeFontSize(g, mCurrentH1Size);
        }
        else if (ID_H2 == heading)
        {
            changeFontSize(g, mCurrentH2Size);
        }
        else
        {
            changeFontSize(g, mCurrentH3Size);
        }
        mHeadingDepth++;
    }
}


// Helper method declaration
private void processFontFamily(Graphics g, int fontFamily)
{
    Font oldFont = g.getFont();
    String name;

    // Switching family clears the code nesting. A later closing CD tag then does not bring back
    // the font saved by the opening one.
    mCodeDepth = 0;

    int size = oldFont.getSize();
    int style = oldFont.getStyle();

    if ( ID_SERIF == fontFamily )
    {
        name = mFontNameSerif;
    }
    else if ( ID_SANS == fontFamily )
    {   
        name = mFontNameSansSerif;
    }   
    else  //ID_MONO
    {
        name = mFontNameMonospaced;
    }

    //Change the font (and getting it will cause its 'FontMetrics' to be put into the pool as well...)
    g.setFont( getFont(g, name, size, style) );
}


// Helper method declaration
private void processCodeFont(Graphics g, boolean isNegated)
{
    if ( true == isNegated )
    {
        if ( 0 != mCodeDepth )
        {
            if ( 1 == mCodeDepth )
            {
                //Out of the last 'nested' code tag    
                String name = mCodeSavedFontName;
                int size = g.getFont().getSize();
                int style = g.getFont().getStyle();
                //Change back to the original font (and cause its metrics to be put into the correct pool)
                g.setFont( getFont( g, name, size, style ) );
                mCodeDepth = 0;
            }
            else
            {
                mCodeDepth--;
            }
        }
    }
    else
    {
        //Start of a code section
        if ( 0 == mCodeDepth )
        {
            // Only the family name is saved. On the last close, the size and style current at that
            // moment are kept.
            mCodeSavedFontName = g.getFont().getName();
            String name = mFontNameMonospaced;
            int size = g.getFont().getSize();
            int style = g.getFont().getStyle();
            //Cause this to be placed in the correct pool
            g.setFont( getFont( g, name, size, style ) );
            mCodeDepth = 1;
        }
        else
        {
            //Start of a subsequent nested code section
            mCodeDepth++;
        }
    }
}

//-----------------------------------------------------------------------
private void changeFontSize(Graphics g, int size)
{
    Font oldFont = g.getFont();
    String name = oldFont.getName();
    int style = oldFont.getStyle();

    //Set the font using the new information (and this will cause it to be placed into the right pool)
    g.setFont(getFont(g, name, size, style));
}

//-----------------------------------------------------------------------
private void processBold(Graphics g, boolean isNegated)
{
    if (true == isNegated)
    {
        //Change off BOLD...
        if (mBoldDepth != 0)
        {
            if (1 == mBoldDepth)
            {
                //Out of the last 'nested' bold tag
                setBoldFont(g, false);
                mBoldDepth = 0;
            }
            else
            {
                mBoldDepth--;
            }
        }
    }
    else
    {
        //Change ON BOLD...
        if (0 == mBoldDepth)
        {
            //Start of a bold section
            setBoldFont(g, true);
            mBoldDepth = 1;
        }
        else
        {
            //Start of a subsequent nested bold section
            mBoldDepth++;
        }
    }

}

//-----------------------------------------------------------------------
private void processItalics(Graphics g, boolean isNegated)
{
    if (true == isNegated)
    {
        //Change off ITALICS...
        if (mItalicsDepth != 0)
        {
            if (1 == mItalicsDepth)
            {
                //Out of the last 'nested' italics tag
                setItalicsFont(g, false);
                mItalicsDepth = 0;
            }
            else
            {
                mItalicsDepth--;
            }
        }
    }
    else
    {
        //Change ON ITALICS...
        if (0 == mItalicsDepth)
        {
            //Start of an italics section
            setItalicsFont(g, true);
            mItalicsDepth = 1;
        }
        else
        {
            //Start of a subsequent nested italics section
            mItalicsDepth++;
        }
    }

}

//-----------------------------------------------------------------------
private void setBoldFont( Graphics g, boolean toBold )
{
    Font oldFont = g.getFont();
    String name = oldFont.getName();
    int style = oldFont.getStyle();
    int size = oldFont.getSize();
    if (true == toBold)
    {
        // Style is the Font bit mask: PLAIN 0, BOLD 1, ITALIC 2. The depth counter in processBold
        // makes this add or subtract happen only at the outermost open and close.
        style++;
    }
    else
    {
        style--;
    }

    //Set the font using the new information (and this will cause it to be placed into the right pool)
    g.setFont(getFont(g, name, size, style));
}

//-----------------------------------------------------------------------
private void setItalicsFont( Graphics g, boolean toItalics )
{
    Font oldFont = g.getFont();
    String name = oldFont.getName();
    int style = oldFont.getStyle();
    int size = oldFont.getSize();

    // Italic adds or removes the value 2. Like bold, it is reached only at the outermost open and
    // close.
    if (true == toItalics)
    {
        //switch Italic on...
        style += 2;
    }
    else
    {
        style -= 2;
    }

    //Set the font using the new information (and this will cause it to be placed into the right pool)
    g.setFont(getFont(g, name, size, style));
}

//-----------------------------------------------------------------------
// Helper method declaration
private Font getFont(Graphics g, String name, int size, int style)
{
    int i;
    Font font;

    //Search the array of 'pre-loaded' Font's for a match, otherwise create a new one and
    // place it in the pool.
    //  If the font is new and being loaded, then also get it's FontMetrics and put that
    //  into the pool as well...

    //Brute force search
    for (i=0; i< msFontVector.size(); i++)
    {
        font = (Font)msFontVector.elementAt(i);
        // Fonts and metrics live in two static parallel vectors shared by all instances. Index i
        // of one always pairs with index i of the other, so entries must be appended together and
        // never reordered.
        if ((font.getName() == name)
            && (font.getSize() == size)
            && (font.getStyle() == style))
        {
            //this is a match...
            return( font );
        }
    }

    //Add new entry for this Font and FontMetrics and return properly initialized Font
    font = new Font(name, style, size);
    msFontVector.addElement( font );
    FontMetrics fontMetrics = g.getFontMetrics( font );
    msFontMetricsVector.addElement( fontMetrics );

   return( font );
}

//-----------------------------------------------------------------------
private FontMetrics getFontMetrics( Graphics g, Font font )
{
    int i;
    FontMetrics fontMetrics = null;
    Font compareFont;
    FontMetrics compareFontMetrics;
    String targetName = font.getName();
    int targetSize = font.getSize();
    int targetStyle = font.getStyle();


    //Search the array of 'pre-loaded' Font's for a match and if found, then get its
    //   corresponding FontMetrics object and return that.  Otherwise, ask the Graphics for it.

    //Brute force search
    for (i=0; i< msFontVector.size(); i++)
    {
        compareFont = (Font)msFontVector.elementAt(i);
        if ((compareFont.getName() == targetName)
            && (compareFont.getSize() == targetSize)
            && (compareFont.getStyle() == targetStyle))
        {
            //this is a match...
            compareFontMetrics = (FontMetrics)msFontMetricsVector.elementAt(i);
            return( compareFontMetrics );
        }
    }

    //Didn't find a matching font in the array!
    fontMetrics = g.getFontMetrics( font );

   // A font not in the pool gets its metrics straight from the Graphics, and nothing is added to
   // the pool.
   return( fontMetrics );
}

//-----------------------------------------------------------------------
private void resetForNewLine()
{
    // Only nesting state is cleared. The line-detail flag, the numbered-list counter and the saved
    // code font name carry over between calls, and colors set on g stay in place.
    if (false == mPreserveTagsBetweenLines)
    {
        mBoldDepth = 0;
        mItalicsDepth = 0;
        mHeadingDepth = 0;
        mCodeDepth = 0;
        mNumberedListInProgress = false;
        mBulletListInProgress = false;
        mUnderlineActive = false;
        mStrikethroughActive = false;
        mPreviousColorVector.removeAllElements();
        mPreviousFontVector.removeAllElements();
        mPreviousFontSizeStack.removeAllElements();
    }
}

//-----------------------------------------------------------------------
private Point showError(Graphics g, Point pCurr, int height, int startX)
{
    // The error marker ends the current line, and the next output starts at startX one line lower.
    g.drawString ( mErrorString, pCurr.x, pCurr.y );
    pCurr.y += height;
    pCurr.x = startX;

    return( pCurr );
}

}
