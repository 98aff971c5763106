/*
 * Builds the Java wrapper around a program's code. The opening brace becomes a comment line, a
 * header for class Problem and a brace, and the closing brace becomes a brace one indent level
 * out. Every other template goes through Program's code generation, and
 * Program.getLanguageConstruct creates this class when the current language is Java.
 */
package edu.eltarix.acharya.problet.model.control.abstraction;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.template.ProcessedTemplate;

import java.util.Vector;

public class JProgram extends Program
{

    /**
     * This the constructor for JProgram class.
     *
     * @param parentActivationRecord the parent activationRecord
     * @param heap the heap
     * @param inTemplate the template
     */
    public JProgram( ActivationRecord parentActivationRecord, HeapModel heap, String inTemplate )
    {
        super( parentActivationRecord, heap, inTemplate );
    }
    
    protected int processForCode( ProcessedTemplate procTemplate, int codeLineNumber, Vector codeText, OutputStream output )
    {
        String statement=procTemplate.getTemplate();
        procTemplate.setLineNumber( codeLineNumber );
        if ( statement.equals( "{"  ) )
        {
            // The comment line carries this program as its line object.
            CodeLine currentCodeLine = new CodeLine( "// The Java program", "{", codeLineNumber++ );
            currentCodeLine.addtoLineObjects( this );
            codeText.addElement( currentCodeLine );
            codeText.addElement( new CodeLine( "public class Problem", "{", codeLineNumber++ ) );
            codeText.addElement( new CodeLine( "{", "{", codeLineNumber++ ) );
            CodeLine.incrementIndentation( );
            // Starting at n, the three lines take n to n+2, codeLineNumber ends at n+3, and the
            // pre-increment returns n+4.
            return ++codeLineNumber;
        }
        if ( statement.equals( "}"  ) )
        {
            // Indentation drops before the brace, so it lines up with the class header.
            CodeLine.decrementIndentation( );
            codeText.addElement( new CodeLine( "}", "}", codeLineNumber++ ) );
            return ++codeLineNumber;
        }
        return super.processForCode( procTemplate, codeLineNumber, codeText, output );
    }

    /**
     * This is the static main function
     */
    public static void main( String args[] )
    {

    }
}
