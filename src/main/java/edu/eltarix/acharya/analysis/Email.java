package edu.eltarix.acharya.analysis;

import edu.eltarix.acharya.problet.Library;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Encapsulates the structure of each email message. The sub-structure within
 * the email message is specific to problets.
 */
public class Email implements Cloneable {
   private static final String SUBJECT = "SUBJECT:";
   private static final String DATE = "Date:";
   private static final String END_HEADER = "Status:";

   /**
    * Shared by every Email: maps each student name to the number used in its anonymized name, so
    * one student gets the same alias in every message of a run.
    */
   private static Hashtable hashtable = new Hashtable();
   private static int uniqueId = 1;

   private String topic;
   private String name;
   private String stage;
   private String dateTime;
   private Vector content = new Vector();
   private boolean cull;

   private boolean analyze;

   /**
    * Constructor that actually creates and initializes an email message
    */
   public Email(Vector rawData) {
      // Index stays 0; lines are removed from the caller's vector instead of skipped, so the
      // subject line ends up first.
      int index = 0;

      // Extract topic, name and stage
      while (index < rawData.size() &&
         (!( ( (String) rawData.elementAt(index)).startsWith(SUBJECT)))) {
         rawData.removeElementAt(index);
      }

      // When a header is missing, the remaining fields stay null and content stays empty.
      if (index >= rawData.size()) {
         System.out.println("Error processing email: Subject line missing");
         return;
      }

      // The subject must hold two slashes. For example "SUBJECT: Pretest/Student/Stage 1" gives
      // topic "Pretest", name "Student" and stage "Stage 1". With fewer slashes, an error is
      // printed and the fields stay null.
      String subject = ( (String) rawData.elementAt(index)).
         substring(SUBJECT.length());
      int firstDelimiterIndex = subject.indexOf("/");
      int secondDelimiterIndex = subject.
         indexOf("/", firstDelimiterIndex + 1);
      if (firstDelimiterIndex < 0 || secondDelimiterIndex < 0) {
         System.out.println("Error processing email: Subject line malformed");
         return;
      }
      topic = subject.substring(0, firstDelimiterIndex).trim();

      name = subject.substring(firstDelimiterIndex + 1, secondDelimiterIndex).
         trim();

      stage = subject.substring(secondDelimiterIndex + 1).trim();

      // Ids start at 1 and go up by one for each new name, and a name seen before keeps its id.
      if ( (Integer) hashtable.get(name) == null) {
         hashtable.put(name, new Integer(uniqueId));
         uniqueId++;
      }

      // Extract the date and time
      while (index < rawData.size() &&
         (!( ( (String) rawData.elementAt(index)).startsWith(DATE)))) {
         // This also removes the subject line, which is still at index 0, and every header up to
         // the date.
         rawData.removeElementAt(index);
      }

      if (index >= rawData.size()) {
         System.out.println("Error processing email: Date line missing");
         return;
      }

      dateTime = ( (String) rawData.elementAt(index)).substring(DATE.length()).
         trim();

      // Remove the unnecessary information
      rawData.removeElementAt(index);
      // Only a Status line directly after the date is dropped. What remains is the body, and the
      // caller's vector itself becomes the content without copying.
      if (index < rawData.size() &&
          ((String) rawData.elementAt(index)).startsWith(END_HEADER)) {
         rawData.removeElementAt(index);
      }

      // Transfer the content to this email
      content = rawData;
      // A new email starts not culled and marked analyzed.
      cull = false;

      analyze = true;
   }

   /**
    * Creates a clone of this object for the purpose of returning a processed
    * object to the caller.
    * @return object cloned from this object
    */
   public Object clone() {
      Email temp = null;

      try {
         temp = (Email) super.clone();
         // super.clone shares the content vector, so it is cloned to let lines be added to or
         // removed from the copy independently; the line strings themselves stay shared.
         temp.content = (Vector) content.clone();
      }
      catch (CloneNotSupportedException e) {
         // Email implements Cloneable, so this fallback, which reparses the rebuilt text, is not
         // reached.
         temp = new Email(getRawEmail());
      }

      return temp;
   }

   /**
    * Creates an anonymized version of this email
    * @return Clone of the original Email with a new name
    */
   public Email anonClone() {
      Email temp = (Email) clone();
      // For example, the first distinct name parsed becomes "Anon1". Topic, stage, date and
      // content are unchanged.
      temp.name = "Anon" + hashtable.get(name);
      return temp;
   }

   /**
    * @return the topic for the given email
    */
   public String getTopic() {
      return topic;
   }

   /**
    * @return the name for the given email
    */
   public String getName() {
      return name;
   }

   /**
    * @return the stage for the given email.
    */
   public String getStage() {
      return stage;
   }

   /**
    * @return the date and time stamp for the email
    */
   public String getDateTime() {
      return dateTime;
   }

   /**
    * @return the content for the given email
    */
   public Vector getContent() {
      return content;
   }

   /**
    * @return true if the given email has been culled
    */
   public boolean getCulled() {
      return cull;
   }

   /**
    * @return true if the email has been analyzed
    */
   public boolean getAnalyzed() {
      return analyze;
   }

   /**
    * Sets the analyze state to true
    */
   public void setAnalyzed() {
      analyze = true;
   }

   /**
    * Sets the analyze state to false
    */
   public void resetAnalyzed() {
      analyze = false;
   }

   /**
    * Sets the cull state to true
    */
   public void setCulled() {
      cull = true;
   }

   /**
    * Prints the contents of this email
    */
   public void print() {
      String header = topic + "/" + name + "/" + stage;
      Library.printAnyVector(header, content);
   }

   /**
    * Rebuilds the email as lines of text: a sender line, the subject and date
    * headers, the content and a trailing empty line
    */
   public Vector getRawEmail() {
      // Works on a copy so the stored content gains no header lines. Each insert goes to position
      // 0, so the final order is From, SUBJECT, Date, content, then an empty line. The From line
      // matches what Parser splits on, so saved output can be parsed again.
      Vector returnVector = (Vector) content.clone();
      returnVector.insertElementAt("Date: " + dateTime, 0);
      returnVector.insertElementAt(SUBJECT + " " + topic + "/" + name + "/" +
                                   stage, 0);
      returnVector.insertElementAt("From problets@mail.example", 0);
      returnVector.addElement("");
      return returnVector;
   }

   /**
    * Stand alone method for testing the class
    */
   public static void main(String[] args) {
      Vector emailVec = new Vector(10, 2);
      emailVec.addElement(
         "From problets@mail.example  Wed Nov 10 17:11:51 2004");
      emailVec.addElement("Return-Path: <problets@mail.example> ");
      emailVec.addElement("X-Original-To: problets@mail.example ");
      emailVec.addElement(
         "Received: from mail.example (client.example [203.0.113.10]) ");
      emailVec.addElement("\tby mail.example (Postfix) with SMTP id 61993429B9 ");
      emailVec.addElement(
         "\tfor <problets@mail.example>; Wed, 10 Nov 2004 17:11:50 -0500 (EST) ");
      emailVec.addElement("From: problets@mail.example ");
      emailVec.addElement("To: problets@mail.example ");
      emailVec.addElement("SUBJECT: Pretest/Sam Lee/Learning Syles Inventory2 ");
      emailVec.addElement(
         "Message-Id: <20041110221150.61993429B9@mail.example> ");
      emailVec.addElement("Date: Wed, 10 Nov 2004 17:11:50 -0500 (EST) ");
      emailVec.addElement("I learn best from: ");
      emailVec.addElement("personal relationships -  1  ");

      Email email = new Email(emailVec);

      email.anonClone().print();
   }
}
