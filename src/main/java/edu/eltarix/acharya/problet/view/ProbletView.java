/*
 * Builds the main tutoring panel for a sequence of problems and routes every problem event among
 * its parts. The constructor asks a problem sequencer for the first template, and the template's
 * problem type (expression, debug or output) decides which model, problem view, feedback manager
 * and layout are built. It also builds three side windows: statistics or log, usage help, and the
 * concept map. actionPerformed dispatches on the action command. A new-problem event pulls the
 * next template and updates the existing models in place, while the end of the sequence or an
 * allowed stage end closes the windows, stops the timer, registers the log and passes the stage
 * end to the root listener. Shared settings live in the static Configuration, SessionState and
 * ProblemState fields, which this class both reads and writes.
 */
package edu.eltarix.acharya.problet.view;

import edu.eltarix.acharya.problet.knowledge.KnowledgeModel;
import edu.eltarix.acharya.problet.line.LogLine;
import edu.eltarix.acharya.problet.model.CodeModel;
import edu.eltarix.acharya.problet.model.DomainModel;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.expression.ExpressionViewExpert;
import edu.eltarix.acharya.problet.model.expression.StandAloneExpression;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.ProblemState;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.student.StudentController;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.student.StudentView;
import edu.eltarix.acharya.problet.template.Template;
import edu.eltarix.acharya.problet.tutor.TutorModel;
import edu.eltarix.acharya.problet.tutor.problemsequencer.AbstractProblemSequencer;
import edu.eltarix.acharya.problet.tutor.problemsequencer.ProblemSequenceController;
import edu.eltarix.acharya.problet.tutor.view.CodeFeedbackManager;
import edu.eltarix.acharya.problet.tutor.view.ExpressionFeedbackManager;
import edu.eltarix.acharya.problet.utilities.log.LogController;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.utilities.log.LogView;
import edu.eltarix.acharya.problet.view.expression.ExpressionProblemView;
import edu.eltarix.acharya.problet.view.expression.ExpressionTutorView;
import edu.eltarix.acharya.utilities.conceptmap.ItemViewPanel;
import edu.eltarix.acharya.utilities.conceptmap.TaxonomyModelController;
import edu.eltarix.acharya.utilities.conceptmap.TaxonomyModelGeneratorFile;
import edu.eltarix.acharya.utilities.conceptmap.TaxonomyModelObserver;
import edu.eltarix.acharya.utilities.timer.TimerModel;
import edu.eltarix.acharya.utilities.timer.TimerView;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ProbletView extends AbstractView implements TaxonomyModelObserver {
  public static final String ERROR_MENU_PATH = "edu/eltarix/acharya/topics";
  public static final String ERROR_MENU_FILENAME = "errorMenuOptions.txt";

  private static final int WIDTH = 800;
  private static final int HEIGHT = 800;
  public static final String HELP_PATH = "edu/eltarix/acharya/topics/helpFiles";
  /**
   * Location and file of the concept map description, loaded for the current topic in the
   * constructor.
   */
  private static final String CONCEPT_MAP_PATH = "edu/eltarix/acharya/problet/knowledge";
  private static final String CONCEPT_MAP_FILE = "KnowledgeModel.txt";

  private static final int VIZ_WIDTH = 500;
  private static final int VIZ_HEIGHT = 700;

  private DomainModel problem;
  private AbstractView problemView;

  private StudentModel student;
  private StudentView studentView;
  private StudentController studentController;
  /**
   * Both objective lists are kept so that a new sequencer can be built from them when a
   * ProblemSequenceController event changes the sequence.
   */
  private Vector learningObjectives;
  private Vector correctKMObjectives;

  /**
   * Set only for debug and output problems; it stays null for expression problems.
   */
  private TutorModel tutor;
  /**
   * Set only for expression problems, where it is shared by the problem view and the tutor view;
   * later problems reuse it through setExpression.
   */
  private ExpressionViewExpert expressionExpert;
  private AbstractView tutorView;
  private AbstractView feedbackManager;

  private AbstractProblemSequencer problemSequencer;

  private LogModel log;
  private LogView logView;
  private LogController logController;

  private TimerModel timer;
  private TimerView timerView;

  /**
   * The current template, replaced on each PROBLEM_STARTED event; its problem type picks the help
   * page and the branches in actionPerformed.
   */
  Template template;

  private ProblemManager problemManager;

  private JPanel answerPanel;
  private JPanel optionalPanel;
  private JScrollPane statScrollPane;

  /**
   * Receives the final STAGE_ENDED event; the constructor also casts it to JApplet for the help
   * managers.
   */
  private ActionListener root;

  private JFrame helpFrame;
  private HelpManager helpManager;
  /**
   * A second HelpManager that is shown only in the help frame, separate from helpManager, which is
   * handed to the layouts.
   */
  private HelpManager helpImage;

  private JFrame optionalFrame;

  private TaxonomyModelController mTaxonomyModelController = null;
  private JFrame conceptMapFrame = null;

  private ProbletController probletController;
  private AbstractView probletLayout;

  private ExpressionProblemView junkExpressionProblemView = null;

  public ProbletView(KnowledgeModel correctKM, StudentModel inStudent, ActionListener inRoot) {
    root = inRoot;
    log = new LogModel();
    logView = new LogView(log);

    // The timer starts as soon as the view is built; its PULSE commands make actionPerformed
    // return at once.
    timer = new TimerModel(this, Configuration.timeLimit);
    timerView = new TimerView(timer);
    timer.startTimer();

    this.setSize(WIDTH, HEIGHT);

    student = inStudent;
    studentView = new StudentView(student, log);
    // The cast requires the root listener to be a JApplet, otherwise a ClassCastException is
    // thrown here.
    helpManager = new HelpManager((JApplet) root, false);


    // Get the problem and the appropriate view
    learningObjectives = student.getStudentLearningObjectives();
    correctKMObjectives = student.getAllLearningObjectives();
    // The sequencer is chosen by session topic and configured sequence name, and it works from the
    // student's objectives within all objectives.
    problemSequencer = AbstractProblemSequencer.getProblemSequencer(SessionState.topic, Configuration.currentProblemSequence, correctKMObjectives, learningObjectives);
    template = problemSequencer.getNextTemplate();

    // Types are matched ignoring case, and an unmatched type leaves problem and problemView null
    // here, and feedbackManager and probletLayout null below.
    if (template.getProblemType().equalsIgnoreCase("expression")) {
      String templateString = template.getTemplate();
      problem = new StandAloneExpression(templateString);
      log.addToLog("Using Template # " + template.getTemplateNumber(), LogLine.CODE);

      // Both views get the same expert, so they work on one expression object.
      expressionExpert = new ExpressionViewExpert((Expression) problem);
      problemView = new ExpressionProblemView(expressionExpert, student, log, this);

      tutorView = new ExpressionTutorView(expressionExpert, student, log, this);
    } else if (template.getProblemType().equalsIgnoreCase("debug")) {
      // Debug and output build the same objects; the template inside CodeModel carries the
      // difference.
      problem = new CodeModel(template);
      problemView = new CodeView((CodeModel) problem, student, log, this);

      tutor = new TutorModel((CodeModel) problem, student, log);
    } else if (template.getProblemType().equalsIgnoreCase("output")) {
      problem = new CodeModel(template);
      problemView = new CodeView((CodeModel) problem, student, log, this);

      tutor = new TutorModel((CodeModel) problem, student, log);
    }

    // Marks the problem as started in the shared static state before the managers are built.
    ProblemState.state = ProblemState.PROBLEM_STARTED;

    problemManager = new ProblemManager(problemView, student, log, this);

    if (template.getProblemType().equalsIgnoreCase("expression")) {
      // Expression feedback is driven by the tutor view, while code feedback uses the TutorModel,
      // the correct knowledge model and the code model.
      feedbackManager = new ExpressionFeedbackManager(tutorView, log, helpManager, this);
      probletLayout = new ExpressionLayout(problemManager, feedbackManager, helpManager, timerView);
    } else if (template.getProblemType().equalsIgnoreCase("debug") ||
               template.getProblemType().equalsIgnoreCase("output")) {

      feedbackManager = new CodeFeedbackManager(correctKM, tutor, student, log, (CodeModel) problem, helpManager, this);
      probletLayout = new CodeProblemLayout(problemManager, feedbackManager, helpManager, student, log, timerView);
    }

    // The frame is not shown here; the View Statistics and View Log menu items show it.
    optionalFrame = new JFrame();
    optionalFrame.setTitle("Optional Information about your tutor use");
    optionalFrame.setSize(600, 800);
    optionalFrame.setLocation(600, 200);


   // Add it to the frame with a scroll bar
    Container optionalContent = optionalFrame.getContentPane();
    optionalPanel = new JPanel();
    // Both views share one card layout, so only one of them is visible at a time.
    optionalPanel.setLayout(new CardLayout());
    optionalPanel.add(studentView, "Student View");
    optionalPanel.add(logView, "Log View");

    // The panel is much taller than the 800-pixel frame, so the scroll pane shows a vertical
    // scroll bar.
    optionalPanel.setPreferredSize(new Dimension(600, 4000));

    // showStats is checked first, so it wins when both flags are set; when neither is set, the
    // card layout keeps its first card, the Student View.
    if (Configuration.showStats) {
      ((CardLayout)optionalPanel.getLayout()).show(optionalPanel, "Student View");
    } else if (Configuration.showLog) {
      ((CardLayout)optionalPanel.getLayout()).show(optionalPanel, "Log View");
    }

    statScrollPane = new JScrollPane(optionalPanel);
    // Each arrow click scrolls 15 pixels.
    statScrollPane.getVerticalScrollBar().setUnitIncrement(15);
    optionalContent.add(statScrollPane);

    helpFrame = new JFrame();
    helpFrame.setTitle("Instructions for using the tutor");
    helpFrame.setSize(400, 3200);
    helpFrame.setLocation(400, 400);

    Container helpContent = helpFrame.getContentPane();
    helpImage = new HelpManager((JApplet) root, false);

    // The expression type maps to the help key "exprsn", and the other types are used unchanged,
    // for example "debug".
    helpImage.show(template.getProblemType().equalsIgnoreCase("expression") ? "exprsn" : template.getProblemType(), true);
    helpContent.add(helpImage);


    TaxonomyModelGeneratorFile fileGen = new TaxonomyModelGeneratorFile();
    mTaxonomyModelController = fileGen.generateModelFromSymbolicFormatFile(CONCEPT_MAP_PATH, CONCEPT_MAP_FILE, SessionState.topic);
    // Registering this is what makes notifyOfSelection receive concept map selections.
    mTaxonomyModelController.registerSelectionObserver(this);
    ItemViewPanel conceptMapPanel = mTaxonomyModelController.getItemViewPanel();

    conceptMapFrame = new JFrame();
    conceptMapFrame.setTitle("The Concept Map for this topic");
    conceptMapFrame.setSize(1030, 760);
    conceptMapFrame.setLocation(400, 400);
    conceptMapFrame.getContentPane().add(conceptMapPanel);


    this.setLayout(new BorderLayout());
    // The problem-specific layout fills the centre and the controller menu bar sits at the top.
    this.add(probletLayout, BorderLayout.CENTER);

    probletController = new ProbletController(this, problemManager, studentView, log, logView);
    this.add(probletController, BorderLayout.NORTH);
  }


  /**
   * Selections in the concept map are only printed to standard output.
   */
  public void notifyOfSelection(String aFullName,
                                boolean aIsSelected) {
     System.out.println(aFullName + " was " + (aIsSelected ? " selected " : " deselected "));
  }

  /** This is used to handle events from all members of the ProbletView. It uses
    * their action commands when required.
    */
  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();


    // Get the current feedback type used for the problem

    int feedback = Configuration.currentFeedbackType;
    String command = evt.getActionCommand();


    // Simple actions that have a direct set of commands

    if (command.equals(TimerModel.PULSE)) {
      return;
    } else if (command.equals(ProblemEvent.PROBLEM_STARTED)) {
      feedback = Configuration.currentFeedbackType;
      // While templates remain, the next problem is set up; otherwise the stage ends as in the
      // STAGE_ENDED branch.
      if (!problemSequencer.isSequenceDone()) {  // Set up the new problem
        template = problemSequencer.getNextTemplate();

        // The existing model is updated in place, not replaced, so the views built in the
        // constructor keep pointing at it.
        if (template.getProblemType().equalsIgnoreCase("expression")) {
          String templateString = template.getTemplate();

          ((StandAloneExpression) problem).update(templateString);
          log.addToLog("Using Template # " + template.getTemplateNumber(), LogLine.CODE);

          // Points the shared expert at the updated expression before the views receive the event.
          expressionExpert.setExpression((Expression) problem);

          ((ExpressionProblemView) problemView).actionPerformed(evt);

          ((ExpressionTutorView) tutorView).actionPerformed(evt);
          probletController.actionPerformed(evt);
        } else if (template.getProblemType().equalsIgnoreCase("debug") ||
                   template.getProblemType().equalsIgnoreCase("output")) {
          ((CodeModel) problem).update(template);
          probletController.actionPerformed(evt);
        }


        // A new problem starts with the statistics or log view scrolled back to the top left.
        statScrollPane.getHorizontalScrollBar().setValue(0);
        statScrollPane.getVerticalScrollBar().setValue(0);

        // The manager and the layout get the event only after the models hold the new template, so
        // they read the new problem.
        problemManager.actionPerformed(evt);

        probletLayout.actionPerformed(evt);
      } else {
        // With no templates left, this branch ends the stage itself: it closes the side windows
        // and tells each part about the end with a fresh event whose source is this view.
        helpFrame.dispose();
        optionalFrame.dispose();
        conceptMapFrame.dispose();

        ProblemEvent newEvt = new ProblemEvent(this, ProblemEvent.STAGE_ENDED);
        problemManager.actionPerformed(newEvt);
        feedbackManager.actionPerformed(newEvt);
        studentView.actionPerformed(newEvt);
        // Clears the student's answers once the parts have been told about the end, and then stops
        // the timer and registers the log before the root listener is called last.
        student.undoAllAnswers();
        System.out.println("STAGE ENDED");
        timer.stopTimer();
        log.registerLog();

        root.actionPerformed(newEvt);
      }
    } else if (command.equals(ProblemEvent.ANSWER_ATTEMPTED)) {
      // An attempted answer goes to the problem manager first and then to the layout.
      problemManager.actionPerformed(evt);
      probletLayout.actionPerformed(evt);
    } else if (command.equals(ProblemEvent.ANSWER_SUBMITTED)) {
      feedbackManager.actionPerformed(evt);
      probletLayout.actionPerformed(evt);
    } else if (command.startsWith("Animation Line Number")) {          // If it is one of the answer/feedback action commands it goes to the view directly
      // Matched by prefix, so a command with any line number after the fixed text is sent to the
      // problem manager.
      problemManager.actionPerformed(evt);
    } else if (command.equals(ProblemEvent.FEEDBACK_COMPLETED)) {
      feedbackManager.actionPerformed(evt);
      logView.actionPerformed(evt);
    } else if (command.equals(ProblemEvent.STAGE_ENDED)) {
      // When the static canEndStage flag is false, the event does nothing except the repaint
      // below.
      if (AbstractView.canEndStage) {                                    // Only end the stage when it is allowed
        helpFrame.dispose();
        optionalFrame.dispose();
        conceptMapFrame.dispose();
        problemManager.actionPerformed(evt);
        feedbackManager.actionPerformed(evt);
        studentView.actionPerformed(evt);
        student.undoAllAnswers();
        System.out.println("STAGE ENDED");
        timer.stopTimer();
        log.registerLog();

        // The root gets a new event whose source is this view rather than the event's own source.
        root.actionPerformed(new ProblemEvent(this, ProblemEvent.STAGE_ENDED));
      }
    } else if (command.equals(ProbletController.UNDO_LAST_ANSWER) || command.equals(ProbletController.CLEAR_ALL_ANSWER)) {
      // Undo and clear apply only to code problems; an expression layout ignores them.
      if (probletLayout instanceof CodeProblemLayout) {
        probletLayout.actionPerformed(evt);
      }
    } else if (source instanceof JCheckBoxMenuItem) {                   // Any event generated by a checkbox menu item
      if (command.equals("View Statistics")) {
        // The flags follow the card that is shown, however often an item is chosen.
        Configuration.showStats = true;
        Configuration.showLog = false;
        ((CardLayout)optionalPanel.getLayout()).show(optionalPanel, "Student View");

        // The frame is only shown when hidden, but the scroll position is reset on every choice.
        if (!optionalFrame.isVisible()) {
          optionalFrame.show();
        }

        statScrollPane.getHorizontalScrollBar().setValue(0);
        statScrollPane.getVerticalScrollBar().setValue(0);
      } else if (command.equals("View Log")) {
        Configuration.showLog = true;
        Configuration.showStats = false;
        ((CardLayout)optionalPanel.getLayout()).show(optionalPanel, "Log View");

        if (!optionalFrame.isVisible()) {
          optionalFrame.show();
        }

        statScrollPane.getHorizontalScrollBar().setValue(0);
        statScrollPane.getVerticalScrollBar().setValue(0);
      } else if (command.equals("View Visualization")) {

      }

    } else if (source instanceof ProblemSequenceController) {           // Problem sequencing controller
      System.out.println("Problem Sequencer changed to " + command);
      // Replaces the sequencer with the one named by the command; the current template stays, and
      // the new sequencer is first used at the next PROBLEM_STARTED.
      problemSequencer = AbstractProblemSequencer.getProblemSequencer(SessionState.topic, command, correctKMObjectives, learningObjectives);
    } else if (source instanceof JMenuItem) {
      if (command.equals("Using Tutor")) {
        // The help page is refreshed for the current template's type before the frame is toggled.
        helpImage.show(template.getProblemType().equalsIgnoreCase("expression") ? "exprsn" : template.getProblemType(), true);

        // Each choice toggles the help frame: shown if hidden, hidden if shown.
        if (helpFrame.isVisible()) {
          helpFrame.setVisible(false);
        } else {
          helpFrame.show();
        }
      } else if (command.equals("About Topic")) {
        if (conceptMapFrame.isVisible()) {
          conceptMapFrame.setVisible(false);
        } else {
          conceptMapFrame.show();
        }
      }
    }

    // Every event except a timer pulse ends with a repaint, including events that match no branch.
    repaint();
    // The statistics window shows the counts as they are after each event.
    studentView.repaint();
  }

}
