package edu.eltarix.acharya.output.text;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.view.AbstractView;
import edu.eltarix.acharya.problet.view.CardDealer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class describes views that can do animation traversal on an AnimatedTextView.
 * It assumes that the feedback is currently set in the animatedView so that actionPerformed()
 * can tell which element of the feedback to be displayed.
 */
public class AnimationView extends AbstractView implements AnimationConstants {

  /**
   * The number of pixels the scroll bar should move as the user scrolls using the arrows.
   */
  public static final int Y_OFFSET = 25;

  /**
   * Constant for indicating a help panel.
   */
  protected static final String HELP = "Help Panel";

  /**
   * Constant for indicating a panel with content of the tool.
   */
  protected static final String CONTENT = "Content Panel";

  /**
   * view capable of animation.
   */
  protected AbstractView animatedView;

  // Buttons for managing traversal of feedback.
  protected JButton startButton;
  protected JButton previousButton;
  protected JButton nextButton;
  protected JButton finishButton;

  /**
   * The feedback scroll pane.
   */
  protected JScrollPane feedbackScrollPane;

  /**
   * The help panel.
   */
  protected JPanel helpPanel;

  /**
   * The manager of the components view.
   */
  protected CardDealer cardDealer;

  public AnimationView(AbstractView inAnimatedView) {
    // By default the controls go north and a plain white help panel is created.
    this(inAnimatedView, (JPanel) null, true);
  }

  public AnimationView(AbstractView inAnimatedView, boolean controlsNorth) {
    this(inAnimatedView, (JPanel) null, controlsNorth);
  }

  public AnimationView(AbstractView inAnimatedView, JPanel inHelpPanel, boolean controlsNorth) {
    animatedView = inAnimatedView;

    if (inHelpPanel != null) {
      helpPanel = inHelpPanel;
    } else {
      helpPanel = new JPanel();
      helpPanel.setBackground(Color.white);
    }

    // Setup scroll pane for display of feedback.
    feedbackScrollPane = new JScrollPane(animatedView);
    // Each click on a vertical arrow scrolls Y_OFFSET (25) pixels.
    feedbackScrollPane.getVerticalScrollBar().setUnitIncrement(Y_OFFSET);

    // Generate controlling action buttons.
    JPanel animationPanel = new JPanel();
    // One row of four cells, filled in order: start, previous, next, finish.
    animationPanel.setLayout(new GridLayout(1, 4));

    startButton = new JButton("|<");
    startButton.setActionCommand(START_ANIMATION);
    startButton.addActionListener(this);

    previousButton = new JButton("<");
    previousButton.setActionCommand(PREVIOUS_ANIMATION);
    previousButton.addActionListener(this);

    nextButton = new JButton(">");
    nextButton.setActionCommand(NEXT_ANIMATION);
    nextButton.addActionListener(this);

    finishButton = new JButton(">|");
    finishButton.setActionCommand(FINISH_ANIMATION);
    finishButton.addActionListener(this);

    // The view opens at the start, so only the forward buttons, next and finish, are enabled.
    setVisibility(false, false, true, true);

    animationPanel.add(startButton);
    animationPanel.add(previousButton);
    animationPanel.add(nextButton);
    animationPanel.add(finishButton);

    setLayout(new BorderLayout());

    if (controlsNorth) {
      add(animationPanel, BorderLayout.NORTH);
    } else {
      add(animationPanel, BorderLayout.SOUTH);
    }

    // Setup scrollable component for feedback display.
    JPanel feedbackPanel = new JPanel();
    feedbackPanel.setLayout(new BorderLayout());
    feedbackPanel.add(feedbackScrollPane, BorderLayout.CENTER);

    // The card dealer switches between the help panel and the feedback panel. actionPerformed
    // calls showFirst on SET_ANIMATION and showLast when stepping forward.
    cardDealer = new CardDealer(helpPanel, feedbackPanel);
    add(cardDealer, BorderLayout.CENTER);

    setPreferredSize(new Dimension(getWidth(), getHeight()));
  }

  /**
   * Captures external events according to different animation controls.
   */
  public void actionPerformed(ActionEvent evt) {
    if (Configuration.debug) System.out.println("AnimationView/Trace: " + evt.getActionCommand());

    evt.getSource();
    String actionName = evt.getActionCommand();
    if (actionName.equals(RESET_ANIMATION)) {
      // After a reset every button is disabled until SET_ANIMATION arrives, and the feedback
      // scrolls back to the top left.
      setVisibility(false, false, false, false);
      feedbackScrollPane.getHorizontalScrollBar().setValue(0);
      feedbackScrollPane.getVerticalScrollBar().setValue(0);
      animatedView.actionPerformed(evt);
    } else if (actionName.equals(SET_ANIMATION)) {
      // New data rewinds the card, the buttons and the scroll position before the animated view
      // takes the event and reloads its data.
      cardDealer.showFirst();
      setVisibility(false, false, true, true);
      feedbackScrollPane.getHorizontalScrollBar().setValue(0);
      feedbackScrollPane.getVerticalScrollBar().setValue(0);
      animatedView.actionPerformed(evt);
    } else if (actionName.equals(START_ANIMATION)) {
      // The view rewinds first, and the buttons and scroll position are then set to match the
      // start.
      animatedView.actionPerformed(evt);
      setVisibility(false, false, true, true);
      feedbackScrollPane.getHorizontalScrollBar().setValue(0);
      feedbackScrollPane.getVerticalScrollBar().setValue(0);
    } else if (actionName.equals(PREVIOUS_ANIMATION)) {
      animatedView.actionPerformed(evt);
      // Button states depend on the view's position after the step, so the event is forwarded
      // first. animatedView must implement Animatable, or this cast throws ClassCastException.
      if (((Animatable) animatedView).isAtStart()) {
        setVisibility(false, false, true, true);
      } else {
        setVisibility(true, true, true, true);
      }
    } else if (actionName.equals(NEXT_ANIMATION)) {
      // Moving forward brings up the last card before the step is taken.
      cardDealer.showLast();
      animatedView.actionPerformed(evt);
      if (((Animatable) animatedView).isAtEnd()) {
        // At the end only start and previous stay enabled.
        setVisibility(true, true, false, false);
      } else {
        setVisibility(true, true, true, true);
      }
    } else if (actionName.equals(FINISH_ANIMATION)) {
      cardDealer.showLast();
      animatedView.actionPerformed(evt);
      // Finish always lands at the end, so no position check is needed.
      setVisibility(true, true, false, false);
    }
  }

  /**
   * Updates visibility of controlling Buttons for animation traversal.
   * @param startVisibility Boolean indicates visibility of start Button.
   * @param previousVisibility Boolean indicates visibility of previous Button.
   * @param nextVisibility Boolean indicates visibility of next Button.
   * @param finishVisibility Boolean indicates visibility of finish Button.
   */
  protected void setVisibility(boolean startVisibility,
                               boolean previousVisibility,
                               boolean nextVisibility,
                               boolean finishVisibility) {
    startButton.setEnabled(startVisibility);
    previousButton.setEnabled(previousVisibility);
    nextButton.setEnabled(nextVisibility);
    finishButton.setEnabled(finishVisibility);
  }

}
