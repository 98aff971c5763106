package edu.eltarix.acharya.problet.view;

import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.ProblemState;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class defines the abstract view object used by ProBlet. 
 * All ProBlet visual components must inherit from this class.
 */
public abstract class AbstractView extends JPanel implements ActionListener {

  // hold the endSession tag
  public static boolean canEndStage = true;
  
  /**
   * Shows an input dialog for the passed question. The stage cannot be
   * ended while the dialog is open; canEndStage is set again once the
   * dialog is closed.
   */
  protected String showModalInputDialog( String question ) {
    String result;
    
    // The flag is static, so a dialog open in any view blocks ending the stage for every view.
    canEndStage = false;
    // JOptionPane returns null when the user cancels or closes the dialog, so callers must handle
    // a null result.
    result = JOptionPane.showInputDialog( question );
    canEndStage = true;
    return result;
  }
  
  /**
   * Shows a message dialog for the passed message. The stage cannot be
   * ended while the dialog is open; canEndStage is set again once the
   * dialog is closed.
   */
  protected void showModalMessageDialog(Component source, Object message) {
    canEndStage = false;
    JOptionPane.showMessageDialog( source, message );
    canEndStage = true;
  }
  
  /**
   * This method ends a session if the ProblemState state variable indicates
   * that ending the stage was requested (STAGE_ENDED), and does nothing otherwise.
   * Returns true if the session ends and false if it does not end.
   * If the session ends, the STAGE ENDED event will be passed
   * to the roots actionPerformed function.
   * @param root parent actionListener
   * @return true if session ends, false otherwise
   */
  protected boolean endSessionIfApplicable( ActionListener root ) {
    if( ProblemState.STAGE_ENDED == ProblemState.state ) {
      // The event is delivered to root before this returns true, with this view as its source.
      root.actionPerformed( new ProblemEvent( this, ProblemEvent.STAGE_ENDED ) );
      return true;
    }
    return false;
  }
}
