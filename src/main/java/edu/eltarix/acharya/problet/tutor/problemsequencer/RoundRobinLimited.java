package edu.eltarix.acharya.problet.tutor.problemsequencer;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.knowledge.IndividualKnowledgeModel;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.template.Template;
import edu.eltarix.acharya.problet.tutor.problemsequencer.competence.CompetenceProblemSequencerLimited;

import java.util.Vector;

/**
 * Uses limited objectives. If all learning
 * objectives are discharged and all learning
 * objectives are still not acquired, then it
 * starts a new cycle asking about all learning
 * objectives that are not discharged.
 * <P>
 * In a ROUNDROBIN cycle, a known learning objective's
 * dischargeCount is reset when the user sees ALL
 * the learning objectives as "UNDISCHARGED".
 * The basic idea is to spread the dischargeCount
 * out for unknown learning objectives.
 */

public class RoundRobinLimited extends CompetenceProblemSequencerLimited
{
  /**
   * Constructor
   * 
   * @param inTopic current topic
   * @param conceptsVector the list of learning objectives concepts for this student.
   */
  public RoundRobinLimited(String inTopic, Vector conceptsVector)
  {
    // The learning objectives are a clone of the concepts vector. Later setElementAt calls on the
    // caller's vector therefore do not reach this sequencer's objectives. A null conceptsVector
    // throws here.
    super(inTopic, conceptsVector, (Vector) conceptsVector.clone());
  }

  /**
   * Test method.
   *
   * @param args not used
   */
  public static void main(String[] args)
  {
    SessionState.topic = "Arithmetic";
    Configuration.debug = false;

    Vector learningObjectives = new Vector(2, 1);
    learningObjectives.addElement("Arithmetic.%.Real");
    learningObjectives.addElement("Arithmetic./.Real.Correct");
    learningObjectives.addElement("Arithmetic./.Integer.Correct");

    Vector correctObjectives = new Vector(2, 1);
    // A separate copy keeps the original names, so the entries overwritten with "Skip" below can
    // be restored from it.
    for (int i=0; i<learningObjectives.size(); i++)
    {
      correctObjectives.addElement((String) learningObjectives.elementAt(i));
    }

    RoundRobinLimited cs = new RoundRobinLimited(SessionState.topic, correctObjectives);
    int count = 0;
    int done = 0;

    Library.printVector("Student's Objectives", learningObjectives);
    Library.printVector("Correct Objectives", correctObjectives);

    learningObjectives.setElementAt(IndividualKnowledgeModel.OBJ_MET, 0);

    while (!cs.isSequenceDone())
    {
      Template currentTemplate = cs.getNextTemplate();

      System.out.println(currentTemplate.getTemplateNumber());

      count++;

      switch (count)
      {
        case 5:
          learningObjectives.setElementAt(IndividualKnowledgeModel.OBJ_MET, 0);
          break;
        case 10:
          learningObjectives.setElementAt(IndividualKnowledgeModel.OBJ_MET, 1);
          break;
        case 15:
          // Restores the first objective from the saved names after it was set to "Skip".
          learningObjectives.setElementAt((String) correctObjectives.elementAt(0), 0);
          break;
        case 20:
          learningObjectives.setElementAt((String) correctObjectives.elementAt(1), 1);
          learningObjectives.setElementAt(IndividualKnowledgeModel.OBJ_MET, 2);
          break;
        case 25:
          learningObjectives.setElementAt(IndividualKnowledgeModel.OBJ_MET, 0);
          learningObjectives.setElementAt(IndividualKnowledgeModel.OBJ_MET, 1);
          break;
      }
    }

    System.out.println("There were " + count + " templates in the sequence");

    Library.printVector("Student's Objectives", learningObjectives);
    Library.printVector("Correct Objectives", correctObjectives);
  }
}
