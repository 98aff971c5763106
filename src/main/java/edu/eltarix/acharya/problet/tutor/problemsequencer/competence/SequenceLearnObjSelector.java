package edu.eltarix.acharya.problet.tutor.problemsequencer.competence;

import edu.eltarix.acharya.problet.knowledge.IndividualKnowledgeModel;

import java.util.Vector;

/**
 * This class manages learning objective selection and hence the sequencing of
 * problems in a dialog. This implementation uses the Sequential method.
 * The first objective is tested then the second, etc.
 */
public class SequenceLearnObjSelector extends BaseLearnObjSelector {

	public SequenceLearnObjSelector(Vector inLearningObjectives) {
		super(inLearningObjectives);
	}

	/*************************************************************************
	 * @return the index of the learning objective to be tested next
	 ************************************************************************/
	public int getNextLearningObjectiveIndex() {

		// problemCount starts at 0. With maxProblems 2, calls 1 and 2 stay on the same objective
		// and call 3 advances.
		++problemCount;
		if ((problemCount > BaseLearnObjSelector.maxProblems)
				|| ((String) (learningObjectives.elementAt(nextLearnObjIndex)))
						.startsWith(IndividualKnowledgeModel.OBJ_MET)) {
			// The search starts after the current objective, so the current objective is checked
			// last.
			nextLearnObjIndex = getNextUnmetLearnObjIndex(nextLearnObjIndex + 1);
			// Set to 1 because this call is the first problem on the new objective.
			problemCount = 1;
		}
		return nextLearnObjIndex;

	} // getNextLearningObjectiveIndex

	/*************************************************************************
	 * @param start The place at which to start sequencing
	 * @return the index of the next learning objective requiring some action 
	 * for student to meet it.This index may be used to
	 * present a problem.
	 ************************************************************************/
	private int getNextUnmetLearnObjIndex(int start) {

		// First scans from start to the end, then from 0 to start-1. Together these cover every
		// index once.
		int index = start;
		while ((index < learnObjSize)
				&& ((String) (learningObjectives.elementAt(index)))
						.startsWith(IndividualKnowledgeModel.OBJ_MET)) {
			++index;
		}
		if (index < learnObjSize) // An unmet learning objective exists
		{
			return index;
		}

		for (index = 0; index < start; ++index) {
			if (!((String) (learningObjectives.elementAt(index)))
					.startsWith(IndividualKnowledgeModel.OBJ_MET)) {
				return index;
			}
		}

		System.out.println("All the learning objectives have been met!");
		// Reached only when every entry starts with "Skip".
		return BaseLearnObjSelector.ALL_OBJ_MET;

	} // getNextUnmetLearnObjIndex

	/*************************************************************************
	 * Minimal testing for this class.
	 * 
	 * @param args
	 *            Unused arguments
	 ************************************************************************/
	public static void main(String[] args) {

		Vector learnObj = new Vector(2, 1);
		int index;
		SequenceLearnObjSelector selector;

		// Test case 1: 3 learning objectives
		learnObj.addElement("+");
		learnObj.addElement("*");
		learnObj.addElement("/");
		selector = new SequenceLearnObjSelector(learnObj);

		learnObj.setElementAt(IndividualKnowledgeModel.OBJ_MET, 2);

		// 25 requests will test skipping learning objectives
		for (index = 1; index <= 25; ++index) {
			int learnObjIndex = selector.getNextLearningObjectiveIndex();
			System.out.println(learnObjIndex);
			switch (index) {
			case 5:
				learnObj.setElementAt(IndividualKnowledgeModel.OBJ_MET, 1);
				break;
			case 8:
				learnObj.setElementAt("/", 2);
				break;
			case 10:
				learnObj.setElementAt(IndividualKnowledgeModel.OBJ_MET, 0);
				break;
			case 13:
				learnObj.setElementAt("*", 1);
				break;
			default:
				break;
			}
			if (learnObjIndex == BaseLearnObjSelector.ALL_OBJ_MET) {
				break;
			}
		}

	} // main

} // SequenceLearnObjSelector
