/*
 * Runs a real TimerModel for 1.5 s with Configuration.isTimed on. It checks the action command the
 * timer fires when time runs out, and the remaining time TimerView shows once the limit is passed.
 * Both tests write static Configuration fields. The second test restores the limit and step size
 * in a finally block, but isTimed stays true.
 */
package edu.eltarix.acharya.problet.tutor;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.utilities.timer.TimerModel;
import edu.eltarix.acharya.utilities.timer.TimerView;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JTextField;
import org.junit.Test;
import static org.junit.Assert.*;

public class TimedStageTest
{
    @Test
    public void timedStageEndsAtItsLimit() throws Exception
    {
        // A one-element array lets the anonymous listener record the last command it received.
        final String[] last = { "" };
        Configuration.isTimed = true;
        TimerModel timer = new TimerModel(new ActionListener() {
            public void actionPerformed(ActionEvent e) { last[0] = e.getActionCommand(); } }, 0);
        timer.startTimer();
        // The test depends on real time: the timer runs for 1.5 s before it is stopped.
        Thread.sleep(1500);
        timer.stopTimer();
        assertEquals("STAGE ENDED", last[0]);
    }

    @Test
    public void remainingTimeStaysAtZeroPastTheLimit() throws Exception
    {
        int limit = Configuration.timeLimit, step = Configuration.timeStepSize;
        Configuration.isTimed = true;
        // A limit of 0 with a step of 1 puts the stage past its limit from the first tick.
        Configuration.timeLimit = 0;
        Configuration.timeStepSize = 1;
        try {
            TimerModel timer = new TimerModel(new ActionListener() {
                public void actionPerformed(ActionEvent e) { } }, 0);
            TimerView view = new TimerView(timer);
            timer.startTimer();
            Thread.sleep(1500);
            timer.stopTimer();
            // An elapsed time above 0 shows the timer kept running past the 0 limit.
            assertTrue(timer.getElapsedTime() > 0);
            // the remaining-time field
            assertEquals("0:00", ((JTextField) view.getComponent(4)).getText());
        } finally {
            // Restoring the saved values keeps later tests from seeing the zero limit.
            Configuration.timeLimit = limit;
            Configuration.timeStepSize = step;
        }
    }
}
