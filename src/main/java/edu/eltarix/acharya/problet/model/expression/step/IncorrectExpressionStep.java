package edu.eltarix.acharya.problet.model.expression.step;

/**
 * A step of the text explanation at which the evaluation fails, e.g.
 * "7  /  0 (error)<BR>Dividing a number by zero produces an error."
 */
public class IncorrectExpressionStep extends ExpressionStep {

    public IncorrectExpressionStep(String inStep, int inOrder) {
        super(inStep, inOrder);
    }

    /**
     * @param errorKind the kind of error, e.g. "Semantic Error", or the error value of the step
     */
    public IncorrectExpressionStep(String inStep, int inOrder, String errorKind) {
        // The kind of error is kept in value, but is not shown as a result
        super(inStep, inOrder, errorKind);
    }

    public String getStep() {
        String text = step;
        if (value != null)
            text += " (" + value + ")";
        return escapeOperators(text) + explanation;
    }
}
