/*
 * Holds the current tutoring stage as one static int shared across the program, written each time
 * a ProblemEvent is constructed.
 */
package edu.eltarix.acharya.problet.state;

public class ProblemState
{
  public static final int SESSION_STARTED             = 0;
  public static final int PROBLEM_STARTED             = 1;
  public static final int ANSWER_ATTEMPTED            = 2;
  public static final int ANSWER_SUBMITTED            = 3;
  public static final int FEEDBACK_COMPLETED          = 5;
  public static final int STAGE_ENDED                 = 8;
  public static final int SESSION_ENDED               = 9;

  /**
   * Starts at SESSION_STARTED, before any event exists.
   */
  public static int state = SESSION_STARTED;
}
