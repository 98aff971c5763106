package edu.eltarix.acharya.problet.viz.control;

public class StringParser {
    private String parserString;
    /**
     * Where the next getNextBlock call starts; once no statement end is found it goes negative and
     * later calls return null.
     */
    private int stringIndex;



    public StringParser (String s) {
        this(s, 0);
    }



    public StringParser (String s, int i) {
        parserString = s;
        stringIndex = i;
    }



    public String getString () {
        return parserString;
    }



    public int getIndex () {
        return stringIndex;
    }



    /**
     * Returns the first index at or after i that is neither whitespace nor inside a comment, or
     * -1. A '/' not followed by '/' or '*' counts as a real character. Example: in "  // x\n a"
     * from 0, the comment's end is the newline at 6, the scan steps to 7 and returns 8.
     */
    public static int getNextCharacterPosition (String s, int i) {
        char c = ' ';
        int len = s.length();
        while (i >= 0 && i < len) {
            c = s.charAt(i);
            if (c == '/') {
                c = s.charAt(i + 1);
                if (c == '/' || c == '*') {
                    // A negative result ends the whole scan with -1; otherwise i is left on the
                    // comment's last character and the ++i below steps past it.
                    i = getCommentEndPosition(s, c, i + 1);
                    if (i < 0)
                        return -1;
                } else
                    return i;
            } else if (Character.isWhitespace(c) == false)
                return i;
            ++i;
        }
        return -1;
    }



    /**
     * Finds c itself at or after i with indexOf, then scans onward for its closer. For a quote,
     * the next unescaped copy of the same quote ends it. For a bracket, nested openers, quotes and
     * comments are leapt over recursively, so only the closer at this depth matches. Example:
     * "f(a(b)c)" from 0 finds '(' at 1, leaps the inner pair to 5, and returns 7.
     */
    public static int getClosingCharacterPosition (String s, char c, int i) {
        // The +1 moves to the first position inside the opener; when indexOf gives -1 this becomes
        // 0 and is returned as is.
        i = indexOf(s, c, i) + 1;
        if (i <= 0)
            return i;
        int len = s.length();
        if (c == '\'' || c == '\"') {
            char c2 = ' ';
            while (i >= 0 && i < len) {
                c2 = s.charAt(i);
                if (c2 == c)
                    return i;
                if (c2 == '\\')
                    ++i;
                ++i;
            }
            return -1;
        }
        char c3 = getClosingCharacter(c);
        char c2 = ' ';
        while (i >= 0 && i < len) {
            c2 = s.charAt(i);
            if (c2 == c3)
                return i;
            else if (c2 == '/') {
                c2 = s.charAt(i + 1);
                if (c2 == '/' || c2 == '*') {
                    i = getCommentEndPosition(s, c2, i + 1);
                    if (i < 0)
                        return -1;
                }
            } else if (c2 == '\\')
                ++i;
            else if (c2 == c || c2 == '(' || c2 == '{' || c2 == '\'' || c2 == '\"')
                i = getClosingCharacterPosition(s, c2, i);
            ++i;
        }
        return -1;
    }



    /**
     * Gives an opening bracket's closer, returns a quote unchanged, and maps anything else to char
     * 0.
     */
    public static char getClosingCharacter (char c) {
        switch (c) {
            case '(' :
                return ')';
            case '{' :
                return '}';
            case '[' :
                return ']';
            case '\'' :
                return c;
            case '\"' :
                return c;
            default :
                return (char) 0;
        }
    }



    public static int getCommentEndPosition (String s, char c, int i) {
        if (c == '/')
            return s.indexOf('\n', i);
        else if (c == '*')
            return s.indexOf("*/", i) + 1;
        return -1;
    }



    /**
     * Returns the index of the last character, ';' or '}', of the next whole statement. For "if",
     * a following "else" is included by skipping its 4 letters and recursing, so else-if chains
     * are covered. For "do", the body and then the trailing "while (...);" are taken. Example: "if
     * (a) x=1; else y=2;" ends the then-part at 10, finds else at 12, recurses from 16 and returns
     * 20.
     */
    public static int getNextBlockEndPosition (String s, int i) {
        String word = peekAtNextWord(s, i);
        if (word == null) // s has ended
            return -1;
        int next;
        if (word.equals("if")) {
            next = getEndPositionOfNextBlock(s, i);
            word = peekAtNextWord(s, next + 1);
            if (word != null && word.equals("else")) {
                if (word.equals("else")) {
                    next = getNextCharacterPosition(s, next + 1) + 4;
                    next = getNextBlockEndPosition(s, next);
                } else
                    next = -1;
            }
        } else if (word.equals("do")) {
            next = getEndPositionOfNextBlock(s, i) + 1;
            next = getEndPositionOfNextBlock(s, next);
        } else
            next = getEndPositionOfNextBlock(s, i);
        return next;
    }



    /**
     * Scans from the next real character. The first '{' gives its matching '}'. The first ';'
     * outside parentheses, quotes and comments gives itself, so the semicolons in "for (;;)" don't
     * end the block.
     */
    private static int getEndPositionOfNextBlock (String s, int i) {
        i = getNextCharacterPosition(s, i);
        char c = ' ';
        int len = s.length();
        while (i >= 0 && i < len) {
            c = s.charAt(i);
            if (c == '{')
                return getClosingCharacterPosition(s, c, i);
            else if (c == ';')
                return i;
            else if (c == '/') {
                c = s.charAt(i + 1);
                if (c == '/' || c == '*') {
                    i = getCommentEndPosition(s, c, i + 1);
                    if (i < 0)
                        return -1;
                }
            } else if (c == '\\')
                ++i;
            else if (c == '(' || c == '\'' || c == '\"')
                i = getClosingCharacterPosition(s, c, i);
            ++i;
        }
        return -1;
    }



    /**
     * Reads the next word without moving any cursor, or returns null at the end. If the next real
     * character isn't a word character, the result is the empty substring.
     */
    public static String peekAtNextWord (String s, int i) {
        i = getNextCharacterPosition(s, i);
        if (i < 0)
            return null;
        int len = getNextWordEndPosition(s, i);
        if (len < 0)
            return null;
        String word = s.substring(i, len);
        return word;
    }



    /**
     * Word characters are letters, digits, '_' and '.', so "a.b" is one word. Returns the index
     * just past the word, or -1 on any exception.
     */
    public static int getNextWordEndPosition (String s, int i) {
        try {
            i = getNextCharacterPosition(s, i);
            char c = ' ';
            int len = s.length();
            while (i >= 0 && i < len) {
                c = s.charAt(i);
                if (c == '_' || c == '.' || Character.isLetter(c) || Character.isDigit(c))
                    ++i;
                else
                    break;
            }
        } catch (Exception e) {
            return -1;
        }
        return i;
    }



    /**
     * Like String.indexOf, but matches inside comments, escapes, nested brackets and quotes are
     * ignored. The target is tested first, so searching for '(' or '{' returns the first opener
     * itself. Example: indexOf("f(a:b) : c", ':', 0) leaps over the parentheses and returns 7.
     */
    public static int indexOf (String s, char c, int i) {
        i = getNextCharacterPosition(s, i);
        if (i < 0)
            return i;
        char c2 = ' ';
        int len = s.length();
        while (i >= 0 && i < len) {
            c2 = s.charAt(i);
            if (c2 == c)
                return i;
            else if (c2 == '/') {
                c2 = s.charAt(i + 1);
                if (c2 == '/' || c2 == '*') {
                    i = getCommentEndPosition(s, c2, i + 1);
                    if (i < 0)
                        return -1;
                }
            } else if (c2 == '\\')
                ++i; // to skip over next character
            else if (c2 == '(' || c2 == '{' || c2 == '\'' || c2 == '\"')
                i = getClosingCharacterPosition(s, c2, i); // to leap over a bracketed or quoted section
            ++i;
        }
        return -1;
    }



    /**
     * Returns the text from the cursor through the end of the next statement, with comments
     * removed and trimmed, and advances the cursor past it. Returns null when the cursor is out of
     * range or no end is found.
     */
    public String getNextBlock () {
        int i = stringIndex;
        int len = parserString.length();
        if (stringIndex >= 0 && stringIndex < len) {
            stringIndex = getNextBlockEndPosition(parserString, stringIndex);
            if (stringIndex < 0 || stringIndex >= len)
                return null;
            // The end index is inclusive, so this step keeps the ';' or '}' in the substring and
            // leaves the cursor on the next character.
            ++stringIndex;
            String block = parserString.substring(i, stringIndex);
            block = removeComments(block);
            return block;
        }
        return null;
    }



    /**
     * Copies the stretches between comments into a buffer; lastCommentEndIndex marks where the
     * next stretch starts. Brackets and quotes are leapt over, so a "//" inside a string literal
     * is kept. Example: "a; // x\nb;" gives "a; b;", because the newline ending the comment is
     * dropped with it. Returns null on any exception.
     */
    public static String removeComments (String s) {
        try {
            int len = s.length();
            StringBuffer noCommentsBuffer = new StringBuffer();
            char c = ' ';
            int i = 0, newI, lastCommentEndIndex = 0;
            String untroublesomeString = null;
            while (i >= 0 && i < len) {
                c = s.charAt(i);
                if (c == '/') {
                    c = s.charAt(i + 1);
                    if (c == '/' || c == '*') {
                        untroublesomeString = s.substring(lastCommentEndIndex, i);
                        noCommentsBuffer.append(untroublesomeString);
                        newI = getCommentEndPosition(s, c, i + 1);
                        // A comment with no end is treated as running to the last character, so
                        // nothing after it is copied.
                        if (newI < 0)
                            newI = len - 1;
                        lastCommentEndIndex = newI + 1;
                        i = newI;
                    }
                } else if (c == '(' || c == '{' || c == '\"' || c == '\'')
                    i = getClosingCharacterPosition(s, c, i);
                else if (c == '\\')
                    ++i; // needed to skip over char like slash-doublequotes \" or slash-singlequotes \'
                ++i; // for every loop
            } // while
            // The text after the final comment is added only when the scan ran past the end.
            if (i >= len) // ie. the loop ran through to the end of the text
                noCommentsBuffer.append(s.substring(lastCommentEndIndex, len));
            return noCommentsBuffer.toString().trim();
        } catch (Exception e) {
            return null;
        }
    }



    public static void main (String[] args) {}

}
