/*
 * Short-circuit || node: the left subtree is always evaluated first, and the right one only when
 * the left is false, in which case the result is the right operand's boolean. An error on either
 * evaluated side yields an ErrorValue.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.logical;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;

public class Or extends Logical {
    public final static String SYMBOL = "||";
    private final static int PRECEDENCE = 15;
    private final static String ASSOCIATIVITY = "Left to Right";
    private final static int ARITY = 2;

    public Or() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public Value evaluate() {
        final Value leftValue = left.evaluate();
        if (leftValue instanceof ErrorValue) {
            value = new ErrorValue();
        } else if (!leftValue.getBooleanValue()) {
            final Value rightValue = right.evaluate();
            if (rightValue instanceof ErrorValue) {
                value = new ErrorValue();
            } else {
                value = new CBool(rightValue.getBooleanValue());
            }
        } else {
            // The left is true, so the right subtree is never evaluated, and its value is set to
            // an ErrorValue labelled Short Circuit to mark it as skipped.
            value = new CBool("true");
            right.setValue(new ErrorValue("Short Circuit"));
        }
        return value;
    }
}
