/*
 * Walks the user through a numbered series of questionnaire pages before ending the stage. The
 * first page comes from the plain input type, and later pages come from inputType2 up to inputType
 * followed by totalViews. Each accepted page's answers are added to accumulatedResults, and a new
 * view replaces the old one in the inherited scroll pane. After the last page, all answers are
 * recorded at once and root receives STAGE_ENDED.
 */
package edu.eltarix.acharya.input;

import edu.eltarix.acharya.problet.state.ProblemEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class DataInputSequenceManager extends DataInputManager
{
  private int     totalViews;
  private int     nextFileIndex;
  private Vector  accumulatedResults;

  public DataInputSequenceManager ( ActionListener inRoot, String fileName, int inTotalViews )
  {
    super ( inRoot, fileName );
    totalViews  = inTotalViews;
    // Page 1 was loaded by the superclass constructor from the bare input type, so numbering
    // continues at 2.
    nextFileIndex = 2;
    accumulatedResults  = new Vector ( 10, 2 );
  }

  /**
   * Invoked when an event occurs.
   *
   * @param  evt  the event
   */
  public void actionPerformed  ( ActionEvent evt )
  {
    // Unlike the superclass, this does not check the source, so any STAGE_ENDED command is
    // handled.
    evt.getSource ( );
    String action = evt.getActionCommand ( );
    if ( action.equals ( ProblemEvent.STAGE_ENDED ) )
    {
      collectedResults = dataInputView.getResults ( );
      if ( !isDataAcceptable ( collectedResults ) )
      {
        addressUnacceptableData ( collectedResults);
        return;
      }
      // Keeps every accepted page's answers in page order.
      accumulatedResults.addAll ( collectedResults );
      if ( nextFileIndex <= totalViews )
      {
        // For example, inputType Feedback with nextFileIndex 2 loads feedback2.txt, because
        // DataInputModel lowercases the name.
        String nextFileName = this.inputType + nextFileIndex;
        questionsList = DataInputModel.getContentVector ( nextFileName );
        // The new view takes this object as its listener and replaces the old view inside the
        // existing scroll pane.
        dataInputView = new DataInputView ( this, questionsList );
        scrollPane.setViewportView ( dataInputView );
        nextFileIndex++;
      }
      else
      {
        // Recording happens once, for all pages together. With totalViews of 1 or less, this
        // branch runs after the first page.
        addressAcceptableData ( accumulatedResults );
        root.actionPerformed ( new ProblemEvent ( this, ProblemEvent.STAGE_ENDED ) );
      }
    }
    return;
  }

  /**
   * A copy of all pages' answers, not just those of the last page.
   */
  public Vector getResults ( )
  {
    return ( ( Vector ) ( accumulatedResults.clone ( ) ) );
  }

  public static void main  ( String [] args )
  {
  }
}
