/*
 * Builds an ExpressionTutorView for "3 + 4" and an ExpressionFeedbackManager whose root listener
 * sets a flag and resets the student's grades. It then delivers "FEEDBACK COMPLETED" and clicks
 * every button the manager holds. The test passes if the root listener ran and none of the clicks
 * threw.
 */
package edu.eltarix.acharya.problet.tutor.view;

import edu.eltarix.acharya.problet.knowledge.KnowledgeModel;
import edu.eltarix.acharya.problet.model.expression.ExpressionViewExpert;
import edu.eltarix.acharya.problet.model.expression.StandAloneExpression;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.student.StudentRecord;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.view.HelpManager;
import edu.eltarix.acharya.problet.view.expression.ExpressionTutorView;
import java.awt.Component;
import javax.swing.JButton;
import org.junit.Test;
import static org.junit.Assert.*;

public class ExpressionFeedbackManagerTest
{
    /** Next Problem after the last problem: the root ends the stage and the next Tutor stage resets the grades. */
    @Test
    public void nextProblemThatEndsTheStageBeforeAnotherTutorStageDoesNotThrow()
    {
        SessionState.topic = "Basics";
        SessionState.concepts = "";
        StudentModel student = new StudentModel(new KnowledgeModel("KnowledgeModel.txt", "Basics", ""));
        // One record makes the grades non-empty before the listener resets them.
        student.addToGrades(new StudentRecord());
        LogModel log = new LogModel();
        ExpressionTutorView tutorView = new ExpressionTutorView(
            new ExpressionViewExpert(new StandAloneExpression("3 + 4")), student, log, null);
        // A one-element array lets the lambda set the flag.
        boolean[] rootHeard = new boolean[1];
        ExpressionFeedbackManager manager = new ExpressionFeedbackManager(tutorView, log, new HelpManager(null, false),
            evt -> { rootHeard[0] = true; student.resetGrades(); });
        // Completion is delivered before the clicks, as it would be when the feedback narration
        // ends.
        manager.actionPerformed(new ProblemEvent(this, "FEEDBACK COMPLETED"));
        for (Component component : manager.getComponents())
            if (component instanceof JButton) ((JButton) component).doClick();
        assertTrue(rootHeard[0]);
    }
}
