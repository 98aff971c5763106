/*
 * Base Swing panel for one questionnaire item. It shows the question in a label on the given
 * background colour and reports the answer as a string. Subclasses add their answer controls after
 * the constructor has set up the label. The fonts use the shared Configuration font name.
 */
package edu.eltarix.acharya.input;

import edu.eltarix.acharya.problet.state.Configuration;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AbstractInput extends JPanel
{
  protected String        question;
  protected JLabel        questionLabel;

  public static String        NOT_ANSWERED    = "Not Answered";
  /**
   * Separates question from answer in every result string. DataInputManager.saveUserData takes the
   * text after its first occurrence as the answer.
   */
  public static String        QA_DELIMITER    = " - ";

  protected static final Font regularFont     = new Font ( Configuration.fontName, Font.PLAIN, Configuration.fontSize );
  protected static final Font largeBoldFont   = new Font ( Configuration.fontName, Font.BOLD, 16 );

  public AbstractInput (  String inQuestion, Color color )
  {
    this ( inQuestion, color, false );
  }

  /**
   * With verticalAlign the constructor returns before setting a layout or adding the label, so the
   * subclass must place questionLabel itself. Otherwise the label is added first, and subclass
   * controls land in the second column of a one-row, two-column grid when alignFields is set.
   */
  public AbstractInput (  String inQuestion, Color color, boolean verticalAlign )
  {
    this.setBackground ( color );
    question = inQuestion;
    questionLabel = new JLabel ( question );
    questionLabel.setBackground( color);
    questionLabel.setFont ( regularFont );
    if ( verticalAlign )
    {
      return;
    }

    if ( DataInputConfiguration.alignFields )
    {
      this.setLayout ( new GridLayout ( 1, 2 ) );
    }
    this.add ( questionLabel );
  }

  /**
   * The base answer is only the question text. Subclasses append QA_DELIMITER and the chosen
   * answer.
   */
  public String getResultString ( )
  {
    return ( question );
  }
}
