/*
 * Records one survey or log per Configuration.dataRecording mode, 1 to 4, and checks it where that
 * mode delivers it: the SMTP log and the data server's records file in SERVERS, or a row of the
 * personal table. Each test tags its record with a unique last name, so a match in the accumulated
 * server output comes from that test. Mode 0 is restored after each test.
 */
package edu.eltarix.acharya.input;

import static org.junit.Assert.assertTrue;

import edu.eltarix.acharya.communication.database.Database;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * One survey record per data-recording mode, checked where the mode delivers it. Needs the servers of
 * stubs/servers.sh (their output lands in acharya.serversDir, default /tmp/acharya-servers).
 */
public class DataRecordingTest
{
  /**
   * Directory where the servers write their output, overridable by a system property.
   */
  private static final File SERVERS = new File ( System.getProperty ( "acharya.serversDir", "/tmp/acharya-servers" ) );
  private String mark;

  @Before
  public void setUp ( )
  {
    // Topic and stage title form the record header with the names, e.g. "Basics/Jane
    // T123/Feedback".
    SessionState.topic = "Basics";
    SessionState.currentStageTitle = "Feedback";
    // Unique per test.
    mark = "T" + System.nanoTime ( );
  }

  @After
  public void tearDown ( )
  {
    // Puts the recording mode back to 0 so the next test starts from it.
    Configuration.dataRecording = 0;
  }

  /**
   * Answers are "question - answer" strings; the last one carries a '<', which the XML form of
   * mode 2 must carry as text.
   */
  private void record ( int mode )
  {
    Configuration.dataRecording = mode;
    Vector answers = new Vector ( );
    answers.addElement ( "First Name - Jane" );
    answers.addElement ( "Last Name - " + mark );
    answers.addElement ( "Any other comments? - a < b" );
    // The listener ignores the events the manager sends.
    new DataInputManager ( e -> { }, "Feedback" ).recordCollectedData ( answers );
  }

  private String read ( String name ) throws Exception
  {
    return new String ( Files.readAllBytes ( new File ( SERVERS, name ).toPath ( ) ), "UTF-8" );
  }

  @Test ( timeout = 30000 )
  public void emailDirectMailsTheRecord ( ) throws Exception
  {
    record ( 1 );
    assertTrue ( read ( "smtp.log" ).contains ( "SUBJECT: Basics/Jane " + mark + "/Feedback" ) );
  }

  @Test ( timeout = 30000 )
  public void emailDirectKeepsALineThatStartsWithADot ( ) throws Exception
  {
    // An SMTP line that begins with "." must be dot-stuffed in transit; the check is that the line
    // arrives with its dot.
    Configuration.dataRecording = 1;
    Vector lines = new Vector ( );
    lines.addElement ( "Your Answer:" );
    lines.addElement ( "." + mark );
    DataInputManager.recordData ( "Basics/Jane " + mark + "/Output", lines );
    assertTrue ( read ( "smtp.log" ).contains ( "\n." + mark ) );
  }

  @Test ( timeout = 30000 )
  public void emailRelayMailsTheRecordAsXml ( ) throws Exception
  {
    record ( 2 );
    assertTrue ( read ( "smtp.log" ).contains ( "<entry question=\"Last Name\">" + mark + "</entry>" ) );
  }

  @Test
  public void databaseDirectInsertsARow ( ) throws Exception
  {
    record ( 3 );
    Database database = new Database ( Database.DATABASE_NAME );
    ResultSet rows = database.select ( "personal" );
    boolean found = false;
    while ( rows.next ( ) )
    {
      // The whole table is scanned, so rows left by earlier runs do not matter.
      found |= mark.equals ( rows.getString ( "last_name" ) );
    }
    database.disconnectDatabase ( );
    assertTrue ( found );
  }

  @Test
  public void databaseRelayPostsToTheDataServer ( ) throws Exception
  {
    record ( 4 );
    assertTrue ( read ( "dataserver-records.txt" ).contains ( "Last Name - " + mark ) );
  }

  @Test
  public void stageEndsWhenTheMailServerIsDown ( ) throws Exception
  {
    // Port 0 gets a free port; closing the socket leaves that port with no listener, so sending
    // mail to it fails.
    ServerSocket socket = new ServerSocket ( 0 );
    System.setProperty ( "acharya.mailPort", "" + socket.getLocalPort ( ) );
    socket.close ( );
    Configuration.dataRecording = 1;
    Vector ended = new Vector ( );
    DataInputManager manager = new DataInputManager ( e -> ended.addElement ( e.getActionCommand ( ) ), "Feedback" );
    try
    {
      // Ending the stage must still reach the listener even though recording by mail fails.
      manager.actionPerformed ( new ActionEvent ( manager.dataInputView, 0, "STAGE ENDED" ) );
    }
    finally
    {
      // Cleared in finally so later tests use the default mail port even if this one throws.
      System.clearProperty ( "acharya.mailPort" );
    }
    assertTrue ( ended.contains ( "STAGE ENDED" ) );
  }
}
