package edu.eltarix.acharya.problet.utilities.log;

import edu.eltarix.acharya.output.text.LinedTextView;
import edu.eltarix.acharya.problet.state.Configuration;

import java.awt.Graphics;
import java.awt.event.ActionEvent;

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
    setExplanation(LogModel.getLogLines(Configuration.currentLogAmount));
    super.paintComponent(g);
  }

  /**
   * Shows the log as it is now.
   */
  public void actionPerformed(ActionEvent evt) {
    setExplanation(LogModel.getLogLines(Configuration.currentLogAmount));
    repaint();
  }

  protected boolean isLined() {
    return Configuration.currentLogLined;
  }

  protected boolean isFormatted() {
    return Configuration.currentLogFormatted;
  }
}
