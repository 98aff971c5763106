/*
 * Builds sequencers with AbstractProblemSequencer.getProblemSequencer from a fresh student model
 * and records the template numbers they hand out. run() stops after max templates or as soon as
 * isSequenceDone is true.
 */
package edu.eltarix.acharya.problet.tutor;

import edu.eltarix.acharya.problet.knowledge.KnowledgeModel;
import edu.eltarix.acharya.problet.knowledge.KnowledgeUnit;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.tutor.problemsequencer.AbstractProblemSequencer;
import org.junit.Test;
import static org.junit.Assert.*;

public class ProblemSequencerTest
{
    private static StudentModel student(String concepts)
    {
        SessionState.topic = "Basics";
        SessionState.concepts = concepts;
        // The same concepts string is written to SessionState and passed to the KnowledgeModel,
        // and SessionState is set before the model is built.
        return new StudentModel(new KnowledgeModel("KnowledgeModel.txt", "Basics", concepts));
    }

    private static String run(AbstractProblemSequencer sequencer, int max)
    {
        String numbers = "";
        // The max bound ends the loop even if a sequencer never reports that it is done.
        for (int count = 0; count < max && !sequencer.isSequenceDone(); count++)
            numbers += sequencer.getNextTemplate().getTemplateNumber() + " ";
        return numbers.trim();
    }

    @Test
    public void predefinedSequenceGivesTheTemplatesOfItsFile()
    {
        StudentModel student = student("");
        // The predefined sequence yields three templates and then reports done, well inside the
        // limit of 10.
        assertEquals("11 12 14", run(AbstractProblemSequencer.getProblemSequencer("Basics", "Predefined/output",
            student.getAllLearningObjectives(), student.getStudentLearningObjectives()), 10));
    }

    @Test
    public void competenceSequenceSkipsAnObjectiveTheStudentHasMet()
    {
        StudentModel student = student("{Output,Debug}");
        assertEquals("11 12", run(AbstractProblemSequencer.getProblemSequencer("Basics", "Competence",
            student.getAllLearningObjectives(), student.getStudentLearningObjectives()), 2));
        // two correct output problems meet "Basics.Output" (#2 50)
        for (int i = 0; i < 2; i++)
        {
            // Each CORRECT is preceded by a GENERATED, as a graded problem counts both; two such
            // pairs meet the objective's threshold.
            student.updateCredit("Basics.Output", KnowledgeUnit.GENERATED);
            student.updateCredit("Basics.Output", KnowledgeUnit.CORRECT);
        }
        // The second sequencer is built after this call, so it sees the updated objectives and
        // moves on to templates 21 and 22.
        student.updateLearningObjectives();
        assertEquals("21 22", run(AbstractProblemSequencer.getProblemSequencer("Basics", "Competence",
            student.getAllLearningObjectives(), student.getStudentLearningObjectives()), 2));
    }
}
