package edu.eltarix.acharya.problet.model.datatype;

/**
 * A long double rounded to three decimal places. CReal.generateRandomValue also builds its
 * temporary values with this class.
 */
public class CLongDouble extends CReal
{
    public static final double MINIMUM = -10000.0;
    public static final double MAXIMUM = 10000.0;
    public static final int PRECISION = 3;
    public static final String EPSILON_STRING = "LDBL_EPSILON";

    /**
     * Constructor
     * @param inValue
     */
    public CLongDouble( String inValue )
    {
        super( inValue );
        // Rounds to three places, e.g. "1.2345678" becomes "1.235".
        roundToPrecision( PRECISION );
    }

    /**
     * Constructor
     * @param inValue
     */
    public CLongDouble( double inValue )
    {
        super( Double.toString( inValue ) );
        roundToPrecision( PRECISION );
    }

    /**
     * Returns a random long double
     * @return a randomly generated long double
     */
    public static String getRandomValue()
    {
        return generateRandomValue( MINIMUM, MAXIMUM, PRECISION );
    }

}
