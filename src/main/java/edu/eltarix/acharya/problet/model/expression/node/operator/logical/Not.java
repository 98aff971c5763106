/*
 * Unary ! node that evaluates its right subtree itself, with no superclass evaluate and so no
 * operand type check here. An ErrorValue from the operand gives an ErrorValue; otherwise the
 * stored result is a CBool holding the negated boolean.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.logical;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;

public class Not extends Logical {
    public final static String SYMBOL = "!";
    private final static int PRECEDENCE = 4;
    private final static String ASSOCIATIVITY = "Right to Left";
    private final static int ARITY = 1;

    public Not() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public Value evaluate() {
        final Value rightValue = right.evaluate();
        if (rightValue instanceof ErrorValue) {
            value = new ErrorValue();
        } else {
            value = new CBool(!rightValue.getBooleanValue());
        }
        return value;
    }
}
