/*
 * Matches the topic's templates against each correct learning objective and picks the next problem
 * template from those matches. The constructor builds one list of matching templates per
 * objective, marks objectives that match nothing, and creates one objective selector plus one
 * template selector per objective list. Each call to getNextTemplate asks the objective selector
 * for an objective index, then asks that objective's template selector for a position in its list.
 * Both selectors keep a cursor between calls. The student's objective Vector is shared with the
 * objective selector, so entries the caller later marks as met change which objectives are chosen.
 */
package edu.eltarix.acharya.problet.tutor.problemsequencer.competence;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.knowledge.IndividualKnowledgeModel;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.template.Template;
import edu.eltarix.acharya.problet.tutor.problemsequencer.AbstractProblemSequencer;

import java.util.Vector;

/**
 * The CompetenceProblemSequencerLimited class. Selects templates for each
 * learning objective that the student has not yet met.
 */
public class CompetenceProblemSequencerLimited extends
		AbstractProblemSequencer {

	/**
	 * One inner Vector of Template per correct objective, at the same index as that objective; an
	 * inner Vector may be empty.
	 */
	private Vector matchingTemplateList;

	private int nextLearnObjIndex;

	/**
	 * Holds the same learningObjectives Vector passed to it, not a snapshot, so it sees every
	 * later change to the entries.
	 */
	protected BaseLearnObjSelector learnObjSelector;

	/**
	 * Parallel to matchingTemplateList; each selector keeps its own cursor, so the template
	 * rotation for an objective carries over between calls.
	 */
	private BaseTemplateSelector[] templateSelector; // One entry for each
														// learningObjective

	// (i.e., Vector)

	/*************************************************************************
	 * Create a new instance of the Competence Sequencer
	 * 
	 * @param inTopic
	 *            Topic for which this instance is created
	 * @param correctKMObjectives
	 *            Correct learning objectives
	 * @param inLearningObjectives
	 *            Vector of topic-dependent learning objectives
	 ************************************************************************/
	public CompetenceProblemSequencerLimited(String inTopic,
			Vector correctKMObjectives, Vector inLearningObjectives) {

		super(inTopic, correctKMObjectives, inLearningObjectives);

		if (Configuration.debug) {
			Library
					.printVector("Student's learning objectives",
							learningObjectives);
			Library.printVector("Correct learning objectives",
					correctKMObjectives);
		}
		matchingTemplateList = new Vector(2, 1);

		/**
		 * Dynamically find out which templates match each objective. Use a
		 * Vector to save the templates matching each objective. Use that vector
		 * in matchingTemplateList
		 */
		if (correctKMObjectives.size() != learningObjectives.size()) {
			// A size mismatch only prints a warning; the loop below is still sized by
			// correctKMObjectives.
			System.out
					.println("CompetenceProblemSequencer: Correct and Student learning objectives do NOT match!!!");
		}

		Template tempTemplate;
		Vector tempVector;
		String nextLearnObj;
		int size = correctKMObjectives.size();
		// The inherited templateList is scanned in full once for every objective, so a template
		// can land in several objective lists.
		int originalSize = templateList.size();

		for (int index = 0; index < size; ++index) {
			tempVector = new Vector(2, 1);
			nextLearnObj = (String) correctKMObjectives.elementAt(index);
			for (int count = 0; count < originalSize; count++) {
				tempTemplate = (Template) templateList.elementAt(count);
				// A template joins this objective's list only when its antecedent matches the
				// objective string.
				if (Template.match(tempTemplate.getAntecedent(), nextLearnObj)) {
					tempVector.addElement(tempTemplate);
				}
			}
			if (tempVector.size() <= 0) {
				// The student's entry is overwritten with the skip text, so later OBJ_MET prefix
				// checks test that text rather than the objective name.
				learningObjectives.setElementAt("Skip: No Problems", index);
			}
			matchingTemplateList.addElement(tempVector);
			if (Configuration.debug) {
				System.out.println("For " + nextLearnObj + " found "
						+ tempVector.size() + " templates ");
			}
		}

		// Must run after the loop so the selector is built over the Vector that already holds any
		// skip markers; its kind comes from the static sequenceType.
		learnObjSelector = BaseLearnObjSelector
				.getLearnObjSelector(learningObjectives);

		size = matchingTemplateList.size();
		templateSelector = new BaseTemplateSelector[size];
		for (int i = 0; i < size; i++) {
			// Lists of up to maxProblems templates always get a sequential selector; with
			// maxProblems 2, a two-template list is sequential even when sequenceType is Random.
			templateSelector[i] = BaseTemplateSelector
					.getTemplateSelector((Vector) matchingTemplateList
							.elementAt(i));
		}

	} // Constructor

	/*************************************************************************
	 * @return the Template that should be tested on next
	 ************************************************************************/
	public Template getNextTemplate() {

		// Each call moves the selector's counters forward, so calling this has side effects even
		// if the template goes unused.
		nextLearnObjIndex = learnObjSelector.getNextLearningObjectiveIndex();
		if (BaseLearnObjSelector.ALL_OBJ_MET == nextLearnObjIndex) {
			System.out.println("CPSL: All Objectives Met, reports "
					+ "LearnObjSelector");
			// ALL_OBJ_MET (-1) cannot be used as an array index, so the first objective is reused.
			nextLearnObjIndex = 0; // All objectives met, just revisit index 0
		}

		nextTemplateIndex = templateSelector[nextLearnObjIndex]
				.getNextTemplateIndex();
		if (BaseTemplateSelector.INVALID_INDEX == nextTemplateIndex) {
			System.out.println("CPSL: No templates exist for "
					+ "learning objective "
					+ (String) learningObjectives.elementAt(nextLearnObjIndex)
					+ " reports TemplateSelector");
			// INVALID_INDEX (-1) is replaced by the first position in the list.
			nextTemplateIndex = 0; // No template, just revisit index 0
		}

		// The objective index picks the inner list, and the template index picks the entry in it;
		// what is returned is the result of preProcess, not the stored Template itself.
		Template returnTemplate = preProcess((Template) ((Vector) matchingTemplateList
				.elementAt(nextLearnObjIndex)).elementAt(nextTemplateIndex));
		System.out.println("CPSL/ Using template # "
				+ returnTemplate.getTemplateNumber() + " for "
				+ (String) learningObjectives.elementAt(nextLearnObjIndex));
		return returnTemplate;

	} // getNextTemplate

	/*************************************************************************
	 * @return true if the current sequence is done
	 ************************************************************************/
	public boolean isSequenceDone() {

		// Reads the live Vector on every call, so changes made by the caller take effect at once;
		// an empty Vector counts as done.
		int learningObjectiveSize = learningObjectives.size();
		for (int index = 0; index < learningObjectiveSize; ++index) {
			if (!((String) learningObjectives.elementAt(index))
					.startsWith(IndividualKnowledgeModel.OBJ_MET)) {
				return false;
			}
		}

		return true;

	} // isSequenceDone

	/*************************************************************************
	 * Print out the matching templates data structure, for debugging purposes
	 ************************************************************************/
	public void printMatchingTemplates() {

		int matchingListSize = matchingTemplateList.size();
		System.out.println("There were " + matchingListSize
				+ " learning objectives");

		// Objective names are read from the student Vector, so objectives with no templates print
		// as the skip text.
		for (int index = 0; index < matchingListSize; ++index) {
			System.out.println("For objective: "
					+ (String) learningObjectives.elementAt(index));
			Vector tempVector = (Vector) matchingTemplateList.elementAt(index);
			int tempVectorSize = tempVector.size();
			System.out.println("  There were " + tempVectorSize
					+ " matching templates.");

			for (int count = 0; count < tempVectorSize; count++) {
				((Template) tempVector.elementAt(count)).printTemplate();
			}
		}

	} // printMatchingTemplates

	/*************************************************************************
	 * Minimal code to test this class
	 * 
	 * @param args
	 *            Unused
	 ************************************************************************/
	public static void main(String[] args) {

		int count = 0;

		// Sets the static topic and turns off the debug printing in the constructor before the
		// sequencer is built.
		SessionState.topic = "Pointer";
		Configuration.debug = false;
		Vector learningObjectives = new Vector(2, 1);
		learningObjectives
				.addElement("Pointer.Declaration.scope.Accessing pointer out of scope");
		learningObjectives
				.addElement("Pointer.Dereferencing.Dereferencing pointer after the variable to which it points goes out of scope");
		learningObjectives.addElement("Pointer.Deallocation.Correct");
		learningObjectives.addElement("Variable.Referencing.Correct");
		// The fifth entry starts out met, so the objective selector passes over it from the start.
		learningObjectives.addElement(IndividualKnowledgeModel.OBJ_MET);

		Vector cKMVector = new Vector(2, 1);
		// The correct list is copied before the constructor runs, so it keeps the original names;
		// the simulation below uses them to mark objectives as unmet again.
		for (int count1 = 0; count1 < learningObjectives.size(); ++count1) {
			cKMVector.addElement((String) (learningObjectives.elementAt(count1)));
		}

		CompetenceProblemSequencerLimited compTester = new CompetenceProblemSequencerLimited(
				SessionState.topic, cKMVector, learningObjectives);
		Template t1;

		Library.printVector("Student's Objectives", learningObjectives);
		Library.printVector("Correct Objectives", cKMVector);

		// Simulate the student meeting and un-meeting objectives over time
		learningObjectives.setElementAt(IndividualKnowledgeModel.OBJ_MET, 0);
		// Runs until isSequenceDone sees every student entry start with OBJ_MET.
		while (!compTester.isSequenceDone()) {
			t1 = compTester.getNextTemplate();
			System.out.println(t1.getTemplateNumber());
			// Every fifth template the script changes the shared Vector: it marks objectives met
			// at 5 and 10, restores objective 0 at 15, swaps objectives 1 and 2 at 20, and marks
			// objectives 0 and 1 met at 25.
			switch (++count) {
			case 5:
				learningObjectives.setElementAt(IndividualKnowledgeModel.OBJ_MET, 0);
				break;
			case 10:
				learningObjectives.setElementAt(IndividualKnowledgeModel.OBJ_MET, 1);
				break;
			case 15:
				// Putting the original text back marks objective 0 unmet, so the selector may come
				// back to it.
				learningObjectives.setElementAt((String) (cKMVector
						.elementAt(0)), 0);
				break;
			case 20:
				learningObjectives.setElementAt((String) (cKMVector
						.elementAt(1)), 1);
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
		Library.printVector("Correct Objectives", cKMVector);

		// ### Simulation ends ###

	} // main

} // CompetenceProblemSequencerLimited
