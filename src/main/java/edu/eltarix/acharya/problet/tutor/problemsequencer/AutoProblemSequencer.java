package edu.eltarix.acharya.problet.tutor.problemsequencer;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.template.Template;

import java.util.Vector;

/**
 * 
 *         Sequences problems automatically.
 *         From the list of templates it picks one and then the next
 *         problem picks the following one and so on.
 *         It does not repeat templates at all.
 */
public class AutoProblemSequencer extends AbstractProblemSequencer 
{
  /**
   * Constructor
   *
   * @param inTopic the current topic
   * @param conceptsVector used to pick templates which require relevant knowledge
   * @param nextTemplateNumber the template number to start from
   */
  public AutoProblemSequencer(String inTopic, Vector conceptsVector, int nextTemplateNumber)
  {
    super(inTopic, conceptsVector, null);

    nextTemplateIndex = 0;
    int size = templateList.size();
    // nextTemplateNumber is a template number. If no loaded template has it, the sequence starts
    // at index 0.
    for (int index=0; index < size; index++)
    {
      if (((Template) templateList.elementAt(index)).getTemplateNumber() == nextTemplateNumber)
      {
        nextTemplateIndex = index;
        break;
      }
    }
  }

  /**
   * 
   * @return the next template to use
   */
  public Template getNextTemplate()
  {
    // Calling past the end wraps to the first template. isSequenceDone already reports true at
    // that point.
    if (nextTemplateIndex >= templateList.size())
    {
      nextTemplateIndex = 0;
    }

    Template returnTemplate =
      preProcess((Template) templateList.elementAt(nextTemplateIndex));
    nextTemplateIndex ++;

    System.out.println("AutoProblemSequencer now using template # "+returnTemplate.getTemplateNumber());
    return returnTemplate;
  }

  /**
   * 
   * @return true if the sequence is done - otherwise false
   */
  public boolean isSequenceDone()
  {
    // Starting at index k, the sequence is done after size-k calls, so templates before the start
    // are not shown.
    return (nextTemplateIndex >= templateList.size());
  }

  /**
   * Test method
   * 
   * @param args not used
   */
  public static void main(String[] args)
  {
    String topic;

    topic = "Arithmetic";
    SessionState.topic = topic;

    Vector learnObjs = new Vector(3);
    learnObjs.addElement("Arithmetic.%.Real");
    learnObjs.addElement("Arithmetic./.Real.Correct");

    Configuration.debug = false;
    AutoProblemSequencer ps = new AutoProblemSequencer(topic, learnObjs, 0);
    int count = 0;

    while (!ps.isSequenceDone())
    {
      System.out.println(ps.getNextTemplate().getTemplateNumber());
      count++;
    }

    System.out.println("There were "+count+" templates in all");
  }
}
