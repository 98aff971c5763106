package edu.eltarix.acharya.problet.view.expression;

import edu.eltarix.acharya.problet.model.expression.ExpressionViewExpert;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionViewStep;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
  * Constructs a view that displays an expression tree headed by a given root.
  */
public class BaseExpressionView extends AbstractView {
  protected static final int X_START = 20;
  protected static final int Y_START = 30;
  public static final int Y_OFFSET = 25;
  private static final int SPACING = 6;

  protected static final int MAX_WIDTH = 800;
  protected static final int MAX_HEIGHT = 400;

  protected static final Color CORRECT_COLOR = Color.green.darker();
  protected static final Color INCORRECT_COLOR = Color.red;
  protected static final Color PARTIAL_COLOR = Color.orange;

  protected static final Color LINING_COLOR = new Color(25, 25, 25, 20);

  protected int row;

  protected int spacing;

  protected ExpressionViewExpert expressionExpert;

  protected Vector preText;
  protected Vector postText;

  protected boolean drawGrid = false;

  /** Set to true if the model tree of the expression are to be displayed also.
    */
  protected boolean drawExpression = true;

  protected int x_end;

  private Font expressionFont;

  protected FontMetrics fontMetrics;

  /**
   * initialize() must run before the first paint, since paintComponent reads the sizes of preText
   * and postText.
   */
  protected BaseExpressionView(ExpressionViewExpert inExpressionExpert) {
    expressionExpert = inExpressionExpert;
    initialize();

    setPreferredSize(new Dimension(MAX_WIDTH, MAX_HEIGHT));
  }

  public void paintComponent(Graphics g) {
    // Do the regular stuff.
    super.paintComponent(g);

    setFontData(g);


    if (drawGrid) {
      Color restoreColor = g.getColor();
      g.setColor(LINING_COLOR);

      // vertical lines
      for (int x = 0; x < MAX_WIDTH + 200; x += 10) {
        // Lines run 10 pixels apart from x = 0 to x = 990, each drawn from y = 0 to y = 1000.
        g.drawLine(x, 0, x, MAX_WIDTH + 200);
      }
      g.setColor(restoreColor);
    }

    // Layout restarts at Y_START on every paint; row then moves down as each line of text is
    // drawn.
    row = Y_START;

    int preTextSize = preText.size();
    int index;
    for (index = 0; index < preTextSize; index++) {
      g.drawString((String)preText.elementAt(index), X_START, row);
      row += Y_OFFSET;
    }

    // Draw expression after pre text.
    x_end = expressionExpert.typeset(g, fontMetrics, X_START, row, spacing);

    // typeset above runs on every paint whether or not drawExpression is set, so x_end is
    // refreshed each time.
    if (drawExpression) {
      // if declaration statements are necessary for reference, place them here.

      Vector declarations = expressionExpert.getDeclarations();
      int declarationSize = declarations.size();
      for (index = 0; index < declarationSize; index++) {
        g.drawString((String)declarations.elementAt(index), X_START, row);
        row += Y_OFFSET;
      }

      // Draw the expression.
      expressionExpert.getRootView().paintExpression(g, row);
    }
// ----------------

    boolean allCorrectSoFar = true;
    int size = getDisplayedSize();

    for (index = 0; index < size; index++) {
      ExpressionViewStep step = (ExpressionViewStep)postText.elementAt(index);

      // Each step gets 12 pixels (SPACING * 2) above its brace, then Y_OFFSET of 25 down to the
      // baseline of its result.
      row += SPACING * 2;

      int leftX = step.getLeftX();
      int rightX = step.getRightX();
      // check for regular feedback type
      if (edu.eltarix.acharya.problet.state.Configuration.currentFeedbackType == Constants.ON_DEMAND)
        drawBrace(g, null, leftX, rightX, row);
      else {
        // Once any step is wrong this stays false, so every later brace is drawn in the incorrect
        // colour even when that step is right; the result colour below is judged per step.
        allCorrectSoFar = allCorrectSoFar && step.getStepCorrect();
        if (allCorrectSoFar)
          drawCorrectBrace(g, leftX, rightX, row);
        else
          drawIncorrectBrace(g, leftX, rightX, row);
      }

      row += Y_OFFSET;

      String result = step.getResult();
      if (edu.eltarix.acharya.problet.state.Configuration.currentFeedbackType == Constants.ON_DEMAND) {
        // Centres the result under the brace: leftX 100, rightX 160 and a 20-pixel string give x =
        // 120.
        g.drawString(result, (leftX + rightX - fontMetrics.stringWidth(result)) / 2, row);
      } else {
        Color restoreColor = g.getColor();

        if (step.getResultCorrect())
          g.setColor(CORRECT_COLOR);
        else
          g.setColor(INCORRECT_COLOR);

        g.drawString(result, (leftX + rightX - fontMetrics.stringWidth(result)) / 2, row);

        g.setColor(restoreColor);
      }
    }

    row += Y_OFFSET;

  }

  public void setFontData(Graphics g) {
    if (null == expressionFont) {
      // Built once from the first Graphics seen; until the first paint fontMetrics is null and
      // spacing is 0.
      expressionFont = new Font(edu.eltarix.acharya.problet.state.Configuration.fontName, Font.PLAIN, edu.eltarix.acharya.problet.state.Configuration.fontSize);
      fontMetrics = g.getFontMetrics(expressionFont);
      setBackground(Color.white);
      g.setColor(Color.black);
      // spacing is six space widths of this font and is passed to typeset.
      spacing = SPACING * fontMetrics.stringWidth(" ");
    }
    g.setFont(expressionFont);
  }

  /**
    * Draws a hilighting "brace".
    * Provided as a separate method in case the result of the hilight needs to be hilighted itself.
    */
  public static void drawBrace(Graphics g, Color color, int x1, int x2, int y) {
    if (color == null)
      g.setColor(Color.black);
    else
      g.setColor(color);

    // height.
    int ht = 6;

    // left bracket
    g.drawArc(x1, y, ht, ht, 180, 90);
    // left middle bracket
    g.drawArc((x1 + x2) / 2 - ht, y + ht, ht, ht, 90, -90);
    // right middle bracket
    g.drawArc((x1 + x2) / 2, y + ht, ht, ht, 90, 90);
    // right bracket
    g.drawArc(x2 - ht, y, ht, ht, 0, -90);

    // Connect the brackets.
    if (x2 - x1 > 2 * ht) {
      // With x2 - x1 of 12 or less only the four arcs are drawn, without connecting lines.
      g.drawLine(x1 + ht / 2, y + ht, (x1 + x2 - ht) / 2, y + ht);
      g.drawLine((x1 + x2 + ht) / 2, y + ht, x2 - ht / 2, y + ht);
    }
    // Leaves the colour black rather than restoring the caller's colour.
    g.setColor(Color.black);
  }

  /**
    * Draws a brace in a colour that indicates that something with it is incorrect.
    */
  public static void drawIncorrectBrace(Graphics g, int x1, int x2, int y) {
    drawBrace(g, INCORRECT_COLOR, x1, x2, y);
  }

  /**
    * Draws a brace in a colour that indicates that something with it is correct.
    */
  public static void drawCorrectBrace(Graphics g, int x1, int x2, int y) {
    drawBrace(g, CORRECT_COLOR, x1, x2, y);
  }

  public void actionPerformed(ActionEvent evt) {
    evt.getSource();
    String command = evt.getActionCommand();

    // Empties both text lists, so nothing from a previous problem is painted.
    if (command.equals(ProblemEvent.PROBLEM_STARTED))
      initialize();
  }

  /**
   * Overriding this limits drawing to the first entries of postText.
   */
  protected int getDisplayedSize() {
    return postText.size();
  }

  private void initialize() {
    // Initial capacity 2, growing one element at a time.
    preText = new Vector(2, 1);
    postText = new Vector(2, 1);
  }


}
