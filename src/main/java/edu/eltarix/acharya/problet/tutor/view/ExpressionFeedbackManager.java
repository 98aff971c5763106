package edu.eltarix.acharya.problet.tutor.view;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.tutor.view.narration.FeedbackAnimationView;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.utilities.stretchtext.StretchText;
import edu.eltarix.acharya.problet.view.AbstractView;
import edu.eltarix.acharya.problet.view.CardDealer;
import edu.eltarix.acharya.problet.view.HelpManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
  *  The feedback view in expression tracing exercises.
  *
  */

public class ExpressionFeedbackManager extends AbstractView
{

  /**
    *  A view (usually a tutor view) that needs to be updated
    *  when the student presses the new problem button.
    */

    private AbstractView tutorView;

  /**
    *  The log model owned by the controller (or container) of
    *  this view.
    */

    private LogModel log;

  /**
    *  The help manager owned by the controller (or container) of
    *  this view.
    */

    private HelpManager helpManager;

  /**
    *  The root manager that needs to be notified
    */

    private ActionListener root;

  /**
    *  The button for accepting a new problem.
    */

    private JButton newProblemButton;

  /**
    *  The feedback/animation view.
    */

    private FeedbackAnimationView feedbackView;

  /**
    *  The help menu used to deal out cards.
    */

    private StretchText helpMenu;

  /**
    *  The card dealer that switches between the help menu and
    *  the feedback view.
    */

    private CardDealer cardDealer;


  /**
    *  Creates this feedback view manager, which shows the help menu
    *  and the feedback view in turn, along with a button to move on
    *  to the next problem.
    *
    *  @param inTutorView The tutor view.
    *  @param inLog The log model for this view.
    *  @param inHelpManager The help manager.
    *  @param inRoot The root that will oversee this manager.
    */

    public ExpressionFeedbackManager( AbstractView inTutorView, LogModel inLog,
                         HelpManager inHelpManager, ActionListener inRoot )
    {
        log = inLog;
        helpManager = inHelpManager;
        root = inRoot;
        setLayout(new BorderLayout());

        tutorView = inTutorView;
        // Feedback for the tutor view is played through an animation view with the animation help
        // menu.
        feedbackView = new FeedbackAnimationView(tutorView, log,
                                helpManager.getHelpMenu("animation", true));
        helpMenu = helpManager.getHelpMenu("exprsn", true);
        // The help menu is the first card and the feedback view the last; showFirst and showLast
        // below switch between them.
        cardDealer = new CardDealer(helpMenu, feedbackView);
        add(cardDealer, BorderLayout.CENTER);
        newProblemButton = new JButton("Next Problem");
        newProblemButton.setActionCommand("Next Problem");
        newProblemButton.addActionListener(this);
        // The log listens too, so each click on Next Problem is recorded.
        newProblemButton.addActionListener(log);
        add(newProblemButton, BorderLayout.SOUTH);
        // Stays disabled until a "FEEDBACK COMPLETED" event arrives.
        newProblemButton.setEnabled(false);
    }

   /**
    *   Handle all actions performed by the GUI.
    *
    *   @param evt The action event produced by the updaters etc.
    */

    public void actionPerformed( ActionEvent evt ) {
        if (Configuration.debug) System.out.println( "ExpressionFeedbackManager/Trace: " + evt.getActionCommand() );
        Object source = evt.getSource();
        String command = evt.getActionCommand();

        // The source is checked before the command, so a button click is handled here whatever
        // command text it carries.
        if (source == newProblemButton) {
            // Disabled at once so a second click cannot start another problem before feedback
            // ends.
            newProblemButton.setEnabled(false);
            ProblemEvent newEvent = new ProblemEvent(this, ProblemEvent.PROBLEM_STARTED);
            // The tutor view times the feedback on the last grade before the root hears of the new
            // problem (which may end the stage and reset the grades), then the feedback view; the
            // help card is shown last.
            tutorView.actionPerformed(newEvent);
            root.actionPerformed(newEvent);
            feedbackView.actionPerformed(newEvent);
            cardDealer.showFirst();
        } else if (command.equals(ProblemEvent.ANSWER_SUBMITTED)) {
            // The feedback card is made visible before the views get the submitted answer.
            cardDealer.showLast();
            tutorView.actionPerformed(evt);
            feedbackView.actionPerformed(evt);
        } else if (command.equals(ProblemEvent.FEEDBACK_COMPLETED)) {
            newProblemButton.setEnabled(true);
        } else if (command.equals(ProblemEvent.STAGE_ENDED)) {
            // The button stays off after a stage ends until a later "FEEDBACK COMPLETED" enables
            // it again.
            newProblemButton.setEnabled(false);
            feedbackView.actionPerformed(evt);
        }
    }
}
