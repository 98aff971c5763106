package edu.eltarix.acharya.problet.tutor.feedbackadapter;

import edu.eltarix.acharya.problet.line.AbstractExplanationLine;
import edu.eltarix.acharya.problet.line.ExplanationPara;
import edu.eltarix.acharya.problet.state.SessionState;

import java.util.Vector;

/**
 *  This file contains the methods that provide appropriate information for the
 *  explanation level "Topic". It extracts lines whose explainer id lies in the
 *  range determined from the topic of the current session.
 *
 *  Each time the adapt is invoked, the values used in the acceptable method are
 *  reset.
 *
 */
public class TopicAdapter extends BaseAdapter {

  /**
   * These are static, so all instances share them. setupTopicId() overwrites them on every adapt()
   * call.
   */
  private static int minId;
  private static int maxId;

  protected boolean acceptable(int event) {
    if ((event >= minId) && (event <= maxId))
      return true;
    else
      return false;
  }

  /**
   * Unlike the base class, this tests getExplainer() instead of getEvent(). The limits are set
   * again at every level of recursion, from the current SessionState.topic.
   */
  protected void adapt(Vector lines, Vector result) {
	// Setup min and max limits
	setupTopicId();
	for (int i = 0, size = lines.size(); i < size; i++) {
	  AbstractExplanationLine line = (AbstractExplanationLine)lines.elementAt(i);

	  if (acceptable(line.getExplainer())) {
	    // Based on whether the line is a Paragraph or not
	    if (line instanceof ExplanationPara)
          recursiveAdd(result, ((ExplanationPara)line).getExplanation());
	    else
		  result.addElement(line);
	  } else if (line instanceof ExplanationPara) // not accepted, so search the paragraph's own lines
		adapt(((ExplanationPara)line).getExplanation(), result);
	}
  }

  /**
   *  This modifies the maxId and minId values used by the acceptable method according
   *  to the id ranges that correspond to the topic of the current session.
   */
  private void setupTopicId() {
    // SessionState.topic must not be null, or equalsIgnoreCase throws NullPointerException.
    String topic = SessionState.topic;

    // A single topic gives a range of one value. For example, "Pointer" accepts only explainer
    // 600.
    if (topic.equalsIgnoreCase("Variable")) {
      maxId = 500;
      minId = 500;
    } else if (topic.equalsIgnoreCase("Pointer")) {
      maxId = 600;
      minId = 600;
    } else if (topic.equalsIgnoreCase("Anonymous Variable")) {
      maxId = 700;
      minId = 700;
    } else if ((topic.equalsIgnoreCase("Operator")) ||
        (topic.equalsIgnoreCase("Expression"))) {
      maxId = 300;
      minId = 300;
    } else if (topic.equalsIgnoreCase("if")) {
      maxId = 1000;
      minId = 1000;
    } else if (topic.equalsIgnoreCase("if-else")) {
      maxId = 1100;
      minId = 1100;
    } else if ((topic.equalsIgnoreCase("Pretest")) ||
        (topic.equalsIgnoreCase("While"))) {
      maxId = 1500;
      minId = 1500;
	} else if ((topic.equalsIgnoreCase("PostTest")) ||
        (topic.equalsIgnoreCase("Do-While"))) {
      maxId = 1600;
      minId = 1600;
	} else if ((topic.equalsIgnoreCase("Counter Controlled")) ||
        (topic.equalsIgnoreCase("for"))) {
      maxId = 1700;
      minId = 1700;
	} else if (topic.equalsIgnoreCase("Iteration")) {
      // "Iteration" spans 1500 to 1700, which covers the While, Do-While and for ids.
      minId = 1500;
      maxId = 1700;
	} else if (topic.equalsIgnoreCase("Selection")) {
      // "Selection" spans the if (1000) and if-else (1100) ids.
      minId = 1000;
      maxId = 1100;
    } else {
      // An unrecognised topic accepts every explainer id from 0 to 5000.
      minId = 0;
      maxId = 5000;
    }
  }

  public static void main(String args[]) {

  }
}
