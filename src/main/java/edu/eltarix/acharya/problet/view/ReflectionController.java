/*
 * Builds the Reflection menu, whose four exclusive check items choose when the student is asked to
 * reflect, and keeps Configuration.currentReflection in step with the selection. The constructor
 * selects the item that matches the current setting, and actionPerformed writes the chosen item's
 * code back to it. The log model is added as a second listener on every item, so each choice also
 * reaches the log.
 */
package edu.eltarix.acharya.problet.view;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.utilities.log.LogModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

public class ReflectionController extends JMenu implements ActionListener {
  /**
   * Receives the same action events as this menu from all four items.
   */
  LogModel log;

  JCheckBoxMenuItem neverReflection;
  JCheckBoxMenuItem correctReflection;
  JCheckBoxMenuItem incorrectReflection;
  JCheckBoxMenuItem alwaysReflection;

  public ReflectionController(LogModel inLog) {
    super("Reflection");
    log = inLog;
    setMnemonic(KeyEvent.VK_R);

    // The group keeps at most one item selected; choosing one deselects the previous choice.
    ButtonGroup reflectionGroup = new ButtonGroup();

    neverReflection = new JCheckBoxMenuItem("Never");
    // The action command differs from the visible label, so listeners see "Never Reflection"
    // rather than "Never".
    neverReflection.setActionCommand("Never Reflection");
    neverReflection.setMnemonic(KeyEvent.VK_N);
    reflectionGroup.add(neverReflection);
    add(neverReflection);
    neverReflection.setEnabled(true);
    neverReflection.addActionListener(this);
    neverReflection.addActionListener(log);

    correctReflection = new JCheckBoxMenuItem("Only when answer is correct");
    correctReflection.setActionCommand("Correct Reflection");
    correctReflection.setMnemonic(KeyEvent.VK_C);
    reflectionGroup.add(correctReflection);
    add(correctReflection);
    correctReflection.setEnabled(true);
    correctReflection.addActionListener(this);
    correctReflection.addActionListener(log);

    incorrectReflection = new JCheckBoxMenuItem("Only when answer is incorrect");
    incorrectReflection.setActionCommand("Incorrect Reflection");
    incorrectReflection.setMnemonic(KeyEvent.VK_I);
    reflectionGroup.add(incorrectReflection);
    add(incorrectReflection);
    incorrectReflection.setEnabled(true);
    incorrectReflection.addActionListener(this);
    incorrectReflection.addActionListener(log);

    alwaysReflection = new JCheckBoxMenuItem("Always");
    alwaysReflection.setActionCommand("Always Reflection");
    alwaysReflection.setMnemonic(KeyEvent.VK_A);
    reflectionGroup.add(alwaysReflection);
    add(alwaysReflection);
    alwaysReflection.setEnabled(true);
    alwaysReflection.addActionListener(this);
    alwaysReflection.addActionListener(log);

    // One item per REFLECTION_* code. Any other value leaves no item selected.
    switch (Configuration.currentReflection) {
      case Constants.REFLECTION_NEVER :
        neverReflection.setSelected(true);
        break;
      case Constants.REFLECTION_CORRECT :
        correctReflection.setSelected(true);
        break;
      case Constants.REFLECTION_INCORRECT :
        incorrectReflection.setSelected(true);
        break;
      case Constants.REFLECTION_ALWAYS :
        alwaysReflection.setSelected(true);
        break;
    }

  }

  /**
   * Writes the same REFLECTION_* codes as the constructor reads. Events from other sources leave
   * the setting unchanged.
   */
  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();

    // Items are compared by identity with the four fields, so only this menu's items change the
    // setting.
    if (source == neverReflection) {
      Configuration.currentReflection = Constants.REFLECTION_NEVER;
    } else if (source == correctReflection) {
      Configuration.currentReflection = Constants.REFLECTION_CORRECT;
    } else if (source == incorrectReflection) {
      Configuration.currentReflection = Constants.REFLECTION_INCORRECT;
    } else if (source == alwaysReflection) {
      Configuration.currentReflection = Constants.REFLECTION_ALWAYS;
    }

    this.repaint();
  }

  public static void main(String[] args) {

  }
}
