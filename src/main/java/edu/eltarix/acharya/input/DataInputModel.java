/*
 * Turns questionnaire text files into a Vector of InputItem objects. Lines are read through
 * Library.readFromFile and split into items at lines that are exactly "#". An item is kept only if
 * its first line begins with a known question type and it has at least two lines. The kept lines
 * are handed to InputItem in file order.
 */
package edu.eltarix.acharya.input;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;

import java.lang.reflect.Array;
import java.util.Vector;

public class DataInputModel {
  public static final char   OPTION_DELIMITER  = '/';

  public static final String RADIOBUTTON       = "RadioButton";
  public static final String LIKERT            = "Likert";
  public static final String TEXTFIELD         = "TextField";
  public static final String TEXTAREA          = "TextArea";
  public static final String COMBOBOX          = "ComboBox";
  public static final String CHECKBOX          = "CheckBox";
  public static final String TITLE             = "Title";
  public static final String SUBTITLE          = "Subtitle";
  public static final String TEXT              = "Text";
  public static final String RANKEDCHOICE      = "RankedChoice";
  public static final String DATEINPUT         = "DateInput";
  public static final String LABEL             = "Label";
  public static final String PASSWORD          = "Password";

  /**
   * Order does not affect matching, because any match ends the search.
   */
  private static final String[] QUESTIONTYPES  = { RADIOBUTTON, LIKERT, TEXTFIELD, TEXTAREA, COMBOBOX, CHECKBOX, TITLE, SUBTITLE, TEXT,
                                               RANKEDCHOICE, DATEINPUT, LABEL, PASSWORD               };

  public static final String REQUIRED          = "Required";
  private static final String INPUT_PATH       = "edu/eltarix/acharya/topics";

  private static String[]     errorString      = { "DataInput", "Unrecognized request."      };

  // Checks whether an item starts with one of the known question types.
  private static boolean isValidQuestionType ( String question )
  {
    boolean result = false;
    int size = Array.getLength ( QUESTIONTYPES );
    for ( int index = 0 ; index < size ; index++ )
    {
      // Case-insensitive prefix match. Any first line beginning with "text", such as "TextField
      // Required", passes, and every equalsIgnoreCase match is also a prefix match.
      if ( question.equalsIgnoreCase ( QUESTIONTYPES[ index ] ) || question.toLowerCase ( ).startsWith ( QUESTIONTYPES[ index ].toLowerCase ( ) ) )
      {
        result = true;
        break;
      }
    }
    return ( result );
  }

  /**
   * Reads edu/eltarix/acharya/topics/<topic>/input/<name>.txt, all lowercased. "Registration" reads
   * registration.txt. SessionState.topic must be set.
   */
  public static Vector getContentVector ( String fileName )
  {
    Vector rawVector = null;
    fileName  = fileName.toLowerCase ( ) + ".txt";

    String topic = SessionState.topic.toLowerCase ( );
    String path = INPUT_PATH + "/" + topic + "/input";

    if ( Configuration.debug == true )
    {
      System.out.println ( "DataInputModel/Accessing " + path + "/" + fileName );
    }

    rawVector = Library.readFromFile ( path, fileName, "//" );

    return ( process ( rawVector ) );
  }

  /**
   * Same parsing as the topic version, but path is used as given and does not depend on
   * SessionState.topic.
   */
  public static Vector getContentVector ( String path, String fileName )
  {
    Vector rawVector = Library.readFromFile ( path, fileName.toLowerCase ( ) + ".txt", "//" );

    return ( process ( rawVector ) );
  }

  /**
   * For example, lines #, TextField, Name, #, Title give one InputItem built from [TextField,
   * Name]. The lone Title item is dropped for being too short.
   */
  private static Vector process ( Vector contents )
  {
    Vector questionnaire = new Vector ( 2, 1 );
    int index = 0;
    int size = contents.size ( );
    // first element may be "#" which is the separator symbol. Ignore this.
    if ( size >= 1 )
    {
      if ( ( ( String ) ( contents.firstElement ( ) ) ).equals ( "#" ) )
      {
        index += 1;
      }
    }

    for ( ; index < size ; index++ )
    {
      Vector itemVector = new Vector ( 2, 1 );

      // Collects lines up to the next "#". The for loop's increment then steps past that
      // separator.
      while ( ( index < size ) && !( ( String ) ( contents.elementAt ( index ) ) ).equals ( "#" ) )
      {
        itemVector.addElement ( ( contents.elementAt ( index ) ) );
        index++;
      }
      // weed out the invalid and short questions here
      if ( !itemVector.isEmpty ( ) && isValidQuestionType ( ( String ) itemVector.firstElement ( ) ) )
      {
        // Items with only a type line are dropped, as are items whose first line is not a known
        // type.
        if ( itemVector.size ( ) < 2 )
        {
          continue;
        }
        InputItem question = new InputItem ( itemVector );
        questionnaire.addElement ( question );
      }
    }
    // In debug mode every parsed item is printed with its number.
    if ( Configuration.debug == true )
    {
      DataInputModel.printQuestionnaire ( questionnaire );
    }

    return ( questionnaire );
  }

  public static void printQuestionnaire ( Vector questionnaire )
  {
    int size = questionnaire.size ( );
    for ( int index = 0 ; index < size ; index++ )
    {
      System.out.println ( "Question number: " + ( index + 1 ) );
      InputItem question = ( InputItem ) questionnaire.elementAt ( index );
      question.print ( );
      System.out.println ( "----------------------------------------" );
    }
  }

  public static void main ( String[] args )
  {
    Configuration.debug = true;
    DataInputModel.printQuestionnaire ( DataInputModel.getContentVector ( "Registration" ) );
  }
}
