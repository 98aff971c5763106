/*
 * Binary & node: Bitwise.evaluate runs first and yields an ErrorValue for real operands; only a
 * CBool result from it is replaced by a CInt of the operands' integers ANDed.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.bitwise;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CInt;
import edu.eltarix.acharya.problet.model.datatype.Value;

public class BitAnd extends Bitwise {
    public final static String SYMBOL = "&";
    private final static int PRECEDENCE = 11;
    private final static String ASSOCIATIVITY = "Left to Right";
    private final static int ARITY = 2;

    public BitAnd() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public Value evaluate() {
        Value returnValue = super.evaluate();
        if (returnValue instanceof CBool) {
            // The result is also kept in value, where explain reads it; 6 & 3 is 110 & 011 = 010,
            // that is 2.
            returnValue = value = new CInt(left.getValue().getIntegerValue() & right.getValue().getIntegerValue());
        }
        return returnValue;
    }
}
