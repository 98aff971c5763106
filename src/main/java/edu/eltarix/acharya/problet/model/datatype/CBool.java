package edu.eltarix.acharya.problet.model.datatype;

/**
 * Holds a C bool as text. The String constructor normalises its input to "true" or "false", and
 * every numeric conversion maps true to 1 and false to 0.
 */
public class CBool extends CInteger
{
    public static final int MINIMUM = -10000;
    public static final int MAXIMUM = 10000;

    /**
     * Constructor
     * @param inValue
     */
    public CBool( String inValue )
    {
        super( inValue );
        // Replaces the text stored by the superclass with its normalised form, so "0" is stored as
        // "false" and "5" as "true".
        value = convertToBoolean( inValue );
    }

    /**
     * Converts a string to the boolean string "true" or "false"
     *
     * @param inValue  input value
     * @return "false" for "false" or "0", "true" otherwise
     */
    private String convertToBoolean( String inValue )
    {
        String returnValue = "true";
        // The words are matched ignoring case, but only the exact text "0" means false, so "00" or
        // " 0" become "true".
        if( inValue.equalsIgnoreCase( "true" ) )
        {
            returnValue = "true";
        }
        else if( inValue.equalsIgnoreCase( "false" ) )
        {
            returnValue = "false";
        }
        else if( inValue.equals( "0" ) )
        {
            returnValue = "false";
        }
        else
        {
            returnValue = "true";
        }
        return returnValue;
    }

    /**
     * Constructor
     * @param inValue
     */
    public CBool( boolean inValue )
    {
        // Boolean.toString already yields "true" or "false", so no normalising step is needed
        // here.
        super( Boolean.toString( inValue ) );
    }

    /**
     * Returns the integer value of this object
     * @return the integer value of this object
     */
    public int getIntegerValue()
    {
        int returnValue = 0;
        // Any stored text other than true or false, in any case, gives 0.
        if( value.equalsIgnoreCase( "true" ) )
        {
            returnValue = 1;
        }
        else if( value.equalsIgnoreCase( "false" ) )
        {
            returnValue = 0;
        }
        return returnValue;
    }

    /**
     * Returns the double value of this object
     * @return the double value of this object
     */
    public double getDoubleValue()
    {
        double returnValue = 0.0;
        if( value.equalsIgnoreCase( "true" ) )
        {
            returnValue = 1.0;
        }
        else if( value.equalsIgnoreCase( "false" ) )
        {
            returnValue = 0.0;
        }
        return returnValue;
    }

    /**
     * Returns the boolean value of this object
     * @return the boolean value of this object
     */
    public boolean getBooleanValue()
    {
        boolean returnValue = false;
        if( value.equalsIgnoreCase( "true" ) )
        {
            returnValue = true;
        }
        else if( value.equalsIgnoreCase( "false" ) )
        {
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Compares this object to the parameter
     * @param parameter
     * @return true if this object equals the parameter, false otherwise
     */
    public boolean equals( String parameter )
    {
        // then try to check the string
        String leftString;
        String rightString;
        leftString = value.trim();
        rightString = parameter.trim();
        // First a case-insensitive text match. Otherwise an integer parameter is judged by C
        // truth: "0" matches a false value, and any other integer, e.g. "7", matches a true value.
        if( leftString.equalsIgnoreCase( rightString ) )
        {
            return true;
        }
        else
        {
            try
            {
                // try to parse the right value as an integer
                int rightValue = Integer.parseInt( rightString );
                String rightBoolString = "";
                if( 0 == rightValue )
                {
                    rightBoolString = "false";
                }
                else
                {
                    rightBoolString = "true";
                }
                return leftString.equalsIgnoreCase( rightBoolString );
            }
            catch( NumberFormatException e1 )
            {
                // Text that is neither a matching word nor an integer never matches.
                return false;
            }
        }
    }

    /**
     * Returns a random bool
     * @return  A random bool as a string
     */
    public static String getRandomValue()
    {
        short number;
        boolean status;
        // generate a random number between 0 and 1
        number = (short) ( 2 * Math.random() );

        // since we only have 2 possible values
        // false when the random number was 0 and true otherwise
        if( 0 == number )
        {
            status = false;
        }
        else
        {
            status = true;
        }
        return Boolean.toString( status );
    }

}
