/*
 * Hands out template positions in order, wrapping to the start after the last one. For three
 * templates, successive calls give 0, 1, 2, 0, 1, and so on.
 */
package edu.eltarix.acharya.problet.tutor.problemsequencer.competence;

import java.util.Vector;

/**
 * SequenceTemplateSelector subclass
 */
public class SequenceTemplateSelector extends BaseTemplateSelector {

	public SequenceTemplateSelector(Vector inTemplateVector) {
		super(inTemplateVector);
		// Starts one before the first position so the first increment yields 0; the base class
		// value of 0 would make the first call return 1.
		templateIndex = BaseTemplateSelector.INVALID_INDEX;
	}

	/*************************************************************************
	 * Sequentially generate a template index
	 * 
	 * @return the current template index
	 ************************************************************************/
	public int getNextTemplateIndex() {

		if (templateSize <= 0) {
			// An empty list returns INVALID_INDEX on every call, and the cursor is never advanced.
			templateIndex = BaseTemplateSelector.INVALID_INDEX;
		} else {
			++templateIndex;
			if (templateIndex >= templateSize) {
				// With six templates, the call after 5 makes the index 6, which wraps to 0.
				templateIndex = 0;
			}
		}
		return templateIndex;

	} // getNextTemplateIndex

	/*************************************************************************
	 * Testing for this class
	 * 
	 * @param args
	 *            Unused
	 ************************************************************************/
	public static void main(String[] args) {

		SequenceTemplateSelector ts;
		int temp, index;
		Vector templates = new Vector(2, 1);

		templates.addElement("1");
		templates.addElement("2");
		templates.addElement("3");
		templates.addElement("4");
		templates.addElement("5");
		templates.addElement("6");
		ts = new SequenceTemplateSelector(templates);

		for (index = 0; index < 10; ++index) {
			temp = ts.getNextTemplateIndex();
			System.out.println(temp);
		}

	} // main
}
