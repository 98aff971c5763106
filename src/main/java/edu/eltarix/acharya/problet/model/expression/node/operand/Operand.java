package edu.eltarix.acharya.problet.model.expression.node.operand;

import edu.eltarix.acharya.problet.model.expression.node.NodeModel;

// This is the general class for the Operand
// Operand is a leaf node
public class Operand
	extends NodeModel
{
    /**
     * A leaf: nothing here sets left or right, so both start null.
     */
    public Operand()
    {
    }
}
