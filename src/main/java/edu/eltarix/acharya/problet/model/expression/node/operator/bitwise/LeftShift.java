/*
 * Binary << node: Bitwise.evaluate first turns real operands into an ErrorValue; only a CBool
 * result is swapped for a CInt of the left integer shifted left by the right one.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.bitwise;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CInt;
import edu.eltarix.acharya.problet.model.datatype.Value;

public class LeftShift extends Bitwise {
    public final static String SYMBOL = "<<";
    private final static int PRECEDENCE = 8;
    private final static String ASSOCIATIVITY = "Left to Right";
    private final static int ARITY = 2;

    public LeftShift() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public Value evaluate() {
        Value returnValue = super.evaluate();
        if (returnValue instanceof CBool) {
            // Each step left doubles the value, with zeros coming in at the low end, so 3 << 2
            // gives 12.
            returnValue = value = new CInt(left.getValue().getIntegerValue() << right.getValue().getIntegerValue());
        }
        return returnValue;
    }
}
