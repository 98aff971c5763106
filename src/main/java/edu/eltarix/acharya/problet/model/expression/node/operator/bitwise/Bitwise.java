package edu.eltarix.acharya.problet.model.expression.node.operator.bitwise;

import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.model.datatype.CInteger;
import edu.eltarix.acharya.problet.model.datatype.CReal;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.node.operator.Operator;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;

import java.util.Vector;

/**
 * Base for the six operators in this package (&, |, ^, ~, << and >>), matching TOTAL_OPERATORS.
 * Subclasses compute their integer result only after this class has turned a real operand into an
 * error.
 */
public class Bitwise extends Operator {
    /**
     * The total operators that are under this grouping.
     */
    public static final int TOTAL_OPERATORS = 6;

    /**
     * The string which gives a brief overview of this particular type of
     * operation.
     */
    private static final String OPERATOR_TYPE = "Bitwise";

    /**
     * The constant string to describe when some type is applied to an
     * inappropriate operator.
     */
    public static final String OPERATOR_INAPPLICABLE = "Incorrect operand type for bitwise operator";

    /**
     * Constructor. Creates a bitwise operator with the given properties.
     *
     * @param inSymbol        the string representation of the operator
     * @param inPrecedence    the precedence of the operator
     * @param inAssociativity the associativity of the operator
     * @param inArity         how the operator fits in an expression
     */
    protected Bitwise(final String inSymbol, final int inPrecedence, final String inAssociativity, final int inArity) {
        super(Bitwise.OPERATOR_TYPE, inSymbol, inPrecedence, inAssociativity, inArity);

    }

    /**
     * Gets the Vector of local learning objectives defined for this operator.
     *
     * @param learnObjVector the Vector to populate.
     */
    public void getLocalLearningObjectives(final Vector learnObjVector) {
        // Only an error result needs a diagnosis; any other result is recorded as Correct.
        if (value instanceof ErrorValue) {
            Value leftValue = null;
            // Unary operators such as ~ have no left operand, so leftValue stays null and fails
            // every instanceof test below.
            if (left != null) {
                leftValue = left.getValue();
            }
            final Value rightValue = right.getValue();
            // An operand that is already an error, including one marked by short-circuiting, was
            // reported where it arose, so nothing is added. An error with no real operand adds no
            // objective either.
            if (rightValue instanceof ErrorValue || leftValue instanceof ErrorValue) {

                // This might cause short-circuiting. ignore the error as
                // it has already been reported.
            } else if ((leftValue instanceof CReal) || (rightValue instanceof CReal)) {
                learnObjVector.addElement(Bitwise.OPERATOR_INAPPLICABLE);
            }
        } else {
            learnObjVector.addElement("Correct");
        }
    }

    /**
     * Method that returns a qualified Learning Object Id of the Operator object.
     *
     * @return the operator type prefix followed by the operator symbol.
     */
    public String getQualifiedLearningObject() {
        // For example, BitAnd yields "Bitwise.&".
        return "Bitwise." + this.symbol;
    }

    /**
     * Evaluates the value of the expression with the current operator being the
     * top node of the subtree. Real operands make the result an error.
     *
     * @return either the ErrorValue datatype instance or the value computed by
     * the superclass, also setting the error in the <code>value</code>
     * instance variable.
     */
    public Value evaluate() {
        // The superclass result is computed first and then overridden: a real operand on either
        // side forces an ErrorValue whatever the superclass returned.
        Value returnValue = super.evaluate();
        // The null check lets unary ~ pass, since it has only a right operand.
        if ((this.left != null && this.left.getValue() instanceof CReal) || (this.right.getValue() instanceof CReal)) {
            returnValue = value = new ErrorValue();
        }
        return returnValue;
    }

    /**
     * Generates an explanation of the operation using step by step approach.
     *
     * @param explanation the vector to populate with explanation steps.
     * @param errors      the vector to populate with error lines.
     */
    public void explain(final Vector explanation, final Vector errors) {
        // Superclass steps are added before the real-operand notice and the result line.
        super.explain(explanation, errors);
        Value leftValue = null;
        if (this.left != null) {
            leftValue = this.left.getValue();
        }
        final Value rightValue = this.right.getValue();

        // preprocessing step, notifying about the violation
        if ((leftValue instanceof CReal) || (rightValue instanceof CReal)) {
            explanation.addElement(new ExpressionStep("Bitwise operation is not permitted on real operands", order,
                    "Syntax Error"));
            errors.addElement(new ErrorLine("Expression", "Expression",
                    "Syntax Error: " + Bitwise.OPERATOR_INAPPLICABLE, 0));
        }
        final String space = "  ";
        // The casts below require every non-error value to be a CInteger; an error result gets no
        // "returns" line.
        if (!(this.value instanceof ErrorValue)) {

            // Unary form prints the operator before its single operand, with no left side.
            if (this.left == null) {
                explanation.addElement(new ExpressionStep("i.e., " + (this.content) + space + rightValue.getValue()
                        + space + "returns" + space + ((CInteger) this.value).getBitValue(), this.order,
                        ((CInteger) this.value).getBitValue()));
            } else {
                explanation.addElement(new ExpressionStep("i.e., " + ((CInteger) leftValue).getBitValue() + space
                        + (this.content) + space + rightValue.getValue() + space + "returns" + space
                        + ((CInteger) this.value).getBitValue(), this.order, ((CInteger) this.value).getBitValue()));
            }
        }
    }
}
