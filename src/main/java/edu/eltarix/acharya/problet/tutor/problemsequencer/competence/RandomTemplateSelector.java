package edu.eltarix.acharya.problet.tutor.problemsequencer.competence;

import edu.eltarix.acharya.problet.utilities.HistoryChecker;

import java.util.Vector;

/**
* RandomTemplateSelector subclass Generates a "random" number. To avoid using
* the same number over and over, uses a HistoryChecker to weed out duplicates
****************************************************************************
*/
public class RandomTemplateSelector extends BaseTemplateSelector {

	private HistoryChecker history;

	public RandomTemplateSelector(Vector inTemplateVector) {
		super(inTemplateVector);
		// The history is sized to half the template count, e.g. 3 for 6 templates.
		history = new HistoryChecker(templateSize / 2, BaseTemplateSelector.INVALID_INDEX);
	}

	/*************************************************************************
	* Generate the next template index.
	*
	* @return the next template to be generated
	************************************************************************/
	public int getNextTemplateIndex() {

		// The factory passes only vectors larger than maxProblems here, so cases 0 and 1 arise
		// only with direct construction or a maxProblems below 1.
		switch (templateSize) {
		case 0: // No templates to choose from - register the error
			templateIndex = BaseTemplateSelector.INVALID_INDEX;
			break;
		case 1: // Only one template to choose from - reuse it
			templateIndex = 0;
			break;
		default: // Multiple entries: use the HistoryChecker
			do {
				// Math.random() is in [0,1), so the index lies in 0..templateSize-1. Indices the
				// HistoryChecker reports are drawn again.
				templateIndex = (int) (Math.random() * templateSize);
			} while (history.alreadyGenerated(templateIndex));
			history.add(templateIndex);
		}

		return templateIndex;

	} // getNextTemplateIndex

	/*************************************************************************
	* Minimal test code to determine if the Random Template Selector works as
	* desired
	*
	* @param args
	*            Unused arguments
	************************************************************************/
	public static void main(String args[]) {

		RandomTemplateSelector ts;
		Vector templates = new Vector(2, 1);

		templates.addElement("1");
		templates.addElement("2");
		templates.addElement("3");
		templates.addElement("4");
		templates.addElement("5");
		templates.addElement("6");
		ts = new RandomTemplateSelector(templates);

		for (int temp, index = 0; index < 20; ++index) {
			temp = ts.getNextTemplateIndex();
			System.out.println(index + " --- " + temp);
		}

	} // main
}
