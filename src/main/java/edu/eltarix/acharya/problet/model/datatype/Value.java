package edu.eltarix.acharya.problet.model.datatype;

import edu.eltarix.acharya.problet.model.DomainModel;

/**
 * Base of all values. The value is kept as text, and each subclass decides how to parse and
 * compare it.
 */
public class Value extends DomainModel
{
    public static final int UNASSIGNED_VALUE = -99999;
    public static final int IDENTITY = 100;

    protected String value;
    protected boolean isGood;

    /**
    * Constructor
    * @param inValue a string value
    */
    public Value( String inValue )
    {
        // The text is copied into a new String. A null inValue throws NullPointerException.
        value = new String( inValue );
        id = IDENTITY;
    }

    /**
     * Returns the value of this object which can be int, double, bool, char...
     * @param  inValue a string value
     * @return the value of this object
     */
    public static Value getCorrectValue( String inValue )
    {
        // Order matters. Int is tried before double, so "5" becomes a CInt while "2.5" or "1e3"
        // become a rounded CDouble. Anything that is not a number, bool word or "error" becomes a
        // CChar.
        try
        {
            Integer.parseInt( inValue );
            return new CInt( inValue );
        }
        catch( NumberFormatException e1 )
        {
            try
            {
                Double.parseDouble( inValue );
                return new CDouble( inValue );
            }
            catch( NumberFormatException e2 )
            {
                if( inValue.equalsIgnoreCase( "true" )
                        || inValue.equalsIgnoreCase( "false" ) )
                {
                    return new CBool( inValue );
                }
                else if( inValue.equalsIgnoreCase( ErrorValue.ERROR_STRING ) )
                {
                    return new ErrorValue();
                }
                else
                {
                    return new CChar( inValue );
                }
            }
        }
    }

    /**
     * Checks whether two data types are compatible
     * @param type1 data type of value 1
     * @param type2 data type of value 2
     * @return true if the two data types are compatible
     */
    public static boolean compatible( String type1, String type2 )
    {
        // Only identical type names count as compatible, so "int" and "short" do not match.
        if( type1.equals( type2 ) )
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the integer value of the value object, to be overwritten in derived classes 
     * @return the integer value of the value object
     */
    public int getIntegerValue()
    {
        // Subclasses override this. The base returns the sentinel -99999.
        return UNASSIGNED_VALUE;
    }

    /**
     * Returns the double value of the value object, to be overwritten in derived classes
     * @return the double value of the value object
     */
    public double getDoubleValue()
    {
        return (double) UNASSIGNED_VALUE;
    }

    /**
     * Returns the boolean value of the value object, to be overwritten in derived classes
     * @return the boolean value of the value object
     */
    public boolean getBooleanValue()
    {
        return false;
    }

    public String getValue()
    {
        return value;
    }

    public String toString()
    {
        return value;
    }

    public boolean equals( String parameter )
    {
        // then try to check the string
        String leftString;
        String rightString;
        leftString = value.trim();
        rightString = parameter.trim();
        // The base compares exact text after trimming. Subclasses override this with numeric or
        // case-insensitive rules.
        if( leftString.equals( rightString ) )
        {
            return true;
        }

        return false;
    }

    public boolean equals( Value right )
    {
        // Uses this object's own equals(String) on the other object's raw text, so the result
        // depends on order. For example, a CBool "true" equals a CInt "1", but the CInt "1" does
        // not equal the CBool "true".
        return equals( right.value );
    }

    /**
     * Checks if the type of data is correct, ie. is one of the standard C types
     * @param dataType the data type of the string
     * @return true if the type of data is correct
     */
    public static boolean isValidDataType( String dataType )
    {
        boolean result = false;
        // Names must match exactly, including case and the single space in two-word names.
        if( ( dataType.equals( "int" ) ) || ( dataType.equals( "double" ) )
                || ( dataType.equals( "bool" ) ) || ( dataType.equals( "char" ) )
                || ( dataType.equals( "unsigned" ) )
                || ( dataType.equals( "short" ) ) || ( dataType.equals( "long" ) )
                || ( dataType.equals( "unsigned short" ) )
                || ( dataType.equals( "unsigned long" ) )
                || ( dataType.equals( "float" ) )
                || ( dataType.equals( "long double" ) ) )
        {
            result = true;
        }
        else
        {
            result = false;
        }
        return result;
    }

    /**
     * Sets the value of the object to a string value
     * @param inValue the value to be set to
     */
    public void setValue( String inValue )
    {
        value = new String( inValue );
    }

    /**
     * Sets the value of the object to an integer value
     * @param inValue the value to be set to
     */
    public void setValue( int inValue )
    {
        // Stored as decimal text, e.g. -3 gives "-3".
        value = new String( "" + inValue );
    }

    /**
     * Sets the value of the object to a double value
     * @param inValue the value to be set to
     */
    public void setValue( double inValue )
    {
        // Concatenation gives Double.toString form, e.g. 2.0 gives "2.0".
        value = new String( "" + inValue );
    }

    /**
     * Sets the value of the object to a boolean value
     * @param inValue the value to be set to
     */
    public void setValue( boolean inValue )
    {
        if( inValue == true )
        {
            value = new String( "true" );
        }
        else
        {
            value = new String( "false" );
        }
    }

    /**
     * Sets the value of the object to a character value
     * @param inValue the value to be set to
     */
    public void setValue( char inValue )
    {
        // The char is stored bare, without the quotes of the 'x' form that CChar reads.
        value = new String( "" + inValue );
    }

    public void print()
    {
        System.out.println( value );
    }
}
