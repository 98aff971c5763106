package edu.eltarix.acharya.problet.model.expression.node.operator.pointer;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.Value;

/**
 * Holds the dereference c operator
 */
public class Dereference extends Pointer {
  public static final String SYMBOL = "*";
  private static final int PRECEDENCE = 4;
  private static final String ASSOCIATIVITY = "Right to Left";
  private static final int ARITY = 1;

  /**
   * Constructor
   * Initializes the values of this object, using the super class to populate
   * some of the values, the value held by this dereference operator will
   * be the content of the item it is pointing to
   *
   * @return Does not return anything
   */
  public Dereference() {
    super(SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
  }

  /**
   * Evaluates this operator
   * This would be the data that is held by the item that this pointer
   * is pointing to
   *
   * @return Returns a Value object, which holds the 'data' or value that this
   * pointer above is pointing to
   */
  public Value evaluate() {
    // The result is replaced only when the superclass returns a CBool. Any other result is
    // returned as is.
    Value returnValue = super.evaluate();
    if (returnValue instanceof CBool) {
      Value rightValue = right.getValue();
      // Also stored in value, so getValue on this node gives the right operand's value rather than
      // the CBool.
      value = rightValue;
      returnValue = rightValue;
    }
    return (returnValue);
  }

  /**
   * Used as a test function for this class
   *
   * @return Does not return anything
   */
  public static void main(String[] args) {

  }
}
