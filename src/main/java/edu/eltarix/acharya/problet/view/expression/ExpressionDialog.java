package edu.eltarix.acharya.problet.view.expression;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Array;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
  * Modal dialog that asks the user for the result of evaluating an
  * expression, with instructions on how to enter the result.
  */
public class ExpressionDialog extends JDialog
                              implements ActionListener, KeyListener {
  private static final String[] INSTRN_ARRAY = new String[] {
    "",
    "Enter",
    "  real numbers        with decimal point, e.g., 12.0, not 12",
    "  integers                  without decimal point, e.g., 12, not 12.0",
    "  Boolean values     as true or false, not 1 or 0",
    "  Character values within single quotes, e.g., 'A'",
    "  Short Circuit          as sc",
    "  Error                        as error"
  };

  private String result;

  private JLabel expressionLabel;

  private JTextField resultBox;

  private JButton OKButton, cancelButton;



  private Color backgroundColor;

  /**
    * Constructs an empty dialog, hidden until use.
    */
  public ExpressionDialog() {
    // The third argument makes the dialog modal, so show() in getResult blocks until it is hidden;
    // its owner is a new Frame that is never shown.
    super(new Frame(), "Please enter the result of evaluation:", true);
    Container pane = getContentPane();
    GridBagLayout gridBagLayout = new GridBagLayout();
    pane.setLayout(gridBagLayout);

    // Alpha of 128 makes this background half transparent.
    backgroundColor = new Color(212, 218, 226, 128);
    pane.setBackground(backgroundColor);

// --------- panel on the top ---------

    JPanel inputPanel = new JPanel();
    inputPanel.setBackground(Color.white);
    inputPanel.setLayout(new GridLayout(2, 1));

// row 1
    JPanel topRowPanel = new JPanel();
    topRowPanel.setBackground(Color.white);
    topRowPanel.setLayout(new FlowLayout());

    expressionLabel = new JLabel(" = ");
    expressionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    expressionLabel.setForeground(Color.blue);
    expressionLabel.setBackground(Color.white);
    topRowPanel.add(expressionLabel);

    resultBox = new JTextField("", 20);
    resultBox.setBorder(null);
    resultBox.addKeyListener(this);
    topRowPanel.add(resultBox);

    inputPanel.add(topRowPanel);

// row 2
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridLayout(1, 2));
    OKButton = new JButton("OK");
    OKButton.addActionListener(this);
    buttonPanel.add(OKButton);
    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(this);
    buttonPanel.add(cancelButton);

    inputPanel.add(buttonPanel);

    GridBagConstraints gridConstraints = new GridBagConstraints();
    gridConstraints.gridx = 0;
    gridConstraints.gridy = 0;
    gridConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridConstraints.gridheight = GridBagConstraints.RELATIVE;
    gridConstraints.fill = GridBagConstraints.BOTH;
    gridConstraints.weightx = 1.0;
    gridConstraints.weighty = 1.0;
    gridBagLayout.setConstraints(inputPanel, gridConstraints);
    pane.add(inputPanel);

// --------- panel on the bottom --------

    JPanel instrnPanel = new JPanel();
    instrnPanel.setBackground(backgroundColor);
    // One grid row per instruction line, so each entry added to INSTRN_ARRAY adds a row.
    int size = Array.getLength(INSTRN_ARRAY);
    instrnPanel.setLayout(new GridLayout(size, 1));

    for (int index = 0; index < size; index++) {
      JLabel tempLabel = new JLabel(INSTRN_ARRAY[index]);
      tempLabel.setBackground(backgroundColor);
      instrnPanel.add(tempLabel);
    }

    gridConstraints.gridx = 0;
    gridConstraints.gridy = GridBagConstraints.RELATIVE;
    gridConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridConstraints.gridheight = GridBagConstraints.REMAINDER;
    gridConstraints.fill = GridBagConstraints.BOTH;
    gridConstraints.weightx = 1.0;
    // With weighty 1.0 above and 2.0 here, the instructions get two thirds of any extra height.
    gridConstraints.weighty = 2.0;
    gridBagLayout.setConstraints(instrnPanel, gridConstraints);
    pane.add(instrnPanel);

    // pre-declare the result.
    result = null;

    pack();
  }

  /**
    * Sets up and displays the dialog at the given location and returns the
    * trimmed result entered, or null if cancelled or left empty.
    */
  public String getResult(String expression, int x, int y) {
    expressionLabel.setText(expression + " = ");
    resultBox.setText("");
    setLocation(x, y);
    // Reset so that closing the window from its title bar, which hides the dialog without an
    // action event, returns null.
    result = null;

    // disable ending the stage while a result has still to be obtained.
    edu.eltarix.acharya.problet.view.AbstractView.canEndStage = false;

    // Blocks here until OK, Cancel, Escape, Enter or closing the window hides the dialog.
    show();
    resultBox.requestFocusInWindow();

    // Set back to true whenever the dialog closes, not to the value it had before the call.
    edu.eltarix.acharya.problet.view.AbstractView.canEndStage = true;

    if (result == null)
      return result;
    else {
      // chop off extra white space.
      result = result.trim();
      // Input of nothing but spaces counts as no answer and returns null.
      return (result.equals("") ? null : result);
    }
  }

  /**
    * Handles ActionEvents.
    * Determines what button was clicked and sets the result accordingly.
    */
  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();

    if (source == OKButton) {
      // Set the result.
      result = resultBox.getText();
      hide();
      // A disposed dialog can be shown again, so the same instance serves repeated getResult
      // calls.
      dispose();
    } else if (source == cancelButton) {
      result = null;
      hide();
      dispose();
    }
  }

  public void keyPressed(KeyEvent evt) {
   int keyCode = evt.getKeyCode();

   // Works only while resultBox has focus, since the listener is registered on it; both keys go
   // through actionPerformed so they act exactly like the buttons.
   if (keyCode == KeyEvent.VK_ESCAPE)
     actionPerformed(new ActionEvent(cancelButton, 0, "Cancel"));
   else if (keyCode == KeyEvent.VK_ENTER)
     actionPerformed(new ActionEvent(OKButton, 1, "OK"));
  }

  public void keyReleased(KeyEvent evt) {
    // Just needed to complete the interface implementation.
  }

  public void keyTyped(KeyEvent evt) {
    // Just needed to complete the interface implementation.
  }

  public static void main(String[] args) {
  }
}
