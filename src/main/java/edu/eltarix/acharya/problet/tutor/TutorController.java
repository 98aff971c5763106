/*
 * Builds a feedback settings menu with a Type submenu, an Amount submenu and an Animate check
 * item, and turns clicks on them into changes to the shared static feedback settings in
 * Configuration. Each item passes its clicks both to this menu and to the LogModel given to the
 * constructor. The menu keeps its own pending copy of type, amount and animation. A click on a
 * type, amount or animate item updates that pending copy, and it also writes Configuration
 * directly only while ProblemState.state equals PROBLEM_STARTED. When an event whose action
 * command equals ProblemEvent.PROBLEM_STARTED reaches actionPerformed, the pending copy is written
 * into Configuration, so choices made after an answer take effect from the next problem.
 */
package edu.eltarix.acharya.problet.tutor;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.ProblemState;
import edu.eltarix.acharya.problet.utilities.log.LogModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

/**
 * Menu that both shows the feedback choices and listens to them. Its check marks start out
 * matching Configuration, and after that they are kept by the two ButtonGroups and by the Animate
 * item's own toggling; they are never rebuilt from Configuration.
 */
public class TutorController extends JMenu implements ActionListener{
	
	// action commands for feedback type
	private static String DEMAND= "Demand Feedback";
	/**
	 * actionPerformed also matches the three type commands and the animate command as strings. An
	 * event from any source that carries one of them selects that setting, not only a click on the
	 * matching item.
	 */
	private  static String ERRORFLAG= "Error Flag Feedback";
	private  static String IMMEDIATE= "Immediate Feedback";	
	
	// animate action command
	private  static String ANIMATE= "Animate Feedback";	

	// settings to apply when the next problem starts
	private int nextFeedbackType;
	/**
	 * The amount and the animation flag are set from Configuration in the constructor. A
	 * problem-start event that comes before any click therefore writes back the same values that
	 * were read there.
	 */
	private int nextFeedbackAmount;
	private boolean nextAnimateFeedback;
	
	private JMenu typeMenu;
	/**
	 * Kept as fields so actionPerformed can tell which item fired by comparing the event source by
	 * identity.
	 */
	private javax.swing.JCheckBoxMenuItem demandFeedback;
	private javax.swing.JCheckBoxMenuItem errorFlagFeedback;
	private javax.swing.JCheckBoxMenuItem immediateFeedback;

	
	// Feedback amount item variables
	private javax.swing.JMenu amountMenu;
	/**
	 * Amount items are matched in actionPerformed only by source identity, unlike the type items,
	 * which also match their command strings.
	 */
	private javax.swing.JCheckBoxMenuItem noFeedback;
	private javax.swing.JCheckBoxMenuItem minimalFeedback;
	private javax.swing.JCheckBoxMenuItem diagnosticFeedback;
	private javax.swing.JCheckBoxMenuItem explanatoryFeedback;
	private javax.swing.JCheckBoxMenuItem errorsFeedback;
	private javax.swing.JCheckBoxMenuItem outputFeedback;
	private javax.swing.JCheckBoxMenuItem topicFeedback;
	private javax.swing.JCheckBoxMenuItem controlFlowFeedback;
	private javax.swing.JCheckBoxMenuItem dataFlowFeedback;
	private javax.swing.JCheckBoxMenuItem lifetimeFeedback;
	
	// animate item variable
	private javax.swing.JCheckBoxMenuItem animate;
	
	// all events will be logged
	private LogModel log;
	
	// feedback amount action commands of the check box items
	public static String NONE = "No Feedback";
	/**
	 * actionPerformed identifies amount items by source, not by these strings. Changing one
	 * changes only the command that the item reports to its listeners, including the log.
	 */
	public static String MINIMAL = "Minimal Feedback";
	public static String DIAGNOSTIC = "Diagnostic Feedback";
	public static String EXPLANATORY = "Explanatory Feedback";
	public static String ERRORS = "Errors Feedback";
	public static String OUTPUT = "Output Feedback";
	public static String TOPIC = "Topic Feedback";
	public static String CONTROL_FLOW = "Controlflow Feedback";
	public static String DATA_FLOW = "Dataflow Feedback";
	public static String LIFETIME = "Lifetime Feedback";

	

	/**
	 * Configuration must already hold its values when this runs, because they are read once here,
	 * both for the pending fields and for the first check marks.
	 */
	public TutorController(String title, LogModel inLog) {
		super(title);
		this.log = inLog;
		this.nextFeedbackType = Configuration.currentFeedbackType;
		this.nextFeedbackAmount = Configuration.currentFeedbackAmount;
		this.nextAnimateFeedback = Configuration.animateFeedback;
		setMnemonic('F');

		// sets up feedback type
		typeMenu = new javax.swing.JMenu("Type");
		typeMenu.setMnemonic('T');
		add(typeMenu);
		typeMenu.setEnabled(true);

		// The submenu itself also gets both listeners. An action event from it with a command that
		// is not handled below falls through the whole if chain and only causes a repaint.
		typeMenu.addActionListener(this);
		typeMenu.addActionListener(log);
		// sets up the button group
		ButtonGroup typeGroup = new ButtonGroup();

		// Each item is set up the same way: label and mnemonic, action command, button group,
		// menu, then this controller and the log as listeners.
		demandFeedback = new javax.swing.JCheckBoxMenuItem("Demand");
		demandFeedback.setMnemonic('D');
		demandFeedback.setActionCommand(DEMAND);
		// Grouping makes the three type items mutually exclusive, so checking one unchecks the
		// others.
		typeGroup.add(demandFeedback);
		typeMenu.add(demandFeedback);
		demandFeedback.setEnabled(true);
		demandFeedback.addActionListener(this);
		demandFeedback.addActionListener(log);

		errorFlagFeedback = new javax.swing.JCheckBoxMenuItem("Error Flag");
		errorFlagFeedback.setMnemonic('E');
		errorFlagFeedback.setActionCommand(ERRORFLAG);
		typeGroup.add(errorFlagFeedback);
		typeMenu.add(errorFlagFeedback);
		errorFlagFeedback.setEnabled(true);
		errorFlagFeedback.addActionListener(this);
		errorFlagFeedback.addActionListener(log);
		
		immediateFeedback = new javax.swing.JCheckBoxMenuItem("Immediate");
		immediateFeedback.setMnemonic('I');
		immediateFeedback.setActionCommand(IMMEDIATE);
		typeGroup.add(immediateFeedback);
		typeMenu.add(immediateFeedback);
		immediateFeedback.setEnabled(true);
		immediateFeedback.addActionListener(this);
		immediateFeedback.addActionListener(log);

		// The type codes map to Demand, Error Flag and Immediate. These are the same codes
		// actionPerformed writes. Any other value leaves no type item checked.
		switch (Configuration.currentFeedbackType) {
		// setSelected fires no ActionEvent, so these first checks neither call actionPerformed nor
		// reach the log.
		case Constants.ON_DEMAND:
			demandFeedback.setSelected(true);
			break;
		case Constants.ERROR_FLAG:
			errorFlagFeedback.setSelected(true);
			break;
		case Constants.IMMEDIATE:
			immediateFeedback.setSelected(true);
			break;
		default:
			break;
		}
		// sets up feedback amount
		amountMenu = new JMenu("Amount");
		amountMenu.setMnemonic('A');
		add(amountMenu);
		amountMenu.setEnabled(true);

		amountMenu.addActionListener(this);
		amountMenu.addActionListener(log);
		// groups the buttons
		ButtonGroup amountGroup = new ButtonGroup();

		// All ten amount items share one group, so at most one amount is checked at a time. None
		// is checked until the switch below or a click.
		noFeedback = new javax.swing.JCheckBoxMenuItem("None");
		noFeedback.setMnemonic('N');
		noFeedback.setActionCommand(NONE);
		amountGroup.add(noFeedback);
		amountMenu.add(noFeedback);
		noFeedback.setEnabled(true);
		noFeedback.addActionListener(this);
		noFeedback.addActionListener(log);

		minimalFeedback = new javax.swing.JCheckBoxMenuItem("Minimal");
		minimalFeedback.setMnemonic('M');
		minimalFeedback.setActionCommand(MINIMAL);
		amountGroup.add(minimalFeedback);
		amountMenu.add(minimalFeedback);
		minimalFeedback.setEnabled(true);
		minimalFeedback.addActionListener(this);
		minimalFeedback.addActionListener(log);

		diagnosticFeedback = new javax.swing.JCheckBoxMenuItem("Diagnostic");
		diagnosticFeedback.setMnemonic('D');
		diagnosticFeedback.setActionCommand(DIAGNOSTIC);
		amountGroup.add(diagnosticFeedback);
		amountMenu.add(diagnosticFeedback);
		diagnosticFeedback.setEnabled(true);
		diagnosticFeedback.addActionListener(this);
		diagnosticFeedback.addActionListener(log);

		explanatoryFeedback = new javax.swing.JCheckBoxMenuItem("Explanatory");
		explanatoryFeedback.setMnemonic('E');
		explanatoryFeedback.setActionCommand(EXPLANATORY);
		amountGroup.add(explanatoryFeedback);
		amountMenu.add(explanatoryFeedback);
		explanatoryFeedback.setEnabled(true);
		explanatoryFeedback.addActionListener(this);
		explanatoryFeedback.addActionListener(log);
		
		errorsFeedback = new javax.swing.JCheckBoxMenuItem("Errors");
		errorsFeedback.setMnemonic('R');
		errorsFeedback.setActionCommand(ERRORS);
		amountGroup.add(errorsFeedback);
		amountMenu.add(errorsFeedback);
		errorsFeedback.setEnabled(true);
		errorsFeedback.addActionListener(this);
		errorsFeedback.addActionListener(log);
		
		outputFeedback = new javax.swing.JCheckBoxMenuItem("Output");
		outputFeedback.setMnemonic('O');
		outputFeedback.setActionCommand(OUTPUT);
		amountGroup.add(outputFeedback);
		amountMenu.add(outputFeedback);
		outputFeedback.setEnabled(true);
		outputFeedback.addActionListener(this);
		outputFeedback.addActionListener(log);
		
		topicFeedback = new javax.swing.JCheckBoxMenuItem("Topic");
		topicFeedback.setMnemonic('T');
		topicFeedback.setActionCommand(TOPIC);
		amountGroup.add(topicFeedback);
		amountMenu.add(topicFeedback);
		topicFeedback.setEnabled(true);
		topicFeedback.addActionListener(this);
		topicFeedback.addActionListener(log);
		
		controlFlowFeedback = new javax.swing.JCheckBoxMenuItem("Control Flow");
		controlFlowFeedback.setMnemonic('C');
		controlFlowFeedback.setActionCommand(CONTROL_FLOW);
		amountGroup.add(controlFlowFeedback);
		amountMenu.add(controlFlowFeedback);
		controlFlowFeedback.setEnabled(true);
		controlFlowFeedback.addActionListener(this);
		controlFlowFeedback.addActionListener(log);
		
		dataFlowFeedback = new javax.swing.JCheckBoxMenuItem("Data Flow");
		dataFlowFeedback.setMnemonic('F');
		dataFlowFeedback.setActionCommand(DATA_FLOW);
		amountGroup.add(dataFlowFeedback);
		amountMenu.add(dataFlowFeedback);
		dataFlowFeedback.setEnabled(true);
		dataFlowFeedback.addActionListener(this);
		dataFlowFeedback.addActionListener(log);
		
		lifetimeFeedback = new javax.swing.JCheckBoxMenuItem("Lifetime");
		lifetimeFeedback.setMnemonic('L');
		lifetimeFeedback.setActionCommand(LIFETIME);
		amountGroup.add(lifetimeFeedback);
		amountMenu.add(lifetimeFeedback);
		lifetimeFeedback.setEnabled(true);
		lifetimeFeedback.addActionListener(this);
		lifetimeFeedback.addActionListener(log);

		// Amount codes NONE to LIFETIME follow the order the items are added and the values
		// written in actionPerformed. A code outside that range leaves no amount item checked.
		switch (Configuration.currentFeedbackAmount) {
		case Constants.NONE:
			noFeedback.setSelected(true);
			break;
		case Constants.MINIMAL:
			minimalFeedback.setSelected(true);
			break;
		case Constants.DIAGNOSTIC:
			diagnosticFeedback.setSelected(true);
			break;
		case Constants.EXPLANATORY:
			explanatoryFeedback.setSelected(true);
			break;
		case Constants.ERRORS:
			errorsFeedback.setSelected(true);
			break;
		case Constants.OUTPUT:
			outputFeedback.setSelected(true);
			break;
		// Example: if Configuration holds Constants.TOPIC, only the Topic item starts checked.
		case Constants.TOPIC:
			topicFeedback.setSelected(true);
			break;
		case Constants.CONTROL_FLOW:
			controlFlowFeedback.setSelected(true);
			break;
		case Constants.DATA_FLOW:
			dataFlowFeedback.setSelected(true);
			break;
		case Constants.LIFETIME:
			lifetimeFeedback.setSelected(true);
			break;
		default:
			break;
		}
		
		//sets up animate feedback
		animate = new javax.swing.JCheckBoxMenuItem("Animate");
		animate.setMnemonic('M');
		// Animate is added straight to this menu and is in no group, so each click toggles its
		// check mark. That is why actionPerformed flips a boolean here instead of setting a fixed
		// value.
		animate.setActionCommand(ANIMATE);
		add(animate);
		animate.setEnabled(true);
		animate.addActionListener(this);
		animate.addActionListener(log);
		
		// marks the check box if animation is turned on
		if(Configuration.animateFeedback){
			// Only ever set to true here. When animation is off, the item's default unchecked
			// state already matches.
			animate.setSelected(true);
		}

	}

	/**
	 * The if chain tests the problem-start command first, then the amount items by source, then
	 * the type and animate items by source or command. The first match wins, and every path ends
	 * in repaint.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		String command = evt.getActionCommand();
		
		// while the problem is editable a change applies at once, otherwise only from the next problem
		boolean answerSubmitted = (ProblemState.PROBLEM_STARTED != ProblemState.state);
		// answerSubmitted is true in every state other than PROBLEM_STARTED. The problem-start
		// command is tested before any item, so that event copies the pending values into
		// Configuration even though it comes from outside this menu.
		if (command.equals(ProblemEvent.PROBLEM_STARTED)) {		
				// All three settings are copied together. Example: with MINIMAL current, clicking
				// Errors after submitting leaves Configuration at MINIMAL and nextFeedbackAmount
				// at ERRORS; this branch then sets Configuration to ERRORS.
				Configuration.currentFeedbackAmount = this.nextFeedbackAmount;
				Configuration.currentFeedbackType = this.nextFeedbackType;
				Configuration.animateFeedback = this.nextAnimateFeedback;
		} else if (source == noFeedback) {
			// Both branches store the pending value. The editable case also writes Configuration,
			// and storing the pending value there as well keeps the choice when the next problem
			// start copies pending into Configuration.
			if(!answerSubmitted){
				this.nextFeedbackAmount = Constants.NONE;
				Configuration.currentFeedbackAmount = Constants.NONE;
			}
			else{
				this.nextFeedbackAmount = Constants.NONE;
			}
				
		} else if (source == minimalFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = Constants.MINIMAL;
				Configuration.currentFeedbackAmount = Constants.MINIMAL;		
			}
			else{
				this.nextFeedbackAmount = Constants.MINIMAL;
			}
		} else if (source == diagnosticFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = Constants.DIAGNOSTIC;
				Configuration.currentFeedbackAmount = Constants.DIAGNOSTIC;
			}
			else{
				this.nextFeedbackAmount = Constants.DIAGNOSTIC;
			}
		} else if (source == explanatoryFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = Constants.EXPLANATORY;
				Configuration.currentFeedbackAmount = Constants.EXPLANATORY;
			}
			else{
				this.nextFeedbackAmount = Constants.EXPLANATORY;	
			}
		} else if (source == errorsFeedback) {	
			if(!answerSubmitted){
				this.nextFeedbackAmount = Constants.ERRORS;
				Configuration.currentFeedbackAmount = Constants.ERRORS;
			}
			else{
				this.nextFeedbackAmount = Constants.ERRORS;
			}
		} else if (source == outputFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = Constants.OUTPUT;
				Configuration.currentFeedbackAmount = Constants.OUTPUT;
			}
			else{
				this.nextFeedbackAmount = Constants.OUTPUT;
			}
		} else if (source == topicFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = Constants.TOPIC;
				Configuration.currentFeedbackAmount = Constants.TOPIC;
			}
			else{
				this.nextFeedbackAmount = Constants.TOPIC;
			}
		} else if (source == controlFlowFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = Constants.CONTROL_FLOW;
				Configuration.currentFeedbackAmount = Constants.CONTROL_FLOW;
			}
			else{
				this.nextFeedbackAmount = Constants.CONTROL_FLOW;
			}
		} else if (source == dataFlowFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = Constants.DATA_FLOW;
				Configuration.currentFeedbackAmount = Constants.DATA_FLOW;
			}
			else{
				this.nextFeedbackAmount = Constants.DATA_FLOW;
			}
		} else if (source == lifetimeFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = Constants.LIFETIME;
				Configuration.currentFeedbackAmount = Constants.LIFETIME;
			}
			else{
				this.nextFeedbackAmount = Constants.LIFETIME;
			}
		} else if (source == demandFeedback || command.equals(DEMAND)) {
			// The command test lets an event with the DEMAND command from another source select
			// demand feedback too. In that case this code does not change the check mark on
			// demandFeedback.
			if(!answerSubmitted){
				this.nextFeedbackType = Constants.ON_DEMAND;
				Configuration.currentFeedbackType = Constants.ON_DEMAND;
			}
			else{
				this.nextFeedbackType = Constants.ON_DEMAND;
			}
		} else if (source == errorFlagFeedback || command.equals(ERRORFLAG)) {
			if(!answerSubmitted){
				this.nextFeedbackType = Constants.ERROR_FLAG;
				Configuration.currentFeedbackType = Constants.ERROR_FLAG;
			}
			else{
				this.nextFeedbackType = Constants.ERROR_FLAG;
			}
		} else if (source == immediateFeedback || command.equals(IMMEDIATE)) {
			if(!answerSubmitted){
				this.nextFeedbackType = Constants.IMMEDIATE;
				Configuration.currentFeedbackType = Constants.IMMEDIATE;
			}
			else{
				this.nextFeedbackType = Constants.IMMEDIATE;
			}
		} else if (source == animate || command.equals(ANIMATE)) {
			if(!answerSubmitted){
				// Configuration is flipped first and then copied, so the pending and current
				// values agree. Later clicks after submission flip from this shared value.
				// Example: with animation on, one click while editable turns both off.
				Configuration.animateFeedback=!Configuration.animateFeedback;
				this.nextAnimateFeedback=Configuration.animateFeedback;	
			}
			else{
				// Each click flips the pending value, so it follows the check mark until the next
				// problem starts. For example, with animation on, one click leaves
				// nextAnimateFeedback false and two clicks leave it true.
				this.nextAnimateFeedback=!this.nextAnimateFeedback;
				
			}
		} 
		// repaint redraws this menu. Nothing here changes item check marks, since Swing already
		// changed them on the click.
		repaint();
	}
	

}
