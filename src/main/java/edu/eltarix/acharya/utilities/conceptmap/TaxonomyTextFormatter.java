package edu.eltarix.acharya.utilities.conceptmap;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/*
 * This class's job is to put strings on a graphics context. A fair amount of
 * HTML is supported including font and color changes, manual font size
 * changes, emboldened text, italics, monospace text, text wrapping at word
 * breaks, a hard rule bar, numbered lists and bulleted lists. The interline
 * space can be manually set, as can the 3 sizes of 'heading' (as defined by
 * &lt;H1&gt;,&lt;H2&gt; or &lt;H3&gt; HTML constructs). The underline HTML
 * construct is supported as well as the strikethrough construct.
 */

public class TaxonomyTextFormatter {

    // The following are defined strings, grouped by functionality.

    // 1.  The following group defines heading and color tags.
    public static final String TAG_H1 = new String("H1");
    public static final String TAG_H2 = new String("H2");
    public static final String TAG_H3 = new String("H3");
    public static final String TAG_GREEN = new String("GR");
    public static final String TAG_BLUE = new String("BL");
    public static final String TAG_RED = new String("RD");
    public static final String TAG_BLACK = new String("BK");
    public static final String TAG_GRAY = new String("GY");
    public static final String TAG_DARKGRAY = new String("DG");
    public static final String TAG_PINK = new String("PK");
    public static final String TAG_YELLOW = new String("YL");
    public static final String TAG_ORANGE = new String("OR");
    // 2. The following group defines boldface and italics tags.
    public static final String TAG_BD = new String("BD");
    public static final String TAG_IT = new String("IT");
    // 3. The following groups defines the line break and indent tags.
    public static final String TAG_BR = new String("BR");
    public static final String TAG_IN = new String("IN");
    // 4. The following group defines typeface (serif, sans serif, monospaced).
    public static final String TAG_SERIF = new String("SERIF");
    public static final String TAG_SANS = new String("SANS");
    public static final String TAG_MONO = new String("MONO");
    // 5. The following defines the code tag.
    public static final String TAG_CD = new String("CD");
    // 6. The following defines the paragraph break tag.
    public static final String TAG_P = new String("P");
    // 7. The following defines a hard rule bar tag.
    public static final String TAG_HR = new String("HR");
    // 8. The following define different list types.
    public static final String TAG_LN = new String("LN");
    public static final String TAG_LB = new String("LB");
    public static final String TAG_LI = new String("LI");
    // 9. The following defines the underline tag.
    public static final String TAG_UL = new String("UL");
    // 10. The following defines the strikethrough tag.
    public static final String TAG_ST = new String("ST");
    // 11. The following defines the line-details tag.
    public static final String TAG_LINE_DETAIL = new String("LINEDET");
    /*
     * 1. The following group are for use with strict HTML enforcement mode.
     * They toggle relative change operations &lt;H1&gt;,&lt;H2&gt;,&lt;H3&gt;.
     * These exist simply for completeness -- its better to use the numerical
     * replacement tags.
     */
    public static final String TAG_HTML_H1 = new String("H1");
    public static final String TAG_HTML_H2 = new String("H2");
    public static final String TAG_HTML_H3 = new String("H3");
    /*
     * 2. The following group is for HTML-style color tags. The tag includes
     * the leading 'FONT'.
     */
    public static final String TAG_HTML_GREEN = new String("FONT COLOR=#00FF00");
    public static final String TAG_HTML_BLUE = new String("FONT COLOR=#0000FF");
    public static final String TAG_HTML_RED = new String("FONT COLOR=#FF0000");
    public static final String TAG_HTML_BLACK = new String("FONT COLOR=#000000");
    public static final String TAG_HTML_GRAY = new String("FONT COLOR=#888888");
    public static final String TAG_HTML_DARKGRAY = new String("FONT COLOR=#666666");
    public static final String TAG_HTML_PINK = new String("FONT COLOR=#FF9999");
    public static final String TAG_HTML_YELLOW = new String("FONT COLOR=#FFFF00");
    public static final String TAG_HTML_ORANGE = new String("FONT COLOR=#FF9900");
    public static final String TAG_HTML_COLOR_NEGATE = new String("FONT");
    /*
     * 3. The following group defines the boldface and italics tags; in this case
     * they do not use additional encapsulation with a 'FONT' tag.
     */
    public static final String TAG_HTML_BD = new String("B");
    public static final String TAG_HTML_IT = new String("I");
    /*
     * 4. The following defines the line break tag.
     */
    public static final String TAG_HTML_BR = new String("BR");
    // 5. The following defines the code tag.
    public static final String TAG_HTML_CD = new String("CODE");
    /*
     * 6. The following defines the paragraph break tag; an empty line is the
     * actual output.
     */
    public static final String TAG_HTML_P = new String("P");
    // 7. The following defines a hard rule bar tag.
    public static final String TAG_HTML_HR = new String("HR");
    /*
     * 8. The following group defines the list types; each list item starts
     * on a new line.
     */
    public static final String TAG_HTML_LN = new String("OL");
    public static final String TAG_HTML_LB = new String("UL");
    public static final String TAG_HTML_LI = new String("LI");
    // 9. The following defines the underline tag.
    public static final String TAG_HTML_UL = new String("U");
    // 10. The following defines the strikethrough tag.
    public static final String TAG_HTML_ST = new String("STRIKE");

    // The following are constant character sequence identifiers.
    public static final char TAG_OPEN_MARK = '<';
    public static final char TAG_CLOSE_MARK = '>';
    public static final char TAG_NEGATE_MARK = '/';
    public static final char TAG_SIZE_EQUAL_MARK = '=';
    public static final int MAX_TAG_LENGTH = 8;

    // This defines the default interline spacing -- interline space is always
    // above the bounding box of text in this class.
    public static final int DEFAULT_INTERLINE_SPACING = 4;

    // This defines the minimum display area to bother formatting text.
    public static final int MINIMUM_DISPLAY_AREA = 0;

    // This defines non-HTML font names. These are mapped to generic names.
    private static final String mFontNameSerif = new String("SERIF");
    private static final String mFontNameSansSerif = new String("SANSSERIF");
    private static final String mFontNameMonospaced = new String("MONOSPACED");

    // The following strings are used to handle quoted tag marks and
    // manual font adjustments.
    private static final String mTagOpenQuoteString = new String("<");
    private static final String mTagCloseQuoteString = new String("<<");
    private static final String mTagOpenString = new String("<");
    private static final String mTagCloseString = new String(">");
    private static final String mFontAddString = new String("+");
    private static final String mFontSubtractString = new String("-");

    // The following defines default H1, H2, H3 tags in terms of their font sizes.
    private static final int DEFAULT_H1_FONT_SIZE = 22;
    private static final int DEFAULT_H2_FONT_SIZE = 20;
    private static final int DEFAULT_H3_FONT_SIZE = 18;

    // The following define specific (pre-processed) tag identifiers associated
    // with each of the tag strings defined above. These two values can be used
    // interchangeably in many cases.
    // 1. Tags for use with strict HTML mode enforcement.
    private static final int ID_HTML_H1 = 0;
    private static final int ID_HTML_H2 = 1;
    private static final int ID_HTML_H3 = 2;
    private static final int ID_HTML_GREEN = 3;
    private static final int ID_HTML_BLUE = 4;
    private static final int ID_HTML_RED = 5;
    private static final int ID_HTML_BLACK = 6;
    private static final int ID_HTML_GRAY = 7;
    private static final int ID_HTML_DARKGRAY = 8;
    private static final int ID_HTML_PINK = 9;
    private static final int ID_HTML_YELLOW = 10;
    private static final int ID_HTML_ORANGE = 11;
    private static final int ID_HTML_BD = 12;
    private static final int ID_HTML_IT = 13;
    private static final int ID_HTML_BR = 14;
    private static final int ID_HTML_CD = 15;
    private static final int ID_HTML_P = 16;
    private static final int ID_HTML_HR = 17;
    private static final int ID_HTML_LN = 18;
    private static final int ID_HTML_LB = 19;
    private static final int ID_HTML_LI = 20;
    private static final int ID_HTML_UL = 21;
    private static final int ID_HTML_ST = 22;
    private static final int ID_HTML_COLOR_NEGATE = 23;
    // 2. Tags for use with non-strict HTML mode enforcement.
    private static final int ID_H1 = 24;
    private static final int ID_H2 = 25;
    private static final int ID_H3 = 26;
    private static final int ID_GREEN = 27;
    private static final int ID_BLUE = 28;
    private static final int ID_RED = 29;
    private static final int ID_BLACK = 30;
    private static final int ID_GRAY = 31;
    private static final int ID_DARKGRAY = 32;
    private static final int ID_PINK = 33;
    private static final int ID_YELLOW = 34;
    private static final int ID_ORANGE = 35;
    private static final int ID_BD = 36;
    private static final int ID_IT = 37;
    private static final int ID_BR = 38;
    private static final int ID_IN = 39;
    private static final int ID_SERIF = 40;
    private static final int ID_SANS = 41;
    private static final int ID_MONO = 42;
    private static final int ID_CD = 43;
    private static final int ID_P = 44;
    private static final int ID_HR = 45;
    private static final int ID_LN = 46;
    private static final int ID_LB = 47;
    private static final int ID_LI = 48;
    private static final int ID_UL = 49;
    private static final int ID_ST = 50;
    private static final int ID_LINE_DETAIL = 51;
    /**
     * This sizes the tag table; a new tag needs an id below this value, raised along with it.
     */
    private static final int ID_NUM_ENTRIES = 52;
    // 3. Special cases, not part of the 52 tag variants.
    private static final int ID_OUTPUT_TAG_OPEN = 98;
    private static final int ID_OUTPUT_TAG_CLOSE = 99;
    /**
     * Size tags use ids of ID_SIZE_OFFSET plus the size, so a positive size lies above every other
     * id.
     */
    private static final int ID_SIZE_OFFSET = 100;

    // Related to list indent
    private static final int LIST_INDENT = 20;

    // This is a default indent (used only for line wrapping) for a newline.
    private static final int NEWLINE_INDENT = 10;

    // Error strings
    private static final String mErrorString = new String("##DATA STRING ERROR!");
    private static final String mErrorExceptionString = new String("##EXCEPTION!");

    /*
     * This is the string array, organized by tag identifier (an integer),
     * containing all string Tags that are used by this class.
     */
    private static final String[] mStringArray = new String[ID_NUM_ENTRIES];

    /* This is for a performance optimization: font/fontmetrics storage. */
    private static Vector msFontVector = new Vector( 100 );
    /**
     * This runs parallel to msFontVector: entry i holds the metrics of font i.
     */
    private static Vector msFontMetricsVector = new Vector( 100 );

    // These are the font sizes used by the H1,H2,H3 tags.
    private int mCurrentH1Size = DEFAULT_H1_FONT_SIZE;
    private int mCurrentH2Size = DEFAULT_H2_FONT_SIZE;
    private int mCurrentH3Size = DEFAULT_H3_FONT_SIZE;

    // Saved colors, restored by closing color tags.
    private Vector mPreviousColorVector = new Vector( 20 );

    // Saved fonts; cleared between lines.
    private Vector mPreviousFontVector = new Vector( 20 );

    /*
     * The following saves nesting depth levels for those tags which need them.
     */
    private int mBoldDepth = 0;
    // Whether the outermost bold tag added the bold style itself.
    private boolean mBoldAdded = true;
    private int mItalicsDepth = 0;
    private int mCodeDepth = 0;

    // For revert from code mode.
    private String mCodeSavedFontName = null;

    // This is the horizontal indent applied by the indent tag.
    private int mIndent = LIST_INDENT + 5;

    // For the heading font size switcher.
    private int mHeadingDepth = 0;
    private Vector mPreviousFontSizeStack = new Vector( 10 );

    // This defines the amount of whitespace above each line of text,
    // expressed as a space measurement in terms of pixels.
    private int mCurrentInterlineSpacing = DEFAULT_INTERLINE_SPACING;

    // This holds the wrapping setting.
    private boolean mWrappingEnabled = false;

    // list numbering
    private boolean mNumberedListInProgress = false;
    private boolean mBulletListInProgress = false;

    // controls whether to use strict HTML enforcement
    private boolean mForceStrictHTML = false;

    // controls line detail display -- usually for high level summary of the
    // text, not details. Defaults to display on here.
    private boolean mLineDetailDisplayed = true;
    private boolean mCurrentTextIsLineDetail = false;

    // controls underliner
    private boolean mUnderlineActive = false;

    // controls strikethrough
    private boolean mStrikethroughActive = false;

    // if disabled, no tags are processed this turns the data to plaintext
    private boolean mTagProcessingEnabled = true;

    // this can be set to allow tags to persist between lines. The default is to
    // destroy them all between lines.
    private boolean mPreserveTagsBetweenLines = false;

    // This is indent distance.
    private int mNewlineIndent = NEWLINE_INDENT;

    // The current item number of a numbered list.
    private int mNumberedListCurrentValue = 0;

    /**
     * Public constructor. Sets up the class.
     */
    public TaxonomyTextFormatter() {

        // Sets up the data array.
        // 1. The following group is for tags enabled only in
        // regular, non-strict HTML enforcement mode.
        mStringArray[ID_H1] =  TAG_H1;
        // The table is static, so every instance rewrites the same entries; a tag's id is its
        // index here.
        mStringArray[ID_H2] =  TAG_H2;
        mStringArray[ID_H3] =  TAG_H3;
        mStringArray[ID_GREEN] =  TAG_GREEN;
        mStringArray[ID_BLUE] =  TAG_BLUE;
        mStringArray[ID_RED] =  TAG_RED;
        mStringArray[ID_BLACK] =  TAG_BLACK;
        mStringArray[ID_GRAY] =  TAG_GRAY;
        mStringArray[ID_DARKGRAY] =  TAG_DARKGRAY;
        mStringArray[ID_PINK] =  TAG_PINK;
        mStringArray[ID_YELLOW] =  TAG_YELLOW;
        mStringArray[ID_ORANGE] =  TAG_ORANGE;
        mStringArray[ID_BD] =  TAG_BD;
        mStringArray[ID_IT] =  TAG_IT;
        mStringArray[ID_BR] =  TAG_BR;
        mStringArray[ID_IN] =  TAG_IN;
        mStringArray[ID_SERIF] =  TAG_SERIF;
        mStringArray[ID_SANS] =  TAG_SANS;
        mStringArray[ID_MONO] =  TAG_MONO;
        mStringArray[ID_CD] =  TAG_CD;
        mStringArray[ID_P] =  TAG_P;
        mStringArray[ID_HR] =  TAG_HR;
        mStringArray[ID_LN] =  TAG_LN;
        mStringArray[ID_LB] =  TAG_LB;
        mStringArray[ID_LI] =  TAG_LI;
        mStringArray[ID_UL] =  TAG_UL;
        mStringArray[ID_ST] =  TAG_ST;
        mStringArray[ID_LINE_DETAIL] =  TAG_LINE_DETAIL;
        // 2. The following group is for tags that are also accepted in
        // forced-strict HTML enforcement mode.
        mStringArray[ID_HTML_H1] =  TAG_HTML_H1;
        mStringArray[ID_HTML_H2] =  TAG_HTML_H2;
        mStringArray[ID_HTML_H3] =  TAG_HTML_H3;
        mStringArray[ID_HTML_GREEN] =  TAG_HTML_GREEN;
        mStringArray[ID_HTML_BLUE] =  TAG_HTML_BLUE;
        mStringArray[ID_HTML_RED] =  TAG_HTML_RED;
        mStringArray[ID_HTML_BLACK] =  TAG_HTML_BLACK;
        mStringArray[ID_HTML_GRAY] =  TAG_HTML_GRAY;
        mStringArray[ID_HTML_DARKGRAY] =  TAG_HTML_DARKGRAY;
        mStringArray[ID_HTML_PINK] =  TAG_HTML_PINK;
        mStringArray[ID_HTML_YELLOW] =  TAG_HTML_YELLOW;
        mStringArray[ID_HTML_ORANGE] =  TAG_HTML_ORANGE;
        mStringArray[ID_HTML_BD] =  TAG_HTML_BD;
        mStringArray[ID_HTML_IT] =  TAG_HTML_IT;
        mStringArray[ID_HTML_BR] =  TAG_HTML_BR;
        mStringArray[ID_HTML_CD] =  TAG_HTML_CD;
        mStringArray[ID_HTML_P] =  TAG_HTML_P;
        mStringArray[ID_HTML_HR] =  TAG_HTML_HR;
        mStringArray[ID_HTML_LN] =  TAG_HTML_LN;
        mStringArray[ID_HTML_LB] =  TAG_HTML_LB;
        mStringArray[ID_HTML_LI] =  TAG_HTML_LI;
        mStringArray[ID_HTML_UL] =  TAG_HTML_UL;
        mStringArray[ID_HTML_ST] =  TAG_HTML_ST;
        mStringArray[ID_HTML_COLOR_NEGATE] =  TAG_HTML_COLOR_NEGATE;
    }

    /** This defines the indent distance for newlines. */
    public int getNewlineIndent() {
        return mNewlineIndent;
    }

    /** This defines the indent distance for newlines. */
    public void setNewlineIndent( int val ) {
        // This is the offset from initialXPos for wrapped continuation lines.
        mNewlineIndent = val;
    }

    /*
     * This gets the wrapping-enabled setting.
     */
    public boolean getWrappingEnabled() {
        return mWrappingEnabled;
    }

    /*
     * This sets the wrapping-enabled setting.
     */
    public void setWrappingEnabled( boolean enableState ) {
        mWrappingEnabled = enableState;
    }

    /*
     * This controls whether the strict HTML enforcement mode is used.
     */
    public boolean getForceStrictHTML() {
        return mForceStrictHTML;
    }

    /*
     * This controls whether the strict HTML enforcement mode is used.
     */
    public void setForceStrictHTML( boolean enableState ) {
        mForceStrictHTML = enableState;
    }

    /*
     * This controls whether TAG processing is enabled or not.
     */
    public boolean getTagProcessingEnabled() {
        return mTagProcessingEnabled;
    }

    /*
     * This controls whether TAG processing is enabled or not.
     */
    public void setTagProcessingEnabled( boolean enableState ) {
        mTagProcessingEnabled = enableState;
    }

    /*
     * This controls whether TAGs that set font, color, bold, italics,
     * etc, are saved between lines, or discarded. Enabling this means
     * that a color at the beginning of one string can be restored later.
     */
    public boolean getPreserveTagsBetweenLines() {
        return mPreserveTagsBetweenLines;
    }

    /*
     * This controls whether TAGs that set font, color, bold, italics,
     * etc, are saved between lines, or discarded. Enabling this means
     * that a color at the beginning of one string can be restored later.
     */
    public void setPreserveTagsBetweenLines( boolean enableState ) {
        mPreserveTagsBetweenLines = enableState;
    }

    /**
     * This gets the amount of space above each line of text.
     */
    public int getInterlineSpacing() {
        return mCurrentInterlineSpacing;
    }

    /**
     * This sets the amount of space above each line of text. Be careful in
     * making these modifications. The operation returns the next y value at
     * the end of each format operation, so nudging the values around is easy
     * and fairly safe. Widely changing interline space in the middle of a page
     * can be risky.
     */
    public void setInterlineSpacing( int interlineSpacingValue ) {
        // The spacing is read once at the start of formatText, so a change affects the next call,
        // not one in progress.
        mCurrentInterlineSpacing = interlineSpacingValue;
    }

    /** This controls whether to display line detail or not. */
    public boolean getLineDetailDisplayEnabled() {
        return mLineDetailDisplayed;
    }

    /** This controls whether to display line detail or not. */
    public void setLineDetailDisplayEnabled( boolean enableState ) {
        mLineDetailDisplayed = enableState;
    }

    /**
     * This sets the H1 font size. You can set it whenever you want.
     */
    public void setH1Size( int h1Size ) {
        // The size is read when a heading opens; headings already open keep their size.
        mCurrentH1Size = h1Size;
    }

    /**
     * This sets the H2 font size. You can set it whenever you want.
     */
    public void setH2Size( int h2Size ) {
        mCurrentH2Size = h2Size;
    }
    /**
     * This sets the H3 font size. You can set it whenever you want.
     */
    public void setH3Size( int h3Size ) {
        mCurrentH3Size = h3Size;
    }

    /** This gets the H1 font size. */
    public int getH1Size() {
        return mCurrentH1Size;
    }
    /** This gets the H2 font size. */
    public int getH2Size() {
        return mCurrentH2Size;
    }
    /** This gets the H3 font size. */
    public int getH3Size() {
        return mCurrentH3Size;
    }

    /**
     * This sets the indent level for text in pixels. You can set it whenever
     * you want.
     * @param indentValue The indent level
     */
    public void setIndent( int indentValue ) {
        // Each IN tag adds this to x, and repeated tags add it again.
        mIndent = indentValue;
    }

    /** This gets the indent level;  */
    public int getIndent() {
        return mIndent;
    }

    /**
     * This is the main operation in the class; it is called separately each
     * time it's used on a page.
     *
     * See text version of this function.
     *
     * @param g       Color device to write on
     * @param xPos    The starting x value
     * @param yPos    The starting y value
     * @param xMax    The maximum x value for text being written; text wrapping
     *                takes over if the length of text to be written is more
     *                than the X maximum
     * @param yMax    The maximum y value for text being written; it is
     *                ignored
     * @param rawText The string to be written out
     * @return The next y value after this string was put on the graphics context
     */
    public int formatText( Graphics g, int xPos, int yPos, int xMax, int yMax,
                           String rawText ) {
        // This just ends up calling the text version. xMax always wraps
        // Y is a 'don't care' operation because infinite text is assumed
        // to be fine
        return formatText( g, xPos, yPos, xMax, rawText );
    }

    /**
     * This is the main operation in the class.
     *
     * The Graphics argument provides the graphics context onto which to
     * put the string.
     *
     * The xPos and yPos values define the placement on the graphics context of
     * the string. Use these values to lay out information for more than one
     * string.
     *
     * The xMax operation manages text wrapping; text more than the defined limit
     * gets flowed onto the next line.
     *
     * The rawText argument is a string that can have HTML-or-similar tags or not.
     *
     * @param g       Color device to write on
     * @param xPos    The starting x value
     * @param yPos    The starting y value
     * @param xMax    The maximum x value for text being written; text wrapping
     *                takes over if the length of text to be written is more
     *                than the X maximum
     * @param rawText The string to be written out
     * @return The next y value after this string was put on the graphics context
     */
    public int formatText( Graphics g, int xPos, int yPos, int xMax,
                               String rawText ) {

        // Adjust the working value of xMax to make space to the right.
        boolean wrapText = ( -1 != xMax );
        if ( wrapText ) {
            xMax = xMax - 10;
        }

        // Start drawing in black.
        g.setColor( Color.black );

        // Indent taken off the right limit; also passed on to the hard rule.
        int xIndent = 20;

        // String beginning and ending markers for each untagged string. These
        // parts of the string need to be output first when a new tag is
        // encountered.
        int segmentStart = -1;
        // -1 marks that no plain text is pending; segmentStop is exclusive.
        int segmentStop = -1;

        // Check for insufficient display area
        if( ( xMax > -1 ) && ( xMax - xPos < MINIMUM_DISPLAY_AREA ) ) {
            // Nothing is drawn and the caller's y comes back unchanged, without the usual one-line
            // advance.
            return yPos;
        }

        // Get the starting position and font.
        Point currentPoint = new Point( xPos, yPos );
        int initialXPos = currentPoint.x;
        if ( ( -1 != xIndent ) && wrapText ) {
            // Together with the 10 pixels taken off above, the wrap limit ends 30 pixels left of
            // the caller's xMax; 500 becomes 470.
            xMax = xMax - xIndent;
        }

        Font startingFont = g.getFont();
        // Line advance is fixed for the whole call from the starting font, so headings and size
        // tags change glyph size but not the spacing; a 12-point font with the default spacing
        // gives 16 pixels per line.
        int lineSize = g.getFont().getSize() + mCurrentInterlineSpacing;

        // Reset for a new line
        resetForNewLine();

        // Variables for parsing
        int currPos;
        int currentPos;
        int currTag;
        String htmlTag;
        boolean isNegative;

        // Any exception in here, such as a tag with no closing mark, a '<' as the last character,
        // an empty tag or an unparseable size, abandons the rest of the string; whatever was drawn
        // before stays.
        try  {

            String untaggedString = new String();
            int len = rawText.length();

            // Loop through the text, finding tags and manipulating the font
            // and color as needed.
            for ( currPos = 0; currPos < len; currPos++  ) {

                // Finds a tag. Finds its end. Then processes it.
                while( ( ( currPos < len ) && ( rawText.charAt( currPos ) == TAG_OPEN_MARK ) ) ) {

                      // If there is an untagged string that is ready to
                      // be output, then output it now.
                      if( -1 != segmentStart ) {
                          // Pending text must be drawn before the tag acts, so it appears in the
                          // style that was current before the tag.
                          currentPoint = outputUntaggedText( g, currentPoint, initialXPos, xMax, lineSize, rawText.substring( segmentStart, segmentStop ) );
                          segmentStart = -1;
                          segmentStop = -1;
                      }

                      // Advance past the tag open character.
                      currPos = currPos + 1;

                      // Check to see whether this is a negated tag (starts with /).
                      isNegative = rawText.charAt( currPos ) == TAG_NEGATE_MARK;

                      // Reverse the action; advance to beginning of the tag string.
                      if ( false == isNegative ) {
                            // For an opening tag this steps back so the shared increment below
                            // lands on the first tag character; for a closing tag that increment
                            // skips the '/'.
                            currPos = currPos - 1;
                      }
                      // Advance to the beginning of the tag string.
                      currPos = currPos  + 1;
                      currentPos = currPos;

                      // Scan to the tag close mark; a missing one ends in an exception.
                      while( rawText.charAt( currPos ) != TAG_CLOSE_MARK ) {
                          // The scan stops at the first '>', so a tag body cannot contain '>';
                          // running off the end throws and is caught below.
                          currPos = currPos + 1;
                      }

                      // Handle bad tags
                      htmlTag = rawText.substring( currentPos, currPos );
                      // currPos now sits on the first character after the tag, which the text step
                      // below picks up, or on another '<' for the next pass of the tag loop.
                      currPos = currPos + 1;
                      // Tag names are matched case-insensitively. An empty tag such as "<>" or
                      // "</>" throws inside getTagId and ends the whole string through the catch
                      // below.
                      currTag = getTagId( g, htmlTag );
                      if ( -1 == currTag ) {
                          // An unknown tag draws the error marker, moves output to the start of
                          // the next line and is otherwise skipped.
                          currentPoint = showError( g, currentPoint, lineSize, initialXPos );
                      }
                      else {

                          // This checks for the argument-based tags.  If they exist, then the tag is manipulated and currTag is reset; otherwise, the standard tag ID is set.
                          if( currTag > ID_SIZE_OFFSET ) {
                             // Size tags arrive encoded as ID_SIZE_OFFSET plus the new size;
                             // "<14>" gives 114 and sets 14 points. A size of zero gives exactly
                             // 100, which fails this test and reaches processTagId, where no case
                             // matches.
                             changeFontSize( g, currTag - ID_SIZE_OFFSET );

                          }
                          else if( currTag == ID_OUTPUT_TAG_OPEN ) {
                             // Quoted marks and size tags are handled here, outside processTagId,
                             // so they act even with tag processing disabled or strict HTML
                             // forced. The marks are drawn directly, without underline,
                             // strikethrough or wrapping.
                             g.drawString( mTagOpenString, currentPoint.x, currentPoint.y );
                             currentPoint.x += getFontMetrics( g, g.getFont() ).stringWidth( mTagOpenString );
                          }
                          else if( currTag == ID_OUTPUT_TAG_CLOSE ) {
                             g.drawString( mTagCloseString, currentPoint.x, currentPoint.y );
                             currentPoint.x += getFontMetrics( g, g.getFont() ).stringWidth( mTagCloseString );
                          }
                          else {

                              // Process the tag ID -- Note that negative/positive has been statically decided and now only the exact type of tag action is decided.
                              currentPoint = processTagId( g, currTag,
                                             isNegative, currentPoint, lineSize, initialXPos, xMax, xIndent );
                          }
                      }
                }

                // Extend the untagged string by the current character, unless
                // the end of the string was reached.
                if( currPos < len ) {

                    // The next plain character extends the pending run; a run ends only at a tag
                    // or at the end of the string.
                    if( -1 == segmentStart ) {
                        segmentStart = currPos;
                        segmentStop = currPos;
                    }
                    segmentStop = segmentStop + 1;
                }
            }

            // If there is an untagged string ready to be output, then output it now.
            if( -1 != segmentStart ) {
                // Text after the last tag is still pending when the loop ends.
                currentPoint = outputUntaggedText( g, currentPoint, initialXPos, xMax, lineSize, rawText.substring( segmentStart, segmentStop ) );
            }
        }
        catch( Exception e ) {
            // The marker goes where the failure happened, in black; the remaining text is not
            // drawn.
            g.setColor( Color.black );
            g.drawString( mErrorExceptionString, currentPoint.x, currentPoint.y );
        }

        // Restore environment and return values.
        currentPoint.y = currentPoint.y + lineSize;
        // Only the font is restored; the color stays as the last color tag left it. The returned y
        // is one line below the last line written, also after an exception.
        g.setFont( startingFont );
        return currentPoint.y;
    }

    /**
     * Writes out an untagged string onto the screen. This strings is all
     * of the same bold/italic/fontsize/etc value; it is wrapped onto further
     * lines when it reaches the right limit.
     *
     *
     * @param g The graphics device
     * @param startingPoint The starting x and y; both are advanced and
     * returned by this operation.
     * @param initialXPos The original starting x pixel position
     * @param maxX The maximum x pixel position before text wrapping occurs
     * @param lineInterval The interline difference (parameter added to y)
     * @param untaggedString The string to put on screen
     * @return This returns the next x/y position after the string is written
     */
    private Point outputUntaggedText( Graphics g, Point startingPoint,
                    int initialXPos, int maxX, int lineInterval,
                    String untaggedString ) {

        // Checks to see whether this is line detail and detail is enabled.  If not, then the text simply isn't drawn!
        if( ( true == mCurrentTextIsLineDetail ) &&
            ( false == mLineDetailDisplayed ) ) {
            // Hidden detail text neither draws nor advances x, but tags inside it still act, so a
            // line break there still moves down.
            return startingPoint;
        }

        // The loop below asks for the next piece of text that fits on the
        // current line, draws it, and starts a new line for the rest.

        int stringLen = 0;
        FontMetrics fm = getFontMetrics( g, g.getFont() );

        // if no wrapping is permitted, then draw it all at once
        if( -1 == maxX ) {
            stringLen = fm.stringWidth( untaggedString );

            // put the string on the drawing surface
            drawText( g, startingPoint, untaggedString, stringLen );
            startingPoint.x += stringLen;
        }
        // write the wrapped strings
        else {
            int len = untaggedString.length();
            int currPos = 0;
            int segmentStart = 0;
            boolean lineStarted = false;
            boolean atEmptyLine = false;

            while( currPos < len ) {

                // Every line after the first starts below the previous one,
                // indented by the newline indent.
                if ( true == lineStarted ) {
                    startingPoint.y += lineInterval;
                    // Continuation lines start at initialXPos plus mNewlineIndent, not at the x
                    // where the string began; with the defaults that is 10 pixels in.
                    startingPoint.x = initialXPos + mNewlineIndent;
                }

                lineStarted = true;
                segmentStart = currPos;
                // Each pass draws one line. getNextLine returns the exclusive end of the text that
                // fits, or segmentStart when not even the first word fits.
                currPos = getNextLine( fm, startingPoint.x, untaggedString,
                                           segmentStart, maxX );

                // some text fits on this line
                if( segmentStart != currPos ) {
                    atEmptyLine = false;

                    // Breaks fall on the space itself, so every continuation line begins with that
                    // space.
                    String segment = untaggedString.substring( segmentStart, currPos );
                    stringLen = fm.stringWidth( segment );

                    // put the string on the drawing surface
                    drawText( g, startingPoint, segment, stringLen );
                    startingPoint.x += stringLen;
                }
                // nothing fits even on a fresh line: give up
                else if ( true == atEmptyLine ) {
                    // The word did not fit on a fresh line either; the remainder of this string is
                    // dropped so the loop cannot run forever.
                    break;
                }
                else {
                    // On the first failure this retries on a new line, where x starts further left
                    // and the word may fit.
                    atEmptyLine = true;
                    lineStarted = true;
                }
            }
        }

        return startingPoint;
    }

    /**
     * Draws a piece of text, with underline and strikethrough if active.
     *
     * @param g The graphics device
     * @param currentPoint The x/y position of the text
     * @param text The text to draw
     * @param textWidth The pixel width of the text
     */
    private void drawText( Graphics g, Point currentPoint, String text, int textWidth ) {
        g.drawString( text, currentPoint.x, currentPoint.y );
        if ( true == mUnderlineActive ) {
            // The underline sits 2 pixels below the baseline.
            g.drawLine( currentPoint.x, currentPoint.y + 2,
                        currentPoint.x + textWidth, currentPoint.y + 2 );
        }
        if ( true == mStrikethroughActive ) {
            // The strikethrough sits a third of the point size above the baseline, 4 pixels for a
            // 12-point font.
            int strikeOffset = g.getFont().getSize() / 3;
            g.drawLine( currentPoint.x, currentPoint.y - strikeOffset,
                        currentPoint.x + textWidth, currentPoint.y - strikeOffset );
        }
    }

    /**
     * Finds the next offset; lots can be added here to determine the specific
     * algorithm needed for wrapping. The current state is just a space detector.
     *
     * @param fm The system fontmetrics for the current font
     * @param startingX The x pixel position where the line starts
     * @param untaggedString The string being wrapped
     * @param segmentStart The offset where the line's text starts
     * @param maxX The right pixel limit
     * @return The offset which can be used to draw the next line of text.
     */
    private int getNextLine( FontMetrics fm, int startingX, String untaggedString, int segmentStart, int maxX ) {

        int offset = segmentStart;
        int lastAcceptableOffset = segmentStart;
        int offsetx = startingX;
        int diffx = startingX;

        // Computes the string and its pixel length, word by word.
        while( ( offset < untaggedString.length() ) && ( offsetx < maxX )  ) {
            // This remembers the last break known to fit, which is returned when the next word
            // overflows.
            lastAcceptableOffset = offset;
            offset = getNextWordOffset( untaggedString, offset );
            if( -1 == offset ) {
                // No further break: the last word is measured like the others.
                offset = untaggedString.length();
            }
            // Width is measured from segmentStart, so it covers the whole candidate line including
            // its leading space.
            offsetx = diffx + fm.stringWidth( untaggedString.substring( segmentStart, offset ) );
        }

        // A line ending exactly at maxX is kept. If the first word already overflows,
        // lastAcceptableOffset is still segmentStart and the caller sees that nothing fits.
        if ( offsetx > maxX ) {
            offset = lastAcceptableOffset;
        }

        return offset;
    }

    /**
     * Returns the offset of the next wordbreak; set up as a function in case
     * this gets more complicated in the future.
     *
     * @param untaggedString The string which contains the word break
     * @param currOffset The offset after which to search
     * @return The offset of the next space or null character, or -1 if none
     */
    private int getNextWordOffset( String untaggedString, int currOffset ) {

        int len = untaggedString.length();
        // The search starts one past currOffset so the break found last time is not found again,
        // which keeps the wrap loop moving forward.
        currOffset = currOffset + 1;

        for ( int offset = currOffset; offset < len; offset++ ) {
            // Only the space and the NUL character count as breaks; tabs and newlines do not.
            if( ( untaggedString.charAt( offset ) == ' ' ) ||
                ( untaggedString.charAt( offset ) == (char) 0x0 ) ) {
                return offset;
            }
        }
        return -1;
    }

    /**
     * This function turns a Tag string into a tag identifier that can be
     * used by the program's internals.
     * @param g The graphics object used
     * @param htmlTag The HTML string that presumably contains the tag
     * @return An integer identifier or -1 if the string is not a valid Tag
     */
    private int getTagId( Graphics g, String htmlTag ) {

        int tagID = -1;

        // Operate in uppercase
        htmlTag = htmlTag.toUpperCase();

        // Hook in quoted tag marks here, so they can be output as text.
        if ( htmlTag.equals( mTagOpenQuoteString ) ) {
            // A tag body of "<", written as "<<>", draws a literal "<"; a body of "<<", written as
            // "<<<>", draws ">".
            return ID_OUTPUT_TAG_OPEN;
        }
        else if ( htmlTag.equals( mTagCloseQuoteString ) ) {
            return ID_OUTPUT_TAG_CLOSE;
        }

        // Handle manual absolute changes to the font size;
        // for example, fontsize = <4>
        if ( ( htmlTag.charAt( 0 ) >= '0' ) && ( htmlTag.charAt( 0 ) <= '9' ) ) {
            // Any tag starting with a digit is parsed whole as an integer, so "<12>" sets 12
            // points while "<12px>" throws NumberFormatException, which the catch in formatText
            // turns into the exception marker.
            return processAbsoluteManualFontChange( htmlTag );
        }
        // Handle manual relative font change; for example, fontsize= <-5>
        else if ( ( htmlTag.charAt( 0 ) == '+' ) || ( htmlTag.charAt( 0 ) == '-' ) ) {
            // The sign comes from the first character and the rest must parse as an integer;
            // "<+4>" on a 12-point font gives 16.
            return processRelativeManualFontChange( g, htmlTag );
        }
        // Start the loop
        else {
            for( int index = 0; index < mStringArray.length; ++index ) {
                // Entries are compared in index order and the first match wins, so a string shared
                // by two ids resolves to the lower, HTML id. H1, H2, H3, BR, P and HR always map
                // to the ID_HTML_ values, and UL maps to ID_HTML_LB, the bulleted list, never to
                // ID_UL. Keeping the HTML ids below the plain ones preserves this resolution.
                if ( mStringArray[ index ].equals( htmlTag ) ) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Handles font manual absolute size changes; suppose the given tag is
     * this:
     *
     * <8>
     *
     * Then the font size is changed to 8. This function resets the
     * heading depth and clears the saved font size stack because the heading
     * values are now 'out of date' -- they have been reset away, as it were;
     * hence, trying to restore HTML tags to them will be calamitous.
     *
     * @param stringTag The tag string
     * @return The tag identifier
     */
    private int processAbsoluteManualFontChange( String stringTag ) {
        // A tag such as <8> yields 108; formatText subtracts ID_SIZE_OFFSET again before resizing.
        int size = new Integer( stringTag ).intValue();
        int tagID = ID_SIZE_OFFSET + size;

        // Reset so that no confusion that might arise later about
        // A) how many closing tags there are remaining, and
        // B) what they mean.
        mHeadingDepth = 0;
        mPreviousFontSizeStack.removeAllElements();

        return tagID;
    }

    /**
     * Handles the relative font change function; suppose this tag happens:
     *
     * <+4>
     *
     * Then 4 is added to the current size. This function resets the heading
     * depth as in the absolute-change-tag operation (see the previous
     * function's comment!).
     *
     * @param g The graphics engine
     * @param stringTag The tag string
     * @return The tag identifier
     */
    private int processRelativeManualFontChange( Graphics g, String stringTag ) {
        String size = stringTag.substring( 1, stringTag.length() );
        int sizeIntConv = new Integer( size ).intValue();
        int combinedSize = g.getFont().getSize();

        // Blend: addition
        if ( stringTag.charAt( 0 ) == '+' ) {
            combinedSize += sizeIntConv;
        }
        // Blend: subtraction
        else {
            combinedSize -= sizeIntConv;
        }
        // For example "<-5>" on a 12-point font yields 107 and a 7-point font. A result of zero or
        // less is never applied as a font size, because formatText resizes only for ids above
        // ID_SIZE_OFFSET.
        int tagID = ID_SIZE_OFFSET + combinedSize;

        // Reset so that no confusion that might arise later about
        // A) how many closing tags there are remaining, and
        // B) what they mean.
        mHeadingDepth = 0;
        mPreviousFontSizeStack.removeAllElements();
        return tagID;
    }

    /**
     * This function forms basically an intra-page switchyard; it can't decide
     * alone whether the invocation is a opening or closing tag, so that is
     * passed in. In force-strict HTML mode only the HTML tag identifiers are
     * accepted; any other shows an error. The code does not check for nested
     * tags although it can easily be modified to do this.
     *
     * @param g The graphics object
     * @param currTag The tag ID (a modulator for work done inside this operation)
     * @param isNegative Whether the tag is closing (true) or opening (false)
     * @param currentPoint The x/y position on the page for the next tag
     * @param lineSize The interline spacing size (added after the operation)
     * @param initialXPos The x value, set just once (necessary for wrapped tags)
     * @param xMax The maximum x value allowed on the page for output operations
     * @param xIndent The indent (non-wrap) amount for tags
     * @return The new x/y value after a tag was done on the screen
     */
    private Point processTagId( Graphics g, int currTag,
                   boolean isNegative, Point currentPoint,
                   int lineSize, int initialXPos, int xMax, int xIndent ) {
        boolean knownTag = false;

        // Bypass all of this if tag processing disabled
        if ( false == mTagProcessingEnabled ) {
            // With processing disabled, tags are consumed with no effect; pending text has already
            // been flushed and the tag text itself is not drawn.
            return currentPoint; // bypass
        }

        // Force error if a dubious tag would otherwise get through
        if ( true == mForceStrictHTML ) {
            // Strict mode accepts only the HTML ids; plain ones such as BD, GR or IN are shown as
            // errors.
            switch( currTag ) {

                  case ID_HTML_H1:
                  case ID_HTML_H2:
                  case ID_HTML_H3:
                  case ID_HTML_GREEN:
                  case ID_HTML_BLUE:
                  case ID_HTML_RED:
                  case ID_HTML_BLACK:
                  case ID_HTML_GRAY:
                  case ID_HTML_DARKGRAY:
                  case ID_HTML_PINK:
                  case ID_HTML_YELLOW:
                  case ID_HTML_ORANGE:
                  case ID_HTML_BD:
                  case ID_HTML_IT:
                          case ID_HTML_BR:
                          case ID_HTML_CD:
                  case ID_HTML_P:
                  case ID_HTML_HR:
                  case ID_HTML_LN:
                  case ID_HTML_LB:
                          case ID_HTML_LI:
                          case ID_HTML_UL:
                          case ID_HTML_ST:
                  case ID_HTML_COLOR_NEGATE:
                     knownTag = true;
                     break;
                  default:
                     break;
            }

            if ( false == knownTag ) {
                return showError( g, currentPoint, lineSize, initialXPos );
            }
        }

        // Switchyard for handling the tags
        switch( currTag ) {

            case ID_H1:
            case ID_HTML_H1:
                // The plain id is passed for both spellings; processHeading tells apart only
                // ID_H1, ID_H2 and anything else.
                processHeading( g, ID_H1, isNegative );
                break;
            case ID_H2:
            case ID_HTML_H2:
                processHeading( g, ID_H2, isNegative );
                break;
            case ID_H3:
            case ID_HTML_H3:
                processHeading( g, ID_H3, isNegative );
                break;
            case ID_GREEN:
            case ID_HTML_GREEN:
                processColor( g, Color.green, isNegative );
                break;
            case ID_BLUE:
            case ID_HTML_BLUE:
                processColor( g, Color.blue, isNegative );
                break;
            case ID_RED:
            case ID_HTML_RED:
                processColor( g, Color.red, isNegative );
                break;
            case ID_BLACK:
            case ID_HTML_BLACK:
                processColor( g, Color.black, isNegative );
                break;
            case ID_GRAY:
            case ID_HTML_GRAY:
                processColor( g, Color.gray, isNegative );
                break;
            case ID_DARKGRAY:
            case ID_HTML_DARKGRAY:
                processColor( g, Color.darkGray, isNegative );
                break;
            case ID_PINK:
            case ID_HTML_PINK:
                processColor( g, Color.pink, isNegative );
                break;
            case ID_YELLOW:
            case ID_HTML_YELLOW:
                processColor( g, Color.yellow, isNegative );
                break;
            case ID_ORANGE:
            case ID_HTML_ORANGE:
                processColor( g, Color.orange, isNegative );
                break;
            case ID_BD:
            case ID_HTML_BD:
                processBold( g, isNegative );
                break;
            case ID_IT:
            case ID_HTML_IT:
                processItalics( g, isNegative );
                break;
            case ID_BR:
            case ID_HTML_BR:
                // Line break, paragraph, hard rule and indent ignore isNegative, so their closing
                // forms act exactly like the opening ones.
                currentPoint = processLineBreak( currentPoint, initialXPos, lineSize );
                break;
            case ID_CD:
            case ID_HTML_CD:
                processCodeFont( g, isNegative );
                break;
            case ID_P:
            case ID_HTML_P:
                currentPoint = processParagraph( currentPoint, initialXPos, lineSize );
                break;
            case ID_HR:
            case ID_HTML_HR:
               currentPoint = processHardRule( g, currentPoint, initialXPos, lineSize, xMax, xIndent );
               break;
            case ID_LN:
            case ID_HTML_LN:
                currentPoint = processListNumbered( g, currentPoint, isNegative, lineSize, initialXPos );
                break;
            case ID_LB:
            case ID_HTML_LB:
               currentPoint = processListBullet( g, currentPoint, isNegative, lineSize, initialXPos );
               break;
            case ID_LI:
            case ID_HTML_LI:
                currentPoint = processListItem( g, currentPoint, initialXPos, lineSize, isNegative );
                break;
            case ID_UL:
            case ID_HTML_UL:
               processUnderline( isNegative );
               break;
            case ID_ST:
            case ID_HTML_ST:
               processStrikethrough( isNegative );
               break;
            case ID_IN:
               // IN has no HTML spelling, so in strict mode it always shows an error.
               currentPoint = processIndent( currentPoint );
               break;
            case ID_HTML_COLOR_NEGATE:
                // Only a FONT tag with no attributes reaches this, so only </FONT> is valid here;
                // an opening <FONT> is an error.
                currentPoint = processHTMLColorNegate( g, isNegative,
                           currentPoint, lineSize, initialXPos );
                break;
            case ID_SANS:
                    processFontFamily( g, ID_SANS );
                    break;
            case ID_SERIF:
                    processFontFamily( g, ID_SERIF );
                    break;
            case ID_MONO:
                    processFontFamily( g, ID_MONO );
                    break;
            case ID_LINE_DETAIL:
                processLineDetail( isNegative );
                break;
        }

        return currentPoint;
    }

    /**
     * Defines an underline setting that holds for every drawString
     * operation until a terminating tag is found.
     * @param isNegative Says whether this is an opening or closing tag
     */
    private void processUnderline( boolean isNegative ) {

         // opening tag:
         if ( false == isNegative ) {
                mUnderlineActive = true;
        }
        // closing:
        else {
                mUnderlineActive = false;
        }
    }

    /**
     * Defines whether these tags contain informative text only or not.
     * @param isNegative Says whether this is an opening or closing tag
     */
    private void processLineDetail( boolean isNegative ) {

        // opening tag:
        if ( false == isNegative ) {
            mCurrentTextIsLineDetail = true;
        }
        // closing:
        else {
            mCurrentTextIsLineDetail = false;
        }
    }

    /**
     * A strikethrough mark that holds for every drawString
     * operation until a terminating tag is found.
     * @param isNegative Says whether this is an opening or closing tag
     */
    private void processStrikethrough( boolean isNegative ) {

        // opening tag:
        if ( false == isNegative ) {
            mStrikethroughActive = true;
        }
        // closing:
        else {
         mStrikethroughActive = false;
        }
    }

    /**
     * Sets up whether this is a numbered list tag. To manage wrapping and
     * similar pixel-related stuff, there are no doubly-nested lists possible
     * for now.
     * @param g The graphics object, used for error processing
     * @param currentPoint The x/y pixel location of the character wad
     * @param isNegative Says whether this is an opening or closing tag
     * @param lineSize The number of pixels added to the y coordinate
     * @param initialXPos The original x coordinate location, used for error
     *                      processing
     * @return The updated x/y pixel location after a tag is set up
     */
    private Point processListNumbered( Graphics g,
                Point currentPoint, boolean isNegative,
                int lineSize, int initialXPos ) {

        // closing:
        if ( true == isNegative ) {
                mNumberedListInProgress = false;
        }
        // opening tag:
        else {

                // Error handling: cannot have two lists going at the same time
                if ( ( true == mNumberedListInProgress ) ||
                     ( true == mBulletListInProgress ) ) {
                    // Lists do not nest, and a bullet list and a numbered list cannot be open
                    // together. The new opening is rejected and the list already running stays
                    // active.
                    return showError( g, currentPoint, lineSize, initialXPos );
                }
                mNumberedListInProgress = true;
                // Numbering restarts at 1 for every new list.
                mNumberedListCurrentValue = 0;
        }
        return currentPoint;
    }

    /**
     * This sets up whether a bulleted list tag is active now.
     * @param g The graphics object, used for error processing
     * @param currentPoint The x/y pixel location of the character wad
     * @param isNegative Says whether this is an opening or closing tag
     * @param lineSize The number of pixels added to the y coordinate
     * @param initialXPos The original x coordinate location, used for error
     *                      processing
     * @return The updated x/y pixel location after a tag is set up
     */
    private Point processListBullet( Graphics g,
                    Point currentPoint, boolean isNegative,
            int lineSize, int initialXPos ) {

        // closing:
        if ( true == isNegative ) {
                mBulletListInProgress = false;
        }
        // opening tag:
        else {

                // Error handling: cannot have two lists going at the same time
                if ( ( true == mNumberedListInProgress ) ||
                     ( true == mBulletListInProgress ) ) {
                    return showError( g, currentPoint, lineSize, initialXPos );
                }
                mBulletListInProgress = true;
        }
        return currentPoint;
    }

    /**
     * Handles a list item. To keep this light, any opening tag can act as the
     * closing tag for the previous tag when a new one is encountered; text can
     * be in between or not.
     * @param g The graphics object, used for error processing
     * @param currentPoint The x/y pixel location of the character wad
     * @param initialXPos The original x coordinate location, used for error
     *                      processing
     * @param lineSize The number of pixels added to the y coordinate
     * @param isNegative Says whether this is an opening or closing tag
     * @return The updated x/y pixel location
     */
    private Point processListItem( Graphics g,
                    Point currentPoint, int initialXPos,
                    int lineSize, boolean isNegative ) {

        // Reject a list item request if the previous tag did not declare a
        // list was being used now.
        if ( ( false == mNumberedListInProgress ) &&
             ( false == mBulletListInProgress ) ) {
            // This check runs before the closing test, so </LI> outside a list is an error too.
            return showError( g, currentPoint, lineSize, initialXPos );
        }

      // Skip negative tags, which are ignored for now
      if( true == isNegative ) {
            // Closing item tags do nothing; the next <LI> or the end of the list ends an item.
            return currentPoint;
        }

        // Update the y value and reset the x value.
        currentPoint.y += lineSize;
        // Every item begins on a new line, LIST_INDENT pixels in from the starting x.
        currentPoint.x = initialXPos + LIST_INDENT;

        // A bulleted list gets a small 5*5 box as its bullet, taking the
        // same horizontal space as a number.
        if ( true == mBulletListInProgress ) {

             // Output a little box in the same dimension as the numbering
             int padding = lineSize / 5;
             // With a 16-pixel line the padding is 3, and the box covers 6 to 2 pixels above the
             // baseline.
             int yBoxPixel = currentPoint.y - padding;
             g.fillRect(  currentPoint.x, yBoxPixel - 3, 5, 5 );
             // Text after the marker starts 18 pixels to the right for both bullets and numbers,
             // so items line up.
             currentPoint.x = currentPoint.x + ( 6 * 3 );
          }
          // numbering list:
        else {
             mNumberedListCurrentValue = mNumberedListCurrentValue + 1;
             String intString = Integer.toString( mNumberedListCurrentValue );
             intString = intString + ".";
             // The label is drawn directly rather than through drawText, so it is never underlined
             // or struck through.
             g.drawString( intString, currentPoint.x, currentPoint.y );
             currentPoint.x = currentPoint.x + ( 6 * 3 );
        }

        return currentPoint;
    }

    /**
     * This processes a specific indent on the next screen output
     * @param currentPoint The screen x/y pixel position
     * @return The updated pixel location
     */
    private Point processIndent( Point currentPoint ) {

        // process
        currentPoint.x += mIndent;
        return currentPoint;
    }

    /**
     * This jumps to the next line in the first available x pixel location.
     * @param currentPoint The screen x/y pixel position
     * @param initialXPos The original pixel x location
     * @param lineSize The number of pixels added to the y coordinate
     * @return The new screen x/y location
    */
    private Point processLineBreak( Point currentPoint, int initialXPos,
                        int lineSize ) {

        currentPoint.y = currentPoint.y + lineSize;
        currentPoint.x = initialXPos;
        return currentPoint;
    }

    /**
     * This puts a straight line across the page and uses this to force a new
     * line and reset the x pixel position to the initial location for the next
     * item.
     * @param g The graphics object
     * @param currentPoint The current x/y pixel location
     * @param initialXPos The initial x pixel
     * @param lineSize The number of pixels added to the y coordinate
     * @param xMax The right limit on page display
     * @param xIndent The indent (if any) for the screen x/y pixel
     * @return The adjusted pixel location after the output operation completes
     */
    private Point processHardRule( Graphics g, Point currentPoint,
                    int initialXPos, int lineSize, int xMax,int xIndent ) {

        // xMax arrives already reduced by 30, so with initialXPos 10 and a caller xMax of 500 the
        // rule runs from 10 to 450. Without an xMax no rule is drawn.
        int lineStopPosition = xMax - xIndent;

        // The rule sits half a line below the current baseline and the next text a full line below
        // the rule; with a 16-pixel line that is 8 and 24 pixels down.
        currentPoint.y += ( lineSize / 2 );
        if ( -1 != xMax ) {
            g.drawLine( initialXPos, currentPoint.y, lineStopPosition, currentPoint.y );
        }
        currentPoint.y += lineSize;
        currentPoint.x = initialXPos;
        return currentPoint;
    }

    /**
     * This always kicks output two lines down, leaving an empty line above
     * where the next output will show up.
     * @param currentPoint The current x/y pixel location
     * @param initialXPos The original x pixel location
     * @param lineSize The number of pixels added to the y coordinate
     * @return The new screen x/y location
     */
    private Point processParagraph( Point currentPoint,
                    int initialXPos, int lineSize ) {

        // Blank line followed by text in initial X position
        currentPoint.y = currentPoint.y  + ( lineSize * 2 );
        currentPoint.x = initialXPos;
        return currentPoint;
    }

    /**
     * This changes the color of the global graphics object. Previous colors
     * are kept on a stack.
     * @param g The graphics object, which is changed for an opening tag and
     * restored (in this case) to its most recent previous setting
     * @param newColor The new color for an opening tag
     * @param isNegative Says whether this is an opening or closing tag.
     */
    private void processColor( Graphics g, Color newColor, boolean isNegative ) {

        // closing:
        if( true == isNegative ) {

             // Restore the prior item.
             if( 0 != mPreviousColorVector.size() ) {
                  // Index 0 is the most recent color. Any closing color tag pops it, whatever
                  // color it names; with nothing saved, the color stays.
                  g.setColor( ( Color )mPreviousColorVector.firstElement() );
                  mPreviousColorVector.removeElementAt( 0 );
            }

        }
        // opening tag:
        else {

             // Save the existing item.
             mPreviousColorVector.insertElementAt( g.getColor(), 0 );
             g.setColor( newColor );
        }
    }

    /**
     * This is a simulation of the HTML color negation tag; it restores the
     * previous color.
     * @param g The graphics object
     * @param isNegative Tells whether this is an opening or closing tag
     * @param currentPoint The current x/y screen position
     * @param lineSize The number of pixels added to the y coordinate
     * @param initialXPos The original x pixel location
     * @return The new screen x/y pixel location
     */
    private Point processHTMLColorNegate( Graphics g, boolean isNegative,
                      Point currentPoint, int lineSize, int initialXPos ) {

        // Negation only allowed as a closing tag.
        if ( false == isNegative ) {
            return showError( g, currentPoint, lineSize, initialXPos );
        }

        // Restore the previous color.
        processColor( g, Color.black, true );
        return currentPoint;
    }

    /**
     * This sets the correct size for the heading tags (H1,H2,H3 inclusive)
     * An augmented HTML-like string (like &lt;H1&gt;) can be set to output as
     * a heading.
     * @param g The graphics object, changed for an opening tag
     * @param headingType The type of heading (H1,H2,H3)
     * @param isNegative Tells whether this is an opening or closing tag
     */
    private void processHeading( Graphics g, int headingType, boolean isNegative ) {

        // closing tag:
        if( true == isNegative ) {
             // A closing heading with nothing open, or one after a manual size tag cleared the
             // stack, is ignored.
             if( 0 != mHeadingDepth ) {
                mHeadingDepth = mHeadingDepth - 1;
                // This restores the size saved by the most recent open heading, whatever heading
                // level this closing tag names.
                changeFontSize( g, ( ( Integer )mPreviousFontSizeStack.lastElement() ).intValue() );
                mPreviousFontSizeStack.removeElementAt( ( mPreviousFontSizeStack.size() - 1 ) );
            }
        }
        // opening tag:
        else {
            Integer currentSize = new Integer( g.getFont().getSize() );
            // The size is saved before resizing so the closing tag can put it back.
            mPreviousFontSizeStack.addElement( currentSize );
            if( ID_H1 == headingType ) {
                changeFontSize( g, mCurrentH1Size );
            }
            else if( ID_H2 == headingType ) {
                changeFontSize( g, mCurrentH2Size );
            }
            else {
                changeFontSize( g, mCurrentH3Size );
            }

            mHeadingDepth = mHeadingDepth + 1;
        }
    }

      // Changes the specific engine font family.
      private void processFontFamily( Graphics g, int familyType ) {

             // Start a new context.
             Font currentFontStatus = g.getFont();
             // A family tag ends code mode without restoring the saved font, so a later </CD> does
             // nothing.
             mCodeDepth = 0;
             int size = currentFontStatus.getSize();
             int style = currentFontStatus.getStyle();
             String fontName;

             // Change to the specified new family.
             if( ID_SERIF == familyType ) {
                fontName = mFontNameSerif;
             }
             else if( ID_SANS == familyType ) {
                fontName = mFontNameSansSerif;
             }
             else {
                fontName = mFontNameMonospaced;
             }
             // Size and style carry over; only the family changes.
             g.setFont( getFont( g, fontName, size, style ) );

      }

      // Changes the specific engine font family to a code font, and back.
      private void processCodeFont( Graphics g, boolean isNegative ) {

          // closing
            if( true == isNegative ) {

                 // Revert from code back to regular font (or special)
                 if( 0 != mCodeDepth ) {
                    // Only the outermost closing tag restores the font name saved at the outermost
                    // opening, keeping the current size and style.
                    if( 1 == mCodeDepth ) {
                       g.setFont( getFont( g, mCodeSavedFontName,
                       g.getFont().getSize(), g.getFont().getStyle() ) );
                            mCodeDepth = 0;
                    }
                    else {
                            mCodeDepth = mCodeDepth - 1;
                    }
                }
            }
            // opening tag:
            else {

                 // Set up code (no matter what)
                 if( 0 == mCodeDepth ) {
                    // The name is saved only at the outermost opening; nested <CD> tags only count
                    // depth.
                    mCodeSavedFontName = g.getFont().getName();
                    g.setFont( getFont( g, mFontNameMonospaced,
                       g.getFont().getSize(), g.getFont().getStyle() ) );
                    mCodeDepth = 1;
                }
                else {
                    mCodeDepth =mCodeDepth + 1;
                }
            }
      }

      // Changes the current font size: this is used by the
      // H1, H2, H3 and manual font size changers.
      private void changeFontSize( Graphics g, int newSize ) {

             // Start a new context.
             Font currentFontStatus = g.getFont();

             // Change to the specified new size.
             g.setFont( getFont( g, currentFontStatus.getName(),
                 newSize, currentFontStatus.getStyle() ) );

      }

    /**
     * This handles a boldface setting and tracks its nesting depth.
     * @param g The graphics object
     * @param isNegative tells whether this is an opening or closing tag
     */
    private void processBold( Graphics g, boolean isNegative ) {

        // closing tag:
        if( true == isNegative ) {
            if( 0 != mBoldDepth ) {
                // Only the outermost pair changes the font and inner pairs only count, so in
                // <BD><BD>x</BD>y</BD> the y stays bold.
                if( 1 == mBoldDepth ) {
                    setBoldFont( g, false );
                    mBoldDepth = 0;
                }
                else {
                    mBoldDepth = mBoldDepth - 1;
                }
            }
        }
        // opening tag:
        else {
            if( 0 == mBoldDepth ) {
                setBoldFont( g, true );
                mBoldDepth = 1;
            }
            else {
                mBoldDepth = mBoldDepth + 1;
            }
        }
    }

    /**
     * This handles an italics setting and tracks its nesting depth.
     * @param g The graphics object
     * @param isNegative tells whether this is an opening or closing tag
     */
    private void processItalics( Graphics g, boolean isNegative ) {

        // closing tag:
        if( true == isNegative ) {
            if( 0 != mItalicsDepth ) {
                if( 1 == mItalicsDepth ) {
                    setItalicsFont( g, false );
                    mItalicsDepth = 0;
                }
                else {
                    mItalicsDepth = mItalicsDepth - 1;
                }
            }

        }
        // opening tag:
        else {
            // As with bold, only the outermost pair touches the font.
            if( 0 == mItalicsDepth ) {
                setItalicsFont( g, true );
                mItalicsDepth = 1;
            }
            else {
                mItalicsDepth = mItalicsDepth + 1;
            }
        }
    }

    /**
     * This augments the bold setting only.
     * @param g The graphics object
     * @param isMoreBold Increases or decreases the boldness -- called only when
     * a tag is found; this isn't meant to be called by outside programs.
    */
    private void setBoldFont( Graphics g, boolean isMoreBold ) {

        // Extract the last selected font
        Font currentFontStatus = g.getFont();
        String fontName = currentFontStatus.getName();
        int style = currentFontStatus.getStyle();
        int size = currentFontStatus.getSize();
        int newStyle;

        // This adds or removes the bold style on the current setting.
        if ( true == isMoreBold ) {
            // The bold bit is set here and cleared on closing only if this call set it; the depth
            // count in processBold keeps these calls paired.
            mBoldAdded = ( 0 == ( style & Font.BOLD ) );
            newStyle = style | Font.BOLD;
        }
        else {
            newStyle = mBoldAdded ? ( style & ~Font.BOLD ) : style;
        }

        g.setFont( getFont( g, fontName, size, newStyle ) );
    }

    /**
     * This augments the italics setting only.
     * @param g The graphics object
     * @param isMoreBold Increases or decreases the italics -- called only when
     * a tag is found; this isn't meant to be called by outside programs.
     */
    private void setItalicsFont( Graphics g, boolean isMoreBold ) {

        // Extract the last selected font
        Font currentFontStatus = g.getFont();
        String fontName = currentFontStatus.getName();
        int style = currentFontStatus.getStyle();
        int size = currentFontStatus.getSize();
        int newStyle;

        // This adds or removes the italic style on the current setting.
        if ( true == isMoreBold ) {
            // The same rule as for bold applies to the italic bit; processItalics keeps the calls
            // paired.
            newStyle = style + Font.ITALIC;
        }
        else {
            newStyle = style - Font.ITALIC;
        }

        g.setFont( getFont( g, fontName, size, newStyle ) );
    }

    /**
     * Given the input specifications, get the font and save it, together
     * with its font metrics.
     */
    private Font getFont( Graphics g, String fontname, int size, int style ) {
        FontMetrics fontMetrics;

        // Look it up
        for( int index = 0; index < msFontVector.size(); index++ ) {
            // The cache is static, shared by every instance and never trimmed.
            Font f = ( Font )msFontVector.elementAt( index );
            if( ( f.getName() == fontname ) &&
                ( f.getSize() == size ) &&
                ( f.getStyle() == style ) ) {
                return f;
            }
        }

        // not found: create it, then add it to the respective saved lists.
        Font returnFont = new Font( fontname, style, size );
        // The font and its metrics are appended together so both vectors keep matching indexes,
        // which getFontMetrics relies on.
        msFontVector.addElement( returnFont );
        fontMetrics = g.getFontMetrics( returnFont );
        msFontMetricsVector.addElement( fontMetrics );
        return returnFont;
    }

    /**
     * Gets the font metrics for the given font, from the saved list if the
     * font was saved there.
     */
    private FontMetrics getFontMetrics( Graphics g, Font f ) {

        String fontname = f.getName();
        int size = f.getSize();
        int style = f.getStyle();

        // look it up
        for( int index = 0; index < msFontVector.size(); index++ ) {
            Font currFont = ( Font )msFontVector.elementAt( index );
            if( ( currFont.getName() == fontname ) &&
                ( currFont.getSize() == size ) &&
                ( currFont.getStyle() == style ) ) {
               // Entry i here belongs to the font at index i in msFontVector.
               return ( FontMetrics )msFontMetricsVector.elementAt( index );
            }
        }

        // not found: ask the graphics object.
        return g.getFontMetrics( f );
    }

    /**
     * Generic initialization function: resets all stacked tag depth and
     * list, underline and strikethrough state. This is done so that any
     * lingering 'un-reverted' tags do not carry over to the next line.
     */
    private void resetForNewLine() {

        // Tag state is kept between lines only when preservation is enabled.
        if( false == mPreserveTagsBetweenLines ) {

            // A "line" here means one formatText call. Fields not cleared here, such as the
            // line-detail flag, the list counter and the saved code font name, carry over either
            // way.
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

    /**
     * This function handles the case where an error occurs in a tag.
     * In every case, it seemed useful to jump to the next line
     * to specify the place where the failure occurred.
     *
     * @param g The graphics object, used for error processing
     * @param currentPoint The location of the current write location
     * @param lineSize Number of pixels that line increases by
     * @param initialXPos The initial pixel x value
     * @return The updated x/y pixel location after error processing
     */
    private Point showError( Graphics g, Point currentPoint, int lineSize,
                             int initialXPos ) {

        // The marker is drawn in the current color and font; later output resumes at the start of
        // the next line.
        g.drawString( mErrorString, currentPoint.x, currentPoint.y );
        currentPoint.y = currentPoint.y + lineSize;
        currentPoint.x = initialXPos;
        return currentPoint;
    }

}
