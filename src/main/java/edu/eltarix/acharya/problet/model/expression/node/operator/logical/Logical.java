package edu.eltarix.acharya.problet.model.expression.node.operator.logical;

import edu.eltarix.acharya.problet.model.expression.node.operator.Operator;

/**
 * Base for &&, || and !, matching TOTAL_OPERATORS. Unlike Bitwise, the subclasses evaluate their
 * own operands instead of calling the superclass evaluate.
 */
public class Logical extends Operator {

    /**
     * The total operators that are under this grouping.
     */
    public static final int TOTAL_OPERATORS = 3;
    /**
     * The string which gives a brief overview of this particular type of
     * operation.
     */
    private static final String OPERATOR_TYPE = "Logical";

    /**
     * Constructor. Creates a logical operator with the given properties.
     *
     * @param inSymbol        the string representation of the operator
     * @param inPrecedence    the precedence of the operator
     * @param inAssociativity the associativity of the operator
     * @param inArity         how the operator fits in an expression
     */
    protected Logical(final String inSymbol, final int inPrecedence, final String inAssociativity, final int inArity) {
        super(Logical.OPERATOR_TYPE, inSymbol, inPrecedence, inAssociativity, inArity);
    }

    /**
     * Method that returns a qualified Learning Object Id of the Operator object.
     *
     * @return the operator type prefix followed by the operator symbol.
     */
    public String getQualifiedLearningObject() {
        // For example, And yields "Logical.&&".
        return "Logical." + this.symbol;
    }
}
