package edu.eltarix.acharya.input.interaction;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

/**
	This is the parent class for various inputting objects that use actionEvent  
*/

public class AbstractInteraction extends AbstractView
	{
	/**Interaction type, <CODE>ADD</CODE> is used when this type of interaction is being used to add content */
	public static final String ADD		= "Add";
	/**Interaction type, <CODE>DELETE</CODE> is used when this type of interaction is being used to delete content */
	public static final String DELETE	= "Delete";
	/**Interaction type, <CODE>UPDATE</CODE> is used when this type of interaction is being used to update content */
	public static final String UPDATE	= "Update";
	
	/**<CODE>question</CODE> the question being asked to the student*/
	protected String	question;

	/**<CODE>questionLabel</CODE> a label containing the question */
	protected JLabel	questionLabel;
	
	/**<CODE>regularFont</CODE> The font used to display the question */
	protected static final Font regularFont = new Font(Configuration.fontName,Font.PLAIN,Configuration.fontSize);

	/**
		Constructs the <CODE>questionLabel</CODE> to display the question being asked along with various
		input objects to accept the response from the student.
		@param inQuestion the question that is being asked to the student.
		@param	color	Background color for this interaction.
	*/
	public AbstractInteraction(String inQuestion, Color color)
		{
		// Each interaction panel carries its own color so that rows can alternate.
		setBackground(color);
		
		// Setup question
		question=inQuestion;
		// The label is only created here, not added; subclasses decide where it goes, as
		// AskButtonInput does after its button.
		questionLabel = new JLabel(question);
		// A JLabel is not opaque by default, so the panel color normally shows through behind it.
		questionLabel.setBackground(color);
		// regularFont is static final, so Configuration.fontName is read once when the class
		// loads; later changes to it are not seen.
		questionLabel.setFont(regularFont);
		}
		
	/**
		This helps to keep track of actions being performed
		@param evt actionEvent that is being performed, generated when a button is pressed
	*/
	public void actionPerformed (ActionEvent evt)
		{
		}
	}
