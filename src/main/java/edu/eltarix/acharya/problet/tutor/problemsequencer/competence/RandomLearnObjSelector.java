package edu.eltarix.acharya.problet.tutor.problemsequencer.competence;

import edu.eltarix.acharya.problet.knowledge.IndividualKnowledgeModel;

import java.util.Vector;

/**
****************************************************************************
* This class manages topic selection and hence the sequencing of problems in a
* dialog. This implementation uses the Random method, which guarantees that
* each topic is tested then picks one randomly from the topics not met The
* random selection prevents the same topic from getting selected twice in a
* row
****************************************************************************
*/
public class RandomLearnObjSelector extends BaseLearnObjSelector {

	public RandomLearnObjSelector(Vector inLearningObjectives) {
		super(inLearningObjectives);
	}

	/*************************************************************************
	* @return int The next learning objective to be tested
	************************************************************************/
	public int getNextLearningObjectiveIndex() {
		int nextLearnObjOrdinality; // Ordinality for next learning
									// objective (ignoring "Skip"
									// learning objectives

		++problemCount;
		// Moves on once maxProblems is exceeded (with 2, the third call switches) or when the
		// current objective has been marked Skip since the last call.
		if (problemCount > BaseLearnObjSelector.maxProblems
				|| ((String) (learningObjectives.elementAt(nextLearnObjIndex)))
						.startsWith(IndividualKnowledgeModel.OBJ_MET)) {
			int currentLearnObjIndex = nextLearnObjIndex;
			// Counted again on every switch because callers may mark or unmark entries between
			// calls.
			int remainingObjectives = getRemainingLearnObjCount();
			switch (remainingObjectives) {
			case 0: // All the learning objectives met
				System.out.println("All the learning objectives have "
						+ "been met!");
				nextLearnObjIndex = BaseLearnObjSelector.ALL_OBJ_MET;
				break;
			case 1: { // Only 1 objective needed
				nextLearnObjIndex = getNthLearnObjIndex(0);
				// Set to 1, not 0, because this call already hands out the first problem.
				problemCount = 1;
				break;
			}
			default: { // 2+ objectives to choose from
				// Math.random() is in [0,1), so with 3 remaining the ordinal is 0, 1 or 2. The
				// draw repeats until it differs from the current index. This ends because two or
				// more unmet objectives include at least one other index.
				do {
					nextLearnObjOrdinality = (int) (Math.random() * remainingObjectives);
					nextLearnObjIndex = getNthLearnObjIndex(nextLearnObjOrdinality);
				} while (currentLearnObjIndex == nextLearnObjIndex);
				problemCount = 1;
				break;
			}
			} // switch
		} // if

		return nextLearnObjIndex;

	} // getNextLearningObjectiveIndex

	/*************************************************************************
	* @return the number of remaining learning objectives, ignoring "Skip"
	************************************************************************/
	private int getRemainingLearnObjCount() {

		// Only the size taken at construction is scanned.
		int unmetCount = 0; // Count of how many objectives are NOT met

		for (int index = 0; index < learnObjSize; ++index) {
			if (!((String) (learningObjectives.elementAt(index)))
					.startsWith(IndividualKnowledgeModel.OBJ_MET)) {
				++unmetCount;
			}
		}
		return unmetCount;

	} // getRemainingLearnObjCount

	/*************************************************************************
	* @param ordinality
	*            The ordinality of the learning objective to be fetched
	* @return the index of the nth learning objective not "Skipped"
	************************************************************************/
	private int getNthLearnObjIndex(int ordinality) {

		// Skipped entries are not counted. For example, ["Skip","a","Skip","b"] with ordinality 1
		// gives index 3.
		for (int index = 0; index < learnObjSize; ++index) {
			if (!((String) (learningObjectives.elementAt(index)))
					.startsWith(IndividualKnowledgeModel.OBJ_MET)) {
				if (0 == ordinality) {
					return index;
				}
				--ordinality;
			}
		}
		// Reached when ordinality is not below the number of unmet entries.
		return BaseLearnObjSelector.ALL_OBJ_MET;

	} // getNthLearnObjIndex

	/*************************************************************************
	* Minimal test suite for this class.
	*
	* @param args
	*            Unused argument
	************************************************************************/
	public static void main(String[] args) {

		Vector learnObj = new Vector(2, 1);
		int index, templateNumber;
		RandomLearnObjSelector selector;

		// Test set 1: 5 objectives
		learnObj.addElement("+");
		learnObj.addElement("*");
		learnObj.addElement("/");
		learnObj.addElement("%");
		learnObj.addElement("-");
		selector = new RandomLearnObjSelector(learnObj);

		learnObj.setElementAt(IndividualKnowledgeModel.OBJ_MET, 4);
		for (index = 1; index <= 30; ++index) {
			templateNumber = selector.getNextLearningObjectiveIndex();
			System.out.println(index + " --- " + templateNumber);
			switch (index) {
			case 10:
				learnObj.setElementAt(IndividualKnowledgeModel.OBJ_MET, 1);
				break;
			case 15:
				learnObj.setElementAt("-", 4);
				break;
			case 20:
				learnObj.setElementAt(IndividualKnowledgeModel.OBJ_MET, 3);
				break;
			default:
				break;
			}
			// Stops once the selector reports every objective met.
			if (BaseLearnObjSelector.ALL_OBJ_MET == templateNumber) {
				break;
			}
		}

	} // main

} // RandomLearnObjSelector
