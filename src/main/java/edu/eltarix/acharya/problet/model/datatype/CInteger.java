package edu.eltarix.acharya.problet.model.datatype;

/**
 * Integer types keep decimal text. Every conversion parses it, so non-integer text throws
 * NumberFormatException.
 */
public class CInteger extends Value
{
    /**
     * Constructor
     * @param inValue
     */
    public CInteger( String inValue )
    {
        super( inValue );
    }

    /**
     * Get the integer equivalent of this value
     * @return the integer value
     */
    public int getIntegerValue()
    {
        return Integer.parseInt( value );
    }

    /**
     * Get the double equivalent of this value
     * @return the double value
     */
    public double getDoubleValue()
    {
        return (double) Integer.parseInt( value );
    }

    /**
     * Get the boolean equivalent of this value
     * @return the boolean value
     */
    public boolean getBooleanValue()
    {
        if( Integer.parseInt( value ) != 0 )
        {
            return true;
        }
        return false;
    }

    /**
     * Get the bit equivalent of this value
     * @return the bit value
     */
    public String getBitValue()
    {
        int number = Integer.parseInt( value );
        // The mask selects bit 31, the sign bit. number is shifted left instead of the mask.
        int mask = 0x80000000;
        StringBuffer result = new StringBuffer( 36 );
        // Gives 32 bits in two's complement in groups of eight, each followed by a space. For
        // example, 5 gives "00000000 00000000 00000000 00000101 ".
        for( int i = 1; i <= 32; i++ )
        {
            // test the highest bit, then shift the next one into its place
            result.append( ( number & mask ) != 0 ? '1' : '0' );
            number = number << 1;
            if( i % 8 == 0 )
            {
                result.append( ' ' );
            }
        }
        return result.toString();
    }

    /**
     * Check if two values are equal
     * @param parameter
     * @return true if the values are equal
     */
    public boolean equals( String parameter )
    {
        // convert both numbers to the same format i.e integer
        String leftString;
        String rightString;
        leftString = value.trim();
        rightString = parameter.trim();
        // Text is compared first, then numbers, so "007" equals "7".
        if( leftString.equals( rightString ) )
        {
            return true;
        }
        else
        {
            try
            {
                int leftValue = Integer.parseInt( leftString );
                int rightValue = Integer.parseInt( rightString );
                if( leftValue != rightValue )
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            catch( NumberFormatException e1 )
            {
                // If either side is not an integer, the values are unequal.
                return false;
            }
        }
    }

    /**
     * Generate a random number that is the integer equivalent string
     * @param minimum
     * @param maximum
     * @return the generated string
     */
    public static String generateRandomValue( int minimum, int maximum )
    {
        int number;
        // generate a random number
        number = (int) ( ( maximum - minimum + 1 ) * Math.random() ) + minimum;

        return Integer.toString( number );
    }
}
