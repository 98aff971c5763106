/*
 * Takes the first template of a predefined sequence and computes its real output and errors with
 * CodeModel.explain. It wraps these in a TutorModel together with the student model and a new
 * LogModel. Answers are added to the student model and then graded with gradeOutput or
 * generateFeedback. The tests check the grade text and the per-objective counts.
 */
package edu.eltarix.acharya.problet.tutor;

import edu.eltarix.acharya.problet.knowledge.KnowledgeModel;
import edu.eltarix.acharya.problet.knowledge.KnowledgeUnit;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.model.CodeModel;
import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.template.Template;
import edu.eltarix.acharya.problet.tutor.problemsequencer.AbstractProblemSequencer;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.*;

public class TutorModelTest
{
    private StudentModel student;
    private CodeModel code;
    /**
     * The actual output and errors are filled by problem(), and the tests compare the student's
     * answers against them.
     */
    private Vector actualOutput;
    private Vector actualErrors;

    @Before
    public void setUp()
    {
        SessionState.topic = "Basics";
        SessionState.concepts = "";
        student = new StudentModel(new KnowledgeModel("KnowledgeModel.txt", "Basics", ""));
    }

    /** Builds the first problem of a predefined sequence and what the model computes for it. */
    private TutorModel problem(String sequence)
    {
        Template template = AbstractProblemSequencer.getProblemSequencer("Basics", sequence,
            student.getAllLearningObjectives(), student.getStudentLearningObjectives()).getNextTemplate();
        code = new CodeModel(template);
        actualOutput = new Vector();
        actualErrors = new Vector();
        // The explanation is not needed, so it goes into a throwaway vector.
        code.explain(new Vector(), actualErrors, actualOutput);
        return new TutorModel(code, student, new LogModel());
    }

    private String grade(TutorModel tutor)
    {
        // generateFeedback must run before getGrade; only the first grade line is returned.
        tutor.generateFeedback();
        return (String) tutor.getGrade().elementAt(0);
    }

    @Test
    public void outputAnswerIsGradedAgainstTheOutputOfTheModel()
    {
        TutorModel tutor = problem("Predefined/output");
        assertEquals(1, actualOutput.size());
        Vector grade = new Vector();
        // A clone is added as the answer, so it is not the same object as the model's output line.
        student.addtoAnswer((LineOutput) ((LineOutput) actualOutput.elementAt(0)).clone());
        tutor.gradeOutput(student.getAnswers(), actualOutput, grade);
        assertEquals("You identified all the outputs correctly.", grade.elementAt(0));

        // reset clears the correct answer before the wrong one is graded.
        student.reset();
        grade = new Vector();
        student.addtoAnswer(new LineOutput("no such value", 1));
        tutor.gradeOutput(student.getAnswers(), actualOutput, grade);
        assertEquals("You did not identify any output correctly.", grade.elementAt(0));
    }

    @Test
    public void debugAnswerIsGradedAgainstTheErrorsOfTheModel()
    {
        TutorModel tutor = problem("Predefined/debug");
        assertEquals(1, actualErrors.size());
        // CODE_OK claims the program has no error, while the model found one, so the answer is
        // graded wrong.
        student.addtoAnswer((ErrorLine) ErrorLine.CODE_OK.clone());
        assertEquals("Sorry, your answer is not correct.", grade(tutor));

        // The model's own error is then added, and a second generateFeedback grades it correct.
        student.addtoAnswer((ErrorLine) ((ErrorLine) actualErrors.elementAt(0)).clone());
        assertEquals("Your answer is absolutely correct.", grade(tutor));

        // The wrong answer counts against the debug objective as the right one counts for it.
        int[] debug = student.getDetailedPerformance()[student.getAllLearningObjectives().indexOf("Basics.Debug")];
        // The Basics.Debug row is found by its index among all objectives; two gradings give two
        // GENERATED counts, one CORRECT and one INCORRECT.
        assertEquals(2, debug[KnowledgeUnit.GENERATED]);
        assertEquals(1, debug[KnowledgeUnit.CORRECT]);
        assertEquals(1, debug[KnowledgeUnit.INCORRECT]);
    }
}
