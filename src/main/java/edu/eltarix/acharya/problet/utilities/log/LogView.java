package edu.eltarix.acharya.problet.utilities.log;

import edu.eltarix.acharya.output.text.LinedTextView;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionStep;
import edu.eltarix.acharya.problet.state.Configuration;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Shows the lines of the log up to the current log amount, with the log's
 * formatting settings.
 */
public class LogView extends LinedTextView {

  /**
   * The log shown.
   */
  protected LogModel log;

  public LogView(LogModel inLog) {
    log = inLog;
  }

  /**
   * Reloads the log lines, so that lines added while hidden show up, and paints them.
   */
  public void paintComponent(Graphics g) {
    setExplanation(getLines());
    super.paintComponent(g);
  }

  /**
   * Shows the log as it is now.
   */
  public void actionPerformed(ActionEvent evt) {
    setExplanation(getLines());
    repaint();
  }

  /**
   * The log lines, their '<' and '>' (e.g. "cout << x") made literal for the TextFormatter,
   * which parses tags even when not formatting. The recorded log stays plain.
   */
  private Vector getLines() {
    Vector lines = LogModel.getLogLines(Configuration.currentLogAmount);
    for (int i = 0; i < lines.size(); i++)
      lines.setElementAt(ExpressionStep.replaceTagDelimiters((String) lines.elementAt(i)), i);
    return lines;
  }

  protected boolean isLined() {
    return Configuration.currentLogLined;
  }

  protected boolean isFormatted() {
    return Configuration.currentLogFormatted;
  }
}
