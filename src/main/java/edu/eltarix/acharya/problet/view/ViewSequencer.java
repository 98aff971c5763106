package edu.eltarix.acharya.problet.view;

import edu.eltarix.acharya.problet.state.ProblemEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
  * Displays a sequence of views (JPanels held in a Vector) one at a time in
  * a scroll pane, with Previous, Done and Next buttons to move between them.<p>
  * A view can be made modal, in which case the buttons stay disabled while
  * that view is shown until a given action command has been received.<p>
  * Action events that this class does not handle are passed on to the
  * ActionListener specified as root.
  */

public class ViewSequencer extends AbstractView {
  //-------------------------------------------------------------------------//
  // Action command sent to root when the Done button is pressed.
  public static final String SEQUENCE_COMPLETED = "Sequence completed";

  /** If true, moving forward past the last view shows the first view, and
    * moving backward past the first view shows the last one.
    */
  protected static boolean wrapAround;

  /** If true, backward movement through the views is not allowed.
    */
  protected static boolean noRewind;

  /** The Vector of views to display.
    */
  protected Vector viewVector;

  /** The total number of views in viewVector.
    */
  protected int totalViews;

  /** The index of the view currently being displayed.
    */
  protected int currentViewIndex;

  /** Modality information corresponding to views in viewVector.
    * Index of each entry refers to the corresponding entry in viewVector.
    * A non-null entry means that its action command must be received
    * before the view can be changed.
    */
  protected ModalInfo[] modalInfo;

  /** Where action events not handled here are passed on to.
    */
  protected ActionListener root;

  /** The current view object to be displayed.
    */
  protected JPanel currentView;


  /** The JScrollPane that holds the current view.
    */
  protected JScrollPane scrollPane;

  /** Button to show the previous view in viewVector.
    */
  protected JButton previousButton;

  /** Button to end the sequence.
    *
    * When this button is pressed, all buttons are disabled and a
    * SEQUENCE_COMPLETED action command is sent to root.
    */
  protected JButton OKButton;

  /** Button to show the next view in viewVector.
    */
  protected JButton nextButton;



  /** Constructs an empty view sequencer object with three buttons.
    * @param inRoot Used for passing on events that this class chooses not to
    *		  handle.
    */
  public ViewSequencer(ActionListener inRoot) {
    ViewSequencerConstructor(null, inRoot, false, false);
  }

  /** Constructs a view sequencer object with three buttons.
    * @param inViewVector The Vector of JPanels to display as views.  The order
    *                   in which the JPanels are added in the Vector is the
    *			initial order they are displayed in.
    * @param inRoot Used for passing on events that this class chooses not to
    *		  handle.
    */
  public ViewSequencer(Vector inViewVector, ActionListener inRoot) {
    ViewSequencerConstructor(inViewVector, inRoot, false, false);
  }

  /** Constructs an empty view sequencer object with three buttons.  This is
    * similar to the other constructor, except that you can indicate
    * whether the sequencer wraps around and whether it may move backward.
    * @param inRoot Used for passing on events that this class chooses not to
    *		  handle.
    * @param inWrapAround If true, then choosing to move forward at the end
    *                     of the list will use the first view in the list.
    *			  If false, then choosing to move forward at the end
    *			  of the list will keep the end view.
    * @param inNoRewind If true, this feature disables the "move backward"
    *                   button.
    */
  public ViewSequencer(ActionListener inRoot, boolean inWrapAround, boolean inNoRewind){
    ViewSequencerConstructor(null, inRoot, inWrapAround, inNoRewind);
  }

  /** Constructs a view sequencer object with three buttons.  This is
    * similar to the other constructor, except that you can indicate
    * whether the sequencer wraps around and whether it may move backward.
    * @param inViewVector The Vector of JPanels to display as views.  The order
    *                   in which the JPanels are added in the Vector is the
    *			initial order they are displayed in.
    * @param inRoot Used for passing on events that this class chooses not to
    *		  handle.
    * @param inWrapAround If true, then choosing to move forward at the end
    *                     of the list will use the first view in the list.
    *			  If false, then choosing to move forward at the end
    *			  of the list will keep the end view.
    * @param inNoRewind If true, this feature disables the "move backward"
    *                   button.
    */
  public ViewSequencer(Vector inViewVector, ActionListener inRoot, boolean inWrapAround, boolean inNoRewind) {
    ViewSequencerConstructor(inViewVector, inRoot, inWrapAround, inNoRewind);
  }

  /** Constructor for above methods.
    */
  private void ViewSequencerConstructor(Vector inViewVector, ActionListener inRoot, boolean inWrapAround, boolean inNoRewind) {

    // All four constructors route here, so every sequencer gets its buttons, scroll pane and
    // layout built the same way.
    root = inRoot;
    viewVector = inViewVector;
    // wrapAround and noRewind are static, so these assignments change the behaviour of every
    // ViewSequencer, including ones built earlier.
    wrapAround = inWrapAround;
    noRewind = inNoRewind;

    if (viewVector != null) {
      totalViews = viewVector.size();
      currentViewIndex = 0;
      // A non-null vector must hold at least one view, since elementAt(0) throws
      // ArrayIndexOutOfBoundsException on an empty one, and each element must be a JPanel or the
      // cast fails.
      currentView = (JPanel)viewVector.elementAt(currentViewIndex);
      // Views scroll vertically only; a horizontal scroll bar is never shown.
      scrollPane = new JScrollPane(currentView, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      // initialize the modalInfo[] array so that
      // no view needs outside control to start.
      modalInfo = new ModalInfo[totalViews];
    }
    else {
      // With no vector, totalViews of 0 leaves every button disabled and isViewModal returns false
      // for the null modalInfo; update() must supply views before the sequencer can navigate.
      totalViews = 0;
      currentViewIndex = 0;
      currentView = null;
      scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      modalInfo = null;
    }

    previousButton = new JButton("< Previous");
    previousButton.addActionListener(this);
    OKButton = new JButton("Done");
    OKButton.addActionListener(this);
    nextButton = new JButton("Next >");
    nextButton.addActionListener(this);
    // Must come after all three buttons are created, since setButtons calls setEnabled on each of
    // them.
    updateButtons();

    setLayout(new BorderLayout());
    setBackground(Color.white);

    add(scrollPane, BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridLayout(1, 3));
    buttonPanel.add(previousButton);
    buttonPanel.add(OKButton);
    buttonPanel.add(nextButton);
    add(buttonPanel, BorderLayout.SOUTH);
  };

  //-------------------------------------------------------------------------//
  /** Handles ActionEvents.<p>
    * A "STAGE ENDED" command disables all buttons.<p>
    * The Previous and Next buttons change the displayed view.<p>
    * The Done button disables all buttons and sends a
    * {@link #SEQUENCE_COMPLETED} action command to root.<p>
    * Any other command either releases a modal view waiting for it, or is
    * passed on to the ActionListener specified as root.
    * @param evt The ActionEvent that has occurred.
    */
  public void actionPerformed(ActionEvent evt) {
    if (edu.eltarix.acharya.problet.state.Configuration.debug)
      System.out.println("ViewSequencer/Trace: " + evt.getActionCommand());

    Object source = evt.getSource();
    String command = evt.getActionCommand();

    // Checked before the button sources, so this command disables all buttons whatever object sent
    // it.
    if (command.equals(ProblemEvent.STAGE_ENDED))
      // Always set all buttons to false in such a case.
      setButtons(false, false, false);

    else if (source == OKButton) {
      // Always set all buttons to false in such a case.
      setButtons(false, false, false);
      // Send to the main program, which may decide to take some action,
      // such as now disabling the ViewSequencer.
      root.actionPerformed(new ActionEvent(this, 0, SEQUENCE_COMPLETED));
    }
    else if (source == previousButton) {
      // With 3 views at index 0 the index becomes -1, then 2 if wrapAround is set and noRewind is
      // not, otherwise 0.
      currentViewIndex--;
      if (currentViewIndex < 0)
        // Can also check on wrapAround while also have backward function.
        if (!noRewind && wrapAround)
          // The difference - backward movement only wraps backward if
          // noRewind is false.  So if noRewind is true , then this else portion
          // is included to accomodate the case of not being able to rewind to
          // the end.
          currentViewIndex = totalViews - 1;
        else currentViewIndex = 0;
      // Previous and Next are enabled only with two or more views, so a click on either always
      // finds a non-null viewVector to index.
      currentView = (JPanel)viewVector.elementAt(currentViewIndex);
      scrollPane.setViewportView(currentView);
      // Re-evaluated after the move so that a modal view just reached locks the buttons.
      updateButtons();
    }
    else if (source == nextButton) {
      // Increment the index of the view.
      currentViewIndex++;
      // If we are trying to go past the last view, or more than one view
      // beyond the last one then...
      if (currentViewIndex >= totalViews)
        // If wrapAround is set then allow the next view to be the first.
        if (wrapAround)
          currentViewIndex = 0;
        // Otherwise stay on the last view.
        else currentViewIndex = totalViews - 1;
      // The index is now within 0 to totalViews - 1; with 3 views, Next from index 2 gives 0 with
      // wrapAround and stays at 2 without it.
      currentView = (JPanel)viewVector.elementAt(currentViewIndex);
      scrollPane.setViewportView(currentView);
      updateButtons();
    }
    else {

      // Trace the modality information of all views.
      if (edu.eltarix.acharya.problet.state.Configuration.debug) {
        System.out.println("Have " + totalViews + "entries in modalInfo[]");
        for (int i = 0; i < totalViews; i ++)
          System.out.println("modalInfo[" + i + "] = " + modalInfo[i]);
      }

      boolean eventHandled = false;

      // Any view can be released, not only the one on screen; the first view still waiting for
      // this exact command is marked received, and views already released are skipped by
      // isViewModal.
      for (int i = 0; i < totalViews; i++)
        // First see if the view is still waiting for a command; then see if
        // this is the action command it is waiting for.
        if (isViewModal(i) && command.equals(modalInfo[i].getActionCommand())) {
          modalInfo[i].setReceived();
          // Thus buttons may need to be enabled.
          updateButtons();
          eventHandled = true;
          // No sense in looking further.
          break;
        }

      // Commands that no waiting view claims, including repeats of one already received, go to
      // root.
      if (!eventHandled)
        // Pass on to ActionListener object specified as root, which may decide
        // to take some action on its own.
        root.actionPerformed(evt);
    }
  };

  //-------------------------------------------------------------------------//
  /** Updates the view Vector being sequenced through.
    * @param inViewVector The new Vector of views to be sequenced through.  The
    *                  first view in the vector becomes the visible one.
    */
  public void update(Vector inViewVector) {
    // Replaces the sequence and discards all earlier modal settings; the new vector must be
    // non-null and non-empty, since size() and elementAt(0) are called on it.
    viewVector = inViewVector;
    totalViews = viewVector.size();
    currentViewIndex = 0;
    currentView = (JPanel)viewVector.elementAt(currentViewIndex);
    scrollPane.setViewportView(currentView);

    // re-allocate and set the modality gating info of the views.
    modalInfo = new ModalInfo[totalViews];

    updateButtons();
  };

  /** makes a view dependent on a certain event command for allowing ordinary
    * action, such as using the Previous and Next buttons.
    */
  public void setModal(JPanel modalView, String inActionCommand) {
    //-------------------------------------------------//
    int i = 0;
    while (i < totalViews && viewVector.elementAt(i) != modalView) i++;
    // Views are matched by identity, not equals(), and only the first occurrence is made modal; a
    // panel not in viewVector leaves modalInfo unchanged.
    if (i < totalViews) modalInfo[i] = new ModalInfo(inActionCommand);
    //-------------------------------------------------//
    if (edu.eltarix.acharya.problet.state.Configuration.debug && i < totalViews) System.out.println("Set modalIndo[" + i + "] to " + modalInfo[i]);
    // Takes effect at once if modalView is the view on screen.
    updateButtons();
  }

  protected void updateButtons() {
    // Called after every change to the index, the views or their modality, so the enabled buttons
    // always match the current state.
    setButtons(getPreviousButtonStatus(), getOKButtonStatus(), getNextButtonStatus());
  }

  protected void setButtons(boolean previousFlag, boolean doneFlag, boolean nextFlag) {
    previousButton.setEnabled(previousFlag);
    OKButton.setEnabled(doneFlag);
    nextButton.setEnabled(nextFlag);
  }

  // The following three methods decide whether each button is enabled.
  private boolean getPreviousButtonStatus() {
    // If only one or no view in the sequence then don't enable.
    if (totalViews <= 1)
      return false;
    // noRewind disables Previous on every view, so wrapAround can only carry movement forward.
    if (noRewind)
      return false;
    // If wrap around is disabled and we are at the first view then don't
    // enable
    if (!wrapAround && currentViewIndex == 0)
      return false;
    // If the current view is still waiting for its command then don't enable.
    if (isViewModal(currentViewIndex))
      return false;

    return true;
  }

  private boolean getOKButtonStatus() {
    // If no view in the sequence then don't enable.
    if (totalViews == 0)
      return false;
    // Done is offered only on the last view, whatever wrapAround is; with wrapAround, Next from
    // there returns to the first view.
    if (currentViewIndex != totalViews - 1)
      return false;
    // If the current view is still waiting for its command then don't enable.
    if (isViewModal(currentViewIndex))
      return false;

    return true;
  }

  private boolean getNextButtonStatus() {
    // If only one or no view in the sequence then don't enable.
    if (totalViews <= 1)
      return false;
    // If wrap around is disabled and we are at the last view then don't
    // enable.
    if (!wrapAround && currentViewIndex == totalViews - 1)
      return false;
    // If the current view is still waiting for its command then don't enable.
    if (isViewModal(currentViewIndex))
      return false;

    return true;
  }

  /**
   * Finds whether this particular view is modal and has not yet received
   * its action command.
   */
  protected boolean isViewModal(int index) {
    // Returns false while modalInfo is null, as in an empty sequencer; otherwise index must lie
    // within 0 to totalViews - 1.
    return modalInfo != null && modalInfo[index] != null && !modalInfo[index].wasReceived();
  }

  //-------------------------------------------------------------------------//
  public static void main(String[] args) {
  }
}
