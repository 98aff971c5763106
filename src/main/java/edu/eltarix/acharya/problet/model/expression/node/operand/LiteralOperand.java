package edu.eltarix.acharya.problet.model.expression.node.operand;

import edu.eltarix.acharya.problet.model.datatype.Value;

// Literal operands
public class LiteralOperand
    extends Operand
{
    // Creating an operand node of literal type
    public LiteralOperand(Value inValue)
    {
        // Content is the value's own text, so content and value always agree.
        value = inValue;
        content = new String(value.getValue());
    }
}
