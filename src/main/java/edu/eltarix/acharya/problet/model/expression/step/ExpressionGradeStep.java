package edu.eltarix.acharya.problet.model.expression.step;

/**
 * The grade of one learning objective in a graded expression, e.g. "Arithmetic.+.Precedence" is
 * correct (a KnowledgeUnit grade constant).
 */
public class ExpressionGradeStep {
    /** the qualified learning object of the operator, e.g. "Arithmetic.+" */
    private String prefix;
    /** the learning objective of the operator, e.g. "Precedence" */
    private String learnObj;
    /** the grade */
    private int grade;

    public ExpressionGradeStep(String inPrefix, String inLearnObj, int inGrade) {
        prefix = inPrefix;
        learnObj = inLearnObj;
        grade = inGrade;
    }

    public String getLearningObjective() {
        return prefix + "." + learnObj;
    }

    public int getGrade() {
        return grade;
    }

    /** Two grade steps are equal if they grade the same learning objective with the same grade */
    public boolean equals(Object right) {
        if (!(right instanceof ExpressionGradeStep))
            return false;
        ExpressionGradeStep other = (ExpressionGradeStep) right;
        return grade == other.grade && getLearningObjective().equals(other.getLearningObjective());
    }

    public int hashCode() {
        return getLearningObjective().hashCode() * 31 + grade;
    }

    public String toString() {
        return getLearningObjective() + ": " + grade;
    }
}
