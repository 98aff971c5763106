/*
 * Binary | node: after Bitwise.evaluate turns real operands into an ErrorValue, a CBool result is
 * replaced by a CInt of the operands' integers ORed, and other results pass through.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.bitwise;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CInt;
import edu.eltarix.acharya.problet.model.datatype.Value;

public class BitOr extends Bitwise {
    public final static String SYMBOL = "|";
    private final static int PRECEDENCE = 13;
    private final static String ASSOCIATIVITY = "Left to Right";
    private final static int ARITY = 2;

    public BitOr() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public Value evaluate() {
        Value returnValue = super.evaluate();
        if (returnValue instanceof CBool) {
            // This is stored in value too, so explain sees it; 6 | 3 is 110 | 011 = 111, that is
            // 7.
            returnValue = value = new CInt(left.getValue().getIntegerValue() | right.getValue().getIntegerValue());
        }
        return returnValue;
    }
}
