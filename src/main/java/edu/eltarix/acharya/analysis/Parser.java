package edu.eltarix.acharya.analysis;

import java.util.Vector;

/**
 * Separates raw mailbox data into individual email messages
 */
public class Parser {
   public final static String SENDER = "problets@mail.example";

   /**
    * Splits at each line starting with "From " + SENDER. Lines before the first such line are
    * dropped, and input without one gives an empty vector.
    */
   public static Vector parseIntoEmail(Vector rawData) {
      Vector results = new Vector(10, 2);
      int index = 0;
      int size = rawData.size();

      // Skip everything before the first message
      while (index < size &&
             !( ( (String) rawData.elementAt(index)).startsWith("From " +
         SENDER))) {
         index++;
      }

      int startIndex = index;
      index++;
      while (index < size) {
         Vector emailVector = new Vector(5, 2);
         while (index < size && !( (String) rawData.elementAt(index)).startsWith(
            "From " + SENDER)) {
            index++;
         }

         // Copy this vector into another vector
         for (int tempIndex = startIndex; tempIndex < index; tempIndex++) {
            emailVector.addElement(rawData.elementAt(tempIndex));
         }

         // create an email with the specified data
         Email email = new Email(emailVector);
         // An email that lacks its subject or date line has no date and is left out.
         if (email.getDateTime() != null)
            results.addElement(email);
         // The From line that ended this message starts the next one; after the last message index
         // passes size and the loop stops.
         startIndex = index;
         index++;
      }
      return results;
   }

   /**
    * Stand alone method for testing the class
    */
   public static void main(String[] args) {
   }

}
