/*
 * Sends animation commands to two controllers and collects, in received, the action commands they
 * pass on to their listener.
 */
package edu.eltarix.acharya.problet.tutor.view.narration;

import edu.eltarix.acharya.output.text.AnimationConstants;
import java.awt.event.ActionEvent;
import java.util.Vector;
import org.junit.Test;
import static org.junit.Assert.*;

public class FeedbackAnimationControllerTest
{
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty list.
     */
    private final Vector received = new Vector();

    private void send(FeedbackAnimationController controller, String command)
    {
        controller.actionPerformed(new ActionEvent(this, 0, command));
    }

    @Test
    public void feedbackCompletedIsSentOnceWhenTheNarrationReachesItsEnd()
    {
        FeedbackAnimationController controller = new FeedbackAnimationController(e -> received.addElement(e.getActionCommand()));
        Vector narration = new Vector();
        narration.addElement("line 1");
        narration.addElement("line 2");
        controller.setData(narration);
        // After SET and one NEXT, only the first of the two lines has been shown, so nothing has
        // been sent yet.
        send(controller, AnimationConstants.SET_ANIMATION);
        send(controller, AnimationConstants.NEXT_ANIMATION);
        assertTrue(received.isEmpty());
        send(controller, AnimationConstants.NEXT_ANIMATION);
        send(controller, AnimationConstants.FINISH_ANIMATION);
        // The extent 2 matches the two narration lines, and FEEDBACK COMPLETED is sent exactly
        // once.
        assertEquals(2, controller.getAnimationExtent());
        assertEquals(1, received.size());
        assertEquals("FEEDBACK COMPLETED", received.firstElement());
    }

    @Test
    public void anEmptyFeedbackIsCompletedAsSoonAsTheAnswerIsSubmitted()
    {
        IndependentFdbkAnimationController controller =
            new IndependentFdbkAnimationController(new Vector(), 0, e -> received.addElement(e.getActionCommand()));
        send(controller, "ANSWER SUBMITTED");
        assertEquals(1, received.size());
        assertEquals("FEEDBACK COMPLETED", received.firstElement());
    }
}
