/*
 * Builds a "Log" menu of three check box items, Grade, Problem and Time, that a button group keeps
 * exclusive. Each item notifies both this menu and the LogModel, so each choice is also logged as
 * an event. This menu's handler writes the chosen level into the static
 * Configuration.currentLogAmount, which LogView and LogModel.registerLog read to pick which lines
 * to show or record.
 */
package edu.eltarix.acharya.problet.utilities.log;

import edu.eltarix.acharya.problet.line.LogLine;
import edu.eltarix.acharya.problet.state.Configuration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

/**
 * "Log" menu whose three items select the log amount kept in
 * Configuration.currentLogAmount.
 */
public class LogController extends JMenu implements ActionListener {
    /**
     * The model that also listens to each item, so that picking a level adds an event line to the
     * log.
     */
    LogModel log;
    JCheckBoxMenuItem gradeLog, problemLog, timeLog;

    public LogController(String title, LogModel inLog) {
        super(title);
        log = inLog;

        // "Log" menu
        setMnemonic(KeyEvent.VK_L);

        // The group deselects the other two items when one is picked, so at most one level is
        // checked.
        ButtonGroup logGroup = new ButtonGroup();

        // "Grade" menu: grades only
        gradeLog = new JCheckBoxMenuItem("Grade");
        gradeLog.setMnemonic(KeyEvent.VK_G);
        // LogModel.actionPerformed logs this command with " selected" or " deselected" appended,
        // because the source is a JCheckBoxMenuItem.
        gradeLog.setActionCommand("Grade Log");
        logGroup.add(gradeLog);
        add(gradeLog);
        gradeLog.setEnabled(true);
        gradeLog.addActionListener(this);
        gradeLog.addActionListener(log);

        // "Problem" menu: problems, answers and grades
        problemLog = new JCheckBoxMenuItem("Problem");
        problemLog.setMnemonic(KeyEvent.VK_P);
        problemLog.setActionCommand("Problem Log");
        logGroup.add(problemLog);
        add(problemLog);
        problemLog.setEnabled(true);
        problemLog.addActionListener(this);
        problemLog.addActionListener(log);

        // "Time" menu: everything, with times and events
        timeLog = new JCheckBoxMenuItem("Time");
        timeLog.setMnemonic(KeyEvent.VK_T);
        timeLog.setActionCommand("Time Log");
        logGroup.add(timeLog);
        add(timeLog);
        timeLog.setEnabled(true);
        timeLog.addActionListener(this);
        timeLog.addActionListener(log);

        // Checks the item matching the level already in Configuration; any other value falls to
        // default and leaves all three unchecked.
        switch (Configuration.currentLogAmount) {
            case LogLine.GRADE_LEVEL:
                gradeLog.setSelected(true);
                break;
            case LogLine.PROBLEM_LEVEL:
                problemLog.setSelected(true);
                break;
            case LogLine.TIME_LEVEL:
                timeLog.setSelected(true);
                break;
            default:
        }
    }

    /**
     * Matches the source by identity; an event from any other source leaves the level unchanged
     * but still repaints.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == gradeLog) {
            Configuration.currentLogAmount = LogLine.GRADE_LEVEL;
        } else if (source == problemLog) {
            Configuration.currentLogAmount = LogLine.PROBLEM_LEVEL;
        } else if (source == timeLog) {
            Configuration.currentLogAmount = LogLine.TIME_LEVEL;
        }
        repaint();
    }
}
