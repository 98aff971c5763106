package edu.eltarix.acharya.problet.model.expression;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.DomainModel;
import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CChar;
import edu.eltarix.acharya.problet.model.datatype.CDouble;
import edu.eltarix.acharya.problet.model.datatype.CInt;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.node.NodeModel;
import edu.eltarix.acharya.problet.model.expression.node.operand.LiteralOperand;
import edu.eltarix.acharya.problet.model.expression.node.operand.Operand;
import edu.eltarix.acharya.problet.model.expression.node.operand.VarOperand;
import edu.eltarix.acharya.problet.model.expression.node.operator.Operator;
import edu.eltarix.acharya.problet.model.expression.node.operator.arithmetic.Addition;
import edu.eltarix.acharya.problet.model.expression.node.operator.arithmetic.Arithmetic;
import edu.eltarix.acharya.problet.model.expression.node.operator.arithmetic.Division;
import edu.eltarix.acharya.problet.model.expression.node.operator.arithmetic.Modulus;
import edu.eltarix.acharya.problet.model.expression.node.operator.arithmetic.Multiplication;
import edu.eltarix.acharya.problet.model.expression.node.operator.arithmetic.Subtraction;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.AddAssign;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.Assign;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.Assignment;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.BitAndAssign;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.BitOrAssign;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.BitXorAssign;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.CompoundAssignment;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.DivideAssign;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.LeftShiftAssign;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.ModulusAssign;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.MultiplyAssign;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.RightShiftAssign;
import edu.eltarix.acharya.problet.model.expression.node.operator.assignment.SubtractAssign;
import edu.eltarix.acharya.problet.model.expression.node.operator.bitwise.BitAnd;
import edu.eltarix.acharya.problet.model.expression.node.operator.bitwise.BitComplement;
import edu.eltarix.acharya.problet.model.expression.node.operator.bitwise.BitOr;
import edu.eltarix.acharya.problet.model.expression.node.operator.bitwise.Bitwise;
import edu.eltarix.acharya.problet.model.expression.node.operator.bitwise.LeftShift;
import edu.eltarix.acharya.problet.model.expression.node.operator.bitwise.RightShift;
import edu.eltarix.acharya.problet.model.expression.node.operator.bitwise.Xor;
import edu.eltarix.acharya.problet.model.expression.node.operator.logical.And;
import edu.eltarix.acharya.problet.model.expression.node.operator.logical.Logical;
import edu.eltarix.acharya.problet.model.expression.node.operator.logical.Not;
import edu.eltarix.acharya.problet.model.expression.node.operator.logical.Or;
import edu.eltarix.acharya.problet.model.expression.node.operator.misc.Parenthesis;
import edu.eltarix.acharya.problet.model.expression.node.operator.pointer.Dereference;
import edu.eltarix.acharya.problet.model.expression.node.operator.relational.Equals;
import edu.eltarix.acharya.problet.model.expression.node.operator.relational.GreaterEquals;
import edu.eltarix.acharya.problet.model.expression.node.operator.relational.GreaterThan;
import edu.eltarix.acharya.problet.model.expression.node.operator.relational.LessEquals;
import edu.eltarix.acharya.problet.model.expression.node.operator.relational.LessThan;
import edu.eltarix.acharya.problet.model.expression.node.operator.relational.NotEquals;
import edu.eltarix.acharya.problet.model.expression.node.operator.relational.Relational;
import edu.eltarix.acharya.problet.model.expression.step.AbstractExpressionStep;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;
import edu.eltarix.acharya.problet.model.expression.step.IncorrectExpressionStep;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.RandomModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.implement.SymbolTable;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;
import edu.eltarix.acharya.problet.model.variable.AccessVarModel;
import edu.eltarix.acharya.problet.model.variable.PtrModel;
import edu.eltarix.acharya.problet.model.variable.VarModel;
import edu.eltarix.acharya.problet.model.variable.aggregate.ArrayModel;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.template.TemplateParser;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A model representing the semantics of an Expression. It allows the creation
 * of an expression in the tree format, along with the operators and the
 * operands.
 * The string format of the expression is:
 * <varX>[<varY> | const]<other expression>*
 *
 * Note: It can parse only a learning expression.
 *
 */
public class Expression extends DomainModel
{
    /**
     * Maximum number of levels of precedence.
     */
    public static final int MAX_PRECEDENCE_LEVELS = 18;
    /**
     * IDENTITY for an Expression.
     */
    public static final int IDENTITY = 300;
    /**
     * Library of error messages for a C/C++ program.
     */
    private static final String[] ERRORS =     {
        "Syntax Error: Incorrect operand type for modulus (%) operator",
        "Syntax Error: Incorrect operand for assignment operator",
        "Syntax Error: Incorrect operand for compound assignment operator",
        "Syntax Error: Incorrect operand type for bitwise operator",
        "Runtime Error: Dividing By Zero" };
    /**
     * The expression template with variable references.
     */
    protected String expression;
    /**
     * All the operators involved in the expression.
     */
    private Vector operatorVector;
    /**
     * The operator table for all the operators in precedence order.
     */
    private Vector[] localOperatorTable;
    /**
     * All the operands of the expression.
     */
    private Vector operandVector;
    /**
     * The root node formed in the expression building process.
     */
    private NodeModel root;
    /**
     * The activation record for the associated expression.
     */
    protected ActivationRecord activationRecord;
    /**
     * Default data type to be used.
     * It is the data type of the operand to the left in the expression.
     * Necessary for cases where there is no variable created yet.
     */
    private String defaultDataType = "int";

    /**
     * Constructor for Expression.
     */
    protected Expression()
    {
    }
    /**
     * Constructor for the Expression at global scope.
     * @param inExpression Input Expression in String format.
     */
    public Expression(String inExpression)
    {
        // With no activation record, variables and pointers are created from SymbolTable names
        // instead of being looked up in a scope.
        createExpression(inExpression, null);
    }
    /**
     * Constructor that initializes with an expression and activation record.
     * @param inExpression Input Expression in String format.
     * @param r Activation Record for the expression.
     */
    public Expression(String inExpression, ActivationRecord r)
    {
        createExpression(inExpression, r);
    }
    /**
     * Creates an Expression from input string.
     * @param template Input Expression in template format.
     * @param r Activation Record for the expression.
     */
    protected void createExpression(String template, ActivationRecord r)
    {
        expression = template;
        activationRecord = r;
       // Token translation must run first. createTree reads operatorVector and operandVector, and
       // both are rebuilt here. It also leaves defaultDataType set to the type of the last
       // variable operand, which getCode uses later for printf formats.
       translateToNodes(expression);
        if (Configuration.debug)
        {
            Library.printAnyVector("Operators", operatorVector);
            Library.printAnyVector("Operands", operandVector);
        }
        root = createTree();
        // The id is set only after the tree is built.
        id = IDENTITY;
        if (Configuration.debug)
        {
            for (int i = 0; i < operatorVector.size(); i++)
            {
                System.out.println(((NodeModel) operatorVector.elementAt(i)).
                                   getContent());
            }
            for (int i = 0; i < operandVector.size(); i++)
            {
                System.out.println(((NodeModel) operandVector.elementAt(i)).
                                   getContent());
            }
        }
    }

    /**
     * Converts the <code>String</code> representation of the
     * <code>expression</code> passed to it to its corresponding list of its
     * constituent operators and operands as separate <code>String</code>s.
     * All whitespace, and, arrays are taken into account.
     * It may have expressions within parenthesis <code>()</code>.
     * @param template The <code>String</code> representation of an
     * <code>expression</code>.
     * @return the <code>Vector</code> of <code>expression</code>s as
     * <code>String</code>s.
     */
    public static Vector tokenizeOnSpaces(String template)
    {
        // whitespace is default delimeter
        StringTokenizer st = new StringTokenizer(template, " ");
        int tempPos;
        Vector exprVector = new Vector(3, 1);

        while (st.hasMoreTokens())
        {
            String curToken = st.nextToken().trim();

            // A token such as "*<P1>" or "&<V2>" is split into the one-character operator and the
            // reference, giving "*" and "<P1>".
            if (curToken.startsWith("*<") || curToken.startsWith("&<"))
            {
                exprVector.addElement(curToken.substring(0, 1));
                exprVector.addElement(curToken.substring(1));
            }
            else if (curToken.startsWith("("))
            {
                // The length test keeps at least one character, so a lone "(" stays a token. "((x"
                // yields "(", "(", "x".
                while ( (curToken.length() > 1) && curToken.startsWith("("))
                {
                    exprVector.addElement("(");
                    curToken = curToken.substring(1);
                }
                exprVector.addElement(curToken);
            }
            else if (curToken.endsWith(")"))
            {
                // Everything before the first ")" is one token, followed by one ")" for each
                // closing parenthesis. "x))" yields "x", ")", ")".
                tempPos = curToken.indexOf(")");
                exprVector.addElement(curToken.substring(0, tempPos));
                curToken = curToken.substring(tempPos);
                while (curToken.startsWith(")"))
                {
                    exprVector.addElement(")");
                    curToken = curToken.substring(1);
                }
            }
            else if (curToken.startsWith("["))
            {
                // Works like the "(" case, but for opening brackets: "[[i" yields "[", "[", "i".
                while ( (curToken.length() > 1) && curToken.startsWith("["))
                {
                    exprVector.addElement("[");
                    curToken = curToken.substring(1);
                }
                exprVector.addElement(curToken);
            }
            else if (curToken.endsWith("]"))
            {
                // Works like the ")" case: "i]]" yields "i", "]", "]".
                tempPos = curToken.indexOf("]");
                exprVector.addElement(curToken.substring(0, tempPos));
                curToken = curToken.substring(tempPos);
                while (curToken.startsWith("]"))
                {
                    exprVector.addElement("]");
                    curToken = curToken.substring(1);
                }
            }
            else
            {
                exprVector.addElement(curToken);
            }
        }
        Library.printAnyVector(template, exprVector);
        return exprVector;
    }

    /**
     * Tokenizes a C/C++ expression statement (or any statement in which
     * operators and operands can be represented the same way). The tokens
     * are returned at each element of a vector.
     * For example, the statement "x = y + z;" will produce the tokens "x", "=",
     * "y", "+", "z", ";".
     * Note: Character literals are supported within statements.
     * @param statement the String to tokenize.
     * @return the tokens from the statement.
     */
    public static Vector tokenize(String statement)
    {
        Vector tokenVector = new Vector();
        //Position within the expression
        int pos = 0;
        //Length of expression
        int length = statement.length();
        while(pos < length)
        {
            char curChar = statement.charAt(pos);
            
            if (Character.isWhitespace(curChar))
            {
                ++pos;
                continue;
            }
            else if (statement.charAt(pos) == '<' && (
                (((pos + 1) < length) && statement.charAt(pos + 1) == 'V')
                || statement.charAt(pos + 1) == 'R'
                || statement.charAt(pos + 1) == 'P'
                || statement.charAt(pos + 1) == 'F'
                || statement.charAt(pos + 1) == 'T'))
            {
                //If the token is a variable, function or pointer expression.
                int endPos = TemplateParser.getIndexOfBalancingChar(
                                 statement, pos, true);
                // Subscripts that directly follow a template reference join its token, even when
                // whitespace separates them. "<V1> [<V2>]" becomes the one token "<V1> [<V2>]".
                // translateToNodes depends on this when it looks for "[" to recognise an array.
                if (endPos + 1 < length)
                {
                    String arrayStr = statement.substring(endPos + 1).trim();
                    while (arrayStr.startsWith("["))
                    {
                        // The search starts at the previous closing position, so it finds the "["
                        // after any skipped whitespace. The loop repeats for each dimension, as in
                        // "<V1>[<V2>][<V3>]".
                        endPos = statement.indexOf("[", endPos);
                        //Position of balancing brace.
                        endPos = TemplateParser.getIndexOfBalancingChar(
                                     statement, endPos, true);
                        arrayStr =  statement.substring(endPos + 1).trim();
                    }
                }
                tokenVector.add(statement.substring(pos, endPos + 1));
                pos = endPos + 1;
                continue;
            }
            else if (curChar == '.')
            {
                int endPos = pos + 1;
                //If just . at the end of the statement.
                if (endPos >= length)
                {
                    tokenVector.add(statement.substring(pos, endPos));
                    ++pos;
                    continue;
                }
                else if (Character.isDigit(statement.charAt(endPos)))
                {
                    //Constants of form .## taken care of
                    while (endPos < length &&
                            Character.isDigit(statement.charAt(endPos)))
                    {
                        ++endPos;
                    }
                    tokenVector.add(statement.substring(pos, endPos));
                    pos = endPos;
                    continue;
                }
            }
            else if (curChar == '-')
            {
                //The following code handles the constant -##
                int endPos = pos + 1;
                //If just - at the end of the statement.
                if (endPos >= length)
                {
                    tokenVector.add(statement.substring(pos, endPos));
                    ++pos;
                    continue;
                }
                else if (Character.isDigit(statement.charAt(endPos)))
                {
                    //Constants of form -## taken care of
                    while (endPos < length &&
                            Character.isDigit(statement.charAt(endPos)))
                    {
                        ++endPos;
                    }
                    tokenVector.add(statement.substring(pos, endPos));
                    pos = endPos;
                    continue;
                }
            }
            // A "." or "-" that was not followed by a digit falls through to here. Neither is a
            // digit, an identifier start or a quote, so it reaches the operator branch. There it
            // can pair with the next character, as in ".*" or "-=".
            if (Character.isDigit(curChar))
            {
                int endPos = pos;
                while (endPos < length &&
                       Character.isDigit(statement.charAt(endPos)))
                {
                    // After each digit, one following "." is taken into the same token. "12.5" and
                    // "3." are each read as a single number token.
                    if ((++endPos) < length &&
                            statement.charAt(endPos) == '.')
                    {
                        //Constants of form ##.## or ##. taken care of
                        ++endPos;
                    }
                }
                tokenVector.add(statement.substring(pos, endPos));
                pos = endPos;
            }
            else if (Character.isJavaIdentifierStart(curChar))
            {
                //The following code handles variables and keywords.
                int endPos = pos;
                // Identifiers and keywords follow Java identifier rules, so "_" and "$" are part
                // of a name.
                while (endPos < length &&
                       Character.isJavaIdentifierPart(statement.charAt(endPos)))
                {
                    ++endPos;
                }
                tokenVector.add(statement.substring(pos, endPos));
                pos = endPos;
            }
            else if (curChar == '\"')
            {
                //For String Literals, need to skip everything inside.
                int ind = statement.indexOf('\"', pos + 1);
                // An unbalanced double quote makes the rest of the statement one token, and
                // tokenizing ends.
                if (ind != -1)
                {
                    tokenVector.add(statement.substring(pos, ind + 1));
                    pos = ind + 1;
                }
                else
                {
                    System.out.println("Warning: tokenize found an " +
                            "unbalanced string literal in the statement.");
                    tokenVector.add(statement.substring(pos));
                    pos = length;
                }
            }
            else if (curChar == '\'')
            {
                //For the symbol ', find matching ' and include inside as one.
                int ind = statement.indexOf("\'", pos + 1);
                // A character literal keeps both quotes, as in "'a'". An unbalanced quote makes
                // the rest of the statement one token.
                if (ind != -1)
                {
                    tokenVector.add(statement.substring(pos, ind + 1));
                    pos = ind + 1;
                }
                else
                {
                    System.out.println("Warning: tokenize found an " +
                            "unbalanced single quote in the statement.");
                    tokenVector.add(statement.substring(pos));
                    pos = length;
                }
            }
            //Here, pos points to a different token
            else
            {
                // At most two characters are joined. The pair must pass isValidOperator, and the
                // second character must not be part of an identifier, a digit or whitespace. In
                // "x=-1", "=-" is not valid, so "=" stands alone and "-1" becomes a literal.
                int endPos = pos;
                /*
                 * Check if statement.charAt(endPos+1) is part of operator.
                 * Case 1: In case, endPos+1 is out of range, we will treat as
                 * end of statement and treat endPos as single token.
                 * Case 2: We know that non-operator encountered
                 * (<, identifier ...) will have been processed in previous.
                 * Case 3: Whitespace after endPos character will mean
                 * end of the operator.
                 * Case 4: Digit after endPos char will mean same.
                 */
                if (endPos + 1 < length
                    && !Character.isJavaIdentifierPart(
                        statement.charAt(endPos + 1))
                    && !Character.isDigit(statement.charAt(endPos + 1))
                    && !Character.isWhitespace(statement.charAt(endPos + 1))
                    && isValidOperator(statement.substring(pos,
                                                           endPos + 2)))
                {
                    tokenVector.add(statement.substring(pos, endPos + 2));
                    pos += 2;
                }
                else
                {
                    tokenVector.add(statement.substring(pos, endPos + 1));
                    ++pos;
                }
            }
        }
        return tokenVector;
    }
    /**
     * Simply a list of the valid Operators used to determine if an
     * <code>operator</code> <code>String</code> is valid.
     * @param operator the String to test if it represents a valid operator.
     * @return true if the <code>operator</code> <code>String</code> is valid.
     */
    public static boolean isValidOperator(String operator)
    {
        char firstOperator;
        char secondOperator;
        int length = operator.length();
        if (length == 2)
        {
            //enumerate all the possibilities separately
            firstOperator = operator.charAt(0);
            secondOperator = operator.charAt(1);
            switch(firstOperator)
            {
            case '!':
                if (secondOperator == '=')
                {
                    return true;
                }
                return false;
            case '%':
                if ( secondOperator == '=')
                {
                    return true;
                }
                return false;
            case '&':
                if ( (secondOperator == '&') || (secondOperator == '='))
                {
                    return true;
                }
                return false;
            case '(':
                if (secondOperator == ')')
                {
                    return true;
                }
                return false;
            case '*':
                if ( (secondOperator == '=') || (secondOperator == '/'))
                {
                    return true;
                }
                return false;
            case '+':
                if ( (secondOperator == '+') || (secondOperator == '='))
                {
                    return true;
                }
                return false;
            case '-':
                if ( (secondOperator == '-') || (secondOperator == '=') ||
                     (secondOperator == '>'))
                {
                    return true;
                }
                return false;
            case '.':
                if (secondOperator == '*')
                {
                    return true;
                }
                return false;
            case '/':
                if ( (secondOperator == '=') || (secondOperator == '*') ||
                     (secondOperator == '/'))
                {
                    return true;
                }
                return false;
            case ':':
                if (secondOperator == ':')
                {
                    return true;
                }
                return false;
            case '<':
                if ( (secondOperator == '=') || (secondOperator == '<'))
                {
                    return true;
                }
                return false;
            case '=':
                if (secondOperator == '=')
                {
                    return true;
                }
                return false;
            case '>':
                if ( (secondOperator == '>') || (secondOperator == '='))
                {
                    return true;
                }
                return false;
            case '[':
                if (secondOperator == ']')
                {
                    return true;
                }
                return false;
            case '^':
                if (secondOperator == '=')
                {
                    return true;
                }
                return false;
            case '|':
                if ( (secondOperator == '|') || (secondOperator == '='))
                {
                    return true;
                }
                return false;
            default:
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Converts the <code>String</code> representation of an
     * <code>Expression</code> passed to it to its corresponding
     * <code>NodeModel</code>s.
     * @param template String template format of expression to be converted
     *  to internal node structure.
     */
    protected void translateToNodes(String template)
    {
        int tokenIndex;
        // Both lists are replaced on every call, so translating again drops the earlier nodes
        // rather than appending to them.
        operandVector = new Vector(3, 1);
        operatorVector = new Vector(3, 1);
        Vector exprVector = tokenize(template);
        int totalTokens = exprVector.size();
        tokenIndex = 0;
        Operand newOperand;
        // Every branch below either adds an operand or sets this before it is added at the end.
        Operator newOperator = new Operator();
        for (tokenIndex = 0; tokenIndex < totalTokens; tokenIndex++)
        {
            String curToken = (String) exprVector.elementAt(tokenIndex);
            // "true" and "false" in any letter case are checked before the numeric parsing, so
            // they become bool literals.
            if (curToken.equalsIgnoreCase("true") ||
                curToken.equalsIgnoreCase("false"))
            {
                newOperand = new LiteralOperand(new CBool(curToken));
                newOperand.setPosition(tokenIndex);
                operandVector.addElement(newOperand);
            }
            else if (curToken.startsWith("'"))
            {
                newOperand = new LiteralOperand(new CChar(curToken));
                newOperand.setPosition(tokenIndex);
                operandVector.addElement(newOperand);
            }
            else if (curToken.startsWith("<V"))
            {
                int ordinality = TemplateParser.getOrdinality(curToken);
                //This is the variable reference for the operand.
                AbstractVarModel var = null;
                int position = tokenIndex;
                /*
                 * The token might be an array as shown by [ followed
                 * by constants/variables in the next tokens.
                 */
                if (curToken.indexOf("[") != -1)
                {
                    String subscriptStr =
                        curToken.substring(curToken.indexOf("["));
                    System.out.println("Expression/Subscript is " +
                                       subscriptStr);
                    ArrayModel array = null;
                    // Without an activation record, a fresh array model is built with the current
                    // default type instead of a scoped lookup.
                    if(activationRecord == null)
                        array = new ArrayModel(ordinality, defaultDataType);
                    else
                        array = (ArrayModel)
                            activationRecord.getVariable(ordinality, true, true);
                    var = array.getElement(subscriptStr, activationRecord);
                }
                else if (activationRecord == null)
                {
                    var = new VarModel(SymbolTable.
                                       getName("Variable", ordinality),
                                       defaultDataType);
                }
                else
                {
                    var = activationRecord.getVariable(ordinality, true, true);
                }
                newOperand = new VarOperand(var);
                newOperand.setPosition(position);
                operandVector.addElement(newOperand);
                // Later operands without a scope of their own take this type, such as random
                // values and variables built with no activation record. In "<V1> = <R1>", the
                // random value is drawn with <V1>'s type. Before any variable has been seen, the
                // type is "int".
                defaultDataType = var.getType();
            }
            //RandomValue is being used as an Operand eg <R1> <R2> in expression
            else if(curToken.startsWith("<R") && curToken.endsWith(">"))
            {
                RandomModel tempValue =
                    SymbolTable.getRandomValue(curToken, defaultDataType);
                newOperand = new LiteralOperand(tempValue.getValue());
                newOperand.setPosition(tokenIndex);
                operandVector.addElement(newOperand);
            }
            else if (curToken.startsWith("("))
            {
                //remove initial parenthesis
                String parenStr = "" + curToken.substring(1);
                int parenPos = tokenIndex;
                //find matching parenthesis
                ++tokenIndex;
                int lNum = 1;
                while (tokenIndex < totalTokens)
                {
                    curToken = (String) exprVector.elementAt(tokenIndex);
                    if (curToken.startsWith("("))
                    {
                        ++lNum;
                    }
                    if (curToken.endsWith(")"))
                    {
                        if (--lNum == 0)
                        {
                            //remove final parenthesis
                            //add to end of parenStr, a space and token without
                            //final parenthesis
                            parenStr += " " +
                                curToken.substring(0, curToken.length() - 1);
                            break;
                        }
                    }
                    parenStr += " " + curToken;
                    ++tokenIndex;
                }
                // Operands inside the parentheses stay in the nested Parenthesis and are not added
                // to operandVector. The node takes the position of its "(" token.
                newOperator = new Parenthesis(parenStr, activationRecord);
                newOperator.setPosition(parenPos);
                operatorVector.addElement(newOperator);
            }
            else
            {
                // Integer parsing comes first, so "12" becomes an int literal and "-5" a negative
                // one. Only tokens that fail it, such as "12.5", ".5" or "3.", are tried as
                // double.
                try {
                    //checks if token is constant of integer format
                    Integer.parseInt(curToken);
                    newOperand = new LiteralOperand(new CInt(curToken));
                    newOperand.setPosition(tokenIndex);
                    operandVector.addElement(newOperand);
                }
                catch (NumberFormatException e)
                {
                    try {
                        //checks if token is constant of double format
                        Double.parseDouble(curToken);
                        newOperand = new LiteralOperand(new CDouble(curToken));
                        newOperand.setPosition(tokenIndex);
                        operandVector.addElement(newOperand);
                    }
                    catch (NumberFormatException e1)
                    {
                        if (curToken.equals("+"))
                        {
                            newOperator = new Addition();
                        }
                        else if (curToken.equals("-"))
                        {
                            newOperator = new Subtraction();
                        }
                        else if (curToken.equals("/"))
                        {
                            newOperator = new Division();
                        }
                        else if (curToken.equals("%"))
                        {
                            newOperator = new Modulus();
                        }
                        else if (curToken.equals("*"))
                        {
                            // "*" directly followed by a "<P...>" token is a dereference, not a
                            // multiplication.
                            String thisToken = "";
                            if (tokenIndex + 1 < totalTokens)
                            {
                                thisToken = (String) exprVector.
                                    elementAt(tokenIndex + 1);
                            }
                            //this is a dereference operator (eg *<P1>)
                            if (thisToken.startsWith("<P")
                                && thisToken.endsWith(">"))
                            {
                                newOperator = new Dereference();
                                newOperator.setPosition(tokenIndex);
                                operatorVector.addElement(newOperator);
                                //go to the pointer token directly
                                ++tokenIndex;
                                int ordinality =
                                    TemplateParser.getOrdinality(thisToken);

                                AbstractVarModel var = null;
                                if (activationRecord == null)
                                    var = new PtrModel(
                                        SymbolTable.getName(
                                            "Pointer", ordinality), defaultDataType);
                                else
                                    var = activationRecord.getPointer(
                                        ordinality, true, true);
                                newOperand = new VarOperand(var);
                                newOperand.setPosition(tokenIndex);
                                operandVector.addElement(newOperand);
                                defaultDataType = var.getType();
                                continue;
                            }
                            newOperator = new Multiplication();
                        }
                        else if (curToken.equals("<"))
                        {
                            newOperator = new LessThan();
                        }
                        else if (curToken.equals("<="))
                        {
                            newOperator = new LessEquals();
                        }
                        else if (curToken.equals(">"))
                        {
                            newOperator = new GreaterThan();
                        }
                        else if (curToken.equals(">="))
                        {
                            newOperator = new GreaterEquals();
                        }
                        else if (curToken.equals("=="))
                        {
                            newOperator = new Equals();
                        }
                        else if (curToken.equals("!="))
                        {
                            newOperator = new NotEquals();
                        }
                        else if (curToken.equals("!"))
                        {
                            newOperator = new Not();
                        }
                        else if (curToken.equals("||"))
                        {
                            newOperator = new Or();
                        }
                        else if (curToken.equals("&&"))
                        {
                            newOperator = new And();
                        }
                        else if (curToken.equals("&"))
                        {
                            newOperator = new BitAnd();
                        }
                        else if (curToken.equals("|"))
                        {
                            newOperator = new BitOr();
                        }
                        else if (curToken.equals("^"))
                        {
                            newOperator = new Xor();
                        }
                        else if (curToken.equals("~"))
                        {
                            newOperator = new BitComplement();
                        }
                        else if (curToken.equals("<<"))
                        {
                            newOperator = new LeftShift();
                        }
                        else if (curToken.equals(">>"))
                        {
                            newOperator = new RightShift();
                        }
                        else if (curToken.equals("="))
                        {
                            newOperator = new Assign();
                        }
                        else if (curToken.equals("+="))
                        {
                            newOperator = new AddAssign();
                        }
                        else if (curToken.equals("-="))
                        {
                            newOperator = new SubtractAssign();
                        }
                        else if (curToken.equals("*="))
                        {
                            newOperator = new MultiplyAssign();
                        }
                        else if (curToken.equals("/="))
                        {
                            newOperator = new DivideAssign();
                        }
                        else if (curToken.equals("%="))
                        {
                            newOperator = new ModulusAssign();
                        }
                        else if (curToken.equals("&="))
                        {
                            newOperator = new BitAndAssign();
                        }
                        else if (curToken.equals("|="))
                        {
                            newOperator = new BitOrAssign();
                        }
                        else if (curToken.equals("^="))
                        {
                            newOperator = new BitXorAssign();
                        }
                        else if (curToken.equals("<<="))
                        {
                            newOperator = new LeftShiftAssign();
                        }
                        else if (curToken.equals(">>="))
                        {
                            newOperator = new RightShiftAssign();
                        }
                        else
                        {
                            continue;
                        }
                        // Each operator keeps its token index as its position. Positions of
                        // operators and operands share the same token numbering.
                        newOperator.setPosition(tokenIndex);
                        operatorVector.addElement(newOperator);
                    }
                }
            }
        }
    }

    /**
     * Creates a table of the operators indexed by precedence.
     * Uses the Vector implementation of operators.
     */
    protected void createTable()
    {
        localOperatorTable = new Vector[MAX_PRECEDENCE_LEVELS];
        for (int i = 0; i < MAX_PRECEDENCE_LEVELS; i++)
        {
            localOperatorTable[i] = new Vector();
        }
        for (int i = 0; i < operatorVector.size(); i++)
        {
            // Precedence p is stored at index p - 1. Every operator's precedence must be in the
            // range 1 to MAX_PRECEDENCE_LEVELS, or the array index is out of bounds. Within a
            // level, operators keep their left-to-right order from operatorVector.
            localOperatorTable[((Operator) operatorVector.elementAt(i)).
                getPrecedence() - 1]
                .addElement(operatorVector.elementAt(i));
        }
    }

    /**
     * Creates the expression tree from operandVector and operatorVector.
     */
    protected NodeModel createTree()
    {
        boolean rootFlag;

        createTable();
        NodeModel root = null;
        rootFlag = false;
        int order = operatorVector.size();
        if (Configuration.debug)
        {
            System.out.println("Size of operatorVector is " + order);
        }
        // With no operators the first operand is the whole tree, and any further operands are
        // ignored. An empty template leaves operandVector empty, and elementAt(0) then throws
        // ArrayIndexOutOfBoundsException.
        if (0 == order)
        {
            //If no operators, the root is the operand itself.
            root = (NodeModel) operandVector.elementAt(0);
        }
        else
        {
            //Sets the orders of operators and adds all operators
            //to the tree.
            for (int i = MAX_PRECEDENCE_LEVELS - 1; i >= 0; i--)
            {
                if (localOperatorTable[i].size() > 0)
                {
                    String temp = new String(
                        ( (Operator) localOperatorTable[i].elementAt(0)).
                        getAssociativity());
                    if (temp.equals("Left to Right"))
                    {
                        // For a "Left to Right" level the operators are visited from last to
                        // first. The rightmost one gets the higher order and is placed first. For
                        // "a - b - c" with only these two operators, the second "-" gets order 6
                        // and becomes the root, and the first "-" gets order 3.
                        for (int j = localOperatorTable[i].size() - 1;
                             j >= 0; j--)
                        {
                            ( (Operator) localOperatorTable[i].elementAt(j)).
                                setOrder(order * 3);
                            --order;
                            if (Configuration.debug)
                            {
                                System.out.println("Designating " + ( (Operator)
                                    localOperatorTable[i].elementAt(j)).
                                    getSymbol() + " at order "
                                    + 3 * (order + 1));
                            }
                            if (!rootFlag)
                            {
                                rootFlag = true;
                                root = (NodeModel) localOperatorTable[i].
                                    elementAt(j);
                            }
                            else
                            {
                                //operators inserted in tree
                                root.insertInOrder((NodeModel) localOperatorTable[i].
                                                   elementAt(j));
                            }
                        }
                    }
                    else
                    {
                        //operators handled in order
                        for (int j = 0; j < localOperatorTable[i].size(); j++)
                        {
                            ( (Operator) localOperatorTable[i].elementAt(j)).
                                setOrder(order * 3);
                            --order;
                            if (Configuration.debug)
                            {
                                System.out.println("Designating " + ( (Operator)
                                    localOperatorTable[i].elementAt(j)).
                                    getSymbol() + " at order "
                                    + 3 * (order + 1));
                            }
                            if (!rootFlag)
                            {
                                rootFlag = true;
                                root = (NodeModel) localOperatorTable[i].
                                    elementAt(j);
                            }
                            else
                            {
                                //new operators are added to the proper place
                                //from the root of the tree
                                root.insertInOrder((NodeModel) localOperatorTable[i].
                                                   elementAt(j));
                            }
                        }
                    }
                }
            }
            // Operands go in only after every operator is in the tree, and in token order, so
            // insertInOrder can place each one under the operators around it.
            for (int i = 0; i < operandVector.size(); i++)
            {
                root.insertInOrder( (NodeModel) operandVector.elementAt(i));
            }
        }
        return root;
    }

    /**
     * Checks if the Expression is a Variable.
     * @return true if the root is a <code>VarOperand</code>
     */
    public boolean isVariable()
    {
        return (root instanceof VarOperand);
    }

    /**
     * Checks if the Expression is a constant.
     * @return true if the root is neither a variable nor an operator.
     */
    public boolean isConstant()
    {
        // Any root that is not a VarOperand and not an Operator counts as constant. A Parenthesis
        // is an Operator, so a parenthesized constant is not reported as constant.
        return (!isVariable() && !(root instanceof Operator));
    }

    /**
     * Returns the root node.
     * @return the root of the tree.
     */
    public NodeModel getRoot()
    {
        return root;
    }

    public static String[] getPossibleErrors()
    {
        // Returns the static array itself, not a copy. A caller that changes an element changes it
        // for every caller.
        return ERRORS;
    }
    /**
     * The ActivationRecord corresponding to the expression.
     * @return the activationRecord field.
     */
    public ActivationRecord getActivationRecord()
    {
        return activationRecord;
    }

    /**
     * Returns the list of operators in the Expression.
     * @return the contents of the operators in the Expression.
     */
    private Vector getOperatorList()
    {
        Vector returnVector = new Vector(2, 1);
        for (int i = 0; i < operatorVector.size(); i++)
        {
            returnVector.addElement( ( (NodeModel) operatorVector.elementAt(i)).
                                    getContent());
        }
        return returnVector;
    }

    /**
     * Returns the list of operators in the Expression.
     * @return the operator list string
     */
    public String getOperatorListString()
    {
        // Returns null when there are no operators. Operators are joined with two spaces. A
        // parenthesis is shown as its inner operators inside "( " and " )", found recursively, as
        // in "+  ( * )".
        String retString = null;
        for (int i = 0; i < operatorVector.size(); i++)
        {
            String op = ( (NodeModel) operatorVector.elementAt(i)).getContent();
            if (op.equals("()"))
            {
                //must add the operator of the expression within the paren
                String parenOperators = ( (Parenthesis) operatorVector.
                                         elementAt(i)).getExpression().
                    getOperatorListString();
                parenOperators = "( " + parenOperators + " )";
                if (retString == null)
                    retString = parenOperators;
                else
                    retString = retString + "  " + parenOperators;
            }
            else
            {
                if (retString == null)
                    retString = op;
                else
                    retString = retString + "  " + op;
            }
        }
        return retString;
    }

    /**
     * Returns the number of operators in the Expression.
     * @return the number of operators in the Expression.
     */
    public int getNumOperators()
    {
        return operatorVector.size();
    }

    /**
     * Returns the operator table for all the operators in precedence order.
     * @return copies of the non-empty levels of the localOperatorTable field.
     */
    public Vector getOperatorPrecedenceTable()
    {
        Vector returnVector = new Vector(2, 1);
        for (int i = 0; i < MAX_PRECEDENCE_LEVELS; i++)
        {
            if (localOperatorTable[i].size() > 0)
            {
                returnVector.addElement(localOperatorTable[i].clone());
            }
        }
        return returnVector;
    }

    /**
     * Checks if the expression is an Arithmetic Expression.
     * @return true if it is an Arithmetic Expression.
     */
    public boolean isArithmetic()
    {
        return (root instanceof Arithmetic);
    }

    /**
     * Checks if the root to the Expression is a relational operator.
     * @return true if it is a relational operator.
     */
    public boolean isRelational()
    {
        return (root instanceof Relational);
    }

    /**
     * Checks if the expression is an Assignment Expression.
     * @return true if it is an Assignment Expression.
     */
    public boolean isAssignment()
    {
        return (root instanceof Assignment);
    }

    /**
     * Checks if the expression is a Logical Expression.
     * @return true if it is a Logical Expression.
     */
    public boolean isLogical()
    {
        return (root instanceof Logical);
    }

    /**
     * Checks if the expression uses Bitwise operators.
     * @return true if it uses Bitwise operators.
     */
    public boolean isBitwise()
    {
        return (root instanceof Bitwise);
    }

    /**
     * Returns the vector of all variables that are operands of the
     * Expression.
     * For access variables, the variables assigned to them are also included.
     * @return the vector of all variables that are operands of
     * the Expression.
     */
    public Vector getExpressionVariables()
    {
        int size = operandVector.size();
        Vector returnVector = new Vector(2, 1);
        for (int i = 0; i < size; i++)
        {
            if (operandVector.elementAt(i) instanceof VarOperand)
            {
                AbstractVarModel var =
                    ( (VarOperand) operandVector.elementAt(i)).getVarReference();
                //If returnVector does not contain the variable, add it to it.
                if (!returnVector.contains(var))
                {
                    returnVector.addElement(var);
                }
                //Check if this variable is a pointer.
                //If so get the assignees to it and find the real variables.
                if (var instanceof AccessVarModel)
                {
                    //Get the assignee vector.
                    Vector assigneeVector =
                        ( (AccessVarModel) var).getAssignees();
                    int assigneeSize = assigneeVector.size();
                    //Loop through all the assignees.
                    for (int j = 0; j < assigneeSize; j++)
                    {
                        Object assignee = assigneeVector.elementAt(j);
                        if (assignee instanceof AbstractVarModel)
                        //Check if assignee is a variable model
                        {
                            //If returnVector does not contain the
                            //assignee variable, then add it to it.
                            if (!returnVector.contains(assignee))
                            {
                                returnVector.addElement(assignee);
                            }
                        }
                    }
                }
            }
        }
        return returnVector;
    }

    /**
     * Creates the code line for the <code>Expression</code> and appends it
     * to <code>codeText</code>.
     * If the statement is a print statement, the expression is wrapped in the
     * print call of the current language; otherwise the expression is
     * followed by a semicolon.
     * @param codeText the vector to which the new code line is appended.
     * @param statement the learning code statement.
     * @param lineNumber the line number of the statement.
     */
    public void getCode(Vector codeText, String statement, int lineNumber)
    {
        CodeLine currentCodeLine;
        //If this is a print statement, << will be part of expression.
        if (statement.startsWith("<<"))
        {
            String codeString = "";
            switch (Configuration.currentLanguage)
            //switch on current language
            {
                // The printf format is chosen from defaultDataType, which is the type of the last
                // variable operand or "int".
                case Constants.C_LANGUAGE:
                    codeString =  "printf( " +
                        getCFormatString(defaultDataType) +
                        ", " + printExpression() + " );";
                    break;
                case Constants.CPP_LANGUAGE:
                    codeString = "cout << " + printExpression() + ";";
                    break;
                case Constants.JAVA_LANGUAGE:
                    codeString = "System.out.println( " + printExpression() +
                        ");";
                    break;
                case Constants.CS_LANGUAGE:
                    codeString = "Console.Write( " + printExpression() + " );";
                    break;
                case Constants.PASCAL_LANGUAGE:
                    codeString = "print( " + printExpression() + " );";
                    break;
                default:
                    codeString = "cout << " + printExpression() + ";";
                    break;
            }            
            
            currentCodeLine = new CodeLine(codeString, statement, lineNumber);
        } else
        {
            currentCodeLine = new CodeLine(printExpression() + ';',
                statement, lineNumber);
        }
        // The variables are attached before the expression object itself.
        currentCodeLine.addtoLineObjects(getExpressionVariables());
        currentCodeLine.addtoLineObjects(this);
        codeText.addElement(currentCodeLine);
    }

    /**
     * Returns the Vector containing the preliminary code.
     * @return the code lines of the enclosing scope, without the first and
     * last lines, as Strings.
     */
    public Vector getPreliminaryCode()
    {
        Vector codeText = new Vector(2, 1);
        Vector returnVector = new Vector(2, 1);
        if(activationRecord!=null)
        {
            // A new OutputStream is passed, so the caller's output stream is not involved in
            // producing this code.
            activationRecord.getScopeModel().getCode(codeText, new OutputStream());
            int size = codeText.size();
            // The first and last lines of the scope are left out. A scope with fewer than three
            // lines returns an empty vector.
            for(int i=1; i<size-1;i++)
            {
                returnVector.addElement(((CodeLine)codeText.elementAt(i)).toString());
            }
        }
        return returnVector;
    }
    /**
     * Returns the best format string for the given data type.
     * @param dataType the data type of the expression.
     * @return the appropriate String for printing out an expression.
     */
    private String getCFormatString(String dataType)
    {
        String format = "";
        if (dataType.equals("int"))
        {
            format = "%d";
        }
        else if (dataType.equals("double"))
        {
            format = "%f";
        }
        else if (dataType.equals("bool"))
        {
            format = "%d";
        }
        else if (dataType.equals("char"))
        {
            format = "%c";
        }
        else if (dataType.equals("unsigned"))
        {
            format = "%u";
        }
        else if (dataType.equals("short"))
        {
            format = "%hd";
        }
        else if (dataType.equals("long"))
        {
            format = "%ld";
        }
        else if (dataType.equals("unsigned short"))
        {
            format = "%hu";
        }
        else if (dataType.equals("unsigned long"))
        {
            format = "%lu";
        }
        else if (dataType.equals("float"))
        {
            format = "%f";
        }
        else if (dataType.equals("long double"))
        {
            format = "%Lf";
        }
        else
        {
            format = "%d";
        }
        format = '"' + format + '"';
        return format;
    }

    /**
     * Returns the value of the expression.
     * @return the value of the expression.
     */
    public Value evaluate()
    {
        return root.evaluate();
    }

    //Explains the evaluation of the given expression and adds it to the
    //explanation.
    public void explainProcess(StackModel stack, HeapModel heap,
        InputStream input, OutputStream output,
        Vector explanation, Vector errors,
        String state, int event, int arrowHere, boolean abbreviate)
    {
        // expPRINT goes to explainPrinting. Every other event evaluates the expression and
        // explains it here.
        if (expPRINT == event)
        {
            //printing an expression involves outputting the value of the
            //expression
            explainPrinting(stack, heap, input, output,
                explanation, errors, state, event, arrowHere, abbreviate);
        }
        else
        {
            //not an output operation
            String explnString;
            explnString = "";
            String arrowHereStr = new StringBuffer().
                append(" on line <RD>").append(arrowHere).append("</RD>").
                toString();
            // evaluate() must come before root.getValue(). The value read below, and again inside
            // explainObject, is whatever the root holds after this call.
            evaluate();
            Value value = root.getValue();
            //abbreviated explanation with error must be given
            if (!abbreviate || value instanceof ErrorValue)
            {
                explainObject(explanation, errors, arrowHere);
            }
            //Explaining abbreviations only for non-error cases b/c
            //in previous call, error situations was dealt with.
            if (abbreviate && !(value instanceof ErrorValue))
            {
                // For expASSIGNMENT the root must have a left child whose content names the
                // assigned variable, because every branch below reads root.getLeftChild().
                if (expASSIGNMENT == event)
                {
                    // CompoundAssignment is tested before variableOnBothSides. "<V1> += 2"
                    // therefore reads as "incremented" from the operator itself, whatever its
                    // right side holds.
                    if (root instanceof CompoundAssignment)
                    {
                        //processing the LHS of the CompoundAssignment
                        if (root instanceof AddAssign)
                        {
                            explnString = new StringBuffer().
                                append(root.getLeftChild().getContent()).
                                append(" is incremented to ").
                                append(value.getValue()).append(arrowHereStr).
                                toString();
                        }
                        else if (root instanceof SubtractAssign)
                        {
                            explnString = new StringBuffer().
                                append(root.getLeftChild().getContent()).
                                append(" is decremented to ").
                                append(value.getValue()).append(arrowHereStr).
                                toString();
                        }
                        else
                        {
                            explnString = new StringBuffer().
                                append(root.getLeftChild().getContent()).
                                append(" is updated to ").
                                append(value.getValue()).append(arrowHereStr).
                                toString();
                        }
                    }
                    //check for increments/decrements
                    else if (variableOnBothSides())
                    {
                        //there is a variable on both sides so we may have
                        //an increment or decrement
                        NodeModel rightChild = root.getRightChild();

                        if (rightChild instanceof Addition)
                        {
                            explnString = new StringBuffer().
                                append(root.getLeftChild().getContent()).
                                append(" is incremented to ").
                                append(value.getValue()).append(arrowHereStr).
                                toString();
                        }
                        else if (rightChild instanceof Subtraction)
                        {
                            explnString = new StringBuffer().
                                append(root.getLeftChild().getContent()).
                                append(" is decremented to ").
                                append(value.getValue()).append(arrowHereStr).
                                toString();
                        }
                        else
                        {
                            //neither increment nor decrement
                            //this is still an update
                            explnString = new StringBuffer().
                                append(root.getLeftChild().getContent()).
                                append(" is updated to ").
                                append(value.getValue()).append(arrowHereStr).
                                toString();
                        }
                    }
                    else
                    {
                        //the assigned variable does not appear on the RHS
                        explnString = new StringBuffer().
                            append(root.getLeftChild().getContent()).
                            append(" is assigned ").
                            append(value.getValue()).append(arrowHereStr).
                            toString();
                    }
                }
                else
                {
                    explnString = new StringBuffer().
                        append("The result of evaluating the expression ").
                        append(arrowHereStr).append(" is ").
                        append(value.getValue()).toString();
                }
                explanation.addElement(new ExplanationLine(this, event,
                    explnString, arrowHere));
            }
        }
    }

    /**
     * Checks to see if an identical variable is present
     * on both sides of the assignment.
     * @return true if a variable on the LHS is found on the RHS.
     */
    private boolean variableOnBothSides()
    {
        int assignPosition = expression.indexOf("=");
        String lhs = expression.substring(0, assignPosition);
        int ordinality = TemplateParser.getOrdinality(lhs);
        String variable = new StringBuffer().append("V").append(ordinality).
            toString();
        String rhs = expression.substring(assignPosition);
        if (rhs.indexOf(variable) != -1)
        {
            return true;
        }
        return false;
    }

    //Explains how the given expression is getting printed i.e. explains the
    //contents of the expression and adds them to the explanation.
    public void explainPrinting(StackModel stack, HeapModel heap,
        InputStream input, OutputStream output,
        Vector explanation, Vector errors,
        String state, int event, int arrowHere, boolean abbreviate)
    {
        String arrowHereStr = new String(new StringBuffer().
            append(" on line <RD>").append(arrowHere).append("</RD>"));

        //if it's a VarOperand, explain the contained variable
        if (root instanceof VarOperand)
        {
            ( (VarOperand) root).getVarReference().
                explainProcess(stack, heap, input, output,
                               explanation, errors, state, event, arrowHere);
        }
        else if (root instanceof LiteralOperand)
        {
            //no need to evaluate - just return the Operand value
            //which is a constant
            explanation.addElement(new ExplanationLine(this, event,
                root.getValue().getValue() + " is printed" + arrowHereStr,
                    arrowHere));
            output.addToOutput(new LineOutput(root.getValue().getValue(),
                arrowHere));
        }
        else
        {
           evaluate();
           Value value = root.getValue();
           //abbreviated explanation with error must be given
           if (!abbreviate || value instanceof ErrorValue)
           {
               explainObject(explanation, errors, arrowHere);
           }
           // A failed evaluation adds no output line. Only the error explanation from
           // explainObject appears.
           if (! (value instanceof ErrorValue))
           {
               explanation.addElement(new ExplanationLine(this, event,
               value.getValue() + " is printed" + arrowHereStr, arrowHere));
               output.addToOutput(new LineOutput(root.getValue().getValue(),
                   arrowHere));
           }
        }
    }

    //Explaining how a given expression is evaluated.
    public void explainObject(Vector explanation, Vector errors, int arrowHere)
    {
        int size;
        int i;
        ErrorLine thisError;
        //Holds explanation steps of expression
        Vector localExplanation = new Vector(2, 1);
        //Holds explanation of error (if any)
        Vector localErrors = new Vector(2, 1);
        //Get the value of expression.
        Value expressionValue = root.getValue();
        //Check if the evaluation generates an error.
        if (expressionValue instanceof ErrorValue)
        {
            //Explain the error generated along with the expression.
            explanation.addElement(new ExplanationLine(this, expERROR,
                "The expression " + getProcessedExpression() + " on line <RD>"
                + arrowHere + "</RD> generates an error:",
                arrowHere));
        }
        else
        {
            //Creating the explanation Line for this expression.
            explanation.addElement(new ExplanationLine(this, expEXECUTION,
            new StringBuffer().append("The expression ").
                append(getProcessedExpression()).append(" on line <RD>").append(arrowHere).
                    append("</RD> is evaluated as follows:").toString(),
                    arrowHere));
        }
        //Getting the explanation for the root of the expression tree.
        root.explain(localExplanation, localErrors);
        //Sorting the explanation for all part of an expression.
        sortExplanation(localExplanation);
        //Check if the root is an error value.
        if (expressionValue instanceof ErrorValue)
        {
            //Evaluation Error is present and bailout of
            //the evaluation process
            bailOut(localExplanation);
        }
        size = localExplanation.size();
        String space = "  ";
        for (i = 0; i < size; i++)
        {
            ExpressionStep thisStep = (ExpressionStep) localExplanation.
                elementAt(i);
            //Incorrect Expression Step i.e. Expression evaluation failure
            if (thisStep instanceof IncorrectExpressionStep)
            {
                explanation.addElement(new ExplanationLine(this,
                    expERROR,
                    thisStep.getStep(), arrowHere));
            }
            else
            {
                explanation.addElement(new ExplanationLine(this,
                    expEXECUTION,
                    thisStep.getStep(), arrowHere));
            }
        }
        //Getting the error
        size = localErrors.size();
        //Removing redundancies in the error message (if any)
        for (i = 0; i < size; i++)
        {
            thisError = (ErrorLine) localErrors.elementAt(i);
            // Duplicate errors are dropped only when the class name is "VarModel". Each later
            // entry equal to this one is removed. Decrementing j and size after a removal keeps
            // the scan on the element that moved into slot j.
            if (thisError.getClassName().equals("VarModel"))
            {
                //searching for redundancies
                for (int j = i + 1; j < size; j++)
                {
                    if (thisError.equals( (ErrorLine) localErrors.elementAt(j)))
                    {
                        //redundancy is found
                        localErrors.removeElementAt(j);
                        j--;
                        size--;
                    }
                }
            }
        }
        size = localErrors.size();
        //Adding the error to array of global errors.
        for (i = 0; i < size; i++)
        {
            ( (ErrorLine) localErrors.elementAt(i)).setLineNumber(arrowHere);
            errors.addElement(localErrors.elementAt(i));
        }
    }

    //Bailout of the evaluation process of an expression in case of evaluation
    //error.
    private void bailOut(Vector explanation)
    {
        int size = explanation.size();
        int i;

        //seek past correct answers
        for (i = 0; i < size; i++)
        {
            if (explanation.elementAt(i) instanceof IncorrectExpressionStep)
            {
                break;
            }
        }
        //get the order of the error to identify cut off
        int errorOrder = ( (IncorrectExpressionStep) explanation.elementAt(i)).
            getOrder();
        //seek past the logical error message
        for (; i < size; i++)
        {
            if ( ( (ExpressionStep) explanation.elementAt(i)).getOrder() !=
                errorOrder)
            {
                break;
            }
        }
        //remove all correct steps after the error since they were not
        //evaluated due to the error
        boolean culled = false;
        // i and size are both decremented after each removal. The next element has shifted into
        // slot i, and the bound must shrink to match.
        for (; i < size; i++)
        {
            if (! (explanation.elementAt(i) instanceof IncorrectExpressionStep))
            {
                //if the explanation step is not a logical error message
                //remove it since it never got to be evaluated
                explanation.removeElementAt(i);
                i--;
                size--;
                culled = true;
            }
        }
        size = explanation.size();
        //remove adjacent redundancies in the explanation process
        for (i = 0; i < size - 1; i++)
        {
            if ( ( (ExpressionStep) explanation.elementAt(i)).
                equalsModuloOrder( (ExpressionStep) explanation.elementAt(i + 1)))
            {
                explanation.removeElementAt(i);
                i--;
                size--;
            }
        }
        //add the bail out message if anything was removed; otherwise not needed
        if (culled)
        {
            explanation.addElement(new IncorrectExpressionStep(
                "Bailing out of evaluating the expression", errorOrder));
        }
    }

    /**
     * Sort an explanation on the order of the explanation steps.
     * This is the modified version of the insertion sort to adapt to the
     * Expression Step. It is in increasing order.
     */
    public static void sortExplanation(Vector explanation)
    {
        AbstractExpressionStep temp;
        int size = explanation.size();

        for (int i = 1; i < size; i++)
        {
            int j = i - 1;
            for (; j >= 0; j--)
            {
                if ( ( (AbstractExpressionStep) explanation.elementAt(j)).
                    getOrder() > ( (AbstractExpressionStep) explanation.elementAt(i)).
                    getOrder())
                {
                    continue;
                }
                break;
            }
            ++j;
            if (j < i)
            {
                temp = (AbstractExpressionStep) explanation.elementAt(i);
                explanation.removeElementAt(i);
                // The element at i is taken out first and then inserted at j < i. The elements
                // from j to i - 1 each shift up by one, so no other element is lost.
                explanation.insertElementAt(temp, j);
            }
        }
    }

    /**
     * main method for testing tokenize.
     * @param args unused.
     */
    public static void main(String[] args)
    {
        String template = "<V1>=<V2>;";
        Vector result = tokenize(template);
        Library.printAnyVector(template, result);
    }

    public String getProcessedExpression()
    {
        return ExpressionStep.replaceTagDelimiters(printExpression());
    }

    /**
     * Simply returns the <code>String</code> representation of the
     * <code>Expression</code>.
     * @return The <code>String</code> representation of an
     * <code>Expression</code>.
     */
    public String printExpression()
    {
        // Leading and trailing spaces are trimmed from the tree's text. getProcessedExpression
        // applies its tag delimiter replacement to this result.
        return root.getRecursiveContent().trim();
    }
}
