package edu.eltarix.acharya.problet.tutor;

import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.ProblemState;
import edu.eltarix.acharya.problet.utilities.log.LogModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

/**
 * Feedback menu holding a Type submenu, an Amount submenu and an Animate toggle. Changes take
 * effect at once while the problem is editable. Otherwise they are held until a "PROBLEM STARTED"
 * event arrives.
 */
public class TutorController extends JMenu implements ActionListener{
	
	// action commands for feedback type
	private static String DEMAND= "Demand Feedback";
	private  static String ERRORFLAG= "Error Flag Feedback";
	private  static String IMMEDIATE= "Immediate Feedback";	
	
	// animate action command
	private  static String ANIMATE= "Animate Feedback";	

	// settings to apply when the next problem starts
	private int nextFeedbackType;
	private int nextFeedbackAmount;
	private boolean nextAnimateFeedback;
	
	private JMenu typeMenu;
	private javax.swing.JCheckBoxMenuItem demandFeedback;
	private javax.swing.JCheckBoxMenuItem errorFlagFeedback;
	private javax.swing.JCheckBoxMenuItem immediateFeedback;

	
	// Feedback amount item variables
	private javax.swing.JMenu amountMenu;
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
	public static String MINIMAL = "Minimal Feedback";
	public static String DIAGNOSTIC = "Diagnostic Feedback";
	public static String EXPLANATORY = "Explanatory Feedback";
	public static String ERRORS = "Errors Feedback";
	public static String OUTPUT = "Output Feedback";
	public static String TOPIC = "Topic Feedback";
	public static String CONTROL_FLOW = "Controlflow Feedback";
	public static String DATA_FLOW = "Dataflow Feedback";
	public static String LIFETIME = "Lifetime Feedback";

	

	public TutorController(String title, LogModel inLog) {
		super(title);
		this.log = inLog;
		// Pending values start equal to the current ones, so a problem start with no menu choice
		// in between changes nothing.
		this.nextFeedbackType = Configuration.currentFeedbackType;
		this.nextFeedbackAmount = Configuration.currentFeedbackAmount;
		this.nextAnimateFeedback = Configuration.animateFeedback;
		setMnemonic('F');

		// sets up feedback type
		typeMenu = new javax.swing.JMenu("Type");
		typeMenu.setMnemonic('T');
		add(typeMenu);
		typeMenu.setEnabled(true);

		// Listeners on the submenu itself come in addition to those on its items.
		typeMenu.addActionListener(this);
		typeMenu.addActionListener(log);
		// sets up the button group
		ButtonGroup typeGroup = new ButtonGroup();

		demandFeedback = new javax.swing.JCheckBoxMenuItem("Demand");
		demandFeedback.setMnemonic('D');
		demandFeedback.setActionCommand(DEMAND);
		// The shared ButtonGroup unchecks the other type items when one is picked, so at most one
		// type shows as checked.
		typeGroup.add(demandFeedback);
		typeMenu.add(demandFeedback);
		demandFeedback.setEnabled(true);
		demandFeedback.addActionListener(this);
		// Every item reports to both this controller and the log, so each menu choice is recorded
		// as well as applied.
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

		// Type codes 0 to 2 map to Demand, Error Flag and Immediate. These are the same codes
		// actionPerformed writes. Any other value leaves no type item checked.
		switch (Configuration.currentFeedbackType) {
		case 0:
			demandFeedback.setSelected(true);
			break;
		case 1:
			errorFlagFeedback.setSelected(true);
			break;
		case 2:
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

		// Amount codes 0 to 9 follow the order the items are added and the values written in
		// actionPerformed. A code outside that range leaves no amount item checked.
		switch (Configuration.currentFeedbackAmount) {
		case 0:
			noFeedback.setSelected(true);
			break;
		case 1:
			minimalFeedback.setSelected(true);
			break;
		case 2:
			diagnosticFeedback.setSelected(true);
			break;
		case 3:
			explanatoryFeedback.setSelected(true);
			break;
		case 4:
			errorsFeedback.setSelected(true);
			break;
		case 5:
			outputFeedback.setSelected(true);
			break;
		case 6:
			topicFeedback.setSelected(true);
			break;
		case 7:
			controlFlowFeedback.setSelected(true);
			break;
		case 8:
			dataFlowFeedback.setSelected(true);
			break;
		case 9:
			lifetimeFeedback.setSelected(true);
			break;
		default:
			break;
		}
		
		//sets up animate feedback
		animate = new javax.swing.JCheckBoxMenuItem("Animate");
		animate.setMnemonic('M');
		animate.setActionCommand(ANIMATE);
		// Added straight to this menu and to no group, so it toggles on its own, apart from type
		// and amount.
		add(animate);
		animate.setEnabled(true);
		animate.addActionListener(this);
		animate.addActionListener(log);
		
		// marks the check box if animation is turned on
		if(Configuration.animateFeedback){
			animate.setSelected(true);
		}

	}

	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		String command = evt.getActionCommand();
		
		// while the problem is editable a change applies at once, otherwise only from the next problem
		boolean answerSubmitted = (1 != ProblemState.state);
		// Runs before any source check. The pending choices are copied into Configuration here, so
		// every menu branch below has to keep the matching next field up to date, or this copy
		// would undo a change that was already in force.
		if (command.equals("PROBLEM STARTED")) {		
				Configuration.currentFeedbackAmount = this.nextFeedbackAmount;
				Configuration.currentFeedbackType = this.nextFeedbackType;
				Configuration.animateFeedback = this.nextAnimateFeedback;
		} else if (source == noFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = 0;
				// Both fields get the same value so the choice stays in force after the next
				// problem starts. The else branch only queues the value.
				Configuration.currentFeedbackAmount = 0;
			}
			else{
				this.nextFeedbackAmount = 0;
			}
				
		} else if (source == minimalFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = 1;
				Configuration.currentFeedbackAmount = 1;		
			}
			else{
				this.nextFeedbackAmount = 1;
			}
		} else if (source == diagnosticFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = 2;
				Configuration.currentFeedbackAmount = 2;
			}
			else{
				this.nextFeedbackAmount = 2;
			}
		} else if (source == explanatoryFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = 3;
				Configuration.currentFeedbackAmount = 3;
			}
			else{
				this.nextFeedbackAmount = 3;	
			}
		} else if (source == errorsFeedback) {	
			if(!answerSubmitted){
				this.nextFeedbackAmount = 4;
				Configuration.currentFeedbackAmount = 4;
			}
			else{
				this.nextFeedbackAmount = 4;
			}
		} else if (source == outputFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = 5;
				Configuration.currentFeedbackAmount = 5;
			}
			else{
				this.nextFeedbackAmount = 5;
			}
		} else if (source == topicFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = 6;
				Configuration.currentFeedbackAmount = 6;
			}
			else{
				this.nextFeedbackAmount = 6;
			}
		} else if (source == controlFlowFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = 7;
				Configuration.currentFeedbackAmount = 7;
			}
			else{
				this.nextFeedbackAmount = 7;
			}
		} else if (source == dataFlowFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = 8;
				Configuration.currentFeedbackAmount = 8;
			}
			else{
				this.nextFeedbackAmount = 8;
			}
		} else if (source == lifetimeFeedback) {
			if(!answerSubmitted){
				this.nextFeedbackAmount = 9;
				Configuration.currentFeedbackAmount = 9;
			}
			else{
				this.nextFeedbackAmount = 9;
			}
		} else if (source == demandFeedback || command.equals(DEMAND)) {
			if(!answerSubmitted){
				this.nextFeedbackType = 0;
				Configuration.currentFeedbackType = 0;
			}
			else{
				this.nextFeedbackType = 0;
			}
		} else if (source == errorFlagFeedback || command.equals(ERRORFLAG)) {
			if(!answerSubmitted){
				this.nextFeedbackType = 1;
				Configuration.currentFeedbackType = 1;
			}
			else{
				this.nextFeedbackType = 1;
			}
		} else if (source == immediateFeedback || command.equals(IMMEDIATE)) {
			if(!answerSubmitted){
				this.nextFeedbackType = 2;
				Configuration.currentFeedbackType = 2;
			}
			else{
				this.nextFeedbackType = 2;
			}
		} else if (source == animate || command.equals(ANIMATE)) {
			if(!answerSubmitted){
				// Flips the live setting first and then copies it into the next field. This way
				// the copy made when the next problem starts keeps the toggle.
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
		// Redraws the menu after the check marks and settings have changed.
		repaint();
	}
	

}
