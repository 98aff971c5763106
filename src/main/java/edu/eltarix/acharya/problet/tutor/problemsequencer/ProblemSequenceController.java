package edu.eltarix.acharya.problet.tutor.problemsequencer;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.utilities.log.LogModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

/**
 * This is the menu that lets this tutor select the problem
 * sequence. Its listener is the tutor.
 */

public class ProblemSequenceController extends JMenu
  implements ActionListener
{
  /**
   * ActionListener which is the parent of this class
   */
  private ActionListener parent;

  /**
   * The logging component.
   */
  private LogModel log;

  /**
   * The name of the problem sequence selected
   */
  private String problemSequence;

  /**
   * Menu item: automatic test
   */
  private JCheckBoxMenuItem autoSequence;

  /**
   * Menu item: a predefined test
   */
  private JMenu predefinedSequence;

  /**
   * The adaptive test
   */
  private JCheckBoxMenuItem competenceSequence;

  /**
   * Constructor
   * @param title title of this menu
   * @param inParent ActionListener to receive events from this menu
   * @param inLog the log component
   */
  public ProblemSequenceController(String title,
    ActionListener inParent, LogModel inLog)
  {
    super(title);
    parent = inParent;
    log = inLog;
    setMnemonic((int)'P');

    // Restores the selection stored in Configuration; it must be non-null because equalsIgnoreCase
    // is called on it.
    problemSequence = Configuration.currentProblemSequence;
    // One group spans Auto, every predefined item and Competence, so only one of them can be
    // checked at a time.
    ButtonGroup problemSequenceGroup = new ButtonGroup();

    autoSequence = new JCheckBoxMenuItem("Auto");
    autoSequence.setMnemonic((int)'A');
    autoSequence.setActionCommand("Auto");
    problemSequenceGroup.add(autoSequence);
    add(autoSequence);
    autoSequence.setEnabled(true);
    autoSequence.addActionListener(this);
    autoSequence.addActionListener(log);

    predefinedSequence = new JMenu("Predefined");
    predefinedSequence.setMnemonic((int)'P');
    problemSequenceGroup.add(predefinedSequence);
    predefinedSequence.setEnabled(true);
    predefinedSequence.addActionListener(this);
    predefinedSequence.addActionListener(log);

    // The Predefined submenu is shown only when the index file lists at least one sequence.
    if (addPredefinedSubMenus(predefinedSequence, problemSequenceGroup))
    {
      add(predefinedSequence);
    }

    competenceSequence = new JCheckBoxMenuItem("Competence");
    competenceSequence.setMnemonic((int)'C');
    competenceSequence.setActionCommand("Competence");
    problemSequenceGroup.add(competenceSequence);
    add(competenceSequence);
    competenceSequence.setEnabled(true);
    competenceSequence.addActionListener(this);
    competenceSequence.addActionListener(log);

    // Predefined selections are restored inside addPredefinedSubMenus, which has already run.
    if (problemSequence.equalsIgnoreCase("Auto"))
    {
      autoSequence.setSelected(true);
    }
    else if (problemSequence.equalsIgnoreCase("Competence"))
    {
      competenceSequence.setSelected(true);
    }
  }
  public void actionPerformed(ActionEvent evt)
  {
    evt.getSource();
    String command = evt.getActionCommand();

    // The commands "Auto", "Competence" and "Predefined/<name>" match the prefixes that
    // getProblemSequencer recognises after lowercasing.
    Configuration.currentProblemSequence = command;
    problemSequence = command;

    if (Configuration.debug)
    {
      System.out.println("Changed problem sequence to "+command);
    }
    // The parent receives a new event whose source is this menu rather than the clicked item.
    parent.actionPerformed(new ActionEvent(this, 0, command));
  }

  /**
   * 
   * @param predefinedMenu the predefined sub menu
   * @param buttonGroup the button group
   * @return false if the menu is empty
   */
  private boolean addPredefinedSubMenus(JMenu predefinedMenu,
    ButtonGroup buttonGroup)
  {
    boolean status = true;
    JCheckBoxMenuItem menuItem;

    Vector possibleSequences = Library.readFromFile(
      AbstractProblemSequencer.TEMPLATE_PATH+"/"+SessionState.topic.toLowerCase()+"/templates",
      PredefinedProblemSequencer.PREDEFINED_FILE_INDEX, "//");
    if (possibleSequences.size() <= 0)
    {
      return false;
    }

    if (Configuration.debug)
    {
      for (int i=0; i<possibleSequences.size(); i++)
      {
        System.out.println((String) possibleSequences.elementAt(i));
      }
    }

    int size = possibleSequences.size();
    for (int index=0; index<size; index++)
    {
      menuItem = new JCheckBoxMenuItem((String) possibleSequences.elementAt(index));
      // getProblemSequencer uses the text after the last '/' as the file name, so a listed name
      // containing '/' is cut at that point.
      menuItem.setActionCommand("Predefined/"+(String) possibleSequences.elementAt(index));
      buttonGroup.add(menuItem);
      predefinedMenu.add(menuItem);
      menuItem.setEnabled(true);
      menuItem.addActionListener(this);
      menuItem.addActionListener(log);

      if (problemSequence.equalsIgnoreCase("Predefined/"+(String) possibleSequences.elementAt(index)))
      {
        menuItem.setSelected(true);
      }

    }

    return true;
  }
}
