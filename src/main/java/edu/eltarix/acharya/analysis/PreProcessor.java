package edu.eltarix.acharya.analysis;

import edu.eltarix.acharya.analysis.cohort.Cohort;
import edu.eltarix.acharya.problet.Library;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Pre-processes the data and allows you to perform such operations as
 * extracting data by topic or by students.
 */
public class PreProcessor {
   /**
    * A relative path, resolved against the working directory. Output files are written to the same
    * directory, so they are offered as input on the next pass.
    */
   public final static String DATA_PATH =
      "edu/eltarix/acharya/analysis/data/input";

   private final static String BY_TOPIC = "Extract data by topic";
   private final static String BY_STAGE = "Extract data by stage";
   private final static String BY_DEMOGRAPHICS = "Extract data by demographics";
   private final static String BY_STUDENT = "Cull student records";
   private final static String BY_ANON = "Anonymize data";

   private final static String BY_INSTRUCTOR = "Instructor";
   private final static String BY_MAJOR = "Major";
   private final static String BY_GENDER = "Gender";
   private final static String BY_RACE = "Race";
   private final static String BY_STATUS = "Status";

   private BufferedReader input;
   private File inputDirectory;
   private Vector log;

   public PreProcessor() {
      input = AnalysisManager.standardInput;
      inputDirectory = new File(DATA_PATH);
      // Only reported; the preprocessor still uses this path.
      if (!inputDirectory.exists()) {
         System.out.println("Could not find the directory " + DATA_PATH);
      }
      log = new Vector(2, 1);
   }

   public void preProcess() {
      String preposition = " a ";
      while (Library.getYesNo(input, "Would you like to preprocess" +
                              preposition + "file?")) {
         preProcessOnce();
         preposition = " another ";
      }

      int size = log.size();
      System.out.println("Summary of preprocessing: " + size +
                         " processing(s) done:");
      for (int index = 0; index < size; index++) {
         System.out.println("   " + (String) log.elementAt(index));
      }
   }

   private void preProcessOnce() {
      String[] fileOptions = inputDirectory.list();
      String inputFileName = Library.getSelectedOption(input, fileOptions);
      System.out.println("Reading data from " + DATA_PATH + "/" +
                         inputFileName);
      Vector rawData = Library.readFromFile(DATA_PATH, inputFileName, null);

      // An empty file ends this pass without a log entry.
      if (0 == rawData.size()) {
         return;
      }

      // Parse the input file
      System.out.println("Parsing data into separate email messages");
      Vector emailData = Parser.parseIntoEmail(rawData);

      // present the processing options
      String processingType = getProcessingType();

      // Process the data based on the selected option and save
      Vector processedData = processData(emailData, processingType);

      // processedData alternates a file suffix and a vector of Email, so the loop steps by two.
      // For example, suffix "Pretest" on input "mail.txt" gives the file "mail.txt.Pretest".
      int size = processedData.size();
      int verificationSize = 0;
      for (int index = 0; index < size; index += 2) {
         String fileSuffix = (String) processedData.elementAt(index);
         String outputFileName = inputFileName + "." + fileSuffix;
         Vector processedDataElement = (Vector) processedData.elementAt(index +
            1);
         // Totals the messages across all output files, to compare below with the number parsed.
         verificationSize += processedDataElement.size();
         saveEmailMessages(DATA_PATH, outputFileName, processedDataElement);

         log.addElement("Processed " + inputFileName + " by " +
                        processingType + " and created " + outputFileName);
      }
      // The size check is not logged for anonymizing or by-stage runs.
      if (!processingType.equals(BY_ANON)) {
         if (!processingType.equals(BY_STAGE)) {
            log.addElement("Verification check for input and output sizes: " +
                           (verificationSize == emailData.size()));
         }
      }
   }

   private String getProcessingType() {
      System.out.println("Recommended Sequence: Sort by Topic, Cull Email, Sort by Instructor");

      Vector options = new Vector(3, 1);
      options.addElement(BY_TOPIC);
      options.addElement(BY_STAGE);
      options.addElement(BY_DEMOGRAPHICS);
      options.addElement(BY_STUDENT);
      options.addElement(BY_ANON);
      String choice = Library.getSelectedOption(input, options);

      // The demographics entry only leads to a submenu; its label is replaced by the sub-choice,
      // which processData matches.
      if (choice.equals(BY_DEMOGRAPHICS)) {
         Vector subOptions = new Vector(5, 1);
         subOptions.addElement(BY_INSTRUCTOR);
         subOptions.addElement(BY_MAJOR);
         subOptions.addElement(BY_GENDER);
         subOptions.addElement(BY_RACE);
         subOptions.addElement(BY_STATUS);
         choice = Library.getSelectedOption(input, subOptions);
      }
      return choice;
   }

   /**
    * Every branch must return suffix and Email vector pairs. An unmatched type leaves the result
    * empty, so nothing is written.
    */
   private Vector processData(Vector emailData, String processingType) {
      Vector result = new Vector(2, 2);

      if (processingType.equals(BY_TOPIC)) {
         result = sortByTopic(emailData);
      }
      else if (processingType.equals(BY_STAGE)) {
         result = sortByStages(emailData);
      }

      else if (processingType.equals(BY_STATUS)) {
         result = sortByAttribute(emailData, "status");
      }
      else if (processingType.equals(BY_GENDER)) {
         result = sortByAttribute(emailData, "gender");
      }
      else if (processingType.equals(BY_RACE)) {
         result = sortByAttribute(emailData, "race");
      }
      else if (processingType.equals(BY_MAJOR)) {
         result = sortByAttribute(emailData, "major");
      }
      else if (processingType.equals(BY_INSTRUCTOR)) {
         result = sortByAttribute(emailData, "instructor");
      }
      else if (processingType.equals(BY_STUDENT)) {
         result = getCulledEmail(emailData);
      }
      else if (processingType.equals(BY_ANON)){
         // Anonymizing writes every message into a single file with the suffix "Anon".
         result.addElement("Anon");
         result.addElement(sortByStudent(emailData, true));
      }

      return result;
   }

   /**
    * Sort email messages by topic. Creates a vector  of such groups and returns
    * it back to the caller
    * @param emailVector the original vector containing email messages
    * @return a vector alternating between topics and the list of email
    * messages, sorted by student, for that topic. The topics are located in
    * the even indices whereas the lists are in the odd indices
    */
   private Vector sortByTopic(Vector emailVector) {
      // Create a copy of the email vector to avoid affecting the original
      Vector localEmailVector = (Vector) emailVector.clone();

      // Each topic is followed by the vector of its email messages
      Vector sortedTopicsVector = new Vector(2, 2);

      // Get the first topic
      while (localEmailVector.size() > 0) {
         // Topics are grouped in order of first appearance. For emails with topics A, B, A the
         // result is A, its two messages, B, its one message.
         String currentTopic = ( (Email) localEmailVector.firstElement()).
            getTopic();
         Vector currentTopicVector = new Vector(2, 1);
         int size = localEmailVector.size();
         int index = 0;

         while (index < size) {
            Email email = (Email) localEmailVector.elementAt(index);
            if (email.getTopic().equals(currentTopic)) {
               currentTopicVector.addElement(email);
               // Removal shifts later elements down, so index stays put and size shrinks. The
               // outer loop ends once every email has been moved.
               localEmailVector.removeElementAt(index);
               size--;
            }
            else {
               index++;
            }
         }
         sortedTopicsVector.addElement(currentTopic);
         sortedTopicsVector.addElement(
            sortByStudent(currentTopicVector, false));
      }
      return sortedTopicsVector;
   }

   /**
    * Groups the email messages by student and returns the culled result
    */
  public Vector getCulledEmail(Vector emailVector){
      Cohort cohort = new Cohort(null);
         System.out.println("Sorting email messages by student");
         int size = emailVector.size();

         for (int index = 0; index < size; index++) {
            cohort.addEmail( (Email) emailVector.elementAt(index));
         }

         return cohort.getCulledEmail();
   }

   /**
    * Saves the email messages in various files situated in a certain path. This
    * method is generally used by pre-processor to store its data into different
    * files
    * @param path  the directory path in which the data is to be saved
    * @param fileName  name of the file
    * @param data the vector containing the email content.
    * Each element of the vector is an instance of the Email object
    */
   private void saveEmailMessages(String path, String fileName, Vector data) {
      try {
         String fullFileName = path + "/" + fileName;
         // FileWriter replaces any existing file of this name.
         FileWriter fileWriter = new FileWriter(fullFileName);
         PrintWriter out = new PrintWriter(fileWriter);
         System.out.println("Writing data into " + fullFileName);

         int size = data.size();
         for (int index = 0; index < size; index++) {
            Email email = (Email) data.elementAt(index);
            Vector emailContent = email.getRawEmail();
            int emailSize = emailContent.size();
            for (int count = 0; count < emailSize; count++) {
               // Each message is written with its rebuilt From, subject and date lines and a
               // trailing empty line.
               out.println( (String) emailContent.elementAt(count));
            }
         }
         out.close();
         System.out.println("Completed writing the results");
      }
      catch (IOException e) {
         // PrintWriter does not throw on write errors, so this catch covers only opening the file.
         System.out.println("Cannot write to file: " + e);
      }
   }

   /**
    * Groups the email messages by student
    * @param emailData vector of email messages
    * @param sanitize true if the messages are to be anonymized
    * @return list of student email messages
    */
   private Vector sortByStudent(Vector emailData, boolean sanitize) {
      Cohort cohort = new Cohort(null);
      System.out.println("Sorting email messages by student");
      int size = emailData.size();

      for (int index = 0; index < size; index++) {
         cohort.addEmail( (Email) emailData.elementAt(index));
      }

      Vector resultData = cohort.getEmailList(sanitize);
      return resultData;
   }

   private Vector sortByAttribute(Vector emailData, String attribute) {
      Cohort cohort = new Cohort(null);
      System.out.println("Sorting email messages by student");
      int size = emailData.size();
      for (int index = 0; index < size; index++) {
         cohort.addEmail( (Email) emailData.elementAt(index));
      }

      Vector resultData = cohort.getEmailList(attribute);
      return resultData;
   }

   private Vector sortByStages(Vector emailData) {
      // Access all the stages available
      Vector allStages = Library.readFromFile(
         "edu/eltarix/acharya/analysis/data/templates", "index.txt", "//");

      // Easier to query the user if the tags are not there
      int index;
      // Removing and then advancing drops every other line, those at even positions. For example,
      // [t1, s1, t2, s2] becomes [s1, s2].
      for (index = 0; index < allStages.size(); index++) {
         allStages.removeElementAt(index);
      }

      Vector selectedStages = Library.getAllSelectedOptions(input, allStages);
      int size = selectedStages.size();
      Vector stages = new Vector(size);
      for (index = 0; index < size; index++){
        // Lowercased copies go to the cohort, while the names as selected form the file suffix.
        stages.addElement(((String)selectedStages.elementAt(index)).toLowerCase());
      }

      Cohort cohort = new Cohort(null);
      System.out.println("Sorting email messages by student");
      size = emailData.size();
      for (index = 0; index < size; index++) {
         cohort.addEmail( (Email) emailData.elementAt(index));
      }

      Vector resultVector = cohort.getEmailByStages(stages);
      Vector result = new Vector(2);

      // Vector.toString puts the suffix in brackets, such as "[Stage A, Stage B]".
      result.addElement(selectedStages.toString());
      result.addElement(resultVector);
      return result;
   }

   /**
    * Stand alone method for testing the class
    */
   public static void main(String[] args) {
      PreProcessor preProcessor = new PreProcessor();
      preProcessor.preProcess();
   }

}
