/*
 * Builds a "Student" menu with three check-box items, grouped so only one can be selected, that
 * set the global Configuration.currentStatistics level to none, summary or detailed. Each item
 * notifies both this controller and the log model. The constructor preselects the item matching
 * the level already configured. On a choice the controller stores the new level and repaints the
 * StudentView, whose paintComponent reads that same static field to decide what to draw.
 */
package edu.eltarix.acharya.problet.student;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.utilities.log.LogModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

public class StudentController extends JMenu implements ActionListener {
    LogModel log;
    StudentView view;
    JCheckBoxMenuItem noStats, summaryStats, detailedStats;

    public StudentController(String title, LogModel inLog, StudentView inView) {
        super(title);
        log = inLog;
        view = inView;

        // "Student" menu
        setMnemonic(KeyEvent.VK_S);

        // "Show stats" menu
        ButtonGroup statisticsGroup = new ButtonGroup();

        // "Show no stats" menu
        noStats = new JCheckBoxMenuItem("None");
        noStats.setMnemonic(KeyEvent.VK_N);
        // The action command is the text the log model receives when this item fires, since it
        // listens to the same item.
        noStats.setActionCommand("No Statistics");
        // The ButtonGroup clears the other two items when this one is selected, so the menu never
        // shows two levels at once.
        statisticsGroup.add(noStats);
        add(noStats);
        noStats.setEnabled(true);
        noStats.addActionListener(this);
        // Registering the log as a second listener records the menu choice apart from the level
        // change made in actionPerformed.
        noStats.addActionListener(log);

        // "Summary stats" menu
        summaryStats = new JCheckBoxMenuItem("Summary");
        summaryStats.setMnemonic(KeyEvent.VK_S);
        summaryStats.setActionCommand("Summary Statistics");
        statisticsGroup.add(summaryStats);
        add(summaryStats);
        summaryStats.setEnabled(true);
        summaryStats.addActionListener(this);
        summaryStats.addActionListener(log);

        // "Detailed stats" menu
        detailedStats = new JCheckBoxMenuItem("Detailed");
        detailedStats.setMnemonic(KeyEvent.VK_D);
        detailedStats.setActionCommand("Detailed Statistics");
        statisticsGroup.add(detailedStats);
        add(detailedStats);
        detailedStats.setEnabled(true);
        detailedStats.addActionListener(this);
        detailedStats.addActionListener(log);

        // A level other than the three constants leaves every item unselected until the student
        // picks one.
        switch (Configuration.currentStatistics) {
            case Constants.NO_STATISTICS:
                noStats.setSelected(true);
                break;
            case Constants.SUMMARY_STATISTICS:
                summaryStats.setSelected(true);
                break;
            case Constants.DETAILED_STATISTICS:
                detailedStats.setSelected(true);
                break;
            default:
        }
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        // Events are matched by source object rather than by command string.
        if (source == noStats) {
            Configuration.currentStatistics = Constants.NO_STATISTICS;
        } else if (source == summaryStats) {
            Configuration.currentStatistics = Constants.SUMMARY_STATISTICS;
        } else if (source == detailedStats) {
            Configuration.currentStatistics = Constants.DETAILED_STATISTICS;
        }
        repaint();
        // The open statistics window shows the chosen level at once.
        view.repaint();
    }
}
