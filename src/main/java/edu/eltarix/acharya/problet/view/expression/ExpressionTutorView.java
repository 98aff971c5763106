package edu.eltarix.acharya.problet.view.expression;

import edu.eltarix.acharya.output.TextFormatter;
import edu.eltarix.acharya.output.text.Animatable;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.expression.ExpressionTutor;
import edu.eltarix.acharya.problet.model.expression.ExpressionViewExpert;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.ProblemState;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.tutor.view.narration.IndependentFdbkAnimationController;
import edu.eltarix.acharya.problet.utilities.log.LogModel;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

/**
 * The tutor's view showing various hints and illustrations for solving the problem. 
 * <p/>
 * After the student's answer is submitted, it grades the answer and
 * animates the solution and its explanation.
 */
@SuppressWarnings({"rawtypes", "unchecked", "CloneDeclaresCloneNotSupported"})
public class ExpressionTutorView extends BaseExpressionView implements Animatable {
    /*
    --------------------------------------------------------------------------
    Declarations
    --------------------------------------------------------------------------
    */

    // Models

    /**
     * The tutor inside the system.
     */
    private ExpressionTutor expressionTutor;

    /**
     * The text explanations for the solution
     */
    private Vector textExplanation;

    /**
     * The data model for the student
     */
    private StudentModel student;

    /**
     * Timestamp to remember the last time a user action was detected.
     */
    private long lastTimeMarker;

    // Active listeners

    /**
     * Listener to which this must send notifications.
     */
    private ActionListener root;

    // Animation controllers

    /**
     * the animation controller for the graphical representation
     */
    private IndependentFdbkAnimationController graphicAnimationController;

    /**
     * the animation controller for the text
     */
    private IndependentFdbkAnimationController textAnimationController;

    /**
     * TextFormatter to format the text.
     */
    private TextFormatter formatter;

    private IndependentFdbkAnimationController junkController = null;
    /*
    --------------------------------------------------------------------------
    Constructor
    --------------------------------------------------------------------------
    */

    /**
     * Constructs the tutor's view for the expression problem.
     *
     * @param inExpressionExpert The problem to be solved
     * @param inStudent The data model for the trainee
     * @param log       The logging agent
     * @param inRoot    Listener to which this sends notifications
     */
    public ExpressionTutorView(ExpressionViewExpert inExpressionExpert,
                               StudentModel inStudent,
                               LogModel log,
                               ActionListener inRoot) {
        super(inExpressionExpert);
        student = inStudent;

        // The tutor grades into the same student model whose last grade receives the timings
        // below.
        expressionTutor = new ExpressionTutor(student, log);
        root = inRoot;

        initialize();
        formatter = new TextFormatter();
        // The first PROBLEM STARTED therefore measures the time since this view was built.
        lastTimeMarker = getCurrentTime();
    }

    /*
    --------------------------------------------------------------------------
    Methods
    --------------------------------------------------------------------------
    */

    /**
     * Repaints the component in response to a render (paint)
     * request from the AWT.
     *
     * @param g The graphics context in which to paint
     */
    public void paintComponent(final Graphics g) {
        // Tag processing is set on every paint, so a change to the configuration takes effect at
        // the next repaint.
        if (Configuration.currentFeedbackFormatted)
            formatter.setTagProcessingEnabled(true);
        else
            formatter.setTagProcessingEnabled(false);
        // Feedback amount NONE hides the expression. It is set before the base paint so that it
        // already applies to this paint.
        if (Constants.NONE == Configuration.currentFeedbackAmount )
            drawExpression = false;
        super.paintComponent(g);

        if (Constants.NONE == Configuration.currentFeedbackAmount &&
                ProblemState.ANSWER_SUBMITTED <= ProblemState.state)
            g.drawString("Please click on the 'Next Problem' button",
                    20,
                    30);

        // Only at feedback amount EXPLANATORY is text drawn, and only the lines the text controller
        // has revealed so far. Each formatted line advances row.
        if (Constants.EXPLANATORY ==
                Configuration.currentFeedbackAmount) {
            int textSize = 0;

            if (textAnimationController != null)
                textSize = textAnimationController.getAnimationExtent();

            for (int index = 0; index < textSize; index++) {
                row = formatter.formatText(g,
                        20,
                        row,
                        800,
                        ((ExplanationLine) textExplanation.elementAt(index)).toString());
            }
        }
    } // paintComponent

    /**
     * Processes notifications received from other components
     * of the system.
     *
     * @param evt The event notification received
     */
    public void actionPerformed(ActionEvent evt) {
        if (Configuration.debug) {
            System.out.println("ExpressionTutorView/Trace: " +
                    evt.getActionCommand());
        }

        super.actionPerformed(evt);

        Object source = evt.getSource();
        String command = evt.getActionCommand();

        if (command.equals(ProblemEvent.PROBLEM_STARTED)) {
            initialize();
            // Feedback time is the span from the last submission to this start, in whole seconds.
            // For example, 45,300 ms stores 45.
            long currentTime = getCurrentTime();
            student.getLastGrade()
                    .setFeedbackTime((currentTime - lastTimeMarker) / 1000);
            lastTimeMarker = currentTime;
        } else if (command.equals(ProblemEvent.ANSWER_SUBMITTED)) {
            drawExpression = true;
            Vector tempPostText = expressionExpert.getGraphicSolution();
            Vector studentGrade = new Vector(2, 1);
            expressionTutor.grade(tempPostText, studentGrade);

            long currentTime = getCurrentTime();
            // Problem time is the span from the previous marker to this submission.
            student.getLastGrade()
                    .setProblemTime((currentTime - lastTimeMarker) / 1000);
            lastTimeMarker = currentTime;

            Vector precedenceExplanation = new Vector(2, 1);
            expressionTutor.explainEvaluationOrder(expressionExpert.getExpression(),
                    precedenceExplanation);

            expressionExpert.getTextSolution(textExplanation);

            if (Configuration.currentFeedbackAmount >= Constants.DIAGNOSTIC) {
                // Both insertions go at index 0, so the grade added next ends up above the
                // precedence explanation. The order of these two blocks sets the displayed order.
                preText.addAll(0, precedenceExplanation);
            }

            if (Configuration.currentFeedbackAmount >= Constants.MINIMAL)
                preText.addAll(0, studentGrade);
            // Below amount DIAGNOSTIC an empty postText is used, so the graphic animation has
            // nothing to reveal.
            if (Configuration.currentFeedbackAmount >= Constants.DIAGNOSTIC)
                postText = tempPostText;
            else
                postText = new Vector(2, 1);

            // Fresh controllers are made on each submission, both starting at extent 0.
            graphicAnimationController =
                    new IndependentFdbkAnimationController(postText,
                            0,
                            root);
            textAnimationController =
                    new IndependentFdbkAnimationController(textExplanation,
                            0,
                            root);
        } // if-else ladder

        // Every event, including the submission just handled, is forwarded so the controllers can
        // advance.
        if (graphicAnimationController != null)
            graphicAnimationController.actionPerformed(evt);

        if (textAnimationController != null)
            textAnimationController.actionPerformed(evt);
        this.repaint();
    } // actionPerformed

    /**
     * Determines if the the tutor's views are at the beginning
     * of the feedback animation process.
     *
     * @return true if the views have just been initialized;
     * false otherwise
     */
    public boolean isAtStart() {
        // Only the graphic controller is consulted; the text controller's progress does not affect
        // start or end.
        return (0 == getDisplayedSize());
    } // isAtStart

    /**
     * Determines if the the tutor's views are at the end
     * of the feedback animation process.
     *
     * @return true if the views are at the end of the
     * animation and have nothing more to animate; false otherwise
     */
    public boolean isAtEnd() {
        // The end is measured against postText, which is empty below feedback amount 2.
        return (postText.size() == getDisplayedSize());
    } // isAtEnd

    /**
     * Obtains the number of lines of feedback that have been
     * displayed so far.
     *
     * @return The number of elements of postText
     * that have been displayed so far
     */
    protected int getDisplayedSize() {
        int size = 0;

        // Before the first submission of a problem the controller is null, so 0 is reported.
        if (graphicAnimationController != null)
            size = graphicAnimationController.getAnimationExtent();

        return size;
    } // getDisplayedSize

    /*
    --------------------------------------------------------------------------
    Local Utilities
    --------------------------------------------------------------------------
    */

    /**
     * Performs the basic initializations.
     */
    private void initialize() {

        textExplanation = new Vector(2, 1);
        // Dropping the controllers stops the previous problem's animation from carrying over, and
        // getDisplayedSize returns 0 again.
        graphicAnimationController = null;
        textAnimationController = null;
        drawExpression = false;
    } // initialize


    /**
     * Obtains the current time-stamp value.
     *
     * @return The number of milli-seconds elapsed since the epoch
     */
    private long getCurrentTime() {
        // Milliseconds, which is why the timings are divided by 1000.
        return new Date().getTime();
    } // getCurrentTime

} // ExpressionTutorView
