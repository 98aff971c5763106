/*
 * Announces tutor progress as an AWT ActionEvent whose command is one of the strings below. As a
 * side effect of construction, it records the matching stage in the shared static
 * ProblemState.state. Building an event therefore changes global state even if the event is never
 * dispatched.
 */
package edu.eltarix.acharya.problet.state;

import java.awt.event.ActionEvent;

public class ProblemEvent extends ActionEvent
{
  public static final String SESSION_STARTED      = "SESSION STARTED";
  public static final String PROBLEM_STARTED      = "PROBLEM STARTED";
  public static final String ANSWER_ATTEMPTED     = "ANSWER ATTEMPTED";
  public static final String ANSWER_SUBMITTED     = "ANSWER SUBMITTED";
  public static final String FEEDBACK_DISPLAYED   = "FEEDBACK DISPLAYED";
  public static final String FEEDBACK_COMPLETED   = "FEEDBACK COMPLETED";
  public static final String STAGE_ENDED          = "STAGE ENDED";
  public static final String SESSION_ENDED        = "SESSION ENDED";

  /**
   * Commands match exactly and case-sensitively. FEEDBACK_DISPLAYED has no ProblemState
   * counterpart, so it leaves the state unchanged, like any unrecognised string. A null command
   * throws NullPointerException at the first equals call.
   */
  public ProblemEvent(Object originator, String command)
  {
    super(originator, 0, command);
    if (command.equals(SESSION_STARTED))
      ProblemState.state = ProblemState.SESSION_STARTED;
    else if (command.equals(PROBLEM_STARTED))
      ProblemState.state = ProblemState.PROBLEM_STARTED;
    else if (command.equals(ANSWER_ATTEMPTED))
      ProblemState.state = ProblemState.ANSWER_ATTEMPTED;
    else if (command.equals(ANSWER_SUBMITTED))
      ProblemState.state = ProblemState.ANSWER_SUBMITTED;
    else if (command.equals(FEEDBACK_COMPLETED))
      ProblemState.state = ProblemState.FEEDBACK_COMPLETED;
    else if (command.equals(STAGE_ENDED))
      ProblemState.state = ProblemState.STAGE_ENDED;
    else if (command.equals(SESSION_ENDED))
      ProblemState.state = ProblemState.SESSION_ENDED;
  }
}
