package edu.eltarix.acharya.problet.model.expression.node.operator.logical;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;

public class And extends Logical {
    public final static String SYMBOL = "&&";
    private final static int PRECEDENCE = 14;
    private final static String ASSOCIATIVITY = "Left to Right";
    private final static int ARITY = 2;

    public And() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    /**
     * Evaluates the value of the expression with the current operator being the
     * top node of the subtree. The right operand is only evaluated when the
     * left operand is true.
     *
     * @return either the ErrorValue datatype instance or a CBool instance and,
     * also sets this calculated value in the <code>value</code>
     * instance variable.
     */
    public Value evaluate() {
        // Left is evaluated first; an error there ends evaluation, and right is never evaluated.
        final Value leftValue = left.evaluate();
        if (leftValue instanceof ErrorValue) {
            value = new ErrorValue();
        } else if (leftValue.getBooleanValue()) {
            final Value rightValue = right.evaluate();
            if (rightValue instanceof ErrorValue) {
                value = new ErrorValue();
            } else {
                value = new CBool(rightValue.getBooleanValue());
            }
        } else {
            // false && anything is false, so right is skipped. Its value is set to a "Short
            // Circuit" error so it shows as not evaluated rather than as a result.
            value = new CBool("false");
            right.setValue(new ErrorValue("Short Circuit"));
        }
        return value;
    }
}
