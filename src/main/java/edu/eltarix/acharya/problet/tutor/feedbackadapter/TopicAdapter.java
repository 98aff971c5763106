package edu.eltarix.acharya.problet.tutor.feedbackadapter;

import edu.eltarix.acharya.problet.line.AbstractExplanationLine;
import edu.eltarix.acharya.problet.line.ExplanationPara;
import edu.eltarix.acharya.problet.model.DomainModel;
import edu.eltarix.acharya.problet.model.control.iteration.DoWhileModel;
import edu.eltarix.acharya.problet.model.control.iteration.ForLoopModel;
import edu.eltarix.acharya.problet.model.control.iteration.WhileModel;
import edu.eltarix.acharya.problet.model.control.selection.IfElseModel;
import edu.eltarix.acharya.problet.model.control.selection.IfModel;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.variable.AnonVarModel;
import edu.eltarix.acharya.problet.model.variable.PtrModel;
import edu.eltarix.acharya.problet.model.variable.VarModel;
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
   * Unlike the base class, this tests getExplainerId() instead of getEvent(). The limits are set
   * again at every level of recursion, from the current SessionState.topic.
   */
  protected void adapt(Vector lines, Vector result) {
	// Setup min and max limits
	setupTopicId();
	for (int i = 0, size = lines.size(); i < size; i++) {
	  AbstractExplanationLine line = (AbstractExplanationLine)lines.elementAt(i);

	  if (acceptable(line.getExplainerId())) {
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

    // A single topic gives a range of one value. For example, "Pointer" accepts only the
    // PtrModel explainer.
    if (topic.equalsIgnoreCase("Variable")) {
      maxId = VarModel.IDENTITY;
      minId = VarModel.IDENTITY;
    } else if (topic.equalsIgnoreCase("Pointer")) {
      maxId = PtrModel.IDENTITY;
      minId = PtrModel.IDENTITY;
    } else if (topic.equalsIgnoreCase("Anonymous Variable")) {
      maxId = AnonVarModel.IDENTITY;
      minId = AnonVarModel.IDENTITY;
    } else if ((topic.equalsIgnoreCase("Operator")) ||
        (topic.equalsIgnoreCase("Expression"))) {
      maxId = Expression.IDENTITY;
      minId = Expression.IDENTITY;
    } else if (topic.equalsIgnoreCase("if")) {
      maxId = IfModel.IDENTITY;
      minId = IfModel.IDENTITY;
    } else if (topic.equalsIgnoreCase("if-else")) {
      maxId = IfElseModel.IDENTITY;
      minId = IfElseModel.IDENTITY;
    } else if ((topic.equalsIgnoreCase("Pretest")) ||
        (topic.equalsIgnoreCase("While"))) {
      maxId = WhileModel.IDENTITY;
      minId = WhileModel.IDENTITY;
	} else if ((topic.equalsIgnoreCase("PostTest")) ||
        (topic.equalsIgnoreCase("Do-While"))) {
      maxId = DoWhileModel.IDENTITY;
      minId = DoWhileModel.IDENTITY;
	} else if ((topic.equalsIgnoreCase("Counter Controlled")) ||
        (topic.equalsIgnoreCase("for"))) {
      maxId = ForLoopModel.IDENTITY;
      minId = ForLoopModel.IDENTITY;
	} else if (topic.equalsIgnoreCase("Iteration")) {
      // "Iteration" spans the While to the for id, which covers the Do-While id too.
      minId = WhileModel.IDENTITY;
      maxId = ForLoopModel.IDENTITY;
	} else if (topic.equalsIgnoreCase("Selection")) {
      // "Selection" spans the if and if-else ids.
      minId = IfModel.IDENTITY;
      maxId = IfElseModel.IDENTITY;
    } else {
      // An unrecognised topic accepts every explainer id in the object identity range.
      minId = DomainModel.MIN_OBJECT_IDENTITY;
      maxId = DomainModel.MAX_OBJECT_IDENTITY;
    }
  }

  public static void main(String args[]) {

  }
}
