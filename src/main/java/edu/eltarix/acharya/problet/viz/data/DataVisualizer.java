/*
 * Swing panel that steps the code model through an animated explanation and paints the model's
 * data space. Problem events and animation button commands both arrive at actionPerformed.
 * Starting a problem resets the data space visualizer. Submitting an answer either reports
 * feedback as complete straight away or sets up the animation, depending on the feedback setting.
 * The buttons start, step, rewind or finish the model. vizSteps counts the steps taken since
 * setup, which counts as step 1. After each button, the line number of the last explanation line
 * is sent to the root listener so the code view can follow along.
 */
package edu.eltarix.acharya.problet.viz.data;

import edu.eltarix.acharya.output.text.Animatable;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.CodeModel;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.view.AbstractView;
import edu.eltarix.acharya.problet.viz.data.implement.DataSpaceViz;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;

/** Data Visualization 
  * steps the code model and paints its data space.
  */
public class DataVisualizer extends AbstractView implements MouseListener, Animatable {
  public static final Color BACKGROUND_COLOR = Color.white;
  private CodeModel code;
  protected Vector explanation;
  protected Vector errors;
  /**
   * Number of model steps taken since the last setup; 0 only after initVisualizers, and isAtStart
   * relies on this.
   */
  protected int vizSteps;
  private DataSpaceViz dataSpaceViz;
  //  dimensions
  protected int width;
  protected int height;
  //  the root contoller
  private ActionListener root;
  //  font information
  private Font regFont;
  private FontMetrics regFontMetric;
  private Font boldFont;
  private FontMetrics boldFontMetric;

  public DataVisualizer( CodeModel inCode , ActionListener inRoot, int inWidth, int inHeight ) {
    width = inWidth;
    height = inHeight;
    root = inRoot;
    //  to get model data ..
    code = inCode;
    dataSpaceViz = new DataSpaceViz( code, width, height );
    addMouseListener( this );
    // The preferred height is ten times the given height, so an enclosing scroll pane has room to
    // scroll through a tall data space.
    setPreferredSize( new Dimension( width, height * 10 ) );
  }

  //  paint routine -- calls the paint routine of the data space visualizer
  public void paintComponent( Graphics g ) {
    super.paintComponent( g );
    //  background
    setBackground( BACKGROUND_COLOR );

    setFontData( g );
    dataSpaceViz.paint( g, regFont, regFontMetric );
  }
  // .......................................................................
  private void setFontData( Graphics g ) {
    // Fonts and metrics need a Graphics to measure with, so they are built on the first paint and
    // kept after that.
    if ( null == regFont ) {
      regFont = new Font( Configuration.fontName, Font.PLAIN, Configuration.fontSize );
      regFontMetric = g.getFontMetrics( regFont );
      boldFont = new Font( Configuration.fontName, Font.BOLD, Configuration.fontSize );
      boldFontMetric = g.getFontMetrics( boldFont );
      g.setFont( regFont );
    }
  }
  /** handles problem events and the animation buttons */
  public void actionPerformed( ActionEvent evt ) {
    if ( Configuration.debug )
      System.out.println( "CodeViz/Trace: " + evt.getActionCommand() );
    Object source = evt.getSource();
    String command = evt.getActionCommand();
    if ( command.equals( ProblemEvent.PROBLEM_STARTED ) ) {
      initVisualizers();
    } else if ( command.equals( ProblemEvent.ANSWER_SUBMITTED ) )  {
      // Outside explanatory feedback there is nothing to animate, so the root listener is told at
      // once that feedback is complete.
      if ( Constants.EXPLANATORY != Configuration.currentFeedbackAmount ) {
        //  problem is immediately done
        root.actionPerformed( new ProblemEvent( this, ProblemEvent.FEEDBACK_COMPLETED ) );
      } else {
          setupVisualizers();
        }
    } else if ( source instanceof JButton ) {
          if ( command.equals( "Start Animation" ) ) {
            if ( Constants.EXPLANATORY == Configuration.currentFeedbackAmount ) 
              setupVisualizers();
          } else if ( command.equals( "Previous Animation" ) ) {
              // Rewinding replays the model from setup up to one step before the current count,
              // because the model can only step forward.
              if ( Constants.EXPLANATORY == Configuration.currentFeedbackAmount ) 
                rewindVisualization( vizSteps - 1 );
            } else if ( command.equals( "Next Animation" ) ) {
                if ( Constants.EXPLANATORY == Configuration.currentFeedbackAmount ) {
                  code.step( explanation, errors );
                  vizSteps++;
                  // Once the model reports done, the root is told that feedback is complete; the
                  // step is still counted first.
                  if ( code.done() )
                    root.actionPerformed( new ProblemEvent( this, ProblemEvent.FEEDBACK_COMPLETED ) );
                }
              } else if ( command.equals( "Finish Animation" ) ) {
                  // Unlike the other buttons, Finish is not checked against the feedback setting;
                  // fastForward returns the number of steps it took, which keeps vizSteps in line.
                  vizSteps += code.fastForward( explanation, errors );
                  root.actionPerformed( new ProblemEvent( this, ProblemEvent.FEEDBACK_COMPLETED ) );
                }
          //		send a signal to the code view to animate up until this point
          if ( Configuration.animateFeedback && ( explanation.size() > 0 ) ) {
            int codeLineNumber = ( ( ExplanationLine ) explanation.lastElement() ).getLineNumber();
            // The line number travels both as the event ID and at the end of the command string.
            root.actionPerformed( new ActionEvent( this, codeLineNumber, "Animation Line Number:" + codeLineNumber ) );
          }
          //  REWIND HAS ALREADY UPDATED THE VISUALIZATION - so after the rewind we shouldn't do the
          //  updateVisualization ...
          if ( !command.equals( "Previous Animation" ) )
            updateVisualization();
          // Returning here skips the repaint below; updateVisualization already repaints, and the
          // rewind path repainted inside rewindVisualization.
          return;
        }
    repaint();

  }
  /** check where the mouse was clicked */
  public void mouseClicked( MouseEvent me ) {
    // Click coordinates are in panel space, which matches where the data space visualizer drew.
    dataSpaceViz.respond( me.getX(), me.getY() );
    repaint();
  }
  public void mouseExited( MouseEvent me ) {
  }
  public void mouseEntered( MouseEvent me ) {
  }
  public void mouseReleased( MouseEvent me ) {
  }
  public void mousePressed( MouseEvent me ) {
  }
  // interface for Animatable -----------------------------------------
  public boolean isAtStart() {
    return 0 == vizSteps;
  }
  public boolean isAtEnd() {
    return code.done();
  }
  // -------------------------------------------------------------------
  /**
    * initialize things ..
    */
  private void initVisualizers() {
    dataSpaceViz.initVisualizers();
    vizSteps = 0;
  }
  /**
    *	starts .. initializes the code model and the data space viz
  */
  private void setupVisualizers() {
    explanation = new Vector( 10, 2 );
    errors = new Vector( 2, 1 );
    code.init( explanation, errors );
    // Initialising the code model counts as the first step, so a later rewind to limit 1 takes no
    // further steps.
    vizSteps = 1;
    dataSpaceViz.setup();
  }

  /** update the data space view and repaint */
  private void updateVisualization() {
    dataSpaceViz.update();
    repaint();
  }
  /**
    *	restart and step forward until limit steps have been taken
    */
  private void rewindVisualization( int limit ) {
    // Example: with vizSteps at 4, Previous calls this with limit 3. Setup sets the count to 1,
    // then two steps bring it to 2 and then 3, with the view updated after each step.
    setupVisualizers();
    updateVisualization();
    while ( vizSteps < limit ) {
      code.step( explanation, errors );
      vizSteps++;
      updateVisualization();
    }
  }

  public static void main( String[] args ) {
  }
}
