package edu.eltarix.acharya.problet.model.control.abstraction;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.line.AbstractLine;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.template.ProcessedTemplate;

import java.util.Stack;
import java.util.Vector;

// The ADT Program is a processing unit of control that is the executor of a
// complete problem. The Program ADT derives from the ADT Function.

public class Program extends Function
{
    public static final int IDENTITY = 2300;
    public static final String MAIN_NOT_DEFINED="Syntax Error: Program does not contain the function main()";
    private static final String[] ERRORS={MAIN_NOT_DEFINED};

    public Program( ActivationRecord parentActivationRecord, HeapModel heap, String inTemplate )
    {
        super( parentActivationRecord, heap, inTemplate);
        // Set after super so getName answers "Program"; Function tests for the program by type,
        // not by this name.
        functionName= "Program";
    }
    // Comment: The Program abstracts the execution logic the program as a
    // whole. It is a special case of a function and therefore derives from
    // the function ADT. A program does not have a name, only a main function.
    // However, to keep things uniform, we use the name "Program" for it.
    
    protected void processForObject( ProcessedTemplate procTemplate, HeapModel heap )
    {
        String statement=procTemplate.getTemplate();
        // The program's own braces create no objects.
        if ( statement.equals( "{" ) || statement.equals( "}" ) )
            return;
        else if ( statement.startsWith("<F") && statement.endsWith( "}" ) )
        {
            Function child=new Function( activationRecord, heap, statement );
            // Each function gets a shallow clone of the program's activation record, taken as its
            // definition is parsed, as its partial referencing environment.
            child.setPartialRefEnvironment( activationRecord.shallowClone() );
            children.addElement( child );
            procTemplate.setExecutor( child );
        }
        else
            super.processForObject( procTemplate, heap );
    }
    
        

    public static Program getLanguageConstruct( ActivationRecord parentActivationRecord, HeapModel heap, String template )
    {
        Program program=null;
        // C_LANGUAGE, JAVA_LANGUAGE and CS_LANGUAGE get their own subclass; every other code,
        // CPP_LANGUAGE and PASCAL_LANGUAGE included, gets CPPProgram.
        switch( Configuration.currentLanguage )
        {
                    
            case Constants.C_LANGUAGE:
                program=new CProgram( parentActivationRecord, heap, template );
                break;
                
            case Constants.JAVA_LANGUAGE:
                program=new JProgram( parentActivationRecord, heap, template );
                break;
                
            case Constants.CS_LANGUAGE:
                program=new CSProgram( parentActivationRecord, heap, template );
                break;
                
            default:
                program=new CPPProgram( parentActivationRecord, heap, template );
                break;
        }
        return program;
    }
    
   
    public String[] getPossibleErrors()
    {
        return ERRORS;
    }

    // returns a vector containing the functions of programs
    public Vector getFunctions()
    {
        // Only Function children are returned, in definition order.
        Vector result=new Vector( 2, 1 );
        int size=children.size();
        for( int index=0; index < size; index++ )
            if ( children.elementAt( index ) instanceof Function )
                result.addElement( children.elementAt( index ) );
        return result;
    }
    
    protected int processForCode( ProcessedTemplate procTemplate, int codeLineNumber, Vector codeText, OutputStream output )
    {
        String statement=procTemplate.getTemplate();
        procTemplate.setLineNumber( codeLineNumber );
        if ( statement.startsWith("<F") && statement.endsWith( "}" ) )
        {
            Function child=(Function)procTemplate.getExecutor();
            child.getCode( codeText, output );
            // Advance by the lines the function emitted so the following code continues the
            // numbering.
            codeLineNumber=codeLineNumber+child.getCodeLength();
            return codeLineNumber;
        }
        return super.processForCode( procTemplate, codeLineNumber, codeText, output );
        
    }
    // Comment: A function definition generates its code through the Function
    // object stored as the executor of its template.
    
    protected int processForExplanation( ProcessedTemplate procTemplate, Stack controlStack, StackModel stack, HeapModel heap, InputStream input, OutputStream output, Vector explanation, Vector errors, boolean stepFlag )
    {
        String statement=procTemplate.getTemplate();
        int codeLineNumber=procTemplate.getLineNumber( );
        
        if ( statement.equals( "{"  ) )
        {
            // The program's record is pushed before main is called, so it lies beneath anything
            // the call pushes.
            stack.push( activationRecord.deepClone() );
            explanation.addElement( new ExplanationLine( this, expCALL,  "The program is executed starting from <CD>main()</CD>.", AbstractLine.UNASSIGNED_LINE ) );
            // Global declarations take effect before main runs.
            for( int index=0; index < templateVector.size(); index++ )
                if ( ( (ProcessedTemplate)templateVector.elementAt( index ) ).getTemplate().startsWith( "<T" ) )
                    super.processForExplanation( (ProcessedTemplate)templateVector.elementAt( index ), controlStack, stack, heap, input, output, explanation, errors, stepFlag );
            
            String parameterList="()";
            // main is always called with an empty parameter list.
            functionCall( "main", parameterList, controlStack, stack, heap, input, output, explanation, errors, stepFlag, codeLineNumber );
            return CONTINUE_EXECUTION;
        }
        
       
        if ( statement.equals( "}" ) )
        {
            // Pops the record pushed at "{".
            stack.pop();
            explanation.addElement( new ExplanationLine( this, expRETURN,  "This completes the execution of the program.", codeLineNumber ) );
            return END_EXECUTION;
        }
        
        if ( statement.startsWith("<F") && statement.endsWith( "}" ) )
            return processForExplanation( new ProcessedTemplate( "}" ), controlStack, stack, heap, input, output, explanation, errors, stepFlag );
        if ( statement.startsWith( "<T" ) )
            return CONTINUE_EXECUTION;
        
        return super.processForExplanation( procTemplate, controlStack, stack, heap, input, output, explanation, errors, stepFlag );
    }
    
    public void commitPartialRefEnvironment( StackModel stack )
    {
        // No partial environment applies at program level; the top record is cast onto itself.
        ActivationRecord activationRecord=(ActivationRecord)stack.peek();
        activationRecord.cast( activationRecord );
    }
    // Comment: This function call commitPartialRefEnvironment is overridden to
    // handle the special process of commital of program definition references.
    // Instead of a partial referencing environment, the activation record on
    // top of the stack is committed as is.
    
    protected ActivationRecord getCalleeActRecord( ActivationRecord callerActRecord, String calleeName, boolean beforeOnly )
    {
        ActivationRecord result=null;
        // callerActRecord is not used; only the program's own children are searched.
        result=searchAmongChildren( children, this, calleeName, beforeOnly );
        return result;
    }
    // Comment: The callee is searched among the functions defined in the
    // program.

    protected void explainMissingCallee( String calleeName, int codeLineNumber, Vector explanation, Vector errors )
    {
        // The message and the error always name main(), whatever calleeName holds.
        explanation.addElement( new ExplanationLine( this, expCALL,  "But, the program does not contain a <CD>main()</CD> function. <BR>This is a syntax error.<BR>",codeLineNumber ) );
        errors.addElement( new ErrorLine( "Program","Program", MAIN_NOT_DEFINED, codeLineNumber ) );
    }
    
    /**
     * This is the main function
     */
    public static void main( String args[] )
    {
        String template ="";
        Program pgm=new Program( null, new HeapModel(), template );
        Vector codeText=new Vector( 2, 1 );
        pgm.getCode( codeText, new OutputStream() );
        Library.printAnyVector( "The Code", codeText );
    }
    
}
