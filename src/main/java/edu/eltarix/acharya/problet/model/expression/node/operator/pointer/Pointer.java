package edu.eltarix.acharya.problet.model.expression.node.operator.pointer;

import edu.eltarix.acharya.problet.model.expression.node.operator.Operator;

/**
 * Holds the pointer or amperstand c operator
 */
public class Pointer extends Operator {

  public static final int TOTAL_OPERATORS = 2;            // This constant tells us the number of operators that this class holds
  private static final String OPERATOR_TYPE = "Pointer";  // This constant tells us the name of the operator that this class deals with

  /**
   * Constructor
   * Initializes the values of this object, using the super class to populate
   * some of the values
   *
   * @param inSymbol        - The symbol for the operator like +, -, /, etc.
   * @param inPrecedence    - The precedence value of the operator
   * @param inAssociativity - Whether it is right to left, or left to right
   * @param inArity         - If it is binary, or unary
   * @return Does not return anything
   */
  protected Pointer(String inSymbol, int inPrecedence, String inAssociativity,
                    int inArity) {
    // Every pointer operator shares the "Pointer" type. Subclasses supply only the symbol,
    // precedence, associativity and arity.
    super(OPERATOR_TYPE, inSymbol, inPrecedence, inAssociativity, inArity);
  }

  /**
   * Returns the OPERATOR TYPE qualified with the operator symbol
   *
   * @return Returns a string made of the OPERATOR TYPE and the symbol
   */
  public String getQualifiedLearningObject() {
    // For example, Dereference yields "Pointer.*". The literal repeats OPERATOR_TYPE, so the two
    // must be changed together.
    return "Pointer." + symbol;
  }
}
