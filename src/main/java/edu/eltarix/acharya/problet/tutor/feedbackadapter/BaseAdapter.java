package edu.eltarix.acharya.problet.tutor.feedbackadapter;

import edu.eltarix.acharya.problet.line.AbstractExplanationLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.line.ExplanationPara;
import edu.eltarix.acharya.problet.state.Constants;

import java.util.Vector;

/**
 *  This file provides the basic steps taken to adapt the Explanation and Feedback into the
 *  final displayable data. Sub Classes should provide methods that decide which lines should
 *  be returned and which should be recursively traversed for additional lines. The traversal
 *  decision is made through the acceptable() method. This applies to the
 *  explanations. A separate recursive add method adds all lines of an accepted paragraph.
 *
 */
public class BaseAdapter {
  /**
   * Each adapter is created on its first use and then reused.
   */
  private ErrorAdapter errorAdapter = null;
  private OutputAdapter outputAdapter = null;
  private ControlFlowAdapter controlFlowAdapter = null;
  private DataFlowAdapter dataFlowAdapter = null;
  private TopicAdapter topicAdapter = null;
  private LifeTimeAdapter lifeTimeAdapter = null;
  private DiagnosticAdapter diagnosticAdapter = null;

  /**
   * The base class accepts every event, so its adapt() flattens the whole tree into leaf lines.
   */
  protected boolean acceptable(int event) {
	return true;
  }

  /**
   * An accepted paragraph adds all of its leaf lines, whatever their own events. A rejected
   * paragraph is searched, so accepted lines inside it still appear. Order is kept.
   */
  protected void adapt(Vector lines, Vector result) {
	for (int i = 0, size = lines.size(); i < size; i++) {
	  AbstractExplanationLine line = (AbstractExplanationLine)lines.elementAt(i);
	  if (acceptable(line.getEvent())) {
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
   * Any element that is not an ExplanationLine is cast to ExplanationPara, so another subtype
   * throws ClassCastException.
   */
  protected void recursiveAdd(Vector result, Vector lines) {
    for (int i = 0, size = lines.size(); i < size; i++) {
      AbstractExplanationLine line = (AbstractExplanationLine)lines.elementAt(i);
	  if (line instanceof ExplanationLine)
		result.addElement(line);
	  else
	    recursiveAdd(result, ((ExplanationPara)line).getExplanation());
    }
  }

  /**
   * NONE and MINIMAL return an empty vector. EXPLANATORY and amounts outside NONE to LIFETIME fall
   * to default and return every line.
   */
  public Vector adaptFeedbackAmount(Vector explanation, int feedbackAmount) {
    Vector result = new Vector(2, 1);

    switch (feedbackAmount) {
	case Constants.NONE:
	case Constants.MINIMAL:
        break;
	  case Constants.DIAGNOSTIC:
        if (diagnosticAdapter == null)
          diagnosticAdapter = new DiagnosticAdapter();
		diagnosticAdapter.adapt(explanation, result);
		break;
      case Constants.ERRORS:
	    if (errorAdapter == null)
	      errorAdapter = new ErrorAdapter();
		errorAdapter.adapt(explanation, result);
		break;
	  case Constants.OUTPUT:
        if (outputAdapter == null)
          outputAdapter = new OutputAdapter();
		outputAdapter.adapt(explanation, result);
		break;
	  case Constants.TOPIC:
        if (topicAdapter == null)
          topicAdapter = new TopicAdapter();
		topicAdapter.adapt(explanation, result);
		break;
	  case Constants.CONTROL_FLOW:
        if (controlFlowAdapter == null)
          controlFlowAdapter = new ControlFlowAdapter();
		controlFlowAdapter.adapt(explanation, result);
		break;
	  case Constants.DATA_FLOW:
        if (dataFlowAdapter == null)
          dataFlowAdapter = new DataFlowAdapter();
		dataFlowAdapter.adapt(explanation, result);
        break;
	  case Constants.LIFETIME:
        if (lifeTimeAdapter == null)
          lifeTimeAdapter = new LifeTimeAdapter();
		lifeTimeAdapter.adapt(explanation, result);
        break;
	  default:
	    adapt(explanation, result);
    }

	return result;
  }

  public static void main(String args[]) {

  }
}
