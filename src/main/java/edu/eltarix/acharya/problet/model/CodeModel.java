package edu.eltarix.acharya.problet.model;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.model.control.ControlModel;
import edu.eltarix.acharya.problet.model.control.abstraction.Program;
import edu.eltarix.acharya.problet.model.control.abstraction.Scope;
import edu.eltarix.acharya.problet.model.implement.CodeSegment;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.implement.SymbolTable;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.template.Template;
import edu.eltarix.acharya.problet.template.TemplateParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Stores the complete code and passes on the begin explain signal
 * from the Presentation
 */
public class CodeModel extends DomainModel {

    /*
     * Constants
     */
    public static final int IDENTITY = 2500;
    private static final int ABSTRACT_IMMEDIATE = 1;
    private static final int CONCRETE_IMMEDIATE = 2;
    private static final int BOTTOM_OUT_IMMEDIATE = 3;
    /*
     * Boundaries for Scope types
     */
    public static final int PROGRAM_SCOPE = 0;
    public static final int FILE_SCOPE = 1;
    public static final int FUNCTION_SCOPE = 2;
    public static final int BLOCK_SCOPE = 3;
    /*
     * Semantic stuff
     */
    private Stack controlStack;
    private StackModel stack;     // memory blocks available during processing
    private HeapModel heap;       // objects available during run time
    /*
     * Syntactic stuff
     */
    private Scope scope;          // language construct
    private Template template;    // current accompanying template
    /*
     * interface streams
     */
    private InputStream input;    // user input
    private OutputStream output;  // system output

    /**
     * Main constructor that initializes the template variable.
     *
     * @param inTemplate The template for which the abastractions will be created
     */
    public CodeModel(Template inTemplate) {
        update(inTemplate);
        // Set after update. Replaces DomainModel's default of 1000 and stays within its 0 to 5000
        // object identity range.
        id = IDENTITY;
    }

    public void getCode(Vector codeText){
      scope.getCode(codeText, output);
    }

    public Template getTemplate(){
      return template;
    }

    public Program getProgram(){
      // Assumes the root construct is a Program; anything else throws ClassCastException.
      return (Program)scope;
    }

    public StackModel getStack(){
      return stack;
    }

    public HeapModel getHeap(){
      return heap;
    }

    public InputStream getInputStream(){
      return input;
    }

    public OutputStream getOutputStream(){
      return output;
    }

    /**
     * Updates the internal code model structure and forces the new
     * abstraction representation to be build on the basis of the
     * new template using pre-established correspondence.
     * 
     * @param inTemplate The new controlling template
     */
    public void update(Template inTemplate) {
        // Order matters. The heap must exist before the scope is built from it. SymbolTable is
        // reset from the raw template before preProcess, and the scope is built last from the
        // processed template.
        controlStack = new Stack();
        stack = new StackModel();
        heap = new HeapModel();
        SymbolTable.reset(inTemplate.getTemplate());
        input = new InputStream();
        output = new OutputStream();
        template = preProcess(inTemplate);
        scope = Program.getLanguageConstruct(null,heap,template.getTemplate());
    }

    /*
     * Explanation interface functions
     */
    /**
     * Calls the explanation function for the entire code - can return in one
     * click
     *
     * @param explanation Vector of ExplanationParas
     * @param errors Vector of ErrorsLines
     * @param outputLines Vector of program outputLines to be displayed
     */
    public void explain(Vector explanation, Vector errors, Vector outputLines)
    {
        int lineNumber = 1;
        /*
         * Process the whole program in one go.
         */
        scope.explainProcess(
                controlStack, stack,
                heap, input, output,
                explanation, errors, false);
        /*
         * Output lines generated are separated from the standard
         * out.
         */
        Vector tempVector = output.getOutput();
        // Appended; anything already in outputLines is kept.
        outputLines.addAll(tempVector);
        /*
         * Add explicit "Code OK" message if no other errors
         */
        if (errors.size() == 0) {
            // Cloned so callers editing the entry do not change the shared constant. Added only
            // when errors is still empty after the run, including entries the caller passed in.
            errors.addElement( (ErrorLine) ErrorLine.CODE_OK.clone());
        }
    }

    /**
     * This function checks if $P or $V are contained in the feedback
     * string. If they are, they are substituted with the appropriate
     * pointer or variable.
     *
     * @param feedback A string of feedback.
     * @return The feedback with the substitutions made.
     */
    private String processFeedback(String feedback) {

        // Tokens are split on whitespace and rejoined with single spaces plus a trailing space. An
        // exact "$P" or "$V" matches in any case, but a prefix match is case-sensitive. Example:
        // pointer "ptr", variable "x": "$P, to $V." gives "ptr, to x. ".
        String result = new String("");
        String pointer = scope.getPointerName();
        String variable = scope.getVariableName();

        StringTokenizer tokenMeister = new StringTokenizer(feedback);
        String token;

        while (tokenMeister.hasMoreTokens()) {
            token = tokenMeister.nextToken();
            if (token.equalsIgnoreCase("$P"))
                result = result + pointer + " ";
            else if (token.startsWith("$P"))
                result = result + pointer + token.substring(2) + " ";
            else if (token.equalsIgnoreCase("$V"))
                result = result + variable + " ";
            else if (token.startsWith("$V"))
                result = result + variable + token.substring(2) + " ";
            else
                result = result + token + " ";
        }

        return result;
    }

    /**
     * It ensures that a static model of the code structure exists
     * before any call to other functions is made.
     */
    public void init(Vector explanation, Vector errors){
        // Rebuilds all runtime state, then runs the first step. explanation and errors are
        // appended to, not cleared.
        initModel();
        //Last parameter denotes that this is the start
        //of interpretation.
        scope.explainProcess( controlStack, stack,
                              heap, input, output,
                              explanation, errors, true);
    }

    /**
     * It does the step through and asks the
     * top most construct to execute.
     */
    public void step(Vector explanation, Vector errors){
        // No-op once the control stack is empty. Right after construction it is empty, so step
        // does nothing before init.
        if (!done()){
            //go to controlInterface of current top of controlStack
            ControlModel nextObject
                = ((CodeSegment) controlStack.peek()).getControlStatement();

            nextObject.explainProcess( controlStack, stack,
                                       heap, input, output,
                                       explanation, errors, true);
        }
    }

    /**
     * Does a fast forward.
     * @return Number of lines
     */
    public int fastForward(Vector explanation, Vector errors){
        // Counts executed statements. Returns only once the control stack is empty.
        int count = 0;
        while(!done()){
            ControlModel nextObject
                = ((CodeSegment) controlStack.peek()).getControlStatement();
            nextObject.explainProcess
                (controlStack, stack, heap, input, output, explanation, errors, true);
            count++;
        }
        return count;
    }

    /**
     * Does a rewind.
     */
    public void rewind(Vector explanation, Vector errors, int limit){
        /*
         * Effectively does start from scratch, and then a few step thru's
         */
        init(explanation, errors);
        //init counts as the first step, so stepping starts at the second.
        for (int instructionCounter = 2; instructionCounter <= limit;
            instructionCounter++)
            step(explanation, errors);
    }

    /**
     * Returns whether not the execution has finished?
     * true if execution is done; false otherwise.
     */
    public boolean done(){
        return controlStack.empty();
    }

    /**
     * Initializes the model- this does a clean start from the scratch
     */
    private void initModel(){
        // Unlike update, this does not reset SymbolTable or call preProcess; it reuses the stored
        // template.
        controlStack = new Stack();
        stack = new StackModel();
        heap = new HeapModel();
        input = new InputStream();
        output = new OutputStream();
        scope = Program.getLanguageConstruct
            (null, heap,template.getTemplate());
        // The code text is built and then discarded. Only getCode's effect on the scope and output
        // is kept.
        Vector codeText = new Vector(10,2);
        scope.getCode(codeText, output);
    }

    /**
     * Allows the template to be pre-processed before use; currently
     * it returns the template unchanged.
     * 
     * @param inTemplate The template that needs to be pre-processed
     */
    private Template preProcess(Template inTemplate) {
        // Returns the same object, not a copy.
        Template template = inTemplate;

        return template;
    }

    /**
     * It inserts additional statements to the template
     */
    private static String insertRandomStatements(String template){

        int index = 0;
        int size = template.length();

        /*
         * The first statement needs to be added. This is the root
         * construct.
         */
        String newTemplate = TemplateParser.getNextStatement(template,index);
        // The first statement is the root construct and is copied without an insertion before it.
        index += newTemplate.length();

        for(; index < size; index++){
            if ('{' == template.charAt(index)) {
                String statement = TemplateParser.getNextStatement(template,index);
                // Minus one because the loop's index++ moves one more character.
                index += statement.length()-1;
                newTemplate = newTemplate + statement;
            } else if ('}' == template.charAt(index)) {
                newTemplate = newTemplate + "}";
            } else {
                // About half the time, "<...>;" is inserted before a plain statement, so each call
                // can give a different template.
                if ((int)(Math.random()*100)%2 == 0)
                    newTemplate = newTemplate + "<...>;";
                String statement = TemplateParser.getNextStatement(template,index);
                index += statement.length()-1;
                newTemplate = newTemplate + statement;
            }
        }

        return newTemplate;
    }

    /*
     * Test main -
     * Quick test
     */
    public static void main(String[] args){
        String templateString =
            "{<F1>(){<T1><V3>; <V3> = <R1>; break; <<<V3>;}"+
            "<F0>(){<T1><V1>;<V1> = <R1>; <<<V1>; <F1>(); {<T1><V2>; <V2> = <R2>; <<<V2>;}}}";
        /*
         * Make a template.
         */
        Template inTemplate;
        inTemplate = new Template(100, "","","", templateString,"output",20);
        CodeModel model = new CodeModel(inTemplate);
        Vector vector = new Vector();
        Vector explanation = new Vector(2,1);
        Vector errors = new Vector(2,1);

        model.getCode(vector);
        Library.printAnyVector("Code", vector);

        model.init(explanation,errors);

        // Starts at 1 because init counts as the first step. This matches the counting in rewind.
        int linesExecuted = 1;
        int response = 10;
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));

        // The initial 10 matches no case, so the first pass only prints. Zero or a negative choice
        // ends the loop. Input that is not an integer throws NumberFormatException.
        while (response > 0){
            switch (response){
                case 1:
                    explanation = new Vector(2,1);
                    errors = new Vector(2,1);
                    model.init(explanation,errors);
                    linesExecuted = 1;
                    break;
                case 3:
                    model.step(explanation, errors);
                    linesExecuted++;
                    break;
                case 5:
                    linesExecuted += model.fastForward(explanation, errors);
                    break;
                case 7:
                    // Stepping back means replaying from the start to one step fewer, on fresh
                    // vectors.
                    linesExecuted--;
                    explanation = new Vector(2,1);
                    errors = new Vector(2,1);
                    model.rewind(explanation, errors, linesExecuted);
                    break;
            };
            System.out.println("");
            Library.printAnyVector("Explanation "+linesExecuted, explanation);
            Library.printAnyVector("Output", model.getOutputStream().getOutput());
            System.out.println("");
            System.out.println(
                "Enter your next choice: 1 - Init; 3 - Step; 5 - Fast Forward; 7 - Rewind; -1 - Exit");
                   try{
                       response = Integer.parseInt(
                           input.readLine().trim());
                   } catch(IOException ioException){
                       System.out.println("Could not read the numbers you entered");
                   }
        }
     }
}
