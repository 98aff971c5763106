package edu.eltarix.acharya.utilities.conceptmap;

import edu.eltarix.acharya.problet.Library;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class TaxonomyModelGeneratorFile {


public
TaxonomyModelGeneratorFile()
{
	super();
}


public TaxonomyModelController
generateModelFromSymbolicFormatFile(String  fFilename, String  fPath)
{
	return generateModelFromSymbolicFormatFile(fFilename, fPath, null);
}


public TaxonomyModelController
generateModelFromSymbolicFormatFile(String  fFilename, String  fPath, String  fExtractTopic)
{
	Vector  vect = new Vector(100);

	// The vector allocated above is replaced by the one this call returns.
	vect =  Library.readFromFile(fFilename, fPath, "//");

	if (null != fExtractTopic) {
		// Trims the vector in place to the chosen topic before parsing.
		extractTopic(vect, fExtractTopic);
	}

	TaxonomyModelGeneratorVector  gv = new TaxonomyModelGeneratorVector();
	return gv.generateModelFromSymbolicFormatVector(vect);
}


/*
 *	Read from a text file that has lines using the format:
 *		item
 *		item
 *		item.sub
 *		item.sub.subsub
 *		item.sub
 *		item
 *
 * NOTE: the description must come directly after the element that has it, immediately after in the file.
 */
public TaxonomyModelController
generateModelFromLineFormatFile(String  fFilename)
{
	TaxonomyModel  model = null;
	BufferedReader  input = null;
	Vector lines = new Vector();
	boolean  status = true;
	String  errorString = null;

	try {
		// Loaded as a class resource relative to this class, not as a file-system path.
		InputStream is = this.getClass().getResourceAsStream(fFilename);
		if (null == is) {
			throw new IOException(fFilename);
		}
		input = new BufferedReader(new InputStreamReader(is));

		String line;
		while ((line = input.readLine()) != null) {
			// Lines are trimmed and blank lines are dropped, so the line parser never sees
			// indentation or empty entries.
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}

			lines.addElement(line);
		}
	}
	catch (IOException  ie) {
		// A read failure yields a controller over an invalid model, so the panel shows the error
		// text.
		model = new TaxonomyModel();
		model.setModelInvalid("Exception reading file.");
		return new TaxonomyModelController(model);
	}
	finally {
		if (null != input) {
			try {
				input.close();
			}
			catch (IOException  ce) {
			}
		}
	}

	TaxonomyModelGeneratorVector  gv = new TaxonomyModelGeneratorVector();
	return gv.generateModelFromLineFormatVector(lines);
}


/*
 * Keep only the lines of the topic fExtractTopic, up to the "}" that closes it
 */
private void
extractTopic(Vector  lines, String  fExtractTopic)
{
	int  i = lines.size();

	int  j;

	for (j = 0; j < i; j++) {
		String  line = (String)lines.elementAt(j);

		if (line.equalsIgnoreCase(fExtractTopic)) {
			break;
		}
	}

	// The topic must match a whole line, ignoring case; if it is not found, the vector is left
	// unchanged.
	int  nameTopicStart = j;

	if (i == nameTopicStart) {
		return;
	}

	int  k;
	int  nl = 0;
	boolean  finished = false;

	/*
	 * skip the topic to start, and continue until find depth==0 at which it stops
	 *	keep track of depth so that children subtopics are ignored
	 *	stop line == "}
	 */
	for (k = nameTopicStart; (k < i) && (false == finished); k++) {
		String  line = (String)lines.elementAt(k);

		if (line.startsWith("{")) {
			// Depth rises on lines starting with "{" and falls on lines equal to "}"; k ends one
			// past the line that brings depth back to zero.
			nl++;
		}
		else if (line.equals("}")) {
			if (0 == --nl) {
				finished = true;
			}
		}
	}

	int  nameTopicEnd = k;

	// If the topic never closes before the end, the vector is left unchanged.
	if (false == finished) {
		return;
	}

	// remove everything up to top of array
	for (int  l = i-1; l >= nameTopicEnd; l--) {
		lines.removeElementAt(l);
	}

	// remove from bottom to start of array
	for (int  l = 0; l < nameTopicStart; l++) {
		lines.removeElementAt(0);
	}
}


}; // end class TaxonomyModelGeneratorFile
