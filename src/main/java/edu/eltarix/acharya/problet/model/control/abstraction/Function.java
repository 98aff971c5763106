/*
 * Models a function definition in three passes over its templates. processForObject reads the
 * header to pick a name and record the formal parameters. processForCode renders the header, the
 * braces and the parameter declarations as numbered CodeLines in the current language.
 * processForExplanation narrates entry and exit and pops the activation record when the body ends.
 * Templates other than the header and the braces go to Block, and the header pass must come first
 * because both later passes print functionName.
 */
package edu.eltarix.acharya.problet.model.control.abstraction;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.implement.SymbolTable;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.template.ProcessedTemplate;
import edu.eltarix.acharya.problet.template.TemplateParser;

import java.lang.reflect.Array;
import java.util.Stack;
import java.util.Vector;

// Function is a processing unit of control that acts as a wrapper for the
// associated sequence of statements, blocks. A function can be called from
// other functions and scopes. A function is parameterized by its formal
// parameters. A function accesses its parameters and local variables in its
// activation record.

public class Function extends Block
{
    public static final int IDENTITY = 2200;
    /**
     * Candidate names for randomizeName, drawn by scaling Math.random() by the length of this
     * array, so every one of the 20 entries can be picked.
     */
    private static final String[] nameTable = { "calculate", "compute", "convert", "display", "filter", "input", "invert",
                "join", "output", "process", "project", "print", "read", "redirect", "reorder", "select", "transform",
                "threshold", "verify", "visualize" };
    public static final String INCORRECT_PARAMETERS="Syntax Error: Number of actual parameters in the call not equal to the number of formal parameters in the definition";  
    public static final String MISMATCHED_PARAMETERS="Syntax Error: Actual parameter in the call not of the same data type as formal parameter in the definition";
    public static final String CALL_BEFORE_DEFINED="Syntax Error: Function is called before it is defined/prototyped";
    /**
     * Returned by getPossibleErrors as message texts; Program overrides that method with its own
     * list.
     */
    private static final String[] ERRORS={ CALL_BEFORE_DEFINED, INCORRECT_PARAMETERS, MISMATCHED_PARAMETERS };
    
    /**
     * Set by randomizeName when the header template reaches processForObject; code lines and
     * explanations both print it.
     */
    protected String functionName;
    /**
     * Parameter declaration templates in header order; it stays null until a header is processed
     * and is empty for "()".
     */
    protected Vector formalParameters;
    /**
     * Stored by setPartialRefEnvironment and cast back onto the stack by
     * commitPartialRefEnvironment when a function called from this one returns, see
     * processForExplanation.
     */
    protected ActivationRecord partialRefEnvironment;

    public Function( ActivationRecord parentActivationRecord, HeapModel heap, String inTemplate )
    { 
        super( parentActivationRecord, heap, inTemplate );
    }
    // Comment: Refer to the comment for Program in ADT Program. The same logic
    // applies to functions also. The function name is abstraction over the code
    // of a function and is used for function call, which will actually execute
    // the function body.
    
    
    
    protected void processForObject( ProcessedTemplate procTemplate, HeapModel heap )
    {
        String statement=procTemplate.getTemplate();
      
        // A header starts with <F and ends with neither ';' nor '}'. The braces carry nothing to
        // build, and every other template, including <F templates ending in ';', is built by
        // Block.
        if ( statement.startsWith("<F") && !statement.endsWith( ";" ) && !statement.endsWith( "}" ) )
        {
            String token=TemplateParser.getNextToken( statement, 0 );
            // The ordinal in the first token is the symbol-table slot for the name, so a name
            // already stored at that ordinal is reused.
            randomizeName( TemplateParser.getOrdinality( token ) );
            // The parameter list is everything after the first token, parentheses included, which
            // assumes the token starts at index 0.
            int startIndex=token.length();
            String parameterList=statement.substring( startIndex ).trim();
            formalParameters=processParameterList( parameterList );
        }
        else if ( !statement.equals( "{" ) && !statement.equals( "}" ) )
            super.processForObject( procTemplate, heap );
    }


    
    /**
     * The outer characters must be the parentheses, because exactly one character is cut from each
     * end. For "( a, b )" that leaves "a, b". The first pass splits at the comma into "a" and the
     * rest "b", and the second pass finds no comma and stops, giving [a, b].
     */
    private Vector processParameterList( String parameterList )
    {
        Vector formalParList=new Vector( 2, 1 );
        // Strip the parameterList of '(' and ')' and then examine each entry
        // to process them as variable declarations.
        
        // Remove the '(' and ')' from the parameter list
        parameterList=parameterList.substring( 1, parameterList.length() - 1 ).trim();
        // For "()" an empty vector is returned and processVarDeclaration is never called.
        if ( parameterList.equals( "" ) )
            return formalParList;
        
        boolean done=false;
        
        while( !done )
        {
            String nextDeclaration;
            int commaIndex=parameterList.indexOf( "," );
            // No comma left means this is the last declaration, which also covers a list with a
            // single parameter.
            if ( -1 == commaIndex )
            {
                nextDeclaration=parameterList.trim();
                done = true;
            }
            else
            {
                nextDeclaration=parameterList.substring( 0,  commaIndex ).trim( );
                parameterList=parameterList.substring( commaIndex + 1 ).trim();
            }
            // Each declaration is kept as text for getFormalParameters and also passed to
            // processVarDeclaration, in list order.
            formalParList.addElement( nextDeclaration );
            processVarDeclaration( nextDeclaration );
        }
        return formalParList;
    }
    // Comment: The parameterList is parsed to derive the formal parameters. The
    // first comma is used as 'the separator' to identify each declaration in
    // the parameter list. Each declaration is recorded as a formal parameter
    // and processed as a variable declaration.
    
    public String getName( )
    {
        return functionName;
    }
    
    public Vector getFormalParameters( )
    {
        // Hands out the field itself, so changes made by a caller affect this Function.
        return formalParameters;
    }
    
    public String[] getPossibleErrors()
    {
        return ERRORS;
    }
    
    protected int processForCode( ProcessedTemplate procTemplate, int codeLineNumber, Vector codeText, OutputStream output )
    {
        String statement=procTemplate.getTemplate();
        // Every template records the line it starts on, and processForExplanation reads it back
        // from there.
        procTemplate.setLineNumber( codeLineNumber );
        
        String codeString="";

        // Collects the objects of every parameter declaration; the header line receives them once
        // it is built.
        Vector headerLineObjects=new Vector( 2, 1 );
        if ( statement.startsWith("<F") && !statement.endsWith( ";" ) && !statement.endsWith( "}") )
        {
            // A blank line comes before each header. For a header template numbered n, the blank
            // line takes n, the header takes n+1, and n+2 is returned, so the "{" template that
            // follows is numbered n+2.
            codeText.addElement( new CodeLine( "", "", codeLineNumber++ ) );
            String token=TemplateParser.getNextToken( statement, 0 );
            int startIndex=token.length();
            String parameterList=statement.substring( startIndex ).trim();
            // codeLineNumber already points past the blank line here, so the parameter
            // declarations are built with the header's own line number.
            String parameterCode=processParameterListCode( parameterList, codeLineNumber, headerLineObjects );
            parameterCode=new StringBuffer().append( "(" ).append( parameterCode ).append( ")" ).toString();

            // Only JAVA_LANGUAGE and CS_LANGUAGE differ, and only for main, which gets a fixed
            // signature with args in place of its parsed parameters. Every other case, default
            // included, emits "void name(params)".
            switch( Configuration.currentLanguage )
            {
                case Constants.C_LANGUAGE:
                    codeString=new StringBuffer().append( "void " ).append( functionName ).append( parameterCode ).toString();
                    break;

                case Constants.CPP_LANGUAGE:
                    codeString=new StringBuffer().append( "void " ).append( functionName ).append( parameterCode ).toString();
                    break;
                    
                case Constants.JAVA_LANGUAGE:
                    if ( functionName.equals( "main" ) ) 
                        codeString="public static void main( String args[] )";
                    else
                        codeString=new StringBuffer().append( "public void " ).append( functionName ).append( parameterCode ).toString(); 
                    break;
                    
                case Constants.CS_LANGUAGE:
                    if ( functionName.equals( "main" ) ) 
                        codeString="static void Main( string args[] )";
                    else
                        codeString=new StringBuffer().append( "void " ).append( functionName ).append( parameterCode ).toString(); 
                    break;
                case Constants.PASCAL_LANGUAGE:
                    codeString=new StringBuffer().append( "void " ).append( functionName ).append( parameterCode ).toString();
                    break;
                default:
                    codeString=new StringBuffer().append( "void " ).append( functionName ).append( parameterCode ).toString();
                    break;
            }
            
        
            // The second argument is the template text, rebuilt as the token followed by the
            // parameter list.
            CodeLine headerCode=new CodeLine( codeString, new StringBuffer().append( token ).append( parameterList).toString(),  codeLineNumber++ );
            headerCode.addtoLineObjects( headerLineObjects );
            codeText.addElement( headerCode );
            return codeLineNumber;
        }
        
        if ( statement.equals( "{"  ) )
        {
            switch( Configuration.currentLanguage ) {
                case Constants.PASCAL_LANGUAGE:
                    codeString="begin";
                    break;
                default:
                    codeString="{";
                    break;
            }
            codeText.addElement( new CodeLine( codeString, statement, codeLineNumber++ ) );
            // Indentation rises only after the opening line is added, so the brace stays at the
            // header's level and only the body is indented.
            CodeLine.incrementIndentation( );
            return codeLineNumber;
        }
        
        if ( statement.equals( "}"  ) )
        {
            switch( Configuration.currentLanguage ) {
                case Constants.PASCAL_LANGUAGE:
                    // PASCAL_LANGUAGE closes with "end" to match the "begin" it opens with.
                    codeString=new StringBuffer().append( "end  /* End of function " ).append( functionName ).append( " */" ).toString();
                    break;
                default:
                    codeString=new StringBuffer().append( "}  // End of function " ).append( functionName ).toString();
                    break;
            }
            // Indentation drops before the closing line is built, so that line aligns with the
            // opening brace.
            CodeLine.decrementIndentation( );
            CodeLine currentCodeLine = new CodeLine( codeString, statement, codeLineNumber++ );
            // The closing line's object list is handed to the record's getAllPointeeReferences
            // before the line is stored.
            activationRecord.getAllPointeeReferences( currentCodeLine.getLineObjects( ) );
            codeText.addElement( currentCodeLine );
            return codeLineNumber;
        }
        
        return super.processForCode( procTemplate, codeLineNumber, codeText, output );
    }

    
    
    /**
     * Every declaration is built with the same codeLineNumber and adds its objects to
     * codeLineObjects. For "(a, b)" the result is code(a) + ", " + code(b), and for "()" it is "".
     */
    protected String processParameterListCode( String parameterList, int codeLineNumber, Vector codeLineObjects )
    {
        String codeString="";
        // Strip the parameterList of '(' and ')' and then examine each entry
        // to derive the code of its declaration.
        
        // Remove the '(' and ')' from the parameter list
        
        parameterList=parameterList.substring( 1, parameterList.length() - 1 ).trim();
        if ( parameterList.equals( "" ) )
            return codeString;
        
        boolean done=false;
        
        while( !done )
        {
            String nextDeclaration;
            int commaIndex=parameterList.indexOf( "," );
            if ( -1 == commaIndex )
            {
                nextDeclaration=parameterList.trim();
                done = true;
            }
            else
            {
                nextDeclaration=parameterList.substring( 0,  commaIndex ).trim( );
                parameterList=parameterList.substring( commaIndex + 1 ).trim();
            }
            
            // The first declaration is assigned directly, so the result never starts with a
            // separator.
            if ( codeString.equals( "" ) )
                codeString=getDeclarationCode( nextDeclaration, codeLineNumber, codeLineObjects );
            else
            {
                String nextPCode=getDeclarationCode( nextDeclaration, codeLineNumber, codeLineObjects );
                codeString=new StringBuffer().append( codeString ).append( ", " ).append( nextPCode ).toString();
            }
        }
        return codeString;
    }
    // Comment: The parameterList is parsed to derive the code of the formal
    // parameters. The first comma is used as 'the separator' to identify each
    // declaration in the parameter list. The declarations are joined with
    // ", ".
    
    private String getDeclarationCode( String template, int codeLineNumber, Vector codeLineObjects  )
    {
        // getCode writes into this local vector, and only its first line is used.
        Vector  codeText=new Vector( 2, 1 );
        String codeString="";
        
        String token=TemplateParser.getNextToken( template, 0 );
        // The first token is skipped and the second decides the kind of parameter: <P is a
        // pointer, <V is a variable, and & is a reference whose variable is the token after the
        // first '&'.
        token=TemplateParser.getNextToken( template, token.length() );
        
        if ( token.startsWith("<P") )
        {
            int ptrIndex=TemplateParser.getOrdinality( token );
            activationRecord.getPointer( ptrIndex, true, true ).getCode( codeText, "Declaration", template, codeLineNumber );
        }
        else if ( token.startsWith("<V") )
        {
            int varIndex=TemplateParser.getOrdinality( token );
            activationRecord.getVariable( varIndex, true, true ).getCode( codeText, "Declaration", template, codeLineNumber );
        }
        else if ( token.equals( "&" ) )
        {
            // The search starts one character past the first '&' in the template, so the token
            // found there must be the variable.
            token=TemplateParser.getNextToken( template, template.indexOf( token )+1 );
            int varIndex=TemplateParser.getOrdinality( token );
            activationRecord.getVariable( varIndex, true, true ).getCode( codeText, "Declaration", template, codeLineNumber );
        }
        
        // Drop the trailing terminator of the declaration code
        CodeLine codeLine=(CodeLine)codeText.firstElement();
        codeString=codeLine.getLineCode();
        codeString=codeString.trim();
        // After trimming, the last character is removed, so a declaration line such as "int x;"
        // becomes "int x".
        codeString=codeString.substring( 0, codeString.length()-1 );
        Vector lineObjects=codeLine.getLineObjects();
        // The objects of every parameter collect in the caller's vector, which processForCode
        // attaches to the header line.
        codeLineObjects.addAll( lineObjects );
        return codeString;
    }

    protected int processForExplanation( ProcessedTemplate procTemplate, Stack controlStack, StackModel stack, HeapModel heap, InputStream input, OutputStream output, Vector explanation, Vector errors, boolean stepFlag )
    {
        String statement=procTemplate.getTemplate();
        int codeLineNumber=procTemplate.getLineNumber( );
        
        // The header produces no explanation; narration of the function starts at its opening
        // brace.
        if ( statement.startsWith("<F") && !statement.endsWith( ";" ) && !statement.endsWith( "}" ) )
            return CONTINUE_EXECUTION;  
        
        if ( statement.equals( "{"  ) )
        {
            // codeLineNumber-1 is the header line: with the header at n+1, the brace was numbered
            // n+2.
            explanation.addElement( new ExplanationLine( this, expCALL,  new StringBuffer().append( "<h3>The function <CD>" ).append( functionName ).append( "()</CD> at line " ).append( codeLineNumber-1 ).append( " is executed.</h3>" ).toString(), codeLineNumber-1 ) );
            return CONTINUE_EXECUTION;
        }
            
        
        if ( statement.equals( "}" ) )
        {
            // This local shadows the field, so the record that is explained and popped is the one
            // on top of the stack.
            ActivationRecord activationRecord=(ActivationRecord)stack.peek();
            
            // Explain the deallocation of the activation record before popping it
            explanation.addElement( new ExplanationLine( this, expRETURN,  new StringBuffer().append( "The function <CD>" ).append( functionName ).append( "()</CD> is exited on line <RD>" ).append( codeLineNumber ).append( "</RD>").toString(), codeLineNumber ) );
            // Deallocation is explained before the pop, while the record is still on the stack.
            activationRecord.explainProcess( stack, heap, input, output, explanation, errors, statement, expAUTO_DEALLOCATION, codeLineNumber );
            stack.pop();
            
            // After the pop, the record now on top is passed to getCallerActRecord. The scope
            // model of the result is cast to Function, which also covers Program because Program
            // extends Function.
            ActivationRecord callerActRecord=getCallerActRecord( (ActivationRecord ) stack.peek() );
            Function caller=(Function)(callerActRecord.getScopeModel());
            // The caller's partialRefEnvironment is cast onto the stack; Program's override
            // instead casts the top record onto itself.
            caller.commitPartialRefEnvironment( stack );
            
            // Program's own "}" reports the end of the run, so no resume line is added when a
            // function returns to it.
            if ( !( caller instanceof Program ) )
            {
                String callerName=caller.getName();
                // Equal names mean the caller is another activation of this same function, so the
                // text describes the end of a recursive call.
                if ( functionName.equals( callerName ) )
                    explanation.addElement( new ExplanationLine( caller, expRETURN,  new StringBuffer().append( "<BR>Upon completion of the recursive call, <CD>" ).append( callerName ).append( "()</CD> resumes execution" ).toString(), codeLineNumber ) );
                else
                    explanation.addElement( new ExplanationLine( caller, expRETURN,  new StringBuffer().append( "<BR>Upon completion of execution of function <CD>" ).append( functionName ).append( "(), " ).append( callerName ).append( "()</CD> resumes execution" ).toString(), codeLineNumber ) );
            }

            return CONTINUE_EXECUTION;
        }
        
        return super.processForExplanation( procTemplate, controlStack, stack,  heap, input,   output, explanation, errors, stepFlag );
    }
    
    /**
     * Expects the new record to be pushed already. It links that record to the nearest record
     * below it whose Function has the name of the new record's parent scope, and that parent scope
     * must be a Function.
     */
    protected void setStaticLink( StackModel stack )
    {
        ActivationRecord justAdded=(ActivationRecord)stack.peek();
        ActivationRecord currentParent=justAdded.getParent();
        
        String parentName=( (Function)(currentParent.getScopeModel() ) ).getName();
        
        // The stack size is already modified
        int size=stack.size();
        // The search starts at size-2 to skip the new record. With a stack of [Program, main, f,
        // g] and g's parent scope f, index starts at 2 and links g to f.
        for( int index=size-2; index >=0 ; index-- )
        {
            Scope scope=((ActivationRecord)stack.elementAt( index ) ).getScopeModel();
            if ( scope instanceof Function )
                if ( ( (Function)scope ).getName( ).equals( parentName ) )
                {
                    justAdded.setStaticLink( (ActivationRecord)stack.elementAt( index ) );
                    return;
                }
        }
        // Reached only when no record below the new one belongs to the parent function, in which
        // case setStaticLink is not called.
        System.out.println( "Function/Error setting static link to non-existent AR");
    }

    protected ActivationRecord getCallerActRecord( )
    {
        // Returns the record this Function was built with, not a record taken from the stack.
        return activationRecord;
    }
        
    public void setPartialRefEnvironment( ActivationRecord inPartialRefEnv )
    {
        // Program calls this with a shallowClone of its own record for each function definition it
        // creates; with Configuration.debug on, the stored record is printed.
        partialRefEnvironment=inPartialRefEnv;
        if ( Configuration.debug )
        {
            System.out.println( new StringBuffer().append( "The partial referencing environment of "  ).append( functionName ).append( " is:" ).toString() );
            partialRefEnvironment.print();
        }
    }
    
    /**
     * Scans from the top of the stack down to the first record whose scope model is a Function,
     * the top record included. It then casts this function's partialRefEnvironment onto that
     * record's parent. The stack must hold at least one such record, or the scan runs past index
     * 0.
     */
    public void commitPartialRefEnvironment( StackModel stack )
    {
        // Find the nearest function in stack containing the function. Or, first function in stack popping the AR
        
        int index=stack.size()-1;
        ActivationRecord activationRecord;
        do
        {
            activationRecord=(ActivationRecord)stack.elementAt( index );
            index--;
        }
        while( !( activationRecord.getScopeModel() instanceof Function ) );
        activationRecord.getParent().cast( partialRefEnvironment );
    }
    
    // Uses the name stored in the symbol table, or picks a random unused one
    private void randomizeName( int index )
    {
        // A name already stored for this ordinal is reused. NOTFOUND means no entry exists yet.
        functionName=SymbolTable.getName( "function", index );
        // The loop below redraws until SymbolTable.exists reports the name unused, so at least one
        // of the 20 names must still be free.
        if ( functionName.equals( SymbolTable.NOTFOUND) )
        {
            int size=Array.getLength( nameTable );
            do
            {
                // Math.random() is below 1, so the index runs from 0 to 19. A draw of 0.37 gives
                // 7.4, which truncates to 7, "join".
                int nameIndex=(int)( Math.random()*size );
                functionName=new String( nameTable[nameIndex] );
            } while( SymbolTable.exists( "function", functionName ) );
            // Storing the name at this ordinal makes later headers with the same ordinal reuse it
            // instead of drawing again.
            SymbolTable.addNameAt( "function", functionName, index );
        }
    }
    
    
    /**
     * This is the static main function
     */
    public static void main( String args[] )
    {
    }


}
