package edu.eltarix.acharya.problet;

import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.utilities.MyFileFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Vector;

/**
*A library of utility functions used by the PROBLET
*classes and processes.
*/

public class Library
{
    /**
    *Checks whether the selected answer is a token in the
    *correct Answer
    *
    *@param selectedAnswer A trimmed string representing token being sought.
    *@param correctAnswer String to search for the token.
    *
    *@return True if selectedAnswer is a token in correctAnswer.
    */
    public static boolean isAnElementOf(String selectedAnswer,String correctAnswer)
    {
        int i=0,selectedSize=0,size=0; //position and size variables
        for( i=0 ,size = correctAnswer.length() ; i < size ; )
        {
            selectedSize = selectedAnswer.length();
            while( i<size && correctAnswer.charAt(i) == ' ')
              i++; //skip spaces in front
            // The match is case-insensitive and checks only that a word begins with
            // selectedAnswer, so "ab" matches the word "Abc". An empty correctAnswer never enters
            // the loop and gives false.
            if( correctAnswer.regionMatches(true,i,selectedAnswer,0,selectedSize) )
              return true; //correctAnswer contains selectedAnswer
           // continue search, find next space
            while( i < size && correctAnswer.charAt(i) != ' ') i++; //skip chars
        }
       return false;
    }
   /**
   *Checks whether all the elements of the correct Answer are in the
   *selectedAnswer; selectedAnswer is a super set of the correct
   *Answer
   *
   *@param selectedAnswer A string being tested as a super set.
   *@param correctAnswer The set being tested for inclusion
   *
   *@return True if correctAnswer is a subset of the selectedAnswer.
   */
   public static boolean isSupersetOf(String selectedAnswer, String correctAnswer)
   {
       // A case-insensitive exact match is accepted without splitting on '&'.
       if(correctAnswer.equalsIgnoreCase(selectedAnswer)) return true;
       int endIndex = 0,size = correctAnswer.length();
       // Splits correctAnswer on '&' and trims each piece. startIndex restarts just past the last
       // non-space character of the previous piece, and the skip loop below then jumps over spaces
       // and the '&'. "a & b" yields the pieces "a" and "b".
       for (int startIndex = 0;startIndex < size && endIndex<size; startIndex = endIndex+1)
       {
          while(startIndex<size && ( correctAnswer.charAt(startIndex) == ' '
          || correctAnswer.charAt(startIndex) == '&' ))
              startIndex++; //skip spaces in a row in front and '&'
          endIndex = startIndex;
          while( endIndex<size && correctAnswer.charAt(endIndex) != '&')  endIndex++;
          endIndex--; //index between '&'
          while( endIndex >=0 && correctAnswer.charAt(endIndex) == ' ') endIndex--;
          String token = correctAnswer.substring(startIndex,endIndex + 1);
          // The arguments are swapped on purpose: each piece of correctAnswer is looked up among
          // the space-separated words of selectedAnswer.
          if(!isAnElementOf(token,selectedAnswer)) return false;
       }
      return true;
    }
   /**
   *Determines if the bitwise logical AND of the correctAnswerArray
   *and the selectedAnswerArray is non-zero.
   @param correctAnswerArray A boolean array of the correct answer.
   @param userAnswerArray A boolean array of the user's answer
   *
   *@return True if the users answer provides a "hint" by having some
   *truth in the correct answer.
   */
   public static boolean hasIntersection(boolean correctAnswerArray[],boolean userAnswerArray[])
   {
       // userAnswerArray must be at least as long as correctAnswerArray. The loop does not stop at
       // the first match, but the result is the same.
       int size = Array.getLength(correctAnswerArray);
       boolean returnValue = false;
       for(int i=0;i < size;i++)
         if((correctAnswerArray[i]) && (userAnswerArray[i]))
           returnValue = true;
       return returnValue;
   }
   /**
   *Determines if any of the elements in the users answer appear
   *in the correct answer
   @param correctAnswerVector A vector of objects representing
   *the correct answer.
   @param userAnswerVector A vector of objects representing the user's answer
   *
   @return True if some element in the userAnswerVector is in the correctAnswerVector.
   */
   public static boolean hasIntersection( Vector correctAnswerVector, Vector userAnswerVector)
   {
       int size1 = correctAnswerVector.size();
       int size2 = userAnswerVector.size();
       String firstString = null;
       String secondString = null;
       for( int i=0; i < size1; i++ )
       {
           firstString = correctAnswerVector.elementAt(i).toString().trim();
           for( int j=0; j < size2; j++)
           {
               secondString = userAnswerVector.elementAt(j).toString().trim();
               // Whole elements are compared after trimming and ignoring case, so "Alpha " equals
               // "alpha".
               if( firstString.equalsIgnoreCase(secondString) )
                 return true;
           }
       }
       return false;
    }
   /**
   *Determines whether the user's answer is a superset of the correct answer.
   *
   @param correctAnswerArray A boolean array representing the correct answer to a question
   @param userAnswerArray A boolean array of the user's answer
   *
   @return True if the correct Answer is a subset of the User's answer.
   */
   public static boolean isSupersetArray(boolean correctAnswerArray[],boolean userAnswerArray[])
   {
       int size = Array.getLength(correctAnswerArray);
       boolean returnValue = true;
       // userAnswerArray must be at least as long as correctAnswerArray, because only the correct
       // answer's length bounds the loop.
       for(int i=0;i < size;i++)
         if( (correctAnswerArray[i]==true) && 
           !(userAnswerArray[i]==true) )
           returnValue = false;
       return returnValue;
    }
   /**
   *Determines if the user's answer is exactly the same as the correct
   *answer.
   *
   @param correctAnswerArray A boolean array of the answer to a question.
   @param userAnswerArray A boolean array of the user's answer.
   *
   *@return True if the correct answer is the same as the user's
   */
   public static boolean isEquivalentArray(boolean correctAnswerArray[],boolean userAnswerArray[])
   {
       // Only the first correctAnswerArray.length entries are compared; extra user entries are
       // ignored.
       int size = Array.getLength(correctAnswerArray);
       boolean returnValue = true;
       for(int i=0;i < size;i++)
         if( (correctAnswerArray[i]) != (userAnswerArray[i]) )
           returnValue = false;
       return returnValue;
    }
   /**
   *Checks that the answer has the same length as the correct Answer
   *and that all of the elements of the correctAnswer
   *are in the answer.
   *
   * @param answer A String being tested for equivalance to the correct answer.
   * @param correctAnswer A String of the correct answer.
   *
   * @return True if the answer String is equivalent to the correct answer string for a definitional problem.
   */
   public static boolean isEquivalent(String answer, String correctAnswer)
   {
       // Order of pieces does not matter, but the total length must match. "b & a" is equivalent
       // to "a & b", while "a  & b", with an extra space, is not.
       return ( isSupersetOf(answer,correctAnswer) &&
         answer.length() == correctAnswer.length() );
   }
   /**
   * Reads from a resource specified by path and fileName.
   *
   * Lines starting with commentString and empty lines are ignored.
   *
   * @param path The directory in which the desired file is located.
   * @param fileName The name of the file to be read in.
   * @param commentString A string of characters used to indicate that
   * a line begins with a declaration, comment, or explanation.
   *
   * @return A vector of Strings contained in fileName not beginning with commentString.
   */
   public static Vector readFromFile(String path, String fileName, String commentString)
   {
       Vector returnVector = new Vector(10,2);
       if(Configuration.debug)
       System.out.println("Trying " + path + "/" + fileName);
       BufferedReader bin = null;
       try
       {
           // The leading "/" makes the path absolute from the classpath root rather than relative
           // to this package.
           InputStream in = Library.class.getResourceAsStream("/" + path + "/" + fileName);
            bin = new BufferedReader(new InputStreamReader(in));
           String temp = null;
           while((temp = bin.readLine()) != null)
           {
               temp = temp.trim();
               // Lines are trimmed before the test, so indented comment lines and whitespace-only
               // lines are also dropped. With a null commentString only blank lines are skipped.
               if( ( commentString != null && temp.startsWith(commentString) ) || temp.equals("") )
                 continue;
               else
                 returnVector.addElement(temp);
           }
        }
        catch(IOException e)
        {
            System.out.println("Exception generated in Library.readFromFile: " + e);
        }
        catch(NullPointerException npe)
        {
               // A missing resource yields a null stream, and wrapping it throws
               // NullPointerException. That is reported here, and the empty Vector is returned.
               System.out.println("Library/readFromFile() generated "+npe.toString()+" while attempting to read "+path +"/"+fileName);
        }
        finally
        {
            if(bin != null)
            {
                try { bin.close(); } catch(IOException e) { }
            }
        }
        return returnVector;
    }
    /**
    * Reads from a file specified by path and fileName.
    *
    * This version reads from a local (file system) file.
    * 
    * @param directory The directory containing the file from which we are reading.
    * @param fileName The name of the file to be read in.
    *
    * @return A vector of Strings contained in fileName not beginning with "#".
    */
     public static Vector readFromLocalFile(String directory, String fileName)
     {
          Vector returnVector = new Vector(2);
          FileInputStream fileIn = null;
          try
          {
               // The leading "/" makes directory relative to the file system root, not to the
               // working directory. A missing file gives an empty Vector.
               fileIn = new FileInputStream("/" + directory + "/" + fileName);
               BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileIn));
               String temp = null;
               while((temp = bufferedReader.readLine())!= null)
               {
                    temp = temp.trim();
                    if(temp.startsWith("#") || temp.equals(""))
                      continue;
                    else
                      returnVector.addElement(temp);
               }
          }
          catch( FileNotFoundException fnfe)
          {
              System.out.println(fileName + " was not found at the path " +directory);
          }
          catch(IOException ioe)
          {
              System.out.println("Error reading from the file " + fileName);
          }
          finally
          {
              if(fileIn != null)
              {
                  try { fileIn.close(); } catch(IOException e) { }
              }
          }
          return returnVector;
     }
    /**
    * Gets the names of the files in directory that have the
    * given extension and strips the extensions.
    * 
    * @param directory The name of the directory being searched for
    * files.
    * @param fileExtension The extension on the files being
    * searched for.
    *
    * @return Vector of the names of the files in directory.
    */
    public static Vector getFileNames(String directory, String fileExtension)
    {
        File filePath = new File(directory);
        MyFileFilter aFilter = new MyFileFilter(fileExtension);
        File fileList[] = null;
        fileList = filePath.listFiles(aFilter);
        Vector returnVector = new Vector(2,1);
        int size = (fileList == null) ? 0 : Array.getLength(fileList);
        for( int i=0; i < size; i++)
        {
            String tempString = fileList[i].getName();
            // Cuts at the last '.', so "a.b.txt" gives "a.b".
            returnVector.addElement(
              tempString.substring(0,tempString.lastIndexOf(".")) );
        }
        return returnVector;
    }
    /**
    *Returns an ordinal String equivalent for the int parameter.
    *
    *@param num An integer specifying the ordinal number.
    *@return The String ordinal equivalent of num.
    */
    public static String getOrdinalString(int num)
    {
        String returnString = "";
        switch (num)
        {
            case 1: returnString = "first ";
            break;
            case 2: returnString = "second ";
            break;
            case 3: returnString = "third ";
            break;
            case 4: returnString = "fourth ";
            break;
            case 5: returnString = "fifth ";
            break;
            case 6: returnString = "sixth ";
            break;
            case 7: returnString = "seventh ";
            break;
            case 8: returnString = "eighth ";
            break;
            case 9: returnString = "ninth ";
            break;
            // Numbers outside 1 to 9, including zero and negatives, simply get "th" appended, for
            // example "10th ". Every result ends with a space.
            default: returnString = num + "th ";
        }
        return returnString;
    }
    /**
    *Converts a precise double value to a decimal precision
    *with '.' on the numDigits position.
    *
    *@param value A double representing a decimal number for conversion.
    *@param numDigits The number of digits after the '.' (decimal point).
    */
    public static String toPrecision(double value,int numDigits)
    {
        String returnString = "";
        try
        {
           // new BigDecimal(double) keeps the exact binary value of the double, so a value that
           // looks like a tie may round down. 2.675 is stored slightly below 2.675 and gives
           // "2.67" at 2 digits. True ties round away from zero: 0.125 gives "0.13" and -0.125
           // gives "-0.13".
           BigDecimal preciseValue =
             new BigDecimal(value).setScale(numDigits,
             BigDecimal.ROUND_HALF_UP);
           returnString = preciseValue.toString();
        }
        catch( NumberFormatException nfe)
        {
            // BigDecimal rejects NaN and infinities with NumberFormatException, so those come back
            // as "NaN" or "Infinity" with no rounding.
            returnString = Double.toString(value);
        }
        return returnString;
    }
    /**
    *Concatenates the elements in a vector into a single string.
    *
    *@param table A Vector of Strings to be converted to a String
    *representation.
    */
    public static String vector2String(Vector table)
    {
      return vector2String(table,0,table.size());
    }
    /**
    *Concatenates a subset of the elements in a vector into a single
    * string.
    *
    * @param table A Vector of Strings to be converted to a String
    * representation.
    * @param startIndex starting position
    * @param endIndex ending position + 1 the endIndex
    */
    public static String vector2String(Vector table,int startIndex,int endIndex)
    {
        String returnString = "";
        for(int i=startIndex; i < endIndex; i++)
          returnString += table.elementAt(i).toString();
        return returnString;
    }
    /**
    *Converts the elements in a vector to a string array.
    *
    *@param newVector A vector of strings to be converted to an
    *array of strings.
    */
    public static String[] vector2Array(Vector newVector)
    {
        int size = newVector.size();
        String returnArray[] = new String[size];
        for(int i=0; i < size;i++)
          returnArray[i] = newVector.elementAt(i).toString();
        return returnArray;
    }
    /**
    *Returns the number of lines in the string content.
    *It is calculated as 1 for the first line and then increased
    *for every line break found, unless the line break is the
    *last character of the string.
    *
    *@param content A String to be parsed for carriage returns (line breaks).
    *@return An integer representing the number of lines in the string.
    */
    public static int getNumLinesInString(String content)
    {
        // Counts one line plus one per '\n'. "a\nb" gives 2, "" gives 1, and a trailing break also
        // counts, so "a\n" gives 2.
        int numLines = 1;
        int crIndex = 0; //index of the carriage return
        int length = content.length();
        do
        {
            crIndex = content.indexOf("\n",crIndex);
            if(crIndex == -1)
              return numLines;
            else
            {
                numLines++;
                crIndex++;
                // Stops the search once the break just counted was the last character; it does not
                // undo that count.
                if(crIndex >= length)
                  return numLines;
            }
        }
        while(true);
    }
    /**
    *Converts a string into a vector containing substrings
    *of the original string separated by the delimiter.
    *The delimiters token are not added to the Vector.
    *
    *@param content A String to be broken up into subStrings
    *by the delimiter.
    *@param delimiter A String used to break up content into
    *a Vector of Strings.
    */
    public static Vector string2Vector(String content,String delimiter)
    {
        Vector returnVector = new Vector(4, 1);
        int contentLength = content.length();
        int index;
        int delimiterLength = delimiter.length();
        int i = 0;
        // Splits on every occurrence, so empty pieces are kept between adjacent delimiters but not
        // after a trailing one. With "," the input "a,,b" gives ["a","","b"], "a," gives ["a"],
        // and "" gives an empty Vector.
        for( ; i     < contentLength; i = index + delimiterLength)
        {
        	index = content.indexOf(delimiter, i);
        	if(index == -1) {
        		returnVector.addElement(content.substring(i));
        		return returnVector;
        	}
        	returnVector.addElement(content.substring(i, index));
        }
        return returnVector;
    }
    /**
    *Finds the index of the nth occurrence of the key in the string.
    *Returns -1 if there is no nth occurence.
    *
    *@param string String that is being searched for a multiple occurrence
    *of the key substring.
    *@param key A String to find in the string.
    *@param nth An integer specifying how many occurrences to count.
    */
    public static int nthIndexOf(String string, String key, int nth)
    {
        // nth is 1-based. Any nth of 0 or less skips the loop, leaves nth below zero and so
        // returns -1.
        int returnIndex = string.indexOf(key);
        nth--;
        int length = string.length();
        //this excludes returnIndex = length
        while(returnIndex != -1 
          && returnIndex < length - 1
          && nth > 0)
        {
            // The search resumes one past the previous hit, so overlapping matches count. In "aaa"
            // the 2nd "aa" is at index 1.
            returnIndex = string.indexOf(key, returnIndex + 1);
            nth--; //one instance found so decrement
        }
        // nth reaches 0 only when exactly nth hits were counted. If the loop stops early because a
        // hit sits on the last character, nth stays positive and -1 is returned.
        if(0 == nth)
        {
            return returnIndex;
        }
        return -1; //could not find nthOccurrence.
    }
    /**
    *Adds all of the elements after token up to the next token with
    *a '*' in the position 0 of the token to newTable, which is a
    *Vector of Strings.
    *
    *@param newTable A Vector of Strings where the elements found
    *under the selected "token" will be collected.
    *@param token The String identifier for which the elements are being
    *sought.
    *@param identifierTable A Vector of Strings hierarchically grouped
    *based on an identifier at position 0.
    */
    public static void extractTable(Vector newTable, String token, Vector identifierTable)
    {
        int index = 0, size = identifierTable.size();
        // Header lookup compares whole entries case-insensitively. A segment ends at the next
        // entry whose first character is '*', or at the end of the Vector.
        while( index < size &&
          !( ((String) identifierTable.
          elementAt(index)).
          equalsIgnoreCase(token) ) )
          index++; //found
        // Also used when the token is absent: index is then past size, so the loop below adds
        // nothing. With ["*A","x","y","*B"] and token "*A", the entries x and y are added.
        index++; //index starts at the next entry
        while(index < size && 
          ( (String) identifierTable.
          elementAt(index) ).charAt(0) != '*' )
        {
            newTable.addElement((String) identifierTable.
              elementAt(index));  index++; //increment index
        }
    }
    /**
    *Inserts a name at the end of the token segment.
    *
    *@param identifierTable A Vector of Strings where the elements
    *are hierarchically grouped based on an identifier at position 0.
    *@param token The String identifier under which a name will
    *be added.
    *@param name A String being added to the identifierTable.
    */
    public static void insertTable(Vector identifierTable, String token, String name)
    {
        int index=0, size=identifierTable.size();
        while( (index < size) && 
          !(( (String) identifierTable.
          elementAt(index)).equalsIgnoreCase(token)))
          index++; //found the token
        index++; //index starts at the next entry
        while( (index < size) && 
          (( (String) identifierTable.
          elementAt(index)).charAt(0) != '*'))
          index++; //newPosition found to insert
        // The name becomes the last entry of the segment, placed just before the next '*' header
        // or at the end of the Vector.
        identifierTable.insertElementAt(name,index);
      //insert name into the token segment at index position
    }
    /**
    * Inserts an element into a segment identified by an integer.
    *
    *@param identifierTable A Vector of Strings where the elements are
    *hierarchically grouped based on an identifier at position 0.
    *@param token The String identifier under which a name will be added.
    *@param name A String being added to the identiferTable.
    *@param elementIndex The numeric index of the element to be inserted.
    */
    public static void insertTable(Vector identifierTable,String token,String name, int elementIndex)
    {
        int index=0, size=identifierTable.size();
        while( (index < size) && !( ((String) identifierTable.elementAt(index))
          .equalsIgnoreCase(token) ))
          index++; //found
        index++;
        int firstIndex = index;
        while( (index < size) && ((String)identifierTable.elementAt(index))
          .charAt(0) != '*')
          index++; //newPosition found to insert
        // Slots are numbered from 0 after the header, and index - firstIndex is how many entries
        // the segment currently holds. An existing slot is overwritten only while it still holds
        // the placeholder "Undefined"; otherwise only a message is printed and the table is left
        // unchanged.
        if( elementIndex  <  index - firstIndex)
        {
            if( ((String)identifierTable.elementAt(
              firstIndex + elementIndex)).equals("Undefined"))
              identifierTable.setElementAt(name,
                firstIndex + elementIndex);
            else
            {
                System.out.println("Error in Library." +
                  "insertTable - replacing existing name with new one!");
            }
        }
        else
        {
            // Pads the segment with "Undefined" until it holds elementIndex entries, so the name
            // lands in slot elementIndex. A segment [x] with elementIndex 3 becomes [x, Undefined,
            // Undefined, name].
            for(; elementIndex >  index - firstIndex; index++)
              identifierTable.insertElementAt("Undefined", index);
          //insert undefined into the token segment at index position
            identifierTable.insertElementAt(name, index);
          //insert name into the token segment at index position
        }
    }
    /**
    *Copies the String elements of fromVector to the toVector.
    *
    *@param fromVector A Vector of Strings from which the elements
    *will be copied to toVector.
    *@param toVector A Vector of Strings to which the elements from
    *fromVector will be copied.
    */
    public static void copyStringVector(Vector fromVector, Vector toVector)
    {
          int size = fromVector.size();
          for(int i=0;i < size;i++)
            toVector.addElement((String) fromVector.elementAt(i));
    }
    /**
    *Copies the ExplanationLine elements of a fromVector to the toVector.
    *
    *@param fromVector A Vector of ExplanationLines from which the elements
    *will be copied to toVector.
    *@param toVector A Vector of ExplanationLines to which the elements
    *will be copied from fromVector.
    */
    public static void copyExplanationVector(Vector fromVector, Vector toVector)
    {
        int size = fromVector.size();
        for(int i=0;i < size;i++)
        toVector.addElement((ExplanationLine) fromVector.elementAt(i));
    }
    /**
    *Returns the size of the longest string in the array of strings.
    *
    *@param array An array of strings.
    */
    public static int getMaxLength(String array[])
    {
        int size = Array.getLength(array);
        // An empty array gives 0.
        int maxSize = 0;
        for(int i=0;i < size;i++)
          if(maxSize < array[i].length())
            maxSize = array[i].length();
        return maxSize;
    }
    /**
    *returns a string of complement length.
    *
    *@param currentLength An integer specifying the current length of
    *a string.
    *@param desiredLength An integer specifying the length of the
    *string to be returned.
    */
    public static String getComplementString(int currentLength, int desiredLength)
    {
        int size = desiredLength - currentLength;
        String returnString="";
        // A desiredLength at or below currentLength gives "". (3, 7) gives four spaces.
        for(int i=0; i < size; i++)
          returnString += " ";
        return returnString;
    }
    /**
    *Gets an affirmative or negative response (y/n) from the user with
    *a prompt displayed to the user.
    *
    *@param question The String prompt to the user.
    *@return True if the user answers y and false if the user answers n.
    */
    public static boolean getYesNo(String question)
    {
        BufferedReader input = new BufferedReader(new 
          InputStreamReader(System.in));
        return getYesNo(input,question);
    }
    /**
    *Gets an affirmative or negative response (y/n) from the user with
    *a prompt displayed to the user.
    *
    *@param input A buffered stream reader for text data.
    *@param question The String prompt to the user.
    *@return True if the user answers y and false if the user answers n.
    */
    public static boolean getYesNo(BufferedReader input, 
      String question)
    {
        boolean returnValue;
        try
        {  
           char key;
           do
           {
               System.out.println(question + "(y/n)");
               String answer = input.readLine().trim();
               // Only the first character of the trimmed line is checked, so "yes" and "Nope" are
               // accepted. Any other first character repeats the prompt.
               key = answer.length() > 0 ? answer.charAt(0) : ' ';
           }
           while( key != 'n' &&
             key != 'N' &&
             key != 'y' &&
             key != 'Y');
           if( 'y' == key || 'Y' == key)
             returnValue = true;
           else
             returnValue = false;
       }
       catch( IOException e)
       {
           System.out.println("Could not read the character input");
           // A read failure counts as a "no".
           returnValue = false;
       }
       return returnValue;
    }
    /**
    *Gets a string response from the user with a prompt printed to the user
    *screen. The answer is interpreted as a String.
    *
    *@param question The String prompt posed to the user.
    *@return A String from the user of the response to the question.
    */
    public static String getResponse(String question)
    {
        BufferedReader input = new BufferedReader(new 
          InputStreamReader(System.in));
        return getResponse(input,question);
    }
    /**
    *Gets a string response from the user with a prompt printed to the user
    *screen. The answer is interpreted as a String.
    *
    *@param input A buffered stream reader for text data.
    *@param question The String prompt posed to the user.
    *@return A String from the user of the response to the question.
    */
    public static String getResponse(BufferedReader input, String question)
    {
        String answer = null;
        try
        {  
           do
           {
               System.out.println(question);
               answer = input.readLine().trim();
           }
           while(answer == null || answer.equals(""));
       }
       catch(IOException e)
       {
           System.out.println("Could not read the user's input");
           // On a read failure this fixed text is returned in place of user input.
           answer = "Not Answered";
       }
       return answer;
    }
    /**
    *Returns the integer response to the question, question.
    *The question is asked again until a number is entered.
    *
    *@param input A buffered stream reader for text data.
    *@param question The String prompt asked to the user.
    *@return An integer response to the String question.
    */
    public static int getNumericResponse(BufferedReader input, String question)
    {
        int intResponse = 0;
        String stringResponse = getResponse(input,question);
        try
        { 
            intResponse = Integer.parseInt(stringResponse); 
        }
        catch(NumberFormatException e)
        {
            System.out.println("Please enter a number"); 
            // Each rejected entry adds one stack frame until a parsable number is entered.
            // Surrounding spaces were already trimmed by getResponse.
            intResponse = getNumericResponse(input,question);
        }
        return intResponse;
    }
    /**
    *Get the response of the user, presumably from a multiple choice quiz, where
    *the options are predefined in a vector of Strings.
    *
    *@param input A buffered stream reader for text data.
    *@param options a vector of strings of the options which the user
    * will select from.
    *@return A string of the user's selection.
    */
    public static String getSelectedOption(BufferedReader input,Vector options)
    {
        int choice = 0, size = options.size();
        do 
        {
            System.out.println("Your options are:");
            for(int i=0 ; i<size; i++)
              System.out.println((i+1) + ". " + (String) options.elementAt(i));
            choice = getNumericResponse(input, "Please choose from among 1-" + size);
        }
        while( (choice < 1) || (choice > size) );
        // Options are shown numbered from 1, so the choice is shifted back to a 0-based index.
        return (String) options.elementAt(choice-1);
    }
    /**
    *Get the response of the user, presumably from a multiple choice quiz, where
    *the options are predefined in an array of Strings.
    *
    *@param input A buffered stream reader for text data.
    *@param options An array of string of the options which the user
    * will select from.
    *@return A string of the user's selection.
    */
    public static String getSelectedOption(BufferedReader input,String options[])
    {
        int choice = 0, size = Array.getLength( options );
        do
        {
            System.out.println("Your options are:");
            for(int i = 0; i < size; i++)
              System.out.println((i+1) + ". " + options[i]);
            choice = getNumericResponse(input,
              "Please choose from among 1-" + size);
        }
        while((choice < 1) || (choice > size));
        return options[choice-1];
    }
    /**
    *Gets all of the selections for an answer using multiple choice options.
    *
    *@param input A buffered stream reader for text data.
    *@param options A vector of strings of the options for multiple
    *choice selections.
    *@return A vector of strings of the all of the options selected
    *by the user.
    */
    public static Vector getAllSelectedOptions(BufferedReader input,Vector options)
    {
        int choice = 0;
        int size = options.size();
        boolean chosenOptions[] = new boolean[size];
        for(int i=0; i < size; i++) chosenOptions[i] = false;
        do
        {
            System.out.println("Your options are:");
            for(int i=0; i < size; i++)
              if(chosenOptions[i] == true)
                  System.out.println("*. " + (String) options.elementAt(i));
              else
                System.out.println((i+1) + ". " + (String) options.elementAt(i));
            choice = getNumericResponse(input,"Please choose from among 1-" 
              + size + " and 0 when done");
            // Numbers out of range are ignored, and picking an option twice has no further effect.
            // Only 0 ends the loop.
            if(choice >= 1 && choice <= size)
              chosenOptions[choice-1] = true;
        }
        while(choice != 0);
        Vector returnValue = new Vector(size);
        // The result keeps the order of options, not the order in which they were picked.
        for(int i=0; i < size; i++)
          if(chosenOptions[i])
            returnValue.addElement(options.elementAt(i));
        return returnValue;
    }
    /**
    *Prints the vector of Strings with each element numbered.
    *
    *@param text A vector of Strings to be displayed on standard output
    */
    public static void printVectorIndexed(Vector text)
    {
        int textSize = text.size();
        for(int i=0; i < textSize; i++)
          System.out.println((i+1) + "   " + text.elementAt(i).
            toString());
    }
    /**
    *Prints the vector of Strings with given headers.
    * BEGIN and END markers are printed.
    *
    *@param header A String identifying the vector.
    *@param text A vector of Strings to be displayed on standard output.
    */
    public static void printVector(String header, Vector text)
    {
        System.out.println(">>>>>>>>>>>>> BEGIN " +
          header + " >>>>>>>>>>>>>");
        int textSize = text.size();
        for(int i=0; i < textSize; i++)
          System.out.println((String) text.elementAt(i));
        System.out.println("<<<<<<<<<<<<< END " +
          header + " <<<<<<<<<<<<<");
    }
    /**
    *Prints the vector of objects of any type with given headers.
    * BEGIN and END markers are printed.
    *
    *@param header A String identifying the vector.
    *@param text A vector of objects to be displayed on standard output.
    */
    public static void printAnyVector(String header, Vector text)
    {
        System.out.println(">>>>>>>>>>>>> BEGIN " +
          header + " >>>>>>>>>>>>>");
        int textSize = text.size();
        for(int i=0; i < textSize; i++)
          System.out.println(text.elementAt(i).toString());
        System.out.println("<<<<<<<<<<<<< END " +
          header + " <<<<<<<<<<<<<");
    }
    /**
    *Recursively prints a Vector of Strings and Vectors of Strings
    *representing a multi-level quiz explanation. <BR> is replaced
    *by a line break.
    *
    *@param explanation A vector of Strings and Vectors of String
    * to be printed to the standard out.
    */
    public static void recursivePrint(Vector explanation)
    {
        recursivePrintHelper(explanation,0);
    }
    /**
    *Helper function called by public static recursivePrint function.
    *
    *@param explanation a vector of Strings and Vectors of Strings
    * to be printed to the standard out
    * @param level number indenting level of the explanation
    */
    private static void recursivePrintHelper(Vector explanation,int level)
    {
        String complementStr = "";
        for(int i=0; i < level; i++)
          complementStr += "   ";
        int size = explanation.size();
        for(int i=0; i < size; i++)
        {
            // Each nested Vector is printed three spaces deeper than its parent.
            if(explanation.elementAt(i) instanceof Vector)
              recursivePrintHelper((Vector) explanation.elementAt(i),level+1);
            else
              System.out.println(complementStr + process(explanation.elementAt(i).toString()));
        }
    }
     /**
     *
     *Replaces each "<BR>" in the explanation with a line break.
     */
     private static String process(String input)
     {
          int boundAIndex = 0, boundBIndex = 0;
          String returnString = "";
          while( (boundBIndex= input.indexOf("<BR>",boundAIndex) ) != -1)
          {
               returnString +=  input.substring(boundAIndex, boundBIndex) + "\n";
               // 4 is the length of "<BR>". The match is case-sensitive, so "<br>" is left as it
               // is. "a<BR>b" becomes "a\nb".
               boundAIndex = boundBIndex + 4;
          }
          returnString += input.substring(boundAIndex);
          return returnString;
     }
    /**
    *Main routine exercising the Library utility functions
    */
   public static void main(String args[])
   {
        Vector firstVector = new Vector(3);
        firstVector.addElement("alpha 1");
        Vector sndVector = new Vector(3);
        sndVector.addElement("beta 4");
        sndVector.addElement("delta 5");
        sndVector.addElement("gamma 3 ");
        printAnyVector("First",firstVector);
        printAnyVector("Second",sndVector);
        // Prints false: no trimmed element of the first Vector equals, ignoring case, an element
        // of the second.
        System.out.println(hasIntersection(firstVector,sndVector));
   }
}//end of Library
