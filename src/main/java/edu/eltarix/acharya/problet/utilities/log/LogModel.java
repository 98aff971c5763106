package edu.eltarix.acharya.problet.utilities.log;

import edu.eltarix.acharya.input.DataInputManager;
import edu.eltarix.acharya.problet.line.LogLine;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;

/**
 * The log of a Tutor stage. It keeps the problems, answers, grades and the GUI events
 * of the stage as LogLines, and records them at the end of the stage the way the
 * answers of a survey are recorded. The entries are static, so the models can add to
 * the log without holding a reference to it.
 */
public class LogModel implements ActionListener, MouseListener {

  /**
   * Headers written before the lines of the correct answer, the student's answer and
   * the grade of a problem, as the analysis of the recorded logs reads them.
   */
  public static final String PROBLEM_HEADER = "Problem No. ";
  public static final String TEMPLATE_HEADER = "Using Template #";
  public static final String ANSWER_HEADER = "The Correct Answer:";
  public static final String RESPONSE_HEADER = "Your Answer:";
  public static final String GRADE_HEADER = "Your Grade:";
  public static final String TIME_HEADER = "Time spent on this problem: ";

  /**
   * The entries of the log, LogLines.
   */
  private static Vector entries = new Vector(20, 10);

  /**
   * Time of the previous entry and of the start of the current problem, in ms.
   */
  private static long lastTime = System.currentTimeMillis();
  private static long problemStartTime = lastTime;

  /**
   * The number of problems started in this stage.
   */
  private static int problemCount = 0;

  /**
   * Starts the log of a new stage.
   */
  public LogModel() {
    entries = new Vector(20, 10);
    lastTime = System.currentTimeMillis();
    problemStartTime = lastTime;
    problemCount = 0;
  }

  /**
   * Adds an entry to the log. An entry that names the template of a new problem is
   * preceded by the number of the problem.
   * @param entry The text of the entry.
   * @param type The LogLine type of the entry.
   */
  public static void addToLog(String entry, int type) {
    if (entry.startsWith(TEMPLATE_HEADER)) {
      problemCount++;
      problemStartTime = System.currentTimeMillis();
      addHeader(PROBLEM_HEADER + problemCount, LogLine.GRADE);
    }
    long currentTime = System.currentTimeMillis();
    entries.addElement(new LogLine(entry, type, currentTime - lastTime));
    lastTime = currentTime;
  }

  /**
   * Adds one entry for each element of the vector. The correct answer, the student's
   * answer and the grade get their header, even when empty, and the grade is followed
   * by the time spent on the problem.
   * @param contents The elements to log, by their toString().
   * @param type The LogLine type of the entries.
   */
  public static void addToLog(Vector contents, int type) {
    if (type == LogLine.ANSWER) addHeader(ANSWER_HEADER, type);
    else if (type == LogLine.RESPONSE) addHeader(RESPONSE_HEADER, type);
    else if (type == LogLine.GRADE) addHeader(GRADE_HEADER, type);
    for (int i = 0; i < contents.size(); i++) {
      addToLog(contents.elementAt(i).toString(), type);
    }
    if (type == LogLine.GRADE) {
      addHeader(TIME_HEADER + (System.currentTimeMillis() - problemStartTime) / 1000 + " seconds", type);
    }
  }

  /**
   * Adds a line without time, so that it reads the same at every log amount.
   */
  private static void addHeader(String header, int type) {
    entries.addElement(new LogLine(header, type, LogLine.UNASSIGNED));
  }

  /**
   * Returns the text of the entries whose type is below maxType. The time of the
   * entries is included only at the time level.
   * @param maxType The log amount, a LogLine level.
   * @return A Vector of Strings.
   */
  public static Vector getLogLines(int maxType) {
    Vector lines = new Vector(entries.size() + 1);
    for (int i = 0; i < entries.size(); i++) {
      LogLine line = (LogLine) entries.elementAt(i);
      if (line.getType() < maxType) {
        lines.addElement(maxType >= LogLine.TIME_LEVEL ? line.toString() : line.getContent());
      }
    }
    return lines;
  }

  /**
   * Records the log lines of the stage by the data recording mode, as the answers of
   * a survey are recorded.
   */
  public void registerLog() {
    String header = SessionState.topic + "/" + SessionState.firstName + " " + SessionState.lastName + "/"
        + SessionState.currentStageTitle;
    DataInputManager.recordData(header, getLogLines(Configuration.currentLogAmount));
  }

  /**
   * Logs a GUI event, with the state of a check box.
   */
  public void actionPerformed(ActionEvent evt) {
    String content = evt.getActionCommand();
    Object source = evt.getSource();
    if (source instanceof JCheckBoxMenuItem || source instanceof JCheckBox) {
      content = content + (((AbstractButton) source).isSelected() ? " selected" : " deselected");
    }
    addToLog(content, LogLine.EVENT);
  }

  /**
   * Logs a mouse event on a component, by its action command if it has one.
   */
  private void logMouseEvent(String kind, MouseEvent evt) {
    Object source = evt.getSource();
    String name = (source instanceof AbstractButton) ? ((AbstractButton) source).getActionCommand()
        : source.getClass().getName();
    addToLog("Mouse " + kind + ": " + name + " (" + evt.getX() + ", " + evt.getY() + ")", LogLine.EVENT);
  }

  public void mouseClicked(MouseEvent evt) {
    logMouseEvent("clicked", evt);
  }

  public void mousePressed(MouseEvent evt) {
    logMouseEvent("pressed", evt);
  }

  public void mouseReleased(MouseEvent evt) {
    logMouseEvent("released", evt);
  }

  /**
   * Entering and leaving components are not logged.
   */
  public void mouseEntered(MouseEvent evt) {
  }

  public void mouseExited(MouseEvent evt) {
  }
}
