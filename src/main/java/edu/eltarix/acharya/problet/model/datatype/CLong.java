package edu.eltarix.acharya.problet.model.datatype;

/**
 * A long kept within int range, since CInteger parses with Integer.parseInt. Random values lie
 * between -10000 and 10000.
 */
public class CLong extends CSigned
{
    public static final int MINIMUM = -10000;
    public static final int MAXIMUM = 10000;

    /**
     * Constructor
     * @param inValue
     */
    public CLong( String inValue )
    {
        super( inValue );
    }

    /**
     * Constructor
     * @param inValue
     */
    public CLong( int inValue )
    {
        super( Integer.toString( inValue ) );
    }

    /**
     * Returns a random long
     * @return a randomly generated long
     */
    public static String getRandomValue()
    {
        return generateRandomValue( MINIMUM, MAXIMUM );
    }

}
