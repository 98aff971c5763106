/*
 * Shows the student's answer vector in a DataInteractionManager panel, with a title label above
 * and an instruction label below whose text switches between a before-answer pair and an
 * after-answer pair. On PROBLEM_STARTED and ANSWER_ATTEMPTED it fetches the vector again from the
 * StudentModel and hands it to the manager. When the manager itself fires an event, it logs the
 * command and passes ANSWER_ATTEMPTED on to the parent listener. The vector is the live one held
 * by the model's AnswerList, so the panel and the model share it.
 */
package edu.eltarix.acharya.problet.student;

import edu.eltarix.acharya.input.interaction.DataInteractionManager;
import edu.eltarix.acharya.problet.line.LogLine;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;

public class DebugAnswerView extends AbstractView {
    private static final String PRE_TITLE = "Your answer will be displayed below.";
    private static final String POST_TITLE = "Your answer so far:";
    private static final String PRE_INSTRN = "Please attempt the problem in the left panel.";
    private static final String POST_INSTRN = "When you are done, please click on the 'Submit Answer' button at the bottom left.";

    private ActionListener parent;
    private StudentModel student;
    private Vector studentAnswer;
    private LogModel log;
    private JLabel title;
    private DataInteractionManager dataInteractionManager;
    private JLabel instructions;

    public DebugAnswerView(ActionListener inParent, StudentModel inStudent, LogModel inLog) {
        parent = inParent;
        student = inStudent;
        log = inLog;
        title = new JLabel(PRE_TITLE);
        title.setBackground(Color.white);

        instructions = new JLabel(PRE_INSTRN);
        instructions.setBackground(Color.white);

        // This is the model's own vector, not a copy, so entries added through the model appear
        // here without copying.
        studentAnswer = student.getAnswers();
        dataInteractionManager = new DataInteractionManager(this, studentAnswer);

        setLayout(new BorderLayout());
        add(title, BorderLayout.NORTH);
        add(dataInteractionManager, BorderLayout.CENTER);
        add(instructions, BorderLayout.SOUTH);
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        String command = evt.getActionCommand();

        // When a new problem is generated,
        //   reset the title/instructions
        if (command.equals(ProblemEvent.PROBLEM_STARTED)) {
            studentAnswer = student.getAnswers();
            dataInteractionManager.update(studentAnswer);
            title.setText(PRE_TITLE);
            instructions.setText(PRE_INSTRN);
        }

        // When student attempts an answer,
        //   update the dataInteractionManager
        else if (command.equals(ProblemEvent.ANSWER_ATTEMPTED)) {
            // Command checks come before the source check, so an ANSWER_ATTEMPTED event is handled
            // here even when the data manager sent it, and the logging branch below does not run
            // for it.
            studentAnswer = student.getAnswers();
            dataInteractionManager.update(studentAnswer);
            setLabels();
        }

        // When the student changes the answer in the dataInteractionManager,
        //   update the labels, and send an ANSWER ATTEMPTED event
        else if (source == dataInteractionManager) {
            // Only the labels change here; the manager already holds its own edit, so there is no
            // update call.
            setLabels();
            log.addToLog(command, LogLine.RESPONSE);
            // A new event with this view as its source and id 0 tells the parent that the answer
            // changed.
            parent.actionPerformed(new ActionEvent(this, 0, ProblemEvent.ANSWER_ATTEMPTED));
        }

        // In every case, repaint.
        repaint();
    }

    // Set labels based on whether student's answer is non-empty,
    //   which should be when user has attempted an answer, but has not submitted it yet.
    private void setLabels() {
        // An empty vector means nothing has been entered yet, so the prompt text is restored; one
        // or more entries switch to the submit reminder.
        if (studentAnswer.size() <= 0) {
            title.setText(PRE_TITLE);
            instructions.setText(PRE_INSTRN);
        } else {
            title.setText(POST_TITLE);
            instructions.setText(POST_INSTRN);
        }
    }

    public static void main(String[] args) {
    }
}
