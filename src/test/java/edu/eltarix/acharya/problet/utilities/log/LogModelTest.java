/*
 * Fills the static log with a code line, an answer and an empty response, then submits. It checks
 * what registerLog prints to System.out when dataRecording is 0.
 */
package edu.eltarix.acharya.problet.utilities.log;

import edu.eltarix.acharya.problet.line.LogLine;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;
import org.junit.Test;
import static org.junit.Assert.*;

public class LogModelTest
{
    @Test
    public void registerLogPrintsTheProblemLinesInConsoleMode()
    {
        SessionState.topic = "Basics";
        SessionState.currentStageTitle = "Practice";
        // dataRecording 0 is the console mode the test name refers to: registerLog prints to
        // standard output.
        Configuration.dataRecording = 0;
        Configuration.currentLogAmount = LogLine.PROBLEM_LEVEL;
        LogModel log = new LogModel();
        // addToLog is static, so the entries go to the shared log rather than to this instance
        // alone.
        LogModel.addToLog("Using Template # 11", LogLine.CODE);
        Vector actual = new Vector();
        actual.addElement("5");
        LogModel.addToLog(actual, LogLine.ANSWER);
        LogModel.addToLog(new Vector(), LogLine.RESPONSE);
        // "Submit Answer" closes the problem, so its lines appear under "Problem No. 1".
        log.actionPerformed(new java.awt.event.ActionEvent(this, 0, "Submit Answer"));

        // System.out is swapped for a buffer and restored in finally, so a failure cannot leave
        // the output redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            log.registerLog();
        } finally {
            System.setOut(out);
        }
        // \R splits on any line break, so the check does not depend on the platform's line
        // separator.
        String[] lines = printed.toString().split("\\R");
        // Problem number and answer headers as the analysis of recorded logs reads them, also for an
        // empty answer; events are above the problem level.
        assertArrayEquals(new String[] {
            lines[0], "Problem No. 1", "Using Template # 11", "The Correct Answer:", "5", "Your Answer:", lines[6] }, lines);
        // The header and footer lines are checked only for their topic markers; the rest of their
        // text is not compared.
        assertTrue(lines[0].contains("BEGIN Basics/"));
        assertTrue(lines[6].contains("END Basics/"));
    }
}
