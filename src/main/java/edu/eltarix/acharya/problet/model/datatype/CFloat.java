package edu.eltarix.acharya.problet.model.datatype;

/**
 * A float rounded to one decimal place. Random values lie between -100 and 100.
 */
public class CFloat extends CReal
{
    /**
     * The minimum value of a random float
     */
    public static final double MINIMUM = -100.0;
    /**
     * The maximum value of a random float
     */
    public static final double MAXIMUM = 100.0;
    /**
     * The precision for a float
     */
    public static final int PRECISION = 1;
    /**
     * The epsilon string from the program
     */
    public static final String EPSILON_STRING = "FLT_EPSILON";

    /**
     * Constructor
     * @param inValue
     */
    public CFloat( String inValue )
    {
        super( inValue );
        // Every constructor rounds, e.g. "1.25" gives 125 + 5 = 130, then 13, stored as "1.3".
        roundToPrecision( PRECISION );
    }

    /**
     * Constructor
     * @param inValue
     */
    public CFloat( float inValue )
    {
        super( Float.toString( inValue ) );
        roundToPrecision( PRECISION );
    }

    /**
     * Returns a random float
     * @return a randomly generated float
     */
    public static String getRandomValue()
    {
        return generateRandomValue( MINIMUM, MAXIMUM, PRECISION );
    }

}
