package edu.eltarix.acharya.problet.model.expression.step;

/**
 * A step in the evaluation of an expression. Steps are sorted on their order
 * (Expression.sortExplanation): operators are ordered by evaluation, student steps by step number.
 */
public abstract class AbstractExpressionStep {
    /** the order of this step in the evaluation */
    protected int order;

    protected AbstractExpressionStep(int inOrder) {
        order = inOrder;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Re-stamps the step, e.g. a variable lookup gets the order of the operator that uses it
     * @param inOrder the new order
     */
    public void setOrder(int inOrder) {
        order = inOrder;
    }

    public void print() {
        System.out.println(toString());
    }
}
