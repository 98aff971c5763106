/*
 * Holds session and learner details as static strings shared across the program. Every text field
 * starts as UNKNOWN except the college, which has a fixed default, and the session id starts at 0.
 */
package edu.eltarix.acharya.problet.state;

public class SessionState
{
  public static final String UNKNOWN = "Unknown";

  public static String domain = UNKNOWN;
  public static String topic = UNKNOWN;
  public static String concepts = UNKNOWN;

  public static String firstName = UNKNOWN;
  public static String lastName = UNKNOWN;
  public static String college = "Northfield Institute";
  public static String instructor = UNKNOWN;
  public static String status = UNKNOWN;
  public static String semester = UNKNOWN;

  public static String currentStageTitle = UNKNOWN;
  public static int    sessionId = 0;
  public static String IPAddress = UNKNOWN;
}
