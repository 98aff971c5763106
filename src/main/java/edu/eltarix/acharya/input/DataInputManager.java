/*
 * Runs one questionnaire stage. The constructor loads the questions named by the input type and
 * shows them in a scrolling DataInputView. When that view fires STAGE_ENDED, the answers are
 * collected, checked, copied into SessionState and recorded, and only then is root sent its own
 * STAGE_ENDED. The static recordData sends lines to the console, to mail, to a database or to a
 * servlet, as Configuration.dataRecording selects.
 */
package edu.eltarix.acharya.input;

import edu.eltarix.acharya.SessionManager;
import com.oreilly.servlet.HttpMessage;
import edu.eltarix.acharya.communication.MailHandler;
import edu.eltarix.acharya.communication.xmlCommunication;
import edu.eltarix.acharya.communication.database.DataTranslator;
import edu.eltarix.acharya.communication.database.Database;
import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JScrollPane;

public class DataInputManager extends AbstractView {
  public static final String FEEDBACK     = "StudentFeedback";
  public static final String REGISTRATION = "Registration";

  /**
   * Receives STAGE_ENDED only after this questionnaire's data has been accepted and recorded.
   */
  protected ActionListener root;

  protected DataInputView   dataInputView;
  protected String          inputType;
  protected Vector          questionsList;
  protected String          errorMessage;

  /**
   * True from the constructor. When false, recordCollectedData still updates SessionState but
   * sends nothing.
   */
  protected boolean         shouldLogData;

  /**
   * Null until the view first ends its stage, so getResults called earlier throws
   * NullPointerException.
   */
  protected Vector          collectedResults;
  protected JScrollPane     scrollPane;

  public DataInputManager ( ActionListener inRoot, String inInputType )
  {
    root = inRoot;
    inputType = inInputType;
    // The input type doubles as the questionnaire file name, so FEEDBACK reads studentfeedback.txt
    // for the current topic.
    questionsList = DataInputModel.getContentVector ( inputType );
    shouldLogData = true;
    dataInputView = new DataInputView ( this, questionsList );
    scrollPane = new JScrollPane ( dataInputView, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
    // Scrolls 25 pixels per unit step of the vertical bar.
    scrollPane.getVerticalScrollBar ( ).setUnitIncrement ( 25 );
    setLayout ( new BorderLayout ( ) );
    add ( scrollPane, BorderLayout.CENTER );
  }

  @Override
  public void actionPerformed ( ActionEvent evt )
  {
    Object object = evt.getSource ( );
    String action = evt.getActionCommand ( );

    // Only STAGE_ENDED from the current view is handled. Any other event is ignored.
    if ( object == dataInputView && action.equals ( ProblemEvent.STAGE_ENDED ) )
    {
      collectedResults = dataInputView.getResults ( );
      // On rejection the view is re-enabled for correction, and root is not notified.
      if ( !isDataAcceptable ( collectedResults ) )
      {
        addressUnacceptableData ( collectedResults );
        return;
      }
      addressAcceptableData ( collectedResults );
      root.actionPerformed ( new ProblemEvent ( this, ProblemEvent.STAGE_ENDED ) );
    }
    return;
  }

  public Vector getResults ( )
  {
    // Shallow copy, so callers can change the list without touching collectedResults.
    return ( Vector ) ( collectedResults.clone ( ) );
  }

  public void setLogData ( )
  {
    shouldLogData = true;
  }

  public void resetLogData ( )
  {
    shouldLogData = false;
  }

  /**
   * As written, this accepts every result set and clears errorMessage. addressUnacceptableData
   * shows whatever errorMessage holds.
   */
  protected boolean isDataAcceptable ( Vector results )
  {
    errorMessage = "";
    return ( true );
  }

  protected void addressUnacceptableData ( Vector results )
  {
    showModalMessageDialog ( this, errorMessage );
    dataInputView.reEnable ( );
  }

  protected void addressAcceptableData ( Vector results )
  {
    recordCollectedData ( results );
  }

  protected void recordCollectedData ( Vector answerList )
  {
    // Runs first so the header built below uses the names just entered in this same list.
    saveUserData ( answerList );
    if ( SessionState.currentStageTitle.equalsIgnoreCase ( "Registration" ) )
    {
      // Appends Instructor, College and Semester lines from SessionState. The first two may have
      // just been copied from this same list. The new lines go into answerList itself, so they are
      // logged too.
      retrieveUserData ( answerList );
    }
    if ( shouldLogData == false )
    {
      return;
    }

    // For example, topic Loops with Jane Doe in stage Registration gives Loops/Jane
    // Doe/Registration.
    String header = SessionState.topic + "/" + SessionState.firstName + " " + SessionState.lastName + "/"
        + SessionState.currentStageTitle;
    recordData ( header, answerList );
  }

  /**
   * Records the lines under header by Configuration.dataRecording. The tutor's log
   * (LogModel.registerLog) is recorded through here too.
   */
  public static void recordData ( String header, Vector answerList )
  {
    // A value that is not one of the recording options only prints an error.
    switch ( Configuration.dataRecording )
    {
      case Constants.CONSOLE_RECORD:
        Library.printVector ( header, answerList );
        break;
      case Constants.EMAIL_DIRECT_RECORD:
        MailHandler mail = new MailHandler ( );
        mail.deliverEmail ( header, answerList );
        break;
      case Constants.EMAIL_RELAY_RECORD:
        // The header becomes the first line of the caller's list, which is changed in place.
        answerList.insertElementAt ( header, 0 );
        // A Tutor stage may switch to this mode after the session started without it.
        if ( SessionManager.xmlObject == null )
        {
          SessionManager.xmlObject = new xmlCommunication ( );
        }
        SessionManager.xmlObject.sendMail ( answerList );
        break;
      case Constants.DATABASE_DIRECT_RECORD:
        Library.printVectorIndexed ( answerList );
        // Opens a connection for this call only and disconnects after the insert. In this mode the
        // header is not passed on.
        Database database = new Database ( "probletTest" );
        DataTranslator translator = new DataTranslator ( "structure.txt" );

        database.insert ( translator.translate ( answerList ) );

        database.disconnectDatabase ( );
        break;
      case Constants.DATABASE_RELAY_RECORD:
        Library.printVectorIndexed ( answerList );
        // A malformed URL or failed post is printed as an error, and the stage still ends normally.
        try
        {
          // DBASE_SERVLET is resolved against DBASE_SERVER as a relative URL.
          URL url = new URL ( new URL ( Configuration.DBASE_SERVER ), Configuration.DBASE_SERVLET );
          HttpMessage msg = new HttpMessage ( url );

          try
          {
            // Posts the list and closes the response stream without reading it.
            msg.sendPostMessage ( answerList ).close ( );
          }
          catch ( IOException e )
          {
            System.out.println ( "DataInputView/Error posting data to servlet: " + e );
            e.printStackTrace ( );
          }
        }
        catch ( MalformedURLException e )
        {
          System.out.println ( "DataInputView/Error in servlet address: " + e );
          e.printStackTrace ( );
        }
        break;
      default:
        System.out.println ( "DataInputView/Error in value of " + "Configuration.dataRecording" );
    }
  }

  /**
   * Copies answers into SessionState by matching the lowercased, trimmed start of each entry. The
   * value is the text after the first QA_DELIMITER, so "First Name - Jane" sets firstName to Jane.
   * The tests run in order, so the professor test applies only when no earlier prefix matched. A
   * later matching entry overwrites an earlier one. Every entry must be a String.
   */
  protected void saveUserData ( Vector answerList )
  {
    int size = answerList.size ( );
    for ( int index = 0 ; index < size ; index++ )
    {
      String entry = ( String ) answerList.elementAt ( index );
      String lowerCaseEntry = entry.toLowerCase ( ).trim ( );
      if ( lowerCaseEntry.startsWith ( "first name", 0 ) )
      {
        SessionState.firstName = new String ( entry.substring ( entry.indexOf ( AbstractInput.QA_DELIMITER )
            + AbstractInput.QA_DELIMITER.length ( ) ) );
      }
      else if ( lowerCaseEntry.startsWith ( "last name", 0 ) )
      {
        SessionState.lastName = new String ( entry.substring ( entry.indexOf ( AbstractInput.QA_DELIMITER )
            + AbstractInput.QA_DELIMITER.length ( ) ) );
      }
      else if ( lowerCaseEntry.startsWith ( "college", 0 ) )
      {
        SessionState.college = new String ( entry.substring ( entry.indexOf ( AbstractInput.QA_DELIMITER )
            + AbstractInput.QA_DELIMITER.length ( ) ) );
      }
      else if ( lowerCaseEntry.startsWith ( "status", 0 ) )
      {
        SessionState.status = new String ( entry.substring ( entry.indexOf ( AbstractInput.QA_DELIMITER )
            + AbstractInput.QA_DELIMITER.length ( ) ) );
      }
      else if ( lowerCaseEntry.indexOf ( "professor" ) != -1 )
      {
        SessionState.instructor = new String ( entry.substring ( entry.indexOf ( AbstractInput.QA_DELIMITER )
            + AbstractInput.QA_DELIMITER.length ( ) ) );
      }
    }
  }

  /**
   * Each line is added only when its SessionState field is non-null. The label's trailing space
   * plus the delimiter makes an entry read "College  - value".
   */
  protected void retrieveUserData ( Vector answerList )
  {
    String answer;
    if ( null != ( answer = SessionState.instructor ) )
    {
      answerList.addElement ( "Instructor " + AbstractInput.QA_DELIMITER + answer );
    }
    if ( null != ( answer = SessionState.college ) )
    {
      answerList.addElement ( "College " + AbstractInput.QA_DELIMITER + answer );
    }
    if ( null != ( answer = SessionState.semester ) )
    {
      answerList.addElement ( "Semester " + AbstractInput.QA_DELIMITER + answer );
    }
  }
}
