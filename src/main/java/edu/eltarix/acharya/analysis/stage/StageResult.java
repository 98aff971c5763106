package edu.eltarix.acharya.analysis.stage;

import edu.eltarix.acharya.analysis.stage.result.BaseResult;
import edu.eltarix.acharya.problet.Library;

import java.util.Vector;

/**
 * Keeps track of how a student performed in a stage
 */

public class StageResult
{
    /**
     * Name of the stage
     */
    
    private String stageName;
    
    /**
     * Collection of BaseResult objects
     */
    
    private Vector answers;

    /**
     * Create the stage result tracker
     */
    
    public StageResult( String inStageName )
    {
        stageName = inStageName;
        
        answers = new Vector( 3, 1 );
    }
    
    /**
     * @param   index      Get the answer at the specified index
     * @return             Answer at index position
     */
    
    public BaseResult getAnswer( int index )
    {
        int     size = answers.size();
        
        // Only indexes past the end return null. A negative index throws
        // ArrayIndexOutOfBoundsException from elementAt.
        if( index >= size )
            return( null );
        
        return ( (BaseResult) answers.elementAt( index ) );
    }
    
    /**
     * @return     Stage name for this result
     */
    
    public String getStageName()
    {
        return ( stageName );
    }
    
    /**
     * @return     Size of the stage result
     */
    
    public int getSize()
    {
        return ( answers.size() );
    }
    
    /**
     * @param   referenceResultType    Type of results to count
     * @return    Number of result elements of the same type as reference
     */
    
    private int getSize( String referenceResultType )
    {
        int resultSize = 0;
        int size = answers.size();
        
        for( int i=0; i<size; i++ )
        {
            BaseResult currentResult = (BaseResult) answers.elementAt( i );
            
            // Only the simple class name is compared, for example "ProblemResult" rather than the
            // full package name. Subclasses of the reference type are not counted.
            String currentResultType = currentResult.getClass().getName();
            
            // Strip the package name from the class name
            
            int periodIndex = currentResultType.lastIndexOf( "." );
            
            if( periodIndex != -1 )
            {
                currentResultType = currentResultType.substring( periodIndex+1 );
            }
            
            if( currentResultType.equals( referenceResultType ) == true )
            {
                resultSize++;
            }
        }
        
        return ( resultSize );
    }
    
    /**
     * @return                Answer corresponding to a question
     * @param    question     The question whose answer is desired
     */
    
    public BaseResult getAnswer( String question )
    {
        int size = answers.size();
        
        for( int i=0; i<size; i++ )
        {
            // The comparison is case-sensitive and the first matching entry wins when a question
            // appears twice. getQuestion is called on every entry passed over.
            if( ((BaseResult) answers.elementAt( i )).getQuestion().equals( question ) == true )
            {
                return ( (BaseResult) answers.elementAt( i ) );
            }
        }
        
        return( null );
    }
    
    /**
     * @return   Return all of the student's answers
     */
    
    public Vector getAllAnswers()
    {
        // Vector.clone is shallow. Callers can add or remove entries without affecting this
        // result, but the BaseResult objects themselves are shared.
        return ( (Vector) answers.clone() );
    }
    
    /**
     * @param   entry   Add new result entry
     */
    
    public void addAnswer( BaseResult entry )
    {
        // The entry is stored as given, including null, and is not copied.
        answers.addElement( entry );
    }
    
    /**
     * Copy a different StageResult at the end of this StageResult
     * 
     * @param other  Source StageResult whose contents must be appended
     */
    
    public void copyStageResult( StageResult other )
    {
        // size is captured before the loop, so copying a result into itself duplicates its entries
        // once instead of looping forever. The entries are shared, not copied.
        Vector copiedAnswers = other.answers;
        int    size = copiedAnswers.size();

        for( int i = 0; i < size; i++ )
        {
            answers.addElement( (BaseResult) copiedAnswers.elementAt( i ) );
        }
    }
    
    /**
     * On System.out, print out the student's results
     */
    
    public void print()
    {
        Library.printAnyVector( "Results", answers );
    }
    
    /**
     * Test cases
     */
    
    public static void main( String args[] )
    {
    }
}
