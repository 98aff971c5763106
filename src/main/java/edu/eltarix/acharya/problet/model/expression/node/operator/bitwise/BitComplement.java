/*
 * Unary ~ node that reads no left operand: a CBool from Bitwise.evaluate becomes a CInt of the
 * right operand's bits inverted, and any other result passes through.
 */
package edu.eltarix.acharya.problet.model.expression.node.operator.bitwise;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CInt;
import edu.eltarix.acharya.problet.model.datatype.Value;

public class BitComplement extends Bitwise {
    public final static String SYMBOL = "~";
    private final static int PRECEDENCE = 4;
    private final static String ASSOCIATIVITY = "Right to Left";
    private final static int ARITY = 1;

    public BitComplement() {
        super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public Value evaluate() {
        Value returnValue = super.evaluate();
        if (returnValue instanceof CBool) {
            // Inverting every bit gives -(n+1) in two's complement, so ~5 is -6 and ~0 is -1.
            returnValue = value = new CInt(~ right.getValue().getIntegerValue());
        }
        return returnValue;
    }
}
