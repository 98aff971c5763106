package edu.eltarix.acharya.problet.knowledge;

import edu.eltarix.acharya.problet.Library;
import java.util.Vector;
import org.junit.Test;
import static org.junit.Assert.*;

public class KnowledgeUnitTest
{
    @Test
    public void shippedKnowledgeModelParsesIntoLeavesThatInheritTheTopicStandard()
    {
        Vector lines = Library.readFromFile("edu/eltarix/acharya/problet/knowledge", "KnowledgeModel.txt", "//");
        KnowledgeUnit root = new KnowledgeUnit(null, lines);
        assertEquals("Programming", root.getContent());
        Vector leaves = new Vector();
        root.getLeafNodes(leaves);
        KnowledgeUnit first = (KnowledgeUnit) leaves.elementAt(0);
        assertEquals("Programming.Basics.Arithmetic.+.Correct", first.getLearningObjective());
        // Without a stats line of its own a leaf copies the topic's "#2 50".
        assertEquals(2, first.getStats()[KnowledgeUnit.GENERATED]);
    }
}
