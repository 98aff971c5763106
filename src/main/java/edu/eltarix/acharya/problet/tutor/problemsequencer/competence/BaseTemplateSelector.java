package edu.eltarix.acharya.problet.tutor.problemsequencer.competence;

import java.util.Vector;

/**
 * BaseTemplateSelector base class
 */
public class BaseTemplateSelector {

	/**
	 * Read only when a selector is created. Values other than "Random" fall back to sequential.
	 */
	public static String sequenceType = "Sequential";

	public static final int INVALID_INDEX = -1;

	protected Vector templateVector; // Templates that match a learning
										// objective

	protected int templateSize; // Size of templateVector

	protected int templateIndex; // Ptr to template index in current vector

	/**
	 * The vector is kept by reference and its size is taken once, so templates added later are
	 * never chosen.
	 */
	public BaseTemplateSelector(Vector inTemplateVector) {
		templateVector = inTemplateVector;
		templateSize = templateVector.size();
		templateIndex = 0;
	}

	/**
	 * getTemplateSelector( )
	 * 
	 * @param inTemplateVector
	 * @return A BaseTemplateSelector subclass based on selection method
	 * 
	 */
	public static BaseTemplateSelector getTemplateSelector(
			Vector inTemplateVector) {

		// With no more templates than maxProblems (e.g. 2 templates, maxProblems 2), sequential
		// order already avoids repeats within one visit, so Random is not used for such vectors.
		if (sequenceType.equalsIgnoreCase("Sequential")
				|| (inTemplateVector.size() <= BaseLearnObjSelector.maxProblems)) {
			return new SequenceTemplateSelector(inTemplateVector);
		}

		if (sequenceType.equalsIgnoreCase("Random")) {
			return new RandomTemplateSelector(inTemplateVector);
		}

		return new SequenceTemplateSelector(inTemplateVector);
	}

	/**
	 * Return the index of the next template belonging to the learning objective
	 * it is associated with. Subclasses override this to implement
	 * different approaches.
	 * 
	 * @return int index of next template belonging to the learning objective
	 */
	public int getNextTemplateIndex() {
		return INVALID_INDEX;
	}

}
