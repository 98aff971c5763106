/*
 * Holds one problem's tallies: template number, expected step count, steps the student entered,
 * steps judged correct, and two elapsed times. Both constructors start every count and time at
 * zero. The setters keep the previous value when given a negative step count or a time of zero or
 * less. StudentModel reads the counts to grade a problem: zero student steps means not attempted,
 * and correct steps equal to actual steps means solved.
 */
package edu.eltarix.acharya.problet.student;

public class StudentRecord {
    private int templateNumber;
    private int actualSteps;
    private int studentSteps;
    private int correctSteps;
    private long problemTime;
    private long feedbackTime;

    public StudentRecord(int inTemplateNumber) {
        templateNumber = inTemplateNumber;
        correctSteps = 0;
        studentSteps = 0;
        actualSteps = 0;
        feedbackTime = 0;
        problemTime = 0;
    }

    public StudentRecord() {
        templateNumber = 0;
        correctSteps = 0;
        studentSteps = 0;
        actualSteps = 0;
        feedbackTime = 0;
        problemTime = 0;
    }

    public int getActualSteps() {
        return actualSteps;
    }

    public int getStudentSteps() {
        return studentSteps;
    }

    public int getCorrectSteps() {
        return correctSteps;
    }

    public long getProblemTime() {
        return (problemTime);
    }

    public long getFeedbackTime() {
        return (feedbackTime);
    }

    public void setActualSteps(int steps) {
        // Zero is accepted for step counts, so a count can be cleared back to zero, but a negative
        // value is ignored.
        if (steps >= 0) {
            actualSteps = steps;
        }
    }

    public void setStudentSteps(int steps) {
        if (steps >= 0) {
            studentSteps = steps;
        }
    }

    public void setCorrectSteps(int steps) {
        if (steps >= 0) {
            correctSteps = steps;
        }
    }

    public void setProblemTime(long time) {
        // Unlike the step setters, zero is rejected here, so once a positive time is stored it
        // cannot be reset.
        if (time > 0) {
            problemTime = time;
        }
    }

    public void setFeedbackTime(long time) {
        if (time > 0) {
            feedbackTime = time;
        }
    }

    /**
     * Only the correct and actual counts are shown, e.g. "You answered 2 out of 5 steps
     * correctly."
     */
    public String toString() {
        return "You answered " + correctSteps + " out of " + actualSteps + " steps correctly.";
    }

    public void print() {
        System.out.println("You answered " + correctSteps + " out of " + actualSteps + " steps correctly, in " + problemTime + " seconds and spent " + feedbackTime + " seconds reading feedback.");
    }

    public static void main(String[] args) {
    }
}
