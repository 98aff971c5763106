package edu.eltarix.acharya.analysis.stage;

import edu.eltarix.acharya.analysis.AnalysisManager;
import edu.eltarix.acharya.analysis.stage.analyzer.BaseInputAnalyzer;
import edu.eltarix.acharya.analysis.stage.analyzer.LearnObjAnalyzer;
import edu.eltarix.acharya.analysis.stage.result.BaseResult;
import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.knowledge.KnowledgeUnit;

import java.util.Vector;

/**
 * Analysis of the knowledge model submitted by the student at the end of
 * one practice session
 */

public class KnowledgeModelAnalyzer extends BaseStageAnalyzer
{
    /**
     * @param inTopic       Topic name, e.g., intro java
     * @param stageName     StageName, e.g., Pretest, Trial, etc.
     */
    
    public KnowledgeModelAnalyzer( String inTopic, String stageName )
    {
        super( inTopic, stageName );
    }

    /**
     * Analyze knowledge model records of a student. These records start
     * with a line describing the tabular format of the results, followed by
     * one line per learning objective holding the counts of generated,
     * correct, partial, wrong, missed and not attempted problems.
     *  
     * @param     rawData    The student's KM records.
     * @return               StageResult object that represents student
     */
    
    public StageResult analyze( Vector rawData )
    {
        // Book keeping
        
        super.analyze( rawData );

        // Skip to the records that exactly match the expected heading
        
        int     index = 0;
        int     size = rawData.size();

        // The match uses startsWith and is case-sensitive, so extra trailing text such as
        // "Learning Objectives" on the heading is accepted.
        while( ( index < size ) &&
               ( ((String)rawData.elementAt( index )).startsWith( KnowledgeUnit.STATS_HEADER ) == false ) )
        {
            index++;   
        }
   
        // This steps past the heading. If the heading was never found, index becomes size+1. If
        // the heading is the last line, there are no data rows. Both cases are rejected below.
        index++;
        
        if( index >= size )
        {
            System.out.println( "KnowledgeModelAnalyzer/Error processing learning objectives" );

            // Student didn't fill out model knowledge adequately enough, so
            // remove them from consideration
            
            recordsProcessed--;

            return ( null );
        }

        // Create the knowledge component result
        
        StageResult result = new StageResult( stageName );

        // This carries over between rows as the start of the forward search, so objectives listed
        // in the same order as last time are found at once.
        int analyzerIndex = 0;
        
        // For each entry, extract the learning objective and the answer
        
        while( index < size )
        {
            String      nextRecord = (String)rawData.elementAt( index );
            
            // Rows hold six counts separated by "/", and the learning objective follows the sixth
            // one. For example, "8 / 0 / 0 / 0 / 0 / 8 / Pretest.Condition.Relational" yields
            // learnObj "Pretest.Condition.Relational" and answer "8 / 0 / 0 / 0 / 0 / 8".
            int         separatorIndex = Library.nthIndexOf( nextRecord, "/", 6 );

            if( separatorIndex < 0 )
            {
                index++;
                continue;
            }
            
            String      learnObj = nextRecord.substring( separatorIndex+1 ).trim();

            String      answer = nextRecord.substring( 0, separatorIndex ).trim();

            // Find analyzer for this learning objective. Because analyzers
            // are initially empty assume that the answers for the different
            // learning objectives is contiguous. Because this order is not
            // preserved on subsequent usage, a fall back search maybe required.
            
            analyzerIndex = findAnalyzerIndex( learnObj, analyzerIndex );
            
            // If there is no analyzer yet associated with this learning objective,
            // create the learning objective analyzer
            
            if( analyzers.size() == analyzerIndex )
            {
                // findAnalyzerIndex returns analyzers.size() on a miss, so the new analyzer lands
                // exactly at analyzerIndex and the elementAt below finds it.
                String learnObjExpln = AnalysisManager.learnObjExplnServer.getExplanation( learnObj );
                
                analyzers.addElement( new LearnObjAnalyzer( learnObj, learnObjExpln ) );
            }

            // Analyze the learning objective
            
            BaseResult resultEntry = ((BaseInputAnalyzer)analyzers.elementAt( analyzerIndex )).analyze( learnObj, answer );

            // Add the analyzed experience to the result object
            
            if( resultEntry != null )
            {
                // Null analyses are dropped, so the result may have fewer entries than there are
                // rows, or none at all.
                result.addAnswer( resultEntry );
            }
            
            index++;
        }
        
        return( result );
    }

    /**
     * Find the index of the analyzer for a given learning objective
     * 
     * @param  learnObj              The given learning objective
     * @param  fallbackSearchIndex   If the forward search fails, the index
     *                               to start the fall back search for the
     *                               analyzer at.
     * @return    Index of the analyzer associated with the learning objective
     *            if found; if not found, then an index value for the next free
     *            element in the analyzer vector
     */
    
    private int findAnalyzerIndex( String learnObj, int fallbackSearchIndex )
    {
        // The two passes together visit every index once: forward from fallbackSearchIndex to the
        // end, then from 0 up to it. With [A,B,C,D], fallback 2 and target B, the search checks C
        // and D, then A and B, and returns 1. fallbackSearchIndex must not exceed size, because
        // the second pass reads elements below it.
        int index;
        int size = analyzers.size();
        
        // Look forward assuming that the learning objectives are seen in
        // a sequential order
        
        index = fallbackSearchIndex;
        
        while( ( index < size ) &&
               ( ((BaseInputAnalyzer)analyzers.elementAt( index )).getQuestion().equals( learnObj ) == false ) )
            index++;
        
        if( index < size )
        {
            return ( index );
        }
        
        // Search from the beginning up to the index. If still not found,
        // return the index of a free element
        
        index = 0;
        
        while( ( index < fallbackSearchIndex ) &&
               ( ((BaseInputAnalyzer)analyzers.elementAt( index )).getQuestion().equals( learnObj ) == false ) )
            index++;

        if( index < fallbackSearchIndex )
        {
            return ( index );
        }
 
        // A miss returns the next free slot, which the caller fills by appending.
        return ( size );
    }
    
    /**
     * Test cases
     */
    
    public static void main( String args[] )
    {
        // Test #1
        
        String topic = "";
        
        KnowledgeModelAnalyzer kma = new KnowledgeModelAnalyzer( topic, "Trial" );

        Vector  data = new Vector( 2, 1 );

        data.addElement( "Generated Correct Partial Wrong Missed Not Attempted Learning Objectives" );
        data.addElement( "8 / 0 / 0 / 0 / 0 / 8 / Pretest.Condition.Relational" );
        data.addElement( "8 / 0 / 0 / 0 / 8 / 0 / Pretest.Condition.Changing" );
        data.addElement( "8 / 0 / 0 / 8 / 0 / 0 / Pretest.Update.Before" );
        data.addElement( "8 / 0 / 8 / 0 / 0 / 0 / Pretest.Nested.Independent" );

        // The first record creates four analyzers. The second record reuses them because the
        // objectives appear in the same order.
        StageResult result = kma.analyze( data );
         
        for( int i=0; i<result.getSize(); i++ )
            System.out.println( result.getAnswer( i ).getAbbreviated() );
        
        // Test #2
        
        data = new Vector( 2, 1 );

        data.addElement( "Generated Correct Partial Wrong Missed Not Attempted Learning Objectives" );
        data.addElement( "8 / 8 / 0 / 0 / 0 / 0 / Pretest.Condition.Relational" );
        data.addElement( "8 / 0 / 8 / 0 / 0 / 0 / Pretest.Condition.Changing" );
        data.addElement( "8 / 0 / 0 / 8 / 0 / 0 / Pretest.Update.Before" );
        data.addElement( "8 / 0 / 0 / 0 / 8 / 0 / Pretest.Nested.Independent" );

        result = kma.analyze( data );

        for( int i=0; i<result.getSize(); i++ )
            System.out.println( result.getAnswer( i ).getAbbreviated() );

        // Summarize the analyses
        
        Vector  summary = new Vector( 2, 1 );
        
        // "Trial" is not a known stage name, so its target is 30 and nothing is added unless
        // currentSummaryTarget is 30.
        kma.summarize( summary );
        
        Library.printAnyVector( "KMAnalyzer Summary", summary );
    }
}
