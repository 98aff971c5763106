package edu.eltarix.acharya.problet.model.implement;

import edu.eltarix.acharya.problet.model.control.ControlModel;

/**
 * A resumable frame on the control stack of step-by-step execution: the statement sequence being
 * run, the index of its next statement, and the status passed up by a finished inner segment.
 */
public class CodeSegment {

	private ControlModel controlStatement;
	private int instructionPointer;
	private int status;

	public CodeSegment(ControlModel inControlStatement) {
		controlStatement = inControlStatement;
		instructionPointer = 0;
		status = ControlModel.CONTINUE_EXECUTION;
	}

	public ControlModel getControlStatement() {
		return controlStatement;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int inStatus) {
		status = inStatus;
	}

	public int getInstructionPointer() {
		return instructionPointer;
	}

	public void incrementInstructionPointer() {
		instructionPointer++;
	}
}
