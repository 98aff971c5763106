/*
 * Holds an error marker text, defaulting to "error", and compares it with other text, ignoring
 * case and surrounding spaces.
 */
package edu.eltarix.acharya.problet.model.datatype;

public class ErrorValue extends Value
{
    public static final String ERROR_STRING = "error";
    public static final String UNASSIGNED = "unassigned";
    public static final String OUT_OF_BOUNDS = "out of bounds";

    public ErrorValue()
    {
        super( ERROR_STRING );
    }

    public ErrorValue( String inString )
    {
        super( inString );
    }

    public boolean equals( String parameter )
    {
        // then try to check the string
        String leftString;
        String rightString;
        leftString = value.trim();
        rightString = parameter.trim();
        // Case is ignored, so "Error" matches the default marker; unlike the number types, there
        // is no numeric fallback.
        if( leftString.equalsIgnoreCase( rightString ) )
        {
            return true;
        }

        return false;
    }
}
