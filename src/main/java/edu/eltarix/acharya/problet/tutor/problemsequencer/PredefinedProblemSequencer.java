package edu.eltarix.acharya.problet.tutor.problemsequencer;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.template.Template;

import java.util.Vector;

/**
 * 
 * Sequences problems from a predefined sequences. An
 * example of such a sequences is shown below:
*
* 1             //template ID numbers
* 15
* 26
* 47
* 
 * This will result in templates 1, 15, 26 and
 * 47 used in that order.
 * <BR>This sequence can be specified in order to test the
 * system in a completely controlled test.
 * <P>
 * The file defining the sequence must be located
 * in the "templates" subdirectory of the current
 * topic file.
 */
public class PredefinedProblemSequencer extends AbstractProblemSequencer 
{
  /**
   * Extension for predefined problem sequences
   */
  public static final String PREDEFINED_FILE_EXT = "pps";

  /**
   * Name of file containing list of available predefined sequences
   */
  public static final String PREDEFINED_FILE_INDEX = "predefined.index";
  
  /**
   * Name of the predefined problem sequence file
   */
  private String predefinedFile;

  /**
   * Array containing the loaded predefined sequence.
   * Only its first predefinedSize entries are used.
   */
  private int[] predefinedSequence;

  /**
   * The number of templates in this predefined sequence
   */
  private int predefinedSize;

  /**
   * The current index into the predefinedSequence array
   */
  private int predefinedSequenceIndex;

  /**
   * Indicates if the index into the predefinedSequence
   * will wrap around from the last entry to the first.
   * Default is false.
   */
  private boolean wrapAround = false;
  
  /**
   * Constructor: initializes a test sequence.  
   * 
   * @param inTopic current topic
   * @param conceptsVector used to load templates which require relevant knowledge
   * @param inPredefinedFile name of file containing the predefined sequences
   */
  public PredefinedProblemSequencer(String inTopic, Vector conceptsVector, String inPredefinedFile)
  {
    super(inTopic, conceptsVector, null);
    
    // "Stage1" becomes "stage1.pps", read from the topic's templates folder.
    predefinedFile = (inPredefinedFile.toLowerCase() + "." + PREDEFINED_FILE_EXT);
    
    Vector predefinedVector = Library.readFromFile(TEMPLATE_PATH,
      topic+"/templates/"+predefinedFile, "#");
    predefinedSize = predefinedVector.size();
    // Sized to the raw line count before invalid lines are dropped, so only the first
    // predefinedSize slots are meaningful afterwards.
    predefinedSequence = new int[predefinedSize];

    // Only template numbers of loaded templates should go into the predefined sequence
    int tempTemplateNumber;
    int tempIndex;
    // Removing a bad line and decrementing index keeps vector position and array slot aligned, so
    // valid entries pack to the front. Lines "1", "x", "15" put the index of template 15 into slot
    // 1.
    for (int index=0; index<predefinedVector.size(); index++)
    {
      try
      {
        tempTemplateNumber = Integer.parseInt(((String) predefinedVector.elementAt(index)).trim());
      }
      catch (NumberFormatException e)
      {
        System.out.println("PredefinedProblemSequencer/"+e.toString());          
        predefinedVector.removeElementAt(index);
        index--;          
        continue;
      }

      // Numbers with no loaded template, including ones excluded by conceptsVector, are dropped
      // from the sequence.
      tempIndex = getTemplateListIndexOf(tempTemplateNumber);
      if (tempIndex != -1)
      {
        // ONLY put the INDEX of the template into the predefined sequence
        predefinedSequence[index] = tempIndex;
      }
      else
      {
        predefinedVector.removeElementAt(index);
        index--;
      }
    }
    
    predefinedSize = predefinedVector.size();
    
    if (Configuration.debug)
    {
      System.out.println("PredefinedProblemSequencer Has "+predefinedSize+" templates");    
    }
    
    predefinedSequenceIndex = 0;
  }

  
  /**
   * 
   * @return the next template in the predefined sequence
   */
  public Template getNextTemplate()
  {
    // Wraps to the first entry. Unless wrapAround is set, isSequenceDone is already true here, so
    // callers should check it first.
    if (predefinedSequenceIndex >= predefinedSize)
    {
      predefinedSequenceIndex = 0;
    }

    // Also updates the inherited field so it names the template currently presented.
    nextTemplateIndex = predefinedSequence[predefinedSequenceIndex];
    
    Template returnTemplate =
      preProcess((Template) templateList.elementAt(nextTemplateIndex));
    predefinedSequenceIndex++;

    System.out.println("PredefinedProblemSequencer/"+predefinedFile+" now using template # "+returnTemplate.getTemplateNumber());
    return returnTemplate;
  }

  
  /**
   * Reports to the caller when the sequence is done
   * 
   * @return true if the sequence is done, otherwise false
   */
  public boolean isSequenceDone()
  {
    boolean result = false;
    // With wrapAround set the sequence never ends, and getNextTemplate cycles through the entries.
    if (wrapAround)
    {
      result = false;
    }
    else
    {
      result = (predefinedSequenceIndex >= predefinedSize);
    }
    return result;
  }
  
  /**
   * Returns a Vector alternating each LearningObjective with
   * a Vector of the templates where the LearningObjective occurs.
   * 
   * @return a Vector of LearningObjectives
   */
  public Vector getLearningObjectives()
  {
    // Result layout is [objective, Vector of templates, objective, Vector of templates, ...], in
    // order of first appearance. Objectives are compared case-insensitively and the first spelling
    // is kept. A template listed twice in the sequence appears twice under its objectives.
    Vector antecedentVector = new Vector(2,2);
    
    int antecedentSize;
    int antecedentIndex;
    
    int learnObjVectorSize;
    int learnObjIndex;
    String nextLearnObj;

    boolean learnObjFound;
    
    
    for (int index=0; index<predefinedSize; index++)
    {
      int nextTemplateIndex = predefinedSequence[index];
      
      Template nextTemplate = (Template) templateList.elementAt(nextTemplateIndex);
      Vector learnObjVector = Template.getDisjuncts(nextTemplate.getAntecedent());
      learnObjVectorSize = learnObjVector.size();
      
      for (learnObjIndex=0; learnObjIndex<learnObjVectorSize; learnObjIndex++)
      {
        nextLearnObj = (String) learnObjVector.elementAt(learnObjIndex);
        learnObjFound = false;
        
        antecedentSize = antecedentVector.size();
        // Steps by 2 so that only the objective names at even positions are compared.
        for (antecedentIndex=0; antecedentIndex<antecedentSize; antecedentIndex=antecedentIndex+2)
        {
          if (((String) antecedentVector.elementAt(antecedentIndex)).equalsIgnoreCase(nextLearnObj))
          {
            ((Vector) antecedentVector.elementAt(antecedentIndex+1)).addElement(nextTemplate);
            learnObjFound = true;
            break;
          }
        }
        
        if (!learnObjFound)
        {
          antecedentVector.addElement(nextLearnObj);
          Vector templateVector = new Vector(2,1);
          templateVector.addElement(nextTemplate);
          antecedentVector.addElement(templateVector);
        }
      }
    }
    
    return antecedentVector;
  }
  
  /**
   * Tells the sequencer to wrap around
   */
  public void setWrapAround()
  {
    wrapAround = true;
  }
  
  /**
   * Tell the sequencer not to wrap around
   */
  public void resetWrapAround()
  {
    wrapAround = false;
  }
  
  
  /**
   * 
   * @param templateNumber the template number to search for
   * @return the index into the templateList
   */
  private int getTemplateListIndexOf(int templateNumber)
  {
    // Linear search; with duplicate template numbers the first match wins.
    int size = templateList.size();
    for (int index=0; index<size; index++)
    {
      if (((Template) templateList.elementAt(index)).getTemplateNumber() == templateNumber)
      {
        return index;
      }
    }
    return -1;
  }
  
  /**
   * For testing only:
   */
  public static void main(String[] args)
  {
    int count;

    SessionState.topic = args[0];
    String stage = args[1];

    Configuration.debug = false;
    
    Vector learnObjs = new Vector(3);
    learnObjs.addElement("Arithmetic.%.Real");
    learnObjs.addElement("Arithmetic./.Real.Correct");

    PredefinedProblemSequencer ts = new PredefinedProblemSequencer(args[0], learnObjs, stage);

    count = 0;
    while (!ts.isSequenceDone())
    {
      System.out.println(ts.getNextTemplate().getTemplateNumber());
      count++;
    }

    System.out.println("There were "+count+" templates in all");

    Vector learnObjVector = ts.getLearningObjectives();
    int size = learnObjVector.size();
    Vector tempVector;
    for (count=0; count<size; count=count+2)
    {
      System.out.println((String) learnObjVector.elementAt(count) + ":");

      tempVector = (Vector) learnObjVector.elementAt(count+1);
      int tempSize = tempVector.size();
      for (int tempCount=0; tempCount<tempSize; tempCount++)
      {
        System.out.println(((Template) tempVector.elementAt(tempCount)).getTemplateNumber());
      }
    }
  }
}
