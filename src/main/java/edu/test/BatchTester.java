package edu.test;

import edu.eltarix.acharya.problet.Library;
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

		Library.printAnyVector("Code", code);
		Library.printAnyVector("Explanation", explanation);
		Library.printAnyVector("Output", output);
		Library.printAnyVector("Errors", errors);
	}
}
