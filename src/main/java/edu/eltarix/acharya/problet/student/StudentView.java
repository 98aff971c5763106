/*
 * Draws the student's performance as a text table on a white panel, chosen by
 * Configuration.currentStatistics. At summary level it draws one row of problem-wide counts, at
 * detailed level one row per learning objective, and at any other level nothing. actionPerformed
 * shows or hides the panel according to Configuration.showStats and, on STAGE_ENDED, writes the
 * detailed table to the log before repainting. Counts come from StudentModel's performance arrays,
 * read column by column up to KnowledgeUnit.TOTAL_STATS.
 */
package edu.eltarix.acharya.problet.student;

import edu.eltarix.acharya.problet.knowledge.KnowledgeUnit;
import edu.eltarix.acharya.problet.line.LogLine;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.lang.reflect.Array;
import java.util.Vector;

public class StudentView extends AbstractView {
    // The identity of this view
    public static final String IDENTITY = "Student View";

    // The model(s)
    private StudentModel student;
    private LogModel log;

    // The set of fonts to use for drawing objects
    private Font MyFont;
    private FontMetrics MyFontMetric;

    public StudentView(StudentModel in_student, LogModel inLog) {
        student = in_student;
        log = inLog;
        // The tall preferred height gives room for a detailed table with many objective rows.
        setPreferredSize(new Dimension(400, 2000));
    }

    // Called to update the component on the graphics device
    public void paintComponent(Graphics g) {
        // First the font metrics are set
        setFontData(g);
        g.setFont(MyFont);
        // Set before super.paintComponent, which paints the background, so the table is drawn over
        // white.
        setBackground(Color.white);
        // Then the background is painted and the statistics are drawn
        super.paintComponent(g);

        switch (Configuration.currentStatistics) {
            case Constants.SUMMARY_STATISTICS:
                drawAbbreviatedStatistics(g, 10, 15);
                break;
            case Constants.DETAILED_STATISTICS:
                drawDetailedStatistics(g, 10, 15);
                break;
            default:
        }
    }

    public void actionPerformed(ActionEvent evt) {
        // Visibility is updated on every event, so changing showStats takes effect on the next
        // event of any kind.
        if (!Configuration.showStats) {
            setVisible(false);
        } else {
            setVisible(true);
        }

        String command = evt.getActionCommand();
        // Only the end of a stage writes the detailed table to the log; other events just repaint.
        if (command.equals(ProblemEvent.STAGE_ENDED)) {
            logDetailedStatistics();
        }

        // Repaint
        repaint();
    }

    // x, y - starting position (top-left corner) of the statistics table
    private void drawAbbreviatedStatistics(Graphics g, int x, int y) {
        int[] problemCount = student.getAbbreviatedPerformance();
        Array.getLength(problemCount);
        int maxCols = KnowledgeUnit.TOTAL_STATS;
        g.drawString(KnowledgeUnit.STATS_HEADER, x, y);

        // With y at 15, the header is drawn at 15 and the counts at 45; column col sits at x +
        // (col + 1) * 40, so from x = 10 the first count is at 50 and the second at 90.
        y = y + 30;
        int separator = 40;

        // The array must hold at least TOTAL_STATS entries, or indexing past its end throws.
        for (int col = 0; col < maxCols; col++) {
            g.drawString(problemCount[col] + "", x + (col + 1) * separator, y);
        }
    }

    // x, y - starting position (top-left corner) of the statistics table
    private void drawDetailedStatistics(Graphics g, int x, int y) {
        Vector allObjectives = student.getAllLearningObjectives();
        int[][] problemCount = student.getDetailedPerformance();
        int maxRows = allObjectives.size();
        int maxCols = KnowledgeUnit.TOTAL_STATS;
        g.drawString("Generated Correct Partial Wrong Missed Not Attempted Learning Objective", x, y);

        int separator = 40;

        // Draw the table rows
        for (int row = 0; row < maxRows; row++) {
            for (int col = 0; col < maxCols; col++) {
                // Draw the count for this column
                g.drawString(problemCount[row][col] + "", x + (col + 1) * separator, y + (row + 1) * 15);
            }
            // The objective name goes one column past the last count; with six columns and x at
            // 10, counts fall at 50 to 250 and the name at 290.
            g.drawString((String) allObjectives.elementAt(row), x + (maxCols + 1) * separator, y + (row + 1) * 15);
        }
    }

    // Log the student's detailed statistics
    private void logDetailedStatistics () {
        Vector allObjectives = student.getAllLearningObjectives();
        int[][] problemCount = student.getDetailedPerformance();
        int maxRows = allObjectives.size();
        int maxCols = KnowledgeUnit.TOTAL_STATS;
        log.addToLog("Detailed Statistics:", LogLine.SUMMARY);
        log.addToLog("Generated Correct Partial Wrong Missed Not Attempted Learning Objectives", LogLine.SUMMARY);


        // Separator (string) for separating numbers
        String separatorString = " / ";
        // Log the table rows
        for (int row = 0; row < maxRows; row++) {
            StringBuffer tempString = new StringBuffer();
            for (int col = 0; col < maxCols; col++) {
                // Each count is followed by " / ", so a row reads like "3 / 2 / 1 / 0 / 0 / 0 / "
                // and the objective name comes right after the last separator.
                tempString.append(problemCount[row][col]).append(separatorString);
            }
            tempString.append((String) allObjectives.elementAt(row));
            log.addToLog(tempString.toString(), LogLine.SUMMARY);
        }
    }

    public void setFontData(Graphics g) {
        // MyFontMetric is filled only together with MyFont, so both come from the first Graphics
        // passed in.
        if (null == MyFont) {
            MyFont = new Font("SansSerif", Font.PLAIN, 12);
            MyFontMetric = g.getFontMetrics(MyFont);
        }
    }

}
