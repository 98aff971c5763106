package edu.eltarix.acharya.problet.student;

import edu.eltarix.acharya.problet.line.AbstractLine;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionViewStep;
import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.state.Configuration;

import java.util.Vector;

/**
 * Holds one problem's answer entries in the order they were given. Entries are ErrorLine,
 * LineOutput or ExpressionViewStep objects.
 */
public class AnswerList {
    // Keep a list/stack of answers
    private Vector answer;

    public AnswerList() {
        // Initialize student answer
        answer = new Vector(3, 1);
    }

    // Return the answers attempted so far for just one specific line (e.g. semantic-value table)
    public Vector getAnswersForLine(int lineNumber) {
        int size = answer.size();
        Vector returnVector = new Vector(3, 1);
        for (int index = 0; index < size; index++) {
            if (((AbstractLine) answer.elementAt(index)).getLineNumber() == lineNumber) {
                // Clones are returned so that callers can edit them without changing the stored
                // entries.
                returnVector.addElement(((AbstractLine) answer.elementAt(index)).clone());
            }
        }
        return returnVector;
    }

    // Get the last answer (e.g. popStack)
    public Object getLastAnswer() {
        // Throws NoSuchElementException when no answer has been added yet.
        return answer.lastElement();
    }

    // Return the answers attempted so far (e.g. viewAnswer, updateKnowledge)
    public Vector getAnswers() {
        // Returns the live vector, not a copy. It is replaced by undoAllAnswers, so holders of an
        // earlier reference keep the old contents.
        return answer;
    }

    // Returns the number of entries currently in answer (e.g. onCheckAnswer, onUndoAllAnswers)
    public int getNumberEntries() {
        return answer.size();
    }

    // Return whether problem has been attempted or not
    public boolean isProblemAttempted() {
        return answer.size() > 0;
    }

    // Add the student's answer (e.g. boxEntry)
    public void addtoAnswer(ErrorLine inErrorLine) {
        // Save a copy of the passed parameter rather than a reference to it
        ErrorLine errorLine = (ErrorLine) inErrorLine.clone();

        // If the status of the passed errorline is correct, add it to the vector of student.answer
        // Else, remove the entry for this errorline (there has to be an entry, so no checking)
        // EXPLORE If the type of errorline is hasVariable/isInline, highlight the last variable in the equation for removal
        if ((errorLine.getStatus()) == true) {
            // EXPLORE Check if you entered same answer before?
            // You might have to remove the answer and add it again!
            answer.addElement(errorLine);
        } else {
            // Remove entry for this line number from answer.
            // (There has to be an entry, so no checking for non-existence of entries.)
            int index = 0;
            int size = answer.size();
            // First locate the errorline object that's equal to 'errorline'
            while ((index < size) && (((ErrorLine) answer.elementAt(index)).notEquals(errorLine))) {
                index = index + 1;
            }
            answer.removeElementAt(index);
        }

        if (Configuration.debug == true) {
            // Display answerlist contents
            int index = 0;
            int size = answer.size();
            System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvv");
            for (index = 0; index < size; index++) {
                ((ErrorLine) answer.elementAt(index)).print();
            }
            System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^");
        }
    }

    public void addtoAnswer(LineOutput inOutput) {
        answer.addElement(inOutput);
    }

    public void addtoAnswer(ExpressionViewStep step) {
        answer.addElement(step);
    }

    // Remove the last answer.
    // (This is actually removing the answer to the last question.)
    // (If you want to remove just the last part of the answer, use updateAnswers.)
    public void undoLastAnswer() {
        int size = answer.size();
        if (size > 0) {
            answer.removeElementAt(size - 1);
        }
    }

    // Empty answerList, remove all answers
    public void undoAllAnswers() {
        // A new vector is created instead of clearing the old one, so vectors handed out earlier
        // are left untouched.
        answer = new Vector(3, 1);
    }

    // EXPLORE needs to be arranged.
    //  Rather than doing a complicated update as I am doing here,
    //    why not check whether the student has answered the line correctly and if not,
    //    remove all entries for that line in student.answer and push his newAnswersForLine Vector in its place?
    public void updateAnswersForLine(int lineNumber, Vector newAnswers) {
        // For each answer for line, if the corresponding entry in newAnswers is null, eliminate that entry.
        // Else, replace the original answer with the student's new entry
        int size = answer.size();
        int newIndex = 0;
        int newSize = newAnswers.size();
        AbstractLine currentElement;
        // Only LineOutput entries of the line use up slots of newAnswers, in order. Other entries,
        // even for the same line, are skipped.
        for (int index = 0; index < size; index++) {
            currentElement = (AbstractLine) answer.elementAt(index);
            // Only the output answers for the given line are updated
            if (currentElement.getLineNumber() == lineNumber && currentElement instanceof LineOutput) {
                // An empty newAnswers makes this elementAt(0) throw.
                if (null == newAnswers.elementAt(newIndex)) {
                    answer.removeElementAt(index);
                    // Step back so the element that shifted into this slot is examined next.
                    index--;
                    size--;
                    // Debug code
                    if (Configuration.debug == true) {
                        System.out.println("Eliminated " + ((LineOutput) currentElement).getOutput());
                    }
                } else {
                    answer.setElementAt(((LineOutput) newAnswers.elementAt(newIndex)), index);
                    // Debug code
                    if (Configuration.debug == true) {
                        System.out.println("Replaced " + ((LineOutput) currentElement).getOutput() + " with " + ((LineOutput) newAnswers.elementAt(newIndex)).getOutput());
                    }
                }
                newIndex++;
                // Once newAnswers runs out, any further outputs for the line stay as they were.
                if (newIndex >= newSize) {
                    return;
                }
            }
        }
    }

    public static void main(String[] args) {
    }
}
