/*
 * Holds the tutor's user options as public static fields that the rest of the program reads
 * directly, and stages changes to them through instances. A Configuration snapshots every live
 * option into its private saved fields when it is built. update() then parses an array of option
 * strings into those saved fields, and commitChanges() copies all of them back to the statics at
 * once. Input values must be ordered as in parameterList, because each position is matched by its
 * index, not by name. Nothing becomes visible to other code until commitChanges() runs.
 */
package edu.eltarix.acharya.problet.state;

import edu.eltarix.acharya.problet.line.LogLine;

import java.lang.reflect.Array;

import static edu.eltarix.acharya.problet.state.Constants.*;

public class Configuration
{
  /* identifies the tutor */
  public static final String aboutTutor = 
"This tutor was developed by\n" +
"Alex Morgan\n" +
"alex.morgan@tutor.example\n" +
"\n" +
"Copyright Alex Morgan, 2000-2006\n" +
"\n" +
"Contributors: Brian Hale (02-03), Carla Nunez (00-04),\n" +
"Dennis Orr (01-02), Elena Petrova (02-03), Farid Qureshi (99-00),\n" +
"Gina Rowe (96-97), Henry Stahl (99-00), Irene Tate (01-02),\n" +
"Jorge Ulloa (99-00), Karen Vale (04), Leo Wexler (96-97)\n" + 
"\n" + 
"Acknowledgments:\n" + 
"National Science Foundation\n" + 
"under CCLI grant DUE-0088864 and EI grant CNS 0426021"; ;

  /* problem delivery options */
  public static String currentProblemSequence = DEFAULT_PROBLEM_SEQUENCE;
  /**
   * Staged copy, filled from the live value in the constructor rather than by an initializer; the
   * result is the same snapshot.
   */
  private String savedProblemSequence;
  public static final String stringProblemSequence = "problemSequence";

  /* feedback options */
  public static int currentFeedbackType = DEFAULT_FEEDBACK_TYPE;
  /**
   * Snapshot of the live value taken when the instance is built, so an option left null in
   * update() is written back unchanged by commitChanges().
   */
  private int savedFeedbackType = currentFeedbackType;
  private static final String stringFeedbackType = "feedbackType";

  /**
   * Live feedback amount, one of the codes NONE through LIFETIME (0 to 9) from Constants.
   */
  public static int currentFeedbackAmount = DEFAULT_FEEDBACK_AMOUNT;
  private int savedFeedbackAmount = currentFeedbackAmount;
  private static final String stringFeedbackAmount = "feedbackAmount";

  public static boolean animateFeedback = true;
  private boolean savedAnimateFeedback = animateFeedback;
  private static final String stringAnimateFeedback = "feedbackAnimation";

  /* performance summary statistics options */
  public static boolean showStats = true;
  private boolean savedShowStats = showStats;
  private static final String stringShowStats = "showStats";

  /**
   * Live statistics level: NO_STATISTICS, SUMMARY_STATISTICS or DETAILED_STATISTICS.
   */
  public static int currentStatistics = DEFAULT_STATISTICS;
  private int savedStatistics = currentStatistics;
  private static final String stringStatistics = "statistics";

  /* problem timing options */
  public static boolean isTimed = DEFAULT_ISTIMED;
  private boolean savedIsTimed = isTimed;
  private static final String stringIsTimed = "isTimed";

  /**
   * update() parses this and timeStepSize with Integer.parseInt and applies no range check, so
   * zero or negative numbers are committed as given.
   */
  public static int timeLimit = TIME_LIMIT;
  private int savedTimeLimit = timeLimit;
  private static final String stringTimeLimit = "timeLimit";

  public static int timeStepSize = TIME_STEPS;
  private int savedTimeStepSize = timeStepSize;
  private static final String stringTimeStepSize = "timeStepSize";

  public static boolean showTimer = DEFAULT_SHOW_TIMER;
  private boolean savedShowTimer = showTimer;
  private static final String stringShowTimer = "showTimer";

  /**
   * Derived once from showStats when the class is initialised, so with showStats true it starts
   * false. Later changes to showStats, commits included, do not re-derive it; it changes only
   * through its own option.
   */
  public static boolean showLog = !showStats;
  /**
   * Starts as a copy of showLog, like the other saved fields. So a commit without a showLog entry
   * keeps the live showLog value.
   */
  private boolean savedShowLog = showLog;
  private static final String stringShowLog = "showLog";

  /**
   * Log amounts are the LogLine levels, set by "Grade", "Problem" and "Time" in update().
   */
  public static int currentLogAmount = LogLine.PROBLEM_LEVEL;
  private int savedLogAmount = currentLogAmount;
  private static final String stringLogAmount = "logAmount";

  /* code view options */
  public static boolean currentCodeLined = DEFAULT_LINE_FORMAT;
  private boolean savedCodeLined = currentCodeLined;
  private static final String stringCodeLined = "codeLined";

  public static boolean currentCodeLineNumbered = DEFAULT_CODE_LINE_NUMBER_FORMAT;
  private boolean savedCodeLineNumbered = currentCodeLineNumbered;
  private static final String stringCodeLineNumbered = "codeLineNumbered";


  /* feedback box view options */
  public static boolean currentFeedbackLined = DEFAULT_FEEDBACK_LINE_FORMAT;
  private boolean savedFeedbackLined = currentFeedbackLined;
  private static final String stringFeedbackLined = "feedbackLined";

  public static boolean currentFeedbackFormatted = DEFAULT_FEEDBACK_FORMATTED;
  private boolean savedFeedbackFormatted = currentFeedbackFormatted;
  private static final String stringFeedbackFormatted = "feedbackFormatted";

  /* history box view options */
  public static boolean currentLogLined = DEFAULT_LINE_FORMAT;
  private boolean savedLogLined = currentLogLined;
  private static final String stringLogLined = "logLined";

  public static boolean currentLogFormatted = DEFAULT_FEEDBACK_FORMATTED;
  private boolean savedLogFormatted = currentLogFormatted;
  private static final String stringLogFormatted = "logFormatted";

  /* menu options */
  public static int showMenus = DEFAULT_SHOW_MENUS;
  private int savedShowMenus = showMenus;
  private static final String stringShowMenus = "showMenus";

  /* data recording option */
  public static int dataRecording = DEFAULT_DATA_RECORDING;
  /**
   * Filled in the constructor, as are savedProblemSequence, savedLanguage and savedReflection.
   */
  private int savedDataRecording;
  private static final String stringDataRecording = "dataRecording";

  /* language option */
  public static int currentLanguage = DEFAULT_LANGUAGE;
  private int savedLanguage;
  private static final String stringLanguage = "programmingLanguage";

  /* reflection option */
  public static int currentReflection = DEFAULT_REFLECTION;
  private int savedReflection;
  private static final String stringReflection = "reflection";

  /* looks options */
  public static String fontName = "SansSerif";
  public static final int fontSize = 14;

  /* control variables */
  public static final String[] parameterList =
    {
      stringFeedbackType, stringFeedbackAmount, stringAnimateFeedback,
      stringCodeLined, stringCodeLineNumbered,
      stringFeedbackLined, stringFeedbackFormatted,
      stringLogLined, stringLogFormatted,
      stringShowStats, stringStatistics,
      stringIsTimed, stringTimeLimit, stringTimeStepSize, stringShowTimer,
      stringShowLog, stringLogAmount,
      stringShowMenus,
      stringProblemSequence,
      stringDataRecording,
      stringLanguage, stringReflection
    };
  public static boolean visualize = false;
  /**
   * When set, update() echoes the problem-sequence value, trimmed and lower-cased, to standard
   * output.
   */
  public static boolean debug = false;

  /**
   * Taken from the system property acharya.dbaseServer when it is set, otherwise a local default;
   * as a static final it is read once, at class initialisation.
   */
  public static final String DBASE_SERVER = System.getProperty("acharya.dbaseServer", "http://localhost:8080");
  public static final String DBASE_SERVLET = "/servlet/ServletDatabase";

  /**
   * Completes the snapshot begun by the field initializers, copying the four live values whose
   * saved fields have no initializer.
   */
  public Configuration()
  {
    savedProblemSequence = currentProblemSequence;
    savedDataRecording = dataRecording;
    savedLanguage = currentLanguage;
    savedReflection = currentReflection;
  }

  /**
   * Stages option values without touching the live statics. valueList needs at least
   * parameterList.length (22) entries, or indexing throws ArrayIndexOutOfBoundsException; extra
   * entries are ignored. Entries are processed first to last, so an exception partway leaves
   * earlier options staged and later ones untouched.
   */
  public void update(String[] valueList)
  {
    int size = Array.getLength(parameterList);

    for (int i = 0; i < size; i++)
    {
      // A null entry means the option was not given, and its saved value keeps the snapshot.
      if (null == valueList[i])
        continue;

      // The index selects the option in parameterList order; for example, valueList[10] is always
      // the statistics value.
      switch (i)
      {
        case 0:
          // Enumerated options compare case-insensitively; an unknown word prints a caution and
          // leaves the saved value as it was.
          if (valueList[i].equalsIgnoreCase("Demand"))
            savedFeedbackType = ON_DEMAND;
          else if (valueList[i].equalsIgnoreCase("ErrorFlag"))
            savedFeedbackType = ERROR_FLAG;
          else if (valueList[i].equalsIgnoreCase("Immediate"))
            savedFeedbackType = IMMEDIATE;
          else
            System.out.println("CAUTION: Illegal value " + valueList[i] +
                               " for " + parameterList[i]);

          break;
        case 1:
          // Example: "diagnostic" matches the third test and stages DIAGNOSTIC, which is 2.
          if (valueList[i].equalsIgnoreCase("None"))
            savedFeedbackAmount = NONE;
          else if (valueList[i].equalsIgnoreCase("Minimal"))
            savedFeedbackAmount = MINIMAL;
          else if (valueList[i].equalsIgnoreCase("Diagnostic"))
            savedFeedbackAmount = DIAGNOSTIC;
          else if (valueList[i].equalsIgnoreCase("Explanatory"))
            savedFeedbackAmount = EXPLANATORY;
          else if (valueList[i].equalsIgnoreCase("Errors"))
            savedFeedbackAmount = ERRORS;
          else if (valueList[i].equalsIgnoreCase("Output"))
            savedFeedbackAmount = OUTPUT;
          else if (valueList[i].equalsIgnoreCase("Topic"))
            savedFeedbackAmount = TOPIC;
          else if (valueList[i].equalsIgnoreCase("ControlFlow"))
            savedFeedbackAmount = CONTROL_FLOW;
          else if (valueList[i].equalsIgnoreCase("DataFlow"))
            savedFeedbackAmount = DATA_FLOW;
          else if (valueList[i].equalsIgnoreCase("Lifetime"))
            savedFeedbackAmount = LIFETIME;
          else
            System.out.println("CAUTION: Illegal value " + valueList[i] +
                               " for " + parameterList[i]);

          break;
        case 2:
          // Yes/no options treat only "Yes", in any case, as true; every other non-null string,
          // including "true" or an empty string, stages false with no warning.
          if (valueList[i].equalsIgnoreCase("Yes"))
            savedAnimateFeedback = true;
          else
            savedAnimateFeedback = false;
          break;
        case 3:
          if (valueList[i].equalsIgnoreCase("Yes"))
            savedCodeLined = true;
          else
            savedCodeLined = false;
          break;
        case 4:
          if (valueList[i].equalsIgnoreCase("Yes"))
            savedCodeLineNumbered = true;
          else
            savedCodeLineNumbered = false;
          break;
        case 5:
          if (valueList[i].equalsIgnoreCase("Yes"))
            savedFeedbackLined = true;
          else
            savedFeedbackLined = false;
          break;
        case 6:
          if (valueList[i].equalsIgnoreCase("Yes"))
            savedFeedbackFormatted = true;
          else
            savedFeedbackFormatted = false;
          break;
        case 7:
          if (valueList[i].equalsIgnoreCase("Yes"))
            savedLogLined = true;
          else
            savedLogLined = false;
          break;
        case 8:
          if (valueList[i].equalsIgnoreCase("Yes"))
            savedLogFormatted = true;
          else
            savedLogFormatted = false;
          break;
        case 9:
          if (valueList[i].equalsIgnoreCase("Yes"))
            savedShowStats = true;
          else
            savedShowStats = false;

          break;
        case 10:
          if (valueList[i].equalsIgnoreCase("None"))
            savedStatistics = NO_STATISTICS;
          else if (valueList[i].equalsIgnoreCase("Summary"))
            savedStatistics = SUMMARY_STATISTICS;
          else if (valueList[i].equalsIgnoreCase("Detailed"))
            savedStatistics = DETAILED_STATISTICS;
          else
            System.out.println("CAUTION: Illegal value " + valueList[i] +
                               " for " + parameterList[i]);

          break;
        case 11: if (valueList[i].equalsIgnoreCase("Yes"))
            savedIsTimed = true;
          else
            savedIsTimed = false;
          break;
        case 12:
          // Integer.parseInt throws NumberFormatException on text such as "5 min" or on
          // surrounding spaces, and that exception leaves update() at this point.
          savedTimeLimit = Integer.parseInt(valueList[i]);
          break;
        case 13:
          savedTimeStepSize = Integer.parseInt(valueList[i]);
          break;
        case 14: if (valueList[i].equalsIgnoreCase("Yes"))
            savedShowTimer = true;
          else
            savedShowTimer = false;
          break;
        case 15: if (valueList[i].equalsIgnoreCase("Yes"))
            savedShowLog = true;
          else
            savedShowLog = false;
          break;
        case 16: if (valueList[i].equalsIgnoreCase("Grade"))
            savedLogAmount = LogLine.GRADE_LEVEL;
          else if (valueList[i].equalsIgnoreCase("Problem"))
            savedLogAmount = LogLine.PROBLEM_LEVEL;
          else if (valueList[i].equalsIgnoreCase("Time"))
            savedLogAmount = LogLine.TIME_LEVEL;
          else
            System.out.println("CAUTION: Illegal value " + valueList[i] +
                               " for " + parameterList[i]);
          break;
        case 17:
          if (valueList[i].equalsIgnoreCase("None"))
            savedShowMenus = NO_MENUS;
          else if (valueList[i].equalsIgnoreCase("Optional"))
            savedShowMenus = OPTIONAL_MENUS;
          else if (valueList[i].equalsIgnoreCase("All"))
            savedShowMenus = ALL_MENUS;
          else
            System.out.println("CAUTION: Illegal value " + valueList[i] +
                               " for " + parameterList[i]);

          break;
        case 18:
          if (debug)
            System.out.println(valueList[i].toLowerCase().trim());
          // The check runs on a trimmed, lower-cased copy and only tests the start, but the
          // original string is stored. Example: " RoundRobin 3" becomes "roundrobin 3" and passes
          // the startsWith test. The string staged is " RoundRobin 3", with its leading space.
          String tempProblemSequence = valueList[i].trim().toLowerCase();
          if (tempProblemSequence.startsWith("auto") ||
              tempProblemSequence.startsWith("predefined") ||
              tempProblemSequence.startsWith("competence") ||
              tempProblemSequence.startsWith("roundrobin") ||
              tempProblemSequence.startsWith("controlled"))
            savedProblemSequence = new String(valueList[i]);
          else
            System.out.println("CAUTION: Illegal value " + valueList[i] +
                               " for " + parameterList[i]);

          break;
        case 19:
          // Unlike the other enumerated options, an unknown value here does not keep the snapshot:
          // parseDataRecording() prints its own caution and returns DEFAULT_DATA_RECORDING, and
          // that value is staged.
          savedDataRecording = parseDataRecording(valueList[i]);
          break;
        // Matching is on the whole string, so "c++" and "C++" both stage CPP_LANGUAGE, but "Cpp"
        // only prints a caution.
        case 20: if (valueList[i].equalsIgnoreCase("C"))
            savedLanguage = C_LANGUAGE;
          else if (valueList[i].equalsIgnoreCase("C++"))
            savedLanguage = CPP_LANGUAGE;
          else if (valueList[i].equalsIgnoreCase("Java"))
            savedLanguage = JAVA_LANGUAGE;
          else if (valueList[i].equalsIgnoreCase("C#"))
            savedLanguage = CS_LANGUAGE;
          else if (valueList[i].equalsIgnoreCase("Pascal"))
            savedLanguage = PASCAL_LANGUAGE;
          else
            System.out.println("CAUTION: Illegal value " + valueList[i] +
                               " for " + parameterList[i]);
          break;
        case 21: if (valueList[i].equalsIgnoreCase("Never"))
            savedReflection = REFLECTION_NEVER;
          else if (valueList[i].equalsIgnoreCase("Correct"))
            savedReflection = REFLECTION_CORRECT;
          else if (valueList[i].equalsIgnoreCase("Incorrect"))
            savedReflection = REFLECTION_INCORRECT;
          else if (valueList[i].equalsIgnoreCase("Always"))
            savedReflection = REFLECTION_ALWAYS;
          else
            System.out.println("CAUTION: Illegal value " + valueList[i] +
                               " for " + parameterList[i]);
          break;
        // Never reached while parameterList has 22 entries, since the loop stops at its length and
        // cases 0 to 21 are all present.
        default: break;
      }
    }
  }

  /**
   * Maps a data-recording name to its code, case-insensitively; it is static, so callers need no
   * instance. Null or unknown input yields DEFAULT_DATA_RECORDING (CONSOLE_RECORD), and a caution
   * is printed only for unknown non-null text. Example: "database/relay" returns
   * DATABASE_RELAY_RECORD, which is 4.
   */
  public static int parseDataRecording(String input)
  {
    int dataRecording = DEFAULT_DATA_RECORDING;
    if (null != input) {
      /* check for data recording options */
      if (input.equalsIgnoreCase("Console"))
        dataRecording = CONSOLE_RECORD;
      else if (input.equalsIgnoreCase("Email/Direct"))
        dataRecording = EMAIL_DIRECT_RECORD;
      else if (input.equalsIgnoreCase("Email/Relay"))
        dataRecording = EMAIL_RELAY_RECORD;
      else if (input.equalsIgnoreCase("Database/Direct"))
        dataRecording = DATABASE_DIRECT_RECORD;
      else if (input.equalsIgnoreCase("Database/Relay"))
        dataRecording = DATABASE_RELAY_RECORD;
      else System.out.println("CAUTION: Illegal value " + input +
                               " for Data recording Option");
    }
    return dataRecording;
  }

  /**
   * Publishes every staged value to its live static in one pass: all 22 options, whichever ones
   * update() changed. The statics are shared by all instances, so committing an older instance
   * overwrites values that another instance committed after it was built. Calling it twice, or
   * without update(), rewrites the snapshot.
   */
  public void commitChanges()
  {
    currentFeedbackType = savedFeedbackType;
    currentFeedbackAmount = savedFeedbackAmount;
    animateFeedback = savedAnimateFeedback;
    showStats = savedShowStats;
    currentStatistics = savedStatistics;
    isTimed = savedIsTimed;
    timeLimit = savedTimeLimit;
    timeStepSize = savedTimeStepSize;
    showTimer = savedShowTimer;
    showLog = savedShowLog;
    currentLogAmount = savedLogAmount;
    currentCodeLined = savedCodeLined;
    currentCodeLineNumbered = savedCodeLineNumbered;
    currentFeedbackLined = savedFeedbackLined;
    currentFeedbackFormatted = savedFeedbackFormatted;
    currentLogLined = savedLogLined;
    currentLogFormatted = savedLogFormatted;
    showMenus = savedShowMenus;
    currentProblemSequence = savedProblemSequence;
    dataRecording = savedDataRecording;
    currentLanguage = savedLanguage;
    currentReflection = savedReflection;
  }
}
