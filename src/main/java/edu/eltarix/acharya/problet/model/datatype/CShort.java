package edu.eltarix.acharya.problet.model.datatype;

/**
 * A short stored as int text. Random values lie between -100 and 100.
 */
public class CShort extends CSigned
{
    public static final int MINIMUM = -100;
    public static final int MAXIMUM = 100;

    /**
     * Constructor
     * @param inValue
     */
    public CShort( String inValue )
    {
        super( inValue );
    }

    /**
     * Constructor
     * @param inValue
     */
    public CShort( int inValue )
    {
        super( Integer.toString( inValue ) );
    }

    /**
     * Returns a random short
     * @return a randomly generated short
     */
    public static String getRandomValue()
    {
        return generateRandomValue( MINIMUM, MAXIMUM );
    }

}
