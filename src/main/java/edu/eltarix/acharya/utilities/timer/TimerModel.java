/*
 * Counts elapsed seconds with a repeating one-second Swing timer and forwards each tick to
 * registered listeners as a PULSE ActionEvent whose source is this model. Once the count reaches
 * the stop time and Configuration.isTimed is set, each tick also sends a ProblemEvent STAGE_ENDED,
 * and this repeats on every later tick because the check uses >=. startTimer and restartTimer
 * reset the count to zero, while pauseTimer and resumeTimer keep it, and stopTimer returns it.
 */
package edu.eltarix.acharya.utilities.timer;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.ProblemEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Timer;

public class TimerModel
    implements ActionListener {
  
  public final static String PULSE = "Pulse";
  
  Vector actionListenerList = new Vector ( 2 );

  
  private int elapsedTime;
  private int stopTime;
  private Timer secondTimer; 
        
  public TimerModel ( ActionListener inClient, int inStopTime ) {
    actionListenerList.addElement( inClient );
    // The limit arrives in minutes and is kept in seconds so it can be compared with elapsedTime,
    // e.g. 5 becomes 300.
    stopTime = inStopTime * 60;
    secondTimer = new Timer( 1000, this );
    secondTimer.setRepeats( true );
    
  }

  public int getElapsedTime() {
    return elapsedTime;
  }
  
  public void startTimer() {
    elapsedTime = 0;
    secondTimer.start();
  }
  
  public void pauseTimer() {
    secondTimer.stop();
  }

  public void resumeTimer() {
    secondTimer.start();
  }

  public int stopTimer() {
    secondTimer.stop();
    return elapsedTime;
  }

  public void restartTimer() {
    elapsedTime = 0;
    secondTimer.restart();
  }
  
  public void addActionListener ( ActionListener inListener ) {
    actionListenerList.addElement( inListener );
  }


  public void removeActionListener ( ActionListener inListener ) {
    
    int tempSize = actionListenerList.size();
    // After a removal the index and size both step back, so the element that shifts into the freed
    // slot is also checked; every entry identical to the argument is removed.
    for (int tempItem = 0; tempItem < tempSize; ++tempItem) {
      if ( actionListenerList.elementAt(tempItem) == inListener) { 
        actionListenerList.removeElementAt ( tempItem );
        -- tempItem;
        -- tempSize;
      }
    }
    
  }


  public void actionPerformed( ActionEvent evt ) {
    Object eventSource = evt.getSource();

    // Only ticks from this model's own timer advance the count.
    if ( secondTimer == eventSource ) {
      elapsedTime++;

      // Passing on the pulse.
      notifyAllListeners( new ActionEvent( this, 0, TimerModel.PULSE ) );

      // if the time limit has been used up and the session is timed,
      // signal the end of the stage.
      if (elapsedTime >= stopTime && Configuration.isTimed) {
        notifyAllListeners( new ProblemEvent( this, ProblemEvent.STAGE_ENDED ) );
      }
    }
  }




  
  
  private void notifyAllListeners ( ActionEvent inEvent ) {

    int tempSize = actionListenerList.size();
    // Listeners are called in registration order, so the client given to the constructor hears
    // each event first.
    for (int tempItem = 0; tempItem < tempSize; ++tempItem) {
      ( (ActionListener) actionListenerList.elementAt ( tempItem ) ).actionPerformed( inEvent );
    }

  }

}
// End Of File
