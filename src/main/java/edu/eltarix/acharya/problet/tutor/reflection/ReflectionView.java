package edu.eltarix.acharya.problet.tutor.reflection;

import edu.eltarix.acharya.input.ReactiveCheckBox;
import edu.eltarix.acharya.input.ReactiveCheckBoxInput;
import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.line.LogLine;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.utilities.log.LogModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
  *   This class presents the choices of the Reflection tool that
  *   allows students to review the principles illustrated in an
  *   example and answer the system's queries on these.
  *
  */

public class ReflectionView extends ReactiveCheckBoxInput implements ActionListener {

  /**
    *    The initial value of each entry of the choiceOrder member on creation.
    */

    private static final int NOT_SELECTED = -1;


  /**
    *   The index of the option in this set that stands
    *   as the correct choice.
    */
    private int correctIndex;

   /**
    *  The parent that is notified once the student selects
    *  the correct answer.
    */
    private ActionListener parent;

   /**
    *  The model on which the actions taken by the user are logged.
    */
    private LogModel log;

   /**
    *  The order in which a particular checkbox was selected.
    *  For example, the first selected checkbox will have a value
    *  of 0, while the second will have a value of 1.
    */
    private int [] choiceOrder;

   /**
    *  This monotonically increasing number stores the order
    *  in which the next checkbox selected by the student
    *  should be recorded.
    */
    private int orderOfNextChoice;
    


   /**
    *  Creates this reflection view.
    *
    *  @param inParent The parent who wishes to be notified of the selected correct answer.
    *  @param inLog The log model to report the student's responses to.
    *  @param inQuestion The question string that is posed to the student.
    *  @param optionLabels The various feedback choices offered to the student.
    *  @param inCorrectIndex Between 0 and optionLabels.length - 1, the index of the correct choice.
    */

    public ReflectionView(ActionListener inParent, LogModel inLog, String inQuestion,
                          String [] optionLabels, int inCorrectIndex) {
        // numberOfOptions and checkBoxList, used below, are set up by this superclass constructor.
        super(inQuestion, optionLabels, inCorrectIndex, Color.white, true);
        parent = inParent;
        log = inLog;
        correctIndex = inCorrectIndex;
        for (int index = 0; index < numberOfOptions; index++) {
            ((ReactiveCheckBox) checkBoxList[index]).addActionListener(log);
            ((ReactiveCheckBox) checkBoxList[index]).addActionListener(this);
        }
        // Sized by NUM_CHOICES, not numberOfOptions. When fewer options are shown, the extra slots
        // stay NOT_SELECTED and never match an attempt.
        choiceOrder = new int[ReflectionManager.NUM_CHOICES];
        for (int index = 0; index < ReflectionManager.NUM_CHOICES; index++) {
            choiceOrder[index] = NOT_SELECTED;
        }
        orderOfNextChoice = 0;
    }

   /**
    *   Handle all actions performed by the GUI to obtain the
    *   student's choice and correctness of that choice.
    *
    *   @param event The action event notifying that something occurred in this view.
    */

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        String command = event.getActionCommand();

     // analyze all checkboxes

        for(int index = 0; index < numberOfOptions; index++) {

            if (source == checkBoxList[index]) {
                if (checkBoxList[index].isSelected()) {
                    // Only a box's first selection is numbered. Unticking and reticking it keeps
                    // its original place in the order.
                    if (NOT_SELECTED == choiceOrder[index]) {
                        choiceOrder[index] = orderOfNextChoice;
                        orderOfNextChoice++;
                    }
                    // A wrong selection is only recorded. Only the correct box ends the reflection
                    // and notifies the parent.
                    if(index == correctIndex) {
                       Library.printAnyVector("Choices",getSelectionsOrdered());
                       LogModel.addToLog(getSelectionsOrdered(), LogLine.REFLECTION);
                       parent.actionPerformed(new ProblemEvent(this, ProblemEvent.FEEDBACK_COMPLETED));
                       return;
                    }
                }
                // Once the source box is found, no other box needs checking, whether it was ticked
                // or unticked.
                return;
            }
       }
    }

    /**
     * Lists the selected options in the order chosen, after a header line with the count. Ticking
     * option 2 and then the correct option 4 gives "attempt # 2", "1. <text of 2>", "2. <text of
     * 4>".
     */
    public Vector getSelectionsOrdered() {
     // Set a vector of choices the student selected in the order in
     // which she selected them. Include an informative
     // statement at the outset, reporting the total number of choices
     // selected, and the identity of each choice.
        Vector result = new Vector(3);
        result.addElement(new StringBuffer().append("You chose the correct option on distinct attempt # ").append(orderOfNextChoice).toString());
        for (int attempt=0; attempt<orderOfNextChoice; attempt++) {
            for (int option=0; option<ReflectionManager.NUM_CHOICES; option++) {
                // Each order value is assigned to exactly one box, so the first match is the only
                // one.
                if (choiceOrder[option] == attempt) {
                    result.addElement(new StringBuffer().append(attempt + 1).append(". ").append(checkBoxList[option].getText()).toString());
                    break;
                }
            }
        }
        return result;
    }

    /**
    *   For debugging and testing purposes.
    */

    public static void main(String args []) {
   }
}
