package edu.eltarix.acharya.output;

import edu.eltarix.acharya.input.AbstractInput;
import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.student.StudentModel;

import java.lang.reflect.Array;
import java.util.Vector;

/**
	This holds the content of output that needs to be displayed for student/problet
	interaction	
*/

public class DataOutputModel
	{
	/**Output content type, <CODE>TEXT</CODE> represents a paragraph  */
	public static final String TEXT		="Text";
	
	/**Output content type, <CODE>TITLE</CODE> represents a title  */
	public static final String TITLE	="Title";
	
	/**Output content type, <CODE>SUBTITLE</CODE> represents a subtitle  */
	public static final String SUBTITLE	="Subtitle";
	
	/**Output content type, <CODE>TEXTAREA</CODE> content is displayed in a text area */
	public static final String TEXTAREA	="TextArea";
	
	/**Output content type, <CODE>LABEL</CODE> represents a Label  */
	public static final String LABEL	="Label";
	
	/**Output content type, <CODE>IMAGE</CODE> represents an image  */
	public static final String IMAGE	="Image";
	
	/**Output content type, <CODE>PROGRESSBAR</CODE> represents a progress bar  */
	public static final String PROGRESSBAR	="ProgressBar";
	
	/**
	 * Used only by isValidDisplayType, which matches against this list without regard to case.
	 */
	private static final String DISPLAYTYPES[] = {TEXT,TITLE,SUBTITLE,TEXTAREA,LABEL,IMAGE,PROGRESSBAR};
	
	/**<CODE>OUTPUT_PATH</CODE> is the location of the output files used for topic parameters*/
	public static final String OUTPUT_PATH="edu/eltarix/acharya/topics/output";
	
	/**Check is given type is valid, return true/false **/
	private static boolean isValidDisplayType(String displayType)
		{
		// Returns true when displayType matches a listed type, ignoring case, e.g. "text" matches
		// TEXT.
		boolean result=false;
		
		int size=Array.getLength(DISPLAYTYPES);
		
		for (int index=0;index<size;index++)
			if(displayType.equalsIgnoreCase(DISPLAYTYPES[index]))
				{
				result = true;
				break;
				}
		
		return result;
		}
		
		
	/**
		This method reads the output file for the topic and processes its content
		for display.
	
		@param fileName This is the name of the file that holds the actual information that this topic
		will use in order to determine the manner of display of information
		@param 	student	Student information
	
		@return Vector containing the contents of the relevant files in a readable format
	*/
	public static Vector getContentVector(String fileName, StudentModel student)
		{
		// The file is looked up as OUTPUT_PATH/<lowercased name>.txt, e.g. "Intro" gives
		// edu/eltarix/acharya/topics/output/intro.txt.
		Vector rawVector=null;
		
		// A null fileName throws here or on the next call, since toLowerCase is called on it.
		if(Configuration.debug)
			System.out.println("DataOutputManager accessing "+OUTPUT_PATH+"/"+fileName.toLowerCase()+".txt");
	
		rawVector= Library.readFromFile(OUTPUT_PATH,fileName.toLowerCase()+".txt","//");
		return(process(rawVector,student));
		}
		
	/**
		This method will actually go through the vector and perform the necessary processing
		Once this is done, we get a vector that has things displayed as they would be by the time we draw them.
		Each item starts with its display type and ends at a "#" line; items of unknown type are skipped.
	
		@param contents is the vector of text lines to process
		@param	student	Student model
	
		@return a formatted vector that can directly be rendered
	*/
	public static Vector process(Vector contents, StudentModel student)
		{
		String current;
		Vector displayList = new Vector(2,1);
		int index=0;
		int size=contents.size();
		
		// Every element must be a String, or the casts below throw ClassCastException.
		while(index<size)
			{
			Vector displayItem = new Vector(2,1);
			
			// A type line starts an item; each item becomes [type, [processed lines]].
			if(isValidDisplayType((String)contents.elementAt(index)))
				{
				displayItem.addElement(contents.elementAt(index++));
				Vector displayDetails = new Vector(2,1);
				// This stops at the "#" without consuming it; on the next pass "#" fails the type
				// check, and the else branch then steps past it.
				while((index<size)&&(!((String)contents.elementAt(index)).equals("#")))
					{
					current = (String)contents.elementAt(index++);
					current = processText(current,student);
					displayDetails.addElement(current);
					}
				displayItem.addElement(displayDetails);
				// An item with no detail lines is still added, with an empty details vector.
				displayList.addElement(displayItem);
				}
			else
				{
				// Unknown type: lines are skipped up to and including the next "#", e.g.
				// "Bogus","x","#" produces nothing.
				while((index<size)&&(!((String)contents.elementAt(index)).equals("#")))
					{
					index++;
					}
					// If no "#" follows, this steps past the end and the outer loop ends.
					index++;
				}
			}
	
		return displayList;
		}
		
	/** Formats a line and substitutes the student parameters in it **/
	private static String processText(String current, StudentModel student)
		{
		// Trimming first lets indented "<li>" lines and a padded "<p>" line be recognised.
		current = format(current.trim());
		current = customize(current,student);
		return (current);
		}
		
	/** We support approximation of a very limited set of HTML: <li>, <LI> and a line holding only <p>. **/
	private static String format(String content)
		{
		// Every result ends in a newline, so joined lines keep their line breaks.
		String result = "";
		// The tag match is case-sensitive here: "<li>" and "<LI>" get different bullets, and
		// "<Li>" stays as literal text.
		if (content.startsWith("<li>") ) {
				result = "\t\u25c9" +content.substring(4)+"\n"; // Bullets Unnumbered List
		} // end li indenting 1
		else if (content.startsWith("<LI>") ) {
				result = "\t\u25a0" +content.substring(4)+"\n"; // Bullets Unnumbered List
		} // end li indenting 1
		else if (content.equalsIgnoreCase("<p>") ) { // Paragraph marker
		// comes alone on a line.
				result = "\n";
		}// end paragraph
		else result = content +"\n" ;
		return (result);
		
		}
		
	private static String customize(String content, StudentModel student)
		{
		String result = content;
		// The placeholders are substituted in this order; each call replaces only the first
		// occurrence of its placeholder.
		result = processParameter(result, "$FIRSTNAME$", student);
		result = processParameter(result, "$LASTNAME$", student);
		result = processParameter(result, "$GRADESABBREVIATED$", student);
		result = processParameter(result, "$GRADESDETAILED$", student);
		
		return (result);
		}
		
		
	private static String processParameter(String current, String parameter, StudentModel student)
		{	
		// With no placeholder in the line, it comes back unchanged.
		int uptoIndex	= current.indexOf(parameter);				// remember start of substring
		if (-1 == uptoIndex)
			return (current);	
		int fromIndex	= uptoIndex + parameter.length();			// remember end of substring	
		// The dollar signs are stripped and the name lowercased, e.g. "$FIRSTNAME$" becomes
		// "firstname".
		parameter		= parameter.substring(1,parameter.length()-1);
		parameter		= parameter.toLowerCase();
		// Value stays "" when there is no student model for the grade placeholders, so the
		// placeholder is removed instead of kept.
		String value	= "";
			
		if(parameter.equals("firstname"))
			value=SessionState.firstName;
		else if(parameter.equals("lastname"))
			value=SessionState.lastName;
		else if(parameter.equals("gradesabbreviated")&&(student!=null))
			value=student.getGradesAbbreviated();
		else if(parameter.equals("gradesdetailed")&&(student!=null))
			value=student.getGradesDetailed();
	
		// An unanswered value shows as nothing rather than as the NOT_ANSWERED marker.
		if(value.equals(AbstractInput.NOT_ANSWERED))
			value="";

		// Only the first occurrence is replaced, e.g. "Hi $FIRSTNAME$!" with Ann gives "Hi Ann!".
		return (	current.substring(0,uptoIndex)	+
					value +
					current.substring(fromIndex)	);
		}


	
	/**
		@param args arguments to be passed to the program
	*/

 	public static void main(String args[])
		{
		}	
	}
