package edu.eltarix.acharya.problet.tutor.problemsequencer;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.knowledge.IndividualKnowledgeModel;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.template.Template;
import edu.eltarix.acharya.problet.tutor.problemsequencer.competence.CompetenceProblemSequencerLimited;

import java.util.Vector;

/**
 * Superclass of all classes which decide what template
 * to use next.
 */
public abstract class AbstractProblemSequencer 
{
  /**
   * Template files live under this base path, in "<topic>/templates/".
   */
  protected static final String TEMPLATE_PATH = "edu/eltarix/acharya/topics";
  
  public static final String TEMPLATE_FILE = "templates.txt";
 
  /**
   * The learning objectives of this student
   */
  protected Vector learningObjectives;

  /**
   * The vector of all templates for the current topic
   */
  protected Vector templateList;

  /**
   * The index of the next template in the list
   */
  protected int nextTemplateIndex;

  /**
   * The name of the current topic
   */
  protected String topic;

  /**
   * Constructor  
   * 
   * @param inTopic the current topic
   * @param conceptsVector used to pick templates which require relevant knowledge
   * @param inLearningObjectives the learning objectives of this student
   */
  public AbstractProblemSequencer(String inTopic, Vector conceptsVector, Vector inLearningObjectives)
  {
    // Lowercased because the topic is also used to build file paths, so topic folders are looked
    // up in lower case.
    topic = inTopic.toLowerCase();
    learningObjectives = inLearningObjectives;
    
    // Only templates matching the given concepts are loaded, if any concepts are given.
    templateList = loadTemplates(topic, conceptsVector);
  }

  
  
  /**
   * Creates the problem sequencer for the given sequence type.
   * 
   * @param topic current topic
   * @param inSequenceType the selected type of sequence
   * @param correctKMObjectives the knowledge model's list of learning objectives
   * @param inLearningObjectives the learning objectives of this student
   * 
   * @return a problem sequencer
   */
  public static AbstractProblemSequencer getProblemSequencer(String topic, String inSequenceType, Vector correctKMObjectives, Vector inLearningObjectives)
  {
    int startIndex;

    // Sequence types are matched by prefix after lowercasing and trimming, so "Auto" and " auto/7
    // " both select the auto sequencer. Any unrecognised type falls through to an auto sequence
    // starting at template number 0.
    String sequenceType = inSequenceType.toLowerCase().trim();
    if (sequenceType.startsWith("controlled"))
    {
      return getControlledTest(topic, sequenceType, correctKMObjectives, inLearningObjectives);
    }
    else if (sequenceType.startsWith("roundrobin"))
    {
      return new RoundRobinLimited(topic, correctKMObjectives);
    }
    else if (sequenceType.startsWith("auto"))
    {
      startIndex = 0;
      // "auto/12" starts at the template whose number is 12, not at list index 12. A non-numeric
      // suffix throws NumberFormatException out of this method.
      if (sequenceType.lastIndexOf("/") != -1)
      {
        startIndex = Integer.parseInt(sequenceType.substring(1+sequenceType.lastIndexOf("/")));
      }
      return new AutoProblemSequencer(topic, correctKMObjectives, startIndex);
    }
    else if (sequenceType.startsWith("competence"))
    {
      return new CompetenceProblemSequencerLimited(topic, correctKMObjectives, inLearningObjectives);
    }
    else if (sequenceType.startsWith("predefined"))
    {
      // "predefined/stage1" reads the file "stage1.pps". Without a '/', lastIndexOf gives -1 and
      // the whole string "predefined" becomes the file name. A null concepts vector loads every
      // template of the topic.
      return new PredefinedProblemSequencer(topic, null, sequenceType.substring(1+sequenceType.lastIndexOf("/")));
    }
    else return new AutoProblemSequencer(topic, correctKMObjectives, 0);
  }
  
  /**
   * Abstract method.
   * 
   * @return the next template to use
   */
  public abstract Template getNextTemplate();

  /**
   * Abstract method.
   * 
   * @return true if the sequence is completed - otherwise false
   */
  public abstract boolean isSequenceDone();
  
  /**
   * Loads the topic's templates
   */
  public Vector loadTemplates(String topicName, Vector conceptsVector)
  {
    return loadTemplates(TEMPLATE_PATH, (topicName+"/templates/"+TEMPLATE_FILE), conceptsVector);
  }

  /**
   * Loads all the templates from a file into a vector
   * 
   * @param path path to the templates vector
   * @param fileName name of the templates file
   * @param conceptsVector the knowledge vocabulary of this student
   *
   * @return the vector of templates
   */
  public static Vector loadTemplates(String path, String fileName, Vector conceptsVector)
  {
    Vector templateList = new Vector(10, 2);
    int index = 0;
    int templateNumber;
    String problemType;
    String antecedent;
    String ifCorrect;
    String ifWrong;
    String templateString;
    int hardness = 100;

    Template template;

    boolean loadSelectTemplates = false;

    // Read in everything
    Vector fileContents = Library.readFromFile(path, fileName, "//");
    int size = fileContents.size();
    if (Configuration.debug)
    {
      for (index=0; index<size; index++)
      {
        System.out.println((String) fileContents.elementAt(index));
      }
    }

    // Filtering happens only for a non-empty concepts vector; null or empty loads every template.
    if (null != conceptsVector && conceptsVector.size() > 0)
    {
      loadSelectTemplates = true;
    }

    try
    {
      // Each record is a "#<number>" line, then antecedent lines up to a "?" or ">" line, then an
      // optional "?" block up to ":" or ">", then an optional ":" block up to ">", then ">"
      // template text closed by another ">" line, then a Type line and a Hardness line. Lines
      // within a block are joined with no separator.
      for (index=0; index<size; )
      {
        // Start a template
        templateNumber = Integer.parseInt(((String) fileContents.elementAt(index)).substring(1).trim());

        index++;
        antecedent = "";
        while (!((String) fileContents.elementAt(index)).startsWith("?") &&
          !((String) fileContents.elementAt(index)).startsWith(">"))
        {
          antecedent = antecedent + ((String) fileContents.elementAt(index));
          index++;
        }

        // A record is skipped only when none of its antecedent disjuncts appears among the
        // concepts. Skipping advances to the next line starting with "#".
        if (loadSelectTemplates &&
          !Library.hasIntersection(Template.getDisjuncts(antecedent), conceptsVector))
        {
          while (index < size &&
            !((String) fileContents.elementAt(index)).startsWith("#"))
          {
            index++;
          }
          continue;
        }

        ifCorrect = "";
        if (((String) fileContents.elementAt(index)).startsWith("?"))
        {
          index++;
          while (!((String) fileContents.elementAt(index)).startsWith(":") &&
            !((String) fileContents.elementAt(index)).startsWith(">"))
          {
            ifCorrect = ifCorrect + ((String) fileContents.elementAt(index));
            index++;
          }
        }

        ifWrong = "";
        if (((String) fileContents.elementAt(index)).startsWith(":"))
        {
          index++;
          while (!((String) fileContents.elementAt(index)).startsWith(">"))
          {
            ifWrong = ifWrong + ((String) fileContents.elementAt(index));
            index++;
          }
        }

        templateString = "";
        if (((String) fileContents.elementAt(index)).startsWith(">"))
        {
          index++;
          while (!((String) fileContents.elementAt(index)).startsWith(">"))
          {
            templateString = templateString + ((String) fileContents.elementAt(index));
            index++;
          }
        }

        problemType = "";
        // Steps past the closing ">" line. The Type and Hardness lines are consumed by position
        // even when they lack their prefix.
        index++;
        if (((String) fileContents.elementAt(index)).startsWith("Type:"))
        {
          problemType = ((String) fileContents.elementAt(index)).substring(5);
        }

        index++;
        // A record without a "Hardness:" line keeps the value of the previous record, or 100 for
        // the first one.
        if (((String) fileContents.elementAt(index)).startsWith("Hardness:"))
        {
          hardness = Integer.parseInt(((String) fileContents.elementAt(index)).substring(9).trim());
        }
        index++;


        template = new Template(templateNumber, antecedent, ifCorrect, ifWrong, templateString, problemType, hardness);
        templateList.addElement(template);
        if (Configuration.debug)
        {
          System.out.println("Added a template, the size of template list is " + templateList.size());
        }

        if (Configuration.debug)
        {
          template.printTemplate();
        }

      } // for loop

    } // try
    catch (IndexOutOfBoundsException e)
    {
      System.out.println(e.toString());
      System.out.println("Ill-formed templates file: "+path+fileName);
    }

    System.out.println("AbstractProblemSequencer/The size of the template list is "+templateList.size());
    return templateList;
  }

  /**
   * Preprocesses template.
   * Template given for presentation is actually a replica.
   * 
   * @param inTemplate the template to process
   * 
   * @return a Template object
   */
  public Template preProcess(Template inTemplate)
  {
    // Callers receive this clone rather than the entry held in templateList.
    Template returnTemplate = (Template) inTemplate.clone();

    return returnTemplate;
  }


  
  /**
   * 
   * @param topic the current topic
   * @param sequenceType the chosen sequence type
   * @param correctKMObjectives the knowledge model's list of learning objectives
   * @param inLearningObjectives the learning objectives of this student
   * 
   * @return a problem sequencer
   */
  private static AbstractProblemSequencer getControlledTest(String topic, String sequenceType, Vector correctKMObjectives, Vector inLearningObjectives)
  {
    int start = 0;
    int end = sequenceType.indexOf('/');
    if (-1 == end)
    {
      return new RoundRobinLimited(topic, correctKMObjectives);
    }
    
    start = end;
    end = sequenceType.indexOf('/',start+1);
    if (-1 == end)
    {
      return new RoundRobinLimited(topic, correctKMObjectives);
    }
    
    String parameter = sequenceType.substring(start+1,end).toLowerCase();
    if (parameter.equals(""))
    {
      return new RoundRobinLimited(topic, correctKMObjectives);
    }

    start = end;
    end = sequenceType.indexOf('/',start+1);
    if (-1 == end)
    {
      return new RoundRobinLimited(topic, correctKMObjectives);
    }
    
    String criterion = sequenceType.substring(start+1,end).toLowerCase();
    if (criterion.equals(""))
    {
      return new RoundRobinLimited(topic, correctKMObjectives);
    }
    
    boolean control = false;
    // The "control" suffix swaps which group gets round robin and which gets the competence
    // sequencer.
    if (sequenceType.endsWith("control"))
    {
      control = true;
    }
    
    String currentValue = "";
    if (parameter.equals("lastname"))
    {
      currentValue = SessionState.lastName;
    }
    else if (parameter.equals("instructor"))
    {
      currentValue = SessionState.instructor;
    }
    else
    {
      return new RoundRobinLimited(topic, correctKMObjectives);
    }
    
    // An empty session value falls back here; this also keeps charAt(0) below from running on an
    // empty string.
    if (currentValue.equals(""))
    {
      return new RoundRobinLimited(topic, correctKMObjectives);
    }
    
    currentValue = currentValue.toLowerCase();

    if (parameter.equals("lastname"))
    {
      // Only first letters are compared. With criterion "m", "adams" ('a' <= 'm') gets competence
      // unless control is set.
      if (currentValue.charAt(0) <= criterion.charAt(0))
      {
        if (control)
        {
          return new RoundRobinLimited(topic, correctKMObjectives);          
        }
        else
        {
          return new CompetenceProblemSequencerLimited(topic, correctKMObjectives, inLearningObjectives);
        }
      }
      else //GreaterThan
      {
        if (control)
        {
          return new CompetenceProblemSequencerLimited(topic, correctKMObjectives, inLearningObjectives);
        }
        else
        {
          return new RoundRobinLimited(topic, correctKMObjectives);
        }
      }
    }
    else if (parameter.equals("instructor"))
    {
      // Matches when the criterion appears anywhere in the instructor name, e.g. "ee" inside
      // "greene".
      if (currentValue.indexOf(criterion) != -1) //We found
      {
        if (control)
        {
          return new RoundRobinLimited(topic, correctKMObjectives);          
        }
        else
        {
          return new CompetenceProblemSequencerLimited(topic, correctKMObjectives, inLearningObjectives);
        }
      }
      else //criterion not present
      {
        if (control)
        {
          return new CompetenceProblemSequencerLimited(topic, correctKMObjectives, inLearningObjectives);
        }
        else
        {
          return new RoundRobinLimited(topic, correctKMObjectives);
        }
      }
    }
  return new RoundRobinLimited(topic, correctKMObjectives);
  }


  /**
   * Test method
   * 
   * @param args not used
   */
  public static void main(String args[])
  {
    Vector learnObj = new Vector(2, 1);
    learnObj.addElement(IndividualKnowledgeModel.OBJ_MET);

    int count = 0;
    SessionState.topic = "Pointer";

    String problemSequence = "Competence";
    AbstractProblemSequencer ts = getProblemSequencer(SessionState.topic, problemSequence, learnObj, learnObj);

    while (!ts.isSequenceDone() && count < 50)
    {
      Template template = ts.getNextTemplate();

      System.out.println(template.getTemplateNumber());
      count++;

      if (count == 5)
      {
        learnObj.setElementAt(IndividualKnowledgeModel.OBJ_MET, 0);
      }
    }
  }
}
