package edu.eltarix.acharya.problet.model.datatype;

/**
 * An unsigned short. Random values lie between 0 and 100, with both ends included.
 */
public class CUnsignedShort extends CUnsigned
{
    public static final int MINIMUM = 0;
    public static final int MAXIMUM = 100;

    /**
     * Constructor
     * @param inValue
     */
    public CUnsignedShort( String inValue )
    {
        super( inValue );
    }

    /**
     * Constructor
     * @param inValue
     */
    public CUnsignedShort( int inValue )
    {
        super( Integer.toString( inValue ) );
    }

    /**
     * Returns a random unsigned short
     * @return a randomly generated unsigned short
     */
    public static String getRandomValue()
    {
        // Both ends are included, so there are 101 possible results.
        return generateRandomValue( MINIMUM, MAXIMUM );
    }

}
