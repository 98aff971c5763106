package edu.eltarix.acharya.analysis.cohort.student;

import edu.eltarix.acharya.analysis.AnalysisManager;
import edu.eltarix.acharya.analysis.Email;
import edu.eltarix.acharya.analysis.stage.StageResult;
import edu.eltarix.acharya.analysis.stage.result.BaseResult;
import edu.eltarix.acharya.analysis.stage.result.ProblemResult;
import edu.eltarix.acharya.analysis.stage.result.aggregate.LearnObjResult;
import edu.eltarix.acharya.input.AbstractInput;
import edu.eltarix.acharya.problet.template.Template;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/*******************************************************************************
 * <h2> The student class, particularly when data from an entire class (cohort)
 *      is analyzed, stores the information about a student in one place. </h2>
 ******************************************************************************/

public class Student
{
    //A name that translates to not found value
    private static final int NOT_FOUND = -1;

    //The name of the student
    private String name;

    // string contents matching Email
    private Vector emailVector;

    //String contents matching StageResult
    private Vector resultVector;

    /*
    The original email messages are saved to later insert the registration
    data into each new email message
    */
    private Vector registrationData;

    /*
    During the analysis this variable controls whether this particular
    student will be counted in the test, or not
    */
    private boolean analyze;

    /*
    Contains a brief summary of the test scores
    */
    private Vector testScoresVector;

    public Student (String inName)
    {
        name = inName;

        resultVector = new Vector(5,1);
        emailVector = new Vector(5,1);
        registrationData = new Vector(5,2);
        // Every new student starts included in the analysis.
        analyze = true;
    }

    public String getName ()
    /**************************************************************************
     * <h3> Gets the name of the student corresponding to this class. </h3>
     * @return The name of the student.
     ***************************************************************************/
    {
        return name;
    }

    public int getEmailSize ()
    /**************************************************************************
     * <h3> Returns the number of emails for the student corresponding to this
     *      class. </h3>
     * @return The number of email messages.
     ***************************************************************************/
    {
        return emailVector.size ();
    }

    public Vector getEmailList (boolean sanitize)
    /**************************************************************************
     * <h3> Returns the e-mail contents. </h3>
     * @param sanitize If sanitize is true, all personal data is stripped
     * @return A Vector of strings, each corresponding to one e-mail.
     ***************************************************************************/
    {
        Vector result = new Vector(2,1);
        Email currentEmail;
        int size = emailVector.size();

        //For each element, get the e-mail
        for (int index = 0; index < size; index++)
        {
            //Get the stage and compare with target stage
            currentEmail = (Email) emailVector.elementAt(index);

            //Since we don't need the registration data for the new messages,
            //we won't add it to the results if we are requested to sanitize it
            if (sanitize && (currentEmail.getStage().equalsIgnoreCase ("Registration")))
                continue;

            // Registration emails are skipped only when sanitizing. Sanitized results hold
            // anonClone copies, while the unsanitized list holds the same Email objects stored in
            // this student.
            if (sanitize)
                result.addElement (((Email)
                    emailVector.elementAt (index)).anonClone());
            else
                result.addElement (emailVector.elementAt (index));
        }

        return result;
    }

    public Vector getEmailByStages (Vector stages)
    /**************************************************************************
     * <h3> Returns the e-mails for a given set of stages.  Stage names are
     *      case-insensitive. </h3>
     * @param stages Vector containing the name of the stages.
     * @return A vector with the required e-mail contents.
     ***************************************************************************/
    {
        //All matching stages are added to this vector
        Vector result = new Vector(2,1);
        //To get the stage from email when searching
        Email currentEmail;

        //To get the stage from a string and compare
        String stage;

        //Iterating indices
        int index;

        int size1 = emailVector.size();
        int size2 = stages.size();

        //For each email
        for (int innerIndex = 0; innerIndex < size1; innerIndex++)
        {
            //Get the email and the stage
            currentEmail = (Email) emailVector.elementAt (innerIndex);
            // The email's stage is lowercased but each entry of stages is compared exactly, so
            // callers must pass lowercase stage names. A mixed-case entry never matches.
            stage = (currentEmail.getStage()).toLowerCase();

            //Compare with each given stage
            for (index = 0; index < size2; index++)
            {
                //If there is a match
                if (stage.equals ((String) stages.elementAt (index)))
                {
                    //Add to the result
                    result.addElement (currentEmail);
                    break;
                }
            }
        }
        return result;
    }

    public String get (String attribute)
    /**************************************************************************
     * <h3> Gets the registration data of this student, for a specified
     *      attribute. </h3>
     * @param attribute The attribute to search for, case-insensitive, can be a
     *                  substring of the official name.
     * @return The corresponding value.
     ***************************************************************************/
    {
        //Search variable
        String lowerCase;

        //To compare the string and get the result
        String studentData;

        //The everpresent index
        int index;

        //Make it lower case so the user doesn't have to add the same attribute
        //if he/she mis-capitalizes it, or just prefers lower case
        lowerCase = attribute.toLowerCase();

        int size = registrationData.size();

        //Now we go through the list of attributes and their values
        for (index = 0; index < size; index += 2)
        {
            // Names sit at even indices and values at the following odd index, so the loop steps
            // by two. The first stored name that contains the lowercased term wins, so a short
            // term like "name" can match a longer attribute. On a match the stored name is
            // overwritten with the search term itself. After that, the same term matches that pair
            // directly, but a different term that was only a substring of the old name no longer
            // finds it.
            studentData = (String) registrationData.elementAt (index);

            //If we found the attribute, then get the value and return it
            if (studentData.indexOf (lowerCase) != NOT_FOUND)
            {
                //To make things quicker, let the next time around try this
                registrationData.setElementAt (lowerCase, index);

                //Return the information requested
                return ((String) registrationData.elementAt(index + 1));
            }
        }

        //Sorry, no information about this particular attribute found
        return (AbstractInput.NOT_ANSWERED);
    }

    public String getTestScores()
    /**************************************************************************
     * <h3> Returns the test scores for this student. </h3>
     * Gets the vector of the stored scores and returns as a string list
     * abbreviated portions of each item in the vector.
     * Returns the name appended to the scores.
     ***************************************************************************/
    {
        //To hold the temporary part
        String resultString;

        //To hold the unfinished result
        String rVector = "";

        // testScoresVector is only created in summarize(), so summarize() must run before this
        // method. Each entry keeps only the text after its first "=", or the whole entry if there
        // is none. For "Score = 80" and "Score = 75" the result is "80   /   75   /   " followed
        // by the name.
        int size = testScoresVector.size();

        for (int index = 0; index < size; index++)
        {
            resultString = (String) (testScoresVector.elementAt(index));

            //Get portion after = and trim spaces
            resultString = resultString.substring
                (resultString.indexOf("=") + 1).trim();

            rVector = rVector + resultString + "   /   ";
        }

        //Now add the name too
        rVector = rVector + name;

        return rVector;
    }

    public void addData (StageResult newData)
    /**************************************************************************
     * <h3> Adds the data for one stage to this student. </h3>
     * @param newData The data to add
     ***************************************************************************/
    {
        resultVector.addElement (newData);
    }

    public void addEmail (Email newData)
    /**************************************************************************
     * <h3> Adds an email to this student. </h3>
     * @param newData The Email object.
     ***************************************************************************/
    {
        // Every email is kept, registration emails included.
        emailVector.addElement (newData);

        //If this is the registration data, save it!
        if (newData.getStage().equalsIgnoreCase ("registration"))
        {
            // Every registration email is parsed, so several of them append more pairs. get() then
            // returns the first match across all of them.
            saveRegistrationData (newData);
        }
    }

    private void saveRegistrationData (Email email)
    /**************************************************************************
     * <h3> Saves the names of the attributes and their values from the
     *      original registration (survey) form and is used later to insert the
     *      student name and registration information into the new email
     *      messages. </h3>
     * @param email The current Email message
     ***************************************************************************/
    {
        //To get the content
        Vector arrayOrig = email.getContent ();

        //Left and right substrings for each string
        String left;
        int delimiterPosition;

        //Loop index
        int index;

        //Loop limit
        int limit = arrayOrig.size ();

        //Length of actual delimiter
        int delimiterLen = AbstractInput.QA_DELIMITER.length();

        // Lines without the delimiter are skipped. lastIndexOf splits at the last occurrence, so a
        // name that itself contains the delimiter stays whole.
        for (index = 0; index < limit; index++)
        {
            //Get the current string
            left = (String) arrayOrig.elementAt (index);

            //Get the delimiter that separates the attribute y and its value
            //n the e-mail format
            delimiterPosition = left.lastIndexOf (AbstractInput.QA_DELIMITER);

            //Did we a string with a delimiter
            if (delimiterPosition != NOT_FOUND)
            {
                //Add the student information, in pairs of attribute name and
                //vavlue
                registrationData.addElement (left.substring
                    (0, delimiterPosition).toLowerCase());
                // Name and value are always added together, which keeps the even/odd pairing that
                // get() relies on. The name is lowercased but not trimmed, and the value is
                // trimmed.
                registrationData.addElement (left.substring
                    (delimiterPosition + delimiterLen).trim());
            }
        }

    }

    public void resetAnalyzed ()
    /**************************************************************************
     * <h3> Do not analyze this particular student. </h3>
     ***************************************************************************/
    {
        analyze = false;

        // Excluding the student also excludes each of their emails.
        int size = emailVector.size();

        for (int index = 0; index < size; index++)
        {
            ((Email) emailVector.elementAt(index)).resetAnalyzed();
        }
    }

    public void setAnalyzed ()
    /**************************************************************************
     * <h3> Sets the analysis state for this student (used to control whether
     *      this student will be counted in the analysis). </h3>
     ***************************************************************************/
    {
        analyze = true;

        // Including the student also re-includes each of their emails.
        int size = emailVector.size();

        for (int index = 0; index < size; index++)
        {
            ((Email) emailVector.elementAt(index)).setAnalyzed();
        }
    }

    public void setAndAnalyzed (String stage, Vector criterion)
    /**************************************************************************
     * <h3> Checks to see if the state of this student matches the criterion,
     *      given the stage in the format question + possible answers.
     * @param stage The given stage to check (look only at that stage)
     * @param criterion The criteris, in the question, vector of possible values
     *                  format.
     ***************************************************************************/
    {
        //A lot of variables needed

        //To hold the current StageResult
        StageResult stageResult;

        //Current result
        BaseResult resultItem;

        //The answer given by the student to the question
        String studentAnswer;

        //From the criteria, the question and the possible answers to the
        //question
        String question;
        Vector options;
        int size;
        int index;

        //The index at which there was data for the given stage (if any)
        int stageIndex;

        //Whether or not a match has been found for the student answer
        boolean match;

        //First check if this student was already set, it saves time
        if (!analyze) return;

        //Try and get the data for the required stage
        stageIndex = getIndexOf (stage.toLowerCase());

        //Didn't find the required stage
        if (NOT_FOUND == stageIndex)
        {
            // A student whose results lack the requested stage is dropped from the analysis along
            // with all of their emails.
            System.out.println ("Cohort.Student/Could not find " + stage);
            resetAnalyzed();
            return;
        }

        //Get the question and the possible options
        question = (String) criterion.elementAt(0);
        // criterion holds the question text at index 0 and a Vector of accepted abbreviated
        // answers at index 1.
        options = (Vector) criterion.elementAt (1);

        //Get the stage result
        stageResult = (StageResult) resultVector.elementAt (stageIndex);

        //Now find the answer
        resultItem = stageResult.getAnswer (question);

        //Check for an error
        if (null == resultItem)
        {
            // A missing answer to the question excludes the student, just like a missing stage.
            System.out.println ("Cohort.Student/For " + name +
                " could not find information for " +
                question);
            resetAnalyzed ();
            return;
        }

        //Try and find the matching answer
        studentAnswer = resultItem.getAbbreviated ();
        // Because this method returns early once analyze is false, repeated calls with different
        // criteria act as a logical AND.
        size = options.size();

        match = false;
        // The match is exact and case-sensitive against the abbreviated answer. An empty options
        // Vector never matches, so the student is excluded.
        for (index = 0; index < size; index++)
        if (((String) options.elementAt (index)).equals (studentAnswer))
        {
            match = true;
            break;
        }

        //Was there a match? If so we can move on to check for other criteria
        //assuming we have them
        if (match)
            setAnalyzed ();
        else
            resetAnalyzed ();
    }

    /**************************************************************************
     * <h3> Allows the use to trim or discard e-mail messages containing
     *      duplicate stages before the emails are compared. </h3>
     ***************************************************************************/
    public void cull()
    {
        int size; //The number of email messages
        String lineString;

        int firstNumber;
        int lastNumber;
        int rangeEnd;

        System.out.println ("\nThe email messages for " + name + " are:");
        size = emailVector.size();
        Email nextEmail;
        for(int index = 0; index < size; index++)
        {
            nextEmail = (Email) emailVector.elementAt(index);
            // A blank line is printed before each registration email in the listing.
            if (nextEmail.getStage().equalsIgnoreCase ("registration")) {
                System.out.println ("   ");
            }

            System.out.println ((index + 1) + ". "
                + nextEmail.getTopic() + " / "
                + nextEmail.getStage() + " / "
                + nextEmail.getDateTime ());
        }

        System.out.println ("Please enter the number of the email you want to discard");
        System.out.println ("either one number per line, or as a hyphenated range (1-5)");
        System.out.println ("Enter any non-digit character when done");

        //Now we read in the numbers of email message the user marked
        BufferedReader input = AnalysisManager.standardInput;

        boolean didCull = false;
        try
        {
            boolean stillReading = true;

            while (stillReading) {
                //Read the numbers from the user; end of input also ends reading
                String line = input.readLine();
                // End of input ends reading the same way a non-digit line does.
                if (line == null)
                {
                    break;
                }
                lineString = line.trim();

                //Didn't user choose to exit
                if (lineString.length() > 0 && Character.isDigit(lineString.charAt(0)) )
                {
                    try
                    {
                    //Is this range? If so allow for entering
                    //5-6 instead of one by one
                    rangeEnd = lineString.indexOf('-');
                    if (rangeEnd != -1)
                    {
                        firstNumber = Integer.parseInt (lineString.substring (0, rangeEnd));
                        lastNumber = Integer.parseInt (lineString.substring (rangeEnd + 1));
                        // Both ends are 1-based and must lie within 1..size in ascending order.
                        // Otherwise the whole range is ignored. "2-4" marks elements 1, 2 and 3.
                        if (firstNumber > 0 && lastNumber > 0 && firstNumber <= lastNumber && lastNumber <= size)
                        {
                            for (int numberIndex = firstNumber; numberIndex <= lastNumber; numberIndex++)
                            {
                                ((Email) emailVector.elementAt(numberIndex - 1)).setCulled();
                            }
                            didCull = true;
                        }
                        else
                        {
                            System.out.println ("Incorrect range of numbers entered - Ignoring input");
                        }
                    }
                    else //not ranges, just single integer
                    {
                        firstNumber = Integer.parseInt(lineString);
                        // A single number is also 1-based, so 1 marks element 0.
                        if (firstNumber > 0 && firstNumber <= size)
                        {
                            ((Email) emailVector.elementAt (firstNumber - 1)).setCulled();
                            didCull = true;
                        }
                        else //Some kind of wrong data was entered
                        {
                            System.out.println ("Sorry, no email corresponding to " + firstNumber);
                        }
                    }
                    }
                    catch (NumberFormatException badNumber)
                    {
                        System.out.println ("Could not understand " + lineString + " - Ignoring input");
                    }
                }
                else
                {
                    // An empty line or one starting with a non-digit ends the selection.
                    stillReading = false;
                }
            }
        }

        //This exception is thrown when the input can't be read
        //Perhaps that's something the user wants to know about
        catch (IOException errorReading)
        {
            System.out.println ("Could not read the numbers you entered");
            // On a read failure the listing and prompt start over from the top. Marks already set
            // stay set.
            cull();
            return;
        }

        //Did we cull something?
        if(didCull)
        {
            System.out.println ("\nThe email messages you marked for " + name + " have been asterisked:");
            for (int index = 0; index < size; index++)
            {
                nextEmail = (Email) emailVector.elementAt(index);

                String prefix;
                if (nextEmail.getCulled())
                {
                    // Culled messages lose their number and show "*" instead. The others keep
                    // their original 1-based number.
                    prefix = "*";
                }
                else
                {
                    prefix = Integer.toString (index + 1);
                }
                System.out.println (prefix + ". "
                    + nextEmail.getTopic() + " / "
                    + nextEmail.getStage() + " / "
                    + nextEmail.getDateTime ());
            }
        }
        else
        {
            System.out.println ("\nYou did not mark any messages for " + name);
        }
    }

    /**************************************************************************
     * <h3> Decides if this student's email messages need to be trimmed. </h3>
     * @return <bold>True</bold> if the emails need to be asterisked,
     *         <bold>False</bold> if not.
     ***************************************************************************/
    public boolean shouldCull()
    {
        int size; //The number of email messages
        size = emailVector.size();
        String [] stageName = new String [size];

        for (int index = 0; index < size; index++)
        {
             stageName [index] = ((Email) emailVector.elementAt (index)).getStage();
        }

        for (int index = 0; index < size - 1; index++)
        {
            for (int innerIndex = index + 1; innerIndex < size; innerIndex++)
            {
                // Any two emails with exactly the same stage text, case-sensitive and including
                // registration, make culling necessary. Zero or one email always gives false.
                if (stageName[index].equals(stageName[innerIndex]))
                    return true;
            }
        }

        return false;
    }


    public void summarize (Vector summary)
    /**************************************************************************
     * <h3> Prints out a summary for this student to a vector of strings. </h3>
     * @param summary To hold the final result
     * @rv Add summary to the end of summary. If empty, just summary
     ***************************************************************************/
    {

        //To find the difference between two counts to see if any summary was
        //given for this student or not

        int previousSize;

        //For the name of the student
        summary.addElement ("\nFor " + name + ":");

        //We shouldn't need the contents of the e-mail message itself...
        //Just use the specific stages, we can go back to the e-mail contents
        //if necessary
        previousSize = summary.size ();

        // Create vector to hold last scores for each stage pre, practice, post
        testScoresVector = new Vector(3,1);

        // summarize test
        summarizeTest (summary, testScoresVector, "Pretest");
        // The call order fixes the order of testScoresVector as pretest, practice, posttest, which
        // getTestScores() prints as is. A missing stage adds nothing, so the entries shift left.
        summarizeTest (summary, testScoresVector, "Practice");
        summarizeTest (summary, testScoresVector, "Posttest");

        //Well, compare the results now,but by learning objectives
        compareLearningObjectives (summary);

        //Check if any summary was given
        if (analyze && (summary.size () == previousSize))
        {
            summary.addElement
                ("Data was not analyzed -  the student did not complete all the stages of the tutor");
        }
    }

    private int getIndexOf (String stage)
    /**************************************************************************
     * <h3> Returns the index into the resultVector containing the data
     *      corresponding to the given stage, or NOT_FOUND. </h3>
     * @param stage The name of the stage
     * @return The index, or NOT_FOUND
     ***************************************************************************/

    {
        //Loop counter
        int index;

        //Total number of items to go through
        int size = resultVector.size ();

        // Each lookup prints its comparisons to standard output. The stage match is
        // case-insensitive and the first matching result wins.
        System.out.println ("Compared " + stage + " and size is " + size);

        //Find the required stage
        for (index = 0; index < size; index++)
            if (((StageResult) resultVector.elementAt
                (index)).getStageName ().equalsIgnoreCase (stage))
            {
                break;
            }
            else
            System.out.println ("   with " + ((StageResult)
                resultVector.elementAt (index)).getStageName ());

        //Couldn't find
        if (index == size)
        {
            // The loop only reaches size when no stage matched.
            return NOT_FOUND;
        }

        //Else, return the index at which the stage was found
        return index;
    }

    private void compareSurveys (Vector summary)
    /**************************************************************************
     * <h3> Comapres Presurvey and Postsurvey. </h3>
     * @param summary Summary
     ***************************************************************************/
    {
        int preSurveyIndex;
        int postSurveyIndex;

        StageResult preSurvey;
        StageResult postSurvey;

        //Get the pathway, start from presurvey
        int size;
        int size1;
        int size2;

        //To check if we have a numeric rating value (assuming N/A wasn't
        //selected
        int preSurveyInt;
        int postSurveyInt;

        //Character form of the answer rating
        String preSurveyRating;
        String postSurveyRating;

        //Get the index for Presurvey and Ppostsurvey
        preSurveyIndex = getIndexOf ("presurvey");

        //Not Found
        if (NOT_FOUND == preSurveyIndex) return;

        //Now find the postsurvey
        postSurveyIndex = getIndexOf ("postsurvey");

        //Not Found
        if (NOT_FOUND == postSurveyIndex)
        {
            return;
        }

        summary.addElement ("Comparing Pre and Post surveys: Pre, Post and Change");
        preSurvey = (StageResult) resultVector.elementAt (preSurveyIndex);
        postSurvey = (StageResult) resultVector.elementAt (postSurveyIndex);

        size1 = preSurvey.getSize();
        size2 = postSurvey.getSize();

        //Use the smaller of the two values for the inner loop
        size = (size1 < size2? size1: size2);

        for (int index = 0; index < size; index++)
        {
            preSurveyRating = preSurvey.getAnswer(index).getAbbreviated ();
            postSurveyRating = postSurvey.getAnswer(index).getAbbreviated ();

            try
            {
                //Let us see if we can change the ratings to a number and find
                //the raw difference
                preSurveyInt = Integer.parseInt (preSurveyRating);
                postSurveyInt = Integer.parseInt (postSurveyRating);

                //Got it, add the two intgers and the difference, reversing
                //it so the difference of four is 5 - 1 instead of 1 - 5
                summary.addElement (preSurveyRating + "   " +
                    postSurveyRating + "   " +
                    (- (postSurveyInt - preSurveyInt)));
            }
            //Didn't get a number, we must have a N/A
            catch (NumberFormatException e1)
            {
                summary.addElement (preSurveyRating + "   " + postSurveyRating);
            }
        }
    }

    private void summarizeTest (Vector summary, Vector scoresVector, String stage)
    /**************************************************************************
     *   <h3> Summarizes a stage. </h3>
     *   @param summary Summary
     *   @param scoresVector holds final percentage scores on the test
     *   @param stage The stage to be summarized
     ***************************************************************************/
    {
        //The index for the stage, or NOT_FOUND if it could not be found
        int stageIndex;

        //The current answer
        BaseResult nextResult;

        //The list of answers
        StageResult stageResult;

        //Number of elements in the list of answers
        int size;

        // Get the stage index
        stageIndex = getIndexOf (stage);

        // Didn't find the stage
        if (NOT_FOUND == stageIndex) return;

        // Get the list
        stageResult = (StageResult) resultVector.elementAt (stageIndex);

        // Get size
        size = stageResult.getSize();

        // Add everything to the summary
        summary.addElement (" --- Begin summary of the " + stage + " for " +
                    name + " ---");

        // Only ProblemResult entries are listed. Other answer types in the stage are skipped here.
        for (int index = 0; index < size; index++)
        {
            nextResult = stageResult.getAnswer (index);

            //Well, may not really be all, maybe some N/A questions also...
            if (nextResult instanceof ProblemResult)
                {
                summary.addElement (nextResult.getAbbreviated ());
            }
        }

        // The last entry of the stage is taken as the stage score whatever its type. It is added
        // after the per-problem lines and also stored in scoresVector below.
        summary.addElement (stageResult.getAnswer (size - 1).getAbbreviated ());
        summary.addElement (" --- End summary of the " + stage + " for " +
            name + " ---");

        // Only one score is kept per stage, since the vector is rebuilt on each summarize() call.
        scoresVector.addElement(stageResult.getAnswer (size - 1).getAbbreviated ());

    }

    private void compareLearningObjectives (Vector summary)
    /**************************************************************************
     * <h3> Compares the learning objectives. </h3>
     * @param summary Summary
     ***************************************************************************/
    {
        //The objectives
        Vector learnObjVector = new Vector (2, 1);

        compareLearningObjectives (summary, learnObjVector);
    }

    public void compareLearningObjectives (Vector summary,
        Vector learnObjVector)
    /**************************************************************************
     * <h3> Side-by-side listing of the pretest, practice and posttest
     *      learning objectives. </h3>
     * @param summary To hold the result
     * @param learnObjVector Collects the learning objective results.
     ***************************************************************************/
    {
        //To get the answers to the tests
        Vector pretestVector = null;
        Vector practiceVector = null;
        Vector posttestVector = null;

        // for pretest
        int pretestIndex = getIndexOf ("Pretest");
        // A missing stage becomes an empty Vector. categorizeResults then adds nothing for it, and
        // the other stages still go in under their own stage numbers.
        if (NOT_FOUND == pretestIndex) // didn't find a pretest
        {
            pretestVector = new Vector (2,1);
        }
        else // Found a pretest, get all the Problem Results for the pretest
        {
            pretestVector = ((StageResult)resultVector.elementAt
                (pretestIndex)).getAllAnswers();
        }

        //for practice
        int practiceIndex = getIndexOf ("Practice");
        if (NOT_FOUND == practiceIndex) // didn't find a practice
        {
            practiceVector = new Vector (2,1);
        }
        else // Found a practice, get all the Problem Results for the practice
        {
            practiceVector = ((StageResult)resultVector.elementAt
                (practiceIndex)).getAllAnswers();
        }

        //for posttest
        int posttestIndex = getIndexOf ("Posttest");
        if (NOT_FOUND == posttestIndex) // didnt find a posttest
        {
            posttestVector = new Vector (2,1);
        }
        else
        {
            posttestVector = ((StageResult)resultVector.elementAt
                (posttestIndex)).getAllAnswers(); // get the posttest
        }

        //Identify and place all answers for each stages
        categorizeResults (learnObjVector, pretestVector, 0);
        // Stage numbers 0, 1 and 2 stand for pretest, practice and posttest, as categorizeResults
        // expects.
        categorizeResults (learnObjVector, practiceVector, 1);
        categorizeResults (learnObjVector, posttestVector, 2);

        //Finally, in a single loop, summarize pretest, practice and posttest
        summary.addElement ("Comparing by learning objectives:");
        summary.addElement (" --- Begin abbreviated pre-test/practice/post-test summary of the learning objectives for " +
            name + " ---");

        boolean needExplanation = true;
        final int PRE_POST = 30; // for comparison, constant at 30

        // Explanations are left out of the abbreviated lines only when the summary target equals
        // PRE_POST.
        if ((PRE_POST == AnalysisManager.currentSummaryTarget))
        {
            needExplanation = false;
        }

        // Objectives appear in the order they were first seen, pretest problems first, then
        // practice, then posttest.
        for (int index = 0, limit = learnObjVector.size (); index < limit; index++)
        {
            summary.addElement (((LearnObjResult)
                learnObjVector.elementAt (index)).getAbbreviated (
                    needExplanation));
        }

        summary.addElement (" --- End abbreviated summary of the learning objectives for " +
            name + " ---");

        // Summary level 2 asks for the detailed listing
        if ((PRE_POST == AnalysisManager.currentSummaryTarget) &&
            (2 == AnalysisManager.currentSummaryLevel))
        {
            summary.addElement (" --- Begin detailed pre-test/practice/post-test summary of the learning objectives for " +
                name + " ---");

            for (int index = 0, limit = learnObjVector.size (); index < limit; index++)
            {
                summary.addElement (((LearnObjResult)
                    learnObjVector.elementAt (index)).getDetailed(false));
            }

            summary.addElement (" --- End detailed summary of the learning objectives for " +
                name + " ---");
        }
        return;
    }

    private void categorizeResults (Vector learnObjVector, Vector stageVector, int stage)
    /**************************************************************************
     * <h3> Classifies the stage result data into the respective learning
     *      objectives and their Vectors of data. </h3>
     * @param learnObjVector A Vector of all the learning objectives.
     * @param stageVector A Vector of all results for this stage.
     * @param stage The number of the stage we are summarizing
     *              (0 - pretest, 1 - practice, 2 - posttest)
     ***************************************************************************/
    {

        //Current problem result
        String antecedent;

        //Current learning objective, its position and its size
        Vector antecedentVector;
        String learnObj;

        //The size of the above two vectors
        int antecedentSize;
        int learnObjSize;

        //The explanation of the learning objective
        String learnObjExpln;

        //For loops
        int index, index2, index3;

        // number of results in this stage
        int stageSize = stageVector.size();

        // for each ProblemResult in this stage
        for (index = 0; index < stageSize; index++)
        {
            // Only ProblemResult entries feed the learning objectives. Anything else in the stage
            // is ignored.
            if (!(stageVector.elementAt (index) instanceof ProblemResult)) {
                continue; // not a problem result
            }

            // get the antecedent expression
            antecedent = ((ProblemResult) stageVector.elementAt (index)).getQuestion();
            // Get a list of individual learning objectives in the antecedent
            antecedentVector = Template.getDisjuncts (antecedent);

            //Get its size
            antecedentSize = antecedentVector.size ();

            //For    each learning objective for this problem
            for (index2 = 0; index2 < antecedentSize; index2++)
            {
                //The learning objective and its index
                learnObj = (String) antecedentVector.elementAt (index2);

                //Find whether we have a record for the current learning
                //objective
                learnObjSize = learnObjVector.size ();
                // Objectives are matched by exact, case-sensitive text. A problem whose antecedent
                // has several disjuncts is credited to each of them.
                for (index3 = 0; index3 < learnObjSize; index3++)
                {
                    //This is the current learning objective we are
                    //currently correlating
                    if (learnObj.equals (((LearnObjResult)
                        learnObjVector.elementAt
                            (index3)).getQuestion ()))
                    {
                        break;
                    }
                }

                //index3 == learnObjSize - was not there previously, Add
                //the learning objective, and force the Vectors to be created
                if (index3 == learnObjSize)
                {
                    learnObjExpln = AnalysisManager.learnObjExplnServer.getExplanation (learnObj);
                    learnObjVector.addElement (new LearnObjResult (name, learnObj, learnObjExpln));
                }

                //Now the current learning objective is in the list, index3
                //holds the position at which it was found
                //Add the correct or the wrong vector
                ((LearnObjResult) learnObjVector.elementAt (index3)).add
                    ((ProblemResult) stageVector.elementAt (index), stage);
            }
        }
    }

    public static void main (String [] args)
    /**************************************************************************
     * <h3> Contains the tests for students - testing all public functions
     *      overall in the class. </h3>
     * @param args Command line
     ***************************************************************************/
    {
        //Let us try and see if we can enter numbers from the command line
        //REPEATEDLY
        int number;

        //We need to read the numbers
        BufferedReader input = new BufferedReader
            (new InputStreamReader (System.in));

        try {
            // Reading repeats until the user enters -1.
            while (true)
            {
                //Read the numbers from the user
                number = Integer.parseInt (input.readLine ());

                //Didn't user choose to exit
                if (-1 == number) break;

                System.out.println ("You entered " + number);
            }
        }

        //This exception is thrown when the input can't be read
        //Perhaps that's something the user wants to know about
        catch (IOException errorReading)
        {
            System.out.println ("Could not read the numbers you entered");
        }
    }

}
