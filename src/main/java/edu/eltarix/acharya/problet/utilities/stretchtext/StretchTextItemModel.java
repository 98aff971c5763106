package edu.eltarix.acharya.problet.utilities.stretchtext;

import java.awt.Image;
import java.util.Vector;

import javax.swing.JApplet;

/**
 * Responsible for capturing the model of a single Stretchable Text Item that can be version into the text format for the view 
 * by the StretchTextXXXView classes (refer StretchTextView)
 * 
 *
 */
public class StretchTextItemModel {
	
	private String text = "";
	private Vector elaboration = new Vector(2, 1);
	private Image image = null;
	private String imageFileName = null;
	private int depth;
	
	/**
	 * @param data Raw data for the text from which it will quarry the View for one of its text items
	 * @param inDepth Recursive depth of the node, to be used for formatting/highlighting
	 */
	public StretchTextItemModel(String path, Vector data, int inDepth) {
		this(null, path, data, inDepth);
	}
	
	/**
	 * @param applet JApplet whose environment will be used to read in images for the question
	 * @param data Raw data for the text from which it will quarry the View for one of its text items
	 * @param inDepth Recursive depth of the node, to be used for formatting/highlighting
	 */
	public StretchTextItemModel(JApplet applet, String path, Vector data, int inDepth) {
	    // Data layout: text lines up to a line starting with ":", whose remainder is an image file
	    // name that may be empty. Then optionally a "{" line, child items, and a "}" line.
	    depth = inDepth;
	    int size = data.size();
	    int index = 0;
	    // first thing, read the text
	    for (; (index < size) && (!(((String) data.elementAt(index)).startsWith(":"))); index++)
	        text = text + ((String) data.elementAt(index)).trim() + " ";
	    // Without a ":" line the item is text only and imageFileName stays null.
	    if (index >= size)
	        return;
	    // Second thing, read the image, if any
	    String tempText = (String) data.elementAt(index);
	    imageFileName = tempText.substring(1).trim();
	    // The applet is used only here. Through the constructor without an applet, every ":" line
	    // must have an empty name.
	    if (!imageFileName.equals(""))
	        image = applet.getImage(applet.getDocumentBase(), path + "/" + imageFileName);
	    if (++index >= size)
	        return;
	    // Third thing, ensure the next item is a '{' character, but if not return immediately
        if (!((String) data.elementAt(index)).startsWith("{"))
            return;
	    //Finally, recurse through and find any nodes to elaborate that are present at the next level
        for (index++; (index < size) && (!(((String) data.elementAt(index)).startsWith("}")));) {
            Vector childVector = new Vector(2, 1);
            int endIndex = getEndIndex(data, index);
            int tmpIndex = index;
            for (; tmpIndex <= endIndex; tmpIndex++)
                childVector.addElement(data.elementAt(tmpIndex));
            StretchTextItemModel child = new StretchTextItemModel(applet, path, childVector, depth+1); 
            elaboration.addElement(child);
            index = endIndex + 1;
        }
	}
	
	/**
	 * Finds the last line of the item starting at startIndex, including its nested elaboration block if any
	 */
	private int getEndIndex(Vector data, int startIndex) {
	    int size = data.size();
	    int index = startIndex;
	    // skip the text lines up to the image line
	    for (; (index < size) && (!(((String) data.elementAt(index)).startsWith(":"))); index++)
	        ;
	    // Past the ":" line, a missing next line ends the item at the last line. A next line that
	    // is not "{" ends it at its ":" line.
	    if (++index >= size)
	        return size - 1;
	    if (!((String) data.elementAt(index)).startsWith("{"))
	        return index - 1;
	    // find the matching closing brace
	    int braceCount = 1;
	    for (index++; index < size; index++) {
	        if (((String) data.elementAt(index)).startsWith("{"))
	            braceCount++;
	        if (((String) data.elementAt(index)).startsWith("}"))
	            braceCount--;
	        if (0 == braceCount)
	            return index;
	    }
	    // An unmatched "{" makes the item take the rest of the data.
	    System.out.println("StretchTextItemModel/Error processing StretchTextItemModel");
	    return size - 1;
	}
	
	public String getText() {
		return text;
	}
	
	public Vector getElaboration() {
		// A shallow copy; the child models themselves are shared.
		return (Vector) elaboration.clone();
	}
	
	public Image getImage() {
		return image;
	}
	
	/**
	 * recursion depth
	 */
	public int getDepth() {
	    return depth;
	}

	public static void main(String[] args) {
	}

}
