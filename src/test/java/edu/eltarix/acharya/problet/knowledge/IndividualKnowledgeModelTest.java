/*
 * Checks that crediting an objective outside the loaded topic appends a new row to the detailed
 * stats instead of failing. The SessionState statics are set before the models are built because
 * the models read them.
 */
package edu.eltarix.acharya.problet.knowledge;

import edu.eltarix.acharya.problet.state.SessionState;
import org.junit.Test;
import static org.junit.Assert.*;

public class IndividualKnowledgeModelTest
{
    @Test
    public void creditOutsideTheTopicGoesToAnIncidentalLeafOfTheDomain()
    {
        SessionState.topic = "Arithmetic";
        SessionState.concepts = "";
        IndividualKnowledgeModel student = new IndividualKnowledgeModel(new KnowledgeModel("KnowledgeModel.txt", "Arithmetic", ""));
        // The row count before any credit; each new objective is expected to be appended at this
        // index and after it.
        int leaves = student.getDetailedStats().length;
        student.updateCredit("Basics.Output", KnowledgeUnit.CORRECT);
        int[][] stats = student.getDetailedStats();
        assertEquals(leaves + 1, stats.length);
        assertEquals(1, stats[leaves][KnowledgeUnit.CORRECT]);

        // An error name, as a debug answer credits it, is a single name.
        student.updateCredit("No error in the code", KnowledgeUnit.INCORRECT);
        // A second unknown name adds a further row at leaves + 1 rather than reusing the first new
        // one.
        assertEquals(1, student.getDetailedStats()[leaves + 1][KnowledgeUnit.INCORRECT]);
    }
}
