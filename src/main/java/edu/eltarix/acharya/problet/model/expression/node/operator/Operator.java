package edu.eltarix.acharya.problet.model.expression.node.operator;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CReal;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.node.NodeModel;
import edu.eltarix.acharya.problet.model.expression.node.operand.VarOperand;
import edu.eltarix.acharya.problet.model.expression.node.operator.misc.Parenthesis;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;
import edu.eltarix.acharya.problet.model.expression.step.IncorrectExpressionStep;

import java.util.Vector;

/**
 * Base class for expression-tree operators. It holds symbol, precedence, associativity and arity,
 * and evaluates and explains the children before a subclass computes its own value.
 */
public class Operator extends NodeModel implements Cloneable
{
	protected static final String MISC_TYPE   = "Misc";
	protected String			 symbol, associativity;
	protected int				precedence, arity;
	private String				operatorType;

	public Operator(String inOperatorType, String inSymbol, int inPrecedence, String inAssociativity, int inArity)
	{
		content	  = inSymbol;
		symbol 	  = new String(inSymbol);
		precedence = inPrecedence;
		associativity = new String(inAssociativity);
		arity = inArity;

		// -1 marks an order not yet assigned. setOrder accepts only non-negative values, so -1
		// comes only from here or from getStudentCopy.
		order = -1;
		operatorType = new String(inOperatorType);
	}

	public Operator()
	{
		operatorType = new String("Abstract");
	}

	public Object clone()
	{
		Operator temp = (Operator) super.clone();
		return temp;
	}

	public String getSymbol() {
		return new String(symbol);
	}

	public int getPrecedence() {
		return precedence;
	}

	public String getAssociativity() {
		return associativity;
	}

	public int getArity() {
		return arity;
	}

	public String getOperatorType() {
		return operatorType;
	}

	public void getLocalLearningObjectives(Vector learnObjVector) {

		/** Correct Usage of operator */
		if (!(value instanceof ErrorValue))
			learnObjVector.addElement("Correct");
	}

	public String getQualifiedLearningObject() {
		return "Operator";
	}


	public boolean contentEquals(NodeModel otherOp) {

		/** Compares this operator, the presence of its children and the children's
		 *  content (parenthesized children are compared by their embedded content)
		 */

		if (!super.contentEquals(otherOp))
			return false;

		// Both sides must agree on which children exist before contents are compared. This also
		// keeps otherOp's children non-null in the comparisons below.
		if (left == null) {
			if (otherOp.getLeftChild() != null)
				return false;
		} else if (otherOp.getLeftChild() == null)
			return false;

		if (right == null) {
			if (otherOp.getRightChild() != null)
				return false;
		} else if (otherOp.getRightChild() == null)
			return false;

		if (left != null) {
			String ownContent = left.getContent();
			// A "()" child is cast to Parenthesis and compared by its embedded content, so a
			// parenthesized child can match an unparenthesized one with the same content.
			if (ownContent.equals("()"))
				ownContent = ((Parenthesis) left).getEmbeddedContent();

			String otherContent = otherOp.getLeftChild().getContent();
			if (otherContent.equals("()"))
				otherContent = ((Parenthesis) otherOp.getLeftChild()).getEmbeddedContent();

			if (!ownContent.equals(otherContent))
				return false;
		}

		if (right != null) {
			String ownContent = right.getContent();
			if (ownContent.equals("()"))
				ownContent = ((Parenthesis) right).getEmbeddedContent();

			String otherContent = otherOp.getRightChild().getContent();
			if (otherContent.equals("()"))
				otherContent = ((Parenthesis) otherOp.getRightChild()).getEmbeddedContent();

			if (!ownContent.equals(otherContent))
				return false;
		}

		return true;
	}

	public void setOrder(int inOrder) {

		/** Only non-negative orders are accepted */

		if (inOrder >= 0)
			order = inOrder;
		else
			System.out.println("Illegal value " + inOrder + " being set to order of operator " + symbol);
	}

	public NodeModel getStudentCopy() {

		Operator temp = (Operator) clone();

		/** Reset the evaluation state of the copy */

		temp.value = null;
		temp.order = -1;

		// The copy does not keep the children nodes
		temp.left  = null;
		temp.right = null;

		return temp;
	}

	/**
	 * Returns true when either operand is a CReal; integer arithmetic is used only when neither
	 * is. Null operands give false.
	 */
	public boolean coerceToReal(Value left, Value right) {

		boolean returnValue = false;

		if ((left instanceof CReal) || (right instanceof CReal))
			returnValue = true;
		else
			returnValue = false;

		return returnValue;
	}


	// Evaluates the subnodes; derived operators call this first. Returns a CBool when
	// both operands are defined, otherwise an ErrorValue which is also stored as value.
	public Value evaluate() {

		Value leftValue = null;
		if (left != null)
			leftValue = left.evaluate();

		Value rightValue = null;
		if (right != null)
			rightValue = right.evaluate();

		// CBool(true) is only a success marker, not a result. Subclasses test for CBool to decide
		// whether to compute, and value is not touched in this case.
		Value returnValue = new CBool(true);

		// An error in either child propagates. A missing child counts as defined, since instanceof
		// is false for null.
		if ((leftValue instanceof ErrorValue) || (rightValue instanceof ErrorValue))
			returnValue = value = new ErrorValue();

		return returnValue;
	}

	public void explain(Vector explanation, Vector errors) {

		// Operator children are explained first, so their steps come before this operator's step
		// in the list.
		if (left instanceof Operator)
			left.explain(explanation, errors);

		if (right instanceof Operator)
			right.explain(explanation, errors);

		/** Variable operands are explained with the order of this operator;
		 *  the same variable on both sides is explained only once
		 */

		if (left instanceof VarOperand) {
			// The variable's step is re-stamped with this operator's order, so the variable is
			// shown at the point where it is used.
			left.explain(explanation, errors);
			((ExpressionStep) explanation.lastElement()).setOrder(order);
		}

		if (right instanceof VarOperand)
			if (!((left instanceof VarOperand) && (((VarOperand)left).getVarReference() == ((VarOperand)right).getVarReference()))) {
				right.explain(explanation, errors);
				((ExpressionStep) explanation.lastElement()).setOrder(order);
			}

		Value leftValue = null;
		if (left != null)
			leftValue = left.getValue();

		Value rightValue = null;
		if (right != null)
			rightValue = right.getValue();

		String space = "  ";

		/** If both the operands of this operator are defined (not error values), only then display the output */

		if (!(leftValue instanceof ErrorValue) && !(rightValue instanceof ErrorValue)) {
			if (value instanceof ErrorValue) {
				// A missing left child gives "symbol  operand" and a missing right child gives
				// "operand  symbol". Two spaces separate the parts, e.g. 3 and 4 give "3  +  4".
				if (left == null)
					explanation.addElement(new IncorrectExpressionStep(content + space + rightValue.getValue(), order, value.getValue()));
			    else if (right == null)
					explanation.addElement(new IncorrectExpressionStep(leftValue.getValue() + space + content, order, value.getValue()));
			    else
					explanation.addElement(new IncorrectExpressionStep(leftValue.getValue() + space + content + space + rightValue.getValue(), order, value.getValue()));
			} else {
				if (left == null)
					explanation.addElement(new ExpressionStep(content + space + rightValue.getValue(), order, value.getValue()));
				else if (right == null)
					explanation.addElement(new ExpressionStep(leftValue.getValue() + space + content, order, value.getValue()));
				else
					explanation.addElement(new ExpressionStep(leftValue.getValue() + space + content + space + rightValue.getValue(), order, value.getValue()));
			}
		}
	}
}
