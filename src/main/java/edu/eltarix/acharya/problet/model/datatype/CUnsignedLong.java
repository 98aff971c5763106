package edu.eltarix.acharya.problet.model.datatype;

/**
 * An unsigned long kept within int range. Random values lie between 0 and 10000.
 */
public class CUnsignedLong extends CUnsigned
{
    public static final int MINIMUM = 0;
    public static final int MAXIMUM = 10000;

    /**
     * Constructor
     * @param inValue
     */
    public CUnsignedLong( String inValue )
    {
        super( inValue );
    }

    /**
     * Constructor
     * @param inValue
     */
    public CUnsignedLong( int inValue )
    {
        super( Integer.toString( inValue ) );
    }

    /**
     * Returns a random unsigned long
     * @return a randomly generated unsigned long
     */
    public static String getRandomValue()
    {
        // Both ends are included, so there are 10001 possible results.
        return generateRandomValue( MINIMUM, MAXIMUM );
    }

}
