/*
 * Shows elapsed time and, when the session is timed, remaining time as m:ss in a one-row panel,
 * with a slider between them that sets how often the display refreshes. The constructor registers
 * the panel with a TimerModel, and each event from that model rewrites the text only when elapsed
 * seconds is a multiple of Configuration.timeStepSize. Events whose command is SESSION_ENDED grey
 * the text, and other events restore red and green. stateChanged writes the slider value back to
 * Configuration.timeStepSize, which the next tick reads.
 */
package edu.eltarix.acharya.utilities.timer;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.ProblemEvent;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TimerView
    extends JPanel implements ActionListener, ChangeListener {
  
  private TimerModel timer;

  private JLabel elapsedLabel;
  private JTextField elapsedTextField;
  private JLabel remainingLabel;
  private JTextField remainingTextField;

  JSlider timeStepSlider;

  public TimerView( TimerModel inTimer ) {

    timer = inTimer;
    timer.addActionListener( this );

    elapsedLabel = new JLabel("Time Elapsed:");
    elapsedLabel.setForeground(Color.red);
    elapsedLabel.setBackground(Color.white);
    
    elapsedTextField = new JTextField("0:00");
    elapsedTextField.setColumns( 5 );
    elapsedTextField.setEditable( false );
    elapsedTextField.setForeground(Color.red);
    elapsedTextField.setBackground(Color.white);

    remainingLabel = new JLabel("Remaining:");
    remainingLabel.setForeground(Color.green.darker().darker());
    remainingLabel.setBackground(Color.white);

    remainingTextField = new JTextField(Configuration.timeLimit + ":00");
    remainingTextField.setColumns( 5 );
    remainingTextField.setEditable( false );
    remainingTextField.setForeground(Color.green.darker().darker());
    remainingTextField.setBackground(Color.white);
    
    // The slider runs from 1 to 60, and any value it sets becomes the divisor used when deciding
    // whether to refresh.
    timeStepSlider = new JSlider( JSlider.HORIZONTAL, 1, 60, Configuration.timeStepSize );
    timeStepSlider.addChangeListener( this );

    this.setLayout( new GridLayout( 1, 5 ) );

    this.add( elapsedLabel );
    this.add( elapsedTextField );
    this.add( timeStepSlider );
    this.add( remainingLabel );
    this.add( remainingTextField );
    
    
    if (Configuration.isTimed == false) {
      remainingLabel.setVisible(false);
      remainingTextField.setVisible(false);
    }

  }

  public void actionPerformed( ActionEvent evt ) {
    
    Object eventSource = evt.getSource();
    
    if ( timer == eventSource ) {

      int tempTime = timer.getElapsedTime();
      int tempStepSize = Configuration.timeStepSize;
      // With a step of 5, elapsed 12 leaves the text unchanged while 15 shows 0:15.
      if ( tempTime % tempStepSize == 0 ) {
        int minutes = tempTime / 60;
        int seconds = tempTime % 60;
        String secondText;
        // Single-digit seconds are zero-padded, so 65 seconds shows as 1:05.
        if (seconds <= 9)  {
          secondText = "0" + seconds;
        }
        else  {
          secondText = "" + seconds;
        }
        elapsedTextField.setText( minutes + ":" + secondText);
        
        if (Configuration.isTimed == true) {
          remainingLabel.setVisible(true);
          remainingTextField.setVisible(true);
          
          int timeLimit = Configuration.timeLimit * 60;
          // Clamped at zero so the display holds 0:00 once the limit passes, e.g. a 1-minute limit
          // with 75 seconds elapsed gives 0:00 rather than a negative value.
          tempTime = Math.max(0, timeLimit - tempTime);
          minutes = tempTime / 60;
          seconds = tempTime % 60;
          if (seconds <= 9)  {
            secondText = "0" + seconds;
          }
          else  {
            secondText = "" + seconds;
          }
          remainingTextField.setText(minutes + ":" + secondText);
        }
        else {
          remainingLabel.setVisible(false);
          remainingTextField.setVisible(false);
        }
      }
      
      if (evt.getActionCommand().equals(ProblemEvent.SESSION_ENDED)) {
        elapsedLabel.setForeground(java.awt.Color.gray);
        elapsedTextField.setForeground(java.awt.Color.gray);
        remainingLabel.setForeground(java.awt.Color.gray);
        remainingTextField.setForeground(java.awt.Color.gray);
      }
      else {
        // Colours are reset only when they are no longer red, which happens after an earlier
        // SESSION_ENDED event greyed them.
        if (elapsedLabel.getForeground() != java.awt.Color.red) {
          elapsedLabel.setForeground(java.awt.Color.red);
          elapsedTextField.setForeground(java.awt.Color.red);
          remainingLabel.setForeground(java.awt.Color.green.darker().darker());
          remainingTextField.setForeground(java.awt.Color.green.darker().darker());
        }
      }
      
    }
    
    // Visibility follows Configuration.showTimer on every event, including events from sources
    // other than the model.
    if (Configuration.showTimer == false) {
      this.setVisible(false);
    }
    else {
      this.setVisible(true);
    }

    this.repaint();
    
  }


  public void stateChanged(ChangeEvent evt) {
    Object eventSource = evt.getSource();
    if ( eventSource == timeStepSlider ) {
      // The new step size takes effect at the next tick, because actionPerformed rereads
      // Configuration each time.
      Configuration.timeStepSize = ( (JSlider) eventSource ).getValue();

    }

  }
  
  
}
// End Of File
