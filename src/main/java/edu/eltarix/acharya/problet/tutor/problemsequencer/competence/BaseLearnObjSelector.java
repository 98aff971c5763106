package edu.eltarix.acharya.problet.tutor.problemsequencer.competence;

import java.util.Vector;

/**
 * This class is a base class for different classes that provide
 * possible interface to select the next learning objective. These class select
 * topics using different methods, but all of them need to know which of the
 * student's learning objectives have been met.
 */
public class BaseLearnObjSelector {

	/**
	 * Read only when a selector is created, so changing it affects later selectors only. Any value
	 * other than "Random" (case ignored) gives sequential selection.
	 */
	public static String sequenceType = "Sequential";

	/**
	 * How many problems in a row one objective gets before another is chosen. BaseTemplateSelector
	 * also compares template counts against it.
	 */
	public static int maxProblems = 2;

	/**
	 * Returned when every objective starts with "Skip".
	 */
	public static final int ALL_OBJ_MET = -1;

	protected Vector learningObjectives; // Objectives for this instance of the

	// topic

	protected int learnObjSize; // Size of learningObjective vector

	protected int nextLearnObjIndex; // Ptr to next objective to be tested

	protected int problemCount; // How many problems on current objective

	/**
	 * The caller's vector is kept by reference, so later "Skip" marks are seen here. Its size is
	 * fixed now, so entries must be replaced, never added or removed.
	 */
	public BaseLearnObjSelector(Vector inLearningObjectives) {
		learningObjectives = inLearningObjectives;
		learnObjSize = learningObjectives.size();
		nextLearnObjIndex = 0;
		problemCount = 0;
	}

	public static BaseLearnObjSelector getLearnObjSelector(
			Vector inLearningObjectives) {
		if (sequenceType.equalsIgnoreCase("Sequential")) {
			return new SequenceLearnObjSelector(inLearningObjectives);
		}
		if (sequenceType.equalsIgnoreCase("Random")) {
			return new RandomLearnObjSelector(inLearningObjectives);
		}
		return new SequenceLearnObjSelector(inLearningObjectives);
	}

	/**
	 * Return the index of the learning objective that should be tested on next.
	 * Subclasses override this to implement different approaches.
	 * 
	 * @return int index of next learning objective to be tested on
	 */
	public int getNextLearningObjectiveIndex() {
		return -1;
	}

}
