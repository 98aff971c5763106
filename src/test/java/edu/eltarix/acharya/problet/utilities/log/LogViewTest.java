package edu.eltarix.acharya.problet.utilities.log;

import edu.eltarix.acharya.problet.line.LogLine;
import edu.eltarix.acharya.problet.state.Configuration;
import java.awt.event.ActionEvent;
import java.util.Vector;
import org.junit.Test;
import static org.junit.Assert.*;

public class LogViewTest
{
    /** A logged code line with "<<" reaches the TextFormatter with literal '<', not as a tag; the recorded log stays plain. */
    @Test
    public void codeLinesWithShiftOperatorsAreShownLiterally()
    {
        Configuration.currentLogAmount = LogLine.PROBLEM_LEVEL;
        LogModel log = new LogModel();
        LogModel.addToLog("cout << x;", LogLine.CODE);
        var view = new LogView(log) {
            Vector shown() { return explanation; }
        };
        view.actionPerformed(new ActionEvent(this, 0, "FEEDBACK COMPLETED"));
        assertEquals("cout <<><<> x;", view.shown().lastElement());
        assertEquals("cout << x;", LogModel.getLogLines(Configuration.currentLogAmount).lastElement());
    }
}
