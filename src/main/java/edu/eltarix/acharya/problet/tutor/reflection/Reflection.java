package edu.eltarix.acharya.problet.tutor.reflection;

import edu.eltarix.acharya.SessionManager;
import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.knowledge.KnowledgeModel;
import edu.eltarix.acharya.problet.knowledge.KnowledgeUnit;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.template.Template;
import edu.eltarix.acharya.problet.tutor.problemsequencer.AbstractProblemSequencer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.Random;
import java.util.Vector;

/**
  *   This class contains the functionality that decides the content of
  *   the Reflection tool that allows students to review the principles
  *   illustrated in an example and answer the system's queries on these.
  *
  */

public class Reflection {

    /**
     * Source of every learning objective offered as a choice; its leaf nodes are read once, in the
     * constructor.
     */
    private KnowledgeModel correctKM;

  /**
    *   Random number generator used to pick the correct choice and
    *   the distracters.
    */
    private Random randGenerator;

  /**
    *   Store the collection of all learning objectives that the problem
    *   sequencer may return.
    *   Stored here solely for efficiency purposes.
    */
    private Vector learnObjs;


   /**
    *  Creates this reflect model.
    *  
    *  @param inCorrectKM The correct knowledge model containing all possible
    *  learning objectives. This is indeed the correct knowledge model.
    */

    public Reflection( KnowledgeModel inCorrectKM )
    {
        correctKM = inCorrectKM;
        randGenerator = new Random();
        // Read once here. getChoices works on a clone, so every call starts again from the full
        // set of leaf nodes.
        learnObjs = correctKM.getAllLeafNodes();
    }

   /**
    *   Returns a vector of strings containing the selections offered
    *   to the student in the reflection process, ordered as follows:
    *       [ correct choice from the antecedent string,
    *           up to four distracter choices ]
    */

    public Vector getChoices( String antecedentString ) {
        // There must be at least one disjunct. With none, the else branch calls nextInt(0), which
        // throws IllegalArgumentException.
        Vector antecedentVector = Template.getDisjuncts(antecedentString);
        int antecedentSize = antecedentVector.size();

        // Select a learning objective choice to set as the correct
        // choice. This is selected from the disjuncts of the
        // antecedent string.
        int antecedentChoice;
        if (1 == antecedentSize) {
            antecedentChoice = 0;
        } else {
            antecedentChoice = randGenerator.nextInt(antecedentSize);
        }
        // The explanation for this disjunct always goes at index 0 of the returned vector.
        String selectedAntecedent = (String) antecedentVector.elementAt(antecedentChoice);

        // Initialize the result explanation to an error message for this selected
        // antecedent. This is overwritten by the correct explanation if it is found
        // in the loop below.
        String selectedLearnObjExplanation = new StringBuffer().append("Reflection/Error, did not find ").append(selectedAntecedent).toString();

        // Create a copy of the learning objective vector. Destroy this copy
        // as we analyze the distracters from the learning objective choices.
        // Once the analysis is complete, regardless of whether we used the
        // distracters in the selection, we obtain the partially destroyed
        // vector as input and  complete the distracter selection below using
        // the remaining learning objectives not included in the antecedent string.
        Vector allLearnObjVector = (Vector) this.learnObjs.clone();

        // Removes each element from the all learning objectives vector
        // that matches one of the disjuncts of the antecedent string.
        // Also note the correct explanation for the selected learning
        // objectives.
        for (int outerIndex = 0; outerIndex < antecedentSize; outerIndex++) {
            String extraLearnObj = (String) antecedentVector.elementAt(outerIndex);
            int allLearnObjSize = allLearnObjVector.size();
            for (int innerIndex = 0; innerIndex < allLearnObjSize; innerIndex++) {
                KnowledgeUnit knowledgeUnit = (KnowledgeUnit) allLearnObjVector.elementAt(innerIndex);
                // Matches by suffix of the learning objective. Each disjunct removes at most the
                // first unit it matches, so no antecedent objective can return as a distracter.
                if (knowledgeUnit.getLearningObjective().endsWith(extraLearnObj)) {
                    // Removing while indexing is only safe because the break follows at once;
                    // without it the cached size would overrun the shrunken vector.
                    allLearnObjVector.removeElementAt(innerIndex);
                    if (outerIndex == antecedentChoice) {
                        selectedLearnObjExplanation = knowledgeUnit.getExplanation();
                    }
                    break;
                }
            }
        }
        Vector returnVector = new Vector(ReflectionManager.NUM_CHOICES);
        returnVector.addElement(selectedLearnObjExplanation);
        int allLearnObjSize = allLearnObjVector.size();
        // With four or fewer units left, all of them are used, so the result can hold fewer than
        // NUM_CHOICES entries. For example, 2 left gives 3 entries.
        if (allLearnObjSize <= ReflectionManager.NUM_CHOICES - 1) {
            // all choices are distracters.
            for (int index=0; index < allLearnObjSize; index++) {
                returnVector.addElement(((KnowledgeUnit) allLearnObjVector.elementAt(index)).getExplanation());
            }
        } else {
            // select a specified number of distracters.
            for (int index=0; index < ReflectionManager.NUM_CHOICES - 1; index++) {
                // Sampling without replacement: each pick is removed and the bound shrinks. With
                // 10 left, the picks come from 10, 9, 8, then 7 units, so no distracter repeats.
                int learnObjChoice = randGenerator.nextInt(allLearnObjSize);
                KnowledgeUnit knowledgeUnit = (KnowledgeUnit) allLearnObjVector.elementAt(learnObjChoice);
                returnVector.addElement(knowledgeUnit.getExplanation());
                allLearnObjVector.removeElementAt(learnObjChoice);
                allLearnObjSize--;
            }
        }
        return returnVector;
    }

  /**
    *   For debugging and testing purposes.
    */
    public static void main(String args []) {
        int argSize = Array.getLength(args);
        if (0 == argSize) {
            System.out.println("Please provide the topic as the first argument");
            System.out.println("Optionally, provide the template number as the second argument");
            System.out.println("e.g., java edu/eltarix/acharya/problet/tutor/Reflection Counter 728");
            return;
        }  else {
            SessionState.topic = args[0];
            KnowledgeModel correctKM = new KnowledgeModel( SessionManager.KNOWLEDGE_MODEL, SessionState.topic, null);
            Reflection reflection = new Reflection( correctKM );
            StudentModel student = new StudentModel( correctKM );
            if (1 == argSize) {
                Configuration.currentProblemSequence = "Auto";
            } else {
                // A non-numeric second argument throws NumberFormatException. An argument of 728
                // yields "Auto/728".
                Configuration.currentProblemSequence =  "Auto/" + Integer.parseInt(args[1]);
            }
            Vector learningObjectives = student.getStudentLearningObjectives();
            Vector correctKMObjectives = student.getAllLearningObjectives();
            AbstractProblemSequencer problemSequencer = AbstractProblemSequencer.getProblemSequencer(args[0],
                                                Configuration.currentProblemSequence,
                                                correctKMObjectives, learningObjectives);
            BufferedReader input = new BufferedReader(new InputStreamReader( System.in));
            while (!problemSequencer.isSequenceDone()) {
                Template template = problemSequencer.getNextTemplate();
                String antecedents = template.getAntecedent();
                Vector result = reflection.getChoices(antecedents);
                Library.printAnyVector(new StringBuffer().append("Problem's antecedents: ").append(antecedents).toString(), result);
                // Any answer other than yes ends the run before the sequence is done.
                if (!Library.getYesNo(input, "Would you like to obtain reflection choices for the next problem?")) {
                    return;
                }
            }
        }
   }
}
