package edu.eltarix.acharya.analysis.stage;

import edu.eltarix.acharya.analysis.AnalysisManager;
import edu.eltarix.acharya.analysis.Email;
import edu.eltarix.acharya.analysis.stage.analyzer.ProblemAnalyzer;
import edu.eltarix.acharya.analysis.stage.result.ProblemResult;
import edu.eltarix.acharya.analysis.stage.result.StringResult;
import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.knowledge.KnowledgeUnit;
import edu.eltarix.acharya.problet.template.Template;
import edu.eltarix.acharya.problet.tutor.problemsequencer.AbstractProblemSequencer;
import edu.eltarix.acharya.problet.utilities.log.LogModel;

import java.util.Vector;

/**
 * Keeps track of how a student performed in a pretest/posttest
 */

public class TestAnalyzer extends BaseStageAnalyzer
{
    /**
     * The student counters are reset on each analyze call, while the cohort counters accumulate
     * across all students.
     */
    private int     studentProblemCount;
    
    private double  studentProblemScore;

    private int     cohortProblemCount;
    
    private double  cohortProblemScore;

    /**
     * Analysis of knowledge model for this test
     */
    
    private KnowledgeModelAnalyzer  KMAnalyzer;
    
    /**
     * Template list used to provide the learning objectives for each problem
     * in the test record
     */
    
    private Vector                  templateList;
    
    /**
     * Create the test analyzer
     * 
     * @param     inTopic     Topic being tested, like Introduction to Java
     * @param     stageName   Name of the stage, e.g., pretest or posttest
     */
    
    public TestAnalyzer( String inTopic, String stageName )
    {
        super( inTopic, stageName );

        // Fetch the list of template numbers for the problems in this test
        
        String parseLine = stageName.toLowerCase() + ".pps";
        
        String pathName = "edu/eltarix/acharya/analysis/data/templates/" + topic;

        // Each entry must parse as an integer template number, or Integer.parseInt below throws
        // NumberFormatException. Stage "Pretest" reads "pretest.pps".
        Vector      templateVector = Library.readFromFile( pathName, parseLine, "#" );
        
        // Read the templates
        
        templateList = AbstractProblemSequencer.loadTemplates( pathName, "templates.txt", null );

        // Set the information for each problem in the test
        
        int size = templateVector.size();
        
        for( int index=0; index<size; index++ )
        {
            int     templateNumber = Integer.parseInt( (String)(templateVector.elementAt( index )) );

            String  learningObjectives = getLearningObjectives( templateList, templateNumber );
            
            // There is one analyzer per listed template, in file order. A template missing from
            // templates.txt gets "" as its learning objectives.
            ProblemAnalyzer problemAnalyzer = new ProblemAnalyzer( learningObjectives, templateNumber );
            
            analyzers.addElement( problemAnalyzer );
        }
        
        // Cohort statistics
        
        cohortProblemCount = 0;
        // KMAnalyzer is built with the same topic and stage name, so its summary target equals
        // this analyzer's target.
        cohortProblemScore = 0;
        
        // Knowledge model analysis
        
        KMAnalyzer = new KnowledgeModelAnalyzer( topic, stageName );
    }

    /**
     * Analyze test records of a student. These test participation entries
     * are the problem result lines followed by the knowledge model result
     * lines
     * 
     * @param     content    The student's test records
     * @return               StageResult object that represents student
     */
    
    public StageResult analyze( Vector content )
    {
        super.analyze( content );

        // Initialize the ongoing statistics
        
        studentProblemCount = 0;
        studentProblemScore = 0;
        
        // Trimming makes the prefix "Problem No.", which matches headers with or without the
        // trailing space.
        String  problem_line = LogModel.PROBLEM_HEADER.trim();

        // The prefix is "using template #" (16 characters), and it is compared against lowercased
        // lines. "Using Template # 42" therefore yields " 42", which parses as 42 after trimming.
        String  template_line = "Using Template # ".toLowerCase().trim();

        StageResult result = new StageResult( stageName );

        // Find the beginning of the problem records
        
        int     index = 0;
        int     size = content.size();

        // Lines before the first problem header are discarded.
        while( ( index < size ) &&
               ( ((String)content.elementAt( index )).startsWith( problem_line ) == false ) )
        {
            index++;   
        }
   
        // No problem records? Something is wrong and this test record needs
        // to be ignored
        
        if( index >= size )
        {
            System.out.println( "TestAnalyzer/Did not find any problem records in data" );

            recordsProcessed--;
            
            return( null );
        }
      
        // Parse all problems
        
        int     startIndex = index;
        
        // Each pass collects the lines from one problem header up to, but not including, the next
        // header or the knowledge model heading. The block that reaches the end of the data (the
        // knowledge model table) goes to KMAnalyzer, which skips ahead to its own heading.
        index++;
      
        while( index < size )
        {
            // Skip until the next problem or the knowledge model starts; the
            // knowledge model lines are handed to the knowledge model analyzer
            
            Vector problemVector = new Vector( 5, 2 );
            
            while( ( index < size ) &&
                   ( ((String)content.elementAt( index )).startsWith( problem_line ) == false ) &&
                   ( ((String)content.elementAt( index )).startsWith( KnowledgeUnit.STATS_HEADER ) == false ) )
            {
                index++;
            }

            // Save the problem lines
            
            for( int j=startIndex; j<index; j++ )
            {
                problemVector.addElement( content.elementAt( j ) );
            }

            if( index < size )
            {
                // Find the template line in the problem
                
                int j=0;
                int jsize = problemVector.size();
                    
                while( ( j < jsize ) &&
                       ( ((String)problemVector.elementAt( j )).toLowerCase().startsWith( template_line ) == false ) )
                {
                    j++;
                }

                if( j >= jsize )
                {
                    System.out.println( "TestAnalyzer/Could not find the template number for a problem" );

                    // Next problem
                    
                    startIndex = index;
                    
                    // continue bypasses the advance at the bottom of the loop, so it must happen
                    // here. startIndex moves to the next header.
                    index++;
                    
                    continue;
                }
            
                // Fetch the analyzer for this problem based on the template number
                // inside the template line
                
                String      problemName = (String)problemVector.elementAt( j );
                
                // A non-numeric template number throws NumberFormatException and aborts the whole
                // analysis.
                int         templateNumber = Integer.parseInt( problemName.substring( template_line.length() ).trim() );
                
                int         analyzerSize = analyzers.size();
                
                for( j=0; j<analyzerSize; j++ )
                {
                    if( ((ProblemAnalyzer)analyzers.elementAt( j )).getTemplateNumber() == templateNumber )
                        break;
                }
                    
                // If a corresponding analyzer is not found, create one and add it to the
                // analyzers vector. This approach is used to handle students who attempt
                // more than the specified number of problems in a test.
                
                if( j >= analyzerSize )
                {
                    String      learningObjectives = getLearningObjectives( templateList, templateNumber );

                    analyzers.addElement( new ProblemAnalyzer( learningObjectives, templateNumber ) );
                    
                    // This is the index of the analyzer appended just above.
                    j = analyzers.size()-1;
                }
                
                // Get the corresponding analyzer

                ProblemResult resultEntry = ((ProblemAnalyzer)analyzers.elementAt( j )).analyze( problemVector );

                // Add to the result vector
                
                if( resultEntry != null )
                {
                    result.addAnswer( resultEntry );
                    
                    // Unattempted problems stay in the result but do not count toward the
                    // student's problem count or score.
                    if( resultEntry.getAttempted() == true )
                    {
                        studentProblemCount++;
                        
                        studentProblemScore += resultEntry.getScore();
                    }
                }
            }
            else
            {
                // This is the knowledge model; analyze this last
                
                StageResult KMResult = KMAnalyzer.analyze( problemVector );
                
                // Add the analysis of the student's knowledge model on this
                // test to the results
                
                if( KMResult != null )
                {
                    result.copyStageResult( KMResult );
                }
            }
            
            // Next problem
            
            startIndex = index;
            
            index++;
        }

        // A student with no attempted problems is left out of recordsProcessed, but the result is
        // still returned with "N/A" as the per-problem score. For example, 3 problems with a total
        // of 2.5 give 2.5/3, about 0.83.
        if( 0 == studentProblemCount )
        {
            // Student didn't solve any questions in the test. Thus, no analysis
            // can be done for this test and it should not be included in
            // summaries
            
            recordsProcessed--;
        }
            
        // Finally, add the overall test score in the test to the StageResult
        
        result.addAnswer( new StringResult( "Summary for " + stageName, "Total problems solved / Total score / Score per problem = " + studentProblemCount + " / " + Library.toPrecision( studentProblemScore, 2 ) + " / " + ( ( studentProblemCount == 0 ) ? "N/A" : Library.toPrecision( studentProblemScore/studentProblemCount, 2 ) ) ) );
          
        // Add the problems and score for this student to the cohort scores
        
        if( studentProblemCount > 0 )
        {
            // Only students counted in recordsProcessed contribute here, so both averages in
            // summarize cover the same set of students.
            cohortProblemCount += studentProblemCount;
            
            cohortProblemScore += studentProblemScore;
        }
            
        return( result );
    }

    /**
     * Add summary for the stage to the passed-in vector
     * 
     * @param   result   Vector to which summary lines should be added
     */
    
    public void summarize( Vector result )
    {
        if( AnalysisManager.currentSummaryTarget < analysisTarget )
        {
            return;
        }

        // Item analysis appears only at target 30. Lower targets that pass the check above get
        // only the concept analysis.
        if( 30 == AnalysisManager.currentSummaryTarget )
        {
            // Add the aggregate item analysis for this stage
            
            result.addElement( "---------- Begin " + stageName + " Item Analysis Results ----------" );

            // Per-problem summaries are added only at level 2. Headers are turned off because this
            // method writes its own.
            if( 2 == AnalysisManager.currentSummaryLevel )
            {
                super.summarize( result, false );
            }
    
            // Print summary line showing student score in this stage
    
            if( recordsProcessed == 0 )
            {
                // This branch avoids dividing by zero students.
                result.addElement( "No students participated in this test!" );
            }
            else
            {
                // For example, 12 problems over 4 students gives 3.00.
                result.addElement( "Average number of problems attempted by students " + cohortProblemCount + " / " + recordsProcessed + " = " + Library.toPrecision( ((double)cohortProblemCount)/recordsProcessed, 2 ) );
       
                // This divides the cohort's total score by the number of problems attempted, so 10.0
                // over 12 problems gives 0.83.
                result.addElement( "Average per-problem score of students " + Library.toPrecision( cohortProblemScore, 2 ) + " / " + cohortProblemCount + " = " + Library.toPrecision( cohortProblemScore/cohortProblemCount, 2 ) );
            }

            result.addElement( "---------- End " + stageName + " Item Analysis Results ----------" );            
        }
        
        // Add the concept analysis for this stage
        
        result.addElement( "---------- Begin " + stageName + " Concept Analysis Results ----------" );

        // KMAnalyzer applies its own target check, which is equal to this one, so the concept
        // lines are never suppressed once execution gets here.
        KMAnalyzer.summarize( result, false );

        result.addElement( "---------- End " + stageName + " Concept Analysis Results ----------" );
    }
    
    /**
     * Search the template list for the specified template and get the learning
     * objectives associated with it
     */
    
    private String getLearningObjectives( Vector templateList, int templateNumber )
    {
        // The first template with a matching number wins. No match returns "".
        int         size = templateList.size();

        for( int i=0; i<size; i++ )
        {
            Template        nextTemplate = (Template)templateList.elementAt( i );
            
            if( templateNumber == nextTemplate.getTemplateNumber() )
                return( nextTemplate.getAntecedent() );
        }
        
        return( "" );
    }
    
    /**
     * Test cases
     */
    
    public static void main( String args[] )
    {
        String topic = "";
        
        // "Practice" reads "practice.pps" and has target 20, so the summary stays empty unless
        // currentSummaryTarget is at least 20.
        TestAnalyzer testAnalyzer = new TestAnalyzer( topic, "Practice" );
        
        // Read records from the test record
        
        Email       email = new Email( Library.readFromFile( "edu/eltarix/acharya/analysis/data/input", "testProblems", null ) );

        testAnalyzer.analyze( email.getContent() );

        Vector  summary = new Vector( 2, 1 );
        
        testAnalyzer.summarize( summary );

        Library.printAnyVector( "Summary", summary );
    }
}
