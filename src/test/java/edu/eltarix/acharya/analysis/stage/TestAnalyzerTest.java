/*
 * Feeds TestAnalyzer the lines of a two-problem Pretest log, in the header layout LogModel writes,
 * followed by the detailed statistics, and checks the summary answer.
 */
package edu.eltarix.acharya.analysis.stage;

import static org.junit.Assert.assertEquals;

import edu.eltarix.acharya.analysis.AnalysisManager;
import edu.eltarix.acharya.services.LearnObjExplnServer;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

public class TestAnalyzerTest
{
    @Test
    public void lastProblemBeforeTheKnowledgeModelIsGraded()
    {
        // Sets the shared static explanation server for topic Basics before the analyzer is built.
        AnalysisManager.learnObjExplnServer = new LearnObjExplnServer( "Basics" );
        TestAnalyzer analyzer = new TestAnalyzer( "Basics", "Pretest" );

        StageResult result = analyzer.analyze( new Vector( Arrays.asList(
            "Problem No. 1", "Using Template # 11", "The Correct Answer:", "7", "Your Answer:", "5",
            "Your Grade:", "Wrong", "Time spent on this problem: 40 seconds",
            "Problem No. 2", "Using Template # 8", "The Correct Answer:", "3 + 4 = 7", "7 + 2 = 9",
            "Your Answer:", "3 + 4 = 7", "7 + 2 = 8", "Your Grade:", "Partial",
            "Time spent on this problem: 55 seconds", "Detailed Statistics:",
            "Generated Correct Partial Wrong Missed Not Attempted Learning Objectives",
            "1 / 0 / 0 / 1 / 0 / 0 / Basics.Output", "1 / 0 / 1 / 0 / 0 / 0 / Basics.Arithmetic.+.Correct" ) ) );

        // Wrong counts 0 and Partial 0.5, so 2 problems give a total of 0.50 and 0.25 per problem;
        // the second problem, which is followed directly by the statistics lines, is counted.
        assertEquals( "Total problems solved / Total score / Score per problem = 2 / 0.50 / 0.25",
                      result.getAnswer( result.getSize() - 1 ).getAbbreviated() );
    }
}
