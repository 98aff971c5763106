/*
 * Checks TTest p-values against spreadsheet values for two five-item samples, across its type and
 * tail arguments.
 */
package edu.eltarix.acharya.analysis.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

public class TTestTest
{
    private static Vector sample( Double... values )
    {
        return new Vector( Arrays.asList( values ) );
    }

    @Test
    public void typesGiveTheSpreadsheetValues()
    {
        Vector x = sample( 1.0, 2.0, 3.0, 4.0, 5.0 ), y = sample( 2.0, 2.0, 4.0, 5.0, 7.0 );

        // Paired: differences -1, 0, -1, -1, -2 have mean -1 and standard error about 0.316, so t
        // is about -3.16 with 4 degrees of freedom, two-tailed p 0.0341.
        assertEquals( 0.0341, new TTest( x, y, 2, 1 ).getPValue(), 1e-4 );
        assertEquals( 0.4226, new TTest( x, y, 2, 2 ).getPValue(), 1e-4 );
        assertEquals( 0.4245, new TTest( x, y, 2, 3 ).getPValue(), 1e-4 );
        // One tail halves the two-tailed value.
        assertEquals( 0.0341 / 2, new TTest( x, y, 1, 1 ).getPValue(), 1e-4 );
    }

    @Test
    public void oneItemGivesNaN()
    {
        // One item per sample leaves no degrees of freedom for a variance.
        assertTrue( Double.isNaN( new TTest( sample( 1.0 ), sample( 2.0 ), 2, 3 ).getPValue() ) );
    }
}
