/*
 * Builds the tutor's menu bar of Edit, View, Options, Format and Help menus and wires each item to
 * the listeners that act on it: the problem manager, the main view, the student view, the log
 * model, the log view and this class. Listeners tell items apart by action command strings, not by
 * labels. Check-box states start from static Configuration flags, and the Configuration.showMenus
 * level decides which menus and Options entries are enabled. This class's own actionPerformed
 * flips those flags for the timer and format check boxes, then repaints the views. It also shows
 * the about dialog and forwards problem-started events to the tutor controller created in the
 * constructor, so the constructor must run before any event reaches it.
 */
package edu.eltarix.acharya.problet.view;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.student.StudentController;
import edu.eltarix.acharya.problet.student.StudentView;
import edu.eltarix.acharya.problet.tutor.TutorController;
import edu.eltarix.acharya.problet.tutor.problemsequencer.ProblemSequenceController;
import edu.eltarix.acharya.problet.utilities.log.LogController;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.utilities.log.LogView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * This class implements the JMenuBar of the tutor
 *
 */

public class ProbletController extends JMenuBar
  implements ActionListener
{

  /**
   * Action commands shared with other listeners; the undo item's label reads "Undo last entry", so
   * listeners must match this constant rather than the visible text, while the clear item uses the
   * same string for both.
   */
  public static final String UNDO_LAST_ANSWER = "Undo last answer";
  public static final String CLEAR_ALL_ANSWER = "Clear entire answer";

  /**
   * Kept from the constructor. In this class only probletView, logView and tutorController are
   * read again after construction, in actionPerformed; the others serve only as listeners wired
   * below.
   */
  private ProbletView probletView;
  private ProblemManager problemManager;
  private StudentView studentView;
  private LogModel log;
  private LogView logView;
  private TutorController tutorController;
  
  public static void main(String [] args) {
  }


//   -- Methods --

  /** Constructor
   */

  public ProbletController(ProbletView inProbletView, ProblemManager inProblemManager, StudentView inStudentView, LogModel inLog, LogView inLogView)
    {
      // The fields are assigned first because the wiring below registers them as listeners; a null
      // here would be added silently and only fail when an item fires.
      probletView = inProbletView;
      problemManager = inProblemManager;
      studentView = inStudentView;
      log = inLog;
      logView = inLogView;

      JMenu editMenu;
      JMenuItem undoLast, clearAll;
      JMenu viewMenu;
      JCheckBoxMenuItem viewTimer, viewViz, viewStats, viewLog;
      JMenu formatMenu;
      JMenu codeFormatMenu;
      JCheckBoxMenuItem codeLineFormat, codeLineNumberFormat;
      JMenu feedbackFormatMenu;
      JCheckBoxMenuItem feedbackLineFormat, feedbackFormatted;
      JMenu logFormatMenu;
      JCheckBoxMenuItem logLineFormat, logFormatted;
      JMenu optionsMenu;
      ProblemSequenceController problemSequenceMenu;
      StudentController studentController;
      LogController logController;
      LanguageController languageController;
      ReflectionController reflectionController;
      JMenu helpMenu;
      JMenuItem usingHelp, aboutHelp, aboutTopic;

      // edit menu 
      editMenu = new JMenu("Edit");
      editMenu.setMnemonic(KeyEvent.VK_E);
      
      // undo last
      undoLast = new JMenuItem("Undo last entry");
      undoLast.setMnemonic(KeyEvent.VK_U);
      // Every click on this item reaches the problem manager, the main view and the log, and each
      // must recognise UNDO_LAST_ANSWER to react.
      undoLast.setActionCommand(UNDO_LAST_ANSWER);
      editMenu.add(undoLast);
      undoLast.setEnabled(true);
      undoLast.addActionListener(problemManager);
      undoLast.addActionListener(probletView);
      undoLast.addActionListener(log);
      
      // clear all
      clearAll = new JMenuItem(CLEAR_ALL_ANSWER);
      clearAll.setMnemonic(KeyEvent.VK_C);
      clearAll.setActionCommand(CLEAR_ALL_ANSWER);
      editMenu.add(clearAll);
      clearAll.setEnabled(true);
      clearAll.addActionListener(problemManager);
      clearAll.addActionListener(probletView);
      clearAll.addActionListener(log);

      // view  menu
      viewMenu = new JMenu("View");
      viewMenu.setMnemonic(KeyEvent.VK_V);

      // timer, visualization, stats, log
      viewTimer = new JCheckBoxMenuItem("Timer");
      viewTimer.setMnemonic(KeyEvent.VK_T);
      viewTimer.setActionCommand("View Timer");
      viewMenu.add(viewTimer);
      viewTimer.setEnabled(true);
      // Registering this class makes actionPerformed flip Configuration.showTimer on each click,
      // keeping the flag in step with the check mark as long as both start equal, which the
      // setSelected call below ensures.
      viewTimer.addActionListener(this);
      viewTimer.addActionListener(logView);
      viewTimer.addActionListener(problemManager);
      viewTimer.addActionListener(log);
      if (Configuration.showTimer) viewTimer.setSelected(true); else viewTimer.setSelected(false);

      viewViz = new JCheckBoxMenuItem("Visualization");
      viewViz.setMnemonic(KeyEvent.VK_V);
      viewViz.setActionCommand("View Visualization");
      viewMenu.add(viewViz);
      viewViz.setEnabled(true);
      viewViz.addActionListener(probletView);
      viewViz.addActionListener(log);
      // Always starts unchecked whatever the configuration, and this class does not handle its
      // command; the main view and the log receive it.
      viewViz.setSelected(false);

      // statistics and log share one button group
      ButtonGroup bottomLeftGroup = new ButtonGroup();

      // Statistics and Log share a ButtonGroup, so checking one unchecks the other; neither is
      // toggled by this class, and the main view, student view and log handle them.
      viewStats = new JCheckBoxMenuItem("Statistics");
      viewStats.setMnemonic(KeyEvent.VK_S);
      viewStats.setActionCommand("View Statistics");
      bottomLeftGroup.add(viewStats);
      viewMenu.add(viewStats);
      viewStats.setEnabled(true);
      viewStats.addActionListener(probletView);
      viewStats.addActionListener(studentView);
      viewStats.addActionListener(log);
      if (Configuration.showStats) viewStats.setSelected(true); else viewStats.setSelected(false);

      viewLog = new JCheckBoxMenuItem("Log");
      viewLog.setMnemonic(KeyEvent.VK_L);
      viewLog.setActionCommand("View Log");
      bottomLeftGroup.add(viewLog);
      viewMenu.add(viewLog);
      viewLog.setEnabled(true);
      viewLog.addActionListener(probletView);
      viewLog.addActionListener(log);
      // If Configuration.showStats and Configuration.showLog are both true, selecting Log here
      // makes the group deselect Statistics, so Log wins at startup.
      if (Configuration.showLog) viewLog.setSelected(true); else viewLog.setSelected(false);

      // format menu and submenus

      formatMenu = new JMenu("Format");
      formatMenu.setMnemonic(KeyEvent.VK_F);

        codeFormatMenu = new JMenu("Code");
        codeFormatMenu.setMnemonic(KeyEvent.VK_C);
        formatMenu.add(codeFormatMenu);
        codeFormatMenu.setEnabled(true);
        // A JMenu is a JMenuItem, so any action event it raises would reach actionPerformed's
        // plain-item branch, match no command there, and end in the repaint.
        codeFormatMenu.addActionListener(this);
        codeFormatMenu.addActionListener(log);

          codeLineFormat = new JCheckBoxMenuItem("Lined Background");
          codeLineFormat.setMnemonic(KeyEvent.VK_L);
          // The "Code: " prefix keeps this command distinct from the two other "Lined Background"
          // items under Feedback and Log, which share the same label; actionPerformed depends on
          // that prefix.
          codeLineFormat.setActionCommand("Code: Lined Background");
          codeFormatMenu.add(codeLineFormat);
          codeLineFormat.setEnabled(true);
          codeLineFormat.addActionListener(this);
          codeLineFormat.addActionListener(log);
          if (Configuration.currentCodeLined) codeLineFormat.setSelected(true); else codeLineFormat.setSelected(false);
          
          codeLineNumberFormat = new JCheckBoxMenuItem("Line Numbers");
          codeLineNumberFormat.setMnemonic(KeyEvent.VK_N);
          codeLineNumberFormat.setActionCommand("Code: Line Numbers");
          codeFormatMenu.add(codeLineNumberFormat);
          codeLineNumberFormat.setEnabled(true);
          codeLineNumberFormat.addActionListener(this);
          codeLineNumberFormat.addActionListener(log);
          if (Configuration.currentCodeLineNumbered) codeLineNumberFormat.setSelected(true); else codeLineNumberFormat.setSelected(false);

         feedbackFormatMenu = new JMenu("Feedback");
         feedbackFormatMenu.setMnemonic(KeyEvent.VK_F);
         formatMenu.add(feedbackFormatMenu);
         feedbackFormatMenu.setEnabled(true);
         feedbackFormatMenu.addActionListener(this);
         feedbackFormatMenu.addActionListener(log);

          feedbackLineFormat = new JCheckBoxMenuItem("Lined Background");
          feedbackLineFormat.setMnemonic(KeyEvent.VK_L);
          // Same pattern as the code submenu: the label is repeated, the prefixed command is
          // unique, and actionPerformed flips Configuration.currentFeedbackLined.
          feedbackLineFormat.setActionCommand("Feedback: Lined Background");
          feedbackFormatMenu.add(feedbackLineFormat);
          feedbackLineFormat.setEnabled(true);
          feedbackLineFormat.addActionListener(this);
          feedbackLineFormat.addActionListener(log);
          if (Configuration.currentFeedbackLined) feedbackLineFormat.setSelected(true); else feedbackLineFormat.setSelected(false);
          
          feedbackFormatted = new JCheckBoxMenuItem("Formatted");
          feedbackFormatted.setMnemonic(KeyEvent.VK_F);
          feedbackFormatted.setActionCommand("Feedback: Formatted");
          feedbackFormatMenu.add(feedbackFormatted);
          feedbackFormatted.setEnabled(true);
          feedbackFormatted.addActionListener(this);
          feedbackFormatted.addActionListener(log);
          if (Configuration.currentFeedbackFormatted) feedbackFormatted.setSelected(true); else feedbackFormatted.setSelected(false);

          logFormatMenu = new JMenu("Log");
          logFormatMenu.setMnemonic(KeyEvent.VK_L);
          formatMenu.add(logFormatMenu);
          logFormatMenu.setEnabled(true);
          logFormatMenu.addActionListener(this);
          logFormatMenu.addActionListener(log);

          logLineFormat = new JCheckBoxMenuItem("Lined Background");
          // This and the next item flip Configuration.currentLogLined and
          // Configuration.currentLogFormatted; actionPerformed then repaints the log view, which
          // reads them.
          logLineFormat.setActionCommand("Log: Lined Background");
          logLineFormat.setMnemonic(KeyEvent.VK_L);
          logFormatMenu.add(logLineFormat);
          logLineFormat.setEnabled(true);
          logLineFormat.addActionListener(this);
          logLineFormat.addActionListener(log);
          if (Configuration.currentLogLined) logLineFormat.setSelected(true); else logLineFormat.setSelected(false);
          
          logFormatted = new JCheckBoxMenuItem("Formatted");
          logFormatted.setActionCommand("Log: Formatted");
          logFormatted.setMnemonic(KeyEvent.VK_F);
          logFormatMenu.add(logFormatted);
          logFormatted.setEnabled(true);
          logFormatted.addActionListener(this);
          logFormatted.addActionListener(log);
          if (Configuration.currentLogFormatted) logFormatted.setSelected(true); else logFormatted.setSelected(false);
          
      // options menu

      optionsMenu = new JMenu("Options");
      optionsMenu.setMnemonic(KeyEvent.VK_O);

      // initialize the tutor controller and add it to the menu
      
      tutorController = new TutorController("Feedback", log);
      // Events from the feedback options go to the main view; problem-started events reach the
      // tutor controller only by way of this class's actionPerformed.
      tutorController.addActionListener(probletView);
      optionsMenu.add(tutorController);
      // showMenus works as a level. At OPTIONAL_MENUS or more, Statistics, Log, and the View and
      // Format menus are enabled. At ALL_MENUS or more, Feedback, Problem Sequence, language and
      // reflection are enabled as well. At NO_MENUS, only Edit and Help stay usable; Options still
      // opens, but every entry in it is disabled.
      if (Configuration.showMenus >= Constants.ALL_MENUS) tutorController.setEnabled(true);
      else tutorController.setEnabled(false);

      // problem sequence menu
      problemSequenceMenu = new ProblemSequenceController("Problem Sequence", probletView, log);
      optionsMenu.add(problemSequenceMenu);
      if (Configuration.showMenus >= Constants.ALL_MENUS) problemSequenceMenu.setEnabled(true);
      else problemSequenceMenu.setEnabled(false);

      // Unlike the other entries built here, the Statistics controller also gets the student view,
      // so its actions can act on that view directly.
      studentController = new StudentController("Statistics", log, studentView);
      optionsMenu.add(studentController);
      if (Configuration.showMenus >= Constants.OPTIONAL_MENUS) studentController.setEnabled(true);
      else studentController.setEnabled(false);

      logController = new LogController("Log", log);
      optionsMenu.add(logController);
      if (Configuration.showMenus >= Constants.OPTIONAL_MENUS) logController.setEnabled(true);
      else logController.setEnabled(false);

      languageController = new LanguageController(log);
      optionsMenu.add(languageController);
      if (Configuration.showMenus >= Constants.ALL_MENUS) languageController.setEnabled(true);
      else languageController.setEnabled(false);

      reflectionController = new ReflectionController(log);
      optionsMenu.add(reflectionController);
      if (Configuration.showMenus >= Constants.ALL_MENUS) reflectionController.setEnabled(true);
      else reflectionController.setEnabled(false);

      // help menu
      
      helpMenu = new JMenu("Help");
      helpMenu.setMnemonic(KeyEvent.VK_H);
      
      // using help
      usingHelp = new JMenuItem("Using this tutor");
      usingHelp.setMnemonic(KeyEvent.VK_U);
      // Handled by the main view, not this class; only "About Tutor" is answered here.
      usingHelp.setActionCommand("Using Tutor");
      helpMenu.add(usingHelp);
      usingHelp.setEnabled(true);
      usingHelp.addActionListener(probletView);
      usingHelp.addActionListener(log);
      
      helpMenu.addSeparator();

      // about help
      aboutHelp = new JMenuItem("About this tutor");
      aboutHelp.setMnemonic(KeyEvent.VK_A);
      aboutHelp.setActionCommand("About Tutor");
      helpMenu.add(aboutHelp);
      aboutHelp.setEnabled(true);
      // This class's actionPerformed answers the "About Tutor" command by opening an information
      // dialog.
      aboutHelp.addActionListener(this);
      aboutHelp.addActionListener(log);

      // about topic
      aboutTopic = new JMenuItem("About this topic");
      aboutTopic.setMnemonic(KeyEvent.VK_T);
      aboutTopic.setActionCommand("About Topic");
      helpMenu.add(aboutTopic);
      aboutTopic.setEnabled(true);
      aboutTopic.addActionListener(probletView);
      aboutTopic.addActionListener(log);

      // finally
      add(editMenu);

      // The order of add calls sets the left-to-right order on the bar: Edit, View, Options,
      // Format, Help. Options is added before Format even though Format was built first.
      add(viewMenu);
      if (Configuration.showMenus >= Constants.OPTIONAL_MENUS) viewMenu.setEnabled(true);
      else viewMenu.setEnabled(false);

      // The Options menu itself is never disabled; at low showMenus levels it opens with its
      // entries greyed out.
      add(optionsMenu);
      
      add(formatMenu);
      if (Configuration.showMenus >= Constants.OPTIONAL_MENUS) formatMenu.setEnabled(true);
      else formatMenu.setEnabled(false);

      add(helpMenu);

    } // end of ctor


  /** Toggles the configuration settings and shows the about dialog
   * @param evt action event
   */

  public void actionPerformed(ActionEvent evt)
    {
      // Example: clicking Log > Formatted while Configuration.currentLogFormatted is false gives a
      // JCheckBoxMenuItem source and the command "Log: Formatted", so the flag becomes true, and
      // the main view, the log view and this bar are repainted.
      Object source = evt.getSource();
      String command = evt.getActionCommand();

      // Tested before the source type so a problem-started event goes only to the tutor
      // controller, whatever object sent it, and none of the branches below runs.
      if (command.equals(ProblemEvent.PROBLEM_STARTED)) tutorController.actionPerformed(evt);

      else if (source instanceof JCheckBoxMenuItem)
      {
        // Only the timer and the six format check boxes register this class. A check box whose
        // command matches none of these leaves every flag unchanged but still repaints both views.
        if (command.equals("View Timer"))
          Configuration.showTimer = !Configuration.showTimer;
        else if (command.equals("Log: Lined Background"))
          Configuration.currentLogLined = !Configuration.currentLogLined;
        else if (command.equals("Log: Formatted"))
          Configuration.currentLogFormatted = !Configuration.currentLogFormatted;
        else if (command.equals("Feedback: Lined Background"))
          Configuration.currentFeedbackLined = !Configuration.currentFeedbackLined;
        else if (command.equals("Feedback: Formatted"))
          Configuration.currentFeedbackFormatted = !Configuration.currentFeedbackFormatted;
        else if (command.equals("Code: Lined Background"))
          Configuration.currentCodeLined = !Configuration.currentCodeLined;
        else if (command.equals("Code: Line Numbers"))
          Configuration.currentCodeLineNumbered = !Configuration.currentCodeLineNumbered;
        // The views read these flags when they paint, so they are redrawn at once.
        probletView.repaint();
        logView.repaint();
      }
      
      else if (source instanceof JMenuItem)
      {
        // JCheckBoxMenuItem extends JMenuItem, so the check-box branch must come before this one,
        // or check-box clicks would land here and toggle nothing.
        if (command.equals("About Tutor"))
          JOptionPane.showMessageDialog (this,
                                         "This tutor was developed by\nLee Author\nlee@university.example\n\nCopyright Lee Author, 2000-2006\n\nContributors: Pat Adams (02-03), Chris Baker (00-04),\nJordan Clark (01-02), Sam Davis (02-03), Robin Evans (99-00),\nTaylor Foster (96-97), Casey Green (99-00), Dana Hill (01-02),\nJamie Irwin (99-00), Drew Jones (04), Riley King (96-97)\n\nAcknowledgments:\nNational Science Foundation\nunder CCLI grant DUE-0088864 and EI grant CNS 0426021",
                                         "About this tutor",
                                         JOptionPane.INFORMATION_MESSAGE);
      }
      
      // Runs for every event, including the forwarded problem-started event, so the menu bar
      // redraws after any enabled or check state change.
      repaint();
    }



}//end
