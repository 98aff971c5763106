package edu.eltarix.acharya.problet.tutor;

import edu.eltarix.acharya.output.TextFormatter;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.ProblemState;
import edu.eltarix.acharya.problet.tutor.view.narration.FeedbackAnimationController;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 *  This is the GUI for the Online-tutor. It displays the actual feedback
 *  (grade, explanation, and instruction).
 */
public class TutorView  extends AbstractView
                                implements MouseListener {
  private final int X_START = 25;
  private final int Y_START = 20;
  public static final int Y_OFFSET = 15;

  public static final String IDENTITY = "Tutor View";

  // Problem considered in screen
  private TutorModel tutor;
  private ActionListener root;

  // Miscellaneous
  private int codeLineNumber;
  private int lastCodeLineNumber;
  private Vector explanation;
  private Vector studentGrade;
  private Vector instructions;
  private boolean display;
  private int yCoordinates[];
  private Font RegFont;
  private FontMetrics RegFontMetric;
  private Font BoldFont;
  private FontMetrics BoldFontMetric;
  private TextFormatter formatter;
  private FeedbackAnimationController animationController;
  private Color backgroundColor;

  
  /**
   *  Default Constructor for this View.
   *  A tutor model instance must be supplied as parameter.
   */
  public TutorView(TutorModel in_tutor, ActionListener inRoot) {
    root = inRoot;
	this.tutor = in_tutor;
    codeLineNumber = 0;
    // Starting at -1 means the first paint that shows an explanation always sends an animation
    // event, because codeLineNumber is never -1 after a line is drawn.
    lastCodeLineNumber = -1;
	reset();
    animationController = new FeedbackAnimationController(root);
    formatter = new TextFormatter();
    addMouseListener(this);
	
	// The preferred size is fixed at 400 by 4000. It does not follow how much feedback is actually
	// drawn.
	setPreferredSize(new Dimension(400, 4000));
  }

  /**
   * Paints the components on the view;
   *
   * @param g[in] The graphic context on which the components are drawn.
   */
  public void paintComponent(Graphics g) {

    setBackground(Color.white);
    super.paintComponent(g);
    setFontData(g);

    // reset() clears display, and the grade and instruction vectors stay null until "ANSWER
    // SUBMITTED". Painting before then must stop here.
    if (!display)
      return;

    // Feedback is fetched again on every paint. This replaces the vector set in actionPerformed,
    // and the animation controller is given it again.
    explanation = tutor.updateFeedback();
    animationController.setData(explanation);

    // Actual Painting
    int codeWidth = getWidth();
    boolean changeColor = true;
    int index = 0;
    int x = X_START, y = Y_START;

    // Setting Text Formatter
    if (Configuration.currentFeedbackFormatted)
      formatter.setTagProcessingEnabled(true);
    else
      formatter.setTagProcessingEnabled(false);

    // Drawing Grade
    if (Configuration.currentFeedbackAmount != Constants.NONE) {
      // index carries over to the explanation loop, which resets it to 0. changeColor also carries
      // over, so stripes alternate across grade, explanation and instruction lines together. Grade
      // lines are skipped when the feedback amount is NONE.
      for (int size = studentGrade.size(); index < size; index++) {
        // Setting Color
        g.setColor(Color.black.darker().darker().darker());

        // Formatting and drawing feedback line
        y = formatter.formatText(g, x, y, codeWidth, Label.LEFT,
                              (String)studentGrade.elementAt(index));

        // Drawing Line Patterns
        if (Configuration.currentFeedbackLined) {
          // On every other line, this shades the Y_OFFSET (15) pixel rows ending at the y returned
          // for the line just drawn.
          if (changeColor) {
             g.setColor(backgroundColor);
             for (int line_y = y; line_y > y-Y_OFFSET; line_y--)
               g.drawLine(0, line_y, codeWidth, line_y);
          }
          changeColor = !changeColor;
        }
      }
    }

    // Drawing Explanation
    int size = animationController.getAnimationExtent();
	// The array has one slot for every explanation line, but only the first `size` (animation
	// extent) slots are filled. The rest stay 0.
	this.yCoordinates = new int[explanation.size()];
    for (index = 0; index < size; index++) {
      // Setting Color
      g.setColor(Color.black.darker().darker().darker());

      // Formatting and drawing feedback line
      y = formatter.formatText(g, x, y, codeWidth, Label.LEFT,
           ((ExplanationLine)explanation.elementAt(index)).getExplanation());
	   this.yCoordinates[index] = y;
      // After the loop, this holds the line number of the last explanation line shown.
      codeLineNumber = ((ExplanationLine)explanation.elementAt(index)).getLineNumber();

      // Drawing Line Patterns
      if (Configuration.currentFeedbackLined) {
        if (changeColor) {
          g.setColor(backgroundColor);
          for (int line_y = y; line_y > y-Y_OFFSET; line_y--)
            g.drawLine(0, line_y, codeWidth, line_y);
        }
        changeColor = !changeColor;
      }
    }

    // Starting Animation
    if (Configuration.animateFeedback)
    {
      // The event is sent only when the last shown line changes, so a repaint with no progress
      // does not send it again. The event id carries the line number.
      if (lastCodeLineNumber != codeLineNumber)
      {
        root.actionPerformed(new ActionEvent(this, codeLineNumber,
                    ("Animation Line Number:" + codeLineNumber)));
        lastCodeLineNumber = codeLineNumber;
      }
    }

    // Drawing Instructions (At the end of explanation display)
    if (size == explanation.size()) {
      for (size = instructions.size(), index = 0; index < size; index++) {
        // Setting Color
        g.setColor(Color.black.darker().darker().darker());

        // Formatting and drawing feedback line
        y = formatter.formatText(g, x, y, codeWidth, Label.LEFT,
                             (String)instructions.elementAt(index));

        // Drawing Line Patterns
        if (Configuration.currentFeedbackLined) {
          if (changeColor) {
            g.setColor(backgroundColor);
            for (int line_y = y; line_y > y-Y_OFFSET; line_y--)
              g.drawLine(0, line_y, codeWidth, line_y);
          }
          changeColor = !changeColor;
        }
      }
    }
  }

  /**
   * Fonts and colour are built once, on the first paint. Later changes to Configuration.fontName
   * have no effect.
   */
  public void setFontData(Graphics g) {
    // Lazy initialization of the fonts
    if (null == RegFont) {
      RegFont = new Font(Configuration.fontName, Font.PLAIN, Configuration.fontSize);
      RegFontMetric = g.getFontMetrics(RegFont);

      BoldFont = new Font(Configuration.fontName, Font.BOLD, Configuration.fontSize);
      BoldFontMetric = g.getFontMetrics(BoldFont);

      // Alpha 160 makes the stripe translucent, so text drawn before it stays visible.
      backgroundColor = new Color(210, 240, 240, 160);
    }

    g.setFont(RegFont);
  }

  /**
   * Handles the event occuring on the view;
   */
  public void actionPerformed(ActionEvent evt) {       
    if (Configuration.debug)
      System.out.println("TutorView/Trace: "+evt.getActionCommand());
    evt.getSource();
    String command = evt.getActionCommand();

    if (command.equals(ProblemEvent.PROBLEM_STARTED)) {
      codeLineNumber = 0;        	
      lastCodeLineNumber = -1;
      reset();
    }
    else if (command.equals(ProblemEvent.ANSWER_SUBMITTED)) {
      Vector tempVector = tutor.getFeedback();
      // The feedback vector holds grade lines at 0, explanation lines at 1 and instructions at 2.
      studentGrade = (Vector)tempVector.elementAt(0);
      explanation = (Vector)tempVector.elementAt(1);
      instructions = (Vector)tempVector.elementAt(2);
      animationController.setData(explanation);
      display = true;
    }

    // The controller gets every event, after this view has updated its own state.
    animationController.actionPerformed(evt);
    repaint();
  }

  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mouseClicked(MouseEvent e) {
    // Clicks are handled only while ProblemState.state is from ANSWER_SUBMITTED to
    // FEEDBACK_COMPLETED.
    if ((e.getSource() == this) &&
        (ProblemState.state >= ProblemState.ANSWER_SUBMITTED &&
         ProblemState.state <= ProblemState.FEEDBACK_COMPLETED)) {
      // If the click is below every recorded line, line 0 is enquired.
      int lineNumber = 0;
      // Finds the first explanation line drawn at or below the click
      for (int size = explanation.size(), index = 0; index < size; index++)
        if (this.yCoordinates[index] >= e.getY()) {
		  lineNumber = index;
		  break;
		}
      tutor.setEnquiredLine(lineNumber);
      repaint();
    }
    else
      return;
  }

  private void reset() {
    explanation = null;
    studentGrade = null;
    instructions = null;
    display = false;
  }

  private void consolePrintExplanation() {
    for (int index = 0, size = studentGrade.size(); index < size; index++)
      System.out.println((String)studentGrade.elementAt(index));
    for (int index = 0, size = explanation.size(); index < size; index++)
      System.out.println(((ExplanationLine)explanation.elementAt(index)).getExplanation());
  }
}
