/*
 * Wraps a real value held as text, rounded to two decimal places on construction, and produces
 * random values between -1000.0 and 1000.0 at that precision.
 */
package edu.eltarix.acharya.problet.model.datatype;

public class CDouble extends CReal
{
    public static final double MINIMUM = -1000.0;
    public static final double MAXIMUM = 1000.0;
    public static final int PRECISION = 2;
    public static final String EPSILON_STRING = "DBL_EPSILON";

    /**
     * Constructor
     * @param inValue
     */
    public CDouble( String inValue )
    {
        super( inValue );
        // The superclass has already stored the text, so this rounds it in place; "3.14159"
        // becomes 3141, then 3146, then 314, then "3.14".
        roundToPrecision( PRECISION );
    }
    /**
     * Constructor
     * @param inValue
     */
    public CDouble( double inValue )
    {
        super( Double.toString( inValue ) );
        roundToPrecision( PRECISION );
    }

    /**
     * Returns a random double
     * @return a randomly generated double
     */
    public static String getRandomValue()
    {
        return generateRandomValue( MINIMUM, MAXIMUM, PRECISION );
    }

}
