/*
 * Defines the numeric, boolean and string codes for the user options, which Configuration imports
 * statically to seed its defaults and to turn parsed option words into values. Codes are unique
 * only within their own group: ON_DEMAND, NONE, NO_STATISTICS, NO_MENUS and CONSOLE_RECORD are all
 * 0. A value therefore means nothing unless you know which option it belongs to.
 */
package edu.eltarix.acharya.problet.state;

public interface Constants
{
  /* feedback options */
  int UNDEFINED     = -1000;
  int UNASSIGNED     = -1;
  int ON_DEMAND      = 0;
  int ERROR_FLAG     = 1;
  int IMMEDIATE      = 2;
  int DEFAULT_FEEDBACK_TYPE = ON_DEMAND;

  int NONE           = 0;
  int MINIMAL        = 1;
  int DIAGNOSTIC     = 2;
  int EXPLANATORY    = 3;
  int ERRORS         = 4;
  int OUTPUT         = 5;
  int TOPIC          = 6;
  int CONTROL_FLOW   = 7;
  int DATA_FLOW      = 8;
  int LIFETIME       = 9;
  /**
   * EXPLANATORY, 3, is the amount Configuration starts with.
   */
  int DEFAULT_FEEDBACK_AMOUNT = EXPLANATORY;

  int UNLINED = 0;
  int LINED = 1;
  boolean DEFAULT_LINE_FORMAT = true;
  boolean DEFAULT_CODE_LINE_NUMBER_FORMAT = true;
  boolean DEFAULT_FEEDBACK_LINE_FORMAT = true;

  boolean DEFAULT_FEEDBACK_FORMATTED = true;

  /* summary statistics options */
  int NO_STATISTICS = 0;
  int SUMMARY_STATISTICS = 1;
  int DETAILED_STATISTICS = 2;
  int DEFAULT_STATISTICS = DETAILED_STATISTICS;

  /* problem timing options */
  boolean DEFAULT_ISTIMED = true;
  /**
   * Starting values for Configuration's timeLimit and timeStepSize; update() replaces them with
   * any integer parsed from input.
   */
  int TIME_LIMIT = 1;
  int TIME_STEPS = 15;
  boolean DEFAULT_SHOW_TIMER = true;

  /* menu options */
  int NO_MENUS = 0;
  int OPTIONAL_MENUS = 1;
  int ALL_MENUS = 2;
  int DEFAULT_SHOW_MENUS = ALL_MENUS;

  /* data recording option */
  int CONSOLE_RECORD = 0;
  int EMAIL_DIRECT_RECORD = 1;
  int EMAIL_RELAY_RECORD = 2;
  int DATABASE_DIRECT_RECORD = 3;
  int DATABASE_RELAY_RECORD = 4;
  int DEFAULT_DATA_RECORDING = CONSOLE_RECORD;

  String DEFAULT_PROBLEM_SEQUENCE = "Auto";

  /* comment character */
  String COMMENT = "#";

  /* programming language */
  int C_LANGUAGE = 11;
  int CPP_LANGUAGE = 13;
  int JAVA_LANGUAGE = 17;
  int CS_LANGUAGE = 19;
  int PASCAL_LANGUAGE = 23;
  int DEFAULT_LANGUAGE = CPP_LANGUAGE;

  /* reflection */
  int REFLECTION_NEVER = 0;
  int REFLECTION_CORRECT = 1;
  int REFLECTION_INCORRECT = 2;
  int REFLECTION_ALWAYS = 3;
  int DEFAULT_REFLECTION = REFLECTION_NEVER;
}
