package edu.eltarix.acharya.problet.model.datatype;

/**
 * An unsigned int. Random values lie between 0 and 1000, with both ends included.
 */
public class CUnsignedInt extends CUnsigned
{
    public static final int MINIMUM = 0;
    public static final int MAXIMUM = 1000;

    /**
     * Constructor
     * @param inValue
     */
    public CUnsignedInt( String inValue )
    {
        super( inValue );
    }

    /**
     * Constructor
     * @param inValue
     */
    public CUnsignedInt( int inValue )
    {
        super( Integer.toString( inValue ) );
    }

    /**
     * Returns a random unsigned integer
     * @return String a randomly generated unsigned integer
     */
    public static String getRandomValue()
    {
        // Both ends are included, so there are 1001 possible results.
        return generateRandomValue( MINIMUM, MAXIMUM );
    }

    public static void main( String[] args )
    {
    }
}
