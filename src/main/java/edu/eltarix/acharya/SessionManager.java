/*
 * Runs a session of numbered stages as an applet. init copies the session settings from applet
 * parameters into SessionState and builds one knowledge model and one student model that every
 * stage shares. It then opens a frame holding the first stage's panel. Stage panels receive this
 * applet, an ActionListener: on STAGE_ENDED, actionPerformed builds the next stage's panel from
 * parameters with that stage's number appended and swaps it into the same frame, disposing the
 * frame after the last stage. SESSION_ENDED stops the session at once.
 */
package edu.eltarix.acharya;

import edu.eltarix.acharya.communication.xmlCommunication;
import edu.eltarix.acharya.input.DataInputManager;
import edu.eltarix.acharya.input.DataInputSequenceManager;
import edu.eltarix.acharya.input.LoginManager;
import edu.eltarix.acharya.output.DataOutputManager;
import edu.eltarix.acharya.problet.knowledge.KnowledgeModel;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.view.HelpManager;
import edu.eltarix.acharya.problet.view.ProbletView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class SessionManager extends JApplet implements ActionListener {

  public static final String KNOWLEDGE_MODEL = "KnowledgeModel.txt";

  private JPanel content;

  private Configuration configuration;

  /**
   * Stage count from the sessionStages parameter; stages run from 1 to this value, and
   * currentStage passing it ends the session.
   */
  private int sessionStages;

  /**
   * Number of the stage now shown, appended to parameter names, so stage 3 reads stageType3,
   * stageTitle3, messageType3 and so on.
   */
  private int currentStage;

  private String stageType;

  /**
   * Assigned in init only when data recording is email relay; otherwise init leaves it as it was.
   */
  public static xmlCommunication xmlObject;

  private SessionView session;

  private KnowledgeModel correctKM;

  /**
   * One Help panel reused by every Help stage, each showing it with its own lowercased
   * messageType.
   */
  private static HelpManager helpManager = null;

  /**
   * Built once in init and handed to every Tutor and DataOutput stage, so results carry across
   * stages; only its grades are reset when a Tutor stage starts.
   */
  private StudentModel student;

  // Set by "SESSION ENDED", which a Login stage may send before the frame exists.
  private boolean sessionEnded = false;



  public void init() {

    // Sizes the applet from the size the last SessionView frame was resized to, or 1000 by 700 if
    // none was.
    setSize(SessionView.currentWidth, SessionView.currentHeight);

    SessionState.domain = getParameter("sessionDomain");
    SessionState.topic = getParameter("sessionTopic");
    SessionState.concepts = getParameter("sessionConcepts");
    // parseInt throws NumberFormatException when the parameter is absent or not a number, so init
    // stops before any stage is built.
    sessionStages = Integer.parseInt(getParameter("sessionStages"));
    Configuration.dataRecording = 
        Configuration.parseDataRecording(getParameter("dataRecording"));

    SessionState.instructor = getParameter("instructor");
    SessionState.college = getParameter("college");
    SessionState.semester = getParameter("semester");
    SessionState.IPAddress = getIPAddress();

    correctKM = new KnowledgeModel(KNOWLEDGE_MODEL, SessionState.topic, SessionState.concepts);
    student = new StudentModel(correctKM);

    // email relay recording sends the session data as XML
    if (Configuration.dataRecording == Constants.EMAIL_RELAY_RECORD)
        xmlObject = new xmlCommunication();

    currentStage = 1;

    helpManager = new HelpManager(this, true);

    stageType = getParameter("stageType" + currentStage);

    if (stageType.equalsIgnoreCase("Tutor")) {
      // Each Tutor setting comes from the parameter named by an entry of
      // Configuration.parameterList plus the stage number, and valueList keeps that list's order
      // for update.
      int size = Array.getLength(Configuration.parameterList);
      String[] valueList = new String[size];

      for (int index = 0; index < size; index++)
        valueList[index] = getParameter(
        Configuration.parameterList[index] + currentStage);

      configuration = new Configuration();
      // The values are updated and committed before ProbletView is constructed, so the view is
      // created under this stage's settings.
      configuration.update(valueList);
      configuration.commitChanges();

      student.resetGrades();
      content =  new ProbletView(correctKM, student, this);
        
    }

    else if (stageType.equalsIgnoreCase("DataOutput")) {
      content =  new DataOutputManager(
          this, student, getParameter("messageType" + currentStage));
    }

    else if (stageType.equalsIgnoreCase("DataInput")) {
      content =  new DataInputManager(
          this, getParameter("inputType" + currentStage));
    }

    else if (stageType.equalsIgnoreCase("DataInputSequence")) {
      // The totalN parameter must be numeric, otherwise the Integer constructor throws
      // NumberFormatException.
      content =  new DataInputSequenceManager(
          this, getParameter("inputType" + currentStage), 
          new Integer(getParameter("total" + currentStage)));
     }

    else if (stageType.equalsIgnoreCase("Login")) {
      content =  new LoginManager(
          this, getParameter("inputType" + currentStage));
     }

    else if (stageType.equalsIgnoreCase("Help")) {
      content = helpManager;
      helpManager.show(getParameter("messageType" + currentStage).toLowerCase(),
                       true);
    }

    SessionState.currentStageTitle = 
      getParameter("stageTitle" + currentStage);

    String title = SessionState.topic + " - " + SessionState.currentStageTitle;
    // The title joins topic and stage title; for example topic Loops with stage title Pretest
    // gives "Loops - Pretest".
    session = new SessionView(title, content);
    // The frame is built even when hidden, so later events find session set; it stays hidden if a
    // stage panel ended the session while being constructed.
    if (!sessionEnded)
      session.show();
  }

  /**
   * Finds the local address used to reach the applet's document host by opening a TCP connection
   * to that host on port 80 and reading the socket's local side; failures give "Unknown Host" or
   * "Unknown Host IO" instead, and the result is printed to the console.
   */
  private String getIPAddress() {

    String IPAddress = "";

    try {
      URL url = getDocumentBase();

      String host = url.getHost();

      Socket socket = new Socket(host, 80);
      InetAddress addr = socket.getLocalAddress();
      IPAddress = addr.getHostAddress();
      try {
        // A failed close is ignored because the address was already read.
        socket.close();
      }
      catch (IOException e) {
      }
    }
    catch (UnknownHostException e) {
      IPAddress = "Unknown Host";
    }
    catch (IOException e) {
      IPAddress = "Unknown Host IO";
    }

    System.out.println("Addr: " + IPAddress);
    return IPAddress;
  }


  public void actionPerformed(ActionEvent evt) {

    Object source = evt.getSource();
    String command = evt.getActionCommand();

    // Commands other than STAGE_ENDED and SESSION_ENDED are ignored.
    if (command.equals(ProblemEvent.STAGE_ENDED)) {

      // The counter rises first, so the event ending the last stage pushes it past sessionStages;
      // with sessionStages 3, ending stage 3 makes it 4 and the else branch disposes the frame.
      currentStage++;

      if (currentStage <= sessionStages) {

        stageType = getParameter("stageType" + currentStage);

        if (stageType.equalsIgnoreCase("Tutor")) {
          int size = Array.getLength(Configuration.parameterList);
          String[] valueList = new String[size];

          for (int index = 0; index < size; index++)
            valueList[index] = getParameter(
                    Configuration.parameterList[index] + currentStage);

          configuration = new Configuration();
          configuration.update(valueList);
          configuration.commitChanges();
          student.resetGrades();
          content =  new ProbletView(correctKM, student, this);
        }

        else if (stageType.equalsIgnoreCase("DataOutput")) {
          content =  new DataOutputManager(
                     this, student, getParameter("messageType" + currentStage));
        }

        else if (stageType.equalsIgnoreCase("DataInput")) {
          content =  new DataInputManager(
                          this, getParameter("inputType" + currentStage));
        }

        else if (stageType.equalsIgnoreCase("DataInputSequence")) {
          content =  new DataInputSequenceManager(
                          this, getParameter("inputType" + currentStage),
                          new Integer(getParameter("total" + currentStage)));
        }

        else if (stageType.equalsIgnoreCase("Login")) {
          content =  new LoginManager(
                          this, getParameter("inputType" + currentStage));
        }

        else if (stageType.equalsIgnoreCase("Help")) {
          content = helpManager;
          helpManager.show(getParameter("messageType" + currentStage).toLowerCase(),
                           true);
        }

        SessionState.currentStageTitle = 
          getParameter("stageTitle" + currentStage);

        String title = SessionState.topic + " - " + SessionState.currentStageTitle;
        // After SESSION_ENDED the frame is already disposed, so the new panel is built but never
        // shown.
        if (!sessionEnded)
          session.update(title, content);
      }

      else {
        session.dispose();
      }
    }

    else if (command.equals(ProblemEvent.SESSION_ENDED)) {

      // Which message prints depends on the panel that sent the event; both go to the console
      // only.
      if (source instanceof LoginManager)
        System.out.println("Sorry, login failed");
      else if (source instanceof ProbletView)
        System.out.println("Sorry, you did not complete this stage correctly");
      // Later STAGE_ENDED events still advance currentStage and build panels, but the flag keeps
      // them out of the frame.
      sessionEnded = true;
      // session is still null when this arrives during init, before the frame is constructed.
      if (session != null)
        session.dispose();
    }
  }
}
