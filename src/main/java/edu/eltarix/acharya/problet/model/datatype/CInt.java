/*
 * Wraps an integer held as text, inheriting parsing and comparison from its parents, and produces
 * random integers from -1000 to 1000.
 */
package edu.eltarix.acharya.problet.model.datatype;

public class CInt extends CSigned
{
    public static final int MINIMUM = -1000;
    public static final int MAXIMUM = 1000;

    public CInt( String inValue )
    {
        super( inValue );
    }

    public CInt( int inValue )
    {
        super( Integer.toString( inValue ) );
    }

    /**
     * Generates a random integer between MINIMUM and MAXIMUM
     *
     * @return String    the generated random integer
     */
    public static String getRandomValue()
    {
        // Both bounds are inclusive: the range spans 2001 values, so -1000 and 1000 can both come
        // out.
        return generateRandomValue( MINIMUM, MAXIMUM );
    }

    /**
     * Prints one random value from each type in turn, each made by that type's own getRandomValue.
     */
    public static void main( String[] args )
    {
        System.out.println( CShort.getRandomValue() );
        System.out.println( CInt.getRandomValue() );
        System.out.println( CLong.getRandomValue() );
        System.out.println( CChar.getRandomValue() );
        System.out.println( CBool.getRandomValue() );
        System.out.println( CFloat.getRandomValue() );
        System.out.println( CDouble.getRandomValue() );
        System.out.println( CLongDouble.getRandomValue() );
    }
}
