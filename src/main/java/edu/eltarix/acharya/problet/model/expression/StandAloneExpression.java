package edu.eltarix.acharya.problet.model.expression;

import edu.eltarix.acharya.problet.model.control.abstraction.Block;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.implement.SymbolTable;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.template.ProcessedTemplate;
import edu.eltarix.acharya.problet.template.TemplateParser;

import java.util.Stack;
import java.util.Vector;

/**
 * This class refines expression model with symbol table for variable lookup
 */
public class StandAloneExpression extends Expression {
    /**
     * Null unless the template carried variable declarations. evaluate re-runs it before each
     * evaluation.
     */
    protected Block declarationScope;

    /**
     * Constructor for building stand-alone expression
     * @param template expression template
     */
    public StandAloneExpression(String template) {
	createStandAloneExpression(template);
	return;
    }

    /**
     * Creates stand-alone expression with a symbol table for variable lookup
     * @param template expression template
     */
    private void createStandAloneExpression(String template) {
	template = template.trim();
	// Reset before anything in the template is parsed.
	SymbolTable.reset(template);
	ActivationRecord activationRecord = null;
	// Cleared so that an update without declarations does not keep the previous scope.
	declarationScope = null;
        expression = template;
	// A template starting with "{" is a block of declarations followed by the expression. Anything
	// else is the bare expression.
	if (expression.startsWith("{")) {
	    Vector v = TemplateParser.parseTemplate(template);
	    // Second last element is the expression
	    int exprnIndex = v.size()-2;
	    // This assumes the parsed template has at least two elements and that the expression
	    // element contains a ";".
	    expression = ((ProcessedTemplate)v.elementAt(exprnIndex)).getTemplate();
	    // Drops the statement's trailing semicolon and anything after it.
	    expression = expression.substring(0, expression.lastIndexOf(";"));
	    String varDeclarations = "";
	    for (int index = 0; index<exprnIndex; index++)
		varDeclarations = varDeclarations + ((ProcessedTemplate)v.elementAt(index)).getTemplate();
	    // The declarations start with the template's "{" and are closed into a block.
	    if (!varDeclarations.equals(""))
		varDeclarations = varDeclarations+"}";
	    System.out.println("Expression: " + expression);
	    System.out.println("Variable Declaration: " + varDeclarations);
	    if (!varDeclarations.equals("")) {
		declarationScope = new Block(null, new HeapModel(), varDeclarations);
		activationRecord = declarationScope.getActivationRecord();
	    }
	}
	createExpression(expression, activationRecord);
	return;
    }

    /**
     * Update expression with new template
     * @param template expression template
     */
    public void update(String template) {
	createStandAloneExpression(template);
	return;
    }

    /**
     * Evaluates stand-alone expression
     * @return value obtained from evaluating the expression
     */
    public Value evaluate() {
	if (declarationScope!=null) {
	    Vector explanation = new Vector(2,1);
	    Vector errors = new Vector(2,1);
	    StackModel stack = new StackModel();
	    // The declarations are executed first, on the block's own record rather than a copy, so that
	    // the variables the expression reads hold their values. The explanation and errors produced
	    // are discarded.
	    stack.push(declarationScope.getActivationRecord());
	    declarationScope.explainStatements(1, new Stack(), stack, new HeapModel(),
					    new InputStream(), new OutputStream(),
					    explanation, errors);
	}
	// The expression is rebuilt after the declarations run, before the superclass evaluates it.
	createExpression(expression, activationRecord);
	return super.evaluate();
    }

    /**
     * Main interface function for stand alone expression processing
     * @param argv command line arguments
     */
    public static void main(String [] argv) {
	String template = "{<T1><V1>=<R1>;<V1> * 5 ;}";
	StandAloneExpression exp = new StandAloneExpression(template);
	System.out.println(exp.printExpression() + " = " + exp.evaluate().getValue());
    }
}
