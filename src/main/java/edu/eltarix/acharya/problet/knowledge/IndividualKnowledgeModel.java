package edu.eltarix.acharya.problet.knowledge;

import edu.eltarix.acharya.problet.state.Configuration;

import java.util.Vector;

/**
 * Tracks one student's progress against a reference model. studentLeafVector, correctLeafVector,
 * learningObjectives and allObjectives are index-aligned, so element i of each refers to the same
 * leaf.
 */
public class IndividualKnowledgeModel extends KnowledgeModel
{
    // The value of an element of learningObjectives when the correct limit has been achieved
    public static final String OBJ_MET = "Skip";

    // A KnowledgeModel that represents correctness
    private KnowledgeModel correctKM;

    // The leaf vectors for the student's KM and the correct KM
    private Vector correctLeafVector, studentLeafVector, incidentalLeafVector;

    // The list of learning objectives that the student has not yet met
    private Vector learningObjectives;

    // The list of all learning objectives that the student has to meet
    private Vector allObjectives;

    /**
     * The implicit KnowledgeModel() constructor takes topic and concepts from SessionState. The
     * student's desired leaves line up with correctLeafVector only when those values match the
     * reference model's topic and concepts.
     */
    public IndividualKnowledgeModel(KnowledgeModel inKnowledgeModel)
    {
	// Store a reference to the knowledge model representing correctness
        correctKM = inKnowledgeModel;

	// Get the leaf nodes based on what the student needs to learn
	correctLeafVector = correctKM.getDesiredLeafNodes();

        if (Configuration.debug)
        {
            System.out.println("Reference knowledge model:");
            correctKM.printKnowledgeModel();
        }
	
	// Now construct the student's KM
	topicRoot = inKnowledgeModel.topicRoot.cleanClone();
        
	// Get the leaf nodes based on what the student needs to learn
	studentLeafVector = getDesiredLeafNodes();

        // Holds leaves graded outside the desired concepts; updateCredit grows it.
        incidentalLeafVector = new Vector(2,1);

	// Store all the learning objectives that have to be met by the student
	allObjectives = getAllLearningObjectives(studentLeafVector);
	
	// Cloned so that writing OBJ_MET into learningObjectives leaves allObjectives unchanged.
	learningObjectives = (Vector) allObjectives.clone();
	// Runs once at construction. A leaf whose reference GENERATED count is zero or less is marked
	// met before any problem is graded.
	updateLearningObjectives();
        
        if (Configuration.debug)
        {
            System.out.println("Student's knowledge model:");
            printKnowledgeModel();
        }
    }

    /**
     * Return the stored learningObjectives list.
     *
     * @return  The list of learning objectives (as strings)
     */
    public Vector getStudentLearningObjectives ()
    {
        return learningObjectives;
    }

    /**
     * Return the stored allObjectives list.
     *
     * @return  The list of all learning objectives as they are (as strings)
     */
    public Vector getAllLearningObjectives ()
    {
        return allObjectives;
    }

    /**
     * Return the student's detailed stats based on the leaf KUs.
     *
     * @return  The stats of the student
     */
    public int[][] getDetailedStats ()
    {
	int studentSize = studentLeafVector.size();
	int incidentalSize = incidentalLeafVector.size();
	// One row per leaf. Student leaves come first in tree order, then incidental leaves in the
	// order they were first graded.
	int[][] localCopy = new int[studentSize+incidentalSize][];
	int index;

	for (index = 0; index < studentSize; index++)
	    localCopy[index] = ((KnowledgeUnit)studentLeafVector.elementAt(index)).getStats();

	for (index = 0; index < incidentalSize; index++)
	    localCopy[studentSize+index] = ((KnowledgeUnit)incidentalLeafVector.elementAt(index)).getStats();

        return localCopy;
    }
    
    /**
     * Column totals over all student and incidental leaves, indexed by the KnowledgeUnit grade
     * constants. For example, leaves with CORRECT counts 2 and 3 give returnArray[CORRECT] = 5.
     */
    public int[] getAbbreviatedStats()
    {
	int[] localCopy = new int[KnowledgeUnit.TOTAL_STATS];
	int[] returnArray = new int[KnowledgeUnit.TOTAL_STATS];
	
	int innerIndex, outerIndex;
	for (innerIndex = 0; innerIndex < KnowledgeUnit.TOTAL_STATS; innerIndex++)
	    returnArray[innerIndex] = 0;

	int rows = studentLeafVector.size();
	for (outerIndex = 0; outerIndex < rows; outerIndex++)
	{
            localCopy = ((KnowledgeUnit)studentLeafVector.elementAt(outerIndex)).getStats();
	    for (innerIndex = 0; innerIndex < KnowledgeUnit.TOTAL_STATS; innerIndex++)
		returnArray[innerIndex] += localCopy[innerIndex];
	}

	rows = incidentalLeafVector.size();
	for (outerIndex = 0; outerIndex < rows; outerIndex++)
	{
            localCopy = ((KnowledgeUnit)incidentalLeafVector.elementAt(outerIndex)).getStats();
	    for (innerIndex = 0; innerIndex < KnowledgeUnit.TOTAL_STATS; innerIndex++)
		returnArray[innerIndex] += localCopy[innerIndex];
	}

	return returnArray;
    }

    /**
     * Update the currently unmet learning objectives.
     */
    public void updateLearningObjectives()
    {
        int size = studentLeafVector.size();
        
	// Compares student leaf i with reference leaf i, so both leaf vectors must have the same
	// length and order. A passing objective becomes OBJ_MET. One that was OBJ_MET but no longer
	// passes gets its learning objective string back.
	for (int index = 0; index < size; index++)
            if (((KnowledgeUnit)studentLeafVector.elementAt(index)).learningObjectiveDone((KnowledgeUnit)correctLeafVector.elementAt(index)))
            {
                if (Configuration.debug)
                System.out.println (((KnowledgeUnit)studentLeafVector.elementAt(index)).getLearningObjective() + " has been met (IKM)");
                learningObjectives.setElementAt (OBJ_MET, index);
            }
            else if (((String)learningObjectives.elementAt(index)).equals(OBJ_MET))
            {
                // A previously met learning objective is no longer met
                learningObjectives.setElementAt (((KnowledgeUnit)studentLeafVector.elementAt(index)).getLearningObjective(), index);
                if (Configuration.debug)
                System.out.println (((KnowledgeUnit)studentLeafVector.elementAt(index)).getLearningObjective() + " has been UNmet (IKM)");
            }
    }

    /**
     * Update the problem counts within a single KU based on the result of a particular problem.
     *
     * @param learnObj The learning objective within the domain to learn, expressed as "Domain.Topic.AspectA.AspectB".
     *
     * @param gradeType The type of the grade credit, one of the grade constants defined in KnowledgeUnit
     */
    public void updateCredit (String learnObj, int gradeType)
    {
	KnowledgeUnit concept;
        int index = 0;

        int size = studentLeafVector.size();
        for (index = 0; index < size; index++)
        {
	    concept = (KnowledgeUnit) studentLeafVector.elementAt (index);
            // Matching is by suffix and ignores case, and only the first matching leaf is
            // credited. For example, "Condition.Relational" credits the first leaf whose objective
            // ends with it.
            if (concept.getLearningObjective().toLowerCase().endsWith(learnObj.toLowerCase())) {
                concept.incrementCount (gradeType);
                break;
            }
        }
        // index reaches size only when the loop ended without a match.
        if (index >= size)
        {
            size = incidentalLeafVector.size();
            for (index = 0; index < size; index++)
            {
                concept = (KnowledgeUnit) incidentalLeafVector.elementAt (index);
                if (concept.getLearningObjective().toLowerCase().endsWith(learnObj.toLowerCase())) {
                    concept.incrementCount (gradeType);
                    break;
                }
            }
            if (index >= size)
            {
                concept = findFullyQualifiedNode (topicRoot, learnObj);
                if (concept != null)
                {
                    // cleanClone keeps the original's parent reference, so the clone's
                    // getLearningObjective still yields the full path. Later grades for the same
                    // objective therefore match it in the incidental search above.
                    KnowledgeUnit conceptClone = concept.cleanClone(); // Need a fresh, zero-stats clone!
                    conceptClone.incrementCount (gradeType);
                    incidentalLeafVector.addElement(conceptClone);
                }
                else
                {
                    concept = findFullyQualifiedNode (correctKM.getDomainRoot(), learnObj);
                    if (concept != null)
                    {
                        KnowledgeUnit conceptClone = concept.cleanClone(); // Need a fresh, zero-stats clone!
                        conceptClone.incrementCount (gradeType);
                        incidentalLeafVector.addElement(conceptClone);
                    }
                    else
                    System.out.println("IKM/Did not find the learning objective " + learnObj);
                }
            }
        }

	if (Configuration.debug)
	    printKnowledgeModel ();
    }

    /**
     * Get the learning objectives of the given leaf nodes.
     *
     * @param   leafVector vector of leaf nodes whose learning objectives are collected.
     */
    private Vector getAllLearningObjectives (Vector leafVector)
    {
	// Keeps the leaf order, so objective i belongs to leaf i.
	int size = leafVector.size();
	Vector returnVector = new Vector (size, 1);
	for (int index = 0; index < size; index++)
	    returnVector.addElement (((KnowledgeUnit)leafVector.elementAt(index)).getLearningObjective());
	return returnVector;
    }

    public static void main(String[] args)
    {
    }
}
