package edu.eltarix.acharya.problet.line;

/**
 * LogLine will be used to store the user inputs, that is, user answers,
 * the static story line and the hints.
 *
 */
public class LogLine extends AbstractLine implements Cloneable {

  /*
   * Log levels
   */
  public static final int GRADE_LEVEL = 10;
  public static final int PROBLEM_LEVEL = 20;
  public static final int TIME_LEVEL = 30;
  /*
   * 1st level log types
   */
  public static final int FORMAT = 1;
  /**
   * Type values sit below the matching level constant. First-level types are under 10,
   * second-level ones between 10 and 20, and third-level types and NONE between 20 and 30.
   */
  public static final int ANALYSIS = 2;
  public static final int GRADE = 3;
  public static final int SUMMARY = 4;
  public static final int REFLECTION = 5;
  /*
   * 2nd Level log types
   */
  public static final int CODE = 11;
  public static final int RESPONSE = 12;
  public static final int ANSWER = 13;
  /*
   * 3rd level log types
   */
  public static final int EVENT = 21;
  /*
   * 0th level
   */
  public static final int NONE = 29;
  /*
   * Constants
   */
  public static final long UNASSIGNED = 0;

  /*
   * Information for a line
   */
  private String content;     // the complete line to be printed out?
  private int type;          // what type of line  is it?

  /**
   * Zero means no time is recorded (UNASSIGNED). toString then omits the time.
   */
  private  long time;         // number of msecs taken for this line

  /**
   * Constructor that intializes everything to the passed values.
   * 
   * @param inContent The complete code statement for the line
   * @param inType The type of code statement for the line
   * @param inTime The time associated with the code statement
   */
  public LogLine(String inContent, int inType, long inTime) {
    // Copied. A null content throws NullPointerException.
    content = new String(inContent);
    type = inType;
    time = inTime;
  }

  /**
   * Returns a complete copy of this log line.
   * DEEP COPY
   * 
   * @return Returns a complete copy of this log line.
   */
  public Object clone(){
    try{
      // AbstractLine.clone already converts CloneNotSupportedException to InternalError. This
      // catch only logs it and rethrows it with a LogLine message.
      LogLine temp = (LogLine) super.clone();
      temp.content = new String(content);
      temp.type = type;
      temp.time = time;
      return temp;
    }
    catch (InternalError msg){
      System.out.println(msg);
      throw new InternalError("Problem cloning LogLine object");
    }
  }

  /**
   * Updates the content of the log line.
   * 
   * @param inContent The content of the log line.
   */
  public void setContent(String inContent) {
    content = new String(inContent);
  }

  /**
   * Updates the type of this log line.
   * 
   * @param inType The type of this log line.
   */
  public void setType(int inType) {
    type = inType;
  }

  /**
   * Updates the time required for generating the log line.
   * 
   * @param inTime The time required for generating the log line.
   */
  public void setTime(long inTime) {
    time = inTime;
  }

  /**
   * Returns the content of this log line.
   * 
   * @return The content of this log line.
   */
  public String getContent() {
    return (new String(content));
  }

  /**
   * Returns the type of this log line.
   * 
   * @return The type of this log line.
   */
  public int getType() {
    return type;
  }

  /**
   * Returns the time associated with this log line.
   * 
   * @return The time associated with this log line.
   */
  public long getTime() {
    return time;
  }

  /**
   * Returns a string representation of the log line object.
   * 
   * @return A string representation of the log line object.
   */
  public String toString(){
    // Example: content "x = 5" with time 1200 gives "x = 5 @ 1200". With time 0 it gives just "x =
    // 5".
    if (time == 0)
      return content;
    return(content+ " @ "+time);
  }

  /**
   * Prints a string representation of the log line object.
   */
  public void print() {

    System.out.println("Line:" + content);
    System.out.println("Type:" + type);
    System.out.println("Time:" + time);
  }
}
