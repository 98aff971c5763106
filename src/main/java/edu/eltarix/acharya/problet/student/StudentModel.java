package edu.eltarix.acharya.problet.student;

import edu.eltarix.acharya.problet.knowledge.IndividualKnowledgeModel;
import edu.eltarix.acharya.problet.knowledge.KnowledgeModel;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionViewStep;
import edu.eltarix.acharya.problet.model.output.LineOutput;

import java.util.Vector;

/**
 * Per-student state: the knowledge model, the current problem's answer list and one StudentRecord
 * per generated problem.
 */
public class StudentModel {
    // An object of the KnowledgeModel class contains student knowledge.
    private IndividualKnowledgeModel studentKM;
    // EXPLORE Keep track of the nature of his answers
    private Vector learningObjectives;
    private AnswerList currentAnswer;
    private Vector grades;

    //////////DATA METHODS//////////
    // Create new Student model based on the knowledgeModel passed to it
    public StudentModel(KnowledgeModel correctKM) {
        // Initial student knowledge
        studentKM = new IndividualKnowledgeModel(correctKM);
        learningObjectives = studentKM.getStudentLearningObjectives();
        // Both containers start empty. The grades vector must exist before any progress or grade
        // method is called.
        resetGrades();
        reset();
    }

    // Initialize student answer
    public void reset() {
        currentAnswer = new AnswerList();
    }

    // Return the student's learning objectives (Strings)
    public Vector getStudentLearningObjectives() {
        return learningObjectives;
    }

    // Return all learning objectives (Strings)
    public Vector getAllLearningObjectives() {
        return studentKM.getAllLearningObjectives();
    }

    // Return the student's leaf knowledgeunits (Nodes)
    public Vector getStudentKUs() {
        // Shallow clone: the vector can be changed freely, but its nodes are shared with the
        // knowledge model.
        return (Vector) studentKM.getDesiredLeafNodes().clone();
    }

    // Return the student's most recent answers for the given line (Clones)
    public Vector getAnswersForLine(int lineNumber) {
        return currentAnswer.getAnswersForLine(lineNumber);
    }

    // Return the student's last answer
    public Object getLastAnswer() {
        return currentAnswer.getLastAnswer();
    }

    // Return the student's current answers (Original)
    public Vector getAnswers() {
        // The live vector is returned, so changes made through it alter the stored answers.
        return currentAnswer.getAnswers();
    }

    // Return the number of student's current answers
    public int getNumberEntries() {
        return currentAnswer.getNumberEntries();
    }

    // Get the current problem attempt status
    public boolean isProblemAttempted() {
        return currentAnswer.isProblemAttempted();
    }

    // Return the detailed student performance, in the form
    //    generatedSteps, correctSteps, partialSteps, wrongSteps, skippedSteps, notAttemptedSteps
    // for each learning objective
    public int[][] getDetailedPerformance() {
        return studentKM.getDetailedStats();
    }

    // Return the abbreviated student performance, in the form
    //    generatedSteps, correctSteps, partialSteps, wrongSteps, skippedSteps, notAttemptedSteps
    // for the entire problem
    public int[] getAbbreviatedPerformance() {
        return studentKM.getAbbreviatedStats();
    }

    ///////////PROBLEM PROGRESS METHODS///////////
    private static String plural(int count, String input, String suffix) {
        String result;

        switch (count) {
            case 0:
                result = " no " + input + suffix;
                break;
            case 1:
                result = " " + count + " " + input + suffix;
                break;
            default:
                result = " " + count + " " + input + "s" + suffix;
                break;
        }

        return result;
    }

    // Return the student progress thru this set of problems
    public String getProgress() {
        int generated = grades.size();
        int attempted = 0;

        // A problem counts as attempted when its record has at least one student step.
        for (int index = 0; index < generated; index++) {
            StudentRecord grade = (StudentRecord) grades.elementAt(index);
            if (0 != grade.getStudentSteps()) {
                attempted++;
            }
        }

        String result;

        boolean singleLine = false;
        result = "";

        if (singleLine) {
            // First print the number of generated problems
            if (0 == generated) {
                result = "You did not generate any problem.";
            } else {
                result = "You generated" + plural(generated, "problem", ", ");
                if (0 == attempted) {
                    result += "but you did not attempt any problem!";
                } else {
                    result += "you attempted" + plural(attempted, "problem", ".");
                }
            }
        } else {
            // First print the number of generated problems
            if (0 == generated) {
                result = "You did not generate any problem.\n";
            } else {
                result = "You generated" + plural(generated, "problem", ".\n");

                if (0 == attempted) {
                    result += "But, you did not attempt any problem!\n";
                } else {
                    result += "You attempted" + plural(attempted, "problem", ".\n");
                }
            }
        }

        return result;
    }

    // Determine whether the last problem attempted is correct
    public boolean isLastAnswerCorrect() {
        int generated = grades.size();

        // With no grades this reports true, after printing a diagnostic.
        if (0 == generated) {
            System.out.println("StudentModel/Checking whether last answer was correct when no problems attempted?");
            return true;
        }

        StudentRecord lastAnswer = (StudentRecord) grades.lastElement();
        // Correct here also requires the student to have entered exactly the actual number of
        // steps. For example, 5/5/5 is correct, while 6 student steps with 5 correct is not.
        if (lastAnswer.getStudentSteps() == lastAnswer.getCorrectSteps() && lastAnswer.getStudentSteps() == lastAnswer.getActualSteps()) {
            return true;
        } else {
            return false;
        }
    }

    // Return the student progress thru this set of problems as a summary
    public String getGradesAbbreviated() {
        int generated = grades.size();
        int attempted = 0;
        int correct = 0;
        int partial = 0;
        int incorrect = 0;

        // First compute the correct/partial/incorrect scores and then print them

        for (int index = 0; index < generated; index++) {
            StudentRecord grade = (StudentRecord) grades.elementAt(index);
            if (0 != grade.getStudentSteps()) {
                attempted++;
                int correctSteps = grade.getCorrectSteps();
                // Correct is tested before zero. A record with 0 actual steps and 0 correct
                // therefore counts as correct, not incorrect. With 5 actual steps, 3 correct
                // counts as partial and 0 as incorrect.
                if (correctSteps == grade.getActualSteps()) {
                    correct++;
                } else if (0 == correctSteps) {
                    incorrect++;
                } else {
                    partial++;
                }
            }
        }

        String result;
        boolean singleLine = false;
        result = "";

        if (singleLine) {
            // First print the number of generated problems
            if (0 == generated) {
                result = "You did not generate any problems.";
            } else {
                result = "You generated" + plural(generated, "problems", ", ");
                if (0 == attempted) {
                    result += "but you did not attempt any problem!";
                } else {
                    result += "you attempted" + plural(attempted, "problems", ", ");
                    boolean commaFlag = false;
                    String commaString = "";

                    if (0 != correct) {
                        result += "you solved" + plural(correct, "problem", " correctly");
                        commaFlag = true;
                    }

                    if (commaFlag) {
                        commaString = ", ";
                    }

                    if (0 != partial) {
                        result += commaString + "you solved" + plural(partial, "problem", " partially");
                        commaFlag = true;
                    }

                    if (commaFlag) {
                        commaString = ", ";
                    }

                    if (0 != incorrect) {
                        result += commaString + "you solved" + plural(incorrect, "problem", " incorrectly");
                    }

                    result += ".";
                }
            }
        } else {
            // First print the number of generated problems
            if (0 == generated) {
                result = "You did not generate any problems.\n";
            } else {
                result = "You generated" + plural(generated, "problem", ".\n");
                if (0 == attempted) {
                    result += "But, you did not attempt any problem!\n";
                } else {
                    result += "You attempted" + plural(attempted, "problem", ".\n");

                    if (0 != correct) {
                        result += "You solved" + plural(correct, "problem", " correctly.\n");
                    }

                    if (0 != partial) {
                        result += "You solved" + plural(partial, "problem", " partially.\n");
                    }

                    if (0 != incorrect) {
                        result += "You solved" + plural(incorrect, "problem", " incorrectly.\n");
                    }
                }
            }
        }

        return result;
    }

    // Return the student progress thru this set of problems
    public String getGradesDetailed() {
        String result;
        result = "";

        // First print the number of generated problems
        int generated = grades.size();
        if (0 == generated) {
            result = "You did not generate any problems.\n";
        } else {
            result = "You generated" + plural(generated, "problem", ".\n");
        }

        // Now print each student grade
        for (int index = 0; index < generated; index++) {
            StudentRecord grade = (StudentRecord) grades.elementAt(index);
            // Problems are numbered from 1 in generation order.
            String gradeString = "Problem " + (index + 1) + ": ";
            if (0 == grade.getStudentSteps()) {
                gradeString += "You did not attempt it.\n";
            } else {
                int correctSteps = grade.getCorrectSteps();
                if (correctSteps == grade.getActualSteps()) {
                    gradeString += "Your answer was correct.\n";
                } else if (0 == correctSteps) {
                    gradeString += "Your answer was incorrect.\n";
                } else {
                    gradeString += "Your answer was partially correct.\n";
                }
            }

            result += gradeString;
        }

        return result;
    }

    // Return the last grade entry
    public StudentRecord getLastGrade() {
        // Throws NoSuchElementException when no grade has been added.
        return (StudentRecord) grades.lastElement();
    }

    //////////ANSWER METHODS//////////
    // Add to student.answer (e.g. boxEntry)
    public void addtoAnswer(ErrorLine inErrorLine) {
        currentAnswer.addtoAnswer(inErrorLine);
    }

    public void addtoAnswer(LineOutput inOutput) {
        currentAnswer.addtoAnswer(inOutput);
    }

    public void addtoAnswer(ExpressionViewStep step) {
        currentAnswer.addtoAnswer(step);
    }

    public void undoLastAnswer() {
        currentAnswer.undoLastAnswer();
    }

    // Empty answerList, remove all answers
    public void undoAllAnswers() {
        currentAnswer.undoAllAnswers();
    }

    // EXPLORE needs to be arranged.
    //    rather than doing a complicated update as I am doing here,
    //    why not check whether the student has answered the line correctly and if not,
    //         remove all entries for that line in student.answer and push his newAnswersForLine Vector in its place?
    public void updateAnswersForLine(int lineNumber, Vector newAnswers) {
        currentAnswer.updateAnswersForLine(lineNumber, newAnswers);
    }

    ///////////KNOWLEDGEMODEL METHODS///////////
    // The following methods simply relegate knowledge commands issued at this level
    // to the real student model which lies one level below.

    // Update the credits for knowledge units
    public void updateCredit(String problemTypeString, int gradeType) {
        studentKM.updateCredit(problemTypeString, gradeType);
    }

    public void updateLearningObjectives() {
        studentKM.updateLearningObjectives();
    }

    //////////GRADE METHODS//////////
    public void addToGrades(StudentRecord newGrade) {
        grades.addElement(newGrade);
    }

    public void resetGrades() {
        grades = new Vector(2, 1);
    }

    public static void main(String[] args) {
        // Expects an integer count and a word as arguments. Missing or non-numeric arguments
        // throw.
        System.out.println(plural(Integer.parseInt(args[0]), args[1], "\n"));
    }
}
