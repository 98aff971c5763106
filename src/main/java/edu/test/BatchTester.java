package edu.test;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.line.AbstractExplanationLine;
import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ExplanationPara;
import edu.eltarix.acharya.problet.model.CodeModel;
import edu.eltarix.acharya.problet.template.Template;

import java.util.Vector;

/**
 * Runs a template through the code model without the tutor: prints the code of the program in
 * the current language, then the explanation of its run, its output and its errors.
 */
public class BatchTester {

	public static void test(String templateString) {
		Template template = new Template(0, "", "", "", templateString, "output", 20);
		CodeModel model = new CodeModel(template);
		Vector code = new Vector(10, 2);
		Vector explanation = new Vector(10, 2);
		Vector errors = new Vector(2, 1);
		Vector output = new Vector(2, 1);

		model.getCode(code);
		model.explain(explanation, errors, output);

		System.out.println(">>>>>>>>>>>>> BEGIN Code >>>>>>>>>>>>>");
		for (int index = 0; index < code.size(); index++) {
			CodeLine line = (CodeLine) code.elementAt(index);
			System.out.println(line.getLineNumber() + "\t" + "    ".repeat(Math.max(0, line.getIndentation()))
					+ line.getLineCode());
		}
		System.out.println("<<<<<<<<<<<<< END Code <<<<<<<<<<<<<");
		System.out.println(">>>>>>>>>>>>> BEGIN Explanation >>>>>>>>>>>>>");
		printExplanation(explanation, "");
		System.out.println("<<<<<<<<<<<<< END Explanation <<<<<<<<<<<<<");
		Library.printAnyVector("Output", output);
		Library.printAnyVector("Errors", errors);
	}

	private static void printExplanation(Vector explanation, String indent) {
		for (int index = 0; index < explanation.size(); index++) {
			AbstractExplanationLine line = (AbstractExplanationLine) explanation.elementAt(index);
			if (line instanceof ExplanationPara)
				printExplanation(((ExplanationPara) line).getExplanation(), indent + "  ");
			else
				System.out.println(indent + line.toString().replaceAll("<BR>", " ").replaceAll("</?(CD|RD|BD|h3|BR)>", ""));
		}
	}
}
