package edu.eltarix.acharya.analysis.stage;

import edu.eltarix.acharya.analysis.AnalysisManager;
import edu.eltarix.acharya.analysis.stage.analyzer.BaseInputAnalyzer;

import java.util.Vector;

/**
 * Common base class for the stage analyzers
 */

public class BaseStageAnalyzer
{
    protected String topic;
    
    protected String stageName;
    
    /**
     * Analyzers for this stage
     */
    
    protected Vector analyzers;

    /**
     * Number of students/sessions that this stage handled
     */
    
    protected int recordsProcessed;
    
    /**
     * Target level above which item and knowledge component analyses should
     * be performed
     */
    
    protected int analysisTarget;       

    /**
     * Create the stage analyzer
     * 
     * @param inTopic         Topic for this analyzer, in lowercase
     * @param inStageName     Stage name
     */
    
    public BaseStageAnalyzer( String inTopic, String inStageName )
    {
        // The topic is lowercased and trimmed because the subclasses build template directory
        // paths from it. A null topic throws a NullPointerException here.
        topic = inTopic.toLowerCase().trim();

        stageName = inStageName;
        
        // Not all of the analyzers are added during initialization because
        // whether or not a particular analyzer is added depends on what's in
        // the data. The analyzers are added by the subclasses.
        
        analyzers = new Vector( 3, 1 );
        
        recordsProcessed = 0;

        // This runs during construction, so an override of getAnalysisTarget executes before the
        // subclass constructor body has set any of its own fields.
        analysisTarget = getAnalysisTarget( stageName );
    }

    /**
     * Return the target level above which item and knowledge component analysis
     * should be performed for the given stage
     * 
     * @param     stageName     Stage for which target needs to be determined
     */
    
    protected int getAnalysisTarget( String stageName )
    {
        // Matching ignores case and surrounding whitespace, so " PreTest " gives 10. Any other
        // name, including an empty one, falls through to 30.
        String tempStageName = stageName.trim().toLowerCase();
        
        if( tempStageName.equals( "pretest" ) ||
            tempStageName.equals( "posttest" ) )
        {
            return ( 10 );
        }
        else if( tempStageName.equals( "practice" ) )
        {
            return ( 20 );
        }
        else
        {
            return( 30 );
        }
    }
    
    /**
     * @return    Stage name for which this class analyzed
     */
    
    public String getStageName()
    {
        return ( stageName );
    }
    
    /**
     * @return     Target level above which item and knowledge component
     *             analysis is supported
     */
    
    public int getTarget()
    {
        return ( analysisTarget );
    } 
    
    /**
     * Analyze the log entries from a student.
     *  
     * @param     rawData    The student's records
     * @return               StageResult object representing the student
     */
    
    public StageResult analyze( Vector rawData )
    {
        // Subclasses call this first so every call is counted. They decrement recordsProcessed
        // themselves when they reject a student's record.
        recordsProcessed++;

        return ( null );
    }
    
    /**
     * Add summary for the stage to the passed-in vector
     * 
     * @param   result   Vector to which summary lines should be added
     */
    
    public void summarize( Vector result )
    {
        summarize( result, true );
    }

    /**
     * Add summary for the stage to the passed-in vector
     * 
     * @param   result       Vector to which summary lines should be added
     * @param   doHeaders    True, add begin and end subheaders; else, don't
     */
    
    public void summarize( Vector result, boolean doHeaders )
    {
        // A stage is left out of summaries below its target. For example, practice (20) is skipped
        // at target 10 and included at 20 or 30.
        if( AnalysisManager.currentSummaryTarget < analysisTarget )
        {
            return;
        }

        if( doHeaders == true )
        {
            result.addElement( "---------- Begin " + stageName +
                                           " Results ----------" );            
        }

        result.addElement( "Processed " + recordsProcessed + " students" );

        int analyzerSize = analyzers.size();

        // Every element of analyzers must be a BaseInputAnalyzer, or this cast throws
        // ClassCastException.
        for( int i=0; i<analyzerSize; i++ )
        {
            ((BaseInputAnalyzer) analyzers.elementAt( i )).summarize( result );
        }
        
        if( doHeaders == true )
        {
            result.addElement( "---------- End " + stageName +
                                         " Results ----------" );
        }
    }

    /**
     * Test cases
     */
    
    public static void main( String args[] )
    {
    }
}
