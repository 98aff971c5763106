/*
 * Binary >> node: Bitwise.evaluate first turns real operands into an ErrorValue; only a CBool
 * result is swapped for a CInt of the left integer shifted right by the right one.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.bitwise;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CInt;
import edu.eltarix.acharya.problet.model.datatype.Value;

public class RightShift extends Bitwise {
    public final static String SYMBOL = ">>";
    private final static int PRECEDENCE = 8;
    private final static String ASSOCIATIVITY = "Left to Right";
    private final static int ARITY = 2;

    public RightShift() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public Value evaluate() {
        Value returnValue = super.evaluate();
        if (returnValue instanceof CBool) {
            // Java's >> is arithmetic and copies the sign bit, so 20 >> 2 is 5 and -8 >> 1 is -4.
            returnValue = value = new CInt(left.getValue().getIntegerValue() >> right.getValue().getIntegerValue());
        }

        return returnValue;
    }
}
