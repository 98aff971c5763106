/*
 * Base for floating-point values held as text: it reads the text as int, double or boolean,
 * compares texts numerically, names an epsilon for two operands, and rounds by decimal shifting.
 * Subclass constructors call roundToPrecision right after storing the text. generateRandomValue
 * builds a CLongDouble, which rounds to three places, then rounds again to the requested
 * precision.
 */
package edu.eltarix.acharya.problet.model.datatype;

import java.math.BigDecimal;

public class CReal extends Value
{
    protected static double minimum;
    protected static double maximum;
    protected static int precision;

    public CReal( String inValue )
    {
        super( inValue );
    }

    public int getIntegerValue()
    {
        // The cast truncates toward zero, so "2.7" gives 2 and "-2.7" gives -2.
        return (int) Double.parseDouble( value );
    }

    public double getDoubleValue()
    {
        return Double.parseDouble( value );
    }

    public boolean getBooleanValue()
    {
        if( Double.parseDouble( value ) != 0.0 )
        {
            return true;
        }
        return false;
    }

    public static String getEpsilonString( Value left, Value right )
    {
        // The widest type on either side wins: CLongDouble first, then CDouble, and anything else,
        // even two values that are not real at all, gets the float epsilon name.
        if( ( left instanceof CLongDouble ) || ( right instanceof CLongDouble ) )
        {
            return CLongDouble.EPSILON_STRING;
        }
        else if( ( left instanceof CDouble ) || ( right instanceof CDouble ) )
        {
            return CDouble.EPSILON_STRING;
        }
        else
        {
            return CFloat.EPSILON_STRING;
        }
    }

    public boolean equals( String parameter )
    {
        // convert both numbers to the same format i.e double format
        String leftString;
        String rightString;
        leftString = value.trim();
        rightString = parameter.trim();
        if( leftString.equals( rightString ) )
        {
            return true;
        }
        else
        {
            try
            {
                double leftValue = Double.parseDouble( leftString );
                double rightValue = Double.parseDouble( rightString );
                if( leftValue != rightValue )
                {
                    return false;
                }
                else
                {
                    // Equal numbers still fail when the right text has no decimal point: "2.0"
                    // against "2" is false, so integer-looking text does not count as a real. Zero
                    // is exempt, so "0.0" matches "0".
                    if( leftValue == 0.0 )
                    {
                        return true;
                    }
                    else
                    {
                        if( rightString.indexOf( "." ) == -1 )
                        {
                            return false;
                        }
                        else
                        {
                            return true;
                        }
                    }
                }
            }
            catch( NumberFormatException e1 )
            {
                // Either text failing to parse as a double counts as unequal.
                return false;
            }
        }
    }

    public static String generateRandomValue( double minimum, double maximum,
            int precision )
    {
        // Math.random is below 1, so before rounding the result lies from minimum up to but not
        // including maximum.
        double rawNumber = Math.random() * ( maximum - minimum ) + minimum;
        CLongDouble tempValue = new CLongDouble( rawNumber );
        // The constructor already rounded to three places; this second pass applies the caller's
        // precision, such as 1 or 2.
        tempValue.roundToPrecision( precision );
        return tempValue.getValue();
    }

    /**
     * Rounds a floating point value to a given precision
     * @param inPrecision  the precision for rounding
     */
    protected void roundToPrecision( int inPrecision )
    {
        int precision = inPrecision;
        double realValue = Double.parseDouble( value );
        // Zero returns early and keeps its text, so "0" stays "0" rather than becoming "0.0".
        if( 0.0 == realValue )
        {
            return;
        }
        // first shift the value by n + 1 digits where n is the precision
        int multiplier = 1;
        // The loop runs precision + 1 times, so precision 2 gives 1000, keeping one extra digit
        // for rounding.
        for( int count = 0; count <= precision; count++ )
        {
            multiplier *= 10;
        }
        // shift the decimal n + 1 places to the right
        long intValue = BigDecimal.valueOf( realValue ).multiply( BigDecimal.valueOf( multiplier ) ).longValue();
        // round half away from zero, then drop the extra digit
        intValue += ( realValue < 0.0 ) ? -5 : 5;
        // The 5 was added at the extra digit, so truncating division rounds half away from zero:
        // 1.256 at precision 1 gives 125, plus 5 is 130, divided by 10 is 13, then 1.3.
        intValue /= 10;
        multiplier /= 10;
        // Double.toString writes the result, so trailing zeros drop: 1.20 at precision 2 becomes
        // 1200, 1205, 120, then "1.2".
        double newValue = (double) intValue / multiplier;
        value = Double.toString( newValue );
    }

    public static void main( String[] args )
    {
        CFloat f = new CFloat( 1.234f );
        f.roundToPrecision( CFloat.PRECISION );
        System.out.println( f.getValue() );

        f = new CFloat( 1.256f );
        f.roundToPrecision( CFloat.PRECISION );
        System.out.println( f.getValue() );

        f = new CFloat( 1.278f );
        f.roundToPrecision( CFloat.PRECISION );
        System.out.println( f.getValue() );

        f = new CFloat( 1.0f );
        f.roundToPrecision( CFloat.PRECISION );
        System.out.println( f.getValue() );

        f = new CFloat( 123.0f );
        f.roundToPrecision( CFloat.PRECISION );
        System.out.println( f.getValue() );

        CDouble d = new CDouble( 1.23456 );
        d.roundToPrecision( CDouble.PRECISION );
        System.out.println( d.getValue() );

        d = new CDouble( 1.23567 );
        d.roundToPrecision( CDouble.PRECISION );
        System.out.println( d.getValue() );

        d = new CDouble( 1.23678 );
        d.roundToPrecision( CDouble.PRECISION );
        System.out.println( d.getValue() );

        d = new CDouble( 1.20 );
        d.roundToPrecision( CDouble.PRECISION );
        System.out.println( d.getValue() );

        d = new CDouble( 123.0 );
        d.roundToPrecision( CDouble.PRECISION );
        System.out.println( d.getValue() );

        CLongDouble l = new CLongDouble( 1.234345 );
        l.roundToPrecision( CLongDouble.PRECISION );
        System.out.println( l.getValue() );

        l = new CLongDouble( 1.2345678 );
        l.roundToPrecision( CLongDouble.PRECISION );
        System.out.println( l.getValue() );

        l = new CLongDouble( 1.2346789 );
        l.roundToPrecision( CLongDouble.PRECISION );
        System.out.println( l.getValue() );

        l = new CLongDouble( 1.230 );
        l.roundToPrecision( CLongDouble.PRECISION );
        System.out.println( l.getValue() );

        l = new CLongDouble( 123.0 );
        l.roundToPrecision( CLongDouble.PRECISION );
        System.out.println( l.getValue() );

    }
}
