package edu.eltarix.acharya.output.text;

import edu.eltarix.acharya.output.TextFormatter;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * This class presents the feedback of a problem by painting
 * a Vector of feedback elements one at the time. Each element
 * is a line of text. The lines supports formatting using
 * a special tag <> placed within the feedback text</>.
 */
public class LinedTextView extends AbstractView {

  // Number of pixels to leave to the left and at the top of the feedback.
  protected static final int X_START = 25;
  protected static final int Y_START = 20;

  /**
   * Contains the text feedback.
   */
  protected Vector explanation;

  /**
   * Fonts and Font Metrics used to display feedback.
   */
  protected Font RegFont;
  protected FontMetrics RegFontMetric;
  protected Font BoldFont;
  protected FontMetrics BoldFontMetric;

  /**
   * Formatting the feedback using the special tags above.
   */
  protected TextFormatter formatter;

  /**
   * Parameters for displaying lines with two colors and formatting text.
   */
  protected int lineHeight;
  protected Color backgroundColor;
  protected int codeWidth;

  /**
   * Constructor,  create a dummy explanation statement.
   */
  public LinedTextView() {
    explanation = new Vector(1);

    formatter = new TextFormatter();
    // The preferred height of 4000 is fixed whatever the number of lines, so an enclosing scroll
    // pane can scroll that far even for short feedback.
    setPreferredSize(new Dimension(400, 4000));
  }

  /**
   * Constructor.
   * @param inExplanation Vector contains the explanation statements
   */
  public LinedTextView(Vector inExplanation) {
    explanation = inExplanation;

    formatter = new TextFormatter();
    setPreferredSize(new Dimension(400, 4000));
  }

  /**
   * Display lines of information with alternating background color.
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);  // Clear screen.

    setBackground(Color.white);
    setFontData(g); // Set Font Data.
    // The wrap width follows the component's current width, so text reflows when it is resized.
    codeWidth = getWidth(); // Width of the JComponent holding the view

    // Set formatting.
    if (isFormatted()) {
      formatter.setTagProcessingEnabled(true);
    } else {
      formatter.setTagProcessingEnabled(false);
    }

    int yPos = Y_START; // Vertical placement of text.
    boolean whichColor = false; // Controls alternating background color.

    // Print explanation elements.
    int numElement = getTextSize();
    // Subclasses override getTextSize. It must not exceed explanation.size(), or elementAt throws.
    for (int i = 0; i < numElement; i++) {
      String s = explanation.elementAt(i).toString();
      // formatText returns the y position for the next element, so one element may take several
      // lines.
      int nextYPos = formatter.formatText(g, X_START, yPos, codeWidth, 0, s);

      // Draw background if lining enabled.
      if (isLined()) {
        if (whichColor) {
          g.setColor(backgroundColor);
          // The band starts lineHeight above yPos, since text sits on its baseline. For example,
          // with yPos 20 and lineHeight 14 the band begins at y 6.
          g.fillRect(0, yPos - lineHeight, codeWidth, nextYPos - yPos);
          g.setColor(Color.black.darker().darker().darker());
          // The fill is painted over the text drawn in the first pass, so the element is drawn
          // again on top of the band.
          nextYPos = formatter.formatText(g, X_START, yPos, codeWidth, 0, s);
        }

        // The colour toggles only when lining is on, so the band falls on every second element,
        // starting with the second.
        whichColor = !whichColor; // Rotate between colors.
      }

      yPos = nextYPos;
    }
  }

  /**
   * Sets pleasant feedback font.
   * @param g Graphics used for painting.
   * @pre True
   * @post Pleasant feedback font is set.
   */
  public void setFontData(Graphics g) {
    // Fonts, metrics, line height and band colour are built once, on the first paint, because the
    // metrics need a Graphics. Later changes to Configuration.fontName are not picked up.
    if (null == RegFont) {
      RegFont = new Font(Configuration.fontName, Font.PLAIN, Configuration.fontSize);
      RegFontMetric = g.getFontMetrics(RegFont);
      BoldFont = new Font(Configuration.fontName, Font.BOLD, Configuration.fontSize);
      BoldFontMetric = g.getFontMetrics(BoldFont);
      lineHeight = RegFont.getSize();

      // An alpha of 160 out of 255 makes the band partly translucent.
      backgroundColor = new Color(210, 240, 240, 160);
    }

    g.setFont(RegFont);
  }

  /**
   * Empty, this class is passive in nature.
   */
  public void actionPerformed(ActionEvent evt) {
  }

  /**
   * Returns the size of the explanation.
   * Can be used to abstract some of the other animation classes:
   * @return The number of statements in the explanation.
   */
  protected int getTextSize() {
    return explanation.size();
  }

  /**
   * Template methods telling whether the lines are drawn on a lined background and
   * formatted. The feedback settings by default.
   */
  protected boolean isLined() {
    return Configuration.currentFeedbackLined;
  }

  protected boolean isFormatted() {
    return Configuration.currentFeedbackFormatted;
  }

  /**
   * Sets the text feedback.
   * @param inExplanation Vector contains feedback statements.
   */
  public void setExplanation(Vector inExplanation) {
    explanation = inExplanation;
  }

  /**
   * Prints the strings of the explanation to console.
   */
  protected void consolePrintExplanation() {
    int numElement = explanation.size();
    for (int i = 0; i < numElement; i++) {
      System.out.println(explanation.elementAt(i).toString());
    }
  }

  public static void main(String[] args) {

  }
}
