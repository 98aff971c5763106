/*
 * Opens a BaseOutputDialog, checks that AbstractView.canEndStage starts false, sends a
 * WINDOW_CLOSING event and checks the flag then becomes true.
 */
package edu.eltarix.acharya.problet.view.output;

import edu.eltarix.acharya.problet.view.AbstractView;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import org.junit.Assume;
import org.junit.Test;
import static org.junit.Assert.*;

public class BaseOutputDialogTest
{
    @Test
    public void closingTheDialogWithItsCloseBoxLetsTheStageEnd()
    {
        // Assume makes JUnit skip the test, rather than fail it, where no display is available.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        BaseOutputDialog dialog = new BaseOutputDialog(1);
        assertFalse(AbstractView.canEndStage);
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertTrue(AbstractView.canEndStage);
        // Disposing the dialog releases its window so it does not outlive the test.
        dialog.dispose();
    }
}
