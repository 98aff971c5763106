/*
 * Command-line tool that turns recorded session data into analysis reports. main has the user pick
 * a data file and topic; the constructor then reads the file, splits it into Email records, adds
 * each to a Cohort, and creates an analyzer for every survey or test stage in the template index.
 * selectAnalysisRecords lets the user limit which records count, analyze runs each selected email
 * through the analyzer for its stage and stores the result in the cohort, and summarize with
 * saveAnalysis writes two reports. Every prompt reads the shared standardInput.
 */
package edu.eltarix.acharya.analysis;

import edu.eltarix.acharya.analysis.cohort.Cohort;
import edu.eltarix.acharya.analysis.stage.BaseStageAnalyzer;
import edu.eltarix.acharya.analysis.stage.SurveyAnalyzer;
import edu.eltarix.acharya.analysis.stage.TestAnalyzer;
import edu.eltarix.acharya.input.DataInputModel;
import edu.eltarix.acharya.input.InputItem;
import edu.eltarix.acharya.input.LikertInput;
import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.services.LearnObjExplnServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.util.Vector;


public class AnalysisManager {

  private static final String SELECTION_FILE = "registration";

  public static final int SUMMARY = 1;
  public static final int DIAGNOSTIC = 2;
  /**
   * main sets currentSummaryLevel before each summarize pass.
   */
  public static int currentSummaryLevel = DIAGNOSTIC;

  public static final int STUDENT = 10;
  public static final int INSTRUCTOR = 20;
  public static final int DESIGNER = 30;
  /**
   * Also picks the extension of the result file in saveAnalysis.
   */
  public static int currentSummaryTarget = INSTRUCTOR;

  public static final int DESIRED_PRECISION = 2;
  public static final boolean NEGATIVE_GRADING = true;

  public static final String DATA_PATH = "edu/eltarix/acharya/analysis/data/input";
  public static final String RESULTS_PATH = "edu/eltarix/acharya/analysis/data/output";
  public static final String TEMPLATE_BASE = "edu/eltarix/acharya/analysis/data/templates";
  public static final String INDEX_FILE = "index.txt";

  private Vector rawData;

  private Vector emailVector;

  /**
   * Analyzers in index-file order; analyze uses the first one whose stage name matches an email's
   * stage.
   */
  private Vector analyzers;

  private Vector results;

  private Cohort cohort;

  private String topic;

  /**
   * Name of the input data file: used to read it, to build the cohort, and as the base name of the
   * result files.
   */
  private String context;

  /**
   * Replaced by each construction with a server for that topic.
   */
  public static LearnObjExplnServer learnObjExplnServer; 

  /** One reader of System.in for every prompt, so that no reader buffers the answers of another. */
  public static BufferedReader standardInput = new BufferedReader(new InputStreamReader(System.in));


   public AnalysisManager(String inTopic, String fileName) {

     topic = inTopic;
     context = fileName;
     learnObjExplnServer = new LearnObjExplnServer(topic);
     cohort = new Cohort(context);

     System.out.println("Reading data from " + DATA_PATH + "/" + context);
     rawData = Library.readFromFile(DATA_PATH, context, null);
      
     System.out.println("Parsing data into separate email messages");
     emailVector = Parser.parseIntoEmail(rawData);

     System.out.println("Sorting email messages by student");
     int size = emailVector.size();
     for (int index = 0; index < size; index++) 
     cohort.addEmail((Email)emailVector.elementAt(index));

     System.out.println("Creating the various analyzers for this data:");
     analyzers = new Vector(2,1);
 
     Vector analyzerData = Library.readFromFile(TEMPLATE_BASE, INDEX_FILE, "//");
     
     size = analyzerData.size();
     
     // the index file holds pairs of stage type and stage name
     for (int index = 0; index < size; index = index+2) {

       // An odd number of entries makes elementAt(index+1) throw ArrayIndexOutOfBoundsException;
       // for example survey, presurvey, test, pretest gives a SurveyAnalyzer for presurvey and a
       // TestAnalyzer for pretest.
       String currentStageType = (String)analyzerData.elementAt(index);
       String currentStageName = (String)analyzerData.elementAt(index+1);

       System.out.println("   Creating a " + currentStageType + 
                          " analyzer for " + currentStageName);

       // Stage types other than survey and test get no analyzer, so analyze adds nothing for their
       // emails.
       if (currentStageType.equalsIgnoreCase("survey"))
           analyzers.addElement(new SurveyAnalyzer(topic, currentStageName));

       else if (currentStageType.equalsIgnoreCase("test"))
           analyzers.addElement(new TestAnalyzer(topic, currentStageName));
     }     
   }


   /**
    * For each email whose getAnalyzed is true, finds the analyzer whose stage name equals the
    * email's stage ignoring case and adds its result to the cohort under the email's name.
    * Unmarked emails are skipped, so the records must be selected before this runs.
    */
   public void analyze() {

     BaseStageAnalyzer nextAnalyzer;
     Email nextEmail;

     int emailSize = emailVector.size();
     int analyzerSize = analyzers.size();

     for (int emailIndex = 0; emailIndex < emailSize; emailIndex++) {
        nextEmail = (Email)emailVector.elementAt(emailIndex);
        if (!nextEmail.getAnalyzed()) continue;

        else {
          for (int analyzerIndex = 0; analyzerIndex < analyzerSize; analyzerIndex++) {
            nextAnalyzer = (BaseStageAnalyzer)analyzers.elementAt(analyzerIndex);
            if (nextEmail.getStage().equalsIgnoreCase(nextAnalyzer.getStageName()))
            { 
              cohort.addData(nextAnalyzer.analyze(nextEmail.getContent()), nextEmail.getName());
              // break keeps it to one analyzer per email even if two share a stage name.
              break;
            }
          } 
        }
     }
   }

   /**
    * Lets the user keep the default records, select them student by student through the cohort, or
    * select them by answers to one survey stage; for the last, that stage's answers are analyzed
    * here and passed with the criteria to cohort.setAnalyzed.
    */
   private void selectAnalysisRecords() {

     // Runs before any question, so every early return below keeps this default marking.
     cohort.setAnalyzed();
     BufferedReader input = standardInput;

     if (!Library.getYesNo(input, "Would you like to select the records that are analyzed?"))
     return;

     if (Library.getYesNo(input, "Would you like to select the records student by student?")) {
     System.out.println("Analyzing the data student by student:");
     cohort.selectByStudent();
    }

    else { 
     String stageName = selectAnalysisStage(input);

     Vector selectionCriteria = selectAnalysisCriteria(input, stageName);
    
     if (null==selectionCriteria) {
       System.out.println("No criteria were found, analyzing all the data");
       return;
     }

     // An empty list means the user chose no option for any question.
     if (0==selectionCriteria.size()) {
       System.out.println("You did not select any criteria for choosing records");
       System.out.println("   - All the records will be analyzed.");
       return;
     }
       
     System.out.println("Now applying your criteria to select records for analysis");
     // The criteria are checked against each student's answers to the stage, so these are analyzed
     // first, by an analyzer of their own.
     SurveyAnalyzer selectionAnalyzer = new SurveyAnalyzer(topic, stageName);
     for (int index = 0; index < emailVector.size(); index++) {
       Email email = (Email)emailVector.elementAt(index);
       if (email.getStage().equalsIgnoreCase(stageName))
         cohort.addData(selectionAnalyzer.analyze(email.getContent()), email.getName());
     }
     cohort.setAnalyzed(stageName, selectionCriteria);
    }
  }

  /**
   * Offers only the survey stages from the index file, numbered from 1, and returns the chosen
   * name; with none it returns registration without asking. For example, with presurvey and
   * postsurvey listed, entering 2 returns postsurvey.
   */
  private String selectAnalysisStage(BufferedReader input) {

    Vector stageVector = Library.readFromFile(TEMPLATE_BASE, INDEX_FILE, "//");
    int size = stageVector.size();

    Vector optionsVector = new Vector(2,1);
    int index;
    
    for (index = 0; index < size; index = index+2) {

      String currentStageType = (String)stageVector.elementAt(index);
      if (!currentStageType.equalsIgnoreCase("survey")) continue;
      String currentStageName = (String)stageVector.elementAt(index+1); 
      optionsVector.addElement(currentStageName);
    }

    size = optionsVector.size();
    if (0==size) {
      System.out.println("AnalysisManager did not find any stages, using registration");
      return SELECTION_FILE;
    }

    System.out.println("Select a stage from among the following:");
    for (index = 0; index < size; index++)
    System.out.println((index+1) + ". " + (String)optionsVector.elementAt(index));

    try {
      int stageIndex;
      do {
        // Out-of-range numbers prompt again, and a non-numeric line repeats the whole prompt.
        stageIndex = Integer.parseInt(input.readLine().trim());
      } while (stageIndex <= 0 || stageIndex > size);

      // The entry is 1-based, so it is lowered by one to index the vector.
      return (String)optionsVector.elementAt(stageIndex-1);
    }
    catch (IOException | NumberFormatException e) { 
      System.out.println("Could not read the stage you chose.");
      // After a read error or a non-numeric line the whole prompt is repeated, including reading the index file.
      return selectAnalysisStage(input);
    }     
  }

  /**
   * Loads the stage's questionnaire with both names lowercased, so topic Loops and stage PreSurvey
   * read presurvey from TEMPLATE_BASE/loops. Returns null for an empty questionnaire, otherwise
   * one criterion per question the user kept.
   */
  private Vector selectAnalysisCriteria(BufferedReader input, String stageName) {

    String fileName = stageName.toLowerCase();
    Vector questionnaire = DataInputModel.getContentVector(
         TEMPLATE_BASE + "/" + topic.toLowerCase(), fileName);

    if (0==questionnaire.size()) return null;

    Vector selectionCriteria = getSelectionCriteria(questionnaire);

    return selectionCriteria;
  }

  /**
   * Builds for each question a vector of type, prompt and options and hands it to
   * addSelectionCriterion; TextArea, TextField and Title items have no options to choose and are
   * skipped.
   */
  private Vector getSelectionCriteria(Vector questionnaire) {

    Vector criteriaVector = new Vector(2,1);

    int numberOfQuestions = questionnaire.size();

    for (int questionIndex = 0; questionIndex < numberOfQuestions; questionIndex++) {

      InputItem item = (InputItem)questionnaire.elementAt(questionIndex);
      String questionType = item.getType();
      Vector question = new Vector(3);
      question.addElement(questionType);
      question.addElement(item.getPrompt());

      if ( (!questionType.equalsIgnoreCase("TextArea")) && 
           (!questionType.equalsIgnoreCase("TextField")) &&
           (!questionType.equalsIgnoreCase("Title")) ) {

        // The options go to element 2, where addSelectionCriterion reads them.
        if (questionType.equalsIgnoreCase("Likert"))
             question.addElement(LikertInput.optionLabels);
        else
             question.addElement(item.getOptions());

        addSelectionCriterion(question, criteriaVector);
      }
    }

    return criteriaVector;
  }

  /**
   * Lists the options from 1 and reads numbers one per line until one is 0 or less, then appends
   * the question text with the chosen options to criteriaVector. With RadioButton options Yes, No,
   * Maybe, entering 2, 2, 3, -1 keeps "2" and "3", the repeated 2 dropped; for other option types
   * the same input keeps No and Maybe.
   */
  public void addSelectionCriterion(Vector question, Vector criteriaVector) { 

    Vector chosenOptions = new Vector(2,1);
    String questionText = (String)question.elementAt(1);
    System.out.println("The options for '" + questionText + "' are:");

    String[] options = (String[])question.elementAt(2);
    Vector optionsVector = new Vector(2,1);
    int size = Array.getLength(options);

    for (int index = 0; index < size; index++) {
      System.out.println((index+1) + ". " + options[index]);
      optionsVector.addElement(options[index]);
    }
      
    System.out.println("Please enter the options that should be used, ONE PER LINE");
    System.out.println("If you do not select any option, this question will not be used");
    System.out.println("Enter -1 when done");

    BufferedReader input = standardInput;
 
    try {
      int optionIndex; 
      // 0 ends the list just as -1 does.
      while ( (optionIndex = Integer.parseInt(input.readLine().trim())) > 0) {
        if (optionIndex <= optionsVector.size()) { 
           // a chosen option is blanked so it is not added twice
           // RadioButtonAnalyzer records a RadioButton or Likert answer as its option's number
           if (!((String)optionsVector.elementAt(optionIndex-1)).equals(""))
             chosenOptions.addElement(((String)question.elementAt(0)).matches("(?i)RadioButton|Likert") ?
                                      "" + optionIndex : optionsVector.elementAt(optionIndex-1));
           optionsVector.setElementAt("", optionIndex-1);
        } 
        else 
           System.out.println("Sorry, no option corresponding to " + optionIndex);
        }
      }

      catch (IOException | NumberFormatException e) { 
        System.out.println("Could not read the options you chose.");
        // On a read error or a non-numeric line the prompt restarts for the same question, and the options chosen so far
        // are discarded.
        addSelectionCriterion(question, criteriaVector);
        return;     
      }

      size = chosenOptions.size();
      if (size > 0) {
       System.out.println("The options you chose were:");
       for (int index = 0; index < size; index++)
          System.out.println( (index+1) + ". " + (String)chosenOptions.elementAt(index));

      // Each criterion is a two-element vector: the question text, then the chosen options.
      Vector tempVector = new Vector(2);
      tempVector.addElement(questionText);
      tempVector.addElement(chosenOptions);
      criteriaVector.addElement(tempVector);  
    }
    else {
     System.out.println("OK, Ignoring '" + questionText + "'");
    }
  }
      


   /**
    * Appends each analyzer's summary in index-file order, then the cohort's, to one vector; main
    * sets the static target and level before each call.
    */
   public void summarize(Vector summary) {

     System.out.println("Writing the results of individual analyzers");

     BaseStageAnalyzer nextAnalyzer;
     int analyzerSize = analyzers.size();

     for (int analyzerIndex = 0; analyzerIndex < analyzerSize; analyzerIndex++) {
         nextAnalyzer = (BaseStageAnalyzer)analyzers.elementAt(analyzerIndex);
         nextAnalyzer.summarize(summary); 
     }

     System.out.println("Writing the results of cohort analysis");
     cohort.summarize(summary);
   }

   /**
    * Writes one line per summary entry to RESULTS_PATH, a slash, the input file name and an
    * extension from currentSummaryTarget; input data.txt with target INSTRUCTOR gives
    * data.txt.instr.res, and any target other than STUDENT or INSTRUCTOR gives .design.res. Write
    * errors are printed and the run continues.
    */
   private void saveAnalysis(Vector data) { 

     String fileExtension = "res";

     switch (currentSummaryTarget) {
       case STUDENT:
           fileExtension = ".student." + fileExtension; break;
       case INSTRUCTOR:
           fileExtension = ".instr." + fileExtension; break;
       default:
           fileExtension = ".design." + fileExtension; break;
     }
         
     try {
        String fileName = RESULTS_PATH + "/" + context + fileExtension; 
        FileWriter fileWriter = new FileWriter(fileName); 
        PrintWriter out = new PrintWriter(fileWriter);

        System.out.println("Writing analysis results to " + fileName);
        int size = data.size();
        for (int index = 0; index < size; index++) {
            out.println((String)data.elementAt(index));
        }

        out.close();
        System.out.println("Completed writing the results");
     }
     catch (IOException e) {
        System.out.println("Cannot write analysis to output file: " + e);
     }
  }

  /**
   * Prints the email count, then each email's name, stage and topic separated by slashes.
   */
  public void print() {

    int size = emailVector.size();
    System.out.println("Processed " + size + " email messages");

    Email email;

    for (int index = 0; index < size; index++)  {
        email = (Email)emailVector.elementAt(index);
        System.out.println(email.getName() + "/" + email.getStage() +
                           "/" + email.getTopic());
    }
  }


  public static void main(String[] args) {
 
    PreProcessor preProcessor = new PreProcessor();
    preProcessor.preProcess();

    System.out.println("******************IMPORTANT!****************************");
    System.out.println("1) Put the input file in data/input");
    System.out.println("2) Make sure you put the right template files in data/template");
    System.out.println("     registration, presurvey, postsurvey, feedback");
    System.out.println("     trial, pretest, practice, and post-test");
    System.out.println(" ");
    System.out.println("3) Make sure ProblemAnalyzer.grade() is using set/listGrade()");
    System.out.println("     listGrade for expressions, output, setGrade for debugging");

    System.out.println("4) Check AnalysisManager.NEGATIVE_GRADING"); 
    System.out.println("5) Set LearnObjResult.MIN_PROBLEMS_ATTEMPTED, MIN_PERCENTAGE_CORRECT"); 

    System.out.println("6) In registration.txt, add ComboBox entries for fields hard-coded as html parameter");
    System.out.println("     school, instructor etc. USE THE ORDER of data appearing in log file."); 
    System.out.println(" ");
    System.out.println("7) Run Jmake.bat and analyze.bat");
    System.out.println("The output will be placed in data/output");
    System.out.println("******************IMPORTANT!****************************");

    File inputDirectory = new File(DATA_PATH);
    // The chosen entry's bare name becomes the context, so it is later read from DATA_PATH.
    String[] fileOptions = inputDirectory.list();

    BufferedReader input = standardInput;
    String inputFile = Library.getSelectedOption(input, fileOptions);

    Vector topicVector = Library.readFromFile(TEMPLATE_BASE, "topics.txt", "//");
    String topic = Library.getSelectedOption(input, Library.vector2Array(topicVector));

    AnalysisManager analyzer = new AnalysisManager(topic, inputFile);
    // Records are selected before analyze, which skips emails not marked for analysis.
    analyzer.selectAnalysisRecords();
    analyzer.analyze();

    // First pass: an instructor summary at SUMMARY level, saved with the .instr.res extension.
    currentSummaryTarget = INSTRUCTOR;
    currentSummaryLevel  = SUMMARY;
    Vector summary = new Vector(100, 2);
    analyzer.summarize(summary);
    analyzer.saveAnalysis(summary);

    currentSummaryTarget = DESIGNER;
    currentSummaryLevel  = DIAGNOSTIC;
    // Second pass on a fresh vector: designer diagnostics saved as .design.res, so the first file
    // stays separate.
    summary = new Vector(100, 2); 
    analyzer.summarize(summary);
    analyzer.saveAnalysis(summary);

  }
}
