package edu.eltarix.acharya.problet.tutor;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.utilities.timer.TimerModel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import org.junit.Test;
import static org.junit.Assert.*;

public class TimedStageTest
{
    @Test
    public void timedStageEndsAtItsLimit() throws Exception
    {
        final String[] last = { "" };
        Configuration.isTimed = true;
        TimerModel timer = new TimerModel(new ActionListener() {
            public void actionPerformed(ActionEvent e) { last[0] = e.getActionCommand(); } }, 0);
        timer.startTimer();
        Thread.sleep(1500);
        timer.stopTimer();
        assertEquals("STAGE ENDED", last[0]);
    }
}
