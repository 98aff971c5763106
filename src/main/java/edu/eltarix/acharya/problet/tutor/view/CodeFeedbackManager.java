package edu.eltarix.acharya.problet.tutor.view;

import edu.eltarix.acharya.output.text.LinedTextView;
import edu.eltarix.acharya.problet.knowledge.KnowledgeModel;
import edu.eltarix.acharya.problet.model.CodeModel;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.student.view.IndividualKnowledgeView;
import edu.eltarix.acharya.problet.student.view.StudentProgressView;
import edu.eltarix.acharya.problet.tutor.TutorModel;
import edu.eltarix.acharya.problet.tutor.reflection.ReflectionManager;
import edu.eltarix.acharya.problet.tutor.view.narration.FeedbackAnimationView;
import edu.eltarix.acharya.problet.tutor.view.narration.NarrationView;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.utilities.log.LogView;
import edu.eltarix.acharya.problet.view.AbstractView;
import edu.eltarix.acharya.problet.view.HelpManager;
import edu.eltarix.acharya.problet.view.ViewSequencer;
import edu.eltarix.acharya.problet.viz.control.ControlVisualizer;
import edu.eltarix.acharya.problet.viz.data.DataVisualizer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
  *  The feedback view in code exercises.
  *
  */

public class CodeFeedbackManager extends AbstractView
{

  /**
    *  The tutor model owned by the controller (or container) of
    *  this view.
    */

    private TutorModel tutor;

  /**
    *  The student model owned by the controller (or container) of
    *  this view.
    */

    private StudentModel student;

  /**
    *  The log model owned by the controller (or container) of
    *  this view.
    */

    private LogModel log;

  /**
    *  The help manager owned by the controller (or container) of
    *  this view.
    */

    private HelpManager helpManager;

  /**
    *  The code model owned by the controller (or container) of
    *  this view. This is the problem being reviewed in this manager.
    */

    private CodeModel problem;

  /**
    *  The root manager that needs to be notified
    */

    private ActionListener root;

  /**
    *  Used to time-stamp the sequence of events.
    */

    private long lastTimeMarker;


  /**
    *  Option that shows no animation.
    */

    private final static int NONE = 0;

  /**
    *  Option that may set the animation set to the data animator.
    */

    private final static int DATA = 1;

  /**
    *  Option that may set the animation set to the control animator.
    */

    private final static int CONTROL = 2;

  /**
    *  Option that currently sets the animation set.
    */

    private final static int SHOW_VIZ = NONE;

  /**
    *  Width of each pane.
    *  Height of each pane.
    */

    private final static int WIDTH = 400,
                     HEIGHT = 800;

  /**
    *  The instruction view that shows the instructions for the generic test.
    */

     private LinedTextView instructionView;

  /**
    *  The view that provides feedback on the answer.
    */

    private GradeView gradeView;

  /**
    *  The view that provides the narration.
    */

    private NarrationView narrationView;

  /**
    *  The feedback narration animation view.
    */

    private FeedbackAnimationView narrationAnimationView;

  /**
    *  The data visualizer view that explains the problem.
    */

    private DataVisualizer dataViz;

  /**
    *  The feedback data visualizer animation manager that controls
    *  the pace and flow of the visualization.
    */

    private FeedbackAnimationView dataVizAnimationView;

  /**
    *  The control visualizer view that explains the problem.
    */

    private ControlVisualizer controlViz;

  /**
    *  The feedback control visualizer animation manager that controls
    *  the pace and flow of the visualization.
    */

    private FeedbackAnimationView controlVizAnimationView;

  /**
    *  Tabbed pane that holds the narration and the animation.
    *  Used for the animation if any.
    */

    private JTabbedPane feedbackPane;

  /**
    *  Panel that holds the narration and animation. Tabbed.
    */

    private JPanel feedbackPanel;

  /**
    *  Reflection view that elicits from the student which learning
    *  objective was used in the problem.
    */

    private ReflectionManager learnObjReflectionView;

  /**
    *  Reflection manager that elicits from the student which learning
    *  objective was used in the problem.
    */

    private ReflectionManager reflectionManager;

  /**
    *  The view into the log.
    */

    private LogView logView;

  /**
    *  The view sequencer.
    */

    private FeedbackViewSequencer viewSequencer;

  /**
    *  The panel that shows the learning objectives of the
    *  tutor's knowledge model.
    */

    private IndividualKnowledgeView learnObjPanel;
 
  /**
    *  The panel that shows the student's progress.
    */

    private StudentProgressView progressView;


  /**
    *  Creates this feedback view manager. The main concept here is to
    *  arrange the various views so that they appear in the correct
    *  order depending upon the feedback settings and other such
    *  configuration parameters.
    *
    *  @param correctKM The correct knowledge model used by the reflection.
    *  @param inTutor The tutor model to control this view.
    *  @param inStudent The student model to control this view.
    *  @param inLog The log model for this view.
    *  @param inProblem The code problem being reviewed.
    *  @param inHelpManager The help manager.
    *  @param inRoot The root that will oversee this manager.
    */

    public CodeFeedbackManager( KnowledgeModel correctKM, TutorModel inTutor, StudentModel inStudent,
	LogModel inLog, CodeModel inProblem, HelpManager inHelpManager, ActionListener inRoot )
    {
        tutor = inTutor;
        student = inStudent;
        log = inLog;
        problem = inProblem;
        helpManager = inHelpManager;
        root = inRoot;
        // Created first because the narration view, the visualizers and the reflection manager
        // below all receive it as their listener.
        viewSequencer = new FeedbackViewSequencer(this, false, true, log);
        Vector testInstructions = new Vector(2,1);
        testInstructions.addElement("Very well.");
        testInstructions.addElement("Please click on the <it>Done</it> button to continue.");
        instructionView = new LinedTextView(testInstructions);
        gradeView = new GradeView(tutor, root);

        narrationView = new NarrationView(tutor, viewSequencer);
        narrationAnimationView = new FeedbackAnimationView(narrationView, log,
                                helpManager.getHelpMenu("animation", true));

        // With SHOW_VIZ at NONE, neither case runs and the visualizer fields stay null. Every
        // later use of them is guarded by the same DATA or CONTROL case.
        switch (SHOW_VIZ) {
            case DATA :
                dataViz = new DataVisualizer(problem, viewSequencer, WIDTH, HEIGHT);
                dataVizAnimationView = new FeedbackAnimationView(dataViz, log,
                                helpManager.getHelpMenu("animation", true));
                break;
            case CONTROL :
                controlViz = new ControlVisualizer(problem, viewSequencer, WIDTH, HEIGHT);
                controlVizAnimationView = new FeedbackAnimationView(controlViz, log,
                                helpManager.getHelpMenu("animation", true));
                break;
        }

        feedbackPane = new JTabbedPane();
        feedbackPane.add("Narration", narrationAnimationView);
        // Narration is always tab 0; a visualizer, when present, is added second and so is tab 1.
        feedbackPane.setMnemonicAt(0, 'N');
        feedbackPane.setToolTipTextAt(0, "Explanation of code execution");
        switch (SHOW_VIZ) {
            case DATA :
                feedbackPane.add("Data Animation", dataVizAnimationView);
                feedbackPane.setMnemonicAt(1, 'D');
                feedbackPane.setToolTipTextAt(1, "Data Animation of code execution");
                break;
            case CONTROL :
                feedbackPane.add("Control Animation", controlVizAnimationView);
                feedbackPane.setMnemonicAt(1, 'C');
                feedbackPane.setToolTipTextAt(1, "Control Animation of code execution");
                break;
        }
        feedbackPanel = new JPanel();
        feedbackPanel.setLayout(new BorderLayout());
        feedbackPanel.add(feedbackPane, BorderLayout.CENTER);

        logView = new LogView(log);
        // The sequencer is the parent, so the reflection's "FEEDBACK COMPLETED" reaches the
        // sequencer, which can then move past the modal view.
        reflectionManager = new ReflectionManager(correctKM, log, viewSequencer);
        
        learnObjPanel = new IndividualKnowledgeView(student.getStudentKUs());
        progressView = new StudentProgressView(student);
        setLayout(new BorderLayout());
        add(viewSequencer, BorderLayout.CENTER);
        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        // Starts the clock, so the first problem's time counts from construction.
        lastTimeMarker = getCurrentTime();
    }

  /**
    *  Update the various views.
    */

    private void updateViews()
    {
        String feedbackType = "narration";

     // Set up the arrays for display....

        boolean reflectionIncluded = false;

        Vector viewVector = new Vector(2);
        // Stages whose title ends in "test", ignoring case, show only the instructions: no grade,
        // no narration, no reflection and no modal view.
        if (SessionState.currentStageTitle.toLowerCase().endsWith("test"))
        {
            viewVector.addElement(instructionView);
            viewSequencer.update(viewVector);
            return;
        }

        // The grade view always comes first in the sequence.
        viewVector.addElement(gradeView);
        if (!student.isLastAnswerCorrect())
        {
            switch (SHOW_VIZ) {
                case NONE:
                    viewVector.addElement(narrationAnimationView);
                    break;
                case DATA:
                    viewVector.addElement(dataVizAnimationView);
                    break;
                case CONTROL:
                    viewVector.addElement(controlVizAnimationView);
                    break;
                default:
                    feedbackPane.setSelectedComponent(narrationAnimationView);
                    viewVector.addElement(feedbackPanel);
            }
        }

      // Add the reflection view according to the configured reflection
      // setting: none, only on a correct answer, only on an incorrect
      // answer, or on all answers.

        switch (Configuration.currentReflection) {
            // Only the REFLECTION_* codes are handled; any other value adds no reflection.
            case Constants.REFLECTION_NEVER :
                reflectionIncluded = false;
                break;
            case Constants.REFLECTION_CORRECT :
                if (student.isLastAnswerCorrect()) {
                    // update rebuilds the choices for the current template before the manager is
                    // placed in the sequence.
                    reflectionManager.update(problem.getTemplate());
                    viewVector.addElement(reflectionManager);
                    reflectionIncluded = true;
                }
                break;
            case Constants.REFLECTION_INCORRECT :
                if (!student.isLastAnswerCorrect()) {
                    reflectionManager.update(problem.getTemplate());
                    viewVector.addElement(reflectionManager);
                    reflectionIncluded = true;
                }
                break;
            case Constants.REFLECTION_ALWAYS :
                reflectionManager.update(problem.getTemplate());
                viewVector.addElement(reflectionManager);
                reflectionIncluded = true;
                break;
        }

      // Now update the view sequencer with the views to be included
      // in the sequence...
  
        viewSequencer.update(viewVector);

      // Now set each view in the views modal so that the view sequencer
      // does not move past that view until the view reports that its
      // feedback is completed...

        if(!student.isLastAnswerCorrect()) {
            switch (SHOW_VIZ) {
                case NONE:
                    viewSequencer.setModal(narrationAnimationView, ProblemEvent.FEEDBACK_COMPLETED);
                    break;
                case DATA:
                    viewSequencer.setModal(dataVizAnimationView, ProblemEvent.FEEDBACK_COMPLETED);
                    break;
                case CONTROL:
                    viewSequencer.setModal(controlVizAnimationView, ProblemEvent.FEEDBACK_COMPLETED);
                    break;
                default:
                    viewSequencer.setModal(feedbackPanel, ProblemEvent.FEEDBACK_COMPLETED);
                    break;
            }
        }

      // The reflection is set modal last.

        if (reflectionIncluded) {
            viewSequencer.setModal(reflectionManager, ProblemEvent.FEEDBACK_COMPLETED);
        }
    }

   /**
    *   Handle all actions performed by the GUI to obtain the
    *   student's choice and correctness of that choice.
    *
    *   @param evt The action event produced by the updaters etc.
    */

    public void actionPerformed( ActionEvent evt ) {
        System.out.println(new StringBuffer().append("CodeFeedbackManager/Trace: ").append(evt.getActionCommand()).toString());
        Object source = evt.getSource();
        String command = evt.getActionCommand();

        // The problem time runs from the previous marker to this submission. The grade used is the
        // one returned after generateFeedback has run.
        if (command.equals(ProblemEvent.ANSWER_SUBMITTED)) {
            tutor.generateFeedback();
            long currentTime = getCurrentTime();
            // Milliseconds become whole seconds, truncated. For example, 83,450 ms is stored as
            // 83.
            student.getLastGrade().setProblemTime((currentTime - lastTimeMarker) / 1000);
            // Resetting the marker here makes the feedback time start at answer submission.
            lastTimeMarker = currentTime;
            updateViews();
            gradeView.actionPerformed(evt);
            narrationAnimationView.actionPerformed(evt);
            switch (SHOW_VIZ) {
                case DATA:
                    dataViz.actionPerformed(evt);
                    dataVizAnimationView.actionPerformed(evt);
                    break;
                case CONTROL:
                    controlViz.actionPerformed(evt);
                    controlVizAnimationView.actionPerformed(evt);
                    break;
            }
        } else if (command.equals(ViewSequencer.SEQUENCE_COMPLETED)) {
            long currentTime = getCurrentTime();
            student.getLastGrade().setFeedbackTime((currentTime - lastTimeMarker) / 1000);
            lastTimeMarker = currentTime;
            ProblemEvent newEvent = new ProblemEvent(this, ProblemEvent.PROBLEM_STARTED);
            root.actionPerformed(newEvent);
            gradeView.actionPerformed(evt);
            // The animation views get the new "PROBLEM STARTED" event, while the grade view and
            // visualizers get the original event.
            narrationAnimationView.actionPerformed(newEvent);
            switch (SHOW_VIZ) {
                case DATA:
                    dataViz.actionPerformed(evt);
                    dataVizAnimationView.actionPerformed(newEvent);
                    break;
                case CONTROL:
                    controlViz.actionPerformed(evt);
                    controlVizAnimationView.actionPerformed(newEvent);
                    break;
            }
        } else if (command.equals(ProblemEvent.STAGE_ENDED)) {
            // The sequencer and the animation views are told the stage has ended. The grade view
            // is not.
            viewSequencer.actionPerformed(evt);
            narrationAnimationView.actionPerformed(evt);
            switch (SHOW_VIZ) {
                case DATA:
                    dataVizAnimationView.actionPerformed(evt);
                    break;
                case CONTROL:
                    controlVizAnimationView.actionPerformed(evt);
                    break;
            }
        } else if (command.startsWith("Animation Line Number")) {
            // Any command starting with "Animation Line Number" goes on to the root unchanged.
            root.actionPerformed(evt);
        }
    }

   /**
    *  Return the current time in milliseconds.
    */

    private long getCurrentTime() {
        // Wall-clock milliseconds, the same value System.currentTimeMillis gives.
        return (new Date()).getTime();
    }

  /**
    *   For debugging and testing purposes.
    */

    public static void main(String args []) {
   }
}
