/*
 * Simulates a student evaluating "3 + 4 * 5" one step at a time. setUp typesets the expression so
 * its operand and operator nodes get x positions. brace() turns a range of those positions into a
 * step, checks it against the expert's graphic solution and records it in the student model.
 * submit() grades the answer with ExpressionTutor, which credits knowledge units that count()
 * reads back. Steps must be braced in order, because each step passes the test's own operator and
 * operand vectors to updateAvailable, and later braces index into whatever that call leaves in
 * them.
 */
package edu.eltarix.acharya.problet.model.expression;

import edu.eltarix.acharya.problet.knowledge.KnowledgeModel;
import edu.eltarix.acharya.problet.knowledge.KnowledgeUnit;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.expression.node.NodeView;
import edu.eltarix.acharya.problet.model.expression.node.StudentNodeView;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionViewStep;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.student.StudentModel;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.*;

/** A student evaluates 3 + 4 * 5 step by step, as ExpressionProblemView records it, and submits. */
public class ExpressionTutorTest
{
    private StudentModel student;
    private ExpressionViewExpert expert;
    /**
     * Shallow clones of the expert's vectors, so what updateAvailable does to them touches the
     * test's lists, not the expert's.
     */
    private Vector operators, operands;

    @Before
    public void setUp()
    {
        SessionState.topic = "Basics";
        SessionState.concepts = "";
        student = new StudentModel(new KnowledgeModel("KnowledgeModel.txt", "Basics", ""));
        expert = new ExpressionViewExpert(new StandAloneExpression("3 + 4 * 5"));
        // An off-screen image supplies a Graphics and font metrics so typeset can place the nodes
        // without a window.
        Graphics g = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB).getGraphics();
        expert.typeset(g, g.getFontMetrics(new Font("SansSerif", Font.PLAIN, 14)), 20, 50, 10);
        operators = (Vector) expert.getOperators().clone();
        operands = (Vector) expert.getOperands().clone();
    }

    /** Braces the operator and operands between the left edge of operand a and the right edge of operand b. */
    private ExpressionViewStep brace(int a, int b, String result)
    {
        // The span runs from operand a's left edge to operand b's right edge; in the first test,
        // operand 1 of the second brace is the 20 produced by the first step.
        int leftX = ((NodeView) operands.elementAt(a)).getLeftX(), rightX = ((NodeView) operands.elementAt(b)).getRightX();
        Vector covered = new Vector();
        // Every operand inside the span is kept; of the operators inside it, the last one found
        // wins, and the operator stays null if none is covered.
        for (Object operand : operands)
            if (((NodeView) operand).isCovered(leftX, rightX)) covered.addElement(operand);
        NodeView operator = null;
        for (Object o : operators)
            if (((NodeView) o).isCovered(leftX, rightX)) operator = (NodeView) o;
        ExpressionViewStep step = new ExpressionViewStep(
            new StudentNodeView(operator, covered, leftX, rightX, student.getNumberEntries() + 1));
        Vector solution = expert.getGraphicSolution();
        // The step is checked before it is added to the answer, and its result is checked
        // afterwards, against the same solution vector.
        step.checkStepCorrect(solution);
        student.addtoAnswer(step);
        step.setNCheckResult(result, solution);
        step.updateAvailable(operators, operands);
        return step;
    }

    private Vector submit()
    {
        Vector feedback = new Vector();
        // grade writes one feedback line about the identified steps, then one about the calculated
        // results.
        new ExpressionTutor(student, null).grade(expert.getGraphicSolution(), feedback);
        return feedback;
    }

    private int count(String learnObj, int grade)
    {
        // Returns the stats of the first unit whose objective ends with the given suffix, or -1 if
        // there is none, which makes any expected count fail.
        for (Object unit : student.getStudentKUs())
            if (((KnowledgeUnit) unit).getLearningObjective().endsWith(learnObj))
                return ((KnowledgeUnit) unit).getStats()[grade];
        return -1;
    }

    @Test
    public void correctEvaluationIsGradedCorrectAndCreditsTheObjectives()
    {
        // 4 * 5 = 20 is the step that must come first, since * binds tighter than +.
        assertTrue(brace(1, 2, "20").getStepCorrect());          // 4 * 5 first
        ExpressionViewStep second = brace(0, 1, "23");            // then 3 + 20
        assertTrue(second.getStepCorrect() && second.getResultCorrect());
        Vector feedback = submit();
        assertEquals("You correctly identified all 2 steps in the solution.", feedback.elementAt(0));
        assertEquals("You correctly calculated all 2 intermediate results in the solution.", feedback.elementAt(1));
        for (String learnObj : new String[] {"+.Correct", "*.Correct", "+.Precedence", "*.Precedence"})
            assertEquals(learnObj, 1, count(learnObj, KnowledgeUnit.CORRECT));
        // Only *.Precedence is counted as generated, once; +.Associativity is never generated by
        // this problem.
        assertEquals(1, count("*.Precedence", KnowledgeUnit.GENERATED));
        assertEquals(0, count("+.Associativity", KnowledgeUnit.GENERATED));
    }

    @Test
    public void wrongOrderIsGradedIncorrectAndTheFeedbackGivesTheOrder()
    {
        // Bracing 3 + 4 first is the wrong order; the second brace then covers 7 and 5, giving 35,
        // which is also not a correct step.
        assertFalse(brace(0, 1, "7").getStepCorrect());           // 3 + 4 first
        assertFalse(brace(0, 1, "35").getStepCorrect());
        assertEquals("You did not identify any step correctly.", submit().elementAt(0));
        // Both precedence objectives take one INCORRECT, and *.Precedence gets no CORRECT.
        assertEquals(1, count("+.Precedence", KnowledgeUnit.INCORRECT));
        assertEquals(1, count("*.Precedence", KnowledgeUnit.INCORRECT));
        assertEquals(0, count("*.Precedence", KnowledgeUnit.CORRECT));
        Vector explanation = new Vector();
        new ExpressionTutor(student, null).explainEvaluationOrder(expert.getExpression(), explanation);
        // Entries 2 and 3 of the explanation list the * step before the + step.
        assertTrue(((String) explanation.elementAt(2)).trim().startsWith("*"));
        assertTrue(((String) explanation.elementAt(3)).trim().startsWith("+"));
    }

    @Test
    public void wrongValueLosesOnlyThatOperatorsCorrectObjective()
    {
        // The step 4 * 5 is placed correctly but given the value 21, so only its result is wrong.
        assertFalse(brace(1, 2, "21").getResultCorrect());
        brace(0, 1, "23");
        Vector feedback = submit();
        assertEquals("You correctly identified all 2 steps in the solution.", feedback.elementAt(0));
        assertEquals("You correctly calculated one intermediate result in the solution.", feedback.elementAt(1));
        // The wrong value costs only *.Correct; +.Correct and *.Precedence are still credited.
        assertEquals(1, count("*.Correct", KnowledgeUnit.INCORRECT));
        assertEquals(1, count("+.Correct", KnowledgeUnit.CORRECT));
        assertEquals(1, count("*.Precedence", KnowledgeUnit.CORRECT));
    }

    @Test
    public void textSolutionEscapesComparisonOperatorsForTheTextFormatter()
    {
        Vector text = new Vector();
        new ExpressionViewExpert(new StandAloneExpression("3 < 4 + 1")).getTextSolution(text);
        // The inner 4 + 1 comes first, and "<" is written as "<<>" so the text formatter shows it
        // instead of reading it as a tag.
        assertEquals("4  +  1  returns  5", ((ExplanationLine) text.firstElement()).getExplanation());
        assertEquals("3  <<>  5  returns  true", ((ExplanationLine) text.lastElement()).getExplanation());
    }
}
