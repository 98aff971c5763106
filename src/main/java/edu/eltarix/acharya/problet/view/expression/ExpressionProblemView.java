package edu.eltarix.acharya.problet.view.expression;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.line.LogLine;
import edu.eltarix.acharya.problet.model.expression.ExpressionViewExpert;
import edu.eltarix.acharya.problet.model.expression.node.NodeView;
import edu.eltarix.acharya.problet.model.expression.node.StudentNodeView;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionViewStep;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.ProblemState;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.view.ProbletController;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Student's view how student solves the problem by seleting expression tokens.
 */
@SuppressWarnings({"rawtypes", "unchecked", "CloneDeclaresCloneNotSupported"})
public class ExpressionProblemView extends BaseExpressionView
        implements MouseListener, MouseMotionListener {
    /*
    --------------------------------------------------------------------------
    Declarations
    --------------------------------------------------------------------------
    */

    // Models

    /**
     * The data model for the student
     */
    private StudentModel student;

    /**
     * The data model for the logging agent.
     */
    private LogModel log;

    // UI variables

    /**
     * X-coordinate of the left end of the brace.
     */
    private int leftX;

    /**
     * X-coordinate of the right end of the brace.
     */
    private int rightX;

    /**
     * Temporary X-coordinate to support dragging.
     */
    private int draggedToX;

    /**
     * The attempted result for the selected operands
     * and operator
     */
    private String result;

    /**
     * The correct graphic solution of the expression
     */
    private Vector correctAnswer;

    // Token and operator list

    /**
     * The operator view objects
     */
    private Vector operatorViewVector;

    /**
     * The operand view objects
     */
    private Vector operandViewVector;

    /**
     * The valid operator view objects (maintained during
     * the solution process.
     */
    private Vector localOperatorViewVector;

    /**
     * The valid operand view objects (maintained
     * during the solution process.
     */
    private Vector localOperandViewVector;

    // --------------------------------------------------------------------

    // Pop-up menu

    /**
     * The pop-up menu
     */
    private JPopupMenu popupMenu;

    /**
     * The "Undo last answer" option.
     */
    private JMenuItem undoOption;

    /**
     * The "Clear all answers" option.
     */
    private JMenuItem clearOption;

    // Active listeners

    /**
     * The parent to which this sends notifications.
     */
    private ActionListener parent;

    /**
     * The dialog to enter the result
     */
    private ExpressionDialog expressionDialog;

    StudentNodeView junkView = null;
    /*
    --------------------------------------------------------------------------
    Constructor
    --------------------------------------------------------------------------
    */

    /**
     * Constructs the problem view (student's view) for the graphic problem.
     *
     * @param inExpressionExpert      The problem to be solved
     * @param inStudent The data model for the current student
     * @param inLog     The logging agent
     * @param inParent  Listener to which this sends notifications
     */
    public ExpressionProblemView(ExpressionViewExpert inExpressionExpert,
                                 StudentModel inStudent,
                                 LogModel inLog,
                                 ActionListener inParent) {
        super(inExpressionExpert);

        student = inStudent;
        log = inLog;
        parent = inParent;
        rightX = 0;
        leftX = 0;

        drawGrid = true;

        // initialize() runs before any listener is attached, so the student model is reset and the
        // operator and operand lists exist before the first mouse event arrives.
        initialize();

        addMouseListener(this);
        addMouseMotionListener(this);
        // The log model also receives every mouse event on this view, alongside this view's own
        // handlers.
        addMouseListener(log);

        popupMenu = new JPopupMenu();

        undoOption = new JMenuItem("Undo last step");
        // actionPerformed matches the action command, not the visible label, so these strings must
        // match the checks there exactly.
        undoOption.setActionCommand(ProbletController.UNDO_LAST_ANSWER);
        undoOption.addActionListener(this);
        undoOption.addActionListener(log);

        clearOption = new JMenuItem("Clear all steps");
        clearOption.setActionCommand(ProbletController.CLEAR_ALL_ANSWER);
        clearOption.addActionListener(this);
        clearOption.addActionListener(log);

        popupMenu.add(undoOption);
        popupMenu.add(clearOption);

        expressionDialog = new ExpressionDialog();
    }

    /*
    --------------------------------------------------------------------------
    Methods
    --------------------------------------------------------------------------
    */

    /**
     * Re-paints the screen in response to a render (paint)
     * request from the AWT.
     *
     * @param g The graphics context in which to paint
     */
    public void paintComponent(final Graphics g) {
        // The student's answers are passed to the base view as postText on every repaint, so added
        // or undone steps appear on the next paint.
        postText = student.getAnswers();

        super.paintComponent(g);
        // The graphic solution is fetched on the first paint after initialize() clears it.
        // mouseReleased passes correctAnswer to checkStepCorrect, so until that paint it is null.
        if (correctAnswer == null)
            correctAnswer = expressionExpert.getGraphicSolution();

    } // paintComponent


    /**
     * Processes notifications received from other components
     * of the system.
     *
     * @param evt The event notification received
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        String command = evt.getActionCommand();

        if (command.equals(ProbletController.UNDO_LAST_ANSWER)) {
            if (student.getNumberEntries() > 0) {
                // The step's consumed operator and operands go back to the available lists before
                // the step is removed, because after undoLastAnswer it is no longer the last
                // answer.
                ExpressionViewStep step = (ExpressionViewStep) student.getLastAnswer();

                step.restoreAvailable(localOperatorViewVector, localOperandViewVector);

                student.undoLastAnswer();

                parent.actionPerformed(new ProblemEvent(this,
                        ProblemEvent.ANSWER_ATTEMPTED));
            }
        } else if (command.equals(ProbletController.CLEAR_ALL_ANSWER)) {
            if (student.getNumberEntries() > 0) {
                student.undoAllAnswers();

                // Clearing everything rebuilds the available lists as fresh copies of the full
                // lists. Vector.clone is shallow, so the NodeView elements are shared and only the
                // lists differ.
                localOperatorViewVector = (Vector) operatorViewVector.clone();
                localOperandViewVector = (Vector) operandViewVector.clone();

                parent.actionPerformed(new ProblemEvent(this,
                        ProblemEvent.ANSWER_ATTEMPTED));
            }
        } else {
            // Other commands go to the base view first. A new problem also re-runs initialize(),
            // which resets the student model and the available lists.
            super.actionPerformed(evt);

            if (command.equals(ProblemEvent.PROBLEM_STARTED))
                initialize();
        }
        repaint();
    } // actionPerformed


    /**
     * Responds to a mouse press event. This displays an interface that will
     * allow the student to select the left and right ends of the operand
     * selection brace by clicking and dragging on the drawing grid area.
     * If the right-button is clicked then this displays a popup menu.
     *
     * @param evt The mouse event that caused this event to be generated
     */
    public void mousePressed(MouseEvent evt) {
        // A left press only records where the brace starts and is not gated on ProblemState.state.
        // The popup appears only while the state is PROBLEM_STARTED or ANSWER_ATTEMPTED.
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            leftX = evt.getX();
            draggedToX = leftX;
        } else if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0 &&
                (ProblemState.PROBLEM_STARTED == ProblemState.state ||
                        ProblemState.ANSWER_ATTEMPTED == ProblemState.state)) {
            popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    } // mousePressed


    /**
     * Responds to a mouse release event. This marks the right end of the operand selection brace and validates
     * the selection made for the operands and operator under the brace.
     * After the selection is valid then this prompts the user for the result.
     *
     * @param evt The mouse event that caused this event to be
     *            generated
     */
    public void mouseReleased(MouseEvent evt) {
        String instrString =
                "If this is not the expression you had intended to " +
                        "evaluate,\n" +
                        "   you did not drag the mouse across the complete " +
                        "expression.\n\n" +
                        "   Please click on the Cancel button and try " +
                        "again.\n\n" +
                        "Otherwise, please enter the result as follows:\n" +
                        "--> float/double numbers - enter with a " +
                        "decimal point, e.g., 12.0, not 12\n" +
                        "--> integer numbers - enter without a " +
                        "decimal point, e.g., 12, not 12.0\n" +
                        "--> Boolean values - enter true or false, not 1 or 0\n" +
                        "--> Character values - enter within single " +
                        "quotes, e.g., 'A'\n" +
                        "--> Short Circuit - enter sc\n" +
                        "--> Error in the expression - enter error\n\n";
        // Only a left-button release completes the brace
        if (((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) &&
                (ProblemState.PROBLEM_STARTED == ProblemState.state ||
                        ProblemState.ANSWER_ATTEMPTED == ProblemState.state)) {
            rightX = evt.getX();

            // Dragging right to left is allowed. The ends are swapped so that leftX is always the
            // smaller value.
            if (leftX > rightX) {
                int temp;
                temp = leftX;
                leftX = rightX;
                rightX = temp;
            }

            // The brace is clamped to [20, x_end], the same bounds mouseDragged draws with. For
            // example, a press at 300 and release at 5 gives leftX 20 and rightX 300.
            if (leftX < 20)
                leftX = 20;

            if (rightX > x_end)
                rightX = x_end;

            // On success, isValidUnderBrace leaves exactly one operator in operatorsCovered and at
            // least one operand in operandsCovered.
            Vector operatorsCovered = new Vector(2, 1);
            Vector operandsCovered = new Vector(2, 1);
            if (isValidUnderBrace(leftX, rightX, operatorsCovered,
                    operandsCovered)) {
                // The step number is one past the current entry count, so with two stored answers
                // this becomes step 3.
                StudentNodeView stepNode =
                        new StudentNodeView((NodeView) operatorsCovered.
                                elementAt(0),
                                operandsCovered,
                                leftX,
                                rightX,
                                student.getNumberEntries() + 1);

                // The selection is checked and stored before the result dialog opens, so the
                // repaint shows the new brace while the dialog is up.
                ExpressionViewStep step = new ExpressionViewStep(stepNode);
                step.checkStepCorrect(correctAnswer);
                student.addtoAnswer(step);

                repaint();

                // Under feedback type IMMEDIATE an incorrect step is removed right after being
                // checked, and no result is asked for.
                if (Configuration.currentFeedbackType == Constants.IMMEDIATE && !step.getStepCorrect()) {
                    student.undoLastAnswer();
                } else {
                    int resultX = evt.getX();
                    // The dialog is anchored at the release point but never left of the brace's
                    // left end.
                    if (resultX < leftX) resultX = leftX;
                    result = expressionDialog.getResult(stepNode.getExpression(), resultX, evt.getY());

                    // If the session ended while the dialog was open, return at once and skip the
                    // final repaint.
                    if (endSessionIfApplicable(parent))
                        return;

                    // A null or blank entry discards the step just added. Only a non-blank result
                    // removes the covered operator and operands from the available lists and
                    // notifies the parent.
                    if (result != null && !result.trim().equals("")) {
                        step.setNCheckResult(result, correctAnswer);
                        step.updateAvailable(localOperatorViewVector,
                                localOperandViewVector);

                        parent.actionPerformed(new ProblemEvent(this, ProblemEvent.ANSWER_ATTEMPTED));
                    } else {
                        student.undoLastAnswer();
                        repaint();
                    }

                    // Under feedback type IMMEDIATE a recorded step's result is asked for until it
                    // is correct.
                    if (Configuration.currentFeedbackType == Constants.IMMEDIATE && result != null) {
                        while (!step.getResultCorrect()) {
                            step.setResult("");

                            repaint();
                            resultX = evt.getX();
                            if (resultX < leftX) resultX = leftX;
                            result = expressionDialog.getResult(stepNode.getExpression(), resultX, evt.getY());

                            if (endSessionIfApplicable(parent))
                                return;

                            // The step is already in the available lists; no result withdraws it.
                            if (result != null && !result.trim().equals("")) {
                                step.setResult(result);
                            } else {
                                step.restoreAvailable(localOperatorViewVector,
                                        localOperandViewVector);
                                student.undoLastAnswer();
                                repaint();
                                break;
                            }

                        }
                    }

                }
            } else {
                // An invalid selection resets both ends so no stale brace is kept.
                rightX = 0;
                leftX = 0;

                if (endSessionIfApplicable(parent))
                    return;
            }
        }

        repaint();
    } // mouseReleased


    /**
     * Empty implementation needed for this view to serve as a
     * mouse event listener.
     *
     * @param evt The mouse event that has been generated
     */
    public void mouseClicked(MouseEvent evt) {}


    /**
     * Empty implementation needed for this view to serve as a
     * mouse event listener.
     *
     * @param evt The mouse event that has been generated
     */
    public void mouseEntered(MouseEvent evt) {}


    /**
     * Empty implementation needed for this view to serve as a
     * mouse event listener.
     *
     * @param evt The mouse event that has been generated
     */
    public void mouseExited(MouseEvent evt) {}


    /**
     * Responds to a mouse drag event. This is used to support
     * the selection of the operand selection brace by clicking
     * on the drawing grid area and dragging the mouse.
     *
     * @param evt The mouse event that caused this event to be
     *            generated
     */
    public void mouseDragged(MouseEvent evt) {

        if ((ProblemState.PROBLEM_STARTED == ProblemState.state) ||
                (ProblemState.ANSWER_ATTEMPTED == ProblemState.state)) {
            // The brace is drawn straight onto the component instead of through repaint. The old
            // brace is first redrawn in the background colour to erase it.
            Graphics g = getGraphics();
            drawBrace(g,
                    getBackground(),
                    leftX,
                    draggedToX,
                    row,
                    20,
                    x_end);
            // The new end is recorded between the erase and the draw, so the next drag event
            // erases exactly what is drawn here.
            draggedToX = evt.getX();
            drawBrace(g,
                    null,
                    leftX,
                    draggedToX,
                    row,
                    20,
                    x_end);
            // Contexts from getGraphics() must be released. Painting contexts passed in by Swing
            // are not disposed here.
            g.dispose();
        }
    } // mouseDragged


    /**
     * Draws a selection brace whose left end is at (leftX, y)
     * and right end is at (rightX, y)
     *
     * @param g      The graphics context in which to paint
     * @param color  The colour to use for drawing
     * @param leftX  X position of the left end of the brace
     * @param rightX X position of the right end of the brace
     * @param y      Y position of the brace
     * @param minX   Minimum X-coordinate for the brace
     * @param maxX   Maximum X-coordinate for the brace
     */
    public static void drawBrace(Graphics g,
                                 Color color,
                                 int leftX,
                                 int rightX,
                                 int y,
                                 int minX,
                                 int maxX) {

        // The swap and clamp act on parameter copies, so the caller's leftX and rightX are
        // unchanged.
        if (leftX > rightX) {
            int temp;
            temp = leftX;
            leftX = rightX;
            rightX = temp;
        }

        if (leftX < minX)
            leftX = minX;

        if (rightX > maxX)
            rightX = maxX;

        BaseExpressionView.drawBrace(g, color, leftX, rightX, y);
    } // drawBrace


    /**
     * Empty implementation needed for this view to serve as a
     * mouse event listener.
     *
     * @param evt The mouse event that has been generated
     */
    public void mouseMoved(MouseEvent evt) {}


    /**
     * Performs basic initializations.
     */
    private void initialize() {
        // Resetting the student model drops all answers of the previous problem.
        student.reset();

        // Cleared so that the next paint fetches the solution of the current problem.
        correctAnswer = null;

        operatorViewVector = expressionExpert.getOperators();
        // The local lists shrink and grow as steps are made and undone. The originals stay
        // complete for "Clear entire answer".
        localOperatorViewVector = (Vector) operatorViewVector.clone();

        operandViewVector = expressionExpert.getOperands();
        localOperandViewVector = (Vector) operandViewVector.clone();

        if (Configuration.debug) {
            Library.printAnyVector("Operators are: ",
                    operatorViewVector);
            Library.printAnyVector("Operands  are: ",
                    operandViewVector);
        }

        log.addToLog(expressionExpert.getExpression().printExpression(),
                LogLine.CODE);
    } // initialize


    /**
     * Checks if the operands and operator covered by the brace
     * from <pre>leftX</pre> to <pre>rightX</pre> constitute a
     * valid evaluation step by the student.
     *
     * @param leftX            X-coordinate of the left end of the brace
     * @param rightX           X-coordinate of the right end of the brace
     * @param operatorsCovered The vector to store the operators
     *                         covered
     * @param operandsCovered  The vector to store the operands
     *                         covered
     * @return true if the student's selection is valid; false
     * otherwise
     */
    private boolean isValidUnderBrace(int leftX,
                                      int rightX,
                                      Vector operatorsCovered,
                                      Vector operandsCovered) {
        int index, size;
        boolean valid = true;

        // A brace no wider than spacing is rejected without a message, so a plain click opens no
        // dialog. For example, with spacing 10 a brace from 100 to 110 is ignored.
        if ((rightX - leftX) <= spacing)
            valid = false;
        else if (localOperatorViewVector.size() <= 0) {
            showModalMessageDialog(this,
                    "You have already evaluated all the operators in " +
                            "the expression.");
            valid = false;
        } else if (localOperandViewVector.size() <= 0) {
            showModalMessageDialog(this,
                    "You have already completed evaluation of the " +
                            "expression.");
            valid = false;
        } else {
            NodeView nodeView;

            size = localOperatorViewVector.size();
            // Only operators still available are counted, so an operator already evaluated that
            // lies under the brace does not block the step.
            for (index = 0; index < size; index++) {
                nodeView = (NodeView) localOperatorViewVector.elementAt(index);

                if (nodeView.isCovered(leftX, rightX))
                    operatorsCovered.addElement(nodeView);
            }

            // Exactly one available operator must be covered. Zero or several operators reject the
            // selection, each with its own message.
            if (operatorsCovered.size() < 1) {
                showModalMessageDialog(this,
                        "You did not include the operator to be evaluated.");
                valid = false;
            } else if (operatorsCovered.size() > 1) {
                showModalMessageDialog(this,
                        "Please evaluate one operator at a time.");
                valid = false;
            } else {
                size = localOperandViewVector.size();
                // Operands are gathered only once a single operator is confirmed. Any count of one
                // or more passes here; nothing here matches the count to the operator.
                for (index = 0; index < size; index++) {
                    nodeView =
                            (NodeView) localOperandViewVector.elementAt(index);

                    if (nodeView.isCovered(leftX, rightX))
                        operandsCovered.addElement(nodeView);
                }

                if (operandsCovered.size() <= 0) {
                    showModalMessageDialog(this,
                            "You did not include any operand.");
                    valid = false;
                } else if (Configuration.debug) {
                    // Student's selection is valid: trace it
                    System.out.println("Operators covered are: ");
                    for (index = 0; index < operatorsCovered.size(); index++)
                        ((NodeView) operatorsCovered.elementAt(index)).print();

                    System.out.println("Operands covered are: ");
                    for (index = 0; index < operandsCovered.size(); index++)
                        ((NodeView) operandsCovered.elementAt(index)).print();
                }
            }
        }

        return valid;
    } // isValidUnderBrace

} // ExpressionProblemView
