package edu.eltarix.acharya.problet.model.expression.step;

import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.expression.node.NodeModel;
import edu.eltarix.acharya.problet.model.expression.node.NodeView;
import edu.eltarix.acharya.problet.model.expression.node.StudentNodeView;

import java.util.Vector;

/**
 * A step of the graphic evaluation of an expression: a brace under an operator and its operands,
 * with the result drawn below it. The expert's steps (over an OperatorView) are the correct
 * solution; the student's steps (over a StudentNodeView) are checked against it.
 */
public class ExpressionViewStep extends AbstractExpressionStep {
    /** The student's entry for a short circuited operand */
    public static final String SHORT_CIRCUIT_ENTRY = "sc";

    /** the view of the operator evaluated in this step */
    private NodeView view;
    /** the result of the step */
    private String result;
    /** whether the student chose the correct step at this position */
    private boolean stepCorrect;
    /** whether the student's result is that of the operator in the correct solution */
    private boolean resultCorrect;
    /** the step of the correct solution for the same operator, null if none */
    private ExpressionViewStep correctStep;

    /**
     * @param inView the operator view of an expert step, or the StudentNodeView of a student step
     */
    public ExpressionViewStep(NodeView inView) {
        super(inView.getNode().getOrder());
        view = inView;
        if (view instanceof StudentNodeView)
            result = "";
        else {
            result = view.getValue();
            stepCorrect = true;
            resultCorrect = true;
        }
    }

    public NodeModel getNode() {
        return view.getNode();
    }

    public int getLeftX() {
        return view.getLeftX();
    }

    public int getRightX() {
        return view.getRightX();
    }

    public String getResult() {
        return result;
    }

    public boolean getStepCorrect() {
        return stepCorrect;
    }

    public boolean getResultCorrect() {
        return resultCorrect;
    }

    /**
     * Checks a student step against the correct solution: it must be the correct step at its
     * position, with the brace under the same operands
     * @param correctAnswer the steps of the correct solution in evaluation order
     */
    public void checkStepCorrect(Vector correctAnswer) {
        correctStep = findCorrectStep(correctAnswer);
        int index = order - 1;
        stepCorrect = correctStep != null && index < correctAnswer.size()
            && correctAnswer.elementAt(index) == correctStep
            && correctStep.view.correctUnderbraceMatchesStudent(view);
    }

    /**
     * Sets the student's result and checks it against the correct solution
     * @param inResult the student's result
     * @param correctAnswer the steps of the correct solution in evaluation order
     */
    public void setNCheckResult(String inResult, Vector correctAnswer) {
        correctStep = findCorrectStep(correctAnswer);
        setResult(inResult);
    }

    /**
     * Sets the student's result, which becomes the value of the student's node, and checks it
     * against the correct step for the same operator
     * @param inResult the student's result, blank if none
     */
    public void setResult(String inResult) {
        result = inResult;
        String entry = inResult.trim();
        if (entry.equalsIgnoreCase(SHORT_CIRCUIT_ENTRY))
            entry = "Short Circuit";
        if (!entry.equals("")) {
            if (entry.equals("Short Circuit"))
                getNode().setValue(new ErrorValue(entry));
            else
                getNode().setValue(entry);
        }
        resultCorrect = correctStep != null && !entry.equals("")
            && correctStep.getNode().getValue().equals(entry);
    }

    public void updateAvailable(Vector operatorVector, Vector operandVector) {
        ((StudentNodeView) view).updateAvailable(operatorVector, operandVector);
    }

    public void restoreAvailable(Vector operatorVector, Vector operandVector) {
        ((StudentNodeView) view).restoreAvailable(operatorVector, operandVector);
    }

    /**
     * Finds when the student evaluated the operator of this (correct) step
     * @param studentAnswer the student's steps
     * @return the index of the student's step for this operator, -1 if the student did not evaluate it
     */
    public int getAttemptedOrder(Vector studentAnswer) {
        int size = studentAnswer.size();
        for (int index = 0; index < size; index++) {
            NodeView studentView = ((ExpressionViewStep) studentAnswer.elementAt(index)).view;
            if (studentView instanceof StudentNodeView && ((StudentNodeView) studentView).getOriginalNodeView() == view)
                return index;
        }
        return -1;
    }

    /**
     * Returns the step of the correct solution that evaluates the operator of this student step
     */
    private ExpressionViewStep findCorrectStep(Vector correctAnswer) {
        NodeView original = ((StudentNodeView) view).getOriginalNodeView();
        int size = correctAnswer.size();
        for (int index = 0; index < size; index++)
            if (((ExpressionViewStep) correctAnswer.elementAt(index)).view == original)
                return (ExpressionViewStep) correctAnswer.elementAt(index);
        return null;
    }

    public String toString() {
        return "Step " + order + ": " + view.getContent() + " = " + result
            + " (step " + (stepCorrect ? "ok" : "wrong") + ", result " + (resultCorrect ? "ok" : "wrong") + ")";
    }
}
