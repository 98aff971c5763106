package edu.eltarix.acharya.analysis.stats;

import org.apache.commons.math3.exception.MathIllegalArgumentException;

import java.util.Vector;

/**
 * Student's t-test in the manner of a spreadsheet TTEST(a, b, tails, type): type 1 is paired,
 * type 2 two samples of equal variance, type 3 two samples of unequal variance. The computation
 * is handed on to commons-math3. Samples too small to test give a p-value of NaN.
 */
public class TTest
{
    private double pValue;

    /**
     * @param a       first sample, a Vector of Double
     * @param b       second sample, a Vector of Double
     * @param tails   1 or 2
     * @param type    1 paired, 2 equal variance, 3 unequal variance
     */
    public TTest( Vector a, Vector b, int tails, int type )
    {
        double[] x = toArray( a );
        double[] y = toArray( b );

        org.apache.commons.math3.stat.inference.TTest test = new org.apache.commons.math3.stat.inference.TTest();

        try
        {
            if( 1 == type )
                pValue = test.pairedTTest( x, y );
            else if( 2 == type )
                pValue = test.homoscedasticTTest( x, y );
            else
                pValue = test.tTest( x, y );
        }
        catch( MathIllegalArgumentException e )
        {
            pValue = Double.NaN;
        }

        // commons-math3 gives two-tailed p-values
        if( 1 == tails )
            pValue = pValue / 2;
    }

    public double getPValue()
    {
        return( pValue );
    }

    private static double[] toArray( Vector data )
    {
        double[] result = new double[ data.size() ];

        for( int i=0; i<result.length; i++ )
            result[i] = ((Number) data.elementAt( i )).doubleValue();

        return( result );
    }
}
