package edu.eltarix.acharya.problet.model.control.abstraction;

import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.template.ProcessedTemplate;

import java.util.Stack;
import java.util.Vector;

//The ADT Statement abstracts the process of control execution of statements.

public class Statement extends Scope
{

    /**
     * Only the first template is processed into objects, and this happens as the scope is built.
     */
    public Statement( ActivationRecord parentActivationRecord, HeapModel heap, String inTemplate )
    {
        
        super( parentActivationRecord, heap, inTemplate );
        ProcessedTemplate procTemplate=(ProcessedTemplate)templateVector.firstElement();
        processForObject( procTemplate, heap );
    }
    // Comment: When the getCode method is called on the Statement,
    // processForCode is called directly over the first template of this
    // Statement, without creating an additional code indentation level.
    
    public void getCode( Vector codeText, OutputStream output )
    {
        // Line numbers are 1-based. With 10 lines already emitted the statement starts at 11;
        // after 2 more lines, totalSize is 12-11+1=2.
        startLineNumber=codeText.size()+1;
        ProcessedTemplate procTemplate=(ProcessedTemplate)templateVector.firstElement();   
        procTemplate.setLineNumber( startLineNumber );
        processForCode( procTemplate, startLineNumber, codeText, output );
        totalSize=codeText.size()-startLineNumber+1;
    }
    
    public void getCode( Vector codeText, OutputStream output, int lineNumber )
    {
        // Starts at the given number rather than after the existing lines. totalSize assumes that
        // number equals codeText.size()+1.
        startLineNumber=lineNumber;
        ProcessedTemplate procTemplate=(ProcessedTemplate)templateVector.firstElement();   
        procTemplate.setLineNumber( startLineNumber );
        processForCode( procTemplate, startLineNumber, codeText, output );
        totalSize=codeText.size()-startLineNumber+1;
    }

    public int explainProcess( Stack controlStack, StackModel stack, HeapModel heap, InputStream input, OutputStream output, Vector explanation, Vector errors, boolean stepFlag )
    {
        ProcessedTemplate procTemplate=(ProcessedTemplate)templateVector.firstElement();
        // Only the first template is explained, with no extra scope level.
        return processForExplanation( procTemplate, controlStack, stack, heap, input, output, explanation, errors, stepFlag );
    }
    // Comment: The explainProcess operates directly on the processForExplanation
    // method available in Scope. This allows execution of the statement without
    // creating an addition indentation level for the scope.

    /**
     * This is the static main function
     */
    public static void main( String args[] )
    {
    }


}
