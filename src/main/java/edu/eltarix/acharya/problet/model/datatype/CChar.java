package edu.eltarix.acharya.problet.model.datatype;

/**
 * Holds a char in quoted form 'x'. Its integer value is the character's ASCII code.
 */
public class CChar extends CInteger
{
    // the minimum and maximum printable ascii characters
    public static final int MINIMUM = 0x20;
    public static final int MAXIMUM = 0x7e;
    /**
     * getRandomValue rejects any code in this list and draws again, so these codes are never
     * produced.
     */
    private static final int restrictedCharValueSet[] = { 34, 39, 44, 45, 46,
            58, 59, 60, 62, 64, 94, 95, 96 };

    public CChar( String inValue )
    {
        super( inValue );
    }

    public CChar( char inValue )
    {
        // Wraps the char in single quotes so it matches the 'x' form that getIntegerValue reads at
        // index 1.
        super( new StringBuffer().append( "'" ).append( inValue ).append( "'" )
                .toString() );
    }

    /**
     * Converts the character value to the corresponding integer value
     * @return  the integer value
     */
    public int getIntegerValue()
    {
        // first get the character out of the form 'x', the character is at
        // position 1 of the string.
        // then convert it appropriately to the integer value between 0 to 127
        char charValue = value.charAt( 1 );
        // value must be at least two characters long, or charAt(1) throws
        // StringIndexOutOfBoundsException.
        int returnValue = 0;
        // use the getType method from the Character class.
        // this method takes a character value and determines
        // if it is an alphabetic character or a digit etc.
        switch( Character.getType( charValue ) )
        {
        // uppercase alphabetic letter
            case Character.UPPERCASE_LETTER :
                // get the appropriate Ascii value from 65 to 90 for the char of
                // A to Z
                returnValue = 65 + charValue - 'A';
                break;
            // lowercase alphabetic letter
            case Character.LOWERCASE_LETTER :
                // get the appropriate Ascii value from 97 to 122 for the char
                // of a to z
                returnValue = 97 + charValue - 'a';
                break;
            // decimal digits
            case Character.DECIMAL_DIGIT_NUMBER :
                // get the appropriate Ascii value from 48 to 57 for the digit
                // of 0 to 9
                returnValue = 48 + charValue - '0';
                break;
            // Space and the listed ASCII punctuation map to their codes. Every other character
            // gives 0.
            default :
                switch( charValue )
                {
                    case ' ' :
                        returnValue = 32;
                        break;
                    case '!' :
                        returnValue = 33;
                        break;
                    case '\"' :
                        returnValue = 34;
                        break;
                    case '#' :
                        returnValue = 35;
                        break;
                    case '$' :
                        returnValue = 36;
                        break;
                    case '%' :
                        returnValue = 37;
                        break;
                    case '&' :
                        returnValue = 38;
                        break;
                    case '\'' :
                        returnValue = 39;
                        break;
                    case '(' :
                        returnValue = 40;
                        break;
                    case ')' :
                        returnValue = 41;
                        break;
                    case '*' :
                        returnValue = 42;
                        break;
                    case '+' :
                        returnValue = 43;
                        break;
                    case ',' :
                        returnValue = 44;
                        break;
                    case '-' :
                        returnValue = 45;
                        break;
                    case '.' :
                        returnValue = 46;
                        break;
                    case '/' :
                        returnValue = 47;
                        break;
                    case ':' :
                        returnValue = 58;
                        break;
                    case ';' :
                        returnValue = 59;
                        break;
                    case '<' :
                        returnValue = 60;
                        break;
                    case '=' :
                        returnValue = 61;
                        break;
                    case '>' :
                        returnValue = 62;
                        break;
                    case '?' :
                        returnValue = 63;
                        break;
                    case '@' :
                        returnValue = 64;
                        break;
                    case '[' :
                        returnValue = 91;
                        break;
                    case '\\' :
                        returnValue = 92;
                        break;
                    case ']' :
                        returnValue = 93;
                        break;
                    case '^' :
                        returnValue = 94;
                        break;
                    case '_' :
                        returnValue = 95;
                        break;
                    case '`' :
                        returnValue = 96;
                        break;
                    case '{' :
                        returnValue = 123;
                        break;
                    case '|' :
                        returnValue = 124;
                        break;
                    case '}' :
                        returnValue = 125;
                        break;
                    case '~' :
                        returnValue = 126;
                        break;
                    // Control characters and anything not listed fall here, so they also read as
                    // false in getBooleanValue.
                    default :
                        returnValue = 0;
                }
                break;
        }
        return returnValue;
    }

    /**
     * Returns the double value of the char
     * @return    double value of the char
     */
    public double getDoubleValue()
    {
        return (double) getIntegerValue();
    }

    /**
     * Convert the char value to a boolean value
     * @return    boolean value of the char
     */
    public boolean getBooleanValue()
    {
        // True for any char whose code from getIntegerValue is nonzero. Characters that map to 0
        // give false.
        if( getIntegerValue() != 0 )
        {
            return true;
        }
        return false;
    }

    /**
     * Returns a random character whose integer value is between 32 and 126
     * @return  A randomly generated character between 32 and 126
     */
    public static String getRandomValue()
    {
        int number;
        // generate random number between 32 and 126
        int restrictedSize = java.lang.reflect.Array
                .getLength( restrictedCharValueSet );
        // Draw until the code is not in the restricted list. Most codes in range are allowed, so
        // few retries are needed.
        do
        {
            // (int)(95 * random) is 0 to 94, so number runs from 32 to 126, the same as MINIMUM to
            // MAXIMUM.
            number = (int) ( 95 * Math.random() ) + 32;
            // Set to true when number appears in the restricted list. The loop ends only when it
            // stays false.
            boolean valueNotFound = false;
            // Every draw, including rejected ones, is printed to standard output.
            System.out.println( new StringBuffer().append(
                    "Random number generated is " ).append( number ).toString() );
            for( int i = 0; i < restrictedSize; i++ )
            {
                if( number == restrictedCharValueSet[i] )
                {
                    valueNotFound = true;
                }
            }
            if( false == valueNotFound )
            {
                break;
            }
        }
        while( true );

        char character = (char) number;
        // Returned in quoted form so the result can be passed straight to the String constructor.
        return new StringBuffer().append( "'" ).append( character ).append( "'" )
                .toString();
    }

    /**
     * Prints the code of a space built both ways, then eight random chars with their codes.
     */
    public static void main( String[] args )
    {
        CChar obj = new CChar( ' ' );
        System.out.println( new StringBuffer().append( obj.getValue() ).append(
                " is " ).append( obj.getIntegerValue() ).toString() );
        obj = new CChar( "' '" );
        System.out.println( new StringBuffer().append( obj.getValue() ).append(
                " is " ).append( obj.getIntegerValue() ).toString() );
        for( int i = 0; i < 8; i++ )
        {
            obj = new CChar( getRandomValue() );
            System.out.println( new StringBuffer().append( obj.getValue() )
                    .append( " is " ).append( obj.getIntegerValue() )
                    .toString() );
        }
    }
}
