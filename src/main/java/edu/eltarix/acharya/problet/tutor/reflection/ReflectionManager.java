package edu.eltarix.acharya.problet.tutor.reflection;

import edu.eltarix.acharya.problet.knowledge.KnowledgeModel;
import edu.eltarix.acharya.problet.template.Template;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;
import java.util.Vector;

/**
  *   Manages the reflection tool: obtains the choices from the
  *   reflection model and shows them in a reflection view.
  */


public class ReflectionManager extends AbstractView {

   /**
    *  The number of choices offered to the student in the reflection tool.
    */
    public final static int NUM_CHOICES = 5;

   /**
    *   The question posed to the student to stimulate her reflection.
    */
    private final static String QUESTION =
        "This problem illustrates a " +
        "concept that I picked based on your learning needs. \n" +
        "Identify the concept.";

   /**
    *  The core model functionality for reflection. Provides
    *  feedback choices and corresponding explanations for display to the student.
    */

    private Reflection model;

   /**
    *  The interactive part of the reflection manager. Takes input choices from the student.
    */

    private ReflectionView view;

   /**
    *  Random number generator. Used to scramble the order of the
    *  feedback choices.
    */

    private Random randGenerator;

   /**
    *  Log model that records selections of the student.
    */

    private LogModel log;

   /**
    *  Parent that is notified of the events passed on by the view.
    */

    private ActionListener parent;

   /**
    *  Creates this reflection manager.
    *  
    *  @param inCorrectKM The correct knowledge model containing all possible
    *  learning objectives. This is indeed the correct knowledge model.
    *  @param inLog The log to report the student's selections
    *  @param inParent The action listener to be notified of the events
    *  passed on by the view.
    */


    public ReflectionManager( KnowledgeModel inCorrectKM, LogModel inLog,
                                ActionListener inParent ) {
        // The model shares the caller's knowledge model; it is not copied.
        model = new Reflection(inCorrectKM);
        log = inLog;
        parent = inParent;
        randGenerator = new Random();
        // There is no view until the first update call, so the panel stays empty until then.
        view = null;
        setLayout(new BorderLayout());
    }

   /**
    *   When the view informs this manager of an event, this manager
    *   passes it on to the parent.
    */

    public void actionPerformed( ActionEvent evt ) {
        // Relays events from ReflectionView, such as "FEEDBACK COMPLETED", so the parent sees this
        // manager's child events.
        parent.actionPerformed(evt);
    }

   /**
    *   Update the multiple choices based on the input
    *   template.  Place the correct choice at a random position,
    *   and regenerate the components.
    */

    public void update( Template template ) {
        String antecedents = template.getAntecedent();
        Vector optionVector = model.getChoices(antecedents);
        int optionSize = optionVector.size();
        String optionLabels[] = new String[optionSize];
        optionVector.toArray(optionLabels);
        // getChoices always puts the correct explanation at index 0 and returns at least one
        // entry. Swapping it with a random slot hides its position. For example, a draw of 3 swaps
        // entries 0 and 3, and 3 is passed on as the correct index.
        int correctIndex = randGenerator.nextInt(optionSize);
        if (0 != correctIndex) {
           String tempString = optionLabels[0];
           optionLabels[0] = optionLabels[correctIndex];
           optionLabels[correctIndex] = tempString;
        }

      // Recreate the view...

        view = new ReflectionView( this, log, QUESTION, optionLabels, correctIndex );
        // The old view is removed before the new one is added. validate and repaint make the
        // swapped component appear.
        removeAll();
        add(view, BorderLayout.CENTER);
        validate();
        repaint();
    }

  /**
    *   For debugging and testing purposes.
    */

    public static void main(String args []) {
    }
}
