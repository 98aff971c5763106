package edu.eltarix.acharya.problet.utilities.stretchtext;

import edu.eltarix.acharya.problet.Library;

import java.util.Vector;

import javax.swing.JApplet;

/**
 * StretchText Offers the utility of StretchText (highlighted with colors by depth) 
 * which can be elaborated/hidden by the student, till the student decides to not to elaborate further or is through with the material
 *
 */
public class StretchTextModel {

	/**
	 * Root item at depth 0, parsed from the whole file. Top-level entries are its children at
	 * depth 1.
	 */
	private StretchTextItemModel root;

	/**
	 * Builds the StretchTextModel using the StretchTextItems as the nodes
	 * 
	 * @param path - file path
	 * @param fileName - file name
	 */
	public StretchTextModel(JApplet applet, String path, String fileName) {
	    // attempt to read in raw data from the library file
		Vector content = Library.readFromFile(path, fileName, "//");
	    // start the message recursion that will parse the entire file
        root = new StretchTextItemModel(applet, path, content, 0);
	}

	public StretchTextItemModel getContent() {
		return root;
	}
	
	public static void main(String[] args) {
	}

}
