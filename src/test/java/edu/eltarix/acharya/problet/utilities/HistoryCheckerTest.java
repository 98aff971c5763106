/*
 * Checks that HistoryChecker rejects recent values: with room for two, adding 7 after 3 and 5
 * drops 3 and keeps 5.
 */
package edu.eltarix.acharya.problet.utilities;

import org.junit.Test;
import static org.junit.Assert.*;

public class HistoryCheckerTest
{
    @Test
    public void recentValuesAreRejectedUntilTheyAreTheOldestDropped()
    {
        // The first argument, 2, is the number of values kept, as the assertions show; -1 is
        // passed as it stands.
        HistoryChecker history = new HistoryChecker(2, -1);
        history.add(3);
        history.add(5);
        assertTrue(history.alreadyGenerated(3));
        assertTrue(history.alreadyGenerated(5));
        history.add(7);
        assertFalse(history.alreadyGenerated(3));
        assertTrue(history.alreadyGenerated(5));
    }

}
