package edu.eltarix.acharya.analysis.stage;

import edu.eltarix.acharya.analysis.stage.analyzer.BaseInputAnalyzer;
import edu.eltarix.acharya.analysis.stage.analyzer.CheckBoxAnalyzer;
import edu.eltarix.acharya.analysis.stage.analyzer.ComboBoxAnalyzer;
import edu.eltarix.acharya.analysis.stage.analyzer.LikertAnalyzer;
import edu.eltarix.acharya.analysis.stage.analyzer.RadioButtonAnalyzer;
import edu.eltarix.acharya.analysis.stage.analyzer.RankedChoiceAnalyzer;
import edu.eltarix.acharya.analysis.stage.analyzer.TextAreaAnalyzer;
import edu.eltarix.acharya.analysis.stage.analyzer.TextFieldAnalyzer;
import edu.eltarix.acharya.analysis.stage.result.BaseResult;
import edu.eltarix.acharya.input.AbstractInput;
import edu.eltarix.acharya.input.DataInputModel;
import edu.eltarix.acharya.input.InputItem;
import edu.eltarix.acharya.problet.state.Configuration;

import java.util.Vector;

/**
 * Keeps track of the surveys filled out by an individual
 */

public class SurveyAnalyzer extends BaseStageAnalyzer
{
    /**
     * Questions on the survey. These are used to as keys to identify the 
     * appropriate analyzers
     */
    
    private Vector questionnaire;

    /**
     * Create the survey analyzer
     */

    public SurveyAnalyzer( String inTopic, String stageName )
    {
        super( inTopic, stageName );

    	// First create the questionnaire. The questions from the
        // questionnaire is used to fetch appropriate analyzers for
        // each question
        
        String fileName = stageName.toLowerCase();
        
        // For topic "Intro Java" and stage "Survey", this reads file "survey" from
        // ".../templates/intro java". The base class has already lowercased and trimmed the topic.
        String directory = "edu/eltarix/acharya/analysis/data/templates/" + topic;
        
        // Every element of the questionnaire is later cast to InputItem.
        questionnaire = DataInputModel.getContentVector( directory, fileName );

        if( Configuration.debug )
        {
            System.out.println( "Size of questionnaire is " + questionnaire.size() );
        }
        
        // The questionnaire SHOULD map one to one to the student answers
        
        int                 numberOfQuestions = questionnaire.size();
        
        // Only recognized types add an analyzer, and the type comparison ignores case. An
        // unrecognized type adds nothing, which shifts every later analyzer one position relative
        // to the questionnaire.
        for( int i=0; i<numberOfQuestions; i++ )
        {
            InputItem       question = (InputItem)questionnaire.elementAt( i );
            
            String          questionType = question.getType();
            
            String          questionText = question.getPrompt();

            // Depending on the question type, add an analyzer for this
            // question to the analyzers vector

            if( questionType.equalsIgnoreCase( "Likert" ) == true )
            {
                analyzers.addElement( new LikertAnalyzer( questionText ) );
            }
            else if( questionType.equalsIgnoreCase( "RadioButton" ) == true )
            {
                String[] options = question.getOptions();
                
                analyzers.addElement( new RadioButtonAnalyzer( questionText, options ) );
            }
            else if( questionType.equalsIgnoreCase( "ComboBox" ) == true )
            {
                String[] options = question.getOptions();
                
                analyzers.addElement( new ComboBoxAnalyzer( questionText, options ) );
            }
            else if( questionType.equalsIgnoreCase( "CheckBox" ) == true )
            {
                String[] options = question.getOptions();
                
                analyzers.addElement( new CheckBoxAnalyzer( questionText, options ) );
            }
            else if( questionType.equalsIgnoreCase( "TextArea" ) == true )
            {
                analyzers.addElement( new TextAreaAnalyzer( questionText ) );
            }
            else if( questionType.equalsIgnoreCase( "TextField" ) == true )
            {
                analyzers.addElement( new TextFieldAnalyzer( questionText ) );
            }
            else if( questionType.equalsIgnoreCase( "RankedChoice" ) == true )
            {
            	String[] options = question.getOptions();
                
                analyzers.addElement( new RankedChoiceAnalyzer( questionText, options ) );
            }
        }
    }
    
    /**
     * Analyze the survey data from a student.
     *  
     * @param     surveyLog   The student's records
     * @return                StageResult object that represents the student
     */
    
    public StageResult analyze( Vector surveyLog )
    {
        // Every call counts as a processed student. Nothing here decrements the count, so even an
        // empty log is counted.
        super.analyze( surveyLog );
        
        StageResult result = new StageResult( stageName );

        // Even if there is missing information in the data for a given
        // student, order is preserved   
        
        int currentIndex = 0;                       // Current element in the vector
        // Matching is purely positional: the nth line containing the delimiter goes to the nth
        // analyzer. The question text is not compared with the analyzer's question. Extra lines
        // are ignored, and missing lines leave the later analyzers unused.
        int analyzerSize = analyzers.size();
        int nextAnalyzerIndex = 0;
        int size = surveyLog.size();
        
        while( ( currentIndex < size ) &&
               ( nextAnalyzerIndex < analyzerSize ) )
        {
            // Extract just the question part of the record for matching
        	// its type.
            
            String surveyEntry = (String)surveyLog.elementAt( currentIndex );
                    
            // lastIndexOf keeps a delimiter inside the question text as part of the question. A
            // delimiter inside the answer would instead cut the answer short.
            int delimiterIndex = surveyEntry.lastIndexOf( AbstractInput.QA_DELIMITER );

            // No question found on this line? Just skip to the next
            if( delimiterIndex != -1 )
            {
                // Get the question and answer
                
                String question = surveyEntry.substring( 0, delimiterIndex ).trim();

                // This skips past the delimiter itself so the answer starts after it.
                delimiterIndex += AbstractInput.QA_DELIMITER.length();

                // The analysis is added without a null check, so result entries follow analyzer
                // order one for one.
                String answer = surveyEntry.substring( delimiterIndex ).trim();
    
                // Analyze this survey question by sending it to its appropriate
                // analyzer.
                
                BaseResult resultEntry = ((BaseInputAnalyzer)analyzers.elementAt( nextAnalyzerIndex )).analyze( question, answer );
    
                // Add the response analysis to the result list for the survey
                
                result.addAnswer( resultEntry );
    
                // Next analyzer
                
                nextAnalyzerIndex++;
            }

            // Next item
            
            currentIndex++;
        }

        return( result );
    }

    /**
     * Test cases
     */
    
    public static void main( String args[] )
    {
    }
}
