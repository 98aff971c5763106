package edu.eltarix.acharya.problet.view;

/** Stores information regarding the action associated with a given button. **/
class ModalInfo
{
	/** Holds the action associated with a given button. */
	private String actionCommand;

	/** Tells whether this button was pressed or not. */
	private boolean received;

	/**
	 * Stores the action for a given button.
	 * 
	 * @param inActionCommand
	 *            the new action to be associated with this button
	 */
	public ModalInfo(String inActionCommand)
	{
		actionCommand = inActionCommand;
		// received only goes from false to true; nothing here resets it, so a fresh ModalInfo is
		// needed for each new wait.
		received = false;
	}

	/** Tells whether the button has been received or not. */
	public boolean wasReceived()
	{
		return received;
	}

	/** Returns the new action associated with the button. */
	public String getActionCommand()
	{
		return actionCommand;
	}

	/** Sets the flag indicating that the button was received. */
	public void setReceived()
	{
		received = true;
	}
}
